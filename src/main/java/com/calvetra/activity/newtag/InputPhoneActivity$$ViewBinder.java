/*
 * Connects an InputPhoneActivity to the views of its layout. bind looks up each required view by
 * id in the source, casts it to the type of the matching field on the target and stores it. It
 * also hooks the four clickable views to the target's single onClick through debouncing listeners.
 * unbind clears the same seventeen fields so the activity no longer holds view references. bind
 * needs the layout to exist already, and unbind only nulls fields, so listeners stay attached to
 * the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * T is bounded by InputPhoneActivity so the binder can write that class's fields directly, which
 * means those fields cannot be private.
 */
public class InputPhoneActivity$$ViewBinder<T extends InputPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing view stops binding. The same View is kept both to fill the field and to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. It then forwards to the shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one expression. castView fails if the
    // view's real type differs from the field's declared type.
    target.mIvVip = finder.castView(finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
    target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView(finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView(finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView(finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mFlRoot = finder.castView(finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
    target.mIvCompanylogo = finder.castView(finder.findRequiredView(source, R.id.iv_companylogo, "field 'mIvCompanylogo'"), R.id.iv_companylogo, "field 'mIvCompanylogo'");
    target.mEtInputPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'"), R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'");
    target.mTextlayout = finder.castView(finder.findRequiredView(source, R.id.textlayout, "field 'mTextlayout'"), R.id.textlayout, "field 'mTextlayout'");
    // Same pattern as the back button: the clear icon is both stored and routed to onClick.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlTextInput = finder.castView(finder.findRequiredView(source, R.id.rl_text_input, "field 'mRlTextInput'"), R.id.rl_text_input, "field 'mRlTextInput'");
    view = finder.findRequiredView(source, R.id.tvActionLoginButton, "field 'mTvActionLoginButton' and method 'onClick'");
    target.mTvActionLoginButton = finder.castView(view, R.id.tvActionLoginButton, "field 'mTvActionLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBottomText = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_text, "field 'mLlBottomText'"), R.id.ll_bottom_text, "field 'mLlBottomText'");
    view = finder.findRequiredView(source, R.id.tv_smslogin, "field 'mTvSmslogin' and method 'onClick'");
    target.mTvSmslogin = finder.castView(view, R.id.tv_smslogin, "field 'mTvSmslogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is set back to null here, but the click listeners added in bind
    // remain on the views.
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mFlRoot = null;
    target.mIvCompanylogo = null;
    target.mEtInputPhoneNumber = null;
    target.mTextlayout = null;
    target.mIvClear = null;
    target.mRlTextInput = null;
    target.mTvActionLoginButton = null;
    target.mLlBottomText = null;
    target.mTvSmslogin = null;
  }
}
