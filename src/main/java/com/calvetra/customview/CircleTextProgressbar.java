/*
 * A TextView drawn as a circular countdown over 30 steps. The view draws a filled inner circle, an
 * outline ring and centred text. A stroked arc covers progress/30 of the circle, starting at 3
 * o'clock. start posts tickRunnable, which moves progress by one per tick in the ProgressType's
 * direction, tells the listener, redraws and reposts, until a step would leave 0..30 or stop
 * removes the runnable. The inner fill colour tracks the drawable state.
 */
package com.calvetra.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wljr.wanglibao.R;

public class CircleTextProgressbar extends TextView {

    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private ColorStateList inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
    private int inCircleColorCurrent;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;

    private Paint paint = new Paint();
    private RectF progressRect = new RectF();
    /**
     * Stays within 0..30; 30 is where the default COUNT_BACK type begins.
     */
    private int progress = 30;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * The tick delay is this value over 30: 3000 gives 100 ms per step, so a full 30-step run
     * lasts about 3000 ms.
     */
    private long timeMillis = 3000;
    final Rect drawingRect = new Rect();

    /**
     * Passed to the listener with each tick to identify this view.
     */
    private int listenerId = 0;
    private CountdownListener countdownListener;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps a single pending tick even if start posted another.
            removeCallbacks(this);
            switch (progressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
                    break;
            }

            // When a step overshoots, progress is clamped back and the runnable neither notifies,
            // redraws nor reposts, which ends the run. Example: COUNT from 0 reports 1 up to 30,
            // then 31 is clamped to 30 and ticking stops.
            if (progress < 0 || progress > 30) {
                progress = clampProgress(progress);
            } else {
                if (countdownListener != null) {
                    countdownListener.onCountdown(listenerId, progress);
                }
                invalidate();
                postDelayed(this, timeMillis / 30);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint.setAntiAlias(true);
        // Reads just the inCircleColor attribute; the other colours and widths begin at their
        // field values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
        if (array.hasValue(R.styleable.CircleTextProgressbar_inCircleColor)) {
            inCircleColors = array.getColorStateList(R.styleable.CircleTextProgressbar_inCircleColor);
        } else {
            inCircleColors = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        // Remembered so updateInCircleColor invalidates only when the resolved colour really
        // changes.
        inCircleColorCurrent = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);

        array.recycle();
    }

    public void setOutLineColor(@ColorInt int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    /**
     * The width sets the outline stroke and also insets the fill circle and the progress arc.
     */
    public void setOutLineWidth(@ColorInt int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    /**
     * A single colour replaces the state list; onDraw looks the colour up on each draw.
     */
    public void setInCircleColor(@ColorInt int inCircleColor) {
        this.inCircleColors = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    private void updateInCircleColor() {
        int color = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (this.inCircleColorCurrent != color) {
            this.inCircleColorCurrent = color;
            invalidate();
        }
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * Clamps into 0..30; the tick chain is neither started nor stopped.
     */
    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    private int clampProgress(int progress) {
        if (progress > 30) {
            progress = 30;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Resets progress to the type's start, 0 for COUNT and 30 for COUNT_BACK, without stopping a
     * running tick.
     */
    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        resetProgress();
        invalidate();
    }

    private void resetProgress() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 30;
                break;
        }
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setCountdownListener(int listenerId, CountdownListener listener) {
        this.listenerId = listenerId;
        this.countdownListener = listener;
    }

    /**
     * Resumes from the current progress, so at an end the first tick overshoots and stops; reset
     * restores the starting point first.
     */
    public void start() {
        stop();
        post(tickRunnable);
    }

    public void reset() {
        resetProgress();
        start();
    }

    public void stop() {
        removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(drawingRect);

        //draw background
        float radius = (drawingRect.height() > drawingRect.width() ? drawingRect.width() : drawingRect.height()) / 2;
        int color = inCircleColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outLineWidth, paint);
        //draw outter circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // The stroke is centred on its path, so drawing at radius minus half the width keeps its
        // outer edge at the radius.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - outLineWidth / 2, paint);
        //draw text
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Offsets the baseline by half of descent plus ascent (ascent is negative) to centre the
        // text vertically.
        float textY = drawingRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getText().toString(), drawingRect.centerX(), textY, textPaint);
        //draw progress line
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc's rect is inset by half the outline plus progress widths: 2 + 8 = 10 insets it
        // by 5.
        int offset = progressLineWidth + outLineWidth;
        progressRect.set(drawingRect.left + offset / 2, drawingRect.top + offset / 2, drawingRect.right - offset / 2, drawingRect.bottom - offset / 2);
        // 12° per step in integer degrees, clockwise from 3 o'clock; progress 15 gives 180°.
        canvas.drawArc(progressRect, 0, progress * 360 / 30, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is squared to the larger measured side plus four times the two widths. Example:
        // 50×30 with widths 2 and 8 gives 50 + 40 = 90.
        int offset = (outLineWidth + progressLineWidth) * 4;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = offset + (width > height ? width : height);

        setMeasuredDimension(size, size);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Keeps the inner fill colour in step with state changes.
        updateInCircleColor();
    }

    public enum ProgressType {
        COUNT,
        COUNT_BACK
    }

    public interface CountdownListener {
        // The screens implement this under one of three names; each name passes the tick on to
        // the next, so whichever one a screen overrides receives it.
        default void onCountdown(int id, int progress) {
            onTick(id, progress);
        }

        default void onTick(int id, int progress) {
            onProgress(id, progress);
        }

        default void onProgress(int id, int progress) {
        }
    }

}
