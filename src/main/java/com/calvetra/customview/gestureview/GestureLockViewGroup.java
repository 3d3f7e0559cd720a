package com.calvetra.customview.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock. Nodes are numbered 1 to 9, row by row; a finger drawn across them makes a
 * pattern. With an answer set (setAnswer) a pattern is checked against it: Pass, or Reject, or
 * NumNot when fewer than four nodes were joined; each failure uses up one of the attempts set by
 * setUnMatchExceedBoundary, and with none left the view takes no more patterns. Without an
 * answer it sets one up: the first pattern is kept (Frist) and the second must repeat it (Pass,
 * else Reject). verifyFinish hears every accepted pattern. The drawn pattern stays until reset().
 */
public class GestureLockViewGroup extends FrameLayout {

    /** Fewest nodes a pattern must join. */
    private static final int MIN_NODES = 4;

    public enum DetectionReult {
        /** the first pattern of a set-up was taken */
        Frist,
        /** fewer than four nodes joined */
        NumNot,
        /** the pattern matches */
        Pass,
        /** the pattern does not match */
        Reject
    }

    public interface OnGestureLockViewListener {
        /** An accepted pattern: it matched the answer, or confirmed a new one. */
        void verifyFinish(List<Integer> pattern);

        /** A node joined the pattern being drawn. */
        void onBlockSelected(int cId);

        void onResult(DetectionReult detectionReult);

        /** The touch was taken away before the finger lifted. */
        void onCanceled();
    }

    private final List<Integer> selected = new ArrayList<>();
    private List<Integer> answer;
    /** the first pattern of a set-up, waiting to be repeated */
    private List<Integer> firstPattern;
    private int tryTimes = -1;
    private boolean error;
    private float fingerX, fingerY;
    private boolean drawing;
    private OnGestureLockViewListener listener;

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        nodePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    /** The pattern to check against; from now on patterns are verified, not set up. */
    public void setAnswer(List<Integer> answer) {
        this.answer = new ArrayList<>(answer);
    }

    /** Forgets the first pattern of a set-up, so the next one starts it again. */
    public void resetAnswer() {
        firstPattern = null;
    }

    /** How many failed patterns the view takes before it stops taking patterns. */
    public void setUnMatchExceedBoundary(int boundary) {
        this.tryTimes = boundary;
    }

    /** Clears the drawn pattern. */
    public void reset() {
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (answer != null && tryTimes == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                select(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                select(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                finish();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                if (listener != null) {
                    listener.onCanceled();
                }
                break;
        }
        fingerX = x;
        fingerY = y;
        invalidate();
        return true;
    }

    private void select(float x, float y) {
        float cell = cellSize();
        int col = (int) ((x - left()) / cell);
        int row = (int) ((y - top()) / cell);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return;
        }
        // a node is hit within its circle, not anywhere in its cell
        float dx = x - centerX(col);
        float dy = y - centerY(row);
        int id = row * 3 + col + 1;
        if (dx * dx + dy * dy <= radius() * radius() && !selected.contains(id)) {
            selected.add(id);
            if (listener != null) {
                listener.onBlockSelected(id);
            }
        }
    }

    private void finish() {
        if (selected.isEmpty()) {
            return;
        }
        List<Integer> pattern = new ArrayList<>(selected);
        DetectionReult result;
        if (pattern.size() < MIN_NODES) {
            result = DetectionReult.NumNot;
        } else if (answer != null) {
            result = pattern.equals(answer) ? DetectionReult.Pass : DetectionReult.Reject;
        } else if (firstPattern == null) {
            firstPattern = pattern;
            result = DetectionReult.Frist;
        } else {
            result = pattern.equals(firstPattern) ? DetectionReult.Pass : DetectionReult.Reject;
        }
        if (answer != null && result != DetectionReult.Pass && tryTimes > 0) {
            tryTimes--;
        }
        error = result == DetectionReult.NumNot || result == DetectionReult.Reject;
        if (listener != null) {
            if (result == DetectionReult.Pass) {
                listener.verifyFinish(pattern);
            }
            listener.onResult(result);
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float left() {
        return (getWidth() - cellSize() * 3) / 2;
    }

    private float top() {
        return (getHeight() - cellSize() * 3) / 2;
    }

    private float centerX(int col) {
        return left() + cellSize() * (col + 0.5f);
    }

    private float centerY(int row) {
        return top() + cellSize() * (row + 0.5f);
    }

    private float radius() {
        return cellSize() * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = error ? 0xFFFAA091 : 0xFF5DB5F2;
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i + 1);
            nodePaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            nodePaint.setColor(on ? color : 0xFFCCCCCC);
            canvas.drawCircle(centerX(i % 3), centerY(i / 3), radius(), nodePaint);
        }
        if (selected.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < selected.size(); i++) {
            int index = selected.get(i) - 1;
            float x = centerX(index % 3);
            float y = centerY(index / 3);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (drawing) {
            path.lineTo(fingerX, fingerY);
        }
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);
    }
}
