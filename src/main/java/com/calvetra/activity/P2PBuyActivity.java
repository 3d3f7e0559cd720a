/*
 * Drives the screen where a user enters an amount to invest in one P2P product, checks it, applies
 * an optional coupon and places the order with a trade password. Network answers arrive in result,
 * which only parses them and posts codes to handler, so all view work happens in handleMessage;
 * several request codes double as message codes. Each text change runs listenerEditText, which
 * checks the amount against multiples of 100, the remaining amount, the per-user limit and the
 * balance, and then actualPayAmount and formatString show the sum to pay and any extra interest.
 * The buy button either fetches the profile again, starts the set-password flow in
 * PasswordChangeListener, or opens trade password entry, whose six digits reqBuyP2P sends. Shared
 * fields such as currentSelRedEnvelope, userHomeData, trade_pwd_is_set and mActualPayAmount carry
 * state between these steps.
 */
package com.calvetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.adapter.RedEnvelopeAdapter;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.ActivityEntity;
import com.calvetra.entity.AllRedEnvelopeEntity;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.RedEnvelopeEntity;
import com.calvetra.entity.UserHomeData;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.update.AppUpdateManager;
import com.calvetra.task.TaskManager;
import com.calvetra.user.InvestedP2PProject;
import com.calvetra.user.LoginActivity;
import com.calvetra.user.UserCertificateActivity;
import com.calvetra.utils.CertDialog;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目购买
 */
public class P2PBuyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		BaseActivity.DialogClickListener, HttpRequest.RequestCallback, BaseActivity.ShareCallback {

	/**
	 * Request codes go to HttpRequest and come back in result. REQ_USER_DATA_ID,
	 * REQUEST_BANDCARD_OK, REQUEST_BUSINESSPWD_OK, REQUEST_USER_DATA and REQUEST_IS_USE_COUPON are
	 * reused unchanged as handler message codes, so every value here and among the handler-only
	 * codes below must stay distinct.
	 */
	private static final int REQ_P2P_BUY = 0;
	private static final int REQ_USER_DATA_ID = 100;

	/** 排除已使用的红包,生成新的列表 */
	List<RedEnvelopeEntity> avaliableList;

	/**
	 * REQ_AVALIABLE_TASK tags the coupon list request; result answers it with the separate message
	 * REQ_AVALIABLE_TASK_SUCCESS once avaliableList has been filled.
	 */
	private static final int REQ_AVALIABLE_TASK = 2000;
	private static final int REQ_AVALIABLE_TASK_SUCCESS = 3000;

	/**
	 * BUY_P2P_SUCCESS is both the handler code for every purchase answer, whatever its ret_code,
	 * and the activity result handed to the caller after a purchase.
	 */
	public static final int BUY_P2P_SUCCESS = 1101;
	private static final int REQUEST_BANDCARD_OK = 1011;
	private static final int REQUEST_BUSINESSPWD_OK = 300;
	private static final int REQUEST_BUSINESSPWD_ERROR = 400;
	/**
	 * REQUEST_IS_USE_COUPON_NOT, REQUEST_IS_USE_TIMEOUT and REQUEST_IS_USE_ERROR are only handler
	 * codes for the default-coupon check; alertToast catches the last two before the switch.
	 */
	private static final int REQUEST_IS_USE_COUPON = 2013;
	private static final int REQUEST_IS_USE_COUPON_NOT = 8213;
	private static final int REQUEST_IS_USE_TIMEOUT = 2014;
	private static final int REQUEST_IS_USE_ERROR = 2015;
	protected static final int BUY_P2P_FAILED = 1102;
	private static final int REQUEST_USER_DATA = 10000;

	private LinearLayout container;
	private RedEnvelopeAdapter adapter;
	private AllRedEnvelopeEntity allRedEnvelopeEntity;
	// 红包View

	LinearLayout llRedEnvelope;
	/**
	 * Result code set when the user leaves with the back button instead of buying.
	 */
	public static final int REQ_BUY_P2P_CALCEL = 50002;

	/** 加息券的金额，平台是按数字来传的 */
	String amountRates;
	private TextView tvRemainInvestAmount;
	private TextView tvInputHint;
	private TextView tvLimitAmount;
	private TextView tv_use_ticket;
	EditText etInvestAmount;
	TextView tvRemainMoney;
	LinearLayout btnBuyP2P;
	LinearLayout ll_input_hint_parent;
	ImageView iv_arrow;
	SharedPreferences sp;
	P2PItem p2pDetail;

	/** 投资限额 */
	private String limitNum;
	/**
	 * Per-user cap in the same units as the input: the product of limit_per_user and total_amount.
	 * For example 0.1 × 500000 gives 50000.0, so inputs above 50000 are refused.
	 */
	private double limit;
	private TextView recharge;

	private String strNum;
	RelativeLayout headLayout;
	private ImageView logo;
	private TextView header;
	TextView payAmount;
	private TextView tv_redpacknum;
	TextView tv_myincome;
	TextView useableNumber;
	private TextView tv_addmark;
	private Button btnBcak;
	private Button btnDial;
	private TextView tvProjName;
	InputMethodManager imm;
	ProFile proFile;
	private DecimalFormat decimalFormat;
	Intent intent;
	private ListView listView;

	/**
	 * Time of the last purchase attempt in milliseconds, used by reqBuyP2P to drop repeats; it
	 * starts at 0, so the first attempt always passes.
	 */
	private long lastClick;
	/**
	 * Compared with the string "30047" in onDialogClick to choose between entering the trade
	 * password again and the other follow-ups.
	 */
	String ret_code;
	/**
	 * Home data holding the balance (p2p_margin) and the usable amount. While it is null,
	 * listenerEditText clears every input, so nothing can be typed until REQ_USER_DATA_ID has been
	 * handled.
	 */
	UserHomeData userHomeData;
	/** 活动实体类 */
	private ActivityEntity mActivityEntity;


	/** 确定支付的金额 */
	private double mActualPayAmount;


	/**
	 * SUCCESS and EMPTY drive setViewStatus, and DISABLE and ENABLE drive buyButtonStatus; SUCCESS
	 * is also the handler code that showCertDialog posts for a certified user.
	 */
	private static final int SUCCESS = 1;
	private static final int EMPTY = 2;
	private static final int DISABLE = 3;
	private static final int ENABLE = 4;

	/**
	 * Content of the coupon picker, built by setListViewData and shown when the user taps
	 * llRedEnvelope.
	 */
	private View dialogView;


	/** 开启业务密码设置对话框 */
	Dialog firstDialog;
	private View loadView;
	private View leapLoading;
	private TextView textLoading;
	GridPasswordView gridPasswordView;
	/**
	 * Whether a trade password exists. PasswordChangeListener reads it to choose between setting a
	 * new password and paying, and while it is false the buy button fetches the profile again.
	 */
	boolean trade_pwd_is_set;
	ScrollView scrollView;
	/**
	 * First and second entries of a new trade password. After a mismatch they differ, so the
	 * tv_konw handler restarts setting; after a purchase error both are null, so that handler
	 * reopens payment entry instead.
	 */
	String firstPwd;
	String secondPwd;
	String numStr;
	private ImageView civ_close;
	/**
	 * One result dialog serves both the password mismatch and the purchase failure messages;
	 * onClick handles its close and confirm buttons.
	 */
	Dialog okErrDialog;
	TextView tv_okorerror;
	private TextView tv_konw;
	TextView tv_title;
	TextView tv_content;
	TextView invest_text;
	TextView tv_money;
	LinearLayout ll_money_content;
	ImageView iv_okorerror;
	private ImageView iv_close;

	/**
	 * New trade password, kept from the matching second entry until getParams_2 encrypts it.
	 */
	String tradePwd;
	LocalBroadcastManager localBroadcastManager;

	Dialog buySuccessDialog;
	/** 当前选中的理财券 */
	RedEnvelopeEntity currentSelRedEnvelope;
	/**
	 * Tap handler for the amount field, kept as a field so onClick can hand the p2p_buy_edit case
	 * to it.
	 */
	View.OnClickListener onClickEvent = new EventClickListener(this);

