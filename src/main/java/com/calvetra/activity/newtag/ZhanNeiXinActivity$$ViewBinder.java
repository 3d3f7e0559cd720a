/*
 * Links the activity's view fields to the views found in source by resource id, and sends clicks
 * on the four tabs to target.onClick; unbind sets the same eight fields back to null.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class ZhanNeiXinActivity$$ViewBinder<T extends ZhanNeiXinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, and the quoted description
    // appears in that error, so every bound field is non-null once bind returns.
    target.mNoContentRl = finder.castView((View) finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mNoContentRl'"), R.id.mNo_content_rl, "field 'mNoContentRl'");
    target.mNoZhanNeiXinTv = finder.castView((View) finder.findRequiredView(source, R.id.mNo_zhan_nei_xin_tv, "field 'mNoZhanNeiXinTv'"), R.id.mNo_zhan_nei_xin_tv, "field 'mNoZhanNeiXinTv'");
    target.tvRightText = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'"), R.id.tv_right_text, "field 'tvRightText'");
    target.ll = finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    View view;
    // Each of the four tab views is looked up once and used twice: it is cast into its field, and
    // it gets the click listener.
    view = (View) finder.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs, so one quick
    // double tap does not start two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_3, "field 'tab3' and method 'onClick'");
    target.tab3 = finder.castView(view, R.id.tab_3, "field 'tab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onClick'");
    target.tab4 = finder.castView(view, R.id.tab_4, "field 'tab4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind the target must not touch these views; any later access to these fields throws
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mNoContentRl = null;
    target.mNoZhanNeiXinTv = null;
    target.tvRightText = null;
    target.ll = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
  }
}
