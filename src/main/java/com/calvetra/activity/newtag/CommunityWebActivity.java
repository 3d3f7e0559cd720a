/*
 * Loads the forum in a WebView with JavaScript and DOM storage enabled and the app version added
 * to the user agent. http links load in the same WebView after their cookies are synced; other
 * schemes are handed to the system. A load error shows the no-network view, the next page start
 * hides it, and reFrensh reloads the page. The WebView follows this activity's resume, pause and
 * destroy.
 */
package com.calvetra.activity.newtag;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

/**
 * 社区
 * The forum pages (urls under Config.PHP_BASE_URL + "bbs"), opened with extra "url". Links inside
 * the forum open in this same screen, and back steps back through the pages first. The page
 * title is shown in the title bar, and the session cookie is set as for the other H5 pages.
 */
public class CommunityWebActivity extends BaseActivity {

    private WebView webView;
    private TextView tv_title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
    }

    @Override
    protected void initView() {
        // A missing or empty extra falls back to the forum root.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = Config.PHP_BASE_URL + "bbs";
        }
        tv_title = (TextView) findViewById(R.id.head_center_tv);
        // A placeholder until the page reports its own title.
        tv_title.setText("社区");
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        // The back arrow goes through onBackPressed, so it also steps back through the page
        // history.
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.auth_webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // "wlbAPP/" and the version name are appended directly to the existing user agent string.
        settings.setUserAgentString(settings.getUserAgentString() + "wlbAPP/" + AppUtils.getVersionName());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    // Cookies are synced for each new url before it loads, so the session goes
                    // with every forum page.
                    DiscoveryWebActivity.synCookies(CommunityWebActivity.this, url);
                    view.loadUrl(url);
                } else {
                    // tel:, mailto: and app links go to whoever handles them
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // True in both branches, so the WebView never navigates by itself. A failed
                // hand-off is only logged.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start hides any no-network view left by an earlier error.
                dismissNoNetWork();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showNoNetWork(R.id.container_rl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles starting with "http" are ignored, so the bar keeps its
                // last readable title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tv_title.setText(title);
                }
            }
        });
        // Cookies must be in place before the first load as well as before each link.
        DiscoveryWebActivity.synCookies(this, url);
        webView.loadUrl(url);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void reFrensh() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the WebView resume and pause its work together with the screen.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
