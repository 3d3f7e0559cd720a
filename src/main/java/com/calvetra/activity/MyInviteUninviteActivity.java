/*
 * Shows two tabs of a referral page: friends already invited, with their investment and
 * commission, and phone contacts not yet invited. All data comes from the launching Intent's
 * extras rather than from a fetch. After initView posts ININT_ALL to the handler, initData reads
 * the extras, fills the summary figures, selects the first tab, and then the first list gets its
 * adapter. Row buttons send a reminder or an invitation through HttpRequest. The result callback
 * passes the outcome back through the handler, and a successful reminder flips that row's alert
 * flag so it redraws as already reminded.
 */
package com.calvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.InviteSecondAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.Contact;
import com.calvetra.entity.ContactEntity;
import com.calvetra.entity.FirstInvite;
import com.calvetra.entity.FirstInviteEntity;
import com.calvetra.entity.SecondInviteEntity;
import com.calvetra.http.HttpRequest;
import com.calvetra.task.TaskManager;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 已邀请好友 和 未邀请好友
 * 
 */
public class MyInviteUninviteActivity extends BaseActivity implements View.OnClickListener, BaseActivity.DialogClickListener,HttpRequest.RequestCallback{
	 
	/**
	 * View id of the tab now shown (R.id.tv_myfriend or R.id.tv_uninvited), set at the end of
	 * switchTab; onClick compares against it so tapping the active tab does nothing.
	 */
	private int curTabIndex;
	private static final int REQ_INVITE_LIST = 1001;
	private static final int SUCCESS = 0;
	private static final int FAILED = 1;
	private static final int CASH_LIST = 2;
	/**
	 * Message code that initView posts to start initData and setFirstListViewData; it must match
	 * the literal 3 sent there.
	 */
	private static final int ININT_ALL = 3;
	/**
	 * Doubles as HttpRequest action id and handler message code for an invitation request;
	 * INVESTALERT2 plays the same two roles for a reminder request.
	 */
	private static final int INVESTALERT1 = 4;
	/**
	 * Handler code for a failed invitation or reminder; msg.obj carries the server's "message"
	 * text.
	 */
	private static final int INVESTALERTFAILED = 5;
	private static final int INVESTALERT2 = 6;
	private TextView myfriend;
	private TextView invite;
	private TextView uninvited;
	private TextView tvHead;
	private Button btnBack;
	private TextView total_investment;
	private TextView get_commission;
	private TextView total_friend_invest;
	private TextView total_friend_invite;
	
	private LinearLayout ll_chart;
	private LinearLayout ll_invite_friend;
	private LinearLayout ll_uninvit,ll_invited,ll_uninvite_friend;
	private ListView first_invite_friend;
	private ListView lv_my_uninvited_friend;
	private InviteSecondAdapter secadapter;
	private String money;
	private int firstCount;
	private FirstInvite firstInvite=new FirstInvite();
	private FirstInviteEntity firstInviteEntity = new FirstInviteEntity();
	private SecondInviteEntity secondInviteEntity = new SecondInviteEntity();
	/**
	 * Invited-friend rows from the Intent; the first list's adapter holds this same list object,
	 * so changing an element and notifying the adapter redraws that row.
	 */
	ArrayList<FirstInvite> firstDetail = new ArrayList<FirstInvite>();
	private ContactEntity contactEntity = new ContactEntity();
	/**
	 * Contacts from the Intent, shared with the uninvited-list adapter; its size decides which
	 * uninvited-tab view switchTab shows.
	 */
	List<Contact> contactList = new ArrayList<Contact>();
	private List<Contact> contacTemptList = new ArrayList<Contact>();
	private Contact contact = new Contact();
	private DecimalFormat decimalFormat;
	private ScrollView emptyfriend,emptyinvete;
	
