/*
 * Draws a filled wave that scrolls to the right. onMeasure builds a row of points a quarter
 * wavelength apart, and a Timer ticks every 25 ms through the handler. Each tick shifts every
 * point 6.5 px and invalidates, and onDraw joins the points with quadratic curves and fills down
 * to the bottom edge. After a full wavelength of travel the points jump back to their start.
 * Points exist only after the first measure, so drawing and ticks depend on onMeasure having run.
 */
package com.calvetra.customview.newtag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View{
	private Context context; 
	private static final String TAG = WaveView.class.getSimpleName();
	private RefreshTask refreshTask;
	private Timer timer;
	private Paint fillPaint, textPaint;
	private List<WavePoint> points;
	private Path path;
	private int centerX;
	private float waveBaseY;
	private float scrollOffset, progress;
	/**
	 * amplitude and waveLength are both overwritten in onMeasure from the view width, so these
	 * starting values only hold until then.
	 */
	private float amplitude = 50.0f;
	private float amplitudeRatio = 0.3f; // 振幅的宽度比率,默认0.3
	private float heightRatio = 0.3f;    // 波浪基线的高度比率,默认0.3
	private int height, waveColor = 0xff0000ff;
	private float waveLength = 200.0f;

	private int waveCount = 4;
	private boolean initialized = false;

	class WavePoint {
		private float pointX, pointY;

		public float getPointX() {
			return pointX;
		}

		public void setPointX(float pointX) {
			this.pointX = pointX;
		}

		public float getPointY() {
			return pointY;
		}

		public void setPointY(float pointY) {
			this.pointY = pointY;
		}

		public WavePoint(float pointX, float pointY) {
			this.pointX = pointX;
			this.pointY = pointY;
		}
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The index loop visits only attributes actually set, so absent ones keep the field
		// defaults. initPaints runs afterwards so fillPaint gets the final waveColor.
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.WaveView, defStyle, 0);
		int indexCount = ta.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
				case R.styleable.WaveView_waveHeightRatio:
					heightRatio = ta.getFloat(attr, 0.3f);
					break;
				case R.styleable.WaveView_waveColor:
					waveColor = ta.getColor(attr, 0xff0000ff);
					break;
				case R.styleable.WaveView_waveCount:
					waveCount = ta.getInt(attr, 4);
					break;
				case R.styleable.WaveView_waveAmplitudeRatio:
					amplitudeRatio = ta.getFloat(attr, 0.3f);
					break;
			}
		}
		ta.recycle();
		initPaints(context);
	}

	/**
	 * Puts every point back at its starting x, i * waveLength / 4 - waveLength, and scrollOffset
	 * back at the first point's x. The y values are left to the ticks.
	 */
	private void resetPoints() { 
		scrollOffset = -waveLength;
		for (int i = 0; i < points.size(); i++) {
			points.get(i).setPointX(i * waveLength / 4 - waveLength);
		}
	}

	private void initPaints(Context context) {
		this.context = context;
		points = new ArrayList<WavePoint>();
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(waveColor);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30);
		path = new Path();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Runs on both gaining and losing focus. startAnimation cancels the previous task first,
		// so only one task keeps ticking.
		startAnimation();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Before the first measure there are no points, so restarting is skipped until onMeasure
		// has run once.
		if (initialized) {
			startAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
			// A cancelled Timer cannot schedule again, so it is dropped and startAnimation builds
			// a new one. Removing queued messages stops ticks already posted from moving points
			// after detach.
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public void startAnimation() {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		refreshTask = new RefreshTask(handler);
		if (timer == null) {
			timer = new Timer();
		}
		// The task runs on the Timer thread and only posts a message, so point updates and
		// invalidate happen on the handler's thread.
		timer.schedule(refreshTask, 0, 25);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The layout is computed once, and a later measure with a new size keeps the old points.
		// Example with width 400, height 200 and default ratios: centerX is 200, waveLength 800,
		// amplitude 60 and baseline 60. cycleCount = round(0.25 + 0.5) = 1, giving 9 points at x
		// -800, -600, … 1200.
		if (!initialized) {
			initialized = true;
			height = getMeasuredHeight();
			centerX = getMeasuredWidth() / 2;
			waveBaseY = height * heightRatio;
			amplitude = centerX * amplitudeRatio;
			waveLength = centerX * waveCount;
			scrollOffset = -waveLength;
			int cycleCount = (int) Math.round(centerX / waveLength + 0.5);
			for (int i = 0; i < cycleCount * 4 + 5; i++) {
				float dstX = i * waveLength / 4 - waveLength;
				float dstY = 0;
				// Offset 1 sits amplitude below the baseline and offset 3 above it, since screen y
				// grows downward. Even offsets lie on the baseline, so each quarter-step pair
				// forms one half-wave.
				switch (i % 4) {
					case 0:
					case 2:
						dstY = waveBaseY;
						break;
					case 1:
						dstY = waveBaseY + amplitude;
						break;
					case 3:
						dstY = waveBaseY - amplitude;
						break;
				}
				points.add(new WavePoint(dstX, dstY));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.moveTo(points.get(0).getPointX(), points.get(0).getPointY());
		int i = 0;
		// Odd points are control points and even ones are end points. The count 4n + 5 is always
		// odd, so the loop stops with i on the last point. From there the path drops to the bottom
		// edge, runs back to scrollOffset, which tracks the first point's x, and closes.
		for (i = 0; i < points.size() - 2; i += 2) {
			path.quadTo(points.get(i + 1).getPointX(), points.get(i + 1).getPointY(),
					points.get(i + 2).getPointX(), points.get(i + 2).getPointY());
		}
		path.lineTo(points.get(i).getPointX(), height);
		path.lineTo(scrollOffset, height);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	/**
	 * Built without a Looper argument, so it uses the Looper of the thread that constructs the
	 * view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// progress counts the distance moved since the last reset. The y values are rewritten
			// each tick with the same base pattern.
			progress = progress + 6.5f;
			scrollOffset = scrollOffset + 6.5f;
			
			for (int i = 0; i < points.size(); i++) {
				points.get(i).setPointX(points.get(i).getPointX() + 6.5f);
				
				switch (i % 4) {
					case 0:
					case 2:
						points.get(i).setPointY(waveBaseY);
						break;
					case 1:
						points.get(i).setPointY(waveBaseY + amplitude);
						break;
					case 3:
						points.get(i).setPointY(waveBaseY - amplitude);
						break;
				}
			}
			// The shape repeats every waveLength. Moving the points back by the distance
			// travelled, one wavelength plus any overshoot of the 6.5 step, keeps the curve close
			// to where it was and keeps the x values bounded.
			if (progress >= waveLength) {
				progress = 0;
				resetPoints();
			}
			invalidate();
		}
	};

	class RefreshTask extends TimerTask {

		Handler handler;

		public RefreshTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}

	}
}
