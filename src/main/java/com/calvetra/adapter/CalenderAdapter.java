/*
 * Fills repayment-calendar rows from a list of RefundListEntity. PullDownRef replaces the list and
 * records a filter, and PullUpLoad appends further entries to that list. getView reuses rows
 * through a ViewHolder and writes the name, dates, term progress, status and amounts. It also tags
 * the row with an id picked by the filter and shows either the division view or the separator
 * view, depending on the status given at construction.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.RefundListEntity;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DecimalFormat format = new DecimalFormat("0.00");
    private ArrayList<RefundListEntity> list;
    /**
     * "ScatTered" tags rows with product_id and "YueLiTrea" with buy_id; any other value sets no
     * id tag.
     */
    private String mSelectFilter;
    /**
     * "below" shows the separator view; any other value shows the division view.
     */
    private String status;

    public CalenderAdapter(LayoutInflater inflater,String status) {
        this.status = status;
        this.inflater = inflater;
    }

    /**
     * Keeps the caller's list itself as the backing data, not a copy.
     */
    public void PullDownRef(ArrayList<RefundListEntity> mList, String mSelectFilter) {
        list = mList;
        this.mSelectFilter = mSelectFilter;
        notifyDataSetChanged();

    }

    /**
     * Appends to the list from the last PullDownRef call, so that call must come first.
     */
    public void PullUpLoad(ArrayList<RefundListEntity> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the child views once; recycled rows get them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calender_item, null);
            viewHolder = new ViewHolder();

            viewHolder.divisionView = convertView.findViewById(R.id.division);
            viewHolder.separatorView = convertView.findViewById(R.id.separator);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.earlyView = (TextView) convertView.findViewById(R.id.early);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
            viewHolder.percentView = (TextView) convertView.findViewById(R.id.percent);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.interest);
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.principal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RefundListEntity entity = list.get(position);
        String name = entity.product_name;
        // Names longer than 20 characters are cut; a 25-character name becomes its first 20
        // characters plus "...", 23 in total.
        if (name.length() > 20) {
            name = name.substring(0, 20) + "...";
        }
        viewHolder.nameView.setText(name);

        String time = entity.term_date;
        // Keeps only the text before the first "T", so a date-time string shows just its date
        // part; a string without "T" stays unchanged.
        time = time.split("T")[0];
        viewHolder.timeView.setText(time);

        // Shows term progress, e.g. term 3 of term_total 12 gives "3/12".
        String percent = entity.term + "/" + entity.term_total;
        viewHolder.percentView.setText(percent);

        String status = entity.settlement_status;
        viewHolder.statusView.setText(status);

        if ("提前回款".equals(entity.settlement_status)) {
            String early = entity.settlement_time;
            early = early.split("T")[0];
            viewHolder.earlyView.setText(early);
        } else {
            // Cleared explicitly because a recycled row would otherwise still show another entry's
            // early date.
            viewHolder.earlyView.setText("");
        }

        // The "0.00" pattern always gives two decimals, e.g. 1234.5 shows as "1234.50".
        viewHolder.principalView.setText(String.valueOf(format.format(entity.principal)));
        viewHolder.interestView.setText(String.valueOf(format.format(entity.total_interest)));

        LogUtils2.logDebug("mSelectFilter ------> " + mSelectFilter );

        if ("ScatTered".equals(mSelectFilter)) {
            convertView.setTag(R.id.product_id, entity.product_id);
        } else if ("YueLiTrea".equals(mSelectFilter)) {
            convertView.setTag(R.id.product_id, entity.buy_id);
        }
        // Both visibilities are set on every call because recycled rows keep whatever state the
        // previous row left.
        if("below".equals(this.status)){
            viewHolder.divisionView.setVisibility(View.GONE);
            viewHolder.separatorView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.separatorView.setVisibility(View.GONE);
            viewHolder.divisionView.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    private class ViewHolder {
        private View divisionView,separatorView;
        private TextView nameView, timeView, earlyView, statusView, percentView, interestView, principalView;
    }
}
