/*
 * Shows a web page in a pull-to-refresh WebView, sending an Authorization header built from the
 * stored token. DiscoveryWebViewClient shows the wait overlay when a page starts and hides it when
 * the page finishes. On a load error it swaps the web view for a failure panel. isSuccessful
 * records that error so onPageFinished, which still fires afterwards, leaves the panel in place.
 * Pulling reloads and tapping the panel loads the URL again; both reset isSuccessful first. Links
 * followed from the page open in DiscoveryWebActivity instead of this view.
 */
package com.calvetra.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshWebView;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryFragment extends Fragment {

	private PullToRefreshWebView pullToRefreshWebView;
	WebView webView;
	boolean isSuccessful = true;
	private WaitFragment waitFragment;// 请求时的等待
	private View failed_layout;

	/**
	 * Filled in onAttach before onViewCreated loads the page; on a later attach put replaces the
	 * old value.
	 */
	Map<String, String> heads = new HashMap<String, String>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		String token = AppPrefs.getToken(context.getApplicationContext());
		// The header value is "Token " followed by the stored token.
		heads.put("Authorization", "Token " + token);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("DiscoveryFragment   ----   onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_activity_discovery_fragment, container, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.logoImage).setVisibility(View.GONE);
		view.findViewById(R.id.back_button).setVisibility(View.INVISIBLE);
		((TextView) view.findViewById(R.id.headView)).setText("\u53d1\u73b0");
		view.findViewById(R.id.headView).setVisibility(View.VISIBLE);
		failed_layout = view.findViewById(R.id.failed_layout);
		failed_layout.setOnClickListener(new DiscoveryRetryClickListener(this));

		pullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.auth_webView);
		webView = pullToRefreshWebView.getRefreshableView();
		pullToRefreshWebView.setMode(com.calvetra.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshWebView.setOnRefreshListener(new DiscoveryRefreshListener(this));
		String userAgent = webView.getSettings().getUserAgentString();
		// Appends an app marker to the WebView's default user agent.
		webView.getSettings().setUserAgentString(userAgent + " wlbAPP 2.6.2");
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().supportMultipleWindows();
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// This mode serves a cached copy even when it has expired. clearCache(true) just before
		// the first load empties the cache, so that load goes to the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new DiscoveryWebViewClient());
		webView.clearFocus();
		webView.removeAllViews();
		webView.clearCache(true);
		webView.loadUrl("https://www.lendingapp.example/api/m/area/", heads);
	}

	@Override
	public void onDestroyView() {
		// Destroyed and cleared here, so the check in onDestroy usually finds nothing left to do.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The WebView is normally already destroyed in onDestroyView.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		AppUtils.dismissDialog(waitFragment);
	}

	private class DiscoveryWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageFinished also follows a failed load; the flag keeps the failure panel showing
			// in that case.
			if (isSuccessful) {
				pullToRefreshWebView.setVisibility(View.VISIBLE);
				failed_layout.setVisibility(View.GONE);
			}
			// The overlay and the pull spinner end whether or not the load succeeded.
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
			pullToRefreshWebView.onRefreshComplete();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(), waitFragment, R.id.fragmentlayout, true);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// A certificate error cancels the load instead of continuing.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Cleared again only by a pull or a tap on the failure panel.
			isSuccessful = false;
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
			pullToRefreshWebView.setVisibility(View.GONE);
			failed_layout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation the page starts opens DiscoveryWebActivity with the URL. Returning
			// true keeps this view on its current page, and pageUp(true) scrolls it back to the
			// top.
			Intent intent = new Intent(WanglibaoApplication.getInstance(), DiscoveryWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			webView.pageUp(true);
			return true;
		}

	}


	/**
	 * A pull reloads the page.
	 */
	private static class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
		private final DiscoveryFragment fragment;

		DiscoveryRefreshListener(DiscoveryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView) {
			// Reset before reloading, so that a load without errors makes onPageFinished show the
			// web view again.
			fragment.isSuccessful = true;
			fragment.webView.reload();
		}
	}

	/**
	 * A tap on the failure panel loads the page again.
	 */
	private static class DiscoveryRetryClickListener implements View.OnClickListener {
		private final DiscoveryFragment fragment;

		DiscoveryRetryClickListener(DiscoveryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.isSuccessful = true;
			// The headers are passed again because they apply only to the load they are given
			// with.
			fragment.webView.loadUrl("https://www.lendingapp.example/api/m/area/", fragment.heads);
		}
	}
}
