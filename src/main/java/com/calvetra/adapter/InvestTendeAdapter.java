/*
 * Binds P2PRecord investment records to ListView rows and picks the row layout from the device
 * model at construction. Data and a status string arrive together through notify(), which triggers
 * a redraw. getView then reuses row views through a holder, toggles title views by status and
 * writes amounts formatted to two decimals. It matches InvestPaiedAdapter except that here the
 * received column shows paid interest alone, without coupon interest.
 */
package com.calvetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvetra.entity.P2PRecord;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

public class InvestTendeAdapter extends BaseAdapter {

	/**
	 * No grouping separators, so 1234.5 prints as "1234.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	private LayoutInflater inflater;

	private List<P2PRecord> list;

	private String status;

	private int resouse;

	public InvestTendeAdapter(LayoutInflater inflater,String MODEL){
		this.inflater = inflater;
		// Only the exact string "MI 2S" selects the alternate row layout.
		if (!"MI 2S".equals(MODEL)) {
			resouse = R.layout.invested_complete_item;
		}else{
			resouse = R.layout.invested_complete_xiaomi2s;
		}
	}

	/**
	 * Swaps in new records and status together; the redraw is what makes getView see the new
	 * status.
	 */
	public void notify(List<P2PRecord> list, String status) {
		this.list = list;
		this.status = status;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is requested before notify supplies data.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestTendeViewHolder holder;
		// Finds each child view once per inflated row and caches the results in the holder stored
		// as the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(resouse, null);
			holder = new InvestTendeViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.invest = (TextView) convertView.findViewById(R.id.invest);
			holder.receiv = (TextView) convertView.findViewById(R.id.receiv);
			holder.except = (TextView) convertView.findViewById(R.id.except);
			holder.creditor = convertView.findViewById(R.id.creditor);
			holder.yueTitle = convertView.findViewById(R.id.yueTitle);
			holder.wangTitle = (TextView) convertView.findViewById(R.id.wangTitle);
			holder.symbol = convertView.findViewById(R.id.symbol);
			holder.project = (TextView) convertView.findViewById(R.id.project);
			convertView.setTag(holder);
		} else {
			holder = (InvestTendeViewHolder) convertView.getTag();
		}
		P2PRecord r = (P2PRecord) getItem(position);
		// "ScatTered" hides yueTitle and puts the short name in wangTitle. "YueLiTrea" hides
		// wangTitle, shows symbol and yueTitle, and puts the name in project. Any other status
		// changes none of these.
		if ("ScatTered".equals(status)) {
			holder.yueTitle.setVisibility(View.GONE);
			holder.wangTitle.setVisibility(View.VISIBLE);
			holder.wangTitle.setText(r.equity_product_short_name);
		}else if ("YueLiTrea".equals(status)) {
			holder.wangTitle.setVisibility(View.GONE);
			holder.symbol.setVisibility(View.VISIBLE);
			holder.yueTitle.setVisibility(View.VISIBLE);
			holder.project.setText(r.equity_product_short_name);
		}
		// The creditor marker appears only for a positive equity_type, and both branches reset a
		// recycled row.
		if (r.equity_type > 0) {
			holder.creditor.setVisibility(View.VISIBLE);
		} else {
			holder.creditor.setVisibility(View.GONE);
		}
		// Shows only the part of the timestamp before its first space.
		holder.time.setText(r.equity_created_at.split(" ")[0]);
		holder.invest.setText(decimalFormat.format(r.equity_equity));
		// Paid interest only, so 10.5 shows "10.50".
		holder.receiv.setText(decimalFormat.format(r.equity_paid_interest));
		// Remaining interest: a total of 30 with 10.5 paid shows "19.50".
		holder.except.setText(decimalFormat.format(r.equity_total_interest - r.equity_paid_interest));
		convertView.setTag(R.id.product_id, r.product_id);
		return convertView;
	}

	private class InvestTendeViewHolder {
		private TextView time, invest, receiv, except;
		private View yueTitle,creditor,symbol;
		private TextView wangTitle,project;
	}
}
