/*
 * Wires the bank-card binding screen's views into its fields and click handling through
 * ButterKnife. bind looks up each required view in source by id, casts it into the matching target
 * field, and for clickable views installs a DebouncingOnClickListener that forwards to
 * target.onClick. That one method then switches on the view id to handle all five. unbind only
 * nulls the four fields, so the listeners stay on the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.RongDivisionEditText;
import com.wljr.wanglibao.R;

public class BindBankCardActivityForDrawalCash$$ViewBinder<T extends com.calvetra.activity.newtag.BindBankCardActivityForDrawalCash> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is missing
    // from the layout, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.et_input_bank_number, "field 'etInputBankNumber'");
    target.etInputBankNumber = finder.castView(view, R.id.et_input_bank_number, "field 'etInputBankNumber'");
    view = finder.findRequiredView(source, R.id.checkbox_agree, "field 'checkboxAgree' and method 'onClick'");
    target.checkboxAgree = finder.castView(view, R.id.checkbox_agree, "field 'checkboxAgree'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_bindcard, "field 'confirmBindcard' and method 'onClick'");
    target.confirmBindcard = finder.castView(view, R.id.confirm_bindcard, "field 'confirmBindcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get a click listener but no field, so the activity reaches them only
    // through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.iv_cert_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cert_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_click, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind are not removed.
    target.username = null;
    target.etInputBankNumber = null;
    target.checkboxAgree = null;
    target.confirmBindcard = null;
  }
}
