package com.calvetra.customview;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * Wraps LoopViewPager's adapter with one extra page at each end: before the first real page a
 * copy of the last, after the last a copy of the first, so paging past an end lands on a copy
 * and LoopViewPager then jumps to the real page. Inner position 1 is real position 0. With
 * boundary caching the pages of the first and last real positions are kept when their copy is
 * left, so the jump does not rebuild them.
 */
public class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    private final SparseArray<Object> cachedPages = new SparseArray<>();
    private final SparseIntArray cachedRealPositions = new SparseIntArray();
    private ViewGroup cacheContainer;
    private boolean boundaryCaching;

    public LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    private int getRealCount() {
        return adapter.getCount();
    }

    /** No extra pages while there is at most one real page. */
    private boolean looping() {
        return getRealCount() > 1;
    }

    @Override
    public int getCount() {
        return looping() ? getRealCount() + 2 : getRealCount();
    }

    public int toRealPosition(int position) {
        if (!looping()) {
            return position;
        }
        int real = (position - 1) % getRealCount();
        return real < 0 ? real + getRealCount() : real;
    }

    public int toInnerPosition(int realPosition) {
        return looping() ? realPosition + 1 : realPosition;
    }

    private boolean isBoundary(int realPosition) {
        return realPosition == 0 || realPosition == getRealCount() - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        if (boundaryCaching && looping()) {
            Object cached = cachedPages.get(position);
            if (cached != null) {
                cachedPages.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, real);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int real = toRealPosition(position);
        if (boundaryCaching && looping() && isBoundary(real)) {
            cachedPages.put(position, object);
            cachedRealPositions.put(position, real);
            cacheContainer = container;
        } else {
            adapter.destroyItem(container, real, object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        if (cachedPages.size() > 0) {
            adapter.startUpdate(cacheContainer);
            for (int i = 0; i < cachedPages.size(); i++) {
                int key = cachedPages.keyAt(i);
                adapter.destroyItem(cacheContainer, cachedRealPositions.get(key), cachedPages.valueAt(i));
            }
            adapter.finishUpdate(cacheContainer);
        }
        cachedPages.clear();
        cachedRealPositions.clear();
        super.notifyDataSetChanged();
    }
}
