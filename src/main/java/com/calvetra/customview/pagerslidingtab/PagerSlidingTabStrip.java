/*
 * Draws a row of equal-width tab labels for a ViewPager and keeps the row in step with the pager.
 * setViewPager must come first. It stores the pager, hooks a page listener that records the
 * current position and scroll fraction, and builds the tabs through notifyDataSetChanged.
 * updateTabColors uses currentPosition and currentOffset for the text colours, and onDraw uses
 * them for the sliding underline. Each page event is then passed on to the delegate, if one is
 * set.
 */
package com.calvetra.customview.pagerslidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager with the page's title, sharing the width; the
 * current tab is coloured and underlined, and a tap on a tab shows its page. Page changes go on
 * to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Text colour of the current tab and colour of its underline. NORMAL_COLOR is for every other
     * tab.
     */
    private static final int SELECTED_COLOR = 0xFFFF4C2E;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * Holds one TextView per page, in page order, so a child's index equals its page position.
     * onDraw and updateTabColors rely on this.
     */
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Page at the left edge of a drag, or the selected page. With currentOffset, the fraction
     * scrolled towards the next page, it places the underline.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs stretch to the strip's width even when their
        // text is narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default, and without this the underline would never be drawn.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A drag changes only the position and the fraction. Colours are left to
                // onPageSelected, so this only asks for a redraw.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Resetting the fraction puts the underline wholly under the newly selected tab
                // until the next scroll event.
                currentOffset = 0;
                updateTabColors();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once. With no adapter yet the strip stays empty until
        // notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    /**
     * Only one delegate is kept, and a second call replaces the first. The hooked listener reads
     * it on each event, so it may be set before or after setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A missing adapter counts as zero pages, which leaves the strip empty and makes onDraw
        // draw nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives each tab an equal share: four tabs on a 400-pixel
            // strip get 100 pixels each.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Takes the pager's current page so that rebuilt tabs colour the page actually shown.
        currentPosition = pager.getCurrentItem();
        updateTabColors();
    }

    /**
     * Colours the tab whose index equals currentPosition and greys the rest, then redraws so the
     * underline follows.
     */
    private void updateTabColors() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw when there are no tabs or when currentPosition points past the
        // last tab.
        if (tabs.getChildCount() == 0 || currentPosition >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // While dragging towards the next page, both edges move linearly towards that tab's edges.
        // Tabs at 0-100 and 100-200 with offset 0.25 give an underline from 25 to 125. The last
        // tab has no next tab, so its offset is ignored.
        if (currentOffset > 0 && currentPosition + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // Converts two density-independent pixels to pixels, for example 4 pixels at density 2.
        // The bar sits along the strip's bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
