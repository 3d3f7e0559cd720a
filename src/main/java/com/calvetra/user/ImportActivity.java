/*
 * Asks for the login password of the account passed in the launching Intent and signs that account
 * in. A password of valid length is posted with the push ids under request code 1000, and the
 * login button is disabled. A parsed token is stored through User.storeAuthInfo, after which the
 * profile is requested under code 103 and the screen finishes. saveProfile writes the profile
 * reply to preferences. As in ForgetActivity, the callbacks only build Messages for handler;
 * invested is set in result before the 103 Message is handled, and code 2 re-enables login and
 * shows a full-screen error popup.
 */
package com.calvetra.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.Token;
import com.calvetra.entity.User;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

public class ImportActivity extends BaseActivity implements View.OnClickListener,	View.OnTouchListener, HttpRequest.RequestCallback{

    private static final String TAG = ImportActivity.class.getName();
    private ImageView logoImage;
    private TextView titleView;
    private TextView forgetPasswordView;
    private Button backButton;
    private Button phoneButton;
    private TextView servicePhoneView;
    private String servicePhoneUrl = "tel:4000000000";
    EditText passwordEdit;
    LinearLayout loginButton;
    PopupWindow errorPopup;
    private ProgressBar loadingProgress;
    private TextView confirmView;
    private SharedPreferences loginPrefs;
    /**
     * Push preferences; buildLoginParams reads userId and channelId from them.
     */
    private SharedPreferences userPrefs;
    SharedPreferences.Editor prefsEditor;
    InputMethodManager inputMethodManager;
    private String ucName;
    String account;
    /**
     * Assigned in result before the 1000 Message is posted, so handler sees the token parsed from
     * that login reply.
     */
    Token token;
    /**
     * Only ever set to true, in result for a profile reply with is_invested set; saveProfile
     * writes it to the user prefs.
     */
    boolean invested;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_password);

		userPrefs = AppPrefs.getBPushPrefs(this);
		
		Intent intent = getIntent();
		ucName = intent.getStringExtra("ucname");
		if(intent != null){
			// account is what User.storeAuthInfo receives and what is forwarded as phoneNumber to
			// ForgetActivity; the login request takes its identifier from User.getAccount()
			// instead.
			account = intent.getStringExtra("account");
			LogUtils2.logDebug("tel:" + account);
		}
		initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
      
    }
    @Override
    public void initView() {
		loginPrefs = AppPrefs.getUserPrefs(this);
		prefsEditor = loginPrefs.edit();
		
		logoImage = (ImageView) findViewById(R.id.logoImage);
		titleView = (TextView) findViewById(R.id.headView);
		logoImage.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("输入登录密码");
		backButton = (Button) findViewById(R.id.back_button);
		phoneButton = (Button) findViewById(R.id.phone_button);
		phoneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
		// The top-right button is hidden here even though it has a close drawable and a finish
		// handler.
		phoneButton.setVisibility(View.GONE);
		loginButton = (LinearLayout) findViewById(R.id.login_button);
		servicePhoneView = (TextView) findViewById(R.id.cst_service_phone);
		forgetPasswordView = (TextView) findViewById(R.id.findView);
		passwordEdit = (EditText) findViewById(R.id.password_editText);
		loadingProgress = (ProgressBar) findViewById(R.id.loging_progress);
	
		setOnTouchScreenListener((FrameLayout) findViewById(R.id.passwordActivity));
		forgetPasswordView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		servicePhoneView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	
		passwordEdit.setFocusable(true);
		passwordEdit.setFocusableInTouchMode(true);
		// Focus is requested before the keyboard is forced open, so typing goes straight into the
		// password field.
		passwordEdit.requestFocus();
	
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(
			InputMethodManager.SHOW_FORCED,
			InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    
    public void requestProfile()
    {
    	if (ConnectionUtil.isConnected(ImportActivity.this))
    	{
    		
    	    // Request code 103 sends the profile reply to handler case 103 through result.
    	    HttpRequest.request(ImportActivity.this, "https://www.service.example/api/profile/",  this, 103);
    		
    	}else {
    	    Toast.makeText(ImportActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
    		
    	}
    	
    }
    
    /**
     * 储存用户信息到SP
     * @param proFile
     */
    final void saveProfile(ProFile proFile)
    {
    	if (proFile != null) {
			try {
				SharedPreferences.Editor editor = loginPrefs.edit();
			    // Name, certification flag, id number and its validity are written only when the
			    // name is non-null and non-empty; otherwise any earlier values stay.
			    if (proFile.getName() != null && !proFile.getName().equals("")) 
			    {
			    	editor.putString("username", proFile.getName());
					editor.putBoolean("isCertificated", true);
					editor.putString("id_number", proFile.getId_number());
					editor.putString("id_valid_time", proFile.id_valid_time);
			    }
			    
			    LogUtils2.logDebug("用户名:" + proFile.getName());
				// Written on every profile save, whether or not a name was present.
				editor.putBoolean("is_invested", invested);
				editor.putString("promo_token", proFile.promo_token );
				editor.commit();
				
				// The second SDK credential is set only together with a non-null access token.
				if(proFile.getShumi_access_token() != null)
				{
					SmSdkConfig.getInstance().setToken(proFile.getShumi_access_token());
					SmSdkConfig.getInstance().setAccessTokenSecret(proFile.getShumi_access_token_secret());
				}
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    } 
    }
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    protected void onResume() {
	super.onResume();
	// Re-enables login that onClick disabled, so coming back from ForgetActivity or any other
	// screen allows a new attempt.
	loginButton.setEnabled(true);
	MobclickAgent.onResume(this);
	
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }
    
    public void requestLogin() 
    {
	 
		HttpRequest.requestWithParams(this, "https://www.service.example/api/api-token-auth/", buildLoginParams(), this, 1000);
	
    }

    private Map<String, String> buildLoginParams()
    {
	Map<String, String> params = new HashMap<String, String>();
	
	// Missing push ids are sent as empty strings rather than left out.
	String userId =userPrefs.getString("userId", "");
	String channelId = userPrefs.getString("channelId", "");
	
	params.put("identifier", User.getAccount());
	// The password is sent as typed; only the length check in onClick trims it.
	params.put("password", passwordEdit.getText().toString());
	params.put("user_id", userId);
	params.put("channel_id", channelId);
	params.put("device_type", "android");
	
	return params;
    }
    
    @Override
    public void onClick(View v)
    {
	switch (v.getId())
	{
	case R.id.back_button:
	    inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
	    finish();
	    break;
	case R.id.phone_button:
	    finish();
	    break;
	
	case R.id.findView:
	    Intent forgetIntent = new Intent(ImportActivity.this,ForgetActivity.class);
	    forgetIntent.putExtra("phoneNumber", account);
	    startActivity(forgetIntent);
	    break;
	case R.id.login_button:
		
	    MobclickAgent.onEvent(ImportActivity.this, "Home_Page_Login");
	    
	    // Length is counted after trimming: "12345" (5) is rejected, while "123456" (6) through a
	    // 20-character password goes on to requestLogin.
	    if (passwordEdit.getText().toString().trim().length() < 6 || passwordEdit.getText().toString().trim().length() > 20) {
		Toast.makeText(ImportActivity.this, "密码长度6到20位，请重新输入", Toast.LENGTH_SHORT).show();
	    } else {
		
		requestLogin();
		// The button stays disabled until the reply fails or the next onResume.
		loginButton.setEnabled(false);
	    }
		
	    break;
	case R.id.cst_service_phone:
		
	    showPhoneDialog();
	    break;
	}
    }

    /**
     * 显示错误弹出窗口
     */
    final void showPasswordErrorDialog()
    {
	try
	{
	    View popupView = View.inflate(ImportActivity.this, R.layout.dialog_password_error, null);
	    // MATCH_PARENT both ways, so the popup covers the whole window.
	    errorPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    errorPopup.setFocusable(true);
	    errorPopup.setTouchable(true);
	    errorPopup.setBackgroundDrawable(new BitmapDrawable());
	
	    confirmView = (TextView) popupView.findViewById(R.id.confirm);
	    confirmView.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
			// Clearing the field after dismiss leaves the next error to build a fresh popup.
			errorPopup.dismiss();
			errorPopup = null;
		    }
		});
	    // 隐藏软键盘
	    inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
	    // The popup is shown only when the root layout is found, centred over it with no offset.
	    if (findViewById(R.id.passwordActivity) != null && this != null )
	    {
	    	errorPopup.showAtLocation((View) findViewById(R.id.passwordActivity),Gravity.CENTER, 0, 0);
	    }
	
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    protected void pageDataInit()
    {
	
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
	// Returning false leaves every touch to the view's normal handling.
	return false;
    }
    
    @Override
    public void result(int requestCode, String resultStr) {
	
	// 响应中含有登录凭证，只记录请求码
	LogUtils2.logDebug(String.valueOf(requestCode));
	
	// A Message left with what 0 ends up in handler's default case.
	Message msg = Message.obtain();
	
	if (requestCode == 1000 && resultStr != null)
	{
	    try {
			token = GsonUtils.fromJson(resultStr, Token.class);
			msg.what = requestCode;
		} catch (Exception e) {
		    // The return still runs finally, so a reply that fails to parse posts a Message with
		    // what 0 that handler ignores, and the login button stays disabled.
		    return;
		}finally{
		    handler.sendMessage(msg);
		}
	    
	}else if (requestCode == 103 && resultStr != null) {
	    
		// Parsed outside any try block, unlike the login branch.
		ProFile proFile = GsonUtils.fromJson(resultStr, ProFile.class);
		if (proFile.isIs_invested())
		{
			// invested is set here, before the Message is posted, so saveProfile sees the new
			// value.
			invested = true;
		}
		msg.what = 103;
		msg.obj = proFile;
		handler.sendMessage(msg);
		
	}
    }

    private Handler handler = new Handler()
    {
	@Override
	public void handleMessage(Message msg)
	{
	    switch (msg.what)
		{
		case 1000:
		    // Only a non-null parsed token stores credentials; its value is not checked.
		    if(token != null){
			    User.storeAuthInfo(ImportActivity.this,
				    token.getToken(), account);
			    
			    // The profile request goes out before finish, and its reply is still delivered to
			    // this handler while the screen closes, so saveProfile and the success toast still
			    // run.
			    requestProfile();
			    finish();
			}
		    break;
		
		case 103:
			// A null profile is only logged, and nothing is saved.
			ProFile proFile  = (ProFile)msg.obj;
			if (proFile != null) {
				saveProfile(proFile);
				Toast.makeText(ImportActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				
			}else {
				LogUtils2.logDebug("ProFile变量==null");
			}
			
			break;
		case 2:
			// Code 2 comes from timeouts and errors of both the login and profile requests, so
			// either one shows the password error popup and lets the user try again.
			loginButton.setEnabled(true);
			showPasswordErrorDialog();
		    break;
		default:
		    break;
		}
	}
    };

    @Override
    public void timeOut(int requestCode, String result)
    {
	// Login and profile timeouts both become code 2 and show the same popup.
	handler.sendEmptyMessage(2);
    }

    @Override
    public void error(int requestCode, String result)
    {
    	handler.sendEmptyMessage(2);
    }
}
