/*
 * Shows the detail page of one P2P loan product: a summary header, a borrower-info tab and an
 * investment-records tab, a buy button and an earnings calculator dialog. onCreate takes the
 * product from the intent, or builds one holding only an id, and asks for the user profile. Each
 * onResume asks for the product detail and its investment records. HttpRequest replies arrive in
 * result(), which parses them and sends a Message to handler on the main thread. Records are
 * cached in the database, read back on a worker thread and shown if the records tab is active. The
 * flags is_invested and canBuyP2P, set by these replies and by the end-time check, decide whether
 * a buy click opens the purchase screen.
 */
package com.calvetra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.newtag.WebViewActivity;
import com.calvetra.adapter.EveryMonthEarnAdapter;
import com.calvetra.adapter.P2PBrwrInfoAdapter;
import com.calvetra.adapter.P2PBrwrInfoAdapter.SubItemClickListener;
import com.calvetra.adapter.P2PInvestRecordAdapter;
import com.calvetra.db.DbProvider;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.AmortizationItem;
import com.calvetra.entity.EveryMonthEarn;
import com.calvetra.entity.P2PInvestRecord;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.ProFile;
import com.calvetra.net.HttpRequest;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.user.LoginActivity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.widget.CounterDialog;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class P2PActivity extends BaseActivity implements OnClickListener,
		HttpRequest.RequestCallback {
	/**
	 * Set as this activity's result in onActivityResult once the purchase screen returns code
	 * 1101, then the page closes.
	 */
	public static final int P2P = 1000; // 如果购买成功了，回到p2p列表页面要刷新
	private ListView datasView;
	private TextView warrantCompanyName;
	private ImageView imgSaftyLogo;
	private TextView tvP2PName, tvFinaceAmount, tvYearEpctEarnRt, tvRepayPeriod,
			tvPayMethod, tvReapyPrg, tvInvestAmount, tvRemainTime, tvHint;
	private TextView tvYearRate;
	private ProgressBar pbFinaceShedule;
	private LinearLayout btn_remain_time;
	private ImageView timeDivLine;

	/**
	 * Comes from the "model.P2PItem" intent extra or is a placeholder holding only "product_id".
	 * result() replaces it with the parsed TASK_ONE reply, and later id reads, buy clicks and
	 * calculators use that replacement.
	 */
	P2PItem p2pDetail;

	private TextView borrowerInfo, investRcdCnt;

	private Button btnBack;
	private LinearLayout btnBuy;
	private TextView tvP2PBuy;
	private ImageView notice_icon ;
	private TextView header;
	private ImageView logo;
	private View p2pContent;
	/**
	 * Per-order cap as text with two decimals, limit_per_user times total_amount, for example 0.2
	 * * 50000 gives "10000.00". It stays null when no product came in the intent. It is sent to
	 * the purchase screen and trimmed by displayHint.
	 */
	private String limit;
	private String total_amount;
	private Button btnCalc;
	private LinearLayout llInvestRcdCnt;
	/**
	 * Holds the view id of the active tab, not an index. The worker-thread record load checks it
	 * before replacing the list adapter.
	 */
	int curTabIndexId = R.id.tvBorrowerInfo;
	CalcControl calcControl;
	/**
	 * Fraction of the total one order may take. A value of exactly 1 makes displayHint drop the
	 * cap amount from its text.
	 */
	private double limit_per_user; //单笔最高投资比例.

	boolean isCalClick;

	RelativeLayout p2p_main;
	View counterView;
	/**
	 * Set from the intent extra, then overwritten by the profile reply and by the login result.
	 * isFirstBuy reads it to enable or disable buying for 新手标 products.
	 */
	private boolean is_invested = false; //本次访问API是否已投资.
	private boolean local_is_invested =true; //previous status
	/**
	 * Request code for the purchase screen, checked in onActivityResult.
	 */
	private final static int REQ_BUY_P2P = 0x7531;
	private SharedPreferences sp;
	private TextView newBidding;
	private TextView limitation;
	private LinearLayout new_bedding_notice;

	private DecimalFormat decimalFormat;

	/**
	 * Request type for the profile call. It is also reused as the message what code, so the
	 * handler case and the HTTP type share one value.
	 */
	private final static int REQUEST_ACCESS_TOKEN = 103;
	private static final int REQ_INVEST_RECORD_SUCCESS = 1;
	/**
	 * HTTP type for the records call. Its reply becomes a REQ_INVEST_RECORD_SUCCESS message, while
	 * TASK_ONE replies become REQ_P2PDETAIL_SUCCESS messages.
	 */
	private static final int REQ_P2PDETAIL = 2000;
	private static final int REQ_P2PDETAIL_SUCCESS = 1100;
	private static final int TASK_ONE = 17;
	/**
	 * True only after calcRemainTime finds the end time still ahead. A logged-in buy click does
	 * nothing while it is false, even if the button looks enabled.
	 */
	private boolean canBuyP2P;
	private RemainTimeCounter remainTimeCounter;

	private String category =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p2p);
		// The profile reply is queued through handler, which runs on the main thread, so its case
		// runs only after onCreate has finished and the views below exist.
		getShumiAccessToken();

		sp = AppPrefs.getUserPrefs(P2PActivity.this);
		local_is_invested = sp.getBoolean("is_invested", true);
		p2pDetail = (P2PItem) getIntent().getSerializableExtra("model.P2PItem");
		if (p2pDetail != null) {
			category = p2pDetail.getCategory();
			limit_per_user = p2pDetail.getLimit_per_user();
			// Computed only when a full product came in the intent. A page opened by id alone
			// keeps limit null.
			limit = formatFloatNumber(limit_per_user*p2pDetail.getTotal_amount()); // 单笔最高投资
		}
		// Defaults to false when the caller passes nothing. The profile reply later overrides it.
		is_invested = getIntent().getBooleanExtra("is_invested", false);
		System.out.println("is_invested:" + is_invested);
		decimalFormat = new DecimalFormat("#0.0");
		initUIView();
		// Views are filled only for an intent product. With only an id, the placeholder's id is
		// used by the requests in onResume. If "product_id" is missing too, the id is 0.
		if (this.p2pDetail != null) {
			initP2PDetail();
			switchTab(curTabIndexId);
		} else{
			if (p2pDetail == null) {
				int id = getIntent().getIntExtra("product_id", 0); 
				p2pDetail = new P2PItem();
				p2pDetail.setId(id);
			}
		}
	}


	/**
	 * A null value gives "". Zero is special-cased because the pattern would print ".00". Any
	 * other value gets exactly two decimals and no grouping, for example 12345.6 gives "12345.60".
	 * Values below 1 print no leading zero, so 0.5 gives ".50".
	 */
	public static String formatFloatNumber(Double value) {
		if (value != null) {
			if (value != 0.00) {
				java.text.DecimalFormat df = new java.text.DecimalFormat(
						"########.00");
				return df.format(value);
			} else {
				return "0.00";
			}
		} else {
			return "";
		}
	}

	/**
	 * Finds the page views and inflates the product summary layout as a ListView header, so the
	 * summary scrolls with the tab rows below it. The header is added before any adapter is set,
	 * which older ListView versions require.
	 */
	private void initUIView() {
		new_bedding_notice= (LinearLayout) findViewById(R.id.new_bedding_notice);
		newBidding = (TextView) findViewById(R.id.newBidding);
		limitation=(TextView) findViewById(R.id.limitation);

		btnBuy = (LinearLayout) findViewById(R.id.p2p_buy_button);
		tvP2PBuy= (TextView) findViewById(R.id.tv_p2p_buy);
		tvYearRate= (TextView) findViewById(R.id.tvp2p_year_rate);
		notice_icon= (ImageView) findViewById(R.id.notice_icon);

		logo = (ImageView) findViewById(R.id.logoImage);
		header = (TextView) findViewById(R.id.headView);
		logo.setVisibility(View.GONE);
		header.setVisibility(View.VISIBLE);

		btnBack = (Button) findViewById(R.id.back_button);
		btnCalc = (Button) findViewById(R.id.phone_button);
		p2p_main = (RelativeLayout) findViewById(R.id.p2p_main);
		header.setText("产品详情");
		btnBack.setOnClickListener(this);
		btnBuy.setOnClickListener(this);

		datasView = (ListView) findViewById(R.id.list_view);

		p2pContent = View.inflate(this, R.layout.p2p_content, null);

		warrantCompanyName = (TextView) p2pContent
				.findViewById(R.id.warrant_company_name);
		imgSaftyLogo = (ImageView) p2pContent.findViewById(R.id.p2p_safty_logo);
		tvP2PName = (TextView) p2pContent.findViewById(R.id.p2p_project_name);
		tvFinaceAmount = (TextView) p2pContent.findViewById(R.id.finace_amount);
		tvYearEpctEarnRt = (TextView) p2pContent
				.findViewById(R.id.p2p_year_rate);
		tvRepayPeriod = (TextView) p2pContent.findViewById(R.id.p2p_repay_period);
		tvPayMethod = (TextView) p2pContent.findViewById(R.id.p2p_pay_method);
		pbFinaceShedule = (ProgressBar) p2pContent
				.findViewById(R.id.p2p_finace_schedule);
		tvReapyPrg = (TextView) p2pContent.findViewById(R.id.p2p_repay_prg);

		btn_remain_time = (LinearLayout) p2pContent.findViewById(R.id.btn_remain_time);
		timeDivLine = (ImageView) p2pContent.findViewById(R.id.time_divlierLine);
		tvInvestAmount = (TextView) p2pContent
				.findViewById(R.id.p2p_remain_invest_amount);
		tvRemainTime = (TextView) p2pContent.findViewById(R.id.p2p_remain_time);

		borrowerInfo = (TextView) p2pContent.findViewById(R.id.tvBorrowerInfo);
		tvHint = (TextView) p2pContent.findViewById(R.id.hint);
		investRcdCnt = (TextView) p2pContent.findViewById(R.id.tvInvestRecord);
		llInvestRcdCnt = (LinearLayout) p2pContent
				.findViewById(R.id.investRcdCnt);

		datasView.addHeaderView(p2pContent);

		imgSaftyLogo.setFocusable(true);

		investRcdCnt.setOnClickListener(this);
		imgSaftyLogo.setFocusableInTouchMode(true);

		borrowerInfo.setOnClickListener(this);
		imgSaftyLogo.requestFocus();
		showCalc();
	}

	/**
	 * Each click inflates a fresh calculator layout and builds a new CalcControl on whatever
	 * p2pDetail holds at that moment. The field keeps only the latest one.
	 */
	final void showCalc(){
		btnCalc.setBackgroundResource(R.drawable.caculator_selector);
		btnCalc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出收益计算器
				View calcView = View.inflate(P2PActivity.this, R.layout.item_caculator,null);
				showDialog(calcView);
				calcControl = new CalcControl(calcView, p2pDetail, p2p_main);
			}
		});
	}

	/**
	 * Opens the given view in a CounterDialog with no spacing. Its close text cancels the dialog.
	 * The window is stretched to fill the screen after show().
	 */
	private void showDialog(View v) {
		final CounterDialog counterDialog = new CounterDialog(this);
		counterDialog.setView(v, 0, 0, 0, 0);
		TextView tvCounter = (TextView) v
				.findViewById(R.id.counter_close);
		tvCounter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				counterDialog.cancel();
			}
		});
		counterDialog.show();
		counterDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	/**
	 * Both requests are re-sent every time the page comes to the front. switchTab then redraws the
	 * current tab with whatever data is already held; records may still be null until the reply
	 * arrives.
	 */
	@Override
	protected void onResume() {
		getDataFromNet();
		reqInvestRecordData();
		switchTab(curTabIndexId);
		super.onResume();
	};

	/**
	 * Stops the countdown so ticks no longer write into the view of a destroyed page.
	 */
	@Override
	protected void onDestroy() {
		if (remainTimeCounter != null) {
			remainTimeCounter.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Fetches the product by the current p2pDetail id. The reply comes back to result() as
	 * TASK_ONE.
	 */
	private void getDataFromNet() {
		if (ConnectionUtil.isConnected(this)) {
			HttpRequest.get(this, "https://www.lender.example/api/p2ps/" + p2pDetail.getId() + "/",
					this, TASK_ONE);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}
	}


	/**
	 * 获取会员信息,是否已投资
	 */
	public void getShumiAccessToken() {
		if(ConnectionUtil.isConnected(P2PActivity.this)){
			HttpRequest.get(P2PActivity.this,"https://www.lender.example/api/profile/",P2PActivity.this, REQUEST_ACCESS_TOKEN);
		}else{
			Toast.makeText(P2PActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes the product fields into the summary header and decides whether the buy button is
	 * usable. calcRemainTime, called only for products on sale, is what sets canBuyP2P to true.
	 */
	final void initP2PDetail() {
		if (p2pDetail.getWarrant_company() != null) {
			warrantCompanyName.setText(p2pDetail.getWarrant_company().getName());
		}
		imgSaftyLogo.setFocusable(true);
		imgSaftyLogo.setFocusableInTouchMode(true);
		imgSaftyLogo.requestFocus();

		tvP2PName.setText(p2pDetail.getName());
		tvFinaceAmount.setText(NumberFormatUtils.format(""+p2pDetail.getTotal_amount()) + "元");



		if (p2pDetail.getActivity() != null) {
			// The bonus rule amount is a fraction shown as a percent with one decimal, for example
			// 0.005 * 100 gives "0.5%".
			String amount = decimalFormat.format(p2pDetail.getActivity().getRule_amount()*100)+"%";
			tvYearEpctEarnRt.setText(p2pDetail.getExpected_earning_rate()+"%"+"+"+amount);
			tvHint.setText("(标满后2个工作日内赠送)");
			tvYearRate.setText(""+(p2pDetail.getExpected_earning_rate()+p2pDetail.getActivity().getRule_amount()*100));
		} else {
			tvYearEpctEarnRt.setText(p2pDetail.getExpected_earning_rate() + "%");
			tvYearRate.setText(""+p2pDetail.getExpected_earning_rate());
		}

		// The two day-interest pay methods measure the period in days; every other method is shown
		// in months. CalcControl uses the same rule.
		if("日计息一次性还本付息".equals(p2pDetail.getPay_method())||"日计息月付息到期还本".equals(p2pDetail.getPay_method())){
			tvRepayPeriod.setText(p2pDetail.getPeriod() + "天");
		}else{
			tvRepayPeriod.setText(p2pDetail.getPeriod() + "个月");
		}
		tvPayMethod.setText(p2pDetail.getPay_method());
		double total = p2pDetail.getTotal_amount();
		double ordered = p2pDetail.getOrdered_amount();
		tvP2PBuy.setText(p2pDetail.getDisplay_status());
		// Percent sold. The label rounds and the bar truncates, for example 20000 of 30000 gives
		// 66.67, shown as "67%" with the bar at 66.
		tvReapyPrg.setText(Math.round(ordered * 100 / total) + "%");
		pbFinaceShedule.setProgress((int) ((double) ordered * 100 / total));
		// This is the remaining amount in yuan. For example, 50000 − 30000 gives "20000.0" before
		// NumberFormatUtils.format.
		String input = ""+(p2pDetail.getTotal_amount() - p2pDetail.getOrdered_amount()); // 剩余可投金额,元为单位
		String temp = NumberFormatUtils.format(input);
		tvInvestAmount.setText(temp + "元");
		// Only the "抢购中" status keeps the button enabled. For 新手标 products, isFirstBuy runs only
		// with a saved login token, so logged-out users keep the button enabled and are sent to
		// login on click.
		if (p2pDetail.getDisplay_status().equals("抢购中")) { // 目前项目正在抢购中,可以去购买
			btnBuy.setEnabled(true);
			tvP2PBuy.setTextColor(getResources().getColor(R.color.white));
			calcRemainTime();
			if(category.equals("新手标")){
				String token = AppPrefs.getUserPrefs(this).getString("token", "");
				if(!TextUtils.isEmpty(token)){
					isFirstBuy();
				}
				displayHint();
				new_bedding_notice.setVisibility(View.VISIBLE);
				notice_icon.setVisibility(View.VISIBLE);
				newBidding.setVisibility(View.VISIBLE);
			}else {
				btnBuy.setEnabled(true);
				tvP2PBuy.setTextColor(getResources().getColor(R.color.white));
			}
			
		} else {
			// 目前项目不在'抢购中'的状态, 都不可购买
          canBuyP2P = false;
			btnBuy.setEnabled(false);
			tvP2PBuy.setTextColor(getResources().getColor(R.color.fontgray));
			btn_remain_time.setVisibility(View.GONE);
			timeDivLine.setVisibility(View.GONE);
			if(category.equals("新手标")){
				displayHint();
				limitation.setTextColor(getResources().getColor(R.color.fontgray));
				new_bedding_notice.setVisibility(View.VISIBLE);
				notice_icon.setVisibility(View.VISIBLE);
				notice_icon.setBackgroundResource(R.drawable.ic_common_notices_h);
				newBidding.setVisibility(View.VISIBLE);
				newBidding.setTextColor(getResources().getColor(R.color.fontgray));		
				newBidding.setBackgroundResource(R.drawable.ic_home_novice_bg_h);
			}else{
				new_bedding_notice.setVisibility(View.GONE);
				newBidding.setVisibility(View.GONE);
			}
			
		}

	}
	
	/**
	 * Shows the 新手标 notice using the integer part of limit, for example "10000.00" becomes
	 * "10000". If limit is null, split throws, the catch prints it, and the text stays unchanged.
	 */
	private void displayHint(){
		String  limitPerUser= "";
		try {
			limitPerUser= limit.split("\\.")[0];
			if (limit_per_user==1) {
				limitation.setText("只有未投资的用户才可以购买!");
			}else{
				limitation.setText("只有未投资的用户才可以购买，单笔最高限额"+limitPerUser+"元");		
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 新手标: 已投资过的用户不可购买
	 */
	private void isFirstBuy(){
		System.out.println("isFirstBuy"+is_invested);
		if(is_invested){
			btnBuy.setEnabled(false);
			tvP2PBuy.setTextColor(getResources().getColor(R.color.fontgray));
			}
			else{
			btnBuy.setEnabled(true);
			tvP2PBuy.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Shows the product's extra_data sections in the list. A sub-item click opens WebViewActivity
	 * with that item's URL and text as page URL and title. Without extra_data, the list keeps its
	 * current adapter.
	 */
	private void initBorrowInfoPage() {
		if(p2pDetail != null && p2pDetail.getExtra_data() != null){
			LinkedHashMap<String, LinkedHashMap<String, String>> map = p2pDetail.getExtra_data();
			P2PBrwrInfoAdapter adapter = new P2PBrwrInfoAdapter(this, map);
			datasView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.setSubItemClickListener(new SubItemClickListener() {

				@Override
				public void onChildClick(String source_text, String source_url) {
					Intent intent = new Intent(P2PActivity.this, WebViewActivity.class);
					intent.putExtra(Constant.KEY_WEB_URL, source_url);
					intent.putExtra(Constant.KEY_WEB_TITLE, source_text);
					startActivity(intent);
				}
			});
		}

	}


	/**
	 * Parses end_time as "yyyy-MM-dd HH:mm:ss" and counts down to it. For example, an end 2 h 5
	 * min ahead gives 7,500,000 ms. If parsing fails, the stack trace is printed and canBuyP2P is
	 * left unchanged.
	 */
	private void calcRemainTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date endTime = sdf.parse(p2pDetail.getEnd_time());
			long startEndTimeInterval = endTime.getTime() - System.currentTimeMillis();
			if (startEndTimeInterval > 0) {
                // Ticks every second until the end time. The counter is kept so that onDestroy
                // can cancel it.
                remainTimeCounter = new RemainTimeCounter(startEndTimeInterval, 1000);
				remainTimeCounter.start();
				canBuyP2P = true;
			} else {
				canBuyP2P = false;
				btn_remain_time.setVisibility(View.GONE);
				timeDivLine.setVisibility(View.GONE);
			}

		} catch (ParseException e) {

			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Request 10005 is the login screen and 2001 its success code. The login result supplies
	 * is_invested and defaults to true when the extra is absent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 购买成功,回到列表页面并刷新
		if (requestCode == REQ_BUY_P2P && resultCode == 1101) {
			setResult(P2P);
			finish();
		}else 
			//登录后返回
			if(requestCode == 10005&&resultCode==2001){
				 is_invested = data.getBooleanExtra("is_invested", true);
			}	
		
	}

	/**
	 * A buy click without a saved token opens login. With a token it opens the purchase screen
	 * only when canBuyP2P is true, passing the product, cap, invested flag and category. Tab
	 * clicks switch only when the tab is not already active.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.p2p_buy_button:
			String token = sp.getString("token", "");
			if(token.equals("")){
				startActivityForResult(new Intent(this,LoginActivity.class), 10005);
			}else{
				if(this.canBuyP2P) {
					MobclickAgent.onEvent(P2PActivity.this, "P2P_Detail_Page_Buy");
					Intent intent = new Intent(this,P2PBuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("model.P2PItem", p2pDetail);
					bundle.putString("fragment", "product");
					bundle.putString("limit",limit);
					bundle.putBoolean("is_invested",is_invested);
					bundle.putString("category", category);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQ_BUY_P2P);		
				}
			}
			
			break;
		case R.id.tvBorrowerInfo:
			if (curTabIndexId != R.id.tvBorrowerInfo) {
				switchTab(R.id.tvBorrowerInfo);
			}
			break;
		case R.id.tvInvestRecord:
			if (curTabIndexId != R.id.tvInvestRecord) {
				switchTab(R.id.tvInvestRecord);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches the product's investment records. The reply comes back as REQ_P2PDETAIL and is
	 * cached before it is shown.
	 */
	public void reqInvestRecordData() {
		if (ConnectionUtil.isConnected(this)) {
			HttpRequest.get(this, "https://www.lender.example/api/p2ps/" + p2pDetail.getId()
					+ "/records/", this, REQ_P2PDETAIL);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Shared between the main thread and the database worker thread. It may be null until the
	 * first load; switchTab passes it to the adapter as is.
	 */
	List<P2PInvestRecord> records;

	/**
	 * Runs the database query off the main thread. It reads the cached rows for this product id,
	 * sorts them by P2PInvestRecord's natural order and reverses them to get descending order. It
	 * then posts back to the main thread, and only sets the adapter if the records tab is still
	 * active.
	 */
	private void getInvestDataFromDb() {
		Runnable task = new Runnable() {

			@Override
			public void run() {
				DbUtils db = DbProvider.getDbUtils(P2PActivity.this);
				try {
					records = db.findAll(Selector.from(P2PInvestRecord.class)
							.where("p2pId", "=", p2pDetail.getId()));
					if (records != null && records.size() > 0) {
						Collections.sort(records);
						Collections.reverse(records);
					}
					// 回到主线程刷新投资记录
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (curTabIndexId == R.id.tvInvestRecord) {
								P2PInvestRecordAdapter adapter = new P2PInvestRecordAdapter(
										P2PActivity.this, records);
								datasView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					});
				} catch (DbException e) {

					e.printStackTrace();
				}
			}
		};
		new Thread(task).start();
	}

	/**
	 * Created during field setup with the no-argument constructor, so it is tied to the thread
	 * that builds the activity and runs every case on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A fresh product detail only triggers a reload of the cached records. The header
			// views are not refilled here.
			case REQ_P2PDETAIL_SUCCESS://产品详情页信息
				getInvestDataFromDb();
				break;
			case REQ_INVEST_RECORD_SUCCESS:
				// Parses the records, caches the first ten, then reloads from the database, so the
				// list shows the cached and sorted copy rather than the raw reply.
				records = GsonUtils.fromJsonList((String) msg.obj, P2PInvestRecord.class);
				dataCache(records);
				getInvestDataFromDb();

				break;
			// result() has already set is_invested; this case updates the buy button, and only for
			// a 新手标 product on sale with a saved login token.
			case REQUEST_ACCESS_TOKEN: //获取会员信息,是否已投资.
				ProFile proFile = (ProFile) msg.obj;
				if(proFile.isIs_invested()){
				 is_invested = true;
				}else{
				 is_invested = false;						
				}
				if ("新手标".equals(category) && p2pDetail != null
						&& "抢购中".equals(p2pDetail.getDisplay_status())
						&& !TextUtils.isEmpty(sp.getString("token", ""))) {
					isFirstBuy();
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses each reply by its type. The finally block always sends the message. After a null
	 * body, an unknown type or a parse error, what stays 0, which matches no handler case and is
	 * ignored. A TASK_ONE reply replaces p2pDetail on the thread that calls this method.
	 */
	@Override
	public void result(int type, String json) {
		// 解析后交给主线程处理
		Message msg = Message.obtain();
		try {
			if(type == TASK_ONE&&json!=null){ //产品详情页信息
                p2pDetail= GsonUtils.fromJson(json,P2PItem.class);
                msg.what= REQ_P2PDETAIL_SUCCESS;
			}else if (type == REQ_P2PDETAIL&&json!=null) { //投资记录
				msg.what = REQ_INVEST_RECORD_SUCCESS;
				msg.obj = json;
			}else if (type == REQUEST_ACCESS_TOKEN&&json!=null) {
				ProFile proFile = GsonUtils.fromJson(json,ProFile.class);
				 if(proFile.isIs_invested()){
					 is_invested = true;
					}else{
					 is_invested = false;						
					}	
				msg.what = REQUEST_ACCESS_TOKEN;
				msg.obj = proFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 解析数据后保存数据到数据库
	 * 
	 * @param records2
	 *            投资记录
	 */
	private void dataCache(final List<P2PInvestRecord> records2) {
		List<P2PInvestRecord> tmpInvestRecord = new ArrayList<P2PInvestRecord>();
		DbUtils dbUtils = null;
		try {
			dbUtils = DbProvider.getDbUtils(P2PActivity.this);
			boolean isTableExist = dbUtils.tableIsExist(P2PInvestRecord.class);
			int len = records2.size() > 10 ? 10 : records2.size();
			for (int i = 0; i < len; i++) {
				P2PInvestRecord p2pInvestRecord = records2.get(i);
				p2pInvestRecord.p2pId = p2pDetail.getId();
				tmpInvestRecord.add(p2pInvestRecord);
			}
			if (isTableExist) {
				// 先删除该标已缓存的记录，再保存
				dbUtils.getDatabase().delete("P2PInvestRecord", "p2pId = ?",
						new String[] { String.valueOf(p2pDetail.getId()) });
			}
			dbUtils.saveAll(tmpInvestRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Left empty: a timed-out request sends no message and the screen keeps its current data.
		 */
		@Override
		public void timeOut(int type, String errMsg) {

		}

		/**
		 * Left empty as well, so a failed request changes nothing on screen.
		 */
		@Override
		public void error(int type, String errMsg) {

		}


	/**
	 * Writes the time left into tvRemainTime once per second. onDestroy cancels it through the
	 * remainTimeCounter field.
	 */
	class RemainTimeCounter extends CountDownTimer {

		public RemainTimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvRemainTime.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Integer ss = 1000;
			Integer mi = ss * 60;
			Integer hh = mi * 60;
			Integer dd = hh * 24;

			Long day = millisUntilFinished / dd;
			Long hour = (millisUntilFinished - day * dd) / hh;
			Long minute = (millisUntilFinished - day * dd - hour * hh) / mi;
			Long second = (millisUntilFinished - day * dd - hour * hh - minute
					* mi)
					/ ss;
			Long milliSecond = millisUntilFinished - day * dd - hour * hh
					- minute * mi - second * ss;

			StringBuffer sb = new StringBuffer();
			if (day > 0) {
				sb.append(day + "天");
			}
			if (hour > 0) {
				sb.append(hour + "时");
			}
			if (minute > 0) {
				sb.append(minute + "分");
			}
			tvRemainTime.setText(sb.toString());
		}
	}

	/**
	 * Swaps the two tab backgrounds and the list adapter. The borrower tab hides the records
	 * column row and rebuilds from extra_data; the records tab shows whatever records are held
	 * now. Other ids are ignored.
	 */
	public void switchTab(int tabIndex) {
		switch (tabIndex) {
		case R.id.tvBorrowerInfo:
			llInvestRcdCnt.setVisibility(View.GONE);
			borrowerInfo.setBackgroundResource(R.drawable.ground_gray);
			investRcdCnt.setBackgroundResource(R.drawable.ground_gray2);
			curTabIndexId = R.id.tvBorrowerInfo;
			initBorrowInfoPage();
			break;
		case R.id.tvInvestRecord:
			llInvestRcdCnt.setVisibility(View.VISIBLE);
			borrowerInfo.setBackgroundResource(R.drawable.ground_gray2);
			investRcdCnt.setBackgroundResource(R.drawable.ground_gray);
			curTabIndexId = R.id.tvInvestRecord;
			P2PInvestRecordAdapter adapter = new P2PInvestRecordAdapter(
					P2PActivity.this, records);
			datasView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; the views are set up by initUIView from onCreate.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void pageDataInit() {

	}

	/**
	 * Drives one calculator dialog for a fixed product. It fills the rate and period labels once,
	 * then recalculates the expected earning on every edit of the amount.
	 */
	class CalcControl {
		private View counterLayout;
		private TextView yearRateText;
		private TextView periodText;
		EditText moneyInput;
		TextView expectEarnText;

		private ListView calcList;
		EveryMonthEarnAdapter monthEarnAdapter;
		List<AmortizationItem> amortizationItems;
		List<EveryMonthEarn> monthEarnList = new ArrayList<EveryMonthEarn>();
		DecimalFormat rateFormat ;
		P2PItem product;

		public CalcControl(View counterLayout, final P2PItem product,
				RelativeLayout calcLayout) {
			this.counterLayout = counterLayout;
			this.product = product;
			amortizationItems = product.getProduct_amortization();
			rateFormat = new DecimalFormat("#0.##");

			yearRateText = (TextView) this.counterLayout
					.findViewById(R.id.counter_year);
			yearRateText.setText("年化收益" + product.getExpected_earning_rate() + "%");

			periodText = (TextView) this.counterLayout
					.findViewById(R.id.couter_month);
			if("日计息一次性还本付息".equals(product.getPay_method())||"日计息月付息到期还本".equals(product.getPay_method())){
				periodText.setText("投资期限" + product.getPeriod() + "天");
			}else{
				periodText.setText("投资期限" + product.getPeriod() + "个月");
			}

			expectEarnText = (TextView) this.counterLayout
					.findViewById(R.id.calc_expect_earn);
			moneyInput = (EditText) this.counterLayout
					.findViewById(R.id.etInputMoney);
			moneyInput.getText().clear();
			expectEarnText.setText("0");
			calcList = (ListView)this.counterLayout.findViewById(R.id.calc_list);
			monthEarnAdapter = new EveryMonthEarnAdapter(P2PActivity.this,
					R.layout.calc_month_earn_item, monthEarnList);
			calcList.setAdapter(monthEarnAdapter);
			

			// Empty text and a lone "." are skipped because Double.valueOf would throw on them.
			// They show "0" and clear the schedule list. Any other text is parsed as the amount
			// for getEarnings with the product's pay method, rate and period. The schedule list is
			// rebuilt from the product and pay method.
			moneyInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (!"".equals(s.toString()) && !".".equals(s.toString())) {
						double earn = CalculatorUtils.getEarnings(product
								.getPay_method(), Double.valueOf(s.toString()),
								Double.valueOf(product
										.getExpected_earning_rate()),
								product.getPeriod(), 0.0);

						expectEarnText.setText(NumberFormatUtils.formatMoney(earn));
						List<EveryMonthEarn> monthEarns = CalculatorUtils.getMonthAmortizations(
								product,
								product.getPay_method(), 
								P2PActivity.this
								);
						monthEarnList.clear();
						monthEarnList.addAll(monthEarns);
						monthEarnAdapter
								.notifyDataSetChanged();

					} else {
						expectEarnText.setText("0");
						List<EveryMonthEarn> monthEarns = CalculatorUtils.getMonthAmortizations(
								product,
								product.getPay_method(), 
								P2PActivity.this
								);
						monthEarnList.clear();
						monthEarnAdapter
								.notifyDataSetChanged();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}


}
