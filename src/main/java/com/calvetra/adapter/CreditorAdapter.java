/*
 * Shows creditor entries as rows of name, number and amount, taking the inflater and list from its
 * constructor. Each new row caches its three text views in a holder set as the view tag, which
 * recycled rows read back.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.CreditorEntity;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CreditorAdapter extends BaseAdapter {
    private ArrayList<CreditorEntity> list;
    private LayoutInflater inflater;
    /**
     * "##0" drops the fraction and rounds half-even, so 1234.5 shows "1234" and 1235.5 shows
     * "1236"; no grouping separators are added.
     */
    private DecimalFormat format = new DecimalFormat("##0");

    public CreditorAdapter(LayoutInflater inflater, ArrayList<CreditorEntity> list) {
        this.list = list;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView read it directly, so they need
        // a non-null list.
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

        CreditorViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout_* attributes are ignored.
            convertView = inflater.inflate(R.layout.creditor_contract_item, null);
            viewHolder = new CreditorViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CreditorViewHolder) convertView.getTag();
        }

        CreditorEntity item = list.get(position);
        viewHolder.name.setText(item.name);
        viewHolder.number.setText(item.number);
        viewHolder.amount.setText(format.format(item.amount));
        return convertView;
    }

    private class CreditorViewHolder {
        public TextView name;
        public TextView amount;
        public TextView number;
    }
}
