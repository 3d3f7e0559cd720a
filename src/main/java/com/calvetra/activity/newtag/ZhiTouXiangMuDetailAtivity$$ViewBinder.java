/*
 * Connects the detail screen's layout to its fields. bind looks up each required view in the
 * source by id, casts it to the field's type and stores it on the target, and unbind clears the
 * same seven fields. The bottom button and the calculator row also get a debouncing click listener
 * that forwards to the target's onClick, which tells the two apart by view id.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * 智投项目详情
 */
public class ZhiTouXiangMuDetailAtivity$$ViewBinder<T extends ZhiTouXiangMuDetailAtivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the failure message raised when a required view is
        // absent, naming both the field and the method that depend on it.
        view = (View) finder.findRequiredView(source, R.id.mBottom_calculator_ll, "field 'mBottom_calculator_ll' and method 'onClick'");
        target.mBottom_calculator_ll = (LinearLayout) finder.castView(view, R.id.mBottom_calculator_ll, "field 'mBottom_calculator_ll'");
        // DebouncingOnClickListener ignores further clicks until the current one has been passed
        // on, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mBottom_tv, "field 'mBottomTv' and method 'onClick'");
        target.mBottomTv = (TextView) finder.castView(view, R.id.mBottom_tv, "field 'mBottomTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headBackBt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'"), R.id.head_back_bt, "field 'headBackBt'");
        target.headCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'"), R.id.head_center_tv, "field 'headCenterTv'");
        target.mNoContentRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mNoContentRl'"), R.id.mNo_content_rl, "field 'mNoContentRl'");
        // statusView is stored as a plain View, so no cast to a narrower type is needed.
        target.statusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the target keeps no references to the views after
        // unbinding.
        target.mBottom_calculator_ll = null;
        target.mBottomTv = null;
        target.headBackBt = null;
        target.headCenterTv = null;
        target.mNoContentRl = null;
        target.statusView = null;
        target.ll_bottom = null;
    }
}
