/*
 * Hosts a web page in a bridged WebView and lets the page open native screens through named
 * JavaScript handlers. onCreate sets up the view, syncs cookies for the intent's "url" extra,
 * loads it, registers the handlers and asks the server for login status, which is stored in
 * preferences and later read by the "loginApp" handler. Several handlers store the page's
 * "refresh" and "url" fields. A LOGIN LabelEvent with text "null" sets isRefresh, and the next
 * onResume reloads h5Url, or the original url, when refresh is "1". Share outcomes go back to the
 * page through its "shareStatus" handler.
 */
package com.calvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.channel.reader.util.ChannelUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.LazyPlanActivity;
import com.calvetra.activity.newtag.RechargeActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.jsbridgewebview.BridgeCallback;
import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.BridgeWebViewCallback;
import com.calvetra.customview.jsbridgewebview.DefaultBridgeHandler;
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
import com.calvetra.utils.FileCache;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SslRetryDialog;
import com.calvetra.utils.SystemBarHelper;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the share listener registered in onCreate, so shareRessult receives the outcome
 * of share dialogs opened from the page.
 */
public class OtherH5Activity extends BaseActivity implements View.OnClickListener, ShareCallback {
    private static final String TAG = OtherH5Activity.class.getSimpleName();
    private BridgeWebView webView;
    private String url;
    private ImageView iv_close;
    /**
     * Set by onEvent and read and cleared in onResume, so one event causes at most one reload.
     */
    private boolean isRefresh;
    /**
     * Written by the login, register, recharge and authenticated handlers; onResume reloads only
     * when this is exactly "1".
     */
    private String refresh;

