/*
 * Runs one step of entering a trade password, chosen by intent extras. In set mode ("type" is
 * TYPE_SETTINGPWD), a full entry goes straight to SettBusinessPWDAgainActivity. In change mode,
 * step 1 ("time" 1) checks the old password on the server and restarts this screen as step 2 with
 * "oldpwd". Step 2 then forwards the new entry like set mode. Extras such as usernum, banknum,
 * handle and token pass through unchanged. The screen stays registered on EventBus from onCreate
 * to onDestroy, so a CLOSE_ACTIVITY FragmentEvent from a later step can close it.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.FragmentEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettBusinessPWDActivity extends BaseActivity implements View.OnClickListener {

    // - 设置交易密码
    // - 验证原交易密码
    public static final String TYPE_SETTINGPWD = "type_settingpwd";
    /**
     * Any "type" other than TYPE_SETTINGPWD is treated as change mode.
     */
    public static final String TYPE_OLDPASSWORD = "type_oldpaassword";

    public static final int TIMES_ONE = 1;
    public final int TIMES_TWO = 2;

    private String type;
    /**
     * Change-mode step read from "time" (default 0). With 0, no hint is set and a full entry
     * starts nothing.
     */
    private int times;
    /**
     * These strings start empty, but onCreate overwrites them with getStringExtra, which yields
     * null for absent extras; jumpActivity passes them on unchanged.
     */
    private String userNum = "";
    private String bankNum = "";
    private String handle = "";
    private String token = "";
    private String oldPwd = "";
    /**
     * Set from the "pwd_no_matching" extra; when true, the error row is shown on entry.
     */
    private boolean isShowErrorPwd;
    private Dialog loadingDialog;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.pwd)
    GridPasswordView mPwd;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "type" extra is required: setTitle, onMaxLength, onClick and onBackPressed all call
        // type.equals on it.
        this.type = getIntent().getStringExtra("type");
        this.times = getIntent().getIntExtra("time", 0);

        this.oldPwd = getIntent().getStringExtra("oldpwd");
        this.userNum = getIntent().getStringExtra("usernum");
        this.bankNum = getIntent().getStringExtra("banknum");
        this.handle = getIntent().getStringExtra("handle");
        this.token = getIntent().getStringExtra("token");
        this.isShowErrorPwd = getIntent().getBooleanExtra("pwd_no_matching", false);

        setContentView(R.layout.activity_setbusinesspwd);
        // Views must be bound before setTitle and the listener registration below use them.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        setTitle();
        mPwd.setOnPasswordChangedListener(passlistener);

        if (isShowErrorPwd) {
            mLlError.setVisibility(View.VISIBLE);
        } else {
            mLlError.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        if (type.equals(TYPE_SETTINGPWD)) {
            this.setTitle("设置交易密码");
            mTvHint.setText("请设置并牢记交易密码");
        } else {
            this.setTitle("修改交易密码");
            if (times == 1) {
                mTvHint.setText("请输入原交易密码");
            } else if (times == 2) {
                mTvHint.setText("请输入新交易密码");
            }
        }

        this.showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettBusinessPWDActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPwd.requestFocus();
        // Focuses the grid and forces the soft keyboard open each time the screen resumes, so
        // digits can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(mPwd, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {

        @Override
        public void onMaxLength(String pwd) {
            log("onMaxLength------pwd-----");
            if (type.equals(TYPE_SETTINGPWD)) {// 设置密码
                jumpActivity(pwd);
            } else {// 修改密码
                if (times == 1) {
                    checkTradePwd(pwd);
                } else if (times == 2) {
                    jumpActivity(pwd);
                }
            }
        }

        @Override
        public void onPasswordChanged(String pwd) {
            if (pwd.length() != 6) {
            }
        }
    };

    /**
     * 校验交易密码
     */
    private void checkTradePwd(final String pwd) {
        log("---checkTradePwd----pwd---->");

        ApiClient.getInstance().checkTradePwd(this, pwd, new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray responses, int requestCode) {
                oldPwd = pwd;
                Intent intent = new Intent(SettBusinessPWDActivity.this, SettBusinessPWDActivity.class);
                intent.putExtra("type", TYPE_OLDPASSWORD);
                intent.putExtra("time", 2);
                intent.putExtra("oldpwd", pwd);
                SettBusinessPWDActivity.this.startActivity(intent);
                SettBusinessPWDActivity.this.finish();
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestCode) {
                showOldPwdDialog(message.getMessage());
            }

            @Override
            public void netWorkError() {
            }
        });
    }

    /**
     * -- 获取绑定卡信息----
     *
     */
    private void getBindCardInfo() {
        ApiClient.getInstance().getBindCardInfo(SettBusinessPWDActivity.this, 1, new RequestCallbacks.ResponseListener() {

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray responses, int requestCode) {
                BindedBankEntity userCardJsonData = GsonUtils.fromJson(jsonObject.toString(), BindedBankEntity.class);
                List<BindedBankEntity.DataBean> cardInfo = userCardJsonData.getData();

                Intent checkcard = new Intent(SettBusinessPWDActivity.this, SelectCheckCardActivity.class);
                // The list returned by getData must be Serializable at runtime, or this cast
                // throws ClassCastException.
                checkcard.putExtra("listcard", (Serializable) cardInfo);
                SettBusinessPWDActivity.this.startActivity(checkcard);
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestCode) {
                Intent guide = new Intent(SettBusinessPWDActivity.this, BandCardGuideActivity.class);
                SettBusinessPWDActivity.this.startActivity(guide);

                ToastUtil.showToast(message.getMessage());
            }

            @Override
            public void netWorkError() {
            }
        });
    }

    /**
     * Forwards the entered password with every value this screen holds, so the next screen knows
     * the mode, step and old password.
     */
    private void jumpActivity(String pwd) {// 到下一个activity
        log("---jumpActivity---psw----->");

        Intent intent = new Intent(this, SettBusinessPWDAgainActivity.class);
        intent.putExtra("pwd", pwd);
        intent.putExtra("type", type);
        intent.putExtra("oldpwd", oldPwd);

        intent.putExtra("usernum", userNum);
        intent.putExtra("banknum", bankNum);
        intent.putExtra("handle", handle);
        intent.putExtra("token", token);
        intent.putExtra("time", times);

        startActivity(intent);

        // After a one-second delay, the grid is emptied so it is blank if the user comes back to
        // this screen.
        mPwd.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPwd.clearPassword();
            }
        }, 1000);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_button:
                // Same rule as onBackPressed: set mode asks for confirmation before leaving,
                // change mode leaves at once.
                if (type.equals(TYPE_SETTINGPWD)) {
                    showCloseDialog();
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (type.equals(TYPE_SETTINGPWD)) {
            showCloseDialog();
        } else {
            this.finish();
        }
    }

    /**
     * Only a FragmentEvent whose choice is CLOSE_ACTIVITY closes this screen; other events are
     * ignored.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof FragmentEvent) {
            if (event.choice.compareTo(EventChoice.CLOSE_ACTIVITY) == 0) {
                SettBusinessPWDActivity.this.finish();
            }
        }

    }

    /**
     * Shown when the old password is rejected. Cancel dismisses it and empties the grid for
     * another try. The forgot-password button dismisses it and starts the bound-card lookup.
     */
    private void showOldPwdDialog(String msg) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog dialog = DialogUtils.createFlaggedViewDialog(this, view, false);
        VdsAgent.showDialog(dialog);

        TextView once = (TextView) view.findViewById(R.id.tv_pwderrorr_once);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);

        // - 修改数据
        once.setText(msg);
        cancle.setText("取消");
        ok.setText("忘记密码");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    mPwd.clearPassword();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Runs even if the dialog was already gone.
                getBindCardInfo();
            }
        });
    }

    /**
     * Asks whether to give up; "是" hides the keyboard and finishes, "否" only dismisses. The prompt
     * text depends on the mode.
     */
    private void showCloseDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_businesspwd_error, null);
        final Dialog dialog = DialogUtils.createFlaggedViewDialog(this, view, false);
        VdsAgent.showDialog(dialog);

        TextView once = (TextView) view.findViewById(R.id.tv_pwderrorr_once);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);

        // - 修改数据
        if (type.equals(TYPE_SETTINGPWD)) {
            once.setText("是否放弃设置交易密码");
        } else {
            once.setText("是否放弃修改交易密码");
        }

        cancle.setText("否");
        ok.setText("是");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The keyboard is hidden before finishing because onResume forced it open.
                SettBusinessPWDActivity.this.hideKeyBoard();
                SettBusinessPWDActivity.this.finish();
            }
        });
    }
}
