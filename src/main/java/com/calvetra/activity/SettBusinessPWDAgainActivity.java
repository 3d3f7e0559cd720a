/*
 * Second step of setting or changing a six-digit trade password: the user re-enters the password
 * passed in from the first step, and a matching entry is sent AES-encrypted to the server.
 * ConfirmPasswordListener writes each entry into nowPwd and enables Finish only when filterPWD
 * accepts it; a mismatch sends the user back to SettBusinessPWDActivity instead. Finish calls
 * getHttpData, which posts the fields built by getParams_2. result, error and timeOut turn the
 * reply into messages for ActivityHandler, which shows the outcome, closes the flow on success and
 * re-enables Finish. The type extra chooses set or change mode throughout.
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
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.http.HttpRequest;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettBusinessPWDAgainActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and set back to null
     * by ButterKnife.unbind in onDestroy.
     */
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
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.pwd)
    GridPasswordView mPwd;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;
    /**
     * Key from AesKeyUtil for the current request. getParams_2 first takes the key for the new
     * password alone, then in change mode replaces it with the key for both field names.
     */
    private String contentKey;
    /**
     * First entry, from the pwd extra; filterPWD compares the confirmation against it.
     */
    String lastPwd;
    /**
     * "type_settingpwd" selects set mode, and any other value is handled as change mode. It must
     * be present in the Intent, since it is dereferenced directly.
     */
    String type;
    String nowPwd;
    private ActivityHandler myHandler;
    /**
     * Boolean extra put on the Intent back to the first step when the two entries differ.
     */
    public static final String PWD_NO_MATCHING = "pwd_no_matching";
    String oldPwd;
    String userNum="";//身份证号码
    String bankNum="";//银行卡号码
    /**
     * Passed back unchanged to the first step on a mismatch and not otherwise used here.
     */
    int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        lastPwd = intent.getStringExtra("pwd");
        type = intent.getStringExtra("type");
        oldPwd = intent.getStringExtra("oldpwd");
        userNum = intent.getStringExtra("usernum");
        bankNum = intent.getStringExtra("banknum");
        // Defaults to 0 when the time extra is absent.
        times = intent.getIntExtra("time",0);
        setContentView(R.layout.activity_setbusinesspwd);
        ButterKnife.bind(this);
        // Created after the views are bound, because its messages touch mTvFinish.
        myHandler = new ActivityHandler(this);
        mTvFinish.setVisibility(View.VISIBLE);
        if (type.equals("type_settingpwd")){
            mHeadView.setText("设置交易密码");
            mTvHint.setText("请设置并牢记交易密码");
        }else {
            mHeadView.setText("修改交易密码");
            mTvHint.setText("请再输入一次确认");
        }


        mBackButton.setOnClickListener(this);
        // Stays disabled until onInputFinish finds six digits equal to lastPwd.
        mTvFinish.setEnabled(false);
        mTvFinish.setOnClickListener(this);
        mPwd.setOnPasswordChangedListener(passlistener);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    /**
     * Built when the activity is constructed. It reads activity fields only when the password view
     * calls it, and by then onCreate has bound the views.
     */
    GridPasswordView.OnPasswordChangedListener passlistener = new ConfirmPasswordListener(this);


    @Override
    protected void onResume() {
        super.onResume();
        //让密码输入框获取焦点，显示软键盘
        mPwd.requestFocus();
        // Focus goes to the password view first, so the forced soft keyboard is shown for it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(mPwd, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (myHandler != null) {
            // Drops queued messages. With myHandler null, result, error and timeOut return early,
            // so replies after destruction reach no views.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                showCloseDialog();
                break;
            case R.id.tv_finish:
                // Posts before hiding the keyboard; getHttpData disables Finish only when a
                // request is actually sent.
                getHttpData();
                hideKeyBoard();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once; only the dialog's "是" finishes
        // the screen.
        showCloseDialog();
    }

    /**
     * True only when nowPwd has exactly six characters and equals lastPwd; a wrong length shows a
     * toast and returns false. Example: lastPwd "123456" and nowPwd "123465" restart
     * SettBusinessPWDActivity with type, oldpwd, usernum, banknum, time and PWD_NO_MATCHING set,
     * close this screen and return false.
     */
    private boolean filterPWD() {
        boolean flag = true;
        if (nowPwd.length() != 6) {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请输入6位数的密码");
            flag = false;
        } else {

            if (!nowPwd.equals(lastPwd)) {
                Intent i = new Intent(SettBusinessPWDAgainActivity.this, SettBusinessPWDActivity.class);
                i.putExtra("type", type);
                i.putExtra("oldpwd", oldPwd);
                i.putExtra("usernum", userNum);
                i.putExtra("banknum", bankNum);
                i.putExtra("time",times);
                i.putExtra(PWD_NO_MATCHING, true);
                startActivity(i);
                finish();
                flag = false;
            }
        }
        return flag;
    }


    /**
     * Offline, only a toast is shown and Finish keeps its state. Online, Finish is disabled until
     * ActivityHandler handles the reply, so the same request can't be submitted twice from the
     * button.
     */
    private void getHttpData() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            HttpRequest.post(this, "https://www.lending.example/api/trade_pwd/", getParams_2(), this, REQUEST_BUSINESSPWD_OK);
            mTvFinish.setEnabled(false);
        }else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

   /**
    * Builds the form fields: new_trade_pwd is the AES-encrypted new password, and param is JSON
    * holding only password lengths. In set mode, bank and ID numbers both present give action_type
    * 3 with card_id and citizen_id. A bank number alone gives 4 with card_id, and anything else,
    * including an ID number alone, gives 1. Change mode sends 2 with both passwords. If a step
    * throws, the exception is printed and the rest of that try block is skipped.
    */
   private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();

        contentKey = AesKeyUtil.getKey("new_trade_pwd");
        JSONObject jsonObject = new JSONObject();
        try {

            // Only the length goes into param, for example {"new_trade_pwd":6}, never the digits
            // themselves.
            jsonObject.put("new_trade_pwd", nowPwd.length());

            params.put("new_trade_pwd", new String(AesUtil.encrypt(nowPwd, contentKey, 0)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as the fixed value "0" in both modes.
        params.put("requirement_check", "0");

        if (type.equals("type_settingpwd")) {
            if (!TextUtils.isEmpty(bankNum) && !TextUtils.isEmpty(userNum)){
                params.put("action_type", "3");
                params.put("card_id", bankNum);
                params.put("citizen_id", userNum);
            }else if (!TextUtils.isEmpty(bankNum) && TextUtils.isEmpty(userNum)){
                params.put("action_type", "4");
                params.put("card_id", bankNum);
            }else {
                params.put("action_type", "1");
            }


        } else {
            params.put("action_type", "2");

            // The combined key applies to both passwords, so new_trade_pwd is encrypted again
            // below and overwrites the value put above.
            contentKey = AesKeyUtil.getKey("old_trade_pwdnew_trade_pwd");
            try {
                jsonObject.put("old_trade_pwd", oldPwd.length());

                params.put("old_trade_pwd", new String(AesUtil.encrypt(oldPwd, contentKey, 0)));

                params.put("new_trade_pwd", new String(AesUtil.encrypt(nowPwd, contentKey, 0)));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Added after both branches, so in change mode param carries both lengths, for example
        // new_trade_pwd 6 and old_trade_pwd 6.
        params.put("param", jsonObject.toString());

        return params;
    }


    /**
     * Request id passed to HttpRequest.post and handed back to result; the other two are only
     * message codes for ActivityHandler. The three values must stay distinct so the handler's
     * switch can tell them apart.
     */
    private final int REQUEST_BUSINESSPWD_OK = 2003;
    private final int REQUEST_BUSINESSPWD_ERROR = 2004;
    private final int REQUEST_BUSINESSPWD_TIMEOUT = 2005;

    @Override
    public void result(int id, String result) {
        if (myHandler == null) {
            return;
        }

        // An empty reply sends no message at all.
        if (!TextUtils.isEmpty(result)) {
            LogUtils2.logDebug("result------->" + result);
            Message message = myHandler.obtainMessage();

            switch (id) {
                case REQUEST_BUSINESSPWD_OK:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when ret_code is missing or not a number, so such a reply
                        // also counts as success; any other code becomes an error. The server's
                        // message text travels in obj either way.
                        int code = jsonObject.optInt("ret_code");
                        if (code == 0) {
                            message.what = id;
                        } else {
                            message.what = REQUEST_BUSINESSPWD_ERROR;

                        }
                        message.obj = jsonObject.optString("message");


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Sent even if parsing throws. what then stays 0, which ActivityHandler
                        // ignores apart from re-enabling Finish.
                        myHandler.sendMessage(message);
                    }
                    break;
                default:

                    // Other ids forward a message with what 0, which has the same effect.
                    myHandler.sendMessage(message);
                    break;
            }
        }

    }

    @Override
    public void error(int id, String result) {
        LogUtils2.logDebug("error------->" + result);
        if (myHandler == null) {
            return;
        }
        // No obj is attached, so ActivityHandler falls back to its default error text.
        myHandler.sendEmptyMessage(REQUEST_BUSINESSPWD_ERROR);
    }

    @Override
    public void timeOut(int id, String result) {
        LogUtils2.logDebug("timeOut------->" + result);
        if (myHandler == null) {
            return;
        }
        // The timeout code has no case in ActivityHandler, so it only re-enables Finish and shows
        // no toast.
        myHandler.sendEmptyMessage(REQUEST_BUSINESSPWD_TIMEOUT);
    }


    /**
     * Holds the activity weakly so that queued messages don't keep it alive.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<SettBusinessPWDAgainActivity> activityRef = null;

        public ActivityHandler(SettBusinessPWDAgainActivity activity) {
            activityRef = new WeakReference<SettBusinessPWDAgainActivity>(activity);

        }

        /**
         * Read again from the weak reference for each message.
         */
        private SettBusinessPWDAgainActivity activity;

        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            switch (msg.what) {
                case REQUEST_BUSINESSPWD_OK:
                    String message = (String) msg.obj;
                    ToastUtil.show(WanglibaoApplication.getInstance(),message);
                    // Only set mode records trade_pwd_is_set in shPref; commit writes
                    // synchronously.
                    if (activity.type.equals("type_settingpwd")){
                        activity.shPref.edit().putBoolean("trade_pwd_is_set", true).commit();
                    }

                    // Closes the earlier screens of the flow through ActivityStack, posts
                    // CloseEvent for subscribers, then finishes this screen.
                    ActivityStack.getInstance().finishActivity(IsRemeBusinePWDActivity.class);
                    ActivityStack.getInstance().finishActivity(SettBusinessPWDActivity.class);
                    EventBus.getDefault().post(new CloseEvent(EventChoice.CLOSE_ACTIVITY));
                    activity.finish();

                    break;
                case REQUEST_BUSINESSPWD_ERROR:
                    String error = (String) msg.obj;
                    // obj is null for messages from error(), which attach no text.
                    if (error == null) {
                        error = "验证失败,请重新验证";
                    }
                    ToastUtil.show(WanglibaoApplication.getInstance(), error);
                    break;
                default:
                    break;
            }

            // Runs after every case, so each reply lets the user press Finish again.
            activity.mTvFinish.setEnabled(true);
        }
    }

    /**
     * Asks whether to give up, with text that follows set or change mode. "否" only closes the
     * dialog, while "是" also hides the keyboard and finishes this screen.
     */
    private void showCloseDialog(){
        View dialog_close = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog dialog = DialogUtils.createCancelableViewDialog(this, dialog_close, false);
        dialog.show();
        TextView mTvPwdErrorOnce = (TextView) dialog_close.findViewById(R.id.tv_pwderrorr_once);
        TextView mTvCancle = (TextView) dialog_close.findViewById(R.id.tv_cancle);
        TextView mTvOk = (TextView) dialog_close.findViewById(R.id.tv_ok);

        if (type.equals("type_settingpwd")) {
            mTvPwdErrorOnce.setText("是否放弃设置交易密码");
        } else {
            mTvPwdErrorOnce.setText("是否放弃修改交易密码");
        }


        mTvCancle.setText("否");
        mTvOk.setText("是");


        mTvCancle.setOnClickListener(new CancelClickListener(SettBusinessPWDAgainActivity.this,dialog));
        mTvOk.setOnClickListener(new ConfirmClickListener(SettBusinessPWDAgainActivity.this,dialog));

    }


    /**
     * Finish is usable once six digits equal to the first entry are in; a different entry goes
     * back to the first step (see filterPWD).
     */
    private static class ConfirmPasswordListener implements GridPasswordView.OnPasswordChangedListener {
        private final SettBusinessPWDAgainActivity activity;

        ConfirmPasswordListener(SettBusinessPWDAgainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(String psw) {
            // Keeps nowPwd current on every edit. Shorter input disables Finish, but only
            // onInputFinish can enable it.
            activity.nowPwd = psw;
            if (psw == null || psw.length() < 6) {
                activity.mTvFinish.setEnabled(false);
            }
        }

        @Override
        public void onInputFinish(String psw) {
            activity.nowPwd = psw;
            // filterPWD may already have restarted the first step and finished this screen; its
            // false result keeps Finish disabled.
            activity.mTvFinish.setEnabled(activity.filterPWD());
        }
    }

    /**
     * "否": stay and go on entering.
     */
    private static class CancelClickListener implements View.OnClickListener {
        /**
         * Kept for ConfirmClickListener, which needs the activity to hide the keyboard and finish.
         */
        final SettBusinessPWDAgainActivity activity;
        final Dialog dialog;

        CancelClickListener(SettBusinessPWDAgainActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * "是": give up and close.
     */
    private static class ConfirmClickListener extends CancelClickListener {
        ConfirmClickListener(SettBusinessPWDAgainActivity activity, Dialog dialog) {
            super(activity, dialog);
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.hideKeyBoard();
            activity.finish();
        }
    }
}
