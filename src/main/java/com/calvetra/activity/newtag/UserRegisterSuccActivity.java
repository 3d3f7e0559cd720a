/*
 * Completes sign-up for the phone and password passed in the launching Intent: it collects a
 * picture captcha, an SMS code and an invite code that may be empty, then registers. Taps arrive
 * in onClick, which starts ApiClient calls that all report back to this activity. requestSuccess
 * and requestError tell the replies apart by the RPC_ request codes. send_voice and sencondCount
 * carry state between the countdown and later taps, moving the SMS button from text code to voice
 * code to a contact action. A successful registration stores the user in AppPrefs, sets a push
 * alias, notifies other screens and hands over to RegisterSuccActivity.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleProgress;
import com.calvetra.entity.newtag.GetCaptchaData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.SmsCodeData;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.AssetEvent;
import com.calvetra.manager.ActivityStack;
import com.calvetra.common.ImageOptions;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.net.callback.RequestCallback;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRegisterSuccActivity extends BaseActivity implements RequestCallback {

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
    @Bind(R.id.tvInvite)
    TextView mTvInvite;
    @Bind(R.id.etInvite)
    EditText mEtInvite;
    @Bind(R.id.ll_invite)
    LinearLayout mLlInvite;
    @Bind(R.id.checkbox_agree)
    CheckBox mCheckboxAgree;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
    @Bind(R.id.ll_check)
    LinearLayout mLlCheck;
    @Bind(R.id.tvRegister)
    TextView mTvRegister;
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
    @Bind(R.id.ll_icon)
    LinearLayout mLlIcon;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    private Dialog mDialogSuc;
    private String img_key;
    private String img_url;
    /**
     * Doubled each time the countdown reaches 30, and set back to 1 once it exceeds 2 or
     * hideProgress runs; see showProgressTime.
     */
    private int sencondCount = 1;
    private String tagEvent;
    /**
     * Sent as-is with every SMS request and read to choose the toast text and the button action.
     * It only moves forward, 0 to 1 to 2, in showProgressTime. At 2 the button opens
     * showPhoneDialog and no longer sends.
     */
    private int send_voice = 0;
    /**
     * Restored from AppPrefs in onCreate and overwritten, in memory and in prefs, by each
     * successful SMS request.
     */
    private String sms_key;
    private int sms_call_num;
    private int sms_code;

    /**
     * Both come from the Intent extras "phone" and "pwd". The same values feed the SMS request and
     * signUp, so this screen never edits them.
     */
    private String userPhone;
    private String userPwd;

    /**
     * Request codes handed to ApiClient and given back to the callbacks. They only need to differ
     * from each other for the routing in requestSuccess and requestError.
     */
    private static final int RPC_CAPTCHA = 4368;
    private static final int RPC_GET_SMSCODE = 13106;
    private static final int RPC_REGISTER = 17475;
    private static final int AUTH_SUCCESS = 2002;
    private DisplayImageOptions mDisplayImageOptions = ImageOptions.getDefault();

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Each branch parses the same response JSON into its own data class. It acts only when the
     * reply's code is 0 and, for captcha and SMS, when data is present.
     */
    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int requestCode) {
        if (requestCode == RPC_CAPTCHA) {
            GetCaptchaData captchaData = GsonUtils.fromJson(response.toString(), GetCaptchaData.class);
            if (captchaData.getCode() == 0) {
                if (captchaData.getData() != null) {
                    img_key = captchaData.getData().getKey();
                    img_url = captchaData.getData().getImg_src();
                    // The image is shown in the view the user taps to refresh it. The key is kept
                    // alongside it.
                    ImageLoader.getInstance().displayImage(img_url, mIvPiccode, mDisplayImageOptions);
                }
            }
        } else if (requestCode == RPC_GET_SMSCODE) {
            SmsCodeData smsCodeData = GsonUtils.fromJson(response.toString(), SmsCodeData.class);
            if (smsCodeData.getCode() == 0) {
                if (smsCodeData.getData() != null) {
                    // One request sends either kind of code, so send_voice decides which
                    // confirmation is shown.
                    if (send_voice == 1) {
                        ToastUtil.showToast(this, "语音验证码已发送,请注意查收");
                    } else {
                        ToastUtil.showToast(this, "验证码已发送,请注意查收");
                    }

                    sms_code = smsCodeData.getData().getCode();
                    sms_key = smsCodeData.getData().getKey();
                    // The key is also persisted, so a later instance of this screen starts with it
                    // in onCreate.
                    AppPrefs.putUserValue("sms_key", smsCodeData.getData().getKey());
                    sms_call_num = smsCodeData.getData().getCall_num();
                }
            }
        } else if (requestCode == RPC_REGISTER) {
            // The keyboard is hidden before parsing, so it goes away whether or not registration
            // succeeded.
            hideKeyBoard();

            UserJsonData userJsonData = GsonUtils.fromJson(response.toString(), UserJsonData.class);
            if (userJsonData != null && userJsonData.getCode() == 0) {
                // 埋点(注册成功)
                entryBuriedPoint("31",null,null,null,null,null);
                // If serialization throws IOException, everything after it in this block is
                // skipped, including the AppPrefs writes and the alias. showSucDialog still runs.
                try {
                    UserJsonData .UserDataBean data = userJsonData.getData();
                    String userString = SerializeUtils.serializeUserData(data);
                    AppPrefs.getUserPrefs(getApplicationContext()).edit().putString("user_info", userString).commit();
                    AppPrefs.putUserValue("isset_tradepwd", data.getIsset_tradepwd());
                    AppPrefs.putUserValue("isLogin", true);
                    AppPrefs.putUserValue("userid", data.getId());
                    AppPrefs.putUserValue("name", data.getUsername());
                    AppPrefs.putUserValue("realname", data.getRealname());
                    AppPrefs.putUserValue("is_identify", data.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", data.getIs_bindcard());
                    AppPrefs.putUserValue("username", data.getUsername());
                    // The push alias is the user id. The callback only logs success, so a failed
                    // alias leaves no visible trace.
                    JPushInterface.setAlias(this, data.getId(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            if (responseCode == 0) {
                                LogUtils2.logDebug("手机别名设置成功");
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                showSucDialog();
            }

        }
    }

    @Override
    public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
        // Only SMS and register failures show a message; a failed captcha request is silent. For
        // SMS, hideProgress stops the countdown and restores the button so the user can ask again.
        if (requestCode == RPC_GET_SMSCODE) {
            showErrorToast(messageEntity.getMessage());
            hideProgress();
            // Error 1100 also clears the typed captcha and fetches a new image, so the next
            // attempt uses a fresh code.
            if (1100 == errorCode) {//图片验证码刷新
                mEtPicCode.setText("");
                getHttpCaptcha();
            }
        } else if (requestCode == RPC_REGISTER) {
            showErrorToast(messageEntity.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout; tag is only forwarded later to
        // RegisterSuccActivity.
        tagEvent = getIntent().getStringExtra("tag");
        userPhone = getIntent().getStringExtra("phone");
        userPwd = getIntent().getStringExtra("pwd");
        setContentView(R.layout.activity_user_register_new_success);
        // Must follow setContentView, because the binder looks up required views in the inflated
        // layout.
        ButterKnife.bind(this);
        mHeadCenterTv.setText("注册");
        sms_key = AppPrefs.getUserValue("sms_key", "");
        // The captcha is requested at start, so the image is ready before the first SMS tap.
        getHttpCaptcha();
        // Each input gets a watcher; see editTextHolder.
        editTextHolder(mEtPicCode, mTvPicLogo);
        editTextHolder(mEtSms, mTvsms);
        editTextHolder(mEtInvite, mTvInvite);
    }

    //EditText 内容非空时启用对应的提示文字，并检查输入
    private void editTextHolder(final EditText editText, final TextView textView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        textView.setEnabled(true);
                    } else {
                        textView.setEnabled(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
    }

    private void getHttpCaptcha() {
        ApiClient.getInstance().getCaptcha(this, RPC_CAPTCHA, false, this);
    }

    private void getHttpSMSCode() {
        ApiClient.getInstance().sendMessageAuth(this, RPC_GET_SMSCODE, userPhone, send_voice, this);
    }

    /**
     * Shared by all six clickable ids; the switch picks the action from the view id.
     */
    @OnClick({R.id.iv_piccode, R.id.tvGetSmsCode, R.id.tv_login, R.id.head_back_bt, R.id.tv_attorn_explain, R.id.tvRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.iv_piccode:
                getHttpCaptcha();
                break;
            case R.id.tvGetSmsCode:
                // The captcha field is only checked for being non-empty here.
                if (!TextUtils.isEmpty(mEtPicCode.getText().toString().trim())) {
                    // The countdown starts together with the request. If the request fails,
                    // requestError stops it through hideProgress.
                    if (send_voice != 2) {
                        getHttpSMSCode();
                        showProgressTime();
                    } else {
                        showPhoneDialog();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请填写图形验证码");
                }
                break;
            case R.id.tv_attorn_explain:
                Intent intent = new Intent(UserRegisterSuccActivity.this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.WANG_LI_SERVICE_RULE);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, UserLoginActivity.class));
                break;
            case R.id.tvRegister:
                // The checks run in order: SMS text first, then agreement. With both missing, only
                // the SMS prompt appears.
                if (!TextUtils.isEmpty(mEtSms.getText().toString().trim())) {
                    if (mCheckboxAgree.isChecked()) {
                        getHttpRegister();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请同意云帆服务协议");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入短信验证码");
                }
                break;
        }

    }

    private void getHttpRegister() {
        // Both codes are sent trimmed, and the invite code may be empty.
        ApiClient.getInstance().signUp(this, RPC_REGISTER, userPhone, userPwd, mEtSms.getText().toString().trim(), mEtInvite.getText().toString().trim(), this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {
    }

    private void showErrorToast(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    /**
     * Replaces the SMS button with a countdown from 0 to 30. onProgress shows the remaining count
     * with an "s" suffix; for example, currentValue 12 shows "18s".
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
        mTvSecond.setText("");
        mProgressSecond.start(0.0, 30.0, 1000, true, new CircleProgress.ProgressListener() {
            @Override
            public void onProgress(int currentValue) {
                mTvSecond.setText((30 - currentValue) + "s");
                //倒计时结束后，切换为获取语音验证码或联系客服
                if (currentValue == 30) {
                    sencondCount = sencondCount + sencondCount;
                    if (sencondCount > 2) {
                        mRlSecond.setVisibility(View.GONE);
                        mProgressSecond.reset();
                        mTvGetSmsCode.setVisibility(View.VISIBLE);
                        sencondCount = 1;

                        // Each switch advances the mode one step: text code to voice code, then
                        // voice code to contact. Once send_voice is 2, nothing changes here.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the view references the binder assigned.
        ButterKnife.unbind(this);
    }

    private void setButtonStatus(boolean clickable) {
        if (clickable) {
            mTvRegister.setEnabled(true);
        } else {
            mTvRegister.setEnabled(false);
        }
    }

    /**
     * Only the SMS field decides. Because of trim, a field holding only spaces keeps the button
     * disabled.
     */
    private void checkInput() {
        if (!TextUtils.isEmpty(mEtSms.getText().toString().trim())) {
            setButtonStatus(true);
        } else {
            setButtonStatus(false);
        }
    }

    /**
     * 提示注册成功
     */
    private void showSucDialog() {
        // Notifies receivers registered for this action on the local broadcast manager that a user
        // is now signed in.
        Intent broadCast = new Intent();
        broadCast.setAction("com.calvetra.broadcast.login");
        localBroadcastManager.sendBroadcast(broadCast);
        AppPrefs.saveGestureUserId(UserRegisterSuccActivity.this, "");
        AppPrefs.setNotCertificated(this);
        EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EVEN));
        EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN));

        //关闭登录和注册页面
        ActivityStack.getInstance().finishActivity(UserLoginActivity.class);
        ActivityStack.getInstance().finishActivity(UserRegisterActivity.class);
        // isLogin is written again here because requestSuccess sets it only when serialization
        // succeeds; this write also covers the IOException path.
        AppPrefs.putUserValue("isLogin", true);

        Intent intent = new Intent(this, RegisterSuccActivity.class);
        intent.putExtra("tag", tagEvent);
        startActivity(intent);
        // This screen finishes too, so RegisterSuccActivity replaces the whole sign-up flow on the
        // stack.
        finish();
    }

    /**
     * Resets the countdown state without touching send_voice, so after a failed request the button
     * reappears with its current text and mode.
     */
    private void hideProgress() {
        mRlSecond.setVisibility(View.GONE);
        mProgressSecond.reset();
        mTvGetSmsCode.setVisibility(View.VISIBLE);
        sencondCount = 1;
    }
}
