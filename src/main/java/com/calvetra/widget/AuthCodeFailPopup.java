/*
 * A PopupWindow whose content is a full-size FrameLayout holding the given view centred, over a
 * half-transparent black background. The layout consumes every touch that reaches it. A touch-down
 * outside the view's hit rectangle calls the outside listener, which decides whether to dismiss.
 * Three setters store the same listener, and setDismissListener passes through to the platform's
 * dismiss listener.
 */
package com.calvetra.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen popup that dims the screen and shows one view in its middle (the recharge
 * screens' result and error panels). A touch on the dimmed part goes to the outside listener;
 * without one the popup stays.
 */
public class AuthCodeFailPopup extends PopupWindow {

    private final View contentView;
    private OnOutsideListener onOutsideListener;

    public AuthCodeFailPopup(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        FrameLayout root = new FrameLayout(context);
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is tested, so one gesture gives at most one callback. Returning
                // true takes the whole gesture, so nothing behind the popup receives it.
                if (event.getAction() == MotionEvent.ACTION_DOWN && onOutsideListener != null
                        && !isOnContent(event)) {
                    onOutsideListener.onOutside(AuthCodeFailPopup.this);
                }
                return true;
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x80000000 is black at alpha 0x80, which is 128 of 255, about half, dimming whatever
        // lies behind.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Being focusable lets the popup receive key events such as back.
        setFocusable(true);
    }

    private boolean isOnContent(MotionEvent event) {
        Rect rect = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates, which here means the
        // root's. That is the same space as the event's x and y, so no conversion is needed.
        contentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /** Shows the popup over parent's window, centred. */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setOnOutsideListener(OnOutsideListener listener) {
        this.onOutsideListener = listener;
    }

    public void setOutsideClickListener(OnOutsideListener listener) {
        setOnOutsideListener(listener);
    }

    public void setOnPopOutsideListener(OnOutsideListener listener) {
        setOnOutsideListener(listener);
    }

    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public interface OnOutsideListener {
        void onOutside(PopupWindow popupWindow);
    }
}
