/*
 * Binds one repayment entry per row of item_calender_layout, showing name, term progress, date,
 * principal, interest and status as the strings received. Term progress is joined as
 * "term/term_total", so 3 and 12 give "3/12". The leftImage badge, the zhuan_iv badge and the
 * early field are each chosen by a string comparison on the bean.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calvetra.entity.newtag.RefundMonthEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class RefunAllListAdapter extends HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean> {
    private Context mContext;

    public RefunAllListAdapter(Context context, List<RefundMonthEntity.DataBean.DataCurrentMonthBean> dataList) {
        super(context, dataList);
    }


    @Override
    public int buildLayoutView() {
        return R.layout.item_calender_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<RefundMonthEntity.DataBean.DataCurrentMonthBean>.ViewHolder aHolder, RefundMonthEntity.DataBean.DataCurrentMonthBean  bean, int position) {
        aHolder.setText(R.id.name,bean.getProduct_name());
        aHolder.setText(R.id.percent,bean.getTerm()+"/"+bean.getTerm_total());
        aHolder.setText(R.id.time,bean.getTerm_date());
        aHolder.setText(R.id.principal,bean.getPrincipal());
        aHolder.setText(R.id.interest,bean.getTotal_interest());
        aHolder.setText(R.id.status,bean.getSettlement_status());
        // TextUtils.equals tolerates null, so a null project type counts as not "3" and hides
        // leftImage.
        if(TextUtils.equals(bean.getProject_type(),"3")){
            aHolder.getImageView(R.id.leftImage).setVisibility(View.VISIBLE);
        }else{
            aHolder.getImageView(R.id.leftImage).setVisibility(View.GONE);
        }
        // The settlement time appears only for that one status text. Otherwise the field is set to
        // "" so a recycled row drops a stale time.
        if(TextUtils.equals(bean.getSettlement_status(),"\u63d0\u524d\u56de\u6b3e")){
            aHolder.setText(R.id.early,bean.getSettlement_time());
        }else{
            aHolder.setText(R.id.early,"");
        }

        // Only an is_order of exactly "1" shows zhuan_iv; null or any other text hides it.
        if(TextUtils.equals(bean.getIs_order(),"1")){
            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.VISIBLE);
        }else{
            aHolder.getImageView(R.id.zhuan_iv).setVisibility(View.GONE);
        }

    }
}
