/*
 * Runs the app's main screen: a bottom bar of four tabs (home, product list, discovery, account),
 * each backed by a fragment that is added once under its class's simple name and then hidden or
 * shown. Launch and new intents are routed by their extras or link host through switchTab, which
 * either checks a tab's radio button or starts another screen. Every server call goes through
 * ApiClient with one of the RPC_ request codes, and all replies return to requestSuccess, which
 * dispatches on that code. Each resume asks for the login state; a logged-in reply then starts the
 * coupon or activity popup requests and the notice, message and coupon dot requests. EventBus
 * events from other screens select tabs or reset state after login and logout.
 */
package com.calvetra.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.DebugChangeNet;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.GestureActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.GuideView;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.DrawEntity;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.XjdbInfoEntity;
import com.calvetra.entity.newtag.DiscoverNoticeData;
import com.calvetra.entity.newtag.HomeIconEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NewMessageCountEntity;
import com.calvetra.entity.newtag.NoticeReadedEntity;
import com.calvetra.event.AccountEvent;
import com.calvetra.event.AssetEvent;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.DismissEvent;
import com.calvetra.event.DiscoveryEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.HomeEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.NicknameEvent;
import com.calvetra.event.TextEvent;
import com.calvetra.event.TextEventBase;
import com.calvetra.event.TransferEvent;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.fragment.newtag.DiscoveryFragmentNew3;
import com.calvetra.fragment.newtag.HomeFragment;
import com.calvetra.fragment.newtag.HomeNotLoginFragment;
import com.calvetra.fragment.newtag.MyAccountFragment;
import com.calvetra.fragment.newtag.P2PListFragment;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.receiver.InMessageReadReceiver;
import com.calvetra.update.AppUpdateManager;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NotificationHelper;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.WindowToast;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeFragment calls back through BankDismissListener when its own dialog closes, which lets a
 * deferred activity popup appear afterwards. ResponseListener is the callback target passed to
 * every ApiClient request, so all replies arrive in requestSuccess.
 */
