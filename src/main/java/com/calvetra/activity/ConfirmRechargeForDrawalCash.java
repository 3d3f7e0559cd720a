/*
 * Runs a bank-card check screen that verifies a card with a fixed 0.01 payment through an SMS-code
 * flow. On creation it asks the server for the pay gate, and the gate name picks the hint shown
 * above the code field. The user then enters the bank-reserved phone number, requests a code, and
 * confirms with the code received. Every HTTP reply arrives in result(), which parses the JSON and
 * forwards it as a Message to mHandler, so all view changes happen in handleMessage. The code
 * request stores an order id and token that the later confirm request must send back. A background
 * countdown thread blocks re-requesting the code for 60 seconds.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.newtag.RechargeResultActivity;
import com.calvetra.http.HttpRequest;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.AuthCodeFailPopup;
import com.calvetra.widget.AuthCodeFailPopup.OnOutsideListener;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmRechargeForDrawalCash extends BaseActivity implements OnClickListener, HttpRequest.RequestCallback {

	private EditText phoneNumber;
	SharedPreferences calvetraConfig;
	SharedPreferences.Editor calvetraConfigEditor;
	
	private final String YEEBAO = "yee";
	private final String KUAIPAN = "kuai";
	
	/**
	 * Set true at the end of onCreate; skipNext and recharge do nothing while it is false.
	 */
	private boolean rechargable = false;
	/**
	 * Request codes passed to HttpRequest and handed back to result() to tell replies apart.
	 * REQ_PAC, REQ_PAY and REQ_PAY_GATE are also reused as mHandler message codes, so they must
	 * not equal the handler's other codes 1, 2, 2403 and 2130.
	 */
	private final int REQ_PAC = 150;
	private final int REQ_PAY = 151;
	/**
	 * Result code given to the calling activity through setResult when the user leaves from the
	 * recharge-failure popup.
	 */
	private final int RES_CODE = 105;
	private final int REQ_PAY_GATE = 1003;
	private final int REQ_RECHARGE_TASK = 100;
	private final int REQ_RECHARGE_TASK_FAILED = 1002;
	protected final int REQ_RECHARGE_TASK_SUCCESS = 1001;
	private final int PAYSUCCESS = 1929;

	/**
	 * Three popups built in initRechargeReturnView, each paired with the TextView whose text is
	 * set on it: success, wrong code and recharge failure.
	 */
	TextView mAccounBalance;
	AuthCodeFailPopup sucessedPop;
	TextView mAnthcodeFail;
	AuthCodeFailPopup authCodeFailPop;
	TextView mRechargeFail;
	AuthCodeFailPopup failPop;
	private TextView mRechargeBind;
	private TextView mRechargeCancle;

	EditText authCode;
	TextView obtaiCode;
	/**
	 * Besides being enabled or disabled, its selected state marks a confirm request in flight. It
	 * is set true when confirmRecharge sends, and cleared when mHandler handles the reply and in
	 * onResume.
	 */
	LinearLayout confirmRechargeBtn;
	private SharedPreferences shPref;
	Button phone_button;
	
	private InputMethodManager imm;
	
	Dialog loadingDialog;

	private boolean isCerti;
	TextView inputHint;

	/**
	 * payMethod is the gate name from the pay-gate reply, checked for "kuai" in mHandler to choose
	 * the input hint.
	 */
	String payMethod;
	int force;
	/**
	 * Order id and token returned by the code request (REQ_PAC) and sent back with the confirm
	 * request; they stay null until a successful code reply has been handled.
	 */
	String orderId, token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_confirm_recharge_fordrawalcash_layout);
		
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open as the screen appears; the back button hides it again.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		// The pay-gate reply reaches mHandler as REQ_PAY_GATE and sets the hint text.
		getPayMethod();

		calvetraConfig = AppPrefs.getCalvetraPrefs(this);
		calvetraConfigEditor = calvetraConfig.edit();

		rechargable = true;
	}

	@Override
	protected void initView() {

		setOnTouchScreenListener(findViewById(R.id.confirmrechargeview));

		shPref = AppPrefs.getUserPrefs(this);
		String user = shPref.getString("username", "");
		inputHint = (TextView)this.findViewById(R.id.input_hint);
		Button back = (Button) findViewById(R.id.back_button);
		TextView tran = (TextView) findViewById(R.id.headView);
		tran.setText("银行卡信息校验");
		((TextView)findViewById(R.id.card_number)).setText(getIntent().getStringExtra("cardNum"));
		((TextView)findViewById(R.id.bank_type)).setText(getIntent().getStringExtra("bankName"));
		
		
		// Masks the first character of the user name with a full-width asterisk, e.g. "alice"
		// becomes "＊lice".
		String first = user.charAt(0) + "";
		user = user.replaceFirst(first, "＊");
		((TextView)findViewById(R.id.name_text)).setText(user);
		
		phoneNumber = (EditText)findViewById(R.id.phone_number);
		authCode = (EditText) findViewById(R.id.auth_code);
		authCode.addTextChangedListener(verifyCodeLinstener);
		phoneNumber.addTextChangedListener(phoneNumberLinstener);
		obtaiCode = (TextView) findViewById(R.id.obtain_code);
		confirmRechargeBtn = (LinearLayout) findViewById(R.id.confirm_recharge);
		phone_button = ((Button) findViewById(R.id.phone_button));
		
		back.setOnClickListener(this);
		obtaiCode.setOnClickListener(this);
		confirmRechargeBtn.setOnClickListener(this);
		// Starts selected and disabled. Typing in the code field enables it, and onResume clears
		// the selected flag so skipNext will proceed.
		confirmRechargeBtn.setSelected(true);
		confirmRechargeBtn.setEnabled(false);
	}


	
	
	/**
	 * Sends a request with no parameters for the pay gate; offline it does nothing, and the hint
	 * stays unchanged.
	 */
	private void getPayMethod(){
		if(ConnectionUtil.isConnected(this)){
			HashMap<String, String> map = new HashMap<String, String>();
			HttpRequest.request(ConfirmRechargeForDrawalCash.this, "https://www.paylend.example/api/pay/gate/", map, this, REQ_PAY_GATE);
		}
	}
	
	@Override
	protected void pageDataInit() {
		
		initRechargeReturnView();
	}
	
	/**
	 * Inflates the three result popups once and wires their buttons to this activity's onClick, so
	 * mHandler can show them later without rebuilding views; tapping outside any of them dismisses
	 * it.
	 */
	private void initRechargeReturnView(){
		
		View view = View.inflate(this, R.layout.recharge_return_view, null);
		mAccounBalance = (TextView) view.findViewById(R.id.account_balance);
		mAccounBalance.setTypeface(tf_thin);//font
		((TextView) view.findViewById(R.id.recharge_return)).setOnClickListener(this);
		((TextView) view.findViewById(R.id.recharge_continue)).setOnClickListener(this);
		sucessedPop = new AuthCodeFailPopup(this, view);
		
		View fail = View.inflate(this, R.layout.authcode_fail_view, null);
		mAnthcodeFail = (TextView) fail.findViewById(R.id.anthcode_fail);
		
		((TextView) fail.findViewById(R.id.return_yes)).setOnClickListener(this);
		
		authCodeFailPop = new AuthCodeFailPopup(this, fail);
		
		View rechagfailview = View.inflate(this, R.layout.recharge_fail_view, null);
		mRechargeFail = (TextView) rechagfailview.findViewById(R.id.recharge_fail);
		((TextView) rechagfailview.findViewById(R.id.return_recharge)).setOnClickListener(this);
		
		failPop = new AuthCodeFailPopup(this, rechagfailview);
		
		setPopOutsideListener();
	}
	
	/**
	 * 充值确认框
	 */
	private void showDialog(){
		
		// Builds a fresh confirmation dialog on every tap. Its confirm button runs skipNext, which
		// does the real checks, and either button dismisses the dialog.
		View view = View.inflate(this, R.layout.recharge_notice_view, null);
		final Dialog dialog = DialogUtils.createViewDialog(this, view);
		mRechargeBind = (TextView) view.findViewById(R.id.recharge_bind);
		mRechargeCancle = (TextView) view.findViewById(R.id.recharge_cancle);
		mRechargeBind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skipNext();
				dialog.dismiss();
			}
		});
		mRechargeCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A failure to show the dialog is swallowed, so the tap simply has no effect.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}
	/**
	 * Checks in order: network, rechargable, the confirm button not selected, a non-empty phone,
	 * then a non-empty code. Only when all pass does it call confirmRecharge; each other failing
	 * check shows its own toast.
	 */
	final void skipNext() {
		if (ConnectionUtil.isConnected(this)) {
			String amount = "0.01";
			if(!TextUtils.isEmpty(amount)){
			// While the button is still selected, nothing happens and no toast is shown.
			if (rechargable && !confirmRechargeBtn.isSelected()) { // 去重复
				String phone = phoneNumber.getText().toString().trim();
				if (!TextUtils.isEmpty(phone)) {
					
					String vcode = authCode.getText().toString().trim();
					if(!TextUtils.isEmpty(vcode)){
						confirmRecharge(vcode,phone);
					}else{
						ToastUtil.show(this, "请输入验证码");
					}
					
				}else{
					ToastUtil.show(this, "请获取验证码");
				}
			}
			}else{
				ToastUtil.show(this, "输入充值金额");
			}
		} else
			ToastUtil.show(this, R.string.network_error);
	}

	
	
	
	/**
	 * Sends a deposit request for the fixed amount, formatted through numberFormat, together with
	 * the device id. It then disables the confirm button until text typed in the code field
	 * enables it again. Any exception, such as a failing parse or format, is swallowed.
	 */
	final void recharge() {
		try {
			if (ConnectionUtil.isConnected(this)) {
				
				String amount = "0.01";
				if(!TextUtils.isEmpty(amount)){

				if (rechargable) {
					
					HttpRequest.request(this, "https://www.paylend.example/api/pay/yee/app/deposit/", getParam(numberFormat.format(Double.parseDouble(amount))), this, REQ_RECHARGE_TASK);
					confirmRechargeBtn.setEnabled(false);
				}
				}else{
					ToastUtil.show(this, "输入充值金额");
				}
			} else
				ToastUtil.show(this, R.string.network_error);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the deposit parameters: the formatted amount and the telephony device id.
	 */
	private Map<String, String> getParam(String amount) {
		String device_id = ((TelephonyManager) (getSystemService(Context.TELEPHONY_SERVICE)))
				.getDeviceId();
		Map<String, String> map = new HashMap<String, String>();
		map.put("amount", amount);
		map.put("device_id", device_id);
		return map;
	}
	@Override
	protected void onDestroy() {
		// Ends any running CountdownThread, whose loop checks this flag after each one-second
		// step.
		TimeCountFlag = true;
		super.onDestroy();
	}

	private void setPopOutsideListener(){
		sucessedPop.setOnOutsideListener(new OnOutsideListener() {
			
			@Override
			public void onOutside(PopupWindow popupWindow) {
				sucessedPop.dismiss();
			}
		});
		
		failPop.setOnOutsideListener(new OnOutsideListener() {
			
			@Override
			public void onOutside(PopupWindow popupWindow) {
				failPop.dismiss();
			}
		});
		
		authCodeFailPop.setOnOutsideListener(new OnOutsideListener() {
			
			@Override
			public void onOutside(PopupWindow popupWindow) {
				authCodeFailPop.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.obtain_code:
			
			String phone = phoneNumber.getText().toString().trim();
			if(!TextUtils.isEmpty(phone)){

				// The button is enabled at 11 or more characters, but a code is requested only for
				// exactly 11; longer input gets an error toast.
				if(phone.length()==11){
					getCode(phone);
				}else{
					ToastUtil.show(this, "手机号输入错误");
				}
			}else{
				ToastUtil.show(this, "请输入银行预留手机号");
			}
			break;
		case R.id.confirm_recharge:
			
			// Records an analytics event before showing the confirmation dialog.
			MobclickAgent.onEvent(this, "Home_Page_Recharge");
			
			showDialog();
			break;
		case R.id.back_button:
			// Hides the keyboard opened in onCreate, but only when some view has focus, before
			// closing.
			if(imm != null && imm.isActive()){
				if(getCurrentFocus() == null){
					System.out.println("***********************");
				}
				if(getCurrentFocus() != null){
					
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);	
				}
				
			}
			this.finish();
			break;
		case R.id.phone_button:
			Intent intent = new Intent();
			intent.setClass(ConfirmRechargeForDrawalCash.this, SupportBankListActivity.class);
			startActivity(intent);
			break;
		case R.id.return_yes:
			
			authCodeFailPop.dismiss();
			
			break;
		case R.id.return_recharge:
			failPop.dismiss();
			// Reports RES_CODE to the activity that started this one for a result.
			setResult(RES_CODE);
			finish();
			break;
		case R.id.recharge_return:
			sucessedPop.dismiss();
			// Closes the activities held by ActivityStack and sets the application's backMain
			// flag.
			ActivityStack.getInstance().finishAll();
			mApp.backMain = true;
			break;
		case R.id.recharge_continue:
			sucessedPop.dismiss();
			//继续充值界面
			Intent i = new Intent(ConfirmRechargeForDrawalCash.this, VoucherCenter.class);
			// Opens VoucherCenter with this action string and closes this screen.
			i.setAction("NewRechargeActivity");
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onResume() {
		// Clears the busy flag each time the screen returns to the foreground, so confirm can run
		// again.
		confirmRechargeBtn.setSelected(false);
		super.onResume();
	}
	
	/**
	 * 手机号输入监听
	 */

	public TextWatcher phoneNumberLinstener = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Only the length is checked here; the exact 11-character rule is applied when the
			// code button is tapped.
			if (s.length()>=11) {
				obtaiCode.setEnabled(true);
			}else{
				obtaiCode.setEnabled(false);
			}
		}
	};

	/**
	 * 验证码输入监听
	 */

	public TextWatcher verifyCodeLinstener = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Confirm is enabled whenever the code field has any text; skipNext checks phone and
			// code again.
			if (!TextUtils.isEmpty(s)) {
				confirmRechargeBtn.setEnabled(true);
			} else {
				confirmRechargeBtn.setEnabled(false);
			}
		}
	};
	
	
	/**
	 * Posts the code, the order id and token from the earlier code reply, the phone and the device
	 * id. Marking the button selected first makes skipNext ignore further taps until mHandler
	 * handles REQ_PAY.
	 */
	private void confirmRecharge(String vcode, String phone){
		if(ConnectionUtil.isConnected(this)){
			
			String device_id = ((TelephonyManager) (getSystemService(Context.TELEPHONY_SERVICE)))
			.getDeviceId();
			confirmRechargeBtn.setSelected(true);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("vcode", vcode);
			map.put("order_id", orderId);
			map.put("phone", phone);
			map.put("token", token);
			map.put("device_id", device_id);
			HttpRequest.request(this, "https://www.paylend.example/api/pay/cnp/dynnum_new/", map, this, REQ_PAY);
		}else{
			ToastUtil.show(this, R.string.network_error);
		}		
	}
	
	
	/**
	 * Requests an SMS code for a fixed 0.01 deposit, using the card number and gate id from the
	 * launching intent. It then disables the code button and starts the 60-second countdown. The
	 * countdown starts as soon as the request is sent, not when the reply arrives.
	 */
	private void getCode(String phone){



		if(ConnectionUtil.isConnected(this)){
		String device_id = ((TelephonyManager) (getSystemService(Context.TELEPHONY_SERVICE)))
				.getDeviceId();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("amount", "0.01");
			params.put("card_no", getIntent().getStringExtra("cardNum"));
			params.put("phone", phone);
			params.put("gate_id", getIntent().getStringExtra("gateId"));
			params.put("device_id", device_id);
			HttpRequest.request(this, "https://www.paylend.example/api/pay/deposit_new/", params, this, REQ_PAC);
			obtaiCode.setEnabled(false);
			new CountdownThread().start();
		}else{
			ToastUtil.show(this, R.string.network_error);
		}		

	}


	/**
	 * HttpRequest callback; it only parses and forwards, leaving UI work to mHandler. Code and pay
	 * replies are forwarded only when they are non-empty, valid JSON with a ret_code key, and are
	 * otherwise dropped with no message. The pay-gate reply is consumed here and forwarded only
	 * when ret_code is 0.
	 */
	@Override
	public void result(int requestCode, String data) {
		Message msg = Message.obtain();
		if (requestCode == REQ_PAC && !TextUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.has("ret_code")) {
					msg.what = REQ_PAC;
					msg.obj = obj;
					mHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
			}
		} else if(requestCode == REQ_PAY && !TextUtils.isEmpty(data)){
			// The loading dialog is dismissed before parsing, so it closes even when the reply is
			// not valid JSON.
			if (loadingDialog != null) loadingDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.has("ret_code")) {
					msg.what = REQ_PAY;
					msg.obj = obj;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
			}
				
		}
		else if(requestCode == REQ_PAY_GATE && data != null){
			try {
				JSONObject json = new JSONObject(data);
				if(json.has("ret_code") && json.getInt("ret_code") == 0){
					JSONObject payGate = json.getJSONObject("data");
					payMethod = payGate.getString("gate");
					force = payGate.getInt("force");
					
					mHandler.sendEmptyMessage(requestCode);
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Posts one 2403 message per second with the remaining seconds in arg1, from 60 down to 1,
	 * then one 2130 message to restore the button. Setting TimeCountFlag true from onDestroy,
	 * timeOut or error ends the loop after the current step, and 2130 is still sent.
	 */
	class CountdownThread extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				int count = 60;//获取验证码时间间隔
				TimeCountFlag = false;
				while(count > 0 && !TimeCountFlag){
					Thread.sleep(1000);
					Message msg = Message.obtain();
					msg.what = 2403;
					msg.arg1 = count;
					mHandler.sendMessage(msg);
					count--;
				}
				Message msg = Message.obtain();
				msg.what = 2130;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Stop signal for CountdownThread. timeOut and error set it when any request fails, not only
	 * the code request.
	 */
	private boolean TimeCountFlag = false;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * views; messages from result() and CountdownThread are routed through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQ_PAY_GATE:
				// A gate name containing "kuai" selects the first hint and any other name the
				// second. payMethod is set here because result() sends this message only after
				// assigning it.
				if(payMethod.contains(KUAIPAN)){
					inputHint.setText("请向银行卡预留手机发送获取验证码");
				}else{
					inputHint.setText("　　验证码已发送至银行卡预留手机");
				}
				
				break;
			case 2403:// 验证码获取间隔60秒
				obtaiCode.setText("重新获取验证码" + "(" + msg.arg1 + ")");
				obtaiCode.setEnabled(false);
				break;
			case 2130:
				obtaiCode.setEnabled(true);
				obtaiCode.setText("获取验证码");
				break;	
			case REQ_PAC:
				JSONObject json = (JSONObject) msg.obj;
				int ret = json.optInt("ret_code");
				// On success, order_id and token are stored for confirmRecharge; optString gives
				// an empty string for a missing key. Codes 20055 and 20008 have their own
				// messages, and any other non-zero code a generic one; the countdown keeps running
				// either way.
				if (ret == 0) {
						String newOrderId = json.optString("order_id");
						String newToken = json.optString("token");
						orderId = newOrderId;
						token = newToken;
					
				} else if (ret == 20055) {

					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "银行卡信息校验无效或者获取验证码过于频繁");
				}else if(ret == 20008){
					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "短信发送失败");
				}else {
					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "获取验证码出错");
				}
				break;
			case REQ_PAY:
				JSONObject object = (JSONObject) msg.obj;
				// Clears the busy flag first so the user can retry after any outcome.
				confirmRechargeBtn.setSelected(false);
				int result = object.optInt("ret_code");
				if (result == 0) {

					// An mVoucherID below 1000 opens the plain result screen; otherwise the offset
					// above 1000 is passed as the coupon attribute. For example, 1003 passes 3,
					// and 999 goes to the result screen.
					if((mApp.mVoucherID - 1000) < 0){
						Intent i = new Intent(ConfirmRechargeForDrawalCash.this, RechargeResultActivity.class);
						i.putExtra("amonunt", "0.01");
						startActivity(i);
					}else{
						Intent i = new Intent(ConfirmRechargeForDrawalCash.this, ScratchCouponActivity.class);
						i.putExtra(ScratchCouponActivity.COUPONATTRI, (mApp.mVoucherID - 1000));
						i.putExtra(ScratchCouponActivity.AMOUNT, "0.01");
						startActivity(i);
					}
					
				} else if (result == 20056) {// 在易宝没有找到订单

					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "抱歉在易宝没有发现该笔订单，请联系在线客服!");
				} else if (result == 20057) {// 易宝已处理

					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "抱歉该笔充值已处理!");
				} else if (result == 20003 || result == 20004) {// 返回充值失败

					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "充值失败");
				} else if (result == 20058) {

					// Codes 20058 and 20059 show the wrong-code popup over the main view with
					// different texts; the other failures only show a toast.
					authCodeFailPop.show(ConfirmRechargeForDrawalCash.this.findViewById(R.id.confirmrechargeview));
					mAnthcodeFail.setText("抱歉,风控验证失败,请联系鑫融的客服");
				} else if(result == 20059){//短信验证码错误
					authCodeFailPop.show(ConfirmRechargeForDrawalCash.this.findViewById(R.id.confirmrechargeview));
					mAnthcodeFail.setText("抱歉,短信验证错误，请重新输入");

				}else{
					ToastUtil.show(ConfirmRechargeForDrawalCash.this, "充值失败");
				}
				
				break;
			// Messages 1 and 2 come from timeOut and error.
			case 1:

				ToastUtil.show(ConfirmRechargeForDrawalCash.this, "获取验证码超时，请稍后尝试!");

				break;
			case 2:

				ToastUtil.show(ConfirmRechargeForDrawalCash.this, R.string.network_error);
				break;
				
			}
			
		};
	};
	
	/**
	 * Called by HttpRequest when any request times out: it stops the countdown and shows a toast
	 * through mHandler.
	 */
	@Override
	public void timeOut(int requestCode, String data) {

		TimeCountFlag = true;
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Same as timeOut, but for a request that failed.
	 */
	@Override
	public void error(int requestCode, String data) {
		TimeCountFlag = true;
		mHandler.sendEmptyMessage(2);
	}
}
