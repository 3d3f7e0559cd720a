/*
 * Renders finished transfer records into list rows: the title, the purchase date, the rate or rate
 * range, the seller's annual yield, the transferred principal in units of ten thousand and the
 * sale price. initData replaces the list and pullLoadMore appends to it, and each is followed by a
 * redraw. getView reads each entity through a cached AttornViewHolder.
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

public class FinishAttornAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinancialAttornEntity> mList;
    /**
     * Shows the transferred principal divided by 10000 with one decimal. A principal of "25000"
     * becomes 2.5, and the text is parsed with 0.0 given as the default.
     */
    private DecimalFormat format;
    /**
     * Shows the seller's annual yield with at least one integer digit and exactly two decimals, so
     * "8.5" becomes 8.50.
     */
    private DecimalFormat doubleFormat;


    public FinishAttornAdapter(Context context) {
        mContext = context;
        //格式设置
        format = new DecimalFormat("0.0");
        doubleFormat = new DecimalFormat("#0.00");
    }

    public void initData(List<FinancialAttornEntity> attornEntities) {
        this.mList = attornEntities;
        notifyDataSetChanged();
    }

    public void pullLoadMore(List<FinancialAttornEntity> attornEntities) {
        // initData must have run first, since this appends into the list it stored.
        mList.addAll(attornEntities);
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

        AttornViewHolder holder;

        if (convertView == null) {
            holder = new AttornViewHolder();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it. The ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_finishattorn, parent, false);

            holder.title = (TextView) convertView.findViewById(R.id.tv_attorn_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.beforeYieldStart = (TextView) convertView.findViewById(R.id.tv_before_yield_start);
            holder.beforeYieldEnd = (TextView) convertView.findViewById(R.id.tv_before_yield_end);
            holder.afterYield = (TextView) convertView.findViewById(R.id.tv_after_yield);
            holder.attornFinancial = (TextView) convertView.findViewById(R.id.tv_attorn_financial);
            holder.attornMoney = (TextView) convertView.findViewById(R.id.tv_attorn_money);
            holder.attornIcon = (ImageView) convertView.findViewById(R.id.iv_isattorn);
            holder.markText = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.endMark = (TextView) convertView.findViewById(R.id.tv_endmark);

            convertView.setTag(holder);
        } else {
            holder = (AttornViewHolder) convertView.getTag();
        }

        FinancialAttornEntity finishAttorn = mList.get(position);

        holder.title.setText(finishAttorn.getProject_name());
        //承接中、承接完成？
        if (finishAttorn.getStatus().equals("1")) {
            // Status "1" shows the icon and any other value hides it. Both branches set the
            // visibility, so recycled rows are always reset.
            holder.attornIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attornIcon.setVisibility(View.GONE);
        }
        //起始转让收益率
        if (finishAttorn.getRate_show_start().equals(finishAttorn.getRate_show_end())) {
            // When the start and end rates are equal, a single rate is shown followed by "%", and
            // the end value and its mark are hidden. Otherwise the row shows the start, "%~", then
            // the end with its own mark.
            holder.beforeYieldStart.setText(finishAttorn.getRate_show_start());
            holder.markText.setText("%");
            holder.beforeYieldEnd.setVisibility(View.GONE);
            holder.endMark.setVisibility(View.GONE);
        } else {
            holder.beforeYieldStart.setText(finishAttorn.getRate_show_start());
            holder.markText.setText("%~");
            holder.beforeYieldEnd.setVisibility(View.VISIBLE);
            holder.beforeYieldEnd.setText(finishAttorn.getRate_show_end());
            holder.endMark.setVisibility(View.VISIBLE);
        }
        //承接时间
        String date = finishAttorn.getBuy_time();
        // Keeps only the text before the first space in buy_time. The value must contain a space,
        // or indexOf returns -1 and substring throws.
        date = date.substring(0, date.indexOf(" "));
        holder.date.setText(date);
        //年收益率
        holder.afterYield.setText(doubleFormat.format(NumberUtils.parseDoubleOrDefault(finishAttorn.getSeller_year_interset(), 0.0)));
        //转让金额
        holder.attornFinancial.setText(format.format(NumberUtils.parseDoubleOrDefault(finishAttorn.getPrincipal_sale_amount(), 0.0).doubleValue() / 10000.0));
        //承接金额
        holder.attornMoney.setText(finishAttorn.getPrice_sale_amount() + "元");

        return convertView;
    }

    /**
     * Caches the child views of an inflated row, including the optional end rate and its mark.
     */
    private class AttornViewHolder {
        TextView title;
        TextView date;
        TextView beforeYieldStart;
        TextView beforeYieldEnd;
        TextView afterYield;
        TextView attornFinancial;
        TextView attornMoney;
        ImageView attornIcon;
        TextView markText;
        TextView endMark;
    }
}
