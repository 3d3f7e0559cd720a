/*
 * Shows the user's invitation list under a header with earnings and an invited-friend count. The
 * earnings come from an InviteHikeEntity passed in the launching Intent; the list comes from a
 * network request started in pageDataInit and again on each pull-down. Reply callbacks run the
 * parse, then post a message to MyInviteListHandler, which updates the header count, fills the
 * list and ends any running pull. The invitationEntity field carries the parsed reply from result
 * to the handler, and it is reset to null at the start of each parse so a failed reply is not
 * mistaken for an earlier good one.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.InviteListAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.InvitationEntity;
import com.calvetra.entity.InviteHikeEntity;
import com.calvetra.http.HttpRequest;
import com.calvetra.pulltorefresh.pullableview.CustomModePullToRefreshLayout;
import com.calvetra.pulltorefresh.pullableview.PullableListView;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MyInviteListActivity extends BaseActivity implements
		HttpRequest.RequestCallback, View.OnClickListener {
	/**
	 * Used both to filter reply callbacks and as the handler message for a handled reply; result
	 * sends the literal 1000, which equals this value.
	 */
	private static final int REQ_INVITE_LIST = 1000;

	/**
	 * View states for setViewStatus; LOADING and FAIL also serve as the handler messages for a
	 * timeout and an error.
	 */
	private static final int FAIL = 2;
	private static final int LOADING = 1;
	private static final int SUCCESS = 0;

	private TextView headView;
	private Button btnBack;
	CustomModePullToRefreshLayout refreshLayout;
	private Intent intent;
	private InviteHikeEntity inviteHikeEntity;
	private TextView tvTop;
	private TextView tvBottom;
	InvitationEntity invitationEntity;
	private PullableListView listView;
	private InviteListAdapter adapter;
	private Dialog loadingDialog;
	private String promoToken;
	private int p2pId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads amount and calls from this entity, so it must be set by then; without the
		// extra it is null.
		inviteHikeEntity = (InviteHikeEntity) getIntent().getSerializableExtra("inviteHikeEntity");
		setContentView(R.layout.activity_myivitelist_layout);
	}

	@Override
	protected void initView() {
		refreshLayout = (CustomModePullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());
		loadingDialog = DialogUtils.createLoadingDialog(this);
		headView = (TextView) findViewById(R.id.headView);
		btnBack = (Button) findViewById(R.id.back_button);
		listView = (PullableListView) findViewById(R.id.listView);
		View listHeadView = View.inflate(MyInviteListActivity.this,
				R.layout.my_invite_list_headview_layout, null);
		tvTop = (TextView) listHeadView.findViewById(R.id.tvTop);
		tvBottom = (TextView) listHeadView.findViewById(R.id.tvBottom);
		headView.setText("我的邀请列表");
		btnBack.setOnClickListener(this);
		listView.addHeaderView(listHeadView);
		// The header is added first and no adapter is attached yet; setData creates one on the
		// first non-empty list.
		listView.setAdapter(null);
		// Font tags colour the numbers red; for amount 20 and calls 5 the line reads
		// 您赚取20元项目收益+5元话费 with 20 and 5 in red.
		String html = "您赚取<font color='#ff0000'>" + inviteHikeEntity.amount
				+ "</font>元项目收益+<font color='#ff0000'>" + inviteHikeEntity.calls
				+ "</font>元话费";
		tvBottom.setText(Html.fromHtml(html));
		// Shows a count of 0 until a reply arrives.
		setTextViewData(null);
	}

	/**
	 * The parameter shadows the field of the same name and is an InvitationEntity; a list of 3
	 * gives 您已成功邀请3位好友, while null, a null list or an empty list gives 0.
	 */
	public void setTextViewData(InvitationEntity inviteHikeEntity) {
		String html = "";
		if (inviteHikeEntity != null && inviteHikeEntity.data != null && inviteHikeEntity.data.size() > 0) {

			html = "您已成功邀请<font color='#ff0000'>" + inviteHikeEntity.data.size()
					+ "</font>位好友";
		} else {
			html = "您已成功邀请<font color='#ff0000'>0</font>位好友";
		}
		tvTop.setText(Html.fromHtml(html));
	}

	/**
	 * invitationEntity must be set before this runs. The adapter is made and attached once, on the
	 * first non-empty list. An empty list clears the current rows and a null list leaves them in
	 * place, yet the status still becomes SUCCESS.
	 */
	final void setData() {
		if (invitationEntity.data != null && (invitationEntity.data.size() > 0 || adapter != null)) {
			if (adapter == null) {
				adapter = new InviteListAdapter();
				listView.setAdapter(adapter);
			}
			adapter.setData(invitationEntity.data);
			adapter.notifyDataSetChanged();
		}
		setViewStatus(SUCCESS);
	}

	@Override
	protected void pageDataInit() {
		getDataFromNet();
	}

	private void getDataFromNet() {
		// Offline, no request is sent: a toast is shown and the status becomes FAIL.
		if (ConnectionUtil.isConnected(this)) {

			setViewStatus(LOADING);

			// Sends an empty parameter map; replies come back to this activity under
			// REQ_INVITE_LIST.
			HttpRequest.request(this, "https://app.example/api/home/invite/",
					new HashMap<>(), this, REQ_INVITE_LIST);
		} else {
			Toast.makeText(WanglibaoApplication.getInstance(),
					R.string.network_error, Toast.LENGTH_SHORT).show();
			setViewStatus(FAIL);
		}
	}

	/**
	 * Created with the activity, so on the main thread; network callbacks reach the views only
	 * through messages to this handler.
	 */
	private Handler mHandler = new MyInviteListHandler(this);

	final void setViewStatus(int what) {
		switch (what) {
		case LOADING:
		}
	}

	private class PullRefreshListener implements CustomModePullToRefreshLayout.RefreshCallback {

		@Override
		public void onPullDown(CustomModePullToRefreshLayout pullToRefreshLayout) {
			if (!ConnectionUtil.isConnected(MyInviteListActivity.this)) {
				// 1 ends a pull as failed and 0 as successful, the same codes the handler uses.
				refreshLayout.onRefreshComplete(1);
			} else {
				getDataFromNet();
			}

		}

		@Override
		public void onPullUp(CustomModePullToRefreshLayout pullToRefreshLayout) {
			// Pull-up ends at once as successful; no further page is requested.
			refreshLayout.onRefreshComplete(0);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:// 关闭
			finish();
			break;
		}
	}
	
	@Override
	public void result(int requestId, String response) {
		// A null response sends no message, so the handler does not run for it.
		if (response == null) {
			return;
		}

		if (requestId != REQ_INVITE_LIST) {
			return;
		}

		try {
			// Cleared first so that a failed parse or a non-zero ret_code leaves null, and the
			// handler reports an error instead of showing the previous reply again.
			invitationEntity = null;
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("ret_code")) {
				int retCode = jsonObject.getInt("ret_code");

				// Only ret_code 0 sets invitationEntity. Any other code leaves it null.
				if (retCode == 0) {
					invitationEntity = GsonUtils.fromJson(response, InvitationEntity.class);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// In finally so the handler runs even after a parse exception, where it sees a null
			// invitationEntity and shows the error path.
			mHandler.sendEmptyMessage(1000);
		}
	}

	@Override
	public void timeOut(int requestId, String response) {
		if (requestId == REQ_INVITE_LIST) {
			// A timeout is posted as LOADING so the handler picks the timeout message instead of
			// the generic network error.
			mHandler.sendEmptyMessage(LOADING);
		}

	}

	@Override
	public void error(int requestId, String response) {
		if (requestId == REQ_INVITE_LIST) {
			mHandler.sendEmptyMessage(FAIL);
		}
		
	}


	/**
	 * REQ_INVITE_LIST: the list reply was handled (invitationEntity stays null when it failed);
	 * LOADING: the request timed out; FAIL: it failed. Each ends a running pull.
	 */
	private static class MyInviteListHandler extends Handler {
		private final WeakReference<MyInviteListActivity> activityRef;

		MyInviteListHandler(MyInviteListActivity activity) {
			activityRef = new WeakReference<MyInviteListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyInviteListActivity activity = activityRef.get();
			// A collected or finishing activity is skipped, since its views may already be torn
			// down.
			if (activity == null || activity.isFinishing()) return;
			// For example, a reply with ret_code 0 ends the pull with 0, updates the count and
			// fills the list; otherwise the pull ends with 1, the status becomes FAIL, and the
			// toast shows the timeout text only for LOADING.
			if (msg.what == REQ_INVITE_LIST && activity.invitationEntity != null) {
				activity.refreshLayout.onRefreshComplete(0);
				activity.setTextViewData(activity.invitationEntity);
				activity.setData();
			} else {
				activity.refreshLayout.onRefreshComplete(1);
				activity.setViewStatus(FAIL);
				Toast.makeText(WanglibaoApplication.getInstance(), msg.what == LOADING
						? R.string.network_timeout : R.string.network_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
