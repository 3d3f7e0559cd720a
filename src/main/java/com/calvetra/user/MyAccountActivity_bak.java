/*
 * Shows the personal-center page: real-name status, a masked phone number, the count of bound bank
 * cards, and entries to other account screens. The card count is loaded on every resume: first
 * from the local CardStorage cache, then, when a network is available, from the server. The reply
 * is parsed in result, saved back to the cache and posted to AccountHandler, which refills the
 * shared cardList and updates the count. cardList is the list handed to the card-management
 * screen, so it holds whichever source arrived last. Logging out goes through a full-screen popup
 * whose confirm listener clears the stored login and finishes with RESULT_OK.
 */
package com.calvetra.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.AddressListActivity;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DealRecordActivity;
import com.calvetra.activity.ForgetPasswordActivity;
import com.calvetra.db.CardStorage;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.CardEntity;
import com.calvetra.entity.CardListEntity;
import com.calvetra.network.HttpRequest;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class MyAccountActivity_bak extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
	
	
	private PopupWindow exitPopup;
	
	private TextView confirmText;
	
	private TextView cancelText;
	
	/**
	 * Reused by onCreate for the launching intent and by onClick for each screen it starts.
	 */
	private Intent intent;
	
	/**
	 * Read once from the launching intent, false when absent; it sets the status text and decides
	 * whether the certification row opens anything.
	 */
	private boolean certificated;
	
	CardListEntity cardListEntity;
	
	List<CardEntity> cards;
	
	/**
	 * Created in onCreate before any resume, so both card loaders can clear and refill it in
	 * place; this same instance is what the card screen receives.
	 */
	ArrayList<CardEntity> cardList;
	
	TextView cardNumber;
	
	private Handler handler = new AccountHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardList = new ArrayList<CardEntity>();
		setContentView(R.layout.activity_account_layout);
		intent = getIntent();
		if(intent != null){
			certificated = intent.getBooleanExtra("isCertificated", false);
		}
		
		ImageView  logoImage = (ImageView) findViewById(R.id.logoImage);
		logoImage.setVisibility(View.GONE);
		TextView  headView = (TextView) findViewById(R.id.headView);
		headView.setVisibility(View.VISIBLE);
		headView.setText("个人中心");
		Button backButton = (Button) findViewById(R.id.back_button);
		RelativeLayout iscertificated = (RelativeLayout) findViewById(R.id.certificatedLayout);
		TextView certificatedText = (TextView) findViewById(R.id.iscertificated);
		ImageView arrows = (ImageView) findViewById(R.id.arrows);
		
		// Certified accounts lose the arrow, matching onClick, where the row does nothing for
		// them.
		if(certificated){
			certificatedText.setText("已认证");
			arrows.setVisibility(View.GONE);
		}else {
			certificatedText.setText("未实名认证");
		}
		
		TextView phoneId = (TextView) findViewById(R.id.phone_id);
		
		SharedPreferences prefs = AppPrefs.getUserPrefs(this);
		String phone = prefs.getString("myasset", "");
		// Keeps the first three and last two characters, e.g. 13812345678 shows as 138******78. A
		// value shorter than three characters is shown as stored.
		if (phone.length() >= 3) {
			phoneId.setText(phone.substring(0, 3)+"******"+phone.substring(phone.length()-2));
		} else {
			phoneId.setText(phone);
		}
		
		LinearLayout changePwd = (LinearLayout) findViewById(R.id.changePassword);
		LinearLayout addAddress = (LinearLayout) findViewById(R.id.addAddress);
		LinearLayout dealRecord = (LinearLayout) findViewById(R.id.deal_record);
		LinearLayout inviteList = (LinearLayout) findViewById(R.id.invite_list);
		changePwd.setOnClickListener(this);
		addAddress.setOnClickListener(this);
		dealRecord.setOnClickListener(this);
		inviteList.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		iscertificated.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the card screen or any other child refreshes the
		// count.
		loadBankCards();
		MobclickAgent.onResume(this);
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



	@Override
	protected void initView() {
		TextView user_exit = (TextView) findViewById(R.id.user_exit);
		RelativeLayout cardManage = (RelativeLayout) findViewById(R.id.card_manage);
		
		cardNumber=(TextView) findViewById(R.id.cardnumber);
		user_exit.setOnClickListener(this);
		cardManage.setOnClickListener(this);
		LinearLayout investedProjectButton = (LinearLayout)findViewById(R.id.already_record);
		investedProjectButton.setOnClickListener(this);

		
	}

	
	@Override
	protected void pageDataInit() {
		
	}
	
	private void loadBankCards() {
		// The cached count shows at once; without a network only the toast follows and this cached
		// figure stays.
		List<CardEntity> storageList = CardStorage.getInstance(this).getCards();
		if(storageList != null){
			if(cardList != null){
				cardList.clear();
				cardList.addAll(storageList);
			}
			cardNumber.setText(storageList.size() + "张");
		}
		if (ConnectionUtil.isConnected(this)) {
			HttpRequest.get(this, "https://www.lender.example/api/bank_card/list/",
					(Map) null, this, 200);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.certificatedLayout:
			// Only an uncertified user is sent to certification, under request code 101.
			if (!certificated) {
				intent = new Intent(MyAccountActivity_bak.this ,UserCertificateActivity.class);
				startActivityForResult(intent, 101);				}
			break;
		case R.id.changePassword:
			intent = new Intent(MyAccountActivity_bak.this ,ForgetPasswordActivity.class);
			startActivity(intent);
			break;
			
		case R.id.card_manage:  
			shPref.getBoolean("isCertificated",false);
			intent = new Intent(MyAccountActivity_bak.this , BankCardListActivity.class); 
			Bundle bundleCards = new Bundle();
			// The current card list travels as a Serializable extra, so the card screen starts
			// from what this page last loaded.
			bundleCards.putSerializable("cards", cardList);
			intent.putExtras(bundleCards);
			startActivityForResult(intent, 10004);
			break;		
		case R.id.already_record:
			intent = new Intent(MyAccountActivity_bak.this, InvestedP2PProject.class);
			startActivity(intent);
			break;
			
		case R.id.deal_record:
			MobclickAgent.onEvent(MyAccountActivity_bak.this, "User_Page_Info_Trade");
			intent = new Intent(MyAccountActivity_bak.this, DealRecordActivity.class);
			startActivity(intent);
			break;	
		case R.id.addAddress:
			MobclickAgent.onEvent(MyAccountActivity_bak.this,"User_Page_Info_Address");
			openAddressList();
			break;
		case R.id.user_exit:
			MobclickAgent.onEvent(MyAccountActivity_bak.this,"User_Page_Info_Exit");
			showExitDialog();
			break;
			
		case R.id.back_button:
			finish();
		default:
			break;
		}
		
	}

	/**打开地址管理列表*/
	private void openAddressList() {
		Intent intent = new Intent(MyAccountActivity_bak.this ,AddressListActivity.class);
		startActivity(intent);
	}

	
	/**显示退出对话框*/

	private void showExitDialog() {
		View view = View.inflate(this, R.layout.dialog_exit_layout, null);
		// MATCH_PARENT in both directions, so the popup covers the whole window. Each
		// call builds a new popup.
		exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		exitPopup.setFocusable(true);
		exitPopup.setTouchable(true);
		// A background drawable is set because PopupWindow on older platform versions needs one
		// for the back key and outside touches to dismiss it.
		exitPopup.setBackgroundDrawable(new BitmapDrawable());
		confirmText = (TextView) view.findViewById(R.id.confirm);
		cancelText = (TextView) view.findViewById(R.id.cancel);
		confirmText.setOnClickListener(new ExitConfirmListener(this));
		cancelText.setOnClickListener(new ExitCancelListener(this));
		exitPopup.showAtLocation((View) findViewById(R.id.account),Gravity.CENTER, 0,0);
	}



	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           if(requestCode == 101){
   			// Certification reported 1001; the code is passed up to this page's caller and the
   			// page closes.
   			if (resultCode == 1001) {
   				setResult(1001);
   				finish();
   			}
   		}
	}


	@Override
	public void result(int code, String result) {
			// Only a non-null reply to request 200 is handled. If parsing throws, nothing is
			// posted, so the cached count stays and no toast appears.
			if (code == 200 && result != null) {
				try {
					CardListEntity entity = GsonUtils.fromJson(result, CardListEntity.class);
					List<CardEntity> dataSource = entity.cards;
					// Saved to the cache before the UI update is posted, so the next resume's
					// cached count already matches this reply.
					saveBankCards(dataSource);
					Message msg = Message.obtain();
					msg.obj = entity;
					msg.what = 200;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} 
	}
	

	private void saveBankCards(final List<CardEntity> dataSource) {
		CardStorage.getInstance(this).save("BANK_CARD_TABLE", dataSource);
	}



	@Override
	public void timeOut(int code, String result) {
		switch (code) {
		case 200:
			// Timeouts and errors for the card list become message 201, the network toast; other
			// codes are ignored.
			handler.sendEmptyMessage(201);
		default:
		}
	}

	@Override
	public void error(int code, String result) {
		switch (code) {
		case 200:
			handler.sendEmptyMessage(201);
		default:
		}
	}


	/**
	 * 200: the bound cards arrived, their number is shown; 201: the list could not be loaded.
	 */
	private static class AccountHandler extends Handler {
		private final WeakReference<MyAccountActivity_bak> activityRef;

		AccountHandler(MyAccountActivity_bak activity) {
			activityRef = new WeakReference<MyAccountActivity_bak>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyAccountActivity_bak activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;
			if (msg.what == 200) {
				activity.cardListEntity = (CardListEntity) msg.obj;
				activity.cards = activity.cardListEntity.cards;
				// Cleared even when the reply has no cards, so a null card list shows 0张 rather
				// than the earlier cached count.
				activity.cardList.clear();
				if (activity.cards != null) {
					activity.cardList.addAll(activity.cards);
				}
				activity.cardNumber.setText(activity.cardList.size() + "张");
			} else if (msg.what == 201) {
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Logging out forgets the stored login and closes the account page.
	 */
	private static class ExitConfirmListener implements View.OnClickListener {
		private final MyAccountActivity_bak activity;

		ExitConfirmListener(MyAccountActivity_bak activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.exitPopup.dismiss();
			// commit writes the removal synchronously, before the page finishes and reports
			// RESULT_OK to its caller.
			AppPrefs.getUserPrefs(activity).edit().remove("token").remove("userid").remove("myasset").commit();
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}

	private static class ExitCancelListener implements View.OnClickListener {
		private final MyAccountActivity_bak activity;

		ExitCancelListener(MyAccountActivity_bak activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only closes the popup; the stored login is left as it was.
			activity.exitPopup.dismiss();
		}
	}
}
