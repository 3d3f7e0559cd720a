/*
 * Fills a list with FinancialAttornEntity rows showing a title, the date part of the buy time, a
 * rate and two principal amounts in units of ten thousand, plus an icon when the status is "1".
 * initData replaces the list and pullLoadMore appends to it, and each refreshes the view. One
 * holder per inflated row is stored as the view tag and reused when the list view recycles that
 * row.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetra.entity.FinancialAttornEntity;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

public class AttorningAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinancialAttornEntity> mList;
    private DecimalFormat format;
    private DecimalFormat doubleFormat;

    public AttorningAdapter(Context mContext) {
        this.mContext = mContext;
        // "0.0" keeps one decimal for the amounts scaled by 10000, while "#0.00" keeps two for the
        // rate; both round half-even, DecimalFormat's default.
        format = new DecimalFormat("0.0");
        doubleFormat = new DecimalFormat("#0.00");
    }

    public void initData(List<FinancialAttornEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Requires initData to have run first, because it appends to the list set there.
     */
    public void pullLoadMore(List<FinancialAttornEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttorningViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new AttorningViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_attorning, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_attorn_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.investRate = (TextView) convertView.findViewById(R.id.tv_invest_rate);
            viewHolder.totalFinancial = (TextView) convertView.findViewById(R.id.tv_total_financial);
            viewHolder.yetFinancial = (TextView) convertView.findViewById(R.id.tv_yet_financial);
            viewHolder.attornIcon = (ImageView) convertView.findViewById(R.id.iv_isattorn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AttorningViewHolder) convertView.getTag();
        }
        FinancialAttornEntity entity = mList.get(position);
        // Status "1" shows the icon and any other value hides it, which also clears an icon left
        // visible by a recycled row.
        if(entity.getStatus().equals("1")){
            viewHolder.attornIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.attornIcon.setVisibility(View.GONE);
        }
        String date = entity.getBuy_time();
        // Keeps only the text before the first space, dropping the time part that follows it in
        // the buy time value.
        String attornDate = date.substring(0, date.indexOf(" "));
        viewHolder.date.setText(attornDate);
        viewHolder.title.setText(entity.getProject_name());
        // For example, a rate of "8.5" shows as "8.50".
        viewHolder.investRate.setText(doubleFormat.format(NumberUtils.parseDoubleOrDefault(entity.getSeller_year_interset(), 0.0)));
        // Principal is shown in units of ten thousand: 125000 becomes 12.5 and shows "12.5", and
        // 5000 shows "0.5".
        viewHolder.totalFinancial.setText(format.format(NumberUtils.parseDoubleOrDefault(entity.getPrincipal_total_amount(), 0.0).doubleValue() / 10000.0));
        viewHolder.yetFinancial.setText(format.format(NumberUtils.parseDoubleOrDefault(entity.getPrincipal_sale_amount(), 0.0).doubleValue() / 10000.0));
        return convertView;
    }

    private class AttorningViewHolder {
        TextView title;
        TextView date;
        TextView investRate;
        TextView totalFinancial;
        TextView yetFinancial;
        ImageView attornIcon;

    }
}
