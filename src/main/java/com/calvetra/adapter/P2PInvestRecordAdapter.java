/*
 * Lists investment records. Each row shows the user string with only its first three and last two
 * characters visible, the whole part of the amount, and the date and time split from the creation
 * timestamp. Rows recycle convertView through a tag holder. setData only swaps the list reference,
 * so the list refreshes after notifyDataSetChanged.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.P2PInvestRecord;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 投资记录适配器
 */
public class P2PInvestRecordAdapter extends BaseAdapter {

    private Context context;
    private List<P2PInvestRecord> list;

    /**
     * Leaves list null; getCount reports zero until setData supplies a list.
     */
    public P2PInvestRecordAdapter() {
    }

    /**
     * The stored context goes unused by getView, which inflates with the application instance
     * instead.
     */
    public P2PInvestRecordAdapter(Context c, List<P2PInvestRecord> list) {
        context = c;
        this.list = list;

    }

    public void setData(List<P2PInvestRecord> l) {
        this.list = l;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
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
        InvestRecordViewHolder vHolder = null;
        if (convertView == null) {
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.p2p_invest_list_item, null);
            vHolder = new InvestRecordViewHolder();
            vHolder.phoneView = (TextView) convertView.findViewById(R.id.invest_phone);
            vHolder.moneyView = (TextView) convertView.findViewById(R.id.invest_money);
            vHolder.dateView = (TextView) convertView.findViewById(R.id.invest_date);
            vHolder.timeView = (TextView) convertView.findViewById(R.id.invest_time);
            convertView.setTag(vHolder);
        } else {
            vHolder = (InvestRecordViewHolder) convertView.getTag();
        }

        // Any malformed record (null field, short phone, or a time with no space) is caught here,
        // and that row's later views are left blank.
        vHolder.phoneView.setText("");
        // Clearing comes first because a recycled convertView still carries the previous row's
        // text.
        vHolder.moneyView.setText("");
        vHolder.dateView.setText("");
        vHolder.timeView.setText("");
        try {
            P2PInvestRecord i = list.get(position);
            String phone = i.getUser();

            // For example, "13812345678" becomes "138******78".
            String hiddenPhone = phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
            vHolder.phoneView.setText(hiddenPhone);

            // Keeps the text before the first dot: "1000.50" becomes "1000", and a value without a
            // dot is shown whole.
            String amount = i.getAmount().split("\\.")[0];
            vHolder.moneyView.setText(amount);

            String dateStr = i.getCreate_time();
            // For a value of the form "<date> <time>", the first token goes to the date view and
            // the second to the time view.
            String date = dateStr.split(" ")[0];

            vHolder.dateView.setText(date);

            String time = dateStr.split(" ")[1];
            vHolder.timeView.setText(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class InvestRecordViewHolder {
        TextView phoneView;
        TextView moneyView;
        TextView dateView;
        TextView timeView;
    }
}
