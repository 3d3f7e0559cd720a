/*
 * Binds fourteen views of the total-assets layout into fields of TotalAssetsFragment through
 * ButterKnife and clears them again. bind finds each id in the source with findRequiredView and
 * assigns it, cast to the field's declared type: one MagnificentChart, one ConvenientBanner, two
 * ImageViews and ten TextViews. unbind sets every one of those fields to null. The fragment calls
 * ButterKnife.bind right after inflating and ButterKnife.unbind in onDestroyView. Its data loading
 * in onViewCreated writes into these fields, so it relies on all of them having been set.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calvetra.customview.magnificentchart.MagnificentChart;
import com.wljr.wanglibao.R;

public class TotalAssetsFragment$$ViewBinder<T extends TotalAssetsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Order follows the field declarations. Because findRequiredView throws when an id is absent, a
   * layout lacking any of these ids fails here, before getData can write into an unset field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magnificentChart, "field 'magnificentChart'");
    target.magnificentChart = finder.castView(view, R.id.magnificentChart, "field 'magnificentChart'");
    view = finder.findRequiredView(source, R.id.tv_account_balance, "field 'tvAccountBalance'");
    target.tvAccountBalance = finder.castView(view, R.id.tv_account_balance, "field 'tvAccountBalance'");
    view = finder.findRequiredView(source, R.id.tv_account_balance_content, "field 'tvAccountBalanceContent'");
    target.tvAccountBalanceContent = finder.castView(view, R.id.tv_account_balance_content, "field 'tvAccountBalanceContent'");
    view = finder.findRequiredView(source, R.id.tv_short_term_project, "field 'tvShortTermProject'");
    target.tvShortTermProject = finder.castView(view, R.id.tv_short_term_project, "field 'tvShortTermProject'");
    view = finder.findRequiredView(source, R.id.tv_short_term_project_content, "field 'tvShortTermProjectContent'");
    target.tvShortTermProjectContent = finder.castView(view, R.id.tv_short_term_project_content, "field 'tvShortTermProjectContent'");
    view = finder.findRequiredView(source, R.id.tv_interim_project, "field 'tvInterimProject'");
    target.tvInterimProject = finder.castView(view, R.id.tv_interim_project, "field 'tvInterimProject'");
    view = finder.findRequiredView(source, R.id.tv_interim_project_content, "field 'tvInterimProjectContent'");
    target.tvInterimProjectContent = finder.castView(view, R.id.tv_interim_project_content, "field 'tvInterimProjectContent'");
    view = finder.findRequiredView(source, R.id.tv_funds_in_transit, "field 'tvFundsInTransit'");
    target.tvFundsInTransit = finder.castView(view, R.id.tv_funds_in_transit, "field 'tvFundsInTransit'");
    view = finder.findRequiredView(source, R.id.tv_funds_in_transit_content, "field 'tvFundsInTransitContent'");
    target.tvFundsInTransitContent = finder.castView(view, R.id.tv_funds_in_transit_content, "field 'tvFundsInTransitContent'");
    // Both the carousel and the single iv_banner image are bound because showBanner shows one or
    // the other depending on how many banner entries arrive.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner'");
    target.iv_banner = finder.castView(view, R.id.iv_banner, "field 'iv_banner'");
    // iv_tip_click gets its click listener later, in setClick, which runs only after this binding
    // has succeeded.
    view = finder.findRequiredView(source, R.id.iv_tip_click, "field 'iv_tip_click'");
    target.iv_tip_click = finder.castView(view, R.id.iv_tip_click, "field 'iv_tip_click'");
    view = finder.findRequiredView(source, R.id.mTotal_assets_tv, "field 'mTotalAssetsTv'");
    target.mTotalAssetsTv = finder.castView(view, R.id.mTotal_assets_tv, "field 'mTotalAssetsTv'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
  }

  /**
   * Clearing drops the references to every bound view, chart and banner included, once the
   * fragment's view is destroyed. Code that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.magnificentChart = null;
    target.tvAccountBalance = null;
    target.tvAccountBalanceContent = null;
    target.tvShortTermProject = null;
    target.tvShortTermProjectContent = null;
    target.tvInterimProject = null;
    target.tvInterimProjectContent = null;
    target.tvFundsInTransit = null;
    target.tvFundsInTransitContent = null;
    target.convenientBanner = null;
    target.iv_banner = null;
    target.iv_tip_click = null;
    target.mTotalAssetsTv = null;
    target.tv_message = null;
  }
}
