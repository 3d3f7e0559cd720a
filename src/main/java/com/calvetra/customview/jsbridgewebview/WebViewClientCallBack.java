package com.calvetra.customview.jsbridgewebview;

/**
 * BridgeWebViewCallback under the name some screens use.
 */
public interface WebViewClientCallBack extends BridgeWebViewCallback {
}
