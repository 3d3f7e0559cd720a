/*
 * Shows the result after a bank account is opened and sends the user onward. initView reads the
 * "assessment" preference, and if it is empty asks the server whether a risk assessment is needed,
 * setting the tv_do label to 去出借 or 去测评. That label text later decides where tv_do leads. The 完成
 * button routes by the incoming type extra, forwarding handle, token and banknum only for the
 * password-setting case, and every path through it closes this screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.IdentityChecking;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindCardSuccessActivity extends BaseActivity {

    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.tv_do)
    TextView tvDo;
    /**
     * Forwarded only when type is BandCardGuideActivity, together with token and banknum.
     */
    private String handle;
    private String token;
    private String banknum;
    private String type;
    /**
     * Request code passed to getNeededAssessment.
     */
    private int NEEDEDASSESSMENT = 0x0103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_success);
    }

    @Override
    protected void initView() {
        setTitle("开户成功");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText("完成");
        // The back arrow is hidden, leaving 完成 and the two action buttons as the on-screen ways
        // out.
        headBackBt.setVisibility(View.GONE);
        // A cached non-empty assessment skips the request; getNet stores it on success, so later
        // visits skip the request too.
        String assessment = AppPrefs.getUserValue("assessment", "");
        if (TextUtils.isEmpty(assessment)) {
            getNet();
        } else {
            tvDo.setText("去出借");
        }
        // These extras are used only by the 完成 button.
        Intent intent = getIntent();
        handle = intent.getStringExtra("handle");
        token = intent.getStringExtra("token");
        banknum = intent.getStringExtra("banknum");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.tv_recharge, R.id.tv_do, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                finish();
                break;
            case R.id.tv_do:
                // The destination depends on the label text: 去测评 opens the risk page, any other
                // non-empty text opens P2PListActivity, and an empty label does nothing and leaves
                // the screen open.
                String text = tvDo.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals("去测评")) {
                        Intent intent = new Intent(this, DiscoveryWebActivity.class);
                        intent.putExtra("url", Config.RISK_CHECKOUT);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(this, P2PListActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.tv_right_text:
                Intent intent = null;
                // With no type, 完成 only closes this screen.
                if(TextUtils.isEmpty(type)){
                    finish();
                    break;
                }
                // Each known type maps to a screen. UserCertificateActivity instead sets result
                // code 300 for the caller, RegisterSuccActivity closes that activity through
                // ActivityStack, and an unknown type opens nothing.
                if (type.equals("RechargeActivity")) {
                intent = new Intent(this, RechargeActivity.class);
            }else if(type.equals("CashWithDrawalActivity")){
                intent = new Intent(this, CashWithDrawalActivity.class);
            }else if(TextUtils.equals(type, "BandCardGuideActivity")){
                intent = new Intent(this, SettBusinessPWDActivity.class);
                // The type_settingpwd marker and the handle, token and banknum received here are
                // passed to the password setup screen.
                intent.putExtra("type","type_settingpwd");
                intent.putExtra("handle", handle);
                intent.putExtra("token", token);
                intent.putExtra("banknum", banknum);
            }else if(type.equals("UserCertificateActivity")){
                setResult(300);
            }else if(type.equals("BankCardListActivity")){
                intent = new Intent(this, BankCardListActivity.class);
            }else if (type.equals("UserAccountSecurityActivity")){
                intent = new Intent(this, IdentityChecking.class);
                intent.putExtra("iscerti", true);
            }else if (type.equals("SettingActivity")){
                intent = new Intent(this, UserCertificateDetailActivity.class);
            }else if (type.equals("RegisterSuccActivity")){
                ActivityStack.getInstance().finishActivity(RegisterSuccActivity.class);
                finish();
            }
                // intent stays null in the result-only, stack-closing and unknown cases, so
                // nothing is started then.
                if(intent!=null){
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    /**
     * 是否需要风险测评接口
     */
    private void getNet() {
        ApiClient.getInstance().getNeededAssessment(this, NEEDEDASSESSMENT, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray, int requestType) {
                // An empty or missing assessment leaves the cache empty, so the next visit asks
                // again.
                String assessment = response.optString("assessment");
                if (!TextUtils.isEmpty(assessment)) {
                    AppPrefs.putUserValue("assessment", assessment);
                    tvDo.setText("去出借");
                } else {
                    tvDo.setText("去测评");
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestType) {

            }
        });
    }
}
