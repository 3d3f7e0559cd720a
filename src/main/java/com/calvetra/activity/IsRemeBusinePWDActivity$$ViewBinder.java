/*
 * Copies the eight views of IsRemeBusinePWDActivity, found by id in the given source, into its
 * bound fields, and sets those fields back to null on unbind.
 */
package com.calvetra.activity;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class IsRemeBusinePWDActivity$$ViewBinder<T extends IsRemeBusinePWDActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLogoImage = finder.castView(finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'"), R.id.logoImage, "field 'mLogoImage'");
        target.mBackButton = finder.castView(finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mPhoneButton = finder.castView(finder.findRequiredView(source,R.id.phone_button,"field 'mPhoneButton'"),R.id.phone_button,"field 'mPhoneButton'");
        target.mHeadView = finder.castView(finder.findRequiredView(source, R.id.headView, "field 'mHeadView'"), R.id.headView, "field 'mHeadView'");
        target.mBtnMenu = finder.castView(finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'"), R.id.btnMenu, "field 'mBtnMenu'");
        target.mLine = finder.castView(finder.findRequiredView(source,R.id.line,"field 'mLine'"),R.id.line,"field 'mLine'");
        target.mLlRemember = finder.castView(finder.findRequiredView(source, R.id.ll_remember, "field 'mLlRemember'"), R.id.ll_remember, "field 'mLlRemember'");
        target.mLlNotremember = finder.castView(finder.findRequiredView(source,R.id.ll_notremember,"field 'mLlNotremember'"),R.id.ll_notremember,"field 'mLlNotremember'");


    }

    @Override
    public void unbind(T target) {
            // Dropping the view references lets the views be collected after the activity is
            // destroyed; the fields stay null until bind runs again.
            target.mLogoImage = null;
            target.mBackButton = null;
            target.mPhoneButton = null;
            target.mHeadView = null;
            target.mBtnMenu = null;
            target.mLine = null;
            target.mLlRemember = null;
            target.mLlNotremember = null;
    }
}
