/*
 * Connects a HomeNotLoginFragment to the views of its inflated layout. bind looks up each view by
 * resource id in source through the Finder, casts it to the type of the matching target field and
 * stores it there. Eight ids also get a click listener that forwards to target.onClick, and six of
 * those are looked up only for that listener. unbind clears the same fourteen fields, so bind must
 * run before anything reads them, and they read as null after unbind.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class HomeNotLoginFragment$$ViewBinder<T extends HomeNotLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every id here must exist in the layout; castView then converts the view to the field's
        // declared type and reports the same text if that cast fails.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_magic_num, "field 'mTvMagicNum'");
        target.mTvMagicNum = finder.castView(view, R.id.tv_magic_num, "field 'mTvMagicNum'");
        view = (View) finder.findRequiredView(source, R.id.scroll_magic, "field 'mScrollMagic'");
        target.mScrollMagic = finder.castView(view, R.id.scroll_magic, "field 'mScrollMagic'");
        view = (View) finder.findRequiredView(source, R.id.rl_money_num, "field 'mRlMoneyNum'");
        target.mRlMoneyNum = finder.castView(view, R.id.rl_money_num, "field 'mRlMoneyNum'");
        view = (View) finder.findRequiredView(source, R.id.iv_whline, "field 'mIvWhline'");
        target.mIvWhline = finder.castView(view, R.id.iv_whline, "field 'mIvWhline'");
        view = (View) finder.findRequiredView(source, R.id.ll_line, "field 'mLlLine'");
        target.mLlLine = finder.castView(view, R.id.ll_line, "field 'mLlLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_bjyh, "field 'mLlBjyh'");
        target.mLlBjyh = finder.castView(view, R.id.ll_bjyh, "field 'mLlBjyh'");
        view = (View) finder.findRequiredView(source, R.id.listP2P, "field 'mListP2P'");
        target.mListP2P = finder.castView(view, R.id.listP2P, "field 'mListP2P'");
        view = (View) finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
        target.mPullToRefreshScrollView = finder.castView(view, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
        // The description names both a field and the click method because this view serves both;
        // the same View instance is stored in mIvScroll and then gets the listener below.
        view = (View) finder.findRequiredView(source, R.id.iv_scroll, "field 'mIvScroll' and method 'onClick'");
        target.mIvScroll = finder.castView(view, R.id.iv_scroll, "field 'mIvScroll'");
        // DebouncingOnClickListener drops a second click that arrives before it resets, so a fast
        // double tap reaches onClick once; every listener passes the clicked view, and onClick
        // tells them apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_no_login_title, "field 'mTvNoLoginTitle'");
        target.mTvNoLoginTitle = finder.castView(view, R.id.tv_no_login_title, "field 'mTvNoLoginTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_top_bg, "field 'mIvTopBg'");
        target.mIvTopBg = finder.castView(view, R.id.iv_top_bg, "field 'mIvTopBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_experience_gold, "field 'tv_experience_gold'");
        target.tv_experience_gold = finder.castView(view, R.id.tv_experience_gold, "field 'tv_experience_gold'");
        view = (View) finder.findRequiredView(source, R.id.mv_not_bottom_tip, "field 'mv_not_bottom_tip' and method 'onClick'");
        target.mv_not_bottom_tip = finder.castView(view, R.id.mv_not_bottom_tip, "field 'mv_not_bottom_tip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the ids have no field, and each found view only carries the listener; it is
        // still required, so a layout without tv_login fails during bind.
        view = (View) finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_active, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_run_reports, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_disclosure, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_not_bottom_tip, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared and the click listeners stay on the views; code that runs
        // after this, such as a handler message the fragment posted earlier, sees these fields as
        // null.
        target.mTvTitle = null;
        target.mTvMagicNum = null;
        target.mScrollMagic = null;
        target.mRlMoneyNum = null;
        target.mIvWhline = null;
        target.mLlLine = null;
        target.mLlBjyh = null;
        target.mListP2P = null;
        target.mPullToRefreshScrollView = null;
        target.mIvScroll = null;
        target.mTvNoLoginTitle = null;
        target.mIvTopBg = null;
        target.tv_experience_gold = null;
        target.mv_not_bottom_tip = null;
    }
}
