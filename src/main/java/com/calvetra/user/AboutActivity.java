/*
 * Shows the about page in a WebView, loading a server page with the stored login token in an
 * Authorization header. A private WebViewClient keeps followed links inside the WebView and calls
 * setLoading, which hides the WebView behind a loading dialog while a page loads and shows it
 * again when loading ends. The back key steps through the WebView history before closing the
 * screen, and onClick handles the back and phone buttons.
 */
package com.calvetra.user;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView headView;
	// 返回按钮
	private Button backButton;
	// 电话按钮
	private Button phoneButton;
	// 拨打电话的URI
	private String phoneUri = "tel:4001234567";
	// logo
	private ImageView logoImage;
	// 网络资源界面
	private WebView webView;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		logoImage = (ImageView) findViewById(R.id.logoImage);
		headView = (TextView) findViewById(R.id.headView);
		backButton = (Button) findViewById(R.id.back_button);
		phoneButton = (Button) findViewById(R.id.phone_button);

		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);

		logoImage.setVisibility(View.GONE);
		headView.setVisibility(View.VISIBLE);
		headView.setText(R.string.about_us);

		// The WebView is configured in full before loadUrl runs, so the first request already uses
		// these settings.
		webView = (WebView) findViewById(R.id.auth_webView);
		// 设置加载js
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.WHITE);
		// 为字符编码，防止中文乱码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置显示内置的缩放控件
		webView.getSettings().setBuiltInZoomControls(true);
		// 支持多窗口打开
		webView.getSettings().supportMultipleWindows();
		// 优先使用缓存数据
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 启用或禁用DOM存储API
		webView.getSettings().setDomStorageEnabled(true);
		// 滚动条覆盖在内容之上
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 清除缓存
		webView.clearCache(true);
		webView.clearFocus();
		webView.clearView();

		// 加载网络页面
		Map<String, String> header = new HashMap<String, String>();
		// The value is sent as "Token " followed by the stored token, and it goes only with this
		// first request; links followed later through shouldOverrideUrlLoading use the
		// one-argument loadUrl, which adds no extra headers.
		header.put("Authorization", "Token " + AppPrefs.getToken(getApplicationContext()));
		// The client has to be set before loadUrl so the first page's start and finish callbacks
		// reach setLoading.
		webView.setWebViewClient(new AboutWebViewClient());
		webView.loadUrl("https://www.lending-platform.example/api/m/about/", header);

		// setLoading shows and dismisses this dialog, so it has to exist before the client's first
		// page callback arrives.
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}

	private class AboutWebViewClient extends WebViewClient {
		@Override
		// 当页面加载开始的时候调用。在这里显示了一个进度对话框
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Type 0 hides the WebView and shows the dialog; every page load, including each
			// followed link, passes through here.
			setLoading(0);
		}

		@Override
		// 在点击请求的时候调用这个函数
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps navigation inside the WebView,
			// and each such load starts again at onPageStarted.
			view.loadUrl(url);
			return true;
		}

		@Override
		// 当页面完全加载完毕的时候调用
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 加载完成后去掉加载条
			setLoading(1);
		}

		@Override
		// 当https证书校验出错的时候调用，拒绝继续加载
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// cancel() stops loading the page whose certificate check failed.
			handler.cancel();
		}

		@Override
		// 接收http异常 不是html的301 302 404错误
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void pageDataInit() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.phone_button:
			showPhoneDialog();
			break;
		}
	}

	/**
	 * 控制加载对话框
	 * 
	 * @param type 0 显示加载条，1 隐藏加载条
	 */
	public void setLoading(int type) {
		// Only 0 and 1 do anything; any other value leaves both the WebView and the dialog as they
		// are.
		switch (type) {
		case 0:
			// 显示加载条
			webView.setVisibility(View.GONE);
			loadingDialog.show();
			break;
		case 1:
			webView.setVisibility(View.VISIBLE);
			loadingDialog.dismiss();
			break;
		}
	}

	/**
	 * 返回到上个页面事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's own history first, and only falls through to the
		// default handling, which closes the screen, once there is no page left to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
