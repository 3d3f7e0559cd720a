/*
 * Shows an announcement page in a JavaScript-bridged WebView, with a loading dialog tied to page
 * start and finish and a no-network view when loading fails. The share icon asks the page for
 * share data over the bridge. If no reply arrives within 1.5 seconds, it falls back to the page
 * title and a fixed text. reFrensh clears the failure state and reloads the same URL. Views come
 * from ButterKnife, so they exist only between bind in onCreate and unbind in onDestroy.
 */
package com.calvetra.activity.newtag;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.CallBackFunction;
import com.calvetra.customview.jsbridgewebview.DefaultHandler;
import com.calvetra.customview.jsbridgewebview.WebViewCallback;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情页面
 */
public class NoticeDetailActivityNew extends BaseActivity implements View.OnClickListener {
    private String url;

    @Bind(R.id.webView)
    BridgeWebView mWebView;

    @Bind(R.id.iv_right)
    ImageView ivRight;

    private boolean isLoadSuccess = true;
    private Dialog loadingDialog;
    private boolean isShareGetData;//true 说明h5已返回数据，  false  未能及时返回数据
    /**
     * Page start and finish drive the single loading dialog. Only negative error codes, which are
     * the WebViewClient error constants, switch to the no-network view.
     */
    private WebViewCallback mCallback = new WebViewCallback() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorCode < 0) {
                isLoadSuccess = false;
                mWebView.setVisibility(View.GONE);
                // The WebView is hidden and the no-network view is placed in container_rl;
                // reFrensh makes the WebView visible again.
                showNoNetWork(R.id.container_rl);
                ToastUtil.showToast(R.string.network_error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetail_layout);
        url = getIntent().getStringExtra("url");
        // Binding must follow setContentView, since the binder looks views up in the inflated
        // layout. It must also come before setTitle, which uses ivRight.
        ButterKnife.bind(this);
        setTitle();

        mWebView.setWebViewClientCallback(mCallback);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        LogUtils2.logDebug("url---->" + url);
        mWebView.loadUrl(url);
    }

    private void setTitle() {
        setNormalTitle("公告");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.ic_find_share);

        ivRight.setOnClickListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {

    }

    @TargetApi(11)
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the WebView is torn down, so it is not left showing on a
        // finishing activity.
        dismissLoadingDialog();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Unbinding nulls mWebView and ivRight through the generated binder, so nothing after this
        // line may touch them.
        ButterKnife.unbind(this);
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Any dialog left from the failed attempt is closed; the reload's onPageStarted shows it
        // again.
        dismissLoadingDialog();
        mWebView.setVisibility(View.VISIBLE);
        isLoadSuccess = true;
        mWebView.loadUrl(url);
    }


    private void showLoadingDialog() {
        // Created lazily once and reused for every page load.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                LogUtils2.logWarning("iv_share ----- click");
                // Reset on each click, so a reply to an earlier click does not suppress this
                // click's fallback.
                isShareGetData = false;
                mWebView.callHandler("shareData", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        // Set before parsing, so any reply cancels the fallback, even unparseable
                        // JSON or one without a title or content.
                        isShareGetData = true;
                        try {
                            JSONObject object = new JSONObject(data);
                            String title = object.optString("title");
                            String content = object.optString("content");
                            String Weburl = object.optString("shareUrl");
                            LogUtils2.logWarning("shareData----title------>" + title);
                            LogUtils2.logWarning("shareData-----content------>" + content);
                            LogUtils2.logWarning("shareData-----weburl------->" + mWebView.getUrl());
                            // An empty shareUrl falls back to the URL now shown in the WebView.
                            if (TextUtils.isEmpty(Weburl)) {
                                Weburl = mWebView.getUrl();
                            }

                            LogUtils2.logWarning("shareUrl------>" + Weburl);

                            // If the title or content is missing, nothing is shared from this
                            // path, and the fallback is already cancelled.
                            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                                return;
                            }

                            showShareDialogBuridPointNotLoginStatus(NoticeDetailActivityNew.this, R.id.ll_noticedetail_root, Weburl, title, content, null, "", "", "", false);
                        } catch (JSONException e) {
                        }
                    }
                });


                /**
                 * shareData 在1.5秒内没有返回时，用 webView.getTitle() 作为分享title
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked once at 1500 ms. A reply that arrives later is still
                        // handled by the callback above. The fallback shares the current URL with
                        // the share_text_content string.
                        if (!isShareGetData) {

                            String title = mWebView.getTitle();
                            String content = NoticeDetailActivityNew.this.getResources().getString(R.string.share_text_content);
                            LogUtils2.logDebug("title----->" + title + "----content--->" + content + "--url---->" + mWebView.getUrl());

                            showShareDialogBuridPointNotLoginStatus(NoticeDetailActivityNew.this, R.id.ll_noticedetail_root, mWebView.getUrl(), title, content, null, "", "", "", false);
                        }
                    }
                }, 1500);


                break;
        }
    }
}
