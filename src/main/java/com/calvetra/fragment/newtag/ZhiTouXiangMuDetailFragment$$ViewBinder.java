/*
 * Connects a fragment's view fields to the views of its inflated layout, and later releases them.
 * bind looks up each id in the given source, checks that the view exists and fits the field's
 * declared type, and stores it on the target. unbind clears the same fields. The fragment's
 * onCreateView reaches bind through ButterKnife.bind, and its onDestroyView reaches unbind through
 * ButterKnife.unbind. Both lists must stay in step with the fragment's @Bind fields.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * The type parameter lets this binder fill any subclass of the fragment, because it writes only
 * fields declared on ZhiTouXiangMuDetailFragment.
 */
public class ZhiTouXiangMuDetailFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.ZhiTouXiangMuDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the source, the lookup throws and binding
   * stops there, leaving later fields unset. The quoted text names the field in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the view to the target field's type. If the layout has a view of an
    // incompatible class under this id, the cast fails and reports the same field description.
    view = finder.findRequiredView(source, R.id.mLi_xi_tv, "field 'mLiXiTv'");
    target.mLiXiTv = finder.castView(view, R.id.mLi_xi_tv, "field 'mLiXiTv'");
    view = finder.findRequiredView(source, R.id.mJia_xi_tv, "field 'mJiaXiTv'");
    target.mJiaXiTv = finder.castView(view, R.id.mJia_xi_tv, "field 'mJiaXiTv'");
    view = finder.findRequiredView(source, R.id.mRong_zi_jin_du_tv, "field 'mRongZiJinDuTv'");
    target.mRongZiJinDuTv = finder.castView(view, R.id.mRong_zi_jin_du_tv, "field 'mRongZiJinDuTv'");
    view = finder.findRequiredView(source, R.id.mKe_tou_jin_e_tv, "field 'mKeTouJinETv'");
    target.mKeTouJinETv = finder.castView(view, R.id.mKe_tou_jin_e_tv, "field 'mKeTouJinETv'");
    view = finder.findRequiredView(source, R.id.mRong_zi_jin_e_tv, "field 'mRongZiJinETv'");
    target.mRongZiJinETv = finder.castView(view, R.id.mRong_zi_jin_e_tv, "field 'mRongZiJinETv'");
    view = finder.findRequiredView(source, R.id.mYu_gu_shou_yi_tv, "field 'mYuGuShouYiTv'");
    target.mYuGuShouYiTv = finder.castView(view, R.id.mYu_gu_shou_yi_tv, "field 'mYuGuShouYiTv'");
    view = finder.findRequiredView(source, R.id.mQi_xi_shi_jian_tv, "field 'mQiXiShiJianTv'");
    target.mQiXiShiJianTv = finder.castView(view, R.id.mQi_xi_shi_jian_tv, "field 'mQiXiShiJianTv'");
    view = finder.findRequiredView(source, R.id.mTou_zi_qi_xian_tv, "field 'mTouZiQiXianTv'");
    target.mTouZiQiXianTv = finder.castView(view, R.id.mTou_zi_qi_xian_tv, "field 'mTouZiQiXianTv'");
    view = finder.findRequiredView(source, R.id.mTou_zi_qi_xian_left_tv, "field 'mTouZiQiXianLeftTv'");
    target.mTouZiQiXianLeftTv = finder.castView(view, R.id.mTou_zi_qi_xian_left_tv, "field 'mTouZiQiXianLeftTv'");
    view = finder.findRequiredView(source, R.id.mHuan_kuan_fang_shi_tv, "field 'mHuanKuanFangShiTv'");
    target.mHuanKuanFangShiTv = finder.castView(view, R.id.mHuan_kuan_fang_shi_tv, "field 'mHuanKuanFangShiTv'");
    view = finder.findRequiredView(source, R.id.mZhuan_rang_tiao_jian_tv, "field 'mZhuanRangTiaoJianTv'");
    target.mZhuanRangTiaoJianTv = finder.castView(view, R.id.mZhuan_rang_tiao_jian_tv, "field 'mZhuanRangTiaoJianTv'");
    view = finder.findRequiredView(source, R.id.mBai_fen_hao_one_tv, "field 'mBaiFenHaoOneTv'");
    target.mBaiFenHaoOneTv = finder.castView(view, R.id.mBai_fen_hao_one_tv, "field 'mBaiFenHaoOneTv'");
    // This field is a LinearLayout, so the view under this id in the layout must be a LinearLayout
    // or a subclass of it.
    view = finder.findRequiredView(source, R.id.ll_countdown_root, "field 'mLlCountDownRoot'");
    target.mLlCountDownRoot = finder.castView(view, R.id.ll_countdown_root, "field 'mLlCountDownRoot'");
    // The seven countdown views start here: one for the day count and a pair each for hours,
    // minutes and seconds. The fragment fills each pair with the first and second digit of the
    // value.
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
    // The view must be a NumberProgressBar for this cast to succeed.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
  }

  /**
   * Clears each field that bind set, one for one, so the fragment holds no reference to a
   * destroyed view hierarchy. The views themselves are left untouched. Any field added to bind
   * must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mLiXiTv = null;
    target.mJiaXiTv = null;
    target.mRongZiJinDuTv = null;
    target.mKeTouJinETv = null;
    target.mRongZiJinETv = null;
    target.mYuGuShouYiTv = null;
    target.mQiXiShiJianTv = null;
    target.mTouZiQiXianTv = null;
    target.mTouZiQiXianLeftTv = null;
    target.mHuanKuanFangShiTv = null;
    target.mZhuanRangTiaoJianTv = null;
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
  }
}
