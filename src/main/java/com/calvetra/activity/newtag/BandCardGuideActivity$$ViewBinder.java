/*
 * Binds BandCardGuideActivity's single required view, mBandcard_ll, to its mBandcardLl field and
 * forwards debounced clicks on it to the target's onClick; unbind clears the field.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class BandCardGuideActivity$$ViewBinder<T extends BandCardGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBandcard_ll, "field 'mBandcardLl' and method 'onClick'");
    target.mBandcardLl = finder.castView(view, R.id.mBandcard_ll, "field 'mBandcardLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target's onClick takes no arguments, so the clicked view v is not passed on.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBandcardLl = null;
  }
}
