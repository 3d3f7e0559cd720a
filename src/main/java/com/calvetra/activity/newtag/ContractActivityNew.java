/*
 * Shows a contract page in a WebView, loading the URL from the "contract" extra and choosing the
 * title from the "type" extra. A loading dialog appears before the first load and when reFrensh
 * reloads, and the WebViewClient dismisses it when a page finishes or fails. Links open inside the
 * same WebView, and the back key steps back through its history before it leaves the screen. A
 * negative load error code swaps in the no-network view.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

/**
 * 这个类是操作理财协议的类
 */
public class ContractActivityNew extends BaseActivity {

    @Bind(R.id.webView)
    WebView mWebView;
    private String contractUrl;
    private Dialog mProgressDialog;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_new);
        ButterKnife.bind(this);
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        type = getIntent().getStringExtra("type");
        contractUrl = getIntent().getStringExtra("contract");

        // Only type "ProjectAttornActivity" gets the debt-transfer agreement title; a missing or
        // any other type shows the generic contract title.
        if (!TextUtils.isEmpty(type) && type.equals("ProjectAttornActivity")) {
            setTitle("债权转让服务协议");
        } else {
            setTitle("合同");
        }

        mProgressDialog = DialogUtils.createLoadingDialog(this);
        // mProgressDialog is declared as Dialog, so a non-null dialog always takes the
        // VdsAgent.showDialog branch.
        if (!(mProgressDialog instanceof Dialog)) {
            mProgressDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) mProgressDialog);
        }
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().supportMultipleWindows();
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Cache-first mode is set, but clearCache just below empties the cache, so the first load
        // still goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.clearCache(true);
        mWebView.clearFocus();
        mWebView.clearView();
        mWebView.setWebViewClient(webViewClient);
        // Only ACTION_UP of the back key is consumed, and only while there is history; otherwise
        // returning false lets the activity handle back and close.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                        //点击返回按钮的时候判断有没有上一页
                        mWebView.goBack(); //后退
                        return true; //已处理
                    }
                }
                return false;
            }
        });
        mWebView.loadUrl(contractUrl);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Reloads the same contract URL and shows the loading dialog again, which the client dismisses
     * in onPageFinished or onReceivedError.
     */
    @Override
    protected void reFrensh() {
        super.reFrensh();
        mWebView.loadUrl(contractUrl);
        if (!(mProgressDialog instanceof Dialog)) {
            mProgressDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) mProgressDialog);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The isShowing check is needed because onPageFinished also fires for later pages,
            // after the dialog is already gone.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView, which
            // builds the history the back key walks.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page with a certificate error; the user sees
            // nothing except the loading dialog, which stays up.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebViewClient's ERROR_ constants are all negative, so this matches WebView's own
            // load failures and shows the no-network view inside container_rl.
            if (errorCode < 0) {
                showNoNetWork(R.id.container_rl);
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };
}
