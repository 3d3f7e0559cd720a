/*
 * Lists bound bank cards with a recycled view holder, masks each card number, and keeps one
 * selected row index in positionTag. A tap first reports the tapped position to the
 * OnBankSelectedListener, then stores it and redraws every row. After the redraw, only the row
 * whose position equals positionTag shows the check icon. Selection starts at row 0.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * Function: 选择关联银行mAdapter
 */
public class SelectHistoryBankAdapter extends BaseAdapter {
    /**
     * Index into banks of the checked row. It starts at 0, so the first card is checked before any
     * tap.
     */
    private int positionTag = 0;

    private Context mContext;
    private List<BindedBankEntity.DataBean> banks;
    private OnBankSelectedListener positionInterface;

    public SelectHistoryBankAdapter(Context mContext, List<BindedBankEntity.DataBean> banks, OnBankSelectedListener positionInterface) {
        this.mContext = mContext;
        this.banks = banks;
        this.positionInterface = positionInterface;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows instead of throwing.
        return banks!=null && banks.size()>0?banks.size():0;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        BankViewHolder holder;
        // Views are inflated only when no recycled view is offered. The holder stored in the tag
        // saves the four findViewById calls on later binds.
        if (convertView == null) {
            holder = new BankViewHolder();
            convertView = View.inflate(mContext, R.layout.item_bank_list_layout, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_bankcardlist);
            holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.cardNumberView = (TextView) convertView.findViewById(R.id.bank_end_num);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_gou);
            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }

        final BindedBankEntity.DataBean bank = this.banks.get(position);
        holder.bankNameView.setText(bank.getBankname());
        String cardNumber = bank.getCardno();
        // cardno must have at least 6 characters for the first substring. The first 6 and last 4
        // characters surround eight asterisks, so "abcdefghijklmnop" shows as
        // "(abcdef********mnop)".
        holder.cardNumberView.setText("("+cardNumber.substring(0, 6) + "********" +cardNumber.substring(cardNumber.length()-4, cardNumber.length())+")");

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is called without a null check, and before positionTag changes.
                positionInterface.onItemSelected(position);
                positionTag = position;
                // The click itself only changes state. Redrawing all rows is what moves the check
                // icon to the new position.
                notifyDataSetChanged();
            }
        });

        // Both states are set on every bind, so a recycled view never keeps a check mark from
        // another position.
        if (position == positionTag) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    private class BankViewHolder {
        RelativeLayout container;
        TextView bankNameView;
        TextView cardNumberView;
        ImageView checkIcon;
    }

    /**
     * Receives the tapped row position, which is also the index into the adapter's bank list.
     */
    public interface OnBankSelectedListener {
        void onItemSelected(int position);
    }
}
