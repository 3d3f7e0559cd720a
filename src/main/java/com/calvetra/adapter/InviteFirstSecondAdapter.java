/*
 * Lists first-level invited users, one row each with a partly hidden phone, a lent amount and a
 * commission value. Data comes in through addData, which only swaps the list reference. getView
 * reuses rows through a holder and replaces zero values with fixed labels. The holder also
 * remembers the layout's own commission text colour, so a row switched to white text can be
 * restored when it is reused.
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
 * 功能详述：一级邀请用户适配器
 */

public class InviteFirstSecondAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FirstInvite> list;
    /**
     * One holder field reused across calls and reassigned from each row's tag.
     */
    private InviteFirstSecondViewHolder viewHolder;
    private static final int INVESTALERT = 1;

    public InviteFirstSecondAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list without notifying; the caller triggers the redraw.
     */
    public void addData(ArrayList<FirstInvite> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new InviteFirstSecondViewHolder();
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invite_friend_list_item, null);
            viewHolder.friendCount = (TextView) convertView.findViewById(R.id.tv_friend_count);
            viewHolder.investCount = (TextView) convertView.findViewById(R.id.tv_invest_count);
            viewHolder.commissionCount = (TextView) convertView.findViewById(R.id.tv_commission_count);
            // Read once at inflation, before any setTextColor call, so it is the colour defined by
            // the layout.
            viewHolder.commissionColor = viewHolder.commissionCount.getCurrentTextColor();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InviteFirstSecondViewHolder) convertView.getTag();
        }

        FirstInvite invite = list.get(position);

        //手机号
        String phone = invite.getPhone();
        // Keeps the first three and last two characters, so "12345678901" shows as "123******01";
        // the phone must have at least three characters.
        String newPhone = phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
        viewHolder.friendCount.setText(newPhone);
        //出借
        String invest_count = invite.getInvest_count();
        // Exact string match, so only "0.00" gets the not-lent label and values such as "0" are
        // shown as they are.
        if (invest_count.equals("0.00")) {
            viewHolder.investCount.setText("未出借");
        }else {
			viewHolder.investCount.setText(invest_count);
		}
        //贡献
        String commission = invite.getCommission();
        // A zero commission shows the reminder label in white instead of a number.
        if (commission.equals("0")) {
            viewHolder.commissionCount.setText("提醒");
            viewHolder.commissionCount.setTextColor(mContext.getResources().getColor(R.color.white));
		}else {
			viewHolder.commissionCount.setText(commission);
			// Restoring the saved colour is needed because a recycled row may still carry white
			// from a zero-commission record.
			viewHolder.commissionCount.setTextColor(viewHolder.commissionColor);
		}

        return convertView;
    }

    private class InviteFirstSecondViewHolder {
        TextView friendCount;
        TextView investCount;
        TextView commissionCount;
        int commissionColor;
    }

}
