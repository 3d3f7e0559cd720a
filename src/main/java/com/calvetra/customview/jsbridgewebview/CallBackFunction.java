package com.calvetra.customview.jsbridgewebview;

/**
 * BridgeCallback under the name some screens use.
 */
public interface CallBackFunction extends BridgeCallback {
}
