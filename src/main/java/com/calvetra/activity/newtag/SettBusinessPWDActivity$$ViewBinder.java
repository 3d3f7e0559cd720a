/*
 * Looks up the trade-password screen's hint text, password grid, finish text and error row, and
 * stores them in the activity's fields. A missing id makes binding fail at once with the quoted
 * field name. No click listeners are attached here. unbind nulls all four fields again.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.customview.passwrodview.GridPasswordView;
import com.wljr.wanglibao.R;

public class SettBusinessPWDActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SettBusinessPWDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
    target.mLlError = finder.castView(view, R.id.ll_error, "field 'mLlError'");
  }

  @Override public void unbind(T target) {
    target.mTvHint = null;
    target.mPwd = null;
    target.mTvFinish = null;
    target.mLlError = null;
  }
}
