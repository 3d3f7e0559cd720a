/*
 * Binds one compensation-detail row: the withdrawal's created and updated timestamps are each
 * shown as a date line over a time line, and the withdrawal and compensation amounts are parsed
 * and shown with a fixed number format.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;

import com.calvetra.entity.newtag.ZhanGangJsonData;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class ZhanGangDetailAdapter extends HolderAdapter<ZhanGangJsonData.ZhanGangDataBean>{

    public ZhanGangDetailAdapter(Context context, List<ZhanGangJsonData.ZhanGangDataBean> data) {
        super(context, data);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_zhangang_detail;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<ZhanGangJsonData.ZhanGangDataBean>.ViewHolder holder, ZhanGangJsonData.ZhanGangDataBean entity, int position) {
        // Expects "date time" with one space between them; part 0 becomes the first line and part
        // 1 the second, so a value without a space has no part 1.
        String[] createdTimeArr = entity.getWithdraw_create_time().split(" ");
        holder.getTextView(R.id.tv_withdrawal_date).setText(createdTimeArr[0]+"\n"+createdTimeArr[1]);
        String[] finishTimeArr = entity.getWithdraw_update_time().split(" ");
        holder.getTextView(R.id.tv_arrival_date).setText(finishTimeArr[0] + "\n" + finishTimeArr[1]);
        String withdraw_amount = entity.getWithdraw_amount();
        // An amount that does not parse as a number is shown as 0 formatted the same way, so a bad
        // field never leaves the cell blank.
        holder.getTextView(R.id.tv_withdrawal).setText(NumberFormatUtils.newFixedFormat().format(NumberUtils.parseDoubleOrDefault(withdraw_amount,0)));

        String amount = entity.getAmount();
        holder.getTextView(R.id.tv_compensate).setText(NumberFormatUtils.newFixedFormat().format(NumberUtils.parseDoubleOrDefault(amount,0)));
    }
}
