/*
 * Draws a horizontal progress bar in three layers: a rounded border, a fill, and a centered text
 * label. The fill is painted into an offscreen bitmap up to the progress share of the width, then
 * shown through a BitmapShader inside the same rounded rectangle. Styled attributes are read in
 * the constructor, while paints, bounds and the bitmap are built on the first onMeasure, which
 * also starts a thread that posts an invalidate every 20 ms. setProgress moves the fill and label
 * and, at the maximum, calls finish, which stops the bar through setStop(true); setStop(false)
 * starts a fresh repaint thread. The stopped flag and the worker field are shared between the UI
 * thread and the repaint thread.
 */
package com.calvetra.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.wljr.wanglibao.R;

/**
 * 带文字的进度条
 */
public class FlikerProgressBar extends View implements Runnable {


    /**
     * Label text size in pixels, read from fpbTextSize with 12 as default and truncated to int.
     */
    private int textSize;

    private int normalColor;

    private int borderColor;

    private int textColor;

    private int stoppedColor;

    /**
     * Set only by finish(); getProgressText checks it before stopped.
     */
    private boolean finished;

    /**
     * Read by the repaint thread's loop and by setProgress, which ignores calls while it is true.
     */
    private boolean stopped;

    /**
     * Fill color for the bar, chosen from stoppedColor or normalColor by initPaints and setStop
     * and applied on every draw.
     */
    private int currentColor;

    private int cornerRadius;

    /**
     * 内边距
     */
    private int padding;

    private Paint borderPaint;

    private Paint progressPaint;

    private Paint textPaint;

    private int progress;

    /**
     * The current repaint thread; setStop(false) replaces the reference with a new thread.
     */
    private Thread worker;

    private RectF bounds;

    private Rect textBounds;

    private Canvas bufferCanvas;

    /**
     * Offscreen bitmap the filled progress accumulates in; it stays null until the first
     * onMeasure, which uses that null to decide whether to build paints and start the thread.
     */
    private Bitmap buffer;

    BitmapShader shader;

    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Height in dp used when the height spec is AT_MOST or UNSPECIFIED.
     */
    private int defaultSize = 40;

    /**
     * Kept as a float so progress / maxProgress divides without integer truncation: 25 / 100f
     * gives 0.25.
     */
    private float maxProgress = 100;

