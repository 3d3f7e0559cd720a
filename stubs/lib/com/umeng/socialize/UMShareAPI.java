package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for the Umeng share / sign-in SDK (no registry serves it). It answers as a phone
 * without the share apps installed would.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
