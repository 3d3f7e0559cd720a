/*
 * Attaches BindCardSuccessActivity's views to its fields and click handling. bind finds each
 * required view by id and stores head_back_bt, tv_right_text and tv_do in the target. Clicks on
 * tv_right_text, tv_do and tv_recharge go through debouncing listeners to target.onViewClicked,
 * which switches on the view id. unbind clears the three fields only.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class BindCardSuccessActivity$$ViewBinder<T extends com.calvetra.activity.newtag.BindCardSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // head_back_bt is bound as a field without a click listener; the activity only hides it.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = finder.castView(view, R.id.tv_do, "field 'tvDo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_recharge has no field and is reached only through the argument of onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headBackBt = null;
    target.tvRightText = null;
    target.tvDo = null;
  }
}
