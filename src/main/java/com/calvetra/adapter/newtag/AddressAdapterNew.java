/*
 * Binds one delivery address into a list row: buildLayoutView names the row layout, and
 * buildViewData writes the item's recipient name, phone number and detailed address into three
 * text views found by id in the holder.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;

import com.calvetra.entity.newtag.DeliveryAddressListEntity;
import com.wljr.wanglibao.R;

import java.util.List;

//收货地址管理
public class AddressAdapterNew extends HolderAdapter<DeliveryAddressListEntity.DataBean> {
    public AddressAdapterNew(Context context, List<DeliveryAddressListEntity.DataBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.address_list_item_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<DeliveryAddressListEntity.DataBean>.ViewHolder holder, DeliveryAddressListEntity.DataBean item, int position) {
        holder.setText(R.id.tv_name,item.getName());
        holder.setText(R.id.tv_phone,item.getPhone_number());
        holder.setText(R.id.tv_detail_address,item.getAddress());
    }
}
