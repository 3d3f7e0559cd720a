/*
 * Shows the banks that can be used, one row each, with an icon, the bank name and three payment
 * limits. The caller sets the list through addData, and getView binds each row through a holder
 * cached in the view's tag. The icon is chosen by looking for a known bank name inside the
 * entity's name, and the limits are formatted by AppUtils.formatMoney.
 */
package com.calvetra.adapter;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.BankEntity;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.util.List;

public class SupportBankListAdapter extends BaseAdapter {

    private List<BankEntity> list;
    /**
     * One holder field is shared by all getView calls and is overwritten on each bind, so it is
     * only valid inside the current call.
     */
    private SupportBankHolder viewHolder;

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so the caller has
     * to refresh the list after it.
     */
    public void addData(List<BankEntity> entity) {
        this.list = entity;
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        if (convertview == null) {
            viewHolder = new SupportBankHolder();
            // Inflated with the application instance rather than the list's context, and without a
            // parent.
            convertview = View.inflate(WanglibaoApplication.getInstance(), R.layout.support_banklist_item, null);
            viewHolder.nameText = (TextView) convertview.findViewById(R.id.tv_1);
            viewHolder.firstLimitText = (TextView) convertview.findViewById(R.id.tv_2);
            viewHolder.singleLimitText = (TextView) convertview.findViewById(R.id.tv_3);
            viewHolder.dailyLimitText = (TextView) convertview.findViewById(R.id.tv_4);
            viewHolder.bankIcon=(ImageView)convertview.findViewById(R.id.Iv_bankIcon);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (SupportBankHolder) convertview.getTag();
        }
        BankEntity bankEntity = list.get(position);
        viewHolder.nameText.setText(bankEntity.name);
        // The checks run in order and the first contained name wins; for example, a name holding
        // both "中国银行" and "工商银行" gets the 工商银行 icon because that test comes first.
        if(bankEntity.name.contains("工商银行"))
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_icbc);
        else if(bankEntity.name.contains("建设银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_cbc);
        }else if(bankEntity.name.contains("招商银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_cmb);
        }else if(bankEntity.name.contains("农业银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_abc);
        }else if(bankEntity.name.contains("中国银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_bc);
        }else if(bankEntity.name.contains("交通银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_bcm);
        }else if(bankEntity.name.contains("兴业银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_cib);
        }else if(bankEntity.name.contains("民生银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_cmbc);
        }else if(bankEntity.name.contains("上海浦东发展银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_spdb);
        }else if(bankEntity.name.contains("光大银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_ceb);
        }else if(bankEntity.name.contains("广发银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_cgb);
        }else if(bankEntity.name.contains("华夏银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_hxb);
        }else if(bankEntity.name.contains("中信银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_citicib);
        }else if(bankEntity.name.contains("邮政储蓄银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_psbc);
        }else if(bankEntity.name.contains("平安银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_pingan);
        }else if(bankEntity.name.contains("深圳发展银行")){
            viewHolder.bankIcon.setBackgroundResource(R.drawable.ic_bank_sdb);
        }else {
            // An unmatched name needs this reset because a recycled row would otherwise keep the
            // last bank's icon; setBackground requires API 16, which is why the method carries
            // @TargetApi.
            viewHolder.bankIcon.setBackground(new BitmapDrawable());//将未定义的背景色设为透明
        }

        //设置字号
        viewHolder.firstLimitText.setTextSize(12);
        viewHolder.singleLimitText.setTextSize(12);
        viewHolder.dailyLimitText.setTextSize(12);

        //设置文字
        viewHolder.firstLimitText.setText("首次限额" + AppUtils.formatMoney(bankEntity.first_one) + "/");//首次额度
        viewHolder.singleLimitText.setText("单笔限额" + AppUtils.formatMoney(bankEntity.second_one) + "/"); //单笔限额
        viewHolder.dailyLimitText.setText("日限额" + AppUtils.formatMoney(bankEntity.second_day));//单日限额
        return convertview;
    }

    private class SupportBankHolder {
        TextView nameText; //银行名称
        TextView firstLimitText;  //首次限额
        TextView singleLimitText; //单笔限额
        TextView dailyLimitText;  //日限额
        ImageView bankIcon;
    }
}
