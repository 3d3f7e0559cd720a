package com.calvetra.pulltorefresh.pullableview;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
