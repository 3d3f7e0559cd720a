/*
 * Runs sign-up by phone number: the user types a phone number, a picture captcha answer, an SMS or
 * voice code, a password and an optional invite code, then registers and is logged straight in.
 * Text watchers and the agreement box write per-field flags into isBoolean and call
 * CheckInputText, which turns the register button on or off. Every HTTP reply passes through
 * RegisterRequestCallBack to RegisterHandler on the main thread, keyed by request code, and the
 * handler drives the next step: captcha image, an existence check followed by the SMS code
 * request, or registration followed by a token login. A captcha key in graphicCodeEntity must be
 * present before a voice code or registration is requested, and SmsCountDownTimer2 moves the code
 * button from SMS to voice to customer service.
 */
package com.calvetra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.entity.GraphicCodeEntity;
import com.calvetra.entity.Judge;
import com.calvetra.entity.Token;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.event.ExitEvent;
import com.calvetra.common.ImageOptions;
import com.calvetra.network.HttpRequest;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.SmsObserver;
import com.calvetra.utils.ToastUtil;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code passed to setResult once the login after registration has stored its token, just
     * before the screen finishes.
     */
    public static final int AUTH_SUCCESS = 2002;
    /**
     * 输入手机号码框
     */
    private EditText etPhoneNumber;
    /**
     * 输入短信验证码框
     */
    private EditText etAutherCode;
    /**
     * 输入密码框
     */
    private EditText etInputPasswrod;
    /**
     * 输入邀请码框
     */
    private EditText etInputInviteCode;
    /**
     * 输入验证码框
     */
    EditText etGraphicCodeResult;
    /**
     * 同意用户注册协议
     */
    private CheckBox cbAgreeProtocol;
    /**
     * 点击清除Phone中的内容
     */
    private ImageButton iBActionClearPhone;
    /**
     * 密码展示模式选择
     */
    private ImageButton iBActionModePassword;
    private TextView tvPhoneLogo;
    private TextView tvSmsCodeLogo;
    private TextView tvPasswordLogo;
    private TextView tvInviteCodeLogo;
    private TextView tvGraphicCodeLogo;
    /**
     * 获取验证码按钮
     */
    TextView tvActionGetSmsCode;
    /**
     * 注册并登录
     */
    TextView tvActionRegisterButton;
    /**
     * 点击显示获取图片验证码
     */
    ImageView iVGetGraphicCode;
    /**
     * *************** 变量定义 ******************
     */
    String ArtifService = "联系客服";
    /**
     * These three labels are also the state values of the code button: Grundlagen is compared to
     * them with equals, so changing a label's text changes which state it matches.
     */
    String SMSVerificat = "获取验证码";
    String VoiceVerific = "获取语音验证";
    /**
     * Current mode of the code button; it starts in SMS mode, is advanced by
     * SmsCountDownTimer2.onFinish and is reset by the clear button.
     */
    String Grundlagen = SMSVerificat;
    /**
     * Trimmed password saved by getRegisterParams so that a successful register reply can pass it
     * on to requestUserLogin.
     */
    String password;
    /**
     * Editor on the base class's user preferences; the login reply writes token, user id and phone
     * through it and commits.
     */
    SharedPreferences.Editor editor;
    /**
     * Value of the "tag" extra; when set, the back button posts an ExitEvent and the login event
     * carries it in place of "default".
     */
    String tagEvent;

    /**
     * These request codes double as Message.what values in RegisterHandler and run from 10010 to
     * 10016, clear of 1 and 2, which the callback uses for time-out and error.
     */
    private final int REQUEST_SMS_CODE_TASK = 10010;
    private final int REQUEST_REGISTER_TASK = REQUEST_SMS_CODE_TASK + 1;
    private final int REQUEST_USELOGIN_TASK = REQUEST_SMS_CODE_TASK + 2;
    private final int REQUEST_GRAPHICE_TASK = REQUEST_SMS_CODE_TASK + 3;
    private final int REQUEST_GETEXIST_TASK = REQUEST_SMS_CODE_TASK + 4;
    /**
     * 判断下 验证码是否填写正确
     */
    private final int REQUEST_SECCODE_ERROR = REQUEST_SMS_CODE_TASK + 5;
    /**
     * 发送语音验证码
     */
    private final int TRANSMIT_VOICE_SECODE = REQUEST_SMS_CODE_TASK + 6;
    /**
     * 各输入框的校验状态
     */
    Boolean[] isBoolean = new Boolean[5];
    /**
     * *************** 必要参数定义********************
     */
    GraphicCodeEntity graphicCodeEntity;
    /***************** 接收过来的手机号码 ******************/
    String phoneNumber;
    /**
     * Loading overlay shown while registration and login run; failed() and the login success
     * branch dismiss it, and onDestroy dismisses whatever is left.
     */
    WaitFragment waitFragment;
    /**
     * Created in onCreate with the handler and the SMS code field, registered on the SMS content
     * URI, and unregistered in onDestroy.
     */
    private SmsObserver smsObserver;
    /**
     * RegisterHandler keeps the activity only through a weak reference and drops messages once it
     * is gone or finishing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RegisterHandler(this);
    /**
     * 30 seconds in 1-second ticks; started only when an SMS or voice code request replies with
     * ret_code 0.
     */
    CountDownTimer timeCounter = new SmsCountDownTimer2(this, 1000 * 30, 1000);
    /**
     * One callback instance serves every request; it forwards only the request code and body, so
     * the handler tells replies apart by the message's what.
     */
    private HttpRequest.RequestCallback CallBack = new RegisterRequestCallBack(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.bind(this);
        smsObserver = new SmsObserver(handler, this, etAutherCode);
        // Registered with notifyForDescendants true so changes under any SMS URI are reported;
        // onDestroy unregisters the same observer.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void initView() {
        etAutherCode = (EditText) findViewById(R.id.etAutherCode);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etInputPasswrod = (EditText) findViewById(R.id.etInputPasswrod);
        etInputInviteCode = (EditText) findViewById(R.id.etInputInviteCode);
        etGraphicCodeResult = (EditText) findViewById(R.id.etGraphicCodeResult);
        iBActionClearPhone = (ImageButton) findViewById(R.id.iBActionClearPhone);
        iBActionModePassword = (ImageButton) findViewById(R.id.iBActionModePassword);
        tvPhoneLogo = (TextView) findViewById(R.id.tvPhoneLogo);
        tvSmsCodeLogo = (TextView) findViewById(R.id.tvSmsCodeLogo);
        tvPasswordLogo = (TextView) findViewById(R.id.tvPasswordLogo);
        tvInviteCodeLogo = (TextView) findViewById(R.id.tvInviteCodeLogo);
        tvGraphicCodeLogo = (TextView) findViewById(R.id.tvGraphicCodeLogo);
        tvActionGetSmsCode = (TextView) findViewById(R.id.tvActionGetSmsCode);
        tvActionRegisterButton = (TextView) findViewById(R.id.tvActionRegisterButton);
        cbAgreeProtocol = (CheckBox) findViewById(R.id.cbAgreeProtocol);
        iVGetGraphicCode = (ImageView) findViewById(R.id.iVGetGraphicCode);
        TextView topContentTextView = (TextView) findViewById(R.id.headView);
        topContentTextView.setText("注册");
        // tagEvent and phoneNumber come from the launching intent's "tag" and "phone" extras;
        // either may be null.
        Intent intent = getIntent();
        tagEvent = intent.getStringExtra("tag");
        phoneNumber = intent.getStringExtra("phone");
        editor = userSharedPreferences.edit();
    }

    /**
     * Positions 1 to 4 given to editTextHolder, and 0 for the captcha field, are the isBoolean
     * slots each watcher writes; the first captcha is fetched last, after all listeners are in
     * place.
     */
    @Override
    protected void pageDataInit() {
        // 电话号码
        editTextHolder(etPhoneNumber, tvPhoneLogo, 1);
        // 验证码
        editTextHolder(etAutherCode, tvSmsCodeLogo, 2);
        // 密码
        editTextHolder(etInputPasswrod, tvPasswordLogo, 3);
        // 推荐人
        editTextHolder(etInputInviteCode, tvInviteCodeLogo, 4);
        // 图片验证码
        graphicCodeEditTextHolder(etGraphicCodeResult, tvGraphicCodeLogo);
        // 刷新图片验证码
        iVGetGraphicCode.setOnClickListener(this);
        // 清除屏幕上输入的文字
        iBActionClearPhone.setOnClickListener(this);
        // 获取验证码请求
        tvActionGetSmsCode.setOnClickListener(this);
        // 显示密码
        iBActionModePassword.setOnClickListener(this);
        // 注册并登录
        tvActionRegisterButton.setOnClickListener(this);
        findViewById(R.id.tvProtcol).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);

        // The phone watcher is already attached, so setText here also runs its validation and sets
        // the phone flag.
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
            iBActionClearPhone.setVisibility(View.VISIBLE);
        }

        // 同意用户服务协议
        cbAgreeProtocol.setOnCheckedChangeListener(new ProtocolCheckListener(this));
        getGraphicCodeFromNetwork();
    }

    /**
     * 获取图片验证码
     */
    private void getGraphicCodeFromNetwork() {
        // Without a connection only a toast appears and graphicCodeEntity keeps whatever value it
        // had before.
        if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Seconds since the epoch go into the v query value, so refreshes in different seconds
        // request different URLs; the reply is handled in the REQUEST_GRAPHICE_TASK branch.
        long time = System.currentTimeMillis() / 1000;
        String url = "https://www.p2plender.example/anti/captcha/refresh/?v=" + time;
        HttpRequest.request(WanglibaoApplication.getInstance(), url, CallBack, REQUEST_GRAPHICE_TASK);
    }

    /**
     * 加载图形验证码
     */
    final void loadGraphicCode(String imageUrl) {
        try {
            DisplayImageOptions displayImageOptions = ImageOptions.getDefault();
            // If the image cannot be loaded, GraphicCodeLoadListener2 shows a toast; any exception
            // thrown by the call itself is ignored.
            ImageLoader.getInstance().displayImage(imageUrl, iVGetGraphicCode, displayImageOptions,
                    new GraphicCodeLoadListener2(this));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a pending captcha load for this view while the screen is not visible; tapping the
        // image later requests a new captcha.
        ImageLoader.getInstance().cancelDisplayTask(iVGetGraphicCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the views after the
        // activity is destroyed.
        timeCounter.cancel();
        // 注销短信监听
        getContentResolver().unregisterContentObserver(smsObserver);
        AppUtils.dismissDialog(waitFragment);
        ButterKnife.unbind(this);
    }

    /**
     * Only asks whether the phone number is already registered; when the reply says it is not,
     * RegisterHandler calls getSmsCode.
     */
    private void loginTask() {
        // The field text goes into the URL path as typed, without trimming.
        String getUserIsexistUrl = "https://www.p2plender.example/api/user_exists/" + etPhoneNumber.getText() + "/";
        HttpRequest.request(this, getUserIsexistUrl, CallBack, REQUEST_GETEXIST_TASK);
    }

    /**
     * 获取语音验证码
     */
    private void reqGetVoiceCode() {

        if (!ConnectionUtil.isConnected(this)) {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), R.string.network_error);
            return;
        }

        if (graphicCodeEntity == null) {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请刷新验证码");
            return;
        }

        String url = "https://www.p2plender.example/api/voice/send_voice_code/";
        Map<String, String> mapParams = new HashMap<String, String>();
        // captcha_0 carries the key of the image on screen and captcha_1 the typed answer, the
        // same pair the SMS and register requests send.
        mapParams.put("captcha_0", graphicCodeEntity.key);
        mapParams.put("phone", etPhoneNumber.getText().toString().trim());
        mapParams.put("captcha_1", etGraphicCodeResult.getText().toString().trim());
        // Handled under TRANSMIT_VOICE_SECODE: ret_code 0 starts the countdown, and any other
        // reply clears the captcha answer and refreshes the image.
        HttpRequest.requestWithParams(UserRegisterActivity.this, url, mapParams, CallBack, TRANSMIT_VOICE_SECODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Also returns the code button to SMS mode, so the next tap starts again with the
            // existence check.
            case R.id.iBActionClearPhone:
                // 清空手机号和验证码
                etAutherCode.getText().clear();
                etPhoneNumber.getText().clear();
                etGraphicCodeResult.getText().clear();
                Grundlagen = SMSVerificat;
                tvActionGetSmsCode.setText(Grundlagen);
                getGraphicCodeFromNetwork();
                break;
            case R.id.iBActionModePassword:
                // The field counts as hidden when its transformation is the shared
                // PasswordTransformationMethod instance; the button's selected state is true while
                // the password is shown.
                if (etInputPasswrod.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    // 显示密码
                    etInputPasswrod.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iBActionModePassword.setSelected(true);
                } else {
                    // 隐藏密码
                    etInputPasswrod.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iBActionModePassword.setSelected(false);
                }
                // Puts the cursor back at the end of the text after the transformation has been
                // switched.
                etInputPasswrod.setSelection(etInputPasswrod.getText().toString().length());
                break;
            case R.id.iVGetGraphicCode:
                getGraphicCodeFromNetwork();
                break;
            case R.id.tvActionGetSmsCode:
                // SMS mode first checks that the number is not yet registered; the SMS code itself
                // is requested from the handler.
                if (SMSVerificat.equals(Grundlagen)) {
                    loginTask();
                } else if (VoiceVerific.equals(Grundlagen)) {
                    if (graphicCodeEntity == null) {
                        ToastUtil.show(WanglibaoApplication.getInstance(), "请刷新图片验证码");
                        return;
                    }
                    // The button's tag holds the captcha key from the last voice tap. A first tap
                    // (tag null), or a tap while the key is still the one tagged, refreshes the
                    // captcha and asks for new input instead of sending. Example: the first tap
                    // with key K1 refreshes and tags K1; once key K2 has arrived, a tap sends the
                    // voice request and tags K2; tapping again without a new captcha refreshes
                    // once more.
                    if (v.getTag() == null || graphicCodeEntity.key.equals(v.getTag().toString())) {
                        getGraphicCodeFromNetwork();
                        etAutherCode.getText().clear();
                        etGraphicCodeResult.getText().clear();
                        ToastUtil.show(this, "请重新填写验证码");
                    } else {
                        reqGetVoiceCode();
                    }
                    v.setTag(graphicCodeEntity.key);
                } else if (ArtifService.equals(Grundlagen)) {

                    // Customer-service mode is never left by the timer, so every later tap opens
                    // the phone dialog until the clear button resets the mode.
                    showPhoneDialog();
                    return;
                }
                break;
            case R.id.back_button:
                // Only callers that passed a tag are told that the user backed out.
                if (!TextUtils.isEmpty(tagEvent)) {
                    EventBus.getDefault().post(new ExitEvent(EventChoice.JS_CANCLE));
                }
                finish();
                break;
            case R.id.tvActionRegisterButton:
                invokeUserRegisterAction();
                break;
            case R.id.tvProtcol:
                startActivity(new Intent(UserRegisterActivity.this, DiscoveryWebActivity.class).putExtra("url", Config.WANG_LI_SERVICE_RULE));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: connection, field formats, then the captcha key. Only then is the
     * request sent, the wait overlay shown and the button disabled until failed() or the login
     * success branch ends the flow.
     */
    private void invokeUserRegisterAction() {
        if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!fitlerRegisterCondition()) {
            return;
        }
        if (graphicCodeEntity == null) {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请刷新验证码");
            return;
        }
        String url = "https://www.p2plender.example/api/register/";
        HttpRequest.requestWithParams(this, url, getRegisterParams(), CallBack, REQUEST_REGISTER_TASK);
        waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(), waitFragment, R.id.frameLayout);
        tvActionRegisterButton.setEnabled(false);
    }

    /**
     * 请求注册之前，先判断输入框内容是否合乎格式要求
     */
    private boolean fitlerRegisterCondition() {
        // Only the first failing check shows a toast. Lengths are taken after trim. Example: a
        // phone of "1" plus ten digits, the password "abc12" (5 characters) and a ticked box fail
        // at the password check.
        boolean canReuqest = true;
        if (etPhoneNumber.getText().toString().trim().length() != 11
                || !etPhoneNumber.getText().toString().trim().startsWith("1")) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            canReuqest = false;
        } else if (etInputPasswrod.getText().toString().trim().length() < 6
                || etInputPasswrod.getText().toString().trim().length() > 20) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入任意6到20位密码", Toast.LENGTH_SHORT).show();
            canReuqest = false;
        } else if (!cbAgreeProtocol.isChecked()) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请同意示例金融服务协议", Toast.LENGTH_SHORT).show();
            canReuqest = false;
        }
        return canReuqest;
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode() {
        // Called from the existence-check reply; it checks the phone format again on the field
        // text as it is at that moment.
        if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(etPhoneNumber.getText().toString().trim().length() == 11 && etPhoneNumber.getText().toString()
                .trim().startsWith("1"))) {
            Toast.makeText(WanglibaoApplication.getInstance(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneNumber = etPhoneNumber.getText().toString().trim();
        // With no captcha fetched yet, the parameter map is empty and the request is still sent.
        Map<String, String> smsCodeParams = getSmsCodeParams(graphicCodeEntity);
        String url = "https://www.p2plender.example/api/m/phone_validation_code/" + phoneNumber + "/";
        HttpRequest.requestWithParams(this, url, smsCodeParams, CallBack, REQUEST_SMS_CODE_TASK);
    }

    /**
     * 登录获取token
     */
    final void requestUserLogin(String username, String password) {
        // The reply is handled under REQUEST_USELOGIN_TASK, which stores the token and closes the
        // screen.
        String loginUrl = "https://www.p2plender.example/api/api-token-auth/";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("identifier", username);
        String aesKey = AesKeyUtil.getKey("password");

        JSONObject data = new JSONObject();
        try {
            // param carries only the password's length as JSON, for example {"password":6} for a
            // six-character password; the password itself goes through AesUtil.encrypt with the
            // key AesKeyUtil returns for "password" and the Base64.DEFAULT flag.
            data.put("password", password.length());
            paramsMap.put("param", data.toString());
            paramsMap.put("password", new String(AesUtil.encrypt(password, aesKey, Base64.DEFAULT)));
        } catch (Exception e) {
        }
        HttpRequest.requestWithParams(this, loginUrl, paramsMap, CallBack, REQUEST_USELOGIN_TASK);
    }

    /**
     * 组装注册请求参数
     */
    private Map<String, String> getRegisterParams() {
        // Saves the trimmed phone number and password into fields for the login that follows.
        // graphicCodeEntity must not be null here; invokeUserRegisterAction checks this before
        // calling.
        Map<String, String> mapParams = new HashMap<String, String>();
        phoneNumber = etPhoneNumber.getText().toString().trim();
        password = etInputPasswrod.getText().toString().trim();
        mapParams.put("identifier", phoneNumber);
        String password = etInputPasswrod.getText().toString().trim();
        mapParams.put("validate_code", etAutherCode.getText().toString().trim());
        mapParams.put("invite_code", etInputInviteCode.getText().toString().trim());
        mapParams.put("captcha_0", graphicCodeEntity.key);
        mapParams.put("captcha_1", etGraphicCodeResult.getText().toString().trim());
        // 设置加密字段
        String aesKey = AesKeyUtil.getKey("password");
        JSONObject data = new JSONObject();
        try {
            // Same length-plus-ciphertext pair as the login request.
            data.put("password", password.length());
            mapParams.put("param", data.toString());
            mapParams.put("password", new String(AesUtil.encrypt(password, aesKey, Base64.DEFAULT)));
        } catch (Exception e) {
        }
        return mapParams;
    }

    /**
     * 获取发送验证码所需的参数
     */
    private Map<String, String> getSmsCodeParams(GraphicCodeEntity codeEntity) {
        Map<String, String> mapParams = new HashMap<String, String>();
        if (codeEntity != null) {
            mapParams.put("captcha_0", codeEntity.key);
            mapParams.put("captcha_1", etGraphicCodeResult.getText().toString().trim());
        }
        return mapParams;
    }

    /**
     * True when the trimmed text has 11 characters and the untrimmed text starts with "1".
     */
    final boolean etPhoneNumberNotNull() {
        return (etPhoneNumber.getText().toString().trim().length() == 11 && etPhoneNumber.getText().toString()
                .startsWith("1"));
    }

    private void graphicCodeEditTextHolder(EditText editText, TextView textView) {
        editText.addTextChangedListener(new GraphicCodeTextWatcher2(this, textView, editText));
    }

    /**
     * Each field gets its own watcher; the position chooses both the validation rule and the
     * isBoolean slot it writes.
     */
    private void editTextHolder(EditText editText, TextView textView, int position) {
        editText.addTextChangedListener(new InputTextWatcher(this, textView, editText, position));
    }

    /**
     * 检查输入框中的内容是否符合要求
     */
    final void CheckInputText() {
        // Slots 0 to 3 (captcha, phone, SMS code, password) must all be true; slot 4, the invite
        // code, is not read. A slot is still null until its field is first edited and then counts
        // as false, so the button stays off until those four fields have been typed in and the box
        // is ticked.
        boolean flag = true;
        int j = 4;
        for (int i = 0; i < j; i++) {
            if (isBoolean[i] == null || !isBoolean[i]) {
                flag = false;
                break;
            }
        }
        if (flag && cbAgreeProtocol.isChecked()) {
            tvActionRegisterButton.setEnabled(true);
        } else {
            tvActionRegisterButton.setEnabled(false);
        }
    }


    /**
     * Slot position of isBoolean (1 phone, 2 SMS code, 3 password, 4 invite code, which may stay
     * empty) holds whether the field is acceptable; the label lights up while it holds text.
     */
    private static class InputTextWatcher implements TextWatcher {
        final UserRegisterActivity activity;
        final TextView logo;
        final EditText editText;
        final int position;

        InputTextWatcher(UserRegisterActivity activity, TextView logo, EditText editText, int position) {
            this.activity = activity;
            this.logo = logo;
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The label lights up as soon as the field holds any character, spaces included, since
            // s is not trimmed here.
            logo.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than s, and trims it, so surrounding spaces do not
            // count toward the lengths. Example for slot 1: "1" plus ten digits gives length 11
            // and passes; inner spaces are kept, so a spaced number of 13 characters fails.
            String text = editText.getText().toString().trim();
            boolean ok;
            switch (position) {
                case 1:
                    ok = text.length() == 11 && text.startsWith("1");
                    // The clear button follows the phone field alone; INVISIBLE keeps its space in
                    // the layout.
                    activity.iBActionClearPhone.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 3:
                    ok = text.length() >= 6 && text.length() <= 20;
                    break;
                case 4:
                    // Any invite code, including an empty one, is accepted.
                    ok = true;
                    break;
                default:
                    // Slot 2 (SMS code) and slot 0 (captcha answer) only need some text after
                    // trimming.
                    ok = text.length() > 0;
                    break;
            }
            activity.isBoolean[position] = ok;
            activity.CheckInputText();
        }
    }

    /**
     * The captcha answer fills slot 0.
     */
    private static class GraphicCodeTextWatcher2 extends InputTextWatcher {
        GraphicCodeTextWatcher2(UserRegisterActivity activity, TextView logo, EditText editText) {
            super(activity, logo, editText, 0);
        }
    }

    private static class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final UserRegisterActivity activity;

        ProtocolCheckListener(UserRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking or unticking the box checks the button again against the current flags.
            activity.CheckInputText();
        }
    }

    /**
     * A captcha image that does not load asks for a tap on it, which fetches a new one.
     */
    private static class GraphicCodeLoadListener2 extends SimpleImageLoadingListener {
        private final UserRegisterActivity activity;

        GraphicCodeLoadListener2(UserRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ToastUtil.showToast(activity, "图形验证码加载失败,请点击刷新");
        }
    }

    /**
     * Hands every reply to the handler under its request code; 1 is a time-out, 2 an error.
     */
    private static class RegisterRequestCallBack implements HttpRequest.RequestCallback {
        private final UserRegisterActivity activity;

        RegisterRequestCallBack(UserRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(int what, String result) {
            // The reply string travels as obj and the request code as what, which RegisterHandler
            // branches on.
            activity.handler.sendMessage(activity.handler.obtainMessage(what, result));
        }

        @Override
        public void timeOut(int what, String result) {
            // The request code is dropped, so the handler only knows that a time-out happened and
            // reports it through failed().
            activity.handler.sendEmptyMessage(1);
        }

        @Override
        public void error(int what, String result) {
            activity.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Captcha, phone check, SMS or voice code, registration, then the login with the new account.
     */
    private static class RegisterHandler extends Handler {
        private final WeakReference<UserRegisterActivity> activityRef;

        RegisterHandler(UserRegisterActivity activity) {
            activityRef = new WeakReference<UserRegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserRegisterActivity activity = activityRef.get();
            // Replies that arrive after the screen has closed are ignored.
            if (activity == null || activity.isFinishing()) return;
            String result = msg.obj instanceof String ? (String) msg.obj : null;
            // Time-out and error messages carry no string, so they land here. An empty body for
            // registration or login is also reported as a network failure, while empty replies to
            // captcha, existence or code requests are dropped without a message.
            if (TextUtils.isEmpty(result)) {
                if (msg.what == 1 || msg.what == 2 || msg.what == activity.REQUEST_REGISTER_TASK
                        || msg.what == activity.REQUEST_USELOGIN_TASK) {
                    activity.failed(msg.what == 1 ? "请求超时，请稍后尝试!" : "网络异常，请稍后尝试!");
                }
                return;
            }
            try {
                if (msg.what == activity.REQUEST_GRAPHICE_TASK) {
                    // A parse failure or a missing image_url throws and ends in the catch block
                    // below.
                    activity.graphicCodeEntity = GsonUtils.fromJson(result, GraphicCodeEntity.class);
                    String imageUrl = activity.graphicCodeEntity.image_url;
                    // A relative image path gets the site root added in front; a URL that already
                    // begins with http is used as it is.
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "https://www.p2plender.example" + imageUrl;
                    }
                    activity.loadGraphicCode(imageUrl);
                } else if (msg.what == activity.REQUEST_GETEXIST_TASK) {
                    Judge judge = GsonUtils.fromJson(result, Judge.class);
                    // A null result counts as not registered, so the SMS code is still requested.
                    if (judge != null && judge.getExisting()) {
                        ToastUtil.showToast(activity, "该手机号已注册,请直接登录");
                    } else {
                        activity.getSmsCode();
                    }
                } else if (msg.what == activity.REQUEST_USELOGIN_TASK) {
                    Token token = GsonUtils.fromJson(result, Token.class);
                    // A null token object, an empty token or the string "false" all count as a
                    // failed login; the server's message is shown whenever the token object
                    // exists.
                    if (token == null || TextUtils.isEmpty(token.getToken()) || "false".equals(token.getToken())) {
                        activity.failed(token != null ? token.getMessage() : "登录失败");
                        return;
                    }
                    // commit writes synchronously, so the token is stored before the login event
                    // is posted below.
                    activity.editor.putString("token", token.getToken());
                    activity.editor.putString("userid", token.getUser_id());
                    activity.editor.putString("myasset", activity.phoneNumber);
                    activity.editor.commit();
                    activity.waitFragment = AppUtils.dismissWaitFragment(activity.waitFragment);
                    ToastUtil.showToast(activity, "注册成功");
                    EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,
                            TextUtils.isEmpty(activity.tagEvent) ? "default" : activity.tagEvent));
                    activity.setResult(AUTH_SUCCESS);
                    activity.finish();
                } else {
                    JSONObject json = new JSONObject(result);
                    // A missing ret_code reads as -1, so only an explicit 0 counts as success.
                    boolean ok = json.optInt("ret_code", -1) == 0;
                    if (msg.what == activity.REQUEST_REGISTER_TASK) {
                        if (ok) {
                            // Registered: log in with the same phone number and password.
                            activity.requestUserLogin(activity.phoneNumber, activity.password);
                        } else {
                            // A rejected registration turns the button back on and fetches a new
                            // captcha, because the old key was already sent.
                            activity.failed(json.optString("message", "注册失败"));
                            activity.getGraphicCodeFromNetwork();
                        }
                    } else if (ok) {
                        // The SMS or voice code is on its way: the button counts down.
                        activity.timeCounter.start();
                        ToastUtil.showToast(activity, msg.what == activity.TRANSMIT_VOICE_SECODE ? "语音验证码已发送,请注意接听" : "验证码已发送");
                    } else {
                        // On failure only the captcha answer is cleared; the phone number and the
                        // button mode stay as they were.
                        ToastUtil.showToast(activity, json.optString("message", "验证码发送失败"));
                        activity.etGraphicCodeResult.getText().clear();
                        activity.getGraphicCodeFromNetwork();
                    }
                }
            } catch (Exception e) {
                // Any parse error or null value in the branches above ends here with the wait
                // overlay dismissed and the register button turned back on.
                activity.failed("注册失败");
            }
        }
    }

    /**
     * Counts down on the code button. When it ends the button offers the next way to get a code:
     * SMS, then a voice call, then customer service.
     */
    private static class SmsCountDownTimer2 extends CountDownTimer {
        private final UserRegisterActivity activity;

        SmsCountDownTimer2(UserRegisterActivity activity, int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick so it cannot be tapped during the 30 seconds.
            // Example: with 29,400 ms left, integer division shows 29 in the brackets.
            activity.tvActionGetSmsCode.setEnabled(false);
            activity.tvActionGetSmsCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Each finished countdown moves the mode one step; customer-service mode is not
            // changed here, so it stays.
            if (activity.SMSVerificat.equals(activity.Grundlagen)) {
                activity.Grundlagen = activity.VoiceVerific;
            } else if (activity.VoiceVerific.equals(activity.Grundlagen)) {
                activity.Grundlagen = activity.ArtifService;
            }
            activity.tvActionGetSmsCode.setText(activity.Grundlagen);
            activity.tvActionGetSmsCode.setEnabled(true);
        }
    }

    /**
     * A registration or login that did not go through: the loading goes, the button comes back.
     */
    final void failed(String message) {
        // Called for time-outs, errors, a rejected registration or login, and parse failures; the
        // value returned by dismissWaitFragment replaces the field.
        waitFragment = AppUtils.dismissWaitFragment(waitFragment);
        tvActionRegisterButton.setEnabled(true);
        ToastUtil.showToast(this, message);
    }
}
