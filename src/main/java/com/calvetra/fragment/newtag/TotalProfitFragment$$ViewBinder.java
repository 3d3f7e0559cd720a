/*
 * Connects TotalProfitFragment's view fields and its click handling to an inflated layout. bind
 * looks up each id in the source view, casts it to the field's declared type and assigns it to the
 * target. It also attaches debounced click listeners to three views, and all of them call the
 * target's single onViewClicked. unbind clears the same fourteen fields, so the fragment no longer
 * holds those views once its layout is gone.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.magnificentchart.MagnificentChart;
import com.wljr.wanglibao.R;

public class TotalProfitFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.TotalProfitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in onCreateView, with the inflated layout as source.
   * findRequiredView fails with an error that quotes the description string when an id is absent,
   * so every listed id must exist in the layout. castView then converts the view to the field
   * type, such as ImageView for mProfitIv or MagnificentChart for the chart.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; after each assignment it holds the view that the following
    // listener, if any, is attached to.
    View view;
    view = finder.findRequiredView(source, R.id.mInvest_profit_percent_tv, "field 'mInvestProfitPercentTv'");
    target.mInvestProfitPercentTv = finder.castView(view, R.id.mInvest_profit_percent_tv, "field 'mInvestProfitPercentTv'");
    view = finder.findRequiredView(source, R.id.mInvest_profit_content_tv, "field 'mInvestProfitContentTv'");
    target.mInvestProfitContentTv = finder.castView(view, R.id.mInvest_profit_content_tv, "field 'mInvestProfitContentTv'");
    view = finder.findRequiredView(source, R.id.mActivity_profit_percent_tv, "field 'mActivityProfitPercentTv'");
    target.mActivityProfitPercentTv = finder.castView(view, R.id.mActivity_profit_percent_tv, "field 'mActivityProfitPercentTv'");
    view = finder.findRequiredView(source, R.id.mActivity_profit_content_tv, "field 'mActivityProfitContentTv'");
    target.mActivityProfitContentTv = finder.castView(view, R.id.mActivity_profit_content_tv, "field 'mActivityProfitContentTv'");
    view = finder.findRequiredView(source, R.id.mCommission_profit_percent_tv, "field 'mCommissionProfitPercentTv'");
    target.mCommissionProfitPercentTv = finder.castView(view, R.id.mCommission_profit_percent_tv, "field 'mCommissionProfitPercentTv'");
    view = finder.findRequiredView(source, R.id.mCommission_profit_content_tv, "field 'mCommissionProfitContentTv'");
    target.mCommissionProfitContentTv = finder.castView(view, R.id.mCommission_profit_content_tv, "field 'mCommissionProfitContentTv'");
    view = finder.findRequiredView(source, R.id.magnificentChart, "field 'magnificentChart'");
    target.magnificentChart = finder.castView(view, R.id.magnificentChart, "field 'magnificentChart'");
    view = finder.findRequiredView(source, R.id.mTotal_profit_tv, "field 'mTotalProfitTv'");
    target.mTotalProfitTv = finder.castView(view, R.id.mTotal_profit_tv, "field 'mTotalProfitTv'");
    // This view is both a field and a click source, so its description names both. The listener
    // below is set on view, which is the same object just assigned to mProfitIv.
    view = finder.findRequiredView(source, R.id.mProfit_iv, "field 'mProfitIv' and method 'onViewClicked'");
    target.mProfitIv = finder.castView(view, R.id.mProfit_iv, "field 'mProfitIv'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        // Each of the three listeners forwards the clicked view, and onViewClicked chooses the
        // action by its id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_month_top, "field 'tvLastMonthTop'");
    target.tvLastMonthTop = finder.castView(view, R.id.tv_last_month_top, "field 'tvLastMonthTop'");
    view = finder.findRequiredView(source, R.id.tv_year_rate, "field 'tvYearRate'");
    target.tvYearRate = finder.castView(view, R.id.tv_year_rate, "field 'tvYearRate'");
    view = finder.findRequiredView(source, R.id.tv_month_rate, "field 'tvMonthRate'");
    target.tvMonthRate = finder.castView(view, R.id.tv_month_rate, "field 'tvMonthRate'");
    view = finder.findRequiredView(source, R.id.tv_last_month, "field 'tvLastMonth'");
    target.tvLastMonth = finder.castView(view, R.id.tv_last_month, "field 'tvLastMonth'");
    view = finder.findRequiredView(source, R.id.tv_addmark, "field 'tvAddmark'");
    target.tvAddmark = finder.castView(view, R.id.tv_addmark, "field 'tvAddmark'");
    // iv_info and tv_generate have no field in the fragment; they are looked up only so they can
    // receive a click listener.
    view = finder.findRequiredView(source, R.id.iv_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_generate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView. Only the fields are nulled;
   * the listeners stay on the old views, which are discarded with the layout. Code that runs
   * later, such as a network callback, must check a field for null before using it.
   */
  @Override public void unbind(T target) {
    target.mInvestProfitPercentTv = null;
    target.mInvestProfitContentTv = null;
    target.mActivityProfitPercentTv = null;
    target.mActivityProfitContentTv = null;
    target.mCommissionProfitPercentTv = null;
    target.mCommissionProfitContentTv = null;
    target.magnificentChart = null;
    target.mTotalProfitTv = null;
    target.mProfitIv = null;
    target.tvLastMonthTop = null;
    target.tvYearRate = null;
    target.tvMonthRate = null;
    target.tvLastMonth = null;
    target.tvAddmark = null;
  }
}
