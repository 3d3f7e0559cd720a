/*
 * Draws a card-shaped outline centred in the view, darkens everything outside it with a
 * translucent fill, and writes a one-line hint below it. Subclasses change only the hint by
 * overriding getHint. The frame rectangle is worked out again on every draw from the current view
 * size, so it follows any change of layout.
 */
package com.calvetra.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame the OCR scanner draws over the camera picture: the card's outline in the middle,
 * the rest dimmed, and a hint under it. The OCR SDK is given this view (bindFrame).
 */
public class OcrBankCardView extends View {

    /** width / height of a bank or ID card */
    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset with set(), so onDraw allocates no new rectangle for the
     * frame.
     */
    private final RectF frame = new RectF();

    public OcrBankCardView(Context context) {
        this(context, null);
    }

    public OcrBankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width and text size are given in dp and sp and turned into pixels here, so on
        // a density-3 screen the outline is 6 px wide.
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFF5DB5F2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    protected String getHint() {
        return "请将银行卡放入框内";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame takes 80% of the width unless that makes it taller than 70% of the height.
        // Example: in a 1000 x 600 view the width 800 gives 800 / 1.585 ≈ 505 high, which is over
        // 420, so the height becomes 420 and the width 420 * 1.585 ≈ 666.
        float width = getWidth() * 0.8f;
        float height = width / CARD_RATIO;
        if (height > getHeight() * 0.7f) {
            height = getHeight() * 0.7f;
            width = height * CARD_RATIO;
        }
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2,
                (getHeight() + height) / 2);
        Path dim = new Path();
        // With the even-odd rule the inner rectangle cancels the outer one, so only the area
        // around the frame is dimmed.
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dim.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        canvas.drawRect(frame, framePaint);
        // The baseline sits two text sizes below the frame's bottom edge, centred on the view
        // because textPaint aligns to the centre.
        canvas.drawText(getHint(), getWidth() / 2f, frame.bottom + textPaint.getTextSize() * 2, textPaint);
    }
}
