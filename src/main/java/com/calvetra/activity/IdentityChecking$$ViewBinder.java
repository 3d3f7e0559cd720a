/*
 * Binds the nine view fields of IdentityChecking, including the password input and the Next
 * control, to views in its layout. unbind sets the same fields back to null. bind looks up each id
 * in source through the Finder and casts it to the field's type.
 */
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
 * Generic over IdentityChecking so any subclass reuses the same field assignments.
 */
public class IdentityChecking$$ViewBinder<T extends IdentityChecking> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
        // The password EditText is a required view, so a layout without et_pwd makes bind throw.
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
        target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
        target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
        // The description string carries the field's own name, ll_root, which is the text shown if
        // this lookup or its cast fails.
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields that bind set, in the same order.
        target.mLogoImage = null;
        target.mBackButton = null;
        target.mPhoneButton = null;
        target.mHeadView = null;
        target.mBtnMenu = null;
        target.mLine = null;
        target.mEtPwd = null;
        target.mTvNext = null;
        target.ll_root = null;
    }
}
