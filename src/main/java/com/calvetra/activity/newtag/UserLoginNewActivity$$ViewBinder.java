/*
 * Wires UserLoginNewActivity's layout into the activity. bind looks up each required view by
 * resource id and casts it into the matching field of the target, and it attaches click forwarding
 * to the clickable ids; unbind clears those same fields. bind must run after the activity's
 * content view is set, because every lookup is required and throws if an id is absent. Every click
 * listener funnels into the single target.onClick(View), which then branches on the view id.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.ControlSlideScrollView;
import com.wljr.wanglibao.R;

/**
 * The type parameter T lets the same binder fill the fields of UserLoginNewActivity or of any
 * subclass. It can do so because it writes the activity's package-visible fields directly.
 */
public class UserLoginNewActivity$$ViewBinder<T extends UserLoginNewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description strings passed to the finder only feed the exception message. They name the
     * field and, where there is one, the click method that needed the view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //noinspection unchecked
        View view;
        // This view is both a field and a click target. The found view is kept in the local
        // variable so it can be cast into the field and then given a listener without a second
        // lookup.
        view = (View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
        // castView throws with this description if the view is not an ImageView, so a type change
        // in the layout shows up at bind time rather than later.
        target.mHeadBackBt = (ImageView) finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. doClick
        // hands the clicked view to target.onClick, so the activity can switch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // For plain field bindings, lookup and cast are chained in one expression because no
        // listener is needed.
        target.mIvVip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
        target.mHeadCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterArrowIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mIvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
        target.mTvRightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
        target.mHeadRightLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mFlRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
        target.mIvLeo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_leo, "field 'mIvLeo'"), R.id.iv_leo, "field 'mIvLeo'");
        target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
        target.mEtInputPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etInputPassword, "field 'mEtInputPassword'"), R.id.etInputPassword, "field 'mEtInputPassword'");
        target.mLlPwd = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'"), R.id.ll_pwd, "field 'mLlPwd'");
        target.mEtPicCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etPicCode, "field 'mEtPicCode'"), R.id.etPicCode, "field 'mEtPicCode'");
        target.mIvPiccode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_piccode, "field 'mIvPiccode'"), R.id.iv_piccode, "field 'mIvPiccode'");
        // The captcha refresh row, the login button, the forgot-password link and the
        // change-account link follow the same field-plus-listener pattern as the back button.
        view = (View) finder.findRequiredView(source, R.id.ll_refresh_pic, "field 'mLlRefreshPic' and method 'onClick'");
        target.mLlRefreshPic = (LinearLayout) finder.castView(view, R.id.ll_refresh_pic, "field 'mLlRefreshPic'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        target.mLlPiccode = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_piccode, "field 'mLlPiccode'"), R.id.ll_piccode, "field 'mLlPiccode'");
        view = (View) finder.findRequiredView(source, R.id.tvActionLoginButton, "field 'mTvActionLoginButton' and method 'onClick'");
        target.mTvActionLoginButton = (TextView) finder.castView(view, R.id.tvActionLoginButton, "field 'mTvActionLoginButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_forgot_pwd, "field 'mTvForgotPwd' and method 'onClick'");
        target.mTvForgotPwd = (TextView) finder.castView(view, R.id.tv_forgot_pwd, "field 'mTvForgotPwd'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_change_account, "field 'mTvChangeAccount' and method 'onClick'");
        target.mTvChangeAccount = (TextView) finder.castView(view, R.id.tv_change_account, "field 'mTvChangeAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // This id is cast to the custom ControlSlideScrollView, so the layout must use that class
        // here or castView throws.
        target.mScrollView = (ControlSlideScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
        target.mUserLoginRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.userLoginRootView, "field 'mUserLoginRootView'"), R.id.userLoginRootView, "field 'mUserLoginRootView'");
        target.mIBActionModePassword = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.iBActionModePassword, "field 'mIBActionModePassword'"), R.id.iBActionModePassword, "field 'mIBActionModePassword'");
        // tv_smslogin is only a click target with no field. It is found and given a listener but
        // never cast or stored, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_smslogin, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls every field set in bind, so the activity stops holding references to its views. The
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mHeadBackBt = null;
        target.mIvVip = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mTvRightText = null;
        target.mHeadRightLl = null;
        target.mFlRoot = null;
        target.mIvLeo = null;
        target.mTvPhone = null;
        target.mEtInputPassword = null;
        target.mLlPwd = null;
        target.mEtPicCode = null;
        target.mIvPiccode = null;
        target.mLlRefreshPic = null;
        target.mLlPiccode = null;
        target.mTvActionLoginButton = null;
        target.mTvForgotPwd = null;
        target.mTvChangeAccount = null;
        target.mScrollView = null;
        target.mUserLoginRootView = null;
        target.mIBActionModePassword = null;
    }
}
