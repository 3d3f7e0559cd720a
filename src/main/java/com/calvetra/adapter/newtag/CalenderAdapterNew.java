/*
 * Fills one row of a month's list of repayment entries from a single DataCurrentMonthBean.
 * buildLayoutView names the row layout and buildViewData writes the entry's text fields and sets
 * the visibility of two marker icons. Both are overrides of HolderAdapter.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvetra.entity.newtag.RefundMonthEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class CalenderAdapterNew extends HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean> {
    private Context mContext;

    public CalenderAdapterNew(Context context, List<RefundMonthEntity.DataBean.DataCurrentMonthBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_calender_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>.Holder holder,
            RefundMonthEntity.DataBean.DataCurrentMonthBean entity, int position) {

        holder.setText(R.id.name, entity.getProduct_name());
        // Shows term progress as "term/total"; for example, term 3 of 12 gives "3/12".
        holder.setText(R.id.percent, entity.getTerm() + "/" + entity.getTerm_total());
        holder.setText(R.id.time, entity.getTerm_date());
        holder.setText(R.id.principal, entity.getPrincipal());
        holder.setText(R.id.interest, entity.getTotal_interest());
        holder.setText(R.id.status, entity.getSettlement_status());
        String status = entity.getSettlement_status();
        // Either of these two statuses clears the early field to an empty string. Any other status
        // shows the settlement time there.
        if (status.equals("已回款") || status.equals("待回款")) {
            holder.setText(R.id.early, "");
        } else {//提前结清
            holder.setText(R.id.early, entity.getSettlement_time());
        }
        // TextUtils.equals accepts null, so a null project type hides the left image instead of
        // throwing.
        if (TextUtils.equals(entity.getProject_type(), "3")) {
            holder.getView(R.id.leftImage).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.leftImage).setVisibility(View.GONE);
        }
        // Same null-tolerant check: only an is_order value of "1" shows the zhuan_iv icon.
        if (TextUtils.equals(entity.getIs_order(), "1")) {
            holder.getView(R.id.zhuan_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.zhuan_iv).setVisibility(View.GONE);
        }
    }


}
