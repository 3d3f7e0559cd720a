/*
 * First registration step: takes a phone number and a password, asks the server whether the number
 * is already registered, and if it is not, opens the next registration screen with both values.
 * onCreate binds the views and sets up each input row through editTextHolder. Those text watchers
 * keep the Next view enabled only while both trimmed fields have text. A Next click must pass a
 * 500 ms throttle and a phone format check before the query is sent. The reply reaches
 * requestSuccess, which calls jumpNextPage, where both fields are validated again before the next
 * screen starts.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.http.callback.HttpCallback;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户注册，第一步
 */

public class UserRegisterActivity extends BaseActivity implements HttpCallback {


    /**
     * Request code sent with the registration query and matched in requestSuccess to recognise its
     * reply.
     */
    private static final int RPC_ISREGISTER = 65537;
    /**
     * Static, so the isFastClick throttle is shared by every instance of this screen. The start
     * value of 1 lets the first click through.
     */
    private static long lastClickTime = 1;//设置点击时间
    /**
     * Optional "tag" extra from the launching intent, forwarded to the next screen when non-empty.
     */
    private String tagEvent;

    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;
    @Bind(R.id.tvPhoneLogo)
    TextView mTvPhoneLogo;
    @Bind(R.id.etInputPhoneNumber)
    EditText mEtInputPhoneNumber;
    @Bind(R.id.iBActionClearPhone)
    ImageButton mIBActionClearPhone;
    @Bind(R.id.ll_phone)
    LinearLayout mLlPhone;
    @Bind(R.id.tvPasswordLogo)
    TextView mTvPasswordLogo;
    @Bind(R.id.etInputPassword)
    EditText mEtInputPassword;
    @Bind(R.id.iBActionModePassword)
    ImageButton mIBActionModePassword;
    @Bind(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.iv_icon1)
    ImageView mIvIcon1;
    @Bind(R.id.tv_content1)
    TextView mTvContent1;
    @Bind(R.id.iv_icon2)
    ImageView mIvIcon2;
    @Bind(R.id.tv_content2)
    TextView mTvContent2;
    @Bind(R.id.iv_icon3)
    ImageView mIvIcon3;
    @Bind(R.id.tv_content3)
    TextView mTvContent3;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.userLoginRootView)
    LinearLayout mUserLoginRootView;
    @Bind(R.id.ll_parent)
    LinearLayout mLlParent;

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Acts only on the registration query's reply. When "code" is 0, an "is_registed" of 0 moves
     * on and any other value shows a toast; a non-zero "code" does nothing here. optInt yields 0
     * for a missing key, so a reply lacking both keys counts as unregistered.
     */
    @Override
    public void requestSuccess(JSONObject jo, JSONArray ja, int requestCode) {
        if (requestCode == RPC_ISREGISTER) {
            if (jo.optInt("code") == 0) {
                if (jo.optInt("is_registed") == 0) {
                    jumpNextPage();
                } else {
                    ToastUtil.showToast("手机账号已经注册");
                }
            }
        }
    }

    /**
     * Shows the server's message for any failed request, whatever its request code.
     */
    @Override
    public void requestError(int requestCode, MessageEntity messageEntity, int code) {
        ToastUtil.showToast(messageEntity.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_new);
        ActivityStack.getInstance().addActivity(this);
        // Must run before the editTextHolder calls below, because they use the bound fields.
        ButterKnife.bind(this);
        mHeadCenterTv.setText("注册");
        editTextHolder(mEtInputPhoneNumber, mTvPhoneLogo, mIBActionClearPhone);
        editTextHolder(mEtInputPassword, mTvPasswordLogo, mIBActionModePassword);
        // getStringExtra gives null when the extra is absent, and jumpNextPage then leaves the tag
        // out.
        tagEvent = getIntent().getStringExtra("tag");
    }

    /**
     * Sets up one input row. A non-null actionButton gets a click handler chosen by its id. The
     * text watcher enables tipView while editText has text and rechecks the Next view after every
     * change.
     */
    private void editTextHolder(final EditText editText, final TextView tipView, final View actionButton) {
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    switch (id) {
                        // Empties the phone field. The text change then runs the watcher, which
                        // disables the Next view.
                        case R.id.iBActionClearPhone://手机号
                            editText.getText().clear();
                            break;
                        case R.id.iBActionModePassword:
                            // Toggles the password between masked and plain text. Any
                            // transformation other than the password singleton counts as plain, so
                            // the next tap masks it again. The selected state is true while the
                            // text is plain.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                actionButton.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                actionButton.setSelected(false);
                            }
                            // Moves the cursor back to the end of the text after the switch.
                            editText.setSelection(editText.getText().toString().length());
                            break;
                    }
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Uses the raw, untrimmed text, so spaces alone enable tipView even though
                    // checkInput treats them as empty.
                    if (!TextUtils.isEmpty(charSequence)) {
                        tipView.setEnabled(true);
                    } else {
                        tipView.setEnabled(false);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // checkInput reads both fields, so a change to either one re-evaluates the Next
                // view.
                checkInput();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    @OnClick({R.id.tv_next, R.id.tv_login, R.id.head_back_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The keyboard is hidden even when the click is then throttled.
                imm.hideSoftInputFromWindow(mTvNext.getWindowToken(), 0);
                // A click within 500 ms of the last accepted one is ignored.
                if (!isFastClick()) {
                    getHttpIsRegister();
                }
                break;
            case R.id.tv_login:
                //跳转登录
                startActivity(new Intent(this, UserLoginActivity.class));
                // Closes the register screen after starting login, so it is not left beneath the
                // login screen.
                finish();
                break;
            case R.id.head_back_bt:
                finish();
                break;
        }
    }

    /**
     * 连续点击控制
     */
    public static synchronized boolean isFastClick() {
        // Returns true, keeping the stored time, when less than 500 ms have passed since the last
        // accepted click; otherwise it records now and returns false. Example: a click accepted at
        // 10000 and another at 10300 gives true; a click at 10600 (600 after 10000) gives false
        // and stores 10600.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 跳转下一页
     */
    private void jumpNextPage() {
        // Runs after the server reports the number as unregistered. The fields are read again at
        // this point, so edits made while the query was pending are the ones validated and sent.
        if (fitlerLoginCondition()) {
            Intent intent = new Intent(UserRegisterActivity.this, UserRegisterSuccActivity.class);
            if (!TextUtils.isEmpty(tagEvent)) {
                intent.putExtra("tag", tagEvent);
            }
            // Both values are passed trimmed, matching the checks in fitlerLoginCondition.
            intent.putExtra("phone", mEtInputPhoneNumber.getText().toString().trim());
            intent.putExtra("pwd", mEtInputPassword.getText().toString().trim());
            startActivity(intent);
        }
    }


    /**
     * Checks in order and stops at the first failure with a toast: both trimmed fields non-empty,
     * phone exactly 11 characters starting with "1", password 6 to 20 characters. Example: phone
     * "13800000000" with password "abc12" fails only the password check, at length 5.
     */
    private boolean fitlerLoginCondition() {
        if (TextUtils.isEmpty(mEtInputPhoneNumber.getText().toString().trim()) || TextUtils.isEmpty(mEtInputPassword.getText().toString().trim())) {
            Toast.makeText(WanglibaoApplication.getInstance(), "信息不全,请填写完整", Toast.LENGTH_SHORT).show();
        } else if (!(mEtInputPhoneNumber.getText().toString().trim().length() == 11) || !mEtInputPhoneNumber.getText().toString().trim().startsWith("1")) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        } else if (!(mEtInputPassword.getText().toString().trim().length() >= 6 && mEtInputPassword.getText().toString().trim().length() <= 20)) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入任意6到20位密码", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    /**
     * 检查手机号码和密码
     */
    private void checkInput() {
        // Enables Next only when both trimmed fields have text. No format check is done here;
        // checkContent and fitlerLoginCondition handle that.
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        String pw = mEtInputPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pw)) {
            setButtonStatus(true);
        } else {
            setButtonStatus(false);
        }
    }


    /**
     * Checks only the phone, before the query, with a separate toast for an empty field. Example:
     * "1234567890" has 10 characters and fails the length test.
     */
    private boolean checkContent() {
        String phone = mEtInputPhoneNumber.getText().toString()
                .trim();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11 && phone.startsWith("1")) {
                return true;
            }
            ToastUtil.showToast(getApplicationContext(), "请输入11位手机号码");
        } else {
            ToastUtil.showToast(getApplicationContext(), "请填写手机号码");
        }
        return false;
    }

    /**
     * 判断是否注册
     */
    private void getHttpIsRegister() {
        if (checkContent()) {
            String phone = mEtInputPhoneNumber.getText().toString().trim();
            // The activity serves as both context and HttpCallback, so the reply returns through
            // this class's callback methods with RPC_ISREGISTER.
            ApiClient.getInstance().checkRegistered(UserRegisterActivity.this, RPC_ISREGISTER, phone, UserRegisterActivity.this);
        }
    }

    private void setButtonStatus(boolean status) {
        if (status) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }
}
