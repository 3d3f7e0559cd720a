/*
 * Sets up the process once at start-up. onCreate initialises logging, analytics, crash reporting,
 * push, sharing, image loading and the local database. It loads remote, cached or local settings
 * and works out screen scale factors against a 720 by 1280 design. Static handles read elsewhere
 * (application context, default preferences, display metrics, scale factors and the getInstance
 * singleton) are unset until onCreate reaches the step that assigns them.
 */
package com.calvetra.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.TagAliasCallback;
import cn.udesk.UdeskSDKManager;

import com.market.channel.util.ChannelUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import com.calvetra.cfg.Config;
import com.calvetra.cfg.SettingLoader;
import com.calvetra.cfg.SettingModel;
import com.calvetra.db.DbProvider;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;

import java.util.Set;

public class WanglibaoApplication extends Application {
    public boolean isActive ;
    public boolean backMain;
    public static boolean isLoad = false;
    public static Context context;
    private static Context mContext;
    public static DisplayMetrics displayMetrics;
    /**
     * Created when the class loads. The offline branch of onCreate attaches observer to it before
     * saving the cached settings.
     */
    private static AppPrefs sharedPreferenceUtil = new AppPrefs();
    private static Config observer = new Config(sharedPreferenceUtil);


    /**
     * The design size that the scale factors divide by. setWidthHeight changes it for later
     * initLayout calls.
     */
    private static float UI_Design_Width = 720.0f;// 设计图UI界面宽度
    private static float UI_Design_Height = 1280.0f;// 设计图UI界面高度
    public static float screenWidthScale = 1.0f;// 用于屏幕适配时宽度缩放码
    public static float screenHeightScale = 1.0f;// 用于屏幕适配时高度缩放码
    public String refresh;
    public String h5Url;//加载h5页面地址
    /** Set by the older login screen once a login is stored. */
    public boolean login;
    /** The voucher of the older recharge: from 1000 up, a scratch coupon of kind mVoucherID - 1000. */
    public int mVoucherID;

    public static SharedPreferences preferences;
    private static WanglibaoApplication instance;
    public static boolean isFirst = true;
    /**
     * Returns null until onCreate has finished the SDK setup and assigned the instance.
     */
    public static WanglibaoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getContext works for anything started during the rest of onCreate.
        mContext = getApplicationContext();

        Logger.init("wanglibao");
        L.disableLogging();//关闭ImageLoader打印的错误日志
        String marketName = ChannelUtil.getMarketName(mContext);
        LogUtils2.logDebug("marketName----" + marketName);

        if(TextUtils.isEmpty(marketName)){
        }
        // 初始化GrowingIO
        GrowingIO.startWithConfiguration(this, new Configuration()
                .useID()
                .trackAllFragments()
                .setChannel(marketName)
        );

        // 初始化腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LogUtils2.logDebug("ah         Build.MODEL =====>  " + Build.MODEL.replace(" ", ""));
        //极光推送
        cn.jpush.android.api.JPushInterface.setDebugMode(false);//关闭jpush日志
        cn.jpush.android.api.JPushInterface.init(this);


        Log.LOG = false;//友盟调试模式
        com.umeng.socialize.Config.DEBUG = false;
        instance = this;

