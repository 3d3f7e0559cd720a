package com.calvetra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A frameless dialog around one view (the earnings calculator).
 */
public class CounterDialog extends Dialog {

    public CounterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Shows view with the given spacing, in pixels, around it. */
    public void setView(View view, int left, int top, int right, int bottom) {
        view.setPadding(view.getPaddingLeft() + left, view.getPaddingTop() + top,
                view.getPaddingRight() + right, view.getPaddingBottom() + bottom);
        setContentView(view);
    }
}
