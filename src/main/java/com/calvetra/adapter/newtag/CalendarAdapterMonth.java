/*
 * Fills a row of the month list in the repayment calendar from one DataCurrentMonthBean. The row
 * shows the product name, the settlement status coloured by its value, the term date, and
 * principal and total interest parsed and formatted as money. The divider line is hidden for the
 * first position only.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.calvetra.entity.newtag.RefundMonthEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

//回款日历，月份列表
public class CalendarAdapterMonth extends HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>{
    private Context mContext;

    public CalendarAdapterMonth(Context context, List<RefundMonthEntity.DataBean.DataCurrentMonthBean> dataList) {
        super(context, dataList);
        this.mContext=context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_calender_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>.ViewHolder holder, RefundMonthEntity.DataBean.DataCurrentMonthBean item, int position) {
        holder.setText(R.id.name,item.getProduct_name());
        holder.setText(R.id.percent,item.getSettlement_status());

        // Only an exact match on the pending-repayment text gives blue #217AFF; every other status
        // is grey #999999.
        if (item.getSettlement_status().equals("待回款")) {
            holder.setTextColor(R.id.percent, Color.parseColor("#217AFF"));
        }else {
            holder.setTextColor(R.id.percent, Color.parseColor("#999999"));
        }

        holder.setText(R.id.time,item.getTerm_date());
        // doubleValue unwraps the parsed principal for formatMoney; interest goes through the same
        // steps.
        holder.setText(R.id.principal, NumberFormatUtils.formatMoney(NumberUtils.parseDoubleOrZero(item.getPrincipal()).doubleValue()));
        holder.setText(R.id.interest, NumberFormatUtils.formatMoney(NumberUtils.parseDoubleOrZero(item.getTotal_interest()).doubleValue()));
        // Both branches set visibility explicitly, so the divider's state depends on the position
        // alone and not on what the view showed before.
        if (position==0){
            holder.getView(R.id.view_calendar_line).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.view_calendar_line).setVisibility(View.VISIBLE);
        }
    }

}
