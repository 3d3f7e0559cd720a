/*
 * Binds the product detail screen's twelve view fields to their views by resource id, and clears
 * them again. bind looks up each view as required through the Finder, casts it to the field's
 * declared type and stores it on the target. The related-project row and the action button also
 * get a debouncing click listener that calls the target's onClick, so one handler serves both.
 * unbind sets the same twelve fields to null, so the target holds no views after its layout is
 * gone.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class ZhuanRangQuDetailActivity$$ViewBinder<T extends ZhuanRangQuDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and ButterKnife uses it in the error it
   * throws when a required id is missing from the layout. The same view is found first and then
   * cast, which also checks that the layout's view type matches the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mYu_qi_shou_yi_tv, "field 'mYuQiShouYiTv'");
    target.mYuQiShouYiTv = finder.castView(view, R.id.mYu_qi_shou_yi_tv, "field 'mYuQiShouYiTv'");
    view = finder.findRequiredView(source, R.id.mSheng_yu_ben_jin_tv, "field 'mShengYuBenJinTv'");
    target.mShengYuBenJinTv = finder.castView(view, R.id.mSheng_yu_ben_jin_tv, "field 'mShengYuBenJinTv'");
    view = finder.findRequiredView(source, R.id.mSheng_yu_li_xi_tv, "field 'mShengYuLiXiTv'");
    target.mShengYuLiXiTv = finder.castView(view, R.id.mSheng_yu_li_xi_tv, "field 'mShengYuLiXiTv'");
    view = finder.findRequiredView(source, R.id.mSheng_yu_qi_xian_tv, "field 'mShengYuQiXianTv'");
    target.mShengYuQiXianTv = finder.castView(view, R.id.mSheng_yu_qi_xian_tv, "field 'mShengYuQiXianTv'");
    view = finder.findRequiredView(source, R.id.mDao_qi_shi_jian_tv, "field 'mDaoQiShiJianTv'");
    target.mDaoQiShiJianTv = finder.castView(view, R.id.mDao_qi_shi_jian_tv, "field 'mDaoQiShiJianTv'");
    view = finder.findRequiredView(source, R.id.mZhuan_rang_jin_e_tv, "field 'mZhuanRangJinETv'");
    target.mZhuanRangJinETv = finder.castView(view, R.id.mZhuan_rang_jin_e_tv, "field 'mZhuanRangJinETv'");
    // The description names both the field and onClick, because this view fills the field and also
    // receives the click listener.
    view = finder.findRequiredView(source, R.id.mYuan_xiang_mu_xin_xi_rl, "field 'mYuanXiangMuXinXiRl' and method 'onClick'");
    target.mYuanXiangMuXinXiRl = finder.castView(view, R.id.mYuan_xiang_mu_xin_xi_rl, "field 'mYuanXiangMuXinXiRl'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap on
    // the row does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The action button is wired like the row above. Both clicks go to the same onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.mLi_ji_tou_zi_tv, "field 'mLiJiTouZiTv' and method 'onClick'");
    target.mLiJiTouZiTv = finder.castView(view, R.id.mLi_ji_tou_zi_tv, "field 'mLiJiTouZiTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.mYuan_biao_title_tv, "field 'mYuanBiaoTitleTv'");
    target.mYuanBiaoTitleTv = finder.castView(view, R.id.mYuan_biao_title_tv, "field 'mYuanBiaoTitleTv'");
    view = finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mNoContentRl'");
    target.mNoContentRl = finder.castView(view, R.id.mNo_content_rl, "field 'mNoContentRl'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.tv_countdown, "field 'mTvCountdown'");
    view = finder.findRequiredView(source, R.id.rl_countdown, "field 'mRlCountdown'");
    target.mRlCountdown = finder.castView(view, R.id.rl_countdown, "field 'mRlCountdown'");
  }

  /**
   * Nulls exactly the fields that bind assigned. Any field added to bind must also be cleared
   * here, or the target keeps a reference to the view.
   */
  @Override public void unbind(T target) {
    target.mYuQiShouYiTv = null;
    target.mShengYuBenJinTv = null;
    target.mShengYuLiXiTv = null;
    target.mShengYuQiXianTv = null;
    target.mDaoQiShiJianTv = null;
    target.mZhuanRangJinETv = null;
    target.mYuanXiangMuXinXiRl = null;
    target.mLiJiTouZiTv = null;
    target.mYuanBiaoTitleTv = null;
    target.mNoContentRl = null;
    target.mTvCountdown = null;
    target.mRlCountdown = null;
  }
}
