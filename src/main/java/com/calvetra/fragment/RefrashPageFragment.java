/*
 * Shows a dialog-style page with a single root view. Tapping anywhere on it sends a Message whose
 * what is REFRASH_CODE (600) to the Handler given through setHandler. If no handler was set, the
 * tap does nothing.
 */
package com.calvetra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wljr.wanglibao.R;

/**
 * @描述: 处理网络异常图片
 */
public class RefrashPageFragment extends DialogFragment {

    /**
     * Null until setHandler is called; the click listener reads it at tap time, so a handler set
     * after the view was created still takes effect.
     */
    private Handler mHander;

    /**
     * A receiving Handler tells this message apart by checking what == 600.
     */
    private final int REFRASH_CODE =600;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refrash_fragment, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the fragment's own handling.
                VdsAgent.onClick(this, v);
                if (null != mHander){

                    // Message.obtain takes a message from the global pool instead of allocating a
                    // new one each tap.
                    Message message = Message.obtain();
                    message.what = REFRASH_CODE;
                    mHander.sendMessage(message);
                }

            }
        });
    }

    /**
     * Can be called before or after the dialog is shown; the last handler set receives later taps.
     */
    public void setHandler(Handler handler) {
        mHander = handler;
    }
}
