/*
 * Binds a list of bound bank cards, each row showing the bank name, logo, masked card number and
 * masked holder name, plus two buttons. The unbind button opens a confirmation dialog whose
 * confirm leads to a PhoneDialog, and the pay button starts ToggleBankChannelActivity with the
 * whole list and the row's position. The list comes in through the constructor and is read on
 * every bind and click, so its size also decides the unbind wording. The constructor builds a map
 * from BankCode values to bank icon drawables.
 */
package com.calvetra.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.newtag.ToggleBankChannelActivity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.widget.PhoneDialog;
import com.wljr.wanglibao.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private Context context;
    private List<BindedBankEntity.DataBean> list;
    /**
     * Shared by all rows and reassigned on each getView call; the click listeners capture the
     * final position and the list rather than this field, so later binds do not change what a
     * button acts on.
     */
    private BankCardViewHolder holder;

    public BankCardAdapter(Context context, List<BindedBankEntity.DataBean> list) {
        this.context = context;
        this.list = list;
        addBankIcon();
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, as it is read here without a check.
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

    /**
     * Keeps insertion order, mapping each BankCode string to its drawable resource; filled once by
     * the constructor.
     */
    private LinkedHashMap<String, Integer> icon;

    private void addBankIcon() {
        icon = new LinkedHashMap<>();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On first use the row is inflated and its seven child views cached in a holder stored as
        // the tag; a recycled row reuses that holder.
        if (null == convertView) {
            holder = new BankCardViewHolder();
            convertView = View.inflate(context, R.layout.card_list_item, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.tvBankName);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.tvCardnumber);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cbSel);
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.bindButton = (TextView) convertView.findViewById(R.id.tv_bind);
            holder.holderName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.payButton = (TextView) convertView.findViewById(R.id.tv_pay);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        // Any failure while binding, such as a null card number or name, is printed and the row is
        // still returned with the fields set so far.
        try {
            BindedBankEntity.DataBean bankInfo = list.get(position);
            holder.bankName.setText(bankInfo.getBankname());
            // Masks the card number as first four digits, a space, the next two, six asterisks,
            // then the last four. For example, "1234567890123456" becomes "1234 56******3456".
            // Fewer than six characters shows an empty number.
            String cardNumber = bankInfo.getCardno().length() < 6 ? "" : bankInfo.getCardno().substring(0, 4) + " " + bankInfo.getCardno().substring(4, 6) + "******" + bankInfo.getCardno().substring(bankInfo.getCardno().length() - 4, bankInfo.getCardno().length());
            holder.cardNumber.setText(cardNumber);
            // The image is requested from the entity's bank logo value by the Universal Image
            // Loader singleton, which sets it on the icon view.
            ImageLoader.getInstance().displayImage(bankInfo.getBank_logo(), holder.bankIcon);
            // The first character of the stored real name is replaced by "*", so "ABC" shows as
            // "持卡人：*BC". An empty name shows as "持卡人：*".
            String holderName = AppPrefs.getUserValue("realname", "");
            holder.holderName.setText("持卡人：*" + (holderName.length() > 0 ? holderName.substring(1, holderName.length()) : ""));
            // With a single card the button reads as unbind or replace, otherwise as unbind only;
            // the dialog text follows the same split.
            if (list.size() == 1) {
                holder.bindButton.setText("解绑/更换");
            } else {
                holder.bindButton.setText("解绑");
            }
            holder.bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each handler first passes the click to GrowingIO's VdsAgent, then runs its
                    // own work.
                    VdsAgent.onClick(this, v);
                    final View view = View.inflate(context, R.layout.dialog_common_layout, null);
                    // A new dialog is built from a fresh layout on every click, so no state
                    // carries over between clicks.
                    final Dialog dialog = DialogUtils.createViewDialog(context, view);
                    TextView confirm = (TextView) view.findViewById(R.id.confirm);
                    TextView cancel = (TextView) view.findViewById(R.id.cancel);
                    TextView contentText = (TextView) view.findViewById(R.id.tv_content);
                    if (list.size() == 1) {
                        contentText.setText("解绑或更换卡将影响帐户安全，请联系客服进行人工处理。");
                    } else {
                        contentText.setText("解绑将影响帐户安全，请联系客服进行人工处理。");
                    }
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The confirm dialog is dismissed before the PhoneDialog opens, so the
                            // two are not stacked.
                            dialog.dismiss();
                            new PhoneDialog(context, R.style.dialog_translucent).showDialog();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // A non-null dialog is shown through VdsAgent.showDialog.
                    if(dialog instanceof Dialog){
                        Dialog commonDialog = (Dialog) dialog;
                        VdsAgent.showDialog(commonDialog);
                    }else {
                        dialog.show();
                    }
                }
            });
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, ToggleBankChannelActivity.class);
                    // The cast requires the list's runtime type to be Serializable, and its
                    // entries must be too for the intent extra; a list that is not throws
                    // ClassCastException when the button is tapped, outside the bind's try block.
                    intent.putExtra("data", (Serializable) list);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class BankCardViewHolder {
        TextView bankName;
        TextView cardNumber;
        CheckBox selectBox;
        ImageView bankIcon;
        TextView bindButton;
        TextView holderName;
        TextView payButton;
    }

    //定义银行的代码
    private enum BankCode {
        ABC("ABC"),   //农业代码
        BOC("BOC"),   //中国银行
        CCB("CCB"),   //建设银行
        CEB("CEB"),   //光大银行
        CIB("CIB"),   //兴业银行
        CMB("CMB"),    //招商银行
        CMBC("CMBC"),   //民生银行
        GDB("GDB"),     //广发银行
        HXB("HXB"),     //华夏银行
        ICBC("ICBC"),  //中国工商银行
        PINGAN("PINGAN"),  //平安银行
        SPDB("SPDB"),     //浦东发展行
        PSBC("PSBC"),    //邮政银行
        BOCOM("BOCOM"),    //交通银行
        CITIC("CITIC");    //中信银行

        /**
         * Each constant's code equals its own name, and the icon map is keyed on these strings.
         */
        public String code;

        BankCode(String code) {
            this.code = code;
        }
    }

}
