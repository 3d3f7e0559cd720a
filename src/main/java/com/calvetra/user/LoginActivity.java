/*
 * Collects a phone number, asks the server whether an account exists for it, and then opens either
 * the password screen or the registration screen. A click on the next button checks the input and
 * sends a GET. Its callbacks (result, timeOut, error) only post a message to LoginHandler, which
 * reads the parsed judge field and the phone text and starts the next activity for a result. When
 * that child reports success, onActivityResult passes the outcome up to this screen's caller and
 * closes it.
 */
package com.calvetra.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.Judge;
import com.calvetra.network.HttpRequest;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {

	private static final String className = LoginActivity.class.getName();
	
	/**用户输入的手机号*/
	EditText phoneInput;
	/**下一步按钮*/
	LinearLayout nextButton;
	Judge judge;
	
	private ImageView logoImage;
	
	private TextView headView;
	
	private Button backButton;
	
	private Button phoneButton;
	
	private boolean invested;

	private String phoneNumber = "tel:4000000000";
	
	InputMethodManager imm;
	
	private ProgressBar loginProgress;
	
	/**
	 * Static handler with only a weak reference, so a queued message does not keep a closed
	 * activity alive; messages are dropped once the activity is gone or finishing.
	 */
	private Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	@Override
	public void initView() {
		setOnTouchScreenListener((RelativeLayout)findViewById(R.id.loginActivity));
		phoneInput = (EditText) findViewById(R.id.edtPhone);
		logoImage = (ImageView) findViewById(R.id.logoImage);
		headView = (TextView) findViewById(R.id.headView);
		backButton = (Button) findViewById(R.id.back_button);
		phoneButton = (Button) findViewById(R.id.phone_button);
		nextButton = (LinearLayout) findViewById(R.id.pnext_button);
		loginProgress = (ProgressBar) findViewById(R.id.loginBar);
		
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		phoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
		phoneButton.setVisibility(View.GONE);
		phoneButton.setOnClickListener(this);
		
		logoImage.setVisibility(View.GONE);
		headView.setVisibility(View.VISIBLE);
		headView.setText("登录");
		
		phoneInput.setFocusable(true);
		phoneInput.setFocusableInTouchMode(true);
		phoneInput.requestFocus();
		// Focus is requested first so the keyboard opens on the phone field; SHOW_FORCED then
		// opens it although no touch has happened.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(phoneInput, InputMethodManager.RESULT_SHOWN);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//重置
		nextButton.setEnabled(true);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void pageDataInit() {
	}
	
	private void checkUserExists() {
		// The untrimmed text goes into the path, and the reply comes back to this activity's
		// callbacks tagged 1003.
		HttpRequest.get(LoginActivity.this,
				"https://www.lender.example/api/user_exists/" + phoneInput.getText() + "/", this, 1003);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		// Returns true so the default back handling does not also run; no result is set.
		case KeyEvent.KEYCODE_BACK:
				finish();
			break;
			
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		
		return handled;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           // The password screen reported success (2001): its is_invested flag, true if the extra
           // is absent, is relayed to this screen's caller under the same code.
           if (requestCode == 1001) {
               if(resultCode == 2001){
                   invested = data.getBooleanExtra("is_invested", true);
                   Intent intent = new Intent();
                   intent.putExtra("is_invested", invested);
                   setResult(2001, intent);
                   finish();
               }
           }
           if(requestCode == 1002){
			if (resultCode == 2002) {
				setResult(2002);
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
			finish();
			break;
			
		case R.id.pnext_button:
			// Length is checked on the untrimmed text, so eleven spaces pass here and are caught
			// by the trim test below with the empty-number toast.
			if(phoneInput.getText().toString().length() != 11){
				Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}else {
				if(!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
					if (ConnectionUtil.isConnected(this)) {
						checkUserExists();
						// Disabled only once a request is really sent, so a second tap cannot
						// start another lookup.
						nextButton.setEnabled(false);
					} else {
						Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
						nextButton.setEnabled(true);
					}
				}else {
					Toast.makeText(LoginActivity.this,"手机号不能为空，请重新输入",Toast.LENGTH_SHORT).show();	
				}
			}
			break;
		}
		
	}
	
	@Override
	public void result(int code, String result) {
		// A fresh Message has what 0 and gets 1003 only if parsing succeeds, so a parse failure or
		// null body still reaches the handler's failure branch.
		Message msg = Message.obtain();
			if (code == 1003 && result != null) {
				try {
					judge = GsonUtils.fromJson(result, Judge.class);
					msg.what = code;
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}

			} else {
				handler.sendMessage(msg);
			}
		
	}
	

	@Override
	public void timeOut(int code, String result) {
		// Message 2 is not 1003, so the handler gives the button back and shows the network toast.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void error(int code, String result) {
		handler.sendEmptyMessage(2);
	}

	
	


	/**
	 * 1003: a known phone number goes on to the password (ImportActivity), a new one to
	 * registering (AuthCodeActivity); anything else gives the button back with a toast.
	 */
	private static class LoginHandler extends Handler {
		private final WeakReference<LoginActivity> activityRef;

		LoginHandler(LoginActivity activity) {
			activityRef = new WeakReference<LoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LoginActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;
			String phone = activity.phoneInput.getText().toString().trim();
			// A 1003 message with a null judge counts as failure. The phone passed on is trimmed,
			// unlike the one in the URL.
			if (msg.what == 1003 && activity.judge != null) {
				if (activity.judge.getExisting()) {
					Intent intent = new Intent(activity, ImportActivity.class);
					intent.putExtra("account", phone);
					activity.startActivityForResult(intent, 1001);
				} else {
					Intent intent = new Intent(activity, AuthCodeActivity.class);
					intent.putExtra("phone", phone);
					activity.startActivityForResult(intent, 1002);
				}
			} else {
				activity.nextButton.setEnabled(true);
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
