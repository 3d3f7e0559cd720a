/*
 * Shows one mobile web page in a WebView under a header bar, and swaps the WebView for a
 * tap-to-retry view when there is no connection or a load fails. onCreate configures the WebView
 * and its two clients, then webviewLoadUrl decides which of the two views is visible. The page
 * title reported by the clients becomes the header text. Back, from the header button or the
 * hardware key, walks the WebView history first and leaves the screen only once there is none.
 */
package com.calvetra.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.wljr.wanglibao.R;

public class ExperienceGoldInvestActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_experience_gold_invest);
        ButterKnife.bind(this);

        //设置View背景
        mWebView.setBackgroundColor(Color.WHITE);
        //设置WebView支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        //设置此属性，可任意比例缩放。
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().supportMultipleWindows();
        //设置WebView解析Dom存储
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置允许在WebView中运行Js，默认不允许
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置支持缩放，需要适配多屏幕
            mWebView.getSettings().setBuiltInZoomControls(true);
        //将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置默认编码
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        //设置WebViewClient类
        mWebView.setWebViewClient(new PageWebViewClient());
        //设置WebChromeClient类
        mWebView.setWebChromeClient(new TitleWebChromeClient());

        // Clears focus, child views and the cache, including disk files since the argument is
        // true, so the page is fetched without entries cached by earlier visits.
        mWebView.clearFocus();
        mWebView.removeAllViews();
        mWebView.clearCache(true);//清除缓存

        // Shows whatever title the WebView holds before anything is loaded; TitleWebChromeClient
        // replaces it once the page reports its own title.
        mHeadView.setText(mWebView.getTitle());

        mBackButton.setOnClickListener(this);
        mRefreshView.setOnClickListener(this);
        // The key listener handles back only while history exists; otherwise it returns false and
        // the activity's default back handling runs.
        mWebView.setOnKeyListener(new BackKeyListener(ExperienceGoldInvestActivity.this));
        webviewLoadUrl();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from ll_root before destroy, and all of this runs before
            // ButterKnife.unbind because unbind sets mWebView and mLlRoot to null.
            mLlRoot.removeView(mWebView);

            mWebView.removeAllViews();

            mWebView.destroy();
        }
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_button:
                // Same rule as BackKeyListener: step back in the page history while there is one,
                // otherwise close the screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.refresh_view:
                // The refresh view is the retry target shown when offline or after a failed load;
                // tapping it repeats the connectivity check and the load.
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

            // Only on the first page in the history is the header reset to the WebView title;
            // deeper pages keep the title set by onReceivedTitle.
            if (!mWebView.canGoBack()) {
                mHeadView.setText(mWebView.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The WebViewClient ERROR_ constants are negative, so any such error hides the page
            // behind the retry view; any other code shows the WebView again.
            if (errorCode < 0) {
                mRefreshView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            } else {
                mRefreshView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class TitleWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Runs for every page that reports a title, including pages reached through links, so
            // the header follows the page being shown.
            mHeadView.setText(title);

        }
    }

    /**
     * webView加载
     */
    private void webviewLoadUrl() {
        // With no connection nothing is loaded and only the retry view is shown; in airplane mode,
        // for example, each tap on the retry view leaves it visible until the network returns.
        if (ConnectionUtil.isConnected(ExperienceGoldInvestActivity.this)) {
            mWebView.loadUrl("https://www.platform.example/activity/experience/mobile/");
            mRefreshView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mRefreshView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * 清除cookie
     */
    public void clearWebViewCache() {
        // Removes all cookies rather than the WebView cache. The CookieSyncManager instance is
        // created first, as older Android versions require before CookieManager is used.
        CookieSyncManager.createInstance(ExperienceGoldInvestActivity.this);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * The back key steps back through the page history while there is one.
     */
    private static class BackKeyListener implements View.OnKeyListener {
        private final ExperienceGoldInvestActivity activity;

        BackKeyListener(ExperienceGoldInvestActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN steps back, so one press of the key moves back one page instead of
            // two.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && activity.mWebView.canGoBack()) {
                activity.mWebView.goBack();
                return true;
            }
            return false;
        }
    }
}
