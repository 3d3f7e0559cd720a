/*
 * Final step of binding a bank card: it shows the card's bank and last four digits, sends a
 * verification code to the phone number the user types, and then confirms the binding with that
 * code. The code request stores the server's requestid in a static field and the confirm request
 * sends it back, so a code has to be requested first. While the code is pending, the send button
 * is swapped for a 60-second circular countdown, which a failed request ends early. After a
 * successful confirm, the "type" extra read in onCreate decides whether to just close this screen
 * or to open a follow-up screen and then call finishAll on the shared ActivityStack.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleProgress;
import com.calvetra.customview.RongDivisionEditText;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.PhoneValidator;
import com.calvetra.utils.ToastUtil;
import com.calvetra.manager.ActivityStack;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmRechargeForDrawalCash extends BaseActivity {

    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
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
    @Bind(R.id.tv_bankName)
    TextView tvBankName;
    @Bind(R.id.et_input_phone_number)
    RongDivisionEditText etInputPhoneNumber;
    @Bind(R.id.iv_cert_info)
    ImageView ivCertInfo;
    @Bind(R.id.et_input_verification_code)
    EditText etInputVerificationCode;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.checkbox_agree)
    CheckBox checkboxAgree;
    @Bind(R.id.confirm_bindcard)
    LinearLayout confirmBindcard;
    @Bind(R.id.bindbank)
    LinearLayout bindbank;

    private String realname;
    /**
     * Full card number from the intent: only its last four characters are displayed, but the whole
     * string goes into the code request and the trade-password extras.
     */
    private String number;
    private String bankname;
    /**
     * Static, so it outlives this screen and keeps the value from the last successful code
     * request, even one made in an earlier instance.
     */
    public static String requestid;
    /**
     * Name of the screen that opened this one; it selects where to go after a successful binding.
     */
    private String type;

    @Bind(R.id.progress_second)
    CircleProgress mProgressSecond;
    @Bind(R.id.tv_second)
    TextView mTvSecond;
    @Bind(R.id.tv_agree_click)
    TextView tv_agree_click;

    @Bind(R.id.rl_second)
    RelativeLayout mRlSecond;
    /**
     * Doubled each time the countdown reports progress 60, and the countdown is dismissed only
     * once the value exceeds 2.
     */
    private int sencondCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_recharge_layout_new);
        ButterKnife.bind(this);
        // The type extra is read here; realname, number and bankname are read in initView.
        type = getIntent().getStringExtra("type");
        com.orhanobut.logger.Logger.d("type:" + type);
    }

    @Override
    protected void initView() {
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        setTitle("绑卡");
        Intent intent = getIntent();
        realname = intent.getStringExtra("realname");
        number = intent.getStringExtra("number");
        bankname = intent.getStringExtra("bankname");
        // number must be non-null with at least four characters, or this throws; for example
        // "123456789" gives "6789".
        String trailNumbers = number.substring(number.length() - 4, number.length());
        tvBankName.setText(bankname + "(" + trailNumbers + ")");
        showRightText("银行卡限额", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(ConfirmRechargeForDrawalCash.this, SupportBankCardActivity.class));
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }


    /**
     * Every id listed here is also wired up by the ViewBinder; ids without a case below, such as
     * tv_bankName and the code input, fall to default and do nothing.
     */
    @OnClick({R.id.tv_bankName, R.id.iv_cert_info, R.id.et_input_verification_code, R.id.tv_click, R.id.checkbox_agree, R.id.confirm_bindcard, R.id.tv_agree_click})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_cert_info:
                DialogUtils.createSimpleMessageDialog(this, "银行预留手机号是办理该银行卡时所填写的手机号码。" +
                        "没有预留手机号或忘记，请联系该银行客服处理。感谢你的支持。", false, false);
                break;
            case R.id.tv_click:
                String phoneNumber = etInputPhoneNumber.getContent();
                if (PhoneValidator.isValidPhone(phoneNumber)) {
                    // The countdown starts before the request goes out; only requestError restores
                    // the button, so after netWorkError the countdown keeps running.
                    showProgressTime();
                    ApiClient.getInstance().bindBankCardForUser(this, 103, number, phoneNumber, new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                        }

                        @Override
                        public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int result) {
                            ToastUtil.showToast("验证码已发送,请注意查收");
                            // optString does not throw on a missing key, so a response without it
                            // leaves requestid empty and the later confirm sends that.
                            requestid = jsonObject.optString("requestid");
                        }

                        @Override
                        public void requestError(int code, MessageEntity messageEntity, int result) {
                            stopProgressTime();
                            DialogUtils.createSimpleMessageDialog(ConfirmRechargeForDrawalCash.this, messageEntity.getMessage(), false, false);
                        }
                    });
                } else {
                    ToastUtil.showToast("请输入正确的手机号码");
                }


                break;
            case R.id.checkbox_agree:
                // The listener runs after the checkbox has toggled, so the confirm button's
                // enabled state ends up matching the box.
                if (checkboxAgree.isChecked()) {
                    confirmBindcard.setEnabled(true);
                } else {
                    confirmBindcard.setEnabled(false);
                }
                break;
            case R.id.tv_agree_click:
                Intent intent = new Intent(ConfirmRechargeForDrawalCash.this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.BIND_CARD);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
            case R.id.confirm_bindcard://确认绑卡
                // The code is only trimmed and not otherwise checked here, so even empty input is
                // sent to the server.
                final String inputNumber = etInputVerificationCode.getText().toString().trim();
                // Sends the requestid from the most recent successful code request; it stays null
                // if none has succeeded since the class was loaded.
                ApiClient.getInstance().confirmBindCardWithId(this, 106, requestid, inputNumber, new RequestCallbacks.ResponseListener() {
                    // Stays null unless type matches one of the known screens below.
                    Intent targetIntent = null;

                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int result) {
                        ToastUtil.showToast("绑卡成功");

                        // Saved before the response data is parsed, so the card counts as bound
                        // even if parsing below fails.
                        AppPrefs.putUserValue("is_bindcard", 1);//更新绑卡状态

                        try {
                            // getJSONObject and getString throw if data, handle or token is
                            // missing; control then jumps to the catch, and this screen neither
                            // finishes nor navigates.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String handle = data.getString("handle");
                            String token = data.getString("token");

                            // A missing or empty type just closes this screen and returns to
                            // whatever is beneath it.
                            if (TextUtils.isEmpty(type)) {
                                finish();
                            } else {
                                if (type.equals("RechargeActivity")) //来自充值
                                {
                                    targetIntent = new Intent(ConfirmRechargeForDrawalCash.this, RechargeActivity.class);
                                } else if (type.equals("CashWithDrawalActivity")) //来自提现
                                {
                                    targetIntent = new Intent(ConfirmRechargeForDrawalCash.this, CashWithDrawalActivity.class);
                                } else if (type.equals("BankCardListActivity")) //来自我的银行卡列表
                                {
                                    targetIntent = new Intent(ConfirmRechargeForDrawalCash.this, BankCardListActivity.class);
                                } else if (TextUtils.equals(type, "BandCardGuideActivity")) //设置交易密码
                                {
                                    targetIntent = new Intent(ConfirmRechargeForDrawalCash.this, SettBusinessPWDActivity.class);
                                    targetIntent.putExtra("type", "type_settingpwd");
                                    targetIntent.putExtra("handle", handle);
                                    targetIntent.putExtra("token", token);
                                    targetIntent.putExtra("banknum", number);
                                }

                                if (targetIntent != null) {
                                    startActivity(targetIntent);
                                }

                                // This runs for every non-empty type, including ones that matched
                                // no screen and started nothing.
                                ActivityStack.getInstance().finishAll();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void requestError(int code, MessageEntity messageEntity, int result) {
                        ToastUtil.showToast(messageEntity.getMessage());
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Hides the send button, shows the countdown and labels it with the seconds left; for example,
     * progress 15 shows "45s".
     */
    private void showProgressTime() {
        tvClick.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
        mTvSecond.setText("");
        mProgressSecond.configureWithMax(60, 0, 60, 1000, true, new CircleProgress.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                mTvSecond.setText((60 - progress) + "s");
                if (progress == 60) {
                    // Trace: the first time progress reaches 60 the count goes from 1 to 2 and
                    // nothing changes; the next time it goes to 4, which is more than 2, so the
                    // countdown is hidden, the button returns and the count resets to 1.
                    sencondCount = sencondCount + sencondCount;
                    if (sencondCount > 2) {
                        mRlSecond.setVisibility(View.GONE);
                        mProgressSecond.stopAnimation();
                        tvClick.setVisibility(View.VISIBLE);
                        sencondCount = 1;
                    }
                }
            }
        });
    }

    /**
     * Undoes showProgressTime at once; it is called when the code request fails so the user can
     * retry.
     */
    private void stopProgressTime() {
        tvClick.setVisibility(View.VISIBLE);
        mRlSecond.setVisibility(View.GONE);
        mTvSecond.setText("");
        mProgressSecond.stopAnimation();
    }
}
