package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvetra.utils.NumberFormatUtils;

import java.text.DecimalFormat;

/**
 * A number that rolls up from 0 to its value once it is scrolled into sight. Its MagicScrollView
 * reports scrolling (the view is one of its ScrollListeners); setLocHeight gives the view's
 * height in the window, and rolling starts when the scroll brings that height on screen. The
 * boolean of the setters asks for money format (two decimals), else a whole number.
 */
public class MagicTextView extends TextView implements MagicScrollView.ScrollListener {

    private static final int STEPS = 20;
    private static final int FRAME = 40;

    private double value;
    private boolean money;
    private boolean pending;
    private int locHeight;
    private int step;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            step++;
            setText(format(step >= STEPS ? value : value * step / STEPS));
            if (step < STEPS) {
                postDelayed(this, FRAME);
            }
        }
    };

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view's height in the window, from getLocationInWindow. */
    public void setLocHeight(int locHeight) {
        this.locHeight = locHeight;
    }

    /** Sets the value to roll to at the next scroll that shows the view. */
    public void setValue(double value, boolean money) {
        this.value = value;
        this.money = money;
        this.pending = true;
    }

    public void setNumber(Context context, double value, boolean money) {
        setValue(value, money);
    }

    public void setRollValue(Context context, double value, boolean money) {
        setValue(value, money);
    }

    public void setNumberWithRoll(Double value, boolean money) {
        setValue(value == null ? 0 : value, money);
        startRoll();
    }

    /** Rolls to value now. */
    public void rollTo(double value, boolean money) {
        setValue(value, money);
        startRoll();
    }

    @Override
    public void onScrolled(int scrollDirection, int currentY) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (pending && locHeight <= currentY + screenHeight) {
            startRoll();
        }
    }

    private void startRoll() {
        pending = false;
        removeCallbacks(roll);
        step = 0;
        post(roll);
    }

    private String format(double number) {
        if (money) {
            return NumberFormatUtils.newMoneyFormat().format(number);
        }
        return new DecimalFormat("#,##0").format(number);
    }
}
