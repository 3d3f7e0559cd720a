/*
 * Connects the view fields of ExperienceBuyActivity to the views of its layout, and later detaches
 * them. bind looks up each id under source, casts the view to the field's declared type and
 * assigns it. Three of the views (recharge, btnBuyP2P, tv_earn) also get a click listener that
 * forwards to target.onClick. unbind sets the same 28 fields back to null. bind needs the layout
 * already in place, because every lookup is a required one.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.ObservableScrollView;
import com.wljr.wanglibao.R;

/**
 * The type parameter lets any subclass of ExperienceBuyActivity be bound by this same code, since
 * only the inherited fields and onClick are touched.
 */
public class ExperienceBuyActivity$$ViewBinder<T extends ExperienceBuyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are assigned in layout-lookup order, and the first failing lookup stops bind. A
     * failure part way through leaves the earlier fields set and the later ones untouched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not found under source, and castView throws when
        // the view is not of the field's type. In both cases the quoted string names the field in
        // the message.
        target.mHeadBackBt = finder.castView(finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'"), R.id.head_back_bt, "field 'mHeadBackBt'");
        target.mIvVip = finder.castView(finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'"), R.id.iv_vip, "field 'mIvVip'");
        target.mHeadCenterTv = finder.castView(finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mHeadCenterArrowIv = finder.castView(finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'"), R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
        target.mHeadCenterLl = finder.castView(finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'"), R.id.head_center_ll, "field 'mHeadCenterLl'");
        target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
        target.mTvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'"), R.id.tv_right_text, "field 'mTvRightText'");
        target.mHeadRightLl = finder.castView(finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'"), R.id.head_right_ll, "field 'mHeadRightLl'");
        target.mFlRoot = finder.castView(finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'"), R.id.fl_root, "field 'mFlRoot'");
        target.mRemainMoney = finder.castView(finder.findRequiredView(source, R.id.remain_money, "field 'mRemainMoney'"), R.id.remain_money, "field 'mRemainMoney'");
        // The looked-up view is held in a local so that the same View object both fills the field
        // and receives the click listener.
        View view;
        // The description names both the field and onClick, because a missing recharge view would
        // leave both unbound.
        view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onClick'");
        target.mRecharge = finder.castView(view, R.id.recharge, "field 'mRecharge'");
        // A debouncing listener drops a repeated click that arrives before the previous one has
        // been released. A quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All three listeners call the same target.onClick, which tells the views apart by
                // v.getId().
                target.onClick(v);
            }
        });
        target.mLlRechargeRoot = finder.castView(finder.findRequiredView(source, R.id.ll_recharge_root, "field 'mLlRechargeRoot'"), R.id.ll_recharge_root, "field 'mLlRechargeRoot'");
        target.mHeader = finder.castView(finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.mP2pProjectName = finder.castView(finder.findRequiredView(source, R.id.p2p_project_name, "field 'mP2pProjectName'"), R.id.p2p_project_name, "field 'mP2pProjectName'");
        target.mP2pBuyEdit = finder.castView(finder.findRequiredView(source, R.id.p2p_buy_edit, "field 'mP2pBuyEdit'"), R.id.p2p_buy_edit, "field 'mP2pBuyEdit'");
        target.mLlProduct = finder.castView(finder.findRequiredView(source, R.id.ll_product, "field 'mLlProduct'"), R.id.ll_product, "field 'mLlProduct'");
        target.mTvHint = finder.castView(finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'");
        target.mCheckbox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'"), R.id.checkbox, "field 'mCheckbox'");
        target.mLlRedEnvelope = finder.castView(finder.findRequiredView(source, R.id.llRedEnvelope, "field 'mLlRedEnvelope'"), R.id.llRedEnvelope, "field 'mLlRedEnvelope'");
        target.mTvMyincome = finder.castView(finder.findRequiredView(source, R.id.tv_myincome, "field 'mTvMyincome'"), R.id.tv_myincome, "field 'mTvMyincome'");
        target.mTvAddmark = finder.castView(finder.findRequiredView(source, R.id.tv_addmark, "field 'mTvAddmark'"), R.id.tv_addmark, "field 'mTvAddmark'");
        target.mTvUseTicket = finder.castView(finder.findRequiredView(source, R.id.tv_use_ticket, "field 'mTvUseTicket'"), R.id.tv_use_ticket, "field 'mTvUseTicket'");
        // The buy button is the view whose click starts the trade-password flow in onClick.
        view = finder.findRequiredView(source, R.id.btnBuyP2P, "field 'mBtnBuyP2P' and method 'onClick'");
        target.mBtnBuyP2P = finder.castView(view, R.id.btnBuyP2P, "field 'mBtnBuyP2P'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWarning = finder.castView(finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'"), R.id.tv_warning, "field 'mTvWarning'");
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mP2pBuyScrollView = finder.castView(finder.findRequiredView(source, R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'"), R.id.p2pBuyScrollView, "field 'mP2pBuyScrollView'");
        target.mP2pBuyMain = finder.castView(finder.findRequiredView(source, R.id.p2p_buy_main, "field 'mP2pBuyMain'"), R.id.p2p_buy_main, "field 'mP2pBuyMain'");
        // tv_earn is bound like recharge. Its clicks reach onClick, which has no case for its id.
        view = finder.findRequiredView(source, R.id.tv_earn, "field 'mTvEarn' and method 'onClick'");
        target.mTvEarn = finder.castView(view, R.id.tv_earn, "field 'mTvEarn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared. The three click listeners stay attached to their views, and any
     * access to a field after this call sees null.
     */
    @Override public void unbind(T target) {
        target.mHeadBackBt = null;
        target.mIvVip = null;
        target.mHeadCenterTv = null;
        target.mHeadCenterArrowIv = null;
        target.mHeadCenterLl = null;
        target.mIvRight = null;
        target.mTvRightText = null;
        target.mHeadRightLl = null;
        target.mFlRoot = null;
        target.mRemainMoney = null;
        target.mRecharge = null;
        target.mLlRechargeRoot = null;
        target.mHeader = null;
        target.mP2pProjectName = null;
        target.mP2pBuyEdit = null;
        target.mLlProduct = null;
        target.mTvHint = null;
        target.mCheckbox = null;
        target.mLlRedEnvelope = null;
        target.mTvMyincome = null;
        target.mTvAddmark = null;
        target.mTvUseTicket = null;
        target.mBtnBuyP2P = null;
        target.mTvWarning = null;
        target.mContainer = null;
        target.mP2pBuyScrollView = null;
        target.mP2pBuyMain = null;
        target.mTvEarn = null;
    }
}
