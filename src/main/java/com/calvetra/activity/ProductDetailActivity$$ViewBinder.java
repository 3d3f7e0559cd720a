/*
 * Connects the product detail screen's view fields to its layout and routes its clickable views to
 * the screen's onClick. bind looks up each resource ID in the source view tree through the
 * ButterKnife Finder, casts it to the field's type, and assigns it to the target. Five of the
 * views also get a debouncing click listener that forwards to target.onClick. ButterKnife.bind in
 * the activity's onCreate runs bind once after setContentView. ButterKnife.unbind in onDestroy
 * runs unbind, which nulls every field again.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type parameter accepts ProductDetailActivity or any subclass, so a subclass bound through
 * this binder gets the same fields and listeners.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails immediately when the ID is missing from the inflated layout; the
        // quoted description names the field in that failure message.
        view = finder.findRequiredView(source, R.id.tvInsterestOFYear, "field 'tvInsterestOFYear'");
        // castView casts the found view to the field's declared type, so a layout element of the
        // wrong widget class fails here rather than later at first use.
        target.tvInsterestOFYear = finder.castView(view, R.id.tvInsterestOFYear, "field 'tvInsterestOFYear'");
        view = finder.findRequiredView(source, R.id.rlOne, "field 'rlOne'");
        target.rlOne = finder.castView(view, R.id.rlOne, "field 'rlOne'");
        view = finder.findRequiredView(source, R.id.tvMonthNumber, "field 'tvMonthNumber'");
        target.tvMonthNumber = finder.castView(view, R.id.tvMonthNumber, "field 'tvMonthNumber'");
        view = finder.findRequiredView(source, R.id.rlTwo, "field 'rlTwo'");
        target.rlTwo = finder.castView(view, R.id.rlTwo, "field 'rlTwo'");
        view = finder.findRequiredView(source, R.id.rllayoutHead, "field 'rllayoutHead'");
        target.rllayoutHead = finder.castView(view, R.id.rllayoutHead, "field 'rllayoutHead'");
        view = finder.findRequiredView(source, R.id.waveView_1, "field 'waveView1'");
        target.waveView1 = finder.castView(view, R.id.waveView_1, "field 'waveView1'");
        view = finder.findRequiredView(source, R.id.waveView_2, "field 'waveView2'");
        target.waveView2 = finder.castView(view, R.id.waveView_2, "field 'waveView2'");
        view = finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'");
        target.tvTotalAmount = finder.castView(view, R.id.tvTotalAmount, "field 'tvTotalAmount'");
        view = finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'");
        target.tvUnit = finder.castView(view, R.id.tvUnit, "field 'tvUnit'");
        view = finder.findRequiredView(source, R.id.tvUserStatusView, "field 'tvUserStatusView'");
        target.tvUserStatusView = finder.castView(view, R.id.tvUserStatusView, "field 'tvUserStatusView'");
        view = finder.findRequiredView(source, R.id.rllayoutAmountUserStatus, "field 'rllayoutAmountUserStatus'");
        target.rllayoutAmountUserStatus = finder.castView(view, R.id.rllayoutAmountUserStatus, "field 'rllayoutAmountUserStatus'");
        view = finder.findRequiredView(source, R.id.rllayout1, "field 'rllayout1'");
        target.rllayout1 = finder.castView(view, R.id.rllayout1, "field 'rllayout1'");
        view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
        target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
        view = finder.findRequiredView(source, R.id.tvRepaymentMethod, "field 'tvRepaymentMethod'");
        target.tvRepaymentMethod = finder.castView(view, R.id.tvRepaymentMethod, "field 'tvRepaymentMethod'");
        view = finder.findRequiredView(source, R.id.tvRemainBuyAmount, "field 'tvRemainBuyAmount'");
        target.tvRemainBuyAmount = finder.castView(view, R.id.tvRemainBuyAmount, "field 'tvRemainBuyAmount'");
        view = finder.findRequiredView(source, R.id.tvWarrant, "field 'tvWarrant'");
        target.tvWarrant = finder.castView(view, R.id.tvWarrant, "field 'tvWarrant'");
        view = finder.findRequiredView(source, R.id.rllayout2, "field 'rllayout2'");
        target.rllayout2 = finder.castView(view, R.id.rllayout2, "field 'rllayout2'");
        // This description names both the field and the method because this view is required for
        // two reasons: the tab1 field and the onClick binding.
        view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
        target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
        // The debouncing listener drops a second click that arrives before the re-enable posted
        // after the first click has run, so a rapid double tap reaches onClick once. onClick then
        // switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwarding the clicked view rather than a fixed ID lets the one onClick method
                // tell tab_1, tab_2, back_button, ibActionCaculator and tvActionBuyProduct apart.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
        target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flcontainer, "field 'flcontainer'");
        target.flcontainer = finder.castView(view, R.id.flcontainer, "field 'flcontainer'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'");
        target.logoImage = finder.castView(view, R.id.logoImage, "field 'logoImage'");
        view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
        target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // phone_button is bound only as a field; no listener is attached here, so its taps do not
        // reach onClick through this binder.
        view = finder.findRequiredView(source, R.id.phone_button, "field 'phoneButton'");
        target.phoneButton = finder.castView(view, R.id.phone_button, "field 'phoneButton'");
        view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
        target.headView = finder.castView(view, R.id.headView, "field 'headView'");
        view = finder.findRequiredView(source, R.id.btnMenu, "field 'btnMenu'");
        target.btnMenu = finder.castView(view, R.id.btnMenu, "field 'btnMenu'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'");
        target.tvTotalTime = finder.castView(view, R.id.tvTotalTime, "field 'tvTotalTime'");
        view = finder.findRequiredView(source, R.id.ibActionCaculator, "field 'ibActionCaculator' and method 'onClick'");
        target.ibActionCaculator = finder.castView(view, R.id.ibActionCaculator, "field 'ibActionCaculator'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvActionBuyProduct, "field 'tvActionBuyProduct' and method 'onClick'");
        target.tvActionBuyProduct = finder.castView(view, R.id.tvActionBuyProduct, "field 'tvActionBuyProduct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind only clears field references; the click listeners set in bind stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // After these assignments any code in the activity that touches a bound field gets null,
        // so nothing should use these views once onDestroy has called unbind.
        target.tvInsterestOFYear = null;
        target.rlOne = null;
        target.tvMonthNumber = null;
        target.rlTwo = null;
        target.rllayoutHead = null;
        target.waveView1 = null;
        target.waveView2 = null;
        target.tvTotalAmount = null;
        target.tvUnit = null;
        target.tvUserStatusView = null;
        target.rllayoutAmountUserStatus = null;
        target.rllayout1 = null;
        target.tvProductName = null;
        target.tvRepaymentMethod = null;
        target.tvRemainBuyAmount = null;
        target.tvWarrant = null;
        target.rllayout2 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.flcontainer = null;
        target.scrollView = null;
        target.logoImage = null;
        target.backButton = null;
        target.phoneButton = null;
        target.headView = null;
        target.btnMenu = null;
        target.line = null;
        target.tvTotalTime = null;
        target.ibActionCaculator = null;
        target.tvActionBuyProduct = null;
    }
}
