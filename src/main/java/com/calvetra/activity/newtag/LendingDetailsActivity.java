/*
 * Shows the details of one lending record. It is keyed by a "project_id" string passed in the
 * starting intent. `pageDataInit` requests the record through `ApiClient` and, on success, fills
 * the bound views from the parsed entity. It also stores the contract URL in a field that the
 * click handler reads later. `onViewClicked` opens the project screen with the same id, opens the
 * earnings screen, or opens the contract page in a web activity once a URL has arrived.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.entity.LendingDetailsEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class LendingDetailsActivity extends BaseActivity {


    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView headCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout headCenterLl;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout headRightLl;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.tv_lending_project)
    TextView tvLendingProject;
    @Bind(R.id.tv_income_details)
    TextView tvIncomeDetails;
    @Bind(R.id.tv_rate1)
    TextView tvRate1;
    @Bind(R.id.tv_percent1)
    TextView tvPercent1;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_rate2)
    TextView tvRate2;
    @Bind(R.id.tv_percent2)
    TextView tvPercent2;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_total_assets)
    TextView tvTotalAssets;
    @Bind(R.id.tv_yesterday_earnings)
    TextView tvYesterdayEarnings;
    @Bind(R.id.tv_period)
    TextView tvPeriod;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.tv_invest_amount)
    TextView tvInvestAmount;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.tv_money2)
    TextView tvMoney2;
    /**
     * Stays null until a request succeeds. Until then, taps on the contract view do nothing.
     */
    private String contract_url ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold every id the view binder looks up, or binding fails.
        setContentView(R.layout.activity_lending_details);

    }


    @Override
    protected void initView() {

        // Sets a fixed header title for this screen.
        setNormalTitle("出借详情");

    }

    @Override
    protected void pageDataInit() {
        // The extra must be a decimal integer string. A null or non-numeric value makes `parseInt`
        // below throw before any request is sent.
        String project_id = getIntent().getStringExtra("project_id");
        // The callback runs after the request completes. Until then, every bound view shows only
        // its layout defaults.
        ApiClient.getInstance().getClaimsLendDetail(this, Integer.parseInt(project_id), new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject result, JSONArray dataArray, int myRequestCode) {
                log("bz---------------------->" + result);
                // Re-parses the whole response text into the entity. The code expects `data` and
                // `claims_detail` to be present, since both are dereferenced without checks.
                LendingDetailsEntity lendingDetailsEntity = GsonUtils.fromJson(result.toString(), LendingDetailsEntity.class);
                LendingDetailsEntity.DataBean dataBean = lendingDetailsEntity.getData();
                // Both totals go through `formatCompact` before display, rather than showing the
                // server's raw text.
                tvTotalAssets.setText(NumberFormatUtils.formatCompact(dataBean.getTotal_amount()));
                tvYesterdayEarnings.setText(NumberFormatUtils.formatCompact(dataBean.getYesterday_earnings()));


                LendingDetailsEntity.DataBean.ClaimsDetailBean claimsDetailBean = dataBean.getClaims_detail();
                tvName.setText(claimsDetailBean.getName());
                // The base rate is shown exactly as the server sends it, with no formatting.
                tvRate1.setText(claimsDetailBean.getExpected_earning_rate());
                tvPeriod.setText("锁定期" + claimsDetailBean.getPeriod() + "个月");
                contract_url = claimsDetailBean.getContract_url();
                // The extra rate is a numeric string. For example, "0.5" gives 0.5 > 0 and shows
                // the add sign, extra rate and second percent, while "0" or "-1" hides all three.
                // A null or non-numeric string makes the `BigDecimal` constructor throw.
                if (new BigDecimal(claimsDetailBean.getExtra_rate()).doubleValue() > 0) {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvRate2.setVisibility(View.VISIBLE);
                    tvPercent2.setVisibility(View.VISIBLE);
                    // Only the visible branch sets the extra-rate text, so a hidden rate keeps its
                    // old or default text.
                    tvRate2.setText(claimsDetailBean.getExtra_rate());
                } else {
                    tvAdd.setVisibility(View.GONE);
                    tvRate2.setVisibility(View.GONE);
                    tvPercent2.setVisibility(View.GONE);
                }

                tvTime1.setText(dataBean.getBuy_time());
                // The invest amount is formatted like the totals, but the exit cost below is
                // concatenated raw, with a currency suffix.
                tvInvestAmount.setText("投资金额" + NumberFormatUtils.formatCompact(dataBean.getInvest_amount()));
                tvTime2.setText(dataBean.getLockup_time());
                tvMoney2.setText("退出费用" + dataBean.getQuit_cost() + "元");

            }

            // Server errors and network failures are both ignored. The screen keeps its defaults
            // and `contract_url` stays unset, so the contract link stays inert.
            @Override
            public void requestError(int errCode, MessageEntity errMsg, int myErrorCode) {

            }

            @Override
            public void netWorkError() {

            }
        });

    }

    @OnClick({R.id.tv_lending_project, R.id.tv_income_details, R.id.tv_contract})
    public void onViewClicked(View view) {
        // The binder routes all three clickable views here, and their ids select the branch.
        switch (view.getId()) {
            case R.id.tv_lending_project:
                // Forwards the original "project_id" string unchanged, without parsing it.
                startActivity(new Intent(this, LendingProjectActivity.class).putExtra("project_id", getIntent().getStringExtra("project_id")));
                break;
            case R.id.tv_income_details:
                // Opens the earnings screen with no extras, so it receives nothing about this
                // record.
                startActivity(new Intent(this, YesterdayEarningsActivity.class));

                break;
            case R.id.tv_contract:
                // Blocks navigation while the URL is null or empty, which includes the time before
                // the response arrives.
                if (!TextUtils.isEmpty(contract_url)) {
                    Intent intent = new Intent(LendingDetailsActivity.this, DiscoveryWebActivity.class);
                    intent.putExtra("url", contract_url);
                    startActivity(intent);
                }
                break;
        }
    }
}
