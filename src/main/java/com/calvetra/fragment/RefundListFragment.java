/*
 * Lists all repayments page by page in a pull-to-refresh list, ten rows per request.
 * getParticulars asks the "ScatTered" backend through HttpRequest, relayed by ListCallBack, or the
 * "YueLiTrea" backend through a JsonRequestTask that posts to handler directly. ListHandler parses
 * a RefundEntity and passes its rows to UpdatePage, which replaces or appends them depending on
 * SLIDINGDIRECTION. currentIndex is the page number: a pull down resets it to 1, a pull up raises
 * it, and a failed pull up lowers it back. isOnce stays true until the first success and decides
 * whether a failure brings up the full refresh page.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.RefundCalender;
import com.calvetra.adapter.CalenderAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.RefundEntity;
import com.calvetra.entity.RefundListEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.user.RepayPlanActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ChangeListener;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/** Description:回款列表 */
public class RefundListFragment extends Fragment {

	/**
	 * USERREPAYMENT is the appserv task's code. HttpRequest is tagged 10086, but ListCallBack
	 * always posts PARTICULARS_LIST, so the handler only takes 100 and 10010 as data.
	 */
	private final int USERREPAYMENT = 10010;
	private final int PARTICULARS_LIST = 100;
	/**
	 * Neither error code is matched by name: any message without a parsed entity goes to
	 * NetWorkError.
	 */
	private final int NETWORK_CONNECT_ERROR = 200;
	private final int NETWORK_CONNECT_TIMEOUT = 300;
	RefundCalender.SelectCallback selectListener;
	private View none;
	PullToRefreshListView listView;
	private CalenderAdapter adapter;
	/**
	 * Read from the "Filter" argument in onAttach and replaced by ListFilterListener.
	 */
	String SelectFilter;
	/**
	 * Compared with equals: PULLTOREFRESH replaces the list, and PULLTOLOADOWN appends to it.
	 */
	String PULLTOREFRESH = "PullToRefresh";
	String PULLTOLOADOWN = "PullToLoadown";
	String SLIDINGDIRECTION = PULLTOREFRESH;
	/**
	 * 当前页码
	 */
	int currentIndex = 1;
	/**
	 * True until a reply first parses; before that, failures bring up the refresh page, and
	 * afterwards they only show a toast.
	 */
	boolean isOnce = true;
	boolean isNeedToLoad = true;
	// 筛选变更监听器
	public ChangeListener Listener = new ListFilterListener(this);
	// loading
	WaitFragment waitFragment;
	RefrashPageFragment refreshFragment;

