/*
 * Fills each row of a finished-transfer list from one FinishAttornInfo. A row shows the project
 * name, a badge only for status 1, the part of the buy time before its first space, and the rate
 * or rate range. It also shows the expected interest, the principal sale amount divided by 10000,
 * and the sale amount with a currency suffix. Every number is formatted by a fresh short formatter
 * from NumberFormatUtils.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.view.View;

import com.calvetra.entity.newtag.FinishAttornJsonData;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class FinishAttornAdapterNew extends HolderAdapter<FinishAttornJsonData.FinishAttornInfo> {

    public FinishAttornAdapterNew(Context context, List<FinishAttornJsonData.FinishAttornInfo> list) {
        super(context, list);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.list_item_finishattorn_new;
    }

    @Override
    public void buildViewData(Context context, ViewHolder ViewHolder, FinishAttornJsonData.FinishAttornInfo json, int position) {

        ViewHolder.setText(R.id.tv_projectname, json.getProject_name());

        // Both branches set the badge's visibility, so the row is right whatever the badge showed
        // before.
        if (json.getStatus() == 1) {

            ViewHolder.getImageView(R.id.iv_isattorn).setVisibility(View.VISIBLE);

        } else {

            ViewHolder.getImageView(R.id.iv_isattorn).setVisibility(View.GONE);

        }

        //成交时间
        String buyTimeStr = json.getBuy_time();
        // buy_time must contain a space; only the text before the first one is shown, e.g. "A B"
        // shows "A".
        int index = buyTimeStr.indexOf(" ");
        ViewHolder.setText(R.id.tv_date, buyTimeStr.substring(0, index));

        //利率
        //预期年化收益
        double start = json.getRate_show_start();
        double end = json.getRate_show_end();

        // A single rate shows one number followed by "%". A range such as 8 and 10 shows "8", "%~"
        // and "10". Each branch sets both end views' visibility, so the row is right whatever it
        // showed before.
        if (end == start) {

            ViewHolder.getView(R.id.tv_invest_end).setVisibility(View.GONE);
            ViewHolder.getView(R.id.tv_mark_end).setVisibility(View.GONE);

            ViewHolder.setText(R.id.tv_invest_start, NumberFormatUtils.newShortFormat().format(start));
            ViewHolder.setText(R.id.tv_mark_start, "%");

        } else {

            ViewHolder.getView(R.id.tv_invest_end).setVisibility(View.VISIBLE);
            ViewHolder.getView(R.id.tv_mark_end).setVisibility(View.VISIBLE);

            ViewHolder.setText(R.id.tv_invest_start, NumberFormatUtils.newShortFormat().format(start));
            ViewHolder.setText(R.id.tv_mark_start, "%~");
            ViewHolder.setText(R.id.tv_invest_end, NumberFormatUtils.newShortFormat().format(end));

        }

        //待收收益

        double money = json.getSeller_year_interset();

        ViewHolder.setText(R.id.tv_receive_money, NumberFormatUtils.newShortFormat().format(money));

        double copyrightFee = json.getPrincipal_sale_amount();
        // Example: a principal of 25000 becomes 2.5 before formatting.
        double copyShowFee = copyrightFee / 10000.0;

        ViewHolder.setText(R.id.tv_collect_money, NumberFormatUtils.newShortFormat().format(copyShowFee));

        //转让金额

        double transMoney = json.getSale_money();

        ViewHolder.setText(R.id.tv_attorn_money, NumberFormatUtils.newShortFormat().format(transMoney) + "元");

    }
}
