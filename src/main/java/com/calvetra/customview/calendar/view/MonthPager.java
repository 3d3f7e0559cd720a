package com.calvetra.customview.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the calendar's pages (weeks or months). Its positions count from START_POSITION,
 * the page of the date the calendar started with. Its height (setViewheight) holds six rows of
 * day cells.
 */
public class MonthPager extends ViewPager {

    public static final int START_POSITION = 1000;
    private static final int ROWS = 6;

    private boolean scrollable = true;
    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: swiping does not page; setCurrentItem still does. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setViewheight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getCellHeight() {
        return viewHeight / ROWS;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public interface PageChangeListener extends OnPageChangeListener {
    }
}
