/*
 * Wires the message detail screen's views for ZhanNeiXinDetailActivity. bind finds four required
 * views in the source by id, casts each into the matching field on the target and attaches a
 * debounced click listener to the button container that calls the target's onClick(). unbind nulls
 * the same four fields, so the fields hold views only between the two calls.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

public class ZhanNeiXinDetailActivity$$ViewBinder<T extends com.calvetra.activity.newtag.ZhanNeiXinDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.wljr.wanglibao.R.id.mContent_tv, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, com.wljr.wanglibao.R.id.mContent_tv, "field 'mContentTv'");
        view = finder.findRequiredView(source, com.wljr.wanglibao.R.id.mButton_tv, "field 'mButtonTv'");
        target.mButtonTv = finder.castView(view, com.wljr.wanglibao.R.id.mButton_tv, "field 'mButtonTv'");
        // The description string names both the field and the click method, so an error for a
        // missing view mentions both.
        view = finder.findRequiredView(source, com.wljr.wanglibao.R.id.mButton_ll, "field 'mButtonLl' and method 'onClick'");
        target.mButtonLl = finder.castView(view, com.wljr.wanglibao.R.id.mButton_ll, "field 'mButtonLl'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onClick() once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                final
                android.view.View clickedView) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, com.wljr.wanglibao.R.id.mYu_e_hint_tv, "field 'mYuEHintTv'");
        target.mYuEHintTv = finder.castView(view, com.wljr.wanglibao.R.id.mYu_e_hint_tv, "field 'mYuEHintTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the target is done with them.
        target.mContentTv = null;
        target.mButtonTv = null;
        target.mButtonLl = null;
        target.mYuEHintTv = null;
    }
}
