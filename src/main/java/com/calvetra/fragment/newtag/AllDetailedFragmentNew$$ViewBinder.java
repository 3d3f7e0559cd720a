/*
 * Binds the four @Bind fields of AllDetailedFragmentNew for ButterKnife. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the target. unbind sets the same
 * fields back to null, which the fragment's network callbacks check for.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class AllDetailedFragmentNew$$ViewBinder<T extends com.calvetra.fragment.newtag.AllDetailedFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted field
        // name appears in that error.
        view = finder.findRequiredView(source, R.id.all_listview, "field 'allListview'");
        target.allListview = finder.castView(view, R.id.all_listview, "field 'allListview'");
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
        target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
        view = finder.findRequiredView(source, R.id.nonet, "field 'nonet'");
        target.nonet = finder.castView(view, R.id.nonet, "field 'nonet'");
        view = finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'");
        target.llNodata = finder.castView(view, R.id.ll_nodata, "field 'llNodata'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, allListview is null, which tells late network callbacks that the view
        // is gone.
        target.allListview = null;
        target.tvNodata = null;
        target.nonet = null;
        target.llNodata = null;
    }
}
