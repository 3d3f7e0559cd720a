/*
 * Finds each view the refund calendar fragment needs by resource id in the given source, casts it
 * to the type of the matching field, and stores it on the target. Five ids also get a click
 * listener, and all five listeners forward to the single onViewClicked method. bind must run
 * before the fragment reads any of these fields, and unbind clears them afterwards. Each
 * descriptive string names the field or method that needed the view, for the error raised when a
 * required id is absent.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.calendar.view.MonthPager;
import com.wljr.wanglibao.R;

/**
 * The type parameter ties the binder to RefundCalenderFragmentNew or a subclass, so every field
 * and onViewClicked assigned below must exist on that fragment with a type compatible with its
 * cast.
 */
public class RefundCalenderFragmentNew$$ViewBinder<T extends RefundCalenderFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, such as the fragment's inflated root view; target is
   * the fragment whose package-private fields are filled in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for ids that need both a field and a listener, so the same found
    // View is cast into the field and then gets the listener.
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    // A DebouncingOnClickListener calls doClick with the clicked view, so onViewClicked can switch
    // on that view's id to tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that have no click handling are found and cast in one expression; the id is passed
    // twice, once for lookup and once for the cast error message.
    target.listViewDay = finder.castView(finder.findRequiredView(source, R.id.listViewDay, "field 'listViewDay'"), R.id.listViewDay, "field 'listViewDay'");
    target.listViewMonth = finder.castView(finder.findRequiredView(source, R.id.listViewMonth, "field 'listViewMonth'"), R.id.listViewMonth, "field 'listViewMonth'");
    // Field and id names differ here (mNoDataRl for mNo_data_ll), so the descriptive string
    // reports the field name.
    target.mNoDataRl = finder.castView(finder.findRequiredView(source, R.id.mNo_data_ll, "field 'mNoDataRl'"), R.id.mNo_data_ll, "field 'mNoDataRl'");
    target.mTvCalendarMonth = finder.castView(finder.findRequiredView(source, R.id.tv_calendar_month, "field 'mTvCalendarMonth'"), R.id.tv_calendar_month, "field 'mTvCalendarMonth'");
    target.mLlCalendarSwitch = finder.castView(finder.findRequiredView(source, R.id.ll_calendar_switch, "field 'mLlCalendarSwitch'"), R.id.ll_calendar_switch, "field 'mLlCalendarSwitch'");
    target.mMonthPager = finder.castView(finder.findRequiredView(source, R.id.calendar_view, "field 'mMonthPager'"), R.id.calendar_view, "field 'mMonthPager'");
    target.mLlListContent = finder.castView(finder.findRequiredView(source, R.id.ll_list_content, "field 'mLlListContent'"), R.id.ll_list_content, "field 'mLlListContent'");
    // The week/month toggle arrow is both stored and clickable.
    view = finder.findRequiredView(source, R.id.iv_switch_weekmonth, "field 'iv_switch_weekmonth' and method 'onViewClicked'");
    target.iv_switch_weekmonth = finder.castView(view, R.id.iv_switch_weekmonth, "field 'iv_switch_weekmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mRefundNoNet = finder.castView(finder.findRequiredView(source, R.id.refund_no_net, "field 'mRefundNoNet'"), R.id.refund_no_net, "field 'mRefundNoNet'");
    // The left and right month buttons are stored as fields as well as wired to the shared click
    // method.
    view = finder.findRequiredView(source, R.id.ll_left_bt, "field 'll_left_bt' and method 'onViewClicked'");
    target.ll_left_bt = finder.castView(view, R.id.ll_left_bt, "field 'll_left_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right_bt, "field 'll_right_bt' and method 'onViewClicked'");
    target.ll_right_bt = finder.castView(view, R.id.ll_right_bt, "field 'll_right_bt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The arrow images inside the month buttons are only stored; clicks are taken by ll_left_bt
    // and ll_right_bt.
    target.mIvCalendarLeft = finder.castView(finder.findRequiredView(source, R.id.iv_calendar_left, "field 'mIvCalendarLeft'"), R.id.iv_calendar_left, "field 'mIvCalendarLeft'");
    target.mIvCalendarRight = finder.castView(finder.findRequiredView(source, R.id.iv_calendar_right, "field 'mIvCalendarRight'"), R.id.iv_calendar_right, "field 'mIvCalendarRight'");
    target.tv_listhead_title = finder.castView(finder.findRequiredView(source, R.id.tv_listhead_title, "field 'tv_listhead_title'"), R.id.tv_listhead_title, "field 'tv_listhead_title'");
    target.ll_refund_content_data = finder.castView(finder.findRequiredView(source, R.id.ll_refund_content_data, "field 'll_refund_content_data'"), R.id.ll_refund_content_data, "field 'll_refund_content_data'");
    target.tv_no_refund = finder.castView(finder.findRequiredView(source, R.id.tv_no_refund, "field 'tv_no_refund'"), R.id.tv_no_refund, "field 'tv_no_refund'");
    target.rl_line_switch = finder.castView(finder.findRequiredView(source, R.id.rl_line_switch, "field 'rl_line_switch'"), R.id.rl_line_switch, "field 'rl_line_switch'");
    // The back button only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_back_bt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls all 19 fields that bind assigned, in the same order, so the fragment stops holding the
   * views once its view is destroyed; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvRightText = null;
    target.listViewDay = null;
    target.listViewMonth = null;
    target.mNoDataRl = null;
    target.mTvCalendarMonth = null;
    target.mLlCalendarSwitch = null;
    target.mMonthPager = null;
    target.mLlListContent = null;
    target.iv_switch_weekmonth = null;
    target.mHeadCenterTv = null;
    target.mRefundNoNet = null;
    target.ll_left_bt = null;
    target.ll_right_bt = null;
    target.mIvCalendarLeft = null;
    target.mIvCalendarRight = null;
    target.tv_listhead_title = null;
    target.ll_refund_content_data = null;
    target.tv_no_refund = null;
    target.rl_line_switch = null;
  }
}
