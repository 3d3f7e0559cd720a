/*
 * Binds each product entry to a list row, drawing the row bright when target_state is "1" and grey
 * otherwise. The bright branch shows the remaining amount in units of ten thousand, and the grey
 * branch shows the display status instead. showShouYiLiLv derives the displayed rate range by
 * adding the activity rate to both the expected rate and the end rate. It hides the end of the
 * range when the two match and shrinks the text for long values. It uses restoreTextSize so that
 * each bind starts from the layout's text sizes.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calvetra.entity.newtag.YueLiBaoEntity;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 月利宝列表适配器
 */

public class YueLiBaoListAdapter extends HolderAdapter<YueLiBaoEntity> {

    /**
     * Used by the colour helpers; buildViewData's parameter of the same name shadows it inside
     * that method.
     */
    private Context mContext;

    public YueLiBaoListAdapter(Context context, List<YueLiBaoEntity> yueLiBaoEntityList) {
        super(context, yueLiBaoEntityList);
        mContext = context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_yue_li_bao_list_layout;
    }

    @Override
    public void buildViewData(Context mContext, ViewHolder v, final YueLiBaoEntity entity, int position) {
        //持标状态设值
        if (TextUtils.equals(entity.getTarget_state(), "1")) {//可购买状态
            // Written onto the entity so a buyable item never shows the sold-out separator checked
            // at the end of this method.
            entity.setShowFenGeXian("not_show");
            setBrightColorView(v, entity);
            v.getFrameLayout(R.id.biao_status_fl).setVisibility(View.GONE);
            v.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.VISIBLE);
            v.setVisibility(R.id.sheng_yu_ke_tou, View.VISIBLE);
            // e.g. a remain_amount of "123456" becomes 12.3456 before NumberUtils.roundTo applies
            // 2 decimals.
            double shengYuKeTouQian = NumberUtils.roundTo(NumberUtils.parseDoubleOrZero(entity.getRemain_amount()).doubleValue() / 10000, 2).doubleValue();
            v.setText(R.id.sheng_yu_ke_tou_qian_tv, NumberUtils.formatDouble(shengYuKeTouQian));//剩余可投金额
        } else {
            setGreyColorView(v, entity);
            v.setVisibility(R.id.sheng_yu_ke_tou, View.GONE);
            v.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.GONE);
            v.getFrameLayout(R.id.biao_status_fl).setVisibility(View.VISIBLE);
            // A non-buyable row shows the server's status text where the remaining amount would
            // go.
            v.setText(R.id.biao_status_tv, entity.getDisplay_status());
        }

        v.setText(R.id.biao_name_tv, entity.getName() + entity.getShort_name() + "期");//标名字
        //判断是否为新手专享，APP专享
        if (TextUtils.equals(entity.getNovice_exclusive(), "1")) {
            // Newcomer-only outranks app-only, and the badge is hidden only when both flags are
            // exactly "0".
            v.setVisibility(R.id.new_one_tv, View.VISIBLE);
            v.setText(R.id.new_one_tv, "新手福利");
        } else if (TextUtils.equals(entity.getApp_exclusive(), "1")) {
            v.setVisibility(R.id.new_one_tv, View.VISIBLE);
            v.setText(R.id.new_one_tv, "APP专享");
        } else if (TextUtils.equals(entity.getNovice_exclusive(), "0") && TextUtils.equals(entity.getApp_exclusive(), "0")) {
            v.setVisibility(R.id.new_one_tv, View.GONE);
        }
        showShouYiLiLv(v,entity);
        v.setText(R.id.time_tv, entity.getPeriod() + "");
        //设置已售完的分隔线
        if (TextUtils.equals(entity.getShowFenGeXian(), "show")) {
            v.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.VISIBLE);
        } else {
            v.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.GONE);
        }
    }

    /**
     * 设置收益利率
     */
    private void showShouYiLiLv(ViewHolder v, YueLiBaoEntity entity) {
        // Each of the three rate strings is parsed by the BigDecimal constructor, so each must be
        // a plain decimal number, otherwise NumberFormatException is thrown. The additions happen
        // in BigDecimal and are converted to double only afterwards.
        BigDecimal activityRate = new BigDecimal(entity.getActivity_rate());
        BigDecimal expectedEarningRate = new BigDecimal(entity.getExpected_earning_rate());
        BigDecimal rateEnd = new BigDecimal(entity.getRate_end());
        // Example: activity "1", expected "8" and rate_end "10" give a head of 9.0 and an end of
        // 11.0, so the range is shown. If rate_end equalled expected, both would be 9.0 and only
        // the head would show.
        double rateHead = activityRate.add(expectedEarningRate).doubleValue();
        double rateEndA = activityRate.add(rateEnd).doubleValue();

        // The check is on the raw string, while the label below shows the parsed value.
        if (TextUtils.equals(entity.getActivity_rate(), "0")) {//如果没有活动奖励
            //隐藏‘活动奖励’奖励字段
           v.setVisibility(R.id.puls_data_tv, View.GONE);
        } else {
            //展示‘活动奖励’奖励字段
            v.setVisibility(R.id.puls_data_tv, View.VISIBLE);
            // The label is the activity name, then " 已加", then the formatted activity rate and a
            // percent sign.
            v.setText(R.id.puls_data_tv, entity.getActivity_name() + " 已加" + NumberUtils.formatDouble(activityRate.doubleValue()) + "%");
        }

        v.setText(R.id.money_rate_head_tv, NumberUtils.formatDouble(rateHead));
        v.setText(R.id.money_rate_end_tv, NumberUtils.formatDouble(rateEndA));
        // Sizes are reset before the shrink check below, so a view shrunk in an earlier bind
        // returns to its layout size when the new values are shorter.
        restoreTextSize(v.getTextView(R.id.money_rate_head_tv));
        restoreTextSize(v.getTextView(R.id.money_rate_end_tv));
        restoreTextSize(v.getTextView(R.id.bai_fen_hao_one));
        restoreTextSize(v.getTextView(R.id.bai_fen_hao_two));

        // Both sides come from the same kind of addition, so equal decimal inputs such as "8" and
        // "8.00" produce equal doubles.
        if (rateHead == rateEndA) {//如果利率头＝＝利率尾
            v.setVisibility(R.id.zhe_xian, View.GONE);
            v.setVisibility(R.id.money_rate_end_tv, View.GONE);
            v.setVisibility(R.id.bai_fen_hao_two, View.GONE);
        } else {
            v.setVisibility(R.id.zhe_xian, View.VISIBLE);
            v.setVisibility(R.id.money_rate_end_tv, View.VISIBLE);
            v.setVisibility(R.id.bai_fen_hao_two, View.VISIBLE);
            //如果利率大于10%缩小字号，兼容2个收益5位数利率
            if (NumberUtils.formatDouble(rateHead).length() == 5 && NumberUtils.formatDouble(rateEndA).length() == 5) {
                v.getTextView(R.id.money_rate_head_tv).setTextSize(20);
                v.getTextView(R.id.money_rate_end_tv).setTextSize(20);
                v.getTextView(R.id.bai_fen_hao_one).setTextSize(12);
                v.getTextView(R.id.bai_fen_hao_two).setTextSize(12);

            }
        }
    }

    /**
     * Records the layout text size on first bind and restores it on later binds.
     */
    private void restoreTextSize(TextView tv) {
        // The tag key is the view's own id, so each of the four text views keeps its own stored
        // size. getTextSize returns pixels, which is why the restore uses COMPLEX_UNIT_PX. The
        // call must come before any size change in a bind, or a shrunk size would be recorded as
        // the original.
        Object size = tv.getTag(tv.getId());
        if (size == null) {
            tv.setTag(tv.getId(), tv.getTextSize());
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) size);
        }
    }

    /**
     * 设置view高亮状态文字颜色
     */
    private void setBrightColorView(ViewHolder v, YueLiBaoEntity entity) {
        // Uses the field mContext for colours. The badge background is set only for newcomer-only
        // or app-only items, and other items keep the background the view already had.
        v.setTextColor(R.id.biao_name_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.money_rate_head_tv, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.bai_fen_hao_one, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.zhe_xian, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.money_rate_end_tv, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.bai_fen_hao_two, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.time_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.time_unit_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_unit_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.biao_status_tv, mContext.getResources().getColor(R.color.app_text_color));
        if (TextUtils.equals(entity.getNovice_exclusive(), "1")) {
            v.getTextView(R.id.new_one_tv).setBackgroundColor(ContextCompat.getColor(mContext, R.color.interest_rate));
        } else if (TextUtils.equals(entity.getApp_exclusive(), "1")) {
            v.getTextView(R.id.new_one_tv).setBackgroundColor(ContextCompat.getColor(mContext, R.color.systembar));
        }

        //设置‘活动奖励’变色
        v.getTextView(R.id.puls_data_tv).setBackgroundResource(R.drawable.ic_list_label_h);
        //设置月利宝图标变色
        v.getImageView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_h);
        //设置买完标状态图标变色
        v.getImageView(R.id.biao_status_iv).setBackgroundResource(R.drawable.ic_list_circle_h);

    }

    /**
     * 设置view灰色状态文字颜色
     */
    private void setGreyColorView(ViewHolder v, YueLiBaoEntity entity) {
        // Uses one grey for every text and the _n drawables in place of the _h ones. Unlike
        // setBrightColorView, it greys the badge background whatever the item's exclusivity.
        v.setTextColor(R.id.biao_name_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.money_rate_head_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.bai_fen_hao_one, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.zhe_xian, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.money_rate_end_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.bai_fen_hao_two, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.time_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.time_unit_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_unit_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.setTextColor(R.id.biao_status_tv, mContext.getResources().getColor(R.color.gray_cccccc));
        v.getTextView(R.id.new_one_tv).setBackgroundColor(mContext.getResources().getColor(R.color.gray_cccccc));
        //设置‘活动奖励’变灰
        v.getTextView(R.id.puls_data_tv).setBackgroundResource(R.drawable.ic_list_label_n);
        //设置月利宝图标变灰
        v.getImageView(R.id.ylb_iv).setBackgroundResource(R.drawable.ic_list_ylb_n);
        //设置买完标状态图变灰
        v.getImageView(R.id.biao_status_iv).setBackgroundResource(R.drawable.ic_list_circle_n);

    }


}
