/*
 * Lists the payment channels of a bound bank card, one row per SupportChannelCodeBean. Each row
 * shows the channel name, a per-transaction and per-day limit, an icon picked from the name, and a
 * check mark on the selected channel. The selected channel id lives in channel_id. setChannel
 * seeds it; a row click overwrites it, reports the position to the registered listener and
 * invalidates the data set so every row redraws its check mark. Both setChannel and the listener
 * must be set before rows are shown and clicked, since getView and the click handler dereference
 * them.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class ToggleBankChannelAdapter extends BaseAdapter {

    private Context context;
    private List<BindedBankEntity.DataBean.SupportChannelCodeBean> list;
    private ViewHolder holder;
    /**
     * Id of the channel currently marked as selected; getView compares it with each row's channel
     * id.
     */
    private String channel_id;

    private OnChannelPositionSelectedListener toggleBankChannelPositionInterface;

    public ToggleBankChannelAdapter(Context context, List<BindedBankEntity.DataBean.SupportChannelCodeBean> list) {
        this.context = context;
        this.list = list;
    }


    public void setChannel(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setToggleBankChannelPositionInterface(OnChannelPositionSelectedListener toggleBankChannelPositionInterface) {
        this.toggleBankChannelPositionInterface = toggleBankChannelPositionInterface;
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
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.togglebank_list_item, null);
            holder.payNameView = (TextView) view.findViewById(R.id.tv_pay_name);
            holder.quotaView = (TextView) view.findViewById(R.id.tv_quota);
            holder.selectView = (ImageView) view.findViewById(R.id.iv_select);
            holder.payIconView = (ImageView) view.findViewById(R.id.iv_pay_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final BindedBankEntity.DataBean.SupportChannelCodeBean channelBean = list.get(position);
        holder.payNameView.setText(channelBean.getChannel_name());
        // Both limits arrive as strings of whole yuan and go through numberFormat. For example,
        // 500 reads as 500元, while values above 10000 are shown in units of 万元.
        holder.quotaView.setText("单笔"+numberFormat(channelBean.getTimes_quota())+"/单日"+numberFormat(channelBean.getDays_quota()));
        // A new listener is attached on every bind, so a click uses this row's bean and position
        // rather than those of the row the view showed before recycling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                channel_id = channelBean.getChannel_id();
                toggleBankChannelPositionInterface.selectPosition(position);
                // Invalidating makes the list redraw every row, which moves the check mark to the
                // row just picked.
                notifyDataSetInvalidated();
            }
        });

        // The icon is chosen by substring of the channel name, and the first match in this order
        // wins. A background of 0 clears any icon left on a recycled row.
        if (channelBean.getChannel_name().contains("快钱")) {
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_kqzf);
        } else if (channelBean.getChannel_name().contains("易宝")) {
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_ybzf);
        } else if (channelBean.getChannel_name().contains("宝付")) {
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_bfzf);
        } else if (channelBean.getChannel_name().contains("连连")) {
            holder.payIconView.setBackgroundResource(R.drawable.lianlianpay);
        } else {
            holder.payIconView.setBackgroundResource(0);
        }

        // Visibility is set in both branches because a recycled row keeps the previous row's check
        // mark state.
        if (this.channel_id.equals(channelBean.getChannel_id())) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView payNameView;
        TextView quotaView;
        ImageView selectView;
        ImageView payIconView;
    }

    private String numberFormat(String money){
        // money must be a plain integer string; parseInt throws NumberFormatException otherwise,
        // and getView does not catch it.
        int yuan=Integer.parseInt(money);
        // Only values strictly above 10000 switch to 万 units. For example, 25000 becomes
        // 25000/10000f = 2.5 before the short format is applied, while exactly 10000 stays as
        // 10000元.
        if(yuan>10000){
            return NumberFormatUtils.newShortFormat().format(yuan/10000f)+"万元";
        }else{
            return yuan+"元";
        }
    }

    /**
     * Receives the position of the tapped row, after channel_id has already been updated to that
     * row's channel.
     */
    public interface OnChannelPositionSelectedListener{
        void selectPosition(int position);
    }
}
