/*
 * Draws a grey ring, centred text and a coloured arc covering progress/max of the ring, clockwise
 * from 12 o'clock. The setters only store values; only setProgress requests a redraw, so text,
 * colour and size changes appear at the next draw. The view measures as a square of the smaller
 * spec size, using 150 for an unspecified side.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvetra.utils.DensityUtils;
import com.wljr.wanglibao.R;

public class CustomProgressBar extends View {
	private Context context;
	private Paint grayPaint;
	private Paint arcPaint;
	private Paint textPaint;

	private int textSize;
	private int textColor;
	private float progress;
	private float max;
	private int arcColor;
	private String text = "自定义进度条";

	public CustomProgressBar(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaints();
	}

	/**
	 * 设置显示文字，如"3.5%、10天..."
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置进度条颜色
	 * 
	 * @param color
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Overridden to set the arc colour, as setFgroundColor does, instead of the view's
		// background.
		this.arcColor = color;
	}

	/**
	 * 设置进度条颜色
	 * 
	 * @param color
	 */
	public void setFgroundColor(int color) {
		this.arcColor = color;
	}

	/**
	 * 设置显示文字颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		this.textColor = color;
	}

	/**
	 * 设置显示文字Size
	 * 
	 * @param size
	 */
	public void setTextSize(int size) {
		this.textSize = size;
	}

	/**
	 * 设置进度条位置(动画无效)
	 * 
	 * @param progress
	 * @param animate
	 */
	public void setProgress(int progress, boolean animate) {
		// The value is stored as given; postInvalidate lets this be called from a thread other
		// than the UI thread.
		if (progress > max) {
		}
		this.progress = progress;
		this.postInvalidate();
	}

	/**
	 * max starts at 0, so set a non-zero value before the first draw; otherwise the float sweep
	 * 360*progress/max comes out as Infinity or NaN.
	 */
	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		setFocusable(true);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 添加抗锯齿
		grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DensityUtils.dip2px(context, 1.0f);
		// The same stroke width is used for both the grey ring and the progress arc.
		int lineArcWidth = DensityUtils.dip2px(context, 2.5f);// 画圆环宽（占多粗）

		grayPaint.setStrokeWidth(lineArcWidth);
		grayPaint.setStyle(Paint.Style.STROKE);

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStrokeWidth(lineArcWidth);
		arcPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 根据比较小的值确定宽和高
		int min = Math.min(resolveSize(widthMeasureSpec), resolveSize(heightMeasureSpec));
		setMeasuredDimension(min, min);
	}

	private int resolveSize(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.UNSPECIFIED) {
			size = 150;
		}
		return size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int mWidth = getMeasuredWidth();
		int mHeight = getMeasuredHeight();

		int width = getWidth() / 2;

		int cx = mWidth / 2;
		int cy = mHeight / 2;
		// 37% of the smaller side plus 8: a 200 px view gives 74 + 8 = 82.
		int radius = (int) (Math.min(mWidth, mHeight) * 0.37) + 8;

		grayPaint.setColor(getContext().getResources().getColor(R.color.grey_ebebeb));
		canvas.drawCircle(cx, cy, radius, grayPaint);// 画布中心点

		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);

		// Centres the text horizontally; the baseline sits half the text size below centre, minus
		// 2.
		float textX= cx - (textPaint.measureText(text) / 2);
		float textY = cy + (textSize / 2) - 2;
		
		// Text as wide as the ring's diameter gets a baseline only textSize/5 below centre, using
		// integer division: size 30 gives 6.
		if (textPaint.measureText(text) >= radius*2) {
			textPaint.setTextSize(textSize);
			textX = cx - (((int)textPaint.measureText(text))/2.0f);
			textY = cy + (textSize/5);
		}
		canvas.drawText(text, textX , textY , textPaint);

		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		arcPaint.setColor(arcColor);
		// Example: progress 25 with max 100 sweeps 90°.
		canvas.drawArc(oval, -90, (360 * progress/max), false, arcPaint);// -90代表从正12点钟方向开始

	}
}
