/*
 * Binds each plan entry to a row showing its name, term in months, end rate, an optional extra
 * rate, and a join button. The button's look and click behaviour follow the plan status. A status
 * of "1" makes the button open the purchase flow, which is gated first on the stored login flag
 * and then on the stored activation status. A status of "2" restyles the button and removes its
 * listener.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.WLPlanBuyActivity;
import com.calvetra.entity.newtag.WangLiPlanEntity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * @描述 计划列表的adapter
 */
public class WangLiPlanListAdapter extends HolderAdapter<WangLiPlanEntity.DataBean.ListBean> {

    /**
     * Kept so that the click listener created inside buildViewData can start activities and read
     * the saved login account.
     */
    private Context mContext;

    public WangLiPlanListAdapter(Context context, List<WangLiPlanEntity.DataBean.ListBean> planEntity) {
        super(context, planEntity);
        mContext = context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_wang_li_plan_layout;
    }

    @Override
    public void buildViewData(Context context, ViewHolder v, final WangLiPlanEntity.DataBean.ListBean entity, int position) {

        v.setText(R.id.tv_plan_name, entity.getName());
        v.setText(R.id.tv_limit_date, "期限 " + entity.getPeriod() + "个月");
        v.setText(R.id.tv_plan_rate, entity.getRate_end());
        // The extra rate, its plus sign and its percent sign show together only when extra_rate is
        // non-empty and is not exactly the string "0". Both branches set all three views, so the
        // result never depends on what the row showed before.
        if (!TextUtils.isEmpty(entity.getExtra_rate()) && !TextUtils.equals("0", entity.getExtra_rate())) {
            v.setVisibility(R.id.tv_plan_plus_rate, View.VISIBLE);
            v.setText(R.id.tv_plan_plus_rate, entity.getExtra_rate());
            v.setVisibility(R.id.tv_plan_plus, View.VISIBLE);
            v.setVisibility(R.id.tv_plan_plus_rate_sign, View.VISIBLE);
        } else {
            v.setVisibility(R.id.tv_plan_plus_rate, View.GONE);
            v.setVisibility(R.id.tv_plan_plus, View.GONE);
            v.setVisibility(R.id.tv_plan_plus_rate_sign, View.GONE);

        }


        //判断计划状态 1 开放 2 满标
        if (TextUtils.equals(entity.getStatus(), "1")) {
            v.getTextView(R.id.tv_join_in).setBackgroundResource(R.drawable.shape_wangliplan_join_in);
            v.getTextView(R.id.tv_join_in).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The login flag defaults to false when unset, so a missing value takes the
                    // login path. Both the login screen and the phone-entry screen receive the tag
                    // "HOME".
                    if (!AppPrefs.getUserValue("isLogin", false)) {
                        String phone = AppPrefs.getLoginAccount(mContext);
                        Intent intent;
                        //如果为空则去输入手机号页面
                        if (!TextUtils.isEmpty(phone)) {
                            //非空则去登录页面
                            intent = new Intent(mContext, UserLoginNewActivity.class);
                            // The saved account is handed on as "phone", so the login screen can
                            // be reached without typing it again.
                            intent.putExtra("phone", phone);
                        } else {
                            intent = new Intent(mContext, InputPhoneActivity.class);
                        }
                        intent.putExtra("tag", "HOME");
                        mContext.startActivity(intent);
                    } else {
                        // Only an activation status of exactly 2 opens the purchase page with the
                        // plan id. An unset value reads as -1 and, like any other value, shows the
                        // activation dialog instead.
                        if (AppPrefs.getUserValue("fm_active_status", -1) == 2) {
                            Intent intent = new Intent(mContext, WLPlanBuyActivity.class);
                            intent.putExtra("id", entity.getId());
                            mContext.startActivity(intent);
                        } else {
                            DialogUtils.createActivationDialog(mContext);
                        }
                    }
                }
            });
        } else if (TextUtils.equals(entity.getStatus(), "2")) {
            v.getTextView(R.id.tv_join_in).setBackgroundResource(R.drawable.shape_wangliplan_manbiao);
            // The view may still hold a listener set for a status-"1" plan in an earlier bind, so
            // clearing it keeps a full plan from opening the purchase flow.
            v.getTextView(R.id.tv_join_in).setOnClickListener(null);
        }
    }


}
