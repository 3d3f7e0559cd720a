/*
 * Puts an ObservableScrollView inside the base pull-to-refresh layout. Pulls start only when that
 * scroll view cannot scroll further up, or down in BOTH mode.
 */
package com.calvetra.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.calvetra.customview.ObservableScrollView;

/**
 * Pull-to-refresh around an ObservableScrollView; the layout's XML children become the scroll
 * view's content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * attrs are not passed on, so XML attributes set on this layout do not reach the inner scroll
     * view.
     */
    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }
}
