/*
 * Binds the launcher image and skip text of WelcomImageActivityNew from the inflated layout. Taps
 * on the image go through a debouncing listener to the activity's onClick, and unbind clears both
 * fields.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class WelcomImageActivityNew$$ViewBinder<T extends WelcomImageActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLauncher, "field 'mIvLauncher' and method 'onClick'");
    target.mIvLauncher = finder.castView(view, R.id.ivLauncher, "field 'mIvLauncher'");
    // The debouncing listener lets a burst of taps on the image reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_jump is required like ivLauncher, so binding fails if the layout lacks either id.
    target.mTvJump = finder.castView(finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump'"), R.id.tv_jump, "field 'mTvJump'");
  }

  @Override public void unbind(T target) {
    target.mIvLauncher = null;
    target.mTvJump = null;
  }
}
