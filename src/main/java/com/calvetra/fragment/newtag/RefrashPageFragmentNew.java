/*
 * Shows a reload page from its own layout and passes taps on its reload button to a listener set
 * by the host. RedEnvelopeFragmentNew uses it as a no-network overlay and, from the callback,
 * hides it and refetches.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wljr.wanglibao.R;

/**
 * 刷新页面
 */
public class RefrashPageFragmentNew extends Fragment {
    /**
     * 刷新按钮点击的回调接口
     */
    private RefreshClickListener mRefrenshClick;

    public interface RefreshClickListener {
        public void onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_refrash, container,
                false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is read at click time, so it may be set before or after the view exists.
        // With none set, taps do nothing.
        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mRefrenshClick != null) {
                    mRefrenshClick.onRefresh();
                }
            }
        });
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns the callback off.
     */
    public void setRefrenshClick(RefreshClickListener mRefrenshClick) {
        this.mRefrenshClick = mRefrenshClick;
    }

}
