/*
 * Binds InvestBuySuccessActivity's view fields to views looked up by resource id, and sends clicks
 * on seven of those views to the activity's single onClick method. bind must run after the
 * activity's layout is set, because each lookup goes through findRequiredView, which throws when
 * an id is missing from the layout. unbind later clears the same fields so the activity no longer
 * holds view references.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The binder is generic on T, so the same code serves any subclass of the activity and writes the
 * package-private fields that subclass inherits.
 */
public class InvestBuySuccessActivity$$ViewBinder<T extends InvestBuySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, so a listener always attaches to the view
        // found just before it. That holds only while each setOnClickListener directly follows the
        // lookup of its own id.
        View view;
        // The description string names the field and appears only in the error message when the id
        // is missing or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
        target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_myaccount, "field 'mTvMyaccount' and method 'onClick'");
        target.mTvMyaccount = finder.castView(view, R.id.tv_myaccount, "field 'mTvMyaccount'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener passes the clicked view itself, so onClick tells the sources apart
                // by v.getId() rather than by which listener fired.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
        target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
        view = (View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
        view = (View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        view = (View) finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = (View) finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
        view = (View) finder.findRequiredView(source, R.id.tv_glod, "field 'mTvGlod'");
        target.mTvGlod = finder.castView(view, R.id.tv_glod, "field 'mTvGlod'");
        view = (View) finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
        target.mIvVip = finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
        view = (View) finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClick'");
        target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_jump, "field 'iv_jump'");
        target.iv_jump = finder.castView(view, R.id.iv_jump, "field 'iv_jump'");
        view = (View) finder.findRequiredView(source, R.id.iv_jump_k, "field 'iv_jump_k'");
        target.iv_jump_k = finder.castView(view, R.id.iv_jump_k, "field 'iv_jump_k'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
        target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
        target.iv_title = finder.castView(view, R.id.iv_title, "field 'iv_title'");
        // status_view is declared as a plain View, so it is assigned directly without castView.
        view = (View) finder.findRequiredView(source, R.id.status_view, "field 'status_view'");
        target.status_view = view;
        view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = (View) finder.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
        target.rl_share = finder.castView(view, R.id.rl_share, "field 'rl_share'");
        view = (View) finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
        target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
        view = (View) finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
        target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
        // tv_right_text and tv_buy_again have no field. They only get a listener, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.tv_right_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_buy_again, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the 23 fields assigned in bind, in the same order. The click listeners attached in
     * bind are not removed here and stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvAmount = null;
        target.mTvMyaccount = null;
        target.mHeadBackBt = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mHeadRightLl = null;
        target.mTvGlod = null;
        target.mIvVip = null;
        target.mIvBanner = null;
        target.iv_jump = null;
        target.iv_jump_k = null;
        target.tv_share = null;
        target.tv_title = null;
        target.iv_close = null;
        target.iv_share = null;
        target.iv_title = null;
        target.status_view = null;
        target.rl_root = null;
        target.rl_share = null;
        target.rl_bg = null;
        target.mFlRoot = null;
    }
}
