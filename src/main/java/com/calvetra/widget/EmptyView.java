/*
 * A grey, centred TextView that shows a default empty-data message unless its XML attributes
 * already gave it text.
 */
package com.calvetra.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for a list that has nothing to show.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // This runs after super has applied attrs, so text set through android:text is kept.
        if (getText().length() == 0) {
            setText("暂无数据");
        }
    }
}
