/*
 * Connects a RegisterActivityNew to its inflated layout. bind looks up each of the 28 required
 * views by resource id in the source and casts it into the matching field on the target. It also
 * attaches a debounced click listener to the five views whose clicks all go to the target's single
 * onClick. unbind clears only the field side, setting the same 28 fields back to null. bind has to
 * run after the layout exists, because every lookup is required and a missing id stops binding
 * with an error naming the field.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type bound lets bind and unbind write the activity's package-visible view fields directly,
 * so those fields cannot be made private without breaking this class.
 */
public class RegisterActivityNew$$ViewBinder<T extends RegisterActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must come right after its own
    // lookup, before the variable is reassigned, or the listener would land on the next view.
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent, so a layout without this id stops the activity during bind.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    // castView converts the found view to the field's declared type (ImageView here). A layout
    // whose view class does not match fails binding with the same kind of named error.
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    // The debouncing listener drops a click that arrives while the previous one is still being
    // dispatched, so a fast double tap on back does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same onClick, which tells them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
    target.mIvVip = finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
    view = finder.findRequiredView(source, R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'");
    target.mTvSendphoneMsg = finder.castView(view, R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'");
    view = finder.findRequiredView(source, R.id.etSms, "field 'mEtSms'");
    target.mEtSms = finder.castView(view, R.id.etSms, "field 'mEtSms'");
    // Both a field and the click method are declared for this id, which is why the lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'");
    target.mRlSecond = finder.castView(view, R.id.rl_second, "field 'mRlSecond'");
    view = finder.findRequiredView(source, R.id.ll_smscode, "field 'mLlSmscode'");
    target.mLlSmscode = finder.castView(view, R.id.ll_smscode, "field 'mLlSmscode'");
    view = finder.findRequiredView(source, R.id.etInputPassword, "field 'mEtInputPassword'");
    target.mEtInputPassword = finder.castView(view, R.id.etInputPassword, "field 'mEtInputPassword'");
    view = finder.findRequiredView(source, R.id.iBActionModePassword, "field 'mIBActionModePassword'");
    target.mIBActionModePassword = finder.castView(view, R.id.iBActionModePassword, "field 'mIBActionModePassword'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'");
    target.mLlPwd = finder.castView(view, R.id.ll_pwd, "field 'mLlPwd'");
    view = finder.findRequiredView(source, R.id.etInvite, "field 'mEtInvite'");
    target.mEtInvite = finder.castView(view, R.id.etInvite, "field 'mEtInvite'");
    view = finder.findRequiredView(source, R.id.iBActionClearPhone, "field 'mIBActionClearPhone'");
    target.mIBActionClearPhone = finder.castView(view, R.id.iBActionClearPhone, "field 'mIBActionClearPhone'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'mLlInvite'");
    target.mLlInvite = finder.castView(view, R.id.ll_invite, "field 'mLlInvite'");
    view = finder.findRequiredView(source, R.id.ll_et_root, "field 'mLlEtRoot'");
    target.mLlEtRoot = finder.castView(view, R.id.ll_et_root, "field 'mLlEtRoot'");
    view = finder.findRequiredView(source, R.id.ll_friends, "field 'mLlFriends' and method 'onClick'");
    target.mLlFriends = finder.castView(view, R.id.ll_friends, "field 'mLlFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_agree, "field 'mCheckboxAgree'");
    target.mCheckboxAgree = finder.castView(view, R.id.checkbox_agree, "field 'mCheckboxAgree'");
    view = finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain' and method 'onClick'");
    target.mTvAttornExplain = finder.castView(view, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
    target.mLlCheck = finder.castView(view, R.id.ll_check, "field 'mLlCheck'");
    // Register taps are debounced as well, which keeps back-to-back taps from reaching onClick and
    // sending two sign-up requests.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last binding. A new bound field needs its lookup here and its reset in unbind,
    // or it stays set after unbind.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Only the fields are cleared; nothing here removes the click listeners. A listener that fires
   * after unbind still calls target.onClick while every field is already null.
   */
  @Override
  public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mFlRoot = null;
    target.mTvSendphoneMsg = null;
    target.mEtSms = null;
    target.mTvGetSmsCode = null;
    target.mTvProgress = null;
    target.mRlSecond = null;
    target.mLlSmscode = null;
    target.mEtInputPassword = null;
    target.mIBActionModePassword = null;
    target.mLlPwd = null;
    target.mEtInvite = null;
    target.mIBActionClearPhone = null;
    target.mLlInvite = null;
    target.mLlEtRoot = null;
    target.mLlFriends = null;
    target.mCheckboxAgree = null;
    target.mTvAttornExplain = null;
    target.mLlCheck = null;
    target.mTvRegister = null;
    target.mScrollView = null;
  }
}
