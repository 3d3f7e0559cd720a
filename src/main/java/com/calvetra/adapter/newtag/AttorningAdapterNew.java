/*
 * Fills a row of the in-transfer list from one AttorningInfo. The row shows the project name and a
 * marker only when status is 1. It also shows the date part of the buy time, the seller's annual
 * rate, and two principal amounts that are converted to units of ten thousand before formatting.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.view.View;

import com.calvetra.entity.newtag.AttorningJsonData;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.util.List;

//我的转让>转让中
public class AttorningAdapterNew extends HolderAdapter<AttorningJsonData.AttorningInfo> {
    public AttorningAdapterNew(Context context, List<AttorningJsonData.AttorningInfo> datas) {
        super(context, datas);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.list_item_attorning_new;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<AttorningJsonData.AttorningInfo>.ViewHolder holder, final AttorningJsonData.AttorningInfo item, int position) {
        holder.setText(R.id.tv_projectname,item.getProject_name());
        if (item.getStatus()==1){
            holder.getImageView(R.id.iv_isattorn).setVisibility(View.VISIBLE);
        }else {
            holder.getImageView(R.id.iv_isattorn).setVisibility(View.GONE);
        }
        String buy_time = item.getBuy_time();
        // Keeps the text before the first space. buy_time must contain a space, because otherwise
        // indexOf returns -1 and substring throws.
        holder.setText(R.id.tv_date,buy_time.substring(0,buy_time.indexOf(" ")));

        double seller_year_interset = item.getSeller_year_interset();
        holder.setText(R.id.tv_invest_money, NumberFormatUtils.newShortFormat().format(seller_year_interset));

        // Dividing by 10000.0 expresses the amount in ten-thousands, so 250000 becomes 25.0 before
        // formatting.
        double principal_total_amount = item.getPrincipal_total_amount()/10000.0;
        holder.setText(R.id.tv_receive_money,NumberFormatUtils.newShortFormat().format(principal_total_amount));

        // The sale amount is scaled the same way, so both principal columns share one unit.
        double principal_sale_amount = item.getPrincipal_sale_amount()/10000.0;
        holder.setText(R.id.tv_collect_money,NumberFormatUtils.newShortFormat().format(principal_sale_amount));
    }
}
