package com.calvetra.customview.jsbridgewebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What a screen hears of a BridgeWebView's page loading. A link the page opens goes to
 * onOverrideUrlLoading, which by default passes it to shouldOverrideUrlLoading, which by default
 * loads it in place; a screen overrides either to open links its own way. An SSL error is
 * cancelled unless the screen decides otherwise.
 */
public interface BridgeWebViewCallback {
    default void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    default void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    default void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    default void onLoadResource(WebView view, String url) {
    }

    default void onOverrideUrlLoading(WebView view, String url) {
        shouldOverrideUrlLoading(view, url);
    }

    default void shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
    }
}
