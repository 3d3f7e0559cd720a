/*
 * Binds RepayPlanActivityNew's tab strip and ViewPager from the layout by id, failing with the
 * field name if either is missing or of another type. unbind clears both references once the
 * activity is done with them.
 */
package com.calvetra.activity.newtag;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.wljr.wanglibao.R;

public class RepayPlanActivityNew$$ViewBinder<T extends RepayPlanActivityNew> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewpagertab = (SmartTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.viewpagertab, "field \'viewpagertab\'"), R.id.viewpagertab, "field \'viewpagertab\'");
    target.viewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field \'viewpager\'"), R.id.viewpager, "field \'viewpager\'");
  }

  @Override
  public void unbind(T target) {
    target.viewpagertab = null;
    target.viewpager = null;
  }
}
