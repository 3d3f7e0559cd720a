/*
 * Connects nine header and pager views of FinancialAttornActivityNew to its fields, and later
 * disconnects them. bind finds each view by resource id in source, casts it to the field's type
 * and stores it on the target. unbind sets the same nine fields back to null. The activity's
 * ButterKnife.bind call in onCreate reaches bind, and ButterKnife.unbind in onDestroy reaches
 * unbind, so the fields hold views only between those two calls.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import com.wljr.wanglibao.R;

public class FinancialAttornActivityNew$$ViewBinder<T extends com.calvetra.activity.newtag.FinancialAttornActivityNew> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field text when the id is not in the
    // layout, so every id here must exist in activity_financialattorn_new.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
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
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'mViewpagertab'");
    target.mViewpagertab = finder.castView(view, R.id.viewpagertab, "field 'mViewpagertab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  /**
   * Once the fields are null, the activity no longer holds the views, and any later read of these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mViewpagertab = null;
    target.mViewpager = null;
  }
}
