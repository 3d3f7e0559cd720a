/*
 * The start, setCS1 to setCS10 and trackEditText calls ignore their arguments and just return the
 * shared instance, unlike the GrowingIO SDK, which stores and reports them.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.widget.EditText;

/** Stand-in for the GrowingIO analytics SDK (no registry serves it): it records nothing. */
public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }

    public GrowingIO setCS3(String key, String value) {
        return this;
    }

    public GrowingIO setCS4(String key, String value) {
        return this;
    }

    public GrowingIO setCS5(String key, String value) {
        return this;
    }

    public GrowingIO setCS6(String key, String value) {
        return this;
    }

    public GrowingIO setCS7(String key, String value) {
        return this;
    }

    public GrowingIO setCS8(String key, String value) {
        return this;
    }

    public GrowingIO setCS9(String key, String value) {
        return this;
    }

    public GrowingIO setCS10(String key, String value) {
        return this;
    }

    public GrowingIO trackEditText(EditText editText) {
        return this;
    }
}
