package com.calvetra.customview;

import android.app.Activity;
import android.view.View;

/**
 * GuideOverlay as the main screen uses it: attach a picture to a view, style 1 for a round hole.
 */
public class GuideView extends GuideOverlay {

    private GuideView(Activity activity) {
        super(activity);
    }

    public static GuideView create(Activity activity) {
        return new GuideView(activity);
    }

    public GuideView attach(View target, int imageRes) {
        highlight(target, imageRes);
        return this;
    }

    /** 0 highlights a rectangle, 1 an oval. */
    public GuideView setStyle(int style) {
        setShape(style);
        return this;
    }

    public void setListener(GuideListener listener) {
        setOnDismissListener(listener);
    }

    public interface GuideListener extends OnGuideDismissListener {
    }
}
