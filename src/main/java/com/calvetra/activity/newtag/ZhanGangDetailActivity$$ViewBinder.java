/*
 * Connects the activity's view fields to views in its layout. bind fills each field by looking up
 * a view by resource id in the given source and casting it to the field's declared type, and
 * unbind sets the same fields back to null. Both methods cover the same sixteen fields, so a field
 * added to one belongs in the other too. bind must run after the layout holding these ids is in
 * place, since every lookup is required.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

/**
 * The bound on T lets one binder serve the activity or any subclass of it, because it only writes
 * fields declared on the activity.
 */
public class ZhanGangDetailActivity$$ViewBinder<T extends com.calvetra.activity.newtag.ZhanGangDetailActivity> implements ButterKnife.ViewBinder<T> {
    public ZhanGangDetailActivity$$ViewBinder() {
    }

    /**
     * Each lookup is required and gets a description of its target field, so a missing id or a
     * wrong view type can be reported against that field; the fields are set independently, so
     * their order does not matter.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Pattern for every line below: find R.id.tv_type_text in source, cast it to TextView and
        // store it in mTvTypeText; the string passed twice names the target field.
        target.mTvTypeText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_type_text, "field \'mTvTypeText\'"), R.id.tv_type_text, "field \'mTvTypeText\'");
        target.mLlNothing = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_nothing, "field \'mLlNothing\'"), R.id.ll_nothing, "field \'mLlNothing\'");
        target.mRlRoot = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_root, "field \'mRlRoot\'"), R.id.rl_root, "field \'mRlRoot\'");
        target.mHeadBackBt = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.head_back_bt, "field \'mHeadBackBt\'"), R.id.head_back_bt, "field \'mHeadBackBt\'");
        target.mIvVip = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_vip, "field \'mIvVip\'"), R.id.iv_vip, "field \'mIvVip\'");
        target.mHeadCenterTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.head_center_tv, "field \'mHeadCenterTv\'"), R.id.head_center_tv, "field \'mHeadCenterTv\'");
        target.mHeadCenterArrowIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.head_center_arrow_iv, "field \'mHeadCenterArrowIv\'"), R.id.head_center_arrow_iv, "field \'mHeadCenterArrowIv\'");
        target.mHeadCenterLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.head_center_ll, "field \'mHeadCenterLl\'"), R.id.head_center_ll, "field \'mHeadCenterLl\'");
        target.mIvRight = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_right, "field \'mIvRight\'"), R.id.iv_right, "field \'mIvRight\'");
        target.mTvRightText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_right_text, "field \'mTvRightText\'"), R.id.tv_right_text, "field \'mTvRightText\'");
        target.mHeadRightLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.head_right_ll, "field \'mHeadRightLl\'"), R.id.head_right_ll, "field \'mHeadRightLl\'");
        target.mFlRoot = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_root, "field \'mFlRoot\'"), R.id.fl_root, "field \'mFlRoot\'");
        target.mLlTop = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_top, "field \'mLlTop\'"), R.id.ll_top, "field \'mLlTop\'");
        target.mTvRedrule = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_redrule, "field \'mTvRedrule\'"), R.id.tv_redrule, "field \'mTvRedrule\'");
        target.mLlBottom = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_bottom, "field \'mLlBottom\'"), R.id.ll_bottom, "field \'mLlBottom\'");
        // This id must be declared in the layout as the library pull-to-refresh list type, not a
        // plain ListView, or the cast fails.
        target.mPulltorefreshlistview = (PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, R.id.pulltorefreshlistview, "field \'mPulltorefreshlistview\'"), R.id.pulltorefreshlistview, "field \'mPulltorefreshlistview\'");
    }

    /**
     * After this runs, every bound field reads as null, so code that runs later and touches these
     * views has to check for null first.
     */
    @Override
    public void unbind(T target) {
        target.mTvTypeText = null;
        target.mLlNothing = null;
        target.mRlRoot = null;
        target.mHeadBackBt = null;
        target.mIvVip = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mTvRightText = null;
        target.mHeadRightLl = null;
        target.mFlRoot = null;
        target.mLlTop = null;
        target.mTvRedrule = null;
        target.mLlBottom = null;
        target.mPulltorefreshlistview = null;
    }
}
