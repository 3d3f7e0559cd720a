/*
 * Lists bank cards in a ListView, one row per card with the bank name and the last four characters
 * of the card number. The check icon is forced visible only on the row whose index equals the tag
 * passed to setData. Rows are recycled through an ItemHolder kept as the view's tag. The
 * constructor also builds a map from each BankCode's code to a bank-icon drawable.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.wljr.wanglibao.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryBankAdapter extends BaseAdapter {

    private List<BindedBankEntity.DataBean> banks;

    private Map<String, Integer> icon;

    private Context mContext;

    /**
     * Index of the row that shows the check icon; an index outside the list marks no row.
     */
    private int positionTag;

    public HistoryBankAdapter(Context context) {

        addBankIcon();

        mContext = context;

    }

    private void addBankIcon() {

        // LinkedHashMap keeps the codes in the order they are put here; each of the 15 BankCode
        // constants gets exactly one drawable.
        icon = new LinkedHashMap<String, Integer>();
        icon.put(BankCode.ABC.code, R.drawable.ic_bank_abc);
        icon.put(BankCode.BOC.code, R.drawable.ic_bank_bc);
        icon.put(BankCode.BOCOM.code, R.drawable.ic_bank_bcm);
        icon.put(BankCode.CCB.code, R.drawable.ic_bank_cbc);
        icon.put(BankCode.CEB.code, R.drawable.ic_bank_ceb);
        icon.put(BankCode.CIB.code, R.drawable.ic_bank_cib);
        icon.put(BankCode.CITIC.code, R.drawable.ic_bank_citicib);
        icon.put(BankCode.GDB.code, R.drawable.ic_bank_cgb);
        icon.put(BankCode.HXB.code, R.drawable.ic_bank_hxb);
        icon.put(BankCode.ICBC.code, R.drawable.ic_bank_icbc);
        icon.put(BankCode.PINGAN.code, R.drawable.ic_bank_pingan);
        icon.put(BankCode.PSBC.code, R.drawable.ic_bank_psbc);
        icon.put(BankCode.SPDB.code, R.drawable.ic_bank_spdb);
        icon.put(BankCode.CMBC.code, R.drawable.ic_bank_cmbc);
        icon.put(BankCode.CMB.code, R.drawable.ic_bank_cmb);

    }

    /**
     * Each constant's code is the same text as its name.
     */
    private enum BankCode {

        ABC("ABC"),
        BOC("BOC"),
        CCB("CCB"),
        CEB("CEB"),
        CIB("CIB"),
        CMB("CMB"),
        CMBC("CMBC"),
        GDB("GDB"),
        HXB("HXB"),
        ICBC("ICBC"),
        PINGAN("PINGAN"),
        SPDB("SPDB"),
        PSBC("PSBC"),
        BOCOM("BOCOM"),
        CITIC("CITIC");

        public String code;

        private BankCode(String code) {
            this.code = code;
        }

    }


    /**
     * Stores the list reference and selected index only; it does not notify, so callers must call
     * notifyDataSetChanged to redraw a list already on screen.
     */
    public void setData(List<BindedBankEntity.DataBean> mBands,int posionTag) {
        this.banks = mBands;
        this.positionTag=posionTag;
    }

    @Override
    public int getCount() {
        return banks != null ? banks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = View.inflate(mContext, R.layout.history_bank_list_item, null);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_name);
            holder.cardEndView = (TextView) convertView.findViewById(R.id.bank_end_num);
            holder.checkIcon= (ImageView) convertView.findViewById(R.id.iv_gougou);
            // Captured right after inflation, before this adapter changes it, so it records the
            // layout's own visibility for the check icon.
            holder.checkIconDefaultVisibility = holder.checkIcon.getVisibility();

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        BindedBankEntity.DataBean band = banks.get(position);
        holder.bankNameView.setText(band.getBankname());

        String cardnoStr=band.getCardno();
        // Takes the last four characters, so cardno must be at least four long; e.g. "123456789"
        // is shown as "(6789)".
        String cardNo=cardnoStr.substring(cardnoStr.length()-4, cardnoStr.length());

        holder.cardEndView.setText("(" + cardNo + ")");

        //LAYOUT  打勾
        Logger.d("positionTag....."+positionTag+",position......."+position);
        if (positionTag==position){

            holder.checkIcon.setVisibility(View.VISIBLE);

        } else {

            // Resets to the recorded layout default rather than a fixed value, so a recycled view
            // that showed the check for another row loses the forced visibility.
            holder.checkIcon.setVisibility(holder.checkIconDefaultVisibility);

        }

        return convertView;
    }


    private class ItemHolder {

        TextView bankNameView;
        TextView cardEndView;
        ImageView checkIcon;
        int checkIconDefaultVisibility;

    }

}
