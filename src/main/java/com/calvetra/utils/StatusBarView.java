/*
 * A plain View subclass with only the two-argument constructor, so it is created from layout XML.
 */
package com.calvetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏的view
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
