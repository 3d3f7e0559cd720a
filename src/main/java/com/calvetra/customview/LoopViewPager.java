/*
 * Wraps whatever adapter it is given in a LoopPagerAdapter and converts between the wrapper's
 * inner positions and real positions, so callers read and set real positions while the pager
 * scrolls over inner ones. An internal page listener, registered in the constructor, reports real
 * positions to the caller's listener. When the pager rests on the first or last inner page, the
 * same listener jumps back to the matching real page without animation.
 */
package com.calvetra.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 描述：ViewPager自定义:可以实现支持无缝循环滑动
 */

public class LoopViewPager extends ViewPager {

	private LoopPagerAdapter adapterWrapper;
	private boolean boundaryCaching = false;

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerInternalListener();
	}

	public void setBoundaryCaching(boolean boundaryCaching) {
		this.boundaryCaching = boundaryCaching;
		if (adapterWrapper != null) {
			adapterWrapper.setBoundaryCaching(boundaryCaching);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		adapterWrapper = new LoopPagerAdapter(adapter);
		adapterWrapper.setBoundaryCaching(boundaryCaching);
		super.setAdapter(adapterWrapper);
		// Goes through the override below, so it selects real page 0.
		setCurrentItem(0, false);
	}

	@Override
	public PagerAdapter getAdapter() {
		return adapterWrapper != null ? adapterWrapper.getRealAdapter() : adapterWrapper;
	}

	@Override
	public int getCurrentItem() {
		return adapterWrapper != null ? adapterWrapper
				.toRealPosition(super.getCurrentItem()) : 0;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
        // No null check: an adapter must be set before this is called.
        super.setCurrentItem(this.adapterWrapper.toInnerPosition(item), smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		if (getCurrentItem() != item) {
			setCurrentItem(item, true);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only stores the caller's listener; the internal one stays registered with ViewPager and
        // forwards to it.
        this.userPageListener = listener;
	}

	private void registerInternalListener() {
		super.setOnPageChangeListener(internalPageListener);
	}

	private OnPageChangeListener internalPageListener = new OnPageChangeListener() {
		// -1 means no scroll yet, so the edge jump needs two consecutive zero-offset callbacks on
		// an edge page.
		private float previousOffset = -1;
		private float previousPosition = -1;

		@Override
		public void onPageSelected(int position) {
			int realPosition = adapterWrapper.toRealPosition(position);
			// Suppresses a repeat notification when a new inner position maps to the same real
			// position as the last one.
			if (previousPosition != realPosition) {
				previousPosition = realPosition;
				if (userPageListener != null) {
					userPageListener.onPageSelected(realPosition);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (adapterWrapper != null) {
				int realPosition = adapterWrapper.toRealPosition(position);
				// 停在首尾的占位页时跳回对应的真实页
				if (positionOffset == 0 && previousOffset == 0
						&& (position == 0 || position == adapterWrapper.getCount() - 1)) {
					setCurrentItem(realPosition, false);
				}
			}
			previousOffset = positionOffset;
			if (userPageListener != null) {
				userPageListener.onPageScrolled(adapterWrapper != null ? adapterWrapper
						.toRealPosition(position) : position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (adapterWrapper != null) {
				// LoopViewPager.super reads the inner index, since this class's getCurrentItem
				// returns the real one.
				int currentItem = LoopViewPager.super.getCurrentItem();
				int realPosition = adapterWrapper.toRealPosition(currentItem);
				if (state == SCROLL_STATE_IDLE
						&& (currentItem == 0 || currentItem == adapterWrapper
								.getCount() - 1)) {
					setCurrentItem(realPosition, false);
				}
			}
			if (userPageListener != null) {
				userPageListener.onPageScrollStateChanged(state);
			}
		}
	};
	OnPageChangeListener userPageListener;
}
