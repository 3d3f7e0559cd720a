/*
 * Binds coupon rows for the home screen into list_item_home_coupon, using the same split as the
 * coupon list. The constructor's type 1 gives available coupons and any other value gives used or
 * expired ones, while item_type 1 gives a rate coupon and anything else a red packet. Unlike the
 * list adapter, each style helper also sets the row background. Taps on available rows are handed
 * to the CouponItemClickListener passed in rather than starting an activity. The platform tag is
 * coloured inline after the style helpers run, and the description and end date are set for every
 * row.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.CouponEntity;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class CouponHomeAdapter extends HolderAdapter<CouponEntity.DataBean> {

    private int type;
    /**
     * Called from every available row's click. It must be non-null when type is 1, because onClick
     * calls it without a check.
     */
    private CouponItemClickListener mListViewItemInterface;

    public CouponHomeAdapter(Context context, List<CouponEntity.DataBean> datas, int types, CouponItemClickListener clickListener) {
        super(context, datas);
        type = types;
        mListViewItemInterface = clickListener;

    }


    @Override
    public int buildLayoutView() {
        return R.layout.list_item_home_coupon;
    }

    @Override
    public void buildViewData(final Context context, ViewHolder holder, CouponEntity.DataBean data, int position) {
        // type is fixed per adapter, so every row takes the same branch.
        if (type == 1) {
            //加息券
            if (data.getItem_type() == 1) {
                if (data.getType().equals("1")) {
                    holder.getTextView(R.id.tv_title).setText("加息券");
                } else {
                    holder.getTextView(R.id.tv_title).setText("阶段加息券");
                }
                // Sets or clears the new badge and the blue background on every bind, so recycled
                // rows never keep another coupon's look.
                setBlueColorStyle(holder, context, data.isIs_new());
                holder.getTextView(R.id.tv_unit).setText("%");
                holder.getTextView(R.id.tv_number).setText(data.getRate() + "");
                TextView platform = holder.getTextView(R.id.tv_platform);
                // Platform "1" or "2" shows the tag with a blue stroke. getPlatform must be
                // non-null because equals is called on it.
                if (data.getPlatform().equals("1") || data.getPlatform().equals("2")) {
                    platform.setVisibility(View.VISIBLE);
                    platform.setBackgroundResource(R.drawable.bt_blue_stroke);
                    platform.setTextColor(ContextCompat.getColor(context, R.color.systembar));
                } else {
                    if (platform != null) {
                        platform.setVisibility(View.GONE);
                    }
                }
            } else {//红包
                if (data.getType().equals("1")) {
                    holder.getTextView(R.id.tv_title).setText("直抵红包");
                    // Parsed with a 0.0 default and cast to int, so "20.5" shows 20.
                    double amount = NumberUtils.parseDoubleOrDefault(data.getAmount(), 0.0);
                    holder.getTextView(R.id.tv_number).setText("" + (int) amount);
                } else {
                    // Percentage packets show the rate in the title and the maximum amount,
                    // truncated the same way, as the number.
                    holder.getTextView(R.id.tv_title).setText("百分比红包_" + data.getRate() + "%");
                    double max_amount = NumberUtils.parseDoubleOrDefault(data.getMax_amount(), 0.0);
                    holder.getTextView(R.id.tv_number).setText("" + (int) max_amount);
                }
                setRedColorStyle(holder, context, data.isIs_new());
                holder.getTextView(R.id.tv_unit).setText("元");
                TextView platform = holder.getTextView(R.id.tv_platform);
                if (data.getPlatform().equals("1") || data.getPlatform().equals("2")) {
                    platform.setVisibility(View.VISIBLE);
                    platform.setBackgroundResource(R.drawable.bt_red_stroke);
                    platform.setTextColor(ContextCompat.getColor(context, R.color.red_DC4C42));
                } else {
                    if (platform != null) {
                        platform.setVisibility(View.GONE);
                    }
                }
            }
            // Installed on each available row bind, replacing any earlier listener on the recycled
            // view.
            holder.getLinearLayout(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mListViewItemInterface.onItemClick();

                }
            });
        } else {//已使用或已过期
            // Titles and numbers follow the same rules as the available branch, but no badge or
            // coloured style is applied before greying.
            if (data.getItem_type() == 1) {
                if (data.getType().equals("1")) {
                    holder.getTextView(R.id.tv_title).setText("加息券");
                } else {
                    holder.getTextView(R.id.tv_title).setText("阶段加息券");
                }
                holder.getTextView(R.id.tv_unit).setText("%");
                holder.getTextView(R.id.tv_number).setText(data.getRate() + "");
            } else {
                if (data.getType().equals("1")) {
                    holder.getTextView(R.id.tv_title).setText("直抵红包");
                    double amount = NumberUtils.parseDoubleOrDefault(data.getAmount(), 0.0);
                    holder.getTextView(R.id.tv_number).setText("" + (int) amount);
                } else {
                    holder.getTextView(R.id.tv_title).setText("百分比红包_" + data.getRate() + "%");
                    double max_amount = NumberUtils.parseDoubleOrDefault(data.getMax_amount(), 0.0);
                    holder.getTextView(R.id.tv_number).setText("" + (int) max_amount);
                }
                holder.getTextView(R.id.tv_unit).setText("元");
            }
            TextView platform = holder.getTextView(R.id.tv_platform);
            if (data.getPlatform().equals("1") || data.getPlatform().equals("2")) {
                platform.setVisibility(View.VISIBLE);
                // The grey stroke and colour are set here because setGreyColorStyle leaves the
                // platform tag alone.
                platform.setBackgroundResource(R.drawable.bt_grey_stroke);
                platform.setTextColor(ContextCompat.getColor(context, R.color.grey_cccccc));
            } else {
                if (platform != null) {
                    platform.setVisibility(View.GONE);
                }
            }
            setGreyColorStyle(holder, context);
        }

        TextView tv_dec = holder.getTextView(R.id.tv_dec);

        if (TextUtils.isEmpty(data.getLimit_desc())) {
            tv_dec.setVisibility(View.GONE);
        } else {
            tv_dec.setVisibility(View.VISIBLE);
            tv_dec.setText(data.getLimit_desc());
        }


        // Set for every row whatever its type. A null end date would print as null.
        String Sys_time = data.getEffective_end();
        holder.getTextView(R.id.tv_date).setText(Sys_time + "前有效");

    }

    /**
     * 红色红包样式
     *
     * @param holder
     * @param context
     */
    private void setRedColorStyle(ViewHolder holder, Context context, boolean is_new) {
        if (is_new) {
            // Both branches set the same background. Only a new coupon additionally gets the badge
            // image, and the other branch clears that image.
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.ic_hb_r);
            holder.getImageView(R.id.iv_recommend).setBackgroundResource(R.drawable.ic_hb_r_new);
        } else {
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.ic_hb_r);
            holder.getImageView(R.id.iv_recommend).setBackgroundResource(0);
        }
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.red_coupon));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.red_coupon));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.red_coupon));
    }


    /**
     * 加息券蓝色样式
     *
     * @param holder
     * @param context
     */
    private void setBlueColorStyle(ViewHolder holder, Context context, boolean is_new) {
        // Same pattern as setRedColorStyle, using the blue background and the blue new badge.
        if (is_new) {
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.ic_hb_b);
            holder.getImageView(R.id.iv_recommend).setBackgroundResource(R.drawable.ic_hb_b_new);
        } else {
            holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.ic_hb_b);
            holder.getImageView(R.id.iv_recommend).setBackgroundResource(0);
        }
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.systembar));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.systembar));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.systembar));
    }

    /**
     * 灰色样式
     *
     * @param holder
     * @param context
     */
    private void setGreyColorStyle(ViewHolder holder, Context context) {
        // Sets the grey background and also greys the description and date, which the red and blue
        // styles leave at their layout colours.
        holder.getLinearLayout(R.id.ll_bg).setBackgroundResource(R.drawable.ic_hb_g);
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_dec).setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        holder.getTextView(R.id.tv_date).setTextColor(context.getResources().getColor(R.color.gray_cccccc));
    }

    /**
     * 优惠券 item 的点击事件
     */
    public interface CouponItemClickListener {
        /**
         * Takes no arguments, so the host cannot tell which coupon was tapped.
         */
        void onItemClick();
    }


}
