/*
 * Connects AllDetailedAdapter.ViewHolder to a month group row: bind finds the date label, the date
 * header container and the child row container by id in source and stores them in the holder, and
 * unbind clears those same three fields.
 */
package com.calvetra.adapter.newtag;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class AllDetailedAdapter$ViewHolder$$ViewBinder<T extends AllDetailedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when an id is absent, so the layout must contain all three
        // views.
        target.tvGroupDate = finder.castView(finder.findRequiredView(source, R.id.tv_group_date, "field 'tvGroupDate'"), R.id.tv_group_date, "field 'tvGroupDate'");
        target.rlTipDate = finder.castView(finder.findRequiredView(source, R.id.rl_tip_date, "field 'rlTipDate'"), R.id.rl_tip_date, "field 'rlTipDate'");
        target.groupLayout = finder.castView(finder.findRequiredView(source, R.id.groupLayout, "field 'groupLayout'"), R.id.groupLayout, "field 'groupLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvGroupDate = null;
        target.rlTipDate = null;
        target.groupLayout = null;
    }
}
