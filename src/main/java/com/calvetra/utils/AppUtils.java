/*
 * Static helpers shared across screens: reading manifest meta-data and the app's version name,
 * comparing version strings, local-calendar day checks, showing and hiding a wait fragment and
 * other fragments or dialogs, sizing a tab slider, formatting whole-yuan amounts, and throttling
 * clicks. The wait-fragment helpers expect the caller to keep the returned instance and pass it
 * back. showWaitFragment adds a new fragment only when given null, and dismissWaitFragment hands
 * back null so the next show creates a fresh one. Click throttling keeps one static timestamp, so
 * every caller shares the same window.
 */
package com.calvetra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.fragment.WaitFragment;

import java.util.TimeZone;

public class AppUtils {
    public static String defaultValue = "";

    private static ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Returns the string meta-data value for key, or null in any of these cases: context is null,
     * key is empty, the app has no meta-data, the key is absent or its value is not a string, or
     * the lookup throws. Bundle.getString gives null for a value of another type.
     */
    public static String getMetaData(Context context, String key) {
        String metaData = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        metaData = info.metaData.getString(key);
                    }
                }
            } catch (Exception e) {
            }
        }
        return metaData;
    }

    /**
     * 获取客户端版本名称
     */
    public static String getVersionName() {

        // Starts as empty so that a failed package lookup returns "" rather than null.
        String versionName = "";
        try {
            PackageInfo pi = WanglibaoApplication.getInstance().getPackageManager()
                    .getPackageInfo(WanglibaoApplication.getInstance().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares two version names part by part as numbers, so "1.10" is newer than "1.9". A part
     * counts by its leading digits; a missing part, an empty name or null counts as 0.
     */
    public static int compareVersionNames(String a, String b) {
        // A null name becomes no parts, and split drops trailing empty parts, so "1.2." compares
        // like "1.2". Missing parts count as 0, so "1.2" equals "1.2.0".
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // Runs to the longer length and stops at the first differing part. For "1.10" against
        // "1.9", part 0 is equal and part 1 gives 10 against 9, so the result is 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? versionPart(pa[i]) : 0;
            int y = i < pb.length ? versionPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads digits from the start of the trimmed part and stops at the first non-digit: "3rc1"
     * gives 3, while "beta" and "" give 0.
     */
    private static int versionPart(String part) {
        String s = part.trim();
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /**
     * 判断是否是同一天
     */
    public static boolean isSameDay(long now, long last) {
        // Two times a full day or more apart can never share a date, so only a gap under 24 hours
        // goes on to the calendar check.
        long delta = now - last;
        if (delta < 1L * 24 * 60 * 60 * 1000
                && delta > -1 * 24 * 60 * 60 * 1000) {
            // Compares local day numbers, so 23:50 and 00:10 of the next local day are only 20
            // minutes apart yet give false.
            return getEpochDay(now) == getEpochDay(last);
        }
        return false;
    }


    /**
     * Adds the zone's offset at that instant, daylight saving included, to turn epoch milliseconds
     * into local wall-clock milliseconds before dividing by 86,400,000. In UTC+8, an instant at
     * 16:00 UTC already falls on the next local day.
     */
    private static long getEpochDay(long time) {
        TimeZone local = TimeZone.getDefault();
        return (time + local.getOffset(time)) / (1L * 24 * 60 * 60 * 1000);
    }

    /**
     * 显示等待的fragment
     */
    public static WaitFragment showWaitFragment(FragmentManager fm, WaitFragment waitFragment, int containerId, boolean isClick) {
        // Null means no wait fragment exists yet, so a new one is built with isClick stored as its
        // "isClick" argument and added to the container. Otherwise the existing instance is only
        // shown again, and its flag stays as it was.
        if (waitFragment == null) {
            waitFragment = new WaitFragment();
            Bundle bundle=new Bundle();
            bundle.putBoolean("isClick",isClick);
            waitFragment.setArguments(bundle);
            fm.beginTransaction().add(containerId, waitFragment).commit();
        } else {
            fm.beginTransaction().show(waitFragment).commit();
        }
        // The caller must store this and pass it back on the next call, or a second wait fragment
        // gets added.
        return waitFragment;
    }

    /** 显示等待的fragment，点击不关闭 */
    public static WaitFragment showWaitFragment(FragmentManager fm, WaitFragment waitFragment, int containerId) {
        return showWaitFragment(fm, waitFragment, containerId, false);
    }

    /** fm 里第一个 type 类的 fragment，没有时为 null */
    public static Fragment findFragment(FragmentManager fm, Class<? extends Fragment> type) {
        // Returns the first fragment in the manager's list that is an instance of type, subclasses
        // included.
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 标签下的滑块宽度设为屏幕宽度的 1/count，返回这个宽度（切换标签时滑块移动的距离）
     */
    public static int initSlider(Activity activity, View slider, LinearLayout.LayoutParams params, int count) {
        // Integer division of the screen width: 1080 pixels and 3 tabs give 360. count must be
        // above zero.
        int width = activity.getResources().getDisplayMetrics().widthPixels / count;
        params.width = width;
        slider.setLayoutParams(params);
        return width;
    }

    /**
     * 隐藏fragment
     */
    public static void hideFragment(FragmentManager fm, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // commit throws IllegalStateException once the host's state is saved. The exception is
        // swallowed, so in that case the fragment stays visible.
        try {
            fm.beginTransaction().hide(fragment).commit();
        } catch (IllegalStateException e) {
            // Ignore.
        }
    }

    /**
     * 关闭dialog
     */
    public static void dismissDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            try {
                // This call allows dismissing after the state is saved; any IllegalStateException
                // it still throws is ignored.
                dialogFragment.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                // Ignore.
            }
        }
    }
    /**
     * 关闭等待的fragment
     */
    public static WaitFragment dismissWaitFragment(WaitFragment waitFragment) {
        // Both branches return null, so callers assign the result back and the next
        // showWaitFragment builds a new fragment.
        if (waitFragment != null) {
            try {
                waitFragment.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                // Ignore.
            } finally {
                // Runs even when dismissing throws, so the reference is dropped either way.
                waitFragment = null;
            }
        }
        return waitFragment;
    }

    /**
     * ui 上显示统一格式
     */
    public static String formatMoney(String money) {
        // Any exception, such as a non-integer string failing parseInt, makes the method return
        // "".
        try {
            String resultMoney = "";
            String danwei = "";
            if (!TextUtils.isEmpty(money)) {
                int trailingZeros = 0;
                // Counts the zeros after the last non-zero digit: "50000" gives 4 and "10500"
                // gives 2.
                for (int i = 0; i < money.length(); i++) {
                    char c = money.charAt(i);
                    if (c == '0') {
                        trailingZeros++;
                    } else {
                        trailingZeros = 0;// 只数末尾的 0：整万才显示为万元
                    }
                }
                int moneySource = Integer.parseInt(money);
                // Four or more trailing zeros mean a whole number of ten-thousands, so "50000"
                // becomes 5 and shows "5万元". "12000" has three and stays "12,000元".
                if (trailingZeros >= 4) {
                    moneySource = moneySource / 10000;
                    danwei = "万元";
                } else {
                    danwei = "元";
                }
                // formatAmount adds thousands separators. "1234500" has only two trailing zeros,
                // so it gives "1,234,500元".
                resultMoney = NumberFormatUtils.formatAmount(String.valueOf(moneySource)) + danwei;
            } else {
                resultMoney = "";
            }

            // An empty or null input shows as "0元".
            if ("".equals(resultMoney)) {
                resultMoney = "0元";
            }
            return resultMoney;
        } catch (Exception ex) {
        }
        return "";
    }


    /**
     * Time of the last accepted click, shared by every caller in the process.
     */
    private static long lastClickTime = 0L;

    public static synchronized boolean isFastClick() {
        return checkClickInterval(1500);
    }

    /**
     * Returns true when the last accepted click was less than interval ms ago. Only a false result
     * records the time, so rapid taps do not stretch the window: after a click accepted at 1000, a
     * tap at 2000 is rejected and one at 2500 is accepted. Synchronized so that two threads cannot
     * both pass at once.
     */
    public static synchronized boolean checkClickInterval(int interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
