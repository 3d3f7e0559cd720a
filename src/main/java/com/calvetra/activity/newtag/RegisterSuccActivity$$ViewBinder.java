/*
 * Connects RegisterSuccActivity to its layout. bind looks up each required view by id in the given
 * source, casts it to the field's type and stores it on the target. unbind clears those same
 * fields. The three tappable text views also get a debouncing listener that forwards to the
 * activity's single onClick, which switches on the view id. bind has to run after the layout is
 * set, because every lookup is required.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class RegisterSuccActivity$$ViewBinder<T extends RegisterSuccActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is absent
   * from source, so a layout missing any of these views stops binding at that point. castView then
   * fails in the same way if the view has a different type than the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeadBackBt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field \'mHeadBackBt\'"), R.id.head_back_bt, "field \'mHeadBackBt\'");
    target.mIvVip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_vip, "field \'mIvVip\'"), R.id.iv_vip, "field \'mIvVip\'");
    target.mHeadCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field \'mHeadCenterTv\'"), R.id.head_center_tv, "field \'mHeadCenterTv\'");
    target.mHeadCenterArrowIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field \'mHeadCenterArrowIv\'"), R.id.head_center_arrow_iv, "field \'mHeadCenterArrowIv\'");
    target.mHeadCenterLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_center_ll, "field \'mHeadCenterLl\'"), R.id.head_center_ll, "field \'mHeadCenterLl\'");
    target.mIvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field \'mIvRight\'"), R.id.iv_right, "field \'mIvRight\'");
    // One local is reused for the three clickable views because each is needed twice: once for the
    // field and once to attach its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_right_text, "field \'mTvRightText\' and method \'onClick\'");
    target.mTvRightText = (TextView) finder.castView(view, R.id.tv_right_text, "field \'mTvRightText\'");
    // DebouncingOnClickListener drops taps that arrive right after an accepted one. A quick double
    // tap therefore reaches onClick once and cannot, for example, launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mHeadRightLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_right_ll, "field \'mHeadRightLl\'"), R.id.head_right_ll, "field \'mHeadRightLl\'");
    view = (View) finder.findRequiredView(source, R.id.tv_realname, "field \'mTvRealname\' and method \'onClick\'");
    target.mTvRealname = (TextView) finder.castView(view, R.id.tv_realname, "field \'mTvRealname\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_look, "field \'mTvLook\' and method \'onClick\'");
    target.mTvLook = (TextView) finder.castView(view, R.id.tv_look, "field \'mTvLook\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mFlRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field \'mFlRoot\'"), R.id.fl_root, "field \'mFlRoot\'");
    target.mTvRedpackContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_redpack_content, "field \'mTvRedpackContent\'"), R.id.tv_redpack_content, "field \'mTvRedpackContent\'");
  }

  /**
   * Sets every field bound above back to null so the activity stops holding its views after
   * destroy. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mIvVip = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mTvRealname = null;
    target.mTvLook = null;
    target.mFlRoot = null;
    target.mTvRedpackContent = null;
  }
}
