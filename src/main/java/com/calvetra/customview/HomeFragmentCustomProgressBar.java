/*
 * Draws a square, circular progress widget. Its layers are a filled circle, a centered value
 * followed by a percent sign, a top label, a divider and two lines of bottom text, all ringed by a
 * grey track and a progress arc swept clockwise from the top. setProgress animates progressValue
 * on a cached thread pool: each task steps up from 0 and posts invalidates, and a generation
 * counter lets only the newest task keep going. onDraw reads progressValue and also recomputes
 * centerX, centerY and radius, which onTouchEvent uses to turn a press inside the circle into a
 * click. The text and size setters store values without invalidating, so changes appear on the
 * next draw.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvetra.utils.DensityUtils;
import com.wljr.wanglibao.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页圆圈进度条
 */
public class HomeFragmentCustomProgressBar extends View {

    private Paint centerTextPaint;
    private int textColor;                                                      // 文本颜色

    /**
     * 这4个存放的是不变的值,可以考虑设置为静态变量
     */
    private Paint trackPaint;
    private Paint progressArcPaint;
    private Paint dividerPaint;
    private Paint circlePaint;

    /**
     * 以下都是跟变量相关的参数，radius是动态的
     */
    private int radius;
    private Paint topTextPaint;
    private Paint bottomTextPaint;

    /**
     * 进度条线的颜色
     */
    private int trackColor;
    private int progressColor;
    /**
     * 页面停止，默认值false
     */
    public volatile boolean stopped = false;
    /**
     * 0 until setMax; setProgress caps its target at it and onDraw divides by it for the sweep.
     */
    private int maxProgress;

    /**
     * 文本纵向偏移边距
     */
    private int margin;

    private int backgroundColor;                                                // 背景色

    private int centerTextSize;                                                 // 中间文本字号

    private int bottomTextSize;                                                 // 顶部文本字号

    private int bottomTextSizeLarge;                                            // 底部文本字号

    private int percentTextSize;                                                // 百分比文本字号

    private Paint percentPaint;
    private float percentWidth;                                                 // 百分号宽度

    private float downX;
    private float downY;
    /**
     * Written by pool threads and read by onDraw on the UI thread, hence volatile.
     */
    private volatile float progressValue;                                       // 当前进度
    /**
     * Changed only inside synchronized setProgress; volatile lets running tasks see the increment
     * without taking the lock.
     */
    private volatile int animationGeneration;                                   // 当前动画序号
    private String topText = "年化收益";

    /**
     * Written by onDraw and read by onTouchEvent.
     */
    private int centerX;
    private int centerY;

    private String bottomUpText = "精品推荐";
    private String bottomDownText = "期限0个月";
    private String centerText = "0.0";

    private Context context;
    /**
     * A cached pool reuses idle threads, so successive setProgress calls need not each create a
     * thread.
     */
    private ExecutorService executor;
    /**
     * Held here instead of in View's listener so only presses that start inside the circle reach
     * it.
     */
    private OnClickListener clickListener;

