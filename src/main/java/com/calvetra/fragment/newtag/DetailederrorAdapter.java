/*
 * Renders DetailedEntity records as list rows showing time, type text and a signed, coloured
 * amount. Rows whose status is "400" also show a link that opens TransactionDetailsActivity for
 * that record. Each row view carries its ViewHolder as a tag, so recycled views are rebound
 * without new lookups.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.List;

public class DetailederrorAdapter extends BaseAdapter {

    private List<DetailedEntity> data;
    private final Context context;
    /**
     * Shared across getView calls, so it only ever holds the holder of the row being bound.
     */
    private ViewHolder holder;

    public DetailederrorAdapter(Context context, List<DetailedEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setData(List<DetailedEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.not_all_col_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final DetailedEntity detailedEntity = data.get(position);
        holder.tvCreateTime.setText(detailedEntity.getCreate_time());
        holder.tvTypeToCn.setText(detailedEntity.getType_to_cn());
        // The amount must be a numeric string, or parseDouble throws.
        double amount = Double.parseDouble(detailedEntity.getAmount());
        // "none" shows no sign and "sub" shows a minus, both in textcolor. Any other action shows
        // a plus in interest_rate. Example: amount "12.5" with action "sub" is shown as "-"
        // followed by the formatted 12.5.
        if (detailedEntity.getAction().equals("none")) {
            holder.tvAllAmount.setText(NumberFormatUtils.newMoneyFormat().format(amount));
            holder.tvAllAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
        } else if (detailedEntity.getAction().equals("sub")) {
            holder.tvAllAmount.setText("-" + NumberFormatUtils.newMoneyFormat().format(amount));
            holder.tvAllAmount.setTextColor(context.getResources().getColor(R.color.textcolor));
        } else {
            holder.tvAllAmount.setText("+" + NumberFormatUtils.newMoneyFormat().format(amount));
            holder.tvAllAmount.setTextColor(context.getResources().getColor(R.color.interest_rate));
        }

        // Status "200" hides the link and "400" shows it. Any other status leaves the link's
        // visibility and listener as the recycled view had them.
        if (detailedEntity.getStatus().equals("200")) {
            if (holder.rvToActivity.getVisibility() == View.VISIBLE) {
                holder.rvToActivity.setVisibility(View.GONE);
            }
        }else if (detailedEntity.getStatus().equals("400")){
            if (holder.rvToActivity.getVisibility() == View.GONE) {
                holder.rvToActivity.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind and captures this row's entity, so a recycled
            // view opens the record it is currently showing.
            holder.rvToActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent=new Intent(context,TransactionDetailsActivity.class);
                    intent.putExtra("record_id",detailedEntity.getRecord_id());
                    context.startActivity(intent);

                }
            });

        }
        return convertView;
    }
    /**
     * Its fields are filled by the generated DetailederrorAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder{
        @Bind(R.id.tv_type_to_cn)
        TextView tvTypeToCn;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_all_amount)
        TextView tvAllAmount;
        @Bind(R.id.rv_to_activity)
        RelativeLayout rvToActivity;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
