package com.calvetra.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floats a view over an activity's screen, at its right edge, half-way down, moved by (x, y)
 * pixels, until dismissed. The screen underneath stays usable.
 */
public class FloatView extends FrameLayout {

    private final Activity activity;
    private final int x;
    private final int y;

    public FloatView(Activity activity, int x, int y, View content) {
        super(activity);
        this.activity = activity;
        this.x = x;
        this.y = y;
        addView(content);
    }

    public void show() {
        if (getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        lp.rightMargin = -x;
        lp.topMargin = y;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, lp);
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
