/*
 * Binds the two views RefundAllFragment reads from its inflated layout. bind looks up each id as a
 * required view, failing with the quoted field name if it is absent, and casts it to the field's
 * type. unbind nulls both fields afterwards.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class RefundAllFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.RefundAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRefund_all_lv, "field 'mRefundAllLv'");
    target.mRefundAllLv = finder.castView(view, R.id.mRefund_all_lv, "field 'mRefundAllLv'");
    view = finder.findRequiredView(source, R.id.mNo_data_rl, "field 'mNoDataRl'");
    target.mNoDataRl = finder.castView(view, R.id.mNo_data_rl, "field 'mNoDataRl'");
  }

  @Override
  public void unbind(T target) {
    target.mRefundAllLv = null;
    target.mNoDataRl = null;
  }
}
