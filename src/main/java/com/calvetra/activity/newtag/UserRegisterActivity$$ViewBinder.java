/*
 * Connects the registration screen's layout views to the target activity's fields and click
 * handler. bind runs the Finder once per view: it finds each required view by resource id in
 * source, casts it to the field's declared type and stores it on target. The back button, the Next
 * view and the login view also get click listeners that forward to target.onClick. unbind clears
 * the same fields to null, so the fields are usable only between a bind and the matching unbind.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * Generic over the concrete activity type, so the assignments compile against
 * UserRegisterActivity's package-visible fields in this same package.
 */
public class UserRegisterActivity$$ViewBinder<T extends com.calvetra.activity.newtag.UserRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each Finder call gets source unchanged as the place to search. The quoted text in each call
   * names the field or method and ends up in the Finder's error when a view is missing or has the
   * wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for the three views that need both a field and a listener, so each of
    // them is looked up once and the stored instance is the one that gets the listener.
    View view;
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    // The debouncing listener drops repeat clicks that arrive while an earlier one is still being
    // handled. It then passes the clicked view to target.onClick, which tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // Views with no listener are looked up and cast in a single expression. If an id is absent
    // from the layout, binding stops here with the Finder's error and the later fields stay unset.
    target.mHeadCenterTv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadRightLl = finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mTvPhoneLogo = finder.castView((View) finder.findRequiredView(source, R.id.tvPhoneLogo, "field 'mTvPhoneLogo'"), R.id.tvPhoneLogo, "field 'mTvPhoneLogo'");
    target.mEtInputPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'"), R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'");
    target.mIBActionClearPhone = finder.castView((View) finder.findRequiredView(source, R.id.iBActionClearPhone, "field 'mIBActionClearPhone'"), R.id.iBActionClearPhone, "field 'mIBActionClearPhone'");
    target.mLlPhone = finder.castView((View) finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'"), R.id.ll_phone, "field 'mLlPhone'");
    target.mTvPasswordLogo = finder.castView((View) finder.findRequiredView(source, R.id.tvPasswordLogo, "field 'mTvPasswordLogo'"), R.id.tvPasswordLogo, "field 'mTvPasswordLogo'");
    target.mEtInputPassword = finder.castView((View) finder.findRequiredView(source, R.id.etInputPassword, "field 'mEtInputPassword'"), R.id.etInputPassword, "field 'mEtInputPassword'");
    target.mIBActionModePassword = finder.castView((View) finder.findRequiredView(source, R.id.iBActionModePassword, "field 'mIBActionModePassword'"), R.id.iBActionModePassword, "field 'mIBActionModePassword'");
    target.mLlPwd = finder.castView((View) finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'"), R.id.ll_pwd, "field 'mLlPwd'");
    // Same field-plus-listener pattern as the back button, forwarding to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.mIvIcon1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon1, "field 'mIvIcon1'"), R.id.iv_icon1, "field 'mIvIcon1'");
    target.mTvContent1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_content1, "field 'mTvContent1'"), R.id.tv_content1, "field 'mTvContent1'");
    target.mIvIcon2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon2, "field 'mIvIcon2'"), R.id.iv_icon2, "field 'mIvIcon2'");
    target.mTvContent2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_content2, "field 'mTvContent2'"), R.id.tv_content2, "field 'mTvContent2'");
    target.mIvIcon3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon3, "field 'mIvIcon3'"), R.id.iv_icon3, "field 'mIvIcon3'");
    target.mTvContent3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_content3, "field 'mTvContent3'"), R.id.tv_content3, "field 'mTvContent3'");
    // The login view follows the same pattern as the back button and the Next view.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The root and parent containers are bound as plain fields with no listener.
    target.mUserLoginRootView = finder.castView((View) finder.findRequiredView(source, R.id.userLoginRootView, "field 'mUserLoginRootView'"), R.id.userLoginRootView, "field 'mUserLoginRootView'");
    target.mLlParent = finder.castView((View) finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'"), R.id.ll_parent, "field 'mLlParent'");
  }

  /**
   * Nulls all 23 fields that bind set, releasing the view references. It does not remove the click
   * listeners attached in bind.
   */
  @Override
  public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mHeadRightLl = null;
    target.mTvPhoneLogo = null;
    target.mEtInputPhoneNumber = null;
    target.mIBActionClearPhone = null;
    target.mLlPhone = null;
    target.mTvPasswordLogo = null;
    target.mEtInputPassword = null;
    target.mIBActionModePassword = null;
    target.mLlPwd = null;
    target.mTvNext = null;
    target.mIvIcon1 = null;
    target.mTvContent1 = null;
    target.mIvIcon2 = null;
    target.mTvContent2 = null;
    target.mIvIcon3 = null;
    target.mTvContent3 = null;
    target.mTvLogin = null;
    target.mUserLoginRootView = null;
    target.mLlParent = null;
  }
}
