/*
 * List adapter for transaction history grouped by month. setData supplies an ordered list of group
 * keys plus a map from each key to its entries, and each position renders one group. getView
 * reuses the group row, hides the date header for the current month and inflates one child row per
 * entry into the group's container. Each child row shows a signed amount and the balance after it.
 * Unless the entry's status is "200", the child row also carries a link that opens
 * TransactionDetailsActivity.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.activity.newtag.TransactionDetailsActivity;
import com.calvetra.entity.newtag.DetailedEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class AllDetailedAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Entries per group key, read by getItem and getView.
     */
    private LinkedHashMap<String, List<DetailedEntity>> map;
    /**
     * Group keys in display order; getCount and every position index refer to this list.
     */
    private List<String> mList;
    /**
     * Holds the holder of the row being built; getView reassigns it on every call.
     */
    private ViewHolder holder;
    /**
     * Current month as "yyyy-MM", computed once when the adapter is created; the group key equal
     * to it shows no date header.
     */
    String dt = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));

    public AllDetailedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every key in mList must map to a non-empty list, because getView reads the first entry of
     * each group.
     */
    public void setData(List<String> mList, LinkedHashMap<String, List<DetailedEntity>> map) {
        this.map = map;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, the list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole entry list for the group at this position, not a single entry.
        if (mList != null && mList.size() > 0 && map != null)
            return map.get(mList.get(position));
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1|view初始化 分组
        if (convertView == null) {
            // A new group row is inflated only when there is no view to reuse. Its holder is kept
            // in the view's tag for later calls.
            convertView = View.inflate(context, R.layout.all_detailed_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused row still holds the previous group's child rows, so they are removed before
            // this group's entries are added.
            holder.groupLayout.removeAllViews();
        }
        final String key = mList.get(position);
        // The current-month group hides the tip/date header. Any other group shows it, with the
        // key as its text.
        if (key.equals(dt)) {
            if (holder.rlTipDate != null) {
                if (holder.rlTipDate.getVisibility() == View.VISIBLE) {
                    holder.rlTipDate.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.rlTipDate != null) {
                if (holder.rlTipDate.getVisibility() == View.GONE) {
                    holder.rlTipDate.setVisibility(View.VISIBLE);
                }
            }
            holder.tvGroupDate.setText(key);
        }
        List<DetailedEntity> childList = map.get(key);
        // Sorts the map's own list in place, using the group's first entry as the Comparator.
        Collections.sort(childList, childList.get(0));
        //5|遍历生成内容
        for (final DetailedEntity entity : childList) {
            // Child rows are not reused: every getView call inflates and binds a fresh row for
            // each entry.
            View itemview = View.inflate(context, R.layout.col_item, null);
            //2|findviewbyid
            ViewHolderItem item = new ViewHolderItem(itemview);
            //3|给孩位数据
            item.tvCreateTime.setText(entity.getCreate_time());
            item.tvTypeToCn.setText(entity.getType_to_cn());
            // Both amounts arrive as strings. A value that does not parse makes parseDouble throw
            // NumberFormatException.
            double amount = Double.parseDouble(entity.getAmount());
            double after_amount = Double.parseDouble(entity.getAfter_avaliable_amount());
            // An action of "none" shows the amount unsigned and "sub" shows it with a minus sign,
            // both in textcolor. Any other action shows a plus sign in interest_rate colour, so
            // 100 with "add" shows "+" followed by the formatted 100.
            if (entity.getAction().equals("none")) {
                item.tvAmount.setText(NumberFormatUtils.newMoneyFormat().format(amount));
                item.tvAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
            } else if (entity.getAction().equals("sub")) {
                item.tvAmount.setText("-" + NumberFormatUtils.newMoneyFormat().format(amount));
                item.tvAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
            } else {
                item.tvAmount.setText("+" + NumberFormatUtils.newMoneyFormat().format(amount));
                item.tvAmount.setTextColor(context.getResources().getColor(R.color.interest_rate));
            }
            item.tvAfterAvaliableAmount.setText(NumberFormatUtils.newMoneyFormat().format(after_amount));
            // Status "200" hides the details link. Any other status shows it and wires it to this
            // entry's record.
            if (entity.getStatus().equals("200")) {
                if (item.rvToActivity.getVisibility() == View.VISIBLE) {
                    item.rvToActivity.setVisibility(View.GONE);
                }
            } else {
                if (item.rvToActivity.getVisibility() == View.GONE) {
                    item.rvToActivity.setVisibility(View.VISIBLE);
                }
                // The listener captures this loop's entity, so each row opens details with its own
                // record_id.
                item.rvToActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goDetails = new Intent(context, TransactionDetailsActivity.class);
                        goDetails.putExtra("record_id", entity.getRecord_id());
                        context.startActivity(goDetails);
                    }
                });
            }
            //6|将item布局放到容器里
            holder.groupLayout.addView(itemview);
        }
        return convertView;
    }

    /**
     * Holder for one entry row, bound once when the row is created.
     */
    static class ViewHolderItem {
        @Bind(R.id.tv_type_to_cn)
        TextView tvTypeToCn;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_all_amount)
        TextView tvAmount;
        @Bind(R.id.tv_after_avaliable_amount)
        TextView tvAfterAvaliableAmount;
        @Bind(R.id.iv_tip)
        ImageView ivTip;
        @Bind(R.id.rv_to_activity)
        RelativeLayout rvToActivity;

        ViewHolderItem(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holder for the group row: the header, its date text and the container that receives the
     * entry rows.
     */
    static class ViewHolder {
        @Bind(R.id.tv_group_date)
        TextView tvGroupDate;
        @Bind(R.id.rl_tip_date)
        RelativeLayout rlTipDate;
        @Bind(R.id.groupLayout)
        LinearLayout groupLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
