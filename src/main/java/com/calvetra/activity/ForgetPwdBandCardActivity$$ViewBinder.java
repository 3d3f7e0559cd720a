package com.calvetra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Binds every annotated field of the activity to its view by id. Each field must stay non-private,
 * because it is assigned from this class in the same package.
 */
public class ForgetPwdBandCardActivity$$ViewBinder<T extends ForgetPwdBandCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws if the layout lacks an id. The quoted field name appears in that
        // error, so it must match the field it names.
        View view;
        view = (View) finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'");
        target.mLogoImage = (ImageView) finder.castView(view, R.id.logoImage, "field 'mLogoImage'");
        view = (View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
        target.mBackButton = (Button) finder.castView(view, R.id.back_button, "field 'mBackButton'");
        view = (View) finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'");
        target.mPhoneButton = (Button) finder.castView(view, R.id.phone_button, "field 'mPhoneButton'");
        view = (View) finder.findRequiredView(source, R.id.headView, "field 'mHeadView'");
        target.mHeadView = (TextView) finder.castView(view, R.id.headView, "field 'mHeadView'");
        view = (View) finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'");
        target.mBtnMenu = (LinearLayout) finder.castView(view, R.id.btnMenu, "field 'mBtnMenu'");
        view = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine = (TextView) finder.castView(view, R.id.line, "field 'mLine'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view = (View) finder.findRequiredView(source, R.id.tv_showBankNum, "field 'mTvShowBankNum'");
        target.mTvShowBankNum = (TextView) finder.castView(view, R.id.tv_showBankNum, "field 'mTvShowBankNum'");
        view = (View) finder.findRequiredView(source, R.id.et_bankNum, "field 'mEtBankNum'");
        target.mEtBankNum = (EditText) finder.castView(view, R.id.et_bankNum, "field 'mEtBankNum'");
        view = (View) finder.findRequiredView(source, R.id.et_phoneNum, "field 'mEtPhoneNum'");
        target.mEtPhoneNum = (EditText) finder.castView(view, R.id.et_phoneNum, "field 'mEtPhoneNum'");
        view = (View) finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'");
        target.mEtAuthCode = (EditText) finder.castView(view, R.id.et_auth_code, "field 'mEtAuthCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode'");
        target.mTvObtainCode = (TextView) finder.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'");
        view = (View) finder.findRequiredView(source, R.id.ll_bandCard, "field 'mLlBandCard'");
        target.mLlBandCard = (LinearLayout) finder.castView(view, R.id.ll_bandCard, "field 'mLlBandCard'");
        view = (View) finder.findRequiredView(source, R.id.bindbankcardview, "field 'mBindbankcardview'");
        target.mBindbankcardview = (LinearLayout) finder.castView(view, R.id.bindbankcardview, "field 'mBindbankcardview'");
        view = (View) finder.findRequiredView(source, R.id.bindbank, "field 'mBindbank'");
        target.mBindbank = (LinearLayout) finder.castView(view, R.id.bindbank, "field 'mBindbank'");
    }

    /**
     * Sets every bound field to null so that the views are not kept alive after the activity calls
     * unbind in onDestroy. Any code that runs afterwards, such as timer ticks, must not touch
     * these fields.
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
