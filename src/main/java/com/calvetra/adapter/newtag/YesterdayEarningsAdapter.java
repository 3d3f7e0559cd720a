/*
 * Fills each earnings-record row with the entry's time followed by a label, and with its interest
 * value; nothing is computed or stored.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;

import com.calvetra.entity.newtag.YesterdayEarningsEntity;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * @描述 收益记录的adapter
 */
public class YesterdayEarningsAdapter extends HolderAdapter<YesterdayEarningsEntity.DataBean.ListsBean> {

    public YesterdayEarningsAdapter(Context context, List<YesterdayEarningsEntity.DataBean.ListsBean> shouYiList) {
        super(context, shouYiList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.yesterday_earning_item;
    }

    @Override
    public void buildViewData(Context mContext, ViewHolder v, YesterdayEarningsEntity.DataBean.ListsBean entity, int position) {
        // Two spaces separate the time from the label, e.g. a time "T" shows as "T  收益".
        v.setText(R.id.tv_earn, entity.getTime() + "  收益");
        v.setText(R.id.tv_money, entity.getInterest());
    }

}