    /**
     * Page-supplied reload target; onResume falls back to url when this is null or empty.
     */
    private String h5Url;
    private String userAgent;
    private RelativeLayout container_rl;
    /**
     * Passed to getLoginStatus and checked again in requestSuccess, so only the response to this
     * request updates the stored login flag.
     */
    private static final int RPC_ISLOGIN = 1049089;
    /*分享加载的大图bitmap*/
    private FileCache baoziCache;
    /**
     * Holds the page name sent by firstLoadWebView and is reused as the id in the share-result
     * tracking point; it is empty until that call arrives.
     */
    private String activityId = "";
    /**
     * 判断是否是第一次加载页面
     */
    private boolean isFirst = true;
    /**
     * 加载是否成功
     */
    private boolean isSuccessful = true;
    /**
     * 分享是否去取数据
     */
    private boolean isShareGetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherh5);
        // Makes this activity the share listener, so shareRessult is called with the result code
        // of each share started here.
        ShareManager.getInstance().setShareListener(OtherH5Activity.this);
        url = getIntent().getStringExtra("url");
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so the flag is applied only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarHelper tintManager = new SystemBarHelper(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.white);
        container_rl = (RelativeLayout) findViewById(R.id.rlRoot_h5);
        webView = (BridgeWebView) findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClientCallback(CallBack);
        // LOAD_NO_CACHE fetches every page from the network, while DOM storage, databases and the
        // app cache stay on for the page's own storage.
        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        userAgent = webView.getSettings().getUserAgentString();
        // Appends "wlbAPP/" plus the version name directly after the default agent, with no
        // separating space, so pages can detect that they run inside the app.
        webView.getSettings().setUserAgentString(userAgent + "wlbAPP/" + AppInfoUtil.getVersionName(this));
        // Bridge messages are handled by DefaultBridgeHandler when they do not go to one of the
        // handlers registered below.
        webView.setDefaultHandler(new DefaultBridgeHandler());
        VdsAgent.setWebChromeClient(webView, new WebChromeClient());
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // Cookies are synced before loadUrl so that the very first request already carries them.
        synCookies(this, url);
        webView.loadUrl(url);

        registerJsFunction();

        // The result arrives asynchronously and only updates the "isLogin" preference; the page
        // that is loading is not affected.
        getIsLogin();
    }

    /**
     * Delegates to DiscoveryWebActivity so both web screens write cookies the same way. It is
     * static so it can be called without an instance.
     */
    public static void synCookies(Context context, String url) {
        DiscoveryWebActivity.synCookies(context, url);
    }

    /**
     * 沉浸状态栏
     */
    private void setTranslucentStatus(boolean on) {
        // On true, ORs the translucent-status bit into the window flags; on false, clears it with
        // AND NOT. Other flags are left untouched, and setAttributes is needed for the change to
        // take effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void initView() {
    }

    /**
     * WebView client callbacks. They share isSuccessful and isFirst with reFrensh and the error
     * path.
     */
    private BridgeWebViewCallback CallBack = new BridgeWebViewCallback() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // After a failed load the view stays GONE even when a page finishes, until reFrensh
            // sets the flag back to true.
            if (isSuccessful) {
                webView.setVisibility(View.VISIBLE);
            }
            // isFirst becomes false after the first finished page and is never set back to true.
            if (isFirst) {
                isFirst = false;
            }
            LogUtils2.logDebug(TAG + "---------pageFinishedCallBack----------");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils2.logDebug(TAG + "---------pageStartedCallBack----------");
            if (isFirst) {
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Shows a retry dialog only when the build channel equals SslRetryDialog.channel;
            // otherwise the error is cancelled at once. Every path calls handler.cancel(), so the
            // page never proceeds past the SSL error. Retry reloads the page and cancel closes the
            // activity.
            if (TextUtils.equals(SslRetryDialog.channel, ChannelUtil.getChannel(OtherH5Activity.this))) {
                SslRetryDialog.showRetryDialog(OtherH5Activity.this, new SslRetryDialog.RetryCallback() {
                    @Override
                    public void onRetry() {
                        handler.cancel();
                        view.reload();
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                        OtherH5Activity.this.finish();
                    }

                });
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Negative codes are the WebViewClient ERROR_* constants, for example
            // ERROR_HOST_LOOKUP = -2. Only these hide the WebView and show the no-network view;
            // other codes are only logged.
            if (errorCode < 0) {
                isSuccessful = false;
                webView.setVisibility(View.GONE);
                showNoNetWork(R.id.container_rl);
            }
            LogUtils2.logDebug("errorCode----->" + errorCode + "------description-----" + description + "---failingUrl---" + failingUrl);
        }
    };

    /**
     * js注册方法
     */
    private void registerJsFunction() {
        /**
         * 认证
         */
        webView.registerHandler("authenticated", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // getString throws when a key is missing, and the exception is ignored. So without
                // "url", h5Url keeps its old value, while "refresh" may already have been updated.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {

                }

                // Replies to the page with null before opening the card-binding screen with type
                // "UserCertificateActivity".
                callBack.onCallBack(null);
                Intent intentBind = new Intent(OtherH5Activity.this, BindCardActivity.class);
                intentBind.putExtra("type", "UserCertificateActivity");
                startActivity(intentBind);
            }
        });
        /**
         * 充值
         */
        webView.registerHandler("rechargeApp", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {

                }
                Intent intent = null;
                // Picks the screen from the stored status: 0 (also the default when unset) opens
                // bind card, 1 opens activate deposit account, and any other value, for example 2,
                // opens recharge.
                int fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
                if (fm_active_status == 0) {//绑卡
                    intent = new Intent(OtherH5Activity.this, BindCardActivity.class);
                } else if (fm_active_status == 1) {//激活
                    intent = new Intent(OtherH5Activity.this, ActivateDepositAccountActivity.class);
                } else {
                    intent = new Intent(OtherH5Activity.this, RechargeActivity.class);//充值
                }

                startActivity(intent);

                // Here the page gets its null reply only after the next screen has been started.
                callBack.onCallBack(null);
            }
        });
        /**
         * jumpToDiscoverView 发现页
         */
        webView.registerHandler("jumpToDiscoverView", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // Posts the tab-switch event for subscribers and then closes this page; no reply
                // is sent back to the page.
                EventBus.getDefault().post(new DiscoveryEvent(EventChoice.SELECT_DISCOVERY));
                finish();
            }
        });
        /**
         * 首页 jumpToHomepage
         */
        webView.registerHandler("jumpToHomepage", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                EventBus.getDefault().post(new HomeEvent(EventChoice.SELECT_HOME));
                finish();
            }
        });
        /**
         * 自动计划
         */
        webView.registerHandler("jumpToAutoInvest", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // When the intent flag isFromInvestAssistant is true this screen only finishes;
                // otherwise LazyPlanActivity is started first.
                boolean isFromInvestAssistant = getIntent().getBooleanExtra("isFromInvestAssistant", false);
                if (!isFromInvestAssistant) {
                    Intent intent = new Intent(OtherH5Activity.this, LazyPlanActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        /**
         * 我的（账户） MYACCOUNT
         */
        webView.registerHandler("jumpToAccount", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // A LOGIN LabelEvent with text "MYACCOUNT" is posted; onEvent here reacts only to
                // text "null", so this causes no reload before finish.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
                finish();
            }
        });
        /**
         * jumpToProductDetail 跳转产品详情页
         */
        webView.registerHandler("jumpToProductDetail", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns "" when a key is missing, so type is never null and
                    // type.equals is not reached with null.
                    String type = jsonObject.optString("type");
                    String project_id = jsonObject.optString("id");
                    Bundle extras = new Bundle();
                    extras.putString("project_id", project_id);
                    Intent mIntent = new Intent();
                    // "1" opens ZhiTouXiangMuDetailAtivity, "2" opens YueLiBaoDetailAtivity, and
                    // anything else, including a missing type, opens ZhuanRangQuDetailActivity.
                    // All three receive "project_id" as an extra.
                    if (type.equals("1")) {
                        mIntent.putExtras(extras);
                        mIntent.setClass(OtherH5Activity.this, ZhiTouXiangMuDetailAtivity.class);
                    } else if ("2".equals(type)) {
                        mIntent.putExtras(extras);
                        mIntent.setClass(OtherH5Activity.this, YueLiBaoDetailAtivity.class);
                    } else {
                        mIntent.putExtra("project_id", project_id);
                        mIntent.setClass(OtherH5Activity.this, ZhuanRangQuDetailActivity.class);
                    }
                    startActivity(mIntent);
                } catch (JSONException e) {
                }
            }
        });
        /**
         * 登陆
         */
        webView.registerHandler("loginApp", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                // Acts only while the stored "isLogin" flag, which getIsLogin updates, is false.
                // With a saved account phone it opens the login screen with that phone; otherwise
                // it opens phone input. No reply is sent to the page.
                if (!AppPrefs.getUserValue("isLogin", false)) {
                    Intent intent = null;
                    String phone = AppPrefs.getLoginAccount(OtherH5Activity.this);
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(mApp, UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(OtherH5Activity.this, InputPhoneActivity.class);
                    }
                    // The "null" tag is the same literal onEvent checks for, and request code 100
                    // lets onActivityResult close this screen when InputPhoneActivity.CANCELED
                    // comes back.
                    intent.putExtra("tag", "null");
                    startActivityForResult(intent, 100);
                }
            }
        });
        /**
         * 注册
         */
        webView.registerHandler("registerApp", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                // Registration is started with plain startActivity, so no result ever returns to
                // onActivityResult from it.
                Intent intent = new Intent(mApp, InputPhoneActivity.class);
                intent.putExtra("tag", "null");
                startActivity(intent);
                callBack.onCallBack(null);
            }
        });
        /**
         * jumpToManageMoney （理财页）
         */
        webView.registerHandler("jumpToManageMoney", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // The "h5P2P" text does not match onEvent's "null" check here. The page gets its
                // null reply before the activity finishes.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "h5P2P"));
                callBack.onCallBack(null);
                finish();
            }
        });
        /**
         * 首次进入webview（埋点）
         */
        webView.registerHandler("firstLoadWebView", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing "name" gives "", which is still sent as the id of tracking point
                    // "7" and later reused for the share point "8".
                    activityId = jsonObject.optString("name");
                    LogUtils2.logWarning(getClass().getSimpleName() + activityId);
                    entryBuriedPoint("7", activityId, null, null, null, null);
                } catch (JSONException e) {
                }
            }
        });
        /**
         * 分享
         */
        webView.registerHandler("touchShare", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each field is null when its key is absent and holds the string value when it
                    // is present.
                    String shareUrl = jsonObject.has("shareUrl") ? jsonObject.optString("shareUrl") : null;
                    String content = jsonObject.has("content") ? jsonObject.optString("content") : null;
                    String title = jsonObject.has("title") ? jsonObject.optString("title") : null;
                    String imageUrl = jsonObject.has("image") ? jsonObject.optString("image") : null;
                    String baoziImageUrl = jsonObject.has("bigImage") ? jsonObject.optString("bigImage") : null;
                    // A missing or empty shareUrl falls back to the URL the WebView currently
                    // shows.
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = webView.getUrl();
                    }
                    String type = null;
                    if (jsonObject.has("type")) {
                        type = jsonObject.optString("type");
                    }
                    // For type "gold" an invite link is built from stored preferences. A stored
                    // "shareContent" JSON supplies the title ("name"), text ("desc"), link
                    // ("url"), icon ("img_path") and summary ("short_desc"). Without it, a fixed
                    // title, a string resource and Config.PHP_BASE_URL are used.
                    if (!TextUtils.isEmpty(type) && type.equals("gold")) {
                        String invite_code = AppPrefs.getUserValue("invite_code", "");
                        String shareContent = AppPrefs.getCalvetraValue("shareContent", "");
                        String mobile = AppPrefs.getUserValue("display_name", "");
                        StringBuilder url = new StringBuilder();
                        String ShareIconUrl = "";
                        String moneymoremore_id = "";
                        String inviter_phone = "";
                        String summary = "";
                        if (!TextUtils.isEmpty(shareContent)) {
                            JSONObject share = new JSONObject(shareContent);
                            moneymoremore_id = share.optString("name");
                            inviter_phone = share.optString("desc");
                            if (jsonObject.has("bigImage")) {
                                baoziImageUrl = jsonObject.optString("bigImage");
                            }
                            shareUrl = share.optString("url");
                            ShareIconUrl = share.optString("img_path");
                            summary = share.optString("short_desc");
                        } else {
                            moneymoremore_id = "邀请好友";
                            inviter_phone = getResources().getString(R.string.share_text_content);
                            shareUrl = Config.PHP_BASE_URL;
                        }
                        // Yields "<shareUrl>?invite_code=<code>&phone=<display_name>", for example
                        // "u?invite_code=c&phone=m"; the values are appended without URL encoding.
                        url.append(shareUrl).append("?invite_code=")
                                .append(invite_code).append("&phone=")
                                .append(mobile);
                        // The dialog opens before the big image has been downloaded; the thread
                        // below only fills the cache afterwards.
                        showShareDialogBuridPointNotLoginStatus(OtherH5Activity.this, R.id.rlRoot_h5, url.toString(), moneymoremore_id, inviter_phone,
                                ShareIconUrl, baoziImageUrl, summary, "", false);
                        if (!TextUtils.isEmpty(baoziImageUrl)) {
                            final String finalBaoziImageUrl = baoziImageUrl;
                            // getNetBitmap does network I/O, which Android does not allow on the
                            // main thread, so the download runs on a new thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap imagebitmap = getNetBitmap(finalBaoziImageUrl);
                                    if (imagebitmap != null && baoziCache != null) {
                                        baoziCache.putBitmap("bigImage", imagebitmap);
                                    }

                                }
                            }).start();

                        }
                    } else {
                        // Other share types need both a title and content; if either is empty, no
                        // dialog is shown and no image is fetched.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                            showShareDialogBuridPointNotLoginStatus(OtherH5Activity.this, R.id.rlRoot_h5, shareUrl, title, content,
                                    imageUrl, baoziImageUrl, "", "", false);
                            if (!TextUtils.isEmpty(baoziImageUrl)) {
                                final String finalBaoziImageUrl = baoziImageUrl;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap imagebitmap = getNetBitmap(finalBaoziImageUrl);
                                        if (imagebitmap != null && baoziCache != null) {
                                            baoziCache.putBitmap("bigImage", imagebitmap);
                                        }

                                    }
                                }).start();

                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
        /**
         * 获取用户信息
         */
        webView.registerHandler("sendUserInfo", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callBack) {
                // Only pages whose current URL passes isCookieDomainUrl receive the session id and
                // phone; any other page gets a null reply.
                if (!DiscoveryWebActivity.isCookieDomainUrl(webView.getUrl())) {
                    callBack.onCallBack(null);
                    return;
                }
                String info = getInfo();
                callBack.onCallBack(info);
            }
        });


    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Opens a connection, decodes the stream and returns the bitmap. It returns null when an
     * IOException occurs, including a malformed URL, or when decoding fails. The finally block
     * closes the stream and disconnects HTTP connections. It blocks, so callers must run it off
     * the main thread.
     */
    private Bitmap getNetBitmap(String picUrl) {
        Bitmap bitmap = null;
        URL url;
        URLConnection conn = null;
        InputStream is = null;
        try {
            url = new URL(picUrl);
            conn = url.openConnection();
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        isSuccessful=true;
        webView.loadUrl(url);
        LogUtils2.logDebug("-----22222------webView.loadUrl-------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView, which onPause paused.
        webView.onResume();
        if (h5Url != null) {
            LogUtils2.logDebug(OtherH5Activity.class.getSimpleName() + "------h5Url-------->" + h5Url);
        }
        if (url != null) {
            LogUtils2.logDebug(OtherH5Activity.class.getSimpleName() + "------url-------->" + url);
        }
        // Example: after a login event with refresh "1" and h5Url "p", this loads "p"; if h5Url is
        // empty it loads url. Any other refresh value reloads nothing, but the flag is still
        // cleared.
        if (isRefresh) {
            if (refresh != null) {
                if ("1".equals(refresh)) {
                    if (TextUtils.isEmpty(h5Url)) {
                        webView.loadUrl(url);
                        LogUtils2.logDebug("1----isRefresh-->url------>" + url);
                    }else{
                        webView.loadUrl(h5Url);
                        LogUtils2.logDebug("1---isRefresh--->h5Url------>" + h5Url);
                    }
                }
            }
            isRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView while the activity is in the background.
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before destroy(); the cast assumes that parent is a
        // ViewGroup.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 返回用户信息
     *
     * @return 用户信息
     */
    public String getInfo() {
        // Returns for example {"sessionid":"s1","phone":"p"}; phone defaults to "" when no display
        // name is stored.
        String lastSessionId = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        String userName = AppPrefs.getUserValue("display_name", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", lastSessionId);
            jsonObject.put("phone", userName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns the UTF-8 MD5 digest as lowercase hex. Both checked exceptions are rethrown
     * unchecked.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" first; for
            // example 0x0A becomes "0a". This keeps the 16-byte digest at 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    /**
     * Removes all cookies only; cached pages and storage are untouched.
     * CookieSyncManager.createInstance is called before CookieManager is used.
     */
    public void clearWebViewCache() {
        //清理Cookie
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first; only the close icon finishes the activity.
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Enum compareTo returning 0 means the same constant. A LOGIN LabelEvent with text exactly
     * "null" marks a reload for the next onResume, and a DISCOVERY_FINISH NoticeEvent closes the
     * screen. All other events are ignored.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            String text = ((LabelEvent) event).text;
            if (!TextUtils.isEmpty(text) && text.equals("null")) {
                LogUtils2.logDebug(OtherH5Activity.class.getSimpleName() + "---刷新 url event-->");
                isRefresh = true;
            }
        } else if (event instanceof NoticeEvent && event.choice.compareTo(EventChoice.DISCOVERY_FINISH) == 0) {
            log("未登录  关闭activity");
            finish();
        }
    }

    @Override
    public void shareRessult(String s) {
        // Records tracking point "8" with the page's activityId and the raw result code before
        // answering the page.
        entryBuriedPoint("8", activityId, s, null, null, null);
        // Only "qqs", "pys" and "wxs" count as success and send "1" to the page's shareStatus
        // handler; any other code sends "0". The page's reply is ignored.
        if ("qqs".equals(s) || "pys".equals(s) || "wxs".equals(s)) {
            LogUtils2.logDebug(TAG + "----分享成功----");
            webView.callHandler("shareStatus", "1", new BridgeCallback() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } else {
            LogUtils2.logDebug(TAG + "----分享失败----");
            webView.callHandler("shareStatus", "0", new BridgeCallback() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A CANCELED result closes this screen whatever the request code. Every result is still
        // forwarded to UMShareAPI so share flows started here get their activity results.
        if (resultCode == InputPhoneActivity.CANCELED) {
            log("onActivityResult----收到关闭消息");
            finish();
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取是否登录
     */
    private void getIsLogin() {
        // Only responses with code 0 change the stored flag: status 1 stores true and any other
        // status stores false. Request errors and network failures leave the stored value
        // unchanged.
        ApiClient.getInstance().getLoginStatus(OtherH5Activity.this, RPC_ISLOGIN, new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray response, int rpcFlag) {
                if (rpcFlag == RPC_ISLOGIN) {
                    int resultCode = jsonObject.optInt("code");
                    if (resultCode == 0) {
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            AppPrefs.putUserValue("isLogin", true);
                        } else {
                            AppPrefs.putUserValue("isLogin", false);
                        }
                    }
                }
            }

            @Override
            public void requestError(int code, MessageEntity error, int rpcFalg) {

            }

            @Override
            public void netWorkError() {
            }
        });
    }
    ;
}
