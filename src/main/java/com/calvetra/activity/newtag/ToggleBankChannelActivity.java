/*
 * Shows the payment channels supported by one bound bank card and lets the user switch the card's
 * channel. onCreate gets the card list either from the intent's "data" extra or, when the
 * "position" extra is 520, from the server. setData then copies the chosen card's number, current
 * channel id and channel list into fields. The adapter's selection callback overwrites channel_id,
 * and the Save button in the title bar sends cardno and channel_id to the server; a separate link
 * opens the recharge guide web page.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.adapter.ToggleBankChannelAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToggleBankChannelActivity extends BaseActivity {

    @Bind(R.id.lv_toggle_bank_select)
    ListView lvToggleBankSelect;
    private List<BindedBankEntity.DataBean.SupportChannelCodeBean> support_channel_code;
    /**
     * Index into data of the card whose channels are shown; it is 0 when the intent carries no
     * "position" extra.
     */
    private int position;
    private ToggleBankChannelAdapter toggleBankChannelAdapter;
    private String cardno;
    private List<BindedBankEntity.DataBean> data;
    /**
     * Channel sent on Save; it starts as the card's current channel and changes each time the user
     * picks a row.
     */
    private String channel_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_bank_channel);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);

        // With 520 the list is fetched instead of read from the intent; position is reset to 0
        // after the request is issued, so setData, run from the response, reads the first card
        // rather than index 520.
        if (position == 520) {
            reqUserBindCard();
            position = 0;
        } else {
            data = (List<BindedBankEntity.DataBean>) getIntent().getSerializableExtra("data");
            setData(data);
        }
    }

    @Override
    protected void initView() {
        setNormalTitle("银行卡");
        showRightText("保存", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 更改支付通道
                if (TextUtils.isEmpty(channel_id)) {
                    if (support_channel_code == null) {
                        return;
                    }
                    channel_id = support_channel_code.get(0).getChannel_id();
                }
                ApiClient.getInstance().toggleBankChannel(ToggleBankChannelActivity.this, cardno, channel_id, new RequestCallbacks.ResponseListener() {

                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                        ToastUtil.showToast("支付通道切换完成");
                    }

                    @Override
                    public void requestError(int requestCode, MessageEntity messageEntity, int responseCode) {
                        ToastUtil.showToast(messageEntity.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick(R.id.tv_recharge_raiders)
    public void onClick() {
        // Opens the recharge guide as an in-app web page at Config.RECHARGE_RAIDERS, with sharing
        // turned off and the title 充值攻略.
        Intent recharge_raiders_intent = new Intent(ToggleBankChannelActivity.this, DiscoveryWebActivity.class);
        recharge_raiders_intent.putExtra("url", Config.RECHARGE_RAIDERS);
        recharge_raiders_intent.putExtra("isShowShare", false);
        recharge_raiders_intent.putExtra("title","充值攻略");
        startActivity(recharge_raiders_intent);
    }

    /***
     * 获取用户的绑定的银行卡信息
     */
    private void reqUserBindCard() {
        ApiClient.getInstance().getBindCardInfo(this, 101, new RequestCallbacks.ResponseListener() {

            @Override
            public void netWorkError() {
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                BindedBankEntity userBindCardEntity = GsonUtils.fromJson(jsonObject.toString(), BindedBankEntity.class);
                data = userBindCardEntity.getData();
                setData(data);

            }

            @Override
            public void requestError(int requestCode, MessageEntity messageEntity, int responseCode) {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });

    }

    private void setData(List<BindedBankEntity.DataBean> data) {
        // Precondition: position must be a valid index into data, otherwise these reads throw.
        support_channel_code = data.get(position).getSupport_channel_code();
        cardno = data.get(position).getCardno();
        channel_id = data.get(position).getChannel_id();
        // Without a channel list no adapter is set and the list view stays empty, but cardno and
        // channel_id are still kept for Save.
        if (support_channel_code == null) {
            log("support_channel_code is null");
        } else {
            toggleBankChannelAdapter = new ToggleBankChannelAdapter(this, support_channel_code);
            lvToggleBankSelect.setAdapter(toggleBankChannelAdapter);
            toggleBankChannelAdapter.setToggleBankChannelPositionInterface(new ToggleBankChannelAdapter.OnChannelPositionSelectedListener() {
                @Override
                public void selectPosition(int position) {
                    // This position is the tapped row in the channel list, not the card index held
                    // in the field of the same name.
                    channel_id = support_channel_code.get(position).getChannel_id();
                }
            });
            toggleBankChannelAdapter.setChannel(channel_id);
        }
    }
}
