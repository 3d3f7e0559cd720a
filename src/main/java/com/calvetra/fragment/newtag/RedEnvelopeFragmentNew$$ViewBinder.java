/*
 * Finds each of the five views the coupon-list fragment uses by id in the given source, casts it
 * to its field's type and assigns it to the target. Unbind then sets all five fields back to null.
 * The fragment's ButterKnife.bind call in onCreateView and its ButterKnife.unbind call in
 * onDestroyView drive these two methods.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class RedEnvelopeFragmentNew$$ViewBinder<T extends com.calvetra.fragment.newtag.RedEnvelopeFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the inflated layout has no
    // view with that id.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'mLlLayout'");
    target.mLlLayout = finder.castView(view, R.id.ll_layout, "field 'mLlLayout'");
    view = finder.findRequiredView(source, R.id.ll_nothing, "field 'mLlNothing'");
    target.mLlNothing = finder.castView(view, R.id.ll_nothing, "field 'mLlNothing'");
    view = finder.findRequiredView(source, R.id.tv_type_text, "field 'mTvTypeText'");
    target.mTvTypeText = finder.castView(view, R.id.tv_type_text, "field 'mTvTypeText'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'mRlParent'");
    target.mRlParent = finder.castView(view, R.id.rl_parent, "field 'mRlParent'");
  }

  /**
   * From here on the fragment's view fields are null, so it must not touch them after
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLlLayout = null;
    target.mLlNothing = null;
    target.mTvTypeText = null;
    target.mRlParent = null;
  }
}
