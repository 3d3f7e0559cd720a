/*
 * Connects each view field of SettBusinessPWDActivity to its view in the layout, and later clears
 * those fields. bind looks up each id through the finder and casts the result to the field's
 * declared type; the description string names the field so a failed lookup points at it. unbind
 * sets the same ten fields back to null, so the activity holds no views after teardown.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class SettBusinessPWDActivity$$ViewBinder<T extends SettBusinessPWDActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once for each ButterKnife.bind(this) call in onCreate. Every lookup is required, so a
   * layout that lacks any of these ids makes binding fail at that id instead of leaving the field
   * null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
    target.mLlError = finder.castView(view, R.id.ll_error, "field 'mLlError'");
  }

  /**
   * Called by ButterKnife.unbind in onDestroy; it clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mLogoImage = null;
    target.mBackButton = null;
    target.mPhoneButton = null;
    target.mHeadView = null;
    target.mBtnMenu = null;
    target.mLine = null;
    target.mTvHint = null;
    target.mPwd = null;
    target.mTvFinish = null;
    target.mLlError = null;
  }
}
