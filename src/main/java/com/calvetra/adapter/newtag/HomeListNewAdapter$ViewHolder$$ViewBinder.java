/*
 * Connects the three header views of a category row to a ViewHolder. bind finds each required id
 * in the source and casts it to the field's type, and unbind clears the same three fields.
 */
package com.calvetra.adapter.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Reached through ButterKnife.bind(this, view) in the ViewHolder constructor.
 */
public class HomeListNewAdapter$ViewHolder$$ViewBinder<T extends HomeListNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rectangle, "field 'mIvRectangle'");
    target.mIvRectangle = finder.castView(view, R.id.iv_rectangle, "field 'mIvRectangle'");
    view = finder.findRequiredView(source, R.id.tv_type_title, "field 'mTvTypeTitle'");
    target.mTvTypeTitle = finder.castView(view, R.id.tv_type_title, "field 'mTvTypeTitle'");
    view = finder.findRequiredView(source, R.id.groupLayout, "field 'mGroupLayout'");
    target.mGroupLayout = finder.castView(view, R.id.groupLayout, "field 'mGroupLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvRectangle = null;
    target.mTvTypeTitle = null;
    target.mGroupLayout = null;
  }
}
