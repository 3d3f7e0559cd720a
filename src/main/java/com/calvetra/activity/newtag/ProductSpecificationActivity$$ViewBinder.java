/*
 * Attaches the specification WebView to its layout view and clears the reference on unbind.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class ProductSpecificationActivity$$ViewBinder<T extends ProductSpecificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain mProduct_specification_wv, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.mProduct_specification_wv, "field 'mProductSpecificationWv'");
    target.mProductSpecificationWv = finder.castView(view, R.id.mProduct_specification_wv, "field 'mProductSpecificationWv'");
  }

  @Override
  public void unbind(T target) {
    target.mProductSpecificationWv = null;
  }
}
