/*
 * Sends free-text feedback to the server and closes the screen on success. onClick checks the
 * trimmed text and the network, then posts the text with flag 100. result reads ret_code and sends
 * message 3 or 2 to FeedbackHandler, which thanks the user and finishes, or shows the network
 * error. The phone button and phone text both call showPhoneDialog.
 */
package com.calvetra.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.http.HttpRequest;
import com.wljr.wanglibao.R;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈提交页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
	private static final String TAG = FeedbackActivity.class.getName();
	// 发送按钮
	private LinearLayout sendButton;
	// 电话
	private TextView phoneView;
	// 标题
	private TextView headView;
	// 返回按钮
	private Button backButton;
	// 电话按钮
	private Button phoneButton;
	// 拨打电话的URI
	private String phoneUri = "tel:4001234567";
	// 反馈编辑框
	EditText feedbackEdit;
	private InputMethodManager inputMethodManager;

	private Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_feedback);
		sendButton = (LinearLayout) findViewById(R.id.sendButton);
		phoneView = (TextView) findViewById(R.id.phoneView);
		headView = (TextView) findViewById(R.id.headView);
		backButton = (Button) findViewById(R.id.back_button);
		phoneButton = (Button) findViewById(R.id.phone_button);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		headView.setText("提交反馈");
		// This service is used to hide the soft keyboard when the user leaves with the back
		// button.
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void pageDataInit() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void error(int flag, String message) {
		// Every error, whatever its flag, is shown as the network error message.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			inputMethodManager.hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 0);
			finish();
			break;
		case R.id.phone_button:
			showPhoneDialog();
			break;
		case R.id.sendButton:
			hideKeyBoard();
			if (ConnectionUtil.isConnected(this)) {
				// Text made only of spaces trims to "" and is rejected the same as an empty field.
				if (!feedbackEdit.getText().toString().trim().equals("")) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("content", feedbackEdit.getText().toString().trim());
					// Flag 100 is the only flag that result acts on.
					HttpRequest.request(this, "https://www.lending-platform.example/api/feedbacks/", map, this, 100);
				} else {
					Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.phoneView:
			showPhoneDialog();
			break;
		}
	}

	@Override
	public void result(int flag, String message) {
		// Success is message 3. A reply whose ret_code is not 0 means the server refused the
		// feedback, which is message 2 as for any error.
		if (flag == 100) {
			// retCode starts at 0 and optInt falls back to 0, so a reply without ret_code, or one
			// that cannot be parsed as JSON, is treated as success. For example, a reply with
			// ret_code 5 sends message 2.
			int retCode = 0;
			try {
				retCode = new JSONObject(message).optInt("ret_code", 0);
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(retCode == 0 ? 3 : 2);
		}
	}

	@Override
	public void timeOut(int flag, String message) {
	}


	/**
	 * 3: the feedback was sent, thanks and close; 2: it could not be sent.
	 */
	private static class FeedbackHandler extends Handler {
		private final WeakReference<FeedbackActivity> activityRef;

		FeedbackHandler(FeedbackActivity activity) {
			activityRef = new WeakReference<FeedbackActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			FeedbackActivity activity = activityRef.get();
			// The WeakReference lets the activity be collected while messages are queued, and a
			// finishing activity ignores late replies.
			if (activity == null || activity.isFinishing()) return;
			if (msg.what == 3) {
				Toast.makeText(activity, "反馈已提交，感谢您的意见", Toast.LENGTH_SHORT).show();
				// The field is cleared before finish, so the sent text is not left behind in the
				// view.
				activity.feedbackEdit.getText().clear();
				activity.finish();
			} else if (msg.what == 2) {
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
