/*
 * Fills and clears the view fields of ExperienceGoldInvestActivity for ButterKnife: bind looks up
 * each of ten ids in the source and stores the cast view in the matching field, and unbind sets
 * the same ten fields back to null, so both lists must stay in step with the activity's @Bind
 * fields.
 */
package com.calvetra.activity;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class ExperienceGoldInvestActivity$$ViewBinder<T extends ExperienceGoldInvestActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line finds the view by id in the source and casts it to the field's type. When a
        // required view is missing from the layout, ButterKnife raises an error that includes the
        // quoted field name, so bind fails on the first absent id.
        target.mLogoImage = finder.castView(finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'"), R.id.logoImage, "field 'mLogoImage'");
        target.mBackButton = finder.castView(finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mPhoneButton = finder.castView(finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'"), R.id.phone_button, "field 'mPhoneButton'");
        target.mIvShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'"), R.id.iv_share, "field 'mIvShare'");
        target.mHeadView = finder.castView(finder.findRequiredView(source, R.id.headView, "field 'mHeadView'"), R.id.headView, "field 'mHeadView'");
        target.mBtnMenu = finder.castView(finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'"), R.id.btnMenu, "field 'mBtnMenu'");
        target.mLine = finder.castView(finder.findRequiredView(source, R.id.line, "field 'mLine'"), R.id.line, "field 'mLine'");
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
        target.mLlRoot = finder.castView(finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'"), R.id.ll_root, "field 'mLlRoot'");
        target.mRefreshView = finder.castView(finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'"), R.id.refresh_view, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind in the activity's onDestroy; after it, any use of
        // these fields sees null.
        target.mLogoImage = null;
        target.mBackButton = null;
        target.mPhoneButton = null;
        target.mIvShare = null;
        target.mHeadView = null;
        target.mBtnMenu = null;
        target.mLine = null;
        target.mWebView = null;
        target.mLlRoot = null;
        target.mRefreshView = null;
    }
}
