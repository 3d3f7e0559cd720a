package com.lidroid.xutils.util;

import android.util.Log;

/** Stand-in for xUtils' log helper: writes to android.util.Log, tagged with the calling class. */
public class LogUtils {
    public static void e(String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String tag = caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1);
        Log.e(tag, message);
    }
}
