/*
 * Shows invitation earnings and the first-level invited-friend list for the current user, built
 * only from extras in the launching Intent, with no network request. After initView finds the
 * views, it posts ININT_ALL to MyInvitePrizeActivityHandler. The handler runs initData, which
 * reads firstCount, both invite entities and firstDetail and writes the header totals, and then
 * setFirstListViewData, which attaches firstDetail to the list. setFirstListViewData depends on
 * initData running first. The share entry opens the share dialog, and the back button finishes the
 * page.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.adapter.InviteFirstSecondAdapter;
import com.calvetra.adapter.InviteSecondAdapter;
import com.calvetra.entity.FirstInvite;
import com.calvetra.entity.FirstInviteEntity;
import com.calvetra.entity.SecondInviteEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.http.HttpRequest;
import com.calvetra.widget.ScrollViewWithListView;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 
 * 我的邀请
 * 
 * 
 */
public class MyInvitePrizeActivity extends BaseActivity implements View.OnClickListener,
		HttpRequest.RequestCallback {

	private TextView tvHead;
	private Button btnBack;
	private String money;
	private TextView total_investment;
	private TextView sec_count;
	private TextView sec_invest_acount;
	private TextView sec_commission;
	/**
	 * Replaced in initData by the Intent extras; a missing extra makes these null.
	 */
	private SecondInviteEntity secondInviteEntity = new SecondInviteEntity();
	private FirstInviteEntity firstInviteEntity = new FirstInviteEntity();
	/*
	 * 获取佣金
	 */
	private TextView get_commission;
	private TextView invite;

	/*
	 * 总共投资好友数量
	 */
	private TextView total_friend_invest;
	/*
	 * 累计邀请好友数量
	 */
	private TextView total_friend_invite;
	/*
	 * 一级邀请好友
	 */
	private ScrollViewWithListView first_invite_friend;
	/*
	 * 二级邀请好友
	 */
	private ListView second_invite_friend;

	private InviteFirstSecondAdapter adapter;
	private InviteSecondAdapter secadapter;

	private FirstInvite firstInvite = new FirstInvite();
	private ArrayList<FirstInvite> firstDetail = new ArrayList<FirstInvite>();

	private static final int FAILED = 1;
	private static final int SUCCESS = 0;
	private static final int CASH_LIST = 2;
	private static final int ININT_ALL = 3;
	private static final int REQ_INVITE_LIST = 1001;

	private int firstCount;
	private DecimalFormat decimalFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite_prize);
		// Formats to exactly two decimals with at least one integer digit, e.g. 7 gives 7.00 and
		// 0.125 gives 0.12 under the default half-even rounding.
		decimalFormat = new DecimalFormat("#0.00");
	}

	@Override
	protected void initView() {

		// init head
		total_investment = (TextView) findViewById(R.id.tv_total_investment);
		get_commission = (TextView) findViewById(R.id.tv_get_commission);
		total_friend_invest = (TextView) findViewById(R.id.tv_total_friend_invest);
		total_friend_invite = (TextView) findViewById(R.id.tv_total_friend_invite);
		first_invite_friend = (ScrollViewWithListView) findViewById(R.id.lv_first_invite_friend);

		sec_count = (TextView) findViewById(R.id.tv_sec_count);
		sec_invest_acount = (TextView) findViewById(R.id.tv_sec_invest_acount);
		sec_commission = (TextView) findViewById(R.id.tv_sec_commission);

		tvHead = (TextView) findViewById(R.id.headView);
		btnBack = (Button) findViewById(R.id.back_button);
		tvHead.setText("好友列表");
		LinearLayout mInviteFriendsModel = (LinearLayout) findViewById(R.id.ll_invite_friend);
		btnBack.setOnClickListener(this);
		mInviteFriendsModel.setOnClickListener(this);
		// Posted so that initData runs after initView returns, once the current main-thread task
		// has finished.
		handler.sendEmptyMessage(ININT_ALL);

	}

	@Override
	protected void pageDataInit() {

	}

	void initData() {

		Intent intent = getIntent();

		Bundle bundle = new Bundle();

		// A missing extra shows 0 as the invited count.
		firstCount = intent.getIntExtra("firstCount", 0);

		total_friend_invite.setText(firstCount + "");
		// These entities are dereferenced just below, so the Intent must supply both or the page
		// fails while filling the header.
		firstInviteEntity = (FirstInviteEntity) intent
				.getSerializableExtra("firstInviteEntity");
		secondInviteEntity = (SecondInviteEntity) intent
				.getSerializableExtra("secondInviteEntity");
		firstDetail = (ArrayList<FirstInvite>) intent
				.getSerializableExtra("firstDetail");

		// Example: earnings of 12.5 and 3 give "15.50元" before NumberFormatUtils.format.
		Double get_monay = firstInviteEntity.getFirst_earning()
				+ secondInviteEntity.getSecond_earning();

		// 总获赠佣金
		if (get_monay != null) {
			// A total of exactly zero is written as 0.00元 directly; any other value is formatted
			// and then passed through NumberFormatUtils.
			if (get_monay.doubleValue() == 0) {

				get_commission.setText("" + "0.00" + "元");
			} else {
				get_commission.setText(NumberFormatUtils.format(decimalFormat
						.format(get_monay) + "元"));
			}
		}

		// 累积投资金额
		Double amount1 = firstInviteEntity.getFirst_amount()
				+ secondInviteEntity.getSecond_amount();
		// For first-level 800 and second-level 0 this gives 800.00元 before
		// NumberFormatUtils.format.
		total_investment.setText(NumberFormatUtils.format(decimalFormat
				.format(amount1) + "元"));

		// 总共投资好友数
		int first_count = firstInviteEntity.getFirst_count();
		// Only the first-level investing count is shown here.
		total_friend_invest.setText(first_count + "");
		// 二级好友数量
		sec_count.setText(secondInviteEntity.getSecond_count() + "");
		// 二级好友投资金额
		sec_invest_acount.setText(NumberFormatUtils.format(decimalFormat
				.format(secondInviteEntity.getSecond_amount()) + ""));

		// 二级邀请佣金
		sec_commission.setText(NumberFormatUtils.format(decimalFormat
				.format(secondInviteEntity.getSecond_earning()) + ""));

	}

	/**
	 * Creates the adapter once and reuses it; with a null firstDetail nothing is added, yet the
	 * adapter is attached and refreshed anyway.
	 */
	final void setFirstListViewData() {

		if (adapter == null) {
			adapter = new InviteFirstSecondAdapter(this);
		}

		if (firstDetail != null) {
			adapter.addData(firstDetail);
		}

		first_invite_friend.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void getInvitationList() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Handler handler = new MyInvitePrizeActivityHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 邀请好友分享
		case R.id.ll_invite_friend:
			// Opens the share dialog anchored to rootView1, passing 0 and an empty string.
			showShareDialog(R.id.rootView1, 0, "");
			break;

		case R.id.back_button:// 关闭
			finish();
			break;
		}
	}

	@Override
	public void result(int requestId, String response) {

	}

	@Override
	public void timeOut(int requestId, String response) {

	}

	@Override
	public void error(int requestId, String response) {

	}


	/**
	 * ININT_ALL fills the header and the first-level list from the launching Intent.
	 */
	private static class MyInvitePrizeActivityHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while ININT_ALL is still queued.
		 */
		private final WeakReference<MyInvitePrizeActivity> activityRef;

		MyInvitePrizeActivityHandler(MyInvitePrizeActivity activity) {
			activityRef = new WeakReference<MyInvitePrizeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyInvitePrizeActivity activity = activityRef.get();
			// Returns early for a collected or finishing activity, whose views initData would
			// otherwise write to.
			if (activity == null || activity.isFinishing()) return;
			if (msg.what == ININT_ALL) {
				activity.initData();
				activity.setFirstListViewData();
			}
		}
	}
}
