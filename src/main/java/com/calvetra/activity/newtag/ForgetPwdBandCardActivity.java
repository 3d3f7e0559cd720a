/*
 * Verifies a user who forgot a password by binding a bank card in two network steps.
 * getIdentifyingCode first checks the card number and phone, asks the server to send a code, and
 * keeps the returned request id and the card number. After the user confirms the dialog,
 * getConfirmBandCard sends that request id with the typed code. On success it opens
 * SettBusinessPWDActivity with the stored card number. The supported-bank list is fetched into
 * mBankInfoList when the activity is created, the user picks from it in a selection window, and
 * onItemClick puts the chosen bank name into tvShowBankNum. While a code is pending, a countdown
 * replaces the code button.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.BankListAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.CircleProgress;
import com.calvetra.entity.newtag.BankInfoListEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：忘记密码——绑定银行卡
 */
public class ForgetPwdBandCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_showBankNum)
    TextView tvShowBankNum;
    @Bind(R.id.choose_bank)
    LinearLayout chooseBank;
    @Bind(R.id.et_bankNum)
    EditText etBankNum;
    @Bind(R.id.et_phoneNum)
    EditText etPhoneNum;
    @Bind(R.id.et_auth_code)
    EditText etAuthCode;
    @Bind(R.id.tv_obtain_code)
    TextView tvObtainCode;
    @Bind(R.id.ll_bandCard)
    LinearLayout llBandCard;
    @Bind(R.id.bindbankcardview)
    LinearLayout bindbankcardview;
    @Bind(R.id.bindbank)
    LinearLayout bindbank;
    @Bind(R.id.progress_second)
    CircleProgress progressSecond;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.rl_second)
    RelativeLayout rlSecond;
    /**
     * The list object is never replaced, only cleared and refilled. init hands this same instance
     * to mBankListAdapter.
     */
    private List<BankInfoListEntity.BankInfoEntity> mBankInfoList = new ArrayList<>();
    private BankListAdapter mBankListAdapter;
    /**
     * Request id from the last successful code request, null before one succeeds.
     * getConfirmBandCard sends nothing while it is empty.
     */
    private String mRequestid;
    /**
     * Card number sent with the code request that returned mRequestid.
     */
    private String mBankNum;
    /**
     * Counts how many times the countdown has reached 60, by doubling; showProgressTime uses it to
     * end the countdown on the second time.
     */
    private int sencondCount = 1;
    /**
     * Position of the bank most recently picked in the selection window.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_bandcard_layout);
        setTitle();
        ButterKnife.bind(this);
        // init writes to tvUsername, so it must run after ButterKnife.bind.
        init();
        // Fetches the bank list at once, so a later tap on choose_bank can open the window without
        // waiting.
        getBindCardInfo();
    }

    private void setTitle() {
        setTitle("身份验证");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ForgetPwdBandCardActivity.this.finish();
            }
        });
    }

    private void init() {
        tvUsername.setText(AppPrefs.getUserValue("realname", ""));
        mBankListAdapter = new BankListAdapter(ForgetPwdBandCardActivity.this, mBankInfoList);
    }

    @OnClick({R.id.choose_bank, R.id.tv_obtain_code, R.id.ll_bandCard})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.choose_bank:
                // When the list is empty, a tap only starts a new fetch. The user has to tap again
                // after it arrives to see the window.
                if (mBankInfoList.size() > 0) {
                    // Hides the soft keyboard of the card-number field before the selection window
                    // opens.
                    imm.hideSoftInputFromWindow(etBankNum.getWindowToken(), 0);
                    showBankSelectWindow("", R.id.bindbank, this, mBankListAdapter);
                } else {
                    getBindCardInfo();
                }
                break;
            case R.id.tv_obtain_code:
                getIdentifyingCode();
                break;
            case R.id.ll_bandCard:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // Nothing is sent when the dialog opens. Confirm closes it and calls getConfirmBandCard,
        // while cancel only closes it.
        final View messageTextView = View.inflate(this, R.layout.recharge_notice_view, null);
        final Dialog dialog = DialogUtils.createViewDialog(this, messageTextView);
        if(dialog instanceof Dialog){
            VdsAgent.showDialog((Dialog) dialog);
        }else{
            dialog.show();
        }
        TextView tvConfirm = (TextView) messageTextView.findViewById(R.id.recharge_bind);
        TextView tvCancle = (TextView) messageTextView.findViewById(R.id.recharge_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                getConfirmBandCard();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showProgressTime() {
        // Hiding the code button while the countdown shows stops new code requests until the
        // countdown ends or hideProgress runs.
        tvObtainCode.setVisibility(View.GONE);
        rlSecond.setVisibility(View.VISIBLE);
        tvSecond.setText("");
        progressSecond.configure(0d, 60d, 1000, true, new CircleProgress.ProgressCallback() {
            @Override
            public void onProgress(final int progress) {
                // Shows 60 minus progress as the seconds left. For example, progress 15 shows
                // "45s" and progress 60 shows "0s".
                tvSecond.setText((60 - progress) + "s");
                // The first time progress reaches 60, sencondCount goes from 1 to 2, which is not
                // above 2, so nothing else happens. The second time it goes from 2 to 4: the
                // countdown is hidden, the button comes back and the counter resets to 1.
                if (progress == 60) {
                    sencondCount = sencondCount + sencondCount;
                    if (sencondCount > 2) {
                        rlSecond.setVisibility(View.GONE);
                        progressSecond.stopAnimation();
                        tvObtainCode.setVisibility(View.VISIBLE);
                        sencondCount = 1;
                    }
                }
            }
        });
    }

    /**
     * Puts the screen back to how it was before a code request. It also resets sencondCount, so
     * the next countdown again needs two completions.
     */
    private void hideProgress() {
        rlSecond.setVisibility(View.GONE);
        progressSecond.stopAnimation();
        tvObtainCode.setVisibility(View.VISIBLE);
        sencondCount = 1;
    }

    private void getBindCardInfo() {
        ApiClient.getInstance().getSupportBankList(ForgetPwdBandCardActivity.this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject data, JSONArray array, int statusCode) {

                // The whole data object is parsed into BankInfoListEntity, and its getData list
                // becomes the bank list.
                BankInfoListEntity bankInfoListEntity = GsonUtils.fromJson(data.toString(), BankInfoListEntity.class);
                // Replaces the list contents. The click handler only refetches while the list is
                // empty.
                mBankInfoList.clear();
                mBankInfoList.addAll(bankInfoListEntity.getData());
            }

            @Override
            public void requestError(int statusCode, MessageEntity messageEntity, int responseCode) {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    private void getIdentifyingCode() {
        // The tvShowBankNum text is checked as the bank name, and onItemClick sets it when a bank
        // is picked. Only the card number and phone are sent to the server.
        final String bandName = tvShowBankNum.getText().toString().trim();
        final String bankNum = etBankNum.getText().toString().trim();
        final String phoneNum = etPhoneNum.getText().toString().trim();
        if (filterContent(bandName, bankNum, phoneNum)) {
            ApiClient.getInstance().bindBankCard(ForgetPwdBandCardActivity.this, bankNum, phoneNum, new RequestCallbacks.ResponseListener() {

                @Override
                public void netWorkError() {

                }

                @Override
                public void requestSuccess(JSONObject data, JSONArray array, int statusCode) {
                    try {
                        // If the reply has no "requestid", getString throws and the catch only
                        // logs. mRequestid, mBankNum and the countdown then stay as they were.
                        mRequestid = data.getString("requestid");
                        mBankNum = bankNum;
                        showProgressTime();
                        ToastUtil.showToast(WanglibaoApplication.getInstance(), "验证码已发出，请注意查收");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(int statusCode, MessageEntity messageEntity, int responseCode) {
                    // Resetting the countdown on error shows the code button again so the user can
                    // retry.
                    hideProgress();
                    ToastUtil.showToast(messageEntity.getMessage());
                }
            });
        }
    }

    private void getConfirmBandCard() {
        String authCode = etAuthCode.getText().toString().trim();
        // Both a request id from a sent code and a typed code are needed. Otherwise only a prompt
        // toast appears and no request is made.
        if (!TextUtils.isEmpty(mRequestid) && !TextUtils.isEmpty(authCode)) {
            ApiClient.getInstance().confirmBindCard(ForgetPwdBandCardActivity.this, mRequestid, authCode, new RequestCallbacks.ResponseListener() {

                @Override
                public void netWorkError() {

                }

                @Override
                public void requestSuccess(JSONObject data, JSONArray array, int statusCode) {
                    // The card number sent with the code request is passed on, so edits made
                    // after the code was sent do not reach the next screen.
                    String bankNum = mBankNum;
                    // The next screen receives type "type_settingpwd" and the card number. finish
                    // removes this screen, so going back does not return to it.
                    Intent intent = new Intent(ForgetPwdBandCardActivity.this, SettBusinessPWDActivity.class);
                    intent.putExtra("type", "type_settingpwd");
                    intent.putExtra("banknum", bankNum);
                    startActivity(intent);
                    finish();
                    ToastUtil.showToast(WanglibaoApplication.getInstance(), "成功绑定银行卡");
                }

                @Override
                public void requestError(int statusCode, MessageEntity messageEntity, int responseCode) {
                    ToastUtil.showToast(messageEntity.getMessage());
                }
            });
        } else {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "请将信息填写完整");
        }
    }

    /**
     * Runs the checks in order and toasts only the first failure: an empty field, then a card
     * number outside 15 to 25 characters, then a phone number that is not 11 characters or does
     * not start with "1". For example, a 16-digit card with an 11-character phone starting with 1
     * passes, and a 14-digit card fails whatever the phone.
     */
    private boolean filterContent(String bankname, String bankNum, String phoneNum) {
        if (TextUtils.isEmpty(bankname) || TextUtils.isEmpty(bankNum) || TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "请填写完整的信息");
        } else if (bankNum.length() < 15 || bankNum.length() > 25) {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "银行卡有误");
        } else if (phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position is used directly as an index into mBankInfoList. Only the bank name is shown,
        // and currentItem keeps the index.
        tvShowBankNum.setText(mBankInfoList.get(position).getBank_name());
        currentItem = position;
    }
}
