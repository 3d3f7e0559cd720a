/*
 * Holds a float progress within [min, max] and maps it to an x between left() and right(), the
 * track ends inset by the thumb radius plus 2dp so the thumb fits at either end. onDraw draws the
 * grey track, the red reached part, the thumb, and a pill-shaped bubble above the thumb holding
 * the rounded value. Touch moves progress through moveTo and fires the listener's callbacks in a
 * fixed order. ConfigBuilder is the path that changes min and max, and it passes the value through
 * setProgress so it is clamped to the new range.
 */
package com.calvetra.customview.bubbleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar from min to max (set through getConfigBuilder()...build()) whose thumb carries a
 * bubble with the current value. Dragging reports to the ProgressChangedListener; setProgress
 * moves the thumb without reporting.
 */
public class BubbleSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private ProgressChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    /**
     * Density is cached so dp sizes convert without looking up display metrics again.
     */
    private final float density;
    private final float thumbRadius;
    private final float bubbleHeight;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        bubbleHeight = 24 * density;
        trackPaint.setColor(0xFFE5E5E5);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        reachedPaint.setColor(0xFFFF4C2E);
        reachedPaint.setStrokeWidth(3 * density);
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is in scaled pixels, so it follows the user's font scale.
        bubbleTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setOnProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // Clamps the value to the range and redraws, but does not call the listener.
        this.progress = clamp(progress);
        invalidate();
    }

    public int getProgress() {
        // Rounds the value, so 49.5 gives 50. This is the number shown in the bubble and passed to
        // the listener as the int argument.
        return Math.round(progress);
    }

    // The screens call these after scrolling or a new range; the bubble is drawn with the bar,
    // so each only redraws.
    public void refreshBubble() {
        invalidate();
    }

    public void refreshThumbPosition() {
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void refreshOffset() {
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float left() {
        // The left end of the track is inset by the padding, the thumb radius and 2dp, so a thumb
        // at min is fully visible.
        return getPaddingLeft() + thumbRadius + 2 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius - 2 * density;
    }

    private float thumbX() {
        float range = max - min;
        // A zero range puts the thumb at the left end instead of dividing by zero. With min 0, max
        // 200 and progress 50, the thumb sits a quarter of the way along.
        return left() + (range <= 0 ? 0 : (progress - min) / range * (right() - left()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the bubble, a 6dp gap, the thumb's diameter and the padding. resolveSize
        // takes an exact spec as given and caps the height at an AT_MOST limit.
        int height = (int) (getPaddingTop() + bubbleHeight + 6 * density + 2 * thumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is centred one thumb radius above the bottom padding, so the thumb rests at
        // the bottom and the bubble has room above it.
        float trackY = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        canvas.drawLine(left(), trackY, right(), trackY, trackPaint);
        canvas.drawLine(left(), trackY, x, trackY, reachedPaint);
        canvas.drawCircle(x, trackY, thumbRadius, reachedPaint);

        String text = String.valueOf(getProgress());
        // The bubble is the text width plus 6dp on each side.
        float halfWidth = bubbleTextPaint.measureText(text) / 2 + 6 * density;
        float bubbleBottom = trackY - thumbRadius - 6 * density;
        // The bubble's left edge is kept within the view near either end. If the bubble is wider
        // than the view, the outer max wins and it starts at 0.
        float bubbleLeft = Math.max(0, Math.min(getWidth() - 2 * halfWidth, x - halfWidth));
        bubble.set(bubbleLeft, bubbleBottom - bubbleHeight, bubbleLeft + 2 * halfWidth, bubbleBottom);
        // A corner radius of half the height gives the bubble fully round ends.
        canvas.drawRoundRect(bubble, bubbleHeight / 2, bubbleHeight / 2, reachedPaint);
        canvas.drawText(text, bubble.centerX(),
                bubble.centerY() - (bubbleTextPaint.descent() + bubbleTextPaint.ascent()) / 2, bubbleTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the finger is on the
                // bar; the request is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the finger first, so onActionDown reports the value under the
                // finger, and onProgressChanged may fire before it.
                moveTo(event.getX());
                if (listener != null) {
                    listener.onActionDown(getProgress(), progress);
                    listener.onStartTrackingTouch(getProgress(), progress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up, so listeners still get the closing callbacks when the
                // gesture is taken away.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    // All five closing callbacks get the same values, in this order.
                    int value = getProgress();
                    listener.getProgressOnActionUp(value, progress);
                    listener.onProgressActionUp(value, progress);
                    listener.onStopTrackingTouch(value, progress);
                    listener.getProgressOnFinally(value, progress);
                    listener.onProgressStop(value, progress);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float width = right() - left();
        // The fraction is clamped to 0..1, so dragging past either end pins the value to min or
        // max. With left 20, right 220 and x 120, the fraction is 0.5, which is 50 on a 0 to 100
        // range.
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left()) / width));
        int before = getProgress();
        progress = clamp(min + fraction * (max - min));
        invalidate();
        // Fires only when the rounded value changes, so moving from 10.2 to 10.4 stays silent.
        if (listener != null && getProgress() != before) {
            listener.onProgressChanged(getProgress(), progress);
        }
    }

    /** Sets the bar's range and value: getConfigBuilder().min(..).max(..).progress(..).build(). */
    public static class ConfigBuilder {
        private final BubbleSeekBar bar;
        private float min;
        private float max;
        private float progress;

        /**
         * The builder starts from the bar's current values, so fields that are not set keep them.
         */
        ConfigBuilder(BubbleSeekBar bar) {
            this.bar = bar;
            this.min = bar.min;
            this.max = bar.max;
            this.progress = bar.progress;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /** A max below min leaves the range at min. */
        public void build() {
            bar.min = min;
            // A max below min makes the range zero, which thumbX draws at the left end.
            bar.max = Math.max(min, max);
            // setProgress clamps the value to the new range and redraws without calling the
            // listener.
            bar.setProgress(progress);
        }
    }

    /**
     * Hears the bar being dragged. Screens know the moments by several names; the bar calls each,
     * so a listener overrides the ones it names.
     */
    public interface ProgressChangedListener {
        /** The value changed under the finger. */
        default void onProgressChanged(int progress, float progressFloat) {
        }

        /** The finger went down on the bar. */
        default void onActionDown(int progress, float progressFloat) {
        }

        /**
         * Called right after onActionDown, with the same values.
         */
        default void onStartTrackingTouch(int progress, float progressFloat) {
        }

        /** The finger lifted. */
        default void getProgressOnActionUp(int progress, float progressFloat) {
        }

        /**
         * The second closing callback, after getProgressOnActionUp.
         */
        default void onProgressActionUp(int progress, float progressFloat) {
        }

        /**
         * The third closing callback, before getProgressOnFinally.
         */
        default void onStopTrackingTouch(int progress, float progressFloat) {
        }

        /** The value is final. */
        default void getProgressOnFinally(int progress, float progressFloat) {
        }

        /**
         * The last callback of a gesture, after getProgressOnFinally.
         */
        default void onProgressStop(int progress, float progressFloat) {
        }
    }
}
