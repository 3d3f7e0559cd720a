/*
 * Draws the same circle, text, divider and two-arc layout as HomeFragmentCustomProgressBar, with a
 * radius of 40% of the smaller side. Each setProgress call animates progressValue on a new Thread
 * and interrupts the one before it. All text and the top and bottom sizes start unset, so callers
 * supply them through the setters, which only store values for the next draw.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvetra.utils.DensityUtils;
import com.wljr.wanglibao.R;

public class HomeFragmentCustomProgressBar_bak extends View {

	/**
	 * Static, so every instance shares it; each initPaints call reassigns it from resources before
	 * the paints read it.
	 */
	private static int whiteColor = Color.WHITE;								// 白色
	private int textColor;														// 文本颜色
	private Paint centerTextPaint;
	
	/**
	 * 这4个存放的是不变的值,可以考虑设置为静态变量
	 */
	private Paint trackPaint;
	private Paint progressArcPaint;
	private Paint dividerPaint;
	private Paint circlePaint;
	
	/**
	 * 以下都是跟变量相关的参数
	 */
	private Paint topTextPaint;
	private Paint bottomTextPaint;

	/**
	 * 文本纵向偏移边距
	 */
	private int margin;

	/** 中心百分比数字大小 */
	private int centerTextSize;		// 中间文本字号
	
	/** 底部文本大小 */
	private int bottomTextSize;		// 底部文本字号
	
	/** 顶部文本大小 */
	private int topTextSize;		// 顶部文本字号

	private int percentTextSize;	// 百分比文本字号
	/**
	 * 百分比
	 */
	private Paint percentPaint;
	private float percentWidth;		// 百分号宽度
	
	private float progressValue;	// 当前进度
	/**
	 * All four texts start null and must be set before the first draw, since onDraw measures each
	 * of them.
	 */
	private String topText;
	private String bottomUpText;
	private String bottomDownText;

	private String centerText;

	private final Context context;

	public HomeFragmentCustomProgressBar_bak(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public HomeFragmentCustomProgressBar_bak(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	/**
	 * Each call starts a new thread that steps from 0 to progress by 0.5 every 10 ms, after
	 * interrupting the previous one, which then stops. The 100 set above is replaced on the first
	 * step.
	 */
	public synchronized void setProgress(final float progress) {
		if (progress > maxProgress) {
			progressValue = 100;
		}
		// Because the method is synchronized, interrupting the old thread and installing the new
		// one happen together for concurrent callers.
		if (animThread != null) {
			animThread.interrupt();
		}
		animThread = new Thread() {

			@Override
			public void run() {
				float i = 0;
				// The loop runs up to progress itself, not capped at maxProgress: 150 with a max
				// of 100 animates to 150.
				while (!(i > progress)) {
					try {
						Thread.sleep(10);

					} catch (InterruptedException e) {
						return;
					}
					progressValue = i;
					postInvalidate();
					i = (float) (i + 0.5);
				}
			}
		};
		animThread.start();
	}
	
	public void setMax(int max){
		this.maxProgress = max;
	}

	private void initPaints() {
		setFocusable(true);
		whiteColor = context.getResources().getColor(R.color.white);

		centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerTextPaint.setDither(true);
		centerTextPaint.setColor(whiteColor);

		topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topTextPaint.setDither(true);
		topTextPaint.setColor(whiteColor);

        bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint.setDither(true);
        bottomTextPaint.setColor(whiteColor);

		percentPaint = new Paint(
				Paint.ANTI_ALIAS_FLAG);
		percentPaint.setColor(whiteColor);
		percentPaint.setDither(true);
		// percentWidth is measured with the paint's default text size, before the 25dp size is set
		// on the next lines.
		percentWidth = percentPaint.measureText("%");
		percentTextSize = DensityUtils.dip2px(context, 25);
		percentPaint.setTextSize(percentTextSize);

		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setDither(true);
		dividerPaint.setColor(0xfff04124);
		dividerPaint.setStrokeWidth(3);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(0xffff4c21);
		circlePaint.setDither(true);
		int lineWidth = DensityUtils.dip2px(context, 3);
		int thickWidth = DensityUtils.dip2px(context, 7);
		circlePaint.setStrokeWidth(lineWidth);
		circlePaint.setStyle(Paint.Style.FILL);

		progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressArcPaint.setStrokeWidth(thickWidth);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setDither(true);
		progressArcPaint.setColor(0xff5db5f2);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStrokeWidth(thickWidth);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setDither(true);
		trackPaint.setColor(0xffe4e3e8);
		// 5 raw pixels, not dp.
		margin = 5;
	}

	public void setTextSize(int textSize) {
		this.centerTextSize = textSize;
	}
	public void setTopText(String text) {
		this.topText = text;
	}
	
	public void setBottomUpText(String text){
		this.bottomUpText = text;
	}

	public void setBottomDownText(String text){
		this.bottomDownText = text;
	}

	public void setCenterText(String text) {
		this.centerText = text;
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square at the smaller side; an UNSPECIFIED spec counts as 150 px.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        int size;
        size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private int measureSize(int widthMeasureSpec) {
        int size = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.UNSPECIFIED) {
            size = 150;
        } else {
            size = specSize;
        }
        return size;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		int centerX = width / 2;
		int centerY = height / 2;
		// A 300px view gets radius 120.
		int radius = (int) (Math.min(width, height) * 0.4);
		/**
		 * 画中心圆
		 */
		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		/**
		 * 获取文本尺寸
		 */
		float width01 = centerTextPaint.measureText(centerText);	//01文本
		// Widths are measured before the setTextSize calls below, so they use the sizes left from
		// the previous frame, or the paints' defaults on the first.
		float width8 = topTextPaint.measureText(topText);
		float width10 = bottomTextPaint.measureText(bottomUpText);
		float width11 = bottomTextPaint.measureText(bottomDownText);
		/**
		 * 中心位置
		 */
		float y02 = centerTextSize / 2 + centerY - margin;
		/**
		 * 0.0文本X位置
		 */
		float x01 = centerX - (percentWidth + width01) / 2;
		/**
		 * 0.0文本Y位置
		 */
		float y01 = y02;
		/**
		 * %文本X位置
		 */
		float x03 = width01 / 2 + centerX - percentWidth / 2;
		float y03 = percentTextSize + centerY - margin;
		// topTextSize and bottomTextSize are 0 until their setters run; then these baselines fall
		// exactly half a radius from center.
		float y08 = topTextSize / 2 + centerY - radius / 2;
        float y10 = bottomTextSize / 2 + centerY + radius / 2;
        float y11 = y10 + bottomTextSize;

        bottomTextPaint.setTextSize(bottomTextSize);
		canvas.drawText(bottomUpText, centerX - width10 / 2, y10, bottomTextPaint);

        canvas.drawText(bottomDownText, centerX - width11 / 2, y11, bottomTextPaint);

        topTextPaint.setTextSize(topTextSize);
		canvas.drawText(topText, centerX - width8 / 2, y08, topTextPaint);

        canvas.drawText("%", x03, y03, percentPaint);
        centerTextPaint.setTextSize(centerTextSize);
        canvas.drawText(centerText, x01, y01, centerTextPaint);
		float dw0 = centerX - radius + radius / 2 - radius / 4;
		// Radius 120 gives halves of 60 and quarters of 30, so the divider runs from centerX - 90
		// to centerX + 90 at centerY + 60 - 20 = centerY + 40.
		float dw1 = centerX + radius - radius / 2 + radius / 4;
		/**
		 * 分割线
		 */
		canvas.drawLine(dw0, (float) (centerY + radius / 2 - radius / 6),
				dw1,
				(float) (centerY + radius / 2 - radius / 6), dividerPaint);
		/**
		 * 进度条
		 */
		float arcRadius = radius;
		RectF arcRect = new RectF(centerX - arcRadius, centerY - arcRadius,
				centerX + arcRadius, centerY + arcRadius);
		// maxProgress is 0 until setMax is called.
		float sweepAngle = (progressValue * 360f) / maxProgress;

        /**
         * 先画底部轨迹,再画当前进度
         */
		canvas.drawArc(arcRect, 0, 360, false, trackPaint);
		canvas.drawArc(arcRect, -90, sweepAngle, false, progressArcPaint);

	}

	private int maxProgress;

	private Thread animThread;

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * Size setters take effect on the next draw; no invalidate is issued.
	 */
	public void setBottomTextSize(int textSize) {
		this.bottomTextSize = textSize;
	}

	public void setTopTextSize(int textSize) {
		this.topTextSize = textSize;
	}

}
