/*
 * Second step of a password reset: the SMS code and a new password are entered for a phone number
 * passed in the launching intent. A 30-second countdown starts at once; when it ends, a link
 * offers a voice code the first time and customer service after that, tracked by countDown. Text
 * watchers keep the submit button enabled only while both fields are non-empty, and a click checks
 * the password length before retrieveSigninPwd is sent. Both network calls report back through
 * this activity as listener, distinguished by request code. On success, login state, the push
 * alias and the crash-report user id are cleared before the user is sent to a login or phone-input
 * screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.CircleTextProgressbar;
import com.calvetra.customview.ControlSlideScrollView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.SmsCodeData;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPwdNewActivity extends BaseActivity implements RequestCallbacks.ResponseListener {
	/**
	 * 头部返回键
	 */
	@Bind(R.id.head_back_bt)
	ImageView mHeadBackBt;
	/**
	 * VIP图标
	 */
	@Bind(R.id.iv_vip)
	ImageView mIvVip;
	/**
	 * 头部作为文字
	 */
	@Bind(R.id.head_center_tv)
	TextView mHeadCenterTv;
	/**
	 * 小三角
	 */
	@Bind(R.id.head_center_arrow_iv)
	ImageView mHeadCenterArrowIv;
	/**
	 * 头部标题
	 */
	@Bind(R.id.head_center_ll)
	LinearLayout mHeadCenterLl;
	/**
	 * 头部更多图标
	 */
	@Bind(R.id.iv_right)
	ImageView mIvRight;
	@Bind(R.id.tv_right_text)
	TextView mTvRightText;
	@Bind(R.id.head_right_ll)
	LinearLayout mHeadRightLl;
	@Bind(R.id.fl_root)
	FrameLayout mFlRoot;
	@Bind(R.id.tv_sendphone_msg)
	TextView mTvSendphoneMsg;
	@Bind(R.id.etSms)
	EditText mEtSms;
	@Bind(R.id.tv_progress)
	CircleTextProgressbar mTvProgress;
	@Bind(R.id.rl_second)
	LinearLayout mRlSecond;
	@Bind(R.id.ll_smscode)
	RelativeLayout mLlSmscode;
	@Bind(R.id.etInputPassword)
	EditText mEtInputPassword;
	@Bind(R.id.iBActionModePassword)
	ImageButton mIBActionModePassword;
	@Bind(R.id.ll_pwd)
	RelativeLayout mLlPwd;
	@Bind(R.id.ll_et_root)
	LinearLayout mLlEtRoot;
	@Bind(R.id.tv_register)
	TextView mTvRegister;
	@Bind(R.id.scrollView)
	ControlSlideScrollView mScrollView;
	@Bind(R.id.tvGetSmsCode)
	TextView mTvGetSmsCode;

	/**
	 * Request code for the voice-code request; it only has to differ from TASK_SETPWD so
	 * requestSuccess and requestError can tell the responses apart.
	 */
	private static final int RPC_GET_SMSCODE = 10086;

	private static final int TASK_SETPWD = 10010;

	/**
	 * Read from the "phoneNumber" extra; if the extra is absent this is null, and the string
	 * concatenation in onCreate prints it as "null".
	 */
	private String phoneNum;
	/**
	 * 1 means the next countdown expiry offers a voice code. hideProgress doubles it, so after the
	 * first expiry it is 2 and later 4, and any value other than 1 offers customer service.
	 */
	private int countDown = 1;

	/**
	 * Left empty; all setup runs in onCreate after the layout is bound.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void pageDataInit() {

	}

	/**
	 * setContentView must come before ButterKnife.bind, which searches the inflated layout, and
	 * bind must come before any field is used. The countdown starts immediately because the code
	 * is taken to have just been sent.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd_new3);
		ButterKnife.bind(this);
		mFlRoot.setBackgroundColor(Color.TRANSPARENT);
		ScreenUtils.setStatusBarTranslucent(this);// 设置状态栏颜色
		phoneNum = getIntent().getStringExtra("phoneNumber");
		mTvSendphoneMsg.setText("已向手机号" + phoneNum + "发送短信验证码");
		mHeadCenterTv.setText("忘记密码");
		mHeadCenterTv.setTextColor(ContextCompat.getColor(this, R.color.grey_333333));
		initViewSet();
		KeyboardUtils.showKeyboard(mEtSms, this);
		// The code field gets only a watcher; the password field also gets the show/hide toggle
		// button.
		editTextHolder(mEtSms, null);
		editTextHolder(mEtInputPassword, mIBActionModePassword);
		showLeftButton(R.drawable.ic_zc_fh);
	}
	/**
	 * ET的观察者
	 */
	private void editTextHolder(final EditText et, final View v) {
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					switch (view.getId()) {
					case R.id.iBActionModePassword:
						// The comparison is against the shared PasswordTransformationMethod
						// instance. A masked field switches to HideReturnsTransformationMethod,
						// which shows the characters, and the button's selected state records
						// which mode is active.
						if (et.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
							et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
							v.setSelected(true);
						} else {
							et.setTransformationMethod(PasswordTransformationMethod.getInstance());
							v.setSelected(false);
						}
						// Replacing the transformation method resets the cursor, so this moves it
						// back to the end of the text.
						et.setSelection(et.getText().toString().length());
						break;
					default:
						break;
					}
				}
			});
		}

		et.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
				}
			}

			// Runs after every edit in either field, so the button state always reflects both
			// fields.
			@Override public void afterTextChanged(Editable s) {
				checkInput();
			}
		});
	}

	/**
	 * 检查输入框状态，
	 */
	private void checkInput() {
		// Text is trimmed, so a field holding only spaces counts as empty and the button stays
		// disabled.
		String codeNumber = mEtSms.getText().toString().trim();// 验证码
		String pass1 = mEtInputPassword.getText().toString().trim();// 密码
		if (!TextUtils.isEmpty(codeNumber) && !TextUtils.isEmpty(pass1)) {
			setButtonStatus(true);
		} else {
			setButtonStatus(false);
		}
	}

	/**
	 * 设置按钮是否可用
	 * @param enable 按钮是否可用
	 */
	private void setButtonStatus(boolean enable) {
		if (enable) {
			mTvRegister.setEnabled(true);
		} else {
			mTvRegister.setEnabled(false);
		}
	}

	/**
	 * Pauses the countdown while the screen is hidden; onRestart resumes it only if the countdown
	 * row is still visible.
	 */
	@Override protected void onStop() {
		mTvProgress.stop();
		super.onStop();
	}

	@Override protected void onRestart() {
		super.onRestart();
		// Restarts the countdown stopped in onStop if it was still showing.
		if (mRlSecond.getVisibility() == View.VISIBLE) {
			mTvProgress.start();//继续倒计时
		}
	}

	//设置参数，开始
	private void initViewSet() {
		// Sets up a 30 000 ms countdown drawn counting back. The listener is registered with what
		// = 1, which onProgress does not read.
		mTvProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
		mTvProgress.setProgressLineWidth(4);
		mTvProgress.setTimeMillis(30000);
		mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));
		mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));
		mTvProgress.setInCircleColor(Color.TRANSPARENT);
		mTvProgress.setCountdownListener(1, progressListener);
		mTvProgress.setProgress(30);
		mTvProgress.start();
		showProgressTime(); //开始计时
	}

	/**
	 * Swaps the get-code link for the countdown row, so exactly one of the two is visible.
	 */
	private void showProgressTime() {
		mTvGetSmsCode.setVisibility(View.GONE);
		mRlSecond.setVisibility(View.VISIBLE);
	}

	/**
	 * Example: on the first expiry countDown is 1, so the label becomes the voice-code text and
	 * countDown becomes 2; on the next expiry the label reads contact customer service and
	 * countDown becomes 4.
	 */
	private void hideProgress() {
		if (countDown == 1) {
			mTvGetSmsCode.setText("获取语音验证码");
		} else {
			mTvGetSmsCode.setText("联系客服");
		}
		mRlSecond.setVisibility(View.GONE);
		mTvGetSmsCode.setVisibility(View.VISIBLE);
		countDown += countDown;
	}

	/**
	 * Shows the remaining time with an "s" suffix and switches back to the link when it reaches 0;
	 * nothing happens if the view field is null.
	 */
	private CircleTextProgressbar.CountdownListener progressListener = new CircleTextProgressbar.CountdownListener() {

		@Override
		public void onProgress(int what, int timeRemaining) {
			if (mTvProgress != null) {
				mTvProgress.setText(timeRemaining + "s");
				if (timeRemaining == 0) {
					hideProgress();
				}
			}
		}
	};

	//设置参数，结束

	@OnClick({ R.id.tvGetSmsCode, R.id.head_back_bt, R.id.tv_register })
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.tvGetSmsCode:
			// The branch depends on the exact label text set in hideProgress, so the two strings
			// must stay identical.
			if (mTvGetSmsCode.getText().toString().equals("获取语音验证码")){
				//联网，显示倒计时，然后显示联系客服
				getHttpSMSCode();
				// The countdown restarts without waiting for the server; requestError undoes this
				// if the request fails.
				showProgressTime();
				mTvProgress.start();//继续倒计时
			} else {
				showPhoneDialog();
			}
			break;
		case R.id.head_back_bt:
			finish();
			break;
		case R.id.tv_register:
			// Validation runs on submit even though the button is enabled only when both fields
			// are filled, because the length rule is checked only here.
			KeyboardUtils.hideKeyboard(mEtSms, this);
			if (filterEtContent()) {
				getHttpRetrieveSigninPwd();
			}
			break;
		default:
			break;
		}
	}

	private void getHttpRetrieveSigninPwd() {
		// Sends phoneNum, the trimmed new password and the trimmed code; the result arrives under
		// TASK_SETPWD.
		ApiClient.getInstance().retrieveSigninPwd(this, TASK_SETPWD, phoneNum, mEtInputPassword.getText().toString().trim(), mEtSms.getText().toString().trim(), this);
	}

	//检查输入框内容是否符合规则
	private boolean filterEtContent() {
		// Example: "12345" is 5 characters and shows the length toast, returning false; " abc123 "
		// trims to 6 characters and returns true.
		String codeNumber = mEtSms.getText().toString().trim();// 验证码
		String pass1 = mEtInputPassword.getText().toString().trim();// 密码
		if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(codeNumber)) {
			ToastUtil.showToast( "请输入完整的内容");
		} else if (pass1.length() < 6 || pass1.length() > 20) {
			ToastUtil.showToast( "请输入任意6到20位密码");
		} else {
			return true;
		}
		return false;
	}

	//获取语音短信验证码
	private void getHttpSMSCode() {
		// Requests the code again for phoneNum; the outcome arrives under RPC_GET_SMSCODE.
		ApiClient.getInstance().retrieveSmsCode(this, RPC_GET_SMSCODE, phoneNum, 1, this);
	}

	/**
	 * Only shows a toast: unlike requestError, the countdown keeps running and countDown is
	 * unchanged.
	 */
	@Override public void netWorkError() {
		ToastUtil.showToast(R.string.network_error);
	}

	@Override
	public void requestSuccess(JSONObject response, JSONArray results,int requestCode) {
		// A voice-code response with code 0 confirms the send with a toast; any other code is
		// ignored here.
		if(requestCode==RPC_GET_SMSCODE){
			SmsCodeData smp = GsonUtils.fromJson(response.toString(),SmsCodeData.class);
			int code = smp.getCode();
			if(code==0) {
				ToastUtil.showToast("语音验证码已发送,请注意查收");
			}
		}else if (requestCode == TASK_SETPWD) {
			// Only code 0 counts as a successful reset; other codes leave the user on this screen
			// without a message from this branch.
			if (response.optInt("code") == 0) {
				AppPrefs.putUserValue("isLogin",false);// 保存修改密码的状态
				// 清除推送别名
				JPushInterface.setAlias(this, "", new TagAliasCallback() {
					// The push SDK reports the result asynchronously; only success is logged.
					@Override public void gotResult(int responseCode, String alias, Set<String> tags) {
						if (responseCode == 0) {
							LogUtils2.logWarning("手机别名被取消");
						}
					}
				});
				CrashReport.setUserId(this, "");
				ToastUtil.showToast(response.optString("message"));
				String lastPhoneNum = AppPrefs.getLoginAccount(this);
				Intent intent;
				// If a last login account is stored, the login screen opens prefilled with it
				// under the "phone" extra; otherwise the user starts again at phone input.
				if (!TextUtils.isEmpty(lastPhoneNum)) {
					intent = new Intent(this, UserLoginNewActivity.class);
					intent.putExtra("phone", lastPhoneNum);
				}else{
					intent = new Intent(this, InputPhoneActivity.class);
				}

				startActivity(intent);
				// Closes the gesture screen held in the activity stack, then this one, so going
				// back does not return to the reset flow.
				ActivityStack.getInstance().finishActivity(GestureActivity.class);// 关闭手势界面
				finish();
			}
		}

	}

	/**
	 * A failed voice-code request resets countDown to 1 and stops the countdown. hideProgress
	 * therefore offers the voice code again (1 shows the voice text, then becomes 2). Every error,
	 * including a failed reset, shows the server's message.
	 */
	@Override public void requestError(int errCode, MessageEntity error,int requestCode) {
		if(requestCode==RPC_GET_SMSCODE){
			countDown = 1;
			mTvProgress.stop();
			hideProgress();
		}
		ToastUtil.showToast(error.getMessage());
	}
}
