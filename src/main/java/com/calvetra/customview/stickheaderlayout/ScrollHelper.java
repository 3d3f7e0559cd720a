package com.calvetra.customview.stickheaderlayout;

import android.view.View;

/**
 * Knows which scrolling view (of the current page) sits under a ScrollableLayout's header, and
 * whether it is scrolled to its top.
 */
public class ScrollHelper {

    private ScrollTarget scrollTarget;

    public void setScrollTarget(ScrollTarget scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    public void setCurrentScrollTarget(ScrollTarget scrollTarget) {
        setScrollTarget(scrollTarget);
    }

    /** true when there is no scrolling view or it shows its top. */
    public boolean isTop() {
        View view = scrollTarget == null ? null : scrollTarget.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** A page whose scrolling view goes under the header. */
    public interface ScrollTarget {
        View getScrollableView();
    }
}
