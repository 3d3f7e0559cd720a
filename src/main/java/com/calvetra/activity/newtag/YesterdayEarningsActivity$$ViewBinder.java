/*
 * Binds the pull-to-refresh list of YesterdayEarningsActivity from its layout, failing if
 * R.id.listView is absent, and nulls the field on unbind.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class YesterdayEarningsActivity$$ViewBinder<T extends YesterdayEarningsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    // castView checks that the found view is a PullToRefreshListView.
    target.mListView = finder.<PullToRefreshListView>castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
