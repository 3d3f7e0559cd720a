/*
 * Binds each of SelectCheckCardActivity's eight annotated view fields to the view with the
 * matching id under source, and clears them again on unbind.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class SelectCheckCardActivity$$ViewBinder<T extends com.calvetra.activity.SelectCheckCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so the layout must
    // contain every one of these ids.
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
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_bandcard, "field 'mLlBandcard'");
    target.mLlBandcard = finder.castView(view, R.id.ll_bandcard, "field 'mLlBandcard'");
  }

  /**
   * Nulls every bound field so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.mLogoImage = null;
    target.mBackButton = null;
    target.mPhoneButton = null;
    target.mHeadView = null;
    target.mBtnMenu = null;
    target.mLine = null;
    target.mListView = null;
    target.mLlBandcard = null;
  }
}
