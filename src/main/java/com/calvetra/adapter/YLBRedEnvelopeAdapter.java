/*
 * Renders red-envelope coupons as rows with a title, expiry date, usage threshold and value,
 * styled by each bean's method string. Three methods are handled: "-" shows a fixed yuan amount,
 * "*" a percentage of the lending amount with highest_amount as the yuan value, and "~" a
 * percentage with a plus sign on a blue header. Any other method leaves the threshold, value and
 * header as the recycled row had them. The list starts as an empty ArrayList, so getCount is 0
 * until addData replaces it.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.entity.RedpacksBean;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YLBRedEnvelopeAdapter extends BaseAdapter {


    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    private List<RedpacksBean> list = new ArrayList<RedpacksBean>();
    private Context context;
    /**
     * Formats expiry timestamps as year-month-day in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Prints one or two decimals: 0.055*100 = 5.5 prints 5.5, and 0.1234*100 prints 12.34.
     */
    private DecimalFormat numberFormat = new DecimalFormat("0.0#");
    /**
     * Always prints exactly one decimal: 0.025*100 = 2.5 prints 2.5, and 0.03*100 prints 3.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public YLBRedEnvelopeAdapter(Context ctx) {
        this.context = ctx;
    }

    public void addData(List<RedpacksBean> list) {
        // Replaces the list reference without notifying observers; passing null would make
        // getCount throw.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.activitiy_p2pbuy_redenvelope_item_layout, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.investAmountView = (TextView) view.findViewById(R.id.investAmout);
            viewHolder.expiryView = (TextView) view.findViewById(R.id.expiryTime);
            viewHolder.amountView = (TextView) view.findViewById(R.id.amount);
            viewHolder.topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final RedpacksBean bean = list.get(position);

        viewHolder.titleView.setText(bean.name);
        // unavailable_at is in seconds. Multiplying by the long literal makes the product a long,
        // so 1700000000 becomes 1700000000000 milliseconds without int overflow.
        long time = bean.unavailable_at * 1000l;
        String date = dateFormat.format(new Date(time));
        viewHolder.expiryView.setText(date + "过期");

        if ("-".equals(bean.method)) {
            // A threshold of 0 or less reads 无使用门槛; anything above 0 shows the amount followed by
            // 元起用.
            if (bean.invest_amount > 0) {
                viewHolder.investAmountView.setText(bean.invest_amount + "元起用");
            } else {
                viewHolder.investAmountView.setText("无使用门槛");
            }
            viewHolder.amountView.setText(bean.amount + "元");
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_red_text));
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_red_bg);
        } else if ("*".equals(bean.method)) {
            // Here amount is a fraction, so 0.05 becomes 5.0 and is shown as 抵5.0%出借额.
            double am = bean.amount * 100.0;
            viewHolder.investAmountView.setText("抵" + numberFormat.format(am) + "%出借额");
            viewHolder.amountView.setText(bean.highest_amount + "元");
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_red_bg);
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_red_text));
        } else if ("~".equals(bean.method)) {
            // Here amount is also a fraction: 0.012 becomes 1.2 and is shown as +1.2%.
            double am = bean.amount * 100.0;
            String amount = decimalFormat.format(am);
            viewHolder.investAmountView.setText(bean.invest_amount + "元起用");
            viewHolder.amountView.setText("+" + amount + "%");
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_blue_bg);
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_blue_text));
        }
        return view;
    }

    private class ViewHolder {
        private TextView titleView, investAmountView, expiryView, amountView;
        private RelativeLayout topLayout;
    }
}
