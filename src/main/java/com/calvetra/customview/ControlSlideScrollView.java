/*
 * A ScrollView whose scrolling by touch can be switched off. While setSlide(false) is in effect,
 * onTouchEvent returns false without passing the event to ScrollView, so drags no longer scroll
 * it; setSlide(true) restores normal handling.
 */
package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ControlSlideScrollView extends ScrollView {

	public ControlSlideScrollView(Context context) {
		super(context);
	}

	public ControlSlideScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlSlideScrollView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}

	public ControlSlideScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	
	/**
	 * Starts true, so the view scrolls normally until setSlide(false) is called.
	 */
	private boolean slideEnabled = true;
	
	public void setSlide(boolean enabled){
		slideEnabled = enabled;
	}
	
	protected boolean getSlide(){
		return slideEnabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		
		return (true==getSlide() ? super.onTouchEvent(ev) : false);
	}
	
}
