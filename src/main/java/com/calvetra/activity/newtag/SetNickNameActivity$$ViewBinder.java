/*
 * Stores the nickname screen's save text, name field and clear icon in the activity's fields, and
 * sends clicks on those two views and on the back button to the activity's one onViewClicked
 * handler. Each view is looked up with findRequiredView, so if an id is missing from the layout,
 * binding fails at once with the quoted field or method name. Click listeners extend
 * DebouncingOnClickListener, which drops rapid repeat clicks before doClick runs. unbind nulls the
 * three stored fields.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class SetNickNameActivity$$ViewBinder<T extends com.calvetra.activity.newtag.SetNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_username, "field 'mEdtUsername'");
    target.mEdtUsername = finder.castView(view, R.id.edt_username, "field 'mEdtUsername'");
    view = finder.findRequiredView(source, R.id.iv_nickname_empty, "field 'mIvNicknameEmpty' and method 'onViewClicked'");
    target.mIvNicknameEmpty = finder.castView(view, R.id.iv_nickname_empty, "field 'mIvNicknameEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_back_bt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvRightText = null;
    target.mEdtUsername = null;
    target.mIvNicknameEmpty = null;
  }
}
