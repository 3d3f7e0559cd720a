/*
 * Shows one type of trade record (the "type" argument) as pages in a pull-to-refresh list: pulling
 * down reloads page 1, and pulling up asks for the page after currentIndex. Records passed in the
 * "information" argument appear at once; without them a wait overlay covers the screen until the
 * first reply. HttpRequest replies go to DealRecordCallback, which parses them into a message for
 * DealRecordHandler. The handler then updates currentIndex, the adapter, the empty view, the retry
 * page or a toast. GLIDEDIRECTION records which pull started the request, and isFirstEnter decides
 * whether a failure shows the retry page or only a toast.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.DealRecordAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.DealRecords;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class DealRecordFragment extends Fragment {

	PullToRefreshListView pullToRefreshListView;
	private DealRecordAdapter adapter;
	/**
	 * The last page shown; it changes only when a reply with records arrives.
	 */
	int currentIndex = 1;//默认加载网络第一页数据

	String type, user_id;
	View empty_View;
	private int adapterId;
	//当数据为空的时候，用户第一次进去会等待，否则直接显示界面占满整个屏幕

	boolean isFirstEnter;//----是否第一次进入

	String PULLTOREFRESH = "pulltorefresh";//----下拉刷新
	String PULLTOLOADOWN = "pulltoloadown";//----上拉加载更多
	/**
	 * Set by the refresh listener before each request and read when the reply arrives, to choose
	 * between replacing and appending.
	 */
	String GLIDEDIRECTION = PULLTOREFRESH;//默认刷新数据------下拉刷新

	RefrashPageFragment refreshFragment;
	WaitFragment waitFragment;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The arguments bundle must be present, or this throws; adapterId is handed to the
		// adapter.
		Bundle args = getArguments();
		type = args.getString("type");
		user_id = args.getString("user_id");
		adapterId = args.getInt("currentIndex");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.deal_record_view, container, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A request for page 1 still follows, so records passed in here are replaced when the
		// server's page arrives.
		ArrayList<DealRecords> arrayList = (ArrayList<DealRecords>) getArguments().getSerializable("information");
		empty_View = view.findViewById(R.id.empty_View);
		// The empty-view notice depends on type; any other type keeps the layout's text.
		if ("deposit".equals(type)) {
			((TextView)view.findViewById(R.id.notice)).setText("hi\uff0c\u8fd8\u6ca1\u6709\u5145\u503c\u8bb0\u5f55\uff0c\u5feb\u53bb\u6295\u8d44\u5427\uff01");
		} else if ("withdraw".equals(type)) {
			((TextView)view.findViewById(R.id.notice)).setText("hi\uff0c\u8fd8\u6ca1\u6709\u63d0\u73b0\u8bb0\u5f55\uff0c\u5feb\u53bb\u6295\u8d44\u5427\uff01");
		} else if ("amortization".equals(type)) {
			((TextView)view.findViewById(R.id.notice)).setText("hi\uff0c\u8fd8\u6ca1\u6709\u8fd8\u6b3e\u8bb0\u5f55\uff0c\u5feb\u53bb\u6295\u8d44\u5427\uff01");
		}
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.record_listview);
		// Both pulls start enabled; pull-up is turned off when data or network runs out and
		// restored by the next pull down.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new DealRecordRefreshListener(this));
		adapter = new DealRecordAdapter(getActivity(), adapterId);
		pullToRefreshListView.setAdapter(adapter);
		if (arrayList != null && arrayList.size() > 0) {// ---如果传递过来的数据不为空
			NotifyAdapter(arrayList);
			isFirstEnter = false;
		} else {
			isFirstEnter = true;
			waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(), waitFragment, R.id.frameLayout);
		}
		requestData(currentIndex);

	}

	// 刷新适配器定义的方法
	final void NotifyAdapter(ArrayList<DealRecords> arrayList) {
		// A refresh hands the batch to PullToUp and a next page to PullToDown.
		if (PULLTOREFRESH.equals(GLIDEDIRECTION)) {// 下拉刷新
			adapter.PullToUp(arrayList);
		} else {// 否则上啦加载
			adapter.PullToDown(arrayList);
		}
		// Any batch that reaches the adapter hides the empty view.
		empty_View.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.VISIBLE);
	}

	// 请求数据
	final void requestData(int page) {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			HashMap<String, String> MapRequestParams = new HashMap<String, String>();
			MapRequestParams.put("type", type);
			MapRequestParams.put("pagenum", String.valueOf(page));
			HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lendingapp.example/api/trade_record/", MapRequestParams, CallBack, ASYTASK_GETDATA_EMPTY);
		} else {
			// Without a network the spinner is stopped and pull-up is disabled until a later pull
			// down.
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 当没有网络的情况下，不允许在往下拉加载数据
			if (isFirstEnter) {// 第一次进入，隐藏waitFragment显示重试
				RefreshShow();
			} else {// 如果不是第一次进入，就不显示waitFragment然后显示吐司
				ToastUtil.showToast(WanglibaoApplication.getInstance(),R.string.network_error);
			}
		}
	}

	/**
	 * Field initializers run in source order, so handler, declared below, is still null at this
	 * point. This works because DealRecordCallback reads fragment.handler only when a reply comes.
	 */
	private HttpRequest.RequestCallback CallBack = new DealRecordCallback(this);

	// 重选网络页显示
	final void RefreshShow() {
		// These transactions use commit, which throws once state is saved; the try block keeps
		// such an exception inside this method.
		try {
			if (refreshFragment == null) {
				refreshFragment = new RefrashPageFragment();
				refreshFragment.setHandler(handler);
				getChildFragmentManager().beginTransaction().add(R.id.frameLayout, refreshFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction().show(refreshFragment).commit();
			}
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
		} catch (Exception e) {

		}
	}

	Handler handler = new DealRecordHandler(this);

	/**
	 * what codes for messages that DealRecordCallback sends to the handler.
	 */
	private final int ASYTASK_GETDATA_EMPTY = 10086;// 获取到的数据为空
	private final int ASYTASK_GETDATA_SAVEDATA = 10087;
	private final int ASYTASK_GETDATA_SUCCESSFUL = 10088;// 从服务端获取到的数据
	private final int ASYTASK_GETDATA_LIST_EMPTY = 10089;// 获取到的数据列表为空
	private final int ASYTASK_NETWORK_ERROR = 10010;// 网络错误
	private final int ASYTASK_EXCEPTION_ERROR = 10011;// Exception错误


	/**
	 * Pull down reloads page 1; pull up asks for the next page.
	 */
	private static class DealRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final DealRecordFragment fragment;

		DealRecordRefreshListener(DealRecordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.GLIDEDIRECTION = fragment.PULLTOREFRESH;
			fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			// Always reloads page 1, whatever currentIndex holds.
			fragment.requestData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.GLIDEDIRECTION = fragment.PULLTOLOADOWN;
			// currentIndex moves only on success, so a failed load repeats the same page. For
			// example, with currentIndex 2 this asks for page 3, and the handler sets 3 only if
			// page 3 comes back with records.
			fragment.requestData(fragment.currentIndex + 1);
		}
	}

	/**
	 * Turns a page of records into a message: the records, an empty page, or an error.
	 */
	private static class DealRecordCallback implements HttpRequest.RequestCallback {
		private final DealRecordFragment fragment;

		DealRecordCallback(DealRecordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int what, String result) {
			Message msg = Message.obtain();
			try {
				// The reply may be a bare JSON array or an object with a "data" array. A missing
				// "data" becomes the text "null", and a null result throws and is reported as
				// ASYTASK_EXCEPTION_ERROR.
				String array = result.trim().startsWith("[") ? result
						: String.valueOf(new JSONObject(result).optJSONArray("data"));
				DealRecords[] records = GsonUtils.fromJson(array, DealRecords[].class);
				// A null or zero-length array means the page is empty, not that the request
				// failed.
				if (records != null && records.length > 0) {
					msg.what = fragment.ASYTASK_GETDATA_SUCCESSFUL;
					msg.obj = new ArrayList<DealRecords>(Arrays.asList(records));
				} else {
					msg.what = fragment.ASYTASK_GETDATA_LIST_EMPTY;
				}
			} catch (Exception e) {
				msg.what = fragment.ASYTASK_EXCEPTION_ERROR;
			}
			fragment.handler.sendMessage(msg);
		}

		@Override
		public void timeOut(int what, String result) {
			// Timeouts and errors send the same code, and the handler treats it like a parse
			// failure.
			fragment.handler.sendEmptyMessage(fragment.ASYTASK_NETWORK_ERROR);
		}

		@Override
		public void error(int what, String result) {
			fragment.handler.sendEmptyMessage(fragment.ASYTASK_NETWORK_ERROR);
		}
	}

	/**
	 * Shows a page of records (page 1 replaces, later pages append), the end of the list, or the
	 * failure; 600 is a tap on the retry page.
	 */
	private static class DealRecordHandler extends Handler {
		private final WeakReference<DealRecordFragment> fragmentRef;

		DealRecordHandler(DealRecordFragment fragment) {
			fragmentRef = new WeakReference<DealRecordFragment>(fragment);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			DealRecordFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) return;
			// A retry tap hides the retry page, covers the screen with the wait overlay and
			// requests currentIndex again, which is page 1 on a first entry.
			if (msg.what == 600) {
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commitAllowingStateLoss();
				}
				fragment.waitFragment = AppUtils.showWaitFragment(fragment.getChildFragmentManager(), fragment.waitFragment, R.id.frameLayout, false);
				fragment.requestData(fragment.currentIndex);
				return;
			}
			// Every reply ends the pull spinner and the wait overlay.
			fragment.pullToRefreshListView.onRefreshComplete();
			AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
			boolean refresh = fragment.PULLTOREFRESH.equals(fragment.GLIDEDIRECTION);
			if (msg.what == fragment.ASYTASK_GETDATA_SUCCESSFUL) {
				// A refresh resets the page to 1; a next page moves it one forward, for example 3
				// to 4.
				fragment.currentIndex = refresh ? 1 : fragment.currentIndex + 1;
				fragment.NotifyAdapter((ArrayList<DealRecords>) msg.obj);
			} else if (msg.what == fragment.ASYTASK_GETDATA_LIST_EMPTY) {
				// An empty page 1 shows the empty view. An empty next page marks the end, so
				// pull-up is turned off.
				if (refresh) {
					fragment.empty_View.setVisibility(View.VISIBLE);
				} else {
					fragment.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					ToastUtil.showToast(fragment.getActivity(), "没有更多记录了");
				}
			} else if (fragment.isFirstEnter) {
				fragment.RefreshShow();
				return;
			} else {
				ToastUtil.showToast(fragment.getActivity(), R.string.network_error);
			}
			// After the first handled reply, later failures only show a toast.
			fragment.isFirstEnter = false;
		}
	}
}
