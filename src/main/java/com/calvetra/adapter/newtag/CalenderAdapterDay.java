/*
 * Fills a row of the day list in the repayment calendar with the same layout and fields as the
 * month list. The row shows the product name, the settlement status in blue when pending and grey
 * otherwise, the term date, and principal and total interest as money. The divider is hidden at
 * position 0.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calvetra.entity.newtag.RefundMonthEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

//回款日历，天列表
public class CalenderAdapterDay extends HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>{
    private Context mContext;

    public CalenderAdapterDay(Context context, List<RefundMonthEntity.DataBean.DataCurrentMonthBean> dataList) {
        super(context, dataList);
        this.mContext=context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_calender_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>.ViewHolder holder, RefundMonthEntity.DataBean.DataCurrentMonthBean item, int position) {

        final View itemView = View.inflate(context, R.layout.item_calender_layout, null);
        // The colour is set before the text, but the two calls change separate properties, so
        // their order does not change the result.
        if (item.getSettlement_status().equals("待回款")) {
            holder.setTextColor(R.id.percent, Color.parseColor("#217AFF"));
        }else {
            holder.setTextColor(R.id.percent, Color.parseColor("#999999"));
        }
        TextView percent = (TextView)itemView.findViewById(R.id.percent);

        holder.setText(R.id.name,item.getProduct_name());
        holder.setText(R.id.percent,item.getSettlement_status());
        holder.setText(R.id.time,item.getTerm_date());
        // doubleValue unwraps the parsed principal for formatMoney; interest goes through the same
        // steps.
        holder.setText(R.id.principal, NumberFormatUtils.formatMoney(NumberUtils.parseDoubleOrZero(item.getPrincipal()).doubleValue()));
        holder.setText(R.id.interest, NumberFormatUtils.formatMoney(NumberUtils.parseDoubleOrZero(item.getTotal_interest()).doubleValue()));
        // Only the first row hides the divider; setting it in both branches makes the result
        // depend on position alone.
        if (position==0){
            holder.getView(R.id.view_calendar_line).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.view_calendar_line).setVisibility(View.VISIBLE);
        }
    }

}
