/*
 * Wires the views of the lending-done details screen into LendingDoneDetailsActivity for
 * ButterKnife. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind clears those same fields again. The contract
 * text view is the one view that also gets a click listener, which routes taps to the activity's
 * onViewClicked. bind has to run after the layout is inflated, because every lookup is required.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class LendingDoneDetailsActivity$$ViewBinder<T extends LendingDoneDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes the whole bind
   * throw, with the quoted description naming the missing field. castView likewise throws if the
   * found view is not of the field's declared type. The single view variable is reused for each
   * lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_total_assets, "field 'tvTotalAssets'");
    target.tvTotalAssets = finder.castView(view, R.id.tv_total_assets, "field 'tvTotalAssets'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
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
    // The description names both the field and the method because this one view serves both. The
    // listener below is attached to the same view object that has just been stored in tvContract.
    view = finder.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onViewClicked'");
    target.tvContract = finder.castView(view, R.id.tv_contract, "field 'tvContract'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it. Rapid repeat taps on the contract view therefore collapse instead of each
    // reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tv_time1, "field 'tvTime1'");
    // viewLine1 is declared as a plain View, so the found view is stored directly without
    // castView; the same holds for viewLine2.
    view = finder.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine1 = view;
    view = finder.findRequiredView(source, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    target.tvInvestAmount = finder.castView(view, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.viewLine2 = view;
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2'");
    target.tvMoney2 = finder.castView(view, R.id.tv_money2, "field 'tvMoney2'");
    view = finder.findRequiredView(source, R.id.tv_time3, "field 'tvTime3'");
    target.tvTime3 = finder.castView(view, R.id.tv_time3, "field 'tvTime3'");
    view = finder.findRequiredView(source, R.id.tv_money3, "field 'tvMoney3'");
    target.tvMoney3 = finder.castView(view, R.id.tv_money3, "field 'tvMoney3'");
  }

  /**
   * Nulls all 28 fields that bind set, in the same order, so the target no longer holds references
   * to the layout's views.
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
    target.tvTotalAssets = null;
    target.tvTime = null;
    target.tvRate1 = null;
    target.tvPercent1 = null;
    target.tvAdd = null;
    target.tvRate2 = null;
    target.tvPercent2 = null;
    target.tvContract = null;
    target.tvName = null;
    target.tvPeriod = null;
    target.tvTime1 = null;
    target.viewLine1 = null;
    target.tvInvestAmount = null;
    target.rl1 = null;
    target.tvTime2 = null;
    target.viewLine2 = null;
    target.tvMoney2 = null;
    target.tvTime3 = null;
    target.tvMoney3 = null;
  }
}
