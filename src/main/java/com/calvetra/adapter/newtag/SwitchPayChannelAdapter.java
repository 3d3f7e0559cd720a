/*
 * Lists payment channels for a bound card. Each row shows the channel name, its per-transaction
 * and per-day limits, an icon chosen by keywords in the name, and a check mark when the channel's
 * id equals channel_id. setChannel must run before the first getView, because channel_id.equals is
 * called on the stored value. A tap stores that channel's id, reports its position to the listener
 * set through setToggleBankChannelPositionInterface, and invalidates the list so every row
 * re-checks the mark.
 */
package com.calvetra.adapter.newtag;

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
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 切换充值渠道
 */
public class SwitchPayChannelAdapter extends BaseAdapter {

    private Context context;

    /**
     * getCount calls size() directly, so this list must be non-null.
     */
    private List<BindedBankEntity.DataBean.SupportChannelCodeBean> list;
    /**
     * Id of the checked channel. It is set from outside through setChannel and replaced by the
     * adapter on each tap.
     */
    private String channel_id;
    private OnChannelSelectedListener mSwitchPayChannelPositionInterface;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private PayChannelViewHolder holder;

    public SwitchPayChannelAdapter(Context context, List<BindedBankEntity.DataBean.SupportChannelCodeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setChannel(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setToggleBankChannelPositionInterface(OnChannelSelectedListener mSwitchPayChannelPositionInterface) {
        this.mSwitchPayChannelPositionInterface = mSwitchPayChannelPositionInterface;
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
            holder = new PayChannelViewHolder();
            view = View.inflate(context, R.layout.item_dialog_pay_channel, null);
            holder.payNameView = (TextView) view.findViewById(R.id.tv_pay_name);
            holder.quotaView = (TextView) view.findViewById(R.id.tv_quota);
            holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            holder.payIconView = (ImageView) view.findViewById(R.id.iv_pay_icon);
            view.setTag(holder);
        } else {
            holder = (PayChannelViewHolder) view.getTag();
        }

        final BindedBankEntity.DataBean.SupportChannelCodeBean channel = list.get(position);
        holder.payNameView.setText(channel.getChannel_name());
        // numberFormat parses each limit string with NumberUtils.parseDoubleOrZero and formats the
        // result through NumberFormatUtils.formatInteger.
        holder.quotaView.setText("\u5355\u7b14\u9650\u989d" + numberFormat(channel.getTimes_quota()) + "\uff0c\u5355\u65e5\u9650\u989d" + numberFormat(channel.getDays_quota()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The new id is stored before the list is invalidated, so the redraw compares
                // every row against the tapped channel.
                channel_id = channel.getChannel_id();
                // The listener is called without a null check, so it must already be set.
                mSwitchPayChannelPositionInterface.onChannelSelected(position);
                notifyDataSetInvalidated();
            }
        });

        // Keywords are tested in order and the first match wins. A name with none of them gets
        // resource 0, which clears any icon left on a recycled view.
        if (channel.getChannel_name().contains("\u5feb\u94b1")){
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_kqzf);
        } else if(channel.getChannel_name().contains("\u6613\u5b9d")){
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_ybzf);
        } else if(channel.getChannel_name().contains("\u5b9d\u4ed8")){
            holder.payIconView.setBackgroundResource(R.drawable.ic_bank_bfzf);
        } else if(channel.getChannel_name().contains("\u8fde\u8fde")){
            holder.payIconView.setBackgroundResource(R.drawable.lianlianpay);
        } else {
            holder.payIconView.setBackgroundResource(0);
        }

        // Both states are set on every bind, so a recycled view never keeps a stale check mark.
        if (channel_id.equals(channel.getChannel_id())) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    static class PayChannelViewHolder {
        TextView payNameView;
        TextView quotaView;
        ImageView selectIcon;
        ImageView payIconView;
    }

    /**
     * Receives the tapped row position; the channel id has already been stored in channel_id by
     * then.
     */
    public interface OnChannelSelectedListener {
        void onChannelSelected(int position);
    }

    /**
     * Turns a limit string into a double and formats it through NumberFormatUtils.formatInteger;
     * used for both the per-transaction and per-day limits.
     */
    private String numberFormat(String number) {
        return NumberFormatUtils.formatInteger(NumberUtils.parseDoubleOrZero(number).doubleValue());
    }
}
