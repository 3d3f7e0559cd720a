/*
 * Shows the account-security screen, with entries for resetting the login password by SMS code,
 * setting up the transaction password and turning the gesture password on or off. The user id read
 * at creation keys every gesture-switch preference read or written later. Gesture state changes
 * arrive either as a ValueEvent from EventBus or as a result from GestureActivity. Either way the
 * switch is updated and the new state is saved. The transaction entry first fetches the profile,
 * and its flags choose which screen opens next.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.IdentityChecking;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.ValueEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>功能</b>：新版账户安全<br>
 */
public class UserAccountSecurityActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    /**
     * Ties the startActivityForResult call in onClick to the check in onActivityResult.
     */
    private final int ACCOUNT_SECURITY_REQUEST_CODE = 101;

    /**
     * NORMAL (-1) and CLOSE (0) are handled the same way everywhere here: the switch is unchecked
     * and a tap opens gesture setup.
     */
    public static final int GESTURE_SWITCH_FLAG_NORMAL = -1;
    public static final int GESTURE_SWITCH_FLAG_CLOSE = 0;
    public static final int GESTURE_SWITCH_FLAG_OPEN = 1;

    /**
     * Passed to retrieveSmsCode and checked in requestSuccess, so only a successful SMS-code task
     * moves on to the reset screen.
     */
    private static final int TASK_MESSAGEAUTH = 100320;

    @Bind(R.id.mLogin_pw_ll)
    LinearLayout mLoginPwLl;
    @Bind(R.id.mTransaction_ll)
    LinearLayout mTransactionLl;
    @Bind(R.id.mGesturePasswordFlag_sc)
    SwitchCompat mGesturePasswordFlagSc;
    @Bind(R.id.mGesture_v)
    View mGestureV;
    @Bind(R.id.view_line)
    View mViewLine;

    private String mUserId;
    private UserJsonData.UserDataBean mUserDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_security);
        setTitle();
        ButterKnife.bind(this);
        // Registration lets onEvent receive ValueEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // This id keys the gesture-switch preferences read and saved throughout the activity.
        mUserId = userSharedPreferences.getString("userid", "");
        int isOpen = AppPrefs.getGestureSwitch(this, mUserId);
        // Makes the switch match the stored state on entry; a value other than the three constants
        // leaves it unchanged.
        changeGesturePasswordFlagIv(isOpen);
    }

    private void setTitle() {
        setTitle("账户安全");
        mViewLine.setVisibility(View.VISIBLE);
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
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.mLogin_pw_ll, R.id.mTransaction_ll, R.id.mGesture_v})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mLogin_pw_ll:
                // A code is requested only when a username is stored; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(AppPrefs.getUserValue("username", ""))) {
                    getHttpMessageAuth(AppPrefs.getUserValue("username", ""));
                }
                break;
            case R.id.mTransaction_ll:
                getUserProfile();
                break;
            case R.id.mGesture_v:
                // Decides from the stored preference at tap time, not from the switch's checked
                // state.
                int isOpen = AppPrefs.getGestureSwitch(this, mUserId);
                switch (isOpen) {
                    case GESTURE_SWITCH_FLAG_NORMAL:
                    case GESTURE_SWITCH_FLAG_CLOSE:
                        startActivity(new Intent(this, ChangeGestureActivity.class));
                        break;
                    case GESTURE_SWITCH_FLAG_OPEN:
                        Intent intent = new Intent(this, GestureActivity.class);
                        // With the gesture password on, a tap launches verification with
                        // close_gesture set; turning it off completes in onActivityResult.
                        intent.putExtra("close_gesture", true);
                        startActivityForResult(intent, ACCOUNT_SECURITY_REQUEST_CODE);
                        break;
                }
                break;
        }
    }

    //改变手势密码启用开关的状态
    private void changeGesturePasswordFlagIv(int flag) {
        switch (flag) {
            case GESTURE_SWITCH_FLAG_NORMAL:
            case GESTURE_SWITCH_FLAG_CLOSE:
                mGesturePasswordFlagSc.setChecked(false);
                break;
            case GESTURE_SWITCH_FLAG_OPEN:
                mGesturePasswordFlagSc.setChecked(true);
                break;
        }
    }

    /**
     * Applies the posted value to the switch and saves it for the current user.
     */
    public void onEvent(ValueEvent event) {
        changeGesturePasswordFlagIv(event.value);
        AppPrefs.saveGestureSwitch(this, mUserId, event.value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GestureActivity's own result code turns the gesture password off; any other result
        // leaves the switch and the preference as they were.
        if (requestCode == ACCOUNT_SECURITY_REQUEST_CODE && resultCode == GestureActivity.GestureActivityTAG) {//关闭手势密码
            changeGesturePasswordFlagIv(GESTURE_SWITCH_FLAG_CLOSE);
            AppPrefs.saveGestureSwitch(this, mUserId, GESTURE_SWITCH_FLAG_CLOSE);
            // Clears the stored gesture password as well as the flag, so turning it on again
            // starts from scratch.
            AppPrefs.clearGesturePassword(this, mUserId);//清除手势密码
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取用户资料
     */
    private void getUserProfile() {
        // Task id 1 is used with an inline listener; network errors and request errors are
        // ignored, and nothing is shown.
        ApiClient.getInstance().getProfile(this, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }


            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int taskId) {
                // A null parse result or a non-zero code ends here without caching anything or
                // opening a screen.
                final UserJsonData userData = GsonUtils.fromJson(jsonObject.toString(), UserJsonData.class);
                if (userData != null) {
                    if (userData.getCode() == 0) {
                        try {
                            UserAccountSecurityActivity.this.mUserDataBean = userData.getData();
                            // The profile and three of its flags are cached in preferences before
                            // the next screen is chosen.
                            AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(UserAccountSecurityActivity.this.mUserDataBean));
                            AppPrefs.putUserValue("is_identify", UserAccountSecurityActivity.this.mUserDataBean.getIs_identify());
                            AppPrefs.putUserValue("is_bindcard", UserAccountSecurityActivity.this.mUserDataBean.getIs_bindcard());
                            AppPrefs.putUserValue("isset_tradepwd", UserAccountSecurityActivity.this.mUserDataBean.getIsset_tradepwd());
                            // isset_tradepwd is checked first, then is_identify. For example,
                            // tradepwd 0 and identify 1 opens IdentityChecking, and both at 0
                            // opens BindCardActivity tagged with this screen's name.
                            if (UserAccountSecurityActivity.this.mUserDataBean.getIsset_tradepwd() == 1) {
                                Intent intent = new Intent(UserAccountSecurityActivity.this, BusinessPwdActivity.class);
                                UserAccountSecurityActivity.this.startActivity(intent);
                            } else if (UserAccountSecurityActivity.this.mUserDataBean.getIs_identify() == 1) {
                                Intent intent = new Intent(UserAccountSecurityActivity.this, IdentityChecking.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(UserAccountSecurityActivity.this, BindCardActivity.class);
                                intent.putExtra("type", "UserAccountSecurityActivity");
                                UserAccountSecurityActivity.this.startActivity(intent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity entity, int taskId) {

            }
        });
    }

    /**
     * 发送验证码
     */
    private void getHttpMessageAuth(String param) {
        // Uses this activity as the listener, so the outcome comes back through the three
        // callbacks below.
        ApiClient.getInstance().retrieveSmsCode(this, TASK_MESSAGEAUTH, param, 0, this);
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int taskId) {
        // optInt returns 0 when "code" is missing, so a reply without a code also counts as
        // success.
        if (taskId == TASK_MESSAGEAUTH && jsonObject.optInt("code") == 0) {
            Intent intent = new Intent(this, ForgetPwdNewActivity.class);
            // The stored username is sent on as the phone number for the reset flow.
            intent.putExtra("phoneNumber", (String) AppPrefs.getUserValue("username", ""));
            startActivity(intent);
        }
    }

    @Override
    public void requestError(int errorCode, MessageEntity entity, int taskId) {
        // Shows the message carried by the error entity.
        ToastUtil.showToast(entity.getMessage());
    }
}