public class MainActivity extends BaseActivity implements HomeFragment.BankDismissListener, RequestCallbacks.ResponseListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    public static final String DISCOVERY = "discovery"; //发现
    /**
     * Request codes. Each ApiClient call is tagged with one of these, and requestSuccess picks its
     * branch by comparing against them, so every value must stay distinct from the others.
     */
    private static final int RPC_ISLOGIN = 1049600;
    private static final int RPC_ACTIVITY_DIALOG = 1049856;
    private static final int RPC_NOTICE_DOT_INFO = 1050112;
    private static final int RPC_NEW_MESSAGE_DOT_INFO = 1050368;
    private static final int RPC_SHARE_CONTENT = 1050624;
    private static final int RPC_HAVE_COUPON = 1050880;
    private static final int RPC_GOLD_REDPACKAGE = 16782336;//金红包

    private static final int RPC_GIFTBOX = 16781312;//宣济电宝
    private static final int RPC_CLICK_GIFTBOX = 16781568;//宣济电宝点击
    private static final int RPC_DIALOG_COUPON = 16781824;//天降红包
    private Dialog dialog;
    private static final int RPC_HOME_ICON = 16782080;//首页图标配置位

    /**
     * Public action strings that other classes can refer to. Nothing in this class registers for
     * or sends them.
     */
    public static final String LOGIN_ACTION = "com.calvetra.broadcast.login";
    public static final String BUYP2P_ACTION = "com.calvetra.buyed";
    public static final String LOGOUT_ACTION = "com.calvetra.broadcast.logout";
    public static final String USER_CERTI_SUCCESS = "com.calvetra.user.certification";
    /**
     * Text values carried by a login LabelEvent; onEvent matches them to decide which tab or
     * screen follows a successful login.
     */
    public static final String H5_P2P = "h5P2P";
    public static final String DIALOG_CIVIL_P2P = "P2P";
    public static final String DIALOG_CIVIL_DISCOVERY = "Discovery";
    public static final String LOGIN_TYPE_MYACCOUNT = "MYACCOUNT";
    public static final String LOGIN_TYPE_HOME = "HOME";
    public static final String DEFAULT = "default";
    /**
     * Request code used when switchTab's "userExit" branch starts the login screen for a result.
     */
    public final static int LOGIN = 1000;
    /**
     * Values held in the login field: FIRST_LOGIN until the login-status reply has code 0 and
     * status 1, then SECOND_LOGIN. The gift box click handler checks for SECOND_LOGIN before
     * drawing.
     */
    public final static int FIRST_LOGIN = 0; //登录状态
    public final static int SECOND_LOGIN = 1;
    public final static int USER_EXIT = 2;


    public static final String PHONE_NUMBER = "tel:4001234567";
    private final int REQ_IMC = 155;
    /**
     * onActivityResult compares this against the resultCode, together with requestCode 100 (the
     * gesture screen), to switch to the account tab.
     */
    private final int REQ_SHARE_CONTENT = 2000;
    private RadioGroup radiogroup;
    private RadioButton radiodiscovery;
    private RadioButton radiohome, radioproduct, radioaccount;
    private TextView tv_debugnet;
    private View product_v, discovery_v, account_v, discovery_red_view, account_red_view;
    private LinearLayout bottom_ll, ll_top;
    private RelativeLayout rl_giftbox;

    /**
     * Time in milliseconds of the last back press that showed the exit toast on a home tab; a
     * second press within 2000 ms of it leaves the app.
     */
    private long exitTime = 0;
    private SharedPreferences sp;
    /**
     * Set from whether the user prefs hold a non-empty token on each resume, and set to true when
     * a login event arrives.
     */
    private boolean isLogin = false;// 是否登陆
    private boolean isPullRefresh = true;
    /**
     * Starts at 0, which equals FIRST_LOGIN, so the gift box treats the user as logged out until
     * the server confirms otherwise.
     */
    private int login;

    //首页icon
    private ImageView iv_home, iv_product, iv_discovery, iv_account;
    private TextView tv_home, tv_product, tv_discovery, tv_account;
    private RelativeLayout rl_product, rl_discovery, rl_account;

    //发现标识
    private Drawable mDiscoveryDraw;
    //发现标识未读
    private Drawable mDiscoveryDotDraw;
    private Drawable acountDrawable;
    private Drawable acountDrawableDot;
    //fragment
    private HomeNotLoginFragment mHomeNotLoginFragment; //未登陆首页fragment
    private P2PListFragment mP2PListFragment; //产品fragment
    private DiscoveryFragmentNew3 mDiscoveryFragmentNew; //发现页面new
    private MyAccountFragment mMyAccountFragment; // 账户fragment
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment; // 首页fragment

    /**
     * Either "index" or "discover", chosen by getXjdbInfo from the current fragment. It is sent
     * with the gift box request, checked again when the reply arrives, and read by the gift box
     * click handler.
     */
    String position; //网点埋点用
    private int countMsg = 0;

    private String p2pListType = "";
    //是否进入弹监测活动弹框机制
    private boolean mCheckNewActivity = true;
    /**
     * Three sources for the account tab's red dot: unread in-app messages, a new coupon and unread
     * customer-service messages. showAccountDot ORs them together, so each must be updated before
     * it is called.
     */
    private boolean boolMesg = false;
    private boolean boolNewCoupon = false;
    private boolean boolNewHelpMsg = false;
    /**
     * The first confirmed login-status reply in this activity instance takes the falling-coupon
     * path; every later reply goes straight to the activity popup.
     */
    private boolean isCouponFirst = true; //天降红包是否是第一次弹

    /**
     * 首页活动弹框
     */

    private String img_path = "";
    private String h5Url = "";
    private String type = "";
    private String view_frequency = "";
    private boolean jump_state;

    private String noticeId;
    private String projectId;
    private String bidType;
    /**
     * The fragment last shown by a tab switch or by showLoginHomeFrag. The back key, the gift box
     * and the popup logic all decide what to do from its type.
     */
    private Fragment mCurrentFragment;
    //8个图标的地址
    private String home_img_path_default, home_img_path_click, product_img_path_default, product_img_path_click, discovery_img_path_default, discovery_img_path_click, account_img_path_default, account_img_path_click;
    /**
     * isShowActivityDialog is true once the popup was shown on a non-home tab; isShowHomeDialog
     * marks a popup waiting for HomeFragment's dialog to close. bankDismmis shows the popup only
     * when the first is false and the second is true.
     */
    private boolean isShowActivityDialog = false;
    private boolean isShowHomeDialog = false;

    /**
     * 监听站内信状态
     */
    private InMessageReadReceiver.MessageReadListener MessageStateListener = new InMessageReadReceiver.MessageReadListener() {
        @Override
        public void onMessageRead(Intent data) {
            if (data != null) {
                if (data.getIntExtra("unread", 0) > 0) {
                    radioaccount.setCompoundDrawables(null, acountDrawableDot, null, null);
                    if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                        account_red_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    radioaccount.setCompoundDrawables(null, acountDrawable, null, null);
                    if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                        account_red_view.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils2.logDebug("---lifecy----MainActivity----onCreate----");
        super.onCreate(savedInstanceState);
        // The fragment manager is cached before anything else because clearFragment, the tab
        // listener and the delayed runnables all use it.
        mFragmentManager = this.getSupportFragmentManager();
        setContentView(R.layout.activity_main_new);
        // Removes discovery and account fragments that the fragment manager brought back by tag,
        // so those tabs build fresh instances the first time they are selected. Home and product
        // fragments are left in place.
        clearFragment();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        InMessageReadReceiver.addListener(MessageStateListener);
        // Subscribes onEvent(BaseEvent) to the default bus; the matching unregister is in
        // onDestroy, and without it the destroyed activity would keep receiving events.
        EventBus.getDefault().register(this);
        MobclickAgent.updateOnlineConfig(this); // 友盟在线参数
        MobclickAgent.openActivityDurationTrack(false);// 禁用默认统计方式

        // User preferences are read in onResume for the token; without a token the activity counts
        // the user as logged out.
        sp = AppPrefs.getUserPrefs(this);
        registerFragmentSwitchListener(this);
        // Both requests go out at once; their replies land in requestSuccess, which stores the
        // share text and applies server tab icons.
        getShareContent();
        getConfigurationDiagramObser();
        ScreenUtils.setStatusBarTranslucent(this);
        Intent intent = getIntent();
        String openPage = intent.getStringExtra("openPage");
        String urlValue = intent.getStringExtra("url");
        bidType = intent.getStringExtra("bidType");
        projectId = intent.getStringExtra("projectId");
        //带url时跳转到H5界面
        if (!TextUtils.isEmpty(urlValue)) {
            if (urlValue.contains(Config.PHP_BASE_URL + "bbs")) {
                intent = new Intent(this, CommunityWebActivity.class);
            } else {
                intent = new Intent(this, DiscoveryWebActivity.class);
            }
            intent.putExtra("url", urlValue);
            startActivity(intent);
        }
        // Read once: each reading of a view link opens its page.
        String host = getScheme(getIntent());
        // getScheme returns a tab name taken from the link host, and for "view" links it may
        // already have opened a web page. It returns null when the intent has no scheme, in which
        // case the openPage extra picks the tab.
        if (host != null) {
            switchTab(host);
        } else {
            switchTab(openPage);
        }
        new IntentFilter().addAction("openPage");

        //获取虚拟按键的height
        int height = NavigationBarUtils.getNavigationBarHeight(this);
        AppPrefs.putUserValue("navigationBarHeight", height);
        LogUtils2.logDebug("navigationBarHeight----->" + height);

        // Opens the gesture lock screen for result if a logged-in user has both a gesture password
        // and the gesture switch set.
        showGesturePasswordView();
        LogUtils2.logDebug("设备------->" + Build.MANUFACTURER.replace(" ", ""));
        // All three views receive the same LayoutParams object taken from the radio group, with
        // its bottom margin set to the navigation bar height, so the bar and its overlays sit
        // above the on-screen keys.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) radiogroup.getLayoutParams();
            params.bottomMargin = height;
            radiogroup.setLayoutParams(params);
            bottom_ll.setLayoutParams(params);
            ll_top.setLayoutParams(params);
        }
        // These display metrics are only logged.
        int screenHeight = getResources().getDisplayMetrics().heightPixels; // 屏幕高度（像素）
        int screenWidth = getResources().getDisplayMetrics().widthPixels;     // 屏幕宽度（像素）
        float density = getResources().getDisplayMetrics().density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = getResources().getDisplayMetrics().densityDpi;    // 屏幕密度dpi（120 / 160 / 240）

        LogUtils2.logDebug("height----->" + screenHeight + "----width---->" + screenWidth);
        LogUtils2.logDebug("density----->" + density);
        LogUtils2.logDebug("densityDpi----->" + densityDpi);
        // The button is already checked by initView, so this call does not fire the tab listener a
        // second time.
        radiohome.setChecked(true);
        // The reply stores a positive red packet amount in user prefs under "amount".
        getGoldAndRedPack();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.logDebug(TAG + "-------onWindowFocusChanged");
        if (!AppPrefs.getCalvetraPrefs(this).getBoolean("first_open", false)) {
            showGuideView();
            if (!NotificationHelper.isNotificationEnabled(this)) {
                DialogUtils.createOpenNotificationDialog(this);
            }
            AppPrefs.getCalvetraPrefs(this).edit().putBoolean("first_open", true).commit();
        }
    }

    @Override
    protected void setSystemBarStatus(int statusBar) {
        super.setSystemBarStatus(android.R.color.transparent);
    }

    /**
     * Four conditions must all hold: a stored user id, the "isLogin" user pref set to true, a
     * non-empty stored gesture password for that user, and the user's gesture switch equal to 1.
     * The lock screen is started with request code 100, which onActivityResult looks for.
     */
    private void showGesturePasswordView() {
        String userId = userSharedPreferences.getString("userid", "");
        if (!TextUtils.isEmpty(userId) && AppPrefs.getUserValue("isLogin", false)) {
            String isGesturePsw = AppPrefs.getGesturePassword(this, userId);
            if (!TextUtils.isEmpty(isGesturePsw) && AppPrefs.getGestureSwitch(this, userId) == 1) {
                Intent intent = new Intent(this, GestureActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logDebug("----Main----onNewIntent-----");
        String openPage = intent.getStringExtra("openPage");
        String urlValue = intent.getStringExtra("url");
        bidType = intent.getStringExtra("bidType");
        projectId = intent.getStringExtra("projectId");
        String homevalue = getScheme(intent);
        String p2plistValue = intent.getStringExtra("p2plist");
        String account = intent.getStringExtra("myaccount");
        if (homevalue != null) {
            switchTab(homevalue);
        } else if (!TextUtils.isEmpty(urlValue)) {
            if (urlValue.contains(Config.PHP_BASE_URL + "bbs")) {
                intent = new Intent(this, CommunityWebActivity.class);
            } else {
                intent = new Intent(this, DiscoveryWebActivity.class);
            }
            intent.putExtra("url", urlValue);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(p2plistValue) && p2plistValue.equals("P2P")) {
            intent = new Intent(this, P2PListActivity.class);
            intent.putExtra("p2p_type", 1);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(account)) {
            radioaccount.setChecked(true);
        } else {
            switchTab(openPage);
        }

    }

    /**
     * 解析外部链接
     */
    private String getScheme(Intent intent) {
        String intentScheme = intent.getScheme();
        String host = null;
        if (intentScheme != null && !intentScheme.equals("")) {
            Uri data = intent.getData();
            if (data != null && data.getHost() != null) {
                host = data.getHost();
                String value = data.getQueryParameter("url");
                if (host.equals("index")) {
                    host = "home";
                } else if (host.equals("list")) {
                    host = "p2plist";
                } else if (host.equals("discover")) {
                    host = "discovery";
                } else if (host.equals("view")) {
                    // Only pages on the app's own server open in its web screens.
                    if (DiscoveryWebActivity.isCookieDomainUrl(value)) {
                        // The "url" query parameter is opened in the community screen if it
                        // contains the bbs path and in the discovery web screen otherwise; whether
                        // or not a page opens, the home tab is returned.
                        Intent webIntent;
                        if (value.contains(Config.PHP_BASE_URL + "bbs")) {
                            webIntent = new Intent(this, CommunityWebActivity.class);
                        } else {
                            webIntent = new Intent(this, DiscoveryWebActivity.class);
                        }

                        webIntent.putExtra("url", value);
                        startActivity(webIntent);
                    }
                    host = "home";
                }
            }
        }
        return host;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.logDebug("----lifecy---MainActivity--------onResume");
        MobclickAgent.onResume(this);
        AppUpdateManager.getInstance().setActivity(this, R.id.container);
        AppUpdateManager.getInstance().checkUpdate(false, 0, this);
        if (TextUtils.isEmpty(sp.getString("token", ""))) {
            isLogin = false;
        } else {
            isLogin = true;
        }

        String userId = AppPrefs.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        /** 从数据库取NoticeId **/
        noticeId = DbManager.getInstance(this).getMaxNoticeId(userId);
        if (TextUtils.isEmpty(noticeId)) {
            noticeId = "0";
        }
        //确认登陆状态
        getIsLogin();
        // The first resume of a start comes before the home tab is added (100 ms later): each later
        // one, the app back at the front, asks for the gift box.
        if (!WanglibaoApplication.isFirst) {
            getXjdbInfo();
            log("onresume");
        }
        // The flag lives on the application, so it stays false for the rest of the process once
        // the first resume has passed.
        WanglibaoApplication.isFirst = false;

        // Customer-service unread messages form the third account dot flag; showAccountDot is
        // called on both branches so the dot is cleared as well as set.
        if (UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount() > 0) {
            boolNewHelpMsg = true;
            showAccountDot();
        } else {
            boolNewHelpMsg = false;
            showAccountDot();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InMessageReadReceiver.removeListener(MessageStateListener);
        unregisterFragmentSwitchLisnter(this);
        EventBus.getDefault().unregister(this);
        clearFragment();
    }

    /**
     * Fragments are looked up by their class's simple name, the same tag the tab listener uses
     * when adding them. commitAllowingStateLoss lets the removal run even after state has been
     * saved, as it is here when called from onDestroy.
     */
    private void clearFragment() {
        mDiscoveryFragmentNew = (DiscoveryFragmentNew3) getSupportFragmentManager().findFragmentByTag(DiscoveryFragmentNew3.class.getSimpleName());
        if (mDiscoveryFragmentNew != null) {
            getSupportFragmentManager().beginTransaction().remove(mDiscoveryFragmentNew).commitAllowingStateLoss();
            mDiscoveryFragmentNew = null;
        }
        mMyAccountFragment = (MyAccountFragment) getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName());
        if (mMyAccountFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mMyAccountFragment).commitAllowingStateLoss();
            mMyAccountFragment = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentFragment instanceof HomeFragment || mCurrentFragment instanceof HomeNotLoginFragment) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    new WindowToast(this).show();
                    exitTime = System.currentTimeMillis();
                    return true;
                }
                ActivityStack.getInstance().exitApp(this);
            } else {
                Fragment fragment = AppUtils.findFragment(getSupportFragmentManager(), WaitFragment.class);
                if (fragment != null && !fragment.isHidden()) {
                    AppUtils.hideFragment(getSupportFragmentManager(), fragment);
                    return true;
                }
                if (!radiohome.isChecked()) {
                    radiohome.setChecked(true);
                }

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils2.logDebug("Mainactivity----------安装成功");
        } else if (resultCode == RESULT_CANCELED) {
            LogUtils2.logDebug("Mainactivity----------取消安装");
        }

        LogUtils2.logInfo("requestCode"
                + requestCode + ",resultCode" + resultCode);
        if (resultCode != 1001) {
            if (resultCode == 100) {
                radiohome.setChecked(true);
                /** 取消账户的小点点 **/
                if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                    discovery_red_view.setVisibility(View.GONE);
                    account_red_view.setVisibility(View.GONE);
                }
                radioaccount.setCompoundDrawables(null, acountDrawable, null, null);
                radiodiscovery.setCompoundDrawables(null, mDiscoveryDraw, null, null);
                mMyAccountFragment = (MyAccountFragment) mFragmentManager.findFragmentByTag(MyAccountFragment.class.getSimpleName());
                if (mMyAccountFragment != null) {
                    mFragmentManager.beginTransaction().remove(mMyAccountFragment).commitAllowingStateLoss();
                    mMyAccountFragment = null;
                }
            } else if (requestCode == 100 && resultCode == REQ_SHARE_CONTENT) {
                radioaccount.setChecked(true);
            } else if (resultCode == 102) {
                radiodiscovery.setChecked(true);
            }
        }

    }

    /**
     * Selects the account tab.
     */
    public void switchHomeTab() {

        radioaccount.setChecked(true);
    }

    /**
     * 切换Tab
     */
    public void switchTab(final String openPage) {
        log("测试1：" + openPage);
        if ("home".equals(openPage)) {
            radiohome.setChecked(true);
        } else if ("p2plist".equals(openPage)) {// h5p2p页面
            Intent p2pIntent = new Intent(MainActivity.this, P2PListActivity.class);
            p2pIntent.putExtra("p2p_type", 1);
            startActivity(p2pIntent);
        } else if (DISCOVERY.equals(openPage)) {
            radiodiscovery.setChecked(true);
        } else if ("expgold".equals(openPage)) {
            Intent discoveryIntent = new Intent(this, DiscoveryWebActivity.class);
            discoveryIntent.putExtra("url", Config.PHP_EXPERIENCE_GOLD);
            discoveryIntent.putExtra("isShowShare", true);
            this.startActivity(discoveryIntent);
        } else if ("account".equals(openPage)) {
            radioaccount.setChecked(true);
        } else if ("userExit".equals(openPage)) {
            radiohome.setChecked(true);
            // A saved login account skips the phone entry step and goes straight to the login
            // screen prefilled with it; with none saved, the phone entry screen opens instead.
            String phone = AppPrefs.getLoginAccount(this);
            Intent intent;
            if (!TextUtils.isEmpty(phone)) {
                intent = new Intent(mApp, UserLoginNewActivity.class);
                intent.putExtra("phone", phone);
            } else {
                intent = new Intent(this, InputPhoneActivity.class);
            }
            intent.putExtra("tag", LOGIN_TYPE_MYACCOUNT);
            startActivityForResult(intent, LOGIN);
        } else if ("coupon".equals(openPage)) {
            // Records a tracking point before the coupon screen opens.
            entryBuriedPoint("17", "0", null, null, null, null);
            Intent edIntent = new Intent(this, EnvelopeActivity.class);
            this.startActivity(edIntent);
        } else if ("gestureHome".equals(openPage) && AppPrefs.getGestureSwitch(this, sp.getString("userid", "")) != 0) { // 如果已经开启手势密码，则弹出手势密码界面
            radiohome.setChecked(true);
            Intent intent = new Intent(this, GestureActivity.class);
            startActivity(intent);
        } else if ("bidDetail".equals(openPage)) {
            log("bidType:" + bidType);
            log("测试2：" + openPage);
            // bidType and projectId come from the last launch or new intent. An empty bidType
            // returns with the tab unchanged, and a value other than "0", "1" or "2" opens
            // nothing.
            if (TextUtils.isEmpty(bidType)) {
                log("测试3：我是空");
                return;
            } else {
                log("测试3：我有值");
            }
            if (bidType.equals("0")) {
                //跳转月利宝产品详情
                Intent intent = new Intent(this, YueLiBaoDetailAtivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("project_id", projectId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (bidType.equals("1")) {
                //跳转直投项目详情
                Intent intent = new Intent(this, ZhiTouXiangMuDetailAtivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("project_id", projectId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (bidType.equals("2")) {
                //跳转转让区产品详情
                Intent intent = new Intent(this, ZhuanRangQuDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("project_id", projectId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (openPage == null) {
            radiohome.setChecked(true);
        } else if (!"".equals(openPage)) {
            radiohome.setChecked(true);
        }
    }

    @Override
    protected void initView() {

        radiohome = (RadioButton) findViewById(R.id.homepage);
        radioproduct = (RadioButton) findViewById(R.id.product);
        radiodiscovery = (RadioButton) findViewById(R.id.discovery);
        radioaccount = (RadioButton) findViewById(R.id.account);
        acountDrawable = ContextCompat.getDrawable(this, R.drawable.radioaccount);
        acountDrawableDot = ContextCompat.getDrawable(this, R.drawable.radioaccountdot);
        acountDrawable.setBounds(0, 0, acountDrawable.getMinimumWidth(), acountDrawable.getMinimumHeight());
        acountDrawableDot.setBounds(0, 0, acountDrawableDot.getMinimumWidth(), acountDrawableDot.getMinimumHeight());
        radioaccount.setCompoundDrawables(null, acountDrawable, null, null);
        mDiscoveryDraw = ContextCompat.getDrawable(this, R.drawable.radiodiscovery);
        mDiscoveryDotDraw = ContextCompat.getDrawable(this, R.drawable.radiodiscoverydot);
        mDiscoveryDraw.setBounds(0, 0, mDiscoveryDraw.getMinimumWidth(), mDiscoveryDraw.getMinimumHeight());
        mDiscoveryDotDraw.setBounds(0, 0, mDiscoveryDotDraw.getMinimumWidth(), mDiscoveryDotDraw.getMinimumHeight());
        radiodiscovery.setCompoundDrawables(null, mDiscoveryDraw, null, null);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        // The listener is attached before radiohome.setChecked(true) further down, so that call
        // fires it and builds the home tab on startup.
        radiogroup.setOnCheckedChangeListener(CheckChangeListener);

        tv_debugnet = (TextView) findViewById(R.id.tv_debugnet);
        product_v = findViewById(R.id.product_v);
        discovery_v = findViewById(R.id.discovery_v);
        account_v = findViewById(R.id.account_v);
        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        rl_giftbox = (RelativeLayout) findViewById(R.id.rl_giftbox);
        // The debug network switcher stays hidden, so its click handler runs only if other code
        // makes the view visible.
        tv_debugnet.setVisibility(View.GONE);
        // 切换网络环境的调试界面
        tv_debugnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DebugChangeNet.class);
                startActivity(intent);
            }
        });
        //10个控件
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tv_home = (TextView) findViewById(R.id.tv_home);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        tv_product = (TextView) findViewById(R.id.tv_product);
        iv_discovery = (ImageView) findViewById(R.id.iv_discovery);
        tv_discovery = (TextView) findViewById(R.id.tv_discovery);
        iv_account = (ImageView) findViewById(R.id.iv_account);
        tv_account = (TextView) findViewById(R.id.tv_account);
        discovery_red_view = findViewById(R.id.discovery_red_view);
        account_red_view = findViewById(R.id.account_red_view);

        rl_product = (RelativeLayout) findViewById(R.id.rl_product);
        rl_discovery = (RelativeLayout) findViewById(R.id.rl_discovery);
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        radiohome.setChecked(true);


    }

    /**
     * Handles every tab change. The transaction is begun and every cached fragment hidden right
     * away, but the target fragment is added or shown and the transaction committed in a runnable
     * posted 100 ms later. Icons come from local drawables when no server icon data is stored, or
     * from the server paths otherwise; the selected tab's label turns dark grey and the others
     * light grey. Each runnable ends with getXjdbInfo, which reads the new current fragment.
     */
    private RadioGroup.OnCheckedChangeListener CheckChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            final FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragment(transaction);
            String home_icon_data = AppPrefs.getUserValue("home_icon_data", "");
            log("homeIconData" + home_icon_data);
            switch (checkedId) {
                case R.id.homepage:
                    // With no stored icon data, the selected tab's icon goes through
                    // setImageIntoIV with a resource id, so it plays once as a GIF, while the
                    // other three are loaded as still images.
                    if (TextUtils.isEmpty(home_icon_data)) {
                        setImageIntoIV(iv_home, R.drawable.ic_home_home, "");
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_cp_default).into(iv_product);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_fx_default).into(iv_discovery);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_me_default).into(iv_account);
                    } else {
                        setImageIntoIV(iv_home, 0, home_img_path_click);
                        setImageIntoIV(iv_discovery, 0, discovery_img_path_default);
                        setImageIntoIV(iv_product, 0, product_img_path_default);
                        setImageIntoIV(iv_account, 0, account_img_path_default);
                    }
                    tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_333333));
                    tv_product.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_discovery.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_account.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_account.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The "isLogin" user pref chooses between the logged-in and logged-out
                            // home fragments. Only HomeFragment gets this activity as its dialog
                            // listener, which is how bankDismmis is reached.
                            mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
                            mHomeNotLoginFragment = (HomeNotLoginFragment) mFragmentManager.findFragmentByTag(HomeNotLoginFragment.class.getSimpleName());
                            if (AppPrefs.getUserValue("isLogin", false)) {
                                if (mHomeFragment == null) {
                                    mHomeFragment = new HomeFragment();
                                    mHomeFragment.setDialogListener(MainActivity.this);
                                    transaction.add(R.id.container, mHomeFragment, HomeFragment.class.getSimpleName());
                                } else {
                                    transaction.show(mHomeFragment);
                                }
                                mCurrentFragment = mHomeFragment;
                            } else {
                                if (mHomeNotLoginFragment == null) {
                                    mHomeNotLoginFragment = new HomeNotLoginFragment();
                                    transaction.add(R.id.container, mHomeNotLoginFragment, HomeNotLoginFragment.class.getSimpleName());
                                } else {
                                    transaction.show(mHomeNotLoginFragment);
                                }
                                mCurrentFragment = mHomeNotLoginFragment;
                            }
                            transaction.commitAllowingStateLoss();
                            // 网点埋点时用
                            getXjdbInfo();
                        }
                    }, 100);

                    break;
                case R.id.product:
                    if (TextUtils.isEmpty(home_icon_data)) {
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_home_default).into(iv_home);
                        setImageIntoIV(iv_product, R.drawable.ic_home_cp, "");
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_fx_default).into(iv_discovery);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_me_default).into(iv_account);
                    } else {
                        setImageIntoIV(iv_home, 0, home_img_path_default);
                        setImageIntoIV(iv_product, 0, product_img_path_click);
                        setImageIntoIV(iv_discovery, 0, discovery_img_path_default);
                        setImageIntoIV(iv_account, 0, account_img_path_default);
                    }
                    tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_product.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_333333));
                    tv_discovery.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_account.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_home.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The product fragment is the same for logged-in and logged-out users
                            // and is created only the first time the tab opens.
                            mP2PListFragment = (P2PListFragment) mFragmentManager.findFragmentByTag(P2PListFragment.class.getSimpleName());
                            if (mP2PListFragment == null) {
                                mP2PListFragment = new P2PListFragment();
                                transaction.add(R.id.container, mP2PListFragment, P2PListFragment.class.getSimpleName());
                            } else {
                                transaction.show(mP2PListFragment);
                            }
                            mCurrentFragment = mP2PListFragment;
                            transaction.commitAllowingStateLoss();
                            getXjdbInfo();
                        }
                    }, 100);
                    break;
                case R.id.discovery:
                    if (TextUtils.isEmpty(home_icon_data)) {
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_home_default).into(iv_home);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_cp_default).into(iv_product);
                        setImageIntoIV(iv_discovery, R.drawable.ic_home_fx, "");
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_me_default).into(iv_account);
                    } else {
                        setImageIntoIV(iv_home, 0, home_img_path_default);
                        setImageIntoIV(iv_product, 0, product_img_path_default);
                        setImageIntoIV(iv_discovery, 0, discovery_img_path_click);
                        setImageIntoIV(iv_account, 0, account_img_path_default);
                    }
                    tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_product.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_discovery.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_333333));
                    tv_account.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_account.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An instance found by tag is reused; clearFragment and logout
                            // handling remove these by tag, so a missing one is recreated here.
                            mDiscoveryFragmentNew = (DiscoveryFragmentNew3) mFragmentManager.findFragmentByTag(DiscoveryFragmentNew3.class.getSimpleName());
                            if (mDiscoveryFragmentNew == null) {
                                mDiscoveryFragmentNew = new DiscoveryFragmentNew3();
                                transaction.add(R.id.container, mDiscoveryFragmentNew, DiscoveryFragmentNew3.class.getSimpleName());
                            } else {
                                transaction.show(mDiscoveryFragmentNew);
                            }
                            mCurrentFragment = mDiscoveryFragmentNew;
                            transaction.commitAllowingStateLoss();
                            getXjdbInfo();
                        }
                    }, 100);
                    break;
                case R.id.account:
                    if (TextUtils.isEmpty(home_icon_data)) {
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_home_default).into(iv_home);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_cp_default).into(iv_product);
                        Glide.with(MainActivity.this).load(R.drawable.ic_home_fx_default).into(iv_discovery);
                        setImageIntoIV(iv_account, R.drawable.ic_home_me, "");
                    } else {
                        setImageIntoIV(iv_home, 0, home_img_path_default);
                        setImageIntoIV(iv_product, 0, product_img_path_default);
                        setImageIntoIV(iv_discovery, 0, discovery_img_path_default);
                        setImageIntoIV(iv_account, 0, account_img_path_click);
                    }
                    tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_product.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_discovery.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
                    tv_account.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_333333));
                    tv_account.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The logout event and result code 100 remove this fragment, so the
                            // next visit builds a new one for the current user.
                            mMyAccountFragment = (MyAccountFragment) mFragmentManager.findFragmentByTag(MyAccountFragment.class.getSimpleName());
                            if (mMyAccountFragment == null) {
                                mMyAccountFragment = new MyAccountFragment();
                                transaction.add(R.id.container, mMyAccountFragment, MyAccountFragment.class.getSimpleName());
                            } else {
                                transaction.show(mMyAccountFragment);
                            }
                            mCurrentFragment = mMyAccountFragment;
                            transaction.commitAllowingStateLoss();
                            getXjdbInfo();
                        }
                    }, 100);

                    break;
            }
        }

    };

    @Override
    protected void pageDataInit() {

    }

    /**
     * http - 获取宣济电宝数据
     */
    public void getXjdbInfo() {
        if (rl_giftbox != null) {
            rl_giftbox.removeAllViews();
        }
        dialog = null;
        if (mCurrentFragment instanceof HomeFragment) {
            position = "index";
        } else if (mCurrentFragment instanceof DiscoveryFragmentNew3) {
            position = "discover";
        } else {
            return;
        }
        ApiClient.getInstance().getXjdbInfo(this, RPC_GIFTBOX, position, this);
    }

    /**
     * Receives every BaseEvent subclass posted to the default bus and branches on both its type
     * and its choice. A login LabelEvent refreshes the share config, swaps in the logged-in home
     * if the home tab is checked, and then routes by its text: H5_P2P and DIALOG_CIVIL_P2P open
     * the product list screen, MYACCOUNT opens the account tab and requests the popup, Discovery
     * opens discovery, and HOME or default request the popup.
     */
    public void onEvent(BaseEvent event) {

        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            LogUtils2.logDebug("收到登陆消息");
            String text = ((LabelEvent) event).text;
            getShareContent();

            if (radiohome.isChecked()) {
                showLoginHomeFrag();
            }

            if (text != null && text.length() > 0) {
                if (H5_P2P.equals(text)) {//调到P2P界面
                    Intent intent = new Intent(this, P2PListActivity.class);
                    intent.putExtra("p2p_type", 1);
                    startActivity(intent);
                } else {
                    isLogin = true;
                    if (text.equals(LOGIN_TYPE_MYACCOUNT)) {
                        radioaccount.setChecked(true);
                        LogUtils2.logDebug("----MainActivity--even---LOGIN_TYPE_MYACCOUNT");
                        getActivityPop();
                    } else if (text.equals(DIALOG_CIVIL_DISCOVERY)) {
                        LogUtils2.logDebug("----MainActivity--even---DIALOG_CIVIL_DISCOVERY");
                        radiodiscovery.setChecked(true);
                    } else if (text.equals(DIALOG_CIVIL_P2P)) {
                        LogUtils2.logDebug("----MainActivity--even---DIALOG_CIVIL_P2P");
                        Intent intent = new Intent(this, P2PListActivity.class);
                        intent.putExtra("p2p_type", 1);
                        startActivity(intent);
                    } else if (text.equals(LOGIN_TYPE_HOME)) {
                        LogUtils2.logDebug("----MainActivity--even---LOGIN_TYPE_HOME---");
                        // Clearing the flag first means a later getDialogCoupon will not ask for
                        // the popup again after this explicit request.
                        mCheckNewActivity = false;
                        getActivityPop();
                    } else if (text.equals(DEFAULT)) {
                        LogUtils2.logDebug("----MainActivity--even---DEFAULT---");
                        getActivityPop();
                    }
                }
            }
        } else if (event instanceof TextEventBase && event.choice.compareTo(EventChoice.NO_DISTINGUISH) == 0) {
            String text = ((TextEventBase) event).text;
            if (text != null && text.length() > 0) {

                if (text.equals(DISCOVERY)) {
                    radiodiscovery.setChecked(true);
                }
            }
        } else if (event instanceof AssetEvent && event.choice.compareTo(EventChoice.USER_EVEN) == 0) {
            Intent intent = new Intent(this, GestureActivity.class);
            startActivity(intent);
        } else if (event instanceof AssetEvent && event.choice.compareTo(EventChoice.USER_EXIT_SUCCESS) == 0) {

            radiohome.setChecked(true);
            /** 取消账户的小点点 **/
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                discovery_red_view.setVisibility(View.GONE);
                account_red_view.setVisibility(View.GONE);
            }
            radioaccount.setCompoundDrawables(null, acountDrawable, null, null);
            radiodiscovery.setCompoundDrawables(null, mDiscoveryDraw, null, null);
            LogUtils2.logDebug("清除账户fragment");
            MyAccountFragment mMyAccountFragment = (MyAccountFragment) mFragmentManager.findFragmentByTag(MyAccountFragment.class.getSimpleName());

            if (mMyAccountFragment != null) {
                mFragmentManager.beginTransaction().remove(mMyAccountFragment).commitAllowingStateLoss();
            }
        } else if (event instanceof TransferEvent && event.choice.compareTo(EventChoice.NOTICE_DOT) == 0) {
            radiodiscovery.setCompoundDrawables(null, mDiscoveryDraw, null, null);

        } else if (event instanceof NicknameEvent && event.choice.compareTo(EventChoice.FINANCEFRAGMENT) == 0) {
            LogUtils2.logDebug("首页散标点击事件");
            p2pListType = "FINANCEFRAGMENT";
            EventBus.getDefault().post(new TextEvent(EventChoice.P2PLISTSELECT, "FINANCEFRAGMENT"));


        } else if (event instanceof DismissEvent && event.choice.compareTo(EventChoice.YLIBAOLISTFRAGMENT) == 0) {
            LogUtils2.logDebug("首页月利宝点击事件");
            p2pListType = "YLIBAOLISTFRAGMENT";
            EventBus.getDefault().post(new TextEvent(EventChoice.P2PLISTSELECT, "YLIBAOLISTFRAGMENT"));
        } else if (event instanceof CloseEvent && event.choice.compareTo(EventChoice.ATTORNASSETSFRAGMENT) == 0) {
            LogUtils2.logDebug("首页转让标点击事件");
            p2pListType = "ATTORNASSETSFRAGMENT";
            EventBus.getDefault().post(new TextEvent(EventChoice.P2PLISTSELECT, "ATTORNASSETSFRAGMENT"));
        } else if (event instanceof DiscoveryEvent && event.choice.compareTo(EventChoice.SELECT_DISCOVERY) == 0) {
            radiodiscovery.setChecked(true);
        } else if (event instanceof HomeEvent && event.choice.compareTo(EventChoice.SELECT_HOME) == 0) {
            radiohome.setChecked(true);
        } else if (event instanceof AccountEvent && event.choice.compareTo(EventChoice.SELECT_ACCOUNT) == 0) {
            radioaccount.setChecked(true);
        } else if (event instanceof TextEvent && event.choice.compareTo(EventChoice.P2PLISTSELECT) == 0) {
            TextEvent event1 = (TextEvent) event;
            String type = event1.text;
            if (type.equals("PRODUCT")) {
                radioproduct.setChecked(true);
            }

        }
    }

    /**
     * Only fragments already cached in a field are hidden; a tab never opened is null and skipped.
     * A fragment shown through a local lookup that never set its field would not be hidden here.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeNotLoginFragment != null) {
            transaction.hide(mHomeNotLoginFragment);
        }
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mP2PListFragment != null) {
            transaction.hide(mP2PListFragment);
        }
        if (mDiscoveryFragmentNew != null) {
            transaction.hide(mDiscoveryFragmentNew);
        }
        if (mMyAccountFragment != null) {
            transaction.hide(mMyAccountFragment);
        }
    }

    /**
     * Chooses a loader by input. A non-zero resource id, or a path ending in "gif", loads as a GIF
     * that restarts from its first frame and plays once. A path ending in "png" loads as a still
     * image. Any other path, including an empty one, loads nothing, so the view keeps its previous
     * image.
     */
    private void setImageIntoIV(ImageView view, final int defaults, String path) {

        if (defaults != 0 || !TextUtils.isEmpty(path) && path.endsWith("gif")) {// 动图处理
            RequestBuilder<GifDrawable> gifBuilder = Glide.with(MainActivity.this).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        resource.startFromFirstFrame();
                        resource.setLoopCount(1);
                        resource.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets Glide still set the drawable on the view after the
                    // playback settings are applied.
                    return false;
                }
            });
            if (defaults != 0) {
                gifBuilder.load(defaults).into(view);
            } else {
                if (!TextUtils.isEmpty(path) && path.endsWith("gif")) {
                    gifBuilder.load(path).into(view);
                }
            }
        } else {
            if (!TextUtils.isEmpty(path) && path.endsWith("png")) {
                Glide.with(MainActivity.this).load(path).into(view);
            }
        }
    }

    public int getStatusBarHeight() {
        // The top of the window's visible display frame is taken as the status bar height.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 请求登陆状态
     */

    public void getIsLogin() {
        // The reply is handled in the RPC_ISLOGIN branch of requestSuccess, which drives the rest
        // of the post-login requests.
        LogUtils2.logDebug("----------MainActivity----getIsLogin-----");
        ApiClient.getInstance().getLoginStatus(this, RPC_ISLOGIN, this);
    }

    /**
     * 请求活动弹窗
     */
    public void getActivityPop() {
        LogUtils2.logDebug("--MainActivity-----getActivityPop()------");
        ApiClient.getInstance().getActivityPop(this, RPC_ACTIVITY_DIALOG, this);
    }

    /**
     * Asks for the falling coupon only when the time stored under the user's username key passes
     * DateUtils' five-day check and the logged-in home fragment is current. Otherwise it requests
     * the activity popup, but only while mCheckNewActivity is still true.
     */
    private void getDialogCoupon() {
        if (DateUtils.isOlderThanFiveDays(AppPrefs.getHomeValue(AppPrefs.getUserValue("username", ""), 0L)) && mCurrentFragment instanceof HomeFragment) {
            ApiClient.getInstance().getDialogCoupon(this, RPC_DIALOG_COUPON, this);
            log("devlog:天降红包");
            LogUtils2.logDebug(TAG + " 请求天降红包 ");
        } else {
            if (mCheckNewActivity) {
                getActivityPop();
                log("devlog:活动弹窗");
                LogUtils2.logDebug(TAG + " 请求活动弹窗 ");
            }
        }
    }

    /**
     * 获取分享的内容
     */
    private void getShareContent() {
        // A code-0 reply stores the data object as JSON text under "shareContent" in the app
        // prefs.
        ApiClient.getInstance().getShareConfig(this, RPC_SHARE_CONTENT, this);
    }

    /**
     * 首页配置位
     */
    public void getConfigurationDiagramObser() {
        // Requests the banners tagged "index_icon"; the RPC_HOME_ICON branch turns the reply into
        // tab icons and labels.
        ApiClient.getInstance().getBannerListByTag(this, RPC_HOME_ICON, "index_icon", "home3.4.4", this);
    }

    @Override
    public void netWorkError() {

    }


    @Override
    public void requestError(int type, MessageEntity error, int status) {

    }


    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int requestType) {
        if (requestType == RPC_ISLOGIN) { //请求登陆状态的RPC
            LogUtils2.logDebug("登录状态RPC_ISLOGIN------>" + response.toString());
            if (response.optInt("code") == 0) {
                // Status 1 means logged in: the login field becomes SECOND_LOGIN, the user id is
                // set for analytics, the coupon or popup request goes out, the three dot requests
                // are sent, the "isLogin" pref is set, and the home tab switches to its logged-in
                // fragment. Any other status marks the user logged out; a non-zero code changes
                // nothing.
                if (response.optInt("status") == 1) {
                    login = SECOND_LOGIN;
                    String userId = AppPrefs.getUserValue("userid", "");
                    if (!TextUtils.isEmpty(userId)) {
                        GrowingIO.getInstance().setCS1("id", userId);
                    }
                    if (isCouponFirst) {
                        getDialogCoupon();
                        isCouponFirst = false;
                    } else {
                        getActivityPop();
                    }
                    getNoticeDotInfo();
                    getNewMessageCount();
                    getHaveNewCoupon();
                    AppPrefs.putUserValue("isLogin", true);
                    showLoginHomeFrag();
                } else {
                    login = FIRST_LOGIN;
                    AppPrefs.putUserValue("isLogin", false);

                }

            }
        } else if (requestType == RPC_DIALOG_COUPON) {
            LogUtils2.logDebug(TAG + "-----天降红包----------" + response.toString());
            // A non-empty data array with code 0 and is_pop true is saved whole under
            // "COUPONJSONOBJECT"; a non-empty array without is_pop does nothing. A missing or
            // empty array falls back to the activity popup.
            JSONArray couponArray = response.optJSONArray("data");
            if (couponArray != null && !couponArray.toString().equals("[]")) {
                if (response.optInt("code") == 0 && response.optBoolean("is_pop")) {
                    AppPrefs.putUserValue("COUPONJSONOBJECT", response.toString());
                }
            } else {
                LogUtils2.logDebug(TAG + "-----RPC_DIALOG_COUPON-------");
                getActivityPop();
            }
        } else if (requestType == RPC_ACTIVITY_DIALOG) {
            LogUtils2.logDebug("RPC_ACTIVITY_DIALOG-------->" + response.toString());
            if (response.optInt("code") == 0) {
                mCheckNewActivity = false;
                JSONObject data = response.optJSONObject("data");
                img_path = data.optString("img_path");
                h5Url = data.optString("img_url");
                type = data.optString("type");
                view_frequency = data.optString("view_frequency");
                // Any type other than "0" allows the popup to open its link.
                jump_state = type.equals("0") ? false : true;
                String phone = AppPrefs.getUserValue("username", "");
                String objectlist = shActivityDialog.getString("objectlist", "");
                // 做判断显示
                if (view_frequency.equals("0") || view_frequency.equals("2")) {
                    // 不变化
                    showActivityDialog(phone, objectlist, null);
                } else if (view_frequency.equals("1")) {
                    // 每天弹一次
                    Time t = new Time();
                    t.setToNow();
                    String newtime = String.valueOf(t.monthDay);
                    String oldTime = AppPrefs.getHomeValue("currentday", "");
                    if (oldTime.isEmpty() || !oldTime.equals(newtime)) {
                        showCivilDialog(img_path, jump_state, type, h5Url);
                        AppPrefs.putHomeValue("currentday", newtime);
                    }
                } else if (view_frequency.equals("3")) {
                    // 三次机会
                    long systemTime = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(systemTime);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    Time t = new Time();
                    t.setToNow();
                    String newtime = String.valueOf(t.monthDay);
                    String oldTime = AppPrefs.getHomeValue("currentday", "");
                    if (!oldTime.isEmpty() && oldTime.equals(newtime)) {
                        AppPrefs.putHomeValue("currentday", newtime);
                    } else {
                        AppPrefs.putHomeValue("currentday", newtime);
                        AppPrefs.putHomeValue("isShowLoad1", true);
                        AppPrefs.putHomeValue("isShowLoad2", true);
                        AppPrefs.putHomeValue("isShowLoad3", true);
                    }
                    boolean isShowLoad1 = AppPrefs.getHomeValue("isShowLoad1", true);
                    if ((hour >= 0 && hour < 12) && isShowLoad1) {
                        showCivilDialog(img_path, jump_state, type, h5Url);
                        AppPrefs.putHomeValue("isShowLoad1", false);
                    }
                    boolean isShowLoad2 = AppPrefs.getHomeValue("isShowLoad2", true);
                    if ((hour >= 12 && hour < 18) && isShowLoad2) {
                        showCivilDialog(img_path, jump_state, type, h5Url);
                        AppPrefs.putHomeValue("isShowLoad2", false);
                    }
                    boolean isShowLoad3 = AppPrefs.getHomeValue("isShowLoad3", true);
                    if ((hour >= 18 && hour < 24) && isShowLoad3) {
                        showCivilDialog(img_path, jump_state, type, h5Url);
                        AppPrefs.putHomeValue("isShowLoad3", false);
                    }
                }
            }
        } else if (requestType == RPC_NOTICE_DOT_INFO) {
            // The discovery dot shows when no read tag is stored for the user or the stored tag
            // differs from the server's etag, and is cleared when they match.
            if (response.optInt("code") == 0) {
                try {
                    DiscoverNoticeData discoverNoticeData = GsonUtils.fromJson(response.getJSONObject("data").toString(), DiscoverNoticeData.class);
                    String notice_isShow = AppPrefs.getMsgIds(userSharedPreferences.getString("userid", ""), this);
                    if (!TextUtils.isEmpty(notice_isShow)) {
                        if (!TextUtils.equals(GsonUtils.fromJson(notice_isShow, NoticeReadedEntity.class).geteTag(), discoverNoticeData.getEtag())) {
                            isHaveNewNotice(true);
                        } else {
                            isHaveNewNotice(false);
                        }
                    } else {
                        isHaveNewNotice(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestType == RPC_NEW_MESSAGE_DOT_INFO) {
            if (response.optInt("code") == 0) {
                NewMessageCountEntity newMessageCountEntity = GsonUtils.fromJson(response.toString(), NewMessageCountEntity.class);
                // Any count other than "0" counts as unread mail. The result is kept in prefs,
                // passed to the account and home fragments, and combined into the account dot.
                if (!TextUtils.equals(newMessageCountEntity.getData(), "0")) {
                    AppPrefs.putUserValue("is_have_new_message", true);
                    setZhanNeiXinDot(true);
                    boolMesg = true;
                } else {
                    setZhanNeiXinDot(false);
                    boolMesg = false;
                    AppPrefs.putUserValue("is_have_new_message", false);
                }
                showAccountDot();
            }
        } else if (requestType == RPC_SHARE_CONTENT) {
            if (response.optInt("code") == 0) {
                AppPrefs.putCalvetraValue("shareContent", response.optJSONObject("data").toString());
            }
        } else if (requestType == RPC_HAVE_COUPON) {
            if (response.optInt("code") == 0) {
                // Only the exact string "true" counts as a new coupon; any other value clears the
                // flag.
                String have_new = response.optString("have_new");
                if (TextUtils.equals("true", have_new)) {
                    AppPrefs.putUserValue("is_have_new_coupon", true);
                    boolNewCoupon = true;
                    setNewCoupon(true);
                } else {
                    boolNewCoupon = false;
                    AppPrefs.putUserValue("is_have_new_coupon", false);
                    setNewCoupon(false);
                }
                showAccountDot();
            }
        } else if (requestType == RPC_GIFTBOX) {
            if (response.optInt("code") == 0) {
                XjdbInfoEntity entity = GsonUtils.fromJson(response.toString(), XjdbInfoEntity.class);
                boolean user_state = entity.getData().getGame().isAvailable();
                boolean pos_state = entity.getData().getUser().isAvailable();
                // The box is shown only when both availability flags are true, the account tab is
                // not current, and the position sent with the request still matches the current
                // tab. For example, a reply for "index" that arrives after the user has moved to
                // discovery is dropped.
                if (user_state && pos_state && !(mCurrentFragment instanceof MyAccountFragment) && !(position.equals("index") && mCurrentFragment instanceof DiscoveryFragmentNew3) && !(position.equals("discover") && mCurrentFragment instanceof HomeFragment)) {
                    View giftBoxView = View.inflate(this, R.layout.giftbox_layout, null);
                    ImageView iv_giftbox = (ImageView) giftBoxView.findViewById(R.id.iv_giftbox);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rl_giftbox.setLayoutParams(params);
                    rl_giftbox.addView(giftBoxView);
                    iv_giftbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps are ignored. A logged-in user triggers the draw
                            // request; anyone else is sent to login, prefilled with the saved
                            // account if there is one.
                            if (AppUtils.isFastClick()) return;
                            if (position.equals("index")) {
                                entryBuriedPoint("50", "1", null, null, null, null);
                            } else if (position.equals("discover")) {
                                entryBuriedPoint("50", "3", null, null, null, null);
                            }
                            if (login == SECOND_LOGIN) {
                                ApiClient.getInstance().drawXjdb(MainActivity.this, position, RPC_CLICK_GIFTBOX, MainActivity.this);
                            } else {
                                String phone = AppPrefs.getLoginAccount(MainActivity.this);
                                Intent intent;
                                if (!TextUtils.isEmpty(phone)) {
                                    intent = new Intent(mApp, UserLoginNewActivity.class);
                                    intent.putExtra("phone", phone);
                                } else {
                                    intent = new Intent(MainActivity.this, InputPhoneActivity.class);
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        } else if (requestType == RPC_CLICK_GIFTBOX) {
            if (response.optInt("code") == 0) {
                DrawEntity entity = GsonUtils.fromJson(response.toString(), DrawEntity.class);
                DrawEntity.DataBean data = entity.getData();
                // One dialog is built from the first draw reply after each getXjdbInfo and then
                // reused, so later replies only show it again if it is hidden. The box is removed
                // after every successful draw.
                if (dialog == null) {
                    dialog = DialogUtils.createGiftBoxDialog(this, data);
                    dialog.show();
                } else {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                rl_giftbox.removeAllViews();
            }
        } else if (requestType == RPC_HOME_ICON) {
            if (response.optInt("code") == 0) {
                log("data:" + response);
                String home_icon_data = AppPrefs.getUserValue("home_icon_data", "");
                HomeIconEntity entity = GsonUtils.fromJson(response.toString(), HomeIconEntity.class);
                String local_data = "";
                List<HomeIconEntity.DataBean.ListBean> list = entity.getData().getList();
                // With fewer than eight entries, the stored icon data is cleared so every tab
                // falls back to local drawables on its next selection.
                if (!(list != null && list.size() >= 8)) {//如果没有足够的图片，就使用本地的数据
                    AppPrefs.putUserValue("home_icon_data", local_data);
                    return;
                }
                if (TextUtils.isEmpty(home_icon_data)) {
                    AppPrefs.putUserValue("home_icon_data", response.toString());
                    HomeIconEntity entity1 = GsonUtils.fromJson(response.toString(), HomeIconEntity.class);
                    initNetDataTabIcon(entity1);
                } else {
                    HomeIconEntity entity1 = GsonUtils.fromJson(home_icon_data, HomeIconEntity.class);
                    HomeIconEntity entity2 = GsonUtils.fromJson(response.toString(), HomeIconEntity.class);
                    // A changed utag replaces the stored data and applies the new icons; a
                    // matching utag reapplies the stored copy.
                    if (entity1 != null && !TextUtils.equals(entity1.getData().getUtag(), entity2.getData().getUtag())) {
                        initNetDataTabIcon(entity2);
                        AppPrefs.putUserValue("home_icon_data", response.toString());
                    } else {
                        initNetDataTabIcon(entity1);
                    }
                }
            }
        } else if (requestType == RPC_GOLD_REDPACKAGE) {
            if (response == null || response.optJSONObject("data") == null || response.optJSONObject("data").optJSONObject("hongbao") == null) {
                return;
            }
            String amount = response.optJSONObject("data").optJSONObject("hongbao").optString("amount");
            // Only amounts that parse above zero are stored; for example, "0.00" leaves any
            // earlier amount in place.
            if (NumberUtils.parseDoubleOrZero(amount) > 0.0) {
                AppPrefs.putUserValue("amount", amount);
            }
        }
    }

    /**
     * 用户登陆状态，不马上显示活动弹框，触发登陆状态，再显示活动弹框
     */
    public void showActivityDialog(final String phone, final String json, List<EventPopups> lists) {
        List<EventPopups> mList;
        boolean isTop = false;
        boolean isGo = false;
        EventPopups mEventPopups = null;
        // With no stored list, a new list holding only this user's record is written, and the
        // popup is shown or deferred.
        if (json == null || "".equals(json)) {
            EventPopups mEvEntityPopups = new EventPopups(phone, img_path);
            List<EventPopups> objectList = new ArrayList<EventPopups>();
            objectList.add(mEvEntityPopups);
            if (mCurrentFragment instanceof HomeFragment) {
                isShowActivityDialog = false;
                LogUtils2.logDebug(TAG + "----mCurrentFragment instanceof HomeFragment----3333-");
                isShowHomeDialog = true;
            } else {
                isShowActivityDialog = true;
                showCivilDialog(img_path, jump_state, type, h5Url);

                LogUtils2.logDebug(TAG + "----mCurrentFragment not HomeFragment----3333-");
            }
            try {
                String mListJson = SerializeUtils.serializeEventPopups(objectList);
                if (mListJson != null) {
                    shActivityDialog.edit().putString("objectlist", mListJson).commit();
                }
            } catch (IOException e) {
            }
        } else {
            try {
                mList = SerializeUtils.deserializeEventPopups(json);
                if (mList != null && mList.size() > 0) {
                    List<EventPopups> temp = new ArrayList<EventPopups>();
                    // The loop stops at the first record for this phone. A different image marks
                    // that record for replacement, and the same image means nothing is shown.
                    // Reaching the last record without a match sets up an append. For example,
                    // with [{A, img1}] stored: phone A with img2 replaces the record, phone B
                    // appends {B, img2}, and phone A with img1 does nothing.
                    for (int i = 0; i < mList.size(); i++) {
                        mEventPopups = mList.get(i);
                        if (mEventPopups.getPhone().equals(phone) && (!mEventPopups.getActivity_url().equals(img_path))) {
                            temp.add(mEventPopups);
                            isGo = true;
                            isShowHomeDialog = true;
                            break;
                        } else if (mEventPopups.getPhone().equals(phone) && mEventPopups.getActivity_url().equals(img_path)) {
                            isTop = true;
                            isGo = false;
                            isShowHomeDialog = false;
                            mEventPopups = null;
                            break;
                        } else {
                            if ((i == mList.size() - 1) && (!mEventPopups.getPhone().equals(phone))) {
                                isGo = true;
                                isTop = false;
                                isShowHomeDialog = true;
                                // 没有找到当前用户的记录
                                mEventPopups = null;
                            }
                        }
                    }
                    // A non-null mEventPopups after the loop happens only in the replace case,
                    // because the other two outcomes set it to null.
                    if (mEventPopups != null) {
                        mList.removeAll(temp);
                        mEventPopups = new EventPopups(phone, img_path);
                        mList.add(mEventPopups);
                        if (mCurrentFragment instanceof HomeFragment) {
                            LogUtils2.logDebug(TAG + "----mCurrentFragment instanceof HomeFragment----1111-");
                            isShowActivityDialog = false;
                        } else {
                            LogUtils2.logDebug(TAG + "----mCurrentFragment not HomeFragment----1111-");
                            isShowActivityDialog = true;
                            showCivilDialog(img_path, jump_state, type, h5Url);
                        }
                        String mListJson = SerializeUtils.serializeEventPopups(mList);
                        shActivityDialog.edit().putString("objectlist", mListJson).commit();
                    } else {
                        if (isGo) {
                            if (!isTop) {
                                mEventPopups = new EventPopups(phone, img_path);
                                mList.add(mEventPopups);
                                if (mCurrentFragment instanceof HomeFragment) {
                                    LogUtils2.logDebug(TAG + "----mCurrentFragment instanceof HomeFragment----2222-");
                                    isShowActivityDialog = false;
                                } else {
                                    isShowActivityDialog = true;
                                    LogUtils2.logDebug(TAG + "----mCurrentFragment not HomeFragment----2222-");
                                    showCivilDialog(img_path, jump_state, type, h5Url);
                                }
                                String mListJson = SerializeUtils.serializeEventPopups(mList);
                                shActivityDialog.edit().putString("objectlist", mListJson).commit();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Server entries 4, 5, 6 and 7 give the home, product, discovery and account tabs: img_path is
     * the unselected icon, desc the selected one, and name the label. The bar is then drawn with
     * home selected, matching the tab shown on startup.
     */
    private void initNetDataTabIcon(HomeIconEntity entity) {
        List<HomeIconEntity.DataBean.ListBean> home_list = entity.getData().getList();
        if (home_list != null && home_list.size() >= 8) {
            home_img_path_default = home_list.get(4).getImg_path();
            home_img_path_click = home_list.get(4).getDesc();
            product_img_path_default = home_list.get(5).getImg_path();
            product_img_path_click = home_list.get(5).getDesc();
            discovery_img_path_default = home_list.get(6).getImg_path();
            discovery_img_path_click = home_list.get(6).getDesc();
            account_img_path_default = home_list.get(7).getImg_path();
            account_img_path_click = home_list.get(7).getDesc();
            setImageIntoIV(iv_home, 0, home_img_path_click);
            setImageIntoIV(iv_discovery, 0, discovery_img_path_default);
            setImageIntoIV(iv_product, 0, product_img_path_default);
            setImageIntoIV(iv_account, 0, account_img_path_default);
            tv_home.setText(home_list.get(4).getName());
            tv_product.setText(home_list.get(5).getName());
            tv_discovery.setText(home_list.get(6).getName());
            tv_account.setText(home_list.get(7).getName());
            tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.grey_333333));
            tv_product.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
            tv_discovery.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
            tv_account.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_8E8E93));
        }
    }


    @SuppressLint("NewApi")
    private void showLoginHomeFrag() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (radiohome.isChecked()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragment(transaction);
            mHomeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
                mHomeFragment.setDialogListener(this);
                transaction.add(R.id.container, mHomeFragment, HomeFragment.class.getSimpleName());
            } else {
                transaction.show(mHomeFragment);
            }
            mCurrentFragment = mHomeFragment;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Any of the three flags marks the account tab. The mark goes on account_red_view while ll_top
     * is visible and on the radio button's drawable otherwise.
     */
    private void showAccountDot() {
        if (boolMesg || boolNewCoupon || boolNewHelpMsg) {
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                account_red_view.setVisibility(View.VISIBLE);
            } else {
                radioaccount.setCompoundDrawables(null, acountDrawableDot, null, null);
            }

        } else {
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                account_red_view.setVisibility(View.GONE);
            } else {
                radioaccount.setCompoundDrawables(null, acountDrawable, null, null);
            }
        }
    }

    /**
     * 发现公告的小红点
     */
    private void getNoticeDotInfo() {
        // The reply sets the discovery tab dot through isHaveNewNotice.
        ApiClient.getInstance().getNoticeDotInfo(this, "1", RPC_NOTICE_DOT_INFO, this);
    }

    /**
     * Writes "1" or "0" to the "notice_count" user pref, switches the discovery button's drawable,
     * updates the red view when ll_top is visible, and passes the state to the discovery fragment
     * if it exists.
     */
    private void isHaveNewNotice(boolean isHave) {
        if (isHave) {
            AppPrefs.getUserPrefs(this).edit().putString("notice_count", "1").commit();
            radiodiscovery.setCompoundDrawables(null, mDiscoveryDotDraw, null, null);
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                discovery_red_view.setVisibility(View.VISIBLE);
            }
        } else {
            AppPrefs.getUserPrefs(this).edit().putString("notice_count", "0").commit();
            radiodiscovery.setCompoundDrawables(null, mDiscoveryDraw, null, null);
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                discovery_red_view.setVisibility(View.GONE);
            }
        }
        DiscoveryFragmentNew3 dfn = (DiscoveryFragmentNew3) getSupportFragmentManager().findFragmentByTag(DiscoveryFragmentNew3.class.getSimpleName());
        if (dfn != null) {
            dfn.setNoticeDotVisible(isHave);
        }

    }

    //获取站内信是否有未读信息
    public void getNewMessageCount() {
        String userId = AppPrefs.getUserId(this);
        // The reply sets boolMesg and the message dots in the RPC_NEW_MESSAGE_DOT_INFO branch.
        ApiClient.getInstance().getMessageCount(this, userId, RPC_NEW_MESSAGE_DOT_INFO, this);
    }

    /**
     * 获取用户是否有新的优惠券
     */
    private void getHaveNewCoupon() {
        // The reply sets boolNewCoupon and the account fragment's coupon mark.
        ApiClient.getInstance().haveNewCoupon(this, false, RPC_HAVE_COUPON, this);
    }

    /**
     * 获取金红包
     */
    public void getGoldAndRedPack() {
        ApiClient.getInstance().getGoldAndRedPack(this, RPC_GOLD_REDPACKAGE, this);
    }

    /**
     * 显示和消失站内信的小红点
     */
    private void setZhanNeiXinDot(boolean isHave) {
        // Each fragment is looked up by tag and updated only if it has been created.
        MyAccountFragment maf = (MyAccountFragment) getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName());
        if (maf != null) {
            maf.setZhanNeiXinDotVisible(isHave);
        }
        HomeFragment hf = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (hf != null) {
            hf.showRed(isHave);
        }
    }


    /**
     * Two guides are chained: the discovery tab's guide shows first, and the account tab's guide
     * appears only after it is dismissed.
     */
    public void showGuideView() {
        final GuideView guideView = GuideView.create(this);
        final GuideView guidePackage = GuideView.create(this);
        guideView.attach(discovery_v, R.drawable.newer_guide_2).setStyle(1);
        guidePackage.attach(account_v, R.drawable.newer_guide_3).setStyle(1);
        guideView.setListener(new GuideView.GuideListener() {
            @Override
            public void onDismiss() {
                guidePackage.show();
            }
        });
        guideView.show();

    }


    private void setNewCoupon(boolean isHave) {
        // Passes the new-coupon state to the account fragment if it exists.
        MyAccountFragment maf = (MyAccountFragment) getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName());
        if (maf != null) {
            maf.setHaveNewCouponVisible(isHave);
        }
    }

    @Override
    public void bankDismmis(boolean isDismiss) {
        LogUtils2.logDebug(TAG + "----bankDismmis----回调");
        if (isDismiss && !isShowActivityDialog && isShowHomeDialog) {
            showCivilDialog(img_path, jump_state, type, h5Url);
            isShowHomeDialog = false;
        }
    }
}
