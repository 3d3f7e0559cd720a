/*
 * Binds listView, llLayout and mNoDataRl of RepayTrackFragmentNew from its inflated layout. bind
 * finds each id as a required view, so a missing id fails with the quoted field description, and
 * casts it to the field's type. unbind resets all three fields to null.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class RepayTrackFragmentNew$$ViewBinder<T extends com.calvetra.fragment.newtag.RepayTrackFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.mNo_data_rl, "field 'mNoDataRl'");
    target.mNoDataRl = finder.castView(view, R.id.mNo_data_rl, "field 'mNoDataRl'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.llLayout = null;
    target.mNoDataRl = null;
  }
}
