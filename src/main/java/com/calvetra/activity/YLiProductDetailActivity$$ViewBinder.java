/*
 * A ButterKnife binder that fills the activity's view fields from an inflated layout and wires up
 * its click handlers. bind looks up each required view by resource id, casts it to the field's
 * declared type and stores it on the target. Five of those views also get a debounced listener
 * that forwards to the target's single onClick(View). unbind clears the same fields later, so the
 * activity stops holding the views. bind has to run after the layout is inflated, because every
 * lookup here is required.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * The type parameter T lets the binder fill any subclass of the activity, since every field is
 * reached through the target reference.
 */
public class YLiProductDetailActivity$$ViewBinder<T extends com.calvetra.activity.YLiProductDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws if an id is missing from source, and the quoted description names the
   * field in the message. So a layout change that drops any of these ids fails the whole bind
   * instead of leaving a null field. castView then throws if the view found does not match the
   * field's type, for example if waveView_1 were not a WaterWaveProgress.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A reused holder for the views that need both a field and a listener, so each of them is
    // looked up only once.
    View view;
    target.tvInsterestOFYear = finder.castView(finder.findRequiredView(source, R.id.tvInsterestOFYear, "field 'tvInsterestOFYear'"), R.id.tvInsterestOFYear, "field 'tvInsterestOFYear'");
    target.rlOne = finder.castView(finder.findRequiredView(source, R.id.rlOne, "field 'rlOne'"), R.id.rlOne, "field 'rlOne'");
    target.tvMonthNumber = finder.castView(finder.findRequiredView(source, R.id.tvMonthNumber, "field 'tvMonthNumber'"), R.id.tvMonthNumber, "field 'tvMonthNumber'");
    target.rlTwo = finder.castView(finder.findRequiredView(source, R.id.rlTwo, "field 'rlTwo'"), R.id.rlTwo, "field 'rlTwo'");
    target.rllayoutHead = finder.castView(finder.findRequiredView(source, R.id.rllayoutHead, "field 'rllayoutHead'"), R.id.rllayoutHead, "field 'rllayoutHead'");
    // The layout ids waveView_1 and waveView_2 differ from the field names; the mapping comes from
    // the activity's @Bind annotations.
    target.waveView1 = finder.castView(finder.findRequiredView(source, R.id.waveView_1, "field 'waveView1'"), R.id.waveView_1, "field 'waveView1'");
    target.waveView2 = finder.castView(finder.findRequiredView(source, R.id.waveView_2, "field 'waveView2'"), R.id.waveView_2, "field 'waveView2'");
    target.tvTotalAmount = finder.castView(finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'"), R.id.tvTotalAmount, "field 'tvTotalAmount'");
    target.tvUnit = finder.castView(finder.findRequiredView(source, R.id.tvUnit, "field 'tvUnit'"), R.id.tvUnit, "field 'tvUnit'");
    target.tvUserStatusView = finder.castView(finder.findRequiredView(source, R.id.tvUserStatusView, "field 'tvUserStatusView'"), R.id.tvUserStatusView, "field 'tvUserStatusView'");
    target.rllayoutAmountUserStatus = finder.castView(finder.findRequiredView(source, R.id.rllayoutAmountUserStatus, "field 'rllayoutAmountUserStatus'"), R.id.rllayoutAmountUserStatus, "field 'rllayoutAmountUserStatus'");
    target.rllayout1 = finder.castView(finder.findRequiredView(source, R.id.rllayout1, "field 'rllayout1'"), R.id.rllayout1, "field 'rllayout1'");
    target.tvProductName = finder.castView(finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'"), R.id.tvProductName, "field 'tvProductName'");
    target.tvRepaymentMethod = finder.castView(finder.findRequiredView(source, R.id.tvRepaymentMethod, "field 'tvRepaymentMethod'"), R.id.tvRepaymentMethod, "field 'tvRepaymentMethod'");
    target.tvRemainBuyAmount = finder.castView(finder.findRequiredView(source, R.id.tvRemainBuyAmount, "field 'tvRemainBuyAmount'"), R.id.tvRemainBuyAmount, "field 'tvRemainBuyAmount'");
    target.tvWarrant = finder.castView(finder.findRequiredView(source, R.id.tvWarrant, "field 'tvWarrant'"), R.id.tvWarrant, "field 'tvWarrant'");
    target.rllayout2 = finder.castView(finder.findRequiredView(source, R.id.rllayout2, "field 'rllayout2'"), R.id.rllayout2, "field 'rllayout2'");
    // The description names both the field and onClick, because this one lookup serves the field
    // assignment and the listener registration.
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a quick
    // double tap on a tab or on the buy button calls onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which then branches on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flcontainer = finder.castView(finder.findRequiredView(source, R.id.flcontainer, "field 'flcontainer'"), R.id.flcontainer, "field 'flcontainer'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.logoImage = finder.castView(finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'"), R.id.logoImage, "field 'logoImage'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phone_button, btnMenu and the other views without listeners are bound only as fields and get
    // no click wiring here.
    target.phoneButton = finder.castView(finder.findRequiredView(source, R.id.phone_button, "field 'phoneButton'"), R.id.phone_button, "field 'phoneButton'");
    target.headView = finder.castView(finder.findRequiredView(source, R.id.headView, "field 'headView'"), R.id.headView, "field 'headView'");
    target.btnMenu = finder.castView(finder.findRequiredView(source, R.id.btnMenu, "field 'btnMenu'"), R.id.btnMenu, "field 'btnMenu'");
    target.line = finder.castView(finder.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'");
    target.tvTotalTime = finder.castView(finder.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'"), R.id.tvTotalTime, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.ibActionCaculator, "field 'ibActionCaculator' and method 'onClick'");
    target.ibActionCaculator = finder.castView(view, R.id.ibActionCaculator, "field 'ibActionCaculator'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActionBuyProduct, "field 'tvActionBuyProduct' and method 'onClick'");
    target.tvActionBuyProduct = finder.castView(view, R.id.tvActionBuyProduct, "field 'tvActionBuyProduct'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay attached to their
   * views and still refer to the target.
   */
  @Override public void unbind(T target) {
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
