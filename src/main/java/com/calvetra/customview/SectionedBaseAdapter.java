/*
 * Flattens sections into one list in which each section takes a header row and then its items, so
 * a section of n items spans n + 1 rows. Every position lookup walks the sections from the first,
 * summing those spans, and then routes to the subclass's per-section item, id and view methods.
 * Headers and items report different view types, so the list only hands a header a recycled header
 * view and an item a recycled item view.
 */
package com.calvetra.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections, each a header row followed by its items. Subclasses give the
 * sections; this class numbers the rows of the flat list.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * View type values must lie in 0 to getViewTypeCount() - 1, which here is 0 and 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 counts the header row, so sections of 2 and 0 items give 3 + 1 = 4 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /** The section the row at position belongs to. */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // end is one past this section's last row. With sections of 2 and 3 items, section 0
            // covers rows 0 to 2 (end 3) and section 1 covers rows 3 to 6, so position 4 returns
            // 1.
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /** The row's index among its section's items, or -1 for the section's header row. */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // The header sits at start, so it gives -1. With sections of 2 and 3, position 4
                // gives 4 - 3 - 1 = 0, the first item of section 1.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the last row also gives -1, so isSectionHeader reports true for it.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        return isSectionHeader(position) ? null : getItem(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        // Header rows use their section index as the id.
        return isSectionHeader(position) ? section : getItemId(section, getPositionInSectionForPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
