/*
 * Shows the details of one lending whose exit has completed. The project id from the launching
 * intent is sent to the server, and the reply is parsed into LendingDetailsEntity and spread over
 * the text views bound by ButterKnife. The contract URL from that reply is kept in a field so a
 * later tap on the contract view can open it in DiscoveryWebActivity. The views have to be bound
 * in onCreate before the request callback writes to them. The link only works once a successful
 * response has set the URL.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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

public class LendingDoneDetailsActivity extends BaseActivity {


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
    @Bind(R.id.tv_total_assets)
    TextView tvTotalAssets;
    @Bind(R.id.tv_time)
    TextView tvTime;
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
    @Bind(R.id.tv_contract)
    TextView tvContract;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_period)
    TextView tvPeriod;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.view_line1)
    View viewLine1;
    @Bind(R.id.tv_invest_amount)
    TextView tvInvestAmount;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.view_line2)
    View viewLine2;
    @Bind(R.id.tv_money2)
    TextView tvMoney2;
    @Bind(R.id.tv_time3)
    TextView tvTime3;
    @Bind(R.id.tv_money3)
    TextView tvMoney3;

    /**
     * Set only by a successful details response and null until then, which the click handler
     * treats as having no link.
     */
    private String contract_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder looks up views in
        // the inflated layout and throws on any missing id.
        setContentView(R.layout.activity_lending_done_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The title means "lending details".
        setNormalTitle("出借详情");
    }

    @Override
    protected void pageDataInit() {
        // The id arrives as a string extra and is parsed to an int. A missing or non-numeric extra
        // makes Integer.parseInt throw NumberFormatException before any request is sent.
        String project_id = getIntent().getStringExtra("project_id");
        ApiClient.getInstance().markDone(this, Integer.parseInt(project_id), new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray rootData, int code) {
                log("bz---------------------->" + response);
                // The whole response is parsed through Gson instead of using rootData. data and
                // claims_detail are then used without null checks, so the response must carry both
                // objects.
                LendingDetailsEntity entity = GsonUtils.fromJson(response.toString(), LendingDetailsEntity.class);
                LendingDetailsEntity.DataBean data = entity.getData();
                // The total and invested amounts go through formatCompact. The two exit fees
                // further down are shown as received, with "元" appended.
                tvTotalAssets.setText(NumberFormatUtils.formatCompact(data.getTotal_amount()));
                LendingDetailsEntity.DataBean.ClaimsDetailBean claims_detail = data.getClaims_detail();
                tvName.setText(claims_detail.getName());
                tvRate1.setText(claims_detail.getExpected_earning_rate());
                tvPeriod.setText("锁定期" + claims_detail.getPeriod() + "个月");
                contract_url = claims_detail.getContract_url();
                // extra_rate arrives as a string and is compared through BigDecimal. For example,
                // "0.50" shows the plus sign, bonus rate and percent views, while "0", "0.00" or a
                // negative value hides all three with GONE so they take no space. A null or
                // non-numeric string makes the BigDecimal constructor throw.
                if (new BigDecimal(claims_detail.getExtra_rate()).doubleValue() > 0) {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvRate2.setVisibility(View.VISIBLE);
                    tvPercent2.setVisibility(View.VISIBLE);
                    tvRate2.setText(claims_detail.getExtra_rate());
                } else {
                    tvAdd.setVisibility(View.GONE);
                    tvRate2.setVisibility(View.GONE);
                    tvPercent2.setVisibility(View.GONE);
                }
                tvTime1.setText(data.getBuy_time());
                // update_time is used twice: in the header after the "exit completed time" prefix,
                // and again as the last timeline step in tvTime3.
                tvTime.setText("退出完成时间：" + data.getUpdate_time());
                tvInvestAmount.setText("投资金额" + NumberFormatUtils.formatCompact(data.getInvest_amount()));
                tvTime2.setText(data.getLockup_time());
                tvMoney2.setText("退出费用" + data.getLocked_cost() + "元");
                tvTime3.setText(data.getUpdate_time());
                tvMoney3.setText("退出费用" + data.getQuit_cost() + "元");

            }

            @Override
            public void requestError(int errorCode, MessageEntity error, int code) {

            }
        });
    }


    @OnClick(R.id.tv_contract)
    public void onViewClicked(View view) {
        // The switch is on the view id, although tv_contract is the only id routed here.
        switch (view.getId()) {
            case R.id.tv_contract:
                // Without a loaded URL the tap does nothing, for example before the response
                // arrives or when it carried no contract_url.
                if (!TextUtils.isEmpty(contract_url)) {
                    Intent intent = new Intent(LendingDoneDetailsActivity.this, DiscoveryWebActivity.class);
                    intent.putExtra("url", contract_url);
                    startActivity(intent);
                }
                break;
        }
    }
}