	private JsonRequestTask AsyJsonTask;
	Handler handler = new ListHandler(this);
	private HttpRequest.RequestCallback CallBack = new ListCallBack(this);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The fragment must be created with arguments, or getArguments() is null and this throws.
		SelectFilter = getArguments().getString("Filter");
		selectListener = ((RefundCalender) context).selectListener;
		// The adapter is built in "above" mode and attached to the list in onViewCreated.
		adapter = new CalenderAdapter((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), "above");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refund_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The wait page covers the list before the first request.
		waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(), waitFragment, R.id.relativeLayout);
		none = view.findViewById(R.id.none);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);

		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));

		getParticulars();
	}

	@Override
	public void onDestroyView() {
		// A task is cancelled only if it is still running; the field is cleared in every case.
		if (AsyJsonTask != null) {
			if (!AsyJsonTask.isCancelled() && AsyJsonTask.getStatus() == AsyncTask.Status.RUNNING) {
				AsyJsonTask.cancel(true);
			}
			AsyJsonTask = null;
		}
		super.onDestroyView();
		AppUtils.dismissDialog(waitFragment);
		AppUtils.dismissDialog(refreshFragment);
	}

	/**
	 * *********************************** Loading **************************************
	 */
	/**
	 * 请求回款列表
	 */
	final void getParticulars() {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			// Reports false to the host's selectListener before every page request.
			selectListener.onSelect(false);

			if ("ScatTered".equals(SelectFilter)) {
				HashMap<String, String> args = new HashMap<String, String>();
				// "10" matches the page size UpdatePage checks: fewer than 10 rows marks the last
				// page.
				args.put("num", "10");
				args.put("page", String.valueOf(currentIndex));
				// Tagged 10086, which ListCallBack does not pass on; its replies reach the handler
				// as PARTICULARS_LIST.
				HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/m/repayment_plan/all/", args, CallBack, 10086);
			} else if ("YueLiTrea".equals(SelectFilter)) {
				// The appserv task posts its JSON straight to handler as USERREPAYMENT, with the
				// page number as its last argument.
				AsyJsonTask = new JsonRequestTask("http://source.lender.example/intf/appserv.php", "userRepayment", handler, "jsonObject", USERREPAYMENT, "79726", String.valueOf(currentIndex));
				AsyJsonTask.execute();
			}
		} else {
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);

			// Offline on the first load brings up the refresh page. Later, the handler treats
			// NETWORK_CONNECT_ERROR as a failure, stepping back a load-more page, and the pull
			// indicator is stopped here.
			if (isOnce) {
				RefreshFragmentShow();
			} else {
				handler.sendEmptyMessage(NETWORK_CONNECT_ERROR);
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * ****** 数据处理 ************
	 */
	/**
	 * 更新界面展示
	 * 
	 * @param array
	 */
	final void UpdatePage(ArrayList<RefundListEntity> array) {
		// Refresh mode: a non-empty page replaces the adapter contents and enables both pull
		// directions, and fewer than 10 rows turns pull-up off again. For example, 10 rows keep
		// BOTH, while 4 rows give PULL_FROM_START; the toast only appears when currentIndex is 2
		// or more.
		if (PULLTOREFRESH.equals(SLIDINGDIRECTION)) {
			if (array.size() > 0) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				adapter.PullDownRef(array, SelectFilter);
				none.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				if (array.size() < 10) {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if (currentIndex >= 2) {
						ToastUtil.show(WanglibaoApplication.getInstance(), "全部加载完毕");
					}
				}
			} else {
				// An empty first page shows the "none" view instead of the list.
				listView.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);
			}
		} else if (PULLTOLOADOWN.equals(SLIDINGDIRECTION)) {
			// Load-more mode: rows are appended. Fewer than 10, including 0, means the last page:
			// pull-up is turned off and the toast is shown.
			adapter.PullUpLoad(array);

			none.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			if (array.size() < 10) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				ToastUtil.show(WanglibaoApplication.getInstance(), "全部加载完毕");
			}

		}
	}

	/**
	 * *************加载失败框**************
	 */
	// 显示加载失败框
	final void RefreshFragmentShow() {
		// Added to relativeLayout once, with handler as its retry target, and only shown
		// afterwards. Any exception from the transaction is swallowed.
		try {
			if (refreshFragment == null) {
				refreshFragment = new RefrashPageFragment();
				refreshFragment.setHandler(handler);
				getChildFragmentManager().beginTransaction().add(R.id.relativeLayout, refreshFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction().show(refreshFragment).commit();
			}
		} catch (Exception e) {
		}

	}

	// 网络超时
	final void NetWorkError() {
		// The toast appears on every failure; the refresh page only appears while isOnce is still
		// true.
		AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
		if (isOnce) {
			RefreshFragmentShow();
		}
		ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_timeout);

	}


	/**
	 * A new filter lists its repayments from page 1.
	 */
	private static class ListFilterListener implements ChangeListener {
		private final RefundListFragment fragment;

		ListFilterListener(RefundListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onShown(String filter) {
			// Only a non-null filter that differs from the current one reloads.
			if (filter != null && !filter.equals(fragment.SelectFilter)) {
				onFilterChanged(filter);
			}
		}

		@Override
		public void onFilterChanged(String filter) {
			// Starting again from page 1 in refresh mode makes UpdatePage replace the old filter's
			// rows.
			fragment.SelectFilter = filter;
			fragment.currentIndex = 1;
			fragment.SLIDINGDIRECTION = fragment.PULLTOREFRESH;
			// Drops the old filter's appserv task before the new request starts.
			if (fragment.AsyJsonTask != null) {
				fragment.AsyJsonTask.cancel(true);
				fragment.AsyJsonTask = null;
			}
			// Before attach there is no view to load into; onViewCreated's getParticulars uses the
			// stored filter.
			if (fragment.isAdded()) {
				fragment.getParticulars();
			}
		}

		@Override
		public void onChange(String time) {
		}
	}

	/**
	 * Pull down lists page 1 again; pull up asks for the next page.
	 */
	private static class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final RefundListFragment fragment;

		ListRefreshListener(RefundListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull down always restarts from page 1 and replaces the list.
			fragment.SLIDINGDIRECTION = fragment.PULLTOREFRESH;
			fragment.currentIndex = 1;
			fragment.getParticulars();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.SLIDINGDIRECTION = fragment.PULLTOLOADOWN;
			// The page number goes up before the request; ListHandler lowers it again if the load
			// fails.
			fragment.currentIndex++;
			fragment.getParticulars();
		}
	}

	/**
	 * A repayment opens its product's repayment plan.
	 */
	private static class ListItemClickListener implements AdapterView.OnItemClickListener {
		private final RefundListFragment fragment;

		ListItemClickListener(RefundListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Only RefundListEntity rows open a plan, with the keys the plan fragments read.
			if (item instanceof RefundListEntity) {
				Intent intent = new Intent(fragment.getActivity(), RepayPlanActivity.class);
				intent.putExtra("product_id", ((RefundListEntity) item).product_id);
				intent.putExtra("Filter", fragment.SelectFilter);
				fragment.startActivity(intent);
			}
		}
	}

	/**
	 * Relays HttpRequest outcomes to handler only while the filter is "ScatTered". Every reply is
	 * posted as PARTICULARS_LIST whatever its own what; timeouts and errors get their own codes.
	 */
	private static class ListCallBack implements HttpRequest.RequestCallback {
		private final RefundListFragment fragment;

		ListCallBack(RefundListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int what, String result) {
			// A late reply after the filter moved away from ScatTered is not this list's.
			if (!"ScatTered".equals(fragment.SelectFilter)) return;
			fragment.handler.obtainMessage(fragment.PARTICULARS_LIST, result).sendToTarget();
		}

		@Override
		public void timeOut(int what, String result) {
			if (!"ScatTered".equals(fragment.SelectFilter)) return;
			fragment.handler.sendEmptyMessage(fragment.NETWORK_CONNECT_TIMEOUT);
		}

		@Override
		public void error(int what, String result) {
			if (!"ScatTered".equals(fragment.SelectFilter)) return;
			fragment.handler.sendEmptyMessage(fragment.NETWORK_CONNECT_ERROR);
		}
	}

	/**
	 * Shows a page of repayments (PARTICULARS_LIST, or USERREPAYMENT from the appserv task) or the
	 * failure; 600 is a tap on the refresh page.
	 */
	private static class ListHandler extends Handler {
		private final WeakReference<RefundListFragment> fragmentRef;

		ListHandler(RefundListFragment fragment) {
			fragmentRef = new WeakReference<RefundListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RefundListFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) return;
			// The refresh page's retry: hide that page, show the wait page again, and request the
			// same page number.
			if (msg.what == 600) {
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commit();
				}
				fragment.waitFragment = AppUtils.showWaitFragment(fragment.getChildFragmentManager(), fragment.waitFragment, R.id.relativeLayout, false);
				fragment.getParticulars();
				return;
			}
			// The pull indicator is stopped on every outcome, including failures.
			fragment.listView.onRefreshComplete();
			RefundEntity entity = null;
			if ((msg.what == fragment.PARTICULARS_LIST || msg.what == fragment.USERREPAYMENT) && msg.obj != null) {
				try {
					entity = GsonUtils.fromJson(String.valueOf(msg.obj), RefundEntity.class);
				} catch (Exception e) {
				}
			}
			// A reply that parses counts as a success even when data is null; it is treated as an
			// empty page.
			if (entity != null) {
				AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commit();
				}
				// From now on, failures only show a toast.
				fragment.isOnce = false;
				fragment.UpdatePage(entity.data != null ? entity.data : new ArrayList<RefundListEntity>());
			} else {
				// A failed load-more steps the page back. For example, a pull up that raised
				// currentIndex to 3 and failed leaves it at 2, so the next pull up asks for page 3
				// again.
				if (fragment.PULLTOLOADOWN.equals(fragment.SLIDINGDIRECTION)) {
					fragment.currentIndex--;
				}
				fragment.NetWorkError();
			}
		}
	}
}
