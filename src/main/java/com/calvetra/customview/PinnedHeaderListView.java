/*
 * After the rows are drawn, the header of the top row's section is drawn over them at the top of
 * the list. The header view is taken from the adapter, measured and laid out by hand, and drawn
 * straight onto the canvas, never added as a child. It is rebuilt only when the top section
 * changes, and it slides up while the next section's header reaches it. The nested listener turns
 * raw list positions into section and in-section positions.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView of a SectionedBaseAdapter whose current section's header stays pinned at the top
 * while its items scroll under it; the next header pushes it out.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Null when the adapter is not a SectionedBaseAdapter; then nothing is pinned.
     */
    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;
    /**
     * -1 means no header has been built yet.
     */
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        // Reset so that the next draw builds a header from the new adapter.
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(PinnedHeaderItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so that the pinned header paints over them.
        super.dispatchDraw(canvas);
        if (sectionedAdapter == null || getChildCount() == 0) {
            return;
        }
        // Adapter position of the top visible row, not counting list header views. It is negative
        // while a list header is at the top, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectionedAdapter.getCount()) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        if (section != pinnedSection || pinnedHeader == null) {
            // The previous header view is offered back to the adapter for reuse.
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedSection == -1 ? null : pinnedHeader, this);
            pinnedSection = section;
            // Measured at the list's inner width with no height limit, then laid out at the
            // origin.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(widthSpec, heightSpec);
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        // the next section's header pushes the pinned one up
        int offset = 0;
        // When the second visible row starts the next section, its top limits how low the pinned
        // header may sit. For example, a next-row top of 30 and a header height of 50 give an
        // offset of -20, which draws the header 20 px higher. From a top of 50 upward, the offset
        // stays 0.
        if (first + 1 < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            offset = Math.min(0, nextTop - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        // Moves right by the left padding to match the width used when measuring.
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Tells section header taps apart from item taps, giving an item's section and position in it.
     */
    public abstract static class PinnedHeaderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            SectionedBaseAdapter adapter = null;
            // The raw position counts list header views; removing them gives the sectioned
            // adapter's position.
            int position = rawPosition;
            if (parent instanceof ListView) {
                position -= ((ListView) parent).getHeaderViewsCount();
            }
            Object rawAdapter = parent.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are
            // added, so it is unwrapped here.
            if (rawAdapter instanceof HeaderViewListAdapter) {
                rawAdapter = ((HeaderViewListAdapter) rawAdapter).getWrappedAdapter();
            }
            if (rawAdapter instanceof SectionedBaseAdapter) {
                adapter = (SectionedBaseAdapter) rawAdapter;
            }
            // Taps on list headers or footers, or on a list without a sectioned adapter, are
            // ignored.
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return;
            }
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(position), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
