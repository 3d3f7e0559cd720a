/*
 * Binds the bank list view of the supported-banks screen: bind looks up the ListView by id and
 * stores it in lvBankCard, and unbind sets that field back to null.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class SupportBankCardActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SupportBankCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if lv_bankCard is missing from the layout; the view must be a ListView.
        view = finder.findRequiredView(source, R.id.lv_bankCard, "field 'lvBankCard'");
        target.lvBankCard = finder.castView(view, R.id.lv_bankCard, "field 'lvBankCard'");
    }

    @Override
    public void unbind(
            T target
    ) {
        target.lvBankCard = null;
    }
}
