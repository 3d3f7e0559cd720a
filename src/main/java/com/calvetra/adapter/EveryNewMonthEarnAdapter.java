/*
 * Shows monthly principal and earnings rows from a list given through setData, which replaces the
 * list and redraws. Rows are inflated once and then reused through a holder stored as the view
 * tag.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.EveryMonthEarn;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 按月明细适配器
 */
public class EveryNewMonthEarnAdapter extends BaseAdapter {
    private List<EveryMonthEarn> mListData;
    private Context mContext;

    public EveryNewMonthEarnAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<EveryMonthEarn> listData) {
        // Null or empty input is ignored and the previous rows stay on screen, so this method
        // cannot clear the list.
        if (listData != null && listData.size() > 0) {
            mListData = listData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set or the list is empty. Otherwise it indexes the list
        // directly.
        return (mListData != null && mListData.size() > 0) ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewEarnViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.calc_month_earn_item_new, null);
            holder = new NewEarnViewHolder();
            holder.monthName = (TextView) convertView.findViewById(R.id.month_name);
            holder.principal = (TextView) convertView.findViewById(R.id.principal);
            holder.expectEarn = (TextView) convertView.findViewById(R.id.month_expect_earn);

            convertView.setTag(holder);
        } else {
            holder = (NewEarnViewHolder) convertView.getTag();
        }

        // getView is only asked for positions below getCount, which stays 0 until setData receives
        // a non-empty list.
        EveryMonthEarn earn = mListData.get(position);

        holder.monthName.setText(earn.getMonthName());
        holder.principal.setText(earn.getPrincipal());
        holder.expectEarn.setText(earn.getEarn());


        return convertView;
    }

    /**
     * Caches the three text views of an inflated row.
     */
    private class NewEarnViewHolder{
        TextView monthName;
        TextView principal;
        TextView expectEarn;
    }
}
