/*
 * Binds four views of EmpowerAgreementActivity's layout into its fields and routes clicks on the
 * join row to the activity's onClick; unbind clears the same fields.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

public class EmpowerAgreementActivity$$ViewBinder<T extends EmpowerAgreementActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids fails here at bind
     * time, and the quoted field names appear in that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      target.mAgreementWv = finder.castView((View) finder.findRequiredView(source, R.id.mAgreement_wv, "field 'mAgreementWv'"), R.id.mAgreement_wv, "field 'mAgreementWv'");
      View view;
      view = (View) finder.findRequiredView(source, R.id.jion_rl, "field 'jionRl' and method 'onClick'");
      target.jionRl = finder.castView(view, R.id.jion_rl, "field 'jionRl'");
      // The debouncing listener drops rapid repeat taps before they reach onClick, so one tap
      // starts at most one password check.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });

      target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'"), R.id.progressbar, "field 'mProgressBar'");
      target.headCenterTv = finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'"), R.id.head_center_tv, "field 'headCenterTv'");
    }

    /**
     * Clears every field set in bind so the activity no longer holds the views after unbinding.
     */
    @Override public void unbind(T target) {
      target.mAgreementWv = null;
      target.jionRl = null;
      target.mProgressBar = null;
      target.headCenterTv = null;
    }
  }
