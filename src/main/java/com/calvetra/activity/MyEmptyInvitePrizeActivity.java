/*
 * Shows the empty friend-list page: two tab labels switch between two empty-state panels, and an
 * invite entry opens a share dialog. As the page opens, pageDataInit starts InviteShareTask, which
 * requests the share title, content and url and writes them into the share-content preferences
 * under the keys shareTitle, shareContent and shareUrl. The invite tap reads those same keys, so
 * the preferences are the only state the task and the page share, and the dialog gets whatever is
 * stored at the moment of the tap.
 */
package com.calvetra.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wljr.wanglibao.R;
import com.calvetra.http.HttpRequest;
import com.calvetra.task.TaskManager;
import com.calvetra.utils.AppPrefs;

import org.json.JSONObject;

/*
 * 邀请好友：邀请列表空布局、已邀请空好友
 */
public class MyEmptyInvitePrizeActivity extends BaseActivity implements
		View.OnClickListener, BaseActivity.DialogClickListener, HttpRequest.RequestCallback {

	private TextView tvHead;
	private Button btnBack;
	private TextView uninvited;
	private TextView invite;
	private TextView myFriend;
	/**
	 * Holds the view id of the selected tab (R.id.tv_myfriend or R.id.tv_uninvited), not a
	 * position, because onClick compares clicked view ids against it.
	 */
	private int curTabIndex;
	private LinearLayout emptyfriend;
	private LinearLayout emptyinvete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_my_invite_prize);
		// Sets the static isClick flag on MakeMoneyActivity each time this page is created.
		MakeMoneyActivity.isClick = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		tvHead = (TextView) findViewById(R.id.headView);
		btnBack = (Button) findViewById(R.id.back_button);
		tvHead.setText("好友列表");
		btnBack.setOnClickListener(this);
		
		LinearLayout mInviteFriendsModel = (LinearLayout) findViewById(R.id.ll_invite_friend);
		LinearLayout uninvite_friendsModel = (LinearLayout) findViewById(R.id.ll_uninvite_friend);
		uninvite_friendsModel.setOnClickListener(this);
		mInviteFriendsModel.setOnClickListener(this);

		myFriend = (TextView) findViewById(R.id.tv_myfriend);
		uninvited = (TextView) findViewById(R.id.tv_uninvited);
		myFriend.setOnClickListener(this);
		uninvited.setOnClickListener(this);
		emptyfriend = (LinearLayout) findViewById(R.id.emptyfriend);
		emptyinvete = (LinearLayout) findViewById(R.id.emptyinvete);
		// Starts on the friends tab, so curTabIndex begins as R.id.tv_myfriend and the
		// empty-friend panel is the visible one.
		switchTab(R.id.tv_myfriend);

	}

	@Override
	protected void pageDataInit() {
		// Fetched as the page opens, so the share dialog has the texts by the first tap.
		TaskManager.getInstance().execute(new InviteShareTask(this));
	}

	/**
	 * Takes a view id; an id other than the two tab ids changes no view but is still stored in
	 * curTabIndex.
	 */
	public void switchTab(int index) {

		switch (index) {
		case R.id.tv_myfriend:
			emptyfriend.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden panel's space in the layout, so the page
			// does not reflow on a tab switch.
			emptyinvete.setVisibility(View.INVISIBLE);
			// The selected tab gets its filled shape and white text, and the other tab gets the
			// white shape with blue_3 text; the second case mirrors this.
			myFriend.setBackgroundResource(R.drawable.left_shape);
			myFriend.setTextColor(Color.WHITE);
			uninvited.setBackgroundResource(R.drawable.white_shape);
			uninvited.setTextColor(getResources().getColor(R.color.blue_3));

			break;
		case R.id.tv_uninvited:
			emptyinvete.setVisibility(View.VISIBLE);
			emptyfriend.setVisibility(View.INVISIBLE);
			uninvited.setBackgroundResource(R.drawable.right_shape);
			uninvited.setTextColor(Color.WHITE);
			myFriend.setBackgroundResource(R.drawable.white_shape);
			myFriend.setTextColor(getResources().getColor(R.color.blue_3));

			break;

		}

		curTabIndex = index;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_myfriend:
			// Taps on the tab already selected are ignored, so the views are not restyled again.
			if (R.id.tv_myfriend != curTabIndex) {
				switchTab(R.id.tv_myfriend);
			}
			break;

		case R.id.tv_uninvited:
			if (R.id.tv_uninvited != curTabIndex) {
				switchTab(R.id.tv_uninvited);
				// 未邀请好友监听
			}
			break;

		// 邀请好友分享
		case R.id.ll_invite_friend:
			// Nothing here waits for the task: the dialog gets the texts fetched as the page
			// opened, and the task refreshes them for the next tap.
			TaskManager.getInstance().execute(new InviteShareTask(this));
			
			// With the empty-string defaults, a tap before any fetch has stored values gives the
			// dialog an empty url, title and content.
			SharedPreferences prefs = AppPrefs.getShareContentPrefs(this);
			String shareTitle = prefs.getString("shareTitle", "");
			String shareContent = prefs.getString("shareContent", "");
			String shareUrl = prefs.getString("shareUrl", "");
			
			showShareDialogBuridPointNotLoginStatus(this, R.id.rootView2, shareUrl, shareTitle, shareContent, null, null, "", "", false);
			break;
		
		case R.id.ll_uninvite_friend:
			// Opens the user certification dialog anchored to the same root view as the share
			// dialog.
			showUserCertDialog("", findViewById(R.id.rootView2), this, false);
			break;

		case R.id.back_button:// 关闭
			finish();
			break;
		}
	}

	@Override
	public void onDialogClick(boolean flag) {}

	/**
	 * These callbacks do nothing because the share request passes InviteShareTask, not the
	 * activity, as its callback.
	 */
	@Override
	public void result(int requestId, String response) {}

	@Override
	public void timeOut(int requestId, String response) {}

	@Override
	public void error(int requestId, String response) {}


	/**
	 * Fetches the invitation share texts and keeps them in the preferences the share dialog reads.
	 */
	private static class InviteShareTask implements Runnable, HttpRequest.RequestCallback {
		/**
		 * A strong reference, so the activity stays reachable for as long as the task or its
		 * request holds the task.
		 */
		private final MyEmptyInvitePrizeActivity activity;

		InviteShareTask(MyEmptyInvitePrizeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The task passes itself as callback with request id 0, so the reply arrives in result
			// below.
			HttpRequest.request(activity, "https://www.p2p-platform.example/api/share/config/", this, 0);
		}

		@Override
		public void result(int requestId, String response) {
			try {
				// A null or malformed response throws here and is swallowed, so the stored texts
				// keep their earlier values; a missing key gives optString's empty string, which
				// then replaces the stored value.
				JSONObject json = new JSONObject(response);
				SharedPreferences.Editor editor = AppPrefs.getShareContentPrefs(activity).edit();
				editor.putString("shareTitle", json.optString("shareTitle"));
				editor.putString("shareContent", json.optString("shareContent"));
				editor.putString("shareUrl", json.optString("shareUrl"));
				// commit applies the edit before returning, so the next read of these preferences
				// sees the new texts.
				editor.commit();
			} catch (Exception e) {
			}
		}

		/**
		 * A timeout or an error leaves the stored share texts unchanged.
		 */
		@Override
		public void timeOut(int requestId, String response) {
		}

		@Override
		public void error(int requestId, String response) {
		}
	}
}
