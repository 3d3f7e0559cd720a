/*
 * Connects the views of the password-reset screen to fields of ForgetPasswordActivity and routes
 * three of them to its onClick. bind looks up each view by resource id in the given source, checks
 * its type, and stores it in the matching field of the target. unbind clears the same fields.
 * ButterKnife.bind and ButterKnife.unbind in the activity drive these two methods, so bind must
 * run after the layout is set and before any field is read.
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

import com.calvetra.customview.CircleProgress;
import com.wljr.wanglibao.R;

/**
 * It writes the activity's package-visible fields directly, so it must stay in the same package as
 * the activity.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes binding
	 * throw, and the description string names the field. The field is not left null. Lookups run
	 * in order, so binding stops at the first missing view.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Holds each view that needs both a field and a click listener, so the view is looked up
		// once and reused for the listener.
		View view;
		view = (View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
		// castView checks the view against the field type, here ImageView, and reports a mismatch
		// using the given description.
		target.mHeadBackBt = (ImageView) finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
		// The debouncing listener drops a tap that arrives before the previous one has been
		// handled, so a quick double tap on back reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All three listeners forward to the same target.onClick, which picks the action
				// by the view's id.
				target.onClick(p0);
			}
		});
		// Views with no click handler are looked up and cast in one expression, since no local is
		// needed for a listener.
		target.mHeadCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
		target.mHeadCenterArrowIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
		target.mHeadCenterLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
		target.mHeadRightLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
		target.mTvPhoneLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPhoneLogo, "field 'mTvPhoneLogo'"), R.id.tvPhoneLogo, "field 'mTvPhoneLogo'");
		target.mEtInputPhoneNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'"), R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'");
		target.mIBActionClearPhone = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.iBActionClearPhone, "field 'mIBActionClearPhone'"), R.id.iBActionClearPhone, "field 'mIBActionClearPhone'");
		target.mLlPhone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'"), R.id.ll_phone, "field 'mLlPhone'");
		target.mTvPasswordLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPasswordLogo, "field 'mTvPasswordLogo'"), R.id.tvPasswordLogo, "field 'mTvPasswordLogo'");
		target.mEtInputPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etInputPassword, "field 'mEtInputPassword'"), R.id.etInputPassword, "field 'mEtInputPassword'");
		target.mIBActionModePassword = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.iBActionModePassword, "field 'mIBActionModePassword'"), R.id.iBActionModePassword, "field 'mIBActionModePassword'");
		target.mLlPwd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'"), R.id.ll_pwd, "field 'mLlPwd'");
		target.mTvPicLogo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPicLogo, "field 'mTvPicLogo'"), R.id.tvPicLogo, "field 'mTvPicLogo'");
		target.mEtPicCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etPicCode, "field 'mEtPicCode'"), R.id.etPicCode, "field 'mEtPicCode'");
		target.mIvPiccode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_piccode, "field 'mIvPiccode'"), R.id.iv_piccode, "field 'mIvPiccode'");
		target.mLlPiccode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_piccode, "field 'mLlPiccode'"), R.id.ll_piccode, "field 'mLlPiccode'");
		target.mTvsms = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvsms, "field 'mTvsms'"), R.id.tvsms, "field 'mTvsms'");
		target.mEtSms = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etSms, "field 'mEtSms'"), R.id.etSms, "field 'mEtSms'");
		target.mTvGetSmsCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'"), R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
		// CircleProgress is a custom view, and the cast fails if the layout puts another view type
		// under this id.
		target.mProgressSecond = (CircleProgress) finder.castView((View) finder.findRequiredView(source, R.id.progress_second, "field 'mProgressSecond'"), R.id.progress_second, "field 'mProgressSecond'");
		target.mTvSecond = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'"), R.id.tv_second, "field 'mTvSecond'");
		target.mRlSecond = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'"), R.id.rl_second, "field 'mRlSecond'");
		target.mLlSmscode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_smscode, "field 'mLlSmscode'"), R.id.ll_smscode, "field 'mLlSmscode'");
		// The finish button is bound to mTvFinish and wired to onClick the same way as the back
		// button.
		view = (View) finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
		target.mTvFinish = (TextView) finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The login link is wired the same way.
		view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
		target.mTvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
		target.mUserLoginRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.userLoginRootView, "field 'mUserLoginRootView'"), R.id.userLoginRootView, "field 'mUserLoginRootView'");
	}
	
	/**
	 * Sets every field that bind filled back to null, so the activity no longer holds the views
	 * after ButterKnife.unbind in onDestroy. The click listeners stay on the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.mHeadBackBt = null;
		target.mHeadCenterTv = null;
		target.mHeadCenterArrowIv = null;
		target.mHeadCenterLl = null;
		target.mHeadRightLl = null;
		target.mTvPhoneLogo = null;
		target.mEtInputPhoneNumber = null;
		target.mIBActionClearPhone = null;
		target.mLlPhone = null;
		target.mTvPasswordLogo = null;
		target.mEtInputPassword = null;
		target.mIBActionModePassword = null;
		target.mLlPwd = null;
		target.mTvPicLogo = null;
		target.mEtPicCode = null;
		target.mIvPiccode = null;
		target.mLlPiccode = null;
		target.mTvsms = null;
		target.mEtSms = null;
		target.mTvGetSmsCode = null;
		target.mProgressSecond = null;
		target.mTvSecond = null;
		target.mRlSecond = null;
		target.mLlSmscode = null;
		target.mTvFinish = null;
		target.mTvLogin = null;
		target.mContainer = null;
		target.mUserLoginRootView = null;
	}
	
}
