/*
 * Connects each annotated field of a SubViewHolder to its child view in a product sub-row, and
 * later detaches them. bind looks up every id with findRequiredView, which throws with the quoted
 * field description when the layout lacks that view. It then casts the view to the field's type
 * and assigns it. unbind nulls the same thirteen fields, so the holder stops referencing the
 * sub-row's views.
 */
package com.calvetra.adapter.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * The type parameter lets one binder serve SubViewHolder or any subclass of it. ButterKnife
 * locates it by the holder's class name.
 */
public class HomeListNewAdapter$SubViewHolder$$ViewBinder<T extends HomeListNewAdapter.SubViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local carries each found view only until it is cast and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_product_type, "field 'mIvProductType'");
    // castView checks the found view against the field's declared type and reports the id and
    // field description on a mismatch.
    target.mIvProductType = finder.castView(view, R.id.iv_product_type, "field 'mIvProductType'");
    view = finder.findRequiredView(source, R.id.aty_tv, "field 'mAtyTv'");
    target.mAtyTv = finder.castView(view, R.id.aty_tv, "field 'mAtyTv'");
    view = finder.findRequiredView(source, R.id.tv_rate1, "field 'mTvRate1'");
    target.mTvRate1 = finder.castView(view, R.id.tv_rate1, "field 'mTvRate1'");
    view = finder.findRequiredView(source, R.id.tv_percent1, "field 'mTvPercent1'");
    target.mTvPercent1 = finder.castView(view, R.id.tv_percent1, "field 'mTvPercent1'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view = finder.findRequiredView(source, R.id.tv_rate2, "field 'mTvRate2'");
    target.mTvRate2 = finder.castView(view, R.id.tv_rate2, "field 'mTvRate2'");
    view = finder.findRequiredView(source, R.id.tv_percent2, "field 'mTvPercent2'");
    target.mTvPercent2 = finder.castView(view, R.id.tv_percent2, "field 'mTvPercent2'");
    view = finder.findRequiredView(source, R.id.rl_rate_root, "field 'mRlRateRoot'");
    target.mRlRateRoot = finder.castView(view, R.id.rl_rate_root, "field 'mRlRateRoot'");
    view = finder.findRequiredView(source, R.id.tv_rate_text, "field 'mTvRateText'");
    target.mTvRateText = finder.castView(view, R.id.tv_rate_text, "field 'mTvRateText'");
    view = finder.findRequiredView(source, R.id.tv_projectname, "field 'mTvProjectname'");
    target.mTvProjectname = finder.castView(view, R.id.tv_projectname, "field 'mTvProjectname'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.tv_month_number, "field 'tv_month_number'");
    // This field keeps its snake_case name, so the description string and the holder field must be
    // renamed together.
    target.tv_month_number = finder.castView(view, R.id.tv_month_number, "field 'tv_month_number'");
    view = finder.findRequiredView(source, R.id.rl_home_item, "field 'mRlHomeItem'");
    target.mRlHomeItem = finder.castView(view, R.id.rl_home_item, "field 'mRlHomeItem'");
  }

  /**
   * Must clear every field that bind sets; a field bound above but not cleared here would keep its
   * view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mIvProductType = null;
    target.mAtyTv = null;
    target.mTvRate1 = null;
    target.mTvPercent1 = null;
    target.mTvAdd = null;
    target.mTvRate2 = null;
    target.mTvPercent2 = null;
    target.mRlRateRoot = null;
    target.mTvRateText = null;
    target.mTvProjectname = null;
    target.mTvMonth = null;
    target.tv_month_number = null;
    target.mRlHomeItem = null;
  }
}
