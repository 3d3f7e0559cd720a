/*
 * Runs the phone-and-password login screen. onCreate reads the caller's "tag" and "fromGesture"
 * extras, binds the views and attaches text watchers that enable the login button only while the
 * required fields are non-empty. Tapping login validates the input, then sends a sign-in request
 * through ApiClient with this activity as the callback. Both the sign-in reply and the
 * image-captcha reply arrive in requestSuccess or requestError and are told apart by RPC_LOGIN and
 * RPC_CAPTCHA. On success, the profile is written to preferences, and storeFinish announces the
 * login over EventBus and a local broadcast, then closes the screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.newtag.GetCaptchaData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.NoticeEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.ExitEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.AssetEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.http.callback.HttpCallback;
import com.calvetra.common.ImageOptions;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.KeyboardUtils;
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

/**
 * 用户登录的Activity
 */
public class UserLoginActivity extends BaseActivity implements HttpCallback {

    /**
     * Passed to setResult when the user backs out on API level 24 or above.
     */
    public static final int CANCELED = 130001;
    private static final String TAG = UserLoginActivity.class.getSimpleName();
    public static final int LOGIN_SUCCESS = 2001;
    @Bind(R.id.etInputPhoneNumber)
    EditText etInputPhoneNumber;
    @Bind(R.id.iBActionClearPhone)
    ImageButton iBActionClearPhone;
    @Bind(R.id.etInputPassword)
    EditText etInputPassword;
    @Bind(R.id.iBActionModePassword)
    ImageButton iBActionModePassword;
    @Bind(R.id.tvActionLoginButton)
    TextView tvActionLoginButton;
    @Bind(R.id.tvForgetPasswordButton)
    TextView tvForgetPasswordButton;
    @Bind(R.id.tvActionRegisterButton)
    TextView tvActionRegisterButton;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.userLoginRootView)
    LinearLayout mUserLoginRootView;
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
    /**
     * Shows the captcha image and also acts as its refresh button; editTextHolder maps a click on
     * it to getHttpCaptcha.
     */
    @Bind(R.id.iv_piccode)
    ImageView mIvPiccode;
    /**
     * The visibility of this row decides whether a captcha code is required, both in checkInput
     * and in fitlerLoginCondition.
     */
    @Bind(R.id.ll_piccode)
    LinearLayout mLlPiccode;
    @Bind(R.id.ll_phone)
    LinearLayout mLlPhone;
    @Bind(R.id.tvPasswordLogo)
    TextView tvPasswordLogo;
    @Bind(R.id.tvPhoneLogo)
    TextView tvPhoneLogo;
    @Bind(R.id.ll_pwd)
    LinearLayout mLlPwd;
    private SharedPreferences spBpsh;

    /**
     * tagEvent：用于记录login页面请求的来源（首页/我的/默认）
     */
    private String tagEvent;
    /**
     * The trimmed phone number of the most recent sign-in attempt, set only in
     * invokeUserLoginAction.
     */
    private String phoneNumber;
    private SharedPreferences.Editor editor;

    // 从手势密码页面跳转的标识位
    private boolean fromGesture;

    /**
     * Handed to ApiClient with each request and passed back in the callbacks, so one callback pair
     * can route both kinds of reply.
     */
    private static final int RPC_LOGIN = 0x110;
    private static final int RPC_CAPTCHA = 0x330;
    /**
     * Both values are replaced whenever a captcha reply arrives with code 0 and non-null data.
     */
    private String img_key;
    private String img_url;

    // 图形验证码
    private DisplayImageOptions mDisplayImageOptions = ImageOptions.getDefault();

    /**
     * Called for connection failures. It only shows a toast and leaves the fields and the captcha
     * row as they are.
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    protected void initView() {
    }

    /**
     * The login button is re-enabled first, for every reply, before the request code is checked.
     */
    @Override
    public void requestSuccess(JSONObject response, JSONArray jsonArray, int requestCode) {
        tvActionLoginButton.setEnabled(true);
        if (requestCode == RPC_LOGIN) {
            // Only code 0 counts as an accepted login. A null parse result or any other code does
            // nothing more, so the screen stays open.
            UserJsonData userJson = GsonUtils.fromJson(response.toString(), UserJsonData.class);
            if (userJson != null && userJson.getCode() == 0) {
                try {
                    UserJsonData.UserDataBean data = userJson.getData();
                    // The whole profile is stored as one string under "user_info". commit writes
                    // synchronously, so the string is stored before storeFinish tells other
                    // screens about the login.
                    String serializedUser = SerializeUtils.serializeUserData(data);
                    AppPrefs.getUserPrefs(getApplicationContext()).edit().putString("user_info", serializedUser).commit();
                    AppPrefs.putUserValue("isLogin", true);
                    AppPrefs.putUserValue("userid", data.getId());
                    AppPrefs.putUserValue("realname", data.getRealname());
                    AppPrefs.putUserValue("is_purchased", data.getIs_purchased());
                    AppPrefs.putUserValue("isset_tradepwd", data.getIsset_tradepwd());
                    AppPrefs.putUserValue("is_identify", data.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", data.getIs_bindcard());
                    AppPrefs.putUserValue("username", data.getUsername());
                    AppPrefs.putUserValue("invite_code", data.getInvite_code());
                    AppPrefs.putUserValue("display_name", data.getDisplay_name());
                    AppPrefs.putUserValue("phone", data.getPhone());
                    // Registers the user id as the push alias. The callback only logs when the
                    // result code is 0; other results are not handled.
                    JPushInterface.setAlias(this, data.getId(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            if (responseCode == 0) {
                                LogUtils2.logInfo(TAG + "-------手机别名设置成功");
                            }
                        }
                    });

                    // 记录埋点信息
                    entryBuriedPoint("3", null, null, null, null, null);

                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(etInputPassword.getWindowToken(), 0);
                    // storeFinish ends by calling finish, so it has to be the last step of the
                    // success path.
                    storeFinish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == RPC_CAPTCHA) {
            // Loads the new image into mIvPiccode without blocking the UI thread, using the
            // default display options.
            GetCaptchaData captchData = GsonUtils.fromJson(response.toString(), GetCaptchaData.class);
            if (captchData.getCode() == 0 && captchData.getData() != null) {
                img_key = captchData.getData().getKey();
                img_url = captchData.getData().getImg_src();
                ImageLoader.getInstance().displayImage(img_url, mIvPiccode, mDisplayImageOptions);
            }
        }
    }

    /**
     * The button is re-enabled and the keyboard hidden for any failed request. Only sign-in
     * failures get further handling, so a failed captcha fetch is silent.
     */
    @Override
    public void requestError(int errorCode, MessageEntity errorData, int requestCode) {
        tvActionLoginButton.setEnabled(true);
        KeyboardUtils.hideKeyboard(etInputPassword, this);
        if (requestCode == RPC_LOGIN) {
            // For error code 1202, a reply with call_num 1 keeps the captcha row hidden. Once
            // call_num reaches 2 or more, the row is shown and a fresh image is requested.
            if (1202 == errorCode) {
                showPasswordErrorDialog(errorData.getMessage());
                if (errorData.getData().getCall_num() >= 2) {
                    mLlPiccode.setVisibility(View.VISIBLE);
                    getHttpCaptcha();
                } else {
                    mLlPiccode.setVisibility(View.GONE);
                }
            } else if (1100 == errorCode) {
                // Error code 1100 shows the message only and leaves the captcha row as it was.
                showPasswordErrorDialog(errorData.getMessage());
            } else if (1002 == errorCode) {
                // Error code 1002 always shows the captcha row and fetches a new image, whatever
                // its call count.
                showPasswordErrorDialog(errorData.getMessage());
                mLlPiccode.setVisibility(View.VISIBLE);
                getHttpCaptcha();
            } else {
                showPasswordErrorDialog(errorData.getMessage());
            }
        }
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the extras are read first, setContentView must run before
        // ButterKnife.bind, and bind must run before initUiView, which uses the bound fields.
        super.onCreate(savedInstanceState);
        LogUtils2.logDebug(UserLoginActivity.class.getSimpleName() + "----onCreate-----");
        // tagEvent is null when the caller sent no "tag" extra. storeFinish treats null or empty
        // as "default".
        tagEvent = getIntent().getStringExtra("tag");
        fromGesture = getIntent().getBooleanExtra("fromGesture", false);
        editor = userSharedPreferences.edit();
        spBpsh = AppPrefs.getBPushPrefs(UserLoginActivity.this);
        // Paired with the unregister in onDestroy. While registered, onEvent receives events
        // posted on the default bus.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_login);
        ActivityStack.getInstance().addActivity(this);
        ButterKnife.bind(this);

        initUiView();
        // Opens the soft keyboard on the phone field as soon as the screen appears.
        KeyboardUtils.showKeyboard(etInputPhoneNumber, this);
    }

    /**
     * Each call wires one row: its input field, a logo that lights up when the field has text, and
     * an action view whose id decides what a click does.
     */
    private void initUiView() {
        mHeadCenterTv.setText("登录");
        editTextHolder(etInputPhoneNumber, tvPhoneLogo, iBActionClearPhone);
        editTextHolder(etInputPassword, tvPasswordLogo, iBActionModePassword);
        editTextHolder(mEtPicCode, mTvPicLogo, mIvPiccode);
    }

    /**
     * Sends the request without waiting. The reply comes back through requestSuccess under
     * RPC_CAPTCHA and replaces the displayed image.
     */
    private void getHttpCaptcha() {
        ApiClient.getInstance().getCaptcha(this, RPC_CAPTCHA, false, this);
    }

    /**
     * EventBus delivers BaseEvent and its subclasses here. Any LabelEvent whose choice is LOGIN
     * closes this screen, including the one storeFinish posts from this same activity.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops deliveries to the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        LogUtils2.logDebug(UserLoginActivity.class.getSimpleName() + "----onDestroy-----");
    }

    /**
     * After a successful login, this posts one LOGIN LabelEvent, optionally starts MainActivity or
     * posts an AssetEvent, sends a local broadcast, resets the stored gesture state, and finishes.
     */
    public void storeFinish() {
        AppPrefs.putUserValue("isLogin", true);
        Toast.makeText(WanglibaoApplication.getInstance(), "登录成功", Toast.LENGTH_SHORT).show();
        // The tag maps to a label as follows: PRODUCT, MYACCOUNT, HOME and the string "null" pass
        // through unchanged; MakeMoneyActivity, any other value, null or empty all become
        // "default". For example, tag HOME posts label HOME.
        if (tagEvent != null && !"".equals(tagEvent)) {
            if (tagEvent.equals("PRODUCT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "PRODUCT"));
            } else if (tagEvent.equals("MYACCOUNT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
            } else if (tagEvent.equals("HOME")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "HOME"));
            } else if (tagEvent.equals("null")) {
                // This compares against the four-letter string "null", which a caller can send as
                // the tag, not against a null reference.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "null"));
            } else if (tagEvent.equals("MakeMoneyActivity")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
            } else {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
            }
        } else {
            EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
        }

        // 如果是从手势密码页面过来
        if (fromGesture) {
            // Coming from the gesture page, the user is sent to MainActivity with openPage set to
            // gestureHome, and no AssetEvent is posted.
            Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
            intent.putExtra("openPage", "gestureHome");
            startActivity(intent);
        } else {
            // Otherwise, an AssetEvent is posted when the gesture switch stored for the saved
            // userid is non-zero. The userid is read as an empty string when none is stored.
            if (AppPrefs.getGestureSwitch(UserLoginActivity.this, userSharedPreferences.getString("userid", "")) != 0) {
                EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EVEN));
            }
        }
        Intent loginIntent = new Intent();
        loginIntent.setAction("com.calvetra.broadcast.login");
        // Goes out through the local broadcast manager, so only receivers inside this app that are
        // registered with it receive the login action.
        localBroadcastManager.sendBroadcast(loginIntent);

        // If the stored gesture owner is the user who just logged in, that user's gesture password
        // is cleared and the switch is set to -1. The owner id is then reset to an empty string in
        // every case.
        if (android.text.TextUtils.equals(AppPrefs.getGestureUserId(UserLoginActivity.this), AppPrefs.getUserId((UserLoginActivity.this)))) {
            AppPrefs.clearGesturePassword(UserLoginActivity.this, AppPrefs.getUserId((UserLoginActivity.this)));
            AppPrefs.saveGestureSwitch(UserLoginActivity.this, AppPrefs.getUserId(this), -1);
        }
        AppPrefs.saveGestureUserId(UserLoginActivity.this, "");
        finish();

    }

    /**
     * Shows the server's message in a popup that fills the window, with a confirm button that
     * closes it.
     */
    private void showPasswordErrorDialog(String strMessage) {
        View vContentView = View.inflate(WanglibaoApplication.getInstance(), R.layout.dialog_password_error, null);
        TextView tvMessage = (TextView) vContentView.findViewById(R.id.tv_msg);
        tvMessage.setText(strMessage);
        // MATCH_PARENT for both sides, so the popup covers the whole window.
        final PopupWindow popupWindow = new PopupWindow(vContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, so the back key reaches it rather than
        // the activity.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set so that the popup can be dismissed by touches outside it
        // and by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) vContentView.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });

        imm.hideSoftInputFromWindow(etInputPassword.getWindowToken(), 0); //强制隐藏键盘
        // The popup is centred over the root view with no offset. If that view cannot be found,
        // the popup is not shown.
        if (findViewById(R.id.userLoginRootView) != null && UserLoginActivity.this != null)
            popupWindow.showAtLocation((View) findViewById(R.id.userLoginRootView), Gravity.CENTER, 0, 0);
    }

    /**
     * 用于过滤用户是否符合登录条件
     *
     * @return 返回是否符合
     */
    private boolean fitlerLoginCondition() {
        // Checks run in a fixed order, and the first failure shows its own toast and returns
        // false. A 10-character number or one starting with 2 gets the 11-digit message; a
        // 5-character password gets the 6-to-20 message. Only length and the first character of
        // the phone are checked, after trimming.
        boolean flag = false; //返回值
        if (!TextUtils.isEmpty(etInputPhoneNumber.getText().toString().trim()) && !TextUtils.isEmpty(etInputPassword.getText().toString().trim())) {
            if (etInputPhoneNumber.getText().toString().trim().length() == 11 && etInputPhoneNumber.getText().toString().trim().startsWith("1")) {
                if (etInputPassword.getText().toString().trim().length() >= 6 && etInputPassword.getText().toString().trim().length() <= 20) {
                    // The captcha code is required only while its row is visible; a hidden row
                    // skips this check.
                    if (mLlPiccode.getVisibility() == View.VISIBLE) {
                        // 显示图形验证码时须填写验证码
                        String picCode = mEtPicCode.getText().toString().trim();
                        if (TextUtils.isEmpty(picCode)) {
                            ToastUtil.showToast(WanglibaoApplication.getInstance(), "请输入图形验证码");
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                } else {
                    Toast.makeText(WanglibaoApplication.getInstance(), "请输入任意6到20位密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WanglibaoApplication.getInstance(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(WanglibaoApplication.getInstance(), "信息不全,请填写完整", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 响应用户的登录操作 （调用后台登录接口）
     */
    private void invokeUserLoginAction() {
        // Both the password and the captcha code are trimmed. The captcha is sent even when its
        // row is hidden, in which case it may be empty.
        if (fitlerLoginCondition()) {
            phoneNumber = etInputPhoneNumber.getText().toString().trim();
            String inputPassword = etInputPassword.getText().toString().trim();

            // 图形验证码
            String picCode = mEtPicCode.getText().toString().trim();
            // Returns at once. The outcome arrives later in requestSuccess or requestError under
            // RPC_LOGIN.
            ApiClient.getInstance().signIn(this, RPC_LOGIN, phoneNumber, inputPassword, picCode, this);
        }
    }

    /**
     * The generated binder calls this method for these four ids through debouncing listeners. It
     * branches on the clicked view's id.
     */
    @OnClick({R.id.tvForgetPasswordButton, R.id.tvActionLoginButton, R.id.tvActionRegisterButton, R.id.head_back_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvForgetPasswordButton:
                Intent forgetPasswordIntent = new Intent(UserLoginActivity.this, ForgetPasswordActivity.class);
                // Pre-fills the reset screen only when the trimmed text is non-empty and starts
                // with 1. Its length is not checked here, unlike in the login check.
                if (!TextUtils.isEmpty(etInputPhoneNumber.getText().toString().trim()) && etInputPhoneNumber.getText().toString().trim().startsWith("1")) {
                    forgetPasswordIntent.putExtra("phoneNumber", etInputPhoneNumber.getText().toString().trim());
                }
                startActivity(forgetPasswordIntent);
                break;

            case R.id.tvActionLoginButton: //登录
                //请求登录操作，隐藏输入法
                imm.hideSoftInputFromWindow(tvActionLoginButton.getWindowToken(), 0);
                invokeUserLoginAction();
                break;

            case R.id.tvActionRegisterButton: //跳转到注册页面
                // The tag is passed along so that the register screen receives the same origin as
                // this one.
                Intent registerIntent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                String phone = etInputPhoneNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.startsWith("1")) {
                    registerIntent.putExtra("phone", phone);
                }
                registerIntent.putExtra("tag", tagEvent);
                startActivity(registerIntent);
                break;

            case R.id.head_back_bt: {
                // Only the "null" string tag sends the extra ExitEvent. The steps after it match
                // the system back key handled in onKeyDown.
                if (!TextUtils.isEmpty(tagEvent) && tagEvent.equals("null")) {
                    EventBus.getDefault().post(new ExitEvent(EventChoice.JS_CANCLE));
                }
                // On API level 24 or above, the caller is given CANCELED as a result. Below that,
                // a DISCOVERY_FINISH NoticeEvent is posted instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    setResult(CANCELED);
                } else {
                    EventBus.getDefault().post(new NoticeEvent(EventChoice.DISCOVERY_FINISH));
                }
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling does not run. All other
        // keys go to the superclass.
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

    /**
     * The click listener branches on the action view's id. An id not listed in the switch does
     * nothing.
     */
    private void editTextHolder(final EditText editText, final TextView tvLogo, final View button) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iBActionClearPhone:
                            editText.getText().clear();
                            break;
                        case R.id.iBActionModePassword:
                            // Switching to HideReturnsTransformationMethod shows the password, and
                            // the button's selected state records that. Any other current method
                            // switches back to masked.
                            if (editText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                button.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                button.setSelected(false);
                            }
                            // Puts the cursor after the last character once the display mode
                            // changes; for example, an 8-character password gets cursor position
                            // 8.
                            editText.setSelection(editText.getText().toString().length());
                            break;

                        case R.id.iv_piccode:
                            getHttpCaptcha();
                            break;
                    }
                }
            });
        }
        // Every edit in any of the three fields re-checks all of them through checkInput, so the
        // button state never depends on one field alone.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // This test does not trim, so a field holding only spaces lights its logo
                    // while checkInput still treats it as empty.
                    if (!TextUtils.isEmpty(s)) {
                        tvLogo.setEnabled(true);
                    } else {
                        tvLogo.setEnabled(false);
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

    public void setButtonStatus(boolean status) {
        if (status) {
            tvActionLoginButton.setEnabled(true);
        } else {
            tvActionLoginButton.setEnabled(false);
        }
    }

    /**
     * This only checks that fields are non-empty. For example, phone "1" and password "a" enable
     * the button, and the format is checked on tap by fitlerLoginCondition. Revealing the captcha
     * row in requestError does not rerun this method; the next edit does.
     */
    private void checkInput() {
        String loginName = etInputPhoneNumber.getText().toString().trim();
        String loginPwd = etInputPassword.getText().toString().trim();
        String picCode = mEtPicCode.getText().toString().trim();

        if (mLlPiccode.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPwd) && !TextUtils.isEmpty(picCode)) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        } else {
            if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPwd)) {
                setButtonStatus(true);
            } else {
                setButtonStatus(false);
            }
        }
    }
}
