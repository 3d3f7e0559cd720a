/*
 * Binds a ToggleBankChannelActivity's views: bind looks up the channel list view and stores it in
 * the activity, then routes clicks on the recharge-guide view to the activity's onClick; unbind
 * clears the stored list reference.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class ToggleBankChannelActivity$$ViewBinder<T extends ToggleBankChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_toggle_bank_select, "field 'lvToggleBankSelect'");
    target.lvToggleBankSelect = finder.castView(view, R.id.lv_toggle_bank_select, "field 'lvToggleBankSelect'");
    view = finder.findRequiredView(source, R.id.tv_recharge_raiders, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the guide page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvToggleBankSelect = null;
  }
}
