/*
 * Runs the SMS-code login step for a phone number passed in the starting intent. On creation it
 * requests a code at once and starts a countdown. When the countdown ends, the same button offers
 * a voice code the first time and a support dialog after that. The submit button is enabled only
 * while a code is typed and, if the agreement row is shown, the box is ticked. Each request
 * reports back through requestSuccess or requestError with its own request code, and a successful
 * login stores the user's profile, tags analytics, push and crash reports, notifies other screens
 * and closes the login screens.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleTextProgressbar;
import com.calvetra.customview.ControlSlideScrollView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.SmsCodeData;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.AssetEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SerializeUtils;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *手机短信登录
 */
public class SmsLoginActivity extends BaseActivity implements RequestCallbacks.ResponseListener{

    /**
     * These fields are filled by the generated binder during ButterKnife.bind in onCreate and set
     * back to null in onDestroy, so they are only usable between those two calls.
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
    @Bind(R.id.tv_sendphone_msg)
    TextView mTvSendphoneMsg;
    @Bind(R.id.etSms)
    EditText mEtSms;
    @Bind(R.id.tvGetSmsCode)
    TextView mTvGetSmsCode;
    @Bind(R.id.tv_progress)
    CircleTextProgressbar mTvProgress;
    @Bind(R.id.rl_second)
    LinearLayout mRlSecond;
    @Bind(R.id.ll_smscode)
    RelativeLayout mLlSmscode;
    @Bind(R.id.ll_et_root)
    LinearLayout mLlEtRoot;
    @Bind(R.id.checkbox_agree)
    CheckBox mCheckboxAgree;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
    @Bind(R.id.ll_check)
    LinearLayout mLlCheck;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.ll_bottom_text)
    LinearLayout mLlBottomText;
    @Bind(R.id.scrollView)
    ControlSlideScrollView mScrollView;
    /**
     * Request codes passed to each ApiClient call and handed back as urlCode, which is how
     * requestSuccess and requestError tell the three requests apart; they only need to differ from
     * each other.
     */
    private static final int TASK_MESSAGEAUTH = 0x00010001;
    private static final int RPC_GET_SMSCODE = 0x00011100;
    private static final int RPC_SMSLOGIN = 0x00022200;
    private String phone;
    /**
     * Names the screen that asked for login. requestSuccess turns it into the label of the login
     * event, treating null or empty as default.
     */
    private String tagEvent;
    /**
     * When true, a successful login opens the main screen on its gesture page instead of possibly
     * posting the asset event.
     */
    private boolean fromGesture;
    /**
     * Decides whether the agreement row is shown. checkInput reads the row's visibility, not this
     * flag, to decide whether the box must be ticked.
     */
    private boolean isShowProtocol;
    /**
     * Doubles each time the countdown ends (1, 2, 4, ...), so only the first expiry shows the
     * voice-code label. A failed voice-code request sets it back to 1 just before hideProgress
     * runs, so the voice option is offered again.
     */
    private int countDown = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binder looks up every bound view as
        // required.
        setContentView(R.layout.activity_smslogin);
        ButterKnife.bind(this);
        // If the extra is absent, phone is null. It is then sent as is to the code request, and
        // string concatenation shows it as null in the message text.
        phone = getIntent().getStringExtra("phone");
        tagEvent = getIntent().getStringExtra("tag");
        fromGesture = getIntent().getBooleanExtra("fromGesture", false);

