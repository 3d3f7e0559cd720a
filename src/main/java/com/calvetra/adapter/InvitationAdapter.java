/*
 * Shows invitation records, one row per invited user with a masked name, a phone and a creation
 * time. addData only swaps the list reference, so the caller sets data before the list is attached
 * and calls notifyDataSetChanged itself after later changes. getView reuses rows through a holder
 * kept as each view's tag.
 */
package com.calvetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.Invitation;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 功能详述：邀请记录
 */

public class InvitationAdapter extends BaseAdapter {

    private Context mContext;
    private List<Invitation> list;
    /**
     * A single holder field shared by all calls, reassigned on every getView from the row being
     * bound.
     */
    private InvitationViewHolder viewHolder;

    public InvitationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not notify the list, so the caller must trigger the redraw.
     */
    public void addData(List<Invitation> list) {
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

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new InvitationViewHolder();
            // Inflates with the application instance as context; mContext is not used here.
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invitation_list_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.createdAt = (TextView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvitationViewHolder) convertView.getTag();
        }

        Invitation invitation = list.get(position);

        //姓名处理
        String name = invitation.name;
        // The unverified placeholder and an empty name both show the placeholder label.
        if (name.equals("未认证")||name.isEmpty()) {
        	viewHolder.name.setText("未认证");
		}else {
			String nameUs = null;
			int size = name.length();
			// Longer names replace the first character with "*" and keep three characters plus
			// "...", so "abcd" becomes "*bcd" and then "*bc...".
			if (size > 3) {
				nameUs = "*"+name.substring(1);
				nameUs = nameUs.substring(0, 3)+"...";
			}else if (size == 3) {
				nameUs = "*"+name.substring(1);
			}else if (size == 2) {
				// Two-character names become "*", six spaces and the second character, so "ab"
				// shows as "*      b".
				nameUs = "*      "+name.substring(1);
			}
			viewHolder.name.setText(nameUs);
		}
        String phone = invitation.phone;
        String created_at = invitation.created_at;
        viewHolder.phone.setText(phone);
        viewHolder.createdAt.setText(created_at);

        return convertView;
    }

    private class InvitationViewHolder {
        TextView name;
        TextView phone;
        TextView createdAt;
    }
}
