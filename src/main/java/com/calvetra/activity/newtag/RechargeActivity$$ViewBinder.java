/*
 * Connects RechargeActivity to its inflated layout. bind asks the Finder for each required view id
 * in source, casts it to the type of the matching activity field and stores it there. For the
 * clickable ids it also attaches a listener that forwards to the activity's single onClick method.
 * unbind later nulls the same fields. Every lookup is required, so bind only succeeds once a
 * layout containing all these ids exists.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type parameter lets one binder fill RechargeActivity or any subclass. Each assignment writes
 * directly into the activity's package-visible fields, so renaming such a field or making it
 * private breaks this binder.
 */
public class RechargeActivity$$ViewBinder<T extends com.calvetra.activity.newtag.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needs the view.
   * Because findRequiredView is used for every id, a view missing from the layout stops binding
   * with an exception that carries that description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bankIcon, "field 'iv_bankIcon'");
    target.iv_bankIcon = finder.castView(view, R.id.iv_bankIcon, "field 'iv_bankIcon'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
    // A view that has both a field and a click handler is looked up once. The local variable view
    // is reused, so its listener must be set before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.select_bank, "field 'selectBank' and method 'onClick'");
    target.selectBank = finder.castView(view, R.id.select_bank, "field 'selectBank'");
    // Every listener here calls the same target.onClick, which tells the views apart by id.
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its shared
    // re-enable step runs, so two quick taps, even on two different bound views, trigger only one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    // castView converts the view to the field's declared type, for example EditText for etMoney. A
    // layout view of a different type fails here at bind time rather than later when the field is
    // used.
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.confirm_bindcard, "field 'confirmBindcard' and method 'onClick'");
    target.confirmBindcard = finder.castView(view, R.id.confirm_bindcard, "field 'confirmBindcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_cardno_short, "field 'tvCardnoShort'");
    target.tvCardnoShort = finder.castView(view, R.id.tv_cardno_short, "field 'tvCardnoShort'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.et_binded_phone, "field 'etBindedPhone'");
    target.etBindedPhone = finder.castView(view, R.id.et_binded_phone, "field 'etBindedPhone'");
    view = finder.findRequiredView(source, R.id.iv_binded_close, "field 'ivBindedClose' and method 'onClick'");
    target.ivBindedClose = finder.castView(view, R.id.iv_binded_close, "field 'ivBindedClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'iv_choice'");
    target.iv_choice = finder.castView(view, R.id.iv_choice, "field 'iv_choice'");
    view = finder.findRequiredView(source, R.id.et_binded_yanzhengma, "field 'etBindedYanzhengma'");
    target.etBindedYanzhengma = finder.castView(view, R.id.et_binded_yanzhengma, "field 'etBindedYanzhengma'");
    view = finder.findRequiredView(source, R.id.tv_sms_tip, "field 'tvSmsTip'");
    target.tvSmsTip = finder.castView(view, R.id.tv_sms_tip, "field 'tvSmsTip'");
    view = finder.findRequiredView(source, R.id.ll_binded_phone, "field 'llBindedPhone'");
    target.llBindedPhone = finder.castView(view, R.id.ll_binded_phone, "field 'llBindedPhone'");
    view = finder.findRequiredView(source, R.id.ll_binded_tip, "field 'll_binded_tip'");
    target.ll_binded_tip = finder.castView(view, R.id.ll_binded_tip, "field 'll_binded_tip'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.nonet, "field 'nonet'");
    target.nonet = finder.castView(view, R.id.nonet, "field 'nonet'");
    view = finder.findRequiredView(source, R.id.confirm_binded_bindcard, "field 'confirm_binded_bindcard' and method 'onClick'");
    target.confirm_binded_bindcard = finder.castView(view, R.id.confirm_binded_bindcard, "field 'confirm_binded_bindcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_need_sms_tip, "field 'll_need_sms_tip'");
    target.ll_need_sms_tip = finder.castView(view, R.id.ll_need_sms_tip, "field 'll_need_sms_tip'");
    view = finder.findRequiredView(source, R.id.checkbox_agree, "field 'checkboxAgree' and method 'onClick'");
    target.checkboxAgree = finder.castView(view, R.id.checkbox_agree, "field 'checkboxAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_available_balance, "field 'mTvAvailableBalance'");
    target.mTvAvailableBalance = finder.castView(view, R.id.tv_available_balance, "field 'mTvAvailableBalance'");
    // These last three ids get a click listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_contact_customer_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mention_the_amoun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_paychannel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. The click listeners installed in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.iv_bankIcon = null;
    target.iv_phone = null;
    target.selectBank = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvTip = null;
    target.confirmBindcard = null;
    target.tvBankName = null;
    target.tvCardnoShort = null;
    target.tvNext = null;
    target.etBindedPhone = null;
    target.ivBindedClose = null;
    target.iv_choice = null;
    target.etBindedYanzhengma = null;
    target.tvSmsTip = null;
    target.llBindedPhone = null;
    target.ll_binded_tip = null;
    target.llRoot = null;
    target.root = null;
    target.nonet = null;
    target.confirm_binded_bindcard = null;
    target.ll_need_sms_tip = null;
    target.checkboxAgree = null;
    target.mRlSecond = null;
    target.mTvProgress = null;
    target.mTvGetSmsCode = null;
    target.mTvAvailableBalance = null;
  }
}
