/*
 * Copies the eight views of LucreCalculatorActivity, found by id in the given source, into its
 * bound fields (mPager among them as a DirectionalViewPager), and sets them back to null on
 * unbind.
 */
package com.calvetra.activity;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class LucreCalculatorActivity$$ViewBinder<T extends LucreCalculatorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLogoImage = finder.castView(finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'"), R.id.logoImage, "field 'mLogoImage'");
        target.mBackButton = finder.castView(finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mPhoneButton = finder.castView(finder.findRequiredView(source,R.id.phone_button,"field 'mPhoneButton'"),R.id.phone_button,"field 'mPhoneButton'");
        target.mHeadView = finder.castView(finder.findRequiredView(source, R.id.headView, "field 'mHeadView'"), R.id.headView, "field 'mHeadView'");
        target.mBtnMenu = finder.castView(finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'"), R.id.btnMenu, "field 'mBtnMenu'");
        target.mLine = finder.castView(finder.findRequiredView(source,R.id.line,"field 'mLine'"),R.id.line,"field 'mLine'");
        target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager,"field 'mPager'"),R.id.pager,"field 'mPager'");
        target.mLlRoot = finder.castView(finder.findRequiredView(source,R.id.ll_root,"field 'mLlRoot'"),R.id.ll_root,"field 'mLlRoot'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected once the activity is destroyed.
        target.mLogoImage = null;
        target.mBackButton = null;
        target.mPhoneButton = null;
        target.mHeadView = null;
        target.mBtnMenu = null;
        target.mLine = null;
        target.mPager = null;
        target.mLlRoot = null;
    }
}
