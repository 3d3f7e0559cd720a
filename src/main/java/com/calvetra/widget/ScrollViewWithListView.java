package com.calvetra.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calvetra.customview.ListViewForScrollView;

/**
 * A list inside a ScrollView, as tall as all its rows (older name of ListViewForScrollView).
 */
public class ScrollViewWithListView extends ListViewForScrollView {

    public ScrollViewWithListView(Context context) {
        super(context);
    }

    public ScrollViewWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
