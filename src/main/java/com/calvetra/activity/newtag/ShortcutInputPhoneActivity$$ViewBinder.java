/*
 * Connects the quick-login phone screen's views to the activity's fields and routes three of its
 * clicks to the activity's single onClick method. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. The back button, the clear icon and
 * the action button also get a click listener that forwards to target.onClick. unbind sets every
 * one of those fields back to null, and the activity calls it from onDestroy.
 */
package com.calvetra.activity.newtag;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class ShortcutInputPhoneActivity$$ViewBinder<T extends com.calvetra.activity.newtag.ShortcutInputPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, so every id
        // listed in this method must exist in the layout. The quoted text only names the field or
        // method in that error message.
        view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
        // castView casts the found view to the field's declared type, so the layout element must
        // be an ImageView or a subclass of it, or binding fails here.
        target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap on back calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
        target.mIvVip = finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
        view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
        view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
        target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
        view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
        view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
        target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
        view = finder.findRequiredView(source, R.id.iv_companylogo, "field 'mIvCompanylogo'");
        target.mIvCompanylogo = finder.castView(view, R.id.iv_companylogo, "field 'mIvCompanylogo'");
        view = finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'");
        target.mEtInputPhoneNumber = finder.castView(view, R.id.etInputPhoneNumber, "field 'mEtInputPhoneNumber'");
        view = finder.findRequiredView(source, R.id.textlayout, "field 'mTextlayout'");
        target.mTextlayout = finder.castView(view, R.id.textlayout, "field 'mTextlayout'");
        // The clear icon shares the activity's onClick with the back and action buttons, which
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_text_input, "field 'mRlTextInput'");
        target.mRlTextInput = finder.castView(view, R.id.rl_text_input, "field 'mRlTextInput'");
        view = finder.findRequiredView(source, R.id.tv_smslogin, "field 'mTvSmslogin'");
        target.mTvSmslogin = finder.castView(view, R.id.tv_smslogin, "field 'mTvSmslogin'");
        // The field is typed Button in the activity, so this view must be a Button even though its
        // id suggests a TextView.
        view = finder.findRequiredView(source, R.id.tvActionLoginButton, "field 'mTvActionLoginButton' and method 'onClick'");
        target.mTvActionLoginButton = finder.castView(view, R.id.tvActionLoginButton, "field 'mTvActionLoginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bottom_text, "field 'mLlBottomText'");
        target.mLlBottomText = finder.castView(view, R.id.ll_bottom_text, "field 'mLlBottomText'");
    }

    /**
     * Releases the activity's references to the views. Any use of these fields after
     * ButterKnife.unbind in onDestroy finds null.
     */
    @Override
    public void unbind(
            T target
    ) {
        target.mHeadBackBt = null;
        target.mIvVip = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mTvRightText = null;
        target.mHeadRightLl = null;
        target.mFlRoot = null;
        target.mIvCompanylogo = null;
        target.mEtInputPhoneNumber = null;
        target.mTextlayout = null;
        target.mIvClear = null;
        target.mRlTextInput = null;
        target.mTvSmslogin = null;
        target.mTvActionLoginButton = null;
        target.mLlBottomText = null;
    }
}
