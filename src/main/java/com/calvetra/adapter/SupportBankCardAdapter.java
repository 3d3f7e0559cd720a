/*
 * List adapter that shows one row per AddressEntity, filling name, phone number and detail address
 * from the address_list_item_layout layout. The caller hands over a list through applyData and can
 * read it back with getAdapterData. getCount treats a null list as empty. getView reuses recycled
 * rows through a holder stored in the view's tag, so each row's text views are looked up only
 * once.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.AddressEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class SupportBankCardAdapter extends BaseAdapter {


    private Context context;

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries no
     * state from one row to the next.
     */
    private ViewHolder viewHolder;

    private List<AddressEntity> list;

    public SupportBankCardAdapter(Context ctx) {
        this.context = ctx;
    }

    public void applyData(List<AddressEntity> list) {
        // Keeps the caller's list reference itself and notifies no observers, so the list view
        // redraws only after notifyDataSetChanged is called.
        this.list = list;
    }

    public List<AddressEntity> getAdapterData() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        // Any exception while inflating or binding is only printed, and the view is returned with
        // whatever text it already held.
        try {
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.address_list_item_layout, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
                viewHolder.addressView = (TextView) view.findViewById(R.id.tv_detail_address);
                view.setTag(viewHolder);
            }
            AddressEntity entity = list.get(position);
            viewHolder.nameView.setText(entity.name);
            viewHolder.phoneView.setText(entity.phone_number);
            viewHolder.addressView.setText(entity.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        TextView nameView, phoneView, addressView;
    }
}
