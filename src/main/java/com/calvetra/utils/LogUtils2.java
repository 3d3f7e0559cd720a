/*
 * Wraps android.util.Log at debug, info and warning level under one tag; String.valueOf turns any
 * message into text, so a null prints as "null".
 */
package com.calvetra.utils;

import android.util.Log;

/** The app's log, under one tag. */
public class LogUtils2 {
    private static final String TAG = "wanglibao";

    public static void logDebug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logInfo(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logWarning(Object message) {
        Log.w(TAG, String.valueOf(message));
    }
}
