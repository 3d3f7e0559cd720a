/*
 * Hosts a JavaScript-bridged WebView that loads a URL from the Intent with terminal and token
 * authorization headers and a user-agent suffix. registerJsFunction exposes two bridge handlers to
 * the page. One reports a tab name as tracking event 7. The other opens the native share panel,
 * whose result is reported as event 8 through the ShareManager listener. getLoginInfo and getInfo
 * build small JSON strings from the stored token and the "myasset" preference, and getInfo adds a
 * signed timestamp. Cookies are wiped on every resume, and the WebView is detached and destroyed
 * with the activity.
 */
package com.calvetra.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.CallBackFunction;
import com.calvetra.customview.jsbridgewebview.DefaultHandler;
import com.calvetra.customview.jsbridgewebview.WebViewCallback;
import com.calvetra.share.ShareManager;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与H5进行交互的Activity
 */
public class H5InteractionActivity extends BaseActivity implements View.OnClickListener {

    private BridgeWebView webView;
    private String url;
    private String h5Url;
    //更新用户的提示是否登录，登录标识为1,未登录为0
    private int login;
    /**
     * Read once in onCreate; the Authorization header and both JSON builders use this copy, so a
     * token change after launch is not seen here.
     */
    private String toket;
    private String refresh;
    private boolean isShareGetData;//true 说明h5已返回数据，  false  未能及时返回数据
    private SharedPreferences sp;
    private ImageView iv_close;
    private HashMap<String, String> heads = new HashMap<String, String>();
    /**
     * Only SSL errors are acted on; page start, page finish, load errors and resource loads are
     * ignored.
     */
    private WebViewCallback CallBack = new WebViewCallback() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//https证书错误时不继续加载
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5interaction);

        sp = AppPrefs.getUserPrefs(this);
        toket = AppPrefs.getToken(this);
        heads.put("TERMINAL", "wlbAPP");
        heads.put("Authorization", "Token " + toket);
        url = getIntent().getStringExtra("url");
        webView = (BridgeWebView) findViewById(R.id.auth_webView);
        webView.setBackgroundColor(Color.TRANSPARENT);//设置网页背景为透明
        webView.setWebViewClientCallback(CallBack);
        // The suffix is appended to the platform user agent, so the page can tell it runs inside
        // this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "wlbAPP/2.6.2");
        webView.setDefaultHandler(new DefaultHandler());
        // Handlers are registered before loadUrl, so the page can call them as soon as it loads.
        registerJsFunction();
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url, heads);
    }

    @Override
    protected void initView() {
    }

    //注册网页中的js方法
    private void registerJsFunction() {
        webView.registerHandler("firstLoadWebView", new BridgeHandler() {
            @Override
            public void handle(String data, CallBackFunction function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String tab_name = obj.optString("name");
                    // optString returns "" for a missing key, so a page that omits name sends no
                    // event.
                    if (tab_name == null || tab_name.length() <= 0) {
                        return;
                    }

                    entryBuriedPoint("7", tab_name, null, null, null, null);

                } catch (JSONException e) {
                }
            }
        });

        /**
         * 触发native里的分享
         */
        webView.registerHandler("touchShare", new BridgeHandler() {

            @Override
            public void handle(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    String title = object.optString("title");
                    String content = object.optString("content");
                    String Weburl = object.optString("shareUrl");

                    // With no shareUrl given, the URL currently shown in the WebView is shared
                    // instead.
                    if (TextUtils.isEmpty(Weburl)) {
                        Weburl = webView.getUrl();
                    }


                    // Both title and content are required; if either is empty, the call is dropped
                    // without any reply through function.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                        return;
                    }

                    showShareDialogBuridPointNotLoginStatus(H5InteractionActivity.this, R.id.rlRoot_h5, Weburl, title, content, null, "", "", "", false);


                } catch (JSONException e) {
                }
            }
        });

        // The listener is set on the ShareManager instance, and each share result string is logged
        // unchanged as event 8.
        ShareManager.getInstance().setShareListener(new com.calvetra.share.ShareCallback() {

            @Override
            public void shareRessult(String result) {
                entryBuriedPoint("8", result, null, null, null, null);
            }
        });
    }


    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Runs on every resume, so cookies from an earlier visit are gone when the user comes back
        // to this screen.
        clearWebViewCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();

        }
    }

    /**
     * login is 1 when a token was read and 0 otherwise; "ph" falls back to an empty string when
     * "myasset" is absent.
     */
    public String getLoginInfo() {
        if (TextUtils.isEmpty(toket)) {
            login = 0;
        } else {
            login = 1;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("tk", toket);
            obj.put("login", login);
            obj.put("ph", sp.getString("myasset", ""));
        } catch (JSONException e) {
        } catch (Throwable throwable) {
        }
        return obj.toString();
    }

    public String getInfo() {
        String deviceId = AppPrefs.getCalvetraString(this, "deviceId");
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String salt = "YOUR_SECRET_SALT";

        JSONObject obj = new JSONObject();
        try {
            obj.put("ts", timestamp);
            obj.put("tk", toket);
            obj.put("ph", sp.getString("myasset", ""));
            // The signature is the MD5 of deviceId, the salt and the seconds string, concatenated
            // in that order.
            obj.put("secretToken", md5(deviceId + salt + timestamp));
        } catch (JSONException e) {
        } catch (Throwable throwable) {
        }
        return obj.toString();
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // MD5 and UTF-8 are required on every Java platform, so both catches only wrap the
            // checked exception into an unchecked one.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero, so byte 0x0A becomes "0a" and the 16-byte
            // digest always yields 32 hex characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    // 清除webview的cookie
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is app-wide, so this clears every WebView cookie in the app, not only this
        // page's.
        cookieManager.removeAllCookie();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only iv_close is handled; it ends the screen.
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
