/*
 * Binds coupon rows into list_item_coupon for a HolderAdapter list. The constructor's type picks
 * between available coupons (1) and used or expired coupons (any other value). Available coupons
 * are coloured, badged and open P2PListActivity on tap. Used or expired coupons show a status
 * label and end up grey. Within each, item_type 1 renders a rate coupon with a % value, and any
 * other item_type renders a red packet with a yuan value. setBlueColorStyle and setRedColorStyle
 * set colours and the new badge, and they run before the recommend check so that a recommend badge
 * can replace it.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class CouponAdapter extends HolderAdapter<CouponJsonData.CouponData>{

    /**
     * Fixed at construction. 1 selects the available-coupon layout for every row, and any other
     * value selects the used-or-expired layout.
     */
    private int type;

    // Layout text size of tv_number in pixels, read from the first row bound.
    private float numberTextSize;


    public CouponAdapter(Context context, List<CouponJsonData.CouponData> datas, int types) {
        super(context, datas);
        type =types;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.list_item_coupon;
    }

    @Override
    public void buildViewData(final Context context, ViewHolder holder, CouponJsonData.CouponData data, int position) {

        TextView tv_number = holder.getTextView(R.id.tv_number);
        TextView tv_maximum_deductible=  holder.getTextView(R.id.tv_maximum_deductible);

        // Zero means the size has not been read yet. It is captured before any setTextSize call,
        // so the restore below returns rows to the layout's own size.
        if(numberTextSize==0){
            numberTextSize = tv_number.getTextSize();
        }
        // Amounts longer than three characters get a fixed 21sp size, since setTextSize(float) is
        // in sp. For example, "1000" has four characters and gets 21sp, while "500" gets the
        // cached pixel size back. Both branches run on every bind, so a recycled row never keeps
        // another row's size. The check reads the amount even for rate coupons, whose number shows
        // the rate.
        if(!TextUtils.isEmpty(data.getAmount())&&data.getAmount().length()>3){
            tv_number.setTextSize(21);
        }else {
            tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        }

        // Hidden on every bind because a recycled row may still show it from a percentage red
        // packet. Only the percentage branches make it visible again.
        if(tv_maximum_deductible.getVisibility()==View.VISIBLE){
            tv_maximum_deductible.setVisibility(View.GONE);
        }
        if(type==1){
            holder.getRelativeLayout(R.id.rl_coupon_status).setVisibility(View.GONE);
            //加息券
            if(data.getItem_type()==1){
                // Called before the recommend check, so a recommended coupon's badge overwrites
                // the new badge this may set.
                setBlueColorStyle(holder, context, data.is_new());
                // Type "1" is a plain rate coupon, and any other value gets the staged title.
                // getType must be non-null because equals is called on it.
                if(data.getType().equals("1")){
                    holder.getTextView(R.id.tv_title).setText("加息券");
                }else {
                    holder.getTextView(R.id.tv_title).setText("阶段加息券");
                }
                holder.getTextView(R.id.tv_unit).setText("%");
                tv_number.setText(data.getRate()+"");

                ImageView imageView = holder.getImageView(R.id.iv_recommend);
                // Recommend wins over new. A new, unrecommended coupon keeps the badge set by the
                // style helper, and only a coupon that is neither new nor recommended has the
                // badge hidden.
                if(data.getIs_recommend()==1){
                    imageView.setBackgroundResource(R.drawable.ic_hb_tj);
                    imageView.setVisibility(View.VISIBLE);
                }else if(!data.is_new()){
                    imageView.setVisibility(View.GONE);
                }
                TextView textView = holder.getTextView(R.id.tv_type_red);
                if(!TextUtils.isEmpty(data.getName())){
                    textView.setVisibility(View.VISIBLE);
                    // Names longer than six characters are cut to six plus "...". For example, a
                    // nine-character name shows its first six characters and the ellipsis.
                    if(data.getName().length()>6){
                        textView.setText(data.getName().substring(0,6)+"...");

                    }else {
                        textView.setText(data.getName());

                    }
                }else {
                    textView.setVisibility(View.GONE);
                }

                TextView platform=holder.getTextView(R.id.tv_platform);
                // Platform values "1" and "2" show the platform tag. getPlatform must be non-null
                // because equals is called on it.
                if (data.getPlatform().equals("1") || data.getPlatform().equals("2")) {
                    platform.setVisibility(View.VISIBLE);
                }else {
                    if(platform!=null){
                        platform.setVisibility(View.GONE);
                    }
                }
                setDateStyle(data, holder);
            }else {//红包
                setRedColorStyle(holder,context,data.is_new());
                if(data.getType().equals("1")){
                    String desc = data.getName();
                    holder.getTextView(R.id.tv_title).setText("直抵红包");
                    // The amount string is parsed with a 0.0 default and truncated toward zero by
                    // the int cast, so "50.9" shows 50.
                    tv_number.setText(""+(int) NumberUtils.parseDoubleOrDefault(data.getAmount(), 0.0).doubleValue());
                    setDateStyle(data, holder);
                }else {
                    // Percentage packets show the rate in the title and the maximum amount,
                    // truncated the same way, as the number. The maximum-deductible label hidden
                    // at the top is made visible again here.
                    holder.getTextView(R.id.tv_title).setText("百分比红包_"+data.getRate()+"%");
                    tv_number.setText(""+(int)NumberUtils.parseDoubleOrDefault(data.getMax_amount(), 0.0).doubleValue());
                    tv_maximum_deductible.setVisibility(View.VISIBLE);
                    setDateStyle(data, holder);
                }
                holder.getTextView(R.id.tv_unit).setText("元");

                ImageView imageView = holder.getImageView(R.id.iv_recommend);
                if(data.getIs_recommend()==1){
                    imageView.setBackgroundResource(R.drawable.ic_hb_tj);
                    imageView.setVisibility(View.VISIBLE);
                }else if(!data.is_new()){
                    imageView.setVisibility(View.GONE);
                }
                TextView textView = holder.getTextView(R.id.tv_type_red);
                //标题红包信息
                if(!TextUtils.isEmpty(data.getName())){
                    textView.setVisibility(View.VISIBLE);
                    if(data.getName().length()>6){
                        textView.setText(data.getName().substring(0,6)+"...");
                    }else {
                        textView.setText(data.getName());
                    }
                }else {
                    textView.setVisibility(View.GONE);
                }

                TextView platform=holder.getTextView(R.id.tv_platform);
                if (data.getPlatform().equals("1")|| data.getPlatform().equals("2")) {
                    platform.setVisibility(View.VISIBLE);
                }else {
                    if(platform!=null){
                        platform.setVisibility(View.GONE);
                    }
                }

            }
            // Set on every available row. It opens the P2P list with p2p_type 1 whichever coupon
            // was tapped, and used or expired rows never get a listener from this method.
            holder.getLinearLayout(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(context, P2PListActivity.class);
                    intent.putExtra("p2p_type",1);
                    context.startActivity(intent);
                }
            });
        }else {//已使用或已过期
            // Used or expired coupons show the status overlay and hide the badge, so no recommend
            // or new badge appears.
            holder.getRelativeLayout(R.id.rl_coupon_status).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.iv_recommend).setVisibility(View.GONE);
            // Only is_used "1" counts as used, and any other value, including null, shows as
            // expired. Null is handled because the constant is on the left of equals.
            if("1".equals(data.getIs_used())){
                holder.getTextView(R.id.tv_coupon_status).setText("已使用");
            }else {
                holder.getTextView(R.id.tv_coupon_status).setText("已过期");
            }
            if(data.getItem_type()==1){
                if(data.getType().equals("1")){
                    holder.getTextView(R.id.tv_title).setText("加息券");
                }else {
                    holder.getTextView(R.id.tv_title).setText("阶段加息券");
                }

                holder.getTextView(R.id.tv_unit).setText("%");
                tv_number.setText(data.getRate()+"");
                TextView textView = holder.getTextView(R.id.tv_type_red);
                if(!TextUtils.isEmpty(data.getName())){
                    textView.setVisibility(View.VISIBLE);
                    if(data.getName().length()>6){
                        textView.setText(data.getName().substring(0,6)+"...");
                    }else {
                        textView.setText(data.getName());
                    }
                }else {
                    textView.setVisibility(View.GONE);
                }
                setDateStyle(data, holder);

            }else {//红包
                //直抵红包
                if(data.getType().equals("1")){
                    String desc = data.getName();
                    holder.getTextView(R.id.tv_title).setText("直抵红包");
                    tv_number.setText(""+(int) NumberUtils.parseDoubleOrDefault(data.getAmount(), 0.0).doubleValue());
                    setDateStyle(data, holder);
                }else {
                    holder.getTextView(R.id.tv_title).setText("百分比红包_"+data.getRate()+"%");
                    tv_number.setText(""+(int)NumberUtils.parseDoubleOrDefault(data.getMax_amount(), 0.0).doubleValue());
                    tv_maximum_deductible.setVisibility(View.VISIBLE);
                    setDateStyle(data, holder);
                }
                holder.getTextView(R.id.tv_unit).setText("元");
                TextView textView = holder.getTextView(R.id.tv_type_red);
                if(!TextUtils.isEmpty(data.getName())){
                    textView.setVisibility(View.VISIBLE);
                    if(data.getName().length()>6){
                        textView.setText(data.getName().substring(0,6)+"...");
                    }else {
                        textView.setText(data.getName());
                    }
                }else {
                    textView.setVisibility(View.GONE);
                }
            }
            TextView platform=holder.getTextView(R.id.tv_platform);
            if (data.getPlatform().equals("1") || data.getPlatform().equals("2")) {
                platform.setVisibility(View.VISIBLE);
            }else {
                if(platform!=null){
                    platform.setVisibility(View.GONE);
                }
            }
            // Runs after all text is set and last among the styling, so every coloured field in
            // the row ends grey, including the platform tag.
            setGreyColorStyle(holder, context);
        }


        TextView tv_dec = holder.getTextView(R.id.tv_dec);

        // Shown only when the limit text is non-empty. Otherwise it is hidden, so a recycled row
        // does not keep another coupon's text.
        if(TextUtils.isEmpty(data.getLimit_desc())){
            tv_dec.setVisibility(View.GONE);
        }else{
            tv_dec.setVisibility(View.VISIBLE);
            tv_dec.setText(data.getLimit_desc());
        }


    }

    /**
     * 设置优惠券过期时间
     *
     * @param data
     * @param holder
     */
    private void setDateStyle(CouponJsonData.CouponData data, ViewHolder holder) {
        // The end date is shown exactly as received with the suffix appended. A null value would
        // appear as the text null through string concatenation.
        String Sys_time = data.getEffective_end();
        holder.getTextView(R.id.tv_date).setText(Sys_time+"前有效");

    }

    /**
     * 红色红包样式
     *
     * @param holder
     * @param context
     */
    private void setRedColorStyle(ViewHolder holder, Context context, boolean is_new) {
        // The new badge is only ever set here, never cleared. Hiding it is left to the recommend
        // check in buildViewData.
        if(is_new){
            ImageView new_point = holder.getImageView(R.id.iv_recommend);
            new_point.setVisibility(View.VISIBLE);
            new_point.setBackgroundResource(R.drawable.ic_hb_new);
        }
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.red_coupon_new));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.red_coupon_new));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.red_coupon_new));
        holder.getTextView(R.id.tv_maximum_deductible).setTextColor(context.getResources().getColor(R.color.red_coupon_new));
        holder.getTextView(R.id.tv_type_red).setTextColor(context.getResources().getColor(R.color.red_coupon_new));

        // The platform tag gets the red stroke and red text so it matches the packet's colouring.
        holder.getTextView(R.id.tv_platform).setBackgroundResource(R.drawable.bt_redcoupon_stroke);
        holder.getTextView(R.id.tv_platform).setTextColor(ContextCompat.getColor(context, R.color.red_coupon_new));
    }


    /**
     * 紫色样式
     *
     * @param holder
     * @param context
     */
    private void setZhanGangColorStyle(ViewHolder holder, Context context) {
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.zi_4C6CFF));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.zi_4C6CFF));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.zi_4C6CFF));
        holder.getTextView(R.id.tv_type_red).setTextColor(context.getResources().getColor(R.color.zi_4C6CFF));
    }


    /**
     * 加息券蓝色样式
     *
     * @param holder
     * @param context
     */
    private void setBlueColorStyle(ViewHolder holder, Context context, boolean is_new) {
        if(is_new){
            ImageView new_point = holder.getImageView(R.id.iv_recommend);
            new_point.setVisibility(View.VISIBLE);
            new_point.setBackgroundResource(R.drawable.ic_hb_new);
        }
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.blue_2EA8FF));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.blue_2EA8FF));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.blue_2EA8FF));
        holder.getTextView(R.id.tv_type_red).setTextColor(context.getResources().getColor(R.color.blue_2EA8FF));

        holder.getTextView(R.id.tv_platform).setBackgroundResource(R.drawable.bt_bluecoupon_stroke);
        holder.getTextView(R.id.tv_platform).setTextColor(ContextCompat.getColor(context, R.color.blue_2EA8FF));
    }


    /**
     * 灰色样式
     *
     * @param holder
     * @param context
     */
    private void setGreyColorStyle(ViewHolder holder, Context context) {
        // Also greys the description, date and maximum-deductible texts, which the red and blue
        // styles leave untouched.
        holder.getTextView(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_number).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_unit).setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
        holder.getTextView(R.id.tv_type_red).setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        holder.getTextView(R.id.tv_dec).setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        holder.getTextView(R.id.tv_date).setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        holder.getTextView(R.id.tv_maximum_deductible).setTextColor(context.getResources().getColor(R.color.gray_cccccc));

        holder.getTextView(R.id.tv_platform).setBackgroundResource(R.drawable.bt_grey_stroke);
        holder.getTextView(R.id.tv_platform).setTextColor(ContextCompat.getColor(context, R.color.grey_cccccc));
    }
}
