/*
 * Finds fourteen views by id in the source and stores them in fields of TiYanBiaoDetailFragment
 * through ButterKnife. bind calls findRequiredView on each id and then assigns the result, cast to
 * the field's declared type, to the matching field. unbind sets the same fourteen fields back to
 * null. ButterKnife.bind on the fragment reaches bind, and ButterKnife.unbind reaches unbind, so
 * the fields hold views only between those two calls.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class TiYanBiaoDetailFragment$$ViewBinder<T extends TiYanBiaoDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are fetched and assigned one at a time. findRequiredView throws when an id is absent from
   * source, and the quoted string names the field in that error. One missing view therefore stops
   * binding at that field and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLi_xi_tv, "field 'mMLiXiTv'");
    target.mMLiXiTv = finder.castView(view, R.id.mLi_xi_tv, "field 'mMLiXiTv'");
    view = finder.findRequiredView(source, R.id.mBai_fen_hao_one_tv, "field 'mMBaiFenHaoOneTv'");
    target.mMBaiFenHaoOneTv = finder.castView(view, R.id.mBai_fen_hao_one_tv, "field 'mMBaiFenHaoOneTv'");
    // li_lv_ll and container_rl are taken as LinearLayout and the three rl_ ids as RelativeLayout.
    // The layout must use those classes or subclasses for these ids, or the assignment fails.
    view = finder.findRequiredView(source, R.id.li_lv_ll, "field 'mLiLvLl'");
    target.mLiLvLl = finder.castView(view, R.id.li_lv_ll, "field 'mLiLvLl'");
    view = finder.findRequiredView(source, R.id.mJia_xi_tv, "field 'mMJiaXiTv'");
    target.mMJiaXiTv = finder.castView(view, R.id.mJia_xi_tv, "field 'mMJiaXiTv'");
    view = finder.findRequiredView(source, R.id.ll_countdown_root, "field 'mLlCountdownRoot'");
    target.mLlCountdownRoot = finder.castView(view, R.id.ll_countdown_root, "field 'mLlCountdownRoot'");
    view = finder.findRequiredView(source, R.id.mQi_xi_shi_jian_tv, "field 'mMQiXiShiJianTv'");
    target.mMQiXiShiJianTv = finder.castView(view, R.id.mQi_xi_shi_jian_tv, "field 'mMQiXiShiJianTv'");
    view = finder.findRequiredView(source, R.id.mTou_zi_qi_xian_left_tv, "field 'mMTouZiQiXianLeftTv'");
    target.mMTouZiQiXianLeftTv = finder.castView(view, R.id.mTou_zi_qi_xian_left_tv, "field 'mMTouZiQiXianLeftTv'");
    view = finder.findRequiredView(source, R.id.mTou_zi_qi_xian_tv, "field 'mMTouZiQiXianTv'");
    target.mMTouZiQiXianTv = finder.castView(view, R.id.mTou_zi_qi_xian_tv, "field 'mMTouZiQiXianTv'");
    view = finder.findRequiredView(source, R.id.mHuan_kuan_fang_shi_tv, "field 'mMHuanKuanFangShiTv'");
    target.mMHuanKuanFangShiTv = finder.castView(view, R.id.mHuan_kuan_fang_shi_tv, "field 'mMHuanKuanFangShiTv'");
    view = finder.findRequiredView(source, R.id.mZhuan_rang_tiao_jian_tv, "field 'mMZhuanRangTiaoJianTv'");
    target.mMZhuanRangTiaoJianTv = finder.castView(view, R.id.mZhuan_rang_tiao_jian_tv, "field 'mMZhuanRangTiaoJianTv'");
    view = finder.findRequiredView(source, R.id.container_rl, "field 'mContainerRl'");
    target.mContainerRl = finder.castView(view, R.id.container_rl, "field 'mContainerRl'");
    view = finder.findRequiredView(source, R.id.rl_rate_root, "field 'mRlRateRoot'");
    target.mRlRateRoot = finder.castView(view, R.id.rl_rate_root, "field 'mRlRateRoot'");
    view = finder.findRequiredView(source, R.id.rl_timelimit, "field 'mRlTimelimit'");
    target.mRlTimelimit = finder.castView(view, R.id.rl_timelimit, "field 'mRlTimelimit'");
    view = finder.findRequiredView(source, R.id.rl_repayment, "field 'mRlRepayment'");
    target.mRlRepayment = finder.castView(view, R.id.rl_repayment, "field 'mRlRepayment'");
  }

  /**
   * Nulls the fourteen fields that bind set, in the same order, so the fragment keeps no reference
   * to the views after its view is destroyed. Any field read after this returns null.
   */
  @Override public void unbind(T target) {
    target.mMLiXiTv = null;
    target.mMBaiFenHaoOneTv = null;
    target.mLiLvLl = null;
    target.mMJiaXiTv = null;
    target.mLlCountdownRoot = null;
    target.mMQiXiShiJianTv = null;
    target.mMTouZiQiXianLeftTv = null;
    target.mMTouZiQiXianTv = null;
    target.mMHuanKuanFangShiTv = null;
    target.mMZhuanRangTiaoJianTv = null;
    target.mContainerRl = null;
    target.mRlRateRoot = null;
    target.mRlTimelimit = null;
    target.mRlRepayment = null;
  }
}
