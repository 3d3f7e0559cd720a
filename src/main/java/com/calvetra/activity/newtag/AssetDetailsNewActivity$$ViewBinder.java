/*
 * Wires AssetDetailsNewActivity's view fields to the views with matching ids in the given source,
 * and clears them again. bind looks up each id through the finder, which fails if the view is
 * missing. It casts the view to the field's type and stores it on the target. The two tab views
 * also get a click listener that forwards to target.onClick. unbind sets the same five fields back
 * to null.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class AssetDetailsNewActivity$$ViewBinder<T extends AssetDetailsNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps on a tab reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
    view = finder.findRequiredView(source, R.id.nonet, "field 'nonet'");
    target.nonet = finder.castView(view, R.id.nonet, "field 'nonet'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'");
    target.fragment_content = finder.castView(view, R.id.fragment_content, "field 'fragment_content'");
  }

  @Override public void unbind(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.ll_tab = null;
    target.nonet = null;
    target.fragment_content = null;
  }
}
