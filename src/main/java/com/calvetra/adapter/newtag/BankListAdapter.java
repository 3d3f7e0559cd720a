/*
 * Binds one bank entry to a row of the bank list by writing only its bank name into the bankname
 * text view of the bank_list_item layout.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;

import com.calvetra.entity.newtag.BankInfoListEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class BankListAdapter extends HolderAdapter<BankInfoListEntity.BankInfoEntity> {
    public BankListAdapter(Context context, List<BankInfoListEntity.BankInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.bank_list_item;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<BankInfoListEntity.BankInfoEntity>.ViewHolder holder, BankInfoListEntity.BankInfoEntity data, int position) {
        holder.setText(R.id.bankname, data.getBank_name());
    }
}
