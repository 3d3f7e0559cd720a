/*
 * Reports each scroll change of this ScrollView to every registered listener as a direction code
 * and the new vertical offset. The alias methods add to the same listener list or call the same
 * dispatch path.
 */
package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：取代ScrollView, Call to the listener when scroll up or down
 */

public class MagicScrollView extends ScrollView {

	/**
	 * Listeners run in registration order; one added twice is called twice.
	 */
	private List<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();
	private int scrollDirection = 0;

	public MagicScrollView(Context context) {
		super(context);
	}

	public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MagicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addScrollListener(ScrollListener listener) {
		if (scrollListeners == null)
			scrollListeners = new ArrayList<ScrollListener>();
		scrollListeners.add(listener);
	}

	// yScroll will be greater than oldYScroll when scrolling down
	// xScroll will be greater than oldXScroll when scrolling right
	// direction: 1 = down, 2 = up, 3 = none
	@Override
	protected void onScrollChanged(int xScroll, int yScroll, int oldXScroll,
			int oldYScroll) {
		super.onScrollChanged(xScroll, yScroll, oldXScroll, oldYScroll);

		// A purely horizontal change leaves yScroll equal and reports 3.
		if (yScroll > oldYScroll)
			scrollDirection = 1;
		else if (yScroll < oldYScroll)
			scrollDirection = 2;
		else
			scrollDirection = 3;
		dispatchScroll(scrollDirection, yScroll);
	}

	/**
	 * Public, so callers can send any values; listeners run on the calling thread.
	 */
	public void dispatchScroll(int scrollDirection, int yScroll) {
		for (ScrollListener s : scrollListeners) {
			s.onScrolled(scrollDirection, yScroll);
		}
	}

	// The older screens call addScrollListener and dispatchScroll by these names.
	public void addTextView(ScrollListener listener) {
		addScrollListener(listener);
	}

	public void bindTextView(ScrollListener listener) {
		addScrollListener(listener);
	}

	public void bindView(ScrollListener listener) {
		addScrollListener(listener);
	}

	/**
	 * These three only notify listeners; none of them moves the scroll position.
	 */
	public void startScroll(int scrollDirection, int yScroll) {
		dispatchScroll(scrollDirection, yScroll);
	}

	public void setScrollPosition(int scrollDirection, int yScroll) {
		dispatchScroll(scrollDirection, yScroll);
	}

	public void scrollToPosition(int scrollDirection, int yScroll) {
		dispatchScroll(scrollDirection, yScroll);
	}

	public interface ScrollListener {
		void onScrolled(int scrollDirection, int currentY);
	}

}
