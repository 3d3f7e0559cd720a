/*
 * Connects the fifteen annotated view fields of the card-verification activity to views in its
 * layout, and releases them again. bind looks up each id in source through the finder and casts
 * the view to the field's declared type. unbind clears the same fields so the activity no longer
 * holds the view tree. Both methods touch exactly the same fields, so adding a field means adding
 * it to both.
 */
package com.calvetra.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Typed on the activity so it can write the package-private fields directly;
 * ButterKnife.bind(this) in the activity's onCreate leads here.
 */
public class ForgetPwdBandCardActivity$$ViewBinder<T extends ForgetPwdBandCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One scratch variable is reused for every lookup; only the cast result is kept.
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
        view = finder.findRequiredView(source, R.id.tv_showBankNum, "field 'mTvShowBankNum'");
        target.mTvShowBankNum = finder.castView(view, R.id.tv_showBankNum, "field 'mTvShowBankNum'");
        view = finder.findRequiredView(source, R.id.et_bankNum, "field 'mEtBankNum'");
        target.mEtBankNum = finder.castView(view, R.id.et_bankNum, "field 'mEtBankNum'");
        view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'mEtPhoneNum'");
        target.mEtPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'mEtPhoneNum'");
        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'");
        target.mEtAuthCode = finder.castView(view, R.id.et_auth_code, "field 'mEtAuthCode'");
        view = finder.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode'");
        target.mTvObtainCode = finder.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'");
        view = finder.findRequiredView(source, R.id.ll_bandCard, "field 'mLlBandCard'");
        target.mLlBandCard = finder.castView(view, R.id.ll_bandCard, "field 'mLlBandCard'");
        view = finder.findRequiredView(source, R.id.bindbankcardview, "field 'mBindbankcardview'");
        target.mBindbankcardview = finder.castView(view, R.id.bindbankcardview, "field 'mBindbankcardview'");
        view = finder.findRequiredView(source, R.id.bindbank, "field 'mBindbank'");
        target.mBindbank = finder.castView(view, R.id.bindbank, "field 'mBindbank'");
    }

    @Override
    public void unbind(T target) {

        target.mLogoImage = null;
        target.mBackButton = null;
        target.mPhoneButton = null;
        target.mHeadView = null;
        target.mBtnMenu = null;
        target.mLine = null;
        target.mTvUsername = null;
        target.mTvShowBankNum = null;
        target.mEtBankNum = null;
        target.mEtPhoneNum = null;
        target.mEtAuthCode = null;
        target.mTvObtainCode = null;
        target.mLlBandCard = null;
        target.mBindbankcardview = null;
        target.mBindbank = null;
    }
}
