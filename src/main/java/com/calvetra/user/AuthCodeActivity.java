/*
 * Completes sign-up for the phone number passed in the intent. The user requests an SMS code,
 * types it with a password entered twice and an optional invitation code, and submits. Each
 * HttpRequest call carries a flag: 5000 for the code, 3000 for registering and 4000 for logging
 * in. result, timeOut and error turn replies into messages for RegisterHandler, which updates the
 * views. A successful register reply leads straight to a login with the same password, and the
 * token saved from that login ends the flow. CodeCountDownTimer blocks new code requests for three
 * minutes after each request.
 */
package com.calvetra.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.AuthCode;
import com.calvetra.entity.Token;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入验证码页面
 *
 */
public class AuthCodeActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
	private static final String TAG = AuthCodeActivity.class.getName();
	// 标题
	private TextView headView;
	// 返回按钮
	private Button backButton;
	// 电话按钮
	private Button phoneButton;
	// 拨打电话的URI
	private String phoneUri = "tel:4001234567";
	// 获取验证码TextView
	private TextView codeTextView;
	// 网络不通的显示界面
	private LinearLayout networkLayout;
	// 验证码计时器
	private CodeCountDownTimer codeTimer;
	// 获取验证码得到的数据
	AuthCode authCode;
	// 网址链接
	private String codeUrl;
	// 手机号码
	String phone;
	// intent
	private Intent intent;
	// 完成按钮
	LinearLayout completeButton;
	// 验证码输入框
	private EditText validateCodeEdit;
	// 密码输入框
	private EditText passwordEdit;
	// 确认密码
	private EditText repeatEdit;
	// 邀请码
	private EditText invitationCodeEdit;
	// 勾选
	private CheckBox agreeCheckBox;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	// 协议
	private TextView protocolView;
	// 服务热线
	private TextView servicePhoneView;
	// 处理数据
	private Handler handler = new RegisterHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authcode);
		// The login token is written to this private "user" file under the key "token" once the
		// login reply arrives.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		backButton = (Button) findViewById(R.id.back_button);
		phoneButton = (Button) findViewById(R.id.phone_button);
		invitationCodeEdit = (EditText) findViewById(R.id.invitation_code);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_protocol);
		headView = (TextView) findViewById(R.id.headView);
		servicePhoneView = (TextView) findViewById(R.id.service_phone);
		headView.setText("注册");
		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		servicePhoneView.setOnClickListener(this);

		// 协议View
		protocolView = (TextView) findViewById(R.id.protocol_View);
		// 1000 * 60 * 3 = 180000 ms in steps of 1000 ms. The label therefore counts down one
		// second per tick, and 90500 ms left shows as 90 because of integer division.
		codeTimer = new CodeCountDownTimer(1000 * 60 * 3, 1000);
		codeTextView = (TextView) findViewById(R.id.code_Textviews);
		// The first request goes through SendCodeClickListener, which checks the network before
		// requestAuthCode starts the countdown.
		codeTextView.setOnClickListener(new SendCodeClickListener(this));
		repeatEdit = (EditText) findViewById(R.id.repeat_edit);
		completeButton = (LinearLayout) findViewById(R.id.complete);
		networkLayout = (LinearLayout) findViewById(R.id.auth_netWork);
		passwordEdit = (EditText) findViewById(R.id.passwords_edit);

		protocolView.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		validateCodeEdit = (EditText) findViewById(R.id.validate_code_edit);
		intent = this.getIntent();
		phone = intent.getStringExtra("phone");
		// The phone number is part of the URL path, so the request for the code needs no body
		// parameters.
		codeUrl = "https://www.lending-platform.example/api/m/phone_validation_code/" + phone + "/";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("register");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("register");
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching this screen's views after
		// it is destroyed.
		codeTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.protocol_View:
			Intent intent = new Intent(this, DiscoveryWebActivity.class).putExtra("url", Config.WANG_LI_SERVICE_RULE);
			this.startActivity(intent);
			break;
		case R.id.complete:
			// Checks run in a fixed order: empty fields, then password length, then whether the
			// two entries match, then the agreement box, then the network. Only the first failing
			// check shows its message.
			if (TextUtils.isEmpty(passwordEdit.getText().toString().trim()) || TextUtils.isEmpty(repeatEdit.getText().toString().trim())
					|| TextUtils.isEmpty(validateCodeEdit.getText().toString().trim())) {
				// 密码或验证码信息不能为空
				Toast.makeText(this, "信息不能为空，请填写完整", Toast.LENGTH_SHORT).show();
			} else {
				LogUtils2.logDebug(passwordEdit.getText().toString().trim().length() + "");
				LogUtils2.logDebug(repeatEdit.getText().toString().trim().length() + "");
				// Both entries must be 6 to 20 characters after trimming. For example, "abc12" (5
				// characters) is rejected before the two entries are compared.
				if ((passwordEdit.getText().toString().trim().length() < 6) || (passwordEdit.getText().toString().trim().length() > 20)
						|| (repeatEdit.getText().toString().trim().length() < 6) || (repeatEdit.getText().toString().trim().length() > 20)) {
					// 密码长度错误
					Toast.makeText(this, "密码长度6到20位，请重新输入", Toast.LENGTH_SHORT).show();
				} else if (!passwordEdit.getText().toString().trim().equals(repeatEdit.getText().toString().trim())) {
					// 密码不一致
					Toast.makeText(this, "两次密码输入不一致,请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					if (invitationCodeEdit.getText().toString().equals("")) {
					}
					if (agreeCheckBox.isChecked()) {
						if (ConnectionUtil.isConnected(this)) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("identifier", phone);
							params.put("password", passwordEdit.getText().toString().trim());
							params.put("validate_code", validateCodeEdit.getText().toString().trim());
							params.put("invite_code", invitationCodeEdit.getText().toString().trim());
							// Flag 3000 sends the register reply to the first branch of result.
							HttpRequest.request(this, "https://www.lending-platform.example/api/register/", params, this, 3000);
							// 防止频繁重复点击
							completeButton.setEnabled(false);
						} else {
							Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
						}
					} else {
						// 未同意协议
						Toast.makeText(this, "同意协议才能注册", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.service_phone:
			showPhoneDialog();
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.phone_button:
			showPhoneDialog();
			break;
		}
	}

	/**
	 * 获取验证码，联网获取验证码，设置网络验证
	 */
	public void requestAuthCode() {
		// The countdown starts as soon as the request is sent, not when the reply arrives, so the
		// label is blocked even if the code request fails.
		HttpRequest.request(this, codeUrl, new HashMap<String, String>(), this, 5000);
		codeTimer.start();
	}

	/**
	 * 登录
	 */
	public void login() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("identifier", this.intent.getStringExtra("phone"));
		params.put("password", passwordEdit.getText().toString().trim().toString());
		// Flag 4000 sends the reply to the token branch of result. The password is read again from
		// the field, so it is the same one just registered.
		HttpRequest.request(this, "https://www.lending-platform.example/api/api-token-auth/", params, this, 4000);
	}

	@Override
	protected void initView() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.authCodeActivity);
		setOnTouchScreenListener(layout);
	}

	@Override
	protected void pageDataInit() {

	}

	@Override
	public void result(int flag, String message) {
		// Flag 3000 is the register reply. Once it parses to an AuthCode, the activity logs in at
		// once.
		if (flag == 3000) {
			if (message != null) {
				try {
					// A null message drops the reply; a reply that cannot be parsed is reported as
					// an error.
					AuthCode authCode = GsonUtils.fromJson(message, AuthCode.class);
					if (authCode != null) {
						// ShowAuthCodeRunnable stores the reply on the activity and calls login
						// through runOnUiThread.
						runOnUiThread(new ShowAuthCodeRunnable(this, authCode));
					} else {
						handler.sendEmptyMessage(6000);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(6000);
				}
			}
		} else if (flag == 4000) {
			if (message != null) {
				// obtain() gives a message whose what is 0. If parsing or getToken throws, the
				// message is still sent from finally, still with what 0, and the handler's default
				// branch shows the error and enables the complete button again.
				Message msg = Message.obtain();
				try {
					Token token = GsonUtils.fromJson(message, Token.class);
					preferencesEditor.putString("token", token.getToken());
					// commit() writes the token to disk before the success message is sent, so the
					// token is saved before the screen finishes.
					preferencesEditor.commit();
					msg.what = flag;
					msg.obj = token;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
			}

		} else if (flag == 5000) {
			if (message != null) {
				Message msg = Message.obtain();
				try {
					// A reply that parses to null leaves obj null, and the handler then shows the
					// network hint. If parsing throws, what stays 0 and the default branch runs
					// instead.
					msg.obj = GsonUtils.fromJson(message, AuthCode.class);
					msg.what = flag;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
			}
		}

	}

	@Override
	public void timeOut(int flag, String message) {
		// A register failure (3000) becomes 6000, a plain error. A login failure (4000) becomes
		// 7000, which tells the user the account exists and they should log in by hand.
		if (flag == 3000) {
			handler.sendEmptyMessage(6000);
		} else if (flag == 4000) {
			handler.sendEmptyMessage(7000);
		}

	}

	@Override
	public void error(int flag, String message) {
		if (flag == 3000) {
			handler.sendEmptyMessage(6000);
		} else if (flag == 4000) {
			handler.sendEmptyMessage(7000);
		}
	}

	// 计时工具：180S 每秒递减1
	class CodeCountDownTimer extends CountDownTimer {
		/**
		 * The color is read once, when the timer is built in onCreate, and onFinish reuses it.
		 */
		private int blueColor = getResources().getColor(R.color.blue_1);

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeTextView.setText("获取验证码");
			codeTextView.setTextColor(blueColor);
			// A new listener is attached each time the countdown ends. Once the timer has
			// finished, tapping the network hint asks for a code again.
			networkLayout.setOnClickListener(new ResendCodeClickListener(CodeCountDownTimer.this));
			codeTextView.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// onTick locks the label on every tick, so it cannot be tapped again until onFinish
			// unlocks it.
			codeTextView.setClickable(false);
			codeTextView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			codeTextView.setTextColor(grey);
		}
	}


	/**
	 * Asks for the SMS code, which starts the countdown.
	 */
	private static class SendCodeClickListener implements View.OnClickListener {
		private final AuthCodeActivity activity;

		SendCodeClickListener(AuthCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Without a connection the user only sees a toast, and the timer is not started.
			if (ConnectionUtil.isConnected(activity)) {
				activity.requestAuthCode();
			} else {
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * After a countdown, a tap on the network hint asks for a new code.
	 */
	private class ResendCodeClickListener implements View.OnClickListener {
		private final CodeCountDownTimer timer;

		ResendCodeClickListener(CodeCountDownTimer timer) {
			this.timer = timer;
		}

		@Override
		public void onClick(View v) {
			// The listener is removed and the hint hidden before requesting, so the hint cannot
			// send a second request; requestAuthCode also restarts the countdown.
			networkLayout.setOnClickListener(null);
			networkLayout.setVisibility(View.GONE);
			requestAuthCode();
		}
	}

	/**
	 * Registered: the new account logs in at once.
	 */
	private static class ShowAuthCodeRunnable implements Runnable {
		private final AuthCodeActivity activity;
		private final AuthCode authCode;

		ShowAuthCodeRunnable(AuthCodeActivity activity, AuthCode authCode) {
			this.activity = activity;
			this.authCode = authCode;
		}

		@Override
		public void run() {
			// The register reply is kept on the activity before login starts the 4000 request.
			activity.authCode = authCode;
			activity.login();
		}
	}

	/**
	 * 4000: the login after registering (the token is saved); 5000: the SMS code was sent;
	 * 6000 and 7000: registering or logging in failed.
	 */
	private static class RegisterHandler extends Handler {
		private final WeakReference<AuthCodeActivity> activityRef;

		RegisterHandler(AuthCodeActivity activity) {
			activityRef = new WeakReference<AuthCodeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AuthCodeActivity activity = activityRef.get();
			// The WeakReference lets the activity be collected while messages are queued. A
			// finished or collected activity makes the message a no-op.
			if (activity == null || activity.isFinishing()) return;
			switch (msg.what) {
				case 4000:
					Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
					// 2002 tells the login screen that registering (and logging in) is done.
					activity.setResult(2002);
					activity.finish();
					break;
				case 5000:
					activity.authCode = (AuthCode) msg.obj;
					// A null code reply shows the network hint, which onFinish later makes
					// tappable so the user can retry.
					if (activity.authCode == null) {
						activity.networkLayout.setVisibility(View.VISIBLE);
					}
					break;
				case 7000:
					Toast.makeText(activity, "注册成功，请登录", Toast.LENGTH_SHORT).show();
					activity.finish();
					break;
				default:
					// The default branch handles 6000 and what 0, the value a login or code reply
					// gets when it cannot be parsed. It turns the complete button back on so the
					// user can submit again.
					activity.completeButton.setEnabled(true);
					Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
}
