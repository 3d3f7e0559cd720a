/*
 * Butter Knife binder for ProductDetailBorrowInfoAdapter. bind finds the title TextView and root
 * LinearLayout by id in source, failing if either is missing, and assigns them to the target's
 * package-visible fields. unbind sets both back to null.
 */
package com.calvetra.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

// Generated code from Butter Knife. Do not modify!
public class ProductDetailBorrowInfoAdapter$$ViewBinder<T extends com.calvetra.adapter.ProductDetailBorrowInfoAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBorrowInfoTitle, "field 'tvBorrowInfoTitle'");
    target.tvBorrowInfoTitle = finder.castView(view, R.id.tvBorrowInfoTitle, "field 'tvBorrowInfoTitle'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override public void unbind(T target) {
    target.tvBorrowInfoTitle = null;
    target.rootView = null;
  }
}
