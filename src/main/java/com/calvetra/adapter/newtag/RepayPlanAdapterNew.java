/*
 * Binds one planned repayment period per row of repayment_plan_item, showing due date, principal
 * and interest as received. The rl_raise block carries the coupon interest with a leading plus
 * sign.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvetra.entity.newtag.RepayPlanEntityNew;
import com.wljr.wanglibao.R;

import java.util.List;

public class RepayPlanAdapterNew extends HolderAdapter<RepayPlanEntityNew.DataBean> {

    public RepayPlanAdapterNew(Context context, List<RepayPlanEntityNew.DataBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.repayment_plan_item;
    }

    @Override public void buildViewData(Context context, HolderAdapter<RepayPlanEntityNew.DataBean>.ViewHolder aHolder, RepayPlanEntityNew.DataBean bean, int position) {
        aHolder.setText(R.id.time,bean.getAmortization_term_date());
        aHolder.setText(R.id.principal,bean.getAmortization_principal());//回款计划-本金
        aHolder.setText(R.id.interest,bean.getAmortization_amount_interest());//回款计划-利息
        // The test is on the text. Null, "" and exactly "0.00" hide the block. Any other string,
        // such as "1.25", shows "+1.25".
        if (!TextUtils.isEmpty(bean.getAmortization_coupon_interest()) && !TextUtils.equals(bean.getAmortization_coupon_interest(), "0.00")) {
            aHolder.getRelativeLayout(R.id.rl_raise).setVisibility(View.VISIBLE);
            aHolder.setText(R.id.tv_raise,"+" + bean.getAmortization_coupon_interest());
        }else{
            aHolder.getRelativeLayout(R.id.rl_raise).setVisibility(View.GONE);
        }
    }
}
