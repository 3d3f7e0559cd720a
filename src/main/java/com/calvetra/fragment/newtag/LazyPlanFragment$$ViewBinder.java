/*
 * Copies four views from the inflated layout into LazyPlanFragment's fields and wires taps on the
 * rule link to the fragment's onClick; unbind clears the fields again.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class LazyPlanFragment$$ViewBinder<T extends LazyPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking one of these ids fails binding with the quoted
    // description, and castView checks each view's type.
    view = finder.findRequiredView(source, R.id.mLazy_plan_ptrlv, "field 'mLazyPlanPtrlv'");
    target.mLazyPlanPtrlv = finder.castView(view, R.id.mLazy_plan_ptrlv, "field 'mLazyPlanPtrlv'");
    view = finder.findRequiredView(source, R.id.no_data_content_tv, "field 'noDataContentTv'");
    target.noDataContentTv = finder.castView(view, R.id.no_data_content_tv, "field 'noDataContentTv'");
    view = finder.findRequiredView(source, R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl'");
    target.noLazyManDataRl = finder.castView(view, R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl'");
    view = finder.findRequiredView(source, R.id.lazy_plan_tv, "field 'lazyPlanTv' and method 'onClick'");
    target.lazyPlanTv = finder.castView(view, R.id.lazy_plan_tv, "field 'lazyPlanTv'");
    // The debouncing listener guards against a quick second tap opening the rule page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; this runs from ButterKnife.unbind in the fragment's
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mLazyPlanPtrlv = null;
    target.noDataContentTv = null;
    target.noLazyManDataRl = null;
    target.lazyPlanTv = null;
  }
}
