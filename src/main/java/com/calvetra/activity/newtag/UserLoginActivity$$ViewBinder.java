/*
 * Connects the views of the login layout to the fields of a UserLoginActivity, and makes four of
 * those views call the activity's single onClick handler. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and assigns it. unbind later
 * sets the same fields back to null. The two methods must stay in step: any field added to bind
 * also needs a line in unbind.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type bound lets this binder serve UserLoginActivity or any subclass, because it only touches
 * the fields and the onClick method that UserLoginActivity declares.
 */
public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When ButterKnife.bind(this) is called from the activity, source is the activity itself, and
   * the Finder searches its content view. So setContentView must already have run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted text only appears in that failure message, naming the Java field that could not be
    // filled.
    view = finder.findRequiredView(source, R.id.tvPhoneLogo, "field 'tvPhoneLogo'");
    target.tvPhoneLogo = finder.castView(view, R.id.tvPhoneLogo, "field 'tvPhoneLogo'");
    view = finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'");
    target.etInputPhoneNumber = finder.castView(view, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iBActionClearPhone, "field 'iBActionClearPhone'");
    target.iBActionClearPhone = finder.castView(view, R.id.iBActionClearPhone, "field 'iBActionClearPhone'");
    // The id and the field name differ here (ll_phone feeds mLlPhone). The message names the field
    // so that a failure points at the Java side.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
    target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
    view = finder.findRequiredView(source, R.id.tvPasswordLogo, "field 'tvPasswordLogo'");
    target.tvPasswordLogo = finder.castView(view, R.id.tvPasswordLogo, "field 'tvPasswordLogo'");
    view = finder.findRequiredView(source, R.id.etInputPassword, "field 'etInputPassword'");
    target.etInputPassword = finder.castView(view, R.id.etInputPassword, "field 'etInputPassword'");
    view = finder.findRequiredView(source, R.id.iBActionModePassword, "field 'iBActionModePassword'");
    target.iBActionModePassword = finder.castView(view, R.id.iBActionModePassword, "field 'iBActionModePassword'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'");
    target.mLlPwd = finder.castView(view, R.id.ll_pwd, "field 'mLlPwd'");
    view = finder.findRequiredView(source, R.id.tvPicLogo, "field 'mTvPicLogo'");
    target.mTvPicLogo = finder.castView(view, R.id.tvPicLogo, "field 'mTvPicLogo'");
    view = finder.findRequiredView(source, R.id.etPicCode, "field 'mEtPicCode'");
    target.mEtPicCode = finder.castView(view, R.id.etPicCode, "field 'mEtPicCode'");
    view = finder.findRequiredView(source, R.id.iv_piccode, "field 'mIvPiccode'");
    target.mIvPiccode = finder.castView(view, R.id.iv_piccode, "field 'mIvPiccode'");
    view = finder.findRequiredView(source, R.id.ll_piccode, "field 'mLlPiccode'");
    target.mLlPiccode = finder.castView(view, R.id.ll_piccode, "field 'mLlPiccode'");
    // The message names both the field and onClick because this one view fills a field and also
    // gets a listener.
    view = finder.findRequiredView(source, R.id.tvActionLoginButton, "field 'tvActionLoginButton' and method 'onClick'");
    target.tvActionLoginButton = finder.castView(view, R.id.tvActionLoginButton, "field 'tvActionLoginButton'");
    // ButterKnife's debouncing listener drops further clicks until the first one has been handled,
    // so rapid taps on login produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners forward to the same target.onClick, which tells the buttons apart by
        // view id. target is final so the anonymous class can capture it.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPasswordButton, "field 'tvForgetPasswordButton' and method 'onClick'");
    target.tvForgetPasswordButton = finder.castView(view, R.id.tvForgetPasswordButton, "field 'tvForgetPasswordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActionRegisterButton, "field 'tvActionRegisterButton' and method 'onClick'");
    target.tvActionRegisterButton = finder.castView(view, R.id.tvActionRegisterButton, "field 'tvActionRegisterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container and root view are bound only as fields. The activity looks up the root view
    // again by id when it shows its popup.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.userLoginRootView, "field 'mUserLoginRootView'");
    target.mUserLoginRootView = finder.castView(view, R.id.userLoginRootView, "field 'mUserLoginRootView'");
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
  }

  /**
   * unbind releases the activity's references to its views. The click listeners set in bind stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvPhoneLogo = null;
    target.etInputPhoneNumber = null;
    target.iBActionClearPhone = null;
    target.mLlPhone = null;
    target.tvPasswordLogo = null;
    target.etInputPassword = null;
    target.iBActionModePassword = null;
    target.mLlPwd = null;
    target.mTvPicLogo = null;
    target.mEtPicCode = null;
    target.mIvPiccode = null;
    target.mLlPiccode = null;
    target.tvActionLoginButton = null;
    target.tvForgetPasswordButton = null;
    target.tvActionRegisterButton = null;
    target.mContainer = null;
    target.mUserLoginRootView = null;
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mHeadRightLl = null;
  }
}
