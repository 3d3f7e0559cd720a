/*
 * Draws the same frame, proportions and dimming as the bank-card view; only the hint under the
 * frame differs.
 */
package com.calvetra.ocr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The OCR scanner frame for the ID card.
 */
public class OcrIDView extends OcrBankCardView {

    public OcrIDView(Context context) {
        super(context);
    }

    public OcrIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getHint() {
        return "请将身份证放入框内";
    }
}
