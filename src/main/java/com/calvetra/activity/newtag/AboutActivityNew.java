/*
 * Shows the app's about page: a title, the installed version name, and a WebView that loads
 * Config.H5_URL_ABOUT with the stored user token sent as an Authorization header.
 * AboutWebViewClient keeps link navigation inside the same WebView. Through setViewStatus it hides
 * the WebView behind a loading dialog when a page starts and shows it again when the page
 * finishes. The back key steps back through the WebView history before falling through to the
 * normal handling, and two buttons either finish the activity or open a phone dialog.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于页面
 **/
public class AboutActivityNew extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Status codes accepted by setViewStatus: LOADING comes from onPageStarted and SUCCESS from
     * onPageFinished.
     */
    private static final int LOADING = 0;
    private static final int SUCCESS = 1;
    /**
     * Loading dialog used by setViewStatus. It is created at the end of onCreate, after loadUrl is
     * queued. The page callbacks that use it run later on the UI thread, once onCreate has
     * returned.
     */
    private Dialog neweLoadingDialog;
    private String phone = "tel:4000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setNormalTitle("关于示例应用");
        ((TextView) findViewById(R.id.current_version)).setText("v" + AppUtils.getVersionName());
        webView = (WebView) findViewById(R.id.auth_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setJavaScriptEnabled(true);
        // Cached resources are preferred over the network, but the clearCache(true) call below
        // empties the cache, disk files included, before the first load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearCache(true);
        webView.clearFocus();
        webView.clearView();
        // These headers go only with the first loadUrl below. Pages reached later through
        // shouldOverrideUrlLoading are loaded with a plain loadUrl(url), so they do not carry the
        // Authorization header.
        Map<String, String> extraHeaders = new HashMap<>();
        String token = AppPrefs.getToken(getApplicationContext());
        extraHeaders.put("Authorization", "Token " + token);
        // The client is set before loadUrl so that the first page's start and finish events
        // already reach setViewStatus.
        webView.setWebViewClient(new AboutWebViewClient());
        webView.loadUrl(Config.H5_URL_ABOUT, extraHeaders);
        neweLoadingDialog = DialogUtils.createLoadingDialog(this);
    }
    @Override
    protected void initView() {
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.phone_button).setOnClickListener(this);
    }
    @Override
    protected void pageDataInit() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen's resume to MobclickAgent; each call is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class AboutWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Loading the URL here and returning true keeps every link navigation in this WebView
            // instead of handing it to another app. The new load fires onPageStarted again, so the
            // loading dialog comes back for each navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() refuses the page whose certificate failed, so that page is not shown.
            handler.cancel();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page as loaded: the WebView becomes visible and the loading dialog is
            // dismissed.
            setViewStatus(SUCCESS);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setViewStatus(LOADING);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before the switch picks the action. Ids other than the
        // two buttons match no case and do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.phone_button:
                // The phone button hands off to showPhoneDialog; this class does no dialing
                // itself.
                showPhoneDialog();
                break;
        }
    }
    /**
     * Switches the screen between its loading look and its loaded look. Any status other than
     * LOADING or SUCCESS leaves both the WebView and the dialog unchanged.
     */
    public void setViewStatus(int status) {
        switch (status) {
            case LOADING:
                webView.setVisibility(View.GONE);
                // The field is declared as Dialog, so for any non-null dialog this test is false
                // and the dialog is shown through VdsAgent.showDialog.
                if (!(neweLoadingDialog instanceof Dialog)){
                    neweLoadingDialog.show();
                }
                else{
                    VdsAgent.showDialog((Dialog) neweLoadingDialog);
                }
                break;
            case SUCCESS:
                webView.setVisibility(View.VISIBLE);
                neweLoadingDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView's page history. Only when there is no
        // earlier page does the key go to the superclass's handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
