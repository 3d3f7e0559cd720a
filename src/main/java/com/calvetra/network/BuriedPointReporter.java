package com.calvetra.network;

import android.content.Context;

import java.util.HashMap;

/**
 * Posts a buried point (analytics event: act, ts, mdkey, sta, extras) as a form to
 * Config.BURIDPOINT_URL; the answer is only logged by the callers. report and the inherited
 * request both post.
 */
public class BuriedPointReporter extends HttpRequest {

    public interface BuriedPointListener extends RequestCallback {
    }

    public static void report(Context context, String url, HashMap<String, String> params, BuriedPointListener listener, int code) {
        post(context, url, params, listener, code);
    }
}
