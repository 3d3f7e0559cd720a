/*
 * Draws a 0 to 100 value as a reached line, the percentage text, then an unreached line, all along
 * the vertical centre. The text width and two gaps of a third of the text size are subtracted from
 * the bar length first, leaving room for the text at every value. setProgress clamps and redraws,
 * and onMeasure asks for one line of text plus vertical padding.
 */
package com.calvetra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar out of 100 with the percentage written where the reached part ends.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFFFF4C2E);
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(0xFFE5E5E5);
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFFFF4C2E);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the font's line spacing plus padding, resolved against the parent's spec.
        // The width follows the parent's spec.
        int height = (int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        // Example: a 300 px view with no padding, text 60 px wide and a gap of 10 gives a 220 px
        // line length. At 50 the reached line ends at 110, the text starts at 120, and the
        // unreached line runs from 190 to 300.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float centerY = getHeight() / 2f;
        float reachedEnd = getPaddingLeft() + width * progress / MAX;
        if (progress > 0) {
            canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, reachedPaint);
        }
        // At 0 no reached line is drawn, and the text starts at the left padding with no leading
        // gap.
        float textStart = progress > 0 ? reachedEnd + gap : getPaddingLeft();
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At 100 the unreached start reaches the right edge, so this line is skipped.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
