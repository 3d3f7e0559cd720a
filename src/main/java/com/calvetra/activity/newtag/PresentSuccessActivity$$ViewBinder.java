/*
 * Attaches the fee and credited-amount texts of the withdrawal success screen, and sends clicks on
 * the confirm button to the activity's onClick.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class PresentSuccessActivity$$ViewBinder<T extends PresentSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sxf, "field 'tv_sxf'");
    target.tv_sxf = finder.castView(view, R.id.tv_sxf, "field 'tv_sxf'");
    view = finder.findRequiredView(source, R.id.tv_sjdz, "field 'tv_sjdz'");
    target.tv_sjdz = finder.castView(view, R.id.tv_sjdz, "field 'tv_sjdz'");
    // confirm_cash has no field; it is looked up only to receive the debounced click listener.
    view = finder.findRequiredView(source, R.id.confirm_cash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two text fields are cleared; the confirm button's listener stays in place.
    target.tv_sxf = null;
    target.tv_sjdz = null;
  }
}
