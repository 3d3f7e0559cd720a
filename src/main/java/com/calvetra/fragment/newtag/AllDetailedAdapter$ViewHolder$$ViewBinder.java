/*
 * ButterKnife binder for AllDetailedAdapter.ViewHolder. bind looks up the group row's three views
 * by id and assigns them to the holder's fields, and unbind clears them.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class AllDetailedAdapter$ViewHolder$$ViewBinder<T extends AllDetailedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent from the row.
        // castView then casts the view to the field's declared type.
        target.tvGroupDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_group_date, "field 'tvGroupDate'"), R.id.tv_group_date, "field 'tvGroupDate'");
        target.rlTipDate = finder.castView((View) finder.findRequiredView(source, R.id.rl_tip_date, "field 'rlTipDate'"), R.id.rl_tip_date, "field 'rlTipDate'");
        target.groupLayout = finder.castView((View) finder.findRequiredView(source, R.id.groupLayout, "field 'groupLayout'"), R.id.groupLayout, "field 'groupLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the holder from keeping references to the row's views after
        // unbinding.
        target.tvGroupDate = null;
        target.rlTipDate = null;
        target.groupLayout = null;
    }
}
