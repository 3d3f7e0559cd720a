/*
 * Wires BusinessPwdActivity's views for ButterKnife. bind looks up the two option rows and the
 * divider in source, stores them in the target's fields, and routes clicks on both rows to the
 * target's single onClick. unbind clears the same three fields. findRequiredView fails when a view
 * is missing, so the layout must contain all three ids.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class BusinessPwdActivity$$ViewBinder<T extends BusinessPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRemember_pwd_ll, "field 'mRememberPwdLl' and method 'onClick'");
    target.mRememberPwdLl = finder.<LinearLayout>castView(view, R.id.mRemember_pwd_ll, "field 'mRememberPwdLl'");
    // Both rows share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mForget_pwd_ll, "field 'mForgetPwdLl' and method 'onClick'");
    target.mForgetPwdLl = finder.<LinearLayout>castView(view, R.id.mForget_pwd_ll, "field 'mForgetPwdLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void unbind(T target) {
    target.mRememberPwdLl = null;
    target.mForgetPwdLl = null;
    target.mViewLine = null;
  }
}
