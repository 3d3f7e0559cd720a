package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for ConvenientBanner's page holder under its shrunk name: a(Context) = createView,
 * a(Context, int, T) = UpdateUI.
 */
public interface b<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
