/*
 * Connects MyAccountFragment to its inflated layout. bind looks up each required view by id
 * through the Finder, casts it to the type of the matching field and stores it on the target. For
 * eight ids it also attaches a DebouncingOnClickListener that forwards every click to the target's
 * single onClick(View), which then switches on the view id. unbind nulls the same eighteen fields,
 * so later callbacks in the fragment can tell by a null check that the view is gone; it does not
 * remove the click listeners.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calvetra.customview.CustomGridView;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.wljr.wanglibao.R;

/**
 * T is bounded by MyAccountFragment so this class can write the fragment's package-private fields
 * directly and call its public onClick.
 */
public class MyAccountFragment$$ViewBinder<T extends MyAccountFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the source, putting the quoted
        // description in the message, and castView throws if the view is not of the field's type.
        // Either failure stops binding, so a layout edit that drops or retypes one of these ids
        // breaks onCreateView.
        target.headBackBt = finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'"), R.id.head_back_bt, "field 'headBackBt'");
        // This view is both stored in a field and given a listener, so it is looked up once and
        // reused for both steps. initHead later sets the fragment itself as this view's listener,
        // which replaces the debouncing one set here.
        View view = (View) finder.findRequiredView(source, R.id.head_accout_center_iv, "field 'head_accout_center_iv' and method 'onClick'");
        target.head_accout_center_iv = finder.castView(view, R.id.head_accout_center_iv, "field 'head_accout_center_iv'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released on the main thread, so a quick double tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvTotalAsset, "field 'tvTotalAsset' and method 'onClick'");
        target.tvTotalAsset = finder.castView(view, R.id.tvTotalAsset, "field 'tvTotalAsset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mScrollView1 = finder.castView((View) finder.findRequiredView(source, R.id.mScrollView_1, "field 'mScrollView1'"), R.id.mScrollView_1, "field 'mScrollView1'");
        target.tvRemainAmount = finder.castView((View) finder.findRequiredView(source, R.id.tvRemainAmount, "field 'tvRemainAmount'"), R.id.tvRemainAmount, "field 'tvRemainAmount'");
        target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.container = finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        target.pullScrollView = finder.castView((View) finder.findRequiredView(source, R.id.pullScrollView, "field 'pullScrollView'"), R.id.pullScrollView, "field 'pullScrollView'");
        target.mPaidIncome = finder.castView((View) finder.findRequiredView(source, R.id.paidIncome, "field 'mPaidIncome'"), R.id.paidIncome, "field 'mPaidIncome'");
        // statusView is declared as a plain View, so the found view is assigned without a cast.
        target.statusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.iv_vip_accout = finder.castView((View) finder.findRequiredView(source, R.id.iv_vip_accout, "field 'iv_vip_accout'"), R.id.iv_vip_accout, "field 'iv_vip_accout'");
        target.iv_hide_account = finder.castView((View) finder.findRequiredView(source, R.id.iv_hide_account, "field 'iv_hide_account'"), R.id.iv_hide_account, "field 'iv_hide_account'");
        target.tv_hide = finder.castView((View) finder.findRequiredView(source, R.id.tv_hide, "field 'tv_hide'"), R.id.tv_hide, "field 'tv_hide'");
        target.ll_not_login = finder.castView((View) finder.findRequiredView(source, R.id.ll_not_login, "field 'll_not_login'"), R.id.ll_not_login, "field 'll_not_login'");
        view = (View) finder.findRequiredView(source, R.id.ll_open, "field 'll_open' and method 'onClick'");
        target.ll_open = finder.castView(view, R.id.ll_open, "field 'll_open'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_open = finder.castView((View) finder.findRequiredView(source, R.id.tv_open, "field 'tv_open'"), R.id.tv_open, "field 'tv_open'");
        target.iv_accout_bot = finder.castView((View) finder.findRequiredView(source, R.id.iv_account_bot, "field 'iv_accout_bot'"), R.id.iv_account_bot, "field 'iv_accout_bot'");
        target.mHeadBackReddot = finder.castView((View) finder.findRequiredView(source, R.id.head_back_reddot, "field 'mHeadBackReddot'"), R.id.head_back_reddot, "field 'mHeadBackReddot'");
        ((View) finder.findRequiredView(source, R.id.tv_recharge, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_withdrawals, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_asset_details, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_hide_account, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_paidIncome, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Nulls each field set in bind. The views keep their listeners, and those listeners still
     * reference the target.
     */
    @Override
    public void unbind(T target) {
        target.headBackBt = null;
        target.head_accout_center_iv = null;
        target.tvTotalAsset = null;
        target.mScrollView1 = null;
        target.tvRemainAmount = null;
        target.gridView = null;
        target.container = null;
        target.pullScrollView = null;
        target.mPaidIncome = null;
        target.statusView = null;
        target.iv_vip_accout = null;
        target.iv_hide_account = null;
        target.tv_hide = null;
        target.ll_not_login = null;
        target.ll_open = null;
        target.tv_open = null;
        target.iv_accout_bot = null;
        target.mHeadBackReddot = null;
    }
}
