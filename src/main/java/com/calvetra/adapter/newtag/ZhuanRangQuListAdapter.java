/*
 * Binds transfer-zone rows. Status "10" shows the remaining principal in units of ten thousand
 * with two decimals; any other status hides that block and shows the server's display status text
 * instead. Each row also gets its name, an optional badge for origin type "3", the purchaser rate,
 * and a remaining-time value and unit built from month and day strings. The custom font is loaded
 * once in the constructor and applied to the numeric texts.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 类描述：转让区列表数据的适配器
 */
public class ZhuanRangQuListAdapter extends HolderAdapter<ZhuanRangQuEntity> {

    private Context mContext;
    private final Typeface typeFace;
    private int size;

    public ZhuanRangQuListAdapter(Context context, List<ZhuanRangQuEntity> data) {
        super(context, data);
        this.mContext = context;
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINMittelschrift-Alternate.otf");
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_zhuan_rang_qu_list_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<ZhuanRangQuEntity>.ViewHolder holder, ZhuanRangQuEntity entity, int position) {
        if (TextUtils.equals(entity.getTarget_status(), "10")) {
            entity.setShowFenGeXian("not_show");
            holder.getFrameLayout(R.id.biao_status_fl).setVisibility(View.GONE);
            holder.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.sheng_yu_ke_tou,View.VISIBLE);

            // 剩余可投金额，以万为单位，保留两位小数
            double principal_left_amount = NumberUtils.parseDoubleOrZero(entity.getPrincipal_left_amount());
            double tou = 10000.0;
            double output = principal_left_amount / tou;
            double result = NumberUtils.roundTo(output, 2);
            holder.setText(R.id.sheng_yu_ke_tou_qian_tv,NumberUtils.formatDouble(result)).setTypeface(typeFace);
        } else {
            holder.setVisibility(R.id.sheng_yu_ke_tou,View.GONE);
            holder.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.GONE);
            holder.getFrameLayout(R.id.biao_status_fl).setVisibility(View.VISIBLE);
            // The status block and the amount block are toggled in opposite directions in each
            // branch, so exactly one of them shows per row.
            holder.setText(R.id.biao_status_tv,entity.getDisplay_status());
        }

        holder.setText(R.id.biao_name_tv,entity.getShort_name() + "期");

        // Only origin type exactly "3" shows the badge image; any other value hides it.
        if (TextUtils.equals(entity.getOrigina_type(), "3")) {
            holder.getImageView(R.id.ylb_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.ylb_iv).setVisibility(View.GONE);
        }

        holder.setText(R.id.money_rate_head_tv,entity.getPurchaser_year_interset()).setTypeface(typeFace);
        setShengYuShiJianData(entity, holder);
    }

    private void setTextStyle(TextView textView) {
        textView.setTypeface(typeFace);
    }

    /**
     * 剩余时间
     */
    private void setShengYuShiJianData(ZhuanRangQuEntity entity, HolderAdapter<ZhuanRangQuEntity>.ViewHolder holder) {
        // Months take priority for the number. With months "3" and days "5" the row shows "3" and
        // "个月5天"; months "0" and days "7" give "7" and "天"; both "0" give "0" and "天".
        String timeShu = "";
        String timeShuUnit = "";
        if (!TextUtils.equals(entity.getRemainMonth(), "0")) {
            timeShu = entity.getRemainMonth();
        } else if (TextUtils.equals(entity.getRemainMonth(), "0") && !TextUtils.equals(entity.getRemainDays(),
                "0")) {
            timeShu = entity.getRemainDays();
        }

        if (!TextUtils.equals(entity.getRemainMonth(), "0") && !TextUtils.equals
                (entity.getRemainDays(), "0")) {
            timeShuUnit = "个月" + entity.getRemainDays() + "天";
        } else if (!TextUtils.equals(entity.getRemainMonth(), "0") && TextUtils
                .equals(entity
                .getRemainDays(), "0")) {
            timeShuUnit = "个月";
        } else if (TextUtils.equals(entity.getRemainMonth(), "0") && !TextUtils.equals
                (entity.getRemainDays(), "0")) {
            timeShuUnit = "天";
        }

        // Runs after the other branches and overrides them when both parts are "0", so such a row
        // still shows "0天" instead of empty texts.
        if (TextUtils.equals(entity.getRemainMonth(), "0") && TextUtils.equals
                (entity.getRemainDays
                        (), "0")) {
            timeShu = "0";
            timeShuUnit = "天";
        }

        holder.setText(R.id.time_tv,timeShu).setTypeface(typeFace);
        holder.setText(R.id.time_unit_tv,timeShuUnit);
    }

    /**
     * 将产品的字体颜色恢复正常色
     *
     * @param holder
     */
    private void setBrightColorView(HolderAdapter<ZhuanRangQuEntity>.ViewHolder holder) {
        // Restores the normal colors for every text that setGreyColorView greys and switches the
        // badge background back to its normal image.
        holder.setTextColor(R.id.money_rate_head_tv,mContext.getResources().getColor(R.color.interest_rate));
        holder.setTextColor(R.id.bai_fen_hao_one,mContext.getResources().getColor(R.color.interest_rate));
        holder.setTextColor(R.id.time_tv,mContext.getResources().getColor(R.color.app_text_color));
        holder.setTextColor(R.id.time_unit_tv,mContext.getResources().getColor(R.color.app_text_color));

        holder.setTextColor(R.id.sheng_yu_ke_tou_qian_tv,mContext.getResources().getColor(R.color.app_text_color));
        holder.setTextColor(R.id.sheng_yu_ke_tou_qian_unit_tv,mContext.getResources().getColor(R.color.app_text_color));
        holder.setTextColor(R.id.biao_status_tv,mContext.getResources().getColor(R.color.app_text_color));
        holder.getImageView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_h);
    }

    /**
     * 将产品的字体颜色恢复灰色
     *
     * @param holder
     */
    private void setGreyColorView(HolderAdapter<ZhuanRangQuEntity>.ViewHolder holder) {
        // Greys every rate, time and amount text, swaps the badge background for its grey image,
        // and also sets the status icon background, which setBrightColorView does not reset.
        holder.setTextColor(R.id.money_rate_head_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.bai_fen_hao_one,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.time_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.time_unit_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.sheng_yu_ke_tou_qian_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.sheng_yu_ke_tou_qian_unit_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.setTextColor(R.id.biao_status_tv,mContext.getResources().getColor(R.color.gray_cccccc));
        holder.getImageView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_n);
        holder.getImageView(R.id.biao_status_iv).setBackgroundResource(R.drawable.pic_yxt_qxzd);
    }
}
