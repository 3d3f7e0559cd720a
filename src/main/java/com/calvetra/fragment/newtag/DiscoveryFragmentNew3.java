/*
 * Shows a discovery web page inside a pull-to-refresh scroll view and links it to native screens
 * of the app. onViewCreated sets up the web view, copies the stored session id into a cookie,
 * loads the page and registers named bridge handlers. The page calls these handlers to open login,
 * registration, recharge, product detail or share screens, or to read the user's session. The
 * login, registration, identity check and recharge handlers store the page's "refresh" flag and
 * return URL in fields. onResume reloads that URL once a login LabelEvent has set isRefresh, while
 * a callback object shows or hides the loading dialog and the no-network view as pages start,
 * finish or fail.
 */
package com.calvetra.fragment.newtag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apk.channel.reader.ChannelUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.orhanobut.logger.Logger;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.AfficheActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.RechargeActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.customview.jsbridgewebview.BridgeCallback;
import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.BridgeWebViewCallback;
import com.calvetra.customview.jsbridgewebview.DefaultBridgeHandler;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.DiscoveryEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.HomeEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.NoticeEvent;
import com.calvetra.event.TransferEvent;
import com.calvetra.network.AppInfoUtil;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SslRetryDialog;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must be a MainActivity, since onCreate and several handlers cast
 * getActivity() to it.
 */
public class DiscoveryFragmentNew3 extends BaseFragmentNew implements View.OnClickListener {

    /**
     * Starts as Config.PHP_DISCOVERY_URL; it is the first page loaded and the fallback of onResume
     * when no return URL is stored.
     */
    private static String WEBURL = Config.PHP_DISCOVERY_URL;//发现页URL地址

    private static final String TAG = DiscoveryFragmentNew3.class.getSimpleName();

    private String userAgent;
    /**
     * Return URL sent by the page through a bridge handler; onResume reloads it after a login when
     * it is not empty.
     */
    private String h5Url;

    private View viewStatusBar;
    private RelativeLayout ll_root;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private BridgeWebView webView;
    private MainActivity mMainActivity;
    private ImageView giftbox;
    private LinearLayout ll_notice_parent;
    private ImageView iv_notice_nor;

    private Dialog mDialogLoading;

    /**
     * Set false by onReceivedError and back to true by a pull refresh or reFrensh; onPageFinished
     * shows the scroll view only while it is true.
     */
    private boolean isSuccessful = true;//     webView是否加载成功

    /**
     * The "refresh" value sent along with the return URL; only "1" makes onResume reload.
     */
    private String refresh;
    /**
     * Set by a login LabelEvent whose text is "null" and cleared by the next onResume, so each
     * such event triggers at most one reload.
     */
    private boolean isRefresh;
    /**
     * Coordinates of the previous touch event, used by the web view's touch listener to work out
     * the direction of a move.
     */
    private int mLastX = 0;      //  手势识别所需
    private int mLastY = 0;

    /**
     * While true, an SSL error is cancelled without offering the retry dialog.
     */
    private boolean mSSLErrorDialogFlag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        // Registration pairs with the unregister in onDestroy, so events reach onEvent for the
        // fragment's whole lifetime, hidden or not.
        mMainActivity = (MainActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having assigned webView and iv_notice_nor; the notice icon is
        // refreshed from the stored "notice_count" on each resume, and only "1" shows the
        // highlighted icon.
        webView.onResume();
        if ("1".equals(AppPrefs.getUserPrefs(getActivity()).getString("notice_count", "")))
            iv_notice_nor.setBackgroundResource(R.drawable.ic_common_notice_h);
        else
            iv_notice_nor.setBackgroundResource(R.drawable.ic_common_notice_n);
        if (null != h5Url) {
            LogUtils2.logDebug(TAG + "------h5Url-------->" + h5Url);
        }
        if (null != WEBURL) {
            LogUtils2.logDebug(TAG + "------url-------->" + WEBURL);
        }
        // Example: loginApp stored refresh "1" and url U, and a LabelEvent LOGIN with text "null"
        // then arrived, so this resume loads U; with an empty URL it loads WEBURL instead. Any
        // other refresh value skips the reload but still clears the flag.
        if (isRefresh) {
            if (refresh != null && "1".equals(refresh)) {//登录页面刷新
                if (TextUtils.isEmpty(h5Url)) {
                    webView.loadUrl(WEBURL);
                    LogUtils2.logDebug("1----isRefresh-->url------>" + WEBURL);
                } else {
                    webView.loadUrl(h5Url);
                    LogUtils2.logDebug("1---isRefresh--->h5Url------>" + h5Url);
                }
            }
            isRefresh = false;
        }
    }

