/*
 * Lists repayment plan entries. Each row shows the date part of the term date, the principal and
 * interest to two decimals, and a "+rate" badge only when the coupon interest comes out positive.
 * Rows use the inflater passed in and are recycled through a tag holder. The list reference is
 * kept as given, so changes to it show after notifyDataSetChanged.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.entity.AmortizationRecordItem;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 还款计划
 */
public class RepayPlannAdapter extends BaseAdapter {

    private List<AmortizationRecordItem> list;
    private LayoutInflater inflater;
    /**
     * Always two decimals: 3.5 gives "3.50", 0.5 gives "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public RepayPlannAdapter(LayoutInflater inflater, List<AmortizationRecordItem> list) {
        this.list = list;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public AmortizationRecordItem getItem(int position) {
        // The covariant return type lets getView use the item without a cast.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepayPlannViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.repayment_plan_item, null);
            viewHolder = new RepayPlannViewHolder();
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.raiseView = (TextView) convertView.findViewById(R.id.tv_raise);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.interest);
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.principal);
            viewHolder.raiseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_raise);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RepayPlannViewHolder) convertView.getTag();
        }

        AmortizationRecordItem item = getItem(position);
        String timeStr = item.amortization_term_date;
        // Keeps the text before the first space; a date with no space is shown whole.
        viewHolder.timeView.setText(timeStr.split(" ")[0]);

        double raiseRate = NumberUtils.parseDoubleOrDefault(item.amortization_coupon_interest, 0.0);
        // If NumberUtils yields 1.5, the badge reads "+1.50"; a result of 0 or less hides it.
        if (raiseRate > 0) {
            viewHolder.raiseLayout.setVisibility(View.VISIBLE);
            viewHolder.raiseView.setText("+" + decimalFormat.format(raiseRate));
        } else {
            // Hiding explicitly matters because a recycled row may still show the previous row's
            // badge.
            viewHolder.raiseLayout.setVisibility(View.GONE);
        }

        // The row layout has no total amount view, so amountView is never looked up.
        if (viewHolder.amountView != null) {
            // format receives the raw field, so the value must be a number for DecimalFormat to
            // accept it.
            viewHolder.amountView.setText(decimalFormat.format(item.amortization_amount));
        }
        viewHolder.principalView.setText(decimalFormat.format(item.amortization_principal));
        viewHolder.interestView.setText(decimalFormat.format(item.amortization_amount_interest));
        return convertView;
    }

    private class RepayPlannViewHolder {
        //时间
        TextView timeView;
        //总金额
        TextView amountView;
        //本金
        TextView principalView;
        //利息
        TextView interestView;


        TextView raiseView;
        RelativeLayout raiseLayout;
    }
}
