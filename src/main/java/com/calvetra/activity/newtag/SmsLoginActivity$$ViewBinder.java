/*
 * Connects the login screen's layout to its fields. bind looks up each required view by id in the
 * source, casts it into the matching field of the target, and hooks four of those views to the
 * target's shared onClick. unbind later clears the same fields. bind must run after the layout is
 * in place, because every lookup is required, and unbind is its counterpart when the screen is
 * torn down.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.CircleTextProgressbar;
import com.calvetra.customview.ControlSlideScrollView;
import com.wljr.wanglibao.R;

/**
 * The type parameter lets the same binder fill any subclass of the login screen, since it writes
 * only fields declared on that class.
 */
public class SmsLoginActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the four views that need both a field and a click listener, so each is looked up
    // once and used twice.
    View view;
    // The description string is what the lookup reports if the id is not found in the layout, so a
    // missing or renamed view fails at bind time instead of later at first use.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt' and method 'onClick'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    // Clicks go through a debouncing listener, so rapid repeated taps are collapsed before they
    // reach onClick. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings find and cast in one expression. The cast reports the same description
    // if the view's type does not match the field's declared type.
    target.mIvVip = finder.castView(finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
    target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView(finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView(finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView(finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mFlRoot = finder.castView(finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
    target.mTvSendphoneMsg = finder.castView(finder.findRequiredView(source, R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'"), R.id.tv_sendphone_msg, "field 'mTvSendphoneMsg'");
    target.mEtSms = finder.castView(finder.findRequiredView(source, R.id.etSms, "field 'mEtSms'"), R.id.etSms, "field 'mEtSms'");
    // The code button gets the shared handler, which switches between requesting a voice code and
    // opening the support dialog depending on the button's current label.
    view = finder.findRequiredView(source, R.id.tvGetSmsCode, "field 'mTvGetSmsCode' and method 'onClick'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tvGetSmsCode, "field 'mTvGetSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvProgress = finder.castView(finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'"), R.id.tv_progress, "field 'mTvProgress'");
    target.mRlSecond = finder.castView(finder.findRequiredView(source, R.id.rl_second, "field 'mRlSecond'"), R.id.rl_second, "field 'mRlSecond'");
    target.mLlSmscode = finder.castView(finder.findRequiredView(source, R.id.ll_smscode, "field 'mLlSmscode'"), R.id.ll_smscode, "field 'mLlSmscode'");
    target.mLlEtRoot = finder.castView(finder.findRequiredView(source, R.id.ll_et_root, "field 'mLlEtRoot'"), R.id.ll_et_root, "field 'mLlEtRoot'");
    target.mCheckboxAgree = finder.castView(finder.findRequiredView(source, R.id.checkbox_agree, "field 'mCheckboxAgree'"), R.id.checkbox_agree, "field 'mCheckboxAgree'");
    // The agreement-text link gets both a field and the shared click handler, which opens the
    // service-rule page.
    view = finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain' and method 'onClick'");
    target.mTvAttornExplain = finder.castView(view, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlCheck = finder.castView(finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'"), R.id.ll_check, "field 'mLlCheck'");
    // The submit view is the one checkInput enables or disables; while it is disabled, its clicks
    // do not reach this listener.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBottomText = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_text, "field 'mLlBottomText'"), R.id.ll_bottom_text, "field 'mLlBottomText'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same 22 fields that bind set, so the screen no longer holds its views after
    // destruction. The click listeners stay attached to the views themselves.
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mFlRoot = null;
    target.mTvSendphoneMsg = null;
    target.mEtSms = null;
    target.mTvGetSmsCode = null;
    target.mTvProgress = null;
    target.mRlSecond = null;
    target.mLlSmscode = null;
    target.mLlEtRoot = null;
    target.mCheckboxAgree = null;
    target.mTvAttornExplain = null;
    target.mLlCheck = null;
    target.mTvRegister = null;
    target.mLlBottomText = null;
    target.mScrollView = null;
  }
}
