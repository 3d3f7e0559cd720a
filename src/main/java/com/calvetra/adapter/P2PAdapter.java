/*
 * Binds P2PItem products to p2p_list_item rows, using a tagged holder so a recycled row skips the
 * view lookups. addData only swaps the list reference, so new data shows on screen only once
 * notifyDataSetChanged is called elsewhere. getView styles each row by display status. A "抢购中" row
 * gets red and blue colors and a progress percentage, and every other status is grey with a full
 * bar. A badge appears for the novice category, or else for periods of three months or more, where
 * day-based periods are divided by 30. An activity row appears when the item has an activity.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetra.customview.CustomProgressBar;
import com.calvetra.entity.P2PItem;
import com.calvetra.utils.DensityUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

public class P2PAdapter extends ArrayAdapter<P2PItem> {
	private P2PViewHolder viewHolder = null;
	private List<P2PItem> list;
	private CustomProgressBar pb;
    private Context context;
	public static final int REFRESH_MEASURE = 0;
	public static final int SHOW_VIEW = 1;
	public AdapterMarker callBack;
	public P2PAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;

	}

	/**
	 * Stores the reference as given, with no copy and no notifyDataSetChanged. Null leaves
	 * getCount at 0.
	 */
	public void addData(List<P2PItem> list) {
		this.list = list;
	}

	public List<P2PItem> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public P2PItem getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a fresh row. A recycled row brings its holder
		// back through the view tag.
		if (convertView == null) {
			viewHolder = new P2PViewHolder();
			convertView = View.inflate(context, R.layout.p2p_list_item, null);
			viewHolder.monthNumber = (TextView) convertView
					.findViewById(R.id.month_number);
            viewHolder.activityIncome = (TextView)convertView.findViewById(R.id.activity_income);
			viewHolder.borrowCompanyName = (TextView) convertView
					.findViewById(R.id.borrow_company_name);
			viewHolder.payMethod = (TextView) convertView
					.findViewById(R.id.pay_method);
			viewHolder.investPb = (CustomProgressBar) convertView
					.findViewById(R.id.invest_pb);
			viewHolder.incomeNumber = (TextView) convertView
					.findViewById(R.id.income_number);
            viewHolder.activityLayout = (LinearLayout)convertView.findViewById(R.id.activity_layout);
			convertView.setTag(viewHolder);
            viewHolder.activityName = (TextView)convertView.findViewById(R.id.activity_name);
            viewHolder.symbol1 = (TextView)convertView.findViewById(R.id.symbol_1);
            viewHolder.symbol2 = (TextView)convertView.findViewById(R.id.symbol_2);
            viewHolder.symbol3 = (TextView)convertView.findViewById(R.id.symbol_3);
            viewHolder.thunderImage = (ImageView)convertView.findViewById(R.id.thunderImage);
            viewHolder.timeUnit=(TextView)convertView.findViewById(R.id.tvTimeUnit);
            viewHolder.newBidding=(TextView)convertView.findViewById(R.id.tvNewBidding);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (P2PViewHolder) convertView.getTag();
		}
        // A new Typeface is loaded from assets on each getView call and applied to the numeric
        // text views.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeue-Thin.ttf");
        viewHolder.monthNumber.setTypeface(tf);
        viewHolder.incomeNumber.setTypeface(tf);
        viewHolder.activityIncome.setTypeface(tf);
        viewHolder.symbol1.setTypeface(tf);
        viewHolder.symbol2.setTypeface(tf);
        viewHolder.symbol3.setTypeface(tf);
        viewHolder.newBidding.setTypeface(tf);


        // Exactly one of these flags becomes true just below. Together with the period, they
        // decide the gold badge.
        Boolean Inmonth=false;
        Boolean Inday=false;
		P2PItem p2PItem = getItem(position);

        // Only the two day-based pay methods count in days. Every other method counts in months,
        // and the period is shown unchanged in both cases.
        if ("日计息一次性还本付息".equals(p2PItem.getPay_method()) || "日计息月付息到期还本".equals(p2PItem.getPay_method())) {
            Inday=true;
            viewHolder.timeUnit.setText("天");
        } else {
            Inmonth=true;
            viewHolder.timeUnit.setText("个月");
        }

		viewHolder.borrowCompanyName.setText(p2PItem.getShort_name());
		viewHolder.monthNumber.setText(p2PItem.getPeriod() + "");
		DecimalFormat df = new DecimalFormat("#.0");
		viewHolder.incomeNumber.setText(p2PItem.getExpected_earning_rate() + "");
		// Both amounts pass through an int cast, which drops any fraction, before they widen to
		// long.
		long income_pro = (int) getItem(position).getTotal_amount();
		long current_pro = (int) getItem(position).getOrdered_amount();
		// income_pro/10000 is long division, so the format prints a trailing ".0", which is then
		// stripped: 250000 → 25 → "25.0" → "25". Below 10000 the quotient 0 formats as ".0", which
		// splits into "" and "0", so money becomes an empty string.
		String money = df.format(income_pro/10000);
		String[] moneys = money.split("\\.");
		if(moneys[1].equals("0")){
			money = moneys[0];
		}
		int withDp = DensityUtils.dip2px(context, 12);
		// The colors are looked up from resources on each bind, not cached in fields.
		int redColor = getContext().getResources()
				.getColor(R.color.theme_red);
		int grey = getContext().getResources()
				.getColor(R.color.grey_333333);
		int blue = getContext().getResources()
				.getColor(R.color.theme_blue);
		int grey66 = getContext().getResources()
				.getColor(R.color.grey_666666);
		int ebebeb  = getContext().getResources()
				.getColor(R.color.grey_ebebeb);
		// The maximum is fixed at 100, so progress values are percentages.
		viewHolder.investPb.setMax(100);
		if (p2PItem.getDisplay_status().equals("抢购中")) {
            // Badge precedence puts the novice category first, then a period of at least three
            // months. A 90-day period gives 90/30 = 3 and qualifies, and 89 days gives 2 and does
            // not. A month-based period needs 3 or more.
            if ("新手标".equals(p2PItem.getCategory())) {
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_novice);
                viewHolder.newBidding.setText("新手福利");
                viewHolder.newBidding.setVisibility(View.VISIBLE);
            } else if ((Inday && p2PItem.getPeriod()/30>=3)||(Inmonth && p2PItem.getPeriod()>=3)){
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_gold);
                viewHolder.newBidding.setText("全民淘金");
                viewHolder.newBidding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newBidding.setVisibility(View.GONE);
            }
            viewHolder.monthNumber.setTextColor(grey);
            viewHolder.incomeNumber.setTextColor(redColor);
            viewHolder.investPb.setBackgroundColor(redColor);
            // A "抢购中" bar shows white status text on the red background.
            viewHolder.investPb.setTextColor(getContext().getResources()
                    .getColor(R.color.white));
            viewHolder.investPb.setText(p2PItem.getDisplay_status());
            viewHolder.investPb.setTextSize(withDp);
            // Percentage of the total already ordered, truncated: 30000 of 120000 gives 25. A zero
            // total makes the division NaN, cast to 0, or Infinity, cast to Integer.MAX_VALUE.
            double d = (Double.parseDouble(""+current_pro)
                    / Double.parseDouble(""+income_pro) * 100);
            viewHolder.investPb.setProgress((int) d, false);

        } else {
            // Both branches set the same status text and 12dp size; they differ only in call
            // order.
            if(p2PItem.getDisplay_status().equals("满标审核")){
                viewHolder.investPb.setText(p2PItem
                        .getDisplay_status());
                viewHolder.investPb.setTextSize(withDp);
            }else{
                viewHolder.investPb.setTextSize(withDp);
                viewHolder.investPb.setText(p2PItem
                        .getDisplay_status());
            }
            // Same badge rules as the "抢购中" branch, but with the greyed _h drawables.
            if ("新手标".equals(p2PItem.getCategory())) {
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_novice_h);
                viewHolder.newBidding.setText("新手福利");
                viewHolder.newBidding.setVisibility(View.VISIBLE);
            } else if ((Inday && p2PItem.getPeriod()/30>=3) ||(Inmonth && p2PItem.getPeriod()>=3)){
                viewHolder.newBidding.setBackgroundResource(R.drawable.ic_home_gold_h);
                viewHolder.newBidding.setText("全民淘金");
                viewHolder.newBidding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newBidding.setVisibility(View.GONE);
            }

			// Every colored view is reset to grey, because a recycled row may still carry the red
			// and blue from an earlier "抢购中" row.
			viewHolder.incomeNumber.setTextColor(grey66);
            viewHolder.symbol1.setTextColor(grey66);
            viewHolder.symbol2.setTextColor(grey66);
            viewHolder.symbol3.setTextColor(grey66);
			viewHolder.monthNumber.setTextColor(grey66);
			viewHolder.activityIncome.setTextColor(grey66);
            viewHolder.investPb.setBackgroundColor(ebebeb);
            viewHolder.investPb.setTextColor(getContext().getResources()
                    .getColor(R.color.fontgray));
			viewHolder.investPb.setMax(100);
			// Rows that are not "抢购中" always show a full bar, whatever amount has been ordered.
			viewHolder.investPb.setProgress(100, true);
		}
        if(p2PItem.getActivity()!=null){
            viewHolder.activityLayout.setVisibility(View.VISIBLE);
            viewHolder.activityName.setText(p2PItem.getActivity().getName());
            double value = p2PItem.getActivity().getRule_amount();
            // Scaled by 100 in double arithmetic, then formatted with "#.0", so 0.015 becomes
            // "1.5". A product of 0.5 prints as ".5", because the pattern requires no integer
            // digit.
            value = value*100;
            viewHolder.activityIncome.setText(df.format(value));

            // These activity colors override the symbol colors set above. A "抢购中" row gets blue
            // activity income and symbol3, and red symbols 1 and 2.
            if (p2PItem.getDisplay_status().equals("抢购中")) {
                viewHolder.activityIncome.setTextColor(blue);
                viewHolder.symbol3.setTextColor(blue);
                viewHolder.symbol2.setTextColor(redColor);
                viewHolder.symbol1.setTextColor(redColor);
                viewHolder.thunderImage.setBackgroundResource(R.drawable.thunder_icon_blue);
            } else {
                viewHolder.thunderImage.setBackgroundResource(R.drawable.thunder_icon_grey);
                viewHolder.activityIncome.setTextColor(grey66);
                viewHolder.symbol3.setTextColor(grey66);
                viewHolder.symbol2.setTextColor(grey66);
                viewHolder.symbol1.setTextColor(grey66);
            }
        }else{
            // Hidden when the item has no activity, so a recycled row does not show the previous
            // row's activity.
            viewHolder.activityLayout.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Holds a row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class P2PViewHolder {
		TextView monthNumber;
		TextView incomeNumber;
        TextView activityIncome;
		TextView borrowCompanyName;
		TextView payMethod;
		CustomProgressBar investPb;
        LinearLayout activityLayout;
        TextView activityName;
        TextView symbol1;
        TextView symbol2;
        TextView symbol3;
        TextView timeUnit;
        ImageView thunderImage;
		TextView newBidding;
	}

}
