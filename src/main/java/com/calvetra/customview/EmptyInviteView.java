/*
 * Builds an empty-state panel in code, as a centred vertical column: a grey tip line, then a
 * button with a red background. The button's id comes from resources so that callers can look it
 * up. The view's own click listener is handed on to the button.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wljr.wanglibao.R;

/**
 * Shown when there are no invited friends yet: a line saying so and an invite button (id
 * llInvite). The click listener goes to the button.
 */
public class EmptyInviteView extends LinearLayout {

    private final LinearLayout llInvite;

    public EmptyInviteView(Context context) {
        this(context, null);
    }

    public EmptyInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16 dp turned into pixels by screen density; for example, a density of 2 gives 32 px. The
        // value is reused for the outer padding, the button's padding (halved top and bottom) and
        // the gap above the button.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        TextView tip = new TextView(context);
        tip.setText("还没有邀请好友，邀请好友一起赚收益");
        tip.setTextColor(Color.GRAY);
        tip.setGravity(Gravity.CENTER);
        addView(tip);

        llInvite = new LinearLayout(context);
        llInvite.setId(R.id.llInvite);
        llInvite.setGravity(Gravity.CENTER);
        llInvite.setPadding(pad, pad / 2, pad, pad / 2);
        llInvite.setBackgroundColor(0xFFFF4C2E);
        TextView button = new TextView(context);
        button.setText("立即邀请");
        button.setTextColor(Color.WHITE);
        llInvite.addView(button);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        addView(llInvite, lp);
    }

    /**
     * The listener goes to the button, not to this view, so taps on the tip text or on the padding
     * do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        llInvite.setOnClickListener(listener);
    }
}
