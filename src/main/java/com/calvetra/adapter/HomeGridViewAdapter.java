/*
 * Builds each grid cell as a centered TextView showing its entry's text with the entry's drawable
 * above it.
 */
package com.calvetra.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.HomeGridData;

import java.util.List;

/**
 * The home page's grid: each entry is its icon above its text.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private List<HomeGridData> list;

    /**
     * This only swaps the list reference, and the grid redraws once the caller notifies the
     * adapter.
     */
    public void setData(List<HomeGridData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // A recycled cell is reused only when it is a TextView; otherwise a new one is made from
        // the parent's context.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        HomeGridData data = list.get(position);
        item.setGravity(Gravity.CENTER);
        item.setText(data.text);
        // The drawable id goes on the top side at its own size, and zero means no drawable on the
        // other three sides.
        item.setCompoundDrawablesWithIntrinsicBounds(0, data.drawalbeId, 0, 0);
        return item;
    }
}
