/*
 * Connects thirteen views of ForgetPwdBandCardActivity to its fields by resource id, and nulls
 * those fields again in unbind. Three of the views, choose_bank, tv_obtain_code and ll_bandCard,
 * also get a click listener. Each listener passes the click to the single target.onClick, which
 * chooses its action by view id. The activity calls ButterKnife.bind after setContentView, and
 * that call reaches bind.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import com.wljr.wanglibao.R;

public class ForgetPwdBandCardActivity$$ViewBinder<T extends com.calvetra.activity.newtag.ForgetPwdBandCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field text when the id is missing, so
    // every id bound here must exist in activity_forget_pwd_bandcard_layout.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_showBankNum, "field 'tvShowBankNum'");
    target.tvShowBankNum = finder.castView(view, R.id.tv_showBankNum, "field 'tvShowBankNum'");
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled and clicks are enabled again. A quick double tap therefore reaches doClick
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All three listeners call the same target.onClick, which tells the views apart with
          // getId. For choose_bank it opens the bank selection window or refetches the bank list.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_bankNum, "field 'etBankNum'");
    target.etBankNum = finder.castView(view, R.id.et_bankNum, "field 'etBankNum'");
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_obtain_code, "field 'tvObtainCode' and method 'onClick'");
    target.tvObtainCode = finder.castView(view, R.id.tv_obtain_code, "field 'tvObtainCode'");
    // The listener forwards the same way as for choose_bank. For this id, onClick requests a
    // verification code.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bandCard, "field 'llBandCard' and method 'onClick'");
    target.llBandCard = finder.castView(view, R.id.ll_bandCard, "field 'llBandCard'");
    // The listener forwards the same way. For this id, onClick opens the dialog that confirms the
    // card binding.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bindbankcardview, "field 'bindbankcardview'");
    target.bindbankcardview = finder.castView(view, R.id.bindbankcardview, "field 'bindbankcardview'");
    view = finder.findRequiredView(source, R.id.bindbank, "field 'bindbank'");
    target.bindbank = finder.castView(view, R.id.bindbank, "field 'bindbank'");
    view = finder.findRequiredView(source, R.id.progress_second, "field 'progressSecond'");
    target.progressSecond = finder.castView(view, R.id.progress_second, "field 'progressSecond'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'rlSecond'");
    target.rlSecond = finder.castView(view, R.id.rl_second, "field 'rlSecond'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvUsername = null;
    target.tvShowBankNum = null;
    target.chooseBank = null;
    target.etBankNum = null;
    target.etPhoneNum = null;
    target.etAuthCode = null;
    target.tvObtainCode = null;
    target.llBandCard = null;
    target.bindbankcardview = null;
    target.bindbank = null;
    target.progressSecond = null;
    target.tvSecond = null;
    target.rlSecond = null;
  }
}
