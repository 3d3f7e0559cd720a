/*
 * Copies four views out of the inflated layout into FinishAttornFragmentNew's fields when bind
 * runs, and clears the same fields in unbind so the fragment keeps no views after its view is torn
 * down.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class FinishAttornFragmentNew$$ViewBinder<T extends FinishAttornFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id makes the finder fail with the quoted field description,
    // and castView checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'");
    target.mPulltorefreshlistview = finder.castView(view, R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.notice, "field 'mNotice'");
    view = finder.findRequiredView(source, R.id.empty_View, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_View, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rl_rootlayout, "field 'mRlRootlayout'");
    target.mRlRootlayout = finder.castView(view, R.id.rl_rootlayout, "field 'mRlRootlayout'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mPulltorefreshlistview = null;
    target.mNotice = null;
    target.mEmptyView = null;
    target.mRlRootlayout = null;
  }
}
