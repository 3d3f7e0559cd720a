package com.calvetra.customview.jsbridgewebview;

/**
 * DefaultHandler under the name some screens use.
 */
public class DefaultBridgeHandler extends DefaultHandler {
}
