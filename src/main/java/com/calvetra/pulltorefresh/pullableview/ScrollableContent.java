package com.calvetra.pulltorefresh.pullableview;

/**
 * The content of a CustomModePullToRefreshLayout: it says whether it is scrolled to its top,
 * where a pull down may start, or to its bottom, where a pull up may start.
 */
public interface ScrollableContent {
    boolean isAtTop();

    boolean isAtBottom();
}
