/*
 * ButterKnife binder for AllDetailedAdapter.ViewHolderItem. bind takes one entry row's root view,
 * looks up six child views by id and stores them in the holder's fields. unbind sets all six back
 * to null.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class AllDetailedAdapter$ViewHolderItem$$ViewBinder<T extends AllDetailedAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so every id must exist in the entry row layout. A missing id
        // makes bind fail and names the field it was meant to fill.
        target.tvTypeToCn = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_to_cn, "field 'tvTypeToCn'"), R.id.tv_type_to_cn, "field 'tvTypeToCn'");
        target.tvCreateTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
        // The field tvAmount is filled from the view with id tv_all_amount; the field name and the
        // id differ.
        target.tvAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_all_amount, "field 'tvAmount'"), R.id.tv_all_amount, "field 'tvAmount'");
        target.tvAfterAvaliableAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_after_avaliable_amount, "field 'tvAfterAvaliableAmount'"), R.id.tv_after_avaliable_amount, "field 'tvAfterAvaliableAmount'");
        target.ivTip = finder.castView((View) finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'"), R.id.iv_tip, "field 'ivTip'");
        target.rvToActivity = finder.castView((View) finder.findRequiredView(source, R.id.rv_to_activity, "field 'rvToActivity'"), R.id.rv_to_activity, "field 'rvToActivity'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same six fields that bind set, dropping the holder's links to the row
        // views.
        target.tvTypeToCn = null;
        target.tvCreateTime = null;
        target.tvAmount = null;
        target.tvAfterAvaliableAmount = null;
        target.ivTip = null;
        target.rvToActivity = null;
    }
}
