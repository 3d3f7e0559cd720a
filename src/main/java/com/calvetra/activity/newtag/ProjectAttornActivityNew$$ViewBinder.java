/*
 * Wires the views of the project transfer screen into the activity's fields and click handler
 * through ButterKnife. bind looks up each required id in the source through the Finder, casts it
 * to the field's declared type and stores it on the target. Six of the views also get a click
 * listener that forwards to the target's single onClick handler, which tells them apart by id.
 * unbind later nulls every field that bind set, so the two methods must list the same fields, and
 * bind has to run after the layout holding all these ids is in place.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * Generic over the activity type, so the same binder accepts ProjectAttornActivityNew or a
 * subclass and writes its package-visible fields directly.
 */
public class ProjectAttornActivityNew$$ViewBinder<T extends com.calvetra.activity.newtag.ProjectAttornActivityNew> implements ButterKnife.ViewBinder<T>
{
  /**
   * Fields are filled strictly in the order listed. A missing or mistyped view stops binding at
   * that point with an error carrying the quoted description, leaving earlier fields set and later
   * ones null. `view` is reused for the click-bound views, so one lookup serves both the field and
   * setOnClickListener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, and
    // castView converts to the field's type (ImageView here). A layout change that drops or
    // retypes this view therefore breaks at bind time rather than later through a null field.
    target.mHeadBackBt = finder.castView((View)finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'"), R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mHeadCenterTv = finder.castView((View)finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterArrowIv = finder.castView((View)finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterLl = finder.castView((View)finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mIvRight = finder.castView((View)finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mTvRightText = finder.castView((View)finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
    target.mHeadRightLl = finder.castView((View)finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mTvProjectname = finder.castView((View)finder.findRequiredView(source, R.id.tv_projectname, "field 'mTvProjectname'"), R.id.tv_projectname, "field 'mTvProjectname'");
    target.mTvYearRate = finder.castView((View)finder.findRequiredView(source, R.id.tv_year_rate, "field 'mTvYearRate'"), R.id.tv_year_rate, "field 'mTvYearRate'");
    target.mTvSurplusTime = finder.castView((View)finder.findRequiredView(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'"), R.id.tv_surplus_time, "field 'mTvSurplusTime'");
    target.mTvReceivedInterest = finder.castView((View)finder.findRequiredView(source, R.id.tv_received_interest, "field 'mTvReceivedInterest'"), R.id.tv_received_interest, "field 'mTvReceivedInterest'");
    target.mTvUnreceivedInterest = finder.castView((View)finder.findRequiredView(source, R.id.tv_unreceived_interest, "field 'mTvUnreceivedInterest'"), R.id.tv_unreceived_interest, "field 'mTvUnreceivedInterest'");
    target.mTvCanattorn = finder.castView((View)finder.findRequiredView(source, R.id.tv_canattorn, "field 'mTvCanattorn'"), R.id.tv_canattorn, "field 'mTvCanattorn'");
    target.mTvRepaymentPattern = finder.castView((View)finder.findRequiredView(source, R.id.tv_repayment_pattern, "field 'mTvRepaymentPattern'"), R.id.tv_repayment_pattern, "field 'mTvRepaymentPattern'");
    target.mTvAttornName = finder.castView((View)finder.findRequiredView(source, R.id.tv_attorn_name, "field 'mTvAttornName'"), R.id.tv_attorn_name, "field 'mTvAttornName'");
    // For click-bound views the description names both the field and the onClick method, so a
    // failure message shows that the click wiring is affected too.
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney' and method 'onClick'");
    target.mTvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'mTvAllMoney'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on this view reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        // Every click binding calls the same target.onClick, which switches on the view id. A new
        // clickable id here also needs a matching case there, or its click does nothing.
        target.onClick(view);
      }
    });
    target.mEtAttornNum = finder.castView((View)finder.findRequiredView(source, R.id.et_attorn_num, "field 'mEtAttornNum'"), R.id.et_attorn_num, "field 'mEtAttornNum'");
    target.mTvAttornFinancial = finder.castView((View)finder.findRequiredView(source, R.id.tv_attorn_financial, "field 'mTvAttornFinancial'"), R.id.tv_attorn_financial, "field 'mTvAttornFinancial'");
    target.mTvExceedAttorn = finder.castView((View)finder.findRequiredView(source, R.id.tv_exceed_attorn, "field 'mTvExceedAttorn'"), R.id.tv_exceed_attorn, "field 'mTvExceedAttorn'");
    target.mTvAttornMoney = finder.castView((View)finder.findRequiredView(source, R.id.tv_attorn_money, "field 'mTvAttornMoney'"), R.id.tv_attorn_money, "field 'mTvAttornMoney'");
    target.mEtSaleNum = finder.castView((View)finder.findRequiredView(source, R.id.et_sale_num, "field 'mEtSaleNum'"), R.id.et_sale_num, "field 'mEtSaleNum'");
    target.mTvExceedSale = finder.castView((View)finder.findRequiredView(source, R.id.tv_exceed_sale, "field 'mTvExceedSale'"), R.id.tv_exceed_sale, "field 'mTvExceedSale'");
    target.mTvMyyearrate = finder.castView((View)finder.findRequiredView(source, R.id.tv_myyearrate, "field 'mTvMyyearrate'"), R.id.tv_myyearrate, "field 'mTvMyyearrate'");
    target.mTvPoundage = finder.castView((View)finder.findRequiredView(source, R.id.tv_poundage, "field 'mTvPoundage'"), R.id.tv_poundage, "field 'mTvPoundage'");
    // The fee icon; the activity's onClick opens the explanation dialog with the fee text for it.
    view = finder.findRequiredView(source, R.id.iv_poundage, "field 'mIvPoundage' and method 'onClick'");
    target.mIvPoundage = finder.castView(view, R.id.iv_poundage, "field 'mIvPoundage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    target.mTvYouryearrate = finder.castView((View)finder.findRequiredView(source, R.id.tv_youryearrate, "field 'mTvYouryearrate'"), R.id.tv_youryearrate, "field 'mTvYouryearrate'");
    target.mTvPremium = finder.castView((View)finder.findRequiredView(source, R.id.tv_premium, "field 'mTvPremium'"), R.id.tv_premium, "field 'mTvPremium'");
    // The premium icon; onClick opens the same explanation dialog with the premium text.
    view = finder.findRequiredView(source, R.id.iv_premium, "field 'mIvPremium' and method 'onClick'");
    target.mIvPremium = finder.castView(view, R.id.iv_premium, "field 'mIvPremium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    target.mCheckboxAgree = finder.castView((View)finder.findRequiredView(source, R.id.checkbox_agree, "field 'mCheckboxAgree'"), R.id.checkbox_agree, "field 'mCheckboxAgree'");
    // The explanation link; onClick opens the contract screen only once detail data has arrived.
    view = finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain' and method 'onClick'");
    target.mTvAttornExplain = finder.castView(view, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    // The submit area. The activity also toggles its enabled and clickable state, so onClick
    // receives this click only while the activity allows it.
    view = finder.findRequiredView(source, R.id.ll_bt_attorn, "field 'mLlBtAttorn' and method 'onClick'");
    target.mLlBtAttorn = finder.castView(view, R.id.ll_bt_attorn, "field 'mLlBtAttorn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    // The activity swaps mScrollView, mRefreshView and mEmptyView to show content, a retry view or
    // the server's notice, so all three must exist in the layout.
    target.mScrollView = finder.castView((View)finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mImageView2 = finder.castView((View)finder.findRequiredView(source, R.id.imageView2, "field 'mImageView2'"), R.id.imageView2, "field 'mImageView2'");
    target.mTextView = finder.castView((View)finder.findRequiredView(source, R.id.textView, "field 'mTextView'"), R.id.textView, "field 'mTextView'");
    target.mTvReload = finder.castView((View)finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
    target.mLinearLayout3 = finder.castView((View)finder.findRequiredView(source, R.id.linearLayout3, "field 'mLinearLayout3'"), R.id.linearLayout3, "field 'mLinearLayout3'");
    // Retry view shown after a failed detail request; a click sends that request again.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView' and method 'onClick'");
    target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    target.mNotice = finder.castView((View)finder.findRequiredView(source, R.id.notice, "field 'mNotice'"), R.id.notice, "field 'mNotice'");
    target.mEmptyView = finder.castView((View)finder.findRequiredView(source, R.id.empty_View, "field 'mEmptyView'"), R.id.empty_View, "field 'mEmptyView'");
    target.mLlRootlayout = finder.castView((View)finder.findRequiredView(source, R.id.ll_rootlayout, "field 'mLlRootlayout'"), R.id.ll_rootlayout, "field 'mLlRootlayout'");
    target.mTvMark1 = finder.castView((View)finder.findRequiredView(source, R.id.tv_mark1, "field 'mTvMark1'"), R.id.tv_mark1, "field 'mTvMark1'");
    target.mTvYearRateEnd = finder.castView((View)finder.findRequiredView(source, R.id.tv_year_rate_end, "field 'mTvYearRateEnd'"), R.id.tv_year_rate_end, "field 'mTvYearRateEnd'");
    target.mTvMark2 = finder.castView((View)finder.findRequiredView(source, R.id.tv_mark2, "field 'mTvMark2'"), R.id.tv_mark2, "field 'mTvMark2'");
  }

  /**
   * Drops every view reference set by bind and is reached through ButterKnife.unbind in the
   * activity's onDestroy. Only the fields are cleared here; the listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mTvProjectname = null;
    target.mTvYearRate = null;
    target.mTvSurplusTime = null;
    target.mTvReceivedInterest = null;
    target.mTvUnreceivedInterest = null;
    target.mTvCanattorn = null;
    target.mTvRepaymentPattern = null;
    target.mTvAttornName = null;
    target.mTvAllMoney = null;
    target.mEtAttornNum = null;
    target.mTvAttornFinancial = null;
    target.mTvExceedAttorn = null;
    target.mTvAttornMoney = null;
    target.mEtSaleNum = null;
    target.mTvExceedSale = null;
    target.mTvMyyearrate = null;
    target.mTvPoundage = null;
    target.mIvPoundage = null;
    target.mTvYouryearrate = null;
    target.mTvPremium = null;
    target.mIvPremium = null;
    target.mCheckboxAgree = null;
    target.mTvAttornExplain = null;
    target.mLlBtAttorn = null;
    target.mScrollView = null;
    target.mImageView2 = null;
    target.mTextView = null;
    target.mTvReload = null;
    target.mLinearLayout3 = null;
    target.mRefreshView = null;
    target.mNotice = null;
    target.mEmptyView = null;
    target.mLlRootlayout = null;
    target.mTvMark1 = null;
    target.mTvYearRateEnd = null;
    target.mTvMark2 = null;
  }
}
