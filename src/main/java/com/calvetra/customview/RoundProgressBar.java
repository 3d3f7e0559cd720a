/*
 * Draws a grey full ring and, over it, a red arc whose sweep is progress/100 of a circle, starting
 * at the top. setProgress clamps the value and asks for a redraw. onDraw rebuilds the oval from
 * the current size on every pass, so the ring follows resizes without extra hooks.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with progress out of 100 (the pull-to-refresh
 * header's indicator; it spins by a rotate animation while refreshing).
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF4C2E);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned, so 150 draws a full circle and -5 draws no arc.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the stroke's outer edge inside the view.
        // Using the smaller side makes a non-square view draw in its top-left square.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees is twelve o'clock and the sweep runs clockwise; progress 25 gives 360 * 25 /
        // 100 = 90, a quarter turn.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
