/*
 * Renders entries whose text, colour and background depend on the entity's method field. "-" shows
 * a fixed yuan amount with a minimum-investment or no-threshold label. "*" shows a percentage of
 * the lent amount next to highest_amount. "~" shows a "+rate%" boost on a blue background. The
 * expiry date is derived from unavailable_at seconds, and addData replaces the list rather than
 * extending it.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.entity.RedEnvelopeEntity;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is zero before addData; addData needs a non-null list because
     * getCount calls size on it.
     */
    private List<RedEnvelopeEntity> list = new ArrayList<RedEnvelopeEntity>();
    /**
     * One holder field reused across calls, reassigned from the tag or a new inflation on each
     * getView.
     */
    private RedEnvelopeViewHolder viewHolder;
    private Context context;
    /**
     * Formats in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shows one or two decimals: 12.0 gives "12.0", 12.5 gives "12.5", 12.25 gives "12.25".
     */
    private DecimalFormat numberFormat = new DecimalFormat("0.0#");
    /**
     * Always one decimal: 2.0 gives "2.0", 1.5 gives "1.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public RedEnvelopeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list with the given reference; notifyDataSetChanged is still needed to redraw.
     */
    public void addData(List<RedEnvelopeEntity> l) {
        list = l;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RedEnvelopeEntity item = null;
        if (convertView == null) {
            viewHolder = new RedEnvelopeViewHolder();
            convertView = View.inflate(context, R.layout.activitiy_p2pbuy_redenvelope_item_layout, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.investAmountView = (TextView) convertView.findViewById(R.id.investAmout);
            viewHolder.expiryTimeView = (TextView) convertView.findViewById(R.id.expiryTime);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.topLayout = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RedEnvelopeViewHolder) convertView.getTag();
        }

        item = list.get(position);
        viewHolder.titleView.setText(item.name);
        //设置时间
        long expiryTime = item.unavailable_at * 1000l;//换算成毫秒
        viewHolder.expiryTimeView.setText(dateFormat.format(new Date(expiryTime)) + "过期");

        //根据不同类型的红包，设置其显示的样式
        if ("-".equals(item.method)) {
            // A positive threshold shows the minimum-investment label; zero or less shows the
            // no-threshold label.
            if (item.invest_amount > 0) {
                viewHolder.investAmountView.setText(item.invest_amount + "元起用");
            } else {
                viewHolder.investAmountView.setText("无使用门槛");
            }
            viewHolder.amountView.setText(item.amount + "元");
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_red_text));
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_red_bg);
        } else if ("*".equals(item.method)) {//百分比类
            // amount holds a fraction here: 0.125 times 100 gives 12.5, shown as "12.5".
            double amount = item.amount * 100.0;
            viewHolder.investAmountView.setText("抵" + numberFormat.format(amount) + "%出借额");
            viewHolder.amountView.setText(item.highest_amount + "元");
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_red_bg);
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_red_text));
        } else if ("~".equals(item.method)) {
            // For example, 0.02 becomes 2.0 and is shown as "+2.0%".
            double amount = item.amount * 100.0;
            String amountStr = decimalFormat.format(amount);
            viewHolder.investAmountView.setText(item.invest_amount + "元起用");
            viewHolder.amountView.setText("+" + amountStr + "%");
            viewHolder.topLayout.setBackgroundResource(R.drawable.redenvelope_item_top_blue_bg);
            viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.redenvelope_amount_blue_text));
        }
        return convertView;
    }

    private class RedEnvelopeViewHolder {
        private TextView titleView;
        private TextView investAmountView;
        private TextView expiryTimeView;
        private TextView amountView;
        private RelativeLayout topLayout;
    }

}
