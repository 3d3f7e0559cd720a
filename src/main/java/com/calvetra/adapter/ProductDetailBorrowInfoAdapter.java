/*
 * Shows grouped borrower information. setData converts a two-level ordered map into a list of
 * entries pairing each group title with its items. getView inflates a fresh group layout, sets the
 * title, and fills a sub-container with one row per item. Only the first group's rows display item
 * titles. Exceptions during parsing or view building are printed and swallowed, and getView does
 * not read the @Bind fields.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.P2PBorrowerInfoItem;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailBorrowInfoAdapter extends BaseAdapter {

    /**
     * Elements are in fact Map.Entry objects stored through a raw ArrayList, and getView casts
     * them that way; code reading this list must not treat its elements as maps.
     */
    private List<LinkedHashMap<String, ArrayList<P2PBorrowerInfoItem>>> borrowInfoKeyValueList;

    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.tvBorrowInfoTitle)
    TextView tvBorrowInfoTitle;

    /**
     * Does not call notifyDataSetChanged; a null map leaves the current data in place.
     */
    public void setData(LinkedHashMap<String, LinkedHashMap<String, String>> l) {
        parseData(l);
    }

    /**
     * Builds an ordered map of group title to item list, then stores its entries as the list. For
     * example, {"A": {"x": "1"}, "B": {}} yields entries A with one item (x, 1) and B with none.
     * If any step throws, the previous list is kept.
     */
    private void parseData(LinkedHashMap<String, LinkedHashMap<String, String>> l) {
        try {
            if (l != null) {
                String key = null;
                String subTitle = null;
                String subContent = null;
                LinkedHashMap<String, ArrayList<P2PBorrowerInfoItem>> transHashMap = new LinkedHashMap<String, ArrayList<P2PBorrowerInfoItem>>();
                for (Map.Entry<String, LinkedHashMap<String, String>> entry : l.entrySet()) {
                    key = entry.getKey();
                    // A null inner map throws here; the catch below then leaves the earlier list
                    // unchanged.
                    Iterator<Map.Entry<String, String>> it = entry.getValue().entrySet().iterator();
                    Map.Entry<String, String> subItem;
                    ArrayList<P2PBorrowerInfoItem> items = new ArrayList<P2PBorrowerInfoItem>();
                    while (it.hasNext()) {
                        subItem = it.next();
                        subTitle = subItem.getKey();
                        subContent = subItem.getValue();
                        items.add(new P2PBorrowerInfoItem(subTitle, subContent));
                    }
                    transHashMap.put(key, items);
                }
                borrowInfoKeyValueList = new ArrayList(transHashMap.entrySet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Zero until a non-null map has been parsed.
        return borrowInfoKeyValueList != null ? borrowInfoKeyValueList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data was parsed; otherwise position must be in range.
        return borrowInfoKeyValueList != null ? borrowInfoKeyValueList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // convertView is replaced by a new inflation each time, so rows are never recycled.
            convertView = LayoutInflater.from(WanglibaoApplication.getInstance()).inflate(R.layout.layout_product_detail_borrow_item, null);
            TextView itemTitleView = (TextView) convertView.findViewById(R.id.tvBorrowInfoTitle);

            LinearLayout subContainer = (LinearLayout) convertView.findViewById(R.id.subContainer);
            // If this throws, the exception is printed and the newly inflated view is returned
            // untitled and without rows.
            Map.Entry<String, ArrayList<P2PBorrowerInfoItem>> item = (Map.Entry) borrowInfoKeyValueList.get(position);
            itemTitleView.setText(item.getKey().toString());
            getSubView(item, subContainer, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void getSubView(Map.Entry<String, ArrayList<P2PBorrowerInfoItem>> entry, LinearLayout subContainer, int position) {
        try {
            ArrayList<P2PBorrowerInfoItem> items = entry.getValue();

            // Clearing first keeps the container's rows equal to this group's items.
            subContainer.removeAllViews();
            for (P2PBorrowerInfoItem subItem : items) {
                View subView = LayoutInflater.from(WanglibaoApplication.getInstance()).inflate(R.layout.layout_product_detail_borrow_item_subview, null);
                // Only the group at position 0 makes item titles visible; the other groups leave
                // tvInfoTitle as the layout defines it and show content alone.
                if (position == 0) {
                    TextView oneDeminsionTitle = (TextView) subView.findViewById(R.id.tvInfoTitle);
                    oneDeminsionTitle.setVisibility(View.VISIBLE);
                    oneDeminsionTitle.setText(subItem.getTittle());
                }
                ((TextView) subView.findViewById(R.id.tvInfoContent)).setText(subItem.getContent());
                subContainer.addView(subView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
