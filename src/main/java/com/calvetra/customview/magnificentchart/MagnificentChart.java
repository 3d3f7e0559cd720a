/*
 * Draws the items as stroked arcs around one oval fitted in the padded area, each arc sweeping its
 * value's share of maxValue times 360 degrees. With animation on, onDraw caps the total angle by
 * the time passed since the last setChartItemsList or setAnimationState, and schedules more frames
 * until the cap reaches 360. The loop stops at the first item that begins at or past the cap.
 * Values that sum below maxValue leave a gap in the ring.
 */
package com.calvetra.customview.magnificentchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each item is an arc as long as its value out of the max value, in order
 * clockwise from the top. With animation on the ring is drawn out over a second; with the shadow
 * on, a faint full ring shows under it.
 */
public class MagnificentChart extends View {

    private static final long ANIMATION_MS = 1000;

    private final List<ChartItem> items = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * With the default of 100, values read as percentages. A maxValue of zero or less draws no
     * arcs.
     */
    private double maxValue = 100;
    private boolean shadow;
    private boolean animation;
    private long animationStart;

    public MagnificentChart(Context context) {
        this(context, null);
    }

    public MagnificentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(0x22000000);
    }

    public void setChartItemsList(List<ChartItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // New items restart the clock, so an animated ring draws out again from the top.
        animationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setShadowShowingState(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public void setAnimationState(boolean animation) {
        this.animation = animation;
        animationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A 400 px square gives a stroke of 50 px.
        float stroke = size / 8;
        // Insetting by half the stroke keeps the stroke's outer edge inside the square: for 400
        // px, the oval starts 25 px in and is 350 px wide.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        arcPaint.setStrokeWidth(stroke);
        // The shadow is 20% wider than the arcs, so it shows on both sides of them.
        shadowPaint.setStrokeWidth(stroke * 1.2f);
        if (shadow) {
            canvas.drawOval(oval, shadowPaint);
        }
        float shown = 1f;
        if (animation) {
            // After 500 ms, shown is 0.5 and the limit is 180 degrees; with animation off, the
            // whole ring draws at once.
            shown = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) ANIMATION_MS);
        }
        float limit = 360f * shown;
        float start = 0;
        for (ChartItem item : items) {
            if (start >= limit || maxValue <= 0) {
                break;
            }
            // A value of 25 out of 100 sweeps 90 degrees.
            float sweep = (float) (360 * item.value / maxValue);
            arcPaint.setColor(item.color);
            // Subtracting 90 puts angle 0 at the top. With a limit of 180, an item starting at 150
            // with a sweep of 90 is cut to 30 degrees.
            canvas.drawArc(oval, start - 90, Math.min(sweep, limit - start), false, arcPaint);
            start += sweep;
        }
        if (shown < 1f) {
            // Frames keep coming only until the ring is fully shown.
            postInvalidateOnAnimation();
        }
    }
}
