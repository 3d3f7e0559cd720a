/*
 * Shows a paged list of P2P products: cached items from the local database appear first, then the
 * first page is fetched over the network and later pages are appended on pull-up. Each network
 * reply arrives in result, which merges it into p2pDataList and re-sorts it: items with the
 * bidding status come first, ordered by the comparator for the current tab, and the rest follow.
 * The sorted copy is posted to FinanceHandler, which hands it to the adapter on the main thread.
 * Tab changes re-sort a copy of the list on one worker thread. The first page, and each pull-down
 * refresh, rewrites the database cache.
 */
package com.calvetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.ProductDetailActivity;
import com.calvetra.adapter.NewP2PAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.comparator.impl.ComparatorFactory;
import com.calvetra.comparator.impl.InterestAscComparator;
import com.calvetra.comparator.impl.ProgressAscComparator;
import com.calvetra.comparator.impl.TimeAscComparator;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.P2PData;
import com.calvetra.entity.P2PItem;
import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.http.HttpRequest;
import com.calvetra.http.callback.RequestCallback;
import com.calvetra.json.GsonUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P2P钱生意列表界面
 */

public class FinanceFragment extends BaseFragment implements RequestCallback {

	/**
	 * Request codes passed to HttpRequest as "what" and returned as the result code of the
	 * callback, so each reply can be told apart as a first load, a refresh or a failure.
	 */
	private final int REQ_P2P = 100;
	private final int REQ_DATA_FAILED = 9900;
	private final int FIRST_REQUEST = 9901;
	public static final int REQ_NET_FAILED = 9902;

	PullToRefreshListView pullToRefreshView;
	ListView listView;
	NewP2PAdapter p2pAdapter;

	/**
	 * Sort direction for the current tab; true sorts ascending.
	 */
	private boolean isArc = false;
	private boolean isCached = false;
	public boolean ascSortFlag = false;
	private boolean is_invested = false;
	/**
	 * Set when the latest replacing reply came from a pull-down, which makes dataCache rewrite the
	 * cache even if it is already filled.
	 */
	private boolean PULLDOWNTOREFRESH = false;

	/**
	 * A single thread, so queued re-sorts run one after another.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(1);
	/**
	 * URL of the next page, or null once the server reports no next page; pull-up requests this
	 * URL.
	 */
	private String nextUrl = null;
	/**
	 * Holds every item loaded so far; result and SortTask lock on this list when they read or
	 * change it.
	 */
	List<P2PItem> p2pDataList = new ArrayList<P2PItem>();

	/* 排序 */
	private ComparatorFactory comparaotrFactory;
	private InterestAscComparator interestAscComparator;
	private ProgressAscComparator progressAscComparator;
	private TimeAscComparator timeAscComparator;

	/**
	 * Request codes for pull-down (replace the list) and pull-up (append the next page).
	 */
	public final int RefreshDOWN = 700;
	public final int RefreshUP = 800;

	int tabIndex = 0;

	/* 更新界面 */
	Handler handler = new FinanceHandler(this);
	/**
	 * Callback that shows a refresh page when nothing can be displayed.
	 */
	RefrashListener instance;

