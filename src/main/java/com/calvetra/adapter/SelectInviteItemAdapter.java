/*
 * Feeds a sectioned list with one section per key of the given map. The key text is the header,
 * and each section has as many rows as that key's list holds. Section order comes from a key array
 * captured once in the constructor. Item rows inflate a fixed layout with no data bound, and
 * getItem and getItemId return null and zero.
 */
package com.calvetra.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.SectionedBaseAdapter;
import com.calvetra.utils.Item;
import com.wljr.wanglibao.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectInviteItemAdapter extends SectionedBaseAdapter {

    private Map<String, List<String>> data;
    private Set<String> keySet;
    /**
     * Snapshot of the keys in the map's iteration order; section indices map to keys through this
     * array.
     */
    private Object[] arrays;
    private List<String> buyList;
    private List<String> investList;
    private HeaderViewHolder headerViewHolder;

    public SelectInviteItemAdapter(Map<String, List<String>> data) {
        this.data = data;
        // data must be non-null; keySet is a live view of the map.
        this.keySet = data.keySet();
        this.arrays = keySet.toArray();
        this.buyList = data.get(Item.BUYITEM.getName());
        this.investList = data.get(Item.INVESTEDITEM.getName());
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        System.out.println("section:" + data.size());
        // Counts keys through the live key view, while getCountForSection indexes the
        // constructor's snapshot.
        return keySet.size();
    }

    @Override
    public int getCountForSection(int section) {
        System.out.println("section:" + data);
        // The key at this section must still map to a non-null list, or this throws.
        return data.get(arrays[section]).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // convertView is ignored; every row is a fresh, unfilled inflation.
        convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invite_add_interest_item_layout, null);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are recycled through the tag holder, and only the title text changes per
        // section.
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.add_interest_item_head_layout, null);
            headerViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        headerViewHolder.titleView.setText(String.valueOf(arrays[section]));
        return convertView;
    }

    private class HeaderViewHolder {
        TextView titleView;
    }

}
