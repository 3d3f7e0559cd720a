/*
 * Asks the signed-in user for the login password before the gesture password is changed or
 * cleared. The commit button becomes clickable only once the password field has text. On commit,
 * the trimmed text is checked by the server. On success, the flow branches on the
 * forget_gesture_password extra read in onCreate: either clear the stored gesture and close, or
 * open GestureActivity for a result. When GestureActivity returns GestureActivityTAG as the result
 * code, the screen closes and a ValueEvent is posted on EventBus.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.ValueEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改手势密码
 */
public class ChangeGestureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in onClick; it is assigned in onCreate, before any click can reach it.
     */
    EditText userPass;

    /**
     * Set from the intent in onCreate. When true, a verified user goes straight to clearing the
     * gesture password instead of setting a new one.
     */
    private boolean mForgetGesturePasswordFlag = false;
    /**
     * Key under which the gesture password is cleared; it is an empty string if no userid is
     * stored.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gesture_layout);
        setTitle();
        final TextView commintButton = (TextView) findViewById(R.id.commit_button);
        TextView userName = (TextView) findViewById(R.id.user_name);
        // Masks the username as its first three and last four characters around "****", so
        // "13812345678" becomes "138****5678". Names shorter than four characters are shown as
        // they are, and an empty username falls back to the stored real name.
        String name = AppPrefs.getUserValue("username", "");
        if(!TextUtils.isEmpty(name))
            name = name.length() < 4 ? name : (String) name.subSequence(0,3)+"****"+name.substring(name.length()-4);
        else
            name = AppPrefs.getUserValue("realname","");

        userName.setText(name);
        commintButton.setOnClickListener(this);
        // Starts disabled because the field is empty. The watcher below keeps clickability and
        // background in step with whether any text is present.
        commintButton.setClickable(false);
        userPass = (EditText) findViewById(R.id.user_pass);
        userPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    commintButton.setClickable(true);
                    commintButton.setBackgroundResource(R.drawable.p2p_can_buy_state);
                } else {
                    commintButton.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
                    commintButton.setClickable(false);
                }
            }
        });

        mForgetGesturePasswordFlag = getIntent().getBooleanExtra("forget_gesture_password", false);
        mUserId = userSharedPreferences.getString("userid", "");
    }

    private void setTitle() {
        setTitle("身份验证");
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
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.commit_button:
                String mPassword = userPass.getText().toString().trim();
                // Whitespace-only input trims to empty and sends no request.
                if (!TextUtils.isEmpty(mPassword))
                    checkSigninPwd(mPassword);
                break;
        }
    }

    /**
     * 验证登录密码
     */
    private void checkSigninPwd(final String mPassword) {

        ApiClient.getInstance().checkSigninPwd(this, mPassword, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int flag) {
                //忘记手势密码，KEY:"forget_gesture_password"
                if (mForgetGesturePasswordFlag) {
                    //清空手势密码
                    EventBus.getDefault().post(new ValueEvent(0));
                    // The event with 0 is posted before the gesture is cleared for mUserId. The
                    // screen then closes without opening GestureActivity.
                    AppPrefs.clearGesturePassword(ChangeGestureActivity.this, mUserId);
                    ChangeGestureActivity.this.finish();
                } else {
                    Intent intent = new Intent(ChangeGestureActivity.this, GestureActivity.class);
                    intent.putExtra("showTitle", true);
                    // Request code 100 is not checked in onActivityResult; only the result code
                    // decides.
                    startActivityForResult(intent, 100);
                }




            }

            @Override
            public void requestError(int status, MessageEntity messageEntity, int flag) {
                // Server errors only show the message. The field keeps its text, so the user can
                // retry.
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to GestureActivityTAG counts as success. Any other result code
        // leaves this screen open.
        if (GestureActivity.GestureActivityTAG == resultCode) {
            finish();
            //  设置手势密码成功后发送通知
            EventBus.getDefault().post(new ValueEvent(1));
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }
}
