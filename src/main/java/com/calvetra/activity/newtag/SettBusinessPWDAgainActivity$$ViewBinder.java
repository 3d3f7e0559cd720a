/*
 * Binds the four views of the repeat-password screen into the target's fields. bind finds each id
 * in source through findRequiredView and casts it to the field's type; unbind sets the same four
 * fields back to null.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

// Generated code from Butter Knife. Do not modify!
public class SettBusinessPWDAgainActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SettBusinessPWDAgainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised if the id is absent from source.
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
