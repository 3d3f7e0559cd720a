package com.calvetra.customview.jsbridgewebview;

/**
 * Takes the messages whose handler name nobody registered: it answers with no data, so the page
 * is not left waiting.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handle(String data, CallBackFunction callback) {
        if (callback != null) {
            callback.onCallBack(null);
        }
    }
}
