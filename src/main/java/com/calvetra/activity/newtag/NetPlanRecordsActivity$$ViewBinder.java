/*
 * Attaches the views of a NetPlanRecordsActivity layout to the activity's fields and detaches them
 * again. bind resolves seventeen views by id in the given source: header controls, summary text
 * views, a tab strip, a non-swiping pager, a scrollable layout and a pull-to-refresh frame. It
 * casts each view to its field's type and stores it, and unbind nulls the same seventeen fields.
 * No click listeners are set here, so all input handling is left to the activity.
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

public class NetPlanRecordsActivity$$ViewBinder<T extends NetPlanRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every line follows one pattern. findRequiredView fails when the id is missing from the
    // layout, and castView fails when the view found is not of the field's type. The description
    // string names the field in that error.
    target.mHeadBackBt = finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'"), R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mIvVip = finder.castView((View) finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
    target.mHeadCenterTv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mFlRoot = finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
    target.mTvTitle1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'mTvTitle1'"), R.id.tv_title1, "field 'mTvTitle1'");
    // These two text views are the ones the activity fills with the formatted lend and profit
    // totals after each summary request.
    target.tvTotalProfitAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_profit_amount, "field 'tvTotalProfitAmount'"), R.id.tv_total_profit_amount, "field 'tvTotalProfitAmount'");
    target.tvTotalLendAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_lend_amount, "field 'tvTotalLendAmount'"), R.id.tv_total_lend_amount, "field 'tvTotalLendAmount'");
    target.mTvTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'mTvTitle2'"), R.id.tv_title2, "field 'mTvTitle2'");
    // The tab strip, pager, scrollable layout and refresh frame bound here are the views the
    // activity wires together once its pages are built.
    target.mPagerTab = finder.castView((View) finder.findRequiredView(source, R.id.pager_tab, "field 'mPagerTab'"), R.id.pager_tab, "field 'mPagerTab'");
    target.mVpNoscroll = finder.castView((View) finder.findRequiredView(source, R.id.vp_noscroll, "field 'mVpNoscroll'"), R.id.vp_noscroll, "field 'mVpNoscroll'");
    target.mScrollablelayout = finder.castView((View) finder.findRequiredView(source, R.id.scrollablelayout, "field 'mScrollablelayout'"), R.id.scrollablelayout, "field 'mScrollablelayout'");
    // The activity's response callbacks call refreshComplete on this frame, so it must exist in
    // the layout.
    target.mPtrRefresh = finder.castView((View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'mPtrRefresh'"), R.id.ptr_refresh, "field 'mPtrRefresh'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views. This must run only after
    // bind, and any field read afterwards is null.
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
    target.tvTotalProfitAmount = null;
    target.tvTotalLendAmount = null;
    target.mTvTitle2 = null;
    target.mPagerTab = null;
    target.mVpNoscroll = null;
    target.mScrollablelayout = null;
    target.mPtrRefresh = null;
  }
}
