/*
 * A GridView that measures as tall as all its rows. onMeasure swaps the height spec for AT_MOST
 * with Integer.MAX_VALUE >> 2, a very large bound whose shift keeps it clear of the MeasureSpec
 * mode bits, so GridView sizes itself to its whole content rather than to the height it was
 * offered.
 */
package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
				>> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
