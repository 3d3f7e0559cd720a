/*
 * Connects the views of the plan detail layout to the activity's fields and wires its bottom
 * button. bind looks up each id with findRequiredView, whose description names the field for the
 * error message, and then casts the view to the field's type. unbind clears the same six fields so
 * the activity no longer holds the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class WLPlanDetailAtivity$$ViewBinder<T extends WLPlanDetailAtivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBottom_bt, "field 'mBottomBt' and method 'onClick'");
    target.mBottomBt = finder.castView(view, R.id.mBottom_bt, "field 'mBottomBt'");
    // DebouncingOnClickListener hands clicks to doClick, so the bottom button reaches the
    // activity's onClick, which switches on this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
    target.headBackBt = finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
    target.headCenterTv = finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
    view = finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mNoContentRl'");
    target.mNoContentRl = finder.castView(view, R.id.mNo_content_rl, "field 'mNoContentRl'");
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    // The status bar spacer is stored as a plain View, so it needs no cast.
    target.statusView = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to bind must also be cleared here.
    target.mBottomBt = null;
    target.headBackBt = null;
    target.headCenterTv = null;
    target.mNoContentRl = null;
    target.statusView = null;
    target.ll_bottom = null;
  }
}
