/*
 * Recharge screen: it first asks the server for the user's bound bank cards, then adds either a
 * recharge page or a bind-card page to the framelayout container, depending on the answer.
 * VoucherRequestCallBack turns each reply into a message code, and VoucherHandler acts on that
 * code on the main thread. The "NewRechargeActivity_MONEY" action skips the request and opens the
 * recharge page straight away with the intent's money extra. A wait overlay covers the container
 * while the card request runs.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.fragment.RechargeBindCardFragment;
import com.calvetra.fragment.RechargeFragment;
import com.calvetra.fragment.RefrashPageFragment;
import com.calvetra.fragment.WaitFragment;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;

import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.HttpRequest;
import com.calvetra.utils.AppUtils;

public class VoucherCenter extends BaseActivity implements View.OnClickListener{


	/**
	 * Message codes for VoucherHandler; NET_ERROR is also the result when a reply cannot be
	 * parsed.
	 */
	private final int NET_ERROR = 10086;
	private final int NET_WORK_TIMEOUT = 100;
	private final int REQ_USER_BIND_CARD = 200;
	private final int REQ_USER_BIND_NOCARD = 300;
	private final int REFRASH_CODE = 600;
	private Button phone_button;
	private Fragment mCurrentFragment;
	private WaitFragment waitFragment;
	Handler handler = new VoucherHandler(this);
	private HttpRequest.RequestCallback RequestCallBack = new VoucherRequestCallBack(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_layout);

		// No action, or "NewRechargeActivity", requests the card list; "NewRechargeActivity_MONEY"
		// opens the recharge page without a request; any other action leaves the container empty.
		if (getIntent().getAction() != null) {
			String action = getIntent().getAction();
			if ("NewRechargeActivity".equals(action)) {
				requestInter();
			} else if ("NewRechargeActivity_MONEY".equals(action)) {
				RechargeFragmentShow_MONEY();
			}
		} else {
			requestInter();
		}
	}

	@Override
	protected void initView() {
		TextView topContentTextView = (TextView) findViewById(R.id.headView);
		topContentTextView.setText("充值");
		phone_button = (Button) findViewById(R.id.phone_button);
		phone_button.setText("查看限额");
		phone_button.setVisibility(View.VISIBLE);
		phone_button.setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
	protected void pageDataInit() {

	}

	/**
	 * Also runs again when the refresh page sends REFRASH_CODE; the request sends no parameters,
	 * and its reply goes through VoucherRequestCallBack.
	 */
	final void requestInter() {
		// 显示加载等待页
		waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(),
				waitFragment, R.id.framelayout);
		String getServiceInterFromGoverment = "https://www.p2plender.example/api/pay/cnp/list_new/";
		HttpRequest.requestWithParams(this, getServiceInterFromGoverment, null,
				RequestCallBack, REQ_USER_BIND_CARD);
	}

	/**
	 * 显示充值页面
	 */
	final void RechargeFragmentShow(HistoryBankEntity historyBankEntity) {
		// The card list travels to RechargeFragment under "information". commitAllowingStateLoss
		// lets a reply that arrives after the state was saved still add the page instead of
		// throwing.
		phone_button.setVisibility(View.VISIBLE);
		try {
			RechargeFragment mRechargeFragment = new RechargeFragment();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("information", historyBankEntity);
			mRechargeFragment.setArguments(mBundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.framelayout, mRechargeFragment).commitAllowingStateLoss();
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Runs from onCreate with the "money" extra as passed, which may be null; the plain commit is
	 * used here.
	 */
	private void RechargeFragmentShow_MONEY() {
		try {
			RechargeFragment mRechargeFragment = new RechargeFragment();
			Bundle mBundle = new Bundle();
			mBundle.putString("money", getIntent().getStringExtra("money"));
			mRechargeFragment.setArguments(mBundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.framelayout, mRechargeFragment).commit();
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * The finally block hides the wait overlay even when the transaction throws.
	 */
	final void RechargeBindCardFragmentShow() {
		try {
			RechargeBindCardFragment rechargeBindCardFragment = new RechargeBindCardFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.framelayout, rechargeBindCardFragment).commitAllowingStateLoss();
		} catch (IllegalStateException e) {
		} finally {
			LoadingDialogDismiss();
		}
	}

	/**
	 * Only hides the overlay so that a later request can show it again; onDestroy dismisses it.
	 */
	public void LoadingDialogDismiss() {
		AppUtils.hideFragment(getSupportFragmentManager(), waitFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.phone_button:
			Intent intent = new Intent(this, SupportBankListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换软键盘显示状态
	 */
	public void HidekeyBorder() {
		// Does nothing when imm is null; otherwise the soft keyboard is toggled with the
		// HIDE_IMPLICIT_ONLY flag.
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		waitFragment = AppUtils.dismissWaitFragment(waitFragment);
	}

	/**
	 * 显示绑定银行卡和充值界面
	 */
	final void replaceFragment(Class<? extends Fragment> fragmentClass) {
		// Only a RefrashPageFragment is given the handler, which lets its refresh send
		// REFRASH_CODE back here; exceptions from the switch are ignored.
		try {
			mCurrentFragment = FragmentSwitcher.switchFragment(getSupportFragmentManager(),
					R.id.framelayout, fragmentClass, null, false);
			if (mCurrentFragment instanceof RefrashPageFragment) {
				/**
				 * 刷新回调
				 */
				((RefrashPageFragment) mCurrentFragment).setHandler(handler);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * With bound cards the recharge page shows, without them the bind-card page; a failed request
	 * shows the refresh page, whose tap (REFRASH_CODE) asks again.
	 */
	private static class VoucherHandler extends Handler {
		private final WeakReference<VoucherCenter> activityRef;

		VoucherHandler(VoucherCenter activity) {
			activityRef = new WeakReference<VoucherCenter>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VoucherCenter activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;
			// The card-list branch hides the overlay itself, while the no-card branch relies on
			// RechargeBindCardFragmentShow's finally block.
			if (msg.what == activity.REQ_USER_BIND_CARD) {
				activity.LoadingDialogDismiss();
				activity.RechargeFragmentShow((HistoryBankEntity) msg.obj);
			} else if (msg.what == activity.REQ_USER_BIND_NOCARD) {
				activity.RechargeBindCardFragmentShow();
			} else if (msg.what == activity.NET_ERROR || msg.what == activity.NET_WORK_TIMEOUT) {
				activity.LoadingDialogDismiss();
				activity.replaceFragment(RefrashPageFragment.class);
			} else if (msg.what == activity.REFRASH_CODE) {
				activity.requestInter();
			}
		}
	}

	private static class VoucherRequestCallBack implements HttpRequest.RequestCallback {
		private final VoucherCenter activity;

		VoucherRequestCallBack(VoucherCenter activity) {
			this.activity = activity;
		}

		@Override
		public void result(int what, String result) {
			// what starts as NET_ERROR, so a null entity or a parse exception leads to the refresh
			// page; the finally block sends the message in every case.
			Message msg = Message.obtain();
			msg.what = activity.NET_ERROR;
			try {
				HistoryBankEntity entity = GsonUtils.fromJson(result, HistoryBankEntity.class);
				if (entity != null && entity.cards != null && entity.cards.size() > 0) {
					msg.what = activity.REQ_USER_BIND_CARD;
					msg.obj = entity;
				} else if (entity != null) {
					msg.what = activity.REQ_USER_BIND_NOCARD;
				}
			} catch (Exception e) {
			} finally {
				activity.handler.sendMessage(msg);
			}
		}

		@Override
		public void timeOut(int what, String result) {
			// A time-out and an error both end on the refresh page, the same as an unreadable
			// reply.
			activity.handler.sendEmptyMessage(activity.NET_WORK_TIMEOUT);
		}

		@Override
		public void error(int what, String result) {
			activity.handler.sendEmptyMessage(activity.NET_ERROR);
		}
	}
}
