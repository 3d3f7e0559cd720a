package com.calvetra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.customview.DirectionalViewPager;
import com.wljr.wanglibao.R;

/**
 * ButterKnife.bind(this) finds this binder by its class name, which must stay the activity's name
 * followed by $$ViewBinder.
 */
public class LucreCalculatorActivity$$ViewBinder<T extends LucreCalculatorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every id must be present in activity_lucre_calculator with the field's type. R.id.pager
        // must be a DirectionalViewPager, or binding fails.
        target.mLogoImage = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'"), R.id.logoImage, "field 'mLogoImage'");
        target.mBackButton =(Button)finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mPhoneButton = (Button)finder.castView((View)finder.findRequiredView(source,R.id.phone_button,"field 'mPhoneButton'"),R.id.phone_button,"field 'mPhoneButton'");
        target.mHeadView =(TextView)finder.castView((View) finder.findRequiredView(source, R.id.headView, "field 'mHeadView'"), R.id.headView, "field 'mHeadView'");
        target.mBtnMenu =(LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'"), R.id.btnMenu, "field 'mBtnMenu'");
        target.mLine = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.line,"field 'mLine'"),R.id.line,"field 'mLine'");
        target.mPager = (DirectionalViewPager)finder.castView((View)finder.findRequiredView(source, R.id.pager,"field 'mPager'"),R.id.pager,"field 'mPager'");
        target.mLlRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source,R.id.ll_root,"field 'mLlRoot'"),R.id.ll_root,"field 'mLlRoot'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after ButterKnife.unbind stops the activity from keeping its views
        // once destroyed.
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
