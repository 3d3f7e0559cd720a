/*
 * Runs one step of a trade-password flow: entering a new password, or, when changing one, first
 * checking the old password and then entering the new one. The intent extras type and time choose
 * the heading and hint. When the password grid is filled, step one of a change sends the old
 * password to the server, and every other case passes the digits on to
 * SettBusinessPWDAgainActivity. Server replies come in through the RequestCallback methods, which
 * turn them into messages for ActivityHandler; the handler then opens the next screen or the error
 * dialog. The activity also closes itself when a CloseEvent with CLOSE_ACTIVITY is posted on the
 * EventBus.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.http.HttpRequest;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettBusinessPWDActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {

    /**
     * userNum and bankNum are passed unchanged to the next screen and are null when the launching
     * intent lacks the extra.
     */
    private String userNum = "";
    private String bankNum = "";
    /**
     * Values of the type extra. Any type other than TYPE_SETTINGPWD is handled as a password
     * change.
     */
    public final static String TYPE_SETTINGPWD = "type_settingpwd";
    public final static String TYPE_OLDPASSWORD = "type_oldpaassword";
    /**
     * Step of a change flow: TIMES_ONE asks for the old password and TIMES_TWO for the new one. It
     * is 0 when the extra is absent, which leaves the hint unset.
     */
    int times;
    String type;
    /**
     * These what codes are shared by result, error, timeOut and ActivityHandler.handleMessage.
     */
    private final int REQUEST_PWD_OK = 1003;
    private final int REQUEST_PWD_ERROR = 1004;
    private final int REQUEST_PWD_TIMEOUT = 1005;
    public final static int TIMES_ONE = 1;
    public final int TIMES_TWO = 2;
    /**
     * Starts from the oldpwd extra, and getParams overwrites it with the digits being checked, so
     * the REQUEST_PWD_OK branch can pass it on to step two.
     */
    private String oldPwd = "";
    private static final int REQUEST_BANDCARD_OK = 4099;
    ActivityHandler mMyHandler;
    private Dialog loadingDialog;
    /**
     * Read from pwd_no_matching; when true, the error row is visible as soon as the screen opens.
     */
    private boolean isShowErrorPwd;

    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;
    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.pwd)
    GridPasswordView mPwd;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.tv_hint)
    TextView mTvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the layout is set. type is dereferenced with equals here and
        // in the listeners, so the launching intent must supply it.
        type = getIntent().getStringExtra("type");
        times = getIntent().getIntExtra("time", 0);
        oldPwd = getIntent().getStringExtra("oldpwd");
        userNum = getIntent().getStringExtra("usernum");
        bankNum = getIntent().getStringExtra("banknum");
        isShowErrorPwd = getIntent().getBooleanExtra("pwd_no_matching", false);

        setContentView(R.layout.activity_setbusinesspwd);
        ButterKnife.bind(this);
        // From here until onDestroy unregisters, onEvent receives each posted BaseEvent.
        EventBus.getDefault().register(this);
        // The handler reaches the activity only through a weak reference, and onDestroy removes
        // its pending messages.
        mMyHandler = new ActivityHandler(this);

        if (type.equals(TYPE_SETTINGPWD)) {

            mHeadView.setText("设置交易密码");
            mTvHint.setText("请设置并牢记交易密码");


        } else {
            mHeadView.setText("修改交易密码");

            // For example, a change launched with time 2 shows the new-password hint, and time 1
            // shows the old-password hint.
            if (times == TIMES_ONE) {
                mTvHint.setText("请输入原交易密码");
            } else if (times == TIMES_TWO) {
                mTvHint.setText("请输入新交易密码");
            }

        }


        mPwd.setOnPasswordChangedListener(passlistener);

        mBackButton.setOnClickListener(this);

        if (isShowErrorPwd) {
            mLlError.setVisibility(View.VISIBLE);
        } else {
            mLlError.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        // Focus goes to the grid first so the forced keyboard types into it each time the screen
        // resumes, including on return from the next step.
        super.onResume();//弹出软键盘的代码
        mPwd.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(mPwd, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void pageDataInit() {

    }

    GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {

        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {

            // Only step one of a change goes to the server. For example, TYPE_OLDPASSWORD with
            // times 2, or TYPE_SETTINGPWD with any times, goes straight to jumpActivity.
            if (type.equals(TYPE_OLDPASSWORD) && (times == 1)) {
                getHttpData(psw);
            } else {
                jumpActivity(psw);
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Removing pending messages and the delayed clear keeps them from touching views that
        // ButterKnife has just unbound. Setting the field to null makes result, error and timeOut
        // skip their sends afterwards.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler = null;
        }
    }

    /**
     * 获取完校验密码的网络数据
     *
     * @param psw
     */
    final void getHttpData(String psw) {
        // Without a connection only a toast is shown, and the grid stays filled.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // REQUEST_PWD_OK is the request code, and it comes back as what in result, error or
            // timeOut.
            HttpRequest.request(this, "https://www.lending.example/api/trade_pwd/",
                    getParams(psw), this, REQUEST_PWD_OK);

        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }

    }


    private Map<String, String> getParams(String psw) {

        // As a side effect, the checked digits become oldPwd, which the handler forwards on
        // success.
        oldPwd = psw;

        Map<String, String> map = new HashMap<String, String>();
        map.put("action_type", "2");
        map.put("requirement_check", "1");

        // The AES key is fetched per field name. The password is sent encrypted, while param
        // carries only its length.
        String keyold_trade_pwd = AesKeyUtil.getKey("old_trade_pwd");

        JSONObject obj = new JSONObject();
        try {
            obj.put("old_trade_pwd", psw.length());

            map.put("old_trade_pwd", new String(AesUtil.encrypt(psw, keyold_trade_pwd, 0)));

            map.put("param", obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }


    /**
     * Forwards every extra this screen received together with the entered pwd, so the next screen
     * knows the flow type and step.
     */
    final void jumpActivity(String pwd) {
        Intent intent = new Intent(this, SettBusinessPWDAgainActivity.class);
        intent.putExtra("pwd", pwd);
        intent.putExtra("type", type);
        intent.putExtra("oldpwd", oldPwd); //原来的交易密码
        intent.putExtra("usernum", userNum);
        intent.putExtra("banknum", bankNum);
        intent.putExtra("time", times);
        startActivity(intent);

        // The grid is cleared one second after the next screen starts, so coming back shows an
        // empty grid. onDestroy drops this Runnable if it has not run yet.
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPwd.clearPassword();
                mPwd.requestFocus();
            }
        }, 1000);
    }


    @Override
    public void onClick(View v) {
        // Only the back button has this listener. In set mode, leaving asks for confirmation; in
        // change mode, the screen closes at once. onBackPressed applies the same rule.
        switch (v.getId()) {
            case R.id.back_button:
                if (type.equals(TYPE_SETTINGPWD)) {
                    showCloseDialog();

                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * 实体返回键
     */
    @Override
    public void onBackPressed() {
        if (type.equals(TYPE_SETTINGPWD)) {
            showCloseDialog();

        } else {
            finish();
        }

    }

    /**
     * Every BaseEvent is delivered here, but only a CloseEvent whose choice equals CLOSE_ACTIVITY
     * finishes this screen.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof CloseEvent) {
            if (event.choice.compareTo(EventChoice.CLOSE_ACTIVITY) == 0) {
                finish();
            }
        }
    }

    @Override
    public void result(int what, String result) {
        // Empty replies, and replies that arrive after onDestroy, are ignored.
        if (!TextUtils.isEmpty(result) && mMyHandler != null) {
            LogUtils2.logDebug("pwd" + "-----" + "result" + "----->" + result);
            JSONObject jsonObject;

            // The message is obtained before the switch so the finally block can send it even when
            // parsing fails.
            Message msg = mMyHandler.obtainMessage();
            switch (what) {
                case REQUEST_PWD_OK:

                    try {
                        jsonObject = new JSONObject(result);
                        // ret_code 5 means the old password was accepted. Any other code,
                        // including a missing one (optInt returns 0), leads to the error dialog.
                        if (5 == jsonObject.optInt("ret_code")) {
                            msg.what = REQUEST_PWD_OK;
                        } else {
                            msg.what = REQUEST_PWD_ERROR;
                        }
                        msg.obj = jsonObject.optString("message");

                    } catch (Exception e) {
                        // On a parse failure, msg.what keeps the value it was obtained with, which
                        // matches none of the handler's cases.
                        e.printStackTrace();
                    } finally {
                        mMyHandler.sendMessage(msg);
                    }

                    return;

            }

            // Reached only for request codes other than REQUEST_PWD_OK.
            mMyHandler.sendMessage(msg);
        }

    }

    @Override
    public void error(int what, String sErr) {
        // Network errors are reported the same way as a wrong password, through showOldPwdDialog.
        if (mMyHandler != null) {
            mMyHandler.sendEmptyMessage(REQUEST_PWD_ERROR);
        }
    }

    @Override
    public void timeOut(int what, String sErr) {
        if (mMyHandler != null) {
            mMyHandler.sendEmptyMessage(REQUEST_PWD_TIMEOUT);
        }
    }

    /**
     * 密码报错的对话框
     */
    private void showOldPwdDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog errorDialog = DialogUtils.createCancelableViewDialog(this, view, false);
        errorDialog.show();

        TextView tv_pwderrorr_once = (TextView) view.findViewById(R.id.tv_pwderrorr_once);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        tv_pwderrorr_once.setText("交易密码不正确,请重试");
        tv_cancle.setText("取消");
        tv_ok.setText("忘记密码");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                errorDialog.dismiss();
                mPwd.clearPassword();
                mPwd.requestFocus();

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                errorDialog.dismiss();
                startActivity(new Intent(SettBusinessPWDActivity.this, IsRemeBusinePWDActivity.class));
                finish();

            }
        });
    }

    /**
     * 关闭页面的对话框
     */
    private void showCloseDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog errorDialog = DialogUtils.createCancelableViewDialog(this, view, false);
        errorDialog.show();

        TextView tv_pwderrorr_once = (TextView) view.findViewById(R.id.tv_pwderrorr_once);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        if (type.equals(TYPE_SETTINGPWD)) {
            tv_pwderrorr_once.setText("是否放弃设置交易密码");
        } else {
            tv_pwderrorr_once.setText("是否放弃修改交易密码");
        }

        tv_cancle.setText("否");
        tv_ok.setText("是");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                errorDialog.dismiss();


            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                errorDialog.dismiss();
                finish();


            }
        });
    }

    /**
     * As an inner class it reads the outer constants and private members directly. It reaches the
     * activity instance only through the weak reference.
     */
    class ActivityHandler extends Handler {

        private WeakReference<SettBusinessPWDActivity> activityRef = null;
        private SettBusinessPWDActivity currentActivity;

        public ActivityHandler(SettBusinessPWDActivity activity) {
            this.activityRef = new WeakReference<SettBusinessPWDActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // currentActivity is refreshed from the weak reference on every message.
            currentActivity = activityRef.get();

            switch (msg.what) {
                case REQUEST_BANDCARD_OK:
                    HistoryBankEntity historyBankEntity = (HistoryBankEntity) msg.obj;
                    Intent mIntent;
                    if (historyBankEntity != null && historyBankEntity.cards != null && historyBankEntity.cards.size() > 0) {
                        mIntent = new Intent(currentActivity, SelectCheckCardActivity.class);
                        mIntent.putExtra("listcard", (Serializable) historyBankEntity.cards);
                    } else {
                        mIntent = new Intent(currentActivity, BandCardGuideActivity.class);
                    }
                    currentActivity.startActivity(mIntent);
                    currentActivity.finish();
                    break;


                // Old password accepted: this activity starts a new copy of itself as step two of
                // a change, carrying the checked password, and then finishes.
                case REQUEST_PWD_OK:
                    String successString = (String) msg.obj;//正确

                    Intent intent = new Intent(currentActivity, SettBusinessPWDActivity.class);
                    intent.putExtra("type", TYPE_OLDPASSWORD);
                    intent.putExtra("time", TIMES_TWO);
                    intent.putExtra("oldpwd", currentActivity.oldPwd); //原来的交易密码
                    currentActivity.startActivity(intent);

                    currentActivity.finish();

                    break;
                case REQUEST_PWD_ERROR:

                    // Shown both for a ret_code other than 5 and for any network error from
                    // error().
                    currentActivity.showOldPwdDialog();

                    break;

                case REQUEST_PWD_TIMEOUT:

                    // A timeout only shows a toast, so the filled grid stays on screen.
                    ToastUtil.show(currentActivity, "网络请求超时");

                    break;

            }


        }
    }
}
