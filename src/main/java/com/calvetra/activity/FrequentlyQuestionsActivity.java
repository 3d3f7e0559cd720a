/*
 * Shows the FAQ web page in a WebView and falls back to a tap-to-retry panel when there is no
 * connection or the load fails. onCreate binds the views, configures the WebView, and wires the
 * back button, the refresh panel and the hardware back key, then calls webviewLoadUrl. That method
 * chooses between loading Config.FREQUENT_QUESTIONS_URL and showing the panel. The two client
 * classes put the page title in the header and toggle the panel on load errors. The back button
 * and the back key both step back through WebView history before leaving the page.
 */
package com.calvetra.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.cfg.Config;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.wljr.wanglibao.R;

/**
 * 常见问题界面
 */
public class FrequentlyQuestionsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.ll_root)
    RelativeLayout mLlRoot;
    @Bind(R.id.refresh_view)
    RelativeLayout mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequentlyquestions);
        // Must run before any of the m* fields are used below, since they stay null until binding.
        ButterKnife.bind(this);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().supportMultipleWindows();
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.clearFocus();
        mWebView.removeAllViews();
        // clearCache(true) also deletes cached files on disk, so the first load after opening
        // comes from the network despite the cache mode above.
        mWebView.clearCache(true);

        mHeadView.setText("常见问题");
        mBackButton.setOnClickListener(this);
        mRefreshView.setOnClickListener(this);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //返回键优先回退网页
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        webviewLoadUrl();
    }

    //设置显示url
    private void webviewLoadUrl() {
        // Connectivity is checked only at call time. loadUrl is asynchronous, so a failure after
        // this point arrives later through onReceivedError, which can show the panel again.
        if (ConnectionUtil.isConnected(this)) {
            mWebView.loadUrl(Config.FREQUENT_QUESTIONS_URL);
            mRefreshView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            // When offline nothing is loaded; tapping the refresh panel calls this method again to
            // retry.
            mRefreshView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from mLlRoot before destroy(). ButterKnife.unbind comes last
            // because it nulls the fields used here.
            mLlRoot.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:        //返回
                // Mirrors the back-key listener: it steps back in the page history first and
                // finishes only at the first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.refresh_view:
                webviewLoadUrl();
                break;
            default:
                break;
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // While there is no history, the header is reset to the fixed title. Deeper pages keep
            // whatever title ChromeClient set.
            if (!mWebView.canGoBack()) {
                mHeadView.setText("常见问题");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //错误码为负值时显示刷新页
            if(errorCode < 0){
                mRefreshView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }else{
                mRefreshView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every received title replaces the header text. On the first page, onPageFinished
            // then sets the fixed title again.
            mHeadView.setText(title);
        }
    }
}
