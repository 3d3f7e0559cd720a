/*
 * Lists second-level invited users with the phone, lent amount and commission exactly as the
 * FirstInvite getters return them, with no masking and no zero substitution. It inflates the same
 * row layout as InviteFirstSecondAdapter. addData swaps the list reference without notifying, so
 * the caller triggers redraws itself.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.FirstInvite;
import com.wljr.wanglibao.R;

import java.util.ArrayList;

/**
 * 功能详述：二级邀请用户适配器
 */

public class InviteSecondAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FirstInvite> list;
    /**
     * One holder field reused across calls and reassigned from each row's tag.
     */
    private InviteSecondViewHolder viewHolder;

    public InviteSecondAdapter(Context context) {
        mContext = context;
    }

    public void addData(ArrayList<FirstInvite> list) {
        // Stores the reference only; the list view refreshes after the caller notifies it.
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list with no null check, so addData must run before the adapter is attached.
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
        if (convertView == null) {
            viewHolder = new InviteSecondViewHolder();
            // Inflates with the application instance as context; the row's children are found once
            // and cached in the holder.
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invite_friend_list_item, null);
            viewHolder.friendCount = (TextView) convertView.findViewById(R.id.tv_friend_count);
            viewHolder.investCount = (TextView) convertView.findViewById(R.id.tv_invest_count);
            viewHolder.commissionCount = (TextView) convertView.findViewById(R.id.tv_commission_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InviteSecondViewHolder) convertView.getTag();
        }

        FirstInvite invite = list.get(position);

        String phone = invite.getPhone();
        // The phone is shown in full here, unlike the first-level adapter, which masks it.
        viewHolder.friendCount.setText(phone);
        String invest_count = invite.getInvest_count();
        String commission = invite.getCommission();
        // Both values are shown as raw strings, so a zero lent amount appears as it is rather than
        // as a label.
        viewHolder.investCount.setText(invest_count);
        viewHolder.commissionCount.setText(commission);

        return convertView;
    }

    private class InviteSecondViewHolder {
        TextView friendCount;
        TextView investCount;
        TextView commissionCount;
    }

}
