/*
 * Runs a password reset by phone. The user fills in a phone number, an image captcha answer, a
 * code sent to the phone and a new password, and CheckInputText enables the confirm button only
 * while all four are non-empty. Every HTTP call goes through one callback that posts the reply to
 * MessageHandler2 under its request code; the handler parses the reply and triggers the next step.
 * Getting a code is a chain: a user-exists check, then the SMS code request, then a 30-second
 * countdown. Each finished countdown moves the code button to its next offer, from SMS to voice
 * call to customer service. A successful reset reply closes the screen.
 */
package com.calvetra.activity;

import android.graphics.Bitmap;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.GraphicCodeEntity;
import com.calvetra.entity.Judge;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.AppUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.SmsObserver;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status codes for setButtonStatus; any other value leaves the confirm button unchanged.
     */
    private final int ENABLE = 0;
    private final int DISABLE = 1;
    /**
     * The three labels of the code button. Grundlagen holds the label currently shown and decides
     * in onClick which request a tap sends; it starts at the SMS label.
     */
    String ArtifService = "联系客服";
    String SMSVerificat = "获取验证码";
    String VoiceVerific = "获取语音验证";
    String Grundlagen = SMSVerificat;

    GraphicCodeEntity graphicCodeEntity;

    /**
     * Request codes are passed to HttpRequest and come back through the callback as Message.what.
     * They must stay distinct from 1 and 2, which MessageHandler2 reads as time-out and network
     * error.
     */
    private final int REQUEST_GRAPHIC_TASK = 10000;
    private final int REQUEST_SMSCODE_TASK = 10001;
    private final int REQUEST_GETBACK_TASK = 10002;
    private final int REQUEST_USER_ISEXIST = 10003; //判断用户是否存在的接口
    private final int SEND_VOICPROMPT_CODE = 10004;

    private EditText etPhoneNumber;
    private ImageButton iBActionClearPhone;

    private EditText etAutherCode;
    TextView tvActionGetSmsCode;

    private EditText etInputPassword;
    private ImageButton iBActionModePassword;

    private TextView tvActionConfirm;

    ImageView iVGetGraphicCode;
    EditText etGraphicCodeResult;

    private TextView tvPhoneLogo;
    private TextView tvSmsCodeLogo;
    private TextView tvPasswordLogo;
    private TextView tvGraphicCodeLogo;


    private SmsObserver smsObserver;
    /**
     * Created at field initialisation so that CallBack and the SMS observer can post to it from
     * the start; it keeps only a weak reference to the activity.
     */
    Handler handler = new MessageHandler2(ForgetPasswordActivity.this);

    private HttpRequest.RequestCallback CallBack = new ForgetPasswordCallback(ForgetPasswordActivity.this);

    /**
     * Runs for 30 000 ms in steps of 1 000 ms, so the code button shows about thirty seconds of
     * countdown.
     */
    CountDownTimer timeCounter = new SmsCountDownTimer(ForgetPasswordActivity.this, 30000, 1000);

    /**
     * Shown while the reset request runs and hidden by MessageHandler2 on any reply, time-out or
     * error.
     */
    WaitFragment waitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password2);
        ButterKnife.bind(this);
        TextView TopView = (TextView) findViewById(R.id.headView);
        TopView.setText("找回密码");
        // Registered with notifyForDescendants true, so changes under any SMS sub-URI reach the
        // observer; onDestroy unregisters it.
        smsObserver = new SmsObserver(handler, ForgetPasswordActivity.this, etAutherCode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    /**
     * Runs after every edit of any of the four watched fields. For example, with phone, code and
     * password filled but an empty captcha answer, the button stays disabled. Input made only of
     * whitespace counts as empty because each value is trimmed.
     */
    final void CheckInputText() {
        String phone = etPhoneNumber.getText().toString().trim();
        String authCode = etAutherCode.getText().toString().trim();
        String password = etInputPassword.getText().toString().trim();
        String graphicCode = etGraphicCodeResult.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode) || TextUtils.isEmpty(password) || TextUtils.isEmpty(graphicCode)) {
            setButtonStatus(DISABLE);
        } else {
            setButtonStatus(ENABLE);
        }

    }


    /**
     * Fills the view fields by id; pageDataInit relies on these fields being set before it
     * attaches watchers and listeners.
     */
    @Override
    protected void initView() {

        tvPhoneLogo = (TextView) findViewById(R.id.tvPhoneLogo);
        tvSmsCodeLogo = (TextView) findViewById(R.id.tvSmsCodeLogo);
        tvPasswordLogo = (TextView) findViewById(R.id.tvPasswordLogo);
        tvActionConfirm = (TextView) findViewById(R.id.tvActionConfirm);
        tvGraphicCodeLogo = (TextView) findViewById(R.id.tvGraphicCodeLogo);
        tvActionGetSmsCode = (TextView) findViewById(R.id.tvActionGetSmsCode);

        etAutherCode = (EditText) findViewById(R.id.etAutherCode);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etInputPassword = (EditText) findViewById(R.id.etInputPassword);
        etGraphicCodeResult = (EditText) findViewById(R.id.etGraphicCodeResult);

        iVGetGraphicCode = (ImageView) findViewById(R.id.iVGetGraphicCode);
        iBActionClearPhone = (ImageButton) findViewById(R.id.iBActionClearPhone);
        iBActionModePassword = (ImageButton) findViewById(R.id.iBActionModePassword);

    }

    /**
     * Attaches the label watchers, fetches the first captcha and wires the click listeners. It
     * also pre-fills the phone number passed in the intent and shows the clear button when a
     * number is given.
     */
    @Override
    protected void pageDataInit() {

        editTextHolder(etPhoneNumber, tvPhoneLogo);
        editTextHolder(etAutherCode, tvSmsCodeLogo);
        editTextHolder(etInputPassword, tvPasswordLogo);
        graphicCodeEditTextHolder(etGraphicCodeResult, tvGraphicCodeLogo);

        //更新图形验证码
        getGraphicCodeFromNetwork();

        tvActionConfirm.setOnClickListener(this);
        iVGetGraphicCode.setOnClickListener(this);
        tvActionGetSmsCode.setOnClickListener(this);
        iBActionClearPhone.setOnClickListener(this);
        iBActionModePassword.setOnClickListener(this);
        (this.findViewById(R.id.back_button)).setOnClickListener(this);
        //获取提交过来的手机号码
        String phoneNumber = getIntent().getStringExtra("phoneNumber");

        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
            iBActionClearPhone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops pending ticks from writing to the button after the
        // screen is gone; the observer is unregistered to match its registration in onCreate.
        timeCounter.cancel();
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
        AppUtils.dismissWaitFragment(waitFragment);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iBActionClearPhone: {
                // Clears phone, password and captcha answer while leaving the received code in
                // place. It then resets the code button to the SMS label and fetches a new
                // captcha, so the code chain starts again.
                etPhoneNumber.getText().clear();
                etInputPassword.getText().clear();
                etGraphicCodeResult.getText().clear();
                Grundlagen = SMSVerificat;
                tvActionGetSmsCode.setText(Grundlagen);
                getGraphicCodeFromNetwork();
            }
            break;

            case R.id.iBActionModePassword: {

                // Compares against the shared PasswordTransformationMethod instance. While the
                // text is masked, a tap shows it plain and selects the button; otherwise the text
                // is masked again.
                if (etInputPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    etInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iBActionModePassword.setSelected(true);
                } else {
                    etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iBActionModePassword.setSelected(false);
                }
                // Puts the cursor back at the end of the text after the switch.
                etInputPassword.setSelection(etInputPassword.getText().toString().length());

            }
            break;

            case R.id.iVGetGraphicCode: {
                getGraphicCodeFromNetwork();
            }
            break;

			/*
			何时执行验证码相关业务
			* 1 请求图形验证码
			* 2 获取短信验证码
			*/
            case R.id.tvActionGetSmsCode: {
                //发送短信验证码
                if (SMSVerificat.equals(Grundlagen)) {
                    // In the SMS state the tap first checks the number format and asks the server
                    // whether the user exists. The SMS request itself is sent from MessageHandler2
                    // once that reply is positive.
                    invokeUserIsExist();
                } //发送语音验证码
                else if (VoiceVerific.equals(Grundlagen)) {
                    if (graphicCodeEntity != null) {//首先验证图形验证码的状态
                        // The tag holds the captcha key used by the previous tap in voice mode. On
                        // the first tap (tag null), or when the captcha has not changed since that
                        // tap, a fresh captcha is fetched, the code and captcha fields are cleared
                        // and nothing is sent. A tap after the new captcha has arrived carries a
                        // different key and sends the voice request. Because the fetch is
                        // asynchronous, the tag set below still stores the old key.
                        if (view.getTag() == null || graphicCodeEntity.key.equals(view.getTag().toString())) {
                            getGraphicCodeFromNetwork();
                            etAutherCode.getText().clear();
                            etGraphicCodeResult.getText().clear();
                            ToastUtil.show(this, "请重新填写验证码");
                        } else {
                            reqGetVoiceCode();
                        }
                        view.setTag(graphicCodeEntity.key);
                    } else {
                        ToastUtil.show(WanglibaoApplication.getInstance(), "请刷新图片验证码");
                    }
                } else if (ArtifService.equals(Grundlagen)) {
                    // Customer service is the last state: the countdown no longer advances it, and
                    // only the clear-phone button sets the label back to SMS.
                    showPhoneDialog();
                }
            }
            break;

			/*
			网络请求处理
			*/
            case R.id.tvActionConfirm: {
                // Sends the reset only after the phone and password checks in
                // fitlerChangePasswordCondition pass.
                invokeFindBackPassword();
            }
            break;
            case R.id.back_button: {
                this.finish();
            }
            break;
            default:
                break;

        }

    }

    /**
     * Switches the confirm button between enabled with one background drawable and disabled with
     * the other.
     */
    public void setButtonStatus(int status) {
        switch (status) {
            case ENABLE: {
                tvActionConfirm.setEnabled(true);
                tvActionConfirm.setBackgroundResource(R.drawable.p2p_can_buy_state);
            }
            break;

            case DISABLE: {
                tvActionConfirm.setEnabled(false);
                tvActionConfirm.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
            }
            break;

        }
    }

    /**
     * 重新加载图形验证码
     *
     * @param captchaImage
     */
    final void loadGraphicCode(String captchaImage) {
        try {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build(); // 创建配置过得DisplayImageOption对象
            // RGB_565 stores two bytes per pixel with no alpha channel. A failed load is reported
            // through GraphicCodeLoadListener, and any exception thrown here is ignored.
            ImageLoader.getInstance().displayImage(captchaImage, iVGetGraphicCode, options, new GraphicCodeLoadListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * 获取图形验证码
     */
    private void getGraphicCodeFromNetwork() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // The current time in seconds is appended as v, so requests made in different seconds
            // use different URLs.
            long cutTime = (System.currentTimeMillis() / 1000);
            String url = "https://www.platform.example/anti/captcha/refresh/?v=" + cutTime;
            HttpRequest.request(WanglibaoApplication.getInstance(), url, CallBack, REQUEST_GRAPHIC_TASK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    public void getSmsCode() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            // The captcha key and answer go in the body and the phone number goes in the URL path;
            // without a captcha entity the body is empty.
            Map<String, String> params = getSmsCodeParams(graphicCodeEntity);
            String url = "https://www.platform.example/api/m/phone_validation_code/" + phoneNumber + "/";

            HttpRequest.request(this, url, params, CallBack, REQUEST_SMSCODE_TASK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * 获取语音验证码的接口
     */
    private void reqGetVoiceCode() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> params = new HashMap<String, String>();
            // Needs a loaded captcha, because its key is sent as captcha_0 alongside the user's
            // answer in captcha_1.
            if (graphicCodeEntity != null) {
                params.put("captcha_0", graphicCodeEntity.key);//图形验证码key
                params.put("phone", etPhoneNumber.getText().toString().trim());
                params.put("captcha_1", etGraphicCodeResult.getText().toString().trim());//用户输入的图形验证码
                HttpRequest.request(WanglibaoApplication.getInstance(),
                        "https://www.platform.example/api/voice/send_voice_code/", params, CallBack, SEND_VOICPROMPT_CODE);
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), "请刷新验证码");
            }
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }

    }

    private Map<String, String> getSmsCodeParams(GraphicCodeEntity graphicCodeEntity) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (graphicCodeEntity != null) {
            params.put("captcha_0", graphicCodeEntity.key);
            params.put("captcha_1", etGraphicCodeResult.getText().toString().trim());
        }
        return params;
    }

    /**
     * 判断用户是否存在的方法
     */
    public void invokeUserIsExist() {
        // An offline device or a badly formed number each gets a toast and no request; the format
        // test matches etPhoneNumberNotNull.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // A number is accepted when it has 11 characters after trimming and starts with "1".
            if (etPhoneNumber.getText().toString().trim().length() == 11 && etPhoneNumber.getText().toString().trim().startsWith("1")) {
                String url = "https://www.platform.example/api/user_exists/" + etPhoneNumber.getText().toString().trim() + "/";
                HttpRequest.request(this, url, CallBack, REQUEST_USER_ISEXIST);
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), "请输入11位手机号码");
            }
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }

    }

    /**
     * 请求提交修改密码
     */
    private void invokeFindBackPassword() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {

            if (fitlerChangePasswordCondition()) {
                HashMap<String, String> params = new HashMap<String, String>();

                try {
                    params.put("identifier", etPhoneNumber.getText().toString().trim());
                    String newPassword = etInputPassword.getText().toString().trim();
                    params.put("validate_code", etAutherCode.getText().toString().trim());

                    // The AES key comes from AesKeyUtil for the name new_password. The param field
                    // carries a JSON object holding only the password's length, e.g.
                    // {"new_password":8} for an eight-character password, while the new_password
                    // field carries the encrypted password.
                    String aesKey = AesKeyUtil.getKey("new_password");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("new_password", newPassword.length());

                    String strParam = jsonObject.toString();
                    params.put("param", strParam);
                    String password = new String(AesUtil.encrypt(newPassword, aesKey, 0));
                    params.put("new_password", password);
                } catch (JSONException e) {

                } catch (Exception e) {

                }


                // The wait fragment is shown once the request has been handed to HttpRequest;
                // MessageHandler2 hides it when any reply, time-out or error arrives.
                String url = "https://www.platform.example/api/reset_password/";
                HttpRequest.request(this, url, params, CallBack, REQUEST_GETBACK_TASK);
                waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(), waitFragment, R.id.relativeLayout);
            }
        }
    }


    /**
     * Returns true only for a valid phone number and a trimmed password of 6 to 20 characters
     * inclusive: 5 characters are rejected, while 6 and 20 are accepted. The received code and the
     * captcha are not checked here; the confirm button is disabled while they are empty.
     */
    private boolean fitlerChangePasswordCondition() {
        if (etPhoneNumberNotNull()) {
            if (etInputPassword.getText().toString().trim().length() < 6 || etInputPassword.getText().toString().trim().length() > 20) {
                ToastUtil.show(WanglibaoApplication.getInstance(), "请输入任意6到20位密码");
            } else {
                return true;
            }
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请输入11位手机号码");
        }
        return false;
    }


    /**
     * True for exactly 11 trimmed characters starting with "1"; despite its name, it tests the
     * format rather than null.
     */
    final boolean etPhoneNumberNotNull() {
        return (etPhoneNumber.getText().toString().trim().length() == 11 && etPhoneNumber.getText().toString().trim().startsWith("1")) ? true : false;
    }


    /**
     * Gives the captcha field the same behaviour as the other fields, since GraphicCodeTextWatcher
     * adds nothing to EditTextWatcher.
     */
    private void graphicCodeEditTextHolder(EditText etAutherCode, final TextView tvLogo) {
        etAutherCode.addTextChangedListener(new GraphicCodeTextWatcher(this, tvLogo));
    }


    private void editTextHolder(EditText etAutherCode, final TextView tvLogo) {
        etAutherCode.addTextChangedListener(new EditTextWatcher(this, tvLogo));
    }

    /**
     * The label lights up while its field holds text; every change re-checks the confirm button.
     */
    private static class EditTextWatcher implements TextWatcher {
        final ForgetPasswordActivity activity;
        final TextView tvLogo;

        EditTextWatcher(ForgetPasswordActivity activity, TextView tvLogo) {
            this.activity = activity;
            this.tvLogo = tvLogo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged sees the new text, so the label turns on with the first typed
            // character and off when the field is emptied.
            tvLogo.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.CheckInputText();
        }
    }

    private static class GraphicCodeTextWatcher extends EditTextWatcher {
        GraphicCodeTextWatcher(ForgetPasswordActivity activity, TextView tvLogo) {
            super(activity, tvLogo);
        }
    }

    /**
     * A captcha image that does not load asks for a tap on it, which fetches a new one.
     */
    private static class GraphicCodeLoadListener extends SimpleImageLoadingListener {
        private final ForgetPasswordActivity activity;

        GraphicCodeLoadListener(ForgetPasswordActivity activity) {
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
    private static class ForgetPasswordCallback implements HttpRequest.RequestCallback {
        private final ForgetPasswordActivity activity;

        ForgetPasswordCallback(ForgetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(int what, String result) {
            // Passes the reply as Message.obj with the request code as what. handleMessage
            // therefore runs on the main thread, where the handler was created along with the
            // activity.
            activity.handler.sendMessage(activity.handler.obtainMessage(what, result));
        }

        @Override
        public void timeOut(int what, String result) {
            // Time-out and error drop the request code, so handleMessage cannot tell which request
            // failed and treats every failure alike.
            activity.handler.sendEmptyMessage(1);
        }

        @Override
        public void error(int what, String result) {
            activity.handler.sendEmptyMessage(2);
        }
    }

    private static class MessageHandler2 extends Handler {
        private final WeakReference<ForgetPasswordActivity> activityRef;

        MessageHandler2(ForgetPasswordActivity activity) {
            activityRef = new WeakReference<ForgetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPasswordActivity activity = activityRef.get();
            // Replies that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) return;
            String result = (String) msg.obj;
            // Time-outs, errors and empty replies hide the wait fragment and show a toast: the
            // time-out text for what 1, and the network text for what 2 or an empty body.
            if (msg.what == 1 || msg.what == 2 || TextUtils.isEmpty(result)) {
                AppUtils.hideFragment(activity.getSupportFragmentManager(), activity.waitFragment);
                ToastUtil.showToast(activity, msg.what == 1 ? "请求超时，请稍后尝试!" : "网络异常，请稍后尝试!");
                return;
            }
            try {
                if (msg.what == activity.REQUEST_GRAPHIC_TASK) {
                    // A relative image_url gets the site's origin prepended; one starting with
                    // "http" is used as it is.
                    activity.graphicCodeEntity = GsonUtils.fromJson(result, GraphicCodeEntity.class);
                    String imageUrl = activity.graphicCodeEntity.image_url;
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "https://www.platform.example" + imageUrl;
                    }
                    activity.loadGraphicCode(imageUrl);
                } else if (msg.what == activity.REQUEST_USER_ISEXIST) {
                    Judge judge = GsonUtils.fromJson(result, Judge.class);
                    // A null parse result and a false existing flag both count as an unregistered
                    // number.
                    if (judge != null && judge.getExisting()) {
                        activity.getSmsCode();
                    } else {
                        ToastUtil.showToast(activity, "该手机号尚未注册");
                    }
                } else {
                    JSONObject json = new JSONObject(result);
                    // A missing ret_code defaults to -1, so only an explicit 0 counts as success.
                    boolean ok = json.optInt("ret_code", -1) == 0;
                    if (msg.what == activity.REQUEST_GETBACK_TASK) {
                        AppUtils.hideFragment(activity.getSupportFragmentManager(), activity.waitFragment);
                        // The server's message is shown when present, otherwise a local success or
                        // failure text; only success closes the screen.
                        ToastUtil.showToast(activity, json.optString("message", ok ? "密码修改成功" : "密码修改失败"));
                        if (ok) {
                            activity.finish();
                        }
                    } else if (ok) {
                        // The SMS or voice code is on its way: the button counts down.
                        activity.timeCounter.start();
                        ToastUtil.showToast(activity, msg.what == activity.SEND_VOICPROMPT_CODE ? "语音验证码已发送,请注意接听" : "验证码已发送");
                    } else {
                        ToastUtil.showToast(activity, json.optString("message", "验证码发送失败"));
                        // A failed code request also fetches a new captcha for the next try.
                        activity.getGraphicCodeFromNetwork();
                    }
                }
            } catch (Exception e) {
                // Parse failures end here, including a null entity or null image_url from the
                // captcha reply. The toast asks for a captcha refresh when the failing request was
                // the captcha one.
                AppUtils.hideFragment(activity.getSupportFragmentManager(), activity.waitFragment);
                ToastUtil.showToast(activity, msg.what == activity.REQUEST_GRAPHIC_TASK ? "图形验证码加载失败,请点击刷新" : "网络异常，请稍后尝试!");
            }
        }
    }

    /**
     * Counts down on the code button. When it ends the button offers the next way to get a code:
     * SMS, then a voice call, then customer service.
     */
    private static class SmsCountDownTimer extends CountDownTimer {
        private final ForgetPasswordActivity activity;

        SmsCountDownTimer(ForgetPasswordActivity activity, int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.tvActionGetSmsCode.setEnabled(false);
            // Integer division drops the fraction of a second: with 29 500 ms left, the button
            // shows 29.
            activity.tvActionGetSmsCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Each finished countdown moves the label one step, from SMS to voice and from voice
            // to customer service; at customer service it stays. In every case the button is
            // enabled again.
            if (activity.SMSVerificat.equals(activity.Grundlagen)) {
                activity.Grundlagen = activity.VoiceVerific;
            } else if (activity.VoiceVerific.equals(activity.Grundlagen)) {
                activity.Grundlagen = activity.ArtifService;
            }
            activity.tvActionGetSmsCode.setText(activity.Grundlagen);
            activity.tvActionGetSmsCode.setEnabled(true);
        }
    }
}
