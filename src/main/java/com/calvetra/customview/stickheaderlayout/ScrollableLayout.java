package com.calvetra.customview.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the content below
 * it (tabs and pages, which fill the layout's height) scrolls: dragging up first hides the
 * header, dragging down shows it again once the current page's list (getHelper()) is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollHelper helper = new ScrollHelper();
    private final int touchSlop;
    private boolean scrollEnabled = true;
    private boolean dragging;
    private float downX, downY, lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    private int maxScroll() {
        View header = getChildAt(0);
        return header == null ? 0 : header.getMeasuredHeight();
    }

    /** The header is fully shown and the page's list is at its top. */
    public boolean isAtTop() {
        return getScrollY() == 0 && helper.isTop();
    }

    /** A pull down here may refresh. */
    public boolean canPullToRefresh() {
        return isAtTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured once for the header's height, then again so the content fills the height
        // that is left when the header has scrolled away
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec) + maxScroll();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(maxScroll(), y)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean hideHeader = dy < 0 && getScrollY() < maxScroll();
                    boolean showHeader = dy > 0 && getScrollY() > 0 && helper.isTop();
                    if (hideHeader || showHeader) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
