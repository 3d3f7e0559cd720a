/*
 * Connects the withdrawal screen's view fields to its layout. bind looks up each required view by
 * its resource id through the ButterKnife finder, casts it to the type of the target's field and
 * stores it there. It also routes clicks on four of those views to the target's single onClick
 * method, and unbind later clears every field it set. bind must run once the target's layout is in
 * place, because the finder fails on a required view it cannot find instead of leaving the field
 * null.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class CashWithDrawalActivity$$ViewBinder<T extends com.calvetra.activity.newtag.CashWithDrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found first and then cast, so an id whose
    // view type does not match the declared field fails at the cast, with the quoted field name in
    // the error message.
    View view;
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
    target.headCenterTv = finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    target.headCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'headCenterLl'");
    target.headCenterLl = finder.castView(view, R.id.head_center_ll, "field 'headCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'iv_choice'");
    target.iv_choice = finder.castView(view, R.id.iv_choice, "field 'iv_choice'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'headRightLl'");
    target.headRightLl = finder.castView(view, R.id.head_right_ll, "field 'headRightLl'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    // This view is bound both as a field and as a click source, so its lookup description names
    // the field and the method together. The same pattern repeats for the all-money shortcut, the
    // confirm button and the code button.
    view = finder.findRequiredView(source, R.id.select_bank, "field 'selectBank' and method 'onClick'");
    target.selectBank = finder.castView(view, R.id.select_bank, "field 'selectBank'");
    // The debouncing wrapper lets one click through and drops repeat clicks that arrive before the
    // main thread re-enables it, so a quick double tap on the card picker reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click-bound views share the target's onClick, which tells them apart by view
        // id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.iv_bankIcon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bankIcon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.tv_cardno_short, "field 'tvCardnoShort'");
    target.tvCardnoShort = finder.castView(view, R.id.tv_cardno_short, "field 'tvCardnoShort'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney' and method 'onClick'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_code_icon, "field 'ivCodeIcon'");
    target.ivCodeIcon = finder.castView(view, R.id.iv_code_icon, "field 'ivCodeIcon'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.confirm_cash, "field 'confirmCash' and method 'onClick'");
    target.confirmCash = finder.castView(view, R.id.confirm_cash, "field 'confirmCash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_count, "field 'tvTipCount'");
    target.tvTipCount = finder.castView(view, R.id.tv_tip_count, "field 'tvTipCount'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // root and nonet are bound so the target can swap between the main content and the offline
    // panel when the card request fails.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.nonet, "field 'nonet'");
    target.nonet = finder.castView(view, R.id.nonet, "field 'nonet'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views
   * themselves. Any target code that reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.headBackBt = null;
    target.headCenterTv = null;
    target.headCenterArrowIv = null;
    target.headCenterLl = null;
    target.ivRight = null;
    target.tvRightText = null;
    target.iv_choice = null;
    target.headRightLl = null;
    target.tvBankName = null;
    target.selectBank = null;
    target.tvMoney = null;
    target.ivBankIcon = null;
    target.bankName = null;
    target.tvCardnoShort = null;
    target.ivIcon = null;
    target.etMoney = null;
    target.tvAllMoney = null;
    target.tvTip = null;
    target.ivCodeIcon = null;
    target.etCode = null;
    target.tvNext = null;
    target.confirmCash = null;
    target.tvTipCount = null;
    target.llRoot = null;
    target.root = null;
    target.nonet = null;
    target.mRlSecond = null;
    target.mTvProgress = null;
    target.mTvGetSmsCode = null;
  }
}
