/*
 * Connects the account-security layout's views to the activity's fields once the layout is
 * inflated. Clicks on the login-password row, the transaction-password row and the gesture area
 * all go to the activity's single onClick, which tells them apart by view id. unbind clears the
 * same five fields so the activity stops holding the views.
 */
package com.calvetra.activity.newtag;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class UserAccountSecurityActivity$$ViewBinder<T extends UserAccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so the layout must contain
    // every id bound here; the quoted description is what that error reports.
    view = finder.findRequiredView(source, R.id.mLogin_pw_ll, "field 'mLoginPwLl' and method 'onClick'");
    target.mLoginPwLl = finder.castView(view, R.id.mLogin_pw_ll, "field 'mLoginPwLl'");
    // The debouncing listener drops rapid repeated taps, so one tap starts only one request or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTransaction_ll, "field 'mTransactionLl' and method 'onClick'");
    target.mTransactionLl = finder.castView(view, R.id.mTransaction_ll, "field 'mTransactionLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch gets no click listener; its checked state is set only by the activity's code.
    target.mGesturePasswordFlagSc = finder.castView(finder.findRequiredView(source, R.id.mGesturePasswordFlag_sc, "field 'mGesturePasswordFlagSc'"), R.id.mGesturePasswordFlag_sc, "field 'mGesturePasswordFlagSc'");
    view = finder.findRequiredView(source, R.id.mGesture_v, "field 'mGestureV' and method 'onClick'");
    target.mGestureV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound without a listener; the activity only changes its visibility.
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override public void unbind(T target) {
    target.mLoginPwLl = null;
    target.mTransactionLl = null;
    target.mGesturePasswordFlagSc = null;
    target.mGestureV = null;
    target.mViewLine = null;
  }
}
