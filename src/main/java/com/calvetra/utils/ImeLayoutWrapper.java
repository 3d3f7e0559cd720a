package com.calvetra.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * adjustResize does nothing for a window drawn under a translucent status bar, so the keyboard
 * would cover the input fields. This keeps the content view as tall as the part of the window
 * the keyboard leaves visible.
 */
public class ImeLayoutWrapper {

    private final View content;
    private int usableHeightPrevious;

    public static void wrapContent(Activity activity) {
        new ImeLayoutWrapper(activity);
    }

    private ImeLayoutWrapper(final Activity activity) {
        FrameLayout contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = contentFrame.getChildAt(0);
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a screen on its way out needs no resizing
                if (activity.isFinishing()) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                resizeToVisibleFrame();
            }
        });
    }

    private void resizeToVisibleFrame() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The keyboard takes more than a quarter of the screen when it is up.
        if (fullHeight - usableHeight > fullHeight / 4) {
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