	public void setViewStatus(int status) {

		// Only SUCCESS and EMPTY change anything: SUCCESS shows the coupon row and the pay amount,
		// EMPTY hides the coupon row, and any other status is ignored.
		switch (status) {

		case SUCCESS:
			llRedEnvelope.setVisibility(View.VISIBLE);
			payAmount.setVisibility(View.VISIBLE);
			break;
		case EMPTY:
			// 隐藏红包布局
			llRedEnvelope.setVisibility(View.GONE);

			break;

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		reqUserData_1();
		reqAvaliableEnvelope();
		// Registers this activity as the share callback; its onShare closes the screen.
		setClickShareInerfaceInstance(this);

	}

	/** 设置可选的红包 */
	final void setListViewData() {
		// Rebuilds the picker from avaliableList on each call. The cancel link clears the chosen
		// coupon through cancelSelectEnvelope(true), the close link only closes the dialog, and an
		// item tap reaches onItemClick.
		dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
		dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cancelSelectEnvelope(true);

			}
		});
		dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				closeCommonDialog();

			}
		});
		listView = (ListView) dialogView.findViewById(R.id.redEnvelopeList);
		adapter = new RedEnvelopeAdapter(this);
		adapter.addData(avaliableList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	/** 请求可用的理财券列表 */
	private void reqAvaliableEnvelope() {
		// Without a connection nothing is sent and the coupon row keeps its last text. The product
		// id limits the list to coupons for this product, and the answer arrives in result under
		// REQ_AVALIABLE_TASK.
		if (ConnectionUtil.isConnected(this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("status", "available");
			map.put("rtype", "all");
			map.put("product_id", p2pDetail.getId() + "");
			HttpRequest.request(this, "https://www.p2p-platform.example/api/redpacket/", map, this,
					REQ_AVALIABLE_TASK);
		}
	}

	/**
	 * 首次进入判断默认选中红包
	 */
	final void requestIsSelectCoupon() {
		// The user field is the value cached under "myasset", or empty when absent. When ret_code
		// is 0 the answer is posted as REQUEST_IS_USE_COUPON, which applies the current coupon
		// again; any other code posts REQUEST_IS_USE_COUPON_NOT.
		String user = shPref.getString("myasset", "");
		if (p2pDetail != null && ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			Map<String, String> map = getCouponParams(user, p2pDetail.getId() + "");
			HttpRequest.request(WanglibaoApplication.getInstance(),
					"https://www.p2p-platform.example/api/redpacket/selected/", map, this, REQUEST_IS_USE_COUPON);
		}
	}

	/**
	 * 封装首次进入判断默认选中红包参数
	 */
	private Map<String, String> getCouponParams(String myasset, String product_id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("user", myasset);
		map.put("product_id", product_id);
		return map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p2p_buy);
		sp= AppPrefs.getUserPrefs(this);
		// The cached password flag gives the buy button a value before the profile request
		// answers. getIntentParameters must run before any request, because the later requests
		// read p2pDetail.
		trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
		localBroadcastManager = LocalBroadcastManager.getInstance(P2PBuyActivity.this);

		getIntentParameters();
		// The profile fetch goes through TaskManager; its answer returns through result as
		// REQUEST_USER_DATA, and that handler case may open the password dialog.
		TaskManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				getUserDatFromNet();

			}
		});

	}

	/**
	 * 从网络获取个人信息
	 */
	public void getUserDatFromNet() {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.p2p-platform.example/api/profile/",
					this, REQUEST_USER_DATA);
		}

	}

	/**
	 * 刷新存储的数据
	 */
	final void storeData(ProFile profile) {
		// A null profile changes nothing. Otherwise the field and the stored flag are updated
		// together, so later reads of sp in onClick match the server.
		if (profile != null) {
			trade_pwd_is_set = profile.isTrade_pwd_is_set();
			SharedPreferences sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
			// commit writes the change synchronously, before the flag is read again from the
			// prefs.
			editor.commit();
		}
	}

	private void getIntentParameters() {
		intent = getIntent();
		if (null != intent) {
			try {
				// Every step depends on the item extra. If the extra is missing or any call
				// throws, the catch ends setup silently and the page keeps its initView defaults.
				p2pDetail = (P2PItem) intent.getSerializableExtra("model.P2PItem");
				// BigDecimal.valueOf uses the double's string form, so 0.1 × 500000 becomes
				// "50000.0". limit is then 50000.0, and limitNum keeps the integer part "50000"
				// for display.
				String p2pStrNum=BigDecimal.valueOf(p2pDetail.getLimit_per_user() * p2pDetail.getTotal_amount()).toPlainString();
				limit = Double.parseDouble(p2pStrNum);
				this.strNum = p2pStrNum;
				// 去掉小数部分
				String[] split = strNum.split("\\.");
				limitNum = split[0];
				mActivityEntity = p2pDetail.getActivity();
				LogUtils2.logDebug("p2pbuy----getPeriod----->" + p2pDetail.getPeriod());
				// imm must be set here, because showSoftmethod and EventClickListener use it
				// later.
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				if (null != p2pDetail) {
					// initPageData writes into the views, so initView must have bound them before
					// this point.
					initPageData();
				}

			} catch (Exception e) {

			}
		}
	}

	@Override
	public void initView() {

		container = (LinearLayout) findViewById(R.id.container);

		// Touches on the container go to the base class's screen-touch handling.
		setOnTouchScreenListener(container);
		scrollView = (ScrollView) findViewById(R.id.p2pBuyScrollView);
		llRedEnvelope = (LinearLayout) findViewById(R.id.llRedEnvelope);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		btnBcak = (Button) findViewById(R.id.back_button);
		btnDial = (Button) findViewById(R.id.phone_button);
		btnBcak.setOnClickListener(this);
		btnDial.setOnClickListener(this);
		logo = (ImageView) findViewById(R.id.logoImage);
		header = (TextView) findViewById(R.id.headView);
		btnBuyP2P = (LinearLayout) findViewById(R.id.btnBuyP2P);
		tvProjName = (TextView) findViewById(R.id.p2p_project_name);
		tvRemainInvestAmount = (TextView) findViewById(R.id.p2p_buy_remain_fund);
		tvLimitAmount = (TextView) findViewById(R.id.p2p_buy_limit);
		etInvestAmount = (EditText) findViewById(R.id.p2p_buy_edit);
		tvInputHint = (TextView) findViewById(R.id.input_hint);
		tvRemainMoney = (TextView) findViewById(R.id.remain_money);
		recharge = (TextView) findViewById(R.id.recharge);
		headLayout = (RelativeLayout) findViewById(R.id.header);
		payAmount = (TextView) findViewById(R.id.payAmount);
		useableNumber = (TextView) findViewById(R.id.useableNumber);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		tv_use_ticket = (TextView) findViewById(R.id.tv_use_ticket);
		/** 开启业务密码设置对话框 */
		View dialog_businesspwd = View.inflate(this, R.layout.dialog_setting_businesspwd, null);
		// One password dialog serves both setting and entering the trade password; its title, hint
		// and amount row are rewritten before each showing.
		firstDialog = DialogUtils.createViewDialog(this, dialog_businesspwd);
		gridPasswordView = (GridPasswordView) dialog_businesspwd.findViewById(R.id.pwd);
		gridPasswordView.setOnPasswordChangedListener(passlistener);
		iv_close = (ImageView) dialog_businesspwd.findViewById(R.id.iv_close);
		tv_title = (TextView) dialog_businesspwd.findViewById(R.id.tv_title);
		tv_content = (TextView) dialog_businesspwd.findViewById(R.id.tv_content);
		tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
		ll_money_content = (LinearLayout) dialog_businesspwd.findViewById(R.id.ll_money_content);
		invest_text = (TextView) dialog_businesspwd.findViewById(R.id.invest_text);
		tv_money = (TextView) dialog_businesspwd.findViewById(R.id.tv_money);
		// Both dialogs contain a view with id iv_close and both route to onClick, which tells them
		// apart by which dialog is showing.
		iv_close.setOnClickListener(this);
		loadView = dialog_businesspwd.findViewById(R.id.loading);
		leapLoading = dialog_businesspwd.findViewById(R.id.ivCircle);
		textLoading = (TextView) dialog_businesspwd.findViewById(R.id.tvLoading);

		View dialog_settingpwd_errfirght = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
		okErrDialog = DialogUtils.createViewDialog(this, dialog_settingpwd_errfirght);
		iv_okorerror = (ImageView) dialog_settingpwd_errfirght.findViewById(R.id.iv_okorerror);
		tv_okorerror = (TextView) dialog_settingpwd_errfirght.findViewById(R.id.tv_okorerror);
		civ_close = (ImageView) dialog_settingpwd_errfirght.findViewById(R.id.iv_close);
		tv_konw = (TextView) dialog_settingpwd_errfirght.findViewById(R.id.tv_konw);
		tv_konw.setOnClickListener(this);
		civ_close.setOnClickListener(this);
		logo.setVisibility(View.GONE);
		header.setVisibility(View.VISIBLE);
		header.setText("投资");
		// The hint and its parent start invisible rather than gone, so the layout keeps their
		// space for when they appear.
		tvInputHint.setVisibility(View.INVISIBLE);
		btnBuyP2P.setOnClickListener(this);
		recharge.setOnClickListener(this);
		llRedEnvelope.setOnClickListener(this);
		payAmount.setText("0.00元");
		tvRemainMoney.setText(Html.fromHtml("您的账户余额<font color='#FF0000'>0.00</font>元"));
		// The buy button stays disabled until listenerEditText accepts an amount.
		btnBuyP2P.setEnabled(false);
		tv_redpacknum = (TextView) findViewById(R.id.tv_redpacknum);
		// 预期收益
		tv_myincome = (TextView) findViewById(R.id.tv_myincome);

		tv_addmark = (TextView) findViewById(R.id.tv_addmark);
		ll_input_hint_parent = (LinearLayout) findViewById(R.id.ll_input_hint_parent);

		ll_input_hint_parent.setVisibility(View.INVISIBLE);

	}

	/**
	 * 创建购买成功对话框, amount 为 1 时使用带分享的布局
	 */
	final void createDialog(String rate, int amount, String projName, String projId) {
		View view;
		// The caller passes tasknum as amount, end_time as rate and token as projId; a tasknum of
		// 1 picks the layout with sharing.
		if (amount == 1) {
			view = View.inflate(this, R.layout.dialog_buy_success_layout_share, null);
		} else {
			view = View.inflate(this, R.layout.dialog_buy_success_layout, null);
		}

		TextView if_buy_success_cancel = (TextView) view.findViewById(R.id.cancel);
		TextView if_buy_success_confirm = (TextView) view.findViewById(R.id.confirm);
		if_buy_success_cancel.setOnClickListener(new BuySuccessCancelListener(this,amount));
		if_buy_success_confirm.setOnClickListener(new BuySuccessConfirmListener(this,rate,projName,projId));
		buySuccessDialog = DialogUtils.createViewDialog(this, view);
		// Closes the password dialog and its loading views before the success dialog appears.
		DialogUtils.dismiss(firstDialog, gridPasswordView, loadView, leapLoading, textLoading, iv_close);
		buySuccessDialog.show();
        
	}

	/** 初始化页面数据 */
	private void initPageData() {
		etInvestAmount.setFocusable(true);
		etInvestAmount.setFocusableInTouchMode(true);
		etInvestAmount.requestFocus(); // 获取焦点
		// Pattern for coupon percentages, so a rate of 0.015 shows as 1.5.
		decimalFormat = new DecimalFormat("#0.0");
		tvProjName.setText(p2pDetail.getName());

		// Both amounts are cut to int before the subtraction; a total of 100000 with 35000 ordered
		// leaves 65000 investable.
		long totalAmount = (int) p2pDetail.getTotal_amount();
		long orderedAmount = (int) p2pDetail.getOrdered_amount();
		remainAmount = totalAmount - orderedAmount;
		String remainFounds = NumberFormatUtils.format(remainAmount + "");
		remainAmountStr = remainFounds;
		tvRemainInvestAmount.setText("剩余可投金额：" + remainAmountStr + "元");
		// limit_per_user 如果不为1,就显示投资限额
		if (p2pDetail.getLimit_per_user() != 1.0) {
			// A limit_per_user of exactly 1.0 means the whole total, so the limit label is hidden
			// in that case.
			tvLimitAmount.setText("投资限额：" + NumberFormatUtils.format(limitNum) + "元");
		} else {
			tvLimitAmount.setVisibility(View.GONE);
		}

		etInvestAmount.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch opens the input dialog only when the screen was opened with a "fragment"
				// extra. Returning false lets the field still take the touch and the focus as
				// usual.
				boolean activitity = (intent.getSerializableExtra("fragment") == null) ? false : true;
				if (activitity) {
					DialogUtils.showInputDialog((ViewGroup)container.getParent(), container,etInvestAmount, P2PBuyActivity.this);
				}
				return false;
			}
		});

		etInvestAmount.setOnClickListener(this);
		etInvestAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
					// Every edit runs the full validation again, using the remaining amount worked
					// out above.
					listenerEditText(remainAmount,s.toString());
			}

		});

	}

	/** 根据输入的金额校验是否可以购买,并刷新支付金额 */
	final void listenerEditText(long remainAmount ,String amountText){
		// Input is cleared while home data is missing or when it starts with 0, so a leading zero
		// never stays. Clearing a non-empty field enters this method again with empty text.
		if (userHomeData == null || amountText.indexOf("0") == 0) {
			etInvestAmount.getText().clear();
		} else if (!amountText.toString().equals("")) {
			long inputAmout = Long.parseLong(amountText.toString());
			// 预期收益 = 项目总收益 × 输入金额 / 项目总金额
			double myIncomeStr1 = (inputAmout / p2pDetail.getTotal_amount())
					* (Double.parseDouble(p2pDetail.getTotal_earning()));
			tv_myincome.setText(NumberFormatUtils.formatMoney(myIncomeStr1) + "元");

			// All four checks are computed first, and the button can be enabled only when every
			// one of them holds.
			boolean multipleOf100 = inputAmout % 100 == 0;
			boolean withinRemaining = inputAmout <= remainAmount;
			boolean withinLimit = inputAmout <= limit;
			boolean hasBalance = Double.parseDouble(userHomeData.getP2p_margin()) > 0;

			if (multipleOf100 && withinRemaining && withinLimit && hasBalance) {

				// 判断时候选择过红包
				if (currentSelRedEnvelope != null) {
					// With a coupon, the balance must cover the sum to pay after the coupon, which
					// actualPayAmount leaves in mActualPayAmount, rather than the raw input.
					actualPayAmount(inputAmout, currentSelRedEnvelope);
					// 如果选择红包之后的实际支付金额大于账户余额时
					if (mActualPayAmount > Double.parseDouble(userHomeData.getP2p_margin())) {
						tvInputHint.setText("余额不足,请充值后购买");
						hintViewStatusVisable(true);
						// 余额不足
						buyButtonStatus(DISABLE);
						formatString(inputAmout);
					} else {
						hintViewStatusVisable(false);
						// 可以购买
						buyButtonStatus(ENABLE);
						actualPayAmount(inputAmout, currentSelRedEnvelope);
					}

					// checkRedPackageIsUse runs after the balance check and can still disable the
					// button, either for the coupon's minimum amount or for a rate coupon's
					// balance check.
					checkRedPackageIsUse();
				} else {

					// Without a coupon the whole input must fit the balance: with 5000 available,
					// 6000 is refused and 5000 is accepted.
					if (inputAmout > Double.parseDouble(userHomeData.getP2p_margin())) {
						tvInputHint.setText("余额不足,请充值后购买");
						hintViewStatusVisable(true);
						// 余额不足
						buyButtonStatus(DISABLE);
						formatString(inputAmout);
					} else {
						hintViewStatusVisable(false);
						// 可以购买
						buyButtonStatus(ENABLE);
						formatString(inputAmout);
					}

				}

			} else {

				// Each failed check rewrites the hint, so the last failing check wins. For 150
				// with only 100 remaining, the multiple-of-100 message is replaced by the
				// remaining-amount one.
				if (!multipleOf100) {
					hintViewStatusVisable(true);
					tvInputHint.setText("请输入100的整数倍金额");
					buyButtonStatus(DISABLE);
					actualPayAmount(inputAmout, currentSelRedEnvelope);
				}
				if (!withinLimit) {
					// Shows the limit in whole units: "50000" formats to "50000.00" and is cut
					// back to "50000" with the unit appended.
					double double1 = Double.parseDouble(limitNum);
					String pAmount = String.format("%.2f", double1);
					String[] split = pAmount.split("\\.");
					String perMaxAmount = split[0] + "元";

					tvInputHint.setText("您输入的金额超过项目的限额" + perMaxAmount);
					hintViewStatusVisable(true);
					buyButtonStatus(DISABLE);
					actualPayAmount(inputAmout, currentSelRedEnvelope);
				}

				if (!withinRemaining) {

					tvInputHint.setText("您输入的金额超过项目可投资金额");
					hintViewStatusVisable(true);

					buyButtonStatus(DISABLE);
					actualPayAmount(inputAmout, currentSelRedEnvelope);

				}
				// With no balance at all, the pay amount is reset to 0 instead of following the
				// input.
				if (!hasBalance) {
					tvInputHint.setText("余额不足,请充值后购买");
					hintViewStatusVisable(true);
					// 余额不足
					buyButtonStatus(DISABLE);
					formatString(0);

				}

			}

		} else {
			// Empty input hides the hint, disables buying and shows a pay amount of 0.
			hintViewStatusVisable(false);
			btnBuyP2P.setEnabled(false);
			formatString(0);
		}
	
	}
	
	
	private void hintViewStatusVisable(boolean isVisable) {

		// Controls the hint text and its parent row together, toggling between visible and
		// invisible so the layout keeps its space.
		if (isVisable) {
			ll_input_hint_parent.setVisibility(View.VISIBLE);
			tvInputHint.setVisibility(View.VISIBLE);
		} else {
			ll_input_hint_parent.setVisibility(View.INVISIBLE);
			tvInputHint.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 不低于投资金额才能使用理财券
	 */
	private void hideInvestAmountHint(long inputAmout) {
		// Hides only the text and leaves the parent row as it was, then enables buying and
		// refreshes the pay amount.
		tvInputHint.setVisibility(View.INVISIBLE);
		// 可以购买
		buyButtonStatus(ENABLE);
		actualPayAmount(inputAmout, currentSelRedEnvelope);
	}

	/**
	 * 提示投资金额不低于多少才可以使用理财券
	 * 
	 * @param inputAmout
	 *            投资金额
	 */
	private void showInvestAmoutHint(long inputAmout) {
		// Reached when the input is below the coupon's invest_amount; for example, 500 against a
		// threshold of 1000 disables the button.
		tvInputHint.setText("投资金额不低于" + currentSelRedEnvelope.invest_amount + "元才可使用此理财券");
		hintViewStatusVisable(true);
		// 不可以购买
		buyButtonStatus(DISABLE);
		actualPayAmount(inputAmout, currentSelRedEnvelope);

	}

	/**
	 * 提示余额不足
	 * 
	 * @param inputAmout
	 *            投资金额
	 */
	private void showRaiseAmoutHint(long inputAmout) {
		// Used by checkRedPackageIsUse for rate coupons, which do not lower the sum to pay.
		tvInputHint.setText("余额不足,请充值后购买");
		hintViewStatusVisable(true);
		// 不可以购买
		buyButtonStatus(DISABLE);
		actualPayAmount(inputAmout, currentSelRedEnvelope);

	}

	private void reqUserData_1() {

		if (ConnectionUtil.isConnected(this)) {
			// The home answer supplies the balance that every amount check needs, and it updates
			// the balance text.
			HttpRequest.request(this, "https://www.p2p-platform.example/api/home/", this, REQ_USER_DATA_ID);

		}

	}

	/**
	 * 请求设置交易密码
	 */
	final void getHttpData() {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			// Sends the new password built by getParams_2; result sorts the answer by ret_code
			// into REQUEST_BUSINESSPWD_OK or REQUEST_BUSINESSPWD_ERROR.
			HttpRequest.request(this, "https://www.p2p-platform.example/api/trade_pwd/", getParams_2(), this,
					REQUEST_BUSINESSPWD_OK);
		} else {
			ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
		}
	}

	/**
	 * 设置交易密码的 POST 参数
	 */
	private Map<String, String> getParams_2() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("card_id", "");
		params.put("citizen_id", "");
		params.put("requirement_check", "0");
		params.put("action_type", "1");
		params.put("old_trade_pwd", "");
		// The password is AES-encrypted with the key for "new_trade_pwd", and param carries only
		// its length as JSON, for example {"new_trade_pwd":6}. If anything throws, both entries
		// are left out of the map.
		String encodeKeyString = AesKeyUtil.getKey("new_trade_pwd");
		JSONObject pwdParamObj = new JSONObject();
		try {
			pwdParamObj.put("new_trade_pwd", tradePwd.length());
			byte[] encrypt = AesUtil.encrypt(tradePwd, encodeKeyString, 0);
			params.put("new_trade_pwd", new String(encrypt));
			params.put("param", pwdParamObj.toString());
		} catch (JSONException e) {
		} catch (Exception e) {
		}
		return params;
	}

	long remainAmount;
	private String remainAmountStr;

	GridPasswordView.OnPasswordChangedListener passlistener = new PasswordChangeListener();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// Hiding the keyboard needs a window token, which the field has only while it is
			// attached.
			if (etInvestAmount.getWindowToken() != null) {
				hideKeyBoard();
			}
			setResult(REQ_BUY_P2P_CALCEL);
			finish();
			break;
		case R.id.phone_button:
			showPhoneDialog();
			break;
		case R.id.recharge:
			if (etInvestAmount.getWindowToken() != null) {
				hideKeyBoard();
			}
			MobclickAgent.onEvent(this, "Home_Page_Recharge");
			// An empty stored token means no login, so recharge goes to the login page first.
			if (sp.getString("token", "").equals("")) {
				Intent intentLogin = new Intent(this, LoginActivity.class);
				startActivity(intentLogin);
			} else {
				Intent intent = new Intent(this, VoucherCenter.class);
				// userHomeData may still be null here if the home request has not answered yet.
				intent.putExtra("userHomeData", userHomeData);
				startActivity(intent);
			}

			break;

		case R.id.iv_close:
			// Closing either dialog re-enables the buy button that its flow had turned off.
			if (firstDialog.isShowing()) {
				firstDialog.cancel();
				hideKeyBoard();
				btnBuyP2P.setEnabled(true);
				btnBuyP2P.setClickable(true);
			} else if (okErrDialog.isShowing()) {
				okErrDialog.cancel();
				btnBuyP2P.setEnabled(true);
				btnBuyP2P.setClickable(true);
			}
			break;

		case R.id.p2p_buy_edit:

			onClickEvent.onClick(null);

			break;
		case R.id.llRedEnvelope:

			// Opens the coupon picker over the page's main layout. dialogView exists only after a
			// coupon list with no activity has been handled.
			showCommonDialog(dialogView,R.id.p2p_buy_main);
			break;

		case R.id.btnBuyP2P: // 点击购买按钮
			// Records an analytics event for each tap on buy, before any check.
			MobclickAgent.onEvent(this, "Buy_Page");
			// While the in-memory flag is false, the profile is fetched again and the
			// REQUEST_USER_DATA case decides which dialog to show.
			if (!trade_pwd_is_set) {
				getUserDatFromNet();
				return;
			}
			// The field was true to reach this line, but reading the stored flag can still turn it
			// false; the set-password dialog then opens.
			trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
			if (etInvestAmount.getWindowToken() != null) {
				hideKeyBoard();
			}
			if (sp.getString("token", "").equals("")) {
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivity(intent);
			} else {
				if (!trade_pwd_is_set) {
					// handler shows the dialog 10 ms later, after the current click has been
					// handled, and the keyboard is forced up for the password grid.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							firstDialog.show();
						}
					}, 10);
					showSoftmethod();
				} else {
					tv_title.setText("请输入交易密码");
					ll_money_content.setVisibility(View.VISIBLE);
					invest_text.setText("投资金额");
					tv_content.setText("为了您的账户安全");
					tv_content.setVisibility(View.GONE);
					String asStr = etInvestAmount.getText().toString().trim();
					// Shows the amount with two decimals, so 1000 becomes "1000.00". parseDouble
					// relies on the button being enabled only for a valid amount.
					DecimalFormat myformat = new DecimalFormat("#.00");
					double amount = Double.parseDouble(asStr);
					String formatAmoutStr = myformat.format(amount);
					tv_money.setText(formatAmoutStr);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							firstDialog.show();
						}
					}, 10);
					showSoftmethod();

				}

			}
			break;
		case R.id.tv_konw:
			// After a purchase error both passwords are null, which TextUtils.equals counts as
			// equal, so trade password entry reopens with the amount. After a mismatch during
			// setting they differ, and both are reset to restart setting.
			okErrDialog.cancel();

			if (TextUtils.equals(firstPwd, secondPwd)) {
				tv_title.setText("请输入交易密码");
				ll_money_content.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.GONE);
				String asS = etInvestAmount.getText().toString().trim();
				DecimalFormat money = new DecimalFormat("#.00");
				double amountStr = Double.parseDouble(asS);
				String moneyStr = money.format(amountStr);
				tv_money.setText(moneyStr);
				invest_text.setText("投资金额");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						firstDialog.show();
					}
				}, 10);
				showSoftmethod();
			} else {

				firstPwd = null;
				secondPwd = null;
				tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						firstDialog.show();
					}
				}, 10);
				showSoftmethod();

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 购买
	 */
	final void reqBuyP2P(Intent intent) {
		// PasswordChangeListener builds the intent, which carries the product id, the amount text
		// and the six-digit password.
		if (ConnectionUtil.isConnected(this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("product", "" + intent.getIntExtra("p2p_id", 0));
			map.put("amount", intent.getStringExtra("P2PBuyAmount"));

			String trade_pwd = intent.getStringExtra("trade_pwd");
			// Encrypted the same way as in getParams_2, under the "trade_pwd" key; if it fails,
			// the password and param entries are missing from the request.
			String encodeKeyString = AesKeyUtil.getKey("trade_pwd");
			JSONObject pwdParamObj = new JSONObject();

			try {
				pwdParamObj.put("trade_pwd", trade_pwd.length());
				map.put("param", pwdParamObj.toString());
				byte[] encrypt = AesUtil.encrypt(trade_pwd, encodeKeyString, 0);
				map.put("trade_pwd", new String(encrypt));
			} catch (JSONException e) {
			} catch (Exception e) {
			}
			// The chosen coupon goes with the order only by its id.
			if (currentSelRedEnvelope != null) {
				map.put("redpack", "" + currentSelRedEnvelope.id);
			}

			long currentTime = System.currentTimeMillis();
			// The whole seconds since the last attempt must exceed 1, so a second try within 2000
			// ms is dropped: 1500 ms gives 1 and 2000 ms gives 2. lastClick moves on even for
			// dropped tries, so repeated taps keep extending the wait.
			long sec = (currentTime - lastClick) / 1000;
			// 两次购买请求间隔需超过1秒
			if (sec > 1) {
				DialogUtils.showLoading(firstDialog, loadView, leapLoading, textLoading, iv_close, gridPasswordView);
				HttpRequest.request(this, "https://www.p2p-platform.example/api/p2p/purchase/mobile/", map, this,
						REQ_P2P_BUY);
			}
			lastClick = currentTime;

		} else {
			ToastUtil.show(this, R.string.network_error);
		}
	}

	/*
	 * 从服务器获取数据
	 */
	@Override
	public void result(int requestCode, String response) {
		// Runs for each network answer. It only parses and posts each outcome to handler, so views
		// are touched only in handleMessage. A null response sends nothing.
		Message msg = Message.obtain();
		try {
			if (requestCode == REQ_USER_DATA_ID && null != response) {
				userHomeData = GsonUtils.fromJson(response, UserHomeData.class);

				// userHomeData is set before the message is posted, so the handler case can read
				// it.
				handler.sendEmptyMessage(REQ_USER_DATA_ID);

			} else if (requestCode == REQ_P2P_BUY && response != null) {
				// 确定花费了多少钱
				msg.what = BUY_P2P_SUCCESS;
				msg.obj = response;
				handler.sendMessage(msg);

			} else if (requestCode == REQ_AVALIABLE_TASK && response != null) {
				// 如果用户有优惠券或者红包
				allRedEnvelopeEntity = GsonUtils.fromJson(response, AllRedEnvelopeEntity.class);
				// The available list feeds the coupon picker that setListViewData builds.
				avaliableList = allRedEnvelopeEntity.packages.available;
				handler.sendEmptyMessage(REQ_AVALIABLE_TASK_SUCCESS);

			} else if (requestCode == REQUEST_BANDCARD_OK && !TextUtils.isEmpty(response)) {
				HistoryBankEntity bankList = GsonUtils.fromJson(response, HistoryBankEntity.class);
				msg.obj = bankList;
				msg.what = requestCode;
				handler.sendMessage(msg);
			} else if (requestCode == REQUEST_BUSINESSPWD_OK && response != null) {
				// ret_code 0 marks the password as set. Any other code goes to
				// REQUEST_BUSINESSPWD_ERROR with the code in arg1, and the server message rides
				// along in both cases.
				JSONObject object = new JSONObject(response);
				int ret_code = object.optInt("ret_code");
				msg.arg1 = ret_code;
				if (ret_code == 0) {
					msg.what = requestCode;
				} else {
					msg.what = REQUEST_BUSINESSPWD_ERROR;
				}
				String messageStr = object.optString("message");
				msg.obj = messageStr;
				handler.sendMessage(msg);
			} else if (requestCode == REQUEST_USER_DATA && response != null) {

				proFile = GsonUtils.fromJson(response, ProFile.class);

				msg.what = REQUEST_USER_DATA;
				msg.obj = proFile;
				handler.sendMessage(msg);
			} else if (requestCode == 104 && response != null) {
				// 不做处理
			} else if (requestCode == REQUEST_IS_USE_COUPON && !TextUtils.isEmpty(response)) {
				JSONObject checkCouponObj = new JSONObject(response);
				int ret_code = checkCouponObj.optInt("ret_code");
				if (ret_code == 0) {
					msg.what = requestCode;
					msg.obj = response;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(REQUEST_IS_USE_COUPON_NOT);
				}
			}
		} catch (Exception e) {
			// A parse failure posts nothing. For a purchase it also closes the password dialog, so
			// the user is not left on the loading view.
			if (requestCode == REQ_P2P_BUY) {
				firstDialog.cancel();
			}
		}

	}

	/** 超时 */
	@Override
	public void timeOut(int requestCode, String strResult) {
		// A purchase timeout shows the failure toast and closes the password dialog. A timeout of
		// the default-coupon check becomes REQUEST_IS_USE_TIMEOUT, which alertToast shows. Other
		// request codes are ignored.
		if (requestCode == REQ_P2P_BUY) {
			handler.sendEmptyMessage(BUY_P2P_FAILED);
		} else if (requestCode == REQUEST_IS_USE_COUPON) {
			handler.sendEmptyMessage(REQUEST_IS_USE_TIMEOUT);
		}
		if (requestCode == REQ_P2P_BUY) {
			firstDialog.cancel();
		}
	}

	/** 错误请求 */
	@Override
	public void error(int requestCode, String message) {
		// Same routing as timeOut, with REQUEST_IS_USE_ERROR for the coupon check.
		if (requestCode == REQ_P2P_BUY) {
			handler.sendEmptyMessage(BUY_P2P_FAILED);
		} else if (requestCode == REQUEST_IS_USE_COUPON) {
			handler.sendEmptyMessage(REQUEST_IS_USE_ERROR);
		}
		if (requestCode == REQ_P2P_BUY) {
			firstDialog.cancel();
		}
	}

	@Override
	protected void pageDataInit() {
		// Gives the update manager this activity and its root id.
		AppUpdateManager.getInstance().setActivity(this, R.id.mainActivity);
	}

	/** 从item选中一个红包 或者优惠券 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The chosen item becomes the current coupon before cancelSelectEnvelope(false) closes the
		// picker and works out the pay amount again.
		final RedEnvelopeEntity temp = (RedEnvelopeEntity) listView.getItemAtPosition(position);
		this.currentSelRedEnvelope = temp;
		cancelSelectEnvelope(false);

	}

	/**
	 * 选中或取消理财券
	 * 
	 * @param cancel
	 *            true 为不使用理财券
	 */
	final void cancelSelectEnvelope(boolean cancel) {
		// An empty field counts as 0.
		long inputAmout = 0;

		// 获取用户真实输入的金额
		closeCommonDialog();
		String temp = etInvestAmount.getText().toString().trim();
		if (!"".equals(temp)) {
			inputAmout = Long.parseLong(temp);
		}
		try {
			if (cancel) {
				currentSelRedEnvelope = null;
				// The "not using" label is set only when coupons exist.
				if ((avaliableList != null) && (avaliableList.size() > 0)) {
					useableNumber.setText("不使用理财券");
					tv_redpacknum.setVisibility(View.GONE);
					tv_addmark.setVisibility(View.GONE);
					tv_use_ticket.setVisibility(View.GONE);
				}
			} else {
				if (currentSelRedEnvelope != null) {

					// The minimum is checked only while the amount itself is valid, that is while
					// the button is enabled; otherwise only the pay amount is refreshed.
					if (btnBuyP2P.isEnabled()) {
						if (inputAmout < currentSelRedEnvelope.invest_amount) {
							showInvestAmoutHint(inputAmout);
						} else {
							actualPayAmount(inputAmout, currentSelRedEnvelope);
							hideInvestAmountHint(inputAmout);
						}
					} else {
						actualPayAmount(inputAmout, currentSelRedEnvelope);
					}
					// 显示方式: - 说明是固定金额, * 说明是百分比, 其他为加息券
					if ("-".equals(currentSelRedEnvelope.method)) {
						// 直接显示金额,减免几元
						useableNumber.setText(currentSelRedEnvelope.amount + "元红包");
					} else if ("*".equals(currentSelRedEnvelope.method)) {
						// 直接显示红包金额
						useableNumber.setText(currentSelRedEnvelope.highest_amount + "元红包");
					} else {
						// 百分比显示
						double i = currentSelRedEnvelope.amount * 100;
						// A rate coupon stores a fraction: 0.015 × 100 = 1.5, shown as "1.5%".
						useableNumber.setText(decimalFormat.format(i) + "%加息券");
					}
				}

			}

			// Runs the full validation last, so its verdict on the button and the hint overrides
			// the coupon checks above. Any exception in here is swallowed.
			listenerEditText(remainAmount, temp);

		} catch (Exception e) {
		}

	}

	/**
	 * 判断理财券是否能使用
	 */
	private void checkRedPackageIsUse() {
		// listenerEditText calls this only with a coupon selected, and the method relies on that.
		long inputAmout = 0;
		String temp = etInvestAmount.getText().toString().trim();
		if (!"".equals(temp)) {
			inputAmout = Long.parseLong(temp);
		}
		// 投资不低于多少元才能使用优惠券
		if (btnBuyP2P.isEnabled()) {
			if (inputAmout < currentSelRedEnvelope.invest_amount) {
				showInvestAmoutHint(inputAmout);
			} else {
				actualPayAmount(inputAmout, currentSelRedEnvelope);
				hideInvestAmountHint(inputAmout);
			}
		} else {
			actualPayAmount(inputAmout, currentSelRedEnvelope);
		}
		// 显示方式: - 说明是固定金额, * 说明是百分比, 其他为加息券
		if ("-".equals(currentSelRedEnvelope.method)) {
			// 直接显示金额,减免几元
			useableNumber.setText(currentSelRedEnvelope.amount + "元红包");
		} else if ("*".equals(currentSelRedEnvelope.method)) {
			// 直接显示红包金额
			useableNumber.setText(currentSelRedEnvelope.highest_amount + "元红包");
		} else {
			// 百分比显示
			double i = currentSelRedEnvelope.amount * 100;
			useableNumber.setText(decimalFormat.format(i) + "%加息券");

			// 加息券不抵扣金额,需再次判断余额是否足够
			if (inputAmout > Double.parseDouble(userHomeData.getP2p_margin())) {
				// A rate coupon leaves the pay amount equal to the input, so an input of 6000
				// against a balance of 5000 is refused here.
				showRaiseAmoutHint(inputAmout);
			}
		}
	}

	/**
	 * 根据理财券的规则计算使用后的实际支付金额
	 * 
	 * @param inputAmout
	 *            投资金额
	 * @param currentSelRedEnvelope
	 *            所选中的理财券实体
	 */
	private void actualPayAmount(long inputAmout, RedEnvelopeEntity currentSelRedEnvelope) {
		// Works out the coupon's value and the rest to pay, then hands both to formatString. A "~"
		// coupon passes the input unchanged as the sum to pay, and without a coupon only the input
		// is passed.
		if (currentSelRedEnvelope != null) {
			if (currentSelRedEnvelope.method.equals("-")) {
				// 当红包面值大于投资金额时
				if (currentSelRedEnvelope.amount >= inputAmout) {
					// A fixed coupon covers at most the whole input: 50 off 1000 leaves 950, and
					// 1200 off 1000 leaves 0.
					formatString(currentSelRedEnvelope.amount, 0.0);
				} else {
					formatString(currentSelRedEnvelope.amount, inputAmout - currentSelRedEnvelope.amount);
				}
			} else if (currentSelRedEnvelope.method.equals("*")) {
				// For "*" the amount is a rate: 1000 × 0.01 gives 10 off.
				double accurAmount = inputAmout * currentSelRedEnvelope.amount;
				// A highest_amount of 0 means no cap.
				if (currentSelRedEnvelope.highest_amount == 0) {
					if (accurAmount >= inputAmout) {
						formatString(accurAmount, 0.0);
					} else {
						formatString(accurAmount, inputAmout - accurAmount);
					}
				} else if (currentSelRedEnvelope.highest_amount > 0) {
					// 抵扣金额小于封顶金额时,按实际抵扣金额计算
					if (accurAmount < currentSelRedEnvelope.highest_amount) {
						if (accurAmount >= inputAmout) {
							formatString(accurAmount, 0.0);
						} else {
							formatString(accurAmount, inputAmout - accurAmount);
						}
					} else {
						// With a cap, a cap of 5 turns 1000 × 0.01 = 10 into 5 off, leaving 995 to
						// pay.
						if (currentSelRedEnvelope.highest_amount >= inputAmout) {
							formatString(currentSelRedEnvelope.highest_amount, 0.0);
						} else {
							formatString(currentSelRedEnvelope.highest_amount,inputAmout - currentSelRedEnvelope.highest_amount);
						}
					}
				}

			} else if (currentSelRedEnvelope.method.equals("~")) {
				// 当输入加息券时,直接显示实际支付金额
				formatString(currentSelRedEnvelope.amount, inputAmout);
			}
		} else {
			// Without a coupon the one-value form of formatString shows the input as the sum to
			// pay.
			formatString(inputAmout);
		}

	}

	/**
	 * Extra interest for the amount in the input field at the yearly rate amountS. Day-based pay
	 * methods use rate / 360 × period days, so 0.02 over 90 days on 10000 gives 50.
	 */
	private String getFormatAmountStr(double amountS, double actualPayAmount, String profileStr) {

		String removeComma = etInvestAmount.getText().toString().trim();

		double investAmount = NumberUtils.parseDoubleOrDefault(removeComma, 0);
		String formatAmountStr = "";

		if ("日计息一次性还本付息".equals(profileStr) || "日计息月付息到期还本".equals(profileStr)) {
			double div = amountS / 360;
			int period = p2pDetail.getPeriod();
			double dayAmount = div * period;
			// 交给本金的千分位处理
			formatAmountStr = formatAmount(String.valueOf(investAmount * dayAmount));
		} else {
			// Other methods count whole months of 30 days: 95 days give 3 months, so 0.024 / 12 ×
			// 3 × 10000 = 60.
			double monthAmount = amountS / 12;
			// 按整月计算
			int months = p2pDetail.getPeriod() / 30;
			double dayAmount = monthAmount * months;
			formatAmountStr = formatAmount(String.valueOf(investAmount * dayAmount));
		}
		return formatAmountStr;
	}

	/**
	 * 格式化订单文字,面值和实际支付金额
	 */
	private void formatString(double... params) {
		// Two values mean the coupon's value and the sum to pay, and need currentSelRedEnvelope to
		// be set; one value is the sum to pay without a coupon.
		if (params.length >= 2) {

			// The rate coupon's rate is added to the activity's rule amount before the extra
			// interest is worked out; the sum to pay stays the input.
			if (currentSelRedEnvelope.method.equals("~")) {
				double amountSum = params[0];
				if (mActivityEntity != null) {
					double rule_amount = mActivityEntity.getRule_amount();
					amountSum += rule_amount;
				}
				double actualpayAmount = params[1];

				String profileStr = p2pDetail.getPay_method();
				String formatAmountStr = getFormatAmountStr(amountSum, actualpayAmount, profileStr);
				String formatActualPayAmout = formatAmount(String.valueOf(actualpayAmount));

				tv_use_ticket.setText(formatAmountStr + "元");
				payAmount.setText(formatActualPayAmout + "元");
				tv_addmark.setVisibility(View.VISIBLE);
				tv_use_ticket.setVisibility(View.VISIBLE);
				tv_redpacknum.setVisibility(View.GONE);

			} else {
				String amountSumStr = formatAmount(String.valueOf(params[0]));
				String actualpayAmountStr = formatAmount(String.valueOf(params[1]));
				// A fixed or percentage coupon shows its value off beside the remaining sum to
				// pay.
				tv_redpacknum.setText("(" + amountSumStr + "元抵用红包)");
				payAmount.setText(actualpayAmountStr + "元");
				tv_addmark.setVisibility(View.GONE);
				tv_use_ticket.setVisibility(View.GONE);
				tv_redpacknum.setVisibility(View.VISIBLE);
				// An activity adds its own extra-interest label next to the coupon's.
				if (mActivityEntity != null) {
					double rule_amount = mActivityEntity.getRule_amount();
					String profileStr = p2pDetail.getPay_method();
					String formatAmountStr = getFormatAmountStr(rule_amount, params[1], profileStr);
					tv_addmark.setVisibility(View.VISIBLE);
					tv_use_ticket.setVisibility(View.VISIBLE);
					tv_use_ticket.setText(formatAmountStr + "元");
				}
				// listenerEditText compares this pay amount with the balance, and the confirm page
				// receives it.
				mActualPayAmount = params[1];
			}

			// 判断是否有加息券
		} else if (TextUtils.isEmpty(amountRates)) {
			// TextUtils.isEmpty treats null as empty, so while amountRates holds nothing this
			// branch shows the plain sum to pay.
			String actualPayment = formatAmount(params[0] + "");
			payAmount.setText(actualPayment + "元");
			mActualPayAmount = params[0];
			// 处理活动规则
			if (mActivityEntity != null) {
				double amountSum = mActivityEntity.getRule_amount();
				String profileStr = p2pDetail.getPay_method();
				String formatAmountStr = getFormatAmountStr(amountSum, params[0], profileStr);
				tv_addmark.setVisibility(View.VISIBLE);
				tv_use_ticket.setVisibility(View.VISIBLE);
				tv_use_ticket.setText(formatAmountStr + "元");

			} else {
				tv_addmark.setVisibility(View.GONE);
				tv_use_ticket.setVisibility(View.GONE);
			}

		} else {

			// 将显示的数字转为小数
			double amountSum = NumberUtils.parseDoubleOrDefault(amountRates, 0) / 100;
			// amountRates holds a percentage as a number, so "2" has already become 0.02 before
			// the activity's rule amount is added.
			if (mActivityEntity != null) {
				double rule_amount = mActivityEntity.getRule_amount();
				amountSum += rule_amount;
			}

			double actualpayAmount = params[0];

			String profileStr = p2pDetail.getPay_method();

			String formatAmountStr = getFormatAmountStr(amountSum, actualpayAmount, profileStr);

			String formatActualPayAmout = formatAmount(actualpayAmount + "");

			tv_use_ticket.setText(formatAmountStr + "元");
			payAmount.setText(formatActualPayAmout + "元");
			tv_addmark.setVisibility(View.VISIBLE);
			tv_use_ticket.setVisibility(View.VISIBLE);
			tv_redpacknum.setVisibility(View.GONE);
		}
	}

	/**
	 * 更改购买按钮状态
	 */
	final void buyButtonStatus(int i) {
		// Only DISABLE and ENABLE act; any other value leaves the button as it is.
		switch (i) {
		case DISABLE:
			btnBuyP2P.setEnabled(false);
			break;
		case ENABLE:
			btnBuyP2P.setEnabled(true);
			break;

		default:
			break;
		}

	}

	@Override
	public void onDialogClick(boolean dialogClick) {

		// Confirming with ret_code "30047" clears tradePwd and reopens password entry with the
		// amount. Cancelling opens the IsRemeBusinePWDActivity page for that code, and otherwise
		// fetches the bound cards, which leads on to the confirm page.
		if (dialogClick) {
			if ("30047".equals(ret_code)) {
				tradePwd = null;
				tv_title.setText("请输入交易密码");
				ll_money_content.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.GONE);
				String asS = etInvestAmount.getText().toString().trim();
				DecimalFormat money = new DecimalFormat("#.00");
				double amountStr = Double.parseDouble(asS);
				String moneyStr = money.format(amountStr);
				tv_money.setText(moneyStr);
				invest_text.setText("投资金额");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						firstDialog.show();
					}
				}, 10);
				showSoftmethod();
			}
		} else {

			if ("30047".equals(ret_code)) {
				Intent pwdIntent = new Intent(this, IsRemeBusinePWDActivity.class);
				startActivity(pwdIntent);
			} else {
				reqUserBindCard1();
			}

		}

	}

	private void reqUserBindCard1() {
		// Sent with no connectivity check and no parameters; result parses the card list into
		// HistoryBankEntity.
		HttpRequest.request(this, "https://www.p2p-platform.example/api/pay/cnp/list_new/", null, this,
				REQUEST_BANDCARD_OK);
	}

	@Override
	public void onShare() {
		
		// Closes the purchase screen once sharing has been handled.
		finish();
	}

	/**
	 * 主线程
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Built as a field on the main thread, this handler runs each posted code there.
			// alertToast gets the first look and swallows the two coupon-check failures.
			if (alertToast(msg.what, R.layout.alert_success, R.layout.alert_error, handler)) {
				super.handleMessage(msg);
				return;
			}
			switch (msg.what) {
			case REQ_USER_DATA_ID:

				// Saves the password flag from the home profile and shows the balance in red.
				P2PBuyActivity.this.storeData(userHomeData.getProfile());

				tvRemainMoney.setText(Html.fromHtml("您的账户余额<font color='#FF0000'>"
						+ NumberFormatUtils.format(userHomeData.getP2p_margin()) + "</font>元"));
				break;

			case BUY_P2P_SUCCESS:
				// 判断红包大于金额是时候
				checkRedEnvelope();

				try {
					// Runs after the coupon refresh. ret_code 0 opens the success dialog, several
					// known codes get their own message in okErrDialog, and any other code gets a
					// generic failure.
					String buySuccessStr = (String) msg.obj;
					JSONObject buySuccesJson = new JSONObject(buySuccessStr);
					int buySuccessCode = buySuccesJson.optInt("ret_code");
					if (buySuccessCode == 0) {
						String projName = buySuccesJson.optString("name");
						String endTime = buySuccesJson.optString("end_time");
						String token = buySuccesJson.optString("token");
						int tasknum = buySuccesJson.optInt("tasknum");
						// end_time, tasknum, name and token fill createDialog, and a tasknum of 1
						// picks the sharing layout.
						createDialog(endTime, tasknum, projName, token);
					} else if (buySuccessCode == 20007) {
						tv_okorerror.setText("交易过于频繁，购买失败");
						okErrDialog.show();
					} else if (buySuccessCode == 20010) {
						tv_okorerror.setText("剩余投资额不足");
						okErrDialog.show();
					} else if (buySuccessCode == 30144) {
						tv_okorerror.setText("不能投资自己的新手项目");
						okErrDialog.show();
					} else if (buySuccessCode == 30148 || buySuccessCode == 30150) {
						tv_okorerror.setText("使用红包不在有效期");
						okErrDialog.show();
					} else if (buySuccessCode == 30195) {
						tv_okorerror.setText("您已参与了新手标，不能参与其他标");
						okErrDialog.show();
					} else {
						tv_okorerror.setText("购买失败");
						okErrDialog.show();
					}

				} catch (Exception e) {
					// An unparsable answer closes the password dialog and its loading views before
					// the toast.
					DialogUtils.dismiss(firstDialog, gridPasswordView, loadView, leapLoading, textLoading, iv_close);
					ToastUtil.show(P2PBuyActivity.this, "请求服务端失败");
				}
				break;

			case BUY_P2P_FAILED:
				ToastUtil.show(P2PBuyActivity.this, "请求服务端失败");
				break;

			// 拉取到了可使用红包
			case REQ_AVALIABLE_TASK_SUCCESS: {
				// With no activity, the picker is built and the count is shown. With exactly one
				// activity, a novice product may show that activity's bonus. More activities
				// change nothing.
				if (allRedEnvelopeEntity != null) {
					// This branch reads userHomeData only when the home data request has already
					// completed.
					String usableStr = userHomeData != null ? userHomeData.getUsable() : null;

					switch (allRedEnvelopeEntity.activity.size()) {
					case 0:
						setListViewData();
						// 当没有新手标和活动时候判断可用的投资券

						if (allRedEnvelopeEntity.packages.available != null) {
							if (allRedEnvelopeEntity.packages.available.size() == 0) {
								useableNumber.setText("无可用理财券");
							} else {
								useableNumber.setText(allRedEnvelopeEntity.packages.available.size() + "张可用理财券");
							}
						} else {
							useableNumber.setText("0张可用理财券");
						}

						break;
					case 1:

						ActivityEntity activity = allRedEnvelopeEntity.activity.get(0);
						// The bonus label needs the usable amount above the activity minimum, a
						// tag containing the novice marker and confirm tips equal to "是".
						// usableStr is null until home data arrives, and the check then fails.
						if (!TextUtils.isEmpty(usableStr) && Double.parseDouble(usableStr) > activity.getMin()
								&& !TextUtils.isEmpty(p2pDetail.getActivity_tags())
								&& p2pDetail.getActivity_tags().contains("新手标")) {
							String confirm = "是";
							String activeTips = activity.getConfirm_tips();
							if (confirm.equals(activeTips)) {
								iv_arrow.setVisibility(View.VISIBLE);
								useableNumber.setVisibility(View.VISIBLE);
								tv_redpacknum.setVisibility(View.GONE);
								tv_addmark.setVisibility(View.GONE);
								tv_use_ticket.setVisibility(View.GONE);
								String amountStr = activity.getRule_amount() + "";
								String amount = formatAmount(amountStr) + "元加息券";
								useableNumber.setText(amount);
							}

						}

						break;

					default:
						break;
					}

				}

				break;
			}

			case REQUEST_BANDCARD_OK: {
				final HistoryBankEntity bankObj = (HistoryBankEntity) msg.obj;

				// A missing or empty card list sends the user to bind a card first. With a card,
				// the first one is passed on together with the product, the amount, the coupon and
				// the activity.
				if (bankObj == null) {
					TypeEntity typeEntity=TypeEntity.getInstance("未绑定银行卡,去绑定");
					Intent bindCardIntent = new Intent(P2PBuyActivity.this, WebNoTitleActivity.class);
					bindCardIntent.putExtra(TypeEntity.class.getName(), typeEntity);
					startActivity(bindCardIntent);
					return;
				}

				if (bankObj.result == null || bankObj.result.cards == null || bankObj.result.cards.isEmpty()) {
					TypeEntity typeEntity=TypeEntity.getInstance("未绑定银行卡,去绑定");
                    Intent bindCardIntent = new Intent(P2PBuyActivity.this, WebNoTitleActivity.class);
                    bindCardIntent.putExtra(TypeEntity.class.getName(), typeEntity);
                    startActivity(bindCardIntent);
					break;
				}
				String amount = etInvestAmount.getText().toString();
				// An empty amount stops here with a message dialog.
				if (TextUtils.isEmpty(amount)) {
					DialogUtils.createSimpleMessageDialog(P2PBuyActivity.this, "投资金额不能为空", true, true);
					break;
				}

				RedEnvelopeEntity choiceRedEnvelope = null;
				// redenvelope_id is "0" when no coupon is chosen.
				String requestAmount = "0";
				if (currentSelRedEnvelope != null) {
					choiceRedEnvelope = currentSelRedEnvelope;
					requestAmount = choiceRedEnvelope.id + "";
				}
				// 跳转到下个页面
				Intent buyIntent = new Intent(P2PBuyActivity.this, P2PBuyConfirmActivity.class);
				// 银行卡信息
				buyIntent.putExtra("bankid", bankObj.result.cards.get(0).bankid);
				buyIntent.putExtra("bankname", bankObj.result.cards.get(0).bankname);
				buyIntent.putExtra("cardno", bankObj.result.cards.get(0).cardno);
				// 购买传递过来的实体类
				buyIntent.putExtra("model.P2PItem", p2pDetail);
				// p2p项目id
				buyIntent.putExtra("P2PId", p2pDetail.getId());
				// 优惠券的id
				buyIntent.putExtra("redenvelope_id", requestAmount);
				// 投资金额
				buyIntent.putExtra("P2PBuyAmount", etInvestAmount.getText() + "");
				// The pay amount goes as text with the unit appended.
				buyIntent.putExtra("mActualPayAmount", mActualPayAmount + "元");
				buyIntent.putExtra("RedEnvelopeEntity", choiceRedEnvelope);
				buyIntent.putExtra("ActivityEntity", mActivityEntity);
				P2PBuyActivity.this.startActivity(buyIntent);
				// After the confirm page starts, the certification step runs with this handler and
				// posts SUCCESS for a certified user.
				P2PBuyActivity.this.showCertDialog(this);

				break;
			}
			case REQUEST_BUSINESSPWD_OK: {

				String msgObj = (String) msg.obj;
				// The server message is shown, the flag is set true both in memory and in the
				// prefs, and the password dialog closes before the certification step.
				if (msgObj != null) {
					ToastUtil.show(P2PBuyActivity.this, msgObj);
					sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());

					trade_pwd_is_set = true;
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("trade_pwd_is_set", true);
					edit.commit();

					String asStr = etInvestAmount.getText().toString().trim();
					DecimalFormat myformat = new DecimalFormat("#.00");
					double amount = Double.parseDouble(asStr);
					String formatAmoutStr = myformat.format(amount);
					DialogUtils.dismiss(firstDialog, gridPasswordView, loadView, leapLoading, textLoading, iv_close);
					if (currentSelRedEnvelope != null) {
						if (currentSelRedEnvelope.method.equals("~")) {
							showCertDialog(handler);

						} else {
							if (formatAmoutStr.equals("1")) {
								BusProvider.getInstance().post(new JsEvent.CheckCertEvent(P2PBuyActivity.this));
								return;
							}
							showCertDialog(handler);
						}
					} else {
						if (formatAmoutStr.equals("1")) {
							BusProvider.getInstance().post(new JsEvent.CheckCertEvent(P2PBuyActivity.this));
						} else {
							showCertDialog(handler);
						}
					}

				}
				break;
			}

			case REQUEST_BUSINESSPWD_ERROR: {
				String errorStr = (String) msg.obj;
				// 30047 also opens the IsRemeBusinePWDActivity page; the server message is shown
				// in every case.
				if (msg.arg1 == 30047) {
					Intent pwdIntent = new Intent(P2PBuyActivity.this, IsRemeBusinePWDActivity.class);
					startActivity(pwdIntent);
				}
				DialogUtils.createSimpleMessageDialog(P2PBuyActivity.this, errorStr, true, true);
				break;
			}

			case SUCCESS: {
				// Certification has passed. Password entry opens with the amount in two decimals
				// and commas removed, unless the formatted amount equals "1".
				ToastUtil.show(P2PBuyActivity.this, "认证成功");
				String asStr = etInvestAmount.getText().toString().trim();
				DecimalFormat myformat = new DecimalFormat("#.00");
				double amount = Double.parseDouble(asStr);
				String formatAmoutStr = myformat.format(amount);
				if (currentSelRedEnvelope != null) {
					if (currentSelRedEnvelope.method.equals("~")) {
							String formatAmoutPrincipalStr = myformat.format(amount);
							betweenTwoTimes(NumberFormatUtils.getMoneyWithoutComma(formatAmoutPrincipalStr),
								P2PBuyActivity.this);
					} else {
						// 不是加息券但是购买的金额为1
						if (formatAmoutStr.equals("1")) {
							return;
						}
						betweenTwoTimes(NumberFormatUtils.getMoneyWithoutComma(formatAmoutStr), P2PBuyActivity.this);
					}
				} else {
					if (formatAmoutStr.equals("1")) {
						return;
					}
					betweenTwoTimes(NumberFormatUtils.getMoneyWithoutComma(formatAmoutStr), P2PBuyActivity.this);

				}
				break;
			}

			case REQ_AVALIABLE_TASK:
				// Refreshes the coupon label from the last parsed list, or shows zero coupons when
				// no list has been parsed.
				if (allRedEnvelopeEntity != null) {
					checkRedEnvelope();
				} else {
					useableNumber.setText("0张可用理财券");
				}

				break;
			case REQUEST_IS_USE_COUPON: {
				// 判断是否需要更新
				String isCouponString = (String) msg.obj;
				// A confirmed default-coupon answer applies an already chosen coupon again through
				// cancelSelectEnvelope(false).
				if (!TextUtils.isEmpty(isCouponString)) {
					if (currentSelRedEnvelope != null) {
						cancelSelectEnvelope(false);
					}
				}
				break;
			}
			// These outcomes need no further work; alertToast has already shown a toast for the
			// timeout and error codes.
			case REQUEST_IS_USE_COUPON_NOT:
				break;
			case REQUEST_IS_USE_ERROR:
				break;
			case REQUEST_IS_USE_TIMEOUT:
				break;
			case REQUEST_USER_DATA: { // 获取用户资料
				String focseBuyMsg = "请先购买新手标";
				// With a password set, a novice product the user may still buy (p2p_novice "0")
				// opens entry only when allowed, and any other product opens entry at once.
				if (proFile != null) {
					if (proFile.isTrade_pwd_is_set()) {
						// 如果是新手标流程
						if (p2pDetail.isNovice() && proFile.getP2p_novice().equals("0")) {
							boolean canActivitstart = false;
							// 不是新手标活动中启动的,给出提示
							if ((intent.getSerializableExtra("fragment") != null)) {
								// On the "fragment" path, a stored p2p_novice of 1, which is also
								// the default, only warns, and otherwise the "ret" extra decides.
								// Other launches allow entry only for pay methods containing
								// one-time repayment.
								int num = shPref.getInt("p2p_novice", 1);

								if (num == 1) {
									ToastUtil.showToast(P2PBuyActivity.this, "新手标只能购买1次");
								} else {
									boolean ret = intent.getBooleanExtra("ret", false);
									canActivitstart = ret;
								}
							} else {
								canActivitstart = p2pDetail.getPay_method().contains("一次性还本付息");
							}
							// 从标列表或者活动中启动新手标
							if (canActivitstart) {
								firstDialog.show();
								showSoftmethod();
							} else {
								ToastUtil.show(getApplicationContext(), focseBuyMsg);
							}

						} else {
							firstDialog.show();
							showSoftmethod();
						}
					} else {
						// Without a password, such a novice product only gets the message.
						// Otherwise, once an amount has been typed, the set-password dialog opens;
						// the profile flag is stored in both cases.
						if (p2pDetail.isNovice() && proFile.getP2p_novice().equals("0")) {
							ToastUtil.show(getApplicationContext(), focseBuyMsg);
						} else if (etInvestAmount.getText().length() > 0) {
							firstDialog.show();
							showSoftmethod();
						}

						// 更新用户信息
						storeData(proFile);
					}
				}

				break;
			}

			default:
				break;
			}
		}

		/**
		 * 刷新理财券的显示
		 */
		private void checkRedEnvelope() {
			// If the chosen coupon is still among the available ones, it stays and the label shows
			// the summary. If not, it is dropped, the coupon labels hide and the pay amount resets
			// to 0.00.
			if (allRedEnvelopeEntity != null) {
				// 判断所选的理财券是否超过最高面值
				if ((currentSelRedEnvelope != null)) {
					boolean amountMax = false;
					String desUsable = allRedEnvelopeEntity.todesc();
					for (int i = 0; i < allRedEnvelopeEntity.packages.available.size(); i++) {
						if (currentSelRedEnvelope.id == allRedEnvelopeEntity.packages.available.get(i).id) {
							amountMax = true;
							break;
						}
					}
					if (amountMax) {
						useableNumber.setText(desUsable);
						useableNumber.setTextColor(getResources().getColor(R.color.new_color_disabled));
						iv_arrow.setVisibility(View.VISIBLE);
					} else {
						currentSelRedEnvelope = null;
						useableNumber.setText(desUsable);
						useableNumber.setTextColor(getResources().getColor(R.color.new_color_disabled));
						tv_redpacknum.setVisibility(View.GONE);
						tv_addmark.setVisibility(View.GONE);
						tv_use_ticket.setVisibility(View.GONE);
						payAmount.setText("0.00元");
						iv_arrow.setVisibility(View.VISIBLE);
					}

				} else {
					String desUsable = allRedEnvelopeEntity.todesc();
					String tempStr = allRedEnvelopeEntity.packages.todesc().toString();
					// Without a choice, an empty package summary blanks the label and hides the
					// arrow, so the row looks inactive.
					if (tempStr.equals("0张可用理财券")) {
						useableNumber.setText("");
						useableNumber.setTextColor(getResources().getColor(R.color.gray_text_color));
						iv_arrow.setVisibility(View.GONE);
					} else {
						useableNumber.setText(desUsable);
						useableNumber.setTextColor(getResources().getColor(R.color.new_color_disabled));
						iv_arrow.setVisibility(View.VISIBLE);
					}

				}
			}
		}

	};

	/** 交易密码输入框的监听:设置交易密码或输入交易密码购买 */
	final class PasswordChangeListener implements GridPasswordView.OnPasswordChangedListener {
		@Override
		public void onPasswordChanged(String curInputPwd) {

			// Called on every change of the grid. In setting mode nothing happens below six
			// digits, and a full entry without a connection only shows a toast.
			if (!trade_pwd_is_set) {
				// 设置交易密码
				if (curInputPwd.length() == 6) {

					if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
						ToastUtil.show(WanglibaoApplication.getInstance(), "网络异常");

						return;
					}

					// The first full entry is remembered and the dialog asks for it again to
					// confirm.
					if (firstPwd == null) {
						firstPwd = curInputPwd;
						tv_content.setText("请再次输入新业务密码确认");
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								firstDialog.show();
							}
						}, 10);
						showSoftmethod();
					} else if (firstPwd.equals(curInputPwd)) {
						// A matching second entry shows the loading view, is sent through
						// getHttpData, and then firstPwd is cleared so a later setting starts
						// over.
						tradePwd = curInputPwd;

						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								DialogUtils.showLoading(firstDialog, loadView, leapLoading, textLoading, iv_close,
										gridPasswordView);
							}
						}, 10);
						showSoftmethod();
						getHttpData();
						firstPwd = null;
					} else {
						// A mismatch keeps the two entries apart and swaps to the error dialog,
						// whose tv_konw button restarts setting.
						secondPwd = curInputPwd;
						// 跳出第一个dialog弹出第二个dialog提示错误
						tv_content.setText("为了您的账户安全，请填写6位数字密码确认支付");
						firstDialog.cancel();
						okErrDialog.show();
						hideKeyBoard();
					}
				} else if (curInputPwd.length() > 6) {

					ToastUtil.show(P2PBuyActivity.this, "密码超出6位");

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							firstDialog.show();
						}
					}, 10);
					showSoftmethod();

				}
			} else {// 处理输入交易密码逻辑
				// In paying mode six digits place the order through reqBuyP2P with the amount
				// text; any other length shows a toast, including each shorter entry while the
				// user types.
				if (curInputPwd.length() == 6) {
					Intent buyIntent = new Intent();
					buyIntent.putExtra("p2p_id", p2pDetail.getId());
					buyIntent.putExtra("P2PBuyAmount", etInvestAmount.getText().toString().trim());
					buyIntent.putExtra("trade_pwd", curInputPwd);
					reqBuyP2P(buyIntent);
				} else if (curInputPwd.length() > 6) {
					ToastUtil.show(P2PBuyActivity.this, "密码超出6位");
				} else {
					ToastUtil.show(P2PBuyActivity.this, "密码不足6位");
				}
			}
		}
	}

	public void showSoftmethod() {
		// Toggles forced input on, then asks for it on the password grid, so the keyboard targets
		// that view.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		imm.showSoftInput(gridPasswordView, InputMethodManager.SHOW_FORCED); // 显示输入法
	}


	/**
	 * The handler's first look at a message: the default-coupon check's timeout and error get the
	 * error alert as a toast and nothing more. Every other code, this screen's answers with their
	 * own dialogs among them, is left to the handler's switch.
	 */
	final boolean alertToast(int what, int successLayout, int errorLayout, Handler handler) {
		if (what != REQUEST_IS_USE_TIMEOUT && what != REQUEST_IS_USE_ERROR) {
			return false;
		}
		Toast toast = new Toast(this);
		toast.setView(View.inflate(this, errorLayout, null));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		// Returning true makes handleMessage skip its switch, so these two codes never reach their
		// empty cases there.
		return true;
	}

	/**
	 * The certification step of a purchase: a certified user goes on at once (SUCCESS on
	 * handler); anyone else is asked to certify first, confirm opening the certification page.
	 */
	final void showCertDialog(Handler handler) {
		// The flag in the user prefs defaults to false, so an unknown status counts as not
		// certified.
		if (sp.getBoolean("isCertificated", false)) {
			handler.sendEmptyMessage(SUCCESS);
			return;
		}
		CertDialog.showCertDialog(this, "投资前请先进行实名认证", container, new CertDialog.CertCallback() {
			@Override
			public void onResult(boolean isSure) {
				if (isSure) {
					// Confirming only opens the certification page; this callback does not resume
					// the purchase.
					startActivity(new Intent(P2PBuyActivity.this, UserCertificateActivity.class));
				}
			}
		}, false);
	}

	/**
	 * Between the two steps of a purchase, certification done and trade password next: the
	 * password entry opens over activity with amount shown.
	 */
	final void betweenTwoTimes(String amount, Activity activity) {
		tv_title.setText("请输入交易密码");
		ll_money_content.setVisibility(View.VISIBLE);
		tv_content.setVisibility(View.GONE);
		invest_text.setText("投资金额");
		tv_money.setText(amount);
		// Skips the dialog while the given activity is finishing, since a dialog cannot be shown
		// over a closing window.
		if (!activity.isFinishing()) {
			firstDialog.show();
			showSoftmethod();
		}
	}

	/**
	 * A tap on the amount field brings the keyboard up for it.
	 */
	private static class EventClickListener implements View.OnClickListener {
		private final P2PBuyActivity activity;

		EventClickListener(P2PBuyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Focus comes first, so the implicit keyboard request applies to the amount field.
			activity.etInvestAmount.requestFocus();
			activity.imm.showSoftInput(activity.etInvestAmount, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * The bought dialog's left button: back to the product, which closes with the purchase.
	 */
	private static class BuySuccessCancelListener implements View.OnClickListener {
		private final P2PBuyActivity activity;
		private final int amount;

		BuySuccessCancelListener(P2PBuyActivity activity, int amount) {
			this.activity = activity;
			this.amount = amount;
		}

		@Override
		public void onClick(View v) {
			activity.buySuccessDialog.dismiss();
			// The caller receives BUY_P2P_SUCCESS whichever button closes the dialog.
			activity.setResult(BUY_P2P_SUCCESS);
			activity.finish();
		}
	}

	/**
	 * The bought dialog's right button: the investments, where the new one (projName) shows.
	 */
	private static class BuySuccessConfirmListener implements View.OnClickListener {
		private final P2PBuyActivity activity;
		private final String rate;
		private final String projName;
		private final String projId;

		BuySuccessConfirmListener(P2PBuyActivity activity, String rate, String projName, String projId) {
			this.activity = activity;
			this.rate = rate;
			this.projName = projName;
			this.projId = projId;
		}

		@Override
		public void onClick(View v) {
			activity.buySuccessDialog.dismiss();
			// Opens the invested projects list, then reports BUY_P2P_SUCCESS and closes this
			// screen.
			activity.startActivity(new Intent(activity, InvestedP2PProject.class));
			activity.setResult(BUY_P2P_SUCCESS);
			activity.finish();
		}
	}
}
