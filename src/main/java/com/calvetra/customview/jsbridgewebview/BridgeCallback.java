package com.calvetra.customview.jsbridgewebview;

/**
 * The answer to a bridge message, in either direction.
 */
public interface BridgeCallback {
    void onCallBack(String data);
}
