/*
 * Adds a status-bar-tall view to the top of the activity's decor view, once per instance, and
 * afterwards shows, hides or colours it. Colour calls made before the view exists do nothing.
 */
package com.calvetra.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strip under a translucent status bar: a view of the status bar's height laid over
 * the top of the window.
 */
public class SystemBarHelper {

    private final Activity activity;
    private View tintView;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The view is created only on the first enable. Later calls only toggle its visibility, so
        // disabling before any enable does nothing.
        if (enabled && tintView == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            tintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            // FrameLayout params with TOP gravity pin the strip to the top edge of the decor view,
            // which is cast to ViewGroup.
            decor.addView(tintView, params);
        }
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        if (tintView != null) {
            tintView.setBackgroundResource(colorRes);
        }
    }
}
