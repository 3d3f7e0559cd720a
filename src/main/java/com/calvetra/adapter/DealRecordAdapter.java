/*
 * Binds deal records to list rows, drawing them one way for type 1 and another for type 2.
 * PullToUp replaces the list and PullToDown appends to it, and both trigger a redraw. getView
 * reuses rows through a RecordViewHolder stored as the view tag. For type 1 rows with the status
 * 失败, the status text and the tip icon call clickDialog, which shows the record's error message in
 * a one-button dialog. Type 2 rows show the total withdrawal cost and the last four card digits
 * where type 1 rows show the balance.
 */
package com.calvetra.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.DealRecords;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DealRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Picks the branch in getView. For any value other than 1 or 2, only the serial number is set,
     * and the rest of the row keeps whatever a recycled view last showed.
     */
    private int type;
    /**
     * 定义一个0.00小数格式
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Stays null until PullToUp is first called. getCount reports 0 while it is null.
     */
    private ArrayList<DealRecords> list;

    /**
     *
     * @param context
     * @param type 1：充值  2:提现
     */
    public DealRecordAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * 下拉刷新重新赋值数据
     * @param list
     */
    public void PullToUp(ArrayList<DealRecords> list) {
        // Keeps the caller's list itself rather than a copy, and PullToDown later appends into
        // this same object.
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * 加载更多
     * @param list
     */
    public void PullToDown(ArrayList<DealRecords> list) {
        // PullToUp must have run first, because this appends into the existing list.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A new row inflates the layout once and caches its child views in a holder set as the
        // tag. A recycled row reads that holder back instead of searching the views again.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = View.inflate(context, R.layout.deal_record_list_item_new, null);
            holder.serialNo = (TextView) convertView.findViewById(R.id.record_tv1);
            holder.createdTime = (TextView) convertView.findViewById(R.id.record_tv2);
            holder.amount = (TextView) convertView.findViewById(R.id.record_tv3);
            holder.amountLabel = (TextView) convertView.findViewById(R.id.record_tv4);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.record_rl1);
            holder.balance = (TextView) convertView.findViewById(R.id.record_tv5);
            holder.balanceLabel = (TextView) convertView.findViewById(R.id.record_tv6);
            holder.extraText = (TextView) convertView.findViewById(R.id.record_tv7);
            holder.statusText = (TextView) convertView.findViewById(R.id.record_tv8);
            holder.cardNoText = (TextView) convertView.findViewById(R.id.record_tv9);
            //此icon是为了布局考虑充值时为icon，提现显示银行卡卡号，各自显隐
            holder.tipIcon = (ImageView) convertView.findViewById(R.id.iv_tip);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        final DealRecords record = list.get(position);

        holder.serialNo.setText("流水号：" + record.id);

        // Recharge rows show the record's balance in the second column and hide the card number.
        if (type == 1) {
            holder.createdTime.setText(record.created_at);
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.GONE);

            holder.amount.setText(record.amount);
            holder.amountLabel.setText("金额(元)");
            holder.balance.setText(record.balance);
            holder.balanceLabel.setText("余额(元)");

            // INVISIBLE rather than GONE, so the view still takes its place in the layout.
            holder.extraText.setVisibility(View.INVISIBLE);

            // Cleared first because a recycled row may still carry the dialog listener of an
            // earlier failed record. Only the 失败 branch sets a new one.
            holder.statusText.setOnClickListener(null);
            // An empty status is shown as 成功 with the balance visible, the same look as an
            // explicit 成功.
            if (TextUtils.isEmpty(record.status)) {
                holder.balance.setVisibility(View.VISIBLE);
                holder.balanceLabel.setVisibility(View.VISIBLE);
                holder.tipIcon.setVisibility(View.GONE);
                holder.statusText.setTextColor(0xff999999);
                holder.statusText.setText("成功");
            } else {
                // A failed record hides the balance, shows the tip icon and turns the status red.
                // Both the text and the icon then open the error dialog for this row's record,
                // which the listeners capture through the final local.
                if ("失败".equals(record.status)) {
                    holder.balance.setVisibility(View.GONE);
                    holder.balanceLabel.setVisibility(View.GONE);

                    holder.tipIcon.setVisibility(View.VISIBLE);

                    holder.statusText.setTextColor(0xffff4c2e);
                    holder.statusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            clickDialog(record);
                        }
                    });
                    holder.tipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            clickDialog(record);
                        }
                    });
                } else if ("成功".equals(record.status)) {
                    holder.statusText.setTextColor(0xff999999);
                    holder.tipIcon.setVisibility(View.GONE);
                    holder.balance.setVisibility(View.VISIBLE);
                    holder.balanceLabel.setVisibility(View.VISIBLE);
                } else {
                    // Any other non-empty status hides both the balance and the icon and shows the
                    // status text in grey.
                    holder.balance.setVisibility(View.GONE);
                    holder.balanceLabel.setVisibility(View.GONE);
                    holder.tipIcon.setVisibility(View.GONE);
                    holder.statusText.setTextColor(0xff999999);
                }
                // Reached for every non-empty status, so the raw status string is what the user
                // sees.
                holder.statusText.setText(record.status);
            }

        } else if (type == 2) {
            holder.tipIcon.setVisibility(View.GONE);

            // Uses confirm_time when it is present and falls back to created_at when it is empty.
            if (!TextUtils.isEmpty(record.confirm_time))
                holder.createdTime.setText(record.confirm_time);
            else
                holder.createdTime.setText(record.created_at);
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.cardNoText.setVisibility(View.VISIBLE);

            holder.amount.setText(record.amount);
            holder.amountLabel.setText("总金额(元)");

            // Fills the balance column with the withdrawal cost, fee plus management_fee, where an
            // empty string counts as 0. For example, "1.5" and "0.25" sum to 1.75, which the 0.00
            // format shows as 1.75. A non-numeric value makes parseDouble throw.
            double handlingCharge = TextUtils.isEmpty(record.fee) ? 0 : Double.parseDouble(record.fee);
            double vipManageCharge = TextUtils.isEmpty(record.management_fee) ? 0 : Double.parseDouble(record.management_fee);
            holder.balance.setText(String.valueOf(format.format(handlingCharge + vipManageCharge)));
            holder.balanceLabel.setText("提现费用(元)");
            holder.extraText.setVisibility(View.INVISIBLE);

            holder.statusText.setText(record.status);
            // Only 失败 turns red. Every other status, including an empty one, is grey.
            if ("失败".equals(record.status))
                holder.statusText.setTextColor(0xffff4c2e);
            else
                holder.statusText.setTextColor(0xff999999);


            // Math.max keeps substring in range for short numbers, which are shown whole. "12"
            // gives 卡号尾号：12, and "6222001234" gives 卡号尾号：1234. A null card_no shows the label
            // alone.
            if (record.card_no != null) {
                int length = record.card_no.length();
                holder.cardNoText.setText("卡号尾号：" + record.card_no.substring(Math.max(0, length - 4), length));
            } else
                holder.cardNoText.setText("卡号尾号：");
        }

        return convertView;
    }


    /**
     * 点击图标弹出错误信息dialog
     *
     * @param records
     */
    private  void clickDialog(DealRecords records) {
        // Turns the shared dialog layout into a one-button notice. The yes/no row, the divider and
        // the title are hidden, and only tv_know remains, which dismisses the dialog.
        View dialogContent = View.inflate(context, R.layout.dialog_common_layout, null);
        final Dialog dialog = DialogUtils.createViewDialog(context, dialogContent);
        LinearLayout ll_yesorno = (LinearLayout) dialogContent
                .findViewById(R.id.ll_yesorno);
        RelativeLayout rl = (RelativeLayout) dialogContent.findViewById(R.id.rl_content);
        View diviline = dialogContent.findViewById(R.id.line);
        ll_yesorno.setVisibility(View.GONE);
        diviline.setVisibility(View.GONE);
        TextView tv_konwit = (TextView) dialogContent
                .findViewById(R.id.tv_know);
        //标题
        TextView tv_title = (TextView) dialogContent.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogContent
                .findViewById(R.id.tv_content);
        tv_konwit.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        // 设置Dialog最小宽度为屏幕宽度
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the content block match_parent width inside its LinearLayout parent.
        rl.setLayoutParams(rlp);
        // Appends a fixed contact-support sentence to the record's error_message.
        tv_content.setText(records.error_message + "，如有疑问，请联系客服。");
        // 点击按钮后消失
        tv_konwit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Holds the row's child views, found once when the row is inflated, so rebinding a recycled
     * row skips findViewById.
     */
    class RecordViewHolder {
        TextView serialNo;
        TextView createdTime;
        TextView amount;
        TextView amountLabel;

        RelativeLayout rowLayout;

        TextView balance;
        TextView balanceLabel;
        TextView extraText;
        TextView statusText;

        TextView cardNoText;

        ImageView tipIcon;
    }
}
