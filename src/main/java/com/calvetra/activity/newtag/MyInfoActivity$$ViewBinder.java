/*
 * Wires a MyInfoActivity's views and clicks once its layout exists, through ButterKnife's Finder.
 * bind looks up each required view by resource id, stores eight of them in the activity's fields,
 * and gives six of them a debouncing listener that forwards the click to the activity's one
 * onClick, which then switches on the view id. unbind nulls the eight field references so the
 * activity no longer points at the views.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.cameraview.CircleImageView;
import com.wljr.wanglibao.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, with the description string in its message, if an id is missing
     * from the source, so every id listed here must exist in the layout that was set before
     * binding.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves as both the field value and the click target, which is why the result
        // is kept in the shared view variable.
        view = finder.findRequiredView(source, R.id.mInvite_code_rl, "field 'mInviteCodeRl' and method 'onClick'");
        target.mInviteCodeRl = finder.castView(view, R.id.mInvite_code_rl, "field 'mInviteCodeRl'");
        // All listeners here are DebouncingOnClickListener, which ignores repeat clicks until it
        // re-enables itself, so a quick double tap runs the activity's onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        // target is final so the anonymous listener can capture it; the clicked
                        // view is passed on so onClick can tell the rows apart by id.
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.mVip_privilege_rl, "field 'mVipPrivilegeRl' and method 'onClick'");
        target.mVipPrivilegeRl = finder.castView(view, R.id.mVip_privilege_rl, "field 'mVipPrivilegeRl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.mDelivery_address_rl, "field 'mDeliveryAddressRl' and method 'onClick'");
        target.mDeliveryAddressRl = finder.castView(view, R.id.mDelivery_address_rl, "field 'mDeliveryAddressRl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        // These five views are display-only: they are stored in fields but get no listener.
        target.iv_vip = finder.castView(finder.findRequiredView(source, R.id.iv_vip_level, "field 'iv_vip'"), R.id.iv_vip_level, "field 'iv_vip'");
        target.mTvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvNickName'"), R.id.tv_user_name, "field 'mTvNickName'");
        target.mIvZhanneiReddot = finder.castView(finder.findRequiredView(source, R.id.iv_zhannei_reddot, "field 'mIvZhanneiReddot'"), R.id.iv_zhannei_reddot, "field 'mIvZhanneiReddot'");
        target.mCivHeadImage = finder.castView(finder.findRequiredView(source, R.id.civ_head_image, "field 'mCivHeadImage'"), R.id.civ_head_image, "field 'mCivHeadImage'");
        target.mTvInviteCode = finder.castView(finder.findRequiredView(source, R.id.tv_invite_code, "field 'mTvInviteCode'"), R.id.tv_invite_code, "field 'mTvInviteCode'");
        // These three rows only take clicks; they are looked up but not stored, since the activity
        // has no field for them.
        view = finder.findRequiredView(source, R.id.rl_user_head, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_user_name, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_zhannei_message, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
    }

    /**
     * Only field references are cleared; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mInviteCodeRl = null;
        target.mVipPrivilegeRl = null;
        target.mDeliveryAddressRl = null;
        target.iv_vip = null;
        target.mTvNickName = null;
        target.mIvZhanneiReddot = null;
        target.mCivHeadImage = null;
        target.mTvInviteCode = null;
    }
}
