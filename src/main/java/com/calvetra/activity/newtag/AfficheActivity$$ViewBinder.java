/*
 * Attaches AfficheActivity to its views. bind finds the list, empty view, content layout and
 * right-hand title text by id, casts each into the activity's field, and routes clicks on the
 * right-hand text and the back button through a debounced listener each to onClick(View), which
 * tells them apart by id. unbind clears the four fields again.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class AfficheActivity$$ViewBinder<T extends AfficheActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_listview, "field 'mMsgListview'");
    target.mMsgListview = finder.castView(view, R.id.msg_listview, "field 'mMsgListview'");
    view = finder.findRequiredView(source, R.id.empty_View, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_View, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only to attach the click listener; it has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_back_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMsgListview = null;
    target.mEmptyView = null;
    target.mLlContent = null;
    target.tvRightText = null;
  }
}
