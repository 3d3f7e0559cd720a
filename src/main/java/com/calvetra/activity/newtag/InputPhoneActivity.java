/*
 * Asks the user for a mobile number, formats it while typing, and sends the user to login or
 * registration depending on whether the server already knows the number. onCreate binds the views,
 * reads the tag, fromGesture and isregist extras, and installs a text watcher. The watcher inserts
 * spaces in 3-4-4 groups, shows the clear icon and enables the next button. Pressing next strips
 * the spaces, validates the number, keeps it in mCheckedPhone and sends the registration check.
 * requestSuccess then either opens the login screen, or requests an SMS code and opens the
 * registration screen once that succeeds.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.calvetra.event.EventChoice;
import com.calvetra.event.ExitEvent;
import com.calvetra.event.NoticeEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 输入手机号
 */
public class InputPhoneActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    /**
     * Filled by the view binder when ButterKnife.bind runs in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so these fields are usable only between those two calls.
     */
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
    @Bind(R.id.tvActionLoginButton)
    Button mTvActionLoginButton;
    @Bind(R.id.ll_bottom_text)
    LinearLayout mLlBottomText;
    @Bind(R.id.tv_smslogin)
    TextView mTvSmslogin;

    /**
     * Request codes passed to ApiClient and handed back to the callbacks, where they select which
     * response is being handled.
     */
    private static final int TASK_ISREGISTER = 10089;  //是否已注册
    private static final int TASK_MESSAGEAUTH = 10088; //获取短信验证码
    private String tagEvent;
    //已提交注册检查的手机号
    private String mCheckedPhone;
    //上个界面是否来自手势密码
    private boolean fromGesture;
    /**
     * Result code set when the user backs out on API 24 and above.
     */
    public static final int CANCELED = 130001;


    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    /**
     * A response whose code is not 0 is dropped without any message. optInt yields 0 for a missing
     * key, so a reply without is_registed is handled as an unregistered number, and one without
     * code is handled as success.
     */
    @Override
    public void requestSuccess(JSONObject responseData, JSONArray responseDataarray, int requestCode) {
        // The phone is the one sent with the registration check, with the display spaces
        // removed. It is not re-read from the field.
        final String phoneNumber = mCheckedPhone;
        if (requestCode == TASK_ISREGISTER) {
            if (responseData.optInt("code") == 0) {
                if (responseData.optInt("is_registed") == 0) {
                    // Unregistered number: the registration screen opens only after the SMS code
                    // request succeeds, in the TASK_MESSAGEAUTH branch below.
                    getHttpMessageAuth(phoneNumber);
                } else {
                    // Registered number: opens password login with the tag, fromGesture and the
                    // cleaned number. No finish call follows, so this screen stays in the back
                    // stack.
                    Intent intent = new Intent(this, UserLoginNewActivity.class);
                    intent.putExtra("tag", tagEvent);
                    intent.putExtra("fromGesture", fromGesture);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                }
            }
        } else if (requestCode == TASK_MESSAGEAUTH) {
            if (responseData.optInt("code") == 0) {
                Intent intent = new Intent(this, RegisterActivityNew.class);
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("tag", tagEvent);
                startActivity(intent);
                ToastUtil.showToast("验证码已发送,请注意查收");
            }
        }
    }

    @Override
    public void requestError(int requestCode, MessageEntity error, int requestCodeError) {
        // Handles failures of both requests. error must not be null, because getMessage is called
        // on it directly.
        ToastUtil.showToast(error.getMessage());
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind must come before every line
        // below that touches a bound field.
        setContentView(R.layout.activity_input_phone_new);
        ButterKnife.bind(this);
        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        tagEvent = getIntent().getStringExtra("tag");
        fromGesture = getIntent().getBooleanExtra("fromGesture", false);
        ImeLayoutWrapper.wrapContent(this);
        ScreenUtils.setStatusBarTranslucent(this);
        editTextHolder(mEtInputPhoneNumber);
        getHeight(mFlRoot);
        showLeftButton(R.drawable.ic_zc_fh);

        // The SMS login link is hidden only when the caller passes isregist=true; when the extra
        // is absent it defaults to visible.
        if (getIntent().getBooleanExtra("isregist", false)) {
            mTvSmslogin.setVisibility(View.GONE);
        } else {
            mTvSmslogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grows the root's height by the status bar height, for example 200 + 24 = 224 px, to offset
     * the translucent status bar set in onCreate. The root's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private void getHeight(View targetView) {
        int height = ScreenUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        lp.height = lp.height + height;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        targetView.setLayoutParams(lp);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * 对输入框进行监听
     */
    private void editTextHolder(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            // Each setText below fires this watcher again with the new text. That new length is 3,
            // 5, 8 or 10, which matches neither branch, so the rewrite happens only once per edit.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(!TextUtils.isEmpty(charSequence) ){
                    mIvClear.setVisibility(View.VISIBLE);
                }else{
                    mIvClear.setVisibility(View.GONE);
                }
                String line = charSequence.toString();
                //在3位数字后添加空格
                if (line.length() == 4) {
                    if (line.substring(3).equals(new String(" "))) {
                        editText.setText(line.substring(0, 3));
                        editText.setSelection(line.substring(0, 3).length());
                    } else {
                        editText.setText(line.substring(0, 3) + " " + line.substring(3));
                        editText.setSelection((line.substring(0, 3) + " " + line.substring(3)).length());
                    }
                }//在7位数字后添加空格
                else if (line.length() == 9) {
                    // Same rule at index 8: "138 12345" becomes "138 1234 5", and "138 1234 "
                    // loses its trailing space. Together the two branches group an 11-digit number
                    // as 3-4-4.
                    if (line.substring(8).equals(new String(" "))) {
                        editText.setText(line.substring(0, 8));
                        editText.setSelection(line.substring(0, 8).length());
                    } else {
                        editText.setText(line.substring(0, 8) + " " + line.substring(8));
                        editText.setSelection((line.substring(0, 8) + " " + line.substring(8)).length());
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the rewrites made above.
                checkInput();
            }
        });
    }




    /**
     * 监听电话号码输入时，更改按钮的状态，当有文字输入时设置为可用
     */
    private void checkInput() {
        // Text made only of spaces trims to empty, so it keeps the button disabled.
        String phone = mEtInputPhoneNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            setButtonStatus(true);

        } else {
            setButtonStatus(false);
        }
    }

    /**
     * 设置下一步的按钮状态
     */
    public void setButtonStatus(boolean enabled) {
        if (enabled) {
            mTvActionLoginButton.setEnabled(true);
        } else {
            mTvActionLoginButton.setEnabled(false);
        }
    }


    /**
     * 输入手机号 判断手机格式是否正确
     */

    private boolean filterPhoneNum() {
        // The spaces added by the watcher are removed first, and only the length of 11 and a
        // leading 1 are tested; "138 1234 5678" becomes "13812345678" and passes. Empty input and
        // a wrong length each show a different toast.
        String phone = mEtInputPhoneNumber.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11 && phone.startsWith("1")) {
                return true;
            } else {
                ToastUtil.showToast("请输入11位手机号码");
                return false;
            }
        } else {
            ToastUtil.showToast("请填写手机号码");
            return false;
        }
    }

    /**
     * 检查手机号是否被注册
     */

    private void getHttpIsRegister(String phone) {
        // Stored before the request so that requestSuccess works with exactly the number that was
        // checked, even if the field changes while the request is pending.
        mCheckedPhone = phone;
        ApiClient.getInstance().checkRegistered(this, TASK_ISREGISTER, phone, this);
    }

    /**
     * 进入注册页面获取验证码
     */

    private void getHttpMessageAuth(String phone) {
        // The response comes back to requestSuccess under TASK_MESSAGEAUTH.
        ApiClient.getInstance().sendMessageAuth(InputPhoneActivity.this,
                TASK_MESSAGEAUTH, phone, 0, this);

    }


    @OnClick({R.id.head_back_bt, R.id.iv_clear, R.id.tvActionLoginButton, R.id.tv_smslogin})
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before it is dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.head_back_bt:
                // The ExitEvent is posted only when the tag extra is the literal text "null"; a
                // missing tag does not trigger it.
                if (!TextUtils.isEmpty(tagEvent) && tagEvent.equals("null")) {
                    EventBus.getDefault().post(new ExitEvent(EventChoice.JS_CANCLE));
                }

                // On API 24 and up the caller receives the CANCELED result; on lower versions a
                // DISCOVERY_FINISH notice is posted instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    setResult(CANCELED);
                } else {
                    EventBus.getDefault().post(new NoticeEvent(EventChoice.DISCOVERY_FINISH));
                }

                finish();
                break;

            case R.id.iv_clear:
                // Clearing the text fires the watcher, which hides this icon and disables the next
                // button.
                mEtInputPhoneNumber.setText("");
                break;
            case R.id.tv_smslogin:
                // Switches to the SMS login screen, passing on tag and fromGesture but not the
                // typed number.
                Intent intent = new Intent(this, ShortcutInputPhoneActivity.class);
                intent.putExtra("tag", tagEvent);
                intent.putExtra("fromGesture", fromGesture);
                startActivity(intent);
                break;
            case R.id.tvActionLoginButton:
                //收起软键盘
                imm.hideSoftInputFromWindow(mTvActionLoginButton.getWindowToken(), 0);
                if (filterPhoneNum()) {
                    // The number is read from the field again and cleaned the same way, so it
                    // matches what filterPhoneNum just validated.
                    getHttpIsRegister(mEtInputPhoneNumber.getText().toString().trim().replace(" ", ""));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key repeats the header back button's exit, except that it never posts an
        // ExitEvent. Returning true stops the default handling from also acting on the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (Build.VERSION.SDK_INT >= 24) {
                setResult(CANCELED);
            } else {
                EventBus.getDefault().post(new NoticeEvent(EventChoice.DISCOVERY_FINISH));
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
