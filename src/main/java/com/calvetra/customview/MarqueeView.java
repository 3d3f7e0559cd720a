/*
 * Shows the given messages one at a time as single grey lines of text. Each new message slides up
 * from below as the current one slides out above, one change every three seconds. A new list
 * replaces the old one.
 */
package com.calvetra.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows a list of one-line messages one at a time, each scrolling up to make way for the next
 * every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each message stays for 3000 ms before the next one comes in.
        setFlipInterval(INTERVAL);
        // The incoming message moves from one view height below to its resting place, while the
        // outgoing one moves from rest to one height above. Both take 500 ms, so they move
        // together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes these values fractions of the view's own size, so 1f is one full
        // height.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Replaces the messages and starts showing them from the first. */
    public void startWithList(List<String> messages) {
        // Stopping and clearing first keeps the old messages from flipping on among the new ones.
        stopFlipping();
        removeAllViews();
        // A null list leaves the view empty and still.
        if (messages == null) {
            return;
        }
        for (String message : messages) {
            TextView text = new TextView(getContext());
            text.setText(message);
            text.setSingleLine(true);
            text.setTextColor(Color.GRAY);
            text.setGravity(Gravity.CENTER_VERTICAL);
            addView(text);
        }
        // A single message just stays in place; flipping starts only with two or more.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setMessages(List<String> messages) {
        startWithList(messages);
    }
}
