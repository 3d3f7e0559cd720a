/*
 * Feeds a ListView with account records, where row 0 is a fixed header layout and every later row
 * shows one record's category, time, signed amount and balance. initData installs the list and
 * puts a placeholder entity in front to fill the header slot, pullLoadMore appends pages to that
 * same list, and getView picks the layout by position through getItemViewType. Because
 * getViewTypeCount reports two types, a recycled view handed back for a row always has that row's
 * layout, so only detail rows carry a view holder tag.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.AccountNumberEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

public class AccountNumberAdapter extends BaseAdapter {

    /**
     * FIRST_TYPE and OTHER_TYPE must stay within 0 to VIEW_COUNT - 1, since the list view uses the
     * view type as an index into its recycle pools.
     */
    private final int FIRST_TYPE = 0;
    private final int OTHER_TYPE = 1;
    private final int VIEW_COUNT = 2;
    private DecimalFormat format = new DecimalFormat("0.00");
    private Context mContext;
    private List<AccountNumberEntity> mList;

    public AccountNumberAdapter(Context context) {
        mContext = context;
    }


    public void initData(List<AccountNumberEntity> mList) {
        this.mList = mList;
        // Inserts into the caller's own list, so the first real record moves to position 1; the
        // placeholder's values are never displayed because position 0 binds no data.
        this.mList.add(0, new AccountNumberEntity("0", "0",
                "0", "0", "0", "0", "0",
                "0"));
        notifyDataSetChanged();
    }

    /**
     * Requires initData to have run first, since it adds to the list set there.
     */
    public void pullLoadMore(List<AccountNumberEntity> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? FIRST_TYPE : OTHER_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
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
        int type = getItemViewType(position);
        AccountNumberViewHolder viewHolder = null;
        if (convertView == null) {
            if (type == FIRST_TYPE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_accountnumber_first, parent, false);
            } else {
                viewHolder = new AccountNumberViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_accountnumber, parent, false);
                viewHolder.type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.balance = (TextView) convertView.findViewById(R.id.tv_balance);
                viewHolder.businessMoney = (TextView) convertView.findViewById(R.id.tv_business_money);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            }
        } else {
            // Header rows never get a tag, so the holder is read back only for detail rows.
            if (type == OTHER_TYPE)
                viewHolder = (AccountNumberViewHolder) convertView.getTag();
        }
        if (type == OTHER_TYPE) {
            AccountNumberEntity entity = mList.get(position);
            viewHolder.type.setText(entity.getCatalog());
            viewHolder.time.setText(entity.getCreate_time());
            // For example, amount "12.5" with sign "+" is formatted to "12.50", passed through
            // formatAmount and shown with a "+" prefix in red; "-" gives a "-" prefix in grey, and
            // any other sign shows no prefix in grey.
            if ("+".equals(entity.getCatalog_sign())) {
                viewHolder.businessMoney.setText("+" + NumberFormatUtils.formatAmount(format.format(NumberUtils.parseDoubleOrDefault(entity.getAmount(), 0.0))));
                viewHolder.businessMoney.setTextColor(mContext.getResources().getColor(R.color.red_businiess));
            } else if ("-".equals(entity.getCatalog_sign())) {
                viewHolder.businessMoney.setText("-" + NumberFormatUtils.formatAmount(format.format(NumberUtils.parseDoubleOrDefault(entity.getAmount(), 0.0))));
                viewHolder.businessMoney.setTextColor(mContext.getResources().getColor(R.color.grey_businiess));
            } else {
                viewHolder.businessMoney.setText(NumberFormatUtils.formatAmount(format.format(NumberUtils.parseDoubleOrDefault(entity.getAmount(), 0.0))));
                viewHolder.businessMoney.setTextColor(mContext.getResources().getColor(R.color.grey_businiess));
            }
            viewHolder.balance.setText(NumberFormatUtils.formatAmount(format.format(NumberUtils.parseDoubleOrDefault(entity.getMargin_current(), 0.0))));
        }
        return convertView;
    }

    private class AccountNumberViewHolder {
        TextView type;
        TextView businessMoney;
        TextView balance;
        TextView time;

    }

}
