/*
 * Connects AllDetailedAdapter.ViewHolderItem to one transaction child row: bind stores the type
 * label, creation time, amount, balance after the transaction, tip icon and details link container
 * in the holder, and unbind clears all six.
 */
package com.calvetra.adapter.newtag;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class AllDetailedAdapter$ViewHolderItem$$ViewBinder<T extends AllDetailedAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing any of these six ids makes bind fail.
        // castView casts the found view to the field's declared type, so a view of another class
        // fails here.
        target.tvTypeToCn = finder.castView(finder.findRequiredView(source, R.id.tv_type_to_cn, "field 'tvTypeToCn'"), R.id.tv_type_to_cn, "field 'tvTypeToCn'");
        target.tvCreateTime = finder.castView(finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
        target.tvAmount = finder.castView(finder.findRequiredView(source, R.id.tv_all_amount, "field 'tvAmount'"), R.id.tv_all_amount, "field 'tvAmount'");
        target.tvAfterAvaliableAmount = finder.castView(finder.findRequiredView(source, R.id.tv_after_avaliable_amount, "field 'tvAfterAvaliableAmount'"), R.id.tv_after_avaliable_amount, "field 'tvAfterAvaliableAmount'");
        target.ivTip = finder.castView(finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip'"), R.id.iv_tip, "field 'ivTip'");
        target.rvToActivity = finder.castView(finder.findRequiredView(source, R.id.rv_to_activity, "field 'rvToActivity'"), R.id.rv_to_activity, "field 'rvToActivity'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views after unbind.
        target.tvTypeToCn = null;
        target.tvCreateTime = null;
        target.tvAmount = null;
        target.tvAfterAvaliableAmount = null;
        target.ivTip = null;
        target.rvToActivity = null;
    }
}
