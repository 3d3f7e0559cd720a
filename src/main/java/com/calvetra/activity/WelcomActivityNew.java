/*
 * Runs a splash screen that plays a bundled video on a SurfaceView. While the video plays, it
 * fetches a launch image whose URL, Etag and offline time are cached in preferences, along with
 * welcome content and login status. When the video completes, two flags (URL known, image loaded)
 * and the permission state choose the next step: reveal the image and skip button, loop the video,
 * or post mRunnable on mHandler after 1000 or 4000 ms. Every path ends in startHome, reached
 * through mRunnable or the skip button. startHome records the version, may report an entry event,
 * opens MainActivity and finishes.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.trello.rxlifecycle.components.RxActivity;
import com.calvetra.activity.permissions.PermissionsActivity;
import com.calvetra.activity.permissions.PermissionsChecker;
import com.calvetra.aes.AesUtil;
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

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomActivityNew extends RxActivity {
    private static final String TAG = WelcomActivityNew.class.getSimpleName();
    @Bind(R.id.ivLauncher)
    ImageView mIvLauncher;
    @Bind(R.id.tv_jump)
    TextView mTvJump;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    private Handler mHandler = new Handler();
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Width bucket sent with the start-page request: 1080 px gives 1, exactly 720 gives 2, 480
     * gives 3.
     */
    private int srceenSize;

    private PermissionsChecker mPermissionsChecker;

    private Intent intent;

    /**
     * starttime is set only by the skip button, so without a skip it stays 0 and the logged
     * difference in startHome equals endtime.
     */
    private long starttime, endtime;

    /**
     * isLoadUrl is set when the start-page response has a non-empty img, and isImageDownSuccess
     * follows the image loader result; the completion handler reveals the image only when both are
     * true.
     */
    private boolean isLoadUrl = false, isImageDownSuccess = false;
    private JsonRpcService mRxJavaRpcApi;
    private BuriedPointCallback mMyHttpReqCallback;

    private static int REQ_BURIDPOINT = 104;
    /**
     * Holds the same value as the field above, but only a final constant can serve as a case label
     * in BuriedPointCallback.
     */
    private static final int REQ_BURIDPOINT1 = 104;

    private TelephonyManager telephonyManager;
    /**
     * Static, so every instance shares it and each report overwrites it.
     */
    private static String deviceId;

    protected SharedPreferences shPref;


    /**
     * Only failure and completion change state here, and both write the flag that the video
     * completion handler reads.
     */
    ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            isImageDownSuccess = false;
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            isImageDownSuccess = true;
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    /**
     * The one task both delays post; the skip button removes it by this reference before calling
     * startHome directly, so a pending delay does not launch home a second time.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcom_activity_new);
        // Binding must follow setContentView so the ids resolve to inflated views.
        ButterKnife.bind(this);

        //初始化实例
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launch_image_defult) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_launch_image_defult)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mRxJavaRpcApi = new JsonRpcService();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppPrefs.saveIsLoad(false);
        DbManager.getInstance(getApplicationContext()).clearBanks();

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LogUtils2.logDebug("screenHeight----->" + screenHeight + "------screenWidth----->" + screenWidth);

        // The bucket depends only on pixel width, not on density or height.
        if (screenWidth > 720) {
            srceenSize = 1;
        } else if (screenWidth == 720) {
            srceenSize = 2;
        } else {
            srceenSize = 3;
        }

        // Started before the surface exists, so the image can download while the video plays.
        requestWelImag(srceenSize);

        mPermissionsChecker = new PermissionsChecker(this);

        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogUtils2.logDebug(TAG + "----------点击了跳过--------");
                starttime = System.currentTimeMillis();
                LogUtils2.logDebug(TAG + "----------starttime-----" + starttime);
                mHandler.removeCallbacks(mRunnable);
                startHome();
            }
        });

        // Playback waits for the surface callback; mediaPlayer stays null until the surface is
        // created.
        initSufaceHolder();
        LogUtils2.logDebug("---------isMIUI------" + BuildPropReader.isMiui());
        getIsLogin();
        setTimeAndContent();
    }

    /**
     * Stores data.content under "content" when data.enable is 1 and an empty string otherwise; if
     * data is missing or the request fails, the stored value is left as it was.
     */
    private void setTimeAndContent() {
        ApiClient.getInstance().getWelcomes(this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }
                int isEnable = dataObject.optInt("enable");
                if (isEnable == 1) {
                    String content = dataObject.optString("content");
                    AppPrefs.putUserValue("content", content);
                } else {
                    AppPrefs.putUserValue("content", "");
                }
            }

            @Override
            public void requestError(int code, MessageEntity messageEntity, int requestType) {

            }
        });
    }


    /**
     * A new player is built when the surface is created and released when it is destroyed, so the
     * player does not outlive the surface it draws on.
     */
    private void initSufaceHolder() {
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                initMediaPlayer();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });
        // Only older platform versions need this; later ones ignore it and pick the type
        // themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            // Plays the raw resource wl through an android.resource URI built from the package
            // name and resource id.
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wl));
            mediaPlayer.setDisplay(surfaceHolder);
            // prepare is synchronous and blocks the calling thread until the player is ready or
            // throws.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Trace: if the isMiui check is false, the API is 23 or above and permissions
                    // are missing, a ready image is shown with no timer, otherwise the video
                    // loops. In every other case a ready image gets 4000 ms before home, and a
                    // missing image gets 1000 ms.
                    if (!BuildPropReader.isMiui()) {
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            if (mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                                if (isLoadUrl && isImageDownSuccess) {
                                    // No timer is posted here; home comes from the skip button, or
                                    // from onActivityResult, which sees a player that is not
                                    // playing.
                                    mIvLauncher.setVisibility(View.VISIBLE);
                                    mTvJump.setVisibility(View.VISIBLE);
                                } else {
                                    // Looping keeps the player playing, so onActivityResult will
                                    // not schedule home. The next completion, after permissions
                                    // are granted, takes the timed branch instead.
                                    mp.seekTo(0);
                                    mp.start();
                                }
                            } else {
                                if (isLoadUrl && isImageDownSuccess) {
                                    mIvLauncher.setVisibility(View.VISIBLE);
                                    mTvJump.setVisibility(View.VISIBLE);
                                    delay5KStartHome();
                                } else {
                                    delayStartHome();
                                }
                            }
                        } else {
                            if (isLoadUrl && isImageDownSuccess) {
                                mIvLauncher.setVisibility(View.VISIBLE);
                                mTvJump.setVisibility(View.VISIBLE);
                                delay5KStartHome();
                            } else {
                                delayStartHome();
                            }

                        }
                    } else {
                        if (isLoadUrl && isImageDownSuccess) {
                            mIvLauncher.setVisibility(View.VISIBLE);
                            mTvJump.setVisibility(View.VISIBLE);
                            delay5KStartHome();
                        } else {
                            delayStartHome();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void requestWelImag(final int srcsize) {

        ApiClient.getInstance().getAppStartPages(this, 200, "2", srcsize, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                isLoadUrl = false;
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    // An empty data object still passes and leads to an empty img below.
                    if (null != jsonObjectData && jsonObjectData.toString().length() > 0) {
                        String img = jsonObjectData.optString("img");
                        if (!TextUtils.isEmpty(img)) {
                            // isLoadUrl can still be reset below if the cached image has expired.
                            isLoadUrl = true;
                        }
                        String etag = jsonObjectData.optString("Etag");
                        String offline_timestr = jsonObjectData.optString("offline_time");
                        // If parsing fails, offline_time stays 0, so 0 minus now is negative and
                        // the image counts as expired.
                        long offline_time=0L;
                        try {
                            offline_time=DateUtils.parseTime(offline_timestr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String shared_wel_image = AppPrefs.getCalvetraValue("wel_image", "");
                        LogUtils2.logInfo("shared_wel_image----->" + shared_wel_image);
                        String shared_wel_etag = AppPrefs.getCalvetraValue("wel_etag", "");
                        LogUtils2.logInfo("shared_wel_etag----->" + shared_wel_etag);
                        String shared_wel_offline_time = AppPrefs.getCalvetraValue("wel_offline_time", "");
                        LogUtils2.logInfo("shared_wel_offlinetime----->" + shared_wel_offline_time);
                        //比较时间
                        boolean isoffline_time = (offline_time - System.currentTimeMillis()) < 0;

                        // If any cached value is empty, the image is downloaded and the new values
                        // are saved. An empty img shows the default drawable, and isLoadUrl stays
                        // false.
                        if (TextUtils.isEmpty(shared_wel_etag) || TextUtils.isEmpty(shared_wel_offline_time) || TextUtils.isEmpty(shared_wel_image)) {
                            //直接下载图片，并存入sharedferencce中
                            ImageLoader.getInstance().displayImage(img, mIvLauncher, mImageLoadingListener);
                            saveSharedPerference(img, etag, offline_timestr);
                        } else {
                            //判断etagr变化否
                            if (!etag.equals(shared_wel_etag)) {
                                //变化，重新下载图片，并存入sharedferencce中
                                ImageLoader.getInstance().displayImage(img, mIvLauncher, mImageLoadingListener);
                                saveSharedPerference(img, etag, offline_timestr);
                            } else {
                                //etag 无变化，判断时间有效否。
                                if (isoffline_time == false) {
                                    // With the Etag unchanged and the image not expired, the
                                    // loader may serve it from its disk cache, since the options
                                    // enable cacheOnDisk.
                                    ImageLoader.getInstance().displayImage(img, mIvLauncher, mImageLoadingListener);
                                } else {
                                    // An expired image clears both flags, so the completion
                                    // handler takes the no-image branch and waits 1000 ms.
                                    isLoadUrl = false;
                                    isImageDownSuccess = false;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void requestError(int code, MessageEntity messageEntity, int requestType) {

            }
        });
    }

    /**
     * Stores the offline time as the raw string; requestWelImag reads it back only to check that
     * it is non-empty.
     */
    private void saveSharedPerference(String img, String etag, String offline_time) {
        AppPrefs.putCalvetraValue("wel_image", img);
        AppPrefs.putCalvetraValue("wel_etag", etag);
        AppPrefs.putCalvetraValue("wel_offline_time", offline_time);
    }

    private void startPermissionsActivity() {
        // Uses request code 0; onActivityResult switches on the result code, not this one.
        PermissionsActivity.startActivityForResult(this, 0, Config.PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so while permissions are missing on API 23+, PermissionsActivity
        // reopens each time this screen comes back.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                startPermissionsActivity();
            }
        }
    }

    private void delayStartHome() {
        // Waits 1000 ms, the short delay used when no launch image is ready.
        mHandler.postDelayed(mRunnable, 1000);
    }

    private void delay5KStartHome() {
        // Waits 4000 ms so a revealed launch image stays on screen before home opens.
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
            // Passing null removes every pending post on this handler, including mRunnable, so
            // startHome cannot run after destruction from these delays.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRunnable != null) {
            mRunnable = null;
        }
    }

    public void startHome() {
        String currentVersionName = AppUtils.getVersionName();
        boolean isFirst = AppPrefs.isFirstLaunch(getApplicationContext());
        String oldVersionName = AppPrefs.getVersion(this);
        // Dot-separated parts are compared as numbers: "1.10.0" against "1.9.0" gives > 0.
        if (isFirst || (AppUtils.compareVersionNames(currentVersionName, oldVersionName) > 0)) {
            if (!BuildPropReader.isMiui()) {
                // Below API 23 there are no runtime permissions, so the report is posted after
                // 1000 ms on a new Handler, not on mHandler.
                if (Build.VERSION.SDK_INT < 23) {

                    //6.0以下无运行时权限，延迟发送埋点请求
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            entryBuriedPoint("0", null, null, null, null, null);
                        }
                    }, 1000);
                } else {
                    // On API 23+ the report is sent at once only if all permissions in
                    // Config.PERMISSIONS are granted; otherwise no entry event is sent.
                    if (!mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                        entryBuriedPoint("0", null, null, null, null, null);
                    }
                }
            } else {
                //如果是miui，默认视为：同意了权限。延迟发送请求。
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        entryBuriedPoint("0", null, null, null, null, null);
                    }
                }, 1000);
            }

            // Both branches open MainActivity; only the reporting above differs.
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        SharedPreferences sp = AppPrefs.getLoginPrefs(getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", false);
        editor.putBoolean("is", false);
        editor.putString("version", currentVersionName);
        // commit writes synchronously, so isFirst, "is" and version are saved before the next
        // launch reads them.
        editor.commit();

        startActivity(intent);
        endtime = System.currentTimeMillis();

        LogUtils2.logDebug(TAG + "-----------endtime------>" + endtime);

        long minustime = endtime - starttime;
        LogUtils2.logDebug(TAG + "-------------minustime------>" + minustime);
        LogUtils2.logDebug(TAG + "==================================================");
        // finish removes the splash screen from the back stack once MainActivity starts.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 0 posts home in 4000 ms only if the player exists and is not playing, that
        // is, after the video has finished. A result of 1 closes the splash screen; other results
        // are ignored.
        switch (resultCode) {
            case 0:
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    delay5KStartHome();
                }
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 上报埋点数据
     */
    public void entryBuriedPoint(String act, String extra1, String extra2, String extra3, String extra4, String extra5) {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Read on every report, not cached between calls.
        deviceId = telephonyManager.getDeviceId();

        shPref = AppPrefs.getUserPrefs(this);

        HashMap<String, String> params = new HashMap<>();
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        Long ts = System.currentTimeMillis() / 1000;

        params.put("act", act);
        params.put("ts", ts.toString());
        //mdkey
        params.put("mdkey", AesUtil.digest(AesUtil.digest(deviceId + "MDKEY_SALT_PLACEHOLDER")));

        // sta is "1" when the user preferences hold a non-empty token, and "0" otherwise.
        if (!shPref.getString("token", "").equals("")) {
            params.put("sta", "1");
        } else {
            params.put("sta", "0");
        }

        // Null extras are sent as empty strings, so the server always receives both keys.
        if(extra1!=null){
            params.put("extra1", extra1);
        }else{
            params.put("extra1", "");
        }

        if(extra2!=null){
            params.put("extra2", extra2);
        }else{
            params.put("extra2", "");
        }

        // REQ_BURIDPOINT1 comes back as the code in BuriedPointCallback.result.
        BuriedPointReporter.report(WelcomActivityNew.this, Config.BURIDPOINT_URL, params, getMyHttpReqCallback(), REQ_BURIDPOINT1);
    }


    /**
     * Logs the response only for code 104; timeouts and errors are ignored.
     */
    private class BuriedPointCallback implements BuriedPointReporter.BuriedPointListener {

        @Override
        public void result(int code, String json) {
            switch (code) {
                case REQ_BURIDPOINT1:
                    LogUtils2.logWarning("埋点数据结果--- >" + json);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void timeOut(int code, String error) {
        }

        @Override
        public void error(int code, String msg) {
        }

    }

    /**
     * Created lazily on first use and reused by every later report from this activity.
     */
    private BuriedPointCallback getMyHttpReqCallback() {
        if (mMyHttpReqCallback == null)
            mMyHttpReqCallback = new BuriedPointCallback();

        return mMyHttpReqCallback;
    }

    /**
     * Bound by ButterKnife to ivLauncher. The click is passed to VdsAgent, and the empty switch
     * does nothing further.
     */
    @OnClick(R.id.ivLauncher)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        }
    }

    private void getIsLogin() {
        // Runs the RPC on the io scheduler and handles the result on the main thread.
        // bindToLifecycle ends the subscription at the lifecycle event matching onCreate, and
        // onBackpressureDrop discards items the subscriber cannot yet take.
        mRxJavaRpcApi.callRpcArgs(Config.USER_INFO_URL, "loginStatus", "jsonObject").onBackpressureDrop().subscribeOn(Schedulers.io()).compose(this.<Object>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if (obj instanceof JSONObject) {
                    JSONObject jsonObject1 = (JSONObject) obj;
                    LogUtils2.logDebug(WelcomActivityNew.class.getSimpleName() + "----登录状态-----" + jsonObject1.toString());
                    int code = jsonObject1.optInt("code");
                    // With code 0, isLogin becomes true only when status is 1; any other code
                    // leaves the stored value unchanged.
                    if (code == 0) {
                        int status = jsonObject1.optInt("status");
                        if (1 == status) {
                            AppPrefs.putUserValue("isLogin", true);
                        } else {
                            AppPrefs.putUserValue("isLogin", false);
                        }
                    }
                }

            }
        });
    }
}
