/*
 * Binds InvestAssistantEntity plan rows into item_lazy_plan_list_layout, writing the product name,
 * type icon, term, amount and date, with labels chosen by status. Taps on the join button go to
 * the PlanJoinListener given at construction, together with the row's data and position. After the
 * texts are set, is_nowday picks one of two color schemes, setGeryColor or setBrightColor.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.InvestAssistantEntity;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * Binds InvestAssistantEntity rows and hands join taps to a PlanJoinListener.
 */
public class LazyPlanAdapter extends HolderAdapter<InvestAssistantEntity.DataBean> {

    /**
     * Kept to resolve color resources in setGeryColor and setBrightColor.
     */
    private Context mContext;
    private List<InvestAssistantEntity.DataBean> mLazyPlanList;
    /**
     * Receives every join tap; it is set only in the constructor.
     */
    private PlanJoinListener mLazyPlanCallBack;

    public LazyPlanAdapter(Context context, List<InvestAssistantEntity.DataBean> arrayList, PlanJoinListener callBack) {
        super(context, arrayList);
        this.mContext = context;
        this.mLazyPlanList = arrayList;
        this.mLazyPlanCallBack = callBack;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_lazy_plan_list_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<InvestAssistantEntity.DataBean>.Holder holder,
            final InvestAssistantEntity.DataBean data, final int position) {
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

        holder.setText(R.id.yu_qi_hui_kuan_tv, data.getPayment_amount());
        holder.setText(R.id.hui_kuan_ri_qi_tv, data.getTerm_date());

        // Status "0" labels the amount and date as the lent amount and the lending date. Any other
        // status, null included, labels them as the expected repayment amount and date.
        if (TextUtils.equals(data.getStatus(), "0")) {
            holder.setText(R.id.yu_qi_hui_kuan_hint_tv, "出借金额(元)");
            holder.setText(R.id.hui_kuan_ri_qi_hint_tv, "出借日期");
        } else {
            holder.setText(R.id.yu_qi_hui_kuan_hint_tv, "预期回款金额(元)");
            holder.setText(R.id.hui_kuan_ri_qi_hint_tv, "预期回款日期");
        }

        // The listener is replaced on every bind and captures this bind's data and position, so a
        // tap reports the row as it was last bound.
        holder.findButton(R.id.join_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mLazyPlanCallBack.joinPlan(data, position);
            }
        });

        // is_nowday "1" greys the row and marks the join button selected; any other value restores
        // the normal colors and clears the selection. Both methods set the same views, so a row
        // bound again does not keep the other scheme.
        if (TextUtils.equals(data.getIs_nowday(), "1")) {
            setGeryColor(holder);
        } else {
            setBrightColor(holder);
        }
    }

    /**
     * Sets gray_cccccc on the name, the term, the amount, the date and all three hint texts. It
     * also switches the icon background to the _n drawable and puts the join button in its
     * selected state.
     */
    public void setGeryColor(HolderAdapter<InvestAssistantEntity.DataBean>.Holder holder) {
        holder.setTextColor(R.id.biao_name_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.findView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_n);
        holder.setTextColor(R.id.time_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.time_unit_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.yu_qi_hui_kuan_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.hui_kuan_ri_qi_tv,ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.yu_qi_hui_kuan_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.hui_kuan_ri_qi_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));
        holder.setTextColor(R.id.qi_xian_hint_tv, ContextCompat.getColor(mContext,R.color.gray_cccccc));

        holder.findButton(R.id.join_bt).setSelected(true);
    }

    /**
     * Counterpart of setGeryColor: app_text_color for the name, textcolor for the values,
     * text_prompt_color for the hints, the _h icon drawable, and the join button unselected.
     */
    public void setBrightColor(HolderAdapter<InvestAssistantEntity.DataBean>.Holder holder) {
        holder.setTextColor(R.id.biao_name_tv, ContextCompat.getColor(mContext,R.color.app_text_color));
        holder.findView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_h);
        holder.setTextColor(R.id.time_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.time_unit_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.yu_qi_hui_kuan_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.hui_kuan_ri_qi_tv, ContextCompat.getColor(mContext,R.color.textcolor));
        holder.setTextColor(R.id.yu_qi_hui_kuan_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));
        holder.setTextColor(R.id.hui_kuan_ri_qi_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));
        holder.setTextColor(R.id.qi_xian_hint_tv, ContextCompat.getColor(mContext,R.color.text_prompt_color));

        holder.findButton(R.id.join_bt).setSelected(false);
    }

    /**
     * joinPlan receives the bean and position of the row whose join button was tapped.
     */
    public interface PlanJoinListener {
        void joinPlan(InvestAssistantEntity.DataBean item, int position);
    }
}
