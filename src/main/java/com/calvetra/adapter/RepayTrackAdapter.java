/*
 * Lists repayment tracking records using the same row layout as the repayment plan. Each row shows
 * the settlement date part, a "+rate" badge when the coupon interest is positive, and the interest
 * and principal parsed from strings and formatted to two decimals. Rows are recycled through a tag
 * holder. totalAmountView is never looked up, so the total is never shown.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.entity.DealRecords;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 回款跟踪
 */
public class RepayTrackAdapter extends BaseAdapter {
    private List<DealRecords> list;
    private LayoutInflater inflater;
    /**
     * Always two decimals, e.g. 7.1 gives "7.10".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public RepayTrackAdapter(LayoutInflater inflater, List<DealRecords> list) {
        this.list = list;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public DealRecords getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepayTrackViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.repayment_plan_item, null);
            viewHolder = new RepayTrackViewHolder();
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.interest);
            viewHolder.raiseView = (TextView) convertView.findViewById(R.id.tv_raise);
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.principal);
            viewHolder.raiseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_raise);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RepayTrackViewHolder) convertView.getTag();
        }

        DealRecords item = getItem(position);
        // A null item or a null settlement_time leaves the time blank rather than showing a
        // recycled row's value.
        String timeStr = item != null ? item.settlement_time : null;
        if (timeStr != null) {
            // "<date> <time>" yields its date token; a value with no space is shown whole.
            String[] times = timeStr.split(" ");
            viewHolder.timeView.setText(times[0]);
        } else {
            viewHolder.timeView.setText("");
        }

        double raiseRate = NumberUtils.parseDoubleOrDefault(item.coupon_interest, 0.0);
        // A positive result shows the badge, e.g. 0.8 reads "+0.80"; otherwise it is hidden so
        // recycled rows don't keep it.
        if (raiseRate > 0) {
            viewHolder.raiseLayout.setVisibility(View.VISIBLE);
            viewHolder.raiseView.setText("+" + decimalFormat.format(raiseRate));
        } else {
            viewHolder.raiseLayout.setVisibility(View.GONE);
        }

        // interest must be a numeric string: "12.3" shows "12.30", while null or non-numeric text
        // throws from getView.
        viewHolder.interestView.setText(decimalFormat.format(Double.parseDouble(item.interest)));
        // totalAmountView is never assigned in getView, so this branch does not run.
        if (viewHolder.totalAmountView != null) {
            viewHolder.totalAmountView.setText(decimalFormat.format(Double.parseDouble(item.total_amount)));
        }
        // Same rule as interest: "500" shows "500.00".
        viewHolder.principalView.setText(decimalFormat.format(Double.parseDouble(item.principal)));

        return convertView;
    }

    private class RepayTrackViewHolder {
        //时间
        TextView timeView;
        //总金额
        TextView totalAmountView;
        //利息
        TextView interestView;
        //本金
        TextView principalView;

        TextView raiseView;
        RelativeLayout raiseLayout;
    }
}
