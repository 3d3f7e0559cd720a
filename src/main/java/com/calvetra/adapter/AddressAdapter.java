/*
 * Shows each address record as a row with name, phone number and detailed address. applyData only
 * swaps the list reference, so the caller must call notifyDataSetChanged afterwards for the view
 * to refresh.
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

public class AddressAdapter extends BaseAdapter {
	private List<AddressEntity> list;
	private Context context;
	/**
	 * Shared across getView calls and reassigned on each one, so it only holds the holder of the
	 * row currently being bound.
	 */
	private AddressViewHolder viewHolder;

	public AddressAdapter(Context context) {
		this.context = context;
	}

	public void applyData(List<AddressEntity> list) {
		this.list = list;
	}

	public List<AddressEntity> getAdapterData() {
		return list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while inflating or binding is printed and swallowed, and whatever
		// convertView holds at that point is still returned.
		try {
			if (null != convertView) {
				viewHolder = (AddressViewHolder) convertView.getTag();
			} else {
				viewHolder = new AddressViewHolder();
				// Inflated with a null parent, so the row root's layout_* attributes are ignored.
				convertView = View.inflate(context, R.layout.address_list_item_layout, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
				viewHolder.detailAddress = (TextView) convertView.findViewById(R.id.tv_detail_address);
				convertView.setTag(viewHolder);
			}
			AddressEntity addressEntity = list.get(position);
			viewHolder.name.setText(addressEntity.name);
			viewHolder.phone.setText(addressEntity.phone_number);
			viewHolder.detailAddress.setText(addressEntity.address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class AddressViewHolder {
		TextView name;
		TextView phone;
		TextView detailAddress;
	}
}
