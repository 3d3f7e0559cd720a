/*
 * Shows a list of investment records in repayment as rows, and opens each record's repayment plan
 * or contract when tapped. The owner hands over the records and a status string through notify,
 * which stores both and refreshes the list. getView binds each row through a cached holder and
 * picks the labels from the shared status. It then fills the date and money columns and attaches
 * two listeners that carry the row's record. The listeners start other screens with the record's
 * product_id, and the plan screen also gets the adapter's status as its filter.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.activity.CreditorContract;
import com.calvetra.entity.P2PRecord;
import com.calvetra.user.RepayPlanActivity;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 汇款中 列表适配器
 */
public class InvestRemitAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<P2PRecord> list;
    /**
     * The "#0.00" pattern prints two decimals and at least one integer digit, with no grouping:
     * 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#0.00");
    Context context;
    /**
     * Chosen once in the constructor and used for every row this adapter inflates.
     */
    private int resouse;
    /**
     * Set only by notify; getView reads it on every bind, and PlanClickListener reads it when
     * tapped, not when bound.
     */
    String status;
    public InvestRemitAdapter(Context context,String title) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The constant comes first in equals, so a null title just selects the default layout;
        // only that exact title selects the other one, and both layouts need every id getView
        // looks up.
        if(!"MI 2S".equals(title)){
            resouse = R.layout.invested_remit_item;
        }else{
            resouse = R.layout.invested_remit_xiaomi2s;
        }
    }

    /**
     * Swaps the list and the status together before the refresh, so rows never bind new records
     * with the old status; a null list gives an empty view through getCount.
     */
    public void notify(List<P2PRecord> list,String status) {
        this.list = list;
        this.status=status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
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
    public View getView(int position, View convertview, ViewGroup parent) {

        InvestRemitHolder holder;
        // A new row is inflated and its views are looked up once into a holder kept as the view's
        // tag; a recycled row gets its holder back from that tag.
        if (convertview == null) {
            convertview = inflater.inflate(resouse, null);
            holder = new InvestRemitHolder();
            holder.planText = (TextView)convertview.findViewById(R.id.plan);
            holder.timeText = (TextView) convertview.findViewById(R.id.time);
            holder.investAmount = (TextView) convertview.findViewById(R.id.invest);
            holder.receivedInterest = (TextView) convertview.findViewById(R.id.receiv);
            holder.remainingInterest = (TextView) convertview.findViewById(R.id.except);
            holder.contractText = (TextView) convertview.findViewById(R.id.contract);
            holder.yueTitleView=convertview.findViewById(R.id.yueTitle);
            holder.creditorView=convertview.findViewById(R.id.creditor);
            holder.wangLabel=(TextView)convertview.findViewById(R.id.wangTitle);
            holder.symbolView=convertview.findViewById(R.id.symbol);
            holder.projectText=(TextView)convertview.findViewById(R.id.project);
            convertview.setTag(holder);
        } else {
            holder = (InvestRemitHolder) convertview.getTag();
        }

        P2PRecord p2PRecord = (P2PRecord) getItem(position);

        // Only these two status values change the labels; any other status leaves the label views
        // as the layout or the recycled row had them.
        if("ScatTered".equals(status)){
            holder.contractText.setText("合同");
            holder.yueTitleView.setVisibility(View.GONE);
            holder.wangLabel.setVisibility(View.VISIBLE);
            holder.wangLabel.setText(p2PRecord.equity_product_short_name);
        }else if("YueLiTrea".equals(status)){
            holder.contractText.setText("债权合同");
            holder.wangLabel.setVisibility(View.GONE);
            holder.symbolView.setVisibility(View.VISIBLE);
            holder.yueTitleView.setVisibility(View.VISIBLE);
            holder.projectText.setText(p2PRecord.equity_product_short_name);
        }

        // Keeps the text before the first space, so "A B" shows "A"; a value with no space is
        // shown whole.
        holder.timeText.setText(p2PRecord.equity_created_at.split(" ")[0]);
        holder.investAmount.setText(decimalFormat.format(p2PRecord.equity_equity));
        // Received interest counts regular and coupon interest together.
        holder.receivedInterest.setText(decimalFormat.format(p2PRecord.equity_paid_interest+p2PRecord.equity_paid_coupon_interest));
        // Remaining interest is total minus paid for regular interest plus the same for coupon
        // interest: total 100, paid 40, coupon total 10, coupon paid 4 gives "66.00".
        holder.remainingInterest.setText(decimalFormat.format(p2PRecord.equity_total_interest-p2PRecord.equity_paid_interest+p2PRecord.equity_total_coupon_interest-p2PRecord.equity_paid_coupon_interest));
		// New listeners are made on every bind, so a recycled row always opens the record it now
		// shows.
		holder.planText.setOnClickListener(new PlanClickListener(this, p2PRecord));//回款计划点击点击事件
        holder.contractText.setOnClickListener(new ContractClickListener(this, p2PRecord));//合同点击点击事件
        // A keyed tag is stored apart from the untagged holder set above, so both live on the same
        // view.
        convertview.setTag(R.id.product_id, p2PRecord.product_id);//加事件他的ID
        return convertview;
    }

    private class InvestRemitHolder {
		private TextView planText;                    //回款计划
        private TextView timeText;                    //购买时间
        private TextView investAmount;                //投资金额
        private TextView receivedInterest;            //已收利息
        private TextView remainingInterest;           //待收利息
        private TextView contractText;                //合同
		private View yueTitleView;                         //月利宝头像
        private View creditorView;                    //债权标头像
        private TextView wangLabel;                   //普通标签
        private TextView projectText;                 //债权项目
        private  View symbolView;                    //月利宝标
	    }
    	


    /**
     * "回款计划": the repayment plan of this record's product, in the row's status (filter).
     */
    private static class PlanClickListener implements View.OnClickListener {
        private final InvestRemitAdapter adapter;
        private final P2PRecord record;

        PlanClickListener(InvestRemitAdapter adapter, P2PRecord record) {
            this.adapter = adapter;
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, RepayPlanActivity.class);
            intent.putExtra("product_id", record.product_id);
            // Read from the adapter at tap time, so a notify after binding changes the filter that
            // is sent.
            intent.putExtra("Filter", adapter.status);
            adapter.context.startActivity(intent);
        }
    }

    /**
     * "合同": the record's contract and its creditors.
     */
    private static class ContractClickListener implements View.OnClickListener {
        private final InvestRemitAdapter adapter;
        private final P2PRecord record;

        ContractClickListener(InvestRemitAdapter adapter, P2PRecord record) {
            this.adapter = adapter;
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, CreditorContract.class);
            intent.putExtra("product_id", record.product_id);
            // The contract extra comes from the record as bound; the creditor screen also gets the
            // product id.
            intent.putExtra("contract", record.equity_contract);
            adapter.context.startActivity(intent);
        }
    }
}
