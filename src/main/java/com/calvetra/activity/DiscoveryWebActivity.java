/*
 * Hosts a bridge-enabled WebView that loads a page URL from the launching intent (or
 * Config.INVITE_REWARD) and passes the saved session id to the configured server as a cookie. Page
 * scripts drive native screens through the named bridge handlers registered in pageDataInit.
 * Several handlers (authenticated, rechargeApp, loginApp, registerApp) store a refresh flag and a
 * return URL from the page. When a LabelEvent tagged "null" later arrives over EventBus, onResume
 * reloads that URL once. Sharing runs both ways: native code asks the page for share data with a
 * timed fallback, the page can push share data itself, and ShareManager results go back to the
 * page through its shareStatus handler. Load progress, errors, SSL failures and full-screen video
 * are handled by the WebViewClientCallBack field and the inner WebChromeClient.
 */
package com.calvetra.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.channel.reader.util.ChannelUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.UMShareAPI;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.ForgetPwdNewActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.LazyPlanActivity;
import com.calvetra.activity.newtag.RechargeActivity;
import com.calvetra.activity.newtag.ToggleBankChannelActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.jsbridgewebview.BridgeCallback;
import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.DefaultBridgeHandler;
import com.calvetra.customview.jsbridgewebview.WebViewClientCallBack;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.DiscoveryEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.HomeEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.NoticeEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.AppInfoUtil;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.share.ShareCallback;
import com.calvetra.share.ShareManager;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.ImageUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SslRetryDialog;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class DiscoveryWebActivity extends BaseActivity implements ShareCallback {

    private static final String TAG = DiscoveryWebActivity.class.getSimpleName();
    private SharedPreferences sp;
    /**
     * Intent extras read in initView. url is the page to load. btn decides whether tv_btn appears
     * once loading reaches 100. extraTitle, when non-empty, overrides the page title in the
     * header.
     */
    private String url, btn, extraTitle;
    private RelativeLayout container_rl;                                                                    //刷新控件
    private BridgeWebView webView;
    /**
     * Cleared by onReceivedError for negative error codes and set back by reFrensh. While it is
     * false, onPageFinished leaves the WebView hidden, so the no-network view stays in front.
     */
    private boolean isSuccessful = true;
    private NumberProgressBar mProgressBar;                                                            //进度条
    private TextView tv_title;                                                                        //标题
    private ImageView iv_share;                                                                        //分享
    private RelativeLayout rl_root;
    private TextView tv_btn;                                                                        //按钮
    private Handler mHandler;                                                                        //消息处理
    /**
     * Reset before each shareData request. The delayed runnable in the click listener checks it
     * 1500 ms later, so only a reply that arrived by then suppresses the default share.
     */
    private boolean isShareGetData;                                                                    //用于判断是否从页面拿到shareData
    /**
     * Set by the firstLoadWebView bridge handler from the page's "name" field. It is sent with the
     * buried-point calls for page entry ("7") and share results ("8"), and stays empty if the page
     * never calls that handler.
     */
    private String activityId = "";

    private final static String ACTION_PRIZE = "com.com.calvetra.activity.webactivity";

    /**
     * Shared by the header back button, which only closes the screen, and the share icon, which
     * asks the page for its share data.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_back_bt:
                    finish();
                    break;
                //分享按钮
                case R.id.iv_right:
                    isShareGetData = false;
                    // Asks the page's shareData handler for a JSON object. Any of shareUrl,
                    // content, title, image and bigImage may be absent; a missing or empty
                    // shareUrl falls back to the WebView's current URL.
                    webView.callHandler("shareData", "", new BridgeCallback() {

                        @Override
                        public void onCallBack(String data) {
                            isShareGetData = true;
                            LogUtils2.logDebug("shareData------data---->" + data);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String url = null, content = null, title = null, image = null, bigImage = null;
                                if (jsonObject.has("shareUrl")) {
                                    url = jsonObject.optString("shareUrl");
                                }
                                if (jsonObject.has("content")) {
                                    content = jsonObject.optString("content");
                                }
                                if (jsonObject.has("title")) {
                                    title = jsonObject.optString("title");
                                }
                                if (jsonObject.has("image")) {
                                    image = jsonObject.optString("image");
                                }
                                if (jsonObject.has("bigImage")) {
                                    bigImage = jsonObject.optString("bigImage");
                                }
                                if (TextUtils.isEmpty(url)) {
                                    url = webView.getUrl();
                                }
                                LogUtils.e("shareUrl------>" + url);

                                // The dialog opens only when both title and content are non-empty.
                                // Invalid JSON is swallowed by the catch below.
                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                                    showShareDialogBuridPointNotLoginStatus(DiscoveryWebActivity.this, R.id.rl_root, url, title, content, image, bigImage, "", "", false);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    });
//                    防止 webView 无shareData
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the main thread through mHandler. If no reply has arrived
                            // within 1500 ms, it shares the current URL and page title with the
                            // share_text_content string and no images. onDestroy removes pending
                            // runnables, so this does not fire after the screen is destroyed.
                            if (!(isShareGetData)) {
                                String title1 = webView.getTitle();
                                String content1 = getResources().getString(R.string.share_text_content);
                                showShareDialogBuridPointNotLoginStatus(DiscoveryWebActivity.this, R.id.rl_root, webView.getUrl(), title1, content1, null, null, "", "", false);
                            }
                        }
                    }, 1500L);
                    break;
            }
        }
    };

    /**
     * Taken from the "url" field by the authenticated, rechargeApp, loginApp and registerApp
     * handlers. When it is non-empty, onResume reloads it instead of url.
     */
    private String h5Url;                                            //统一接口的h5地址
    /**
     * Taken from the "refresh" field by the same handlers; onResume reloads only when it equals
     * "1".
     */
    private String refresh;                                        //判断是否需要刷新页面
    /**
     * Set by onEvent on a LabelEvent LOGIN whose text is "null", and cleared by the next onResume,
     * so each such event causes at most one reload.
     */
    private boolean isRefresh;                                       //判断是否刷新
    private Dialog mDialogLoading;
    private String userAgent;
    private static final int RPC_ISLOGIN = 1049089;

    /**
     * Queries login status from the server and caches it in the "isLogin" user preference, which
     * the loginApp handler reads. Only a reply with code 0 changes the value: status 1 stores true
     * and any other status stores false. Request and network errors leave the previous value in
     * place.
     */
    private void getIsLogin() {
        ApiClient.getInstance().getLoginStatus(this, RPC_ISLOGIN, new RequestCallbacks.ResponseListener() {

            @Override
            public void requestSuccess(JSONObject json, JSONArray header, int requestCode) {
                if (requestCode == RPC_ISLOGIN) {
                    int code = json.optInt("code");
                    if (code == 0) {
                        int status = json.optInt("status");        // 1 已登录
                        if (status == 1) {
                            AppPrefs.putUserValue("isLogin", true);
                        } else {
                            AppPrefs.putUserValue("isLogin", false);
                        }
                    }
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
            }

            @Override
            public void netWorkError() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        // Registers this activity as the ShareManager listener, so shareRessult receives the
        // outcome of share dialogs opened here.
        ShareManager.getInstance().setShareListener(this);
        // Created here because the share icon's fallback posts to it and onDestroy clears it.
        mHandler = new Handler();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; onEvent below receives the LabelEvent and
        // NoticeEvent posts.
        EventBus.getDefault().register(this);
        sp = AppPrefs.getUserPrefs(this);
        url = getIntent().getStringExtra("url");
        btn = getIntent().getStringExtra("btn");
        extraTitle = getIntent().getStringExtra("title");
        LogUtils2.logDebug(TAG + "-----------url-->" + url);
        // With no url extra, the page falls back to Config.INVITE_REWARD.
        if (TextUtils.isEmpty(url)) {
            getIntent().getAction();
            url = Config.INVITE_REWARD;
        }

        container_rl = findViewById(R.id.container_rl);
        rl_root = findViewById(R.id.rl_root);
        tv_title = findViewById(R.id.head_center_tv);
        iv_share = findViewById(R.id.iv_right);
        tv_btn = findViewById(R.id.tv_btn);
        iv_share.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_find_share));
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(mListener);
        mProgressBar = findViewById(R.id.progressbar);

        webView = findViewById(R.id.auth_webView);

        // The callback object declared below receives URL overrides, page start and finish, load
        // errors and SSL errors.
        webView.setWebViewClientCallback(CallBack);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        WebSettings settings = webView.getSettings();

        // JavaScript is needed for the bridge handlers registered in pageDataInit and for the
        // shareData call made from the share icon.
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存

        userAgent = webView.getSettings().getUserAgentString();

        log(userAgent + "wlbAPP/" + AppInfoUtil.getVersionName(this));
        // Appends "wlbAPP/" and the version name directly to the default user agent, with no
        // separator in between, so pages can detect that marker.
        webView.getSettings().setUserAgentString(userAgent + "wlbAPP/" + AppInfoUtil.getVersionName(this));
        webView.setDefaultHandler(new DefaultBridgeHandler());

        webView.setWebChromeClient(new WebChromeClientHandler());

        // The isShowShare extra defaults to true, so the share icon is hidden only when a caller
        // explicitly passes false.
        if (getIntent().getBooleanExtra("isShowShare", true)) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
        ImageView mCtrlButton = findViewById(R.id.head_back_bt);
        FrameLayout.LayoutParams mBackParams = (FrameLayout.LayoutParams) mCtrlButton.getLayoutParams();
        // setMargins takes raw pixels, so this 48-pixel left inset changes physical size with
        // screen density.
        mBackParams.setMargins(48, 0, 0, 0);
        mCtrlButton.setLayoutParams(mBackParams);
        mCtrlButton.setOnClickListener(mListener);
        mCtrlButton.setBackgroundDrawable(null);
        mCtrlButton.setImageResource(R.drawable.ic_mine_set_back);
        // Cookies are written before loadUrl, so the first request already carries the session id.
        synCookies(this, url);
        webView.loadUrl(url);
        LogUtils2.logDebug("-----11111------webView.loadUrl-------------" + url);
        // This runs after the load has started. Until its reply arrives, the loginApp handler sees
        // whatever isLogin value was stored before.
        getIsLogin();                                           //获取网页登录状态
    }

    /**
     * Replaces the session cookies with a single sessionid cookie for the configured server. When
     * no session id is stored, nothing is touched and earlier cookies stay. CookieSyncManager is
     * created first so the write can be flushed by sync at the end, which older platforms need.
     */
    public static void synCookies(Context context, String url) {
        String cookies = com.calvetra.utils.AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        if (!TextUtils.isEmpty(cookies)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // API 21 and above use the asynchronous removal with no callback; older releases use
            // the synchronous removeSessionCookie.
            if (Build.VERSION.SDK_INT >= 21) {
                // Queued on the cookie thread before setCookie, so it cannot remove the cookie set below.
                cookieManager.removeSessionCookies(null);
            } else {
                cookieManager.removeSessionCookie();
            }
            // the session is the configured server's, whichever page url is
            cookieManager.setCookie(Config.PHP_BASE_URL, "sessionid=" + cookies + "; path=/");
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Decides whether a page may receive the session info from sendUserInfo. The URL must use http
     * or https, and its host must match the host of Config.PHP_BASE_URL, ignoring case. A file:
     * URL has no host and a javascript: URL has no http scheme, so both return false, as do null
     * and empty input. A page on the same host but with a different port or path returns true,
     * because only the host is compared.
     */
    public static boolean isCookieDomainUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase();
        return host.equalsIgnoreCase(Uri.parse(Config.PHP_BASE_URL).getHost());
    }

    /**
     * 监听
     */
    WebViewClientCallBack CallBack = new WebViewClientCallBack() {

        // Only URLs starting with "http", which includes https, are handled here; other schemes
        // get no action. Links containing the base URL followed by "bbs" open in
        // CommunityWebActivity, with this screen staying underneath. Any other http link loads in
        // this same WebView and joins its back history.
        @Override
        public void onOverrideUrlLoading(WebView webView, final String url) {
            if (url.startsWith("http")) {
                if (url.contains(Config.PHP_BASE_URL + "bbs")) {
                    Intent intent = new Intent(WanglibaoApplication.getInstance(), CommunityWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    webView.loadUrl(url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // WebViewClient error constants are negative, so this branch covers connection, lookup
            // and timeout failures. Positive codes are only logged.
            if (errorCode < 0) {
                isSuccessful = false;
                DiscoveryWebActivity.this.webView.setVisibility(View.GONE);                                    //加载失败隐藏
//                网络失败，显示无网络界面，当用户点击刷新，重新加载
                showNoNetWork(R.id.container_rl);
            }
            LogUtils2.logDebug("errorCode----->" + errorCode + "------description-----" + description + "---failingUrl---" + failingUrl);
        }

        @Override
        public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
            // Fades the progress bar in and disables the share icon until onPageFinished enables
            // it again, so sharing waits until the page and its shareData handler have loaded.
            YoYo.with(Techniques.FadeIn).playOn(mProgressBar);
            iv_share.setClickable(false);
            LogUtils2.logDebug(TAG + "---------pageStartedCallBack----------");
            if (isFirst) {
            }
        }

        boolean isFirst = true;                                //第一次打开webview

        @Override
        public void onPageFinished(WebView webView, String url) {
            iv_share.setClickable(true);
            // After a failed load isSuccessful stays false, so a later onPageFinished for the
            // failed page does not bring the WebView back over the no-network view; reFrensh
            // resets the flag.
            if (isSuccessful) {
                DiscoveryWebActivity.this.webView.setVisibility(View.VISIBLE);
            }
            if (isFirst) {
                isFirst = false;

            }
            LogUtils2.logDebug(TAG + "---------pageFinishedCallBack----------");
        }

        @Override
        public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, SslError error) {
            LogUtils2.logDebug("ah ======= receivedSslErrorCallBack");
            // The retry dialog is offered only when the build channel equals
            // SslRetryDialog.channel. On other channels the error is cancelled at once and the
            // page load fails with no prompt.
            if (TextUtils.equals(SslRetryDialog.channel, ChannelUtil.getChannel(DiscoveryWebActivity.this))) {
                SslRetryDialog.showRetryDialog(DiscoveryWebActivity.this, new SslRetryDialog.RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry also cancels the handler before reloading, so a certificate that
                        // still fails raises this callback again instead of being accepted.
                        handler.cancel();
                        webView.reload();
                        LogUtils2.logDebug("ah ======= true receivedSslErrorCallBack  ==> confirm");
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                        // Cancelling the dialog closes this screen.
                        finish();
                    }
                });
            } else {
                handler.cancel();
                LogUtils2.logDebug("ah ======= false receivedSslErrorCallBack");
            }
        }

    };

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        // Resumes the WebView that onPause paused.
        super.onResume();
        webView.onResume();
        if (h5Url != null) {
            LogUtils2.logDebug(DiscoveryWebActivity.class.getSimpleName() + "------h5Url-------->" + h5Url);
        }
        if (url != null) {
            LogUtils2.logDebug(DiscoveryWebActivity.class.getSimpleName() + "------url-------->" + url);
        }
        // Reloads at most once per LabelEvent, and only when the page set refresh to "1" through a
        // bridge handler; h5Url, when present, takes priority over the original url. Example:
        // loginApp received {"refresh":"1","url":"U"} and a later event set isRefresh, so U loads
        // here with fresh cookies. With refresh "0" nothing reloads, but isRefresh is still
        // cleared.
        if (isRefresh) {
            if (refresh != null && "1".equals(refresh)) {
                if (TextUtils.isEmpty(h5Url)) {
                    // Cookies are synced again because the stored session id may have changed
                    // while another screen was in front.
                    synCookies(this, url);
                    webView.loadUrl(url);
                    LogUtils2.logDebug("1----isRefresh-->url------>" + url);
                } else {
                    synCookies(this, h5Url);
                    webView.loadUrl(h5Url);
                    LogUtils2.logDebug("1---isRefresh--->h5Url------>" + h5Url);
                }
            }
            isRefresh = false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void pageDataInit() {
        // Stores refresh and h5Url from the page, answers the page with null, then opens
        // BindCardActivity with type UserCertificateActivity. getString throws when a key is
        // missing. So with only "refresh" present, refresh changes but h5Url keeps its earlier
        // value; with neither key, both stay as they were.
        webView.registerHandler("authenticated", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {
                }

                callback.onCallBack(null);
                Intent intent = new Intent(DiscoveryWebActivity.this, BindCardActivity.class);
                intent.putExtra("type", "UserCertificateActivity");
                startActivity(intent);
            }
        });

        // Chooses the next screen from the stored fm_active_status. 0 opens BindCardActivity, 1
        // opens ActivateDepositAccountActivity, and any other value opens nothing. The page's
        // callback is not answered.
        webView.registerHandler("activate", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                LogUtils2.logDebug("-----activate----调用------");
                int active = AppPrefs.getUserValue("fm_active_status", 0);
                Intent intent = null;
                if (active == 0) {
                    intent = new Intent(DiscoveryWebActivity.this, BindCardActivity.class);
                } else if (active == 1) {
                    intent = new Intent(DiscoveryWebActivity.this, ActivateDepositAccountActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        // Captures refresh and h5Url the same way as authenticated, then routes by
        // fm_active_status like activate, except that any value other than 0 and 1 opens
        // RechargeActivity. The page gets its null answer only after the screen has been started.
        webView.registerHandler("rechargeApp", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {
                }

                int active = AppPrefs.getUserValue("fm_active_status", 0);
                Intent intent = null;
                if (active == 0) {
                    intent = new Intent(DiscoveryWebActivity.this, BindCardActivity.class);
                } else if (active == 1) {
                    intent = new Intent(DiscoveryWebActivity.this, ActivateDepositAccountActivity.class);
                } else {
                    intent = new Intent(DiscoveryWebActivity.this, RechargeActivity.class);
                }
                startActivity(intent);
                callback.onCallBack(null);
            }
        });

        //发现界面
        webView.registerHandler("jumpToDiscoverView", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                // Posts a DiscoveryEvent for subscribers to handle, then closes this screen.
                // jumpToHomepage and jumpToAccount follow the same post-then-finish pattern with
                // their own events.
                EventBus.getDefault().post(new DiscoveryEvent(EventChoice.SELECT_DISCOVERY));
                finish();
            }
        });

        //忘记密码
        webView.registerHandler("jumpToForgetPwd", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                // Pre-fills the reset screen with the stored username, which is empty when none is
                // stored.
                Intent intent = new Intent(DiscoveryWebActivity.this, ForgetPwdNewActivity.class);
                String phoneNumber = AppPrefs.getUserValue("username", "");
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
            }
        });

        //首页
        webView.registerHandler("jumpToHomepage", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                EventBus.getDefault().post(new HomeEvent(EventChoice.SELECT_HOME));
                finish();
            }
        });

        //自动投资
        webView.registerHandler("jumpToAutoInvest", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                // When the isFromInvestAssistant extra is true the screen only closes; otherwise
                // LazyPlanActivity is started before finishing.
                if (!getIntent().getBooleanExtra("isFromInvestAssistant", false)) {
                    Intent intent = new Intent(DiscoveryWebActivity.this, LazyPlanActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        //我的账户
        webView.registerHandler("jumpToAccount", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
                finish();
            }
        });
        // Reloads only when the JSON has a "reload" key, whatever its value. Invalid JSON is
        // logged and ignored.
        webView.registerHandler("reloadPage", new BridgeHandler() {
            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    if (object.has("reload")) {
                        webView.reload();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //跳转到产品详情
        webView.registerHandler("jumpToProductDetail", new BridgeHandler() {
            // Maps the page's type to a detail screen. "1" opens ZhiTouXiangMuDetailAtivity and
            // "2" opens YueLiBaoDetailAtivity. Anything else opens ZhuanRangQuDetailActivity,
            // including a missing type, for which optString gives "". Each screen receives the id
            // under project_id; for example {"type":"2","id":"88"} opens YueLiBaoDetailAtivity
            // with project_id "88".
            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    String type = jsonObject.optString("type");
                    String id = jsonObject.optString("id");
                    Bundle extras = new Bundle();
                    extras.putString("project_id", id);
                    Intent intent = new Intent();
                    if (type.equals("1")) {
                        intent.putExtras(extras);
                        intent.setClass(DiscoveryWebActivity.this, ZhiTouXiangMuDetailAtivity.class);
                    } else if ("2".equals(type)) {
                        intent.putExtras(extras);
                        intent.setClass(DiscoveryWebActivity.this, YueLiBaoDetailAtivity.class);
                    } else {
                        intent.putExtra("project_id", id);
                        intent.setClass(DiscoveryWebActivity.this, ZhuanRangQuDetailActivity.class);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                }
            }
        });
        //跳转到登录
        webView.registerHandler("loginApp", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                // Uses the isLogin value cached by getIsLogin. When it is true, this handler only
                // stores refresh and h5Url and opens nothing; the page's callback is not answered
                // here.
                boolean isLogin = AppPrefs.getUserValue("isLogin", false);

                if (!isLogin) {

                    String phone = AppPrefs.getLoginAccount(DiscoveryWebActivity.this);
                    Intent in = null;
                    // A remembered account goes straight to password login with the phone
                    // pre-filled; without one, the flow starts at phone entry.
                    if (!TextUtils.isEmpty(phone)) {
                        in = new Intent(mApp, UserLoginNewActivity.class);
                        in.putExtra("phone", phone);
                    } else {
                        in = new Intent(DiscoveryWebActivity.this, InputPhoneActivity.class);
                    }
                    // The "null" tag is the same literal that onEvent checks before setting
                    // isRefresh.
                    in.putExtra("tag", "null");
                    // onActivityResult does not check request code 100; there, any result equal to
                    // InputPhoneActivity.CANCELED closes this screen.
                    startActivityForResult(in, 100);
                }
            }
        });

        //跳转到注册
        webView.registerHandler("registerApp", new BridgeHandler() {

            // Unlike loginApp, opens phone entry whatever the login state, starts it without
            // waiting for a result, and answers the page with null.
            @Override
            public void handler(String data, BridgeCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                Intent intent = new Intent(mApp, InputPhoneActivity.class);
                intent.putExtra("tag", "null");
                startActivity(intent);

                callback.onCallBack(null);
            }
        });

        //跳转到我要理财
        webView.registerHandler("jumpToManageMoney", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                // Posts the "h5P2P" label for subscribers, answers the page, then closes this
                // screen.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "h5P2P"));

                callback.onCallBack(null);
                finish();
            }
        });
        // Takes the page's "name" as activityId and records an entry buried point of kind "7". A
        // missing name gives an empty id.
        webView.registerHandler("firstLoadWebView", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback bridgeCallback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    activityId = jsonObject.optString("name");
                    LogUtils2.logWarning(getClass().getSimpleName() + activityId);
                    entryBuriedPoint("7", activityId, null, null, null, null);
                } catch (JSONException e) {
                }

            }
        });

        // Share started by the page. For type "gold", the page's title, content, image and
        // shareUrl are ignored. The dialog is built from the stored shareContent JSON (name, desc,
        // url, img_path, short_desc), or from built-in defaults with the base URL when that is
        // empty; only bigImage still comes from the page. Any other type shares the page's own
        // fields and needs non-empty title and content.
        webView.registerHandler("touchShare", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback callback) {
                LogUtils2.logDebug("touchShare----data-----" + data.toString());
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = null, content = null, title = null, image = null, bigImage = null;
                    if (jsonObject.has("shareUrl")) {
                        url = jsonObject.optString("shareUrl");
                    }
                    if (jsonObject.has("content")) {
                        content = jsonObject.optString("content");
                    }
                    if (jsonObject.has("title")) {
                        title = jsonObject.optString("title");
                    }
                    if (jsonObject.has("image")) {
                        image = jsonObject.optString("image");
                    }
                    if (jsonObject.has("bigImage")) {
                        bigImage = jsonObject.optString("bigImage");
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = webView.getUrl();
                    }
                    String shareType = null;
                    if (jsonObject.has("type")) {
                        shareType = jsonObject.optString("type");
                    }
                    if (!TextUtils.isEmpty(shareType) && shareType.equals("gold")) {
                        String inviteCode = AppPrefs.getUserValue("invite_code", "");
                        String share = AppPrefs.getCalvetraValue("shareContent", "");
                        String mShareContent = "";
                        String displayName = AppPrefs.getUserValue("display_name", "");
                        StringBuilder mSbRediretUrl = new StringBuilder();
                        String tag_url = "";
                        String shareName = "";
                        String shareDesc = "";
                        String shortUrl = "";
                        if (!TextUtils.isEmpty(share)) {
                            JSONObject object = new JSONObject(share);
                            shareName = object.optString("name");
                            shareDesc = object.optString("desc");
                            if (jsonObject.has("bigImage")) {
                                bigImage = jsonObject.optString("bigImage");
                            }
                            tag_url = object.optString("url");
                            mShareContent = object.optString("img_path");
                            shortUrl = object.optString("short_desc");
                        } else {
                            shareName = "邀请好友";
                            shareDesc = getResources().getString(R.string.share_text_content);
                            tag_url = Config.PHP_BASE_URL;
                        }
                        mSbRediretUrl.append(tag_url).append("?invite_code=").append(inviteCode).append("&phone=").append(displayName);
                        // shortUrl carries short_desc from the stored JSON and stays empty on the
                        // default branch.
                        showShareDialogBuridPointNotLoginStatus(DiscoveryWebActivity.this, R.id.rl_root, mSbRediretUrl.toString(), shareName, shareDesc, mShareContent, bigImage, shortUrl, "", false);
                    } else {
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                            showShareDialogBuridPointNotLoginStatus(DiscoveryWebActivity.this, R.id.rl_root, url, title, content, image, bigImage, "", "", false);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
        //发送用户信息
        webView.registerHandler("sendUserInfo", new BridgeHandler() {
            @Override
            public void handler(String s, BridgeCallback bridgeCallback) {
                // Hands the session id and display name to the page only when the current page is
                // on the configured server's host, as checked by isCookieDomainUrl. Any other page
                // gets a null reply.
                if (!isCookieDomainUrl(webView.getUrl())) {
                    bridgeCallback.onCallBack(null);
                    return;
                }
                String user = getInfo();
                bridgeCallback.onCallBack(user);
            }
        });
        //判断app版本号，决定是否显示弹窗
        webView.registerHandler("sendShowDialog", new BridgeHandler() {
            // When the running version is greater than the stored versionName, answers "true",
            // stores the new version and clears isshowdialog. Otherwise it answers "true" only
            // while isshowdialog is unset or true, and then clears it. Example: after an upgrade,
            // the first call gets "true" and later calls get "false" until a higher version is
            // stored.
            @Override
            public void handler(String s, BridgeCallback bridgeCallback) {
                String versionName = WanglibaoApplication.getInstance().getVersion();
                if (AppUtils.compareVersionNames(versionName, AppPrefs.getCalvetraValue("versionName", "")) > 0) {
                    bridgeCallback.onCallBack("true");
                    AppPrefs.putCalvetraValue("isshowdialog", false);
                    AppPrefs.putCalvetraValue("versionName", versionName);
                } else {
                    if (AppPrefs.getCalvetraValue("isshowdialog", true)) {
                        bridgeCallback.onCallBack("true");
                        AppPrefs.putCalvetraValue("isshowdialog", false);
                    } else {
                        bridgeCallback.onCallBack("false");
                    }
                }
            }
        });

        //生成分享图片
        webView.registerHandler("shareImg", new BridgeHandler() {
            // Captures the WebView into a bitmap of the page-supplied height, saves it, and opens
            // the share dialog in image mode with temp_title as title and the saved path in the
            // bigImage argument. The height is halved and then converted from dp to pixels:
            // {"height":1200} gives 600 dp, and a missing key gives 0. Invalid JSON leaves height
            // at its previous value, 50 on first use.
            @Override
            public void handler(String s, BridgeCallback bridgeCallback) {
                LogUtils2.logDebug("shareImg---data----->" + s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    height = object.optInt("height") / 2;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int h = DensityUtils.dip2px(DiscoveryWebActivity.this, height);
                Bitmap bitmap = ImageUtils.captureWebView(DiscoveryWebActivity.this, webView, h);
                String path = ImageUtils.saveBitmap(DiscoveryWebActivity.this, bitmap);
                showShareDialogBuridPointNotLoginStatus(DiscoveryWebActivity.this, 0, "", temp_title, "", "", path, "", "", true);
                ToastUtil.showToast("已生成分享图片");
            }

        });
        // Uses the same capture and height rule as shareImg, but only saves the bitmap and shows a
        // toast. It opens no share dialog and sends no reply to the page.
        webView.registerHandler("savePicture", new BridgeHandler() {
            @Override
            public void handler(String s, BridgeCallback bridgeCallback) {
                LogUtils2.logDebug("savePicture---data----->" + s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    height = object.optInt("height") / 2;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int h = DensityUtils.dip2px(DiscoveryWebActivity.this, height);
                Bitmap bitmap = ImageUtils.captureWebView(DiscoveryWebActivity.this, webView, h);
                ImageUtils.saveBitmap(DiscoveryWebActivity.this, bitmap);
                ToastUtil.showToast("图片保存成功");
            }
        });
    }

    /**
     * Capture height in dp shared by shareImg and savePicture. Each call overwrites it, so a later
     * call with invalid JSON reuses the last height that parsed.
     */
    int height = 50;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from container_rl before destroy is called, so it is not
            // destroyed while still attached to the window.
            container_rl.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Removes all cookies, so the session cookie written by synCookies is gone until the
            // next synCookies call.
            clearWebViewCache();
        }
        EventBus.getDefault().unregister(this);

        if (mHandler != null) {
            // Drops any pending share fallback, so it cannot run against the destroyed WebView.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Latest page title from onReceivedTitle, used as the title of shared images. It holds the
     * default literal until a title arrives.
     */
    String temp_title = "示例应用";

    /**
     * Updates the header title, the progress bar and tv_btn, and shows full-screen custom views in
     * place of the WebView.
     */
    private class WebChromeClientHandler extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView arg0, String title) {
            temp_title = title;
            LogUtils2.logInfo("网页的title---->" + title);
            // Header priority: extraTitle from the intent first, then the page title, then the
            // default literal.
            if (!TextUtils.isEmpty(extraTitle)) {
                tv_title.setText(extraTitle);
            } else if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            } else {
                tv_title.setText("示例应用");
            }

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            mProgressBar.setProgress(progress);
            // Below 100 the bar is shown; at 100 it is hidden and the optional tv_btn is set up.
            if (progress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
                // tv_btn appears only when the btn extra equals that exact literal. Its listener
                // is attached again on each completed load; it opens ToggleBankChannelActivity
                // with position 520 and closes this screen.
                if (!TextUtils.isEmpty(btn)) {
                    tv_btn.setVisibility(btn.equals("提额") ? View.VISIBLE : View.GONE);
                    tv_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DiscoveryWebActivity.this, ToggleBankChannelActivity.class);
                            intent.putExtra("position", 520);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        }

        /**
         * Both are non-null only while a full-screen custom view is shown, and are cleared when it
         * is hidden.
         */
        private CustomViewCallback customViewCallback;
        private View customView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while a view is already shown is refused at once by reporting it
            // hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            rl_root.addView(customView);
            customViewCallback = callback;
            // Hides the WebView and forces landscape while the custom view sits in rl_root;
            // onHideCustomView undoes both.
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible again even when no custom view was recorded.
            webView.setVisibility(View.VISIBLE);
            if (customView == null)
                return;
            customView.setVisibility(View.GONE);
            rl_root.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
            // Sets portrait explicitly instead of restoring the orientation that was in use before
            // full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

    }

    private static final int DAILY_ACTION_TAG = 122;
    private static final int REQUEST_ERROR = 123;

    /**
     * Retry from the no-network view. It clears the failure flag so onPageFinished can show the
     * WebView again, and reloads the original url, not h5Url.
     */
    @Override
    protected void reFrensh() {
        super.reFrensh();
        isSuccessful = true;
        webView.loadUrl(url);
        LogUtils2.logDebug("-----22222------webView.loadUrl-------------");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, as forced by onShowCustomView, switches the window to full screen, and
        // portrait switches it back. Any other orientation leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * 获得sessionId  用户名
     */
    public String getInfo() {
        // Builds the JSON reply for sendUserInfo: sessionid, plus phone, which is the stored
        // display_name. If the session id is null, put removes that key, and the reply then holds
        // only phone.
        String sessionId = com.calvetra.utils.AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        String username = AppPrefs.getUserValue("display_name", "");
        // Only whether a session id exists is logged, not its value.
        LogUtils2.logDebug(TAG + "------lastSessionId------->" + (TextUtils.isEmpty(sessionId) ? "" : "***"));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("phone", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logDebug(TAG + "----------jsonObject------>>>>" + jsonObject.has("sessionid"));
        return jsonObject.toString();
    }

    @SuppressWarnings("deprecation")
    public void clearWebViewCache() {

        // Removes every cookie rather than cache entries. createInstance precedes CookieManager
        // use, as older platforms need.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    //Event
    public void onEvent(BaseEvent event) {
        // EventBus calls this on the posting thread. A LabelEvent LOGIN with text "null" marks the
        // page for reload on the next onResume, and a NoticeEvent DISCOVERY_FINISH closes this
        // screen; other events are ignored.
        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            String flag = ((LabelEvent) event).text;
            if (!TextUtils.isEmpty(flag) && flag.equals("null")) {
                LogUtils2.logDebug(DiscoveryWebActivity.class.getSimpleName() + "---刷新 url event-->");
                isRefresh = true;
            }
        } else if (event instanceof NoticeEvent && event.choice.compareTo(EventChoice.DISCOVERY_FINISH) == 0) {
            log("未登录  关闭activity");
            finish();
        }
    }

    /**
     * Called by ShareManager with a state string. It records a buried point of kind "8" with
     * activityId and the state, then sends "1" to the page's shareStatus handler for the three
     * listed states and "0" for any other state.
     */
    @Override
    public void shareRessult(String state) {
        entryBuriedPoint("8", activityId, state, null, null, null);
        if ("qqs".equals(state) || "pys".equals(state) || "wxs".equals(state)) {
            LogUtils2.logDebug(TAG + "----分享成功----");
            webView.callHandler("shareStatus", "1", new BridgeCallback() {
                @Override
                public void onCallBack(String s) {
                }
            });
        } else {
            LogUtils2.logDebug(TAG + "----分享失败----");
            webView.callHandler("shareStatus", "0", new BridgeCallback() {
                @Override
                public void onCallBack(String s) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so a cancelled login or phone entry also closes this page.
        if (resultCode == InputPhoneActivity.CANCELED) {
            log("onActivityResult----收到关闭消息");
            finish();
        }
//              UMShareAPI会接受到回调操作，所以必须加上此方法
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the screen only when there is no page to
        // go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