    /**
     * Only a LOGIN LabelEvent whose text is the literal string "null" marks a reload; texts such
     * as "MYACCOUNT" and "h5P2P", posted by the bridge handlers below, do not match.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            if (event.choice.compareTo(EventChoice.LOGIN) == 0) {
                String text = ((LabelEvent) event).text;
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals("null")) {
                        LogUtils2.logDebug(DiscoveryFragmentNew3.class.getSimpleName() + "---刷新 url event-->");
                        isRefresh = true;
                    }
                }
            }
        } else if (event instanceof NoticeEvent) {
            if (event.choice.compareTo(EventChoice.DISCOVERY_FINISH) == 0) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.head_back_bt)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.head_center_tv)).setText("发现");

        ll_root = (RelativeLayout) view.findViewById(R.id.ll_root);
        viewStatusBar = view.findViewById(R.id.view_statusbar);

        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullrefresh_scrollview);
        webView = (BridgeWebView) view.findViewById(R.id.webview);
        // Mixed content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        userAgent = webView.getSettings().getUserAgentString();
        // Appends "wlbAPP/" and the app version to the default user agent, so every request from
        // this web view carries the app version.
        webView.getSettings().setUserAgentString(userAgent + "wlbAPP/" + AppInfoUtil.getAppVersion(getActivity()));
        // mClientCallback receives the page lifecycle, error and URL events handled further down.
        webView.setWebViewClientCallback(mClientCallback);
        webView.setDefaultHandler(new DefaultBridgeHandler());

        //设置状态栏通知栏高度
        LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        statusLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        //设置高度并保存高度
        statusLp.height = mMainActivity.getStatusBarHeight();
        viewStatusBar.setLayoutParams(statusLp);
        AppPrefs.putUserValue("height", statusLp.height);

        ll_notice_parent = (LinearLayout) view.findViewById(R.id.ll_notice_parent);
        ll_notice_parent.setVisibility(View.VISIBLE);
        ll_notice_parent.setOnClickListener(this);

        iv_notice_nor = (ImageView) view.findViewById(R.id.iv_notice_nor);

        // Only pulling down from the top starts a refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Resets the success flag so that a page that failed before can be shown again. It
                // reloads Config.PHP_DISCOVERY_URL rather than any stored return URL, clears the
                // cache after the load is issued, and calls getXjdbInfo on MainActivity.
                isSuccessful = true;
                webView.loadUrl(Config.PHP_DISCOVERY_URL);
                Logger.d(Config.PHP_DISCOVERY_URL);
                webView.clearCache(true);
                ((MainActivity) getActivity()).getXjdbInfo();
            }
        });
        // The session cookie is written before the first loadUrl, so the page's first request
        // carries it; the bridge handlers are registered right after.
        synCookies(getActivity(), WEBURL);
        webView.loadUrl(WEBURL);
        webRegisterEvent();

        /****** 收到用户触摸webView的事件分发后判断是属于哪个手势********/
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: a move from (100, 200) to (130, 210) gives deltaX 30 and deltaY 10, so
                // the parent is told not to intercept and the web view keeps the horizontal swipe;
                // a mostly vertical move lets the pull-to-refresh parent take it.
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = x - mLastX;
                        int deltaY = y - mLastY;
                        LogUtils2.logDebug("deltaX----->" + Math.abs(deltaX));
                        LogUtils2.logDebug("deltaY----->" + Math.abs(deltaY));
                        // 左右滑动，交给webView处理
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            ((WebView) v).requestDisallowInterceptTouchEvent(true);
                        } else {// 上下滑动，交给父控件处理
                            ((WebView) v).requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // The last position is stored for every action, including DOWN, so the first MOVE
                // is measured from the touch-down point.
                mLastX = x;
                mLastY = y;
                // Returning false leaves the event to the web view's own handling.
                return false;
            }
        });
    }

    /**
     * 加载webView拦截器
     */
    private BridgeWebViewCallback mClientCallback = new BridgeWebViewCallback() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After an error the scroll view stays hidden until a later load runs with
            // isSuccessful reset to true.
            if (isSuccessful) {
                mPullToRefreshScrollView.setVisibility(View.VISIBLE);
            }
            hideLoadingDialog();
            // Ends the pull indicator whether or not the load came from a pull.
            mPullToRefreshScrollView.onRefreshComplete();
            // A page that finishes without a connection still shows the no-network view in
            // container_rl.
            if (!ConnectionUtil.isConnected(getActivity())) { //网络不可用
                showNoNetWork(R.id.container_rl);
            }
            // Both specs are UNSPECIFIED with size 0, so the web view is measured without any size
            // limit in either direction.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webView.measure(w, h);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // No dialog during a pull refresh, where the pull indicator already shows progress,
            // and none while the fragment is hidden.
            if (!mPullToRefreshScrollView.isRefreshing() && !isHidden()) {
                showLoadingDialog();
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // The retry dialog is offered only when the app's channel equals
            // SslRetryDialog.channel; every path cancels the handler, so a page with an SSL error
            // is never loaded as is.
            if (TextUtils.equals(SslRetryDialog.channel, ChannelUtil.getChannel(getActivity()))
                    && !mSSLErrorDialogFlag) {
                SslRetryDialog.showRetryDialog(getActivity(), new SslRetryDialog.RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry cancels the failed request first and then reloads the page, which
                        // meets the certificate check again.
                        handler.cancel();
                        view.reload();
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                    }
                });
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Marks the load as failed so a following onPageFinished keeps the scroll view hidden;
            // the no-network view is shown whatever the error code.
            isSuccessful = false;
            hideLoadingDialog();
            mPullToRefreshScrollView.setVisibility(View.GONE);
            showNoNetWork(R.id.container_rl);
        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs starting with "http" (both http and https) open a new screen; other
            // schemes are ignored here.
            if (url.startsWith("http")) {
                Intent intent;
                // URLs containing Config.PHP_BASE_URL followed by "bbs" open CommunityWebActivity,
                // and all other web URLs open DiscoveryWebActivity, each with the URL under the
                // "url" extra.
                if (url.contains(Config.PHP_BASE_URL + "bbs")) {
                    intent = new Intent(WanglibaoApplication.getInstance(), CommunityWebActivity.class);
                } else {
                    intent = new Intent(WanglibaoApplication.getInstance(), DiscoveryWebActivity.class);
                }
                intent.putExtra("url", url);
                LogUtils2.logDebug("fragment----------shouldOverrideUrlLoadingCallBack-------url----" + url);
                startActivity(intent);
                // Scrolls this page back to the top once the new screen has been started.
                webView.pageUp(true);
            }
        }
    };

    /**
     * 同步cookies
     *
     * @param context
     * @param url
     */
    public static void synCookies(Context context, String url) {
        // With no stored session id nothing is changed, and any existing cookies stay as they are.
        String cookie = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        if (TextUtils.isEmpty(cookie))
            return;
        // createInstance must run before the CookieSyncManager.getInstance call below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Example: a stored session id "abc" becomes the cookie "sessionid=abc; path=/" on the
        // given url, so it applies to every path of that host.
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Queued on the cookie thread before setCookie, so it cannot remove the cookie set below.
            cookieManager.removeSessionCookies(null);
        } else {
            // Before API 21 the session cookies are removed through the older call.
            cookieManager.removeSessionCookie();// 移除
        }
        // session_id keeps the cookie's value only; the page's host is the configured server's
        cookieManager.setCookie(url, "sessionid=" + cookie + "; path=/");
        // Forces the legacy sync manager to write the new cookie out now.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status bar height each time the fragment is shown again.
        if (!hidden) {
            //设置状态栏通知栏高度
            LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
            statusLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            //设置高度
            statusLp.height = mMainActivity.getStatusBarHeight();
            viewStatusBar.setLayoutParams(statusLp);
        }
    }

    //注册webView点击处理的事件
    private void webRegisterEvent() {
        //webView挂载完成
        webView.registerHandler("firstLoadWebView", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callback) {
                // Logs an entry point with the page's name, type and source; optString turns
                // missing keys into empty strings, and malformed data is dropped silently.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtils2.logDebug("firstLoadWebView-------jsonObject-------->" + jsonObject.toString());
                    String name = jsonObject.optString("name");
                    String type = jsonObject.optString("type");
                    String source = jsonObject.optString("source");
                    ((MainActivity) getActivity()).entryBuriedPoint("7", name, type, source, null, null);
                } catch (JSONException e) {

                }
            }
        });

        //登录实名认证页面
        webView.registerHandler("authenticated", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws on a missing key, so without "refresh" neither field
                    // changes and the URL from an earlier call stays; the identity screen opens
                    // either way.
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {
                }
                callback.onCallBack(null);
                Intent intent = new Intent(getActivity(), BindCardActivity.class);
                intent.putExtra("type", "UserCertificateActivity");
                startActivity(intent);
            }
        });

        //App充值
        webView.registerHandler("rechargeApp", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                    LogUtils2.logDebug("rechargeApp-------h5Url---->" + h5Url);
                } catch (JSONException e) {
                }
                Intent intent;
                // Example: status 0, which is also the default when nothing is stored, opens card
                // binding; 1 opens deposit account activation; any other value, such as 2, opens
                // recharge.
                int fmActiveStatus = AppPrefs.getUserValue("fm_active_status", 0);
                if (fmActiveStatus == 0)
                    intent = new Intent(getActivity(), BindCardActivity.class);
                else if (fmActiveStatus == 1)
                    intent = new Intent(getActivity(), ActivateDepositAccountActivity.class);
                else
                    intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                // The page gets its null answer only after the screen has been started.
                callback.onCallBack(null);
            }
        });

        //发现
        webView.registerHandler("jumpToDiscoverView", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Only posts an event; the page's callback is never answered, and the same holds
                // for jumpToHomepage.
                EventBus.getDefault().post(new DiscoveryEvent(EventChoice.SELECT_DISCOVERY));
            }
        });

        //首页
        webView.registerHandler("jumpToHomepage", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                EventBus.getDefault().post(new HomeEvent(EventChoice.SELECT_HOME));
            }
        });

        //自动投标
        webView.registerHandler("jumpToAutoInvest", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
            }
        });

        //我的账户
        webView.registerHandler("jumpToAccount", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Posts a LOGIN LabelEvent with text "MYACCOUNT"; onEvent here reacts only to the
                // text "null", so no reload follows.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
            }
        });

        //产品详情
        webView.registerHandler("jumpToProductDetail", new BridgeHandler() {

            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString gives "" for a missing key, so a missing type falls through to the
                    // last branch and a missing id is passed on as "".
                    String type = jsonObject.optString("type");
                    String id = jsonObject.optString("id");
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", id);
                    Intent intent = new Intent();
                    // Types "1" and "2" pass the id in a Bundle and the others with putExtra; both
                    // store it under "project_id".
                    if (type.equals("1")) {          //智投项目
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ZhiTouXiangMuDetailAtivity.class);
                    } else if ("2".equals(type)) {  //月利宝
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), YueLiBaoDetailAtivity.class);
                    } else {                      //普通标和转让标
                        intent.putExtra("project_id", id);
                        intent.setClass(getActivity(), ZhuanRangQuDetailActivity.class);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                }
            }
        });

        //登录页面
        webView.registerHandler("loginApp", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A parse failure clears h5Url so that onResume falls back to WEBURL, while
                    // refresh keeps its earlier value.
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                    h5Url = null;
                    LogUtils2.logDebug(TAG + "------loginApp data parse failed");
                }
                // Nothing happens when the user is already logged in.
                boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                if (!isLogin) {
                    Intent intent;
                    String phone = AppPrefs.getLoginAccount(getActivity());
                    // A saved login account opens the login screen with that phone filled in;
                    // without one, the phone input screen opens.
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(getActivity(), UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(getActivity(), InputPhoneActivity.class);
                    }
                    // The tag "null" equals the LabelEvent text that onEvent turns into a reload
                    // on the next resume.
                    intent.putExtra("tag", "null");
                    // Started with request code 100; the page's callback is not answered.
                    startActivityForResult(intent, 100);
                }
            }
        });

        //注册页面
        webView.registerHandler("registerApp", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                // Always opens the phone input screen, whatever the login state, with the same
                // "null" tag as loginApp.
                Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
                intent.putExtra("tag", "null");
                startActivity(intent);
                callback.onCallBack(null);
            }
        });

        //立即赚钱
        webView.registerHandler("jumpToManageMoney", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Answers the page with null right after the event is posted.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "h5P2P"));
                callback.onCallBack(null);
            }
        });

        //分享功能
        webView.registerHandler("touchShare", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each field is read only when its key is present, so an absent key stays null
                    // instead of becoming "".
                    String shareUrl = null;
                    if (jsonObject.has("shareUrl"))
                        shareUrl = jsonObject.optString("shareUrl");
                    String content = null;
                    if (jsonObject.has("content"))
                        content = jsonObject.optString("content");
                    String title = null;
                    if (jsonObject.has("title"))
                        title = jsonObject.optString("title");
                    String image = null;
                    if (jsonObject.has("image"))
                        image = jsonObject.optString("image");
                    String bigImage = null;
                    if (jsonObject.has("bigImage"))
                        bigImage = jsonObject.optString("bigImage");

                    // An empty or absent shareUrl falls back to the URL currently shown in the web
                    // view.
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = webView.getUrl();
                    }
                    String shareType = null;
                    if (jsonObject.has("type"))
                        shareType = jsonObject.optString("type");
                    // The "gold" type ignores the page's title and content and builds an invite
                    // link from the stored invite code and display name. Other types show a dialog
                    // only when both title and content are non-empty, and otherwise do nothing.
                    if (!TextUtils.isEmpty(shareType) && shareType.equals("gold")) {
                        String inviteCode = AppPrefs.getUserValue("invite_code", "");//邀请码
                        String shareContent = AppPrefs.getCalvetraValue("shareContent", ""); //分享信息内容
                        String phone = AppPrefs.getUserValue("display_name", "");
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(shareContent)) {
                            // The stored shareContent must be JSON; a parse failure lands in the
                            // catch below and no dialog is shown.
                            JSONObject shareObject = new JSONObject(shareContent);
                            String shareTitle = shareObject.optString("name");
                            String shareText = shareObject.optString("desc");
                            if (jsonObject.has("bigImage")) {
                                bigImage = jsonObject.optString("bigImage");
                            }
                            shareUrl = shareObject.optString("url");
                            String logo = shareObject.optString("img_path");
                            String mobileContent = shareObject.optString("short_desc");
                            // Example: stored url "u", invite code "K1" and display name "n" give
                            // "u?invite_code=K1&phone=n"; the values are appended without URL
                            // encoding.
                            sb.append(shareUrl).append("?invite_code=").append(inviteCode).append("&phone=").append(phone);
                            ((MainActivity) getActivity()).showShareDialogBuridPointNotLoginStatus(getActivity(), R.id.ll_root, sb.toString(), shareTitle, shareText, logo, bigImage, mobileContent, "", false);
                        } else {
                            // Without stored share content, the link starts at Config.PHP_BASE_URL
                            // and uses a fixed title and a text from resources.
                            String weChatTitle = "邀请好友";
                            String weChatText = getResources().getString(R.string.share_text_content);//文字描述
                            sb.append(Config.PHP_BASE_URL).append("?invite_code=").append(inviteCode).append("&phone=").append(phone);
                            ((MainActivity) getActivity()).showShareDialogBuridPointNotLoginStatus(getActivity(), R.id.ll_root, sb.toString(), weChatTitle, weChatText, "", bigImage, "", "", false);
                        }
                    } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        ((MainActivity) getActivity()).showShareDialogBuridPointNotLoginStatus(getActivity(), R.id.ll_root, shareUrl, title, content, image, bigImage, "", "", false);
                    }
                } catch (JSONException e) {

                }
            }
        });

        //获取用户信息
        webView.registerHandler("sendUserInfo", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback callback) {
                // Only a page of the configured server is told the session.
                if (!DiscoveryWebActivity.isCookieDomainUrl(webView.getUrl())) {
                    callback.onCallBack(null);
                    return;
                }
                // Answers with the JSON from getInfo, which holds the session id and display name.
                callback.onCallBack(getInfo());
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public String getInfo() {
        // Reads the same stored session id that synCookies writes into the cookie.
        String lastSessionId = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        String displayName = AppPrefs.getUserValue("display_name", "");
        // Logs only "***" or an empty string, never the id itself.
        LogUtils2.logDebug(TAG + "------lastSessionId------->" + (TextUtils.isEmpty(lastSessionId) ? "" : "***"));
        JSONObject jsonObject = new JSONObject();
        try {
            // With a null session id, org.json's put removes the key, so the reply lacks
            // "sessionid" rather than holding null.
            jsonObject.put("sessionid", lastSessionId);
            jsonObject.put("phone", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never created; child views are removed before destroy,
        // and the dialog is dismissed so it does not outlive the fragment.
        if (null != webView) {
            webView.removeAllViews();
            webView.destroy();
        }
        hideLoadingDialog();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_notice_parent:
                //公告
                Intent intent = new Intent(getActivity(), AfficheActivity.class);
                startActivity(intent);
                ((MainActivity) getActivity()).entryBuriedPoint("27", "0", null, null, null, null);
                // With the default "-1" here, and "" in onResume, a missing count means no new
                // notice. Only "1" is reset to "0", which switches the icon back and posts a
                // NOTICE_DOT TransferEvent.
                String isNewNotice = AppPrefs.getUserPrefs(getActivity()).getString("notice_count", "-1");
                if (TextUtils.equals(isNewNotice, "1")) {
                    AppPrefs.getUserPrefs(getActivity()).edit().putString("notice_count", "0").commit();
                    iv_notice_nor.setBackgroundResource(R.drawable.ic_common_notice_n);
                    EventBus.getDefault().post(new TransferEvent(EventChoice.NOTICE_DOT));
                }
                break;
        }
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Same reload as a pull refresh, except the cache is cleared before loading rather than
        // after, and MainActivity is not asked for new data.
        isSuccessful = true;
        webView.clearCache(true);
        webView.loadUrl(Config.PHP_DISCOVERY_URL);
    }

    /**
     * Uses the same two icons as onResume; it must only be called after onViewCreated, once
     * iv_notice_nor is set.
     */
    public void setNoticeDotVisible(boolean visible) {
        if (visible)
            iv_notice_nor.setBackgroundResource(R.drawable.ic_common_notice_h);
        else
            iv_notice_nor.setBackgroundResource(R.drawable.ic_common_notice_n);

    }

    // 显示dialog
    private void showLoadingDialog() {
        // A single dialog is created lazily and reused for every later load.
        if (mDialogLoading == null) {
            mDialogLoading = DialogUtils.createLoadingDialog(getActivity());
        }
        VdsAgent.showDialog(mDialogLoading);
    }

    // 隐藏dialog
    private void hideLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already dismissed.
        if (mDialogLoading != null && mDialogLoading.isShowing()) {
            mDialogLoading.dismiss();
        }
    }
}
