/*
 * Connects the recharge screen's amount field, tip text and recharge row to their layout views,
 * and routes clicks on the row to the activity's onViewClicked. findRequiredView fails when an id
 * is absent from source, so bind has to run after the layout is inflated. unbind drops all three
 * view references, but the click listener stays on the row.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class NonBoundCardTransitionActivity$$ViewBinder<T extends NonBoundCardTransitionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // One lookup serves two purposes: the row is stored in the field and also receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = finder.castView(view, R.id.ll_recharge, "field 'llRecharge'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMoney = null;
    target.tvTip = null;
    target.llRecharge = null;
  }
}
