/*
 * Wires the fragment's view fields to views in an inflated layout. bind looks up each required
 * view by its resource id through the finder, casts it to the type of the field it fills and
 * assigns it on the target; unbind sets the same sixteen fields back to null. The quoted text
 * passed with each lookup names the field, so a failed lookup or cast can say which field it was
 * for. bind has to run once the layout exists, and unbind once the view is torn down.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class WLPlanDetailFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.WLPlanDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order. findRequiredView fails when the source has no view
   * with that id, so binding stops at the first missing id and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLi_xi_tv, "field 'mLiXiTv'");
    target.mLiXiTv = finder.castView(view, R.id.mLi_xi_tv, "field 'mLiXiTv'");
    view = finder.findRequiredView(source, R.id.mJia_xi_tv, "field 'mJiaXiTv'");
    target.mJiaXiTv = finder.castView(view, R.id.mJia_xi_tv, "field 'mJiaXiTv'");
    view = finder.findRequiredView(source, R.id.mRong_zi_jin_du_tv, "field 'mRongZiJinDuTv'");
    target.mRongZiJinDuTv = finder.castView(view, R.id.mRong_zi_jin_du_tv, "field 'mRongZiJinDuTv'");
    // This field is named differently from its id. A rename of either one has to change this
    // lookup, the unbind line and the fragment's @Bind annotation together.
    view = finder.findRequiredView(source, R.id.mQi_tou_jin_e_tv, "field 'mAvailableInvestAmount'");
    target.mAvailableInvestAmount = finder.castView(view, R.id.mQi_tou_jin_e_tv, "field 'mAvailableInvestAmount'");
    view = finder.findRequiredView(source, R.id.tv_wlplan_income_ten_thousand, "field 'mExpectedRevenue'");
    target.mExpectedRevenue = finder.castView(view, R.id.tv_wlplan_income_ten_thousand, "field 'mExpectedRevenue'");
    view = finder.findRequiredView(source, R.id.mBai_fen_hao_one_tv, "field 'mBaiFenHaoOneTv'");
    target.mBaiFenHaoOneTv = finder.castView(view, R.id.mBai_fen_hao_one_tv, "field 'mBaiFenHaoOneTv'");
    view = finder.findRequiredView(source, R.id.ll_countdown_root, "field 'mLlCountDownRoot'");
    target.mLlCountDownRoot = finder.castView(view, R.id.ll_countdown_root, "field 'mLlCountDownRoot'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_shi_hour, "field 'tvShiHour'");
    target.tvShiHour = finder.castView(view, R.id.tv_shi_hour, "field 'tvShiHour'");
    view = finder.findRequiredView(source, R.id.tv_ge_hour, "field 'tvGeHour'");
    target.tvGeHour = finder.castView(view, R.id.tv_ge_hour, "field 'tvGeHour'");
    view = finder.findRequiredView(source, R.id.tv_shi_minute, "field 'tvShiMinute'");
    target.tvShiMinute = finder.castView(view, R.id.tv_shi_minute, "field 'tvShiMinute'");
    view = finder.findRequiredView(source, R.id.tv_ge_minute, "field 'tvGeMinute'");
    target.tvGeMinute = finder.castView(view, R.id.tv_ge_minute, "field 'tvGeMinute'");
    view = finder.findRequiredView(source, R.id.tv_shi_second, "field 'tvShiSecond'");
    target.tvShiSecond = finder.castView(view, R.id.tv_shi_second, "field 'tvShiSecond'");
    view = finder.findRequiredView(source, R.id.tv_ge_second, "field 'tvGeSecond'");
    target.tvGeSecond = finder.castView(view, R.id.tv_ge_second, "field 'tvGeSecond'");
    // castView is generic, so the target type comes from the field being assigned: here the custom
    // progress bar and, below, the marquee widget.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.MarqueeView, "field 'mMarqueeView'");
    target.mMarqueeView = finder.castView(view, R.id.MarqueeView, "field 'mMarqueeView'");
  }

  /**
   * Clears every field that bind assigned, so the fragment keeps no view references after its view
   * is gone; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mLiXiTv = null;
    target.mJiaXiTv = null;
    target.mRongZiJinDuTv = null;
    target.mAvailableInvestAmount = null;
    target.mExpectedRevenue = null;
    target.mBaiFenHaoOneTv = null;
    target.mLlCountDownRoot = null;
    target.tvDay = null;
    target.tvShiHour = null;
    target.tvGeHour = null;
    target.tvShiMinute = null;
    target.tvGeMinute = null;
    target.tvShiSecond = null;
    target.tvGeSecond = null;
    target.progressbar = null;
    target.mMarqueeView = null;
  }
}
