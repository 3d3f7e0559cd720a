/*
 * Collects a user's name, ID number, bank card number and reserved phone, requests a verification
 * code, then confirms the card binding with the server. Text watchers on every input call
 * setConfirmBindcard to enable or disable the confirm button. A separate watcher on the card
 * number schedules a delayed bank lookup through mHandler. Tapping the code button sends a card
 * comparison and a bind request together; the bind response stores requestid, which the confirm
 * request later sends back. Camera buttons open ID or bank card scanners after a permission check,
 * and onResume fills the form from scan results kept in AppPrefs.
 */
package com.calvetra.activity.newtag;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleProgress;
import com.calvetra.customview.RongDivisionEditText;
import com.calvetra.entity.newtag.CompareBankCardEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.ocr.OcrBankCardView;
import com.calvetra.ocr.OcrIDView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.PhoneValidator;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import exocr.bankcard.BankManager;
import exocr.core.OcrManager;
import exocr.idcard.IdCardOcr;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity {

	@Bind(R.id.head_back_bt)
	ImageView headBackBt;

	@Bind(R.id.head_center_tv)
	TextView headCenterTv;

	@Bind(R.id.head_center_arrow_iv)
	ImageView headCenterArrowIv;

	@Bind(R.id.head_center_ll)
	LinearLayout headCenterLl;

	@Bind(R.id.tv_right_text)
	TextView tvRightText;

	@Bind(R.id.head_right_ll)
	LinearLayout headRightLl;

	@Bind(R.id.et_input_phone_number)
	RongDivisionEditText etInputPhoneNumber;

	@Bind(R.id.et_input_bank_number)
	RongDivisionEditText etInputBankNumber;

	@Bind(R.id.iv_cert_info)
	ImageView ivCertInfo;

	@Bind(R.id.iv_id_card_camera)
	ImageView ivIdCardCamera;

	@Bind(R.id.et_input_verification_code)
	EditText etInputVerificationCode;

	@Bind(R.id.tv_click)
	TextView tvClick;

	@Bind(R.id.checkbox_agree)
	CheckBox checkboxAgree;

	@Bind(R.id.confirm_bindcard)
	LinearLayout confirmBindcard;

	@Bind(R.id.progress_second)
	CircleProgress mProgressSecond;

	@Bind(R.id.tv_second)
	TextView mTvSecond;

	@Bind(R.id.tv_tip)
	TextView tvTip;

	@Bind(R.id.rl_second)
	RelativeLayout mRlSecond;
	@Bind(R.id.et_user_name)
	EditText etUserName;
	@Bind(R.id.et_idnumber)
	EditText etIdnumber;
	@Bind(R.id.tv_bank_name)
	TextView tvBankName;
	@Bind(R.id.ll_dropdown_display)
	LinearLayout llDropdownDisplay;

	/**
	 * Read when a code is requested, then passed to the success screen as banknum; it is still
	 * null if confirm runs before any code request.
	 */
	private String cardno;
	/**
	 * Records which camera button asked for permission, so onRequestPermissionsResult opens the
	 * matching scanner once the grant arrives.
	 */
	private boolean isIDCard;
	/**
	 * Set from the bind response and sent by confirm; being static, it keeps its value across
	 * instances of this activity.
	 */
	public static String requestid;
	/**
	 * Counts countdown completions in showProgressTime and doubles on each one. Going from 1 to 2
	 * keeps the countdown; going from 2 to 4 passes 2, so the countdown ends and the count resets
	 * to 1.
	 */
	private int sencondCount = 1;
	private String bankNumber;
	private static final int MSG_SEARCH = 1;
	/**
	 * Torch state for the bank card scanner; toggleLight receives the value before it is flipped.
	 */
	private boolean flag = true;
	/**
	 * Scanner frame and overlay are built once in initView and handed to BankManager on every bank
	 * card scan.
	 */
	private OcrBankCardView custom_id;
	private View customView;
	/**
	 * When non-empty, a successful bind goes through a recharge quota check instead of the success
	 * screen.
	 */
	private String money;//充值金额
	/**
	 * Caller tag from the intent. It is forwarded to the success screen, and when it equals
	 * BandCardGuideActivity the confirm response's handle and token are forwarded too.
	 */
	private String type;
	/**
	 * Each message triggers a lookup with the card number as it reads when the message fires, not
	 * as it read when the message was posted.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			getBankInfo(etInputBankNumber.getContent());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which finds every bound view in it.
		setContentView(R.layout.activitiy_bind_card);
		ButterKnife.bind(this);
		ImeLayoutWrapper.wrapContent(this);
		type = getIntent().getStringExtra("type");
		money = getIntent().getStringExtra("money");
		Logger.d("type:" + type);
		// Each watched field re-evaluates the confirm button on every change, so the button
		// enables the moment the last requirement is met.
		addTextChangedListener(etUserName);
		addTextChangedListener(etInputBankNumber);
		addTextChangedListener(etInputVerificationCode);
		addTextChangedListener(etIdnumber);
		addTextChangedListener(etInputPhoneNumber);
		confirmBindcard.setEnabled(false);

		getProfile();
	}

	/**
	 * Applies cached profile values at once, then refreshes them from the server. When open_status
	 * is 1, the name and ID are filled and locked, and the ID scanner button is hidden.
	 */
	public void getProfile() {
		String realname = AppPrefs.getUserValue("realname", "");
		String id_number = AppPrefs.getUserValue("id_number", "");
		String open_status = AppPrefs.getUserValue("open_status", "");
		if (open_status.equals("1")) {
			etUserName.setText(realname);
			etIdnumber.setText(id_number);
			etUserName.setEnabled(false);
			etIdnumber.setEnabled(false);
			// Removing the key listener on top of disabling the field stops any keyboard input
			// into the locked fields.
			etUserName.setKeyListener(null);
			etIdnumber.setKeyListener(null);
			ivIdCardCamera.setVisibility(View.GONE);
		}

		// Network and request errors are ignored, so the cached values applied above stay in
		// effect.
		ApiClient.getInstance().getProfile(this, 502, new RequestCallbacks.ResponseListener() {
			@Override
			public void netWorkError() {

			}

			@Override
			public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
				UserJsonData userData = com.calvetra.json.GsonUtils.fromJson(json.toString(), UserJsonData.class);
				// Only a parsed response with code 0 is applied; otherwise the form stays as the
				// cache left it.
				if (null != userData && userData.getCode() == 0) {
					UserJsonData.UserDataBean data = userData.getData();
					String realname = data.getRealname();
					String id_number = data.getId_number();
					String open_status = data.getOpen_status();
					if (open_status.equals("1")) {
						// setText here fires the watchers added in onCreate, so the confirm button
						// state is rechecked.
						etUserName.setText(realname);
						etIdnumber.setText(id_number);
						etUserName.setEnabled(false);
						etIdnumber.setEnabled(false);
						etUserName.setKeyListener(null);
						etIdnumber.setKeyListener(null);
						if(ivIdCardCamera.getVisibility() == View.VISIBLE){
							ivIdCardCamera.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void requestError(int erroCode, MessageEntity message, int type) {

			}
		});
	}

	/**
	 * Only onTextChanged acts: it sets the confirm button from setConfirmBindcard after every
	 * edit.
	 */
	private void addTextChangedListener(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence cc, int start, int before, int count) {
				if (setConfirmBindcard()) {
					confirmBindcard.setEnabled(true);
				} else {
					confirmBindcard.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Builds the header and both scanner overlays; the overlays are inflated once here and reused
	 * on every scan.
	 */
	@Override
	protected void initView() {
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitle("开通存管账户");
		showRightText("支持银行", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BindCardActivity.this, SupportBankCardActivity.class));
			}
		});
		customView = getLayoutInflater().inflate(R.layout.bank_card_view, null);
		custom_id = (OcrBankCardView) customView.findViewById(R.id.custom_id);
		customView.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BankManager.getInstance().stop();
			}
		});
		final TextView tv_close = (TextView) customView.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toggleLight gets the flag before the flip. Starting from true, the first tap
				// passes true, flag becomes false and the label switches to the second text with
				// the ic_ocr_light_n icon.
				BankManager.getInstance().toggleLight(flag);
				flag = !flag;
				if (flag) {
					tv_close.setText("打开");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_h);
					// setCompoundDrawables draws a drawable only within bounds already set on it,
					// so the bounds are set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_close.setCompoundDrawables(drawable, null, null, null);
				} else {
					tv_close.setText("关闭");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_n);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_close.setCompoundDrawables(drawable, null, null, null);
				}
			}
		});
		// OCR setup happens once per activity here and is undone in onDestroy.
		OcrManager.getInstance().init(this);


		// Same setup for the ID card scanner, with its own torch flag id_card_flag.
		id_card_customView = getLayoutInflater().inflate(R.layout.id_card_view, null);
		id_card_viewFrame = (OcrIDView) id_card_customView.findViewById(R.id.customFrame);
		id_card_customView.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdCardOcr.getInstance().stop();
			}
		});
		final TextView tv_close_id = (TextView) id_card_customView.findViewById(R.id.tv_close);
		tv_close_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IdCardOcr.getInstance().toggleLight(id_card_flag);
				id_card_flag = !id_card_flag;
				if (id_card_flag) {
					tv_close_id.setText("打开");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_h);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_close_id.setCompoundDrawables(drawable, null, null, null);
				} else {
					tv_close_id.setText("关闭");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_n);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_close_id.setCompoundDrawables(drawable, null, null, null);
				}
			}
		});

		// Debounces the bank lookup. Each edit cancels a pending MSG_SEARCH; content of 16 or more
		// characters schedules the lookup in 1 s, 9 to 15 characters in 3 s, and fewer than 9
		// schedules nothing. Typing the 16th digit therefore replaces a 3 s wait with 1 s.
		etInputBankNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mHandler.hasMessages(MSG_SEARCH)) {
					mHandler.removeMessages(MSG_SEARCH);
				}
				if (etInputBankNumber.getContent().length() >= 16) {
					mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 1000);
				} else if (etInputBankNumber.getContent().length() >= 9) {
					mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 3000);
				}
			}
		});
	}

	/**
	 * Asks the server, as request 103, about the card's bank. isvalid 1 shows the bank name row;
	 * any other value hides it and shows a tip.
	 */
	private void getBankInfo(String bankNumber) {
		ApiClient.getInstance().getCardInfo(this, 103, bankNumber, new RequestCallbacks.ResponseListener() {
			@Override
			public void netWorkError() {
				ToastUtil.showToast("网络异常，请重试");

			}

			@Override
			public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
				log(json);
				JSONObject data = json.optJSONObject("data");
				int isvalid = data.optInt("isvalid");
				String bankName = data.optString("bankname");
				if (isvalid == 1) {
					llDropdownDisplay.setVisibility(View.VISIBLE);
					tvBankName.setText(bankName);
				} else {
					llDropdownDisplay.setVisibility(View.GONE);
					tvTip.setVisibility(View.VISIBLE);
					tvTip.setText("该银行暂不支持绑卡");
				}

			}

			@Override
			public void requestError(int erroCode, MessageEntity message, int type) {
				// Errors only change the tip text; its visibility stays as it was.
				tvTip.setText(message.getMessage());
			}
		});
	}

	@Override
	protected void pageDataInit() {
	}

	/**
	 * Every listed id arrives here through the generated binder and is dispatched by its id.
	 */
	@OnClick({R.id.iv_id_card_camera, R.id.iv_cert_info, R.id.et_input_verification_code, R.id.tv_click, R.id.checkbox_agree, R.id.tv_agree_click, R.id.confirm_bindcard, R.id.iv_cert_camera})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_id_card_camera:
				// Set before the permission request, since the grant comes back later in
				// onRequestPermissionsResult, which reads it.
				isIDCard = true;
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					// Request code 1 is shared by both camera buttons; isIDCard tells them apart
					// when the result arrives.
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.CAMERA},
							1);
				} else {
					openOcr();
				}
				break;
			case R.id.iv_cert_camera:
				isIDCard = false;
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.CAMERA},
							1);
				} else {
					// Hands the overlay and frame to the bank card scanner, restricted to left
					// landscape; the same three calls run after a late grant.
					BankManager.getInstance().setCustomView(customView);
					BankManager.getInstance().bindFrame(custom_id, this);
					BankManager.getInstance().setSupportOrientations(BankManager.supportOrientations.onlyLandscapeLeft);
				}
				break;
			case R.id.iv_cert_info:
				DialogUtils.createSimpleMessageDialog(this, "银行预留手机号是办理该银行卡时所填写的手机号码。没有预留手机号或忘记，请联系该银行客服处理。感谢你的支持。", false, false);
				break;
			case R.id.tv_click:
				// An invalid phone stops first. The next toast appears only when card number, name
				// and ID are all empty; with any one of them filled, the request goes ahead.
				String phoneNumber = etInputPhoneNumber.getContent();
				cardno = etInputBankNumber.getContent();
				final String realname = etUserName.getText().toString().trim();
				final String id_number = etIdnumber.getText().toString().trim();
				if (!PhoneValidator.isValidPhone(phoneNumber)) {
					ToastUtil.showToast("请输入正确的手机号码");
					return;
				}
				if (TextUtils.isEmpty(cardno) && TextUtils.isEmpty(realname) && TextUtils.isEmpty(id_number)) {
					ToastUtil.showToast("请输入用户信息");
					return;
				}
				// The countdown starts before either request is sent; only a network failure or an
				// error from the bind request stops it early.
				showProgressTime();
				//与已绑定的银行卡进行比对
				ApiClient.getInstance().compareBankCard(this, cardno, new RequestCallbacks.ResponseListener() {
					@Override
					public void netWorkError() {

					}

					@Override
					public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
						// When identical is 0 and isFirst still holds, a warning dialog shows once
						// per activity instance. multiple equal to 1 gives the general text;
						// otherwise the text includes tail_number.
						CompareBankCardEntity cbce = GsonUtils.fromJson(json.toString(), CompareBankCardEntity.class);
						if (cbce.getIdentical() == 0 && isFirst) {
							if (cbce.getMultiple() == 1) {
								DialogUtils.createMessageDialog(BindCardActivity.this, "为保障您的资金安全，请绑定原卡。如果您绑定其它银行卡号，提现时平台将会进行人工审核，影响您的提现申请！", "确定", true, false);
							} else {
								String tail_number = cbce.getTail_number();
								DialogUtils.createMessageDialog(BindCardActivity.this, "为保障您的资金安全，请绑定尾号为" + tail_number + "的银行卡。如果您绑定其它银行卡号，提现时平台将会进行人工审核，影响您的提现申请！", "确定", true, false);
							}
							isFirst = false;
						}
					}

					@Override
					public void requestError(int erroCode, MessageEntity message, int type) {

					}
				});

				// Sent right after the comparison without waiting for it, so the two responses may
				// arrive in either order.
				ApiClient.getInstance().bindBankCardWithIdentity(BindCardActivity.this, realname, id_number, cardno, phoneNumber, new RequestCallbacks.ResponseListener() {
					@Override
					public void netWorkError() {
						ToastUtil.showToast("网络未连接");
						stopProgressTime();
					}

					@Override
					public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
						ToastUtil.showToast("验证码已发送,请注意查收");
						// Stored for confirm; a later code request overwrites it.
						requestid = json.optString("requestid");
					}

					@Override
					public void requestError(int erroCode, MessageEntity message, int type) {
						// Failure restores the send button and shows the server message.
						stopProgressTime();
						tvTip.setVisibility(View.VISIBLE);
						tvTip.setText(message.getMessage());
					}
				});

				break;
			case R.id.checkbox_agree:
				// Checking the box changes no text, so the watchers do not fire and the button
				// state is rechecked here.
				if (setConfirmBindcard()) {
					confirmBindcard.setEnabled(true);
				} else {
					confirmBindcard.setEnabled(false);
				}
				break;
			case R.id.tv_agree_click:
				Intent intent=new Intent(this, DiscoveryWebActivity.class);
				// Opens the agreement page at Config.BIND_CARD in the web activity with sharing
				// hidden.
				intent.putExtra("url", Config.BIND_CARD);
				intent.putExtra("isShowShare",false);
				startActivity(intent);
				break;
			case R.id.confirm_bindcard:
				if (!setConfirmBindcard()) {
					ToastUtil.showToast("输入的信息不完整");
					return;
				}
				String verification = etInputVerificationCode.getText().toString().trim();
				// Request 106 sends the requestid from the latest code request with the typed
				// code; if no code was requested, it sends whatever the static field holds.
				ApiClient.getInstance().confirmBindCardWithId(this, 106, requestid, verification, new RequestCallbacks.ResponseListener() {
					@Override
					public void netWorkError() {
						ToastUtil.showToast("网络未连接");
					}

					@Override
					public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
						ToastUtil.showToast("成功开通存管账户");
						// Account flags are saved before navigating, so later screens reading
						// AppPrefs see the bound state.
						AppPrefs.putUserValue("isset_tradepwd", 0);
						AppPrefs.putUserValue("is_bindcard",1);
						AppPrefs.putUserValue("fm_active_status",2);
						if (TextUtils.isEmpty(money)) {
							try {
								Intent intent=new Intent(BindCardActivity.this, BindCardSuccessActivity.class);
								if (!TextUtils.isEmpty(BindCardActivity.this.type)) {
									intent.putExtra("type", BindCardActivity.this.type);
								}
								// getJSONObject and getString throw when data, handle or token is
								// missing; the catch below then only prints, and the activity
								// stays open.
								if(!TextUtils.isEmpty(BindCardActivity.this.type)&&BindCardActivity.this.type.equals("BandCardGuideActivity")){
									JSONObject data = json.getJSONObject("data");
									String handle = data.getString("handle");
									String token = data.getString("token");
									intent.putExtra("handle", handle);
									intent.putExtra("token", token);
								}
								intent.putExtra("banknum", cardno);
								startActivity(intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// With an amount given, the quota check decides the target: success
							// opens RechargeActivity, and an error opens RechargeResultActivity
							// with code 10086 and the server message.
							ApiClient.getInstance().checkRechargeQuota(BindCardActivity.this, money, new RequestCallbacks.ResponseListener() {
								@Override
								public void netWorkError() {
									ToastUtil.showToast("网络不给力");
								}

								@Override
								public void requestSuccess(JSONObject json, JSONArray jsons, int type) {
									Intent intent = new Intent(BindCardActivity.this, RechargeActivity.class);
									intent.putExtra("money", money);
									startActivity(intent);
									finish();
								}

								@Override
								public void requestError(int erroCode, MessageEntity message, int type) {
									Intent intent = new Intent(BindCardActivity.this, RechargeResultActivity.class);
									intent.putExtra("money", money);
									intent.putExtra("code", 10086);
									intent.putExtra("msg", message.getMessage());
									startActivity(intent);
									finish();
								}
							});
						}
					}

					@Override
					public void requestError(int erroCode, MessageEntity message, int type) {
						tvTip.setVisibility(View.VISIBLE);
						tvTip.setText(message.getMessage());
					}
				});
				break;

		}
	}


	/**
	 * Swaps the send button for a 60-second ring whose label shows the seconds left; progress 15,
	 * for example, gives 45s.
	 */
	private void showProgressTime() {
		tvClick.setVisibility(View.GONE);
		mRlSecond.setVisibility(View.VISIBLE);
		mTvSecond.setText("");
		mProgressSecond.configureWithMax(60.0, 0.0, 60.0, 1000, true, new CircleProgress.ProgressCallback() {
			@Override
			public void onProgress(int described) {
				mTvSecond.setText((60 - described) + "s");
				// At 60 the count doubles. Only when it exceeds 2, on the second completion after
				// a reset, does the ring hide and the send button return.
				if (described == 60) {
					sencondCount += sencondCount;
					if (sencondCount > 2) {
						mRlSecond.setVisibility(View.GONE);
						mProgressSecond.stopAnimation();
						tvClick.setVisibility(View.VISIBLE);
						sencondCount = 1;
					}

				}
			}
		});
	}

	/**
	 * Ends the countdown at once and restores the send button; sencondCount is left as it is.
	 */
	private void stopProgressTime() {
		tvClick.setVisibility(View.VISIBLE);
		mRlSecond.setVisibility(View.GONE);
		mTvSecond.setText("");
		mProgressSecond.stopAnimation();
	}

	/**
	 * ID card scanner frame, overlay and torch state, set in initView and used by openOcr.
	 */
	private OcrIDView id_card_viewFrame;
	private boolean id_card_flag = true;
	private View id_card_customView;

	/**
	 * Hands the overlay and frame to the ID card scanner. On devices with a navigation bar, it
	 * then adds a right margin equal to the bar's height so the overlay's controls sit clear of
	 * it.
	 */
	private void openOcr() {
		IdCardOcr.getInstance().setCustomView(id_card_customView);
		IdCardOcr.getInstance().bindFrame(id_card_viewFrame, this);

		RelativeLayout rlRoot = (RelativeLayout) id_card_customView.findViewById(R.id.rl_root);
		int height = NavigationBarUtils.getNavigationBarHeight(this);
		LogUtils2.logDebug("navigationBarHeight----->" + height);
		LogUtils2.logDebug("设备------->" + Build.MANUFACTURER.replace(" ", ""));

		// 有导航栏时为其留出右边距
		if (NavigationBarUtils.hasNavigationBar(this)) {
			// The cast assumes rl_root sits in a FrameLayout; layout params of any other type
			// would throw ClassCastException.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
			lp.rightMargin = height;
			rlRoot.setLayoutParams(lp);
		}


	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// An empty result array means the request was cancelled; that case and a denial both
			// show the settings dialog.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (isIDCard) {
					openOcr();
				} else {
					BankManager.getInstance().setCustomView(customView);
					BankManager.getInstance().bindFrame(custom_id, this);
					BankManager.getInstance().setSupportOrientations(BankManager.supportOrientations.onlyLandscapeLeft);
				}
			} else {
				//没有camera权限
				showMissingPermissionDialog();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 显示提示信息
	 */
	private void showMissingPermissionDialog() {
		// Exit only dismisses the dialog; settings opens the app details page and then dismisses.
		View view = View.inflate(this, R.layout.dialog_permission, null);
		final Dialog dialog = DialogUtils.createCancelableViewDialog(this, view, false);
		TextView exit = (TextView) view.findViewById(R.id.exit);
		TextView setting = (TextView) view.findViewById(R.id.setting);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppSettings();
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * 启动应用的设置
	 */
	private void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package URI points the settings screen at this app, so the camera permission can be
		// granted there.
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the OCR engine set up by init in initView.
		OcrManager.getInstance().release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Scan results are read from AppPrefs on every resume; onStop clears them.
		bankNumber = AppPrefs.getUserValue("bankNumber", "");
		if (!TextUtils.isEmpty(bankNumber)) {
			StringBuilder sb = new StringBuilder(bankNumber);
			// Inserts a space after every four digits, counting the spaces already added:
			// 1234567812345678 becomes 1234 5678 1234 5678. The number needs at least 12 digits,
			// since inserting past the end throws.
			sb.insert(4, " ");
			sb.insert(9, " ");
			sb.insert(14, " ");
			// Numbers longer than 16 digits get a fourth space.
			if (bankNumber.length() > 16) {
				// For 19 digits the result is 1234 5678 1234 5678 123.
				sb.insert(19, " ");
			}
			// setText fires the card watcher from initView, so a bank lookup is scheduled for the
			// filled number.
			etInputBankNumber.setText(sb.toString());
			String ocr_name = AppPrefs.getUserValue("ocr_name", "");
			String ocr_id = AppPrefs.getUserValue("id", "");
			// Name and ID are filled only when a scanned name exists, and only after a card number
			// was found.
			if (!TextUtils.isEmpty(ocr_name)) {
				etUserName.setText(ocr_name);
				etIdnumber.setText(ocr_id);
			}


		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the scan keys stops a later resume from refilling the form with the same
		// values.
		AppPrefs.putUserValue("ocr_name", "");
		AppPrefs.putUserValue("id", "");
		AppPrefs.putUserValue("bankNumber", "");

	}

	/**
	 * True only when every requirement holds: the agreement box is checked, the trimmed name has
	 * at least 2 characters and the trimmed ID at least 15, the card number is non-empty, the
	 * phone passes PhoneValidator and a code is typed. A 14-character ID, for example, keeps the
	 * button disabled.
	 */
	private boolean setConfirmBindcard() {
		String verification_code = etInputVerificationCode.getText().toString().trim();
		return checkboxAgree.isChecked() &&
				!TextUtils.isEmpty(etUserName.getText().toString().trim()) && !TextUtils.isEmpty(etIdnumber.getText().toString().trim())
				&& !TextUtils.isEmpty(etInputBankNumber.getContent().trim()) && PhoneValidator.isValidPhone(etInputPhoneNumber.getContent())
				&& !TextUtils.isEmpty(verification_code) && etUserName.getText().toString().trim().length() >= 2 && etIdnumber.getText().toString().trim().length() >= 15;
	}

	/**
	 * Cleared after the first comparison warning, so later code requests in this instance show no
	 * dialog.
	 */
	private boolean isFirst = true;
}
