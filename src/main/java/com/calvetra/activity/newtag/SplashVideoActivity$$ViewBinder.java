/*
 * Connects the splash video screen's views to the activity's fields and sends clicks on its two
 * text buttons to the activity's onClick. bind looks up each view by id in the source, casts it to
 * the field's type and stores it on the target. unbind clears all four fields.
 */
package com.calvetra.activity.newtag;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class SplashVideoActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SplashVideoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is missing, so all four ids must exist in
        // activity_splashvideo.
        view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
        target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
        target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
        // Both the skip text and the bottom text use debounced listeners that forward to the same
        // onClick, which tells them apart by id.
        view = finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onClick'");
        target.mTvJump = finder.castView(view, R.id.tv_jump, "field 'mTvJump'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom' and method 'onClick'");
        target.mTvBottom = finder.castView(view, R.id.tv_bottom, "field 'mTvBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(
            T target
    ) {
        // Called from ButterKnife.unbind in onDestroy; after that every bound field is null.
        target.mSurfaceView = null;
        target.mIvLogo = null;
        target.mTvJump = null;
        target.mTvBottom = null;
    }
}
