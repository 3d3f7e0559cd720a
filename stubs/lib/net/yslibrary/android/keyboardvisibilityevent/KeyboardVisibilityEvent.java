package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the keyboard-visibility event (no registry serves the library):
 * setEventListener(activity, listener) watches the activity's content view and reports the soft
 * keyboard opening and closing. The keyboard counts as open while the visible frame of the window
 * is shorter than the root view by more than a quarter of the root view's height.
 */
public class KeyboardVisibilityEvent {
    private static final float KEYBOARD_SHARE = 0.25f;

    public static void setEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getRootView().getHeight();
                if (rootHeight == 0) {
                    return;
                }
                boolean isOpen = rootHeight - visible.height() > rootHeight * KEYBOARD_SHARE;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        });
    }
}
