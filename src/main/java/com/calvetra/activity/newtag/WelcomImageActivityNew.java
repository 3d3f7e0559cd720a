/*
 * Splash screen shown at launch: it prepares local state, picks the launch image, and after a
 * delay or a skip tap opens MainActivity and finishes. onCreate resets some stored values and
 * buckets the screen width. It then uses the saved version and the isshowVideo flag to decide
 * whether to show the skip text and request the server image, and fires the login-status and
 * splash-content requests, whose replies only write to AppPrefs. onResume gates on runtime
 * permissions through PermissionsActivity, whose result arrives in onActivityResult, and otherwise
 * schedules mRunnable on mHandler. startHome reports first or upgraded launches through
 * entryBuriedPoint, stores the launch state in the login prefs and starts MainActivity.
 */
package com.calvetra.activity.newtag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle.components.RxActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.WelcomActivityNew;
import com.calvetra.activity.permissions.PermissionsActivity;
import com.calvetra.activity.permissions.PermissionsChecker;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.BuriedPointReporter;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.BuildPropReader;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomImageActivityNew extends RxActivity {

    /**
     * Request code checked by BuriedPointCallback; it equals REQ_BURIDPOINT, the code
     * entryBuriedPoint reports with, so those replies reach the log.
     */
    private static final int REQ_BURIDPOINT1 = 104;
    private static final String TAG = WelcomActivityNew.class.getSimpleName();
    private Intent intent;

    @Bind(R.id.ivLauncher)
    ImageView mIvLauncher;
    @Bind(R.id.tv_jump)
    TextView mTvJump;
    private DisplayImageOptions mDisplayImageOptionsl;

    // 记录开始时间
    private long starttime;

    private JsonRpcService mRxJavaRpcApi;
    /**
     * Carries the 4 s delayed start; onDestroy empties its queue and sets it to null.
     */
    private Handler mHandler = new Handler();
    private static int REQ_BURIDPOINT = 104;
    private PermissionsChecker mPermissionsChecker;

    protected SharedPreferences shPref;
    private TelephonyManager telephonyManager;
    private BuriedPointCallback mMyHttpReqCallback;
    private static String sn;
    /**
     * Width bucket sent to getAppStartPages: 1 above 720 px, 2 at exactly 720 px, 3 below.
     */
    private int srceenSize;

    // 是否显示闪屏启动页视频
    private boolean isShowSplashVideo = false;

    private long endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcom_activity_new);
        ButterKnife.bind(this);


        // Shared by every displayImage call in this class, so an empty or failed URL falls back to
        // ic_launch_image_defult.
        mDisplayImageOptionsl = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launch_image_defult) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_launch_image_defult) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        mRxJavaRpcApi = new JsonRpcService();

        AppPrefs.putUserValue("home_icon_data","");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppPrefs.saveIsLoad(false);

        // The local bank records are cleared on every splash start, before any other screen opens.
        DbManager.getInstance(getApplicationContext()).clearBanks();

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LogUtils2.logDebug("screenHeight----->" + screenHeight + "------screenWidth----->" + screenWidth);
        // Example: a 1080 px wide screen gives 1, a 720 px screen gives 2 and a 480 px screen
        // gives 3.
        if (screenWidth > 720) {
            srceenSize = 1;
        } else if (screenWidth == 720) {
            srceenSize = 2;
        } else {
            srceenSize = 3;
        }

        mPermissionsChecker = new PermissionsChecker(this);

        String versionName = WanglibaoApplication.getInstance().getVersion();
        // Version for which the splash state was last reset; it is written below whenever a newer
        // version is seen.
        String afterVersionName = AppPrefs.getCalvetraValue("versionNameVideo", "");

        // Versions compare part by part as numbers, so "1.10.0" is above "1.9.0". A missing
        // saved version is "", which any non-zero version beats, so the first run after install
        // takes this branch.
        if (AppUtils.compareVersionNames(versionName, afterVersionName) > 0) {
            // 新版本
            mTvJump.setVisibility(View.GONE);
            // After an upgrade this launch keeps the skip text hidden and requests no server
            // image. The stored version now matches, so the next launch of this version takes the
            // else branch.
            AppPrefs.putCalvetraValue("isshowVideo", false);
            AppPrefs.putCalvetraValue("versionNameVideo", versionName);
            isShowSplashVideo = false;

        } else {
            // isshowVideo reads true when unset. Both this branch and the upgrade branch set it
            // false, so later launches of the same version show the skip text and fetch the server
            // image.
            if ((boolean) AppPrefs.getCalvetraValue("isshowVideo", true)) {
                mTvJump.setVisibility(View.GONE);
                isShowSplashVideo = false;
                AppPrefs.putCalvetraValue("isshowVideo", false);
            } else {
                mTvJump.setVisibility(View.VISIBLE);
                isShowSplashVideo = false;

                // 去请求服务器获取启动页图片
                requestWelImag(srceenSize);

                // The skip tap removes the pending delayed start before calling startHome, so
                // MainActivity is not started a second time by mRunnable.
                mTvJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils2.logDebug(TAG + "----------点击了跳过--------");
                        // starttime is assigned only on a skip tap; startHome logs the time
                        // elapsed since it.
                        starttime = System.currentTimeMillis();

                        LogUtils2.logDebug(TAG + "----------starttime-----" + starttime);
                        mHandler.removeCallbacks(mRunnable);

                        startHome();
                    }
                });

            }

        }

        // Both requests run alongside the splash and only write to AppPrefs; the move to
        // MainActivity does not wait for either reply.
        getIsLogin();
        setTimeAndContent();

        // 将当前登录用户名赋值给lastPhone
        AppPrefs.putCalvetraValue("lastPhone", AppPrefs.getUserValue("username", ""));

    }

    /**
     * Fetches the launch image for the width bucket and chooses between the server URL, the saved
     * URL and the default drawable. The image URL, Etag and offline time are kept in AppPrefs
     * between launches.
     */
    private void requestWelImag(int srceenSize1) {
        String channelName = "2";
        ApiClient.getInstance().getAppStartPages(this, 200, channelName, srceenSize1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // On a network failure the last saved URL is shown; with nothing saved the URI is
                // empty, so showImageForEmptyUri applies.
                String shared_wel_image = AppPrefs.getCalvetraValue("wel_image", "");
                ImageLoader.getInstance().displayImage(shared_wel_image, mIvLauncher, mDisplayImageOptionsl);
            }

            // Server errors leave mIvLauncher unchanged.
            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {

                // Replies with a non-zero code change neither the image nor the saved values.
                if (jsonObject.optInt("code") == 0) {

                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null && data.toString().length() > 0) {

                        // 请求成功
                        String image = data.optString("img");
                        String etag = data.optString("Etag");
                        String offline_time = data.optString("offline_time");


                        // If offline_time does not parse, offlineMillis stays 0, so cha is negative
                        // and the image counts as expired.
                        long offlineMillis = 0;
                        try {
                            offlineMillis = DateUtils.parseTime(offline_time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Example: an offline_time one hour ahead gives cha of about 3,600,000 ms,
                        // so flag1 is false and the image counts as still live.
                        long cha = offlineMillis - System.currentTimeMillis();
                        boolean flag1 = cha - 0 < 0;

                        String shared_wel_image = AppPrefs.getCalvetraValue("wel_image", "");
                        LogUtils2.logInfo("shared_wel_image----->" + shared_wel_image);
                        String shared_wel_etag = AppPrefs.getCalvetraValue("wel_etag", "");
                        LogUtils2.logInfo("shared_wel_etag----->" + shared_wel_etag);
                        String shared_wel_offlineTime = AppPrefs.getCalvetraValue("wel_offline_time", "");
                        LogUtils2.logInfo("shared_wel_offlinetime----->" + shared_wel_offlineTime);

                        // All three saved values present means an earlier reply was stored. A new
                        // Etag shows and saves the new image. The same Etag rewrites nothing, and
                        // flag1 alone chooses between the server URL and the default drawable. If
                        // any value is missing, the reply is shown and saved as a first reply.
                        if (!TextUtils.isEmpty(shared_wel_etag) && !TextUtils.isEmpty(shared_wel_offlineTime) && !TextUtils.isEmpty(shared_wel_image)) {

                            // 不是第一次请求数据,需要进行标签对比
                            if (!etag.equals(shared_wel_etag)) {
                                // etag不相等,请求的是新图片
                                ImageLoader.getInstance().displayImage(image, mIvLauncher, mDisplayImageOptionsl);
                                // 持久化保存(保存image_url/etag/offline_time)
                                saveSharedPerference(image, etag, offline_time);
                            } else {
                                // 相等,判断offlineTime
                                if (!flag1) {
                                    // 没有过期
                                    ImageLoader.getInstance().displayImage(image, mIvLauncher, mDisplayImageOptionsl);
                                } else {
                                    // 已过过期时间
                                    mIvLauncher.setImageResource(R.drawable.ic_launch_image_defult);
                                }
                            }

                        } else {

                            // 第一次请求数据
                            ImageLoader.getInstance().displayImage(image, mIvLauncher, mDisplayImageOptionsl);
                            // 持久化保存(保存image_url/etag/offline_time)
                            saveSharedPerference(image, etag, offline_time);

                        }

                    } else {
                        // A missing data object shows the default drawable and keeps the saved
                        // values.
                        mIvLauncher.setImageResource(R.drawable.ic_launch_image_defult);
                    }

                }
            }
        });

    }

    /**
     * The three keys are written together, so the completeness check in requestWelImag sees them
     * as one set.
     */
    private void saveSharedPerference(String image, String etag, String offline_time) {
        AppPrefs.putCalvetraValue("wel_image", image);
        AppPrefs.putCalvetraValue("wel_etag", etag);
        AppPrefs.putCalvetraValue("wel_offline_time", offline_time);

    }

    /**
     * Request code 0; the result comes back to onActivityResult, which looks only at resultCode.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, 0, Config.PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // On API 23+ missing permissions divert to PermissionsActivity, and the delayed start then
        // comes from onActivityResult. Every resume posts the delayed start again, replacing any
        // pending one; it is cleared by the skip tap or onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                if (isShowSplashVideo) {
                    startVideoActivity();
                    finish();
                } else {
                    delayStartHome();
                }
            }
        } else {
            if (isShowSplashVideo) {
                startVideoActivity();
                finish();
            } else {
                delayStartHome();
            }

        }
    }

    private void delayStartHome() {
        mHandler.removeCallbacks(mRunnable);
        // mRunnable calls startHome 4000 ms after the latest resume or permission result, unless a
        // skip tap or onDestroy removes it first.
        mHandler.postDelayed(mRunnable, 4000);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping every posted message keeps the delayed start from opening MainActivity
            // after this activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRunnable != null) {
            mRunnable = null;
        }
    }

    /**
     * Created with the instance, so it already exists when onResume first posts it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startHome();
        }
    };


    /**
     * First-launch state and the last stored version are read before this method overwrites them
     * below, so the event decision uses the previous launch's values.
     */
    public void startHome() {

        String versionName = AppUtils.getVersionName();
        boolean isFirst = AppPrefs.isFirstLaunch(getApplicationContext());

        String lastVersion = AppPrefs.getVersion(this);

        // Example: a stored version of 1.2.0 and a running 1.3.0 compare above zero, so an upgrade
        // is reported like a first launch.
        if (isFirst || (!isFirst && AppUtils.compareVersionNames(versionName, lastVersion) > 0)) {

            // On MIUI and below API 23 the event waits 1 s on a new Handler, not mHandler, so
            // onDestroy does not cancel it and it runs after finish(). On API 23+, MIUI included,
            // it is sent only when Config.PERMISSIONS are all granted.
            if (BuildPropReader.isMiui() && (Build.VERSION.SDK_INT < 23 || !mPermissionsChecker.lacksPermissions(Config.PERMISSIONS))) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        entryBuriedPoint("0", null, null, null, null, null);
                    }
                }, 1000);
            } else {
                // Outside MIUI, below API 23 the event also waits 1 s on a fresh Handler. On API
                // 23+ it is sent at once, and only with all permissions granted.
                if (Build.VERSION.SDK_INT < 23) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            entryBuriedPoint("0", null, null, null, null, null);
                        }
                    }, 1000);
                } else if (!mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                    entryBuriedPoint("0", null, null, null, null, null);
                }
            }
            // Both branches open MainActivity; they differ only in whether the launch event is
            // sent.
            intent = new Intent(WelcomImageActivityNew.this, MainActivity.class);
        } else {

            intent = new Intent(WelcomImageActivityNew.this, MainActivity.class);

        }

        // Marks isFirst false and stores the current version in the login prefs before leaving;
        // commit writes synchronously.
        SharedPreferences lp = AppPrefs.getLoginPrefs(getApplicationContext());
        SharedPreferences.Editor edit = lp.edit();
        edit.putBoolean("isFirst", false);
        edit.putBoolean("is", false);
        edit.putString("version", versionName);
        edit.commit();
        startActivity(intent);

        endtime = System.currentTimeMillis();
        LogUtils2.logDebug(TAG + "-----------endtime------>" + endtime);

        long minustime = endtime - starttime;
        LogUtils2.logDebug(TAG + "-------------minustime------>" + minustime);
        LogUtils2.logDebug(TAG + "==================================================");

        // finish takes the splash off the back stack, so Back from MainActivity does not come
        // here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 continues as after a normal resume, 1 closes the splash, and any other code
        // does nothing.
        if (resultCode == 0) {

            if (isShowSplashVideo) {
                Intent intent = new Intent(WelcomImageActivityNew.this, SplashVideoActivity.class);
                startActivity(intent);
                finish();
            } else {
                delayStartHome();
            }

        } else if (resultCode == 1) {
            finish();
        }
    }

    // 用户行为统计接口
    public void entryBuriedPoint(String act, String extra1, String extra2,
                                 String extra3, String extra4, String extra5) {
        // Builds the event parameters (act, a timestamp in seconds, the hashed device key, the
        // login flag sta and two extras) and posts them to Config.BURIDPOINT_URL.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        sn = telephonyManager.getDeviceId();

        shPref = AppPrefs.getUserPrefs(this);

        HashMap<String, String> params = new HashMap<String, String>();
        // Whole seconds: 1,700,000,000,123 ms becomes 1700000000.
        Long s = System.currentTimeMillis() / 1000;
        params.put("act", act);
        params.put("ts", s.toString());

        // The device ID with a fixed suffix, passed through the MD5 digest twice.
        String mdkey = AesUtil.digest(AesUtil.digest(sn
                + "MDKEY_SALT_PLACEHOLDER"));

        params.put("mdkey", mdkey);

        // sta is 1 when a non-empty token is stored in the user prefs, else 0.
        if (!shPref.getString("token", "").equals("")) {
            params.put("sta", "1");
        } else {
            params.put("sta", "0");
        }
        // Null extras are sent as empty strings, so the extra1 and extra2 keys are always present.
        if (extra1 != null) {
            params.put("extra1", extra1);
        } else {
            params.put("extra1", "");
        }
        if (extra2 != null) {
            params.put("extra2", extra2);
        } else {
            params.put("extra2", "");
        }
        // Replies go to the single cached BuriedPointCallback.
        BuriedPointReporter.report(this, Config.BURIDPOINT_URL, params,
                getMyHttpReqCallback(), REQ_BURIDPOINT);

    }

    @OnClick(R.id.ivLauncher)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivLauncher:
                break;
        }
    }

    /**
     * Only logs a reply whose request code matches; errors and timeouts are ignored.
     */
    private class BuriedPointCallback implements
            BuriedPointReporter.BuriedPointListener {

        @Override
        public void result(int requestCode, String result) {
            if (requestCode == REQ_BURIDPOINT1) {
                LogUtils2.logWarning("埋点数据结果--- >" + result);
            }
        }

        @Override
        public void error(int requestCode, String error) {

        }

        @Override
        public void timeOut(int requestCode, String error) {

        }

    }

    /**
     * Created on first use and reused for every later report.
     */
    private BuriedPointCallback getMyHttpReqCallback() {
        if (mMyHttpReqCallback == null) {
            mMyHttpReqCallback = new BuriedPointCallback();
        }
        return mMyHttpReqCallback;
    }

    /**
     * Queries loginStatus on an IO thread and handles the reply on the main thread.
     * bindToLifecycle ends the subscription with the activity, so a late reply is dropped.
     */
    private void getIsLogin() {

        mRxJavaRpcApi.callRpcArgs(Config.USER_INFO_URL, "loginStatus", "jsonObject")
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A value that is not a JSONObject, or a non-zero code, leaves isLogin
                        // unchanged; status 1 stores true and any other status stores false.
                        if (o instanceof JSONObject) {
                            JSONObject status = (JSONObject) o;
                            LogUtils2.logDebug(WelcomImageActivityNew.class.getSimpleName() + "----登录状态-----" + status.toString());
                            if (status.optInt("code") == 0) {
                                // 判断登录状态
                                if (1 == status.optInt("status")) {
                                    // 已经登录
                                    AppPrefs.putUserValue("isLogin", true);
                                } else {
                                    // 没有登录
                                    AppPrefs.putUserValue("isLogin", false);
                                }
                            }
                        }

                    }
                });

    }
    /**
     * 获取闪屏内容
     */
    private void setTimeAndContent() {

        // Keeps the splash text in the user prefs; network and request errors leave the previous
        // value.
        ApiClient.getInstance().getWelcomes(this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {

                JSONObject data = jsonObject.optJSONObject("data");
                // Content is stored only when data.enable is 1. A successful reply with no data,
                // or with enable other than 1, clears it to an empty string.
                if (data != null && data.optInt("enable")==1) {
                    AppPrefs.putUserValue("content", data.optString("content"));
                } else {
                    AppPrefs.putUserValue("content", "");
                }



            }
        });
    }

    /**
     * Starts SplashVideoActivity without finishing this one; callers call finish() themselves.
     */
    private void startVideoActivity() {
        Intent intent = new Intent(WelcomImageActivityNew.this, SplashVideoActivity.class);
        startActivity(intent);

    }

}
