/*
 * Wires the home screen's layout to HomeFragment. bind looks up each view by resource id in
 * source, casts it to the field's type and stores it on the target. For clickable ids it also
 * attaches a listener that forwards to the target's single onViewClicked(View) handler, and unbind
 * nulls the same fields afterwards. HomeFragment.onCreateView reaches bind through
 * ButterKnife.bind and onDestroyView reaches unbind, so the fields are usable only between those
 * two calls. Every lookup is required, so the inflated layout must contain all of these ids.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.customview.MarqueeView;
import com.calvetra.customview.bannerview.MZBannerView;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.wljr.wanglibao.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T>{
  /**
   * Runs once per inflated view tree; source is the root view handed to ButterKnife.bind. The
   * single view variable is reused for every lookup, so each listener is attached to the view
   * found just before it. findRequiredView fails with the quoted description if an id is absent,
   * and castView fails if the view is not the declared type. A layout change must therefore keep
   * ids and widget types in step with HomeFragment's fields.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'");
    target.tvWelcome = finder.<TextView>castView(view, R.id.tv_welcome, "field 'tvWelcome'");

    view = finder.findRequiredView(source, R.id.bv_banner, "field 'bvBanner'");
    target.bvBanner = finder.<MZBannerView>castView(view, R.id.bv_banner, "field 'bvBanner'");

    // ll_sign is both a field and a click target, so its description names both uses and a missing
    // id reports both.
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'mLlSign' and method 'onViewClicked'");
    target.mLlSign = finder.<LinearLayout>castView(view, R.id.ll_sign, "field 'mLlSign'");
    // Each listener passes the clicked view to onViewClicked, which switches on view.getId(), so
    // one handler serves every clickable id. The debouncing base filters rapid repeat taps before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_invite_friends, "field 'mLlInviteFriends' and method 'onViewClicked'");
    target.mLlInviteFriends = finder.<LinearLayout>castView(view, R.id.ll_invite_friends, "field 'mLlInviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_ticket, "field 'mLlTicket' and method 'onViewClicked'");
    target.mLlTicket = finder.<LinearLayout>castView(view, R.id.ll_ticket, "field 'mLlTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_info_publish, "field 'mLlInfoPublish' and method 'onViewClicked'");
    target.mLlInfoPublish = finder.<LinearLayout>castView(view, R.id.ll_info_publish, "field 'mLlInfoPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    // listP2P is bound without a click listener; HomeFragment.initView sets its item-click
    // handling separately.
    view = finder.findRequiredView(source, R.id.listP2P, "field 'mListP2P'");
    target.mListP2P = finder.<ListViewForScrollView>castView(view, R.id.listP2P, "field 'mListP2P'");

    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign'");
    target.mIvSign = finder.<ImageView>castView(view, R.id.iv_sign, "field 'mIvSign'");

    view = finder.findRequiredView(source, R.id.iv_znx, "field 'mIvZnx' and method 'onViewClicked'");
    target.mIvZnx = finder.<ImageView>castView(view, R.id.iv_znx, "field 'mIvZnx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_active, "field 'mTvActive' and method 'onViewClicked'");
    target.mTvActive = finder.<TextView>castView(view, R.id.tv_active, "field 'mTvActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = finder.<TextView>castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_run_reports, "field 'mTvRunReports' and method 'onViewClicked'");
    target.mTvRunReports = finder.<TextView>castView(view, R.id.tv_run_reports, "field 'mTvRunReports'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_disclosure, "field 'mTvDisclosure' and method 'onViewClicked'");
    target.mTvDisclosure = finder.<TextView>castView(view, R.id.tv_disclosure, "field 'mTvDisclosure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    // The pull-to-refresh container is only stored here; HomeFragment later takes its inner
    // ScrollView through getRefreshableView to watch drags.
    view = finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
    target.mPullToRefreshScrollView = finder.<PullToRefreshScrollView>castView(view, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'");

    view = finder.findRequiredView(source, R.id.iv_invite_friend, "field 'mIvInviteFriend'");
    target.mIvInviteFriend = finder.<ImageView>castView(view, R.id.iv_invite_friend, "field 'mIvInviteFriend'");

    view = finder.findRequiredView(source, R.id.iv_welfare, "field 'mIvWelfare'");
    target.mIvWelfare = finder.<ImageView>castView(view, R.id.iv_welfare, "field 'mIvWelfare'");

    view = finder.findRequiredView(source, R.id.iv_info_publish, "field 'mIvInfoPublish'");
    target.mIvInfoPublish = finder.<ImageView>castView(view, R.id.iv_info_publish, "field 'mIvInfoPublish'");

    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
    target.mTvSign = finder.<TextView>castView(view, R.id.tv_sign, "field 'mTvSign'");

    view = finder.findRequiredView(source, R.id.tv_invite_friend, "field 'mTvInviteFriend'");
    target.mTvInviteFriend = finder.<TextView>castView(view, R.id.tv_invite_friend, "field 'mTvInviteFriend'");

    view = finder.findRequiredView(source, R.id.tv_welfare, "field 'mTvWelfare'");
    target.mTvWelfare = finder.<TextView>castView(view, R.id.tv_welfare, "field 'mTvWelfare'");

    view = finder.findRequiredView(source, R.id.tv_info_publish, "field 'mTvInfoPublish'");
    target.mTvInfoPublish = finder.<TextView>castView(view, R.id.tv_info_publish, "field 'mTvInfoPublish'");

    view = finder.findRequiredView(source, R.id.iv_scroll, "field 'mIvScroll' and method 'onViewClicked'");
    target.mIvScroll = finder.<ImageView>castView(view, R.id.iv_scroll, "field 'mIvScroll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });

    // status_view is kept as a plain View with no cast, since HomeFragment only resizes it to the
    // status bar height.
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mStatusView = view;

    view = finder.findRequiredView(source, R.id.mv_bottom_tip, "field 'mv_bottom_tip'");
    target.mv_bottom_tip = finder.<MarqueeView>castView(view, R.id.mv_bottom_tip, "field 'mv_bottom_tip'");

    // rl_bottom_tip is only a click target and has no field, so unbind has nothing to clear for
    // it, yet the lookup is still required.
    view = finder.findRequiredView(source, R.id.rl_bottom_tip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every bound field so the fragment stops referencing the old view tree after
   * onDestroyView. The click listeners stay on the views themselves and are not removed here. Any
   * field added to bind must also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.tvWelcome = null;
    target.bvBanner = null;
    target.mLlSign = null;
    target.mLlInviteFriends = null;
    target.mLlTicket = null;
    target.mLlInfoPublish = null;
    target.mListP2P = null;
    target.mIvSign = null;
    target.mIvZnx = null;
    target.mTvActive = null;
    target.mTvDetail = null;
    target.mTvRunReports = null;
    target.mTvDisclosure = null;
    target.mPullToRefreshScrollView = null;
    target.mIvInviteFriend = null;
    target.mIvWelfare = null;
    target.mIvInfoPublish = null;
    target.mTvSign = null;
    target.mTvInviteFriend = null;
    target.mTvWelfare = null;
    target.mTvInfoPublish = null;
    target.mIvScroll = null;
    target.mStatusView = null;
    target.mv_bottom_tip = null;
  }
}
