/*
 * Wires CheckBankCardActivity's six views for ButterKnife. bind finds each view by id in source,
 * casts it to its field's widget type and stores it on the target; unbind nulls the same fields.
 * Every lookup is required, so a layout missing any id fails at bind time, and the cast fails if a
 * view has a different type. No click listeners are set here; the activity attaches its own to the
 * next button.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class CheckBankCardActivity$$ViewBinder<T extends CheckBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.<TextView>castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.et_usernumber, "field 'mEtUsernumber'");
    target.mEtUsernumber = finder.<EditText>castView(view, R.id.et_usernumber, "field 'mEtUsernumber'");
    view = finder.findRequiredView(source, R.id.et_bankNum, "field 'mEtBankNum'");
    target.mEtBankNum = finder.<EditText>castView(view, R.id.et_bankNum, "field 'mEtBankNum'");
    view = finder.findRequiredView(source, R.id.tv_cardnamenum, "field 'mTvCardnamenum'");
    target.mTvCardnamenum = finder.<TextView>castView(view, R.id.tv_cardnamenum, "field 'mTvCardnamenum'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
    target.mTvNext = finder.<TextView>castView(view, R.id.tv_next, "field 'mTvNext'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Clears each reference so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvUsername = null;
    target.mEtUsernumber = null;
    target.mEtBankNum = null;
    target.mTvCardnamenum = null;
    target.mTvNext = null;
    target.mScrollView = null;
  }
}
