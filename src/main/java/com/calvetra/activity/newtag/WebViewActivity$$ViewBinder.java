/*
 * Binds the web view of WebViewActivity's layout: bind finds it by id and casts it to
 * ProgressWebView, failing with the field name if it is absent, and unbind clears it.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetra.widget.ProgressWebView;
import com.wljr.wanglibao.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.<ProgressWebView>castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
