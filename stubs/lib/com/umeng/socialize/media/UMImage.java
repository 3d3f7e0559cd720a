package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** Stand-in for the Umeng share SDK's image (see ShareAction): nothing is shared here, so it keeps nothing. */
public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int resId) {
    }
}
