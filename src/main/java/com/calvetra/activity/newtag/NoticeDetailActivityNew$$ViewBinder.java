/*
 * Binds and releases the two annotated views of NoticeDetailActivityNew. bind looks up
 * R.id.webView and R.id.iv_right in the given source, fails if either is absent, and casts them
 * into the target fields. unbind nulls both fields so the activity stops referencing them.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.wljr.wanglibao.R;

public class NoticeDetailActivityNew$$ViewBinder<T extends NoticeDetailActivityNew> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.ivRight = null;
  }
}
