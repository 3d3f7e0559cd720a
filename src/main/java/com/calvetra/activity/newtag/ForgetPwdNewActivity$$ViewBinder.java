/*
 * Binds the password-reset screen's views to the activity's fields and routes three of them to its
 * click handler. bind looks up each view by resource id in the source and casts it to the field's
 * type. The description string names the field, so ButterKnife can report which view was missing
 * or had the wrong type. The back button, the submit text and the get-code text also get a
 * debouncing listener that calls target.onClick. unbind sets every field it assigned back to null,
 * so bind must run before the fields are read.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The bound on T lets the binder write the activity's package-private fields directly, since both
 * classes share a package.
 */
public class ForgetPwdNewActivity$$ViewBinder<T extends ForgetPwdNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for the three views that need both a field and a listener, because the
    // listener must go on the same view that was found.
    View view;
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    // The debouncing listener drops a rapid repeated click before calling the activity's shared
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are found and cast in one expression; the id is passed again so a
    // type mismatch is reported with this id and field name.
    target.mIvVip = finder.castView(finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
    target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView(finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView(finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView(finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mFlRoot = finder.castView(finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
    target.mTvSendphoneMsg = finder.castView(finder.findRequiredView(source, R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'"), R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'");
    target.mEtSms = finder.castView(finder.findRequiredView(source, R.id.etSms, "field 'mEtSms'"), R.id.etSms, "field 'mEtSms'");
    target.mTvProgress = finder.castView(finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'"), R.id.tv_progress, "field 'mTvProgress'");
    target.mRlSecond = finder.castView(finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'"), R.id.rl_second, "field 'mRlSecond'");
    target.mLlSmscode = finder.castView(finder.findRequiredView(source, R.id.ll_smscode, "field 'mLlSmscode'"), R.id.ll_smscode, "field 'mLlSmscode'");
    target.mEtInputPassword = finder.castView(finder.findRequiredView(source, R.id.etInputPassword, "field 'mEtInputPassword'"), R.id.etInputPassword, "field 'mEtInputPassword'");
    target.mIBActionModePassword = finder.castView(finder.findRequiredView(source, R.id.iBActionModePassword, "field 'mIBActionModePassword'"), R.id.iBActionModePassword, "field 'mIBActionModePassword'");
    target.mLlPwd = finder.castView(finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'"), R.id.ll_pwd, "field 'mLlPwd'");
    target.mLlEtRoot = finder.castView(finder.findRequiredView(source, R.id.ll_et_root, "field 'mLlEtRoot'"), R.id.ll_et_root, "field 'mLlEtRoot'");
    // The submit view is wired like the back button: its click starts validation and the reset
    // request in onClick.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    // The get-code view, shown when the countdown ends, sends its clicks to the same onClick.
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the 21 fields bind assigned, in the same order, so the activity stops holding
   * references to the views.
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
    target.mTvProgress = null;
    target.mRlSecond = null;
    target.mLlSmscode = null;
    target.mEtInputPassword = null;
    target.mIBActionModePassword = null;
    target.mLlPwd = null;
    target.mLlEtRoot = null;
    target.mTvRegister = null;
    target.mScrollView = null;
    target.mTvGetSmsCode = null;
  }
}
