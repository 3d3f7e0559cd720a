/*
 * Loads the picture downsampled and shows it in an ImageView through a single Matrix, which is
 * kept so the picture always covers a centred square frame. Drags and pinches change that matrix
 * in the touch listener and the scale detector, and each change is followed by fitFrame.
 * initMatrix sets the starting fill once the view has a size. clip maps the frame back through the
 * inverted matrix into bitmap pixels, cuts that square, scales it to OUT_SIZE and writes it out.
 * ClipBorderView uses the same frameOf, so the drawn frame matches the area that is cut.
 */
package com.calvetra.activity.newtag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像裁剪
 * Started for a result with the picture's Uri as the intent data. The picture can be moved and
 * pinched under a square frame; "选取" saves the framed square as a JPEG in the cache and returns
 * RESULT_OK with that file's Uri as the data, "取消" returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_SIZE = 1280; // 读入图片的最长边
    /**
     * The saved square is always OUT_SIZE by OUT_SIZE, whatever size the frame covers in the
     * bitmap.
     */
    private static final int OUT_SIZE = 400; // 裁剪结果的边长

    private ImageView iv_clip_image;
    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view coordinates. Gestures post onto it, fitFrame corrects it, and
     * clip inverts it.
     */
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * The first pointer's last position and the pointer count of the last event. A move is applied
     * only between events that have the same pointer count.
     */
    private float mLastX, mLastY;
    private int mLastPointerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
    }

    @Override
    protected void initView() {
        iv_clip_image = (ImageView) findViewById(R.id.iv_clip_image);
        ((FrameLayout) findViewById(R.id.fl_clip)).addView(new ClipBorderView(this),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_clip_cancel).setOnClickListener(this);
        findViewById(R.id.tv_clip_ok).setOnClickListener(this);

        // loadBitmap returns null for a missing Uri or any read failure. The screen then finishes
        // cancelled before the gesture listeners are set, so fitFrame never runs with a null
        // bitmap.
        mBitmap = loadBitmap(getIntent().getData());
        if (mBitmap == null) {
            ToastUtil.showToast(this, "图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        iv_clip_image.setImageBitmap(mBitmap);
        mScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch focus. fitFrame then undoes any zoom-out that would
                // leave the frame uncovered.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitFrame();
                return true;
            }
        });
        iv_clip_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleDetector.onTouchEvent(event);
                // the first pointer moves the picture; a change in pointers only restarts the move
                float x = event.getX(0), y = event.getY(0);
                // When a finger goes down or up, the pointer count changes, so that event only
                // records the new position. Without this check the picture would jump by the
                // distance between the old and new first pointer.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == mLastPointerCount) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    fitFrame();
                }
                mLastX = x;
                mLastY = y;
                mLastPointerCount = event.getPointerCount();
                // Returning true keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
        // the frame depends on the view's size, known after layout
        iv_clip_image.post(new Runnable() {
            @Override
            public void run() {
                initMatrix();
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clip_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_clip_ok:
                clip();
                break;
        }
    }

    /**
     * 读取图片, 最长边缩到 MAX_SIZE 以内
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and decodes no pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The stream is opened again because the first decode has consumed it.
            in.close();
            int sample = 1;
            // Doubles the sample until the longest side fits. A 3000-pixel side tries 3000, then
            // 1500, then 750, so sample is 4 and about 750 pixels are loaded. A side of 1280 or
            // less keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 裁剪框: 居中的正方形, 四周留出 1/10 宽度
     */
    static RectF frameOf(int width, int height) {
        // The margin is a tenth of the width, not of the shorter side. A 1080x1920 view gives
        // margin 108, side 864, left 108 and top 528.
        float margin = width / 10f;
        float side = Math.min(width, height) - 2 * margin;
        float left = (width - side) / 2, top = (height - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    // 初始: 图片铺满裁剪框并居中
    private void initMatrix() {
        int w = iv_clip_image.getWidth(), h = iv_clip_image.getHeight();
        if (mBitmap == null || w == 0 || h == 0) {
            return;
        }
        RectF frame = frameOf(w, h);
        // The larger of the two ratios makes the picture's shorter side match the frame while the
        // other side overflows. An 864 frame on a 1000x750 bitmap gives max(0.864, 1.152) = 1.152,
        // so the picture becomes 1152x864.
        float scale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Centres the scaled picture in the view. The frame is centred as well, so the picture
        // covers it from the start.
        mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        fitFrame();
    }

    // 保证图片始终盖住裁剪框
    private void fitFrame() {
        RectF frame = frameOf(iv_clip_image.getWidth(), iv_clip_image.getHeight());
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // If the picture is smaller than the frame in either dimension, it is scaled up around the
        // frame centre by the larger shortfall ratio. The bounds are then mapped again so the edge
        // checks below use the new size.
        if (image.width() < frame.width() || image.height() < frame.height()) {
            float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
            mMatrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0, dy = 0;
        // On each axis, an edge that has moved inside the frame is pulled back to the frame edge.
        // Because the picture is now at least as large as the frame, at most one side per axis can
        // be inside.
        if (image.left > frame.left) {
            dx = frame.left - image.left;
        } else if (image.right < frame.right) {
            dx = frame.right - image.right;
        }
        if (image.top > frame.top) {
            dy = frame.top - image.top;
        } else if (image.bottom < frame.bottom) {
            dy = frame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        // Only this call pushes the matrix to the view, so every gesture and initMatrix goes
        // through fitFrame.
        iv_clip_image.setImageMatrix(mMatrix);
    }

    // 裁剪框内的图片存为文件并返回
    private void clip() {
        RectF src = frameOf(iv_clip_image.getWidth(), iv_clip_image.getHeight());
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        // The matrix holds only scales and translations, so the inverse turns the view-space frame
        // into a square of bitmap pixels.
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        // The square starts at a non-negative pixel and is clamped to the bitmap, because rounding
        // can push it a pixel past the edge.
        int size = Math.min(Math.round(src.width()), Math.min(mBitmap.getWidth() - left, mBitmap.getHeight() - top));
        if (size <= 0) {
            ToastUtil.showToast(this, "裁剪失败");
            return;
        }
        Bitmap square = Bitmap.createBitmap(mBitmap, left, top, size, size);
        Bitmap out = Bitmap.createScaledBitmap(square, OUT_SIZE, OUT_SIZE, true);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A fixed file name, so each clip overwrites the previous one.
        File file = new File(dir, "clip_head.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "裁剪失败");
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        // The caller receives a file Uri to the cache file.
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 裁剪框: 框外半透明遮罩, 框线白色
     */
    static class ClipBorderView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ClipBorderView(Context context) {
            super(context);
            // A semi-transparent black for the area outside the frame.
            mMaskPaint.setColor(Color.parseColor("#99000000"));
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            // A 2 dp stroke, converted to pixels through the screen density.
            mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            RectF frame = frameOf(getWidth(), getHeight());
            mPath.reset();
            // With even-odd fill, the frame lies inside both rectangles and stays unfilled, so
            // only the area outside it is darkened.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRect(frame, Path.Direction.CW);
            canvas.drawPath(mPath, mMaskPaint);
            canvas.drawRect(frame, mBorderPaint);
        }
    }
}
