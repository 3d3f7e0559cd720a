/*
 * Animates two wave fills along the top of the view, both in the gray_f5f5f5 color resource, with
 * the back fill at alpha 80 over the front one. Every draw lowers the phase by 0.1 rad and posts
 * the next frame after 20 ms, so the waves move without any external timer. The listener gets each
 * front sample height.
 */
package com.calvetra.customview.newtag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.wljr.wanglibao.R;

public class WaveView3 extends View {

    private Path frontPath = new Path();
    private Path backPath = new Path();

    private float phase;
    private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backPaint;

    private DrawFilter drawFilter;
    private OnWave3AnimationListener listener;

    public WaveView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setAntiAlias(true);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(getResources().getColor(R.color.gray_f5f5f5));
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(getResources().getColor(R.color.gray_f5f5f5));
        backPaint.setAlpha(80);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        frontPath.reset();
        backPath.reset();
        phase -= 0.1f;
        float y;
        // w makes one period fill the width exactly. For example, width 360 gives w ≈ 0.0175
        // rad/px, so each 0.1 rad phase step moves the crest about 5.7 px.
        double w = (2 * Math.PI) / getWidth();
        //左下角
        frontPath.moveTo(0, getHeight());
        backPath.moveTo(0, getHeight());
        // The front curve 10 + 10cos stays between 0 and 20 px from the top. The back curve 10sin
        // runs from -10 to 10, so it can rise above the top edge.
        for (float offset = 0; offset <= getWidth(); offset += 20) {
            y = (float) (10 + 10.0 * Math.cos(offset * w + phase));
            float y1 = (float) (10.0 * Math.sin(offset * w + phase));
            frontPath.lineTo(offset, y);
            backPath.lineTo(offset, y1);
            if (listener != null) {
                listener.onWaveChanged(y);
            }
        }
        //右下角
        frontPath.lineTo(getWidth(), getHeight());
        backPath.lineTo(getWidth(), getHeight());
        canvas.drawPath(frontPath, frontPaint);
        canvas.drawPath(backPath, backPaint);
        postInvalidateDelayed(20);
    }

    public void setOnWaveAnimationListener(OnWave3AnimationListener listener) {
        this.listener = listener;
    }

    public interface OnWave3AnimationListener {
        void onWaveChanged(float y);
    }
}
