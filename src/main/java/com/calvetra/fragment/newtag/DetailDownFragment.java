/*
 * Hosts a JavaScript-bridge WebView that loads the detail URL handed in through setmDetailUrl,
 * after syncing the session cookie for it. The page reaches the app in three ways. loginApp stores
 * the page's refresh flag and URL and opens the login flow when the user is logged out.
 * sendUserInfo returns session id, display name and loan id, but only while the loaded page has
 * the detail URL's host and scheme. The YLibao interface opens a specification screen. A LOGIN
 * LabelEvent whose text is "null" sets isRefresh, so the next onResume reloads the page if
 * loginApp last sent refresh "1". Destroying the view tears down the WebView and removes all
 * cookies.
 */
package com.calvetra.fragment.newtag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.newtag.ProductSpecificationActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.BridgeWebViewCallback;
import com.calvetra.customview.jsbridgewebview.CallBackFunction;
import com.calvetra.customview.jsbridgewebview.DefaultHandler;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.network.AppInfoUtil;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ViewScaler;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDownFragment extends BaseFragmentNew {

    private static final String TAG = DetailDownFragment.class.getSimpleName();
    private Bundle mBundle;
    private LinearLayout ll_detail_root;
    private String mDetailUrl;
    private BridgeWebView mDown_detail_wv;
    private String refresh;
    private String userAgent;
    private String h5Url;
    private String id;
    private boolean isRefresh;

    /**
     * The bundle becomes the fragment's arguments, which onCreate reads back into mBundle.
     */
    public static DetailDownFragment getInstance(Bundle mBundle) {
        DetailDownFragment detailDownFragment = new DetailDownFragment();
        detailDownFragment.setArguments(mBundle);
        return detailDownFragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Must be called after onViewCreated, because it loads into mDown_detail_wv. An empty or null
     * URL is stored but nothing is loaded, and isDetailPage then always returns false.
     */
    public void setmDetailUrl(String url) {
        this.mDetailUrl = url;
        if (!TextUtils.isEmpty(mDetailUrl)) {
            synCookies(getActivity(), this.mDetailUrl);
            mDown_detail_wv.loadUrl(this.mDetailUrl);
        }
    }

    /**
     * Sent to the page as "loanId" by getInfo.
     */
    public void setDetailId(String id) {
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDown_detail_wv = (BridgeWebView) view.findViewById(R.id.mDown_detail_wv);
        ll_detail_root = (LinearLayout) view.findViewById(R.id.ll_detail_root);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets an HTTPS page load some HTTP
            // subresources.
            mDown_detail_wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mDown_detail_wv.setWebViewClientCallback(callBack);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        mDown_detail_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mDown_detail_wv.getSettings().setAllowFileAccess(true);
        mDown_detail_wv.getSettings().setAppCacheEnabled(true);
        mDown_detail_wv.getSettings().setDomStorageEnabled(true);
        mDown_detail_wv.getSettings().setDatabaseEnabled(true);
        userAgent = mDown_detail_wv.getSettings().getUserAgentString();
        // The app marker "wlbAPP/" plus the app version is appended directly to the default user
        // agent, with no separating space.
        mDown_detail_wv.getSettings().setUserAgentString(userAgent + "wlbAPP/" + AppInfoUtil.getAppVersion(getActivity()));
        mDown_detail_wv.setDefaultHandler(new DefaultHandler());
        VdsAgent.setWebChromeClient(mDown_detail_wv, new WebChromeClient());
        // Handlers and the JS interface are registered here in onViewCreated, before setmDetailUrl
        // can load any page.
        registerHandler();
        mDown_detail_wv.addJavascriptInterface(new JsInterface(), "YLibao");
    }

    /**
     * 注册事件
     */
    private void registerHandler() {
        mDown_detail_wv.registerHandler("loginApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtils2.logDebug("loginApp----->" + data.toString());
                // If data is not valid JSON or lacks a key, refresh and h5Url keep whatever values
                // they had before.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    refresh = jsonObject.getString("refresh");
                    h5Url = jsonObject.getString("url");
                } catch (JSONException e) {

                }
                boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                if (!isLogin) {  //如果没有登录的话,先去验证手机号
                    String phone = AppPrefs.getLoginAccount(getActivity());
                    Intent intent;
                    // A saved login account opens the password login screen with that phone
                    // prefilled, otherwise the phone-entry screen opens. For a logged-in user
                    // nothing happens.
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(getActivity(), UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(getActivity(), InputPhoneActivity.class);

                    }
                    // onEvent marks a refresh only for a LabelEvent whose text equals this same
                    // "null" string.
                    intent.putExtra("tag", "null");
                    startActivity(intent);
                }

            }
        });

        mDown_detail_wv.registerHandler("sendUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // The callback is invoked only while the current page matches the detail URL, so
                // other pages never receive the session id.
                if (isDetailPage(mDown_detail_wv.getUrl())) {
                    callback.onCallBack(getInfo());
                }
            }
        });


    }

    /**
     * Compares only host and scheme, both without regard to case, and ignores path, query and
     * port. Example: two pages on the same host over https match, but the same host over http
     * against https does not.
     */
    private boolean isDetailPage(String pageUrl) {
        if (TextUtils.isEmpty(mDetailUrl) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri detail = Uri.parse(mDetailUrl);
        Uri page = Uri.parse(pageUrl);
        return detail.getHost() != null
                && detail.getHost().equalsIgnoreCase(page.getHost())
                && detail.getScheme() != null
                && detail.getScheme().equalsIgnoreCase(page.getScheme());
    }


    /**
     * 给JS传递数据
     */
    public String getInfo() {
        // Values are read at call time, so a session created after login is the one sent.
        String lastSessionId = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        String phone = AppPrefs.getUserValue("display_name", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", lastSessionId);
            jsonObject.put("phone", phone);
            jsonObject.put("loanId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and then scaled by the application's screen height factor.
        View view = ViewScaler.scaleView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_down_detail_layout, null), WanglibaoApplication.screenHeightScale);
        // Registers for onEvent. The matching unregister is in onDestroy, so a view recreated
        // from the back stack finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume below so the WebView follows the fragment's lifecycle.
        mDown_detail_wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDown_detail_wv.onResume();
        // A reload needs both flags: isRefresh from the login event and refresh "1" from the
        // page's loginApp call. isRefresh is cleared either way, so one login event causes at most
        // one reload.
        if (isRefresh) {
            if (refresh != null && "1".equals(refresh)) {
                LogUtils2.logDebug(TAG + "-----刷新URL----");
                mDown_detail_wv.reload();
            }
            isRefresh = false;
        }
    }

    /**
     * Does nothing without a session id. Existing session cookies are removed before the session
     * cookie is set for the configured server.
     */
    public static void synCookies(Context context, String url) {
        DiscoveryWebActivity.synCookies(context, url);
    }

    /**
     * Exposed to page scripts under the name "YLibao". JsCallAndroid opens
     * ProductSpecificationActivity with the given URL as the "url" extra.
     */
    class JsInterface {

        @JavascriptInterface
        public void JsCallAndroid(String url) {
            Intent intent = new Intent(getActivity(), ProductSpecificationActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }


    /**
     * Only SSL errors are acted on. The other page callbacks do nothing.
     */
    private BridgeWebViewCallback callBack = new BridgeWebViewCallback() {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page with a certificate error.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }


        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    };

    /**
     * EventBus delivers posted BaseEvents to this onEvent method while the fragment is registered,
     * from onCreateView until onDestroy.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            // compareTo returning 0 on an enum means the choice is exactly LOGIN.
            if (event.choice.compareTo(EventChoice.LOGIN) == 0) { //登录成功
                String tag = ((LabelEvent) event).text;
                if (!TextUtils.isEmpty(tag) && tag.equals("null")) {
                    LogUtils2.logDebug(TAG + "---刷新 url event-->");
                    isRefresh = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDown_detail_wv != null) {
            // The WebView is detached from its parent before destroy is called. The field still
            // points to the destroyed instance afterwards.
            ll_detail_root.removeView(mDown_detail_wv);
            mDown_detail_wv.removeAllViews();
            mDown_detail_wv.destroy();
            // CookieManager is shared by the whole app, so this also drops the session cookie that
            // synCookies set.
            clearWebViewCache();
        }
    }

    /**
     * 清除WebView的cookie
     */
    public void clearWebViewCache() {
        // CookieSyncManager is set up first because older platform versions require it before
        // CookieManager is used.
        android.webkit.CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
    }

}