    public HomeFragmentCustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is stored before initPaints because initPaints reads colors and densities
        // through it.
        this.context = context;
        this.executor = Executors.newCachedThreadPool();
        initPaints();
    }

    public HomeFragmentCustomProgressBar(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.executor = Executors.newCachedThreadPool();
        initPaints();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the value; super is not called, so View's background is left as it was.
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.centerTextSize = textSize;
    }

    /**
     * Animates from 0 up to and including progress, capped at maxProgress, in steps of 0.5 every
     * 10 ms: 12 takes 25 frames, about 250 ms. A negative value draws no frames. The 100 assigned
     * when progress exceeds maxProgress is replaced by the task's first frame. A newer call ends
     * any earlier animation at its next step, so only the latest one writes progressValue.
     */
    public synchronized void setProgress(final float progress) {
        if (progress > maxProgress) {
            progressValue = 100;
        }
        final float target = Math.min(progress, maxProgress);
        // Each call takes a new generation and its task captures it; the loop compares it with the
        // field so an older task quits once a newer call has run.
        final int generation = ++animationGeneration;
        executor.execute(new Runnable() {
            @Override
            public void run() {

                float i = 0;
                while (!stopped && generation == animationGeneration && !(i > target)) {
                    try {
                        // Sleeping before the first write means the first frame, showing 0,
                        // arrives about 10 ms after the call; an interrupt is only printed and the
                        // loop continues.
                        Thread.sleep(10);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressValue = i;
                    postInvalidate();
                    i = (float) (i + 0.5);
                }
            }
        });
    }

    /**
     * Affects later setProgress calls and the next draw's sweep; a running animation keeps the
     * target it started with.
     */
    public void setMax(int max) {
        this.maxProgress = max;
    }

    /**
     * Running tasks see the flag at their next step; it stays set until setStop(false) or a direct
     * write to the public field.
     */
    public void setStop(boolean stop) {
        stopped = stop;
    }

    private void initPaints() {
        setFocusable(true);

        topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topTextPaint.setColor(context.getResources().getColor(R.color.white));
        topTextPaint.setDither(true);

        bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint.setDither(true);
        bottomTextPaint.setColor(context.getResources().getColor(R.color.white));

        percentPaint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        percentPaint.setColor(context.getResources().getColor(R.color.white));
        percentPaint.setDither(true);
        // The text size is set before measuring "%", so percentWidth matches the 23dp glyph drawn
        // in onDraw.
        percentTextSize = DensityUtils.dip2px(context, 23);
        percentPaint.setTextSize(percentTextSize);
        percentWidth = percentPaint.measureText("%");

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setDither(true);
        // Stroke width 3 is raw pixels, not dp.
        dividerPaint.setColor(0xffc22c2c);
        dividerPaint.setStrokeWidth(3);

        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(Color.WHITE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setDither(true);
        circlePaint.setColor(0xffdb493f);
        int lineWidth = DensityUtils.dip2px(context, 3);
        // 6dp stroke shared by the track and progress arcs.
        int thickWidth = DensityUtils.dip2px(context, 6);
        circlePaint.setStrokeWidth(lineWidth);
        circlePaint.setStyle(Paint.Style.FILL);

        progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressArcPaint.setStrokeWidth(thickWidth);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setDither(true);
        progressArcPaint.setColor(0xff77bff3);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(thickWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setDither(true);
        // trackColor is applied to trackPaint on every draw rather than here.
        trackColor = context.getResources().getColor(R.color.grey_4);
        progressColor = context.getResources().getColor(R.color.blue_5db5f2);
        margin = DensityUtils.dip2px(context, 5);
        /**
         * 字体大小
         */
        centerTextSize = DensityUtils.spToPx(context, 46);
        bottomTextSize = DensityUtils.spToPx(context, 11);
        bottomTextSizeLarge = DensityUtils.spToPx(context, 13);
    }

    /**
     * 测量的一个过程EXACTLY、AT_MOST、UNSPECIFIED这三个参数
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the smaller size: EXACTLY 400 wide and AT_MOST 300 high gives 300x300.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        int size;
        size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private int measureSize(int widthMeasureSpec) {
        int size = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED gets a fixed 150 px, not scaled by density; AT_MOST and EXACTLY both use the
        // spec size.
        if (specMode == MeasureSpec.UNSPECIFIED) {
            size = 150;
        } else {
            size = specSize;
        }
        return size;
    }


    /**
     * 按下点落在圆内时抬起触发点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the gesture's later events coming here; super is
        // not called, so View's own press and click handling is skipped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // The test uses the DOWN point, not where the finger lifts: with center (150, 150)
                // and radius 135, a press at (200, 250) gives 50² + 100² = 12500 ≤ 18225 and fires
                // the click.
                if ((Math.pow(centerX - downX, 2) + Math.pow(centerY - downY,
                        2)) <= Math.pow(radius, 2)) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener onclicklistener) {
        // super is not called, so registering a listener does not change View's clickable state.
        clickListener = onclicklistener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any exception while drawing is printed and the rest of the frame is skipped.
        try {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            centerX = width / 2;
            centerY = height / 2;
            // A 300px side gives radius 135; the arcs are drawn on this radius, so half their
            // stroke lies outside the circle.
            radius = (int) (Math.min(width, height) * 0.45);

            /**
             * 画中心圆
             */
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

            /**
             * 获取文本尺寸,set从param后必使用
             */
            this.centerTextPaint.setTextSize(centerTextSize);
            // Sizes are applied before measuring so widths match the sizes drawn this frame,
            // including any setTextSize change.
            bottomTextPaint.setTextSize(bottomTextSizeLarge);
            topTextPaint.setTextSize(bottomTextSize);

            /**
             * 0.0
             */
            float width01 = centerTextPaint.measureText(centerText);
            /**
             * 年化收益
             */
            float width8 = topTextPaint.measureText(topText);
            /**
             * 精品推荐
             */
            float width10 = bottomTextPaint.measureText(bottomUpText);
            /**
             * 期限0个月
             */
            float width11 = bottomTextPaint.measureText(bottomDownText);
            /**
             * 中心位置
             */
            float y02 = centerTextSize / 2 + centerY - margin;

            // The value and "%" are centered as a pair: the value starts half their combined width
            // left of center, and x03 equals x01 + width01, so "%" follows directly. With 92px
            // center text, centerY 150 and margin 10, y02 = 46 + 150 - 10 = 186.
            float x01 = centerX - (percentWidth + width01) / 2;

            float x03 = width01 / 2 + centerX - percentWidth / 2;
            float y03 = percentTextSize + centerY - margin;
            float x08 = centerX - width8 / 2;
            // The top label's baseline sits about half a radius above center; the bottom pair sits
            // about half a radius below, the second line one large text size under the first.
            float y08 = bottomTextSize / 2 + centerY - radius / 2;
            /**
             * 精品推荐
             */
            float x10 = centerX - width10 / 2;
            float y10 = bottomTextSizeLarge / 2 + centerY + radius / 2;
            /**
             * 期限0个月
             */
            float x11 = centerX - width11 / 2;
            float y11 = y10 + bottomTextSizeLarge;

            canvas.drawText(bottomUpText, x10, y10, bottomTextPaint);             //文本

            canvas.drawText(bottomDownText, x11, y11, bottomTextPaint);            //文本

            canvas.drawText(centerText, x01, y02, this.centerTextPaint);

            canvas.drawText("%", x03, y03, percentPaint);

            canvas.drawText(topText, x08, y08, topTextPaint);                      //文本

            /**
             * 分割线
             */
            float dw0 = centerX - radius + radius / 2 - radius / 4;
            float dw1 = centerX + radius - radius / 2 + radius / 4;
            // Halves and quarters of radius use integer division: radius 135 gives 67 and 33, so
            // the line runs from centerX - 101 to centerX + 101 at centerY + 67 - 22 = centerY +
            // 45.
            canvas.drawLine(dw0, (float) (centerY + radius / 2 - radius / 6),
                    dw1, (float) (centerY + radius / 2 - radius / 6),
                    dividerPaint);

            /**
             * 进度条
             */
            float arcRadius = radius;
            RectF arcRect = new RectF(centerX - arcRadius, centerY
                    - arcRadius, centerX + arcRadius, centerY + arcRadius);
            // progressValue 12 with maxProgress 100 sweeps 43.2°; starting at -90 puts the arc's
            // start at the top, running clockwise.
            float sweepAngle = (progressValue * 360f) / maxProgress;
            trackPaint.setColor(trackColor);
            /**
             * 先画底部轨迹,再画当前进度
             */
            canvas.drawArc(arcRect, 0, 360, false, trackPaint);
            canvas.drawArc(arcRect, -90, sweepAngle, false, progressArcPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Text setters only store values; the next draw measures and places them.
     */
    public void setBottomUpText(String bottomUpText) {
        this.bottomUpText = bottomUpText;
    }

    public void setBottomDownText(String bottomDownText) {
        this.bottomDownText = bottomDownText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

}
