/*
 * Adapts a list of home-page products into rows of two layouts. Products whose type is 10 get a
 * plan row with a join button, and all others get a product row with a term and a new-user icon.
 * getItemViewType and getViewTypeCount let the list keep a separate recycle pool per layout, so a
 * convertView handed to getView always belongs to the branch it enters. Each row inflates its
 * layout once and caches its children in a holder stored as the view tag. Every bind then resets
 * the name, the rate and the optional extra-rate group.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.WLPlanBuyActivity;
import com.calvetra.entity.newtag.HomeProductJsonData;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference from the constructor. A null list makes getCount report zero rows and
     * getItem return null.
     */
    private List<HomeProductJsonData.HomeProductData> mList;
    /**
     * Row type ids returned by getItemViewType; the list requires them to lie between 0 and
     * getViewTypeCount() - 1, hence 0 and 1.
     */
    private final int PRODUCT_PLAN_VIEW = 0;
    private final int PRODUCT_NORMAL_VIEW = 1;

    public HomeListAdapter(Context context, List<HomeProductJsonData.HomeProductData> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id names a slot rather than a particular product.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type code 10 selects the plan layout; any other code, such as 2 or 0, falls to the
        // normal layout.
        return mList.get(position).getType() == 10 ? PRODUCT_PLAN_VIEW : PRODUCT_NORMAL_VIEW;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so a plan row is
        // never recycled into the normal branch or the reverse.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Switching on the same type the list used for recycling means a non-null convertView was
        // built by this same branch, so the holder cast below matches.
        int type = getItemViewType(position);
        switch (type) {
            case PRODUCT_PLAN_VIEW:
                PlanViewHolder pholder;
                if (convertView == null) {
                    pholder = new PlanViewHolder();
                    // Inflated with a null parent, so the layout root is not attached and its
                    // layout params are not resolved against the list.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_plan_product_layout, null);
                    pholder.recommendProduct = (TextView) convertView.findViewById(R.id.tv_recommend_product);
                    pholder.deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                    pholder.planRate = (TextView) convertView.findViewById(R.id.tv_plan_rate);
                    pholder.planPlus = (TextView) convertView.findViewById(R.id.tv_plan_plus);
                    pholder.planPlusRate = (TextView) convertView.findViewById(R.id.tv_plan_plus_rate);
                    pholder.planPlusRateSign = (TextView) convertView.findViewById(R.id.tv_plan_plus_rate_sign);
                    pholder.joinButton = (Button) convertView.findViewById(R.id.btn_join_in);
                    pholder.badgeIcon = (ImageView) convertView.findViewById(R.id.iv_zhi);
                    pholder.secondBadgeIcon = (ImageView) convertView.findViewById(R.id.iv_xiaoefensan);
                    // Storing the holder as the tag lets a recycled view skip all the findViewById
                    // lookups.
                    convertView.setTag(pholder);
                } else {
                    pholder = (PlanViewHolder) convertView.getTag();
                }

                // Final because the click listener captures it. A new listener is set on every
                // bind, so a recycled button always acts on the product now shown, not the one it
                // showed before.
                final HomeProductJsonData.HomeProductData product = mList.get(position);
                pholder.recommendProduct.setText(product.getName());
                pholder.planRate.setText(product.getExpected_earning_rate());

                // A missing or unparsable extra rate counts as 0.0 and hides the bonus group. For
                // example, "1.5" shows the three views with the text 1.5, while "abc" hides them.
                double extraRate = NumberUtils.parseDoubleOrDefault(product.getExtra_rate(), 0.0);
                // Visibility is set in both branches because a recycled row may still show the
                // bonus views of an earlier product.
                if (extraRate > 0) {
                    pholder.planPlusRate.setText(product.getExtra_rate());
                    pholder.planPlusRate.setVisibility(View.VISIBLE);
                    pholder.planPlus.setVisibility(View.VISIBLE);
                    pholder.planPlusRateSign.setVisibility(View.VISIBLE);
                } else {
                    pholder.planPlusRate.setVisibility(View.GONE);
                    pholder.planPlus.setVisibility(View.GONE);
                    pholder.planPlusRateSign.setVisibility(View.GONE);
                }

                pholder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The login flag defaults to false, so a missing preference counts as
                        // logged out.
                        if (!AppPrefs.getUserValue("isLogin", false)) {
                            String phone = AppPrefs.getLoginAccount(mContext);
                            Intent intent;
                            // A remembered account opens the login screen with the phone
                            // prefilled; without one the user starts at phone entry.
                            if (!TextUtils.isEmpty(phone)) {
                                intent = new Intent(mContext, UserLoginNewActivity.class);
                                intent.putExtra("phone", phone);
                            } else {
                                intent = new Intent(mContext, InputPhoneActivity.class);
                            }
                            // Both logged-out routes mark the request as coming from the home
                            // list.
                            intent.putExtra("tag", "HOME");
                            mContext.startActivity(intent);
                        } else {
                            // The value defaults to -1 when unset. Only status 2 opens the buy
                            // screen with the product id; any other value, including unset, shows
                            // the activation dialog.
                            int activeStatus = AppPrefs.getUserValue("fm_active_status", -1);
                            if (activeStatus == 2) {
                                Intent intent = new Intent(mContext, WLPlanBuyActivity.class);
                                intent.putExtra("id", product.getId());
                                mContext.startActivity(intent);
                            } else {
                                DialogUtils.createActivationDialog(mContext);
                            }
                        }

                    }
                });

                break;
            case PRODUCT_NORMAL_VIEW:
                ProductViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ProductViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_product_layout, null);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
                    viewHolder.rate = (TextView) convertView.findViewById(R.id.tv_rate);
                    viewHolder.planPlus = (TextView) convertView.findViewById(R.id.tv_plan_plus);
                    viewHolder.plusRate = (TextView) convertView.findViewById(R.id.tv_plus_rate);
                    viewHolder.plusRateSign = (TextView) convertView.findViewById(R.id.tv_plus_rate_sign);
                    viewHolder.deadline = (TextView) convertView.findViewById(R.id.tv_product_deadline);
                    viewHolder.newUserIcon = (ImageView) convertView.findViewById(R.id.iv_new_user_use);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ProductViewHolder) convertView.getTag();
                }

                HomeProductJsonData.HomeProductData product2 = mList.get(position);
                viewHolder.name.setText(product2.getName());
                viewHolder.rate.setText(product2.getExpected_earning_rate());

                // Same rule as the plan row: only a parsed value above zero shows the bonus views,
                // and otherwise they are hidden again for recycled rows.
                double extraRate2 = NumberUtils.parseDoubleOrDefault(product2.getExtra_rate(), 0.0);
                if (extraRate2 > 0) {
                    viewHolder.planPlus.setVisibility(View.VISIBLE);
                    viewHolder.plusRate.setVisibility(View.VISIBLE);
                    viewHolder.plusRateSign.setVisibility(View.VISIBLE);
                    viewHolder.plusRate.setText(product2.getExtra_rate());
                } else {
                    viewHolder.planPlus.setVisibility(View.GONE);
                    viewHolder.plusRate.setVisibility(View.GONE);
                    viewHolder.plusRateSign.setVisibility(View.GONE);
                }

                String month = product2.getPeriod();
                // A month period wins when it parses to a positive number. For example, "6" shows
                // 6个月, while "0", empty or unparsable text falls back to the day count, so 30
                // shows 30天.
                int months = NumberUtils.parseIntOrDefault(month, 0);
                if (months > 0) {
                    viewHolder.deadline.setText(month + "个月");
                } else {
                    viewHolder.deadline.setText(product2.getPeriod_day() + "天");
                }

                // Type 2 shows the new-user icon. It is reset to GONE otherwise, since the view
                // may be recycled from a type 2 row.
                if (product2.getType() == 2) {
                    viewHolder.newUserIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newUserIcon.setVisibility(View.GONE);
                }


                break;
        }

        return convertView;
    }

    /**
     * Caches the child views of a plan row; one instance lives in each plan row's tag.
     */
    private class PlanViewHolder {
        TextView recommendProduct;
        TextView deadline;
        TextView planRate;
        TextView planPlus;
        TextView planPlusRate;
        TextView planPlusRateSign;
        Button joinButton;
        ImageView badgeIcon;
        ImageView secondBadgeIcon;
    }

    /**
     * Caches the child views of a normal product row; one instance lives in each such row's tag.
     */
    private class ProductViewHolder {
        TextView name;
        TextView rate;
        TextView planPlus;
        TextView plusRate;
        TextView plusRateSign;
        TextView deadline;
        ImageView newUserIcon;

    }

}
