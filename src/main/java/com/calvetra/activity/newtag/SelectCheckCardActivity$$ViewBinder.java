/*
 * Binds SelectCheckCardActivity's card list and bank card container from the layout by id, failing
 * with the field name if either view is missing or of another type. unbind sets both fields back
 * to null once the activity is destroyed.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calvetra.customview.ListViewForScrollView;
import com.wljr.wanglibao.R;

public class SelectCheckCardActivity$$ViewBinder<T extends SelectCheckCardActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field \'mListView\'"), R.id.listView, "field \'mListView\'");
    target.mLlBandcard = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bandcard, "field \'mLlBandcard\'"), R.id.ll_bandcard, "field \'mLlBandcard\'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mLlBandcard = null;
  }
}
