/*
 * Connects AddressListActivityNew to its layout. bind looks up each required view in the source,
 * casts it into the matching target field, and gives the create row a debounced click listener
 * that calls the activity's onClick. unbind later clears the same three fields so the activity no
 * longer holds the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class AddressListActivityNew$$ViewBinder<T extends AddressListActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAddress_list_lv, "field 'mAddressListLv'");
    target.mAddressListLv = finder.castView(view, R.id.mAddress_list_lv, "field 'mAddressListLv'");
    // One lookup serves both the field and the click listener below, so its description names
    // both; ButterKnife puts this text in the error it raises when a required view is absent.
    view = finder.findRequiredView(source, R.id.mCreate_ll, "field 'mCreateLl' and method 'onClick'");
    target.mCreateLl = finder.castView(view, R.id.mCreate_ll, "field 'mCreateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mNoAddress_ll, "field 'mNoAddressLl'");
    target.mNoAddressLl = finder.castView(view, R.id.mNoAddress_ll, "field 'mNoAddressLl'");
  }

  @Override public void unbind(T target) {
    target.mAddressListLv = null;
    target.mCreateLl = null;
    target.mNoAddressLl = null;
  }
}
