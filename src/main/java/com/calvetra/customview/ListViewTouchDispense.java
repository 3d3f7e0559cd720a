/*
 * Lets a caller switch this ListView's touch handling with setIsTouch. While the flag is true, it
 * takes every event away from its rows and consumes them without passing them to ListView, so the
 * list neither scrolls nor clicks items. While it is false, it never intercepts and leaves
 * onTouchEvent to ListView.
 */
package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 描述：self defined listview. Just for intercept the touch event
 */
public class ListViewTouchDispense extends ListView {
	private boolean isTouch;

	public ListViewTouchDispense(Context context) {
		super(context);
	}

	public ListViewTouchDispense(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewTouchDispense(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int lastY = 0;

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = (int) ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			lastY = (int) ev.getY();
		}
		// super.onInterceptTouchEvent is not called; the flag alone decides.
		return isTouch;
	}

	public void setIsTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return isTouch ? isTouch : super.onTouchEvent(ev);
	}
}