        isShowProtocol = getIntent().getBooleanExtra("isShowProtocol", false);
        // Hiding the row here is what relaxes checkInput so that only a code is needed.
        if (!isShowProtocol) {
            mLlCheck.setVisibility(View.GONE);
        }
        ImeLayoutWrapper.wrapContent(this);
        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        KeyboardUtils.showKeyboard(mEtSms, this);
        mHeadCenterTv.setText("快捷登录");
        mHeadCenterTv.setTextColor(Color.BLACK);
        // The first code is requested straight away. Its reply arrives as TASK_MESSAGEAUTH and
        // shows a toast only when the reply's code field is 0.
        getHttpSignMessage(phone);
        showLeftButton(R.drawable.ic_zc_fh);
        // Starts the countdown and hides the code button, so no further code can be asked for
        // until the countdown ends.
        initViewSet();
        mTvSendphoneMsg.setText("已向手机号"+phone+"发送短信验证码");
        // No toggle view is passed, so only the text watcher is attached and every edit re-runs
        // checkInput.
        editTextHolder(mEtSms, null);
    }
    /**
     * When a toggleView is given, a click on it either switches password masking or clears the
     * text, depending on which of two ids was clicked; any other id does nothing.
     */
    private void editTextHolder(EditText editText, View toggleView) {
        if (null != toggleView) {
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    switch (v.getId()) {
                        case R.id.iBActionModePassword:
                            // Comparing with the shared singleton instance tells whether the text
                            // is masked now, and setSelected mirrors the new state on the toggle.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                toggleView.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                toggleView.setSelected(false);
                            }
                            editText.setSelection(editText.getText().toString().length());
                            break;
                        case R.id.iBActionClearPhone:
                            editText.getText().clear();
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
                if (!TextUtils.isEmpty(s)) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including a clear, so the submit button always follows
                // the field's content.
                checkInput();
            }
        });
    }
    @Override
    protected void initView() {
    }

    private void initViewSet() {
        // Configures a countdown of 30,000 ms (1000 * 3 * 10) with a starting progress of 30.
        // Ticks go to progressListener, which writes the label and ends the wait at 0.
        mTvProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);//设置进度类型
        mTvProgress.setProgressLineWidth(4);//线的宽度
        mTvProgress.setTimeMillis(1000 * 3 * 10);
        mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));//线颜色
        mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));
        mTvProgress.setInCircleColor(Color.TRANSPARENT);
        // The 1 comes back as what in onTick, and the listener ignores it.
        mTvProgress.setCountdownListener(1, progressListener);
        mTvProgress.setProgress(3 * 10);
        mTvProgress.start();
        showProgressTime();
        // Ticking or unticking the agreement box re-checks the submit button the same way a text
        // edit does.
        mCheckboxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                checkInput();
            }
        });
    }

    /**
     * 验证框Content
     *
     * @return 格式
     */
    private boolean filterEtContent() {
        // Returns true for any non-blank code after trimming. For example, a field holding only
        // spaces gives false plus a prompt toast; length and digits are not checked.
        boolean isFormat = false;
        if (!TextUtils.isEmpty(mEtSms.getText().toString().trim())) {
            isFormat = true;
        } else {
            ToastUtil.showToast("请输入验证码");
            isFormat = false;
        }
        return isFormat;
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onStop() {
        // Stops the countdown when the screen leaves view. onRestart starts it again on return.
        mTvProgress.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only while the countdown row is visible. Once the countdown has expired and the
        // row is hidden, the code button stays in place.
        if (mRlSecond.getVisibility() == View.VISIBLE) {
            mTvProgress.start();
        }
    }

    /**
     * With the agreement row visible, code 1234 and an unticked box disable submit, and ticking
     * the box enables it. With the row hidden, the code alone decides. The code is trimmed, so
     * spaces alone count as empty.
     */
    private void checkInput() {
        String smsCode = mEtSms.getText().toString().trim();
        if (mLlCheck.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(smsCode) && mCheckboxAgree.isChecked()) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        } else {
            if (!TextUtils.isEmpty(smsCode)) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        }

    }

    private void setButtonStatus(boolean flag) {
        if (flag) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    /**
     * Swaps the code button for the countdown row; hideProgress does the reverse.
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // countDown is 1 only before the first expiry or after a failed voice request. The label
        // therefore offers a voice code in those cases and the support contact otherwise. onClick
        // chooses its action by comparing this exact label text, so the two strings must match.
        if (countDown == 1) {
            mTvGetSmsCode.setText("获取语音验证码");
        } else {
            mTvGetSmsCode.setText("联系客服");
        }
        mRlSecond.setVisibility(View.GONE);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        // Doubling turns 1 into 2 after the first expiry and 2 into 4 after the next. Any value
        // other than 1 keeps the support label.
        countDown += countDown;
    }
    /**
     * The null check guards ticks that arrive after onDestroy has unbound the views.
     */
    private CircleTextProgressbar.CountdownListener progressListener=new CircleTextProgressbar.CountdownListener() {
        @Override
        public void onTick(int what, int progress) {
            if (mTvProgress != null) {
                mTvProgress.setText(progress + "s");
                // At 0 the countdown is over, and the code button comes back with the label chosen
                // by hideProgress.
                if (progress == 0) {
                    hideProgress();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding nulls every bound field, which is why the tick listener checks mTvProgress for
        // null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    @OnClick({R.id.head_back_bt, R.id.tvGetSmsCode, R.id.tv_register, R.id.tv_attorn_explain})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.head_back_bt://代表返回
                finish();
                break;
            case R.id.tvGetSmsCode://获取语音验证码或联系客服
                // The action depends on the label hideProgress set. The voice label requests a
                // voice code, shows the countdown row again and resets the countdown; any other
                // label opens the phone dialog.
                if (mTvGetSmsCode.getText().toString().equals("获取语音验证码")) {
                    getHttpSMSCode();
                    showProgressTime();
                    mTvProgress.reset();
                } else {
                    showPhoneDialog();
                }
                break;
            case R.id.tv_register://提交
                // The code is checked again even though submit is disabled when it is empty, and
                // the keyboard is hidden before the login request goes out.
                if (filterEtContent()) {
                    KeyboardUtils.hideKeyboard(mEtSms, this);
                    getHttpSmsLogin();
                }
                break;
            case R.id.tv_attorn_explain:
                // Opens the service-rule page in the in-app web screen with sharing turned off.
                Intent intent = new Intent(SmsLoginActivity.this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.WANG_LI_SERVICE_RULE);
                intent.putExtra("isShowShare",false);
                startActivity(intent);
                break;

        }
    }

    private void getHttpSmsLogin() {
        String smsCode = mEtSms.getText().toString().trim();
        // Sends the phone from the intent and the trimmed code. The reply comes back through
        // requestSuccess as RPC_SMSLOGIN.
        ApiClient.getInstance().signUpForActivity(this, RPC_SMSLOGIN,phone, smsCode, this);
    }
    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getHttpSignMessage(String phone) {
        ApiClient.getInstance().sendSignMessage(this, TASK_MESSAGEAUTH, phone, 0, this);
    }

    /**
     * 获取语音验证码
     */
    private void getHttpSMSCode() {
        // Same call as the first code request, but with 1 as the last argument and its own request
        // code, so the reply and any error are handled on the voice-code branches.
        ApiClient.getInstance().sendSignMessage(this, RPC_GET_SMSCODE, phone, 1, this);
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int urlCode) {
        // Replies are routed by urlCode, and a code matching none of the three constants is
        // ignored.
        if (urlCode == RPC_GET_SMSCODE) {
            SmsCodeData smsCodeData = GsonUtils.fromJson(jsonObject.toString(), SmsCodeData.class);
            // Only code 0 gets a toast; any other value gives no feedback here.
            if (smsCodeData.getCode() == 0) {
                ToastUtil.showToast("语音验证码已发送,请注意查收");
            }
        } else if (urlCode == RPC_SMSLOGIN) {
            // The keyboard is hidden before parsing, so it is gone whatever the result. A null
            // parse or a non-zero code leaves the screen open with no message.
            KeyboardUtils.hideKeyboard(mEtSms, this);
            UserJsonData objGson = GsonUtils.fromJson(jsonObject.toString(), UserJsonData.class);
            if (objGson != null) {
                if (objGson.getCode() == 0) {
                    entryBuriedPoint("31", null, null, null, null, null);
                    try {
                        UserJsonData.UserDataBean data = objGson.getData();
                        // Serializing the profile is the step declared to throw IOException. When
                        // it does, the stack trace is printed and nothing after it in this block
                        // runs, so no value is stored and the screen stays open.
                        String userInfo = SerializeUtils.serializeUserData(data);
                        AppPrefs.getUserPrefs(getApplicationContext())
                                .edit()
                                .putString("user_info", userInfo)
                                .commit();
                        // Each profile value is then also written under its own key, alongside the
                        // serialized user_info.
                        AppPrefs.putUserValue("isset_tradepwd", data.getIsset_tradepwd());
                        AppPrefs.putUserValue("isLogin", true);
                        AppPrefs.putUserValue("userid", data.getId());
                        AppPrefs.putUserValue("name", data.getUsername());
                        AppPrefs.saveLoginAccount(data.getUsername(), SmsLoginActivity.this);
                        AppPrefs.putUserValue("is_identify", data.getIs_identify());
                        AppPrefs.putUserValue("is_bindcard", data.getIs_bindcard());
                        AppPrefs.putUserValue("username", data.getUsername());
                        AppPrefs.putUserValue("assessment", data.getAssessment());
                        AppPrefs.putUserValue("phone", data.getPhone());
                        AppPrefs.putUserValue("withdraw_num", data.getWithdraw_num());
                        AppPrefs.putUserValue("level", data.getLevel());
                        AppPrefs.putUserValue("is_bindwechat", data.getIs_bindwechat());
                        AppPrefs.putUserValue("phone", data.getPhone());
                        AppPrefs.putUserValue("fm_active_status", data.getFm_active_status());
                        AppPrefs.putUserValue("isLogin", true);
                        AppPrefs.putUserValue("realname", data.getRealname());
                        AppPrefs.putUserValue("is_purchased", data.getIs_purchased());
                        AppPrefs.putUserValue("is_company", data.getIs_company()); //是否是企业用户
                        //邀请码
                        AppPrefs.putUserValue("invite_code", data.getInvite_code());

                        AppPrefs.putUserValue("display_name", data.getDisplay_name());
                        //积分
                        AppPrefs.putUserValue("score", data.getScore());
                        AppPrefs.putUserValue("id_number", data.getId_number());
                        AppPrefs.putUserValue("open_status", data.getOpen_status());

                        //GIO定制属性
                        GrowingIO.getInstance().setCS1("id", data.getId());
                        GrowingIO.getInstance().setCS2("from_user_id", data.getFrom_user_id());
                        GrowingIO.getInstance().setCS3("from_channel", data.getFrom_channel());
                        GrowingIO.getInstance().setCS4("from_platform", data.getFrom_platform());
                        // Numeric and boolean values are turned into strings with + "" before
                        // being set as analytics attributes.
                        GrowingIO.getInstance().setCS5("is_identify", data.getIs_identify() + "");
                        GrowingIO.getInstance().setCS6("is_bindcard", data.getIs_bindcard() + "");
                        GrowingIO.getInstance().setCS7("isset_tradepwd", data.getIsset_tradepwd() + "");
                        GrowingIO.getInstance().setCS8("withdraw_num", data.getWithdraw_num() + "");
                        GrowingIO.getInstance().setCS9("level", data.getLevel());
                        GrowingIO.getInstance().setCS10("gender", data.getGender());

                        //设置登录用户的别名
                        JPushInterface.setAlias(this, data.getId(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int resultCode, String alias, Set<String> tags) {
                                if (resultCode == 0) {
                                    LogUtils2.logWarning("手机别名设置成功");
                                }
                            }
                        });
                        CrashReport.setUserId(this, data.getId());
                        ToastUtil.showToast("登录成功");

                        // The tags PRODUCT, MYACCOUNT and HOME, and the literal text null, are
                        // passed through as the event label. MakeMoneyActivity, any other tag, a
                        // null tag or an empty tag all post default.
                        if (null != tagEvent && !"".equals(tagEvent)) {
                            if (tagEvent.equals("PRODUCT")) {//代表品质  投资
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "PRODUCT"));
                            } else if (tagEvent.equals("MYACCOUNT")) {//代表我的
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
                            } else if (tagEvent.equals("HOME")) {//代表首页
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "HOME"));
                            } else if (tagEvent.equals("null")) {
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "null"));
                            } else if (tagEvent.equals("MakeMoneyActivity")) {
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
                            } else {
                                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
                            }

                        } else {
                            EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
                        }

                        // Coming from the gesture screen, the main screen is opened on its gesture
                        // page. Otherwise the asset event is posted only when the stored gesture
                        // switch for this user id is not 0.
                        if (fromGesture) {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("openPage", "gestureHome");
                            startActivity(intent);
                        } else {
                            if (AppPrefs.getGestureSwitch(this, userSharedPreferences.getString("userid", ""))!=0) {
                                EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EVEN));
                            }
                        }

                        // A local broadcast with the login action, so only receivers registered
                        // inside this app get it.
                        Intent intent = new Intent();
                        intent.setAction("com.calvetra.broadcast.login");
                        localBroadcastManager.sendBroadcast(intent);
                        //两者相同时清除该用户的手势密码并重置手势开关
                        if (TextUtils.equals(AppPrefs.getGestureUserId(this), AppPrefs.getUserId(this))) {
                            AppPrefs.clearGesturePassword(this, AppPrefs.getUserId(this));
                            AppPrefs.saveGestureSwitch(this, AppPrefs.getUserId(this), -1);
                        }
                        AppPrefs.saveGestureUserId(this, "");//清空当前尝试登录的用户id

                        // Closes the earlier login screens through the activity stack and then
                        // this one, so going back does not return to them.
                        ActivityStack.getInstance().finishActivity(InputPhoneActivity.class);
                        ActivityStack.getInstance().finishActivity(ShortcutInputPhoneActivity.class);
                        ActivityStack.getInstance().finishActivity(UserLoginNewActivity.class);
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (urlCode == TASK_MESSAGEAUTH) {
            if (jsonObject.optInt("code") == 0) {
                ToastUtil.showToast("验证码已发送,请注意查收");
            }
        }
    }

    @Override
    public void requestError(int errCode, MessageEntity message, int urlCode) {
        // Only a failed voice-code request restores the button. The countdown is stopped,
        // countDown goes back to 1 so hideProgress shows the voice label again, and hideProgress
        // then doubles it to 2.
        if (urlCode == RPC_GET_SMSCODE) {
            countDown = 1;
            mTvProgress.stop();
            hideProgress();
        }
        // Every failed request, whatever its code, shows the message from the error entity as a
        // toast.
        ToastUtil.showToast(message.getMessage());
    }
}
