/*
 * Copies each view of the buy screen's layout into the matching field of a YLiBaoBuyActivity by
 * resource id, and sends clicks on the recharge text, the coupon row and the buy button to the
 * activity's onClick(View). Every lookup is required, so bind fails if any id is missing from the
 * source; it must therefore run after the layout is set. unbind nulls exactly the fields that bind
 * assigns, so the two lists must be changed together whenever a field is added or removed.
 */
package com.calvetra.activity.newtag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * Typed on T, so the same binder serves YLiBaoBuyActivity and any subclass. Because it writes
 * straight into the fields, those fields cannot be private in the activity.
 */
public class YLiBaoBuyActivity$$ViewBinder<T extends YLiBaoBuyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups top to bottom against source, which is the activity or a view tree. The
     * quoted description in each call is used only in the error ButterKnife raises when a view is
     * missing or cannot be cast to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for every id, so a click listener has to be attached right
        // after its own lookup, before view is reassigned to the next id.
        view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
        target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
        view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
        view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
        target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
        view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
        view = finder.findRequiredView(source, R.id.remain_money, "field 'mRemainMoney'");
        target.mRemainMoney = finder.castView(view, R.id.remain_money, "field 'mRemainMoney'");
        // The description names both the field and the onClick method because this view is bound
        // twice: once as a field and once as a click source.
        view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onClick'");
        target.mRecharge = finder.castView(view, R.id.recharge, "field 'mRecharge'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. This keeps a fast double tap from running onClick twice, for example opening
        // the recharge screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three click sources share the single onClick, which tells them apart by the
                // view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.p2p_project_name, "field 'mP2pProjectName'");
        target.mP2pProjectName = finder.castView(view, R.id.p2p_project_name, "field 'mP2pProjectName'");
        view = finder.findRequiredView(source, R.id.p2p_buy_remain_fund, "field 'mP2pBuyRemainFund'");
        target.mP2pBuyRemainFund = finder.castView(view, R.id.p2p_buy_remain_fund, "field 'mP2pBuyRemainFund'");
        // This field does not follow the m prefix but is matched by name like the rest, so
        // renaming it in the activity means renaming it here too.
        view = finder.findRequiredView(source, R.id.p2p_buy_edit, "field 'etInvestAmount'");
        target.etInvestAmount = finder.castView(view, R.id.p2p_buy_edit, "field 'etInvestAmount'");
        view = finder.findRequiredView(source, R.id.input_hint, "field 'mInputHint'");
        target.mInputHint = finder.castView(view, R.id.input_hint, "field 'mInputHint'");
        view = finder.findRequiredView(source, R.id.ll_input_hint_parent, "field 'mLlInputHintParent'");
        target.mLlInputHintParent = finder.castView(view, R.id.ll_input_hint_parent, "field 'mLlInputHintParent'");
        view = finder.findRequiredView(source, R.id.useableNumber, "field 'mUseableNumber'");
        target.mUseableNumber = finder.castView(view, R.id.useableNumber, "field 'mUseableNumber'");
        // Coupon row; the listener stays attached even when the activity later disables the row
        // because no coupons came back.
        view = finder.findRequiredView(source, R.id.llRedEnvelope, "field 'mLlRedEnvelope' and method 'onClick'");
        target.mLlRedEnvelope = finder.castView(view, R.id.llRedEnvelope, "field 'mLlRedEnvelope'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_myincome, "field 'mTvMyincome'");
        target.mTvMyincome = finder.castView(view, R.id.tv_myincome, "field 'mTvMyincome'");
        view = finder.findRequiredView(source, R.id.tv_addmark, "field 'mTvAddmark'");
        target.mTvAddmark = finder.castView(view, R.id.tv_addmark, "field 'mTvAddmark'");
        view = finder.findRequiredView(source, R.id.tv_use_ticket, "field 'mTvUseTicket'");
        target.mTvUseTicket = finder.castView(view, R.id.tv_use_ticket, "field 'mTvUseTicket'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
        target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
        view = finder.findRequiredView(source, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
        target.mTvAttornExplain = finder.castView(view, R.id.tv_attorn_explain, "field 'mTvAttornExplain'");
        view = finder.findRequiredView(source, R.id.tvBuyP2P, "field 'mTvBuyP2P'");
        target.mTvBuyP2P = finder.castView(view, R.id.tvBuyP2P, "field 'mTvBuyP2P'");
        view = finder.findRequiredView(source, R.id.payAmount, "field 'mPayAmount'");
        target.mPayAmount = finder.castView(view, R.id.payAmount, "field 'mPayAmount'");
        view = finder.findRequiredView(source, R.id.tv_redpacknum, "field 'mTvRedpacknum'");
        target.mTvRedpacknum = finder.castView(view, R.id.tv_redpacknum, "field 'mTvRedpacknum'");
        view = finder.findRequiredView(source, R.id.ll_payAmount, "field 'mLlPayAmount'");
        target.mLlPayAmount = finder.castView(view, R.id.ll_payAmount, "field 'mLlPayAmount'");
        // The buy button is a LinearLayout. The activity switches its enabled state, and onClick
        // reacts to taps anywhere on the row.
        view = finder.findRequiredView(source, R.id.btnBuyP2P, "field 'mBtnBuyP2P' and method 'onClick'");
        target.mBtnBuyP2P = finder.castView(view, R.id.btnBuyP2P, "field 'mBtnBuyP2P'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'");
        target.mTvWarning = finder.castView(view, R.id.tv_warning, "field 'mTvWarning'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'");
        target.mP2pBuyScrollView = finder.castView(view, R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'");
        view = finder.findRequiredView(source, R.id.p2p_buy_main, "field 'mP2pBuyMain'");
        target.mP2pBuyMain = finder.castView(view, R.id.p2p_buy_main, "field 'mP2pBuyMain'");
        view = finder.findRequiredView(source, R.id.ll_tiyanjin, "field 'mLlTiyanjin'");
        target.mLlTiyanjin = finder.castView(view, R.id.ll_tiyanjin, "field 'mLlTiyanjin'");
        view = finder.findRequiredView(source, R.id.ll_recharge_root, "field 'mLlRechargeRoot'");
        target.mLlRechargeRoot = finder.castView(view, R.id.ll_recharge_root, "field 'mLlRechargeRoot'");
        // Last binding. The activity configures this seek bar in onCreate right after bind
        // returns, so it has to be set by then.
        view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    }

    /**
     * Drops every view reference held through these fields. The listeners set in bind stay on the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.mHeadBackBt = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mTvRightText = null;
        target.mHeadRightLl = null;
        target.mRemainMoney = null;
        target.mRecharge = null;
        target.mHeader = null;
        target.mP2pProjectName = null;
        target.mP2pBuyRemainFund = null;
        target.etInvestAmount = null;
        target.mInputHint = null;
        target.mLlInputHintParent = null;
        target.mUseableNumber = null;
        target.mLlRedEnvelope = null;
        target.mTvMyincome = null;
        target.mTvAddmark = null;
        target.mTvUseTicket = null;
        target.mCheckbox = null;
        target.mTvAttornExplain = null;
        target.mTvBuyP2P = null;
        target.mPayAmount = null;
        target.mTvRedpacknum = null;
        target.mLlPayAmount = null;
        target.mBtnBuyP2P = null;
        target.mTvWarning = null;
        target.mContainer = null;
        target.mP2pBuyScrollView = null;
        target.mP2pBuyMain = null;
        target.mLlTiyanjin = null;
        target.mLlRechargeRoot = null;
        // After this call, any code that still touches a bound field, for example a later network
        // response writing to mRemainMoney, finds null.
        target.mSeekBar = null;
    }
}
