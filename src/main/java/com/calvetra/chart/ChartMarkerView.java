package com.calvetra.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The bubble the older product page's chart shows over a value, built from the given layout.
 */
public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
