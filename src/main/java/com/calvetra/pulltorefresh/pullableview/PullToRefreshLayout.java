package com.calvetra.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CustomModePullToRefreshLayout as the product list uses it: refresh on a pull down, load more on
 * a pull up, finishRefresh when either is done.
 */
public class PullToRefreshLayout extends CustomModePullToRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new RefreshCallback() {
            @Override
            public void onPullDown(CustomModePullToRefreshLayout layout) {
                listener.onRefresh(PullToRefreshLayout.this);
            }

            @Override
            public void onPullUp(CustomModePullToRefreshLayout layout) {
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        });
    }

    /** 0 reports success, 1 failure (see onRefreshComplete). */
    public void finishRefresh(int type) {
        onRefreshComplete(type);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
