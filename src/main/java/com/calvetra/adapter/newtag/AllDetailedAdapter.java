/*
 * Shows account transactions grouped by month. setData receives the month keys in display order
 * and a map from each key to its entries. getCount and getItem follow the key list. getView builds
 * one group row per month: a date header, then a container that getView fills with one freshly
 * inflated child row per entry, after sorting. Each child row shows a signed amount and the
 * balance after the transaction. For entries whose status is not 200, it also shows a link to the
 * transaction details screen.
 */
package com.calvetra.adapter.newtag;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
     * Reassigned on every getView call to the holder of the row being bound, so it carries no
     * state from one call to the next.
     */
    private ViewHolder holder;

    /**
     * Month keys in display order; each key must be present in map with a non-empty list, since
     * getView reads that list and its first element.
     */
    private List<String> mList;

    private LinkedHashMap<String, List<DetailedEntity>> map;
    /**
     * Current month in yyyy-MM form, fixed when the adapter is created; the group whose key equals
     * it is shown without a date header.
     */
    String dt = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));

    public AllDetailedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both the key order and the grouped data, then asks the list to redraw; a null key
     * list makes getCount return 0.
     */
    public void setData(List<String> mList, LinkedHashMap<String, List<DetailedEntity>> linkedHashMap) {
        this.map = linkedHashMap;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry list of the month at this position, or null before data is set or when
        // the key list is empty.
        if (mList != null && mList.size() > 0 && map != null) {
            return map.get(mList.get(position));
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.all_detailed_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled group row still holds the child rows of the month it showed before, so
            // they are removed before new ones are added; without this, rows would pile up across
            // months.
            holder.groupLayout.removeAllViews();
        }
        String date = mList.get(position);
        // The current month's group hides the header. Any other key shows the header with the key
        // itself as its text. Visibility is only changed when it differs from the wanted state.
        if (date.equals(dt)) {
            if (holder.rlTipDate != null && holder.rlTipDate.getVisibility() == View.VISIBLE) {
                holder.rlTipDate.setVisibility(View.GONE);
            }
        } else {
            if (holder.rlTipDate != null && holder.rlTipDate.getVisibility() == View.GONE) {
                holder.rlTipDate.setVisibility(View.VISIBLE);
            }
            holder.tvGroupDate.setText(date);
        }
        List<DetailedEntity> detailedEntityList = map.get(date);

        // The first entry serves as the Comparator, so DetailedEntity acts as its own comparator.
        // The month's list is sorted in place inside the map and must be non-empty.
        Collections.sort(detailedEntityList, detailedEntityList.get(0));
        for (final DetailedEntity entity : detailedEntityList) {
            // Every entry gets a newly inflated child row, so the visibility checks below start
            // from the layout's defaults rather than from another entry's state.
            View view = View.inflate(context, R.layout.col_item, null);
            ViewHolderItem viewHolderItem = new ViewHolderItem(view);
            viewHolderItem.tvCreateTime.setText(entity.getCreate_time());
            viewHolderItem.tvTypeToCn.setText(entity.getType_to_cn());

            // Both values arrive as strings; a non-numeric one throws NumberFormatException while
            // the group is being built.
            double amount = Double.parseDouble(entity.getAmount());
            double afterAmount = Double.parseDouble(entity.getAfter_avaliable_amount());
            // Action sets the sign and colour: "none" shows the plain amount, "sub" adds a minus,
            // and any other action adds a plus in the interest_rate colour. Amounts 100 and "sub"
            // give "-" followed by the formatted 100.
            if (entity.getAction().equals("none")) {
                viewHolderItem.tvAmount.setText(NumberFormatUtils.newMoneyFormat().format(amount));
                viewHolderItem.tvAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
            } else if (entity.getAction().equals("sub")) {
                viewHolderItem.tvAmount.setText("-" + NumberFormatUtils.newMoneyFormat().format(amount));
                viewHolderItem.tvAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
            } else {
                viewHolderItem.tvAmount.setText("+" + NumberFormatUtils.newMoneyFormat().format(amount));
                viewHolderItem.tvAmount.setTextColor(context.getResources().getColor(R.color.interest_rate));
            }
            viewHolderItem.tvAfterAvaliableAmount.setText(NumberFormatUtils.newMoneyFormat().format(afterAmount));
            // Status "200" hides the details link. Any other status shows it and attaches a
            // listener that opens TransactionDetailsActivity with this entry's record_id.
            if (entity.getStatus().equals("200")) {
                if (viewHolderItem.rvToActivity.getVisibility() == View.VISIBLE) {
                    viewHolderItem.rvToActivity.setVisibility(View.GONE);
                }
            } else {
                if (viewHolderItem.rvToActivity.getVisibility() == View.GONE) {
                    viewHolderItem.rvToActivity.setVisibility(View.VISIBLE);
                }
                viewHolderItem.rvToActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Reports the click to the GrowingIO agent before opening the details
                        // screen.
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(context, TransactionDetailsActivity.class);
                        intent.putExtra("record_id", entity.getRecord_id());
                        context.startActivity(intent);
                    }
                });
            }
            holder.groupLayout
                    .addView(view);
        }
        return convertView;
    }


    /**
     * Holder for a month group row; ButterKnife.bind fills its three fields from the view passed
     * in.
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

    /**
     * Holder for one transaction child row, created anew for each entry rather than reused.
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
}
