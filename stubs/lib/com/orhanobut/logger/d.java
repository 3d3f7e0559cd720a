package com.orhanobut.logger;

/** Stand-in for the logger under its shrunk name: a = Logger.init / Logger.d (see Logger). */
public final class d {
    public static Settings a(String tag) {
        return Logger.init(tag);
    }

    public static void a(Object object) {
        Logger.d(object);
    }
}
