/*
 * Connects the investment list fragment's five annotated fields to views in its layout by id,
 * casting each to the field's type. unbind sets the same five fields back to null. No click
 * handler is wired here; the fragment sets up item clicks itself.
 */
package com.calvetra.fragment.newtag;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wljr.wanglibao.R;

public class MyInvestP2PFragment$$ViewBinder<T extends com.calvetra.fragment.newtag.MyInvestP2PFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so a layout that lacks any of these ids fails at bind time instead
    // of leaving a null field behind.
    target.mListView = finder.castView((ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.mLlLayout = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_layout, "field 'mLlLayout'"), R.id.ll_layout, "field 'mLlLayout'");
    target.mTvTypeText = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_type_text, "field 'mTvTypeText'"), R.id.tv_type_text, "field 'mTvTypeText'");
    target.mLlNothing = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_nothing, "field 'mLlNothing'"), R.id.ll_nothing, "field 'mLlNothing'");
    target.mRlParent = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.rl_parent, "field 'mRlParent'"), R.id.rl_parent, "field 'mRlParent'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLlLayout = null;
    target.mTvTypeText = null;
    target.mLlNothing = null;
    target.mRlParent = null;
  }
}
