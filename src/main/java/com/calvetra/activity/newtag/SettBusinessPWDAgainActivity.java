/*
 * Handles the second entry of a six-digit trade password and checks it against the first entry
 * passed in from SettBusinessPWDActivity. Intent extras supply the mode (type), the first and old
 * passwords, and values passed on to the server or back to the first step. passlistener stores
 * each change in nowPwd and enables the finish button at six digits. Six digits that differ from
 * the first entry replace this screen with a new first-step screen that carries the same extras
 * plus a mismatch flag. Pressing finish picks one of three ApiClient calls from type and bankNum,
 * and each success ends in settingPwdSuccess, which closes the flow's screens.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.FragmentEvent;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置新的交易密码
 */
public class SettBusinessPWDAgainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.pwd)
    GridPasswordView mPwd;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;

    /**
     * Read from the intent (0 if absent) and only passed back when returning to the first step;
     * nothing else here reads it.
     */
    private int times;

    /**
     * Password from the first entry; the second entry must equal it.
     */
    private String lastPwd;
    /**
     * Current contents of the password grid, refreshed on each change; null until the first change
     * callback.
     */
    private String nowPwd;
    private String oldPwd;
    /**
     * "type_settingpwd" means first-time setup and any other value means a change. It must be
     * non-null, because setTitle, onClick, settingPwdSuccess and showCloseDialog all call equals
     * on it.
     */
    private String type;
    /**
     * These initial empty strings are overwritten in onCreate, so each becomes null if the intent
     * lacks that extra.
     */
    private String userNum = "";
    private String bankNum = "";
    private String handle = "";
    private String token = "";

    /**
     * Extra key, set to true when the first-step screen is relaunched because the two entries
     * differ.
     */
    public static final String PWD_NO_MATCHING = "pwd_no_matching";  // key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取上个activity的值
        lastPwd = getIntent().getStringExtra("pwd");

        type = getIntent().getStringExtra("type");          // 类型
        oldPwd = getIntent().getStringExtra("oldpwd");      // 旧密码
        userNum = getIntent().getStringExtra("usernum");
        bankNum = getIntent().getStringExtra("banknum");
        handle = getIntent().getStringExtra("handle");
        token = getIntent().getStringExtra("token");
        times = getIntent().getIntExtra("time", 0);

        setContentView(R.layout.activity_setbusinesspwd);
        ButterKnife.bind(this);
        mTvFinish.setVisibility(View.VISIBLE);

        // 设置标题
        setTitle();

        // The button stays disabled until passlistener sees exactly six characters.
        mTvFinish.setEnabled(false);
        mTvFinish.setOnClickListener(this);
        // From here on, every edit in the grid reaches passlistener, which keeps nowPwd current.
        mPwd.setOnPasswordChangedListener(passlistener);
    }

    @Override
    protected void initView() {

    }

    // 根据启动的type 设置Title
    private void setTitle() {
        // Requires the "type" extra to be present, since equals is called on it directly.
        if (type.equals("type_settingpwd")) {
            setTitle("设置交易密码");
            mTvHint.setText("请设置并牢记交易密码");
        } else {
            setTitle("修改交易密码");
            mTvHint.setText("请再输入一次确认");
        }
        // The title bar's left button finishes this screen at once, without the confirm dialog
        // that back presses show.
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 聚焦
        mPwd.requestFocus();
        // Forces the soft keyboard open each time the screen resumes, so typing goes straight into
        // the focused grid.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(mPwd, InputMethodManager.SHOW_FORCED);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_button:  // 返回按钮
                showCloseDialog();
                break;
            case R.id.tv_finish:        // 完成按钮

                // 根据type 判断
                if (type.equals("type_settingpwd")) {
                    if (TextUtils.isEmpty(bankNum)) {
                        setTradePwd(nowPwd);
                    } else {
                        updateTradePwd(nowPwd);
                    }
                } else {
                    // 用于修改的交易密码,需要判断oldpwd与nowpwd
                    modifyTradePwdModeA(oldPwd, nowPwd);
                }
                // The keyboard is hidden once the request call returns, whatever the outcome of
                // the request.
                hideKeyBoard();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirm dialog instead of closing the screen directly.
        showCloseDialog();
    }

    /**
     * 再次输入6位密码
     */
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        @Override
        public void onTextChanged(String tp) {// 实时传入输入的内容
            nowPwd = tp;
            // Example: after five digits the button stays disabled, the sixth enables it, and
            // deleting one disables it again.
            if (tp.length() != 6) {
                mTvFinish.setEnabled(false);
            } else {
                mTvFinish.setEnabled(true);
            }
        }

        @Override
        public void onMaxLength(String psd) { // 达到最大长度的时候

            // 验证第一次密码是否一致
            log("-----onMaxLength-----");
            nowPwd = psd;
            // On a mismatch, the old first-step screen is finished through ActivityStack and
            // replaced by a fresh one that PWD_NO_MATCHING tells about the mismatch. On a match
            // nothing happens here, and the user still has to press finish to submit.
            if (!nowPwd.equals(lastPwd)) {
                Intent intent = new Intent(SettBusinessPWDAgainActivity.this, SettBusinessPWDActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("oldpwd", oldPwd);
                intent.putExtra("usernum", userNum);
                intent.putExtra("banknum", bankNum);
                intent.putExtra("handle", handle);
                intent.putExtra("token", token);
                intent.putExtra("time", times);
                intent.putExtra(PWD_NO_MATCHING, true);
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(SettBusinessPWDActivity.class);
                finish();
            }
        }

    };

    // 验证交易密码格式
    private boolean filterPWD() {

        boolean isPwd = true;

        // Returns true only when nowPwd has six characters and equals lastPwd. A mismatch also
        // relaunches the first step, but unlike onMaxLength it leaves the old first-step screen
        // open.
        if (!(nowPwd.length() == 6)) {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "请输入6位数的密码");
            isPwd = false;
        } else if (!nowPwd.equals(lastPwd)) {
            // 第一次和第二次密码是否一致
            // 跳转至再次输入页面
            Intent intent = new Intent(SettBusinessPWDAgainActivity.this, SettBusinessPWDActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("oldpwd", oldPwd);
            intent.putExtra("usernum", userNum);
            intent.putExtra("banknum", bankNum);
            intent.putExtra("handle", handle);
            intent.putExtra("token", token);
            intent.putExtra("time", times);
            intent.putExtra(PWD_NO_MATCHING, true);
            startActivity(intent);
            finish();

            isPwd = false;
        } else {
            isPwd = true;
        }

        return isPwd;
    }

    // 设置交易密码
    private void setTradePwd(String psd) {
        log("-----setTradePwd-----");
        // Success runs the shared success path, and a server error shows the server's message. A
        // network error does nothing, so the screen stays open with the entry intact.
        ApiClient.getInstance().setTradePwd(this, 1, psd, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jSONArray, int flagInt) {
                settingPwdSuccess();
            }

            @Override
            public void requestError(int tag, MessageEntity messageEntity, int errFlagInt) {
                ToastUtil.showToast(messageEntity.getMessage());
            }

        });
    }

    // 修改交易密码
    private void modifyTradePwdModeA(String oldpsd, String nowpsd) {
        // Sends the old and new passwords; replies are handled the same way as in setTradePwd.
        ApiClient.getInstance().modifyTradePwdModeA(this, oldpsd, nowpsd, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jSONArray, int flagInt) {
                settingPwdSuccess();
            }

            @Override
            public void requestError(int tag, MessageEntity messageEntity, int errFlagInt) {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    // 重置交易密码
    private void updateTradePwd(String pwd) {
        log("updateTradePwd-------");
        // handle and token come unchanged from the intent extras and travel with the new password
        // under the key trade_pwd.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("handle", handle);
        hashMap.put("token", token);
        hashMap.put("trade_pwd", pwd);
        ApiClient.getInstance().updateTradePwd(this, hashMap, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jSONArray, int flagInt) {
                settingPwdSuccess();
            }

            @Override
            public void requestError(int tag, MessageEntity messageEntity, int errFlagInt) {
                ToastUtil.showToast(messageEntity.getMessage());
            }

        });
    }

    /**
     * 设置或修改交易密码成功
     */
    private void settingPwdSuccess() {
        ToastUtil.showToast(WanglibaoApplication.getInstance(), "成功");
        // Only first-time setup records in the user's preferences that a trade password now
        // exists; a change leaves that flag alone.
        if (type.equals("type_settingpwd")) {
            AppPrefs.putUserValue("isset_tradepwd", 1);
        }
        // Closes both earlier screens of the flow and posts CLOSE_ACTIVITY on the default EventBus
        // for subscribers, then finishes this screen.
        ActivityStack.getInstance().finishActivity(BusinessPwdActivity.class);
        ActivityStack.getInstance().finishActivity(SettBusinessPWDActivity.class);
        EventBus.getDefault().post(new FragmentEvent(EventChoice.CLOSE_ACTIVITY));
        finish();
    }

    /**
     * 是否放弃设置交易密码
     */
    private void showCloseDialog() {
        final View paramsDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog dialog = DialogUtils.createFlaggedViewDialog(this, paramsDialogView, false);
        if (dialog instanceof Dialog) VdsAgent.showDialog((Dialog) dialog);
        else {
            dialog.show();
        }
        TextView tv_pwderrorr_once = (TextView) paramsDialogView.findViewById(R.id.tv_pwderrorr_once);
        TextView tv_cancle = (TextView) paramsDialogView.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) paramsDialogView.findViewById(R.id.tv_ok);

        // The question wording depends on type, while the buttons behave the same in both modes.
        if (type.equals("type_settingpwd")) {
            tv_pwderrorr_once.setText("是否放弃设置交易密码");
        } else {
            tv_pwderrorr_once.setText("是否放弃修改交易密码");
        }

        tv_cancle.setText("否");
        tv_ok.setText("是");
        // "否" only dismisses the dialog and leaves the user on this screen to keep typing.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // "是" finishes this screen. The first-step screen is finished and the keyboard hidden only
        // if the dialog is still showing at that point.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                finish();

                if (dialog.isShowing()) {
                    dialog.dismiss();
                    // 清除第一个AC
                    ActivityStack.getInstance().finishActivity(SettBusinessPWDActivity.class);
                    hideKeyBoard();
                    finish();
                }
            }
        });
    }

}
