/*
 * Lists previously used bank cards from HistoryBank entries, each row showing the bank name and
 * the last four characters of the stored card number in parentheses. It extends BankAdapter, so it
 * supplies the four adapter methods itself, and the list passed to the constructor is read
 * directly on every call.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetra.entity.HistoryBank;
import com.wljr.wanglibao.R;

import java.util.List;

public class BankCardListAdapter extends BankAdapter {

    private List<HistoryBank> list;
    private Context context;
    /**
     * One holder field shared across all getView calls, reassigned for each row being bound.
     */
    private BankCardListViewHolder viewHolder;

    public BankCardListAdapter(Context context, List<HistoryBank> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
        Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue-Thin.ttf");
        if (convertView == null) {
            viewHolder = new BankCardListViewHolder();
            convertView = View.inflate(context, R.layout.bank_card_list_item, null);
            viewHolder.item = (TextView) convertView.findViewById(R.id.item);
            viewHolder.cardNumber = (TextView) convertView.findViewById(R.id.card_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankCardListViewHolder) convertView.getTag();
        }
        try {
            HistoryBank bank = list.get(position);
            viewHolder.item.setText(bank.bank_name);
            // For example, "1234567890123456" gives "3456" and shows "(3456)"; a number shorter
            // than four characters throws, which the catch prints, leaving the row's earlier card
            // text in place.
            String number = bank.storable_no.substring(bank.storable_no.length() - 4, bank.storable_no.length());
            viewHolder.cardNumber.setText("(" +number+ ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class BankCardListViewHolder {
        TextView item;
        TextView cardNumber;
    }
}
