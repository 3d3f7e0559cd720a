/*
 * Lists the user's bound bank cards and lets a long press unbind one. Each onResume fetches the
 * list with flag 2000. BankCardResponseListener parses the reply, caches the raw JSON through
 * CardStorage and posts the cards to BankCardHandler, which hides the wait fragment and fills the
 * list or shows the empty layout. A long press opens a confirm dialog. Confirming records the row
 * in selectedIndex and sends an unbind request with flag 1001. On success the handler removes that
 * row from the local list. Back returns the card count with result code 3000.
 */
package com.calvetra.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.BindBankCardActivity;
import com.calvetra.adapter.BankCardListAdapter;
import com.calvetra.db.CardStorage;
import com.calvetra.entity.HistoryBank;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.ScrollViewWithListView;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户的银行卡列表界面
 */
public class BankCardListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
	private TextView headView;
	private ImageView logoImage;

	private ScrollViewWithListView bankCardListView;

	LinearLayout noCardLayout;

	Dialog dialog;
	TextView confirmView;
	private TextView cancelView;
	private TextView bankNameView;
	BankCardListAdapter adapter;
	WaitFragment waitFragment;
	// 临时存放一些字段
	String pendingBankId;
	String pendingStorableNo;
	String pendingCardNumber;
	// 被长按的银行卡信息
	HistoryBank selectedBank;
	/**
	 * A value of -1 means no unbind is pending. ConfirmClickListener sets the value, and the
	 * handler resets it after a 1001 reply.
	 */
	int selectedIndex = -1;
	// 存放从网络端返回的所有数据
	ArrayList<HistoryBank> bankCards = new ArrayList<HistoryBank>();
	List<HistoryBank> historyBanks = new ArrayList<HistoryBank>();
	Handler handler = new BankCardHandler(this);
	// 网络请求接口
	private HttpRequest.RequestCallback responseListener = new BankCardResponseListener(this);

	// 供同包的回调类调用私有方法
	static void displayBankCards(BankCardListActivity activity, List list) {
		activity.showBankCards(list);
	}

	static void saveBankCards(BankCardListActivity activity, String cardsJson) {
		activity.cacheBankCards(cardsJson);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list_layout_new);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again on every resume, so it is current after returning from another
		// screen such as the bind-card screen.
		loadBankCards();
	}

	/**
	 * 读取银行卡
	 */
	private void loadBankCards() {
		if (ConnectionUtil.isConnected(this)) {
			// The list request sends no parameters; flag 2000 selects the parsing branch in the
			// response listener.
			HttpRequest.request(this, "https://www.lending-platform.example/api/pay/cnp/list_new/", null, responseListener, 2000);
		} else {
			ToastUtil.show(this, R.string.network_error);
		}
	}

	@Override
	protected void initView() {
		logoImage = (ImageView) findViewById(R.id.logoImage);
		headView = (TextView) findViewById(R.id.headView);

		bankCardListView = (ScrollViewWithListView) findViewById(R.id.bankcardlist);
		noCardLayout = (LinearLayout) findViewById(R.id.nobandcard);

		logoImage.setVisibility(View.GONE);
		headView.setVisibility(View.VISIBLE);
		headView.setText("管理银行卡");
		findViewById(R.id.back_button).setOnClickListener(this);

		// 初始化确认窗口
		initPopup();
	}

	/**
	 * 初始化确认窗口
	 */
	private void initPopup() {
		View popView = View.inflate(this, R.layout.popwindow_view, null);
		// One dialog is built and reused for every long press, and its confirm and cancel
		// listeners are replaced on each press.
		dialog = DialogUtils.createViewDialog(this, popView);

		bankNameView = (TextView) popView.findViewById(R.id.tvBankName);
		confirmView = (TextView) popView.findViewById(R.id.confirm);
		cancelView = (TextView) popView.findViewById(R.id.cancel);

	}

	private void showBankCards(List<HistoryBank> bankCards) {
		// A null or empty list only hides the list view. The earlier contents of bankCards are
		// kept, so the card count returned on back still counts them.
		if (bankCards != null && bankCards.size() > 0) {
			this.bankCards.clear();
			this.bankCards.addAll(bankCards);
			// The adapter is created once over this.bankCards and reused on every later refresh.
			if (adapter == null) {
				adapter = new BankCardListAdapter(BankCardListActivity.this, this.bankCards);
			}
			bankCardListView.setAdapter(adapter);
			bankCardListView.setVisibility(View.VISIBLE);
			bankCardListView.setOnItemLongClickListener(BankCardListActivity.this);
		} else {
			bankCardListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void pageDataInit() {
		// The wait fragment stays on screen until BankCardHandler receives its first message,
		// whatever that message is.
		waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(), waitFragment, R.id.framelayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// 传递银行卡个数
			if (bankCards != null) {
				Intent intent = new Intent();
				intent.putExtra("size", bankCards.size());
				setResult(3000, intent);
			}
			finish();
			break;
		case R.id.addBankCard:
			// The certification flag defaults to false when it has never been stored, and is
			// passed on to the bind screen.
			boolean isCerti = shPref.getBoolean("isCertificated", false);
			Intent bindCardIntent = new Intent(this, BindBankCardActivity.class);
			bindCardIntent.putExtra("isCerti", isCerti);
			startActivity(bindCardIntent);
			break;
		}
	}

	/**
	 * 长按弹出解绑银行卡确认窗口
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedBank = bankCards.get(position);
		bankNameView.setText(selectedBank.bank_name);
		cancelView.setOnClickListener(new CancelClickListener(this));
		// A new listener is created for each long press and captures that press's row position,
		// which confirmation later uses.
		confirmView.setOnClickListener(new ConfirmClickListener(this, position));
		dialog.show();
		return true;
	}

	/**
	 * 发送解绑银行卡网络请求
	 * 
	 * @param bankId 银行ID
	 * @param storableNO 银行卡存储号
	 */
	final void deleteBankCard(String bankId, String storableNO) {
		if (ConnectionUtil.isConnected(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("bank_id", bankId);
			params.put("storable_no", storableNO);
			// Flag 1001 selects the unbind branch of the response listener, which reads ret_code.
			HttpRequest.request(this, "https://www.lending-platform.example/api/pay/cnp/delete_new/", params, responseListener, 1001);
		} else {
			ToastUtil.show(this, R.string.network_error);
		}
	}

	private void cacheBankCards(String cardsJson) {
		// The raw JSON reply is stored under the key "BANK_CARD_TABLE".
		CardStorage.getInstance(this).save("BANK_CARD_TABLE", cardsJson);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.dismissDialog(waitFragment);
	}


	/**
	 * 2000: the card list (kept as JSON too); 1001: the long-pressed card was unbound.
	 */
	private static class BankCardResponseListener implements HttpRequest.RequestCallback {
		private final BankCardListActivity activity;

		BankCardResponseListener(BankCardListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void result(int what, String result) {
			// what starts at 0. If parsing throws or the flag is neither 2000 nor 1001, the
			// handler receives 0 and shows the network error.
			Message msg = Message.obtain();
			msg.what = 0;
			try {
				if (what == 2000) {
					HistoryBankEntity entity = GsonUtils.fromJson(result, HistoryBankEntity.class);
					// The raw reply is cached only if fromJson did not throw.
					saveBankCards(activity, result);
					msg.what = 2000;
					msg.obj = entity.cards;
				} else if (what == 1001) {
					JSONObject json = new JSONObject(result);
					// A ret_code of 0 means the card was unbound (1001). Any other value, or a
					// missing ret_code (read as -1), becomes 1002 and carries the server's
					// message.
					msg.what = json.optInt("ret_code", -1) == 0 ? 1001 : 1002;
					msg.obj = json.optString("message");
				}
			} catch (Exception e) {
			}
			activity.handler.sendMessage(msg);
		}

		@Override
		public void timeOut(int what, String result) {
			activity.handler.sendEmptyMessage(0);
		}

		@Override
		public void error(int what, String result) {
			activity.handler.sendEmptyMessage(0);
		}
	}

	private static class BankCardHandler extends Handler {
		private final WeakReference<BankCardListActivity> activityRef;

		BankCardHandler(BankCardListActivity activity) {
			activityRef = new WeakReference<BankCardListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BankCardListActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;
			// The wait fragment is hidden for every message, errors included.
			AppUtils.hideFragment(activity.getSupportFragmentManager(), activity.waitFragment);
			switch (msg.what) {
				case 2000: {
					List<?> cards = (List<?>) msg.obj;
					displayBankCards(activity, cards);
					// The empty layout shows when no cards came back and is hidden otherwise.
					activity.noCardLayout.setVisibility(cards == null || cards.isEmpty() ? View.VISIBLE : View.GONE);
					break;
				}
				case 1001:
					// The stored index is checked against the current list before removal. The
					// success toast is shown even when the check fails.
					if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.bankCards.size()) {
						activity.bankCards.remove(activity.selectedIndex);
						activity.adapter.notifyDataSetChanged();
						activity.noCardLayout.setVisibility(activity.bankCards.isEmpty() ? View.VISIBLE : View.GONE);
					}
					activity.selectedIndex = -1;
					ToastUtil.showToast(activity, "解绑成功");
					break;
				case 1002:
					ToastUtil.showToast(activity, String.valueOf(msg.obj));
					break;
				default:
					ToastUtil.showToast(activity, R.string.network_error);
					break;
			}
		}
	}

	private static class CancelClickListener implements View.OnClickListener {
		private final BankCardListActivity activity;

		CancelClickListener(BankCardListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.dialog.dismiss();
		}
	}

	/**
	 * Unbinds the long-pressed card.
	 */
	private static class ConfirmClickListener implements View.OnClickListener {
		private final BankCardListActivity activity;
		private final int position;

		ConfirmClickListener(BankCardListActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The row is recorded before the request is sent, so the 1001 handler knows which row
			// to remove.
			activity.dialog.dismiss();
			activity.selectedIndex = position;
			HistoryBank bank = activity.bankCards.get(position);
			activity.deleteBankCard(bank.bank_id, bank.storable_no);
		}
	}
}