    /**
     * Label drawn by drawText; set by setProgress and setText.
     */
    private String progressText = "";

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    /**
     * Runs from the constructors, before any measure, so sizes and colors are in place when
     * initPaints builds the paints.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.FlikerProgressBar);

        // Dimension attributes come back in pixels and are cast to int, dropping fractions;
        // fpbBorderWidth becomes the padding that insets both bounds and buffer.
        try {
            // 默认字体大小12
            textSize = (int) a.getDimension(R.styleable.FlikerProgressBar_fpbTextSize, 12);

            // 进度条默认颜色
            normalColor = a.getColor(R.styleable.FlikerProgressBar_fpbLoadingColor,
                    Color.parseColor("#40c4ff"));

            // 边框默认颜色
            borderColor = a.getColor(R.styleable.FlikerProgressBar_fpbBorderColor,
                    Color.parseColor("#DB493F"));

            textColor = a.getColor(R.styleable.FlikerProgressBar_fpbTextColor,
                    Color.parseColor("#ffffff"));

            // 停止时进度条默认颜色
            stoppedColor = a.getColor(R.styleable.FlikerProgressBar_fpbStopColor,
                    Color.parseColor("#ff9800"));

            // 默认定义圆角为0
            cornerRadius = (int) a.getDimension(R.styleable.FlikerProgressBar_fpbRadius, 0);

            // 默认填充
            padding = (int) a.getDimension(R.styleable.FlikerProgressBar_fpbBorderWidth, 0);
        } finally {
            // Releases the TypedArray in finally so it is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * Depends on setMeasuredDimension having run, since bounds and the buffer are sized from the
     * measured width and height: a 300x40 measure with padding 2 gives bounds (2, 2, 298, 38).
     */
    private void initPaints() {

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(padding);
        borderPaint.setColor(borderColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        textBounds = new Rect();

        // 底部填充矩形
        bounds = new RectF(padding, padding, getMeasuredWidth()
                - padding, getMeasuredHeight() - padding);

        // A stop requested before the first measure still takes effect here, because stopped is
        // already set.
        if (stopped) {
            currentColor = stoppedColor;

        } else {
            currentColor = normalColor;
        }
        startRendering();
    }

    /**
     * 开始绘制
     */
    private void startRendering() {
        // 根据宽高创建bitmap
        buffer = Bitmap.createBitmap(getMeasuredWidth() - padding,
                getMeasuredHeight() - padding, Bitmap.Config.ARGB_8888);
        // The buffer is the measured size minus one padding, 298x38 for the example above;
        // Bitmap.createBitmap throws if a side is zero or negative, so the first measure must
        // exceed padding in both directions.
        bufferCanvas = new Canvas(buffer);
        worker = new Thread(this);
        worker.start();
    }

    /**
     * 视图的测量
     * @param widthMeasureSpec  宽度参数
     * @param heightMeasureSpec 高度参数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 高度测量
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int result = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST ignores the parent's limit and, like UNSPECIFIED, asks for 40dp. EXACTLY keeps
        // the spec size. Width is taken from the spec in every mode.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Example: 40dp at density 2.0 gives 80px.
                result = dpToPx(defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                result = 0;
                break;
        }

        setMeasuredDimension(widthSize, result);
        // Paints, bounds and buffer are built on the first measure; a later change to another
        // size that can hold a buffer rebuilds the bounds and buffer at that size.
        if (buffer == null) {
            initPaints();
        } else if (widthSize > padding && result > padding
                && (buffer.getWidth() != widthSize - padding || buffer.getHeight() != result - padding)) {
            bounds = new RectF(padding, padding, widthSize - padding, result - padding);
            buffer = Bitmap.createBitmap(widthSize - padding, result - padding, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
    }

    /**
     * Drawn in this order so the fill covers the border's interior and the label lands on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    /**
     * 画边框
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, borderPaint);
    }

    private void drawProgress(Canvas canvas) {
        // progressWidth is a share of the full measured width: progress 25 with width 300 gives
        // 75. The clipped drawColor below fills only that span of the buffer, and the buffer is
        // not cleared between draws, so earlier fills remain.
        progressPaint.setColor(this.currentColor);

        // 计算当前进度条的宽度
        float progressWidth = (progress / maxProgress)
                * getMeasuredWidth();

        // 这里是绘制已经完成的进度
        bufferCanvas.save(Canvas.CLIP_SAVE_FLAG);
        // 根据进度宽度限定矩形
        bufferCanvas.clipRect(0, 0, progressWidth,
                getMeasuredHeight());
        // 填充颜色
        bufferCanvas.drawColor(this.currentColor);
        // Dropping the clip here lets the next draw start from the whole buffer.
        bufferCanvas.restore();

        if (!stopped) {
            progressPaint.setXfermode(xfermode);
            progressPaint.setXfermode(null);
        }

        // 剪出一个内接于view的圆角矩形
        shader = new BitmapShader(buffer, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        progressPaint.setShader(shader);
        // The shader maps the buffer from the canvas origin, and the rounded bounds decide which
        // part of it shows, giving the fill rounded ends.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint);
    }

    /**
     * 绘制文字
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // 重新设置文本Bounds
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // (300 - 40) / 2 is integer division before the float cast, giving 130; a 10px-tall label
        // in a 40px view gets baseline (10 + 40) / 2 = 25, centering it vertically.
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // 左边x：控件宽度减去文字宽度，再除以2
        float textX = (getMeasuredWidth() - textWidth) / 2;
        // 底部y：控件高度与文字高度之和，再除以2
        float textY = (textHeight + getMeasuredHeight()) / 2;

        // 绘制文字
        canvas.drawText(progressText, textX, textY, textPaint);
    }

    /**
     * 设置当前进度条
     * @param progress 值
     */
    public void setProgress(int progress) {
        // Calls while stopped, including after finish, change nothing.
        if (!stopped) {
            // A value at or above maxProgress pins the bar at maxProgress and calls finish, which
            // stops the bar and its repaint thread.
            if (progress < maxProgress) {
                this.progress = progress;
            } else {
                this.progress = (int) maxProgress;
                finish();
            }
            // The label uses the argument, not the clamped field: setProgress(120) fills the bar
            // to 100 and shows "120%".
            progressText = progress + "%";
            invalidate();
        }
    }

    /**
     * 设置进度条停止
     * @param stopped
     */
    public void setStop(boolean stopped) {
        // worker is first created during onMeasure; before that there is no thread to interrupt.
        // Passing false starts a new repaint thread each time.
        this.stopped = stopped;
        if (this.stopped) {
            currentColor = stoppedColor;
            // 停留到中断状态
            if (worker != null) {
                worker.interrupt();
            }
        } else {
            currentColor = normalColor;
            worker = new Thread(this);
            worker.start();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The repaint thread ends with the view's window.
        if (worker != null) {
            worker.interrupt();
        }
    }

    /**
     * Marks the bar finished, then stops it: the color switches to stoppedColor and the repaint
     * thread is interrupted.
     */
    public void finish() {
        finished = true;
        setStop(true);
    }

    @Override
    public void run() {
        try {
            // The loop reads the worker field, which may point at a newer thread; an interrupt
            // arriving during sleep throws and ends the loop through the catch below.
            while (!stopped && !worker.isInterrupted()) {
                postInvalidate();
                Thread.sleep(20);

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the int progress widened to float.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Replaces the label until the next accepted setProgress.
     */
    public void setText(String text) {
        this.progressText = text;
        invalidate();
    }

    private String getProgressText() {
        // finished is checked first, so a finished bar shows the finish label even though it is
        // also stopped.
        if (finished) {
            return "安装更新";
        }

        if (stopped) {
            return "立即更新";
        }

        return progress + "%";
    }

    /**
     * Truncates: 40dp at density 1.5 is 60px, at 1.75 is 70px.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
