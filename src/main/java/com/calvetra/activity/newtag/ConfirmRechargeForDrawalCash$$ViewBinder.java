/*
 * Binds the bank-card confirmation screen's views into the target activity's fields by resource
 * id, and sends their clicks to the activity's single onClick handler. bind looks up each view
 * with findRequiredView, casts it to the field's type with castView and assigns it. For the
 * clickable views it also installs a listener that forwards to target.onClick(v), where the
 * activity picks the action from the view's id. unbind clears the same fields afterwards, so the
 * activity stops referring to the views once it is torn down.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class ConfirmRechargeForDrawalCash$$ViewBinder<T extends ConfirmRechargeForDrawalCash> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions only label the field or method in ButterKnife's error message when a
   * required view is missing from the inflated layout, so the lookup fails at bind time rather
   * than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each listener must be attached right
    // after its own lookup and before the next one reassigns it.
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
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'headRightLl'");
    target.headRightLl = finder.castView(view, R.id.head_right_ll, "field 'headRightLl'");
    // tvBankName is both stored and made clickable, but the activity's switch has no case for its
    // id, so taps reach onClick and change nothing.
    view = finder.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = finder.castView(view, R.id.tv_bankName, "field 'tvBankName'");
    // DebouncingOnClickListener drops a second click arriving in the same frame, so a double tap
    // on send-code or confirm fires only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is final so the anonymous listener can capture it; every listener in this method
        // calls the same onClick.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    target.etInputPhoneNumber = finder.castView(view, R.id.et_input_phone_number, "field 'etInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_cert_info, "field 'ivCertInfo' and method 'onClick'");
    target.ivCertInfo = finder.castView(view, R.id.iv_cert_info, "field 'ivCertInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The verification-code input also forwards taps to onClick, and like tvBankName it has no
    // matching case, so the tap only focuses the field.
    view = finder.findRequiredView(source, R.id.et_input_verification_code, "field 'etInputVerificationCode' and method 'onClick'");
    target.etInputVerificationCode = finder.castView(view, R.id.et_input_verification_code, "field 'etInputVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvClick is the send-code button that the activity hides and re-shows around its countdown.
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick' and method 'onClick'");
    target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // For the checkbox, the listener runs after the box has already toggled itself, so onClick
    // reads the new checked state.
    view = finder.findRequiredView(source, R.id.checkbox_agree, "field 'checkboxAgree' and method 'onClick'");
    target.checkboxAgree = finder.castView(view, R.id.checkbox_agree, "field 'checkboxAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // confirmBindcard is a layout used as a button; its enabled state is driven from the checkbox
    // handler.
    view = finder.findRequiredView(source, R.id.confirm_bindcard, "field 'confirmBindcard' and method 'onClick'");
    target.confirmBindcard = finder.castView(view, R.id.confirm_bindcard, "field 'confirmBindcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bindbank, "field 'bindbank'");
    target.bindbank = finder.castView(view, R.id.bindbank, "field 'bindbank'");
    view = finder.findRequiredView(source, R.id.progress_second, "field 'mProgressSecond'");
    target.mProgressSecond = finder.castView(view, R.id.progress_second, "field 'mProgressSecond'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    // This field keeps its snake_case name, and the layout id is the same text with no case
    // change.
    view = finder.findRequiredView(source, R.id.tv_agree_click, "field 'tv_agree_click' and method 'onClick'");
    target.tv_agree_click = finder.castView(view, R.id.tv_agree_click, "field 'tv_agree_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
  }

  /**
   * Only fields are reset; the click listeners stay on the views, which go away together with the
   * activity's layout.
   */
  @Override public void unbind(T target) {
    target.headBackBt = null;
    target.headCenterTv = null;
    target.headCenterArrowIv = null;
    target.headCenterLl = null;
    target.ivRight = null;
    target.tvRightText = null;
    target.headRightLl = null;
    target.tvBankName = null;
    target.etInputPhoneNumber = null;
    target.ivCertInfo = null;
    target.etInputVerificationCode = null;
    target.tvClick = null;
    target.checkboxAgree = null;
    target.confirmBindcard = null;
    target.bindbank = null;
    target.mProgressSecond = null;
    target.mTvSecond = null;
    target.tv_agree_click = null;
    target.mRlSecond = null;
  }
}
