/*
 * Runs the phone-and-password login screen. A login tap is validated, shows a wait fragment and
 * first asks the server whether the phone number exists. HttpRequest replies arrive in result,
 * timeOut or error, which turn them into Messages for LoginHandler on the main thread. If the user
 * exists, the handler sends the encrypted login form; when a token comes back it saves the token,
 * phone and user id in the user preferences, sets the push alias and notifies
 * ActivityStackManager. storeFinish, the LoginCallback side, posts a LOGIN LabelEvent carrying the
 * entry tag and closes the screen.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.Judge;
import com.calvetra.entity.Token;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.ExitEvent;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStackManager;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.TagAliasCallback;

public class UserLoginActivity extends
        BaseActivity implements ActivityStackManager.LoginCallback, HttpRequest.RequestCallback {
    public static final int LOGIN_SUCCESS = 2001;

    /**
     * Request codes passed to HttpRequest and handed back as reqCode. result copies them into
     * Message.what, so they must differ from each other and from the failure codes 1 and 2.
     */
    private final int REQUEST_USER_ISEXIST = 10001;
    private final int REQUSER_USER_LOGIN_TASK = 10000;

    /**
     * Trimmed phone number, captured by getParams_2 when the login form is built. LoginHandler
     * saves it under "myasset" once a token arrives.
     */
    private String phoneNumber;
    /**
     * The "tag" extra of the starting Intent, possibly null. storeFinish turns it into the LOGIN
     * event label, and the register button passes it on.
     */
    private String tagEvent;

    private static int HADLOGIN = 18;
    /**
     * Result code set when the back button closes the screen.
     */
    private static final int CANCELED = 19;

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind. It is null before bind runs and
     * after unbind.
     */
    @Bind(R.id.btnMenu)
    LinearLayout btnMenu;
    @Bind(R.id.logoImage)
    ImageView logoImage;
    @Bind(R.id.etInputPassword)
    EditText etInputPassword;
    @Bind(R.id.etInputPhoneNumber)
    EditText etInputPhoneNumber;
    @Bind(R.id.headView)
    TextView headView;
    @Bind(R.id.tvPhoneLogo)
    TextView tvPhoneLogo;
    @Bind(R.id.tvPasswordLogo)
    TextView tvPasswordLogo;
    @Bind(R.id.tvActionLoginButton)
    TextView tvActionLoginButton;
    @Bind(R.id.iBActionClearPhone)
    ImageButton iBActionClearPhone;
    @Bind(R.id.iBActionModePassword)
    ImageButton iBActionModePassword;

    private InputMethodManager inputMethodManager;
    private LoginHandler mHandler;
    /**
     * Wait overlay shown while the two requests run. LoginHandler hides it, and onDestroy
     * dismisses it.
     */
    private WaitFragment waitFragment;
    /**
     * Editor over userSharedPreferences. Nothing put into it is saved until LoginHandler calls
     * commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Push preferences that supply userId and channelId for the login form; each defaults to an
     * empty string.
     */
    private SharedPreferences spBpsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagEvent = getIntent().getStringExtra("tag");
        editor = userSharedPreferences.edit();
        // Paired with the unregister call in onDestroy.
        ActivityStackManager.getInstance().register(UserLoginActivity.this);
        spBpsh = AppPrefs.getBPushPrefs(UserLoginActivity.this);
        EventBus.getDefault().register(this);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. bind
        // must in turn run before initUiView, which uses the bound fields.
        setContentView(R.layout.activity_user_login);
        mHandler = new LoginHandler(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard as the screen appears.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        ButterKnife.bind(this);
        initUiView();
    }

    /**
     * Sets the title and wires each input's label and side button. The phone gets a clear button
     * and the password a show/hide toggle; ClearButtonClickListener tells the two apart by view
     * id.
     */
    private void initUiView() {
        headView.setText("登录");
        editTextHolder(etInputPhoneNumber, tvPhoneLogo, iBActionClearPhone);
        editTextHolder(etInputPassword, tvPasswordLogo, iBActionModePassword);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    // 注册一个方法来接收消息。
    public void onEvent(BaseEvent e) {
        // Any LOGIN LabelEvent closes this screen, whatever its label. storeFinish posts such an
        // event, so every login screen registered with EventBus closes with it.
        if (e instanceof LabelEvent) {
            if (e.choice.compareTo(EventChoice.LOGIN) == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations so that neither the manager nor EventBus calls into a
        // destroyed screen.
        ActivityStackManager.getInstance().unregister();
        EventBus.getDefault().unregister(this);
        AppUtils.dismissWaitFragment(waitFragment);

    }

    @Override
    public void storeFinish() {

        mApp.login = true;
        Toast.makeText(WanglibaoApplication.getInstance(), "登录成功", Toast.LENGTH_SHORT).show();
        // The known tags PRODUCT, MYACCOUNT and HOME, and the literal text "null", are posted
        // unchanged as the label. Any other tag, an empty tag or a missing extra becomes
        // "default"; for example, tag "SETTINGS" posts the label "default".
        if (tagEvent != null && !"".equals(tagEvent)) {
            if (tagEvent.equals("PRODUCT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "PRODUCT"));
            } else if (tagEvent.equals("MYACCOUNT")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "MYACCOUNT"));
            } else if (tagEvent.equals("HOME")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "HOME"));
            } else if (tagEvent.equals("null")) {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "null"));
            } else {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
            }
        } else {
            EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "default"));
        }
        finish();
    }

    /**
     * 登录错误
     *
     * @param message 错误信息
     */
    private void showPasswordErrorDialog(String message) {
        try {
            // Builds a full-screen popup from the error layout and fills it with the server's
            // message.
            View view = View.inflate(WanglibaoApplication.getInstance(), R.layout.dialog_password_error, null);
            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_msg.setText(message);
            final PopupWindow window = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new PasswordErrorConfirmListener(this, window));
            // The keyboard is hidden before the popup is shown over the root view.
            inputMethodManager.hideSoftInputFromWindow(etInputPassword.getWindowToken(), 0);
            // The popup is shown only when the root view is found. Any exception in this method is
            // caught, and in that case no message appears.
            if (findViewById(R.id.userLoginRootView) != null && this != null) {
                window.showAtLocation((View) findViewById(R.id.userLoginRootView),
                        Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds the login form. It also stores the trimmed phone in phoneNumber, which LoginHandler
     * saves after a successful login, so the form must be built before that reply is handled.
     */
    private Map<String, String> getParams_2() {
        phoneNumber = etInputPhoneNumber.getText().toString().trim();
        Map<String, String> parmas = new HashMap<>();
        String userId = spBpsh.getString("userId", "");
        String channelId = spBpsh.getString("channelId", "");
        parmas.put("identifier", phoneNumber);
        parmas.put("user_id", userId);
        parmas.put("channel_id", channelId);
        parmas.put("device_type", "android");
        String beforeValue = etInputPassword.getText().toString();
        // The password is AES-encrypted with the key that AesKeyUtil returns for "password", and
        // the resulting bytes are turned into a String for the form.
        String contentKey = AesKeyUtil.getKey("password");
        JSONObject jsonObject = new JSONObject();
        try {
            String secretValue = new String(AesUtil.encrypt(beforeValue, contentKey, 0));
            // param carries only the length of the untrimmed password, as text. For example, a
            // 9-character password gives {"password":"9"}.
            jsonObject.put("password", beforeValue.length() + "");
            LogUtils2.logDebug("UserLoginActivity-------jsonObject----->" + jsonObject.toString());
            parmas.put("password", secretValue);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption throws, the password entry is missing and param is an empty JSON object,
        // but the form is still returned.
        parmas.put("param", jsonObject.toString());
        return parmas;
    }

    /**
     * 过滤登录条件
     *
     * @return 条件是否满足
     */
    private boolean fitlerLoginCondition() {
        // Checks run in order and stop at the first failure, each with its own toast. First, both
        // fields must be non-empty after trimming. Next, the phone must be exactly 11 characters
        // and start with "1"; "1381234567" fails because it has only 10. Last, the trimmed
        // password must be 6 to 20 characters long.
        boolean flag = false;
        if (TextUtils.isEmpty(etInputPhoneNumber.getText().toString().trim())
                || TextUtils.isEmpty(etInputPassword.getText().toString().trim())) {
            Toast.makeText(WanglibaoApplication.getInstance(), "信息不全,请填写完整", Toast.LENGTH_SHORT).show();
        } else if (etInputPhoneNumber.getText().toString().trim().length() != 11
                || !etInputPhoneNumber.getText().toString().trim().startsWith("1")) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        } else if (etInputPassword.getText().toString().trim().length() < 6 || etInputPassword.getText().toString().trim().length() > 20) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入任意6到20位密码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The trimmed phone goes into the URL path, and the reply comes back through result with
     * REQUEST_USER_ISEXIST.
     */
    private void userIsExist() {

        HttpRequest.request(UserLoginActivity.this,
                "https://www.p2plender.example/api/user_exists/" + etInputPhoneNumber.getText().toString().trim() + "/",
                this, REQUEST_USER_ISEXIST);
    }

    /**
     * 用户登录请求
     */
    private void userLogin() {
        // Called by LoginHandler after the existence check. It repeats the network and field
        // checks before sending the form. The handler then reads the button's enabled state to
        // learn whether the request went out.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            if (fitlerLoginCondition()) {
                HttpRequest.request(UserLoginActivity.this, "https://www.p2plender.example/api/api-token-auth/", getParams_2(), this, REQUSER_USER_LOGIN_TASK);
                // The button stays disabled while the request runs. LoginHandler re-enables it
                // when the reply arrives.
                tvActionLoginButton.setEnabled(false);
            }
        } else {

            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 激发用户登录动作
     */
    private void invokeUserLoginAction() {
        // First step of a login tap. With a connection and valid fields, it shows the wait
        // fragment and starts the existence check. Invalid fields only produce a toast, and
        // without a connection any shown wait fragment is hidden.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            if (fitlerLoginCondition()) {
                waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(),
                        waitFragment, R.id.container);
                userIsExist();
            }
        } else {
            AppUtils.hideFragment(getSupportFragmentManager(), waitFragment);
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 状态更新处理
     *
     * @see {@link Handler#handleMessage(Message)}
     */
    class LoginHandler extends Handler {
        private UserLoginActivity activity;

        /**
         * The activity is held only weakly. handleMessage reads it again into activity for each
         * message.
         */
        private WeakReference<UserLoginActivity> activityRef = null;

        /**
         * The no-argument Handler constructor binds to the creating thread's Looper. Because
         * onCreate builds this handler, every reply is handled on the main thread.
         */
        public LoginHandler(UserLoginActivity activity) {
            super();
            activityRef = new WeakReference<UserLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            switch (msg.what) {
                // 1 and 2 are the failure codes; result, timeOut and error all post 2.
                case 1:
                case 2:
                    Toast.makeText(activity, R.string.network_error,
                            Toast.LENGTH_SHORT).show();
                    break;
                case REQUSER_USER_LOGIN_TASK:
                    Token entity = (Token) msg.obj;
                    if (entity != null) {
                        // The literal token "false" is treated as a failed login, and the server's
                        // message is shown in the error popup.
                        if (entity.getToken().equals("false")) {
                            activity.showPasswordErrorDialog(entity.getMessage());
                        } else {
                            MobclickAgent.onEvent(activity, "LoginSuccess");
                            // Token, phone number and user id are staged on the editor and saved
                            // together by the commit below.
                            activity.editor.putString("token", entity.getToken());
                            activity.editor.putString(
                                    "myasset",
                                    activity.phoneNumber);
                            activity.editor.putString("userid", entity.getUser_id());

                            LogUtils2.logInfo("用户id：" + entity.getUser_id());
                            // Sets the push alias to the user id; AliasResultCallback only logs
                            // the outcome.
                            cn.jpush.android.api.JPushInterface.setAlias(UserLoginActivity.this, entity.getUser_id(), new AliasResultCallback(this));


                            //登陆之后进入数据统计
                            entryBuriedPoint("3", null, null, null, null, null);

                            activity.editor.commit();
                            activity.inputMethodManager.hideSoftInputFromWindow(activity.etInputPassword.getWindowToken(), 0);
                            // The data is committed before ActivityStackManager is notified, so
                            // the preferences hold it by then.
                            ActivityStackManager.getInstance().notifyLoginSuccess();
                        }
                    }

                    break;
                case REQUEST_USER_ISEXIST:
                    Judge judgeEntity = (Judge) msg.obj;
                    if (judgeEntity != null) {
                        // If userLogin sent the request, it disabled the button. Returning here
                        // then keeps the loader up and the button off until the login reply
                        // arrives. If its checks failed, the button is still enabled and execution
                        // falls through.
                        if (judgeEntity.getExisting()) {
                            activity.userLogin();
                            if (!activity.tvActionLoginButton.isEnabled()) {
                                return;
                            }
                        } else {
                            // An unregistered phone gets a toast, and the loader is hidden below.
                            Toast.makeText(WanglibaoApplication.getInstance(), "用户尚未注册!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }
            // Runs for every message, including ones whose what matches no case, except when the
            // login request has just been sent.
            AppUtils.hideFragment(getSupportFragmentManager(), waitFragment);
            // This also re-enables the button after a rejected password or a successful login.
            activity.tvActionLoginButton.setEnabled(true);
        }
    }

    @OnClick({R.id.tvForgetPasswordButton, R.id.tvActionLoginButton, R.id.tvActionRegisterButton, R.id
            .back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // For the literal tag "null", an ExitEvent with JS_CANCLE is posted before the
                // screen closes with result CANCELED.
                if (!TextUtils.isEmpty(tagEvent) && tagEvent.equals("null")) {
                    EventBus.getDefault().post(new ExitEvent(EventChoice.JS_CANCLE));
                }
                setResult(CANCELED);
                finish();
                break;
            case R.id.tvForgetPasswordButton:
                Intent forgetPasswordIntent = new Intent(UserLoginActivity.this, ForgetPasswordActivity
                        .class);
                // The typed phone is passed on only if it is non-empty and starts with "1". Its
                // length is not checked, so "138" is passed.
                if (!TextUtils.isEmpty(etInputPhoneNumber.getText().toString().trim())
                        && etInputPhoneNumber.getText().toString().trim().startsWith("1")) {
                    forgetPasswordIntent.putExtra("phoneNumber", etInputPhoneNumber.getText().toString().trim());
                }
                startActivity(forgetPasswordIntent);
                break;
            case R.id.tvActionLoginButton:
                imm.hideSoftInputFromWindow(tvActionLoginButton.getWindowToken(), 0);
                invokeUserLoginAction();
                break;
            case R.id.tvActionRegisterButton:
                Intent intent = new Intent(this, UserRegisterActivity.class);
                String phone = etInputPhoneNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.startsWith("1")) {
                    intent.putExtra("phone", phone);
                }
                // The tag is forwarded as it is, including null.
                intent.putExtra("tag", tagEvent);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void result(int reqCode, String result) {
        // An empty result posts the error message (what 2).
        if (!TextUtils.isEmpty(result)) {
            // obtainMessage starts with what 0. If parsing throws, what is set to 2, so the
            // handler shows the network error toast, hides the loader and re-enables the button.
            Message msg = mHandler.obtainMessage();
            try {
                // A reqCode that matches neither case leaves what at 0. No handler case matches 0,
                // so only the loader hiding and button re-enabling run.
                switch (reqCode) {
                    case REQUEST_USER_ISEXIST:
                        Judge judgeEntity = GsonUtils.fromJson(result, Judge.class);
                        msg.what = REQUEST_USER_ISEXIST;
                        msg.obj = judgeEntity;
                        break;
                    case REQUSER_USER_LOGIN_TASK:
                        msg.obj = GsonUtils.fromJson(result, Token.class);
                        msg.what = REQUSER_USER_LOGIN_TASK;
                        break;
                }
            } catch (Exception e) {
                // 解析失败时仍发送消息，以便关闭加载框
                msg.what = 2;
            } finally {
                mHandler.sendMessage(msg);
            }
        } else {
            mHandler.sendEmptyMessage(2);
        }

    }

    /**
     * Timeouts and errors are treated like an empty reply: what 2 shows the network toast and
     * resets the loader and button.
     */
    @Override
    public void timeOut(int reqCode, String result) {
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void error(int reqCode, String result) {
        mHandler.sendEmptyMessage(2);
    }


    /**
     * A null clearView only skips the click hookup; the text watcher is always added.
     */
    private void editTextHolder(final EditText editText, final TextView logoView, final View clearView) {
        if (clearView != null) {
            clearView.setOnClickListener(new ClearButtonClickListener(this, editText, clearView));
        }
        editText.addTextChangedListener(new LogoVisibilityWatcher(this, logoView));
    }


    /**
     * The login box is closed; the password is cleared for a new try.
     */
    private static class PasswordErrorConfirmListener implements View.OnClickListener {
        private final UserLoginActivity activity;
        private final PopupWindow window;

        PasswordErrorConfirmListener(UserLoginActivity activity, PopupWindow window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            window.dismiss();
            // Clearing the text also fires LogoVisibilityWatcher, which dims the password label.
            activity.etInputPassword.getText().clear();
        }
    }

    /**
     * The phone's clear button empties its field; the password's button shows or hides the
     * password.
     */
    private static class ClearButtonClickListener implements View.OnClickListener {
        private final UserLoginActivity activity;
        private final EditText editText;
        private final View clearView;

        ClearButtonClickListener(UserLoginActivity activity, EditText editText, View clearView) {
            this.activity = activity;
            this.editText = editText;
            this.clearView = clearView;
        }

        @Override
        public void onClick(View v) {
            // The password's button switches between masked and plain text and is selected while
            // the text is visible. Any other button, in practice the phone's, empties its field.
            if (v.getId() == R.id.iBActionModePassword) {
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    clearView.setSelected(true);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    clearView.setSelected(false);
                }
                // The cursor is put after the last character so that typing continues at the end.
                editText.setSelection(editText.getText().length());
            } else {
                editText.getText().clear();
            }
        }
    }

    /**
     * The field's label lights up while it holds text.
     */
    private static class LogoVisibilityWatcher implements TextWatcher {
        private final UserLoginActivity activity;
        private final TextView logoView;

        LogoVisibilityWatcher(UserLoginActivity activity, TextView logoView) {
            this.activity = activity;
            this.logoView = logoView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the clear calls from the listeners above, so the
            // label's enabled state follows whether the field has text.
            logoView.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Reports how setting the push alias to the user id went.
     */
    private static class AliasResultCallback implements TagAliasCallback {
        private final Handler handler;

        AliasResultCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // Only logs the alias and response code; nothing else reacts to the result.
            LogUtils2.logInfo("设置推送别名：" + alias + " 结果：" + responseCode);
        }
    }
}
