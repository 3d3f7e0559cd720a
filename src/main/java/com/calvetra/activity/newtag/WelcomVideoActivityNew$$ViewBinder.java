/*
 * Connects three views of the WelcomVideoActivityNew layout to that activity's fields through
 * ButterKnife's Finder, and clears those fields again on unbind.
 */
package com.calvetra.activity.newtag;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class WelcomVideoActivityNew$$ViewBinder<T extends WelcomVideoActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id fails here. castView then converts it to
   * the field's declared type, and the string names the field in any error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump'");
    target.mTvJump = finder.castView(view, R.id.tv_jump, "field 'mTvJump'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
  }

  /**
   * Nulls every bound field so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.mTvJump = null;
    target.mSurfaceView = null;
    target.mIvBackground = null;
  }
}
