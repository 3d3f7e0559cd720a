package com.growingio.android.sdk.collection;

import android.app.Application;

/** Stand-in for the GrowingIO analytics SDK (no registry serves it): it records nothing. */
public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }
}
