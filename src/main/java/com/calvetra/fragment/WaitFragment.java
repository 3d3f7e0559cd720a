/*
 * Shows a loading dialog with jumping dots after the loading text and a frame animation on a
 * circle image. Two optional arguments change its behaviour: any non-null "color" string gives a
 * wait_black background, and "isClick" set to true lets a tap dismiss the dialog. The animation
 * started in onViewCreated is stopped in onDismiss.
 */
package com.calvetra.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.customview.jumpingbeans.JumpingBeans;
import com.wljr.wanglibao.R;

/**
 * 描述: 加载页面
 */
public class WaitFragment extends DialogFragment {
    private AnimationDrawable animationDrawable;

    /**
     * The framework needs an empty public constructor to recreate the fragment; options travel
     * only through arguments.
     */
    public WaitFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wait_loading_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the presence of "color" matters; its string value is not used.
        if (null != getArguments() && getArguments().getString("color") != null){
            view.setBackgroundColor(getResources().getColor(R.color.wait_black));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Because the listener makes the view clickable, taps are taken here even when
                // isClick is false or missing; in that case they just do nothing.
                if (getArguments() != null && getArguments().getBoolean("isClick")) {
                    dismiss();
                }
            }
        });
        JumpingBeans.with((TextView) view.findViewById(R.id.tvLoading)).appendJumpingDots().build();

        // The background of ivCircle must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        animationDrawable = (AnimationDrawable) view.findViewById(R.id.ivCircle).getBackground();
        animationDrawable.start();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the frame animation started in onViewCreated, so it no longer runs after the
        // dialog closes.
        animationDrawable.stop();
    }
}
