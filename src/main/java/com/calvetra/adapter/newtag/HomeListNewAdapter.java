/*
 * Shows the home page as grouped sections. Each list row is a category title, with one sub-row
 * under it for each product of that category, rebuilt on every bind. setData supplies the ordered
 * titles and a map from title to products; the row count comes from the titles alone. getView
 * clears the reused container and inflates one sub-row per product, filling in the term, name and
 * rates in a shared font. It colours each sub-row by status and wires a click that opens a detail
 * screen chosen by product type.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.entity.newtag.HomeProductInfo;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeListNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTitleList;
    private LinkedHashMap<String, List<HomeProductInfo>> mLinkedHashMap;
    /**
     * Holds the holder of the row being bound; each getView call reassigns it first and uses it
     * only within that call.
     */
    private ViewHolder mViewHolder;
    /**
     * Loaded once in the constructor and applied to every rate and percent view.
     * Typeface.createFromAsset throws if the font file is absent from assets.
     */
    private Typeface typeFace;

    public HomeListNewAdapter(Context context) {
        this.mContext = context;
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINMittelschrift-Alternate.otf");
    }

    /**
     * Both arguments are kept by reference. notifyDataSetChanged then makes the list rebind
     * against them, and a title should be a map key for its section to show products.
     */
    public void setData(List<String> mTitleList, LinkedHashMap<String, List<HomeProductInfo>> mLinkedHashMap) {
        this.mTitleList = mTitleList;
        this.mLinkedHashMap = mLinkedHashMap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Sections are counted from the title list alone; the map is only consulted when each row
        // is bound.
        return mTitleList == null ? 0 : mTitleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitleList == null ? null : mTitleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its holder through ButterKnife. A recycled row keeps its holder but must
        // drop the sub-rows of its previous section, or the new products would be appended after
        // the old ones.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_list_type, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.mGroupLayout.removeAllViews();
        }
        final String mJsonType = mTitleList.get(position);
        mViewHolder.mTvTypeTitle.setText(mJsonType);
        setItemStyle(mJsonType, mViewHolder);

        // A title with no map entry, or with an empty list, leaves the section showing only its
        // header.
        final List<HomeProductInfo> mHomeProductInfos = mLinkedHashMap.get(mJsonType);
        if (mHomeProductInfos != null && mHomeProductInfos.size() > 0) {
            for (final HomeProductInfo info : mHomeProductInfos) {
                // Sub-rows are not recycled: each bind inflates a fresh view and holder for every
                // product.
                View itemChild = LayoutInflater.from(mContext).inflate(R.layout.home_list_subs_item, null);
                final SubViewHolder holder = new SubViewHolder(itemChild);
                // Scatter type "1" shows the term in days, for example a period_day of 30 shown
                // beside 天. Any other value, including null, uses the month period with 个月.
                if ("1".equals(info.getScatter_type())){
                    holder.tv_month_number.setText(info.getPeriod_day());
                    holder.mTvMonth.setText("天");
                }else{
                    holder.tv_month_number.setText(info.getPeriod());
                    holder.mTvMonth.setText("个月");
                }
                holder.mTvProjectname.setText(info.getName()+info.getShort_name()+"期");
                // All four rate and percent views share the font loaded in the constructor.
                setTextStyle(holder.mTvRate1);
                setTextStyle(holder.mTvPercent1);
                setTextStyle(holder.mTvRate2);
                setTextStyle(holder.mTvPercent2);

                // Each rate is turned into text and parsed as a BigDecimal, then read back as a
                // double for formatting and for the sign test below.
                BigDecimal activity_rate = new BigDecimal(String.valueOf(info.getActivity_rate()));
                BigDecimal expected_earning_rate = new BigDecimal(String.valueOf(info.getExpected_earning_rate()));

                holder.mTvRate1.setText(NumberUtils.formatDouble(expected_earning_rate.doubleValue()));
                // Only a positive activity rate shows the plus sign, the second rate and its
                // percent. For example, 0.5 shows all three, while 0 or below hides them.
                if (activity_rate.doubleValue() > 0){
                    holder.mTvAdd.setVisibility(View.VISIBLE);
                    holder.mTvPercent2.setVisibility(View.VISIBLE);
                    holder.mTvRate2.setVisibility(View.VISIBLE);
                    holder.mTvRate2.setText(NumberUtils.formatDouble(activity_rate.doubleValue()));
                }else{
                    holder.mTvAdd.setVisibility(View.GONE);
                    holder.mTvPercent2.setVisibility(View.GONE);
                    holder.mTvRate2.setVisibility(View.GONE);
                }

                // Status 1 gets the active colours. Any other status greys the texts and always
                // shows the pic_home_m marker.
                if(info.getStatus()==1){
                    viewStatusColor(mJsonType,false,holder);
                    int recommended = info.getRecommended();
                    // Only recommended products show the pic_home_new marker, plus the 可用…红包 label
                    // when an amount is stored; a non-recommended active product hides both.
                    if (recommended == 1){
                        holder.mIvProductType.setVisibility(View.VISIBLE);
                        holder.mIvProductType.setBackgroundResource(R.drawable.pic_home_new);

                        // The preference defaults to an empty string, so an unset amount hides the
                        // label.
                        String aty_amount = AppPrefs.getUserValue("amount", "");
                        if (TextUtils.isEmpty(aty_amount)) {
                            holder.mAtyTv.setVisibility(View.GONE);
                        } else {
                            holder.mAtyTv.setVisibility(View.VISIBLE);
                            holder.mAtyTv.setText("可用" + aty_amount + "红包");
                        }
                    }else{
                        holder.mIvProductType.setVisibility(View.GONE);
                        holder.mAtyTv.setVisibility(View.GONE);
                    }
                }else {
                    viewStatusColor(mJsonType,true,holder);
                    holder.mIvProductType.setVisibility(View.VISIBLE);
                    holder.mIvProductType.setBackgroundResource(R.drawable.pic_home_m);
                }

                holder.mRlHomeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        LogUtils2.logDebug("mRlHomeItem点击了");
                        // Type "20" opens one detail screen and "8" another, each given project_id
                        // in a Bundle. Any other type does nothing on click.
                        String type = info.getType();
                        if(type.equals("20")){
                            Intent in = new Intent(mContext, ZhiTouXiangMuDetailAtivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("project_id",info.getProject_id());
                            in.putExtras(bun);
                            mContext.startActivity(in);
                        }else if(type.equals("8")){
                            Intent in = new Intent(mContext, YueLiBaoDetailAtivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("project_id",info.getProject_id());
                            in.putExtras(bun);
                            mContext.startActivity(in);
                        }
                    }
                });
                // Sub-rows are added in list order, so they appear in the same order as the
                // category's products.
                mViewHolder.mGroupLayout.addView(itemChild);
            }
        }
        return convertView;
    }

    /**
     * When flag is true, every text is painted grey. When it is false, the base rate is red, the
     * bonus parts are blue and the labels are a darker grey.
     */
    private void viewStatusColor(String type,boolean flag,SubViewHolder holder){
        if (flag){
            holder.mTvRate1.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvPercent1.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvRate2.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvPercent2.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvRateText.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
            holder.mTvProjectname.setTextColor(ContextCompat.getColor(mContext, R.color.grey_999999));
        }else{
            holder.mTvRate1.setTextColor(ContextCompat.getColor(mContext, R.color.red_home_rate));
            holder.mTvPercent1.setTextColor(ContextCompat.getColor(mContext, R.color.red_home_rate));
            holder.mTvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2573E5));
            holder.mTvRate2.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2573E5));
            holder.mTvPercent2.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2573E5));
            holder.mTvRateText.setTextColor(ContextCompat.getColor(mContext, R.color.grey_666666));
            holder.mTvProjectname.setTextColor(ContextCompat.getColor(mContext, R.color.grey_666666));
        }
    }

    /**
     * Every section gets the same blue marker whatever its title.
     */
    private void setItemStyle(String mJsonType, ViewHolder holder) {
        holder.mIvRectangle.setBackgroundResource(R.drawable.img_blue_rectangle_style);
    }

    /**
     * Holds a section row's header views and the container the sub-rows are added to. Its fields
     * are filled by ButterKnife.bind through the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_rectangle)
        ImageView mIvRectangle;
        @Bind(R.id.tv_type_title)
        TextView mTvTypeTitle;
        @Bind(R.id.groupLayout)
        LinearLayout mGroupLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one product sub-row. A new instance is built for every inflated sub-row
     * and is not stored as a tag.
     */
    static class SubViewHolder {

        @Bind(R.id.iv_product_type)
        ImageView mIvProductType;
        @Bind(R.id.aty_tv)
        TextView mAtyTv;
        @Bind(R.id.tv_rate1)
        TextView mTvRate1;
        @Bind(R.id.tv_percent1)
        TextView mTvPercent1;
        @Bind(R.id.tv_add)
        TextView mTvAdd;
        @Bind(R.id.tv_rate2)
        TextView mTvRate2;
        @Bind(R.id.tv_percent2)
        TextView mTvPercent2;
        @Bind(R.id.rl_rate_root)
        RelativeLayout mRlRateRoot;
        @Bind(R.id.tv_rate_text)
        TextView mTvRateText;
        @Bind(R.id.tv_projectname)
        TextView mTvProjectname;
        @Bind(R.id.tv_month)
        TextView mTvMonth;
        @Bind(R.id.tv_month_number)
        TextView tv_month_number;
        @Bind(R.id.rl_home_item)
        RelativeLayout mRlHomeItem;

        SubViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Applies the font loaded once in the constructor.
     */
    private void setTextStyle(TextView tv){
        tv.setTypeface(typeFace);
    }
}
