/*
 * Connects the joined-plan fragment's annotated fields to views in its inflated layout and wires
 * the rule-description row's click to the fragment's onClick. bind looks up each view by id
 * through the Finder and casts it to the field's type. unbind clears the same four fields, so the
 * fragment keeps no view references after its view is torn down.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class LazyPlanJoinedFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.LazyPlanJoinedFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.mLazyPlanPtrlv = finder.castView((PullToRefreshListView) finder.findRequiredView(source, R.id.mLazy_plan_ptrlv, "field 'mLazyPlanPtrlv'"), R.id.mLazy_plan_ptrlv, "field 'mLazyPlanPtrlv'");
    target.noDataContentTv = finder.castView((TextView) finder.findRequiredView(source, R.id.no_data_content_tv, "field 'noDataContentTv'"), R.id.no_data_content_tv, "field 'noDataContentTv'");
    target.noLazyManDataRl = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl'"), R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl'");
    // The rule row is kept in a local variable so the same view object gets both the field
    // assignment and the click listener.
    View view = finder.findRequiredView(source, R.id.lazy_plan_ll, "field 'lazyPlanLl' and method 'onClick'");
    target.lazyPlanLl = finder.castView(view, R.id.lazy_plan_ll, "field 'lazyPlanLl'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps opens the rule page
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLazyPlanPtrlv = null;
    target.noDataContentTv = null;
    target.noLazyManDataRl = null;
    target.lazyPlanLl = null;
  }
}
