/*
 * Runs a top-up screen: the user types an amount, picks a saved card from a swipe list or types a
 * new card number, and confirms with a trade password. Every HTTP reply comes back through
 * result(), timeOut() or error(), which turn it into a Message keyed by its request code and pass
 * it to RechargeHandler, where the views are updated for each reply. The next-step button sets the
 * order: it checks the password flag, fetches the profile or opens the password dialog, and a
 * finished entry calls skipStep(), which pays directly with a saved card or opens
 * ConfirmRechargeActivity for a new one. Fields such as mHistoryBanks, limitMoney, isOverfull and
 * the password strings are state shared by the listeners, the handler and these steps.
 */
package com.calvetra.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.adapter.BankListAdapter;
import com.calvetra.adapter.HistoryBankAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.customview.swipemenulistview.SwipeMenu;
import com.calvetra.customview.swipemenulistview.SwipeMenuCreator;
import com.calvetra.customview.swipemenulistview.SwipeMenuItem;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.BankListEntity;
import com.calvetra.entity.CardEntity;
import com.calvetra.entity.HistoryBank;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.db.CardStorage;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.AuthCodeFailPopup;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NewRechargeActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, BaseActivity.DialogClickListener, HttpRequest.RequestCallback {
	/**
	 * Zero is also the what of a fresh Message.obtain(), so a reply that result() leaves unfilled
	 * (an empty body or a parse exception) reaches the handler under this code with a null obj and
	 * is shown as a network error.
	 */
	private final static int REQUEST_USER_DATA = 0;

	/**
	 * Request codes double as Handler message codes; the handler also uses 1 and 2 for a pay
	 * timeout and a pay error, so new codes must avoid those values.
	 */
	private final static int REQ_HBT = 100;// 历史银行卡,查询卡
	private final static int REQ_DHB = 101;// 删除历史银行卡
	private final static int REQ_SBL = 102;// 其它银行
	private final static int REQ_PAY = 103;// 充值返回
	/**
	 * Sent by timeOut() and error() for failed history or bank-list loads; it marks the history
	 * list as not loaded.
	 */
	private final static int REQ_FAIL = 104;
	private final static int REQ_COD = 105;// 确认充值

	/**
	 * Message code for a trade-password reply whose ret_code is not 0; 300 is both the request
	 * code and the success message code.
	 */
	private final static int REQUEST_BUSINESSPWD_ERROR = 400; // 设置交易密码错误
	/**
	 * Request code for reloading the saved cards from the pay dialog; the handler takes
	 * mHistoryBanks from this reply's obj.
	 */
	private final static int REQUEST_BANDCARD_OK = 1011; // 成功绑卡
	private final static int REQUEST_BUSINESSPWD_OK = 300; // 设置交易密码
	private Button phone_button;
	EditText cardNumber;
	private TextView tvnotice;
	TextView historyBank;
	LinearLayout nextStepBtn;
	List<HistoryBank> mHistoryBanks;
	List<BankEntity> mSelectBanks;
	HistoryBankAdapter mHistoryBankAdapter;
	private BankListAdapter mBankListAdapter;
	private InputMethodManager imm;
	private List<CardEntity> cards;
	Intent intent;
	ProFile proFile;
	/**
	 * Row of mHistoryBanks whose delete request is in flight, or -1; the REQ_DHB handler removes
	 * that row only when the server answers ret_code 0 and the index is still in range.
	 */
	int delIndex = -1;
	/**
	 * False after a history-list timeout or error; the history button then re-sends the list
	 * request instead of opening the popup.
	 */
	boolean isHistroySucceed = true;// 是否成功
	/**
	 * False while a typed new card waits for a bank choice; initBankList() shows the bank chooser
	 * only in that state and sets it back to true, so a bank list that arrives later still opens
	 * the chooser once.
	 */
	boolean isSucceed = true;// 是否成功

	/**
	 * Gate id of the chosen bank or history card, passed to ConfirmRechargeActivity as gateId;
	 * empty after the card field is cleared.
	 */
	String bankGateId;

	/**
	 * Limit the amount is checked against in skipStep(): second_one of a history card or first_one
	 * of a bank picked from the chooser, as a decimal string.
	 */
	String limitMoney = "";

	/**
	 * Set when the user leaves the limit hint keeping an amount above the limit; while true,
	 * skipStep() only reopens the hint, and only confirm_modified clears it.
	 */
	private boolean isOverfull = false;

	private SwipeMenuListView swipeListView;
	private TextView select_card;
	private TextView cancel_change;

	AuthCodeFailPopup historyBankPop;
	AuthCodeFailPopup sucessedPop;
	AuthCodeFailPopup failPop;
	AuthCodeFailPopup limitHintPop;

	private TextView mLimitTitel;
	private TextView mLimitHint;
	/**
	 * Title for the limit hint: the first-binding text for a bank limit, the single-payment text
	 * for a history card's limit.
	 */
	String limitTitel = "";

	TextView mRechargeFail;
	TextView mAccounBalance;

	EditText recharge_amount;
	private TextView inputHint;// 充值输入提醒

	/**
	 * Limit last shown by limitHint(); confirm_modified writes it into the amount field.
	 */
	private String money;
	/**
	 * Upper bound for the amount; 0 until the first edit, which sets it to 200000.
	 */
	private int maxamount;// 最大充值金额
	/**
	 * Last amount parsed by shortcutPay(); an empty field leaves the previous value in place.
	 */
	private double moneyToRcharge;
	private boolean rechargable = false;// 金额是否可以充值
    GridPasswordView gridPasswordView;
    private TextView rewrite;
    private TextView forgetpwd ;
    Dialog firstDialog;
    SharedPreferences sp; 
    TextView tv_title;
    LinearLayout ll_money_content;
    TextView invest_text;
    TextView tv_money;
    TextView tv_content;
    /**
     * First of the two entries while a new trade password is chosen; null means the next entry is
     * the first.
     */
    String firstPwd;
    Dialog okErrDialog;
    ImageView iv_okorerror;
    TextView tv_okorerror;
	private ImageView civ_close;
	private TextView tv_konw;
	private ImageView iv_close;
    /**
     * Password from the dialog, sent as trade_pwd with a payment and as new_trade_pwd when one is
     * set.
     */
    String tradePwd;
    /**
     * Copy of the trade_pwd_is_set preference; TradePwdListener reads it to tell a payment entry
     * from a new password.
     */
    boolean trade_pwd_is_set;
    /**
     * Last pay reply's ret_code as text, "-1" when absent; onDialogClick() needs it set before it
     * runs.
     */
    String ret_code;
    /**
     * Second entry while choosing a password; compared with firstPwd and cleared with it after a
     * failed set reply.
     */
    String secondPwd;
    boolean isCerti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_recharge_layout);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Opens the soft keyboard as the screen starts; initView() gives the amount field the
		// focus.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
 		sp = AppPrefs.getUserPrefs(this);
         // Only a starting value; next_step reads the preference again on each tap, since
         // storeData() and the handler may have changed it.
         trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
	}

	@Override
	protected void initView() {
		setOnTouchScreenListener(findViewById(R.id.newrechargeActivity));
		Button backButton = (Button) findViewById(R.id.back_button);
		final TextView headText = (TextView) findViewById(R.id.headView);
		headText.setText("充值");
		phone_button =(Button)findViewById(R.id.phone_button);
		phone_button.setText("查看限额");

		cardNumber = (EditText) findViewById(R.id.crad_number);
		historyBank = (TextView) findViewById(R.id.history_bank);
		nextStepBtn = (LinearLayout) findViewById(R.id.next_step);
		recharge_amount = (EditText) findViewById(R.id.recharge_amount);
		inputHint = (TextView) findViewById(R.id.input_hint);

		initSwipeMenuListView();
		initRechargeReturnView();
		phone_button.setOnClickListener(this);
		backButton.setOnClickListener(this);
		historyBank.setOnClickListener(this);
		nextStepBtn.setOnClickListener(this);
		// Stays disabled until onTextChanged() accepts an amount between 10 and maxamount.
		nextStepBtn.setEnabled(false);
		inputCardNumListener();
		recharge_amount.setFocusable(true);  
		recharge_amount.setFocusableInTouchMode(true);  
		recharge_amount.requestFocus();
		recharge_amount.addTextChangedListener(this);
		// One password dialog serves both setting a password and entering it for payment; callers
		// switch tv_title, tv_content and the amount row before showing it.
		View inflate = View.inflate(this, R.layout.dialog_setting_businesspwd, null);
		firstDialog = DialogUtils.createViewDialog(this, inflate);
		gridPasswordView = (GridPasswordView) inflate.findViewById(R.id.pwd);
		// passlistener is a field initialised when the activity is constructed, so it already
		// exists here.
		gridPasswordView.setOnPasswordChangedListener(passlistener); // 设置监听事件
		iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
		tv_title = (TextView) inflate.findViewById(R.id.tv_title);
		tv_content = (TextView) inflate.findViewById(R.id.tv_content);
		// Default text for setting a password; payment mode hides this line.
		tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
		ll_money_content = (LinearLayout) inflate
				.findViewById(R.id.ll_money_content);
		invest_text = (TextView) inflate.findViewById(R.id.invest_text);
		tv_money = (TextView) inflate.findViewById(R.id.tv_money);
		iv_close.setOnClickListener(this);
		// Result dialog after choosing a password. Its close icon uses the same id as the first
		// dialog's, so the iv_close case in onClick() checks which dialog is showing.
		View inflate2 = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
		okErrDialog = DialogUtils.createViewDialog(this, inflate2);
		iv_okorerror = (ImageView) inflate2.findViewById(R.id.iv_okorerror);
		tv_okorerror = (TextView) inflate2.findViewById(R.id.tv_okorerror);
		civ_close = (ImageView) inflate2.findViewById(R.id.iv_close);
		tv_konw = (TextView) inflate2.findViewById(R.id.tv_konw);
		tv_konw.setOnClickListener(this);
		civ_close.setOnClickListener(this);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Validates the amount on every edit. For example, with maxamount 50000, "9.5" shows the
	 * minimum hint, "60000" shows "最高充值50,000元" (as formatted by NumberFormatUtils.format), and "100"
	 * enables the button. Both bounds are inclusive.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Read before formatInput() runs, so the checks below see the text as typed.
			String etionputStr = recharge_amount.getText().toString().trim();
			
			//前台对金额进行格式化(整数和小数点)
			NumberFormatUtils.formatInput(etionputStr, recharge_amount);

			if (!TextUtils.isEmpty(etionputStr)) {
				// Text that is not a number, such as ".", throws here; the catch then leaves the
				// button and the hint as they were.
				double doubleamount = Double.parseDouble(etionputStr);
				if(maxamount == 0){
					maxamount = 200000;	//最大充值金额为0时默认为20万,用于最大金额输入控制和提醒
				}
				// 10 itself passes; 9.99 shows the minimum hint and disables the button.
				if(doubleamount < 10){//金额小于10提醒
					inputHint.setVisibility(View.VISIBLE);
					inputHint.setText("最低充值10元");
					rechargable = false;
					nextStepBtn.setEnabled(false);
					
				}else if(doubleamount > maxamount){//金额大于maxamount提醒
					inputHint.setVisibility(View.VISIBLE);
					String hint = NumberFormatUtils.format(maxamount+"");
					inputHint.setText("最高充值" + hint + "元");
					rechargable = false;
					nextStepBtn.setEnabled(false);
					
				}else{
					nextStepBtn.setEnabled(true);//全部满足提醒恢复,输入控制通过禁用下一步按钮来实现
					inputHint.setVisibility(View.GONE);
					rechargable = true;
				}
			} else {
				//金额输入框内容为空时作为控制判断为false
				rechargable = false;
				nextStepBtn.setEnabled(false);
				inputHint.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	private void inputCardNumListener() {

		cardNumber.addTextChangedListener(new CardNumWatcher(this));
	}

	/**
	 * 横向滑动删除
	 */
	@SuppressLint("ResourceAsColor")
	private void initSwipeMenuListView() {
    
		// The list lives in its own layout shown through historyBankPop, not in the screen layout.
		View rechargeView = View.inflate(this, R.layout.history_bank_list, null);
		
		swipeListView = (SwipeMenuListView) rechargeView.findViewById(R.id.swipe_listView);
		mHistoryBankAdapter = new HistoryBankAdapter(this);
		swipeListView.setAdapter(mHistoryBankAdapter);
		select_card = (TextView) rechargeView.findViewById(R.id.select_card);
		cancel_change = (TextView) rechargeView.findViewById(R.id.cancel_change);

		// Each row gets one delete item; tapping it sends the delete request through
		// HistoryMenuItemListener.
		HistoryMenuCreator menuCreator = new HistoryMenuCreator(this);

		swipeListView.setMenuCreator(menuCreator);
		swipeListView.setOnMenuItemClickListener(new HistoryMenuItemListener(this));
		swipeListView.setOnItemClickListener(new HistoryItemListener(this));
		
		historyBankPop = new AuthCodeFailPopup(this, rechargeView);
		
		select_card.setOnClickListener(new SelectCardListener(this));
		cancel_change.setOnClickListener(new CancelChangeListener(this));

	}

	/**
	 * 充值返回提示框
	 */
	private void initRechargeReturnView() {
		// Three popups are built once and reused: success with the paid amount, failure with the
		// server message, and the over-limit question.
		View rechargeReturnView = View.inflate(this, R.layout.recharge_return_view, null);
		mAccounBalance = (TextView) rechargeReturnView.findViewById(R.id.account_balance);
		mAccounBalance.setTypeface(tf_thin);
		TextView mRechargeReturn = (TextView) rechargeReturnView.findViewById(R.id.recharge_return);
		TextView mRechargeContinue = (TextView) rechargeReturnView.findViewById(R.id.recharge_continue);
		mRechargeReturn.setOnClickListener(this);
		mRechargeContinue.setOnClickListener(this);

		sucessedPop = new AuthCodeFailPopup(this, rechargeReturnView);
		
		View rechargeFailView = View.inflate(this, R.layout.recharge_fail_view, null);
		mRechargeFail = (TextView) rechargeFailView.findViewById(R.id.recharge_fail);
		
		TextView mReturnRecharge = (TextView) rechargeFailView.findViewById(R.id.return_recharge);
		mReturnRecharge.setOnClickListener(this);		
		
		failPop = new AuthCodeFailPopup(this, rechargeFailView);

		View limitHintView = View.inflate(this, R.layout.limit_hint_view, null);
		mLimitTitel = (TextView) limitHintView.findViewById(R.id.limit_titel);
		mLimitHint = (TextView) limitHintView.findViewById(R.id.limit_hint);
		TextView mModified = (TextView) limitHintView.findViewById(R.id.confirm_modified);
		TextView mNotModified = (TextView) limitHintView.findViewById(R.id.not_modified);
		mModified.setOnClickListener(this);
		mNotModified.setOnClickListener(this);

		limitHintPop = new AuthCodeFailPopup(this, limitHintView);
		
		// Wired after all four popups exist, since setPopOutsideListener() uses each of them.
		setPopOutsideListener();
	}
    
	private void setPopOutsideListener(){
		historyBankPop.setOutsideClickListener(new HistoryPopDismissListener(this));
		sucessedPop.setOutsideClickListener(new SucessedPopDismissListener(this));
		failPop.setOutsideClickListener(new FailPopDismissListener(this));
		limitHintPop.setOutsideClickListener(new LimitPopDismissListener(this));
	}
	
	/**
	 * 删除一条银行卡记录
	 * 
	 * @param bank_id
	 *            银行编号
	 * @param storableNo
	 *            卡号
	 */
	final void delHistoryBank(String bank_id, String storableNo) {
		if (ConnectionUtil.isConnected(this)) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("bank_id", bank_id);
			paramMap.put("storable_no", storableNo);
			// The reply comes back as REQ_DHB; the handler then removes the row at delIndex, which
			// the swipe menu set before this call.
			HttpRequest.request(this, "https://www.lender.example/api/pay/cnp/delete_new/", paramMap,
					this, REQ_DHB);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 删除一条银行卡记录
	 * 
	 * @param cardNo
	 *            卡号
	 */
	private void delBankCardFromDb(String cardNo) {
		// Called only after the server confirms a delete, so the local card table follows the
		// server's list.
		CardStorage.getInstance(this).delete("BANK_CARD_TABLE", cardNo);
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void pageDataInit() {
		initData();
	}

	private void initData() {
		// Fresh lists: until the REQ_HBT reply arrives, mHistoryBanks is empty, so
		// containStr2Map() treats every card as new.
		mHistoryBanks = new ArrayList<HistoryBank>();
		mSelectBanks = new ArrayList<BankEntity>();
		/** 历史银行卡和限额 */
		HttpRequest.request(this, "https://www.lender.example/api/pay/cnp/list_new/",
				new HashMap<String, String>(), this, REQ_HBT);

		// When AppPrefs.isLoad() is true, banks come from the local database and no bank-list
		// request is sent; a null result leaves mSelectBanks null, which CardNumWatcher checks.
		if (AppPrefs.isLoad()) {
			mSelectBanks = DbManager.getInstance(
					WanglibaoApplication.getInstance()).getBankList();
			if (mSelectBanks != null) {
				initBankList(mSelectBanks);
			}
		} else {
			HttpRequest.request(this, "https://www.lender.example/api/bank/list_new/",
					new HashMap<String, String>(), this, REQ_SBL);
		}
	}

	/**
	 * 初始化列表数据(银行选择界面)
	 */
	final void initBankList(List<BankEntity> banks) {
		// Opens the chooser only while isSucceed is false, that is, after CardNumWatcher has seen
		// a new 16-character card; the flag then goes back to true, so the chooser opens once per
		// such card.
		if (!isSucceed) {
			mBankListAdapter = new BankListAdapter(this, mSelectBanks);
			showBankSelectWindow("请选择银行卡", R.id.newrechargeActivity,
					new BankItemClickListener(), mBankListAdapter);
			isSucceed = true;
		}
	}

	/**
	 * Records the chosen bank for a typed card and shows the limit hint at once when the amount
	 * already exceeds that bank's first-binding limit.
	 */
	private class BankItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			BankEntity bankEntity = mSelectBanks.get(position);

			bankGateId = bankEntity.gate_id;
            limitTitel = "首次绑卡";
			
			String cardNum = cardNumber.getText().toString().trim();
			// Only a card of at least 10 characters that is not in the history is checked, as in
			// skipStep(). Example: first_one "5000" and amount "8000" make compare() true and open
			// the hint.
			if (cardNum.length() >= 10) {
				Map<String, String> containStr2Map = containStr2Map(cardNum);
				if (containStr2Map == null) {
					if (compare(
							recharge_amount.getText()
									.toString().trim(),
							bankEntity.first_one)) {
						LogUtils2.logDebug("金额---->"
								+ recharge_amount.getText()
										.toString().trim());
						limitHint(limitTitel, bankEntity.first_one);
					}
				}
			}
			
			// Set whatever the check found, so skipStep() compares against this bank's limit
			// later.
			limitMoney = bankEntity.first_one;
			
			// Analytics event for a bank chosen from the list.
			MobclickAgent.onEvent(NewRechargeActivity.this,"Recharge_Page_Kuai_Second_list_Sel");
		}
	}

	/**
	 * 初始化历史银行卡、历史录入卡、其它银行数据
	 * 
	 * @param bank
	 *            历史卡实体
	 */
	final void initData2View(HistoryBank bank) {
		// storable_no needs at least 6 characters. With storable_no "1234567890" the field shows
		// "123456******7890"; containStr2Map() later cuts that back to "1234567890" through
		// subStr() and finds the card again.
		if (bank != null) {
			bankGateId = bank.gate_id;
			String cardNo = bank.storable_no;
			String mCardNum = cardNo.substring(0, 6) + "******"
					+ cardNo.substring(cardNo.length() - 4, cardNo.length());
			cardNumber.setText(mCardNum);
		
		} else {
			bankGateId = "";
			// Clearing the field leaves CardNumWatcher idle, since it acts only on 16 characters;
			// the masked text is skipped too because it holds "*".
			cardNumber.setText("");
			
		}
	}

	/**
	 * 请求返回
	 */
	@Override
	public void result(int what, String response) {
		// The message is sent in finally, so every reply reaches the handler, even one whose
		// parsing threw.
		Message msg = Message.obtain();
		LogUtils2.logDebug(response);
		try {
			switch (what) {
			case REQ_HBT:
				if (!TextUtils.isEmpty(response)) {
					HistoryBankEntity mHistoryBankEntity = GsonUtils.fromJson(response,
							HistoryBankEntity.class);
					// mHistoryBanks is replaced here, before the handler refreshes the adapter
					// from it.
					mHistoryBanks = mHistoryBankEntity.cards;
					msg.what = REQ_HBT;
				}

				break;
			case REQUEST_USER_DATA:
				if (response != null) {
					proFile = GsonUtils.fromJson(response, ProFile.class);

					msg.what = REQUEST_USER_DATA;
					msg.obj = proFile;
				}

				break;
			case REQUEST_BUSINESSPWD_OK:
				if (response !=null) {
			        // ret_code 0 means the password was set; any other code goes to
			        // REQUEST_BUSINESSPWD_ERROR, and the server's message is shown in both cases.
			        JSONObject jsonObject = new JSONObject(response);
			        int code = jsonObject.optInt("ret_code");
			        String messages = jsonObject.optString("message");
			        if (code == 0) {
			        	msg.what = REQUEST_BUSINESSPWD_OK;
					}else{
						msg.what = REQUEST_BUSINESSPWD_ERROR;
					}
			        msg.obj = messages;
				}
				
				break;
			case REQ_DHB:
				if (!TextUtils.isEmpty(response)) {
					JSONObject jsonObject = new JSONObject(response);
					// A body without ret_code is sent as message 1, which the handler shows as a
					// timeout.
					if (jsonObject.has("ret_code")) {
						msg.obj = jsonObject;
						msg.what = REQ_DHB;
					} else {
						msg.what = 1;
					}
				}

				break;
			case REQ_SBL:
				if (!TextUtils.isEmpty(response)) {
					BankListEntity mBankList = GsonUtils.fromJson(response,
							BankListEntity.class);
					if (mBankList != null) {
						msg.obj = mBankList.banks;
						msg.what = REQ_SBL;
					} else {
						msg.what = 1;

					}

				}
				break;
			case REQ_PAY:
				if (!TextUtils.isEmpty(response)) {
					JSONObject jsonObject = new JSONObject(response);
					// Both branches send the JSON; the handler turns a missing ret_code into "-1",
					// which counts as a failure.
					if (jsonObject.has("ret_code")) {
						msg.what = REQ_PAY;
						msg.obj = jsonObject;
					} else {
						msg.what = REQ_PAY;
						msg.obj = jsonObject;

					}
				}
				break;
			case REQUEST_BANDCARD_OK:
				if (!TextUtils.isEmpty(response)) {
					// Parsed here; the handler copies its cards into mHistoryBanks.
					msg.obj = GsonUtils.fromJson(response, HistoryBankEntity.class);
					msg.what = REQUEST_BANDCARD_OK;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		} finally {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Pay, history, bank-list and profile requests report timeouts. Pay sends 1, the lists send
	 * REQ_FAIL, the profile REQUEST_USER_DATA, and others send nothing.
	 */
	@Override
	public void timeOut(int what, String url) {
		if (what == REQ_PAY) {
			mHandler.sendEmptyMessage(1);
		} else if (what == REQ_HBT || what == REQ_SBL) {
			mHandler.sendEmptyMessage(REQ_FAIL);
		} else if (what == REQUEST_USER_DATA) {
			mHandler.sendEmptyMessage(REQUEST_USER_DATA);
		}
	}

	/**
	 * Same routing as timeOut(); only a pay error differs, sending 2 so the handler shows the
	 * network-error text instead of the timeout text.
	 */
	@Override
	public void error(int what, String url) {
		if (what == REQ_PAY) {
			mHandler.sendEmptyMessage(2);
		} else if (what == REQ_HBT || what == REQ_SBL) {
			mHandler.sendEmptyMessage(REQ_FAIL);
		} else if (what == REQUEST_USER_DATA) {
			mHandler.sendEmptyMessage(REQUEST_USER_DATA);
		}
	}

	public void getUserDatFromNet() {
		// Offline, it reports REQUEST_USER_DATA at once. Request code 0 is REQUEST_USER_DATA.
		if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			mHandler.sendEmptyMessage(REQUEST_USER_DATA);
		} else
			HttpRequest.request(WanglibaoApplication.getInstance(),
					"https://www.lender.example/api/profile/", this, 0);
	}

	/**
	 * Copies the profile's flag into the field and the user preferences; commit() writes at once,
	 * so next_step's read of the preference sees it. A null profile changes nothing.
	 */
	final void storeData(ProFile proFile) {
		if (proFile != null) {
			trade_pwd_is_set = proFile.isTrade_pwd_is_set();
			  SharedPreferences.Editor edit = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).edit();
			  edit.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
			  edit.commit();
		}
	}

	/**
	 * Sends tradePwd as the new password; TradePwdListener sets tradePwd before calling. The reply
	 * arrives as REQUEST_BUSINESSPWD_OK or REQUEST_BUSINESSPWD_ERROR. Offline, only a toast
	 * appears and trade_pwd_is_set stays false.
	 */
	final void getHttpData() {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			HttpRequest.request(this, "https://www.lender.example/api/trade_pwd/",
					getTradePwdParams(), this, REQUEST_BUSINESSPWD_OK);
		} else {
			ToastUtil.show(WanglibaoApplication.getInstance(),
					R.string.network_error);
		}
	}
	  /**
	   * Parameters for setting a password with no old one: action_type 1, no card or citizen id,
	   * and requirement_check 0.
	   */
	  private Map<String, String> getTradePwdParams() {
	        Map<String, String> paramMap = new HashMap<String, String>();
	        paramMap.put("new_trade_pwd",tradePwd);
	        paramMap.put("card_id","");
	        paramMap.put("citizen_id", "");
	        paramMap.put("requirement_check", "0");
	        paramMap.put("action_type","1");
	        paramMap.put("old_trade_pwd","");
			return paramMap;
	    }
	/**
	 * Started on a new thread from next_step; see UserDataRunnable.
	 */
	Runnable getUserData = new UserDataRunnable(this);

	/**
	 * Created with the activity on the main thread, so messages are handled there; it holds the
	 * activity only weakly.
	 */
	Handler mHandler = new RechargeHandler(this);
	

	@Override
	public void onClick(View v) {
		// Every clickable view of the screen, the popups and both password dialogs routes here by
		// id.
		switch (v.getId()) {
		case R.id.back_button:
			hideInput();
			finish();
			break;
		// Opens SupportBankListActivity; the button is labelled to show bank limits.
		case R.id.phone_button:
			Intent intent = new Intent();
			intent.setClass(this, SupportBankListActivity.class);
			startActivity(intent);
			break;
		case R.id.history_bank:// 历史银行卡
			
			// historyBank is selected when there are no saved cards (set in onResume() and the
			// handler), and then the tap does nothing.
			if(!historyBank.isSelected()){
				// After a failed load the tap re-sends the list request instead of showing the
				// popup.
				if (isHistroySucceed) {
					hideInput();
					historyBankPop.showAtLocation(
							(View) findViewById(R.id.newrechargeActivity), Gravity.CENTER, 0, 0);
				} else {
	
					HttpRequest.request(this, "https://www.lender.example/api/pay/cnp/list_new/",
							new HashMap<String, String>(), this, REQ_HBT);
				}
			}
			
			break;
		case R.id.next_step:// 充值界面-》充值确认界面
			// Re-read on each tap, since storeData() and the REQUEST_BUSINESSPWD_OK reply write
			// the preference.
			trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
			 // Disabled until the profile reply, a dialog close icon, a finished entry or a pay
			 // reply enables it again, which blocks a second tap meanwhile.
			 nextStepBtn.setEnabled(false);
			 nextStepBtn.setClickable(false);
			if (!trade_pwd_is_set) {
				// Without a known password the profile is fetched first; the handler then either
				// taps this button again or opens the set-password dialog.
				new  Thread(getUserData).start();
			} else {   
		         if (!trade_pwd_is_set) {
	             	 mHandler.postDelayed(new ShowFirstPwdDialogTask(this), 500);
	     	         InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
	     	        inputMethodManager.showSoftInput(recharge_amount,InputMethodManager.SHOW_FORCED);
		         }else{
					// Payment mode: the dialog shows the amount, e.g. "1234.5" as "1234.50", and
					// hides the setup text. The entry then goes to TradePwdListener.
					tv_title.setText("请输入交易密码");
					ll_money_content.setVisibility(View.VISIBLE);
					tv_content.setText("为了您的账户安全");
					tv_content.setVisibility(View.GONE);
					String amount = recharge_amount.getText().toString().trim();
					DecimalFormat df2 = new DecimalFormat("#.00");	
					double d = Double.parseDouble(amount);
					tv_money.setText(df2.format(d));
					invest_text.setText("充值金额");
					// Shown after 500 ms through the handler; ShowAmountDialogTask clears the grid
					// before showing it.
					mHandler.postDelayed(new ShowAmountDialogTask(this), 500);
					InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
		 	        inputMethodManager.showSoftInput(recharge_amount,InputMethodManager.SHOW_FORCED);
		         }
				
			}
			break;
		// Whichever of the two dialogs is showing is cancelled and the next-step button is enabled
		// again.
		case R.id.iv_close:
			if (firstDialog.isShowing()) {
				firstDialog.cancel();
				hideKeyBoard();
				nextStepBtn.setEnabled(true);
				nextStepBtn.setClickable(true);
			}else if (okErrDialog.isShowing()) {
				okErrDialog.cancel();
				nextStepBtn.setEnabled(true);
				nextStepBtn.setClickable(true);
			}
			break;
		case R.id.tv_konw:
			okErrDialog.cancel();
			// A null firstPwd means a failed set reply cleared it; either that or a mismatch
			// restarts the two entries from scratch.
			if (firstPwd == null || !firstPwd.equals(secondPwd)) {
				firstPwd = null;
				secondPwd = null;
				tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
				mHandler.postDelayed(new ResetPwdTask(this), 500);
				InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
	 	        inputMethodManager.showSoftInput(recharge_amount,InputMethodManager.SHOW_FORCED);
			}else{
				// The passwords matched: the same dialog switches to payment mode with the amount
				// and the yuan sign, e.g. "100" becomes "100.00元".
				tv_title.setText("请输入交易密码");
				ll_money_content.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.GONE);
				String amount = recharge_amount.getText().toString().trim();
				tv_money.setText(new DecimalFormat("#.00").format(Double.parseDouble(amount))+"元");
				mHandler.postDelayed(new ShowConfirmPwdTask(this), 500);
				InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
	 	        inputMethodManager.showSoftInput(recharge_amount,InputMethodManager.SHOW_FORCED);
					
			}
			break;
		// Keeps the amount above the limit; isOverfull makes skipStep() show the hint again
		// instead of paying.
		case R.id.not_modified:
			limitHintPop.dismiss();
			isOverfull = true;
			
			break;
		case R.id.confirm_modified:
			
			// money is the limit from limitHint(); setting it runs onTextChanged(), which checks
			// it like typed input.
			recharge_amount.setText(money);// 金额改为限额
			
			limitHintPop.dismiss();
			isOverfull = false;
			
			break;
		case R.id.return_recharge: //失败提示框,返回充值界面
			failPop.dismiss();
			
			break;			
		case R.id.recharge_return: //返回首页
			sucessedPop.dismiss();
			ActivityStack.getInstance().finishAll();
			mApp.backMain = true;
			
			break;			
		case R.id.recharge_continue: //继续充值
			sucessedPop.dismiss();
			
			break;
		}
	}

	private void hideInput() {
		// Checks focus first, since getCurrentFocus() is null when no view has focus.
		if (imm != null && imm.isActive() && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * 超过限额提醒
	 */
 
	final boolean compare(String textAmount, String limitAmount) {

		// Strictly greater: "5000" against "5000" is false, "5000.5" is true. An empty string on
		// either side gives false, while a non-number throws NumberFormatException to the caller.
		if ((!TextUtils.isEmpty(textAmount))
				&& (!TextUtils.isEmpty(limitAmount))) {
			float limitAmountF = Float.parseFloat(limitAmount);
			float textAmountF = Float.parseFloat(textAmount);
			if (textAmountF > limitAmountF) {
				return true;
			}
		}
		return false;
	}

	// 截取字符串
	private String subStr(String number) {
		String shortNumber;
		int length = number.length();
		// Cuts a long number to its first 6 and last 4 characters, e.g. "1234567890123456" to
		// "1234563456"; 10 characters or fewer are returned as they are.
		if (length > 10) {
			shortNumber = number.substring(0, 6)
					+ number.substring(number.length() - 4, number.length());
		} else {
			shortNumber = number;
		}
		return shortNumber;
	}

	/**
	 * 判断历史卡中是否包含输入的卡号
	 */
	final Map<String, String> containStr2Map(String cardNum) {

		// Returns null when nothing matches or the list is null; otherwise the first matching
		// card's bank name, storable_no and second_one limit.
		Map<String, String> bankCardNum = null;
		// subStr() reduces a typed or masked number longer than 10 characters to its first 6 and
		// last 4, which is then compared with storable_no as it is.
		cardNum = subStr(cardNum);
		if (null != mHistoryBanks) {
			for (HistoryBank historyBank : mHistoryBanks) {
				String storable_no = historyBank.storable_no;

				if (cardNum.equals(storable_no)) {
					bankCardNum = new HashMap<String, String>();

					bankCardNum.put("bank", historyBank.bank_name);
					bankCardNum.put("card", historyBank.storable_no);
					bankCardNum.put("limit",historyBank.second_one);
					
					break;
				}
			}
		}

		return bankCardNum;
	}

	/**
	 * 快捷支付
	 */
	private void shortcutPay(String cardNum) {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		String etionput = recharge_amount.getText().toString().trim();
		
		// moneyToRcharge is only updated when the field has text.
		if(!TextUtils.isEmpty(etionput)){
			moneyToRcharge = Double.parseDouble(etionput);
		}
		
		if (recharge_amount.getText().toString().trim() == null) {
			Toast.makeText(this, "请输入金额！", Toast.LENGTH_SHORT).show();
			
		} else if(moneyToRcharge >= 10){
			paramMap.put("amount", recharge_amount.getText().toString().trim());
			paramMap.put("card_no", cardNum);
			// tradePwd comes from the password entry that led to skipStep().
			paramMap.put("trade_pwd", tradePwd);
			LogUtils2.logDebug("money--->" + etionput + "  cardNum--->" + cardNum);
			// Disabled until the REQ_PAY reply, or its timeout or error message, enables it again.
			nextStepBtn.setEnabled(false);
			nextStepBtn.setClickable(false);
			HttpRequest.request(this, "https://www.lender.example/api/pay/deposit_new/", paramMap, this,
					REQ_PAY);
		
		}else{
			Toast.makeText(getApplicationContext(), "充值金额不能小于10元", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 跳确认充值界面OR已绑卡基础上进行快充
	 */
	final void skipStep() {
		// Called only from TradePwdListener after a payment-password entry.
		if (!nextStepBtn.isSelected()) {
			String cardNum = cardNumber.getText().toString().trim();
			// An amount kept above the limit goes back to the hint; nothing is sent.
			if(isOverfull){
				limitHint(limitTitel, limitMoney);
				
			}else if (cardNum.length() >= 10) {
				Map<String, String> containStr2Map = containStr2Map(cardNum);
				if (containStr2Map == null) {// 跳确认充值界面
					// The amount is first checked against limitMoney; above it, the first-binding
					// hint opens and nothing is sent.
					if (compare(recharge_amount.getText().toString().trim(),
							limitMoney)) {
						limitTitel = "首次绑卡";
						limitHint(limitTitel, limitMoney);
					} else {
						if (!TextUtils.isEmpty(cardNum)) {
							Map<String, String> containStr2Map2 = containStr2Map(cardNum);
							if (containStr2Map2 != null) {
								if (ConnectionUtil.isConnected(this)) {// 在已有绑卡基础上进行快充
								
									shortcutPay(containStr2Map2.get("card"));
								} else {
									Toast.makeText(this, R.string.network_error,
											Toast.LENGTH_SHORT).show();
								}
								
							} else {
								// A masked number that is not in the current history cannot be
								// sent, so it is rejected.
								if (cardNum.contains("******")) {
									Toast.makeText(this, "卡号输入有误",
											Toast.LENGTH_SHORT).show();

								} else {
									// Hands the amount, full card number and gate id to
									// ConfirmRechargeActivity; result code REQ_COD from it reloads
									// the lists in onActivityResult().
									Intent intent = new Intent(this,
											ConfirmRechargeActivity.class);
									intent.putExtra("money", recharge_amount
											.getText().toString().trim());
									intent.putExtra("cardNum", cardNum);
									intent.putExtra("gateId", bankGateId);
									startActivityForResult(intent, REQ_COD);
								}
							}
						} else {
							Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT)
									.show();
						}
					}

				} else {
					// A saved card pays directly with its storable_no, not with the masked text in
					// the field.
					if (!TextUtils.isEmpty(cardNum)) {
						Map<String, String> containStr2Map2 = containStr2Map(cardNum);
						if (containStr2Map2 != null) {
							if (ConnectionUtil.isConnected(this)) {// 在已有绑卡基础上进行快充
								shortcutPay(containStr2Map2.get("card"));

							} else {
								Toast.makeText(this, R.string.network_error,
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if (cardNum.contains("******")) {
								Toast.makeText(this, "卡号输入有误",
										Toast.LENGTH_SHORT).show();

							} else {
								Intent intent = new Intent(this,
										ConfirmRechargeActivity.class);
								intent.putExtra("money", recharge_amount
										.getText().toString().trim());
								intent.putExtra("cardNum", cardNum);
								intent.putExtra("gateId", bankGateId);
								startActivityForResult(intent, REQ_COD);
							}
						}
					} else {
						Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}else{
				Toast.makeText(this, "输入的卡号错误",	Toast.LENGTH_SHORT).show();
			
				
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list reloads only when ConfirmRechargeActivity finishes with result code 105
		// (REQ_COD). The request code is not checked.
		if (resultCode == REQ_COD) {
			initData();
		}
	}

	@Override
	protected void onResume() {
		
		// Selected marks the history button as having no cards, so its tap does nothing; with
		// cards present the list also counts as loaded.
		if (mHistoryBanks != null && mHistoryBanks.size() > 0) {
		
			historyBank.setSelected(false);
			isHistroySucceed = true;
			
		}else{
			historyBank.setSelected(true);
		}
		
		super.onResume();
	}

	
    @SuppressLint("InflateParams")
	final void limitHint(String mlimitTitel,String limitMoney){
	    
		// The resource text gets limitMoney through String.format; the value is kept in money for
		// confirm_modified.
		String limitHint = getString(R.string.limit_money_hint);
		mLimitTitel.setText(mlimitTitel);
		mLimitHint.setText(String.format(limitHint, limitMoney));
		limitHintPop.showAtLocation((View) findViewById(R.id.newrechargeActivity), Gravity.CENTER, 0, 0);	
		this.money = limitMoney;
		LogUtils2.logDebug("金额2222---->"+this.money);
	}
    /**
     * Created at construction, before initView() attaches it to the grid.
     */
    GridPasswordView.OnPasswordChangedListener passlistener = new TradePwdListener(this);

	@Override
	public void onDialogClick(boolean confirm) {
		  // The handler's dialog for ret_code 30047 calls this with true or false after ret_code
		  // has been set.
		  if (confirm) {
				// Confirm with 30047 clears tradePwd and reopens the dialog in payment mode;
				// confirm with any other code does nothing.
				if (ret_code.equals("30047")) {
					tradePwd = null;
					 tv_title.setText("请输入交易密码");
					 ll_money_content.setVisibility(View.VISIBLE);
					 tv_content.setVisibility(View.GONE);
				 	String amount = recharge_amount.getText().toString().trim();
					DecimalFormat df2 = new DecimalFormat("#.00");	
					double d = Double.parseDouble(amount);
					tv_money.setText(df2.format(d));
					invest_text.setText("充值金额");
					mHandler.postDelayed(new ShowTradePwdTask(this), 500);
				}
				 
				
			} else {  
				 // Declining with 30047 opens IsRemeBusinePWDActivity; declining with another code
				 // reloads the saved cards.
				 if (ret_code.equals("30047")) {
					Intent intent = new Intent(this, IsRemeBusinePWDActivity.class);
					startActivity(intent);
				} else{
					
					reqUserBindCard();
				}
			}
	}
	 /**
	  * Same list request as the REQ_HBT load, but under REQUEST_BANDCARD_OK, so the handler takes
	  * the cards from the reply's obj.
	  */
	 private void reqUserBindCard() {
	        HttpRequest.request(this, "https://www.lender.example/api/pay/cnp/list_new/", null, this, REQUEST_BANDCARD_OK);
	    }


	/**
	 * Closes the history popup without changing the selected card.
	 */
	private static class CancelChangeListener implements View.OnClickListener {
		private final NewRechargeActivity activity;

		CancelChangeListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.historyBankPop.dismiss();
		}
	}

	/**
	 * "Another card": the history list closes and the card field is cleared for a new number.
	 */
	private static class SelectCardListener implements View.OnClickListener {
		private final NewRechargeActivity activity;

		SelectCardListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.historyBankPop.dismiss();
			activity.initData2View(null);
			activity.cardNumber.requestFocus();
		}
	}

	/**
	 * A full new card number (16 digits, not a history card) asks which bank it belongs to.
	 */
	private static class CardNumWatcher implements TextWatcher {
		private final NewRechargeActivity activity;

		CardNumWatcher(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String card = s.toString().trim();
			// The masked history text holds "*" and is skipped; a typed 16-character number found
			// in the history is skipped too. With banks not yet loaded, isSucceed stays false and
			// a later REQ_SBL reply opens the chooser.
			if (card.length() == 16 && !card.contains("*") && activity.containStr2Map(card) == null) {
				activity.isSucceed = false;
				if (activity.mSelectBanks != null && activity.mSelectBanks.size() > 0) {
					activity.initBankList(activity.mSelectBanks);
				}
			}
		}
	}

	/**
	 * Each popup closes on a touch outside it.
	 */
	private static class HistoryPopDismissListener implements AuthCodeFailPopup.OnOutsideListener {
		final NewRechargeActivity activity;

		HistoryPopDismissListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onOutside(PopupWindow popupWindow) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Adds nothing to the parent; the success popup just closes.
	 */
	private static class SucessedPopDismissListener extends HistoryPopDismissListener {
		SucessedPopDismissListener(NewRechargeActivity activity) {
			super(activity);
		}
	}

	private static class FailPopDismissListener extends HistoryPopDismissListener {
		FailPopDismissListener(NewRechargeActivity activity) {
			super(activity);
		}
	}

	/**
	 * Closing the limit hint without an answer keeps the amount, as "not modified" does.
	 */
	private static class LimitPopDismissListener extends HistoryPopDismissListener {
		LimitPopDismissListener(NewRechargeActivity activity) {
			super(activity);
		}

		@Override
		public void onOutside(PopupWindow popupWindow) {
			popupWindow.dismiss();
			activity.isOverfull = true;
		}
	}

	/**
	 * Picks a history card: it fills the card field and its single-payment limit applies.
	 */
	private static class HistoryItemListener implements AdapterView.OnItemClickListener {
		private final NewRechargeActivity activity;

		HistoryItemListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions match mHistoryBanks because the handler gives the adapter this same list.
			HistoryBank bank = activity.mHistoryBanks.get(position);
			activity.initData2View(bank);
			// skipStep() will check the amount against this card's single-payment limit.
			activity.limitMoney = bank.second_one;
			activity.limitTitel = "单笔限额";
			activity.historyBankPop.dismiss();
		}
	}

	/**
	 * One "delete" item behind every history card.
	 */
	private static class HistoryMenuCreator implements SwipeMenuCreator {
		private final NewRechargeActivity activity;

		HistoryMenuCreator(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 76, 46)));
			// 90 dp wide, converted to pixels by dp2px().
			deleteItem.setWidth(activity.dp2px(90));
			deleteItem.setIcon(R.drawable.ic_delete);
			menu.addMenuItem(deleteItem);
		}
	}

	private static class HistoryMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
		private final NewRechargeActivity activity;

		HistoryMenuItemListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			// Index 0 is the only item HistoryMenuCreator adds; the bounds check skips a position
			// outside the list.
			if (index == 0 && activity.mHistoryBanks != null && position < activity.mHistoryBanks.size()) {
				HistoryBank bank = activity.mHistoryBanks.get(position);
				// Remembered so the REQ_DHB reply removes the same row.
				activity.delIndex = position;
				activity.delHistoryBank(bank.bank_id, bank.storable_no);
			}
			return true;
		}
	}

	/**
	 * The trade password: with one set, the entry confirms the payment; without, it is chosen
	 * with two matching entries and sent to the server.
	 */
	private static class TradePwdListener implements GridPasswordView.OnPasswordChangedListener {
		private final NewRechargeActivity activity;

		TradePwdListener(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(String psw) {
		}

		@Override
		public void onInputFinish(String psw) {
			// Payment entry: the password is kept and skipStep() pays or opens the confirm screen.
			if (activity.trade_pwd_is_set) {
				activity.tradePwd = psw;
				activity.firstDialog.dismiss();
				activity.hideKeyBoard();
				activity.nextStepBtn.setEnabled(true);
				activity.nextStepBtn.setClickable(true);
				activity.skipStep();
			} else if (activity.firstPwd == null) {
				activity.firstPwd = psw;
				activity.tv_content.setText("请再次输入交易密码");
				activity.gridPasswordView.clearPassword();
			} else {
				activity.secondPwd = psw;
				activity.firstDialog.dismiss();
				// The result dialog is shown whether the two entries match or not; its button
				// decides in onClick() what comes next.
				if (activity.firstPwd.equals(activity.secondPwd)) {
					activity.tradePwd = psw;
					activity.tv_okorerror.setText("交易密码设置成功");
					// On a match the server request is sent while the dialog is shown;
					// trade_pwd_is_set turns true only when its reply succeeds.
					activity.getHttpData();
				} else {
					activity.tv_okorerror.setText("两次输入的交易密码不一致");
				}
				activity.okErrDialog.show();
			}
		}
	}

	/**
	 * Shows the password dialog with an empty grid that has the focus.
	 */
	private static class ShowAmountDialogTask implements Runnable {
		final NewRechargeActivity activity;

		ShowAmountDialogTask(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Clearing first gives an empty grid even when the dialog was already showing.
			activity.gridPasswordView.clearPassword();
			// isShowing() keeps a second show() off a visible dialog.
			if (!activity.firstDialog.isShowing()) {
				activity.firstDialog.show();
			}
			activity.gridPasswordView.requestFocus();
		}
	}

	/**
	 * Runs exactly as ShowAmountDialogTask; the texts set before posting give it its payment look.
	 */
	private static class ShowConfirmPwdTask extends ShowAmountDialogTask {
		ShowConfirmPwdTask(NewRechargeActivity activity) {
			super(activity);
		}
	}

	/**
	 * Posted after ret_code 30047; behaves as ShowAmountDialogTask.
	 */
	private static class ShowTradePwdTask extends ShowAmountDialogTask {
		ShowTradePwdTask(NewRechargeActivity activity) {
			super(activity);
		}
	}

	/**
	 * The same dialog, asking for a new trade password.
	 */
	private static class ShowFirstPwdDialogTask extends ShowAmountDialogTask {
		ShowFirstPwdDialogTask(NewRechargeActivity activity) {
			super(activity);
		}

		@Override
		public void run() {
			// Sets setup mode before the parent shows the dialog: setup title, no amount row, the
			// content line visible.
			activity.tv_title.setText("设置交易密码");
			activity.ll_money_content.setVisibility(View.GONE);
			activity.tv_content.setVisibility(View.VISIBLE);
			super.run();
		}
	}

	/**
	 * Posted after a mismatch; the caller has already reset tv_content.
	 */
	private static class ResetPwdTask extends ShowFirstPwdDialogTask {
		ResetPwdTask(NewRechargeActivity activity) {
			super(activity);
		}
	}

	/**
	 * Started on its own thread by "next step"; the profile request itself is made on the main
	 * thread.
	 */
	private static class UserDataRunnable implements Runnable {
		private final NewRechargeActivity activity;

		UserDataRunnable(NewRechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The first run, on the new thread, only reposts itself to the UI thread; the second
			// run passes this check.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				activity.runOnUiThread(this);
				return;
			}
			activity.getUserDatFromNet();
		}
	}

	/**
	 * Applies every reply; see result(), timeOut() and error() for what each code carries.
	 */
	private static class RechargeHandler extends Handler {
		private final WeakReference<NewRechargeActivity> activityRef;

		RechargeHandler(NewRechargeActivity activity) {
			activityRef = new WeakReference<NewRechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final NewRechargeActivity activity = activityRef.get();
			// Replies that arrive after the activity is gone or finishing are dropped.
			if (activity == null || activity.isFinishing()) return;
			// Anchor for the success and failure popups.
			View root = activity.findViewById(R.id.newrechargeActivity);
			switch (msg.what) {
				case REQUEST_USER_DATA:
					// Re-enabled first, since next_step disabled it before the profile request.
					activity.nextStepBtn.setEnabled(true);
					activity.nextStepBtn.setClickable(true);
					// Null comes from offline, a timeout, an error or an unfilled reply.
					if (msg.obj == null) {
						Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
						break;
					}
					activity.storeData((ProFile) msg.obj);
					if (activity.trade_pwd_is_set) {
						// The password is known now: "next step" goes on to the password entry.
						activity.nextStepBtn.performClick();
					} else {
						// Without a password, the set-password dialog opens after 500 ms in setup
						// mode.
						postDelayed(new ShowFirstPwdDialogTask(activity), 500);
					}
					break;
				case REQ_HBT:
				case REQUEST_BANDCARD_OK:
					// For REQ_HBT, result() already replaced mHistoryBanks.
					if (msg.what == REQUEST_BANDCARD_OK && msg.obj != null) {
						activity.mHistoryBanks = ((HistoryBankEntity) msg.obj).cards;
					}
					activity.isHistroySucceed = true;
					boolean none = activity.mHistoryBanks == null || activity.mHistoryBanks.isEmpty();
					// Selected means no cards, which keeps the history button from opening its
					// popup.
					activity.historyBank.setSelected(none);
					activity.mHistoryBankAdapter.setData(activity.mHistoryBanks);
					activity.mHistoryBankAdapter.notifyDataSetChanged();
					// The first saved card fills an empty field and its single-payment limit
					// becomes limitMoney; a number the user already typed is kept.
					if (!none && TextUtils.isEmpty(activity.cardNumber.getText())) {
						HistoryBank first = activity.mHistoryBanks.get(0);
						activity.initData2View(first);
						activity.limitMoney = first.second_one;
						activity.limitTitel = "单笔限额";
					}
					break;
				case REQ_SBL:
					activity.mSelectBanks = (List<BankEntity>) msg.obj;
					// Opens the chooser only if a new card is waiting for its bank.
					activity.initBankList(activity.mSelectBanks);
					break;
				case REQ_DHB: {
					JSONObject json = (JSONObject) msg.obj;
					// Both must hold: success from the server and a row index still inside the
					// list.
					if (json.optInt("ret_code", -1) == 0 && activity.delIndex >= 0
							&& activity.delIndex < activity.mHistoryBanks.size()) {
						HistoryBank bank = activity.mHistoryBanks.remove(activity.delIndex);
						activity.delBankCardFromDb(bank.storable_no);
						activity.mHistoryBankAdapter.setData(activity.mHistoryBanks);
						activity.mHistoryBankAdapter.notifyDataSetChanged();
						activity.historyBank.setSelected(activity.mHistoryBanks.isEmpty());
						// The card field is cleared after any successful delete, whichever card it
						// showed.
						activity.initData2View(null);
						activity.delIndex = -1;
					}
					// The server message is shown on success and failure; a missing message falls
					// back to the delete-failed text.
					Toast.makeText(activity, json.optString("message", "删除失败"), Toast.LENGTH_SHORT).show();
					break;
				}
				case REQ_PAY: {
					JSONObject json = (JSONObject) msg.obj;
					// A missing ret_code becomes "-1", which falls to the failure branch.
					activity.ret_code = String.valueOf(json.optInt("ret_code", -1));
					activity.nextStepBtn.setEnabled(true);
					activity.nextStepBtn.setClickable(true);
					if ("0".equals(activity.ret_code)) {
						// The success popup shows the amount from the field, not a balance from
						// the reply.
						activity.mAccounBalance.setText(activity.recharge_amount.getText().toString().trim());
						activity.sucessedPop.showAtLocation(root, Gravity.CENTER, 0, 0);
					} else if ("30047".equals(activity.ret_code)) {
						// Wrong trade password: enter it again, or go and find it back.
						new AlertDialog.Builder(activity)
								.setMessage(json.optString("message", "交易密码错误"))
								.setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										activity.onDialogClick(true);
									}
								})
								.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										activity.onDialogClick(false);
									}
								}).show();
					} else {
						// Other codes show the server message, or the default failure text, in the
						// fail popup.
						activity.mRechargeFail.setText(json.optString("message", "充值失败"));
						activity.failPop.showAtLocation(root, Gravity.CENTER, 0, 0);
					}
					break;
				}
				case REQUEST_BUSINESSPWD_OK:
					// Both the field and the preference change, so the next next_step tap goes to
					// payment mode.
					activity.trade_pwd_is_set = true;
					activity.sp.edit().putBoolean("trade_pwd_is_set", true).commit();
					ToastUtil.showToast(activity, String.valueOf(msg.obj));
					break;
				case REQUEST_BUSINESSPWD_ERROR:
					// Clearing both makes a later tap on the result dialog's button restart
					// password setup instead of asking for payment.
					activity.firstPwd = null;
					activity.secondPwd = null;
					activity.nextStepBtn.setEnabled(true);
					activity.nextStepBtn.setClickable(true);
					ToastUtil.showToast(activity, String.valueOf(msg.obj));
					break;
				case REQ_FAIL:
					// The history button will re-request the list instead of opening the popup.
					activity.isHistroySucceed = false;
					activity.nextStepBtn.setEnabled(true);
					activity.nextStepBtn.setClickable(true);
					Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
					break;
				// 1 is a pay timeout, a delete reply without ret_code or a bank-list reply that
				// parses to null; 2 is a pay error.
				case 1:
				case 2:
					activity.nextStepBtn.setEnabled(true);
					activity.nextStepBtn.setClickable(true);
					Toast.makeText(activity, msg.what == 1 ? R.string.network_timeout : R.string.network_error,
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
}
