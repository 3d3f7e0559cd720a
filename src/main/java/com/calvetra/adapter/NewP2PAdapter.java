/*
 * Binds a list of P2PItem loan products to rows of new_p2p_list_item_new, and recycles row views
 * through a holder stored in the view tag. The constructor loads a thin typeface, resolves five
 * theme colors and fills a map from pay-method text to a dot drawable. getView reads those shared
 * fields for every row. addData replaces the contents of the adapter's own list and triggers a
 * redraw, and getCount and getItem read that list instead of ArrayAdapter's internal storage. Each
 * row is styled by display status: a "抢购中" row gets colored text, a pay-method dot and a real
 * progress value, while any other status is drawn grey with a full bar.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.customview.CustomProgressBar;
import com.calvetra.entity.P2PItem;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getCount and getItem are overridden to read the private list, so items handed to ArrayAdapter's
 * own add methods are not counted or drawn.
 */
public class NewP2PAdapter extends ArrayAdapter<P2PItem> {
    /**
     * One shared holder slot, reassigned on each getView call. It only carries the current row's
     * holder from the inflate-or-tag step to the binding steps below.
     */
    private NewP2PViewHolder viewHolder = null;
    private List<P2PItem> list = new ArrayList<P2PItem>();
    private Context context;
    private DecimalFormat intFormat = new DecimalFormat("0");

