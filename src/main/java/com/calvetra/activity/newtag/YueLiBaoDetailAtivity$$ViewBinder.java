/*
 * Binds the product detail activity's views by resource id: each view is looked up as required, so
 * a missing id fails during binding and the quoted field name appears in the error. The fields are
 * assigned straight onto the target, two click listeners are wired, and unbind clears every bound
 * field.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class YueLiBaoDetailAtivity$$ViewBinder<T extends com.calvetra.activity.newtag.YueLiBaoDetailAtivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBottom_calculator_ll, "field 'mBottom_calculator_ll' and method 'onClick'");
    target.mBottom_calculator_ll = finder.castView(view, R.id.mBottom_calculator_ll, "field 'mBottom_calculator_ll'");
    // DebouncingOnClickListener forwards to doClick only when no other click was just handled, and
    // the target's onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.mBottom_tv, "field 'mBottomTv' and method 'onClick'");
    target.mBottomTv = finder.castView(view, R.id.mBottom_tv, "field 'mBottomTv'");
    // Shares the target's onClick with the calculator row, so both clicks go to one method that
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
    target.headCenterTv = finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
    view = finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mNoContentRl'");
    target.mNoContentRl = finder.castView(view, R.id.mNo_content_rl, "field 'mNoContentRl'");
    // No cast is needed here because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = view;
  }

  /**
   * Releases the bound views so the activity no longer holds them after unbind.
   */
  @Override public void unbind(T target) {
    target.mBottom_calculator_ll = null;
    target.ll_bottom = null;
    target.mBottomTv = null;
    target.headBackBt = null;
    target.headCenterTv = null;
    target.mNoContentRl = null;
    target.statusView = null;
  }
}
