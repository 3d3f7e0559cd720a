/*
 * Connects the five view fields of InvestAssistantActivity to views looked up by id in the source,
 * and later clears them. bind finds each id through the ButterKnife Finder, casts the view to the
 * field's type and assigns it. The hint row and the no-data row also get click listeners that
 * forward to the activity's onClick. unbind sets the same five fields back to null, so the fields
 * cannot be used after it runs.
 */
package com.calvetra.activity.newtag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class InvestAssistantActivity$$ViewBinder<T extends InvestAssistantActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mProgectNumTv = finder.castView(finder.findRequiredView(source, R.id.mProgect_num_tv, "field 'mProgectNumTv'"), R.id.mProgect_num_tv, "field 'mProgectNumTv'");
        target.mLazyManPlanTv = finder.castView(finder.findRequiredView(source, R.id.mLazy_man_plan_tv, "field 'mLazyManPlanTv'"), R.id.mLazy_man_plan_tv, "field 'mLazyManPlanTv'");
        View view;
        // findRequiredView fails with this description if the id is absent, so every bound id must
        // exist in the layout; the text names both the field and onClick because this one view
        // serves both.
        view = finder.findRequiredView(source, R.id.mLazy_man_plan_hint_rl, "field 'mLazyManPlanHintRl' and method 'onClick'");
        target.mLazyManPlanHintRl = finder.castView(view, R.id.mLazy_man_plan_hint_rl, "field 'mLazyManPlanHintRl'");
        // DebouncingOnClickListener debounces taps before calling doClick, and both rows forward
        // to the one onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl' and method 'onClick'");
        target.noLazyManDataRl = finder.castView(view, R.id.no_lazy_man_data_rl, "field 'noLazyManDataRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLazyManPlanPtrRv = finder.castView(finder.findRequiredView(source, R.id.mLazy_man_plan_ptr_rv, "field 'mLazyManPlanPtrRv'"), R.id.mLazy_man_plan_ptr_rv, "field 'mLazyManPlanPtrRv'");
    }

    @Override
    public void unbind(T target) {
        target.mProgectNumTv = null;
        target.mLazyManPlanTv = null;
        target.mLazyManPlanHintRl = null;
        target.noLazyManDataRl = null;
        target.mLazyManPlanPtrRv = null;
    }
}
