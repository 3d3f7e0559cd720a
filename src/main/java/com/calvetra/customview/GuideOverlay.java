/*
 * A guide is built with chained setters, and show() then adds a full-screen OverlayView to the
 * activity's decor view. Target, picture, position and offset are read when the overlay is built,
 * and style is read on every draw, so settings should come before show(). The overlay field also
 * marks whether the guide is showing. show() does nothing while it is set, and dismiss() removes
 * the overlay, clears the field and then calls the listener.
 */
package com.calvetra.customview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One step of a first-use guide: the screen is dimmed except for one view, and a guide picture
 * is shown next to it (below it at position 0, above it at position 1, offset pixels away).
 * A touch dismisses it; with setDismissOnTouch(false) only a touch on the highlighted view does,
 * and that touch goes on to the view.
 */
public class GuideOverlay {

    /** Shape of the highlighted hole. */
    protected static final int STYLE_RECT = 0;
    /**
     * Any other style value draws a rectangular hole.
     */
    protected static final int STYLE_OVAL = 1;

    private final Activity activity;
    private View target;
    private int imageRes;
    /**
     * 1 puts the picture above the target; any other value, including the default 0, puts it
     * below.
     */
    private int position;
    /**
     * Gap in pixels between the edge of the hole and the picture.
     */
    private int offset;
    private int style = STYLE_RECT;
    private boolean dismissOnTouch = true;
    private OnGuideDismissListener listener;
    /**
     * Non-null only while the guide is on screen.
     */
    private OverlayView overlay;

    protected GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public static GuideOverlay create(Activity activity) {
        return new GuideOverlay(activity);
    }

    public GuideOverlay highlight(View target, int imageRes) {
        this.target = target;
        this.imageRes = imageRes;
        return this;
    }

    public GuideOverlay setPosition(int position) {
        this.position = position;
        return this;
    }

    public GuideOverlay setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GuideOverlay setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    protected void setShape(int style) {
        this.style = style;
    }

    public void setOnDismissListener(OnGuideDismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Does nothing if the guide is already showing, if highlight() was never called, or if the
        // activity is finishing.
        if (overlay != null || target == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new OverlayView(decor);
        // Added last and at full size, so the overlay draws over the whole window and receives
        // touches first.
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        // Cleared before the listener runs, so a listener that calls show() again gets a new
        // overlay.
        overlay = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnGuideDismissListener {
        void onDismiss();
    }

    private class OverlayView extends FrameLayout {
        private final RectF hole = new RectF();
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(ViewGroup decor) {
            super(activity);
            // FrameLayout skips onDraw by default; without this call the dim layer would never be
            // painted.
            setWillNotDraw(false);
            dimPaint.setColor(0xB3000000);

            int[] targetPos = new int[2];
            int[] decorPos = new int[2];
            // The hole is placed in decor coordinates because the overlay fills the decor view.
            // For example, a target at window position (40, 300) with the decor at (0, 0) gives a
            // hole whose top-left is (40, 300). The target must already be laid out, or its width
            // and height are 0.
            target.getLocationInWindow(targetPos);
            decor.getLocationInWindow(decorPos);
            float left = targetPos[0] - decorPos[0];
            float top = targetPos[1] - decorPos[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());

            Drawable picture = ContextCompat.getDrawable(activity, imageRes);
            ImageView image = new ImageView(activity);
            image.setImageDrawable(picture);
            // A missing drawable counts as size 0 in the placement below.
            int imageWidth = picture == null ? 0 : picture.getIntrinsicWidth();
            int imageHeight = picture == null ? 0 : picture.getIntrinsicHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centres the picture on the hole, kept inside the decor's width. For example, a hole
            // centre of 100 with a picture width of 300 gives 100 - 150 = -50, which is raised to
            // 0.
            lp.leftMargin = Math.max(0, Math.min((int) hole.centerX() - imageWidth / 2,
                    decor.getWidth() - imageWidth));
            // Above: hole top 500, offset 20 and picture height 200 give a top margin of 280.
            // Below: the top margin is the hole's bottom plus the offset.
            lp.topMargin = position == 1 ? (int) hole.top - offset - imageHeight : (int) hole.bottom + offset;
            addView(image, lp);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // With EVEN_ODD, the area covered by both the full rectangle and the hole is left
            // unfilled, which cuts the hole out of the dim layer.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (style == STYLE_OVAL) {
                path.addOval(hole, Path.Direction.CW);
            } else {
                path.addRect(hole, Path.Direction.CW);
            }
            canvas.drawPath(path, dimPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the down event is checked; any other event that reaches the overlay is
            // consumed.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (dismissOnTouch) {
                dismiss();
                return true;
            }
            if (hole.contains(event.getX(), event.getY())) {
                dismiss();
                // not consumed: the highlighted view gets the touch
                return false;
            }
            // A touch outside the hole is consumed and the guide stays.
            return true;
        }
    }
}
