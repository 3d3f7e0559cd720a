/*
 * Connects WLPlanBuyActivity's view fields to the inflated layout and sends four clickable views
 * to the activity's onClick, then detaches the fields again. bind looks up each id in source
 * through the finder, casts the view to the field's declared type and assigns it. unbind sets the
 * same fields back to null. bind must run before any code touches these fields, and nothing may
 * read them after unbind, because each field it clears is then null.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type parameter lets one binder serve WLPlanBuyActivity or a subclass of it, with target
 * typed to match.
 */
public class WLPlanBuyActivity$$ViewBinder<T extends WLPlanBuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView throws an exception that names the quoted
   * field if the id is missing from source. A layout that lacks any of these ids therefore fails
   * at bind time instead of leaving a null field to crash later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's declared type. A layout view of the wrong
    // class fails here with the same field description, not at its first use in the activity.
    target.mHeadBackBt = finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'"), R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mIvVip = finder.castView((View) finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
    target.mHeadCenterTv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mFlRoot = finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
    target.mRemainMoney = finder.castView((View) finder.findRequiredView(source, R.id.remain_money, "field 'mRemainMoney'"), R.id.remain_money, "field 'mRemainMoney'");
    // view is reused for the four ids that need both a field and a click listener, so one lookup
    // serves both the assignment and setOnClickListener.
    View view;
    // The description names both the field and the method because this one lookup backs the field
    // assignment and the click routing.
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = finder.castView(view, R.id.recharge, "field 'mRecharge'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap
      // does not start the same flow twice.
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick, which switches on the view id. A
        // clickable view added here also needs a matching case there.
        target.onClick(p0);
      }
    });
    // The recharge text and its enclosing row both reach onClick, where they share one case, so a
    // tap on either opens the same recharge flow.
    view = finder.findRequiredView(source, R.id.ll_recharge_root, "field 'mLlRechargeRoot' and method 'onClick'");
    target.mLlRechargeRoot = finder.castView(view, R.id.ll_recharge_root, "field 'mLlRechargeRoot'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeader = finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
    target.mP2pProjectName = finder.castView((View) finder.findRequiredView(source, R.id.p2p_project_name, "field 'mP2pProjectName'"), R.id.p2p_project_name, "field 'mP2pProjectName'");
    target.etInvestAmount = finder.castView((View) finder.findRequiredView(source, R.id.p2p_buy_edit, "field 'etInvestAmount'"), R.id.p2p_buy_edit, "field 'etInvestAmount'");
    target.mLlProduct = finder.castView((View) finder.findRequiredView(source, R.id.ll_product, "field 'mLlProduct'"), R.id.ll_product, "field 'mLlProduct'");
    target.mP2pBuyRemainFund = finder.castView((View) finder.findRequiredView(source, R.id.p2p_buy_remain_fund, "field 'mP2pBuyRemainFund'"), R.id.p2p_buy_remain_fund, "field 'mP2pBuyRemainFund'");
    target.mSeekbar = finder.castView((View) finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'"), R.id.seekbar, "field 'mSeekbar'");
    target.mInputHint = finder.castView((View) finder.findRequiredView(source, R.id.input_hint, "field 'mInputHint'"), R.id.input_hint, "field 'mInputHint'");
    target.mLlInputHintParent = finder.castView((View) finder.findRequiredView(source, R.id.ll_input_hint_parent, "field 'mLlInputHintParent'"), R.id.ll_input_hint_parent, "field 'mLlInputHintParent'");
    target.mUseableNumber = finder.castView((View) finder.findRequiredView(source, R.id.useableNumber, "field 'mUseableNumber'"), R.id.useableNumber, "field 'mUseableNumber'");
    target.mIvArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'"), R.id.iv_arrow, "field 'mIvArrow'");
    // The activity turns this coupon row on and off from its coupon reply, and that state decides
    // whether these taps reach onClick.
    view = finder.findRequiredView(source, R.id.llRedEnvelope, "field 'mLlRedEnvelope' and method 'onClick'");
    target.mLlRedEnvelope = finder.castView(view, R.id.llRedEnvelope, "field 'mLlRedEnvelope'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMyincome = finder.castView((View) finder.findRequiredView(source, R.id.tv_myincome, "field 'mTvMyincome'"), R.id.tv_myincome, "field 'mTvMyincome'");
    target.mTvAddmark = finder.castView((View) finder.findRequiredView(source, R.id.tv_addmark, "field 'mTvAddmark'"), R.id.tv_addmark, "field 'mTvAddmark'");
    target.mTvUseTicket = finder.castView((View) finder.findRequiredView(source, R.id.tv_use_ticket, "field 'mTvUseTicket'"), R.id.tv_use_ticket, "field 'mTvUseTicket'");
    target.mCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'"), R.id.checkbox, "field 'mCheckbox'");
    target.mTvAttornExplain = finder.castView((View) finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain'"), R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
    target.mLlTiyanjin = finder.castView((View) finder.findRequiredView(source, R.id.ll_tiyanjin, "field 'mLlTiyanjin'"), R.id.ll_tiyanjin, "field 'mLlTiyanjin'");
    target.mTvBuyP2P = finder.castView((View) finder.findRequiredView(source, R.id.tvBuyP2P, "field 'mTvBuyP2P'"), R.id.tvBuyP2P, "field 'mTvBuyP2P'");
    target.mPayAmount = finder.castView((View) finder.findRequiredView(source, R.id.payAmount, "field 'mPayAmount'"), R.id.payAmount, "field 'mPayAmount'");
    target.mTvRedpacknum = finder.castView((View) finder.findRequiredView(source, R.id.tv_redpacknum, "field 'mTvRedpacknum'"), R.id.tv_redpacknum, "field 'mTvRedpacknum'");
    target.mLlPayAmount = finder.castView((View) finder.findRequiredView(source, R.id.ll_payAmount, "field 'mLlPayAmount'"), R.id.ll_payAmount, "field 'mLlPayAmount'");
    // This is the row the activity enables and disables while it validates the amount. Its click
    // starts the trade-password flow through onClick.
    view = finder.findRequiredView(source, R.id.btnBuyP2P, "field 'mBtnBuyP2P' and method 'onClick'");
    target.mBtnBuyP2P = finder.castView(view, R.id.btnBuyP2P, "field 'mBtnBuyP2P'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWarning = finder.castView((View) finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'"), R.id.tv_warning, "field 'mTvWarning'");
    target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    target.mP2pBuyScrollView = finder.castView((View) finder.findRequiredView(source, R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'"), R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'");
    target.mP2pBuyMain = finder.castView((View) finder.findRequiredView(source, R.id.p2p_buy_main, "field 'mP2pBuyMain'"), R.id.p2p_buy_main, "field 'mP2pBuyMain'");
    // mViewLine is declared as a plain View, so the found view is assigned with a cast and no
    // castView call.
    target.mViewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  /**
   * Every field that bind assigned is cleared here, which releases the activity's references to
   * the view tree. The click listeners set in bind are not removed and stay on the views.
   */
  @Override public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mFlRoot = null;
    target.mRemainMoney = null;
    target.mRecharge = null;
    target.mLlRechargeRoot = null;
    target.mHeader = null;
    target.mP2pProjectName = null;
    target.etInvestAmount = null;
    target.mLlProduct = null;
    target.mP2pBuyRemainFund = null;
    target.mSeekbar = null;
    target.mInputHint = null;
    target.mLlInputHintParent = null;
    target.mUseableNumber = null;
    target.mIvArrow = null;
    target.mLlRedEnvelope = null;
    target.mTvMyincome = null;
    target.mTvAddmark = null;
    target.mTvUseTicket = null;
    target.mCheckbox = null;
    target.mTvAttornExplain = null;
    target.mLlTiyanjin = null;
    target.mTvBuyP2P = null;
    target.mPayAmount = null;
    target.mTvRedpacknum = null;
    target.mLlPayAmount = null;
    target.mBtnBuyP2P = null;
    target.mTvWarning = null;
    target.mContainer = null;
    target.mP2pBuyScrollView = null;
    target.mP2pBuyMain = null;
    target.mViewLine = null;
  }
}
