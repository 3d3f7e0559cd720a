/*
 * Plays a full-screen intro video from a raw resource, then opens either the main screen or the
 * guide screen. onCreate registers a SurfaceHolder callback, so the MediaPlayer is built only once
 * the surface exists and is released when the surface goes away. When the video ends on API 23 and
 * above, it loops while any of Config.PERMISSIONS is still missing; otherwise startHome runs after
 * a one-second delay. The skip button cancels that pending run and calls startHome at once, and
 * startHome chooses the next screen, saves the launch state and finishes.
 */
package com.calvetra.activity.newtag;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.activity.GuideActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.WelcomActivityNew;
import com.calvetra.activity.permissions.PermissionsActivity;
import com.calvetra.activity.permissions.PermissionsChecker;
import com.calvetra.aes.AesUtil;
import com.calvetra.cfg.Config;
import com.calvetra.http.HttpHelper;
import com.calvetra.db2.DbManager;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.io.IOException;
import java.util.HashMap;

public class WelcomVideoActivityNew extends Activity {

    private static final String TAG = WelcomActivityNew.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Shared by the skip click and delayStartHome, so removeCallbacks on this handler can cancel
     * the delayed mRunnable.
     */
    private Handler mHandler = new Handler();
    private int srceenSize;

    @Bind(R.id.tv_jump)
    TextView mTvJump;
    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_background)
    ImageView mIvBackground;

    private PermissionsChecker mPermissionsChecker; // 权限检测器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome_video);

        ButterKnife.bind(this);

        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppPrefs.saveIsLoad(false);

        DbManager.getInstance(getApplicationContext()).clearBanks();

        // The metrics are only logged.
        DisplayMetrics metric = getResources().getDisplayMetrics();

        LogUtils2.logDebug("screenHeight----->" + metric.heightPixels + "------screenWidth----->" + metric.widthPixels);


        //权限检测
        mPermissionsChecker = new PermissionsChecker(this);


        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils2.logDebug(TAG + "----------点击了跳过--------");

                // Only the skip path sets starttime; when the video ends on its own, it keeps its
                // default of zero.
                starttime = System.currentTimeMillis();

                LogUtils2.logDebug(TAG + "----------starttime-----" + starttime);

                // Cancels the delayed start left by a finished video, so startHome cannot run
                // twice.
                mHandler.removeCallbacks(mRunnable);
                startHome();


            }
        });

        surfaceHolder = mSurfaceView.getHolder();
        // The player needs a live surface to draw on, so it is created in surfaceCreated rather
        // than in onCreate.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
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
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Builds a new player each time the surface is created and loads the video through an
     * android.resource URI made of the package name and the raw resource id. It attaches the
     * player to the surface and prepares it synchronously. An IOException is only printed, so the
     * background image stays on screen.
     */
    private void initMediaPlayer() {

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();

            //加载指定的视频文件
            mediaPlayer.setDataSource(this,Uri.parse("android.resource://" + WelcomVideoActivityNew.this.getPackageName() + "/" + R.raw.welcome_loan));

            mediaPlayer.setDisplay(surfaceHolder);

            mediaPlayer.prepare();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The background image covers the surface until playback starts.
                    mIvBackground.setVisibility(View.GONE);
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 当版本不低于23的时候，进行权限的检查，如果有未被允许的权限，就循环再次播放
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 缺少权限时, 重新播放
                        if (mPermissionsChecker.lacksPermissions(Config.PERMISSIONS)) {
                            // After completion the position is at the end, so it rewinds to 0
                            // before starting again.
                            mp.seekTo(0);
                            mp.start();
                        } else {
                            delayStartHome();
                        }
                    } else {
                        delayStartHome();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求权限界面
     */
    private void startPermissionsActivity() {
        // The request code is 0; onActivityResult ignores the request code and acts only on
        // resultCode.
        PermissionsActivity.startActivityForResult(this, 0, Config.PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the permission screen with permissions still
        // missing opens it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(
                Config.PERMISSIONS)) {
            // 若有权限缺失，请求权限
            startPermissionsActivity();
        }
    }

    /**
     * A single shared instance, so that removeCallbacks(mRunnable) matches the exact runnable that
     * was posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startHome();
        }
    };

    private void delayStartHome() {
        // Waits 1000 ms after the video ends before leaving.
        mHandler.postDelayed(mRunnable, 1000);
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
    }


    private Intent intent;

    /**
     * Opens MainActivity only when this is not a first launch and the installed version is not
     * newer than the saved one. For example, installed "1.9" with saved "1.9" compares to 0 and
     * gives Main, while installed "1.10" with saved "1.9" compares positive and gives Guide. It
     * then saves the new state, starts the screen and finishes.
     */
    public void startHome() {

        String version = AppUtils.getVersionName();
        boolean isFirst = AppPrefs.isFirstLaunch(getApplicationContext());
        String cVersion = AppPrefs.getVersion(this);

        // Versions compare part by part as numbers, so "1.10" is newer than a saved "1.9".
        if(!isFirst && AppUtils.compareVersionNames(version, cVersion) <= 0){
            intent = new Intent(this, MainActivity.class);
        }else{
            intent = new Intent(this, GuideActivity.class);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Uses a fresh Handler rather than mHandler, so the skip button's removeCallbacks
                // does not cancel this report. It is posted only below API 23.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        entryBuriedPoint("0", null, null, null, null, null);
                    }
                }, 1000);
            }
        }

        // The saved version and the cleared isFirst flag are what the next launch compares
        // against. commit writes synchronously, before the next screen starts.
        SharedPreferences.Editor editor = AppPrefs.getLoginPrefs(getApplicationContext()).edit();
        editor.putBoolean("isFirst", false);
        editor.putBoolean("is", false);
        editor.putString("version", version);
        editor.commit();


        startActivity(intent);

        endtime = System.currentTimeMillis();

        long time = endtime - starttime;

        finish();
    }

    /**
     * Result code 1 closes the activity; 0 or any other code leaves it running.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            // 权限被用户同意，继续

        } else if (resultCode == 1) {
            // 权限被用户拒绝，退出应用
            finish();
        }
    }

    private long starttime;
    private long endtime;

    // Session
    protected SharedPreferences shPref;
    //获取设备唯一ID
    private static String sn;
    private TelephonyManager telephonyManager;

    // 上传埋点数据
    private static int REQ_BURIDPOINT = 104;
    private BuriedPointCallback mMyHttpReqCallback;

    /**
     * Builds the report body from act, the current time in seconds, a key derived from the device
     * id, the login state and extra1/extra2. It then sends the body to Config.BURIDPOINT_URL.
     * extra3 to extra5 are not put into the body.
     */
    public void entryBuriedPoint(String act, String extra1, String extra2, String extra3, String extra4, String extra5) {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // 获取设备的唯一ID
        sn = telephonyManager.getDeviceId();


        // 实例化SharedPreferences对象
        shPref = AppPrefs.getUserPrefs(this);

        HashMap<String, String> body = new HashMap<String, String>();

        // Milliseconds divided by 1000; for example, 1500000000999 becomes 1500000000.
        Long ts = System.currentTimeMillis() / 1000;

        body.put("act", act);
        body.put("ts", ts.toString());

        // The device id with a fixed suffix appended is passed through AesUtil.digest twice.
        String md5 = AesUtil.digest(AesUtil.digest(sn + "<MDKEY_SALT>"));

        body.put("mdkey", md5);

        // 登陆状态
        if (!shPref.getString("token", "").equals("")) {
            body.put("sta", "1");
        } else {
            body.put("sta", "0");
        }

        // A null extra is sent as an empty string, so the extra1 and extra2 keys are always
        // present.
        if (extra1 != null) {
            body.put("extra1", extra1);
        } else {
            body.put("extra1", "");
        }

        if (extra2 != null) {
            body.put("extra2", extra2);
        } else {
            body.put("extra2", "");
        }

        // REQ_BURIDPOINT is passed as the request id, so the callback can match the response to
        // this request.
        HttpHelper.sendRequest(this, Config.BURIDPOINT_URL, body, getMyHttpReqCallback(), REQ_BURIDPOINT);
    }


    /**
     * Creates the callback on first use and reuses it for later reports.
     */
    private BuriedPointCallback getMyHttpReqCallback() {
        if (mMyHttpReqCallback == null) {
            mMyHttpReqCallback = new BuriedPointCallback();
        }
        return mMyHttpReqCallback;
    }

    /**
     * 埋点
     */
    private class BuriedPointCallback implements HttpHelper.ResultListener {
        @Override
        public void result(int reqID, String result) {
            // Only responses with the report's request id are logged; timeouts and errors are
            // ignored.
            if (reqID == REQ_BURIDPOINT) {
                LogUtils2.logInfo("埋点数据结果--- >" + result);

            }
        }

        @Override
        public void timeOut(int errorCode, String err) {

        }

        @Override
        public void error(int reqID, String err) {

        }
    }
}
