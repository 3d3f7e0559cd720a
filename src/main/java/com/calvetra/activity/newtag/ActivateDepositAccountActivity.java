/*
 * Lets the user activate a deposit account with an SMS or voice verification code. initViewSet
 * sets up a countdown ring of 60000 ms and requests the first SMS code at once. While a request is
 * counting down, the get-code link is hidden behind the ring; when the ring reaches zero the link
 * returns, with its label alternating between voice and SMS through countDown. The activate button
 * is enabled only while the code field has text. A successful activation stores new account flags,
 * and when a money extra came with the intent it checks the recharge quota and opens the recharge
 * screen or the recharge result screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.CircleTextNewProgressbar;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateDepositAccountActivity extends BaseActivity {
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
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_activate)
    TextView tvActivate;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_second)
    LinearLayout mRlSecond;
    @Bind(R.id.tv_progress)
    CircleTextNewProgressbar mTvProgress;
    @Bind(R.id.tvGetSmsCode)
    TextView mTvGetSmsCode;
    /**
     * Amount from the intent extra money. When it is null or empty, a successful activation just
     * closes the screen instead of going on to recharge.
     */
    private String money;
    /**
     * The flag flips each time the countdown ends. Starting from 0, the first finished countdown
     * offers a voice code, the next an SMS code, and so on.
     */
    private int countDown = 0; // 倒计时，0为验证码，1为语音

    private CircleTextNewProgressbar.CountdownNewListener progressListener = new CircleTextNewProgressbar.CountdownNewListener() {
        @Override
        public void onTick(int totalSpan, int currentSpan) {
            // Ticks are ignored while the ring field is null. Otherwise the ring shows the
            // remaining span with an s suffix, for example 42s.
            if (mTvProgress != null) {
                mTvProgress.setText(currentSpan + "s");
                // At zero the flag is flipped before hideProgress so that hideProgress picks the
                // label for the other kind of code. For example, after an SMS countdown the flag
                // goes from 0 to 1 and the link offers a voice code.
                if (currentSpan == 0) {
                    if (countDown == 1) {
                        countDown = 0;
                    } else {
                        countDown = 1;
                    }
                    hideProgress();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_deposit_account);
        // Null when the extra is absent; TextUtils.isEmpty later treats null the same as an empty
        // string.
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initView() {
        setNormalTitle("激活存管账户");
        // Falls back to the stored username when no phone value is stored.
        String phone = AppPrefs.getUserValue("phone", "");
        if (TextUtils.isEmpty(phone)) {
            phone = AppPrefs.getUserValue("username", "");
        }

        // This text is set before any code has gone out; getCode(0) in initViewSet sends the first
        // one.
        tvPhone.setText("已向手机号" + phone + "发送短信验证码");

        // Starts disabled because the code field starts empty. The watcher then enables the button
        // whenever the text is non-empty, spaces included, while activate trims the code and
        // ignores one that is blank.
        tvActivate.setEnabled(false);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvActivate.setEnabled(false);
                } else {
                    tvActivate.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initViewSet();
    }

    private void initViewSet() {
        // Configures the ring to count back over 60000 ms. progressListener is registered here,
        // and its onTick drives the label and the end-of-countdown switch.
        mTvProgress.setProgressType(CircleTextNewProgressbar.ProgressType.COUNT_BACK);
        mTvProgress.setProgressLineWidth(4);
        mTvProgress.setTimeMillis(60000L);
        mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));
        mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));
        mTvProgress.setInCircleColor(Color.TRANSPARENT);
        mTvProgress.setCountdownListener(1, progressListener);
        mTvProgress.setProgress(60);

        // The ring starts hidden. getCode(0) shows it and sends the first SMS code, so the user
        // never has to tap for the first code.
        mRlSecond.setVisibility(View.GONE);
        getCode(0);
    }

    /**
     * Hides the get-code link and shows the countdown; hideProgress does the reverse.
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏发送倒计时
     */
    private void hideProgress() {
        // The label set here is what onViewClicked later compares against to choose between voice
        // (1) and SMS (0). The strings must therefore match exactly in both places.
        if (countDown == 1) {
            mTvGetSmsCode.setText("获取语音验证码");
        } else {
            mTvGetSmsCode.setText("获取验证码");
        }
        mRlSecond.setVisibility(View.GONE);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
    }

    @Override
    protected void pageDataInit() {
    }


    @OnClick({R.id.tvGetSmsCode, R.id.tv_activate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetSmsCode:
                // Proceeds only when AppUtils.isFastClick returns false. The request type comes
                // from the link's current text, not from countDown.
                if (!AppUtils.isFastClick()) {
                    if (mTvGetSmsCode.getText().toString().equals("获取语音验证码")) {
                        getCode(1);
                    } else {
                        getCode(0);
                    }
                }
                break;
            case R.id.tv_activate:
                // Trimmed, so a code made only of spaces becomes empty and activate sends nothing.
                String code = etCode.getText().toString().trim();
                activate(code);
                break;
        }
    }

    private void activate(String code) {
        if (!TextUtils.isEmpty(code)) {
            ApiClient.getInstance().activeFmAccount(ActivateDepositAccountActivity.this, code,
                    new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                        }
                        @Override
                        public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                            // These stored user values are written without reading the response
                            // body, so they reflect only that the request succeeded.
                            AppPrefs.putUserValue("isset_tradepwd", 0);
                            AppPrefs.putUserValue("is_bindcard", 1);
                            AppPrefs.putUserValue("fm_active_status", 2);
                            ToastUtil.showToast("激活成功");
                            if (TextUtils.isEmpty(money)) {
                                finish();
                            } else {
                                // With an amount present, activation continues to recharge: the
                                // quota check decides the next screen. Both outcomes finish this
                                // activity, so the back key does not return to the activation
                                // form.
                                ApiClient.getInstance().checkRechargeQuota(ActivateDepositAccountActivity.this, money,
                                        new RequestCallbacks.ResponseListener() {
                                            @Override
                                            public void netWorkError() {
                                                // The activation flags are already stored at this
                                                // point, and this screen stays open.
                                                ToastUtil.showToast("网络不给力");
                                            }

                                            @Override
                                            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                                                Intent intent = new Intent(ActivateDepositAccountActivity.this,
                                                        RechargeActivity.class);
                                                intent.putExtra("money", money);
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void requestError(int errorCode, MessageEntity messageEntity, int requestType) {
                                                Intent intent = new Intent(ActivateDepositAccountActivity.this,
                                                        RechargeResultActivity.class);
                                                intent.putExtra("money", money);
                                                // The result screen receives the amount, the fixed
                                                // code 10086 and the server message.
                                                intent.putExtra("code", 10086);
                                                intent.putExtra("msg", messageEntity.getMessage());
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }

                        }

                        @Override
                        public void requestError(int errorCode, MessageEntity messageEntity, int requestType) {
                            // On an activation failure only the server message is shown. The form
                            // stays open so the user can change the code or request a new one.
                            ToastUtil.showToast(messageEntity.getMessage());
                        }
                    });
        }
    }

    /**
     * type 0 requests an SMS code and 1 a voice code, matching countDown. The ring is shown and
     * reset before the request is sent.
     */
    private void getCode(final int type) {
        showProgressTime();
        mTvProgress.reset();
        ApiClient.getInstance().sendMessageFmActive(
                ActivateDepositAccountActivity.this,
                type,
                new RequestCallbacks.ResponseListener() {
                    // On a network failure a message is shown and the resend button comes back at
                    // once.
                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");
                        hideProgress();
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                        // Success only confirms by toast; the ring shown before the request stays
                        // up.
                        if (type == 1) {
                            ToastUtil.showToast("语音验证码已发送,请注意查收");

                        } else {
                            ToastUtil.showToast("验证码已发送,请注意查收");
                        }
                    }

                    @Override
                    public void requestError(int errorCode, MessageEntity messageEntity, int requestType) {
                        // On a server error the link comes back right away without flipping
                        // countDown, so its label offers the same kind of code that was just
                        // requested.
                        ToastUtil.showToast(messageEntity.getMessage());
                        hideProgress();
                    }
                }
        );
    }
}
