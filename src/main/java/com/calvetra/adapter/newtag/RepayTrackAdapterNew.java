/*
 * Binds one settled repayment per row, reusing the repayment_plan_item layout with settlement
 * date, principal, interest and an optional coupon-interest block.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvetra.entity.newtag.RepayTrackEntityNew;
import com.wljr.wanglibao.R;

import java.util.List;

public class RepayTrackAdapterNew extends HolderAdapter<RepayTrackEntityNew.DataBean> {
    public RepayTrackAdapterNew(Context context, List<RepayTrackEntityNew.DataBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.repayment_plan_item;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<RepayTrackEntityNew.DataBean>.ViewHolder aHolder, RepayTrackEntityNew.DataBean bean, int position) {

        String time=bean.getSettlement_time();
        // Null or empty clears the field. A non-empty time must contain a space, since only the
        // text before the first space is kept: "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
        if(!TextUtils.isEmpty(time)) {
            aHolder.setText(R.id.time, time.substring(0, time.indexOf(" ")));
        } else {
            aHolder.setText(R.id.time, "");
        }
        aHolder.setText(R.id.principal,bean.getPrincipal());
        aHolder.setText(R.id.interest,bean.getInterest());

        // Same text rule as the plan list: null, "" and exactly "0.00" hide rl_raise. A value such
        // as "0.50" shows "+0.50".
        if (!TextUtils.isEmpty(bean.getCoupon_interest()) &&!TextUtils.equals(bean.getCoupon_interest(),"0.00")) {
            aHolder.getRelativeLayout(R.id.rl_raise).setVisibility(View.VISIBLE);
            aHolder.setText(R.id.tv_raise,"+"+bean.getCoupon_interest());
        }else{
            aHolder.getRelativeLayout(R.id.rl_raise).setVisibility(View.GONE);
        }
    }
}
