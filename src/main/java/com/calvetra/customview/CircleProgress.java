/*
 * Draws a pie-style progress circle: a background disc, a filled wedge swept clockwise from the
 * top in proportion to mainProgress/maxProgress, and an inner disc painted over the centre.
 * configure or configureWithMax store the start, end and range that the inner ProgressAnimator
 * also reads. When animated, a Timer task posts message 16 to the animator's Handler each period,
 * and the handler steps currentProgress and calls setMainProgress. setMainProgress invalidates,
 * and onDraw then reports the scaled progress to the callback. Without animation the wedge jumps
 * straight to the full range.
 */
package com.calvetra.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wljr.wanglibao.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {

	private ProgressAnimator animator;

	/**
	 * Set by configure and read by ProgressAnimator's handler, which measures displayed progress
	 * from startProgress and stops at endProgress.
	 */
	private double startProgress;
	private double progressRange;
	private double endProgress;

	int animationInterval;

	/**
	 * Denominator of the sweep: initState sets 100 and configure replaces it with endProgress.
	 * Example: start 20, end 100 gives range 80, so a non-animated configure shows 80/100 of the
	 * circle, a 288° wedge.
	 */
	private double maxProgress;
	private double mainProgress;
	private double subProgress;

	int viewWidth = 0;
	int viewHeight = 0;

	boolean animated = false;
	ProgressCallback callback;
	
	/**
	 * Scale for the value passed to the callback; stays 30 unless configureWithMax changes it.
	 */
	private double callbackMax = 30;

	int backgroundColor;

	int progressColor;

	int centerColor;

	private PaintHolder drawer;

	/**
	 * Read as plain integers from attributes with default 0; the Context-only constructor never
	 * sets them, so both stay 0 there.
	 */
	int outerRadius;
	int innerRadius;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before the attributes are read so the animator and default maxProgress exist.
		initState();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCircleProgressBar);
		backgroundColor = a.getColor(R.styleable.MyCircleProgressBar_cpbBackgroundColor, 0xFFFFCC00);
		progressColor = a.getColor(R.styleable.MyCircleProgressBar_cpbProgressColor, 0xFFFFCC00);
		centerColor = a.getColor(R.styleable.MyCircleProgressBar_cpbCenterColor, 0xFFFFCC00);

		outerRadius = a.getInteger(R.styleable.MyCircleProgressBar_cpbOuterRadius, 0);
		innerRadius = a.getInteger(R.styleable.MyCircleProgressBar_cpbInnerRadius, 0);
		// PaintHolder copies the colours and radii now, so later writes to these fields do not
		// reach the paints.
		drawer = new PaintHolder(progressColor, backgroundColor, centerColor, outerRadius, innerRadius);
		a.recycle();
	}

	public CircleProgress(Context context) {
		super(context);
		initState();
		backgroundColor = 0xFFFFCC00;
		progressColor = 0xFFFFCC00;
		centerColor = 0xFFFFCC00;
		drawer = new PaintHolder(progressColor, backgroundColor, centerColor, outerRadius, innerRadius);
	}


	/**
	 * 为进度条设置参数
	 * 
	 * @param startProgress
	 *            进度条起始位置
	 * @param endProgress
	 *            进度条终止位置
	 * @param animationInterval
	 *            进度条动画每步间隔（毫秒）
	 * @param animated
	 *            是否设置进度条动画
	 * @param callback
	 *            进度回调
	 */
	public void configure(double startProgress, double endProgress, int animationInterval, boolean animated,
			ProgressCallback callback) {
		// reset progressing status
		this.startProgress = startProgress;
		this.endProgress = endProgress;
		this.maxProgress = endProgress;
		progressRange = endProgress - startProgress;

		this.animationInterval = animationInterval;
		this.animated = animated;
		// animationInterval doubles as the Timer period in ms; a value of 0 or less makes the
		// animator return without ticking, leaving the wedge at its previous value.
		if (animated) {
			startAnimation(animationInterval);
		} else {
			setMainProgress(progressRange);
		}
		this.callback = callback;
	}

	/**
	 * 为进度条设置参数
	 * 
	 * @param max
	 *            回调进度的最大值
	 * @param startProgress
	 *            进度条起始位置
	 * @param endProgress
	 *            进度条终止位置
	 * @param animationInterval
	 *            进度条动画每步间隔（毫秒）
	 * @param animated
	 *            是否设置进度条动画
	 * @param callback
	 *            进度回调
	 */
	public void configureWithMax(double max, double startProgress, double endProgress, int animationInterval,
			boolean animated, ProgressCallback callback) {
		// Same steps as configure, plus callbackMax, which changes only the number reported to the
		// callback, not the drawing.
		this.startProgress = startProgress;
		this.endProgress = endProgress;
		this.callbackMax = max;
		this.maxProgress = endProgress;
		progressRange = endProgress - startProgress;

		this.animationInterval = animationInterval;
		this.animated = animated;
		if (animated) {
			startAnimation(animationInterval);
		} else {
			setMainProgress(progressRange);
		}
		this.callback = callback;
	}

	/**
	 * Replaces the animator rather than reusing it; reset stops the old one first so its Timer is
	 * cancelled before being dropped.
	 */
	private void initState() {
		animator = new ProgressAnimator();
		this.maxProgress = 100;
		this.mainProgress = 0;
		this.subProgress = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY takes the spec size, AT_MOST asks for 80 px (resolveSize then caps it at the
		// spec size), and UNSPECIFIED keeps the previous field value, which starts at 0.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		} else {
			if (widthMode == MeasureSpec.AT_MOST) {
				viewWidth = 80;
			}
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			if (heightMode == MeasureSpec.AT_MOST) {
				viewHeight = 80;
			}
		}

		setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only fills bounds with the whole view; onDraw overwrites bounds from the radius before
		// drawing the arc.
		this.drawer.setSize(w, h);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centre comes from the fields set in onMeasure, halved with integer division before
		// conversion to float.
		float centerX = viewWidth / 2;
		float centerY = viewHeight / 2;
	    canvas.drawCircle(centerX, centerY, drawer.radius, drawer.backgroundPaint);

		// Example: mainProgress 50 with maxProgress 100 gives a 180° sweep.
		float sweepAngle = 360.0F * (float) (mainProgress / maxProgress);

		drawer.bounds.set(centerX - drawer.radius, centerY - drawer.radius, centerX + drawer.radius, centerY
				+ drawer.radius);
		// useCenter is true, so the arc is a filled wedge; the inner disc drawn next covers its
		// middle and leaves a ring when innerRadius is above 0.
		canvas.drawArc(drawer.bounds, drawer.startAngle, sweepAngle, true, drawer.progressPaint);

		canvas.drawCircle(centerX, centerY, drawer.innerRadius, drawer.centerPaint);
		
		if (callback != null) {
			// Fires on every draw, so the same value can repeat. Example: callbackMax 30,
			// mainProgress 40, maxProgress 80 gives 15.
			int progress = (int) (callbackMax * mainProgress / maxProgress);
			callback.onProgress(progress);
		}
	}

	/**
	 * Negative values become 0, but there is no upper clamp here; invalidate schedules the redraw
	 * that moves the wedge.
	 */
	public synchronized void setMainProgress(double mainProgress) {
		this.mainProgress = mainProgress;
		if (this.mainProgress < 0) {
			this.mainProgress = 0;
		}
		this.invalidate();
	}

	public synchronized double getMainProgress() {
		return this.mainProgress;
	}

	/**
	 * Clamps into 0..maxProgress, so a later configure that lowers maxProgress does not re-clamp
	 * an existing value.
	 */
	public synchronized void setSubProgress(int subsubProgress) {
		this.subProgress = subsubProgress;
		if (this.subProgress < 0) {
			this.subProgress = 0;
		}
		if (this.subProgress > this.maxProgress) {
			this.subProgress = this.maxProgress;
		}
		this.invalidate();
	}

	public synchronized double getSubProgress() {
		return this.subProgress;
	}

	/**
	 * The argument is the tick period in ms, not a total duration; the full run takes roughly
	 * progressRange/step ticks of that period.
	 */
	public void startAnimation(int animationDuration) {
		animator.start(animationDuration);
	}

	public void stopAnimation() {
		animator.stop();
	}

	/**
	 * Stops the animation and empties the circle.
	 */
	public void reset() {
		// Stopping first cancels the running Timer; initState then sets progress to 0 and
		// maxProgress to 100 before the repaint.
		stopAnimation();
		initState();
		invalidate();
	}

	/**
	 * configure under the name the countdown screens use.
	 */
	public void start(double startProgress, double endProgress, int animationInterval, boolean animated,
			ProgressCallback callback) {
		configure(startProgress, endProgress, animationInterval, animated, callback);
	}

	public interface ProgressCallback {
		public void onProgress(int now);
	}

	/**
	 * ProgressCallback under the name the countdown screens use.
	 */
	public interface ProgressListener extends ProgressCallback {
	}

	class PaintHolder {
		public Paint progressPaint;
		public Paint backgroundPaint;
		public Paint centerPaint;
		public RectF bounds = new RectF();
		public RectF arcBounds = new RectF();
		/**
		 * -90° puts the arc's start at 12 o'clock; positive sweeps go clockwise.
		 */
		public int startAngle = -90;
		int radius;
		int innerRadius;

		public PaintHolder(int progressColor, int backgroundColor, int centerColor, int outerRadius, int innerRadius) {
			this.radius = outerRadius;
			this.innerRadius = innerRadius;
			// 代表进度条的圆弧
			progressPaint = new Paint();
			progressPaint.setAntiAlias(true);
			progressPaint.setStyle(Paint.Style.FILL);
			progressPaint.setColor(progressColor);
			// 背景圆
			backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setStyle(Paint.Style.FILL);
			backgroundPaint.setColor(backgroundColor);
			// 进度条中心的圆
			centerPaint = new Paint();
			centerPaint.setAntiAlias(true);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(centerColor);
		}

		public void setSize(int w, int h) {
			this.bounds.set(0, 0, w, h);
		}
	}

	/**
	 * The Timer thread only posts messages; all progress changes and view calls happen in
	 * handleMessage on the Handler's looper thread.
	 */
	class ProgressAnimator {
		public double step = 1;
		public Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 16:
					if (running) {
						// Each tick adds step to currentProgress, and the view shows the distance
						// from startProgress. Example: start 20, end 100, step 1 shows 1, 2, … 80
						// and stops after 80 ticks.
						currentProgress += step;
						setMainProgress(currentProgress - startProgress);
						lastTickTime = System.currentTimeMillis();
						if (currentProgress >= endProgress) {
							stop();
						}
					}
					break;
				}
			}
		};

		public boolean running = false;
		public TickTask task;
		public Timer timer;
		public int delay = 0;
		public int period = 10;
		private long lastTickTime;

		public float currentProgress = 0;

		/**
		 * Calls with a non-positive duration, or while already running, change nothing.
		 */
		public synchronized void start(int duration) {
			if (duration <= 0) {
				return;
			}
			if (!running) {
				period = duration;
				lastTickTime = 0;
				running = true;
				currentProgress = (float) startProgress;
				// The first tick overwrites this value with step.
				setMainProgress(progressRange);
				task = new TickTask();
				timer = new Timer();
				// Delay 0 makes the first tick fire at once on the new Timer's thread.
				timer.schedule(task, 0, period);
			}
		}

		/**
		 * The task and its Timer are cancelled. A later start schedules on a new Timer.
		 */
		public synchronized void stop() {
			// Only a running animator is torn down, so repeated stop calls are harmless and a
			// later start can schedule again.
			if (running) {
				running = false;
				if (task != null) {
					task.cancel();
					task = null;
				}
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		}

		class TickTask extends TimerTask {
			@Override
			public void run() {
				// Runs on the Timer thread and only enqueues message 16; the matching case in
				// handleMessage does the work.
				handler.obtainMessage(16).sendToTarget();
			}
		}
	}
}
