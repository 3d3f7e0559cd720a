/*
 * Looks up the seven views of BandCardGuideActivity by id and assigns them to its package-visible
 * fields, then clears those same fields on unbind. Each lookup uses findRequiredView, which fails
 * with the quoted field description if the id is absent, followed by castView to the field's type.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BandCardGuideActivity$$ViewBinder<T extends com.calvetra.activity.BandCardGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All seven bindings follow this find-then-cast pair; the description string only appears in
    // error messages.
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
    view = finder.findRequiredView(source, R.id.ll_bandcard, "field 'mLlBandcard'");
    target.mLlBandcard = finder.castView(view, R.id.ll_bandcard, "field 'mLlBandcard'");
  }

  /**
   * Nulls every field bind set, so the activity holds no views after it calls ButterKnife.unbind
   * in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mLogoImage = null;
    target.mBackButton = null;
    target.mPhoneButton = null;
    target.mHeadView = null;
    target.mBtnMenu = null;
    target.mLine = null;
    target.mLlBandcard = null;
  }
}
