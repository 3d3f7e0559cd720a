package com.calvetra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * ButterKnife.bind(this) finds this binder by its class name, so the name must stay the activity's
 * name followed by $$ViewBinder.
 */
public class IsRemeBusinePWDActivity$$ViewBinder<T extends IsRemeBusinePWDActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each id must exist in the bound layout and be of the field's type. Otherwise binding
        // fails, with the quoted field name in the error.
        target.mLogoImage = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'"), R.id.logoImage, "field 'mLogoImage'");
        target.mBackButton =(Button)finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mPhoneButton = (Button)finder.castView((View)finder.findRequiredView(source,R.id.phone_button,"field 'mPhoneButton'"),R.id.phone_button,"field 'mPhoneButton'");
        target.mHeadView =(TextView)finder.castView((View) finder.findRequiredView(source, R.id.headView, "field 'mHeadView'"), R.id.headView, "field 'mHeadView'");
        target.mBtnMenu =(LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'"), R.id.btnMenu, "field 'mBtnMenu'");
        target.mLine = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.line,"field 'mLine'"),R.id.line,"field 'mLine'");
        target.mLlRemember =(LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.ll_remember, "field 'mLlRemember'"), R.id.ll_remember, "field 'mLlRemember'");
        target.mLlNotremember = (LinearLayout)finder.castView((View)finder.findRequiredView(source,R.id.ll_notremember,"field 'mLlNotremember'"),R.id.ll_notremember,"field 'mLlNotremember'");


    }

    @Override
    public void unbind(T target) {
            // unbind nulls every bound field, so the activity no longer holds its views after
            // ButterKnife.unbind in onDestroy.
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
