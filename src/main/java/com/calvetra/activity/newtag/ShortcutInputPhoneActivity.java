/*
 * Shows the quick-login screen where the user types a phone number before an SMS code is
 * requested. A TextWatcher adds spaces as the user types, so "13812345678" is shown as "138 1234
 * 5678", and the action button is enabled only while the field holds text. Tapping the button
 * strips the spaces, checks for 11 digits starting with 1, and asks ApiClient whether the number
 * is registered. On a success reply the activity opens SmsLoginActivity, passing on the phone, the
 * incoming "tag" extra and the "fromGesture" flag.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快速登录手机号输入界面
 */

public class ShortcutInputPhoneActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.iv_companylogo)
    ImageView mIvCompanylogo;
    @Bind(R.id.etInputPhoneNumber)
    EditText mEtInputPhoneNumber;
    @Bind(R.id.textlayout)
    TextInputLayout mTextlayout;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.rl_text_input)
    RelativeLayout mRlTextInput;
    @Bind(R.id.tv_smslogin)
    TextView mTvSmslogin;
    @Bind(R.id.tvActionLoginButton)
    Button mTvActionLoginButton;
    @Bind(R.id.ll_bottom_text)
    LinearLayout mLlBottomText;

    /**
     * Copied from the launching intent's "tag" extra and passed unchanged to SmsLoginActivity.
     */
    private String tagEvent;
    /**
     * Request code handed to checkRegistered; requestSuccess acts only on replies that carry this
     * code.
     */
    private static final int TASK_ISREGISTER = 10089;
    /**
     * Set in onClick just before the request, so requestSuccess can send the digits-only number to
     * the next screen.
     */
    private String phone;
    private boolean fromGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_new);
        ButterKnife.bind(this);
        mTvActionLoginButton.setText("获取验证码");
        mTvSmslogin.setVisibility(View.GONE);


        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        mHeadCenterTv.setText("快捷登录");
        mHeadCenterTv.setTextColor(Color.BLACK);
        // A missing "tag" extra leaves this null, and null is then forwarded as the "tag" extra of
        // the next intent.
        tagEvent = getIntent().getStringExtra("tag");

        fromGesture = getIntent().getBooleanExtra("fromGesture", false);

        ImeLayoutWrapper.wrapContent(this);


        ScreenUtils.setStatusBarTranslucent(this);
        // Grows the header frame by the status bar height, because the status bar was made
        // translucent just above and now overlaps the header.
        getHeight(mFlRoot);
        showLeftButton(R.drawable.ic_zc_fh);


        // The listener must be added after ButterKnife.bind, because it uses the bound clear icon
        // and checkInput reads the bound button.
        editTextHolder(mEtInputPhoneNumber);

    }

    @Override
    protected void initView() {

    }

    /**
     * Hooks formatting, clear-icon visibility and button state to every edit of the given field.
     */
    private void editTextHolder(final EditText editText) {
        //设置edittext
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear icon shows only while the field has at least one character,
                        // including a lone space.
                        if (!TextUtils.isEmpty(s)) {
                            mIvClear.setVisibility(View.VISIBLE);
                        } else {
                            mIvClear.setVisibility(View.GONE);
                        }
                        String newStr = s.toString();
                        int strLen = newStr.length();
                        // Reacts only when the text reaches length 4 or 9, the points where a
                        // separator belongs. Typing "1381" becomes "138 1". Deleting back to "138
                        // " removes the trailing space and leaves "138". setText calls this
                        // watcher again, but the new length is 3 or 5, so neither branch runs a
                        // second time. A paste that skips past these lengths is not reformatted.
                        if (strLen == 4) {
                            String lastChar = newStr.substring(3);
                            String s1 = newStr.substring(0, 3);
                            if (lastChar.equals(new String(" "))) {
                                editText.setText(s1);
                                // Puts the cursor at the end, since setText would otherwise move
                                // it away from where the user was typing.
                                editText.setSelection(s1.length());
                            } else {
                                s1 = newStr.substring(0, 3) + " " + newStr.substring(3, newStr.length());
                                editText.setText(s1);
                                editText.setSelection(s1.length());
                            }

                        } else if (strLen == 9) {
                            // The same rule at the second gap: "138 12345" becomes "138 1234 5",
                            // and "138 1234 " is cut back to "138 1234".
                            String lastChar = newStr.substring(8);
                            String s1 = newStr.substring(0, 8);
                            if (lastChar.equals(new String(" "))) {
                                editText.setText(s1);
                                editText.setSelection(s1.length());
                            } else {
                                s1 = newStr.substring(0, 8) + " " + newStr.substring(8, newStr.length());
                                editText.setText(s1);
                                editText.setSelection(s1.length());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every change, including the ones made by the formatting
                        // above, so the button state always matches the final text.
                        checkInput(); //判断是否可以点击发送验证码
                    }
                }
        );

    }

    private void checkInput() {
        // trim means a field holding only spaces counts as empty and keeps the button disabled.
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            setButtonStatus(true);
        } else {
            setButtonStatus(false);
        }
    }

    /**
     * Sets the action button's enabled flag directly to the given value.
     */
    public void setButtonStatus(boolean status) {
        if (status) {
            mTvActionLoginButton.setEnabled(true);
        } else {
            mTvActionLoginButton.setEnabled(false);
        }
    }

    @Override
    protected void pageDataInit() {

    }


    /**
     * 设置view的高度，使其加上状态栏的高度
     *
     * @param view
     */
    private void getHeight(View view) {
        // Precondition: the view's parent must be a LinearLayout, or the cast below throws
        // ClassCastException.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Adds to the current height, so the layout must give this view a fixed pixel height, not
        // a wrap or match constant. Each call adds the status bar height again.
        layout.height += statusBarHeight;
        // -1 is MATCH_PARENT.
        layout.width = -1;
        view.setLayoutParams(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.head_back_bt, R.id.iv_clear, R.id.tvActionLoginButton})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before any handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.iv_clear:
                mEtInputPhoneNumber.setText("");
                break;
            case R.id.tvActionLoginButton:
                if (filterPhoneNum()) {
                    // Stores the number with spaces removed, so "138 1234 5678" is sent as
                    // "13812345678".
                    phone = mEtInputPhoneNumber.getText().toString().trim().replace(" ", "");
                    getHttpIsRegister(phone);
                }
                break;
        }
    }

    /**
     * Returns true only for a digits-only length of 11 starting with "1", e.g. "138 1234 5678" →
     * "13812345678" passes. Any other length shows a toast asking for 11 digits. Empty input shows
     * a toast asking for a number. It checks only length and the first character, not that the
     * rest are digits.
     */
    private boolean filterPhoneNum() {
        String phonePortion = mEtInputPhoneNumber.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(phonePortion)) {
            if (phonePortion.length() == 11 && phonePortion.startsWith("1")) {
                return true;
            } else {
                ToastUtil.showToast("请输入11位手机号码");
            }
        } else {
            ToastUtil.showToast("请填写手机号码");

        }
        return false;
    }


    /**
     * 判断手机号是否注册
     */
    private void getHttpIsRegister(String phone) {
        // The reply arrives through this activity's ResponseListener methods, tagged with
        // TASK_ISREGISTER.
        ApiClient.getInstance().checkRegistered(this, TASK_ISREGISTER, phone, this);
    }

    @Override
    public void netWorkError() {
        // Only shows a toast; the user must tap the button again to retry.
        ToastUtil.showToast("网络未连接");
    }

    @Override
    public void requestSuccess(JSONObject jo, JSONArray ja, int requestCode) {
        if (requestCode == TASK_ISREGISTER) {
            // optInt returns 0 when the key is missing, so a reply without "code" also counts as
            // success. Any non-zero code leaves the user on this screen with no message.
            if (jo.optInt("code") == 0) {//获取是否注册成功
                Intent intent = new Intent(this, SmsLoginActivity.class);
                // A missing "is_registed" also reads as 0, so such a number is treated as
                // unregistered and the protocol is shown.
                if (jo.optInt("is_registed") == 0) {//是否注册，0为未注册
                    intent.putExtra("isShowProtocol", true);
                }
                intent.putExtra("phone", phone);
                intent.putExtra("tag", tagEvent);

                // Passed on unchanged from this activity's own launching intent; false when that
                // intent had no such extra.
                intent.putExtra("fromGesture", fromGesture);
                startActivity(intent);
            }
        }
    }

    @Override
    public void requestError(int requestCode, MessageEntity messageEntity, int errorCode) {
        // Shows the server's message for any failed request.
        ToastUtil.showToast(messageEntity.getMessage());
    }

}
