/*
 * Runs the password step of login for a phone number handed in by the previous screen, with a
 * picture captcha added when the server demands one. Every ApiClient request passes this activity
 * as listener with one of three request ids, and requestSuccess and requestError route on that id.
 * A successful login stores the profile in AppPrefs and tags analytics, push and crash reporting
 * with the user id. storeFinish then announces the login, resets gesture-password state and closes
 * this screen and InputPhoneActivity. checkInput recomputes the login button's enabled state on
 * every edit.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.manager.ActivityStack;
import com.calvetra.common.ImageOptions;
import com.calvetra.customview.ControlSlideScrollView;
import com.calvetra.entity.newtag.GetCaptchaData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.AssetEvent;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.ExitEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.NoticeEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 登录
 */
public class UserLoginNewActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    /**
     * Prefixes the push-alias log line written from the JPush callback.
     */
    private static final String TAG = UserLoginNewActivity.class.getSimpleName();
    /**
     * Request ids passed to ApiClient and echoed back as id in requestSuccess and requestError.
     * They route each response, so the three values must stay distinct.
     */
    private static final int TASK_MESSAGEAUTH = 100320;
    private static final int RPC_LOGIN = 10010;
    private static final int RPC_CAPTCHA = 10011;

    /**
     * Result code set by the back button on Android N and later, in place of the NoticeEvent
     * posted on older versions.
     */
    public static final int CANCELED = 130001;

    /**
     * Each bound field is filled by the binder during ButterKnife.bind in onCreate and set to null
     * again by ButterKnife.unbind in onDestroy.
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
    @Bind(R.id.iv_leo)
    ImageView mIvLeo;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.etInputPassword)
    EditText mEtInputPassword;
    @Bind(R.id.ll_pwd)
    RelativeLayout mLlPwd;
    @Bind(R.id.etPicCode)
    EditText mEtPicCode;
    @Bind(R.id.iv_piccode)
    ImageView mIvPiccode;
    @Bind(R.id.ll_refresh_pic)
    LinearLayout mLlRefreshPic;
    @Bind(R.id.ll_piccode)
    RelativeLayout mLlPiccode;
    @Bind(R.id.tvActionLoginButton)
    TextView mTvActionLoginButton;
    @Bind(R.id.tv_forgot_pwd)
    TextView mTvForgotPwd;
    @Bind(R.id.tv_change_account)
    TextView mTvChangeAccount;
    @Bind(R.id.mScrollView)
    ControlSlideScrollView mScrollView;
    @Bind(R.id.userLoginRootView)
    LinearLayout mUserLoginRootView;
    @Bind(R.id.iBActionModePassword)
    ImageButton mIBActionModePassword;

    /**
     * Read from the "phone" extra. It is used as the login account, shown masked in mTvPhone,
     * forwarded to SMS login and sent for the forgot-password SMS.
     */
    private String phoneNum;//电话号码
    /**
     * Read from the "tag" extra. storeFinish maps it to the LabelEvent label, the back button
     * checks it for the literal "null", and it is forwarded to the SMS-login and change-account
     * screens.
     */
    private String tagEvent;//EventBus标签
    /**
     * When true, a successful login opens MainActivity on its gesture home page instead of posting
     * the asset refresh event.
     */
    private boolean fromGesture;
    private DisplayImageOptions mDisplayImageOptions = ImageOptions.getDefault();

    /**
     * URL of the captcha image last returned by the server, loaded into mIvPiccode.
     */
    private String img_url;

    /**
     * Only shows a toast. It does not re-enable the login button the way requestError does.
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Handles the three request ids. Only a response whose code field is 0 counts as success; any
     * other code is ignored here apart from the login button being re-enabled.
     */
    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
        if (id == RPC_LOGIN) {
            // Re-enabled before parsing, so the button is usable again whatever the login result.
            mTvActionLoginButton.setEnabled(true);
            UserJsonData userJsonData = GsonUtils.fromJson(jsonObject.toString(), UserJsonData.class);
            if (userJsonData != null && userJsonData.getCode() == 0) {
                UserJsonData.UserDataBean userDataBean = userJsonData.getData();
                // The whole response JSON is kept under "user_info", and the fields below are also
                // stored individually for direct lookups.
                AppPrefs.putUserValue("user_info", jsonObject.toString());//存整个user的json

                AppPrefs.putUserValue("isLogin", true);//标记是否登录

                AppPrefs.putUserValue("userid", userDataBean.getId());//保存用户的id

                AppPrefs.putUserValue("realname", userDataBean.getRealname());
                AppPrefs.putUserValue("is_purchased", userDataBean.getIs_purchased());
                AppPrefs.putUserValue("isset_tradepwd", userDataBean.getIsset_tradepwd());
                AppPrefs.putUserValue("is_identify", userDataBean.getIs_identify());
                AppPrefs.putUserValue("is_bindcard", userDataBean.getIs_bindcard());
                AppPrefs.putUserValue("username", userDataBean.getUsername());
                AppPrefs.putUserValue("is_company", userDataBean.getIs_company());
                // Records the username as the last account that logged in on this device.
                AppPrefs.saveLoginAccount(userDataBean.getUsername(), UserLoginNewActivity.this);//保存用户登录的账号
                AppPrefs.putUserValue("invite_code", userDataBean.getInvite_code());
                AppPrefs.putUserValue("display_name", userDataBean.getDisplay_name());
                AppPrefs.putUserValue("assessment", userDataBean.getAssessment());
                AppPrefs.putUserValue("score", userDataBean.getScore());
                AppPrefs.putUserValue("withdraw_num", userDataBean.getWithdraw_num());
                AppPrefs.putUserValue("level", userDataBean.getLevel());
                AppPrefs.putUserValue("is_bindwechat", userDataBean.getIs_bindwechat());
                AppPrefs.putUserValue("phone", userDataBean.getPhone());
                AppPrefs.putUserValue("fm_active_status", userDataBean.getFm_active_status());
                AppPrefs.putUserValue("isLogin", true);
                AppPrefs.putUserValue("id_number", userDataBean.getId_number());
                AppPrefs.putUserValue("open_status", userDataBean.getOpen_status());

                AppPrefs.putUserValue("nickname", userDataBean.getNickname());//个人昵称
                AppPrefs.putUserValue("avatar", userDataBean.getAvatar());//个人头像
                //growingIO统计标签，后台区分用户数据
                GrowingIO.getInstance().setCS1("id", userDataBean.getId());
                // The custom slots receive strings, so the numeric flags below are turned into
                // text with + "".
                GrowingIO.getInstance().setCS2("from_user_id", userDataBean.getFrom_user_id());
                GrowingIO.getInstance().setCS3("from_channel", userDataBean.getFrom_channel());
                GrowingIO.getInstance().setCS4("from_platform", userDataBean.getFrom_platform());
                GrowingIO.getInstance().setCS5("is_identify", userDataBean.getIs_identify() + "");
                GrowingIO.getInstance().setCS6("is_bindcard", userDataBean.getIs_bindcard() + "");
                GrowingIO.getInstance().setCS7("isset_tradepwd", userDataBean.getIsset_tradepwd() + "");
                GrowingIO.getInstance().setCS8("withdraw_num", userDataBean.getWithdraw_num() + "");
                GrowingIO.getInstance().setCS9("level", userDataBean.getLevel());
                GrowingIO.getInstance().setCS10("gender", userDataBean.getGender());
                //设置手机推送别名
                JPushInterface.setAlias(UserLoginNewActivity.this, userDataBean.getId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        if (responseCode == 0) {
                            LogUtils2.logWarning(TAG + "-------手机别名设置成功");
                        }
                    }
                });

                //异常捕捉日志标签
                CrashReport.setUserId(UserLoginNewActivity.this, userDataBean.getId());

                //埋点：登录成功
                entryBuriedPoint("3", null, null, null, null, null);
                //关闭键盘
                imm.hideSoftInputFromWindow(mEtInputPassword.getWindowToken(), 0);

                //finish当前页面
                storeFinish();
            }
        } else if (id == RPC_CAPTCHA) {
            // A missing data block leaves the current captcha image in place.
            GetCaptchaData captchaData = GsonUtils.fromJson(jsonObject.toString(), GetCaptchaData.class);
            if (captchaData.getCode() == 0) {
                if (captchaData.getData() != null) {
                    img_url = captchaData.getData().getImg_src();
                    ImageLoader.getInstance().displayImage(img_url, mIvPiccode, mDisplayImageOptions);
                }
            }
        } else if (id == TASK_MESSAGEAUTH) {
            // The server must accept the SMS request before the reset screen opens, and that
            // screen receives the same phone number.
            if (jsonObject.optInt("code") == 0) {
                Intent intent = new Intent(this, ForgetPwdNewActivity.class);
                intent.putExtra("phoneNumber", phoneNum);
                startActivity(intent);
            }
        }
    }

    /**
     * Always re-enables the login button and hides the keyboard, whichever request failed. A
     * captcha failure gets no message.
     */
    @Override
    public void requestError(int code, MessageEntity message, int id) {
        mTvActionLoginButton.setEnabled(true);
        KeyboardUtils.hideKeyboard(mEtInputPassword, this);
        if (id == RPC_LOGIN) {
            // Every login error shows the server message in the popup. The branches differ only in
            // captcha handling: 1002 forces the captcha row visible, while the others refresh the
            // captcha only if the row is already showing.
            if (code == 1202) {
                showPasswordErrorDialog(message.getMessage());
                if (mLlPiccode.getVisibility() == View.VISIBLE) {
                    getHttpCaptcha();
                    mEtPicCode.setText("");
                }
            } else if (code == 1100) {
                showPasswordErrorDialog(message.getMessage());
                if (mLlPiccode.getVisibility() == View.VISIBLE) {
                    getHttpCaptcha();
                    mEtPicCode.setText("");
                }
            } else if (code == 1002) {
                showPasswordErrorDialog(message.getMessage());
                // Nothing in this activity hides the row again, so after this error every later
                // login attempt requires a captcha.
                mLlPiccode.setVisibility(View.VISIBLE);
                getHttpCaptcha();
                // The old code is cleared because the new image makes it invalid. The clear also
                // fires checkInput, which disables the button until a code is typed.
                mEtPicCode.setText("");
            } else {
                showPasswordErrorDialog(message.getMessage());
                if (mLlPiccode.getVisibility() == View.VISIBLE) {
                    getHttpCaptcha();
                    mEtPicCode.setText("");
                }
            }
        } else if (id == TASK_MESSAGEAUTH) {
            ToastUtil.showToast(message.getMessage());
        }
    }


    /**
     * Reads the "tag", "fromGesture" and "phone" extras, binds the views, registers for EventBus
     * and opens the keyboard on the password field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogin_new3);
        // Must follow setContentView, since the binder's required lookups throw if the views are
        // not yet inflated.
        ButterKnife.bind(this);
        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        ScreenUtils.setStatusBarTranslucent(UserLoginNewActivity.this);
        // Paired with unregister in onDestroy. It lets onEvent close this screen when a LOGIN
        // LabelEvent is posted.
        EventBus.getDefault().register(this);
        tagEvent = getIntent().getStringExtra("tag");
        fromGesture = getIntent().getBooleanExtra("fromGesture", false);
        phoneNum = getIntent().getStringExtra("phone");
        mHeadCenterTv.setText("登录");
        mHeadCenterTv.setTextColor(Color.BLACK);
        // Splits the number 3-4-rest with spaces, for example "13812345678" becomes "138 1234
        // 5678". The number must have at least 7 characters, or substring throws.
        if (!TextUtils.isEmpty(phoneNum)) {
            String phoneStart = phoneNum.substring(0, 3);
            String phoneMiddle = phoneNum.substring(3, 7);
            String phoneEnd = phoneNum.substring(7, phoneNum.length());
            mTvPhone.setText(phoneStart + " " + phoneMiddle + " " + phoneEnd);
        }
        
        ImeLayoutWrapper.wrapContent(UserLoginNewActivity.this);
        KeyboardUtils.showKeyboard(mEtInputPassword, UserLoginNewActivity.this);
        // The password field gets the visibility toggle as holder, and the captcha field gets the
        // captcha image, so tapping the image fetches a new one.
        editTextHolder(mEtInputPassword, mIBActionModePassword);
        editTextHolder(mEtPicCode, mIvPiccode);
        showLeftButton(R.drawable.ic_zc_fh);
        //键盘弹出时滚动内容，收起时回到顶部
        KeyboardVisibilityEvent.setEventListener(UserLoginNewActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    mScrollView.setSlide(true);
                    mScrollView.setScrollY(DensityUtils.dip2px(UserLoginNewActivity.this, 100.0F));
                } else {
                    mScrollView.fullScroll(View.FOCUS_UP);
                    mScrollView.setSlide(false);
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    /**
     * The response arrives in requestSuccess under RPC_CAPTCHA.
     */
    private void getHttpCaptcha() {
        ApiClient.getInstance().getCaptcha(UserLoginNewActivity.this, RPC_CAPTCHA, false, this);
    }

    /**
     * Requests an SMS for the phone, and TASK_MESSAGEAUTH routes the reply. The 0 argument is
     * passed through to ApiClient as given.
     */
    private void getHttpMessageAuth(String phone) {
        ApiClient.getInstance().sendMessageAuth(UserLoginNewActivity.this, TASK_MESSAGEAUTH, phone, 0, this);
    }


    /**
     * Completes a successful login. It posts the LOGIN label event, routes gesture-password
     * handling, broadcasts the login, clears gesture state that belonged to this user and closes
     * this screen and InputPhoneActivity.
     */
    public void storeFinish() {
        AppPrefs.putUserValue("isLogin", true);
        ToastUtil.showToast("登录成功");
        // "PRODUCT", "MYACCOUNT", "HOME" and the literal "null" are passed on as the label. Any
        // other value, including "MakeMoneyActivity", null or empty, becomes "default".
        if (tagEvent != null && !"".equals(tagEvent)) {
            if (tagEvent.equals("PRODUCT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "PRODUCT"));
            } else if (tagEvent.equals("MYACCOUNT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
            } else if (tagEvent.equals("HOME")) {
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

        //从手势密码页进入时打开主页
        if (fromGesture) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("openPage", "gestureHome");
            startActivity(intent);
        } else if (AppPrefs.getGestureSwitch(this, userSharedPreferences.getString("userid", "")) == 0) {
        } else {
            EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EVEN));

        }
        // Local broadcast with the login action, for receivers registered through
        // localBroadcastManager.
        Intent intent = new Intent();
        intent.setAction("com.calvetra.broadcast.login");
        localBroadcastManager.sendBroadcast(intent);
        // If the stored gesture owner is the user who just logged in, that user's gesture password
        // is cleared and the switch is saved as -1.
        if (TextUtils.equals(AppPrefs.getGestureUserId(UserLoginNewActivity.this), AppPrefs.getUserId(this))) {
            AppPrefs.clearGesturePassword(UserLoginNewActivity.this, AppPrefs.getUserId(this));
            AppPrefs.saveGestureSwitch(this, AppPrefs.getUserId(this), -1);
        }
        // The gesture owner is reset for every login, not only when it matched above.
        AppPrefs.saveGestureUserId(this, "");
        // Closes the phone-entry screen that led here, so going back after login does not return
        // to it.
        ActivityStack.getInstance().finishActivity(InputPhoneActivity.class);
        finish();
    }


    /**
     * Attaches a click handler to holder that acts by holder id, and a watcher on editText that
     * reruns checkInput after each change. A null holder gets only the watcher.
     */
    private void editTextHolder(final EditText editText, final View holder) {

        if (holder != null) {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iBActionModePassword://密码小眼睛
                            // The field counts as masked only when its transformation is the
                            // PasswordTransformationMethod singleton. Any other method switches it
                            // back to masked.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                // The selected state of the holder follows the visibility of the
                                // text, so its drawable can reflect whether the password is shown.
                                holder.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                holder.setSelected(false);
                            }
                            // Moves the cursor to the end after the switch, so typing continues
                            // after the existing text.
                            editText.setSelection(editText.getText().toString().length());
                            break;
                        case R.id.iBActionClearPhone://手机号清空
                            editText.getText().clear();
                            break;
                        case R.id.iv_piccode://图形验证码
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
                    if (!TextUtils.isEmpty(s)) {

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for both fields, so the button state always reflects password and captcha
                // together.
                checkInput();
            }
        });

    }


    /**
     * Single entry point for all clicks bound by ButterKnife; the listener in editTextHolder
     * handles the holder views separately.
     */
    @OnClick({R.id.head_back_bt, R.id.tv_smslogin, R.id.tvActionLoginButton,
            R.id.ll_refresh_pic, R.id.tv_forgot_pwd, R.id.tv_change_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_bt:
                // A tag of the literal string "null" also posts JS_CANCLE, so the web page that
                // asked for login learns it was closed.
                if (!TextUtils.isEmpty(tagEvent)) {
                    if (tagEvent.equals("null")) {
                        //通知js 触发了onclose
                        EventBus.getDefault().post(new ExitEvent(EventChoice.JS_CANCLE));
                    }
                }

                // On Android N and later the caller is told through the CANCELED result; older
                // versions get a DISCOVERY_FINISH NoticeEvent instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setResult(CANCELED);
                } else {
                    EventBus.getDefault().post(new NoticeEvent(EventChoice.DISCOVERY_FINISH));
                }

                finish();

                break;
            case R.id.tv_smslogin://短信登录
                // Passes the phone, tag and fromGesture on, so SMS login can finish with the same
                // routing as storeFinish.
                Intent intent = new Intent(UserLoginNewActivity.this, SmsLoginActivity.class);
                intent.putExtra("phone",phoneNum);
                intent.putExtra("tag", tagEvent);
                intent.putExtra("fromGesture", fromGesture);
                intent.putExtra("isShowProtocol", false);
                startActivity(intent);
                break;
            case R.id.tvActionLoginButton://登录
                // Login sends no request if fitlerLoginCondition rejects the input, and the button
                // is not disabled while a request is in flight.
                imm.hideSoftInputFromWindow(mTvActionLoginButton.getWindowToken(), 0);
                invokeUserLoginAction();

                break;
            case R.id.ll_refresh_pic://刷新验证码
                getHttpCaptcha();
                break;
            case R.id.tv_forgot_pwd://忘记密码
                getHttpMessageAuth(phoneNum);
                break;
            case R.id.tv_change_account://切换账号
                // Returns to phone entry with the same tag and routing, and finishes this screen
                // so back does not return to the old number.
                Intent intent1 = new Intent(UserLoginNewActivity.this, InputPhoneActivity.class);
                intent1.putExtra("tag", tagEvent);
                intent1.putExtra("fromGesture", fromGesture);
                startActivity(intent1);
                finish();
                break;
        }
    }


    /**
     * 密码错误弹框
     */
    private void showPasswordErrorDialog(final String message) {
        // Inflates the layout with the application instance, then shows the server message in a
        // full-screen focusable popup that the confirm button dismisses.
        View passwordErrorView = View.inflate(WanglibaoApplication.getInstance(), R.layout.dialog_password_error, null);
        TextView tvMsg = (TextView) passwordErrorView.findViewById(R.id.tv_msg);
        tvMsg.setText(message);
        final PopupWindow popupWindow = new PopupWindow(passwordErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView btnConfirm = (TextView) passwordErrorView.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        imm.hideSoftInputFromWindow(mEtInputPassword.getWindowToken(), 0);
        // The popup is shown centred over the root layout only if that view is found.
        if (findViewById(R.id.userLoginRootView) != null && UserLoginNewActivity.this != null) {
            View rootView = findViewById(R.id.userLoginRootView);
            VdsAgent.showAtLocation(popupWindow, rootView, Gravity.CENTER, 0, 0);
        }
        KeyboardUtils.hideKeyboard(passwordErrorView, UserLoginNewActivity.this);
    }

    /**
     * Any LOGIN LabelEvent closes this screen. That includes the one storeFinish posts itself
     * while still registered, and one posted from another login screen.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            if (event.choice.compareTo(EventChoice.LOGIN) == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy clears the view fields; unregistering stops further
        // onEvent calls.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Both values are trimmed before sending. If the captcha row is hidden, picCode is whatever
     * trimmed text the hidden field holds.
     */
    private void invokeUserLoginAction() {
        if (fitlerLoginCondition()) {
            String loginPassword = mEtInputPassword.getText().toString().trim();
            String picCode = mEtPicCode.getText().toString().trim();
            ApiClient.getInstance().signIn(UserLoginNewActivity.this, RPC_LOGIN, phoneNum, loginPassword, picCode, UserLoginNewActivity.this);
        }
    }

    /**
     * Returns false and shows a toast on the first rule broken, so only one message appears per
     * tap.
     */
    private boolean fitlerLoginCondition() {
        String password = mEtInputPassword.getText().toString().trim();
        // The length is checked after trimming, so "  abc12  " counts as 5 characters and is
        // rejected.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showToast("请输入任意6到20位密码");
            return false;
        }
        // A captcha code is required only while the captcha row is visible.
        if (mLlPiccode.getVisibility() == View.VISIBLE) {
            String codeVal = mEtPicCode.getText().toString().trim();
            if (TextUtils.isEmpty(codeVal)) {
                ToastUtil.showToast("请输入图形验证码");
                return false;
            }
        }
        return true;
    }


    /**
     * This is weaker than fitlerLoginCondition: any non-empty password enables the button, and the
     * 6 to 20 length rule is enforced only on tap.
     */
    private void checkInput() {
        String password = mEtInputPassword.getText().toString().trim();

        String codeValue = mEtPicCode.getText().toString().trim();
        // While the captcha row is visible, both fields must be non-empty; otherwise only the
        // password must be.
        if (mLlPiccode.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(codeValue)) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        } else {
            if (!TextUtils.isEmpty(password)) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        }
    }

    /**
     * Maps the flag directly onto the login button's enabled state.
     */
    public void setButtonStatus(boolean status) {
        if (status) {
            mTvActionLoginButton.setEnabled(true);
        } else {
            mTvActionLoginButton.setEnabled(false);
        }
    }


}
