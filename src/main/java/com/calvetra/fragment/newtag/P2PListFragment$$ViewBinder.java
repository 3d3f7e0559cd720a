/*
 * Binds P2PListFragment's back icon and status view from its layout and clears both on unbind. The
 * status view is assigned without a cast because its field is a plain View.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class P2PListFragment$$ViewBinder<T extends P2PListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mStatusView = view;
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mStatusView = null;
  }
}
