/*
 * Collects a name and ID number, sends them for identity validation and reports the outcome.
 * submitCertification checks the connection, blank fields and ID length, then sends request id
 * 1000 and disables the next button. The callbacks turn the reply, a timeout or an error into
 * handler codes. On success every stacked activity is finished and the stored login flag is set to
 * "0". On the other codes the button is enabled again and a toast is shown.
 */
package com.calvetra.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.http.HttpRequest;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCertificateActivity extends BaseActivity implements View.OnClickListener,
		HttpRequest.RequestCallback {
	private TextView headView;
	private ImageView logoView;
	private Button backButton;
	EditText nameEdit;
	private EditText idNumberEdit;
	private LinearLayout nextButton;
	private Button phoneButton;
	InputMethodManager inputMethodManager;
	/**
	 * Read from the intent's "type" extra, 0 when absent; SettingActivity passes 4 in one path.
	 */
	int certificateType;
	private LinearLayout servicePhoneLayout;

	/**
	 * Code 1 is a timeout, 1000 a non-zero ret_code, 1001 a ret_code of 0, and 2 a parse or
	 * request error.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String message = null;
			switch (msg.what) {
			// Shows the server message only when there is one; a timeout carries none, so only the
			// button and dialog change.
			case 1:
			case 1000:
				setNextButtonState(0);
				closeCommonDialog();
				message = (String) msg.obj;
				if (message != null) {
					Toast.makeText(UserCertificateActivity.this, message, Toast.LENGTH_SHORT)
							.show();
				}
				break;

			case 1001:
				closeCommonDialog();
				message = (String) msg.obj;
				if (message != null) {
					Toast.makeText(UserCertificateActivity.this, message, Toast.LENGTH_SHORT)
							.show();
				}
				// The button is not re-enabled on this path because every stacked activity, this
				// one included, is finished.
				ActivityStack.getInstance().finishAll();
				WanglibaoApplication.isFirst = true;
				SharedPreferences sharedPreferences = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("isLogin", "0");
				editor.commit();
				break;
			case 2:
				setNextButtonState(0);
				closeCommonDialog();
				Toast.makeText(UserCertificateActivity.this, R.string.certification_error,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_usercertificate);
		certificateType = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCertificate");
		// Re-enables the button on each resume, so a request that never replied does not keep it
		// locked after the screen returns.
		setNextButtonState(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserCertificate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.userCertiActivity);
		setOnTouchScreenListener(linearLayout);
		phoneButton = (Button) findViewById(R.id.phone_button);
		backButton = (Button) findViewById(R.id.back_button);
		logoView = (ImageView) findViewById(R.id.logoImage);
		headView = (TextView) findViewById(R.id.headView);
		idNumberEdit = (EditText) findViewById(R.id.et_idnumber);
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		servicePhoneLayout = (LinearLayout) findViewById(R.id.service_phone);
		nextButton = (LinearLayout) findViewById(R.id.next_button);
		logoView.setVisibility(View.GONE);
		headView.setVisibility(View.VISIBLE);
		headView.setText("实名认证");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		servicePhoneLayout.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Opens the keyboard as soon as the views are bound.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	protected void pageDataInit() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// Hides the keyboard before finishing so it does not stay over the previous screen.
			inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			finish();
			break;

		case R.id.next_button:
			submitCertification();
			break;

		case R.id.phone_button:
			showPhoneDialog();
			break;
		case R.id.service_phone:
			showPhoneDialog();
			break;

		default:
			break;
		}
	}

	private void submitCertification() {
		String userName = nameEdit.getText().toString().trim();
		String userIDNumber = idNumberEdit.getText().toString().trim();
		if (ConnectionUtil.isConnected(this)) {
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userIDNumber)) {
				// Only 15- or 18-character IDs are sent; e.g. 17 characters is rejected here and
				// no request goes out.
				if (userIDNumber.length() == 15 || userIDNumber.length() == 18) {
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("name", userName);
					paramsMap.put("id_number", userIDNumber);
					HttpRequest.requestWithParams(this, "https://www.lender.example/api/id_validation/", paramsMap, this, 1000);
					// Stays disabled until the handler receives code 1, 1000 or 2.
					setNextButtonState(1);
				} else {
					Toast.makeText(this, "身份证号码有误", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请填写完整用户信息", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void result(int id, String result) {
		try {
			// A null body posts nothing, so the button stays disabled until the next resume.
			if (id == 1000 && result != null) {
				JSONObject jsonObject = new JSONObject(result);
				// A missing "message" or "ret_code" throws JSONException, which is posted as code
				// 2.
				String message = jsonObject.getString("message");
				int retCode = jsonObject.getInt("ret_code");
				Message msg = Message.obtain();
				if (retCode == 0) {
					msg.what = 1001;
				} else {
					msg.what = 1000;
				}
				msg.obj = message;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void timeOut(int id, String msg) {
		if (id == 1000) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void error(int id, String msg) {
		if (id == 1000) {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * State 0 enables the button with the active background, and 1 disables it with the inactive
	 * one; other values change nothing.
	 */
	public void setNextButtonState(int state) {
		switch (state) {
		case 0:
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.p2p_can_buy_state);
			break;
		case 1:
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
			break;
		default:
			break;
		}
	}
}
