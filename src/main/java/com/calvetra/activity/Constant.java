package com.calvetra.activity;

/**
 * Intent keys of the web page screen (activity.newtag.WebViewActivity reads "url" and
 * "titleName").
 */
public class Constant {
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_WEB_TITLE = "titleName";
}
