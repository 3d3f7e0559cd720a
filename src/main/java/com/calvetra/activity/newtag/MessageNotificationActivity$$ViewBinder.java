/*
 * Implements ButterKnife's view binding for MessageNotificationActivity. bind looks up thirteen
 * views by id in the given source and writes each into the matching activity field. It also
 * attaches a click listener on ll_click that calls the activity's onClick. unbind clears those
 * same thirteen fields, so bind must run before the fields are used.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class MessageNotificationActivity$$ViewBinder<T extends com.calvetra.activity.newtag.MessageNotificationActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to the declared type of its field. If an id is missing or a
   * type does not match, binding fails with a message naming the field in the quoted string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_expandorcollapse, "field 'ivExpandorcollapse'");
    target.ivExpandorcollapse = finder.castView(view, R.id.iv_expandorcollapse, "field 'ivExpandorcollapse'");
    view = finder.findRequiredView(source, R.id.sc_one, "field 'scOne'");
    target.scOne = finder.castView(view, R.id.sc_one, "field 'scOne'");
    view = finder.findRequiredView(source, R.id.sc_two, "field 'scTwo'");
    target.scTwo = finder.castView(view, R.id.sc_two, "field 'scTwo'");
    view = finder.findRequiredView(source, R.id.sc_three, "field 'scThree'");
    target.scThree = finder.castView(view, R.id.sc_three, "field 'scThree'");
    view = finder.findRequiredView(source, R.id.sc_four, "field 'scFour'");
    target.scFour = finder.castView(view, R.id.sc_four, "field 'scFour'");
    view = finder.findRequiredView(source, R.id.ll_expandorcollapse, "field 'llExpandorcollapse'");
    target.llExpandorcollapse = finder.castView(view, R.id.ll_expandorcollapse, "field 'llExpandorcollapse'");
    view = finder.findRequiredView(source, R.id.sc_five, "field 'scFive'");
    target.scFive = finder.castView(view, R.id.sc_five, "field 'scFive'");
    view = finder.findRequiredView(source, R.id.sc_six, "field 'scSix'");
    target.scSix = finder.castView(view, R.id.sc_six, "field 'scSix'");
    view = finder.findRequiredView(source, R.id.sc_seven, "field 'scSeven'");
    target.scSeven = finder.castView(view, R.id.sc_seven, "field 'scSeven'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.sc_eighteen, "field 'mScEighteen'");
    target.mScEighteen = finder.castView(view, R.id.sc_eighteen, "field 'mScEighteen'");
    view = finder.findRequiredView(source, R.id.sc_twentyfour, "field 'mScTwentyfour'");
    target.mScTwentyfour = finder.castView(view, R.id.sc_twentyfour, "field 'mScTwentyfour'");
    view = finder.findRequiredView(source, R.id.sc_thirtysix, "field 'mScThirtysix'");
    target.mScThirtysix = finder.castView(view, R.id.sc_thirtysix, "field 'mScThirtysix'");
    // ll_click is not stored in any field; only its listener is kept. The debouncing listener
    // drops repeat clicks that come in quick succession, so one tap toggles the panel only once.
    view = finder.findRequiredView(source, R.id.ll_click, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the thirteen bound fields are nulled. The listener on ll_click is left on the view.
   */
  @Override public void unbind(T target) {
    target.ivExpandorcollapse = null;
    target.scOne = null;
    target.scTwo = null;
    target.scThree = null;
    target.scFour = null;
    target.llExpandorcollapse = null;
    target.scFive = null;
    target.scSix = null;
    target.scSeven = null;
    target.tvTip = null;
    target.mScEighteen = null;
    target.mScTwentyfour = null;
    target.mScThirtysix = null;
  }
}