    public NewP2PAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        // Set font
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeue-Thin.ttf");
        initColor();
        // Field initializers such as drawables run before this constructor body, so the map
        // already exists when initResource fills it.
        initResource();
    }

    /**
     * Keys must equal the item's pay-method string exactly. Any other text misses and falls back
     * to the orange dot, including the day-based one-time method tested in getView.
     */
    private Map<String,Integer> drawables = new HashMap<>();

    private void initResource() {
        drawables.put("等额本息",R.drawable.ic_dot_purple);
        drawables.put("一次性还本付息",R.drawable.ic_dot_blue);
        drawables.put("日计息月付息到期还本",R.drawable.ic_dot_green);
        drawables.put("到期还本付息",R.drawable.ic_dot_orange);
        drawables.put("按月付息到期还本",R.drawable.ic_dot_yellow);
    }

    /**
     * Copies the entries into the adapter-owned list rather than keeping the caller's reference,
     * so later changes to the argument do not alter the rows. A null argument makes addAll throw.
     */
    public void addData(List<P2PItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
        LogUtils2.logWarning("notifyDataSetChanged");
    }

    /**
     * Returns the live backing list. Changing it changes what getCount and getView see, but the
     * list view redraws only after notifyDataSetChanged.
     */
    public List<P2PItem> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public P2PItem getItem(int position) {
        // A position outside the list throws from List.get. The null branch is reached only if
        // list is null.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever addData replaces the data.
        return position;
    }

    private int redColor;
    private int grey;
    private int blue;
    private int grey66;
    private int ebebeb;
    final private Typeface tf;
    /**
     * Resolves the color resources into ints once so getView does not look them up for each row.
     * It needs getContext(), so it can run only after super().
     */
    private void initColor() {
        redColor = getContext().getResources().getColor(R.color.theme_red);
        grey = getContext().getResources().getColor(R.color.grey_333333);
        blue = getContext().getResources().getColor(R.color.theme_blue);
        grey66 = getContext().getResources().getColor(R.color.grey_666666);
        ebebeb = getContext().getResources().getColor(R.color.grey_ebebeb);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only for a fresh row. A recycled row brings its
        // holder back through the view tag.
        if (convertView == null) {
            viewHolder = new NewP2PViewHolder();
            convertView = View.inflate(context, R.layout.new_p2p_list_item_new, null);
            viewHolder.monthNumber = (TextView) convertView
                    .findViewById(R.id.month_number);
            viewHolder.activityIncome = (TextView) convertView
                    .findViewById(R.id.activity_income);
            viewHolder.borrowCompanyName = (TextView) convertView
                    .findViewById(R.id.borrow_company_name);
            viewHolder.dot = (ImageView) convertView.findViewById(R.id.dot);
            viewHolder.payMethod = (TextView) convertView
                    .findViewById(R.id.pay_method);
            viewHolder.investPb = (CustomProgressBar) convertView
                    .findViewById(R.id.invest_pb);
            viewHolder.incomeNumber = (TextView) convertView
                    .findViewById(R.id.income_number);
            viewHolder.activityLayout = (RelativeLayout) convertView
                    .findViewById(R.id.activity_layout);

            viewHolder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
            viewHolder.symbol1 = (TextView) convertView.findViewById(R.id.symbol_1);
            viewHolder.symbol2 = (TextView) convertView.findViewById(R.id.symbol_2);
            viewHolder.symbol3 = (TextView) convertView.findViewById(R.id.symbol_3);
            viewHolder.timeUnit = (TextView) convertView.findViewById(R.id.tvTimeUnit);
            viewHolder.newBidding = (TextView) convertView.findViewById(R.id.tvNewBidding);
            viewHolder.totalMoney = (TextView) convertView.findViewById(R.id.tvTotalMoney);
            viewHolder.securityIcon = (ImageView)convertView.findViewById(R.id.security_icon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (NewP2PViewHolder) convertView.getTag();
        }
        // The typeface is applied on every bind, recycled or not, and it is the same object each
        // time.
        viewHolder.monthNumber.setTypeface(tf);
        viewHolder.incomeNumber.setTypeface(tf);
        viewHolder.activityIncome.setTypeface(tf);
        viewHolder.symbol1.setTypeface(tf);
        viewHolder.symbol2.setTypeface(tf);
        viewHolder.symbol3.setTypeface(tf);
        viewHolder.newBidding.setTypeface(tf);
        viewHolder.totalMoney.setTypeface(tf);

        P2PItem p2PItem = getItem(position);

        viewHolder.totalMoney.setText(NumberUtils.formatNumber(p2PItem.getTotal_amount(),10000));

        // Day-based pay methods show the period as days, unchanged. Other methods show months: a
        // "抢购中" row divides the period by 30 with integer division (90 → 3, 100 → 3), while a row
        // in any other status shows the raw period.
        if ("日计息一次性还本付息".equals(p2PItem.getPay_method())
                || "日计息月付息到期还本".equals(p2PItem.getPay_method())) {
            viewHolder.timeUnit.setText("天");
            viewHolder.monthNumber.setText(String.valueOf(p2PItem.getPeriod()));
        } else {
            viewHolder.timeUnit.setText("个月");
            if (p2PItem.getDisplay_status().equals("抢购中")) {
                viewHolder.monthNumber.setText(String.valueOf(p2PItem.getPeriod()/30));
            } else {
                viewHolder.monthNumber.setText(String.valueOf(p2PItem.getPeriod()));
            }
        }

        viewHolder.borrowCompanyName.setText(p2PItem.getName());
        viewHolder.incomeNumber.setText(String.valueOf(p2PItem.getExpected_earning_rate()));
        viewHolder.payMethod.setText(p2PItem.getPay_method());
        // Both amounts pass through an int cast, which drops any fraction, before they widen to
        // long. They feed only the progress percentage below.
        long income_pro = (int) getItem(position).getTotal_amount();
        long current_pro = (int) getItem(position).getOrdered_amount();
        // Pixel sizes for the progress-bar text: 12dp and 4dp, converted for the current screen
        // density.
        int withDp = DensityUtils.dip2px(context, 12);
        int dpNew = DensityUtils.dip2px(context, 4);
        // The display status picks the dot. A "抢购中" row looks up its pay-method color in
        // drawables, and every other status uses the grey dot.
        if (p2PItem.getDisplay_status().equals("抢购中")) {
            viewHolder.securityIcon.setBackgroundResource(R.drawable.ic_finance_safe_green);
            Integer dotRes = drawables.get(p2PItem.getPay_method());
            if (dotRes != null) {
                viewHolder.dot.setBackgroundResource(dotRes);
            } else {
                viewHolder.dot.setBackgroundResource(R.drawable.ic_dot_orange);
            }
        } else {
            /*非抢购中时，设置灰色icon*/
            viewHolder.dot.setBackgroundResource(R.drawable.ic_dot_gary);
            viewHolder.securityIcon.setBackgroundResource(R.drawable.ic_finance_safe_gary);
        }
        // The maximum is fixed at 100, so progress values are percentages.
        viewHolder.investPb.setMax(100);

        // Row views are recycled, so both branches set badge visibility, text colors, bar colors
        // and progress. Leaving any of these out of a branch would carry the previous row's
        // styling into this one.
        if (p2PItem.getDisplay_status().equals("抢购中")) {
            // The novice category takes precedence over the app-exclusive flag. When neither
            // applies, the badge is hidden.
            if ("新手标".equals(p2PItem.getCategory())) {
                viewHolder.newBidding.setVisibility(View.VISIBLE);
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_novice);
                viewHolder.newBidding.setText("新手专享");
                viewHolder.investPb.setTextSize(dpNew);
            } else if (p2PItem.isIs_app_exclusive()) {
                viewHolder.newBidding.setVisibility(View.VISIBLE);
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_app);
                viewHolder.newBidding.setText("APP专享");
                viewHolder.investPb.setTextSize(dpNew);
            } else {
                viewHolder.newBidding.setVisibility(View.GONE);
            }
            viewHolder.monthNumber.setTextColor(grey);
            viewHolder.incomeNumber.setTextColor(redColor);
            viewHolder.symbol1.setTextColor(redColor);
            viewHolder.symbol2.setTextColor(redColor);
            viewHolder.symbol3.setTextColor(blue);
            viewHolder.investPb.setBackgroundColor(redColor);
            viewHolder.investPb.setTextColor(getContext().getResources().getColor(
                    R.color.theme_red));
            viewHolder.investPb.setText(p2PItem.getDisplay_status());
            viewHolder.investPb.setTextSize(withDp);
            // Percentage of the total already ordered, truncated by the int cast: 30000 of 120000
            // gives 25.0, shown as 25. A zero total makes the division NaN, cast to 0, or
            // Infinity, cast to Integer.MAX_VALUE.
            double d = (Double.parseDouble("" + current_pro)
                    / Double.parseDouble("" + income_pro) * 100);
            viewHolder.investPb.setProgress((int) d, false);

        } else {
            // The "满标审核" status also replaces the grey dot chosen above with dot_grey.
            if (p2PItem.getDisplay_status().equals("满标审核")) {
                viewHolder.dot.setBackgroundResource(R.drawable.dot_grey);
                viewHolder.investPb.setText(p2PItem.getDisplay_status());
                viewHolder.investPb.setTextSize(withDp);
                viewHolder.investPb.setBackgroundColor(ebebeb);
            } else {
                viewHolder.investPb.setTextSize(withDp);
                viewHolder.investPb.setText(p2PItem.getDisplay_status());
            }
            if ("新手标".equals(p2PItem.getCategory())) {
                viewHolder.newBidding.setVisibility(View.VISIBLE);
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_novice_h);
                viewHolder.newBidding.setText("新手专享");
            } else if (p2PItem.isIs_app_exclusive()) {
                viewHolder.newBidding.setVisibility(View.VISIBLE);
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_app_h);
                viewHolder.newBidding.setText("APP专享");
            } else {
                viewHolder.newBidding.setVisibility(View.GONE);
            }

            viewHolder.incomeNumber.setTextColor(grey66);
            viewHolder.symbol1.setTextColor(grey66);
            viewHolder.symbol2.setTextColor(grey66);
            viewHolder.symbol3.setTextColor(grey66);
            viewHolder.monthNumber.setTextColor(grey66);
            viewHolder.activityIncome.setTextColor(grey66);
            viewHolder.investPb.setBackgroundColor(ebebeb);
            viewHolder.investPb.setTextColor(getContext().getResources().getColor(
                    R.color.fontgray));
            viewHolder.investPb.setMax(100);
            // Rows that are not "抢购中" always show a full bar, whatever amount has been ordered.
            viewHolder.investPb.setProgress(100, true);
        }
        if (p2PItem.getActivity() != null) {
            viewHolder.activityLayout.setVisibility(View.VISIBLE);
            viewHolder.activityName.setText(p2PItem.getActivity().getName());
            double value = p2PItem.getActivity().getRule_amount();
            // BigDecimal.valueOf starts from the double's shortest decimal string, so moving the
            // point two places is exact. For example, 0.015 becomes 1.5 with no binary rounding
            // digits from a floating multiply.
            value = BigDecimal.valueOf(value).movePointRight(2).doubleValue();
            viewHolder.activityIncome.setText(value + "");

            // These activity colors override the symbol colors set above. A "抢购中" row gets blue
            // activity income and symbol3, and red symbols 1 and 2.
            if (p2PItem.getDisplay_status().equals("抢购中")) {
                viewHolder.activityIncome.setTextColor(blue);
                viewHolder.symbol3.setTextColor(blue);
                viewHolder.symbol2.setTextColor(redColor);
                viewHolder.symbol1.setTextColor(redColor);
                viewHolder.activityName
                        .setBackgroundResource(R.drawable.thunder_icon_blue);
            } else {
                viewHolder.activityName
                        .setBackgroundResource(R.drawable.thunder_icon_grey);
                viewHolder.activityIncome.setTextColor(grey66);
                viewHolder.symbol3.setTextColor(grey66);
                viewHolder.symbol2.setTextColor(grey66);
                viewHolder.symbol1.setTextColor(grey66);
            }
        } else {
            // Hidden when the item has no activity, so a recycled row does not show the previous
            // row's activity.
            viewHolder.activityLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Integer-divides the parsed amount by 10000 before formatting, so "250000" becomes "25" and
     * "259999" also becomes "25". Null or non-numeric input is caught and returns an empty string.
     */
    private String handleString(String amount) {
        String result;
        try {
            result = NumberFormatUtils.formatAmount(String.valueOf(Integer.parseInt(amount) / 10000));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class NewP2PViewHolder {
        TextView monthNumber;
        TextView incomeNumber;
        TextView activityIncome;
        TextView borrowCompanyName;
        ImageView dot;
        TextView payMethod;
        TextView totalMoney;
        CustomProgressBar investPb;
        RelativeLayout activityLayout;
        TextView activityName;
        TextView symbol1;
        TextView symbol2;
        TextView symbol3;
        TextView timeUnit;
        TextView newBidding;
        ImageView securityIcon;
    }
}
