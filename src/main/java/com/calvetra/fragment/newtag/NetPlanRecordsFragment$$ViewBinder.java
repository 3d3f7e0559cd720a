/*
 * Copies the five views NetPlanRecordsFragment reads from its inflated layout into the fragment's
 * fields, and clears them again. bind looks each id up as a required view, so a layout lacking one
 * of these ids fails binding with the quoted field name in the message. It then casts the view to
 * the field's type. unbind nulls the same five fields.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class NetPlanRecordsFragment$$ViewBinder<T extends NetPlanRecordsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'mLlLayout'");
    target.mLlLayout = finder.castView(view, R.id.ll_layout, "field 'mLlLayout'");
    view = finder.findRequiredView(source, R.id.tv_type_text, "field 'mTvTypeText'");
    target.mTvTypeText = finder.castView(view, R.id.tv_type_text, "field 'mTvTypeText'");
    view = finder.findRequiredView(source, R.id.ll_nothing, "field 'mLlNothing'");
    target.mLlNothing = finder.castView(view, R.id.ll_nothing, "field 'mLlNothing'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'mRlParent'");
    target.mRlParent = finder.castView(view, R.id.rl_parent, "field 'mRlParent'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; the fields stay null until
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLlLayout = null;
    target.mTvTypeText = null;
    target.mLlNothing = null;
    target.mRlParent = null;
  }
}
