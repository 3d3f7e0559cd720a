/*
 * Connects HomeFragmentNew to its inflated layout. bind looks up each required view by id under
 * source, casts it to the field's type and stores it on the target. For eight ids it also installs
 * a click listener that forwards to target.onClick. unbind nulls the same 31 fields, so the
 * fragment must not touch them again until bind runs. The description string passed with each
 * lookup names the field or method and ends up in the error thrown when a required id is absent.
 */
package com.calvetra.fragment.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * Lives in the fragment's package because most target fields are package-private, and the type
 * parameter lets the same binder serve any subclass of HomeFragmentNew.
 */
public class HomeFragmentNew$$ViewBinder<T extends HomeFragmentNew> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever ButterKnife.bind received, here the root view from onCreateView, and
     * finder decides how ids are resolved inside it. A lookup that finds nothing throws, so the
     * layout must contain every id used below.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // For a view that is both a field and a click target, one lookup serves both: the same
        // instance is cast into the field and then receives the listener.
        view = (View) finder.findRequiredView(source, R.id.ll_safe, "field 'mLlSafe' and method 'onClick'");
        target.mLlSafe = finder.castView(view, R.id.ll_safe, "field 'mLlSafe'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap starts only one screen. doClick passes the view on, and onClick switches on its id
        // to decide what to open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_invite, "field 'mLlInvite' and method 'onClick'");
        target.mLlInvite = finder.castView(view, R.id.ll_invite, "field 'mLlInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_data, "field 'mLlData' and method 'onClick'");
        target.mLlData = finder.castView(view, R.id.ll_data, "field 'mLlData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field-only views get no listener. castView checks the found view against the field's
        // declared type and throws with the description if they differ.
        target.mLlNormorBtn = finder.castView((View) finder.findRequiredView(source, R.id.ll_normor_btn, "field 'mLlNormorBtn'"), R.id.ll_normor_btn, "field 'mLlNormorBtn'");
        target.mConvenientBanner = finder.castView((View) finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'"), R.id.convenientBanner, "field 'mConvenientBanner'");
        view = (View) finder.findRequiredView(source, R.id.ll_ylb, "field 'mLlYlb' and method 'onClick'");
        target.mLlYlb = finder.castView(view, R.id.ll_ylb, "field 'mLlYlb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_sb, "field 'mLlSb' and method 'onClick'");
        target.mLlSb = finder.castView(view, R.id.ll_sb, "field 'mLlSb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_zr, "field 'mLlZr' and method 'onClick'");
        target.mLlZr = finder.castView(view, R.id.ll_zr, "field 'mLlZr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mInvestTypeLl = finder.castView((View) finder.findRequiredView(source, R.id.invest_type_ll, "field 'mInvestTypeLl'"), R.id.invest_type_ll, "field 'mInvestTypeLl'");
        target.mLlProductType = finder.castView((View) finder.findRequiredView(source, R.id.ll_product_type, "field 'mLlProductType'"), R.id.ll_product_type, "field 'mLlProductType'");
        target.mLlCircledot = finder.castView((View) finder.findRequiredView(source, R.id.ll_circledot, "field 'mLlCircledot'"), R.id.ll_circledot, "field 'mLlCircledot'");
        target.mListP2P = finder.castView((View) finder.findRequiredView(source, R.id.listP2P, "field 'mListP2P'"), R.id.listP2P, "field 'mListP2P'");
        target.mPullToRefreshScrollView = finder.castView((View) finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'"), R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'");
        // mStatusView and mIvScroll are declared as plain View in the fragment, so they are stored
        // without a castView step.
        target.mStatusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        view = (View) finder.findRequiredView(source, R.id.iv_scroll, "field 'mIvScroll' and method 'onClick'");
        target.mIvScroll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_yxt = finder.castView((View) finder.findRequiredView(source, R.id.iv_yxt, "field 'iv_yxt'"), R.id.iv_yxt, "field 'iv_yxt'");
        target.tv_yxt = finder.castView((View) finder.findRequiredView(source, R.id.tv_yxt, "field 'tv_yxt'"), R.id.tv_yxt, "field 'tv_yxt'");
        target.tv_yxt_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_yxt_desc, "field 'tv_yxt_desc'"), R.id.tv_yxt_desc, "field 'tv_yxt_desc'");
        target.iv_ztxm = finder.castView((View) finder.findRequiredView(source, R.id.iv_ztxm, "field 'iv_ztxm'"), R.id.iv_ztxm, "field 'iv_ztxm'");
        target.tv_ztxm = finder.castView((View) finder.findRequiredView(source, R.id.tv_ztxm, "field 'tv_ztxm'"), R.id.tv_ztxm, "field 'tv_ztxm'");
        target.tv_ztxm_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_ztxm_desc, "field 'tv_ztxm_desc'"), R.id.tv_ztxm_desc, "field 'tv_ztxm_desc'");
        target.iv_zrq = finder.castView((View) finder.findRequiredView(source, R.id.iv_zrq, "field 'iv_zrq'"), R.id.iv_zrq, "field 'iv_zrq'");
        target.tv_zrq = finder.castView((View) finder.findRequiredView(source, R.id.tv_zrq, "field 'tv_zrq'"), R.id.tv_zrq, "field 'tv_zrq'");
        target.tv_zrq_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_zrq_desc, "field 'tv_zrq_desc'"), R.id.tv_zrq_desc, "field 'tv_zrq_desc'");
        target.iv_sign = finder.castView((View) finder.findRequiredView(source, R.id.iv_sign, "field 'iv_sign'"), R.id.iv_sign, "field 'iv_sign'");
        target.tv_sign = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'"), R.id.tv_sign, "field 'tv_sign'");
        target.iv_invite_prizes = finder.castView((View) finder.findRequiredView(source, R.id.iv_invite_prizes, "field 'iv_invite_prizes'"), R.id.iv_invite_prizes, "field 'iv_invite_prizes'");
        target.tv_invite_prizes = finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_prizes, "field 'tv_invite_prizes'"), R.id.tv_invite_prizes, "field 'tv_invite_prizes'");
        target.iv_information_disclosure = finder.castView((View) finder.findRequiredView(source, R.id.iv_information_disclosure, "field 'iv_information_disclosure'"), R.id.iv_information_disclosure, "field 'iv_information_disclosure'");
        target.tv_information_disclosure = finder.castView((View) finder.findRequiredView(source, R.id.tv_information_disclosure, "field 'tv_information_disclosure'"), R.id.tv_information_disclosure, "field 'tv_information_disclosure'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // tv_bottom_tip is looked up only to attach the listener and has no field, which is why
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_bottom_tip, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the fragment holds no view references once its view is
     * torn down. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mLlSafe = null;
        target.mLlInvite = null;
        target.mLlData = null;
        target.mLlNormorBtn = null;
        target.mConvenientBanner = null;
        target.mLlYlb = null;
        target.mLlSb = null;
        target.mLlZr = null;
        target.mInvestTypeLl = null;
        target.mLlProductType = null;
        target.mLlCircledot = null;
        target.mListP2P = null;
        target.mPullToRefreshScrollView = null;
        target.mStatusView = null;
        target.mIvScroll = null;
        target.iv_yxt = null;
        target.tv_yxt = null;
        target.tv_yxt_desc = null;
        target.iv_ztxm = null;
        target.tv_ztxm = null;
        target.tv_ztxm_desc = null;
        target.iv_zrq = null;
        target.tv_zrq = null;
        target.tv_zrq_desc = null;
        target.iv_sign = null;
        target.tv_sign = null;
        target.iv_invite_prizes = null;
        target.tv_invite_prizes = null;
        target.iv_information_disclosure = null;
        target.tv_information_disclosure = null;
        target.mTvTitle = null;
    }
}
