/*
 * Runs the second registration step for a phone number handed in by the previous screen. The user
 * types the SMS code and a password, optionally an invite code, ticks the terms box and submits. A
 * 30-second circular countdown runs first; when it ends the user may ask for a voice code, and
 * after a later countdown the button offers customer service instead, with countDown tracking that
 * stage. Every network call carries one of three request ids and is answered through
 * requestSuccess, requestError or netWorkError, which branch on that id. A successful sign-up
 * caches the user in preferences, tags analytics, push and crash reporting with the user id, then
 * registerSucc announces the login and opens the success screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageButton;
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
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleTextProgressbar;
import com.calvetra.customview.ControlSlideScrollView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.SmsCodeData;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.EventChoice;
import com.calvetra.event.AssetEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.manager.ActivityStack;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the response listener itself, so every ApiClient call here passes this and its
 * results come back to the three callback methods below.
 */
public class RegisterActivityNew extends BaseActivity implements RequestCallbacks.ResponseListener {
    private static final String TAG = RegisterActivityNew.class.getSimpleName();
    /**
     * Phone number from the "phone" intent extra. It is shown in the sent-SMS line and sent with
     * both the voice-code and sign-up requests.
     */
    private String phone;
    /**
     * Stage counter for the voice-code button. At 1 the next countdown end offers "获取语音验证码" (get
     * voice code); at any other value it offers "联系客服" (contact customer service). hideProgress
     * doubles it each time (1, 2, 4), and a failed voice-code request puts it back to 1.
     */
    private int countDown = 1;
    /**
     * The three request ids only need to differ from one another. The callbacks compare the
     * identity argument against them to tell which request answered.
     */
    private static final int RPC_GET_SMSCODE = 110100;
    private static final int RPC_REGISTER = 100101;
    private static final int RPC_GOLD_REDPACKAGE = 100102;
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
    @Bind(R.id.etInputPassword)
    EditText mEtInputPassword;
    @Bind(R.id.iBActionModePassword)
    ImageButton mIBActionModePassword;
    @Bind(R.id.ll_pwd)
    RelativeLayout mLlPwd;
    @Bind(R.id.etInvite)
    EditText mEtInvite;
    @Bind(R.id.iBActionClearPhone)
    ImageButton mIBActionClearPhone;
    @Bind(R.id.ll_invite)
    RelativeLayout mLlInvite;
    @Bind(R.id.ll_et_root)
    LinearLayout mLlEtRoot;
    @Bind(R.id.ll_friends)
    LinearLayout mLlFriends;
    @Bind(R.id.checkbox_agree)
    CheckBox mCheckboxAgree;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
    @Bind(R.id.ll_check)
    LinearLayout mLlCheck;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.scrollView)
    ControlSlideScrollView mScrollView;
    /**
     * Trial-gold amount from the award response, used in the title and passed to the success
     * screen. It stays null if that response has not arrived or lacks the tiyanjin object.
     */
    private String experience_gold;

    @Override
    public void netWorkError() {
        // Only shows a toast; unlike requestError, it leaves the countdown and the voice-code
        // button untouched.
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject data, JSONArray array, int identity) {
        if (identity == RPC_GET_SMSCODE) {
            // For the voice-code request, a toast appears only when the parsed code is 0; any
            // other code passes silently here.
            SmsCodeData smsCodeData = GsonUtils.fromJson(data.toString(), SmsCodeData.class);
            if (smsCodeData.getCode() == 0) {
                ToastUtil.showToast("语音验证码已发送,请注意查收");
            }
        } else if (identity == RPC_REGISTER) {
            // The keyboard is hidden on every register response, before the result code is
            // checked.
            KeyboardUtils.hideKeyboard(mEtSms, RegisterActivityNew.this);
            //注册成功的处理
            UserJsonData userData = GsonUtils.fromJson(data.toString(), UserJsonData.class);
            // A non-zero code ends the register branch here, and this method shows no message for
            // it.
            if (userData != null && userData.getCode() == 0) {
                //注册成功
                entryBuriedPoint("31", null, null, null, null, null);
                // serializeUserData can throw IOException. In that case every later line in this
                // block is skipped (cached preferences, analytics, push alias, crash user), yet
                // registerSucc below still runs.
                try {
                    //缓存注册用户的信息
                    UserJsonData.UserDataBean userDataBean = userData.getData();
                    String userJson = SerializeUtils.serializeUserData(userDataBean);
                    //缓存user_info
                    AppPrefs.getUserPrefs(getApplicationContext())
                            .edit().putString("user_info", userJson).commit();
                    //缓存userInfo
                    AppPrefs.putUserValue("isset_tradepwd", userDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("isLogin", true);
                    AppPrefs.putUserValue("userid", userDataBean.getId());
                    AppPrefs.putUserValue("name", userDataBean.getUsername());
                    AppPrefs.saveLoginAccount(userDataBean.getUsername(), RegisterActivityNew.this);
                    AppPrefs.putUserValue("is_identify", userDataBean.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", userDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("username", userDataBean.getUsername());
                    AppPrefs.putUserValue("assessment", userDataBean.getAssessment());
                    AppPrefs.putUserValue("phone", userDataBean.getPhone());
                    AppPrefs.putUserValue("withdraw_num", userDataBean.getWithdraw_num());
                    AppPrefs.putUserValue("level", userDataBean.getLevel());
                    AppPrefs.putUserValue("is_bindwechat", userDataBean.getIs_bindwechat());
                    AppPrefs.putUserValue("phone", userDataBean.getPhone());
                    AppPrefs.putUserValue("fm_active_status", userDataBean.getFm_active_status());
                    AppPrefs.putUserValue("isLogin", true);//用户登录状态
                    AppPrefs.putUserValue("realname", userDataBean.getRealname());
                    AppPrefs.putUserValue("is_purchased", userDataBean.getIs_purchased());
                    AppPrefs.putUserValue("is_company", userDataBean.getIs_company());
                    AppPrefs.putUserValue("invite_code", userDataBean.getInvite_code());//邀请码

                    AppPrefs.putUserValue("display_name", userDataBean.getDisplay_name());
                    AppPrefs.putUserValue("score", userDataBean.getScore()); //积分
                    AppPrefs.putUserValue("id_number", userDataBean.getId_number());  //身份证号
                    AppPrefs.putUserValue("open_status", userDataBean.getOpen_status());

                    //GrowingIO 标记用户属性
                    GrowingIO.getInstance().setCS1("id", userDataBean.getId());
                    GrowingIO.getInstance().setCS2("from_user_id", userDataBean.getFrom_user_id());
                    GrowingIO.getInstance().setCS3("from_channel", userDataBean.getFrom_channel());
                    GrowingIO.getInstance().setCS4("from_platform", userDataBean.getFrom_platform());
                    // String concatenation passes each of these values to the analytics setter in
                    // its text form.
                    GrowingIO.getInstance().setCS5("is_identify", "" + userDataBean.getIs_identify());
                    GrowingIO.getInstance().setCS6("is_bindcard", "" + userDataBean.getIs_bindcard());
                    GrowingIO.getInstance().setCS7("isset_tradepwd", "" + userDataBean.getIsset_tradepwd());
                    GrowingIO.getInstance().setCS8("withdraw_num", "" + userDataBean.getWithdraw_num());
                    GrowingIO.getInstance().setCS9("level", userDataBean.getLevel());
                    GrowingIO.getInstance().setCS10("gender", userDataBean.getGender());
                    //极光推送用Id标记用户
                    JPushInterface.setAlias(RegisterActivityNew.this, userDataBean.getId(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            if (code == 0) {
                                LogUtils2.logWarning("手机别名设置成功");
                            }
                        }
                    });

                    //bugly标记用户
                    CrashReport.setUserId(RegisterActivityNew.this, userDataBean.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //去登录操作
                registerSucc();
            }
        } else if (identity == RPC_GOLD_REDPACKAGE) {
            // Each level of data, data and tiyanjin is checked because optJSONObject returns null
            // for a missing or non-object key. When any level is absent, the title keeps the text
            // set in onCreate.
            if (null != data && null != data.optJSONObject("data") && null != data.optJSONObject("data").optJSONObject("tiyanjin")) {
                experience_gold = data.optJSONObject("data").optJSONObject("tiyanjin").optString("amount");
                StringBuilder tvCenter = new StringBuilder();
                tvCenter.append("注册领");
                // Example: amount "588" gives "注册领588元体验金", while amount "0" fails this check and
                // leaves just "注册领".
                if (NumberUtils.parseDoubleOrZero(experience_gold) > 0) {
                    tvCenter.append(experience_gold + "元体验金");
                }
                mHeadCenterTv.setText(tvCenter.toString());
            }
        }
    }
    /**
     * Value of the "tag" intent extra; it is only forwarded to RegisterSuccActivity.
     */
    private String tagEvent;
    @Override
    public void requestError(int code, MessageEntity data, int identity) {
        if (identity == RPC_GET_SMSCODE) {
            // On a failed voice-code request the counter returns to 1, so hideProgress shows
            // "获取语音验证码" again and leaves countDown at 2. The user can then retry instead of being
            // sent to customer service.
            countDown = 1;
            mTvProgress.stop();
            hideProgress();
        }
        // Every failure, whichever request it belongs to, shows the server's message.
        ToastUtil.showToast(data.getMessage());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收获取Key
        phone = getIntent().getStringExtra("phone");
        tagEvent = getIntent().getStringExtra("tag");
        // setContentView must come before ButterKnife.bind, which looks up every required view in
        // this layout.
        setContentView(R.layout.activity_register_new3);
        ImeLayoutWrapper.wrapContent(this);
        ButterKnife.bind(this);
        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        KeyboardUtils.showKeyboard(mEtSms, this);
        mHeadCenterTv.setTextSize(17);
        // This title stays unless the award response carries a tiyanjin object.
        mHeadCenterTv.setText("注册即送体验金");
        mHeadCenterTv.setTextColor(ContextCompat.getColor(this, R.color.blue_2573E5));
        // initViewSet starts the countdown and fires the award request, so it must run after
        // binding.
        initViewSet();
        // edit输入框设置
        editTextHolder(mEtSms, null);
        editTextHolder(mEtInputPassword, mIBActionModePassword);
        editTextHolder(mEtInvite, mIBActionClearPhone);
        mTvSendphoneMsg.setText("已向手机号" + phone + "发送短信验证码");
        ScreenUtils.setStatusBarTranslucent(this);
        showLeftButton(R.drawable.ic_zc_fh);
    }

    /**
     * Configures a count-back ring of 30 * 1000 ms with progress 30, reporting through
     * progressListener under id 1, and starts it. It then swaps the voice-code button for the
     * ring, hooks the terms checkbox into checkInput and requests the award info.
     */
    private void initViewSet() {
        mTvProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        mTvProgress.setProgressLineWidth(4);
        mTvProgress.setTimeMillis(30 * 1000);
        mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));
        mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));
        mTvProgress.setInCircleColor(Color.TRANSPARENT);
        mTvProgress.setCountdownListener(1, progressListener);
        mTvProgress.setProgress(30);
        mTvProgress.start();
        //执行语音验证码倒计时
        showProgressTime();
        mCheckboxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // GrowingIO's VdsAgent is notified before the real handler runs.
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                checkInput();
            }
        });
        //获取体验金和红包
        getGoldAndRedPack();
    }

    /**
     * Runs only after a code-0 sign-up response. It announces the login locally and over EventBus,
     * closes InputPhoneActivity, marks the user logged in, then opens RegisterSuccActivity with
     * the tag and trial amount and finishes this screen.
     */
    private void registerSucc() {
        //标志登陆的广播
        Intent intent = new Intent();
        intent.setAction("com.calvetra.broadcast.login");
        // localBroadcastManager is inherited. Receivers registered for this action hear about the
        // login within the app process.
        localBroadcastManager.sendBroadcast(intent);
        //直接登录 并记录登录状态,保存用户数据,不需要跳到登录页面了.
        AppPrefs.saveGestureUserId(this, "");
        AppPrefs.setNotCertificated(this);
        EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EVEN));
        EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN));
        //关闭输入手机号页面
        ActivityStack.getInstance().finishActivity(InputPhoneActivity.class);
        //标志为登陆
        AppPrefs.putUserValue("isLogin", true);
        Intent successIntent = new Intent(this, RegisterSuccActivity.class);
        successIntent.putExtra("tag",tagEvent);
        successIntent.putExtra("experience_gold",experience_gold);
        startActivity(successIntent);
        finish();
    }

    /**
     * Enters the countdown phase: the ring is visible and the voice-code button is hidden.
     * onRestart uses the ring's visibility to decide whether to restart it.
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the ring reaches 0 or when the voice-code request fails. The label is chosen
     * from countDown before doubling: a call with 1 sets "获取语音验证码" and leaves 2, and the next call
     * sets "联系客服" and leaves 4. onClick matches this exact label text, so the two strings must
     * stay identical.
     */
    private void hideProgress() {
        if (countDown == 1) {
            mTvGetSmsCode.setText("获取语音验证码");
        } else {
            mTvGetSmsCode.setText("联系客服");
        }
        mRlSecond.setVisibility(View.GONE);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        countDown += countDown;
    }

    private CircleTextProgressbar.CountdownListener progressListener = new CircleTextProgressbar.CountdownListener() {
        @Override
        public void onCountdown(int id, int time) {
            // mTvProgress is null once onDestroy has unbound the views, so a late tick has to be
            // ignored.
            if (mTvProgress != null) {
                mTvProgress.setText(time + "s");
                // Time 0 ends the count-back; earlier ticks only update the "Ns" label.
                if (time == 0) {
                    //倒计时结束
                    hideProgress();
                }
            }
        }
    };

    @Override
    protected void onStop() {
        // Stops the countdown whenever the page leaves the screen. onRestart starts it again on return.
        mTvProgress.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The ring restarts only while it is showing; after hideProgress it stays stopped.
        if (mRlSecond.getVisibility() == View.VISIBLE) {
            mTvProgress.start();
        }
    }

    /**
     * Attaches a text watcher that reruns checkInput on every change. When a button is given, it
     * also adds a click handler chosen by the button's id: the password button toggles visibility,
     * the clear button empties the field, and any other id does nothing.
     */
    private void editTextHolder(final EditText editText, final View button) {

        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    switch (v.getId()) {
                        case R.id.iBActionModePassword:
                            // Compares against the shared PasswordTransformationMethod instance.
                            // Masked text becomes visible and the button is marked selected;
                            // otherwise the text is masked again and the button deselected.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                button.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                button.setSelected(false);
                            }
                            // 切换后将EditText光标置于末尾
                            CharSequence charSequence = editText.getText().toString();
                            editText.setSelection(charSequence.length());
                            break;
                        case R.id.iBActionClearPhone:
                            // Clearing fires the text watcher, so checkInput runs again.
                            editText.getText().clear();
                            break;
                        default:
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
                if (!TextUtils.isEmpty(charSequence)) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Invite changes also call checkInput, although it reads only the SMS and password
                // fields.
                checkInput();
            }
        });
    }

    /**
     * Register is enabled only when the trimmed SMS code and the trimmed password are both
     * non-empty and the terms box is ticked. Example: code "1234" with password "   " trims to
     * empty, so the button stays disabled. Length is not checked here; filterEtContent does that
     * on tap.
     */
    private void checkInput() {
        String smsData = mEtSms.getText().toString().trim();
        String pwdData = mEtInputPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(smsData) && !TextUtils.isEmpty(pwdData)) {
            //验证码和密码都已输入
            if (mCheckboxAgree.isChecked()) {
                //输入框输入和判断 可以进行注册
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        } else {
            setButtonStatus(false);
        }
    }

    private void setButtonStatus(boolean enable) {
        if (enable) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super nulls the view fields, which is why progressListener checks for
        // null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Receives the five click targets wired by the view binder and tells them apart by view id.
     */
    @OnClick({R.id.tvGetSmsCode, R.id.head_back_bt, R.id.tv_register, R.id.tv_attorn_explain, R.id.ll_friends})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvGetSmsCode:
                //语音验证码
                if (mTvGetSmsCode.getText().toString().equals("获取语音验证码")) {
                    getHttpSMSCode();
                    showProgressTime();
                    mTvProgress.reset();
                } else {//打电话
                    showPhoneDialog();
                }
                break;
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.tv_register:
                // The button is already gated by checkInput. filterEtContent checks again for
                // empty fields and adds the 6-to-20 length rule before any request is sent.
                if (filterEtContent()) {  //是否符合注册要求
                    getHttpRegister();
                }
                break;
            case R.id.tv_attorn_explain: //网利服务条款
                Intent intent = new Intent(this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.WANG_LI_SERVICE_RULE);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
            case R.id.ll_friends: //有朋友推荐我
                mLlInvite.setVisibility(View.VISIBLE);
                mLlFriends.setVisibility(View.GONE);
                // The cast requires mLlCheck's parent to be a RelativeLayout; any other parent
                // throws ClassCastException here. Nothing in this class hides the invite row again
                // once it is shown.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlCheck.getLayoutParams();
                params.topMargin = DensityUtils.dip2px(this, 30);
                mLlCheck.setLayoutParams(params);
                break;
        }
    }

    /**
     * Sends the intent's phone number with the trimmed password, SMS code and invite code (empty
     * if never typed). The answer comes back under RPC_REGISTER.
     */
    private void getHttpRegister() {
        String pwdData = mEtInputPassword.getText().toString().trim();
        String smsData = mEtSms.getText().toString().trim();
        String inviteData = mEtInvite.getText().toString().trim();
        ApiClient.getInstance().signUp(this, RPC_REGISTER, phone, pwdData, smsData, inviteData, this);
    }

    /**
     * The response is handled under RPC_GOLD_REDPACKAGE, which sets the title and experience_gold.
     */
    private void getGoldAndRedPack() {
        ApiClient.getInstance().getRegisterAwardInfo(this, RPC_GOLD_REDPACKAGE, this);
    }

    /**
     * Lengths are counted after trimming, and the bounds are inclusive: "abc12" (5) is rejected,
     * "abc123" (6) accepted, 21 characters rejected. The empty check runs first, so an empty
     * password gets the incomplete-input message rather than the length one.
     */
    private boolean filterEtContent() {
        String smsData = mEtSms.getText().toString().trim();
        String pwdData = mEtInputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwdData)
                || TextUtils.isEmpty(smsData)) {
            ToastUtil.showToast("请输入完整的内容");
            return false;
        }
        if (pwdData.length() < 6 || pwdData.length() > 20) {
            ToastUtil.showToast("请输入任意6到20位密码");
            return false;
        }
        return true;
    }


    /**
     * The result comes back under RPC_GET_SMSCODE: a toast on code 0, or requestError resetting
     * the countdown stage.
     */
    private void getHttpSMSCode() {
        ApiClient.getInstance().sendMessageAuth(this, RPC_GET_SMSCODE, phone, 1, this);
    }
}
