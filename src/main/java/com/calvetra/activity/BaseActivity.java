/*
 * Base class for the app's screens. onCreate sets up shared helpers, preferences and colours, and
 * registers for a local tab-switch broadcast. If required runtime permissions are missing, it
 * sends the user back to the welcome screen instead. The lifecycle callbacks share the static
 * mAppBackgroundTime with showGestureView to ask for the gesture password after more than a minute
 * in the background. They also use mApp.isActive and shareImageClick to report foreground and
 * background moves through entryBuriedPoint. The rest gives subclasses popup, share, dialog and
 * keyboard helpers, and these reuse the single mPopupWindow and unLoginDialog fields.
 */
package com.calvetra.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.GestureActivity;
import com.calvetra.activity.newtag.LazyPlanActivity;
import com.calvetra.activity.newtag.WelcomImageActivityNew;
import com.calvetra.activity.permissions.PermissionsChecker;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.FloatView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.newtag.RefrashPageFragmentNew;
import com.calvetra.manager.ActivityStack;
import com.calvetra.manager.ScreenshotMonitor;
import com.calvetra.network.BuriedPointReporter;
import com.calvetra.receiver.ListenerNetStateReceiver;
import com.calvetra.share.ShareManager;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.CertDialog;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.DialogManager;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.PrefsUtil;
import com.calvetra.utils.SystemBarHelper;
import com.calvetra.widget.PhoneDialog;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Subclasses supply initView and pageDataInit, which run from setContentView(int) once the layout
 * is bound. Every instance puts itself in ActivityStack in onCreate and removes itself in
 * onDestroy.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    public static final String MAINACTIVITY_FRAGMENT_SWITCH = "com.wanglibao.switchfragment";
    /**
     * Static, so every screen shares it. It holds the time in milliseconds when the app was last
     * seen leaving the foreground or the screen was off, and -1 means no such time is pending.
     * onStop sets it, while showGestureView and onDestroy reset it to -1.
     */
    private static long mAppBackgroundTime = -1;
    //注册了切换tab监听的Activity集合
    private static ArrayList<BaseActivity> mListener = new ArrayList<>();
    protected static final int NETWORK_REQUEST_TIMEOUT = 0x1;
    protected static final int NETWORK_REQUEST_ERROR = 0x2;
    protected static final int NETWORK_REQUEST_SUCCESS = 0x3;
    private TextView tvTitle;
    /**
     * Request code passed with every entryBuriedPoint request; BuriedPointCallback logs a result
     * only when it carries this code.
     */
    final int REQ_BURIDPOINT1 = 104;
    public int blue;
    public int white;
    public int grey;
    protected int grey66;
    protected int redFF4C2E;
    public InputMethodManager imm;
    public Typeface tf_thin;
    public DecimalFormat numberFormat;
    public DecimalFormat onePointFormat;
    /**
     * Grouped whole numbers, for example 1234.56 gives "1,235".
     */
    public DecimalFormat decimalNotDot = new DecimalFormat("#,##0");
    /**
     * Grouped with exactly two decimals, for example 1234.5 gives "1,234.50".
     */
    public DecimalFormat decimalDot = new DecimalFormat("#,##0.00");
    /**
     * Grouped with up to two decimals and trailing zeros dropped, for example 1234.50 gives
     * "1,234.5" and 1234.00 gives "1,234".
     */
    public DecimalFormat decimalDotNotZero = new DecimalFormat("#,##0.##");
    protected SystemBarHelper tintManager;
    protected PopupWindow mPopupWindow;
    protected ListView lvBank;
    protected TextView cancel;
    protected DecimalFormat decimalFormat;
    protected SharedPreferences shPref;
    protected SharedPreferences shActivityDialog;
    protected SharedPreferences spWlbConfig;
    protected LocalBroadcastManager localBroadcastManager;
    protected SharedPreferences shareSp;
    protected SharedPreferences userSharedPreferences;
    public WanglibaoApplication mApp;
    public static TelephonyManager telephonyManager;
    /**
     * Static and shared by all screens. onCreate fills it from the telephony service, and
     * entryBuriedPoint overwrites it with the copy saved in preferences.
     */
    private static  String deviceId;
    private BuriedPointCallback mMyHttpReqCallback;
    //截屏监听的对象
    private ScreenshotMonitor manager;
    //是否分享图片
    private boolean shareImageClick = false;
    private ShareCancelListener clickListener;
    private BaseActivity.ShareCallback mClickShareInerface;
    /**
     * 60 * 1000 = 60000 ms. showGestureView opens the gesture screen only when the background gap
     * is strictly greater than this.
     */
    private final long GESTURE_PASSWORD_SHOW_TIME = 60 * 1000;
    //自己创建的无网翻新的Fragment
    private RefrashPageFragmentNew mRefrashPageFragmentNew;
    private BaseActivity.SwitchFragmentReceiver activityReceiver;
    private String shareTitle, desc, shareContent, shareUrl, url, inviteUrl;
    private PermissionsChecker mPermissionsChecker;
    private boolean isCerti;
    private PowerManager mPowerManager;
    /**
     * True while the screenshot float view is on screen, so that a second screenshot in that
     * window does not open another one. The RxJava timer observer in onCreate clears it.
     */
    private boolean flag;
    private FloatView floatView;

    /**
     * Created on first use and then reused for every entryBuriedPoint call of this activity.
     */
    private BuriedPointCallback getMyHttpReqCallback() {
        if (mMyHttpReqCallback == null) {
            mMyHttpReqCallback = new BuriedPointCallback();
        }
        return mMyHttpReqCallback;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and of any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Below API 20 the status bar is tinted with the shared colour through setSystemBarStatus.
        if (Build.VERSION.SDK_INT < 20) {
            setSystemBarStatus(R.color.systembarcolor);
        }
        // Registering here lets the permission branch below and other screens finish activities
        // through ActivityStack; onDestroy takes the entry out again.
        ActivityStack.getInstance().addActivity(this);
        mPermissionsChecker = new PermissionsChecker(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        shPref = AppPrefs.getUserPrefs(this);
        shActivityDialog = AppPrefs.getActivityDialogPrefs(this);
        spWlbConfig = AppPrefs.getCalvetraPrefs(this);
        blue = getResources().getColor(R.color.theme_blue);
        white = getResources().getColor(R.color.white);
        grey = getResources().getColor(R.color.deepgrey);
        grey66 = getResources().getColor(R.color.grey_666666);
        redFF4C2E = getResources().getColor(R.color.theme_red);
        numberFormat = new DecimalFormat("#0.00");
        onePointFormat = new DecimalFormat("#0.0");
        tf_thin = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Thin.ttf");
        // Uses the application context, so the broadcast manager is the same object for every
        // screen.
        localBroadcastManager = LocalBroadcastManager.getInstance(WanglibaoApplication.getInstance());
        shareSp = AppPrefs.getShareContentPrefs(this);
        mApp = ((WanglibaoApplication) getApplication());
        // 注册tab选择广播接受者
        IntentFilter filtertabbar = new IntentFilter(MAINACTIVITY_FRAGMENT_SWITCH);
        activityReceiver = new BaseActivity.SwitchFragmentReceiver();
        // Each instance registers its own receiver; onDestroy unregisters it before the field is
        // nulled.
        localBroadcastManager.registerReceiver(activityReceiver, filtertabbar);
        userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        // At most two decimals with no grouping and no forced zeros, for example 3.10 gives "3.1"
        // and 3.0 gives "3".
        decimalFormat = new DecimalFormat("0.##");
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // On API 23 and up, if any entry of Config.PERMISSIONS is still missing, the welcome
        // screen is started. MainActivity and every stacked activity are then finished, this one
        // included, so the setup below does not run.
        if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
            startActivity(new Intent(this, WelcomImageActivityNew.class));
            ActivityStack.getInstance().finishActivity(MainActivity.class);
            ActivityStack.getInstance().finishAll();
            BaseActivity.this.finish();
        } else {
            // The id is saved under "deviceId" in the Calvetra preferences, because
            // entryBuriedPoint reads it from there rather than from this field.
            deviceId = telephonyManager.getDeviceId();
            AppPrefs.getCalvetraPrefs(this).edit().putString("deviceId", deviceId).commit();
            //监测电源管理
            mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);

            //截屏监听
            manager = ScreenshotMonitor.newInstance(this);
            // Runs for each screenshot the monitor reports between onStart (startListen) and
            // onStop (stopListen).
            manager.setListener(new ScreenshotMonitor.ScreenshotListener() {
                @Override
                public void onShot(final String imagePath) {
                    // No float view is built while one is already up (flag true), nor when
                    // AppUtils.checkClickInterval(5000) returns true.
                    if (!AppUtils.checkClickInterval(5000) && !flag) {
                        final Boolean islogin = AppPrefs.getUserValue("isLogin", false);
                        View screenshotView = View.inflate(BaseActivity.this, R.layout.dialog_screenshot, null);
                        ImageView iv_screenshot = (ImageView) screenshotView.findViewById(R.id.iv_screenshot);
                        TextView tv_use=(TextView) screenshotView.findViewById(R.id.tv_use);
                        TextView tv_content=(TextView) screenshotView.findViewById(R.id.tv_content);
                        // The hint text mentions customer service only when the stored "isLogin"
                        // value is true.
                        tv_content.setText(islogin?"可以发给客服或者朋友":"可以发给朋友");
                        iv_screenshot.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        tv_use.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                DialogManager.showScreenshotDialog(BaseActivity.this,imagePath);

                            }
                        });
                        floatView = new FloatView(BaseActivity.this, 0, 0, screenshotView);
                        floatView.show();
                        // Set once the view is shown; all three paths of the timer observer below
                        // set it back to false.
                        flag = true;
                        int delay=3;
                        //华为手机上截屏悬浮框的展示时间为6秒
                        String buildModel = Build.MANUFACTURER;
                        // Spaces are stripped from Build.MANUFACTURER before the comparison, so a
                        // value with spaces in it still matches this one manufacturer and gets
                        // delay 6 instead of 3.
                        if (buildModel.replace(" ", "").equals("HUAWEI")) {
                            delay=6;
                        }
                        // The timer fires once after delay seconds on the main thread. onNext
                        // clears flag, then onCompleted dismisses and drops the float view.
                        // onPause may already have dismissed it, which the null check covers.
                        Observable.timer(delay , TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).onBackpressureDrop().subscribe(new rx.Observer() {
                            @Override
                            public void onCompleted() {
                                if (floatView != null){
                                    floatView.dismiss();
                                    floatView = null;
                                }
                                flag = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                flag = false;
                            }

                            @Override
                            public void onNext(Object o) {
                                // The timer emits a Long, so the cast holds; only the flag reset
                                // matters here.
                                resetFlag((Long) o);
                            }

                            public void resetFlag(Long o) {
                                flag = false;
                            }
                        });
                    }
                }
            });
        }
    }

    // 设置状态栏颜色
    protected void setSystemBarStatus(int colorReError) {

        // The translucent status flag exists from API 19, so it is set only there; the tint helper
        // below is applied on every version that calls this.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        // The helper is kept in tintManager so subclasses can change the tint later.
        tintManager = new SystemBarHelper(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorReError);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR sets the translucent-status bit and AND with its complement clears it, leaving the
        // other window flags alone.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound first, because initView and pageDataInit in subclasses expect the
        // ButterKnife fields to be filled. Only this layout-resource overload runs the two hooks.
        ButterKnife.bind(this);
        initView();
        pageDataInit();
    }

    protected abstract void initView();

    protected abstract void pageDataInit();

    /**
     * 显示无网络通知页面
     */
    protected void showNoNetWork(int cotainerID) {
        // The first call creates the fragment, wires its refresh button and adds it to cotainerID.
        // Later calls only show the existing fragment again, so a different container id is then
        // ignored.
        if (mRefrashPageFragmentNew == null) {
            mRefrashPageFragmentNew = new RefrashPageFragmentNew();
            mRefrashPageFragmentNew.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    // The fragment hides itself before reFrensh runs, so a subclass that fails
                    // again can call showNoNetWork to bring it back.
                    AppUtils.hideFragment(getSupportFragmentManager(), mRefrashPageFragmentNew);
                    reFrensh();
                }
            });
            // commitAllowingStateLoss lets this run even after the state has been saved, where
            // commit would throw.
            getSupportFragmentManager().beginTransaction().add(cotainerID, mRefrashPageFragmentNew).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mRefrashPageFragmentNew).commitAllowingStateLoss();
        }
    }

    /**
     * 关闭无网络通知页面
     */
    protected void dismissNoNetWork() {
        if (mRefrashPageFragmentNew != null) {
            AppUtils.hideFragment(getSupportFragmentManager(), mRefrashPageFragmentNew);
        }
    }

    /**
     * Has an empty body, so calls to it do nothing.
     */
    public <T> void log(T o) {
    }

    /**
     * Hook called from the no-network page's refresh button; it has an empty body here, so
     * subclasses override it to reload.
     */
    protected void reFrensh() {
    }

    protected void showLeftButton(View.OnClickListener listener) {
        // The current layout must contain head_back_bt; each of these title helpers looks its view
        // up by a fixed id.
        ImageView ibLeft = (ImageView) findViewById(R.id.head_back_bt);
        ibLeft.setOnClickListener(listener);
    }

    protected void showLeftButton(int resid) {
        ImageView ibLeft = (ImageView) findViewById(R.id.head_back_bt);
        ibLeft.setBackgroundResource(resid);
    }

    protected void showLeftButton(int resid, View.OnClickListener listener) {
        ImageView ibLeft = (ImageView) findViewById(R.id.head_back_bt);
        ibLeft.setOnClickListener(listener);
        ibLeft.setBackgroundResource(resid);
    }

    protected void showRightButton(int resid, View.OnClickListener listener) {
        ImageView ibRight = (ImageView) findViewById(R.id.iv_right);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setOnClickListener(listener);
        ibRight.setBackgroundResource(resid);
    }

    protected void showRightText(String title, View.OnClickListener listener) {
        TextView ibRight = (TextView) findViewById(R.id.tv_right_text);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setText(title);
        ibRight.setOnClickListener(listener);
    }

    protected void setTitle(String title) {
        ((TextView) findViewById(R.id.head_center_tv)).setText(title);
    }

    // 设置统一的标题
    protected void setNormalTitle(String title) {
        // Wires the back button to finish(), so every screen using the common header closes the
        // same way.
        setTitle(title);
        showLeftButton(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    protected void setOnTouchScreenListener(View view) {
        if (view == null)
            return;
        // Hides the soft keyboard on any touch of view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean hidden = false;
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() may be null when nothing has focus; the empty catch treats
                    // that, like any other failure, as "not hidden".
                    hidden = inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // Returning true consumes the touch, so the touch only falls through to the view
                // when no keyboard was hidden.
                return hidden;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard and any open DialogManager dialog are closed on every pause, so neither
        // outlives the window it was shown for.
        hideKeyBoard();//防键盘泄漏
        // DialogManager.dismissDialog is called with true.
        DialogManager.dismissDialog(true);
        // Removes the screenshot float view early; the timer's onCompleted then finds it null and
        // only clears flag.
        if (floatView!=null){
            floatView.dismiss();
            floatView = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The background event "2" is sent only when no share flow is running and no process of
        // this package is in the foreground. mApp.isActive is then cleared so that onResume sends
        // the matching foreground event.
        if (!shareImageClick && !isAppOnForeground()) {
            hideKeyBoard();//防键盘泄漏

            entryBuriedPoint("2", null, null, null, null, null);//应用进入后台
            mApp.isActive = false;   //是否活跃用于判断进入前台而准备
        }
        // The background time is also set when the screen is off, so locking the phone for more
        // than a minute brings up the gesture screen on return.
        if (!isAppOnForeground() || !mPowerManager.isScreenOn()) {//判断程序是否在后台
            mAppBackgroundTime = System.currentTimeMillis();
        }

        //停止监听截屏
        manager.stopListen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The gesture check runs before screenshot listening restarts, and it reads the time that
        // onStop of a previous screen may have stored.
        showGestureView();
        manager.startListen();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A share flow is ending: the flag is cleared and no foreground event is sent. Otherwise
        // event "1" is sent once per return, since mApp.isActive is shared by all screens and set
        // true here.
        if (shareImageClick) {
            shareImageClick = false;
        } else if (!mApp.isActive) {
            entryBuriedPoint("1", null, null, null, null, null);   //应用进入前台
            mApp.isActive = true;
        }
    }

    //切换回来后展示手势密码
    private void showGestureView() {
        // With no stored user id there is no gesture password to ask for, and mAppBackgroundTime
        // is left as it is.
        if (TextUtils.isEmpty(AppPrefs.getUserId(this))) {
            return;
        }
        //手势密码设置判断
        int remember = AppPrefs.getGestureSwitch(BaseActivity.this, userSharedPreferences.getString("userid", ""));

        // Only a gesture switch value of 1 turns the check on. For any other value the stored
        // background time is kept.
        if (remember == 1) {
            if (!isForeground(BaseActivity.this, GestureActivity.class.getName())) {
                long current_time = System.currentTimeMillis();
                // For example, leaving at t=0 and coming back at t=61000 gives 61000 > 60000, so
                // the gesture screen opens; at t=60000 exactly it does not. A value of -1 means
                // there was no background gap, so nothing opens.
                if (mAppBackgroundTime != -1 && current_time - mAppBackgroundTime > GESTURE_PASSWORD_SHOW_TIME) {
                    startActivity(new Intent(BaseActivity.this, GestureActivity.class));
                }
            }

            // Cleared after every check, so one background gap can open the gesture screen at most
            // once, and the screen is never stacked twice when it is already on top.
            mAppBackgroundTime = -1;
        }
    }

    /**
     * True only when a running process has this package's name and foreground importance. A null
     * process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Only the most recent task is asked for, and its top activity is compared by full class
        // name.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            if (className.equals(taskList.get(0).topActivity.getClassName())) {
                return true;
            }
        }

        return false;
    }


    public void entryBuriedPoint(String act, String extra1, String extra2, String extra3, String extra4, String extra5){
        HashMap<String, String> entryBurReqParams = new HashMap<String, String>();
        // The timestamp is in whole seconds, for example 1234567 ms gives "1234".
        Long ts = System.currentTimeMillis()/1000;
        entryBurReqParams.put("act", act);
        entryBurReqParams.put("ts", ts.toString());
        // Read back from preferences so that the key matches whatever onCreate stored; an empty
        // string is used when nothing was stored.
        deviceId = AppPrefs.getCalvetraPrefs(this).getString("deviceId","");
        // The stored device id is read back from preferences, given a fixed suffix, and hashed
        // twice with the MD5 digest.
        entryBurReqParams.put("mdkey", AesUtil.digest(AesUtil.digest(deviceId + "YOUR_DEVICE_KEY_SALT")));
        // "sta" is "1" when a session id is stored, meaning logged in, and "0" otherwise.
        if (!AppPrefs.getSessionId(WanglibaoApplication.getInstance()).equals("")) {
            entryBurReqParams.put("sta", "1");
        } else {
            entryBurReqParams.put("sta", "0");
        }
        // Null extras are sent as empty strings, so the request always carries extra1 to extra3;
        // extra4 and extra5 are not put into the map.
        if (extra1 != null) {
            entryBurReqParams.put("extra1", extra1);
        } else {
            entryBurReqParams.put("extra1", "");
        }
        if (extra2 != null) {
            entryBurReqParams.put("extra2", extra2);
        } else {
            entryBurReqParams.put("extra2", "");
        }
        if (extra3 != null) {
            entryBurReqParams.put("extra3", extra3);
        } else {
            entryBurReqParams.put("extra3", "");
        }
        // The request is sent through BuriedPointReporter with this screen's shared callback; only
        // a result is logged, and timeouts and errors are dropped.
        BuriedPointReporter.request(this, Config.BURIDPOINT_URL, entryBurReqParams, getMyHttpReqCallback(), REQ_BURIDPOINT1);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the background time is cleared. The tab-switch receiver registered
        // in onCreate is removed before the field is nulled.
        ButterKnife.unbind(this);
        mAppBackgroundTime = -1;
        localBroadcastManager.unregisterReceiver(activityReceiver);
        activityReceiver = null;
        // The activity leaves ActivityStack last, after its own teardown.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 打开电话对话框
     */
    public void showPhoneDialog() {
        // Each call builds a new PhoneDialog with the translucent style.
        PhoneDialog dialog = new PhoneDialog(this, R.style.dialog_translucent);
        dialog.showDialog();
    }

    /**
     * 显示银行选择
     */
    public void showBankSelectWindow(String title, int layResID, final AdapterView.OnItemClickListener itemClickListener, BaseAdapter baseAdapter) {
        View contentView = View.inflate(this, R.layout.activity_select_bankcard_layout, null);
        // The panel fills the screen. Focusable keeps touches off the views behind it, and a
        // background drawable is set so taps outside and back presses can close it.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);//设置动画
        mPopupWindow.setFocusable(true);//设置其他控件点击无响应
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cancel = (TextView) contentView.findViewById(R.id.cancelsel);
        lvBank = (ListView) contentView.findViewById(R.id.bank_list);
        lvBank.setFocusable(true);//把焦点拿过来，其他控件就获取不到焦点
        // Only when a listener is given: a row tap first closes the panel and then forwards the
        // same arguments.
        if (itemClickListener != null) {
            lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    mPopupWindow.dismiss();
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            });
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // The window was just created and so is not showing, which means this block runs on every
        // call. It is shown at the bottom centre of the view with id layResID, and because
        // mPopupWindow is a PopupWindow the VdsAgent branch is the one taken.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            View anchor = findViewById(layResID);
            if (!(mPopupWindow instanceof PopupWindow)) {
                mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示
            } else {
                VdsAgent.showAtLocation((PopupWindow) mPopupWindow, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The adapter is attached only after the window is shown, and only when one is given;
            // without one the list stays empty.
            if (baseAdapter != null) {
                lvBank.setAdapter(baseAdapter);
            }
        }
    }


    protected String formatAmount(String amount) {
        // Text that cannot be parsed is formatted as 0.0.
        Double amountD = NumberUtils.parseDoubleOrDefault(amount, 0.0);
        return NumberFormatUtils.formatDecimal(amountD);
    }

    public void closeCommonDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 公用展示mPopupWindow
     */
    public void showCommonDialog(View layView,int layResID) {
        // Replaces mPopupWindow, so closeCommonDialog afterwards closes this window. Any earlier
        // window is left as it was.
        mPopupWindow = new PopupWindow(layView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);//设置动画
        mPopupWindow.setFocusable(true);//设置其他控件点击无响应
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        View anchor = findViewById(layResID);
        if (!(mPopupWindow instanceof PopupWindow)) {
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示
        } else {
            VdsAgent.showAtLocation((PopupWindow) mPopupWindow, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showShareDialogBuridPointNotLoginStatus(final Context mContext, int layResID,final String content , final String title, final String desc,final String imageUrl
            , final String thumb,String titleImageVisable, String platform, final Boolean shareFlag) {
        inviteUrl="";
        // A share panel that is still open is closed first, so only one panel lives in
        // mPopupWindow.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // Set before the panel appears, so onStop does not report the app as gone to the
        // background while the user switches to a share target.
        shareImageClick = true;
        View contentView = View.inflate(this, R.layout.activity_share_layout, null);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);//设置动画
        mPopupWindow.setFocusable(true);//设置其他控件点击无响应
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A layResID of 0 anchors the panel on the first child of mContext's content root, which
        // then has to be an Activity. Any other value looks the anchor up in this screen.
        if (layResID == 0) {
            View anchor = ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).getChildAt(0);
            if (!(mPopupWindow instanceof PopupWindow)) {
                mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示
            } else {
                VdsAgent.showAtLocation((PopupWindow) mPopupWindow, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else {
            View anchor = findViewById(layResID);
            if (!(mPopupWindow instanceof PopupWindow)) {
                mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                VdsAgent.showAtLocation((PopupWindow) mPopupWindow, anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        // Closing the panel in any way clears the share flag and notifies the registered
        // ShareCallback, if there is one.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shareImageClick = false;
                if (null != mClickShareInerface) {
                    mClickShareInerface.onShare();
                }
            }
        });
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        ImageButton qqshare = (ImageButton) contentView.findViewById(R.id.qqshare);
        ImageButton wxshare = (ImageButton) contentView.findViewById(R.id.wxshare);
        TextView inviteTv = (TextView) contentView.findViewById(R.id.invite);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        RelativeLayout rl_title = (RelativeLayout) contentView.findViewById(R.id.rl_title);
        if (TextUtils.isEmpty(titleImageVisable)) {
            inviteTv.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
            // Titles longer than 12 characters are cut and shrunk, for example a 15-character
            // title shows its first 12 characters plus "..." at text size 10.
            if (title.length() > 12) {
                String title1 = title.substring(0, 12) + "...";
                tv_title.setTextSize(10);
                tv_title.setText(title1);
            } else {
                tv_title.setText(title);
            }
        } else {
            rl_title.setVisibility(View.GONE);
            inviteTv.setVisibility(View.VISIBLE);
            inviteTv.setText(titleImageVisable);
        }
        // With platform "qq" the QQ row is hidden; any other value keeps it.
        if (platform.equals("qq"))
            contentView.findViewById(R.id.ll_qq).setVisibility(View.GONE);
        ImageButton circleshare = (ImageButton) contentView
                .findViewById(R.id.circleshare);
        clickListener = new ShareCancelListener();
        cancel.setOnClickListener(clickListener);
        wxshare.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each share button calls ShareManager, records a MobclickAgent event and notifies
                // the callback. It then closes the panel, and because the dismiss listener clears
                // shareImageClick, the flag is set back to true afterwards for onResume to clear.
                ShareManager.getInstance().shareWeixin(BaseActivity.this, title, desc, content, imageUrl, thumb,shareFlag);
                MobclickAgent.onEvent(BaseActivity.this, "User_Share_Success_WX");
                if (null != mClickShareInerface) {
                    mClickShareInerface.onShare();
                }
                mPopupWindow.dismiss();
                shareImageClick = true;
            }
        });

        circleshare.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //分享微信朋友圈
                ShareManager.getInstance().shareWeixinCircle(BaseActivity.this, title, desc, content, imageUrl, thumb,shareFlag);
                MobclickAgent.onEvent(BaseActivity.this, "User_Share_Success_WXchat");
                if (null != mClickShareInerface) {
                    mClickShareInerface.onShare();
                }
                mPopupWindow.dismiss();
                shareImageClick = true;
            }
        });

        qqshare.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShareManager.getInstance().shareQq(BaseActivity.this, title, desc, content, imageUrl, thumb,shareFlag);
                MobclickAgent.onEvent(BaseActivity.this, "User_Share_Success_QQ");
                if (null != mClickShareInerface) {
                    mClickShareInerface.onShare();
                }
                mPopupWindow.dismiss();
                shareImageClick = true;
            }
        });
    }

    /**
     * 设置点击分享置接口
     */
    public void setClickShareInerfaceInstance(BaseActivity.ShareCallback clickShareInerface) {
        this.mClickShareInerface = clickShareInerface;
    }

    /**
     * Callback run when a share is picked or the share panel is cancelled or closed.
     */
    interface  ShareCallback {
        void onShare();
    }

    private class ShareCancelListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the cancel id notifies the callback here; any click then closes the panel,
            // which also runs the dismiss listener.
            switch (v.getId()) {
                case R.id.cancel:
                    if (null != mClickShareInerface) {
                        mClickShareInerface.onShare();
                    }
                    break;
                default:
                    break;
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * 网络请求回调处理
     */
    private class BuriedPointCallback implements BuriedPointReporter.BuriedPointListener {
        @Override
        public void result(int reqType, String resultStr) {
            // Only results for the entry-point request code are logged.
            if (reqType == REQ_BURIDPOINT1) {
                LogUtils2.logWarning("埋点数据结果--- >" + resultStr);
            }
        }

        @Override
        public void timeOut(int reqType, String resultStr) {
        }

        @Override
        public void error(int reqType, String resultStr) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** dp转px */
    public int dp2px(int dpValue) {
        // Scales by the display density and truncates, for example 11 dp at density 1.5 gives 16.5
        // and then 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }

    /**
     * 注册tab广播接受者
     */
    private class SwitchFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For the tab-switch action, every registered MainActivity switches to its home tab;
            // other registered screens are skipped.
            if (intent != null && MAINACTIVITY_FRAGMENT_SWITCH.equals(intent.getAction())) {
                for (BaseActivity action : mListener) {
                    if(action instanceof MainActivity) {
                        ((MainActivity)action).switchHomeTab();
                    }
                }
            }
        }
    }

    protected void registerFragmentSwitchListener(BaseActivity action) {
        // Registration and removal lock on the same class object, so the two never change the
        // static list at the same time. A null or duplicate entry is ignored.
        synchronized (ListenerNetStateReceiver.class) {
            if (action != null && !mListener.contains(action)) {
                mListener.add(action);
            }
        }
    }

    protected void unregisterFragmentSwitchLisnter(BaseActivity action) {
        synchronized (ListenerNetStateReceiver.class) {
            // A screen stays in the static list, and stays reachable, until this is called for it.
            if (action != null && mListener.contains(action)) {
                mListener.remove(action);
            }
        }
    }


    /**
     * 金色的箱子活动弹框
     */
    public void showCivilDialog(String img, final boolean share,  final String type, final String link) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_civil_goldwashing, null);
        ImageView ivBg = (ImageView) contentView.findViewById(R.id.iv_bg);

        // When the dialog is not a share dialog, event 6 with extra1 "4" is recorded as soon as it
        // is built.
        if(!share){
            entryBuriedPoint("6", "4", null, null, null, null);
        }

        // Closing records event 6 with extra1 "0" before dismissing.
        final Dialog civilDialog = DialogUtils.createStyledViewDialog(BaseActivity.this, contentView);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        entryBuriedPoint("6", "0", null, null, null, null);

                        civilDialog.dismiss();
                    }
                }
        );
        ivBg.setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap routes only when share is true, by type. "1" opens the list page and "2"
                // the discovery page, each posting a login LabelEvent. "3", "4" and "6" open link,
                // "5" and "7" open their own screens, and any other type just closes the dialog.
                if (share) {
                    if(type.equals("1")){
                        entryBuriedPoint("6", "1", null, null, null, null);
                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("openPage", "p2plist");
                        startActivity(intent);
                        EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "P2P"));
                    }else if(type.equals("2")){
                        entryBuriedPoint("6", "2", null, null, null, null);

                        intent = new Intent(BaseActivity.this, MainActivity.class);
                        intent.putExtra("openPage", "discovery");
                        startActivity(intent);
                        EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "Discovery"));
                    }else if(type.equals("3")){
                        entryBuriedPoint("6", "3", null, null, null, null);
                        // Links containing PHP_BASE_URL + "bbs" open in the community web screen;
                        // all others open in the discovery web screen with sharing turned off.
                        if (link.contains(Config.PHP_BASE_URL + "bbs")) {
                            intent = new Intent(BaseActivity.this, CommunityWebActivity.class);
                        } else {
                            intent = new Intent(BaseActivity.this, DiscoveryWebActivity.class);
                            intent.putExtra("isShowShare", false);
                        }
                        intent.putExtra("url", link);
                        startActivity(intent);

                    }else if(type.equals("6")){
                        // Type "6" routes like "3" but records no event.
                        if (link.contains(Config.PHP_BASE_URL + "bbs")) {
                            intent = new Intent(BaseActivity.this, CommunityWebActivity.class);
                        } else {
                            intent = new Intent(BaseActivity.this, DiscoveryWebActivity.class);
                            intent.putExtra("isShowShare", false);
                        }
                        intent.putExtra("url", link);
                        startActivity(intent);

                    }
                    else if(type.equals("4")){
                        // Type "4" routes like "3" but leaves out the isShowShare extra and
                        // records no event.
                        if (link.contains(Config.PHP_BASE_URL + "bbs")) {
                            intent = new Intent(BaseActivity.this, CommunityWebActivity.class);
                        } else {
                            intent = new Intent(BaseActivity.this, DiscoveryWebActivity.class);
                        }
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }else if(type.equals("5")){
                        // Type "5" opens link in OtherH5Activity with no check on its address.
                        intent = new Intent(BaseActivity.this, OtherH5Activity.class);
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }else if(type.equals("7")){
                        // Type "7" opens link in LazyPlanActivity.
                        intent = new Intent(BaseActivity.this, LazyPlanActivity.class);
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }
                }
                // The dialog closes after every tap on the image, whether or not it routed
                // anywhere.
                civilDialog.dismiss();
            }

        });
        // With no image URL, the bundled drawable is used and the dialog appears at once.
        if(TextUtils.isEmpty(img)){
            ivBg.setBackgroundResource(R.drawable.ic_goldbox_pop);
            VdsAgent.showDialog(civilDialog);
        }else{
            // With a URL, the dialog appears only after the image loads. If loading fails or is
            // cancelled, it is never shown.
            ImageLoader.getInstance().displayImage(img, ivBg, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // With an image URL, the dialog is shown from here, after the image has loaded. Because
                    // civilDialog is a Dialog, the VdsAgent branch is always the one taken.
                    if (!(civilDialog instanceof Dialog)) {
                        civilDialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) civilDialog);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    public void showSoftmethod(View v){
        // The keyboard is forced open through a toggle and then asked to attach to v.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
    /** 防止键盘泄露 */
    public void hideKeyBoard() {
        // Nothing is done when the input service is missing or inactive, or when no view has
        // focus.
        if(imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 请求成功后保存是否显示通道按钮
     */
    public void disposeChangeAisle(String result) {
        try {
            JSONObject nativeReadJson = new JSONObject(result);
            // Only a boolean data.showChannelBtn is stored. If either key is missing the stored
            // value stays as it was, and bad JSON is only printed.
            if (nativeReadJson.has("data")) {
                JSONObject nativeReadObject = nativeReadJson.getJSONObject("data");
                if (nativeReadObject.has("showChannelBtn")) {
                    PrefsUtil.put("showChannelBtn", nativeReadObject.getBoolean("showChannelBtn"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录状态
     * @param messageEntity
     * @param activity
     */
    public void disposeUnLoginState(MessageEntity messageEntity, Activity activity) {
        // Clears the push alias and the crash-report user id before any dialog is shown.
        setCancelJPAlias();
        //获取当前Activity的名称
        ActivityManager manager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
        // The name of the top activity in the most recent task is loaded as a class, and a
        // ClassNotFoundException leaves currentClass null.
        String currentName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        Class currentClass = null;
        try {
            currentClass = Class.forName(currentName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The relogin dialog is skipped only when the top activity is MainActivity and its class
        // resolved; in every other case it is shown.
        if(!currentName.equals(MainActivity.class.getName())||currentClass==null){
            String content = messageEntity.getMessage();
            // The dialog is built once per screen and reused. Later calls keep the first message
            // and the first activity, and only show it again when it is not already showing.
            if (unLoginDialog == null){
                unLoginDialog = DialogUtils.createReloginDialog(activity, content, false,false);
            }
            if (!unLoginDialog.isShowing()){
                if (!(unLoginDialog instanceof Dialog)){
                    unLoginDialog.show();
                }else {
                    VdsAgent.showDialog((Dialog) unLoginDialog);
                }
            }
        }
    }
    /**
     * 异常状态
     * @param messageEntity
     * @param activity
     */
    public void disposeExclusionState(MessageEntity messageEntity, Activity activity) {
        // Same relogin dialog as disposeUnLoginState, but shown whatever activity is on top.
        setCancelJPAlias();
        String content = messageEntity.getMessage();
        if (unLoginDialog == null){
            unLoginDialog = DialogUtils.createReloginDialog(activity, content, false,false);
        }
        if (!unLoginDialog.isShowing()){
            if (!(unLoginDialog instanceof Dialog)){
                unLoginDialog.show();
            }else {
                VdsAgent.showDialog((Dialog) unLoginDialog);
            }
        }
    }

    private void setCancelJPAlias() {
        //取消极光推送别名
        JPushInterface.setAlias(this,"",new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // Setting an empty alias clears it; only response code 0 is logged, and failures
                // are ignored.
                if (responseCode == 0){
                    LogUtils2.logWarning("手机别名被取消");
                }
            }
        });
        //腾讯Bugly清除用户信息
        CrashReport.setUserId(this,"");
    }

    /**
     * 未登录状态下弹出的dialog
     */
    private Dialog loggin_overdue_dialog;
    private Dialog unLoginDialog;

    /**
     * The older screens' answer to a confirm/cancel prompt: true for confirm.
     */
    public interface DialogClickListener {
        void onDialogClick(boolean flag);
    }

    /**
     * The older screens' share panel, anchored on layResID: the share texts kept in the share
     * preferences, with urlSuffix appended to the link. position names the page that asked.
     */
    public void showShareDialog(int layResID, int position, String urlSuffix) {
        SharedPreferences sharePrefs = AppPrefs.getShareContentPrefs(this);
        // The share URL from preferences gets urlSuffix appended. No image, an empty
        // titleImageVisable, an empty platform and shareFlag false mean the title row and the QQ
        // row both stay visible.
        showShareDialogBuridPointNotLoginStatus(this, layResID, sharePrefs.getString("shareUrl", "") + urlSuffix,
                sharePrefs.getString("shareTitle", ""), sharePrefs.getString("shareContent", ""), null, null, "", "", false);
    }

    /**
     * CertDialog's confirm/cancel prompt for the older screens: content centred over anchor, the
     * choice to listener.
     */
    public void showUserCertDialog(String content, View anchor, final DialogClickListener listener, boolean isWebFocus) {
        CertDialog.showCertDialog(this, content, anchor, new CertDialog.CertCallback() {
            @Override
            public void onResult(boolean isSure) {
                // A null listener means the user's choice is dropped.
                if (listener != null) {
                    listener.onDialogClick(isSure);
                }
            }
        }, isWebFocus);
    }
}
