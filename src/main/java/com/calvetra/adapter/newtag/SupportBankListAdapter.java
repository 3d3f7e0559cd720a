/*
 * Lists supported banks with a logo and three quota amounts. The list arrives through addData
 * after construction, and until then the adapter reports no rows. Rows are inflated with the
 * context from WanglibaoApplication.getInstance() rather than a passed-in one. Logos load through
 * Universal Image Loader with one placeholder drawable for the loading, empty-URI and failure
 * cases.
 */
package com.calvetra.adapter.newtag;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.BankInfoListEntity;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * Function: 支持的银行列表Adapter
 */
public class SupportBankListAdapter extends BaseAdapter {

    private List<BankInfoListEntity.BankInfoEntity> list;

    /**
     * A field rather than a local. Every getView call reassigns it to the holder of the row being
     * bound.
     */
    private BankInfoViewHolder viewHolder;

    public SupportBankListAdapter(){}

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller has to
     * trigger the redraw.
     */
    public  void addData(List<BankInfoListEntity.BankInfoEntity> bankInfoList){
        this.list = bankInfoList;
    }

    @Override
    public int getCount() {
        // With no data supplied yet, the count is 0 and getView is not asked for rows.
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if(convertView == null){
            viewHolder = new BankInfoViewHolder();
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.support_banklist_item, null);
            viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.firstQuotaView = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.singleQuotaView = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.dailyQuotaView = (TextView) convertView.findViewById(R.id.tv_4);
            viewHolder.bankIconView = (ImageView) convertView.findViewById(R.id.Iv_bankIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankInfoViewHolder) convertView.getTag();
        }

        BankInfoListEntity.BankInfoEntity bankInfo = list.get(position);
        viewHolder.bankNameView.setText(bankInfo.getBank_name());
        // Built anew on every bind. Because every placeholder case uses ic_bank_load, a bank
        // without a logo URL still shows that drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_bank_load)
                .showImageForEmptyUri(R.drawable.ic_bank_load)
                .showImageOnFail(R.drawable.ic_bank_load)
                .build();
        ImageLoader.getInstance().displayImage(bankInfo.getBank_logo(), viewHolder.bankIconView, options);
        // TextView.setTextSize(float) takes scaled pixels, so all three quota views are reset to
        // 12 sp on every bind, whatever size the layout gives them.
        viewHolder.firstQuotaView.setTextSize(12);
        viewHolder.singleQuotaView.setTextSize(12);
        viewHolder.dailyQuotaView.setTextSize(12);

        // Each amount passes through AppUtils.formatMoney. The first two labels end with "/" and
        // the daily one does not.
        viewHolder.firstQuotaView.setText("\u9996\u6b21\u9650\u989d" +  AppUtils.formatMoney(bankInfo.getFirst_quota()) +  "/");
        viewHolder.singleQuotaView.setText(("\u5355\u7b14" +  AppUtils.formatMoney(bankInfo.getTimes_quota()) +  "/"));
        viewHolder.dailyQuotaView.setText("\u5355\u65e5" +  AppUtils.formatMoney(bankInfo.getDays_quota()));
        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    private class BankInfoViewHolder{
        TextView bankNameView;
        TextView firstQuotaView;
        TextView singleQuotaView;
        TextView dailyQuotaView;
        ImageView bankIconView;
    }
}
