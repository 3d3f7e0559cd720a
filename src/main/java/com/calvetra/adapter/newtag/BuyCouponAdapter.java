/*
 * Fills a coupon row on the purchase screen. Type 1 items show a rate with a percent sign, the
 * rate background, and "元起用" threshold text. Other items show a yuan amount on a red background.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;

import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

//产品购买可用
public class BuyCouponAdapter extends HolderAdapter<CouponJsonData.CouponData> {
    /**
     * The 0.## pattern drops trailing zeros and keeps at most two decimals, so 5.50 shows as 5.5
     * and 8.0 as 8.
     */
    private DecimalFormat mFormat = new DecimalFormat("0.##");
    public BuyCouponAdapter(Context context, List<CouponJsonData.CouponData> dataList) {
        super(context, dataList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_buy_coupon;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<CouponJsonData.CouponData>.ViewHolder holder, CouponJsonData.CouponData item, int position) {

        // 标题
        holder.setText(R.id.title,item.getName());
        long threshold = item.getInvestment_threshold();

        String expiryTime = item.getEffective_end();
        // Only the part before the first space is kept when there is one; a value without a space
        // is shown whole.
        if (expiryTime.contains(" ")){
            expiryTime = expiryTime.substring(0, expiryTime.indexOf(" "));
        }
        holder.setText(R.id.expiryTime,expiryTime + "过期");
        // Default limit text; for item type 1 it is overwritten below by the threshold, so this
        // call has to stay before that branch.
        holder.setText(R.id.investAmout,item.getLimit_desc());
        if (item.getItem_type()==1) {
            holder.setText(R.id.tv_type,"%");
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.bg_hb_jxq);
            holder.setText(R.id.amount,
                    mFormat.format(NumberUtils.parseDoubleOrDefault(item.getRate(), 0.0)));
            holder.setText(R.id.investAmout,threshold+"元起用");
        }else {
            holder.setText(R.id.tv_type,"元");
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.bg_hb_red);
            // Type "1" shows the fixed amount, and any other type shows max_amount with a leading
            // plus. Each number is parsed with 0.0 given as the default.
            if (item.getType().equals("1")){
                holder.setText(R.id.amount,
                        mFormat.format(NumberUtils.parseDoubleOrDefault(item.getAmount(), 0.0)));
            }else {
                holder.setText(R.id.amount,
                        "+"+mFormat.format(NumberUtils.parseDoubleOrDefault(item.getMax_amount(), 0.0)));
            }
        }
    }
}
