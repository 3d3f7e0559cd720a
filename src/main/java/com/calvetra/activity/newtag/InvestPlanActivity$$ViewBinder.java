/*
 * Wires InvestPlanActivity's view fields to the views in its inflated layout, and clears them
 * again. bind runs once per target after the content view is set. It looks up each of the
 * seventeen ids through the finder and casts each view to the field's declared type. unbind sets
 * the same seventeen fields back to null, so the activity stops holding its views once it is
 * destroyed. Fields are assigned here by name, so adding, renaming or retyping a @Bind field in
 * the activity needs the same change here.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.customview.NoScrollViewPager;
import com.calvetra.customview.pagerslidingtab.PagerSlidingTabStrip;
import com.calvetra.customview.stickheaderlayout.ScrollableLayout;
import com.calvetra.customview.ultra.headview.PtrRefreshFrame;
import com.wljr.wanglibao.R;

public class InvestPlanActivity$$ViewBinder<T extends InvestPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, so every id below must exist in the
   * activity's layout; the quoted text only feeds that error message. castView does the cast to
   * the field type, so a layout view of another class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
    target.mIvVip = finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'mTvTitle1'");
    target.mTvTitle1 = finder.castView(view, R.id.tv_title1, "field 'mTvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    target.mTvIncomeMoney = finder.castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    view = finder.findRequiredView(source, R.id.tv_loan_money, "field 'mTvLoanMoney'");
    target.mTvLoanMoney = finder.castView(view, R.id.tv_loan_money, "field 'mTvLoanMoney'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'mTvTitle2'");
    target.mTvTitle2 = finder.castView(view, R.id.tv_title2, "field 'mTvTitle2'");
    // The tab strip, pager, sticky-header layout and refresh frame bound last are what
    // initFragment and initRefreshView use, so they must be set before those run in onCreate.
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'mPagerTab'");
    target.mPagerTab = finder.castView(view, R.id.pager_tab, "field 'mPagerTab'");
    view = finder.findRequiredView(source, R.id.vp_noscroll, "field 'mVpNoscroll'");
    target.mVpNoscroll = finder.castView(view, R.id.vp_noscroll, "field 'mVpNoscroll'");
    view = finder.findRequiredView(source, R.id.scrollablelayout, "field 'mScrollablelayout'");
    target.mScrollablelayout = finder.castView(view, R.id.scrollablelayout, "field 'mScrollablelayout'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'mPtrRefresh'");
    target.mPtrRefresh = finder.castView(view, R.id.ptr_refresh, "field 'mPtrRefresh'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; after it, any late callback
   * that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mFlRoot = null;
    target.mTvTitle1 = null;
    target.mTvIncomeMoney = null;
    target.mTvLoanMoney = null;
    target.mTvTitle2 = null;
    target.mPagerTab = null;
    target.mVpNoscroll = null;
    target.mScrollablelayout = null;
    target.mPtrRefresh = null;
  }
}
