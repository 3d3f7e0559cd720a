/*
 * Binds each annotated view field of CheckBankCardActivity to the view with its layout id, and
 * clears those fields again. bind looks each id up through the finder on the given source and
 * casts the result to the field's declared type. unbind sets the same twelve fields back to null,
 * so the activity holds no view references once it has been unbound.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class CheckBankCardActivity$$ViewBinder<T extends com.calvetra.activity.CheckBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each id is what ButterKnife reports if a required view is
   * missing or has the wrong type. A layout change that drops or retypes one of these ids
   * therefore fails here, naming the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'");
    target.mLogoImage = finder.castView(view, R.id.logoImage, "field 'mLogoImage'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'");
    target.mPhoneButton = finder.castView(view, R.id.phone_button, "field 'mPhoneButton'");
    view = finder.findRequiredView(source, R.id.headView, "field 'mHeadView'");
    target.mHeadView = finder.castView(view, R.id.headView, "field 'mHeadView'");
    view = finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'");
    target.mBtnMenu = finder.castView(view, R.id.btnMenu, "field 'mBtnMenu'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = finder.castView(view, R.id.line, "field 'mLine'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.et_usernumber, "field 'mEtUsernumber'");
    target.mEtUsernumber = finder.castView(view, R.id.et_usernumber, "field 'mEtUsernumber'");
    view = finder.findRequiredView(source, R.id.et_bankNum, "field 'mEtBankNum'");
    target.mEtBankNum = finder.castView(view, R.id.et_bankNum, "field 'mEtBankNum'");
    view = finder.findRequiredView(source, R.id.tv_cardnamenum, "field 'mTvCardnamenum'");
    target.mTvCardnamenum = finder.castView(view, R.id.tv_cardnamenum, "field 'mTvCardnamenum'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * This must null exactly the fields that bind assigns. Add or remove a line here whenever a
   * binding is added to or removed from bind.
   */
  @Override
  public void unbind(T target) {
    target.mLogoImage = null;
    target.mBackButton = null;
    target.mPhoneButton = null;
    target.mHeadView = null;
    target.mBtnMenu = null;
    target.mLine = null;
    target.mTvUsername = null;
    target.mEtUsernumber = null;
    target.mEtBankNum = null;
    target.mTvCardnamenum = null;
    target.mTvNext = null;
    target.mScrollView = null;
  }
}
