/*
 * Binds WelcomActivityNew's three view fields to views in its layout by id, and routes clicks on
 * the launcher image to its onClick; unbind clears the same three references.
 */
package com.calvetra.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class WelcomActivityNew$$ViewBinder<T extends WelcomActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so all three ids
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.ivLauncher, "field 'mIvLauncher' and method 'onClick'");
    target.mIvLauncher = finder.castView(view, R.id.ivLauncher, "field 'mIvLauncher'");
    // A debounced listener drops a tap that follows another too closely, so quick double taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump'");
    target.mTvJump = finder.castView(view, R.id.tv_jump, "field 'mTvJump'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
  }

  @Override public void unbind(T target) {
    target.mIvLauncher = null;
    target.mTvJump = null;
    target.mSurfaceView = null;
  }
}
