package com.calvetra.customview.bannerview;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills one banner page.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
