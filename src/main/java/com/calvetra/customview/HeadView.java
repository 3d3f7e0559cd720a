/*
 * Builds the product-list header in code: a grey caption, centred vertically, with 10 dp of
 * padding on every side, turned into pixels by screen density.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header row of the product list.
 */
public class HeadView extends TextView {

    public HeadView(Context context) {
        super(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.GRAY);
        setText("理财产品");
    }
}
