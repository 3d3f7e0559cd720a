/*
 * Shows a lending detail screen. It wires the screen's views into the activity's fields and routes
 * three of its clickable views to one click handler. `bind` must run before any of those fields
 * are read. It looks up each id in `source` through the `Finder`, casts the view to the field's
 * type and stores it on the target. For `tv_lending_project`, `tv_income_details` and
 * `tv_contract` it also attaches a debouncing listener. `unbind` clears the same 24 fields so the
 * target stops holding the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class LendingDetailsActivity$$ViewBinder<T extends LendingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first id the layout lacks, because `findRequiredView` throws for a
   * missing view. The layout therefore has to contain all 25 ids listed here, not only those whose
   * fields the activity reads.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, since each view is needed only until it is stored or
    // given a listener.
    View view;
    // The quoted description is used only in the error text if the view is missing or has the
    // wrong type; it does not affect the lookup itself.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
    target.headCenterTv = finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    target.headCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'headCenterLl'");
    target.headCenterLl = finder.castView(view, R.id.head_center_ll, "field 'headCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'headRightLl'");
    target.headRightLl = finder.castView(view, R.id.head_right_ll, "field 'headRightLl'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
    // The description names both the field and the method because this one view is stored and also
    // receives the click listener below.
    view = finder.findRequiredView(source, R.id.tv_lending_project, "field 'tvLendingProject' and method 'onViewClicked'");
    target.tvLendingProject = finder.castView(view, R.id.tv_lending_project, "field 'tvLendingProject'");
    // `DebouncingOnClickListener` drops repeated taps that arrive in quick succession before
    // passing the click on. The anonymous class captures `target`, which is why the parameter is
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as the project view: store the field, then route clicks to the shared handler,
    // which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.tv_income_details, "field 'tvIncomeDetails' and method 'onViewClicked'");
    target.tvIncomeDetails = finder.castView(view, R.id.tv_income_details, "field 'tvIncomeDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The rate, percent and add views are stored here; the activity later toggles some of them
    // between visible and gone.
    view = finder.findRequiredView(source, R.id.tv_rate1, "field 'tvRate1'");
    target.tvRate1 = finder.castView(view, R.id.tv_rate1, "field 'tvRate1'");
    view = finder.findRequiredView(source, R.id.tv_percent1, "field 'tvPercent1'");
    target.tvPercent1 = finder.castView(view, R.id.tv_percent1, "field 'tvPercent1'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.tv_rate2, "field 'tvRate2'");
    target.tvRate2 = finder.castView(view, R.id.tv_rate2, "field 'tvRate2'");
    view = finder.findRequiredView(source, R.id.tv_percent2, "field 'tvPercent2'");
    target.tvPercent2 = finder.castView(view, R.id.tv_percent2, "field 'tvPercent2'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_total_assets, "field 'tvTotalAssets'");
    target.tvTotalAssets = finder.castView(view, R.id.tv_total_assets, "field 'tvTotalAssets'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'");
    target.tvYesterdayEarnings = finder.castView(view, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'");
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    target.tvInvestAmount = finder.castView(view, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2'");
    target.tvMoney2 = finder.castView(view, R.id.tv_money2, "field 'tvMoney2'");
    // This id has no field, only a click handler. That is why `unbind` has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_contract, "method 'onViewClicked'");
    // Clicks on the contract view reach `onViewClicked` with this view, so its id selects the
    // contract branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * `unbind` nulls only the fields. The three click listeners stay attached to their views and
   * still reference the target.
   */
  @Override public void unbind(T target) {
    target.headBackBt = null;
    target.ivVip = null;
    target.headCenterTv = null;
    target.headCenterArrowIv = null;
    target.headCenterLl = null;
    target.ivRight = null;
    target.tvRightText = null;
    target.headRightLl = null;
    target.flRoot = null;
    target.tvLendingProject = null;
    target.tvIncomeDetails = null;
    target.tvRate1 = null;
    target.tvPercent1 = null;
    target.tvAdd = null;
    target.tvRate2 = null;
    target.tvPercent2 = null;
    target.tvName = null;
    target.tvTotalAssets = null;
    target.tvYesterdayEarnings = null;
    target.tvPeriod = null;
    target.tvTime1 = null;
    target.tvInvestAmount = null;
    target.tvTime2 = null;
    target.tvMoney2 = null;
  }
}
