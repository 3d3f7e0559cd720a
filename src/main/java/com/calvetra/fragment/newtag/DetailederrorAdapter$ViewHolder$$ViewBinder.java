/*
 * Fills a list row holder's four view fields from an inflated row layout. Each field is found by
 * resource id as a required view and cast to the field's type. The ViewHolder constructor triggers
 * this through ButterKnife.bind, and unbind clears the same four fields when ButterKnife.unbind is
 * called for the holder.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class DetailederrorAdapter$ViewHolder$$ViewBinder<T extends DetailederrorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks the id, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_type_to_cn, "field 'tvTypeToCn'");
    target.tvTypeToCn = finder.castView(view, R.id.tv_type_to_cn, "field 'tvTypeToCn'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_all_amount, "field 'tvAllAmount'");
    target.tvAllAmount = finder.castView(view, R.id.tv_all_amount, "field 'tvAllAmount'");
    view = finder.findRequiredView(source, R.id.rv_to_activity, "field 'rvToActivity'");
    target.rvToActivity = finder.castView(view, R.id.rv_to_activity, "field 'rvToActivity'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned.
    target.tvTypeToCn = null;
    target.tvCreateTime = null;
    target.tvAllAmount = null;
    target.rvToActivity = null;
  }
}
