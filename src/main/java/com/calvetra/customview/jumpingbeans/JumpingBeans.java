/*
 * with() wraps a TextView. build() copies its text, appends three dots and gives each dot its own
 * JumpingSpan, whose animator raises that dot's baseline and invalidates the view on every frame.
 * Spans from an earlier build that are carried in the copied text are released and removed before
 * the new ones are set.
 */
package com.calvetra.customview.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Three dots after a text view's text that jump one after another, as a "loading..." hint.
 */
public class JumpingBeans {
    private static final int LOOP_MS = 1300;
    private final TextView textView;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
    }

    public static JumpingBeans with(TextView textView) {
        return new JumpingBeans(textView);
    }

    public JumpingBeans appendJumpingDots() {
        return this;
    }

    public JumpingBeans build() {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText()).append("...");
        for (JumpingSpan old : text.getSpans(0, text.length(), JumpingSpan.class)) {
            // Released before removal so the old animator stops and its attach listener leaves the
            // view, instead of piling up with each build.
            old.release();
            text.removeSpan(old);
        }
        // This is the index of the first appended dot.
        int start = text.length() - 3;
        for (int i = 0; i < 3; i++) {
            // The start delays are i * 1300 / 6 in integer math: 0, 216 and 433 ms, so the dots
            // rise one after another.
            text.setSpan(new JumpingSpan(textView, i * LOOP_MS / 6), start + i, start + i + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        return this;
    }

    /** Raises its character by up to half the text height, in a loop delayed per dot. */
    private static class JumpingSpan extends MetricAffectingSpan {
        private int shift;
        private final TextView view;
        private final ValueAnimator animator;
        private final View.OnAttachStateChangeListener attachListener;

        JumpingSpan(final TextView view, int delay) {
            this.view = view;
            // Four values are spread evenly over the loop, so a dot rises in the first third,
            // falls in the second and rests in the last.
            animator = ValueAnimator.ofFloat(0, 1, 0, 0);
            animator.setDuration(LOOP_MS);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // With 40 px text, a peak value of 1 gives a 20 px shift.
                    shift = (int) ((Float) animation.getAnimatedValue() * view.getTextSize() / 2);
                    view.invalidate();
                }
            });
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The animator restarts on attach and is cancelled on detach, so it does not
                    // run while the view is off screen.
                    animator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            };
            view.addOnAttachStateChangeListener(attachListener);
            // Also starts at once, for a view that is already attached.
            animator.start();
        }

        private void release() {
            view.removeOnAttachStateChangeListener(attachListener);
            animator.cancel();
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // baselineShift is applied in both measure and draw so the character is laid out and
            // painted at the same raised spot; subtracting moves it up.
            paint.baselineShift -= shift;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift -= shift;
        }
    }
}
