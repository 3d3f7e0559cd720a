/*
 * Measures the list with an effectively unbounded height so that it lays out every row and reports
 * their full height to an enclosing scrolling parent.
 */
package com.calvetra.customview.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SwipeMenuListView inside a ScrollView: as tall as all its rows.
 */
public class SwipMenuListViewForScrollView extends SwipeMenuListView {

    public SwipMenuListViewForScrollView(Context context) {
        super(context);
    }

    public SwipMenuListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the bits MeasureSpec leaves for size, below the
        // two top bits that hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
