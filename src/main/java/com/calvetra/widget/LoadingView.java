/*
 * A vertical, centred LinearLayout built in code: a default ProgressBar spinner above a grey
 * loading label. It reads no attributes of its own.
 */
package com.calvetra.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for content that is still loading: a spinner and "加载中...".
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Both children are added in the constructor, so any children declared in XML are placed
        // after them.
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        addView(text);
    }
}
