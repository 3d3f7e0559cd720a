/*
 * Runs the forgotten- or change-password screen: the user enters a phone number, a new password,
 * an image captcha and an SMS code, and submits them to reset the sign-in password. onCreate binds
 * the views, wires each input through editTextHolder and requests the first captcha. After that,
 * taps and text changes drive ApiClient calls, whose results return to requestSuccess or
 * requestError tagged with an RPC_ id. A successful SMS request starts a countdown in
 * showProgressTime. send_voice, shared by that countdown and getHttpSMSCode, moves the next
 * request from text to voice to a contact dialog. Submitting is gated twice: checkInput enables
 * the finish button, and checkWriteContent validates formats before getHttpRegister runs.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.CircleProgress;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.newtag.GetCaptchaData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.SmsCodeData;
import com.calvetra.network.ApiClient;
import com.calvetra.net.callback.HttpCallback;
import com.calvetra.common.ImageOptions;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改登录密码界面
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements HttpCallback {
    private static final int RPC_JSONOBJECT_SUCCESS = 65792;
    private static final int RPC_JSONARRAY_SUCCESS = 131328;
    private static final int RPC_EXCEPTION = 196864;
    /**
     * Ids handed to ApiClient and returned in the callbacks, where requestSuccess and
     * requestError branch on them, so each must differ from the others.
     */
    private static final int RPC_CAPTCHA = 4384;//图形验证码
    private static final int RPC_GET_SMSCODE = 4416;//获取手机验证码
    private static final int RPC_REGISTER = 4432;//注册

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
    @Bind(R.id.tvPicLogo)
    TextView mTvPicLogo;
    @Bind(R.id.etPicCode)
    EditText mEtPicCode;
    @Bind(R.id.iv_piccode)
    ImageView mIvPiccode;
    @Bind(R.id.ll_piccode)
    LinearLayout mLlPiccode;
    @Bind(R.id.tvsms)
    TextView mTvsms;
    @Bind(R.id.etSms)
    EditText mEtSms;
    @Bind(R.id.tvGetSmsCode)
    TextView mTvGetSmsCode;
    @Bind(R.id.progress_second)
    CircleProgress mProgressSecond;
    @Bind(R.id.tv_second)
    TextView mTvSecond;
    @Bind(R.id.rl_second)
    RelativeLayout mRlSecond;
    @Bind(R.id.ll_smscode)
    LinearLayout mLlSmscode;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.userLoginRootView)
    LinearLayout mUserLoginRootView;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Doubles each time the countdown reports 30. hideProgress and the end of a countdown put it
     * back to 1.
     */
    private int sencondCount = 1;
    private String img_key;//获取验证码时的key
    private String img_url;//验证码图片地址
    private static final int RPC_CHECK_CAPTCHA = 4400;//验证图形验证码是否正确
    /**
     * Only showProgressTime advances it, from 0 to 1 to 2. Every SMS request sends it, so the
     * first request after a finished countdown uses the next channel.
     */
    private int send_voice = 0;//0手机，1语音，2联系客服
    private int sms_call_num;
    /**
     * Set by a successful SMS response. checkWriteContent refuses to submit while it is empty.
     */
    private String sms_key;//验证码key
    private int sms_code;//验证码
    private DisplayImageOptions mDisplayImageOptions = ImageOptions.getDefault();// 图片异步加载选项

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }


    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int id) {
        if (id == RPC_CAPTCHA) {
            GetCaptchaData mGetCaptchaData = GsonUtils.fromJson(response.toString(), GetCaptchaData.class);
            if (mGetCaptchaData.getCode() == 0 && mGetCaptchaData.getData() != null) {
                img_key = mGetCaptchaData.getData().getKey();
                img_url = mGetCaptchaData.getData().getImg_src();
                // Loads the captcha image asynchronously into the tappable image view, replacing
                // the previous one.
                ImageLoader.getInstance().displayImage(img_url, mIvPiccode, mDisplayImageOptions);
            }
        } else if (id == RPC_GET_SMSCODE) {
            SmsCodeData mSmsCodeData = GsonUtils.fromJson(response.toString(), SmsCodeData.class);
            if (mSmsCodeData.getCode() == 0 && mSmsCodeData.getData() != null) {
                sms_code = mSmsCodeData.getData().getCode();
                sms_key = mSmsCodeData.getData().getKey();
                sms_call_num = mSmsCodeData.getData().getCall_num();
                // After a text or voice send, the countdown starts and hides the send button. With
                // send_voice at 2, no countdown runs and the dialog is shown instead.
                if (send_voice != 2) {
                    showProgressTime();
                    if (send_voice == 0) {
                        ToastUtil.showToast("验证码发送成功，请注意查收");
                    } else if (send_voice == 1) {
                        ToastUtil.showToast("语音验证码发送成功，请注意接听");
                    }
                } else {
                    showPhoneDialog();
                }
            }
        } else if (id == RPC_REGISTER) {
            // On code 0 the server's message is shown and the user goes to the login screen.
            // finish closes this screen so back does not return to it.
            if (response.optInt("code") == 0) {
                ToastUtil.showToast(response.optString("message"));
                startActivity(new Intent(ForgetPasswordActivity.this, UserLoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void requestError(int code, MessageEntity error, int id) {
        // The error message is always shown. Only SMS failures do more.
        showErrorToast(error.getMessage());
        if (id == RPC_GET_SMSCODE) {
            // Restores the send button and resets the counter in case a countdown was running.
            hideProgress();
            // On code 1100 the typed captcha is cleared and a fresh image is fetched, so the next
            // attempt starts from a new captcha.
            if (1100 == code) {
                mEtPicCode.setText("");
                getHttpCaptcha();//重新获取验证码
            }
        }

    }


    /**
     * All setup happens in onCreate, so this hook and pageDataInit are left empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // The layout must be set before ButterKnife.bind, and bind must run before any field such
        // as mHeadCenterTv is touched.
        ButterKnife.bind(this);
        mHeadCenterTv.setText("忘记密码");
        ActivityStack.getInstance().addActivity(this);
        // Each call pairs an input with a label, enabled while the input has text, and with an
        // action view. The action views are the clear button, the password toggle, the captcha
        // image (a tap reloads it) and the send-code button.
        editTextHolder(mEtInputPhoneNumber, mTvPhoneLogo, mIBActionClearPhone);
        editTextHolder(mEtInputPassword, mTvPasswordLogo, mIBActionModePassword);
        editTextHolder(mEtPicCode, mTvPicLogo, mIvPiccode);
        editTextHolder(mEtSms, mTvsms, mTvGetSmsCode);

        // A phoneNumber extra switches to change-password mode: the number is prefilled, the title
        // changes and the login link is hidden.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phoneNumber"))) {
            mEtInputPhoneNumber.setText(getIntent().getStringExtra("phoneNumber"));
            mHeadCenterTv.setText("修改登录密码");
            mTvLogin.setVisibility(View.GONE);
            // With not_edit true the number field is locked and its clear button hidden, so the
            // prefilled number is the one submitted.
            if (getIntent().getBooleanExtra("not_edit", false)) {
                mEtInputPhoneNumber.setEnabled(false);
                mEtInputPhoneNumber.setFocusable(false);
                mEtInputPhoneNumber.setOnTouchListener(null);
                mIBActionClearPhone.setVisibility(View.GONE);
            }

        }
        // Fetched on every create, so a captcha image is present before the user asks for an SMS
        // code.
        getHttpCaptcha();
    }

    private void getHttpCaptcha() {
        // Passes this as both context and callback, so the response arrives in requestSuccess
        // under RPC_CAPTCHA.
        ApiClient.getInstance().getCaptcha(this, RPC_CAPTCHA, false, this);
    }

    private void editTextHolder(final EditText editText, final TextView tipView, final View actionView) {
        if (actionView != null) {
            // One listener serves every action view and picks its behaviour by the clicked view's
            // id. An id not in the switch does nothing on tap.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iBActionModePassword:
                            // Compares against the shared PasswordTransformationMethod instance.
                            // If the text is masked it is revealed and the toggle marked selected;
                            // otherwise it is masked again.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                                actionView.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                                actionView.setSelected(false);
                            }
                            // Puts the cursor back at the end of the text after the mode change.
                            editText.setSelection(editText.getText().toString().length());
                            break;
                        case R.id.iBActionClearPhone:

                            editText.getText().clear();
                            break;
                        case R.id.tvGetSmsCode:
                            // Checks run in order: phone present, then 11 characters starting with
                            // 1, then captcha present. The first failing check shows its toast and
                            // nothing is sent. For example, "13800000000" with captcha "ab" sends,
                            // while "1380000000" (10 characters) shows the 11-digit toast.
                            String mEtPicCode_str = mEtPicCode.getText().toString().trim();
                            String mEtPhone_str = mEtInputPhoneNumber.getText().toString().trim();
                            if (!TextUtils.isEmpty(mEtPhone_str)) {
                                if (mEtPhone_str.length() == 11 && mEtPhone_str.startsWith("1")) {
                                    if (!TextUtils.isEmpty(mEtPicCode_str)) {
                                        getHttpSMSCode();
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), "请填写图形验证码");
                                    }
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), "请输入11位手机号码");
                                }
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "请填写手机号码");
                            }
                            break;
                        case R.id.iv_piccode:
                            getHttpCaptcha();
                            break;
                    }
                }
            });
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The label follows whether this input is empty: typing enables it and
                    // clearing disables it.
                    if (!TextUtils.isEmpty(s)) {
                        if (tipView != null)
                            tipView.setEnabled(true);
                    } else {
                        if (tipView != null)
                            tipView.setEnabled(false);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks all fields after every edit in any of the four inputs, so the finish
                // button follows the current contents.
                checkInput();
            }
        });

    }


    private void getHttpSMSCode() {
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        String img_captcha = mEtPicCode.getText().toString().trim();
        // Sends the phone number and the current send_voice channel. The reply comes back under
        // RPC_GET_SMSCODE.
        ApiClient.getInstance().retrieveSmsCode(this, RPC_GET_SMSCODE, phone, send_voice, this);
    }

    /**
     * Reached through the binder's debouncing listeners for the back, finish and login views.
     */
    @OnClick({R.id.tv_finish, R.id.head_back_bt, R.id.tv_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.tv_finish:
                // Registration is requested only when checkWriteContent passes; otherwise that
                // method has already shown a toast.
                if (checkWriteContent()) {
                    getHttpRegister();
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(ForgetPasswordActivity.this, UserLoginActivity.class));
                finish();
                break;
        }
    }

    private void getHttpRegister() {
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        String password = mEtInputPassword.getText().toString().trim();
        String smscode = mEtSms.getText().toString().trim();
        // Submits the phone number, new password and typed SMS code with id RPC_REGISTER. On
        // success, requestSuccess moves to the login screen.
        ApiClient.getInstance().retrieveSigninPwd(this, RPC_REGISTER, phone, password, smscode, this);
    }

    /**
     * Returns true only when every check passes. The first failing check shows one toast and the
     * method returns false. For example, phone "13800000000" with password "abc12" (5 characters)
     * stops at the 6-to-20 length check. A 4-character SMS code passes the "> 3" check but still
     * fails while sms_key is empty, which is the case before any successful SMS response.
     */
    private boolean checkWriteContent() {
        String phone = mEtInputPhoneNumber.getText().toString().trim();//手机号
        String password = mEtInputPassword.getText().toString().trim();//密码
        String smsCode = mEtSms.getText().toString().trim();//验证码
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(smsCode)) {
            if (phone.length() == 11 && phone.startsWith("1")) {
                if (password.length() >= 6 && password.length() <= 20) {
                    if (smsCode.length() > 3) {
                        if (!TextUtils.isEmpty(sms_key)) {
                            return true;
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "短信验证码验证失败");
                        }
                    } else ToastUtil.showToast(getApplicationContext(), "请输入完整验证码");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入任意6到20位密码");
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), "请输入11位手机号码");
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "请输入完整信息");
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    public void setButtonStatus(boolean isChecked) {
        if (isChecked) {
            mTvFinish.setEnabled(true);
        } else {
            mTvFinish.setEnabled(false);
        }

    }

    private void checkInput() {
        String phone_str = mEtInputPhoneNumber.getText().toString().trim();
        String pwd_str = mEtInputPassword.getText().toString().trim();
        String piccode_str = mEtPicCode.getText().toString().trim();
        String smscode_str = mEtSms.getText().toString().trim();
        // Enables finish when the phone, password and SMS code are non-empty after trimming, so "
        // " counts as empty. The captcha field does not affect the button.
        if (!TextUtils.isEmpty(phone_str) && !TextUtils.isEmpty(pwd_str) && !TextUtils.isEmpty(smscode_str)) {
            setButtonStatus(true);
        } else {
            setButtonStatus(false);
        }
    }


    /**
     * Ends a countdown early: shows the send button again and resets the counter to 1 so the next
     * countdown starts afresh.
     */
    private void hideProgress() {
        mRlSecond.setVisibility(View.GONE);
        mProgressSecond.reset();
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        sencondCount = 1;
    }

    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
        mTvSecond.setText("");
        mProgressSecond.start(0.0, 30.0, 1000, true, new CircleProgress.ProgressListener() {


            @Override
            public void onProgress(int progress) {
                // Shows the seconds left as 30 minus progress, so progress 12 displays "18s".
                mTvSecond.setText(30 - progress + "s");
                if (progress == 30) {
                    // Traced from a counter of 1: the first report of 30 makes it 2, which is not
                    // above 2, so the timer stays. The next report of 30 makes it 4, which hides
                    // the timer, restores the send button and sets the counter back to 1.
                    sencondCount = sencondCount + sencondCount;
                    if (sencondCount > 2) {
                        mRlSecond.setVisibility(View.GONE);
                        mProgressSecond.reset();
                        mTvGetSmsCode.setVisibility(View.VISIBLE);
                        sencondCount = 1;
                        // Each completed countdown moves the button to the next channel: text to
                        // voice, then voice to contact support. At 2 it stays there.
                        if (send_voice == 0) {
                            send_voice = 1;
                            mTvGetSmsCode.setText("获取语音验证码");
                        } else if (send_voice == 1) {
                            send_voice = 2;
                            mTvGetSmsCode.setText("联系客服");
                        }
                    }
                }
            }
        });
    }

    private void showErrorToast(String message) {
        ToastUtil.showToast(message);
    }




}
