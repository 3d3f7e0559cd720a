/*
 * Binds one investment record per row of list_item_myinvest. Each row shows the short name, the
 * date part of the buy time with a fixed suffix, and three amounts (real, received and collection)
 * formatted by NumberFormatUtils.newMoneyFormat(). The label and source types decide which of two
 * badge images appear. Two text buttons open the repayment plan or the contract screen for that
 * row's record. The type passed to the constructor is fixed for the adapter and only decides
 * whether the ll_paymonment block is shown.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.ContractActivityNew;
import com.calvetra.activity.newtag.RepayPlanActivityNew;
import com.calvetra.entity.newtag.MyInvestJsonData;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 我的出借列表项适配器
 */
public class MyInvestAdapter extends HolderAdapter<MyInvestJsonData.MyInvestDataInfo> {

    /**
     * Read only in buildViewData, where the value 1 shows ll_paymonment and any other value hides
     * it.
     */
    private int type;//出借状态
    /**
     * Holds the same list reference that is handed to the super constructor.
     */
    private List<MyInvestJsonData.MyInvestDataInfo> mDateList;
    public MyInvestAdapter(Context context, List<MyInvestJsonData.MyInvestDataInfo> dataList,int type) {
        super(context, dataList);
        this.type=type;
        this.mDateList=dataList;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.list_item_myinvest;
    }

    @Override
    public void buildViewData(final Context context, HolderAdapter<MyInvestJsonData.MyInvestDataInfo>.ViewHolder aHolder, final MyInvestJsonData.MyInvestDataInfo bean, final int position) {

        aHolder.setText(R.id.tv_projectname,bean.getShort_name());

        // buy_time must contain a space, because substring keeps only the text before the first
        // space. A value shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd" followed by the fixed
        // suffix. With no space, indexOf returns -1 and substring throws.
        String buyDateDefault=bean.getBuy_time();
        aHolder.setText(R.id.tv_date, buyDateDefault.substring(0,buyDateDefault.indexOf(" ")) + "\u51fa\u501f\u6210\u529f");
        double investPrincipal=bean.getReal_amount();
        aHolder.setText(R.id.tv_invest_money,NumberFormatUtils.newMoneyFormat().format(investPrincipal));
        double receivedInterest=bean.getReceived_amount();
        aHolder.setText(R.id.tv_receive_money,NumberFormatUtils.newMoneyFormat().format(receivedInterest));
        double collectInterest=bean.getCollection_amount();
        aHolder.setText(R.id.tv_collect_money,NumberFormatUtils.newMoneyFormat().format(collectInterest));

        // Every branch sets both zhuan_iv and iv_icon, so a recycled row never keeps badges from
        // the record it showed before. A TYPE_ZHAI_ZHUAN row also shows iv_icon when its source
        // status equals TYPE_YUE_LI_BAO.
        if (bean.getLabel_type() == MyInvestJsonData.MyInvestDataInfo.TYPE_ZHAI_ZHUAN) {//债转

            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.VISIBLE);
            if (bean.getSource_status() == MyInvestJsonData.MyInvestDataInfo.TYPE_YUE_LI_BAO) {
                aHolder.getImageView(R.id.iv_icon).setVisibility(View.VISIBLE);
            } else {
                aHolder.getImageView(R.id.iv_icon).setVisibility(View.GONE);
            }
        } else if (bean.getLabel_type() == MyInvestJsonData.MyInvestDataInfo.TYPE_YUE_LI_BAO) {//是月利宝类型
            aHolder.getImageView(R.id.iv_icon).setVisibility(View.VISIBLE);
            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.GONE);

        }else if(bean.getLabel_type()==MyInvestJsonData.MyInvestDataInfo.TYPE_SAN_BIAO){//是散标类型
            aHolder.getImageView(R.id.iv_icon).setVisibility(View.GONE);
            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.GONE);
        }else {
            aHolder.getImageView(R.id.iv_icon).setVisibility(View.GONE);
            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.GONE);
        }

        // Shown or hidden on every bind, so the choice depends only on the adapter's type and not
        // on the recycled view.
        if(type==1){
            aHolder.getLinearLayout(R.id.ll_paymonment).setVisibility(View.VISIBLE);
        }else{
            aHolder.getLinearLayout(R.id.ll_paymonment).setVisibility(View.GONE);
        }

        // Applied to every row whatever its type or label, using ContextCompat so the color
        // resolves against the given context.
        aHolder.setTextColor(R.id.tv_receive_money, android.support.v4.content.ContextCompat.getColor(context, R.color.interest_rate));


        // Both listeners capture the final bean, so a click acts on the record bound at that
        // moment. Binding a recycled row again replaces the earlier listener.
        aHolder.getTextView(R.id.tv_plan).setOnClickListener(new View.OnClickListener() {//回款计划
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, RepayPlanActivityNew.class);
                // The record's serial id travels to RepayPlanActivityNew under the extra key
                // buy_detail_id.
                intent.putExtra("buy_detail_id", bean.getSerial_id());
                context.startActivity(intent);
            }
        });
        aHolder.getTextView(R.id.tv_compact).setOnClickListener(new View.OnClickListener() {//出借合同
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ContractActivityNew.class);
                // TextUtils.isEmpty treats null and "" alike. In either case a fixed toast is
                // shown and ContractActivityNew is not started.
                if(!TextUtils.isEmpty(bean.getEquity_contract())) {
                    intent.putExtra("contract", bean.getEquity_contract());
                    context.startActivity(intent);
                }else{
                    ToastUtil.showToast(context, "\u670d\u52a1\u5668\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }
        });

    }
}