        //下载远程资源
        if(ConnectionUtil.isConnected(this)){
            // When online, settings are fetched remotely. When offline, the last saved
            // "settingModel" JSON is parsed with Gson and saved again through
            // sharedPreferenceUtil. Only when nothing is cached does it fall back to the local
            // config.
            SettingLoader.fetchRemoteConfig();
        }else {
            String json = AppPrefs.getUrlPrefs(this).getString("settingModel", "");
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                SettingModel settingModel = gson.fromJson(json, new TypeToken<SettingModel>() {
                }.getType());
                // The observer is attached before saveSettingModel is called.
                sharedPreferenceUtil.addObserver(observer);
                sharedPreferenceUtil.saveSettingModel(settingModel, this);
            }else {
                SettingLoader.loadLocalConfig();
            }
        }
        // Must run before ImageLoader is used anywhere else, because the loader is initialised
        // only here.
        initImageLoader(getApplicationContext());
        initLayout();
        writeChanncelId();
        initDataBase();
        setJPushAlias();
        UdeskSDKManager.getInstance().isShowLog(false);//设置将udesk的sdk关闭
        initUMShare();
    }
      //初始化umeng Share
    private void initUMShare() {
        UMShareAPI.get(this);
        Log.LOG = false;
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    private void initLayout() {
        // Static fields are assigned through this. context ends up holding the same application
        // context as mContext, only later in onCreate.
        this.context = getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.displayMetrics = getResources().getDisplayMetrics();
        // Width scale uses the short side in both orientations. A 1080 by 1920 portrait screen
        // gives 1080/720 = 1.5 and 1920/1280 = 1.5. Turned to 1920 by 1080, the width scale stays
        // 1080/720 = 1.5 and the height scale becomes 1080/1280 = 0.84375.
        screenWidthScale = displayMetrics.widthPixels < displayMetrics.heightPixels ? ((float) displayMetrics.widthPixels) / UI_Design_Width
                : ((float) displayMetrics.heightPixels) / UI_Design_Width;
        screenHeightScale = displayMetrics.widthPixels < displayMetrics.heightPixels ? ((float) displayMetrics.heightPixels) / UI_Design_Height
                : ((float) displayMetrics.heightPixels) / UI_Design_Height;
    }

    /**
     * Affects only scale factors computed after the call; onCreate computes them once.
     */
    protected void setWidthHeight(float width,float height){
        UI_Design_Width = width;
        UI_Design_Height = height;
    }

    protected float[] getWidthHeight(){
        return new float[]{441.0f,1021.0f};
    }



    /**
     * Does nothing while the stored user id is empty, and being public it can be called again
     * after a login. The push alias is that user id, while the crash report user comes from the
     * separate "userid" user value.
     */
    public void setJPushAlias() {
        String userId = AppPrefs.getUserId(this);
        if (!TextUtils.isEmpty(userId)) {
            cn.jpush.android.api.JPushInterface.setAlias(this, userId, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, final String alias, Set<String> tags) {
                    // Only result code 0, meaning the alias was set, is logged.
                    if (responseCode == 0) {
                        LogUtils2.logWarning("WanglibaoApplication  手机别名设置成功");
                    }

                }
            });
            String userId1 = AppPrefs.getUserValue("userid", "");
            CrashReport.setUserId(this,userId1);
        }
    }

    /**
     * Installs the secondary dex files when the base context is attached, before onCreate, so
     * their classes can load during start-up.
     */
    @Override
    protected void attachBaseContext(Context cxt) {
        //解除65535限制
        MultiDex.install(cxt);
        super.attachBaseContext(cxt);

    }

    /**
     * 初始化数据库
     */
    private void initDataBase() {
        DbProvider.getDbUtils(this);
    }


    public String getRefresh() {
        return refresh;
    }
    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 将渠道号写入SharePreference
     */
    private void writeChanncelId() {
        // Copies the UMENG_CHANNEL manifest meta-data into the app prefs under "channelId". commit
        // writes synchronously on the calling thread.
        String channelId = AppUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
        SharedPreferences.Editor editor = AppPrefs.getCalvetraPrefs(getApplicationContext()).edit();
        editor.putString("channelId", channelId);
        editor.commit();
        LogUtils2.logDebug("" + channelId);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops decoded bitmaps held in memory. The disk cache stays, so images reload from disk
        // rather than the network.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is priority 3, below normal, so decoding yields to the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in memory.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes; cached files are named by the MD5 of their URI.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // Last in, first out: the newest requests, such as rows just scrolled into view, load
        // first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }


    /**
     * 获得apk版本名
     *
     * @return 版本名
     */
    public String getVersion() {
        String versionName = "";
        try {
            // Any failure is caught and printed, leaving the empty string as the result.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
