/*
 * Fills a row of the transferable-claims list from one CanAttornInfo and wires two links. The row
 * shows the project name and the date part of the buy time. It shows a marker when status is "1",
 * and three amounts formatted as money. The contract link opens the monthly contract URL in
 * DiscoveryWebActivity. The plan link opens RepayPlanActivityNew for this claim's buy detail id.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.newtag.RepayPlanActivityNew;
import com.calvetra.entity.newtag.CanAttornJsonData;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.util.List;

//转让功能>可转让>债权列表item
public class CanAttornAdapterNew extends HolderAdapter<CanAttornJsonData.CanAttornInfo> {
    public CanAttornAdapterNew(Context context, List<CanAttornJsonData.CanAttornInfo> datas) {
        super(context, datas);
    }

    @Override
    public int buildLayoutView() {
       return R.layout.list_item_canattorn_new;
    }

    @Override
    public void buildViewData(final Context context, HolderAdapter<CanAttornJsonData.CanAttornInfo>.ViewHolder holder, CanAttornJsonData.CanAttornInfo item, int position) {
            holder.setText(R.id.tv_projectname,item.getProject_name());
            String date = item.getBuy_time();
            // The date is the text up to the first space; buy_time must contain a space, or
            // indexOf returns -1 and substring throws.
            holder.setText(R.id.tv_date,date.substring(0,date.indexOf(" ")));
            // Status is compared as a string, so only exactly "1" shows the marker; "01" or any
            // other value hides it.
            if (item.getStatus().equals("1")){
                holder.getImageView(R.id.iv_isattorn).setVisibility(View.VISIBLE);
            }else {
                holder.getImageView(R.id.iv_isattorn).setVisibility(View.GONE);
            }
            double total_amount = item.getTotal_amount();
            // The total, transfer and collect amounts all use the same money format, so the three
            // columns read alike.
            holder.setText(R.id.tv_invest_money,NumberFormatUtils.newMoneyFormat().format(total_amount));

            double tr_amount = item.getTr_amount();
            holder.setText(R.id.tv_receive_money,NumberFormatUtils.newMoneyFormat().format(tr_amount));

            double collect_amount = item.getCollect_amount();
            holder.setText(R.id.tv_collect_money,NumberFormatUtils.newMoneyFormat().format(collect_amount));

        // The URL is read into a final local at bind time, so the listener opens the contract of
        // the item this row held when it was bound.
        final String monthlyContract = item.getMonthly_Contact();
            // setOnClickListener replaces any earlier listener on the view, so a rebound row keeps
            // only the current item's handler.
            holder.getTextView(R.id.tv_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // TextUtils.isEmpty covers both null and empty, so a missing contract URL
                    // makes the click do nothing.
                    if (!TextUtils.isEmpty(monthlyContract)){
                        Intent intent = new Intent(context,DiscoveryWebActivity.class);
                        intent.putExtra("url",monthlyContract);
                        context.startActivity(intent);
                    }
                }
            });

        // Captured the same way as the contract URL, so the plan click always refers to the item
        // bound last.
        final String buydetail_id = item.getBuydetail_id();
            holder.getTextView(R.id.tv_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, RepayPlanActivityNew.class);
                    intent.putExtra("buy_detail_id",buydetail_id);
                    // The title is a fixed label sent with every plan request, whatever the item.
                    intent.putExtra("title", "月利宝理财计划协议书");
                    context.startActivity(intent);
                }
            });
        }
}
