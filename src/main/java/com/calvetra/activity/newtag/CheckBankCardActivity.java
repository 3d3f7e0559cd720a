/*
 * Verifies the user's ID number and full bank card number before the trade password is reset. The
 * card arrives as a serialized bean in the intent, and its name and last four digits fill the
 * prompt and hint. Tapping next trims both inputs and checks their lengths locally; only then are
 * they sent to the server. On success, the returned handle and token go to SettBusinessPWDActivity
 * with both numbers and type "type_settingpwd", and this screen closes.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入身份证验证银行卡
 */
public class CheckBankCardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_usernumber)
    EditText mEtUsernumber;
    @Bind(R.id.et_bankNum)
    EditText mEtBankNum;
    @Bind(R.id.tv_cardnamenum)
    TextView mTvCardnamenum;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    /**
     * Read from the "bean" extra. The extra must be present, and its cardno must have at least
     * four characters, or onCreate throws.
     */
    private BindedBankEntity.DataBean userCardInfo;
    private String cardName;
    private String cardNum;
    private String userNum;
    private String bankNum;
    private String userName;
    /**
     * getIntentParams can run before the layout is set because it only reads the intent.
     * fillViewData must come after ButterKnife.bind, since it writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        setContentView(R.layout.activity_check_bankcard_layout);
        setTitle();
        ButterKnife.bind(this);
        fillViewData();
    }

    private void setTitle() {
        setTitle("身份验证");
        showLeftButton(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 填充View 数据
     */
    private void fillViewData() {
        // For a card number ending in 7890, the hint becomes "**7890 (请输入完整卡号)", showing the tail
        // the user has to complete.
        mTvCardnamenum.setText("请填写完整" + cardName + "卡号 (尾号" + cardNum + ")");
        mEtBankNum.setHint("**" + cardNum + " (请输入完整卡号)");
        setOnTouchScreenListener(mScrollView);
        // The name shown comes from stored preferences, not from the card bean.
        userName = shPref.getString("realname", "");
        mTvUsername.setText(userName);
        mTvNext.setOnClickListener(this);

    }

    /**
     * 获取传过来的参数
     */
    private void getIntentParams() {
        userCardInfo = (BindedBankEntity.DataBean) getIntent().getSerializableExtra("bean");
        cardName = userCardInfo.getBankname();
        // Keeps only the last four characters, so "6222021234567890" gives "7890".
        cardNum = userCardInfo.getCardno().substring(userCardInfo.getCardno().length() - 4, userCardInfo.getCardno().length());
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Inputs are stored in fields so the success callback can forward the same values
                // that were sent.
                userNum = mEtUsernumber.getText().toString().trim();
                bankNum = mEtBankNum.getText().toString().trim();
                if(filterContent(userNum,bankNum)){
                    verifyInfo();
                }

                break;
        }
    }

    /**
     * 根据输入信息验证身份和银行卡
     */
    private void verifyInfo() {
        HashMap<String, Object> params = getParams(userNum, bankNum);
        ApiClient.getInstance().modifyTradePwdModeB(this, params, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int flag) {
                try {
                    // Moves on only when the data object holds both handle and token. A missing
                    // key throws JSONException, which is printed and leaves the user on this
                    // screen.
                    JSONObject         dataObject = response.getJSONObject("data");
                    String handle = dataObject.getString("handle");
                    String token = dataObject.getString("token");
                    Intent intent = new Intent(CheckBankCardActivity.this,SettBusinessPWDActivity.class);
                    intent.putExtra("type","type_settingpwd");
                    intent.putExtra("handle",handle);
                    intent.putExtra("token",token);
                    intent.putExtra("usernum",userNum);
                    intent.putExtra("banknum",bankNum);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the password screen skips
                    // it.
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void requestError(int status, MessageEntity messageEntity, int flag) {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    /**
     * 身份证号和银行卡号存入请求参数
     */
    private HashMap<String,Object> getParams(String userNum, String bankNum) {
        // The server keys are idcardno and cardno, and the values are the trimmed inputs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("idcardno", userNum);
        params.put("cardno", bankNum);

        return params;
    }

    /**
     * 过滤非法内容
     */
    private boolean filterContent(String userNum, String bankNum) {

        // Checks in order and stops at the first failure with a toast: both fields filled, an ID
        // of 15 or 18 characters, then a card of 15 to 25 characters. An 18-character ID with a
        // 16-digit card passes, while a 17-character ID gets the ID toast. Only lengths are
        // checked, not the characters themselves.
        if(!TextUtils.isEmpty(userNum)&&!TextUtils.isEmpty(bankNum)){

            if (userNum.length() == 18||userNum.length()==15){
                if(bankNum.length()>=15&&bankNum.length()<=25){
                    return true;
                }else {
                    ToastUtil.showToast(WanglibaoApplication.getInstance(),"银行卡有误");
                }
            }else {
                ToastUtil.showToast(WanglibaoApplication.getInstance(),"身份证号码有误");
            }

        }else {
            ToastUtil.showToast(WanglibaoApplication.getInstance(),"请输入完整的内容");
        }

        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }
}
