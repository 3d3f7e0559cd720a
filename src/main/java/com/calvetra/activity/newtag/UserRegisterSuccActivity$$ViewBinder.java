/*
 * Connects each view field and click handler of UserRegisterSuccActivity to its layout, then
 * clears the fields again. bind looks up every id in source through the finder and casts the view
 * into the matching target field. For six of those ids it also installs a click listener that
 * forwards to target.onClick. unbind nulls the same fields. bind must run after the layout is
 * inflated, because a required view that is absent makes the finder throw instead of leaving the
 * field null.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Typed on T so the binder also serves subclasses of the activity. It writes the target's fields
 * directly, so those fields must not be private in the activity.
 */
public class UserRegisterSuccActivity$$ViewBinder<T extends com.calvetra.activity.newtag.UserRegisterSuccActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each id that needs both a field and a listener, so that view is
        // looked up once, then cast and given its listener.
        View view;
        // The description string goes into the finder's error message when the id is missing. Here
        // it names both the field and the method that depend on the view.
        view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
        target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. A quick double tap on back or register therefore reaches onClick only
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                // Every listener calls the same onClick, which switches on v.getId(). The view
                // passed through is what selects the action.
                target.onClick(v);
            }
        });
        // Views without a handler are found and cast in one expression. castView fails if the view
        // in the layout is not of the field's declared type.
        target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterArrowIv = finder.castView(finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterLl = finder.castView(finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mHeadRightLl = finder.castView(finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mTvPicLogo = finder.castView(finder.findRequiredView(source, R.id.tvPicLogo, "field 'mTvPicLogo'"), R.id.tvPicLogo, "field 'mTvPicLogo'");
        target.mEtPicCode = finder.castView(finder.findRequiredView(source, R.id.etPicCode, "field 'mEtPicCode'"), R.id.etPicCode, "field 'mEtPicCode'");
        // The captcha image is clickable so that tapping it makes onClick request a fresh captcha.
        view = finder.findRequiredView(source, R.id.iv_piccode, "field 'mIvPiccode' and method 'onClick'");
        target.mIvPiccode = finder.castView(view, R.id.iv_piccode, "field 'mIvPiccode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mLlPiccode = finder.castView(finder.findRequiredView(source, R.id.ll_piccode, "field 'mLlPiccode'"), R.id.ll_piccode, "field 'mLlPiccode'");
        target.mTvsms = finder.castView(finder.findRequiredView(source, R.id.tvsms, "field 'mTvsms'"), R.id.tvsms, "field 'mTvsms'");
        target.mEtSms = finder.castView(finder.findRequiredView(source, R.id.etSms, "field 'mEtSms'"), R.id.etSms, "field 'mEtSms'");
        // The SMS-code button is both kept as a field and clicked, because the activity hides it,
        // shows it again and changes its text during the countdown.
        view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
        target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // The layout must hold a CircleProgress here, since the activity calls start and reset on
        // this field.
        target.mProgressSecond = finder.castView(finder.findRequiredView(source, R.id.progress_second, "field 'mProgressSecond'"), R.id.progress_second, "field 'mProgressSecond'");
        target.mTvSecond = finder.castView(finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'"), R.id.tv_second, "field 'mTvSecond'");
        target.mRlSecond = finder.castView(finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'"), R.id.rl_second, "field 'mRlSecond'");
        target.mLlSmscode = finder.castView(finder.findRequiredView(source, R.id.ll_smscode, "field 'mLlSmscode'"), R.id.ll_smscode, "field 'mLlSmscode'");
        target.mTvInvite = finder.castView(finder.findRequiredView(source, R.id.tvInvite, "field 'mTvInvite'"), R.id.tvInvite, "field 'mTvInvite'");
        target.mEtInvite = finder.castView(finder.findRequiredView(source, R.id.etInvite, "field 'mEtInvite'"), R.id.etInvite, "field 'mEtInvite'");
        target.mLlInvite = finder.castView(finder.findRequiredView(source, R.id.ll_invite, "field 'mLlInvite'"), R.id.ll_invite, "field 'mLlInvite'");
        target.mCheckboxAgree = finder.castView(finder.findRequiredView(source, R.id.checkbox_agree, "field 'mCheckboxAgree'"), R.id.checkbox_agree, "field 'mCheckboxAgree'");
        // The agreement text opens the terms page through onClick, separately from the checkbox
        // bound just above.
        view = finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain' and method 'onClick'");
        target.mTvAttornExplain = finder.castView(view, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mLlCheck = finder.castView(finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'"), R.id.ll_check, "field 'mLlCheck'");
        // The register button's enabled state is toggled by the activity as the SMS field changes,
        // and its clicks go to the same onClick.
        view = finder.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = finder.castView(view, R.id.tvRegister, "field 'mTvRegister'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mIvIcon1 = finder.castView(finder.findRequiredView(source, R.id.iv_icon1, "field 'mIvIcon1'"), R.id.iv_icon1, "field 'mIvIcon1'");
        target.mTvContent1 = finder.castView(finder.findRequiredView(source, R.id.tv_content1, "field 'mTvContent1'"), R.id.tv_content1, "field 'mTvContent1'");
        target.mIvIcon2 = finder.castView(finder.findRequiredView(source, R.id.iv_icon2, "field 'mIvIcon2'"), R.id.iv_icon2, "field 'mIvIcon2'");
        target.mTvContent2 = finder.castView(finder.findRequiredView(source, R.id.tv_content2, "field 'mTvContent2'"), R.id.tv_content2, "field 'mTvContent2'");
        target.mIvIcon3 = finder.castView(finder.findRequiredView(source, R.id.iv_icon3, "field 'mIvIcon3'"), R.id.iv_icon3, "field 'mIvIcon3'");
        target.mTvContent3 = finder.castView(finder.findRequiredView(source, R.id.tv_content3, "field 'mTvContent3'"), R.id.tv_content3, "field 'mTvContent3'");
        target.mLlIcon = finder.castView(finder.findRequiredView(source, R.id.ll_icon, "field 'mLlIcon'"), R.id.ll_icon, "field 'mLlIcon'");
        // The login link is the last bound view. Any view added to the layout and activity needs a
        // matching line here and in unbind.
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order. The listeners stay on the views;
     * only the activity's references are dropped.
     */
    @Override public void unbind(T target) {
        target.mHeadBackBt = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mHeadRightLl = null;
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
        target.mTvInvite = null;
        target.mEtInvite = null;
        target.mLlInvite = null;
        target.mCheckboxAgree = null;
        target.mTvAttornExplain = null;
        target.mLlCheck = null;
        target.mTvRegister = null;
        target.mIvIcon1 = null;
        target.mTvContent1 = null;
        target.mIvIcon2 = null;
        target.mTvContent2 = null;
        target.mIvIcon3 = null;
        target.mTvContent3 = null;
        target.mLlIcon = null;
        target.mTvLogin = null;
    }
}
