/*
 * Shows phone contacts as rows with a display name, phone number and invite status label. addData
 * swaps in the list reference without notifying observers. getCount calls size directly, so a list
 * must be set before the adapter is attached. getView reuses rows through a holder stored in the
 * view's tag, shortens long names, and styles the status label from the contact's status flag.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.Contact;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 未邀请好友列表adapter
 */
public class UninviteAdapter extends BaseAdapter{

    private Context mContext;

    /**
     * Reassigned on every getView call, so it always refers to the holder of the row currently
     * being bound.
     */
    private ViewHolder viewHolder;

    private List<Contact> list;

    public UninviteAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<Contact> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated with the application instance, while the colors below are read
            // from the context passed to the constructor.
            view = View.inflate(WanglibaoApplication.getInstance(), R.layout.uninvite_friend_list_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_friend_name);
            viewHolder.phoneView = (TextView) view.findViewById(R.id.tv_friend_phone);
            viewHolder.statusView = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Contact contact = list.get(position);

        String name = contact.getDesplayName();

        //压缩显示用户名
        if(name.length()>5){
            // A name longer than five characters keeps its first four plus "...", so abcdefg shows
            // as abcd...; a name of exactly five characters is shown whole.
            viewHolder.nameView.setText(name.substring(0,4)+"...");
        }else{
            viewHolder.nameView.setText(name);
        }

        String phone = contact.getPhoneNum();
        viewHolder.phoneView.setText(phone);

        // The flag is boxed and unboxed again by the test below; only its true or false value
        // decides which label style is applied.
        Boolean invited = Boolean.valueOf(contact.isStatus());
        if (!invited) { // status false marks an invited contact, as on the invite screen
            viewHolder.statusView.setText("已邀请");
            viewHolder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            // An uninvited contact gets the 邀请 label in white text on a blue_3 background.
            viewHolder.statusView.setText("邀请");
            viewHolder.statusView.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_3));
        }

        return view;
    }

    private class ViewHolder {
        TextView nameView, phoneView, statusView;
    }

}
