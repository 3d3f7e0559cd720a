/*
 * Lists investment records with a masked user name, a whole-number amount, and the purchase date
 * and time in separate views. Records arrive through the constructor or setData. getCount treats a
 * null or empty list as zero rows. Each bind first blanks all four views so a recycled row never
 * shows the previous record, then fills them inside one try block in order: phone, money, date,
 * time.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.YLiP2pInvestRecord;
import com.wljr.wanglibao.R;

import java.util.List;

public class YLiP2PInvestRecordAdapter extends BaseAdapter {

    private Context context;

    private List<YLiP2pInvestRecord> list;

    public YLiP2PInvestRecordAdapter(Context context, List<YLiP2pInvestRecord> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Leaves the list null until setData is called; getCount then reports zero rows.
     */
    public YLiP2PInvestRecordAdapter() {

    }

    public void setData(List<YLiP2pInvestRecord> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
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
    public View getView(int position, View view, ViewGroup viewgroup) {
        // Kept as a local variable, so nothing about the bound row outlives this call.
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(WanglibaoApplication.getInstance(), R.layout.p2p_invest_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.phoneView = (TextView) view.findViewById(R.id.invest_phone);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.invest_money);
            viewHolder.dateView = (TextView) view.findViewById(R.id.invest_date);
            viewHolder.timeView = (TextView) view.findViewById(R.id.invest_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A malformed record is only printed, and the fields it could not fill stay empty.
        viewHolder.phoneView.setText("");
        viewHolder.moneyView.setText("");
        viewHolder.dateView.setText("");
        viewHolder.timeView.setText("");
        try {
            YLiP2pInvestRecord record = list.get(position);

            String phone = record.getUser_name();

            // Keeps the first three and last two characters around six asterisks, so 13812345678
            // becomes 138******78. A name shorter than three characters throws here, leaving all
            // four views blank.
            phone = phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);

            viewHolder.phoneView.setText(phone);
            String amount = record.getAmount();
            // Drops everything from the first dot on without rounding, so 1000.99 shows 1000.
            viewHolder.moneyView.setText(amount.split("\\.")[0]);
            // buy_time must hold a date part and a time part separated by a space. With no space,
            // index 1 throws after the date view is already filled, so only the time view stays
            // blank.
            String time = record.getBuy_time();
            viewHolder.dateView.setText(time.split(" ")[0]);
            viewHolder.timeView.setText(time.split(" ")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private class ViewHolder {
        TextView phoneView, moneyView, dateView, timeView;
    }
}