	/**
	 * 获取子类自己的对应内容的view
	 */
	@Override
	protected View getSubView() {
		return View.inflate(getActivity(), R.layout.finance_fragment_layout,
				null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comparaotrFactory = ComparatorFactory.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops new sort tasks from being accepted; a task already queued still runs.
		executorService.shutdown();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	@Override
	protected void initView(View view) {

		pullToRefreshView = (PullToRefreshListView) view
				.findViewById(R.id.p2pListView);

		listView = (ListView) pullToRefreshView.getRefreshableView();
		pullToRefreshView.setOnRefreshListener(new RefreshListener());
		listView.setOnItemClickListener(new ItemClickListener());

		pullToRefreshView
				.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

		p2pAdapter = new NewP2PAdapter(getActivity(),
				R.layout.p2p_productlist_item);
		listView.setAdapter(p2pAdapter);

		// Cached items are shown before the network reply so the list is not empty while loading.
		List<P2PItem> listP2pItems = getDataFromDb();
		if (listP2pItems != null && listP2pItems.size() > 0) {
			p2pDataList.addAll(listP2pItems);
			p2pAdapter.addData(listP2pItems);
		}

		nextUrl = "https://www.lender.example/api/m/investlist/";
		getDataFromNet(nextUrl, FIRST_REQUEST);
	}

	public void setTabOnClick(int tabIndex, boolean isArc) {
		this.tabIndex = tabIndex;
		this.isArc = isArc;
		// The sort runs on the worker thread, and the handler gets the result under
		// SortTask.SORTED.
		sortByAsc(isArc, this.tabIndex);
	}

	public void sortByAsc(boolean isArc, int tabIndex) {
		final Message message = handler.obtainMessage();

		executorService.execute(new SortTask(this, isArc, message));

	}

	/**
	 * 获取网络数据
	 * 
	 * @param url
	 * @param what
	 */
	private void getDataFromNet(String url, int what) {
		
		// The wait screen is shown only for the first load and pull-up; pull-down already shows
		// the list's own refresh indicator.
		if(url!=null&&(RefreshUP==what||FIRST_REQUEST==what)){
			FragmentSwitcher.showFragment(getFragmentManager(), R.id.frame,WaitFragment.class);
		}		
		
		// A null URL means there is no next page, so the pull gesture is just closed.
		if (url == null && pullToRefreshView != null) {
			pullToRefreshView.onRefreshComplete();
		}
		if (url != null) {
			if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
				HttpRequest.request(WanglibaoApplication.getInstance(), url,
						this, what);
			} else {
				
				FragmentSwitcher.removeFragment(getFragmentManager(),WaitFragment.class);
				// When offline and nothing is loaded, the refresh page replaces the list;
				// otherwise the loaded items stay and a toast is shown.
				if (null != p2pDataList && p2pDataList.size() == 0) {
					instance.handlerRefrash(RefrashPageFragment.class);
				} else {
					ToastUtil.show(WanglibaoApplication.getInstance(),
							R.string.network_error2);
				}
				if (pullToRefreshView != null) {
					pullToRefreshView.onRefreshComplete();
				}
				
			}
		}
	}

	public void setRequestService() {
		getDataFromNet("https://www.lender.example/api/m/investlist/", RefreshDOWN);
	}

	/**
	 * 从数据库获取p2p的信息
	 * 
	 * @return List<P2PItem>
	 */
	private List<P2PItem> getDataFromDb() {
		List<P2PItem> dataList = null;
		try {
			DbUtils dbutils = DbProvider.getDbUtils(getActivity());

			@SuppressWarnings("unchecked")
			List<P2PItem> list = (List<P2PItem>) dbutils.findAll(Selector
					.from(P2PItem.class));
			if (list != null && list.size() > 0) {
				for (P2PItem p2pItem : list) {
					// Items with the bidding status whose pay method is neither of the two
					// daily-interest methods have their period multiplied by 30, e.g. 3 becomes
					// 90, so it can be compared with the others.
					if (p2pItem.getDisplay_status().equals("抢购中")
							&& !"日计息一次性还本付息"
									.equals(p2pItem.getPay_method())
							&& !"日计息月付息到期还本"
									.equals(p2pItem.getPay_method())) {
						p2pItem.setPeriod(p2pItem.getPeriod() * 30);
					}
				}
				// Any exception while reading the cache makes this method return null, and the
				// list simply starts empty.
				dataList = listSort(tabIndex, list, isArc);
			} else {
				dataList = null;
			}

		} catch (Exception e) {
		}

		return dataList;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				MobclickAgent.onEvent(getActivity(), "P2P_Detail_Page");
				P2PItem pItem = p2pAdapter.getItem(position);
				Intent p2PDetailActivity = new Intent(getActivity(),
						ProductDetailActivity.class);

				Bundle bundle = new Bundle();
				// The detail screen gets the whole item and the is_invested flag.
				bundle.putSerializable("model.P2PItem", pItem);
				bundle.putBoolean("is_invested", is_invested);

				p2PDetailActivity.putExtras(bundle);
				p2PDetailActivity.putExtra("comefromHomePage", false);
				// Returning with result code 1000 makes onActivityResult reload the first page.
				startActivityForResult(p2PDetailActivity, REQ_P2P);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 刷新数据的回调
	 */
	private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			getDataFromNet("https://www.lender.example/api/m/investlist/", RefreshDOWN);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			getDataFromNet(nextUrl, RefreshUP);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads from the first page, which replaces the list and the cache.
		if (resultCode == 1000 && requestCode == REQ_P2P) {
			LogUtils2.logDebug("FinanceFragment refresh");
			getDataFromNet("https://www.lender.example/api/m/investlist/", FIRST_REQUEST);
		}

		LogUtils2.logDebug("FinanceFragment requestCode:" + requestCode
				+ "resultCode:" + resultCode);
	}

	/**
	 * 抢购中的p2p标排在前面，并按当前标签排序
	 */
	final synchronized List<P2PItem> listSort(int tabIndex,
			List<P2PItem> list, boolean isArc) {

		this.isArc = isArc;
		List<P2PItem> other = new ArrayList<P2PItem>();
		List<P2PItem> bidding = new ArrayList<P2PItem>();

		// Splits the input into bidding and other items, keeping each item's relative order.
		ListIterator<P2PItem> li = list.listIterator();
		while (li.hasNext()) {
			P2PItem p2PItem = li.next();
			if (p2PItem.getDisplay_status().equals("抢购中")) {
				bidding.add(p2PItem);
			} else {
				other.add(p2PItem);
			}
		}
		// Tab 0 sorts by interest, tab 1 by time and tab 2 by progress; each comparator is made
		// once by the factory and reused. Any other index leaves the bidding items in input order.
		if (tabIndex == 0) {

			if (interestAscComparator == null) {
				interestAscComparator = comparaotrFactory
						.create(InterestAscComparator.class);

			}
			sortByComparator(bidding, isArc, interestAscComparator);

		} else if (tabIndex == 1) {
			if (timeAscComparator == null) {
				timeAscComparator = comparaotrFactory
						.create(TimeAscComparator.class);
			}
			sortByComparator(bidding, isArc, timeAscComparator);

		} else if (tabIndex == 2) {
			if (progressAscComparator == null) {
				progressAscComparator = comparaotrFactory
						.create(ProgressAscComparator.class);
			}
			sortByComparator(bidding, isArc, progressAscComparator);
		}

		// Non-bidding items are appended unsorted after the sorted bidding ones.
		bidding.addAll(other);
		return bidding;
	}

	private void sortByComparator(List<P2PItem> list, boolean isArc,
			P2pComparator comparator) {
		// The comparator is shared, so its direction has to be set again before every sort.
		if (isArc) {
			ascSortFlag = true;
			comparator.ascending = true;
		} else {
			ascSortFlag = false;
			comparator.ascending = false;
		}
		Collections.sort(list, comparator);
	}

	/**
	 * 网络数据请求回调
	 */
	@Override
	public void result(int result, String json) {
		Message message = Message.obtain();
		
		// When this fragment is hidden as the reply arrives, the listener is asked to show it.
		if(isHidden()){
			instance.handlerRefrash(this.getClass());
		}
		
		try {

			if (json != null) {
				P2PData p2PData = GsonUtils.fromJson(json, P2PData.class);
				if (p2PData.getNext() != null) {
					nextUrl = p2PData.getNext().substring(0, 4) + "s:"
							+ p2PData.getNext().substring(5);
				} else {
					nextUrl = null;
				}
				
				
				List<P2PItem> list = p2PData.getResults();


				synchronized (p2pDataList) {
					// A first load or pull-down replaces the list and refreshes the cache; a
					// pull-up appends the new page.
					if (result == RefreshDOWN || result == FIRST_REQUEST) {
						p2pDataList.clear();
						p2pDataList.addAll(list);
						PULLDOWNTOREFRESH = (result == RefreshDOWN);
						dataCache(p2PData);
					} else {
						p2pDataList.addAll(list);
					}
				}


				// Same period conversion as in getDataFromDb. These item objects are already in
				// p2pDataList, so the conversion applies there too.
				for (P2PItem p2pItem : list) {
					if (p2pItem.getDisplay_status().equals("抢购中")
							&& !"日计息一次性还本付息".equals(p2pItem.getPay_method())
							&& !"日计息月付息到期还本".equals(p2pItem.getPay_method())) {
						p2pItem.setPeriod(p2pItem.getPeriod() * 30);
					}
				}

				// listSort returns a new list, and only this new list is given to the handler.
				List<P2PItem> finalList = listSort(tabIndex, p2pDataList,
						isArc);

				// A null body leaves what at 0 and obj at null, so the handler takes its failure
				// branch.
				message.what = result;
				message.obj = finalList;
			}
		} catch (Exception e) {
			message.what = REQ_DATA_FAILED;
		} finally {
			// A message is sent in every case so the handler can hide the wait screen and end the
			// refresh gesture.
			handler.sendMessage(message);
		}
	}

	/**
	 * 缓存最新的p2p数据
	 * 
	 * @param p2PData
	 */
	private void dataCache(P2PData p2PData) {
		try {
			// Writes only when nothing is cached yet or on a pull-down; the old rows of both
			// tables are removed first so pages do not pile up.
			if (!isCached || PULLDOWNTOREFRESH) {
				DbUtils dbutils = DbProvider.getDbUtils(getActivity());
				dbutils.deleteAll(P2PData.class);
				dbutils.deleteAll(P2PItem.class);
				isCached = dbutils.saveBindingId(p2PData);
			}

		} catch (Exception e) {
			// A failed write clears the flag so the next replacing reply tries to cache again.
			isCached = false;
		}

	}

	/**
	 * 网络请求超时回调
	 */
	@Override
	public void timeOut(int result, String content) {
		// Both codes carry no list, so the handler treats them alike: refresh page or toast.
		if (result == REQ_NET_FAILED) {
			handler.sendEmptyMessage(REQ_NET_FAILED);
		} else {
			handler.sendEmptyMessage(REQ_DATA_FAILED);
		}
	}

	/**
	 * 网络请求出错回调
	 */
	@Override
	public void error(int result, String content) {
		handler.sendEmptyMessage(REQ_DATA_FAILED);
	}
	
	public void setHandlerRefrashInstance(RefrashListener mInstance){
		instance = mInstance;
	}

	@Override
	protected void initPageData() {
	}


	/**
	 * Sorts the list on the sort thread and hands the result to the handler under SORTED.
	 */
	private static class SortTask implements Runnable {
		static final int SORTED = 9903;
		private final FinanceFragment fragment;
		private final boolean isArc;
		private final Message message;

		SortTask(FinanceFragment fragment, boolean isArc, Message message) {
			this.fragment = fragment;
			this.isArc = isArc;
			this.message = message;
		}

		@Override
		public void run() {
			List<P2PItem> copy;
			// Copies under the lock so the sort does not touch the list while result is changing
			// it.
			synchronized (fragment.p2pDataList) {
				copy = new ArrayList<P2PItem>(fragment.p2pDataList);
			}
			message.what = SORTED;
			message.obj = fragment.listSort(fragment.tabIndex, copy, isArc);
			fragment.handler.sendMessage(message);
		}
	}

	/**
	 * At the end of the list, tells that there is no further page.
	 */
	private static class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		private final FinanceFragment fragment;

		LastItemVisibleListener(FinanceFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onLastItemVisible() {
			// isAdded is checked so getActivity is not used after the fragment is detached.
			if (fragment.nextUrl == null && fragment.isAdded()) {
				ToastUtil.showToast(fragment.getActivity(), "已经到底了");
			}
		}
	}

	/**
	 * Shows a loaded or sorted list (more pages allow the pull-up); a failure shows the refresh
	 * page when there is nothing to show.
	 */
	private static class FinanceHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a destroyed fragment alive; messages
		 * that arrive after it is gone or detached are dropped.
		 */
		private final WeakReference<FinanceFragment> fragmentRef;

		FinanceHandler(FinanceFragment fragment) {
			fragmentRef = new WeakReference<FinanceFragment>(fragment);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			FinanceFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) return;
			// Every message ends the loading state first, whether it carries data or a failure.
			FragmentSwitcher.removeFragment(fragment.getFragmentManager(), WaitFragment.class);
			fragment.pullToRefreshView.onRefreshComplete();
			if (msg.obj != null && (msg.what == fragment.FIRST_REQUEST || msg.what == fragment.RefreshDOWN
					|| msg.what == fragment.RefreshUP || msg.what == SortTask.SORTED)) {
				fragment.p2pAdapter.addData((List<P2PItem>) msg.obj);
				// Pull-up is turned on only while another page exists; without one, only pull-down
				// stays.
				fragment.pullToRefreshView.setMode(fragment.nextUrl == null
						? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
			} else if (fragment.p2pDataList.isEmpty() && fragment.instance != null) {
				fragment.instance.handlerRefrash(RefrashPageFragment.class);
			} else {
				ToastUtil.showToast(fragment.getActivity(), R.string.network_error2);
			}
		}
	}
}
