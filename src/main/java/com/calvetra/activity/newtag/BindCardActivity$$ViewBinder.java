/*
 * Connects a BindCardActivity to its layout. bind looks up every required view by id in the source
 * and casts it into the matching activity field. For clickable views it also attaches a listener
 * that forwards the tap to the activity's single onClick, which picks the action by view id.
 * unbind clears the same fields again. bind must run before the activity reads any of these
 * fields, and each field stays null between unbind and the next bind.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type bound T extends BindCardActivity, so the same binder fills these fields on an instance
 * of any subclass as well.
 */
public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and always holds the view found last, which is why each
    // listener is attached right after its own lookup.
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is absent
    // from the source, so a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    // castView converts the found view to the field's declared type; the description is repeated
    // so a type mismatch reports the same field name.
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
    target.headCenterTv = finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    target.headCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'headCenterLl'");
    target.headCenterLl = finder.castView(view, R.id.head_center_ll, "field 'headCenterLl'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'headRightLl'");
    target.headRightLl = finder.castView(view, R.id.head_right_ll, "field 'headRightLl'");
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    target.etInputPhoneNumber = finder.castView(view, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_input_bank_number, "field 'etInputBankNumber'");
    target.etInputBankNumber = finder.castView(view, R.id.et_input_bank_number, "field 'etInputBankNumber'");
    // The description names both the field and onClick because this view is stored and also made
    // clickable.
    view = finder.findRequiredView(source, R.id.iv_cert_info, "field 'ivCertInfo' and method 'onClick'");
    target.ivCertInfo = finder.castView(view, R.id.iv_cert_info, "field 'ivCertInfo'");
    // The debouncing listener drops a repeat tap that arrives before the previous tap's handling
    // has been posted back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the tapped view, leaving the activity to
        // choose the action by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id_card_camera, "field 'ivIdCardCamera' and method 'onClick'");
    target.ivIdCardCamera = finder.castView(view, R.id.iv_id_card_camera, "field 'ivIdCardCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_verification_code, "field 'etInputVerificationCode' and method 'onClick'");
    target.etInputVerificationCode = finder.castView(view, R.id.et_input_verification_code, "field 'etInputVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick' and method 'onClick'");
    target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_agree, "field 'checkboxAgree' and method 'onClick'");
    target.checkboxAgree = finder.castView(view, R.id.checkbox_agree, "field 'checkboxAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_bindcard, "field 'confirmBindcard' and method 'onClick'");
    target.confirmBindcard = finder.castView(view, R.id.confirm_bindcard, "field 'confirmBindcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the countdown, tip and form fields get no listener; only their references are
    // stored.
    view = finder.findRequiredView(source, R.id.progress_second, "field 'mProgressSecond'");
    target.mProgressSecond = finder.castView(view, R.id.progress_second, "field 'mProgressSecond'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_idnumber, "field 'etIdnumber'");
    target.etIdnumber = finder.castView(view, R.id.et_idnumber, "field 'etIdnumber'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.ll_dropdown_display, "field 'llDropdownDisplay'");
    target.llDropdownDisplay = finder.castView(view, R.id.ll_dropdown_display, "field 'llDropdownDisplay'");
    // These two ids are bound for clicks only, so no activity field holds them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_cert_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_click, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls each stored field so the activity no longer references its views; it does not
   * remove the click listeners set in bind.
   */
  @Override
  public void unbind(T target) {
    target.headBackBt = null;
    target.headCenterTv = null;
    target.headCenterArrowIv = null;
    target.headCenterLl = null;
    target.tvRightText = null;
    target.headRightLl = null;
    target.etInputPhoneNumber = null;
    target.etInputBankNumber = null;
    target.ivCertInfo = null;
    target.ivIdCardCamera = null;
    target.etInputVerificationCode = null;
    target.tvClick = null;
    target.checkboxAgree = null;
    target.confirmBindcard = null;
    target.mProgressSecond = null;
    target.mTvSecond = null;
    target.tvTip = null;
    target.mRlSecond = null;
    target.etUserName = null;
    target.etIdnumber = null;
    target.tvBankName = null;
    target.llDropdownDisplay = null;
  }
}
