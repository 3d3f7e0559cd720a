/*
 * Screen where the user confirms identity with a citizen ID number and the full number of a
 * previously used bank card. onCreate reads the card from the launching intent, binds the views
 * and fills the prompt with the card name and its last four digits. Tapping next checks both
 * inputs locally, then posts them. The HTTP callbacks turn each outcome into a Message for
 * MyHandler. On success MyHandler opens SettBusinessPWDActivity with both numbers; otherwise it
 * shows a toast. userNum and bankNum are saved at click time and read back by the handler later.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.HistoryBank;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class CheckBankCardActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {

    /**
     * Message codes for MyHandler; REQUEST_DATA_OK is also passed to HttpRequest.post as the
     * request code.
     */
    private final int REQUEST_DATA_OK = 200;
    private final int REQUEST_DATA_ERROR = 201;
    private final int REQUEST_DATA_TIMEOUT = 202;

    private MyHandler mMyHandler;
    private HistoryBank mHistoryBank;

    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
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
    /**
     * 界面上显示的用户名
     */
    private String userName;
    /**
     * 发起请求的时候需要的身份证号码
     */
    private String userNum;
    /**
     * 发起请求的时候需要的银行卡号码
     */
    private String bankNum;

    /**
     * 从上一个activity传递过来的银行卡的名称
     */
    private String cardName;

    /**
     * 从上一个activity传递过来的银行卡的末尾四位
     */
    private String cardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyHandler = new MyHandler(this);
        // getIntentParams must run before fillViewData, which reads cardName and cardNum.
        // ButterKnife.bind must follow setContentView so the views exist.
        getIntentParams();
        setContentView(R.layout.activity_checkbankcard);
        ButterKnife.bind(this);
        fillViewData();
    }

    /**
     * 将从上一个activity传递过来的银行卡数据，填充到view中
     */
    private void fillViewData() {
        // With cardName "ABC" and cardNum "5678", this shows "请填写完整ABC卡号 (尾号5678)" and the hint
        // "**5678 (请输入完整卡号)".
        this.mTvCardnamenum.setText("请填写完整" + cardName + "卡号 (尾号" + cardNum + ")");
        this.mEtBankNum.setHint("**" + cardNum + " (请输入完整卡号)");
        this.mHeadView.setText("身份验证");
        setOnTouchScreenListener(this.mScrollView);
        // Falls back to an empty name when no "username" preference is stored.
        userName = shPref.getString("username", "");
        this.mTvUsername.setText(userName);
        this.mTvNext.setOnClickListener(this);
        this.mBackButton.setOnClickListener(this);
    }

    private void getIntentParams() {
        // Requires a HistoryBank extra under "bean". cardNum is the last four characters of
        // storable_no, so "12345678" gives "5678"; storable_no must have at least four characters
        // for substring to succeed.
        mHistoryBank = (HistoryBank) getIntent().getSerializableExtra("bean");
        LogUtils2.logDebug("mHistoryBank ----- > " + mHistoryBank.toString());
        cardName = mHistoryBank.bank_name;
        cardNum = mHistoryBank.storable_no.substring((mHistoryBank.storable_no.length() - 4), mHistoryBank.storable_no.length());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The trimmed values are kept in fields because MyHandler reads them after the
                // request returns.
                userNum = this.mEtUsernumber.getText().toString().trim();
                bankNum = this.mEtBankNum.getText().toString().trim();
                if (filterContent(userNum, bankNum)) {
                    // Nothing is sent unless filterContent passes; its toasts explain any
                    // rejection.
                    HttpRequest.post(this, "https://www.lender.example/api/trade_pwd/", getParams(userNum, bankNum), this, REQUEST_DATA_OK);
                }
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    /**
     * 获取请求的参数
     *
     * @param userNum 身份证号码
     * @param bankNum 银行卡号码
     * @return 请求参数
     */
    private HashMap<String, String> getParams(String userNum, String bankNum) {
        // The two password entries are sent as empty strings, and the other two flags use fixed
        // values.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("card_id", bankNum);
        postParams.put("citizen_id", userNum);
        postParams.put("requirement_check", "1");
        postParams.put("action_type", "3");
        postParams.put("old_trade_pwd", "");
        postParams.put("new_trade_pwd", "");
        return postParams;
    }

    /**
     * 请求之前，对需要的请求参数进行过滤
     *
     * @param userNum 身份证号码
     * @param bankNum 银行卡号码
     * @return 参数是否有效
     */
    private boolean filterContent(String userNum, String bankNum) {
        // Checks run in order and only the first failure is toasted. A 17-character ID gets
        // "身份证号码有误" even if the card is also wrong. A card of 15 to 25 characters inclusive
        // passes; 14 or 26 does not.
        if (!TextUtils.isEmpty(userNum) && !TextUtils.isEmpty(bankNum)) {
            if (userNum.length() != 18 && userNum.length() != 15) {
                ToastUtil.show(WanglibaoApplication.getInstance(), "身份证号码有误");
            } else if (bankNum.length() < 15 || bankNum.length() > 25) {
                ToastUtil.show(WanglibaoApplication.getInstance(), "银行卡有误");
            } else {
                return true;
            }
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请输入完整的内容");
        }
        return false;
    }

    @Override
    public void result(int responseCode, String response) {
        //判断返回的数据是否正确
        if (!TextUtils.isEmpty(response) && responseCode == 200) {
            Message msg = mMyHandler.obtainMessage();
            try {
                JSONObject jsonObject = new JSONObject(response);
                //得到返回结果的code
                int result = jsonObject.optInt("ret_code");
                // A ret_code of 5 counts as success; any other value, including a missing one
                // (optInt gives 0), is an error. The server's message travels in msg.obj.
                if (5 == result) {
                    msg.what = REQUEST_DATA_OK;
                } else {
                    msg.what = REQUEST_DATA_ERROR;
                }
                //得到返回的msg提示信息
                String message = jsonObject.optString("message");
                msg.obj = message;
            } catch (Exception e) {
                // On a JSON parse failure, the finally block still sends the message despite the
                // return. obj stays unset, so the handler falls back to its generic text.
                msg.what = REQUEST_DATA_ERROR;
                return;
            } finally {
                mMyHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void error(int responseCode, String response) {
        // No text is attached here, so the handler shows "网络请求错误".
        mMyHandler.sendEmptyMessage(REQUEST_DATA_ERROR);
    }

    @Override
    public void timeOut(int responseCode, String response) {
        mMyHandler.sendEmptyMessage(REQUEST_DATA_TIMEOUT);
    }

    /**
     * Created in onCreate with no Looper argument, so it handles messages on the main thread and
     * can touch views. The weak reference means pending messages don't keep a finished activity
     * reachable.
     */
    private class MyHandler extends Handler {
        private WeakReference<CheckBankCardActivity> activityRef = null;

        private CheckBankCardActivity currentActivity;

        public MyHandler(CheckBankCardActivity activity) {
            activityRef = new WeakReference<CheckBankCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is re-read from the weak reference on each message rather than held
            // across messages.
            currentActivity = activityRef.get();
            switch (msg.what) {
                case REQUEST_DATA_OK:
                    // Both numbers are forwarded with type "type_settingpwd", and this screen is
                    // finished so going back skips it.
                    Intent intent = new Intent(currentActivity, SettBusinessPWDActivity.class);
                    intent.putExtra("type", "type_settingpwd");
                    intent.putExtra("usernum", currentActivity.userNum);
                    intent.putExtra("banknum", currentActivity.bankNum);
                    currentActivity.startActivity(intent);
                    currentActivity.finish();
                    break;
                case REQUEST_DATA_ERROR:
                    String errorMessage = (String) msg.obj;
                    // Uses the server's message when present, else the generic network-error text.
                    ToastUtil.show(WanglibaoApplication.getInstance(), TextUtils.isEmpty(errorMessage) ? "网络请求错误" : errorMessage);
                    break;
                case REQUEST_DATA_TIMEOUT:
                    ToastUtil.show(WanglibaoApplication.getInstance(), "网络请求超时");
                    break;
            }
        }
    }
}
