/*
 * Binds LendingProjectActivity's pull-to-refresh list and its count text by resource id, with each
 * lookup required and cast to the field's type. unbind clears both references again.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class LendingProjectActivity$$ViewBinder<T extends LendingProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.tvCount = null;
  }
}
