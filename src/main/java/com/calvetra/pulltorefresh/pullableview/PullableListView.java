/*
 * Lets a ListView tell its pull-to-refresh parent whether it is at its top or bottom edge.
 */
package com.calvetra.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView a CustomModePullToRefreshLayout pulls: an empty list is at both ends.
 */
public class PullableListView extends ListView implements ScrollableContent {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list counts as being at both ends, so a pull still works with no items. Otherwise
     * an edge is reached where the list cannot scroll further that way: -1 up, 1 down.
     */
    @Override
    public boolean isAtTop() {
        return getCount() == 0 || !canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return getCount() == 0 || !canScrollVertically(1);
    }
}
