/*
 * Wires LazyPlanActivity's six view fields to its layout and sends clicks on two of them to the
 * activity's onClick. bind finds each id as a required view and casts it to the field type. For
 * the project-number text and the close icon, it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the six fields but leaves those listeners on the views.
 */
package com.calvetra.activity.newtag;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.wljr.wanglibao.R;

public class LazyPlanActivity$$ViewBinder<T extends LazyPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = finder.castView(view, R.id.viewpagertab, "field 'viewpagertab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.mProgect_num_tv, "field 'mProgectNumTv' and method 'onClick'");
    target.mProgectNumTv = finder.castView(view, R.id.mProgect_num_tv, "field 'mProgectNumTv'");
    // target is final so this listener can call it. The debouncing listener ignores further clicks
    // until a reset posted to the main thread has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.left_close_iv, "field 'leftCloseIv' and method 'onClick'");
    target.leftCloseIv = finder.castView(view, R.id.left_close_iv, "field 'leftCloseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mLazy_man_plan_hint_rl, "field 'mLazyManPlanHintRl'");
    target.mLazyManPlanHintRl = finder.castView(view, R.id.mLazy_man_plan_hint_rl, "field 'mLazyManPlanHintRl'");
    view = finder.findRequiredView(source, R.id.lazy_plan_content_ll, "field 'lazyPlanContentLl'");
    target.lazyPlanContentLl = finder.castView(view, R.id.lazy_plan_content_ll, "field 'lazyPlanContentLl'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewpagertab = null;
    target.viewpager = null;
    target.mProgectNumTv = null;
    target.leftCloseIv = null;
    target.mLazyManPlanHintRl = null;
    target.lazyPlanContentLl = null;
  }
}
