/*
 * Fills the four view fields of a DebugChangeNet from a source view hierarchy and clears them
 * again on unbind. Each field is found by resource id, then cast to its declared widget type.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class DebugChangeNet$$ViewBinder<T extends com.calvetra.activity.newtag.DebugChangeNet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted field
    // name goes into that error.
    view = finder.findRequiredView(source, R.id.rb_php1, "field 'mRbPhp1'");
    target.mRbPhp1 = finder.castView(view, R.id.rb_php1, "field 'mRbPhp1'");
    view = finder.findRequiredView(source, R.id.rb_php3, "field 'mRbPhp3'");
    target.mRbPhp3 = finder.castView(view, R.id.rb_php3, "field 'mRbPhp3'");
    view = finder.findRequiredView(source, R.id.rb_www, "field 'mRbWww'");
    target.mRbWww = finder.castView(view, R.id.rb_www, "field 'mRbWww'");
    view = finder.findRequiredView(source, R.id.rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.rg, "field 'mRg'");
  }

  /**
   * Nulling the fields stops the target from holding views after they are released.
   */
  @Override public void unbind(T target) {
    target.mRbPhp1 = null;
    target.mRbPhp3 = null;
    target.mRbWww = null;
    target.mRg = null;
  }
}
