/*
 * Shows grouped borrower details as list rows. The constructor flattens a two-level ordered map
 * into a list of entries, each pairing a group title with its title/content items. getView builds
 * one vertical layout per group and appends one row view per item. Content rows forward clicks to
 * whatever listener setSubItemClickListener last stored, because each click reads the field when
 * it fires. The single holder is refilled on every getView and getSubView call, so it keeps no
 * per-row state.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.P2PBorrowerInfoItem;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class P2PBrwrInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list of Map.Entry objects produced by getDatas, each keyed by group title with an
     * ArrayList of P2PBorrowerInfoItem as value.
     */
    private ArrayList datas;
    private SubItemClickListener mListener;
    /**
     * One holder shared by every row; its fields are overwritten on each call and only ever refer
     * to the views built last.
     */
    private ItemViewHolder vHolder;

    /**
     * Receives the title and content of the tapped content cell.
     */
    public static interface SubItemClickListener {
        void onChildClick(String source_text, String source_url);
    }

    public P2PBrwrInfoAdapter(Context context,
                              LinkedHashMap<String, LinkedHashMap<String, String>> borrowerInfo) {
        this.context = context;
        // borrowerInfo must be non-null here, since toString is called on it before conversion.
        LogUtils2.logDebug(borrowerInfo.toString());
        datas = getDatas(borrowerInfo);
        vHolder = new ItemViewHolder();
    }

    public int getCount() {
        // A null list and an empty list both report zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public Object getItem(int position) {
        // Returns a Map.Entry whose value is the group's item list; position must be below
        // getCount.
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (vHolder == null) {
            vHolder = new ItemViewHolder();
        }

        // convertView is ignored, so every call inflates a new group layout and rows are never
        // recycled.
        vHolder.layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.p2p_borrower_item, null);
        vHolder.titleView = (TextView) vHolder.layout.findViewById(R.id.txt_title);

        Map.Entry entry = (Map.Entry) datas.get(position);
        String tittle = entry.getKey().toString();
        vHolder.titleView.setText(tittle);

        // Works only on children after index 0, leaving the first child in place before the item
        // rows are appended.
        int len = vHolder.layout.getChildCount();
        for (int i = 1; i < len; i++) {
            vHolder.layout.removeViewAt(i);
        }

        // The cast holds because getDatas stores ArrayList<P2PBorrowerInfoItem> values.
        ArrayList<P2PBorrowerInfoItem> items = (ArrayList<P2PBorrowerInfoItem>) entry.getValue();

        View subView = null;
        // Rows follow the inner map's iteration order, which is insertion order for a
        // LinkedHashMap; a group with no items shows just its title.
        for (P2PBorrowerInfoItem item : items) {
            subView = getSubView(vHolder, item.getTittle(), item.getContent());
            vHolder.layout.addView(subView);
        }

        return vHolder.layout;
    }

    private View getSubView(ItemViewHolder holder, String tittle, String content) {

        // Each item gets its own inflated row; the holder's sub fields are replaced per item, so
        // callers must use the returned view.
        holder.subView = LayoutInflater.from(context).inflate(R.layout.p2p_borrowerinfo_item, null);
        holder.subTitleView = (TextView) holder.subView.findViewById(R.id.tvInfoTitle);
        holder.subTitleView.setText(tittle);

        holder.subContentView = (TextView) holder.subView.findViewById(R.id.tvInfoContent);
        holder.subContentView.setText(content);
        // Taps on any content cell reach the single listener with that cell's title and content.
        holder.subContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onChildClick(tittle, content);
                }
            }
        });

        return holder.subView;
    }

    public void setSubItemClickListener(SubItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Walks the outer map in order, turning each inner key/value pair into a P2PBorrowerInfoItem,
     * then copies the rebuilt map's entries into a list for positional access. For example,
     * {"Basic": {"Age": "30", "City": "X"}} becomes one entry "Basic" with two items, (Age, 30)
     * and (City, X). A null map returns null.
     */
    private ArrayList getDatas(LinkedHashMap<String, LinkedHashMap<String, String>> map) {
        ArrayList datas = null;
        if (map != null) {
            String key = null;
            String tittle = null;
            String content = null;
            LinkedHashMap<String, ArrayList<P2PBorrowerInfoItem>> transHashMap = new LinkedHashMap<String, ArrayList<P2PBorrowerInfoItem>>();

            for (Map.Entry<String, LinkedHashMap<String, String>> entry : map.entrySet()) {
                key = entry.getKey();
                Iterator<Map.Entry<String, String>> it = entry.getValue().entrySet().iterator();
                Map.Entry<String, String> subItem;
                ArrayList<P2PBorrowerInfoItem> items = new ArrayList<P2PBorrowerInfoItem>();

                while (it.hasNext()) {
                    subItem = it.next();
                    tittle = subItem.getKey();
                    content = subItem.getValue();
                    items.add(new P2PBorrowerInfoItem(tittle, content));
                }

                transHashMap.put(key, items);
            }

            // The list holds the LinkedHashMap's own entry objects, in insertion order.
            datas = new ArrayList(transHashMap.entrySet());
        }

        return datas;
    }

    private class ItemViewHolder {
        LinearLayout layout;
        TextView titleView;
        View subView;
        TextView subTitleView;
        TextView subContentView;
    }

}