	/**
	 * Built when the activity is constructed, so its messages run on that thread, and server
	 * callbacks update views through it.
	 */
	private Handler handler = new ListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_uninvite);
		MakeMoneyActivity.isClick=true;
		// Pattern "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 0.5
		// becomes "0.50" and 1234.567 becomes "1234.57".
		decimalFormat = new DecimalFormat("#0.00");
		// Runs LastItemListener as a task; it can only attach to the contact list once initView
		// has assigned lv_my_uninvited_friend.
		TaskManager.getInstance().execute(new LastItemListener(this));
		
	}

	/**
	 * 初始化页面
	 * 
	 */
	@Override
	protected void initView() {
		total_investment = (TextView) findViewById(R.id.tv_total_investment);
		get_commission = (TextView) findViewById(R.id.tv_get_commission);
		total_friend_invest = (TextView) findViewById(R.id.tv_total_friend_invest);
		total_friend_invite = (TextView) findViewById(R.id.tv_total_friend_invite);
		uninvited = (TextView) findViewById(R.id.tv_uninvited);
		myfriend = (TextView) findViewById(R.id.tv_myfriend);
		myfriend.setOnClickListener(this);
		uninvited.setOnClickListener(this);
		ll_invited = (LinearLayout) findViewById(R.id.ll_invited);
		first_invite_friend = (ListView) findViewById(R.id.lv_my_invited_friend);
		ll_uninvit = (LinearLayout) findViewById(R.id.ll_uninvit);
		lv_my_uninvited_friend = (ListView) findViewById(R.id.lv_my_uninvited_friend);
		emptyfriend=(ScrollView)findViewById(R.id.emptyfriend);
		ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
		emptyinvete=(ScrollView)findViewById(R.id.emptyinvete);
		ll_uninvite_friend = (LinearLayout) findViewById(R.id.ll_uninvite_friend);
		ll_uninvite_friend.setOnClickListener(this);
		ll_invite_friend.setOnClickListener(this);
		ll_chart = (LinearLayout) findViewById(R.id.ll_chart);
		tvHead = (TextView) findViewById(R.id.headView);
		btnBack = (Button) findViewById(R.id.back_button);
		tvHead.setText("好友列表");
		LinearLayout ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
		btnBack.setOnClickListener(this);
		ll_invite_friend.setOnClickListener(this);
		// Posting ININT_ALL instead of calling initData directly defers data binding until the
		// handler processes the message, after initView has found every view.
		handler.sendEmptyMessage(3);
		
	}

	@Override
	protected void pageDataInit() {
		
	}

	/**
	 * 设置好友数据
	 */
	void initData() {
		
		Intent intent= this.getIntent();
		Bundle data=new Bundle();
		// Invited-friend count comes straight from the extra and shows 0 when it is absent.
		firstCount = intent.getIntExtra("firstCount", 0);
		total_friend_invite.setText(firstCount+"");
	   
	   //getIntent():返回启动该Activity的Intent对象

	   firstInviteEntity = (FirstInviteEntity)intent.getSerializableExtra("firstInviteEntity");
	   secondInviteEntity = (SecondInviteEntity)intent.getSerializableExtra("secondInviteEntity");
	   firstDetail = (ArrayList<FirstInvite>)intent.getSerializableExtra("firstDetail");
	   // The four extras replace the field defaults; an absent extra leaves the field null, which
	   // the later size checks and getters need to be non-null.
	   contactList  = (List<Contact>)intent.getSerializableExtra("contactList");
	   
	   // Opens on the invited-friends tab; this also sets curTabIndex so that tab's click is
	   // ignored afterwards.
	   switchTab(R.id.tv_myfriend);
		
		//总收益
		Double earning = firstInviteEntity.getFirst_earning() + secondInviteEntity.getSecond_earning(); 
		if (earning != null) {
			if(earning.equals("0")){
				get_commission.setText("0.00元");
			}else{
				// Total commission is first-level plus second-level earning, e.g. 12.5 + 3 gives
				// "15.50元" before NumberFormatUtils.format.
				get_commission.setText(NumberFormatUtils.format(decimalFormat.format(earning)+"元"));
			}
		}

		//总投资额
		Double amount = firstInviteEntity.getFirst_amount() + secondInviteEntity.getSecond_amount() ;
		// Total investment is the sum of both levels' amounts, formatted the same way with two
		// decimals and the yuan suffix.
		total_investment.setText(NumberFormatUtils.format(decimalFormat.format(amount)+"元"));
		//投资好友的数量
		int first_count = firstInviteEntity.getFirst_count();
		total_friend_invest.setText(first_count+"");
	}

	/**
	 * 第一个 listview
	 */
	InviteFirstSecondAdapter adapter;
	/**
	 * Builds the adapter once and reuses it, then points it at the current firstDetail list and
	 * rebinds it to the ListView.
	 */
	final void setFirstListViewData(){
		if(adapter == null){
			adapter = new InviteFirstSecondAdapter(this);
		}
		
		// Without data the adapter keeps whatever list it had before.
		if(firstDetail != null){
			adapter.addData(firstDetail);
		}
		
		first_invite_friend.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置未邀请好友列表
	 */
	private void setUninviteListViewData() {
		// Same create-once pattern as the first list, bound to contactList; called on each switch
		// to the uninvited tab.
		if (madapter == null) {
			madapter = new UninviteAdapter(this);
		}
		if (contactList != null) {
			madapter.addData(contactList);
		}
		lv_my_uninvited_friend.setAdapter(madapter);
		madapter.notifyDataSetChanged();
	}
	
	

	private void getInvitationList() {
		
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Toggles five containers for the chosen tab: the chart, the invited list, the uninvited list
	 * and the two empty-state scroll views. It then styles the active tab white-on-shape and the
	 * other blue-on-white.
	 */
	public void switchTab(int curTabIndex) {
		switch (curTabIndex) {
		case R.id.tv_myfriend: 
			// With no invited friends the chart is hidden and only the invited-friends empty view
			// shows.
			if(firstDetail.size() > 0){
				ll_chart.setVisibility(View.VISIBLE);
				ll_invited.setVisibility(View.VISIBLE);
				ll_uninvit.setVisibility(View.GONE);
				emptyfriend.setVisibility(View.GONE);
				emptyinvete.setVisibility(View.GONE);
			 }
			else{
				ll_chart.setVisibility(View.GONE);
				ll_invited.setVisibility(View.GONE);
				ll_uninvit.setVisibility(View.GONE);
				emptyfriend.setVisibility(View.VISIBLE);
				emptyinvete.setVisibility(View.GONE);
			}
			
			myfriend.setBackgroundResource(R.drawable.left_shape);
			myfriend.setTextColor(Color.WHITE);
			
			uninvited.setBackgroundResource(R.drawable.white_shape);
			uninvited.setTextColor(getResources().getColor(R.color.blue_3));
			break;
			
		 case R.id.tv_uninvited: 
			 // Binds the contact list before deciding visibility, so the list is filled when it
			 // becomes visible.
			 setUninviteListViewData();//设置未邀请好友
			// The chart follows whether any invited friends exist. Independently, the contact list
			// or its empty view shows depending on whether contactList has entries. Both branches
			// differ only in the chart.
			if(firstDetail.size()>0){
				ll_chart.setVisibility(View.VISIBLE);
				ll_invited.setVisibility(View.GONE);
				emptyfriend.setVisibility(View.GONE);
				if(contactList.size()>0){
				   ll_uninvit.setVisibility(View.VISIBLE);
				   emptyinvete.setVisibility(View.GONE);
				}
				else{
				   ll_uninvit.setVisibility(View.GONE);
				   emptyinvete.setVisibility(View.VISIBLE);
				}
					
			}else{
				ll_chart.setVisibility(View.GONE);
				ll_invited.setVisibility(View.GONE);
				emptyfriend.setVisibility(View.GONE);
				if(contactList.size()>0){
				   ll_uninvit.setVisibility(View.VISIBLE);
				   emptyinvete.setVisibility(View.GONE);
				}
				else{
				   ll_uninvit.setVisibility(View.GONE);
				   emptyinvete.setVisibility(View.VISIBLE);
				}
			}	
			uninvited.setBackgroundResource(R.drawable.right_shape);
			uninvited.setTextColor(Color.WHITE);
			
			myfriend.setBackgroundResource(R.drawable.white_shape);
			myfriend.setTextColor(getResources().getColor(R.color.blue_3));
			break;
			
		}
		// Stored as given, even for an id neither case handles.
		this.curTabIndex = curTabIndex;
		
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_myfriend:
			// Re-selecting the active tab is skipped, which avoids re-adding the contact data and
			// restyling.
			if (R.id.tv_myfriend != curTabIndex) {
				switchTab(R.id.tv_myfriend);
			}
			break;

		case R.id.tv_uninvited:
			if (R.id.tv_uninvited != curTabIndex) {
				switchTab(R.id.tv_uninvited);
			}
			break;
		case R.id.ll_invite_friend:
			// Share title, content and link come from stored preferences, each defaulting to an
			// empty string when never saved.
			SharedPreferences sharedPreferences = AppPrefs.getShareContentPrefs(this);
			String shareTitle = sharedPreferences.getString("shareTitle", "");
			String shareContent = sharedPreferences.getString("shareContent",
					"");
			String shareUrl = sharedPreferences.getString("shareUrl", "");

			// Opens the share sheet anchored on the page's root view; the trailing nulls, empty
			// strings and false are passed as they stand.
			showShareDialogBuridPointNotLoginStatus(this, R.id.rootViewinvite, shareUrl,

			shareTitle, shareContent, null, null, "", "", false);
			break;

		case R.id.ll_uninvite_friend:
			// Anchored on the same root view, with an empty message and false.
			showUserCertDialog("",
					(View) findViewById(R.id.rootViewinvite),
					MyInviteUninviteActivity.this, false);
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	/**
	 * Rows for invited friends: masked phone, invested amount, and a button that shows commission,
	 * a remind action or the reminded state.
	 */
	public class InviteFirstSecondAdapter extends BaseAdapter {
		private static final int INVESTALERT = 1;
		private ArrayList<FirstInvite> list;
		private Context mContext;
		private FirstViewHolder viewHolder;

		public InviteFirstSecondAdapter(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * Keeps a reference rather than a copy, so later changes to the list appear after
		 * notifyDataSetChanged.
		 */
		public void addData(ArrayList<FirstInvite> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Standard holder pattern: the three child views are looked up once per inflated row
			// and reused via the tag on recycled rows.
			if (convertView == null) {
				viewHolder = new FirstViewHolder();
				convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.invite_friend_list_item, null);
				viewHolder.friendCount = (TextView) convertView.findViewById(R.id.tv_friend_count);
				viewHolder.investCount = (TextView) convertView.findViewById(R.id.tv_invest_count);
				viewHolder.commissionButton = (Button) convertView.findViewById(R.id.tv_commission_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FirstViewHolder) convertView.getTag();
			}
			final FirstInvite fInvite = list.get(position);
			String phoneName = fInvite.getPhone();
			// Keeps the first three and last two digits, e.g. "13812345678" becomes "138******78";
			// the phone needs at least three characters for the substrings.
			String phoneHide = phoneName.substring(0, 3) + "******"+ phoneName.substring(phoneName.length() - 2);
			viewHolder.friendCount.setText(phoneHide);
			String invest_count = fInvite.getInvest_count();
			// An invested amount of exactly "0.00" reads as not invested; any other string is
			// shown as is.
			if(invest_count.equals("0.00")){
				viewHolder.investCount.setText("未投资");
				
			}else{
				viewHolder.investCount.setText(invest_count);
			}
			boolean show = fInvite.isAlert_invest();
			String commission = fInvite.getCommission();
			int TextSize = DensityUtils.dip2px(mContext, 4.0F);
			viewHolder.commissionButton.setTextSize(TextSize);
			// Cleared first because rows are recycled; otherwise a reused row could keep a
			// previous row's reminder listener.
			viewHolder.commissionButton.setOnClickListener(null);
			// Button state by alert flag and commission: flag on with commission "0.00" gives a
			// clickable blue "提醒". Flag on with any other commission shows the amount. Flag off
			// shows "已提醒" when commission is "0.00", otherwise the amount.
			if(show){
				if(!commission.equals("0.00")){
					viewHolder.commissionButton.setText(commission);
					viewHolder.commissionButton.setTextColor(mContext.getResources().getColor(R.color.blue_3));
					viewHolder.commissionButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				}else{
					viewHolder.commissionButton.setText("提醒");
					viewHolder.commissionButton.setTextColor(mContext.getResources().getColor(R.color.white));
					viewHolder.commissionButton.setBackgroundColor(mContext.getResources().getColor(R.color.blue_3));
					
					viewHolder.commissionButton.setOnClickListener(new AlertInviteClickListener(this,fInvite,position));
				}
				
			}else{
				viewHolder.commissionButton.setTextColor(mContext.getResources().getColor(R.color.blue_3));
				viewHolder.commissionButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				// After a successful reminder the handler clears the flag, so a zero-commission
				// row lands here and reads "已提醒".
				if(commission.equals("0.00")){
					viewHolder.commissionButton.setText("已提醒");
				}else{
					viewHolder.commissionButton.setText(commission);
				}
			}
			
			
			return convertView;
		}

		private class FirstViewHolder {
			TextView friendCount;
			TextView investCount;
			Button commissionButton;
		}
	}

	/**
	 * 未邀请好友
	 */
	UninviteAdapter madapter;
	/**
	 * Rows for phone contacts: truncated name, number, and an invite button that is live only
	 * while the contact's status is true.
	 */
	public class UninviteAdapter extends BaseAdapter {
		private List<Contact> list;
		private UninviteViewHolder viewHolder;
		private Context mContext;

		public UninviteAdapter(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * Holds the caller's list by reference, like the invited-friends adapter.
		 */
		public void addData(List<Contact> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new UninviteViewHolder();
				convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.uninvite_friend_list_item, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_friend_name);
				viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_friend_phone);
				viewHolder.statusButton = (Button) convertView.findViewById(R.id.tv_status);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UninviteViewHolder) convertView.getTag();
			}
			final Contact contact = list.get(position);
			String name = contact.getDesplayName();
			// Names over five characters keep four plus "...", e.g. "ABCDEFG" becomes "ABCD..."; a
			// five-character name stays whole.
			if(name.length()>5){
				name=name.substring(0, 4)+"...";
				viewHolder.nameView.setText(name);
			}else{
				viewHolder.nameView.setText(name);
			}
			
			String phone = contact.getPhoneNum();
			viewHolder.phoneView.setText(phone);
			Boolean status = contact.isStatus();
			int TextSize = DensityUtils.dip2px(mContext, 4.0F);
			viewHolder.statusButton.setTextSize(TextSize);
			// True status means not yet invited: a blue "邀请" button wired to InviteClickListener.
			// False shows a passive "已邀请".
			if (status) {
				viewHolder.statusButton.setText("邀请");
				viewHolder.statusButton.setTextColor(mContext.getResources().getColor(R.color.white));
				viewHolder.statusButton.setBackgroundColor(mContext.getResources().getColor(R.color.blue_3));
				viewHolder.statusButton.setOnClickListener(new InviteClickListener(this,contact,position));
			} else {
				viewHolder.statusButton.setText("已邀请");
				// Listener removed so a recycled row that was invitable does not keep an old click
				// target.
				viewHolder.statusButton.setOnClickListener(null);
				viewHolder.statusButton.setTextColor(mContext.getResources().getColor(R.color.blue_3));
				viewHolder.statusButton.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			return convertView;
		}
		
		private class UninviteViewHolder {
			TextView nameView;
			TextView phoneView;
			Button statusButton;
		}
		
		
	}

	/**
	 * HttpRequest callback for both alert actions; it only parses the reply and forwards to the
	 * handler, which shows the outcome.
	 */
	@Override
	public void result(int actionId, String result) {

		// A null body is ignored, so no toast appears.
		if (result == null)
			return;

		if (actionId == INVESTALERT1) {
			Message msg = handler.obtainMessage();
			try {
				JSONObject json = new JSONObject(result);
				// Success requires a "ret_code" key equal to 0. Any other reply is reported with
				// its "message" field, and a reply without one throws into the catch, where it is
				// only printed.
				if (json.has("ret_code") && json.getInt("ret_code") == 0) {
					handler.sendEmptyMessage(INVESTALERT1);
				} else {
					msg.obj = json.getString("message");
					msg.what = INVESTALERTFAILED;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}else if (actionId == INVESTALERT2) {
			Message msg = handler.obtainMessage();
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("ret_code") && json.getInt("ret_code") == 0) {
					handler.sendEmptyMessage(INVESTALERT2);
				} else {
					msg.obj = json.getString("message");
					msg.what = INVESTALERTFAILED;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
	}	
	@Override
	public void onDialogClick(boolean positive) {
		
		
	}
	int position1 ;
	/**
	 * Sends an invitation request tagged INVESTALERT1 when a connection exists, otherwise shows a
	 * network-error toast.
	 */
	final void SendAlertForInvite(Map<String, String> map,int position){
		if (ConnectionUtil.isConnected(this)) {
			HttpRequest.request(this, "https://www.lending.example/api/m/phone/alert/", map, this, INVESTALERT1);
			// Remembered for the invitation row, though the INVESTALERT1 handler case does not
			// read it.
			position1=position;
		} else {
			Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	int position2 ;
	/**
	 * Sends a reminder request tagged INVESTALERT2 to the same endpoint as invitations; the "type"
	 * field in the map tells them apart.
	 */
	final void SendAlertForIvest(Map<String, String> map,int position){
		if (ConnectionUtil.isConnected(this)) {
			HttpRequest.request(this, "https://www.lending.example/api/m/phone/alert/", map, this, INVESTALERT2);
			// Read by the handler on success to find which row's alert flag to clear.
			position2=position;
		} else {
			Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void timeOut(int actionId, String extra) {
		
	}
	@Override
	public void error(int actionId, String extra) {
		
	}
	


	/**
	 * "提醒" on a first-level friend who has not invested: asks the server to remind them.
	 */
	private class AlertInviteClickListener implements View.OnClickListener {
		private final InviteFirstSecondAdapter adapter;
		private final FirstInvite firstInvite;
		private final int position;

		AlertInviteClickListener(InviteFirstSecondAdapter adapter, FirstInvite firstInvite, int position) {
			this.adapter = adapter;
			this.firstInvite = firstInvite;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Request body: the friend's full, unmasked phone and type "invest", sent as a
			// reminder.
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", firstInvite.getPhone());
			map.put("type", "invest");
			SendAlertForIvest(map, position);
		}
	}

	/**
	 * "邀请" on a contact: asks the server to send them an invitation.
	 */
	private class InviteClickListener implements View.OnClickListener {
		private final UninviteAdapter adapter;
		private final Contact contact;
		private final int position;

		InviteClickListener(UninviteAdapter adapter, Contact contact, int position) {
			this.adapter = adapter;
			this.contact = contact;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", contact.getPhoneNum());
			// Type "invite" marks an invitation; the reply comes back under INVESTALERT1.
			map.put("type", "invite");
			SendAlertForInvite(map, position);
		}
	}

	/**
	 * Watches the contact list once the page is up, and says so when its end is reached.
	 */
	private static class LastItemListener implements Runnable, AbsListView.OnScrollListener {
		private final MyInviteUninviteActivity activity;
		/**
		 * Makes the end-of-list toast appear at most once per listener instance.
		 */
		private boolean lastShown;

		LastItemListener(MyInviteUninviteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Does nothing if the list has not been assigned yet when the task runs.
			final ListView list = activity.lv_my_uninvited_friend;
			if (list != null) {
				// Attaching through post runs setOnScrollListener on the list's own message queue
				// rather than on the task's thread.
				list.post(new Runnable() {
					@Override
					public void run() {
						list.setOnScrollListener(LastItemListener.this);
					}
				});
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires only when scrolling settles on a non-empty list whose last item is visible,
			// e.g. count 20 with last visible position 19.
			if (scrollState == SCROLL_STATE_IDLE && !lastShown && view.getCount() > 0
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				lastShown = true;
				Toast.makeText(activity, "已显示全部联系人", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * ININT_ALL fills the page from the launching Intent; INVESTALERT1/2 confirm a sent invitation
	 * or reminder; INVESTALERTFAILED carries the server's reason.
	 */
	private static class ListHandler extends Handler {
		private final WeakReference<MyInviteUninviteActivity> activityRef;

		ListHandler(MyInviteUninviteActivity activity) {
			activityRef = new WeakReference<MyInviteUninviteActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyInviteUninviteActivity activity = activityRef.get();
			// Held weakly so queued messages do not keep a destroyed activity alive; messages
			// arriving after finish are dropped.
			if (activity == null || activity.isFinishing()) return;
			switch (msg.what) {
				// Fills data before building the first adapter, so firstDetail already holds the
				// Intent's list when it is bound.
				case ININT_ALL:
					activity.initData();
					activity.setFirstListViewData();
					break;
				case INVESTALERT1:
					Toast.makeText(activity, "邀请已发送", Toast.LENGTH_SHORT).show();
					break;
				case INVESTALERT2:
					// Bounds check guards against a position outside the current list. Clearing
					// the flag and notifying makes that row redraw as reminded.
					if (activity.firstDetail != null && activity.position2 < activity.firstDetail.size()) {
						activity.firstDetail.get(activity.position2).setAlert_invest(false);
						activity.adapter.notifyDataSetChanged();
					}
					Toast.makeText(activity, "提醒已发送", Toast.LENGTH_SHORT).show();
					break;
				case INVESTALERTFAILED:
					// String.valueOf turns a null reason into the text "null" rather than
					// throwing.
					Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}
}
