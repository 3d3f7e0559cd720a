/*
 * Fills the fragment's four view fields from the inflated layout. Each field is found by resource
 * id as a required view and cast to the field's declared type. The fragment's onCreateView
 * triggers this through ButterKnife.bind, and unbind clears the same four fields when
 * ButterKnife.unbind runs from onDestroyView.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class CanAttornFragmentNew$$ViewBinder<T extends CanAttornFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source layout. castView then converts the found view to the type of the field it is assigned
    // to.
    view = finder.findRequiredView(source, R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'");
    target.mPulltorefreshlistview = finder.castView(view, R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, R.id.notice, "field 'mNotice'");
    view = finder.findRequiredView(source, R.id.empty_View, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_View, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rl_rootlayout, "field 'mRlRootlayout'");
    target.mRlRootlayout = finder.castView(view, R.id.rl_rootlayout, "field 'mRlRootlayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old views once its view is
    // destroyed.
    target.mPulltorefreshlistview = null;
    target.mNotice = null;
    target.mEmptyView = null;
    target.mRlRootlayout = null;
  }
}
