package com.orhanobut.logger;

import android.util.Log;

/** Stand-in for the orhanobut logger (no registry serves it): writes to android.util.Log. */
public final class Logger {
    private static String tag = "PRETTYLOGGER";

    public static Settings init(String newTag) {
        tag = newTag;
        return new Settings();
    }

    public static void d(String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    public static void d(Object object) {
        Log.d(tag, String.valueOf(object));
    }
}
