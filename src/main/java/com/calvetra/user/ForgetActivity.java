/*
 * Lets a user set a new password for the phone number passed in the launching Intent under
 * phoneNumber. Tapping the code label sends a validation-code request and starts a 60-second
 * countdown that keeps the label unclickable. Tapping the complete layout checks the three fields
 * and then posts the phone number, new password and code. Each reply comes back through result,
 * timeOut or error, which only wrap it in a Message for handler, so all view changes run on the
 * thread that created the activity. A parsed reset reply closes the screen, and a timeout or error
 * shows a network toast and unlocks the code label.
 */
package com.calvetra.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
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
import com.calvetra.entity.AuthCode;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.HashMap;

public class ForgetActivity extends BaseActivity implements View.OnClickListener , HttpRequest.RequestCallback{
	
    private static final String TAG = ForgetActivity.class.getName();
    private ImageView logoImage;
	private TextView titleView;
    private Button backButton;
    private Button phoneButton;
    private TextView codeTextView;
    private TextView servicePhonesView;
    private String servicePhoneUrl = "tel:4000000000";
    private InputMethodManager inputMethodManager;
    private LinearLayout completesLayout;
    private EditText validateCodeEdit;
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    /**
     * Built once in initView and reused for every request: requestAuthCode starts it, and both
     * onDestroy and handler case 2 cancel it.
     */
    private CodeCountDownTimer countDownTimer;
    private Intent accountIntent;
    private String authUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_forget_password);
	
	initView();
	accountIntent = getIntent();
	
	// The phone number becomes a path segment followed by a slash; if the extra is absent, string
	// concatenation puts the text null into the path.
	authUrl = "https://www.service.example/api/m/phone_validation_code/" + accountIntent.getStringExtra("phoneNumber") + "/";
	LogUtils2.logDebug("---->> auth url: " + authUrl);
	
    }
    
    /**
     * 获取验证码
     */
    public void requestAuthCode()
    {
	
	// With no connection only a toast is shown and the countdown is not started, so the label
	// stays clickable.
	if (ConnectionUtil.isConnected(ForgetActivity.this))
	{
	    // Request code 0 tags the validation-code reply in result; no form parameters go with it.
	    HttpRequest.requestWithParams(this, authUrl , new HashMap<String, String>(), this, 0);
	    // The countdown starts as soon as the request is sent, so the button locks for 60 seconds
	    // whatever the reply, unless a request times out or fails.
	    countDownTimer.start();
	}else {
	    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
	}
	
    }

    @Override
    protected void pageDataInit() {
	
    }
    
    @Override
    public void initView() {
	setOnTouchScreenListener((LinearLayout)findViewById(R.id.forgetPassword));
	logoImage = (ImageView) findViewById(R.id.logoImage);
	titleView = (TextView) findViewById(R.id.headView);
	logoImage.setVisibility(View.GONE);
	titleView.setVisibility(View.VISIBLE);
	titleView.setText("找回密码");
	backButton = (Button) findViewById(R.id.back_button);
	phoneButton = (Button) findViewById(R.id.phone_button);
	
	// 60,000 ms in 1,000 ms steps, so onTick relabels the control about once a second until
	// onFinish restores it.
	countDownTimer = new CodeCountDownTimer(60 * 1000, 1000 );
	
	servicePhonesView = (TextView) findViewById(R.id.service_phones);
	codeTextView = (TextView) findViewById(R.id.code_Textview);
	// 获取验证码
	codeTextView.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
	    
		requestAuthCode();
	    }
	});
	
	backButton.setOnClickListener(this);
	phoneButton.setOnClickListener(this);
	servicePhonesView.setOnClickListener(this);
	
	validateCodeEdit = (EditText) findViewById(R.id.validate_code_edits);
	passwordEdit = (EditText) findViewById(R.id.passwords_edits);
	repeatPasswordEdit = (EditText) findViewById(R.id.repeat_edits);
	completesLayout = (LinearLayout) findViewById(R.id.completes);
	completesLayout.setOnClickListener(this);
	
	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	inputMethodManager.toggleSoftInput(
		InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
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
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick or finish rewrites codeTextView
        // once the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
    
    public void resetPassword()
    {
	HashMap<String, String> params = new HashMap<String, String>();
	// identifier comes from the same phoneNumber extra used for authUrl, and both text fields are
	// trimmed the same way onClick trimmed them when checking.
	params.put("identifier", accountIntent.getStringExtra("phoneNumber")); 
	params.put("new_password", passwordEdit.getText().toString().trim());
	params.put("validate_code", validateCodeEdit.getText().toString().trim());
	HttpRequest.requestWithParams(this, "https://www.service.example/api/reset_password/", params ,this, 1000);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.completes:
		    // Trimming first means a field holding only spaces counts as empty and gets the
		    // fill-everything toast.
		    if (!TextUtils.isEmpty(validateCodeEdit.getText().toString().trim())
			    && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())
			    && !TextUtils.isEmpty(repeatPasswordEdit.getText().toString().trim())) {
			
			// The two passwords are compared after trimming, so a trailing space typed in one
			// field does not cause a mismatch.
			if (passwordEdit.getText().toString().trim().equals(repeatPasswordEdit.getText().toString().trim())) 
			{
			    resetPassword();
			} else {
			    Toast.makeText(ForgetActivity.this,
				    "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT)
				    .show();
			}
			
		    }else {
                	
			Toast.makeText(ForgetActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
		    }
                	
		    break;
		case R.id.service_phones:
		    showPhoneDialog();
		    break;
		
		case R.id.back_button:
		    // initView forced the keyboard open, so it is hidden through the password field's
		    // window token before finish.
		    inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		    finish();
		    break;
			
		case R.id.phone_button:
		    showPhoneDialog();
		    break;

		}
	}
    
    class CodeCountDownTimer extends CountDownTimer {

	public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}
    
	@Override
	public void onFinish() {

	    codeTextView.setText("获取验证码");
	    codeTextView.setClickable(true);
	    codeTextView.setTextColor(blue);
	}
    
	@Override
	public void onTick(long millisUntilFinished) {
	    codeTextView.setClickable(false);
	    // Integer division floors the seconds: 42,300 ms left shows 42.
	    codeTextView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
	    codeTextView.setTextColor(grey);
	}

    }
    
    /**
     * Created with the activity, so it runs on that thread and lets result, timeOut and error hand
     * over work from whatever thread HttpRequest calls them on.
     */
    private Handler handler = new Handler()
    {
	@Override
	public void handleMessage(Message msg)
	{
        	
	    switch (msg.what)
		{
		case 1000:
			// Only a reply parsed into a non-null AuthCode closes the screen; none of its fields
			// are inspected.
			authCode = (AuthCode) msg.obj;
			if (authCode != null) {
			    finish();
			}
		    break;
		// Timeouts and errors from both requests arrive as code 2; cancelling stops further ticks
		// and onFinish makes the label clickable again.
		case 2:
		    Toast.makeText(ForgetActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
		    countDownTimer.cancel();
		    countDownTimer.onFinish();
		    break;
		default:
		    break;
		}
	}
    };
    
    AuthCode authCode;
    
    @Override
    public void result(int requestCode, String resultStr)
    {
	// An obtained Message starts with what 0, which handler sends to its default case.
	Message msg = Message.obtain();
	try
	{
	    // Validation-code replies are parsed, but their what is 0, so handler does nothing with
	    // them.
	    if (requestCode == 0 & resultStr != null) {
		
		msg.obj = GsonUtils.fromJson(resultStr, AuthCode.class);
		msg.what = requestCode;
		
	    } else if (requestCode == 1000 && resultStr != null) {
	    	
		msg.obj = GsonUtils.fromJson(resultStr, AuthCode.class);
		msg.what = requestCode;
		
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    // Sent from finally even when parsing throws; the Message then keeps what 0 and handler
	    // ignores it.
	    handler.sendMessage(msg);
	}
    }

    @Override
    public void timeOut(int requestCode, String result)
    {
	// Timeouts and errors pass no request code on, so handler cannot tell which of the two
	// requests failed.
	handler.sendEmptyMessage(2);
    }

    @Override
    public void error(int requestCode, String result)
    {
	handler.sendEmptyMessage(2);
    }
}
