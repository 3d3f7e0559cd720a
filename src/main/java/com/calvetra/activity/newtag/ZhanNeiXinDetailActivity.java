/*
 * Shows one in-site message and acts on it. onCreate reads msg_id and balance from the intent and
 * requests the message detail. On success the response is parsed into an entity: its content is
 * rendered as HTML, and its jump type decides whether the action button shows. Tapping the button
 * routes by jump type to another screen, a dialog or a balance hint. The hint slides in for three
 * seconds, and HideHintTask slides it out again. The back paths cancel any pending hide.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.ZhanNeiXinDetailEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 站内信详情
 */
public class ZhanNeiXinDetailActivity extends BaseActivity {

    @Bind(R.id.mContent_tv)
    TextView mContentTv;
    @Bind(R.id.mButton_tv)
    TextView mButtonTv;
    @Bind(R.id.mButton_ll)
    LinearLayout mButtonLl;
    @Bind(R.id.mYu_e_hint_tv)
    TextView mYuEHintTv;
    /**
     * Sent as the msg_id request parameter.
     */
    private String mMsgId;
    /**
     * Stays null until requestSuccess parses a response; initData and onClick both read it.
     */
    private ZhanNeiXinDetailEntity mZhanNeiXinDetailEntity;
    /**
     * Jump-type codes, compared as strings with the entity's jump type; "0" is plain text and
     * hides the button.
     */
    private final String TYEP_CHUN_WEN_BEN = "0";
    private final String TYEP_SHI_MING_REN_ZHENG = "1";
    private final String TYEP_LI_JI_CHONG_ZHI = "2";
    private final String TYEP_LI_JI_LI_CAI = "3";
    private final String TYEP_LI_JI_DUI_HUAN = "4";
    private final String TYEP_CHA_KAN_YU_E = "5";
    private final String TYEP_LI_JI_CHA_KAN = "6";
    private final String TYEP_LAN_REN_JI_HUA = "7";
    private String mBalance;
    private Dialog mDialog;
    private Animation animIn, animOut;
    /**
     * A single instance, so removeCallbacks cancels exactly the task that checkYuE posted.
     */
    private HideHintTask mDelayRunable = new HideHintTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_nei_xin_new_layout);
        // Binding must come before getData, so the views exist when the response callback calls
        // initData.
        ButterKnife.bind(this);
        setTitle();
        mMsgId = getIntent().getStringExtra("msg_id");
        mBalance = getIntent().getStringExtra("balance");
        // Loaded once here and reused on every show and hide of the balance hint.
        animIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        animOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
        getData();
    }

    private void setTitle() {
        setTitle("站内信");
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a pending hide before finishing, so HideHintTask does not run after the
                // screen closes.
                mYuEHintTv.removeCallbacks(mDelayRunable);
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", AppPrefs.getUserId(this));
        params.put("msg_id", mMsgId);
        ApiClient.getInstance().getMessageDetail(this, params, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // Shows the no-network view inside container_rl; reFrensh reloads by calling
                // getData again.
                showNoNetWork(R.id.container_rl);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                // Only the JSON object is parsed; the array argument is ignored.
                mZhanNeiXinDetailEntity = GsonUtils.fromJson(jsonObject.toString(),ZhanNeiXinDetailEntity.class);
                initData();
            }

            @Override
            public void requestError(int errorCode, MessageEntity error_result, int requestCode) {
                // On error only a toast appears, and the entity keeps its previous value.
                ToastUtil.showToast(error_result.getMessage());
            }
        });
    }

    private void initData() {
        mContentTv.setText(Html.fromHtml(mZhanNeiXinDetailEntity.getData().getContent()));
        // TextUtils.equals treats null as unequal to "0". So a null jump type still shows the
        // button, and onClick then ignores the tap.
        if (TextUtils.equals(mZhanNeiXinDetailEntity.getData().getJump_type(), TYEP_CHUN_WEN_BEN)) {
            mButtonLl.setVisibility(View.GONE);
        } else {
            mButtonLl.setVisibility(View.VISIBLE);
            mButtonTv.setText(mZhanNeiXinDetailEntity.getData().getJump());
        }
    }

    @OnClick(R.id.mButton_ll)
    public void onClick() {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (mZhanNeiXinDetailEntity.getData().getJump_type() == null) return;
        switch (mZhanNeiXinDetailEntity.getData().getJump_type()) {
            case TYEP_CHUN_WEN_BEN:// 纯文本

                break;
            case TYEP_SHI_MING_REN_ZHENG:// 实名认证
                // A stored is_identify of 1 means the user is already verified. The dialog is
                // created on the first tap and reused afterwards.
                if (AppPrefs.getUserValue("is_identify",0) == 1) {
                    if (mDialog == null)
                        mDialog = DialogUtils.createSimpleMessageDialog(this, "您已经实名认证", true, false);
                    mDialog.show();
                } else {
                    Intent bindCardIntent = new Intent(this, BindCardActivity.class);
                    bindCardIntent.putExtra("type", "ZhanNeiXinDetailActivity");
                    startActivity(bindCardIntent);
                }
                break;
            case TYEP_LI_JI_CHONG_ZHI:// 立即充值
                // Defaults to 0. A value of 0 opens BindCardActivity, 1 opens
                // ActivateDepositAccountActivity, and any other value, such as 2, opens
                // RechargeActivity.
                int active = AppPrefs.getUserValue("fm_active_status",0);
                Intent intent = active == 0 ? new Intent(this, BindCardActivity.class) : active == 1 ?
                        new Intent(this, ActivateDepositAccountActivity.class) : new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case TYEP_LI_JI_LI_CAI:// 立即理财
                Intent p2pListIntent = new Intent(this, P2PListActivity.class);
                p2pListIntent.putExtra("p2p_type", 1);
                startActivity(p2pListIntent);
                break;
            case TYEP_LI_JI_DUI_HUAN:// 立即兑换
                startActivity(new Intent(ZhanNeiXinDetailActivity.this, EnvelopeActivity.class));
                break;
            case TYEP_CHA_KAN_YU_E:// 查看余额
                checkYuE();
                break;
            case TYEP_LI_JI_CHA_KAN:// 立即查看
                Intent webIntent = new Intent(this, DiscoveryWebActivity.class);
                // Passes the message's own URL under the key "url".
                webIntent.putExtra("url", mZhanNeiXinDetailEntity.getData().getUrl());
                startActivity(webIntent);
                break;
            case TYEP_LAN_REN_JI_HUA:// 懒人计划
                startActivity(new Intent(this, LazyPlanActivity.class));
                break;
        }
    }

    private void checkYuE() {

        // For example, a balance of "100.00" gives "您的账户余额100.00元".
        String balance = "您的账户余额" + mBalance + "元";
        mYuEHintTv.setText(balance);
        mYuEHintTv.startAnimation(animIn);
        mYuEHintTv.setVisibility(View.VISIBLE);
        // The hint is hidden after 3000 ms. Until then the button is not clickable, so a second
        // tap cannot post another hide or restart the animation.
        mYuEHintTv.postDelayed(mDelayRunable, 3000);
        mButtonLl.setClickable(false);
    }

    /**
     * An inner class, so it can reach the activity's views and animations.
     */
    class HideHintTask implements Runnable {
        @Override
        public void run() {
            // Plays the slide-out, hides the hint and makes the button clickable again, which
            // undoes checkYuE.
            mYuEHintTv.startAnimation(animOut);
            mYuEHintTv.setVisibility(View.GONE);
            mButtonLl.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes any pending hide task posted by checkYuE.
        mYuEHintTv.removeCallbacks(mDelayRunable);
        finish();
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Requests the detail again, and initData runs again on success.
        getData();
    }
}
