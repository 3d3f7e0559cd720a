/*
 * Finds each of the four views the record-list fragment uses by id in the given source, casts it
 * to the field's type and assigns it to the target. Unbind clears those same four fields.
 * ButterKnife.bind and ButterKnife.unbind in the fragment drive the two calls.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class RedDetailedFragmentNew$$ViewBinder<T extends com.calvetra.fragment.newtag.RedDetailedFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description when the layout lacks the id, so a
    // missing view shows up at bind time rather than as a null later on.
    view = finder.findRequiredView(source, R.id.red_listview, "field 'redListview'");
    target.redListview = finder.castView(view, R.id.red_listview, "field 'redListview'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.nonet, "field 'nonet'");
    target.nonet = finder.castView(view, R.id.nonet, "field 'nonet'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, R.id.ll_nodata, "field 'llNodata'");
  }

  /**
   * After this, every bound field of the fragment reads null, which is why its late network
   * callbacks check for null.
   */
  @Override public void unbind(T target) {
    target.redListview = null;
    target.tvNodata = null;
    target.nonet = null;
    target.llNodata = null;
  }
}
