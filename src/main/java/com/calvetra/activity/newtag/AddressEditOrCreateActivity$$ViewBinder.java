/*
 * Connects AddressEditOrCreateActivity's three text fields and its save view to their layout
 * views. Debounced clicks on the save view are routed to target.onClick(). unbind nulls the four
 * fields, while the click listener stays attached.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class AddressEditOrCreateActivity$$ViewBinder<T extends AddressEditOrCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    // The save view backs both the llsave field and the click handler, so a missing llsave id
    // makes binding fail for both.
    view = finder.findRequiredView(source, R.id.llsave, "field 'llsave' and method 'onClick'");
    target.llsave = finder.castView(view, R.id.llsave, "field 'llsave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUsername = null;
    target.etPhone = null;
    target.etDetailAddress = null;
    target.llsave = null;
  }
}
