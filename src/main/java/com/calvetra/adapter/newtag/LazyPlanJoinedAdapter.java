/*
 * Binds LazyPlayJoinedEntity rows into item_lazy_plan_joined_list_layout. The name, icon, term,
 * amount, date and status labels are filled the same way as in LazyPlanAdapter. is_lock then
 * decides two things: whether the hint block, second divider and bottom bar are shown or replaced
 * by a status badge, and which color scheme applies. Quit and agreement taps go to the
 * JoinedPlanListener passed at construction.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.LazyPlayJoinedEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class LazyPlanJoinedAdapter extends HolderAdapter<LazyPlayJoinedEntity.DataBean> {

    /**
     * Used only to resolve color resources in the two color methods.
     */
    private Context mContext;
    private List<LazyPlayJoinedEntity.DataBean> mLazyPlanJoinedList;
    /**
     * Receives quit and agreement taps; it is set only in the constructor.
     */
    private JoinedPlanListener mLazyPlanJoinedCallBack;

    public LazyPlanJoinedAdapter(Context context, List<LazyPlayJoinedEntity.DataBean> arrayList, JoinedPlanListener callBack) {
        super(context, arrayList);
        this.mContext = context;
        this.mLazyPlanJoinedList = arrayList;
        this.mLazyPlanJoinedCallBack = callBack;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_lazy_plan_joined_list_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<LazyPlayJoinedEntity.DataBean>.Holder holder,
            final LazyPlayJoinedEntity.DataBean data, final int position) {
        // The name, short name and suffix are joined with no separator.
        holder.setText(R.id.biao_name_tv, data.getName() + data.getShort_name() + "期");

        // Type "3" shows the icon; "20" and any other type hide it.
        if (TextUtils.equals(data.getType(), "20")) {
            holder.findView(R.id.ylb_iv).setVisibility(View.GONE);
        } else if (TextUtils.equals(data.getType(), "3")) {
            holder.findView(R.id.ylb_iv).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.ylb_iv).setVisibility(View.GONE);
        }

        // Scatter types "1" and "2" write the term and unit. Other values clear both texts.
        if (TextUtils.equals(data.getScatter_type(), "1")) { // 按天
            // Concatenating with "" hands setText a String whatever type period_day has.
            holder.setText(R.id.time_tv, "" + data.getPeriod_day());
            holder.setText(R.id.time_unit_tv, "天");
        } else if (TextUtils.equals(data.getScatter_type(), "2")) { // 按月
            holder.setText(R.id.time_tv, data.getPeriod());
            holder.setText(R.id.time_unit_tv, "个月");
        } else {
            holder.setText(R.id.time_tv, "");
            holder.setText(R.id.time_unit_tv, "");
        }

        // The amount and date are written as the bean gives them; only their labels depend on
        // status.
        holder.setText(R.id.yu_qi_hui_kuan_tv, data.getPayment_amount());
        holder.setText(R.id.hui_kuan_ri_qi_tv, data.getTerm_date());

        // Status "0" shows the lending labels. Any other status, null included, shows the
        // expected-repayment labels.
        if (TextUtils.equals(data.getStatus(), "0")) {
            holder.setText(R.id.yu_qi_hui_kuan_hint_tv, "出借金额(元)");
            holder.setText(R.id.hui_kuan_ri_qi_hint_tv, "出借日期");
        } else {
            holder.setText(R.id.yu_qi_hui_kuan_hint_tv, "预期回款金额(元)");
            holder.setText(R.id.hui_kuan_ri_qi_hint_tv, "预期回款日期");
        }

        // is_lock "0" shows the hint block, the divider and the bottom bar, hides the badge and
        // uses bright colors. "2" and "3" hide those three, show the badge with their own text and
        // background, and grey the row. Any other value, null included, changes none of these
        // views or colors.
        if (TextUtils.equals(data.getIs_lock(), "0")) {
            holder.findViewGroup(R.id.lazy_plan_hint_ll).setVisibility(View.VISIBLE);
            holder.getView(R.id.line_two).setVisibility(View.VISIBLE);
            holder.findViewGroup(R.id.bottom_ll).setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.lazy_plan_status_tv,View.GONE);
            setBrightColor(holder);
        } else if (TextUtils.equals(data.getIs_lock(), "2")) {
            holder.findViewGroup(R.id.lazy_plan_hint_ll).setVisibility(View.GONE);
            holder.getView(R.id.line_two).setVisibility(View.GONE);
            holder.findViewGroup(R.id.bottom_ll).setVisibility(View.GONE);
            holder.setVisibility(R.id.lazy_plan_status_tv,View.VISIBLE);
            holder.setText(R.id.lazy_plan_status_tv,"复投完成");
            // "2" uses tv_received_bg and "3" below uses tv_investing_bg, so the two states differ
            // in both text and background.
            holder.findTextView(R.id.lazy_plan_status_tv).setBackgroundResource(R.drawable.tv_received_bg);

            setGeryColor(holder);
        } else if (TextUtils.equals(data.getIs_lock(), "3")) {
            holder.findViewGroup(R.id.lazy_plan_hint_ll).setVisibility(View.GONE);
            holder.getView(R.id.line_two).setVisibility(View.GONE);
            holder.findViewGroup(R.id.bottom_ll).setVisibility(View.GONE);
            holder.setVisibility(R.id.lazy_plan_status_tv,View.VISIBLE);
            holder.setText(R.id.lazy_plan_status_tv,"计划失效");
            holder.findTextView(R.id.lazy_plan_status_tv).setBackgroundResource(R.drawable.tv_investing_bg);
            setGeryColor(holder);
        }

        // Both listeners are replaced on every bind and capture this bind's data. Quit also passes
        // the position, while agreement passes only the bean. They are attached for every is_lock
        // value.
        holder.findTextView(R.id.quit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mLazyPlanJoinedCallBack.quitPlan(data, position);
            }
        });

        holder.findTextView(R.id.agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mLazyPlanJoinedCallBack.checkAgreement(data);
            }
        });
    }

    /**
     * The name turns grey_9B9B9B while the term, amount, date and hint texts turn gray_cccccc. The
     * icon background switches to the _n drawable through holder.setBackgroundResource.
     */
    public void setGeryColor(HolderAdapter<LazyPlayJoinedEntity.DataBean>.Holder holder) {
        holder.setTextColor(R.id.biao_name_tv, ContextCompat.getColor(mContext,R.color.grey_9B9B9B));
        holder.setBackgroundResource(R.id.ylb_iv, R.drawable.ic_list_ylb_n);
        holder.setTextColor(R.id.time_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.time_unit_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.yu_qi_hui_kuan_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.hui_kuan_ri_qi_tv,ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.yu_qi_hui_kuan_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.hui_kuan_ri_qi_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.qi_xian_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
    }

    /**
     * Restores app_text_color on the name, textcolor on the values, text_prompt_color on the hints
     * and the _h icon background. Unlike LazyPlanAdapter, there is no join button state to reset.
     */
    public void setBrightColor(HolderAdapter<LazyPlayJoinedEntity.DataBean>.Holder holder) {
        holder.setTextColor(R.id.biao_name_tv, ContextCompat.getColor(mContext,R.color.app_text_color));
        holder.setBackgroundResource(R.id.ylb_iv, R.drawable.ic_list_ylb_h);
        holder.setTextColor(R.id.time_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.time_unit_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.yu_qi_hui_kuan_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.hui_kuan_ri_qi_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.yu_qi_hui_kuan_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));
        holder.setTextColor(R.id.hui_kuan_ri_qi_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));
        holder.setTextColor(R.id.qi_xian_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));
    }

    /**
     * quitPlan gets the row's bean and position; checkAgreement gets only the bean.
     */
    public interface JoinedPlanListener {
        void quitPlan(LazyPlayJoinedEntity.DataBean item, int position);
        void checkAgreement(LazyPlayJoinedEntity.DataBean item);
    }
}
