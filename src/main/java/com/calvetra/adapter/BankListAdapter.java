/*
 * Shows one bank name per row, reusing recycled rows and inflating the row layout only when no
 * recycled row is given.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.BankEntity;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * The banks a card can be bound with, by name, for the bank picker.
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    private List<BankEntity> list;

    public BankListAdapter(Context context, List<BankEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for one.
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
        if (convertView == null) {
            // The row is inflated without a parent, so the root's XML layout params are not
            // applied. The same view comes back later as convertView for reuse.
            convertView = View.inflate(context, R.layout.bank_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.bankname)).setText(list.get(position).name);
        return convertView;
    }
}
