/*
 * Draws a ring and, clipped inside it, a water shape whose top edge is a sine curve at a height
 * set by progress, then writes the percentage in the middle. startWave posts a runnable that
 * advances the wave's phase and redraws about every 30 ms until the view is detached. setProgress
 * alone only redraws at the current phase.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round flask filled with water to progress percent, its surface a moving wave once
 * startWave() is called, and the percentage written in the middle.
 */
public class WaterWaveProgress extends View {

    /**
     * Milliseconds between wave frames.
     */
    private static final int FRAME = 30;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private int progress;
    /**
     * Radians added to the sine; each frame adds 0.15, which shifts the curve sideways.
     */
    private float phase;
    /**
     * This flag stops startWave from posting a second loop, which would double the wave speed.
     */
    private boolean waving;

    private final Runnable wave = new Runnable() {
        @Override
        public void run() {
            phase += 0.15f;
            invalidate();
            // The runnable re-posts itself only while waving; detaching clears the flag, so the
            // loop ends.
            if (waving) {
                postDelayed(this, FRAME);
            }
        }
    };

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFF5DB5F2);
        waterPaint.setColor(0xFF5DB5F2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startWave() {
        if (!waving) {
            waving = true;
            post(wave);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        waving = false;
        // A frame may already be queued, so it is removed as well as stopping the re-posting.
        removeCallbacks(wave);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The water radius is inset by the full stroke width. The ring is drawn at radius + stroke
        // / 2, so its inner edge meets the water and its outer edge reaches size / 2.
        float radius = size / 2 - ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius + ringPaint.getStrokeWidth() / 2, ringPaint);

        canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip turns the polygon below the wave into a round flask. save and restore drop the
        // clip before the text is drawn.
        canvas.clipPath(clip);
        // This is the water line's y: 0 gives the bottom (cy + radius), 50 gives cy and 100 gives
        // the top (cy - radius).
        float level = cy + radius - 2 * radius * progress / 100f;
        // When the flask is empty or full the amplitude is zero, so no wave pokes out past the
        // bottom or top.
        float amplitude = progress == 0 || progress == 100 ? 0 : radius / 12;
        wavePath.reset();
        // The path starts and ends at the bottom corners, so closing it fills everything below the
        // curve.
        wavePath.moveTo(cx - radius, cy + radius);
        // The curve is sampled every 2 px across the diameter. (x - cx) / radius runs from -1 to
        // 1, so the sine argument spans -2π to 2π, which is two wave periods.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            float y = level + amplitude * (float) Math.sin((x - cx) / radius * 2 * Math.PI + phase);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();

        textPaint.setTextSize(radius / 2.5f);
        // Above half, the text sits mostly on water and is drawn white; otherwise it takes the
        // water colour against the empty part.
        textPaint.setColor(progress > 50 ? Color.WHITE : 0xFF5DB5F2);
        // Moving the baseline by half of descent + ascent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
