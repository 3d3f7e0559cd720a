package com.calvetra.activity;

import android.content.Context;

/**
 * Events a screen posts on the BusProvider for pages that act on them.
 */
public class JsEvent {

    /**
     * Asks for the certification check of the user on the screen that posts it.
     */
    public static class CheckCertEvent {
        public final Context context;

        public CheckCertEvent(Context context) {
            this.context = context;
        }
    }
}
