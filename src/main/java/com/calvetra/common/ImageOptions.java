/*
 * Returns new options that skip memory and disk caching and clear the view before loading, so each
 * display fetches the image again.
 */
package com.calvetra.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图形验证码的加载选项：同一地址每次取到的都是新图，所以不缓存。
 */
public class ImageOptions {

    public static DisplayImageOptions getDefault() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .build();
    }
}
