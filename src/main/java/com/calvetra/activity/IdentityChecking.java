/*
 * Checks the user's current password with the server before opening the screen for setting a
 * business password. Tapping Next validates the input length, then checkingNetPWD posts the
 * identifier and the AES-encrypted password to Config.CHECK_PASSWORD_URL. The HttpRequest
 * callbacks result, timeOut and error turn the outcome into a message for ResultHandler. The
 * handler navigates on success or shows a toast, and re-enables Next for any message. onDestroy
 * nulls myHandler, which the callbacks check so that responses arriving later are dropped. The
 * iscerti extra makes leaving this screen open SettingActivity.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.http.HttpRequest;
import com.calvetra.activity.newtag.SettBusinessPWDActivity;
import com.calvetra.activity.newtag.SettingActivity;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份验证界面
 */
public class IdentityChecking extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.et_pwd)
    EditText mEtPwd;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    /**
     * Identifier sent with the check, read from the user prefs key "myasset"; it is an empty
     * string when unset.
     */
    private String number;
    private String pwd;
    private IdentityChecking.ResultHandler myHandler;
    /**
     * From the "iscerti" intent extra, default false. When true, both back paths open
     * SettingActivity before finishing.
     */
    private boolean iscerti;
    //用户编辑的密码验证网络返回
    private static final int REQUSER_CHECKINGPWD_OK = 1001;
    private static final int REQUSER_CHECKINGPWD_ERROR = 2001;
    private static final int REQUSER_CHECKINGPWD_TIMEOUT = 3001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iscerti = getIntent().getBooleanExtra("iscerti", false);
        setContentView(R.layout.activity_identitychecking);
        ButterKnife.bind(this);
        // Created before any request can start, so the callbacks always have a handler while the
        // activity lives.
        myHandler = new IdentityChecking.ResultHandler(this);
        number = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).getString("myasset", "");
        mBackButton.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        mHeadView.setText("身份验证");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (myHandler != null) {
            // Drops any queued result messages. Nulling the field then makes result, timeOut and
            // error return without posting.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (iscerti) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:  //去下一步(验证通过)
                hideKeyBoard();
                // Validation runs here and again inside checkingNetPWD, so an invalid entry toasts
                // before any network check.
                if (fitlerLoginCondition()) {
                    checkingNetPWD();
                }
                break;
            case R.id.back_button:        //返回
                if (iscerti) {
                    startActivity(new Intent(this, SettingActivity.class));
                }
                finish();
                break;
        }
    }

    private void checkingNetPWD() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            if (fitlerLoginCondition()) {
                HttpRequest.request(this, Config.CHECK_PASSWORD_URL,
                        getParams_2(),this, REQUSER_CHECKINGPWD_OK);
                // Next stays disabled until ResultHandler handles a message, which blocks repeated
                // submissions while the request is pending.
                mTvNext.setEnabled(false);
            }
        } else {
            // Offline, only a toast is shown and Next is not disabled.
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    //密码需要做aes加密
    private Map<String, String> getParams_2() {
        pwd = mEtPwd.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("identifier", number);
        String aesKey = AesKeyUtil.getKey("password");
        JSONObject object = new JSONObject();
        try {
            // "param" carries only the password length, for example {"password":8} for an
            // eight-character password.
            object.put("password", pwd.length());
            // If encryption throws, the exception is caught and the map is returned holding only
            // "identifier", with no "password" or "param".
            params.put("password", new String(AesUtil.encrypt(pwd, aesKey, 0)));
            params.put("param", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private boolean fitlerLoginCondition() {
        boolean iscanLogin;
        String password = mEtPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(password)) {
            int pwdlen = mEtPwd.getText().toString().trim().length();
            // Accepts 6 to 20 characters after trimming. For example, "  abc12  " trims to 5 and
            // is rejected, while "abc123" passes.
            if (pwdlen < 6 || pwdlen > 20) {
                Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                iscanLogin = false;
            } else {
                iscanLogin = true;
            }
        } else {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            iscanLogin = false;
        }
        return iscanLogin;
    }

    @Override
    public void result(int type, String response) {
        // Reads the field once into a local, so the null check and the later sends use the same
        // handler even if onDestroy clears the field.
        ResultHandler handler = myHandler;
        if (handler == null) {
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            LogUtils2.logDebug("result------->" + response);
            Message msg = handler.obtainMessage();

            try {
                JSONObject resultObj = new JSONObject(response);
                // Success depends on a boolean "token" field; if it is missing or not a boolean,
                // the result is false and the error path runs.
                boolean success = resultObj.optBoolean("token");
                if (success) {
                    msg.what = type;
                } else {
                    msg.what = REQUSER_CHECKINGPWD_ERROR;
                }
                // optString gives an empty string for a missing "message", so the error toast then
                // shows empty text rather than the default.
                msg.obj = resultObj.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The message is sent even when parsing throws. In that case what keeps its
                // obtained value 0, which matches no case, so the handler only re-enables Next.
                handler.sendMessage(msg);
            }
        } else {
            // An empty response carries no obj, so the handler falls back to its default failure
            // text.
            handler.sendEmptyMessage(REQUSER_CHECKINGPWD_ERROR);
        }
    }

    @Override
    public void timeOut(int type, String response) {
        ResultHandler handler = myHandler;
        if (handler != null) {
            handler.sendEmptyMessage(REQUSER_CHECKINGPWD_TIMEOUT);
        }
    }

    @Override
    public void error(int type, String error) {
        ResultHandler handler = myHandler;
        if (handler != null) {
            handler.sendEmptyMessage(REQUSER_CHECKINGPWD_ERROR);
        }
    }

    /**
     * Holds the activity through a WeakReference and resolves it again on each message.
     */
    private class ResultHandler extends Handler {
        private WeakReference<IdentityChecking> activityRef = null;
        private IdentityChecking activity;

        public ResultHandler(IdentityChecking activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            switch (msg.what) {
                case REQUSER_CHECKINGPWD_OK:  //密码验证通过后跳转到设置界面
                    // On success, opens SettBusinessPWDActivity with type "type_settingpwd" and
                    // finishes this screen, so back does not return here.
                    Intent intent = new Intent(activity, SettBusinessPWDActivity.class);
                    intent.putExtra("type", "type_settingpwd");
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case REQUSER_CHECKINGPWD_ERROR:
                    String content = (String) msg.obj;
                    if (content == null) {
                        content = "验证失败,请重新验证";
                    }
                    ToastUtil.show(activity, content);
                    break;
                case REQUSER_CHECKINGPWD_TIMEOUT:
                    ToastUtil.show(activity, "请求超时");
                    break;
            }
            // Runs after every message code, including unmatched ones, so Next is always usable
            // again once a response is handled.
            activity.mTvNext.setEnabled(true);
        }
    }
}
