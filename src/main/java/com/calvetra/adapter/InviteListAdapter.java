/*
 * Fills the invited-friends list with each friend's phone and the furthest step they have reached.
 * setData swaps the list without notifying, and getCount and getItem treat a null list as empty.
 * getView reuses rows through a holder and picks each row's label from the private
 * InviteStatusLabel enum.
 */
package com.calvetra.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.Invitation;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 功能详述：我邀请的好友列表页面数据适配
 */


public class InviteListAdapter extends BaseAdapter {

    private List<Invitation> list;
    private InviteListViewHolder viewHolder;

    /**
     * Only stores the reference; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setData(List<Invitation> data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of failing while no data has been set.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new InviteListViewHolder();
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invite_list_item_layout, null);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tvPhone);
            viewHolder.step = (TextView) convertView.findViewById(R.id.tvStep);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InviteListViewHolder) convertView.getTag();
        }
        Invitation invitation = list.get(position);
        viewHolder.phone.setText(invitation.phone);
        // The checks run in order and later ones overwrite earlier text. A verified friend shows
        // the certification label, then the top-up label if pay is set, then the lending label if
        // buy is set, so pay and buy both true ends on lending. An unverified friend shows
        // registration whatever pay and buy hold.
        if (invitation.is_id_valid) {
            viewHolder.step.setText(InviteStatusLabel.CERT.getLabel());
            if (invitation.pay) {
                viewHolder.step.setText(InviteStatusLabel.PAY.getLabel());
            }
            if (invitation.buy) {
                viewHolder.step.setText(InviteStatusLabel.BUY.getLabel());
            }
        } else {
            viewHolder.step.setText(InviteStatusLabel.REG.getLabel());
        }
        return convertView;
    }


    private class InviteListViewHolder {
        TextView phone;
        TextView step;
    }


    /**
     * Maps each step to the text shown in the row; only getLabel is read, so declaration order has
     * no effect.
     */
    private static enum InviteStatusLabel {
        PAY("充值"),
        REG("注册"),
        BUY("出借"),
        CERT("实名认证");

        private String label;

        private InviteStatusLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
