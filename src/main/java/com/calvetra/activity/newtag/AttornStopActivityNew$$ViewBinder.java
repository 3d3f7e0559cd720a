/*
 * Connects AttornStopActivityNew's sixteen view fields to the views with the same ids in the
 * source, and releases them again. bind finds each id through the finder, which fails when a view
 * is missing. It casts each view to the field's type and stores it on the target. Only the stop
 * button also gets a click listener, which forwards to target.onClick. unbind nulls every field
 * that bind set, so the target no longer holds the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class AttornStopActivityNew$$ViewBinder<T extends AttornStopActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method where one is bound, so a failed lookup
   * or cast can report which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
    view = finder.findRequiredView(source, R.id.tv_projectname, "field 'mTvProjectname'");
    target.mTvProjectname = finder.castView(view, R.id.tv_projectname, "field 'mTvProjectname'");
    view = finder.findRequiredView(source, R.id.tv_myyearrate, "field 'mTvMyyearrate'");
    target.mTvMyyearrate = finder.castView(view, R.id.tv_myyearrate, "field 'mTvMyyearrate'");
    view = finder.findRequiredView(source, R.id.tv_buyer_rate, "field 'mTvBuyerRate'");
    target.mTvBuyerRate = finder.castView(view, R.id.tv_buyer_rate, "field 'mTvBuyerRate'");
    view = finder.findRequiredView(source, R.id.tv_attorn_total, "field 'mTvAttornTotal'");
    target.mTvAttornTotal = finder.castView(view, R.id.tv_attorn_total, "field 'mTvAttornTotal'");
    view = finder.findRequiredView(source, R.id.tv_total_financial, "field 'mTvTotalFinancial'");
    target.mTvTotalFinancial = finder.castView(view, R.id.tv_total_financial, "field 'mTvTotalFinancial'");
    view = finder.findRequiredView(source, R.id.tv_finishattorn_total, "field 'mTvFinishattornTotal'");
    target.mTvFinishattornTotal = finder.castView(view, R.id.tv_finishattorn_total, "field 'mTvFinishattornTotal'");
    view = finder.findRequiredView(source, R.id.tv_finishtotal_financial, "field 'mTvFinishtotalFinancial'");
    target.mTvFinishtotalFinancial = finder.castView(view, R.id.tv_finishtotal_financial, "field 'mTvFinishtotalFinancial'");
    view = finder.findRequiredView(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    target.mTvSurplusTime = finder.castView(view, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    // One lookup serves both the field and the listener, so this id must resolve to a TextView for
    // the cast to succeed.
    view = finder.findRequiredView(source, R.id.tv_stop_attorn, "field 'mTvStopAttorn' and method 'onClick'");
    target.mTvStopAttorn = finder.castView(view, R.id.tv_stop_attorn, "field 'mTvStopAttorn'");
    // Rapid repeat taps are filtered here before they reach onClick and open the confirmation
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind, which the activity calls in onDestroy. After that, every
   * bound field reads null.
   */
  @Override public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mTvProjectname = null;
    target.mTvMyyearrate = null;
    target.mTvBuyerRate = null;
    target.mTvAttornTotal = null;
    target.mTvTotalFinancial = null;
    target.mTvFinishattornTotal = null;
    target.mTvFinishtotalFinancial = null;
    target.mTvSurplusTime = null;
    target.mTvStopAttorn = null;
  }
}
