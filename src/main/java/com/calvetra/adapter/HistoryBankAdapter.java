/*
 * Lists saved bank cards, each row showing the bank's icon beside its name and the last four
 * digits of the card number. The icons come from a map, built in the constructor, that turns
 * BankCode strings into drawable resources, and an unknown bank_id gets no icon. While binding a
 * row, getView also writes a masked card number back into that HistoryBank.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.HistoryBank;
import com.wljr.wanglibao.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡列表
 */
public class HistoryBankAdapter extends BaseAdapter {

    private List<HistoryBank> banks;
    private Context mContext;
    /**
     * Maps each bank code string to its drawable, with one entry for each of the fifteen BankCode
     * values. It is filled once by addBankIcon.
     */
    private Map<String, Integer> icon;
    /**
     * The code string of each constant equals its name, and those strings are the keys the icon
     * map is looked up with.
     */
    private enum BankCode {  //列举银卡的 ID
        ABC("ABC"), BOC("BOC"), CCB("CCB"), CEB("CEB"),
        CIB("CIB"), CMB("CMB"), CMBC("CMBC"), GDB("GDB"),
        HXB("HXB"), ICBC("ICBC"), PINGAN("PINGAN"), SPDB("SPDB"),
        PSBC("PSBC"), BOCOM("BOCOM"), CITIC("CITIC");
        public String code;

        BankCode(String code) {
            this.code = code;
        }
    }

    public HistoryBankAdapter(Context context) {
        // Builds the map before any getView call can look up an icon.
        this.addBankIcon();
        this.mContext = context;
    }

    private void addBankIcon(){
        this.icon = new LinkedHashMap<>();
        this.icon.put(BankCode.ABC.code, R.drawable.ic_bank_abc);
        this.icon.put(BankCode.BOC.code, R.drawable.ic_bank_bc);
        this.icon.put(BankCode.BOCOM.code, R.drawable.ic_bank_bcm);
        this.icon.put(BankCode.CCB.code, R.drawable.ic_bank_cbc);
        this.icon.put(BankCode.CEB.code, R.drawable.ic_bank_ceb);
        this.icon.put(BankCode.CIB.code, R.drawable.ic_bank_cib);
        this.icon.put(BankCode.CITIC.code, R.drawable.ic_bank_citicib);
        this.icon.put(BankCode.GDB.code, R.drawable.ic_bank_cgb);
        this.icon.put(BankCode.HXB.code, R.drawable.ic_bank_hxb);
        this.icon.put(BankCode.ICBC.code, R.drawable.ic_bank_icbc);
        this.icon.put(BankCode.PINGAN.code, R.drawable.ic_bank_pingan);
        this.icon.put(BankCode.PSBC.code, R.drawable.ic_bank_psbc);
        this.icon.put(BankCode.SPDB.code, R.drawable.ic_bank_spdb);
        this.icon.put(BankCode.CMBC.code, R.drawable.ic_bank_cmbc);
        this.icon.put(BankCode.CMB.code, R.drawable.ic_bank_cmb);
    }

    public void setData(List<HistoryBank> banks) {

        // Stores the list without notifyDataSetChanged, so the caller must redraw an adapter that
        // is already attached.
        this.banks = banks;

    }

    @Override
    public int getCount() {

        // The list size, or 0 when the list is null.
        return banks != null && banks.size() > 0 ? banks.size() : 0;

    }

    @Override
    public Object getItem(int position) {

        return banks.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    //画内容
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;

        if (convertView == null) {
            holder = new BankViewHolder();
            convertView = View.inflate(mContext, R.layout.history_bank_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.bank_name);
            holder.endNumText = (TextView) convertView.findViewById(R.id.bank_end_num);

            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }

        HistoryBank bank = banks.get(position);

        //卡代码
        String bank_Id = bank.bank_id;
        //去图片   代码不对图片就错了
        Integer iconRes = icon.get(bank_Id);
        // A code missing from the map gives 0, which removes the left drawable, so a recycled row
        // drops its previous bank's icon.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(iconRes != null ? iconRes.intValue() : 0, 0, 0, 0);
        //银行卡名字
        holder.nameText.setText(bank.bank_name);

        // The masking below needs storable_no to have at least six characters. For example,
        // "6222021234567890" is shown as (7890) and stored in bank_num as 622202******7890.
        String bankCode = bank.storable_no;

        //银行卡尾号
        holder.endNumText.setText("(" + bankCode.substring(bankCode.length() - 4, bankCode.length()) + ")");
        //银行卡卡号
        bank.bank_num = bankCode.substring(0, 6) + "******" + bankCode.substring(bankCode.length() - 4, bankCode.length());
        // bank_num is filled only for rows that have been drawn, so it stays unset for entries
        // never shown.
        return convertView;
    }

    /**
     * Holds the name and tail-number text views of an inflated row.
     */
    private class BankViewHolder {
        //卡名字
        TextView nameText;
        //卡尾号
        TextView endNumText;
    }
}
