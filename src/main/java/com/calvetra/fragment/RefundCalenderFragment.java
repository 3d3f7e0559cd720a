/*
 * Shows a repayment calendar: a pager of month cards above a list of the repayments in the
 * selected month. CalenderList asks for the calendar, either through HttpRequest for "ScatTered"
 * (the reply is relayed by CalenderCallBack) or through a JsonRequestTask for "YueLiTrea" (it
 * posts to handler directly). CalenderHandler then builds one CalenderFragment per month through
 * CreateFragment and initViewPager. Picking a month calls setList, which lists it from the map
 * cache or fetches it with CalenderDetails; the handler files that reply in map under currentTime.
 * SelectFilter decides which backend each request uses, and status keeps the card animations
 * locked until PagerDelayRunnable runs.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.RefundCalender;
import com.calvetra.adapter.CalenderAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.RefundCalenderEntity;
import com.calvetra.entity.RefundEntity;
import com.calvetra.entity.RefundListEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.user.RepayPlanActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ChangeListener;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:回款日历
 */
public class RefundCalenderFragment extends Fragment {
	/**
	 * The handler reads this code as a retry: it hides the refresh page and calls CalenderList
	 * again.
	 */
	private final int REFRASH_CODE = 600;
	/**
	 * Message codes: 100 and 200 tag the two HttpRequest calls and come back as msg.what; the
	 * handler treats 100 and 500 as a calendar reply and 200 and 700 as one month's reply.
	 */
	private final int MONTH_CALENDER = 100;
	private final int MONTH_PARTICULARS = 200;
	private final int USERREPAYMENTMONTHLY = 500;
	private final int USERREPAYMENTMONTHLIST = 700;
	/**
	 * CalenderCallBack picks one of these on failure. 400 (a failed calendar) brings up the full
	 * refresh page, and 300 (a failed month) brings up the inline error view.
	 */
	private final int NETWORK_CONNECT_MONTH_ERROR = 300;
	private final int NETWORK_CONNECT_CALENDER_ERROR = 400;
	private ListView listView;

	ViewPager viewPager;
	private CalenderAdapter calenderAdapter;
	private FragmentAdapter fragmentAdapter;
	RefundCalender.SelectCallback selectListener;

	private View none;
	View error;

	/**
	 * The two values of status. While status equals ANIAMTIONLOCKING, PageChangeListener ignores
	 * every scroll and selection; PagerDelayRunnable switches it to ANIMATIONDEBLOCK.
	 */
	String ANIAMTIONLOCKING = "AniamtionLocking";
	String ANIMATIONDEBLOCK = "AnimationdebLock";
	boolean isNeedToLoad = true;
	/**
	 * Either "ScatTered" or "YueLiTrea". It picks the backend in each request, and
	 * CalenderCallBack drops any reply that arrives while it is not "ScatTered".
	 */
	String SelectFilter = "ScatTered";
	/**
	 * 动画状态
	 */
	String status = ANIAMTIONLOCKING;
	/**
	 * Fragment实例
	 */
	ArrayList<CalenderFragment> list = new ArrayList<CalenderFragment>();
	/**
	 * 缓存
	 */
	HashMap<String, ArrayList<RefundListEntity>> map = new HashMap<String, ArrayList<RefundListEntity>>();

	/**
	 * 筛选变更 监听器
	 */
	public ChangeListener Listener = new FilterChangeListener(this);

	/**
	 * 加载
	 */
	WaitFragment waitFragment;
	/**
	 * 加载失败
	 */
	RefrashPageFragment refreshFragment;

	/**
	 * *****************************请求服务参数************************
	 */
	String currentTime;// 最近回款日期
	/**
	 * Set by CreateFragment to the index of the month_group entry whose term_date equals
	 * current_month. If no entry matches, it keeps its earlier value.
	 */
	int currentIndex;// 定位到最近还款日
	/**
	 * Holds only the latest appserv task; a filter change and onDestroyView cancel it.
	 */
	private JsonRequestTask AsyJsonTask;

	View exterior;
	/**
	 * Number of month pages in the last calendar; resetCalender uses it for its bounds.
	 */
	int PAGER_TOTAL_NUMBER;

	/**
	 * Relays HttpRequest outcomes into handler, so all UI work happens in CalenderHandler.
	 */
	private HttpRequest.RequestCallback CallBack = new CalenderCallBack(this);

	/**
	 * Receives HttpRequest replies through CallBack, the JsonRequestTask results directly, and the
	 * refresh page's retry code.
	 */
	Handler handler = new CalenderHandler(this);

	@Override
	public void onAttach(Context context) {
		// The host must be a RefundCalender, otherwise the cast throws ClassCastException. Its
		// selectListener is sent onSelect(false) each time a load starts.
		super.onAttach(context);
		// 回款日历内容 回调监听
		selectListener = ((RefundCalender) context).selectListener;
		calenderAdapter = new CalenderAdapter(
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				"below");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refund_calender, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		none = view.findViewById(R.id.none);
		error = view.findViewById(R.id.error);
		exterior = view.findViewById(R.id.exterior);
		listView = (ListView) view.findViewById(R.id.listView);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);

		listView.setAdapter(calenderAdapter);
		// Keeps pages up to five positions away attached, which covers the two neighbours on each
		// side that resetCalender shrinks.
		viewPager.setOffscreenPageLimit(5);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		listView.setOnItemClickListener(new CalenderItemClickListener(this));

		// Touches on the container are handed to the pager, so a drag beside the cards still turns
		// the month.
		view.findViewById(R.id.container).setOnTouchListener(
				new CalenderTouchListener(this));

		error.setOnClickListener(new ErrorClickListener(this));

		// The first calendar load starts as soon as the views exist.
		CalenderList();
	}

	/** *
	 * 只收拢左右两边Fragment
	 */
	final void resetCalender(int position) {
		// Shrinks up to two cards on each side of position, within 0..PAGER_TOTAL_NUMBER-1. With 5
		// pages, position 0 shrinks cards 1 and 2, and position 4 shrinks cards 2 and 3. The
		// caller is left to Largen the card at position.
		if (position > 1) {
			list.get(position - 2).Shrink();
		}
		if (position != 0) {
			list.get((position - 1)).Shrink();
		}
		if (position < (PAGER_TOTAL_NUMBER - 1)) {
			list.get((position + 1)).Shrink();
		}
		if (position < (PAGER_TOTAL_NUMBER - 2)) {
			list.get((position + 2)).Shrink();
		}
	}

	@Override
	public void onDestroyView() {
		// A task is cancelled only if it is still running and not already cancelled; the field is
		// cleared in every case.
		if (AsyJsonTask != null) {
			if (!AsyJsonTask.isCancelled()
					&& AsyJsonTask.getStatus() == AsyncTask.Status.RUNNING) {
				AsyJsonTask.cancel(true);
			}
			AsyJsonTask = null;
		}
		super.onDestroyView();

		AppUtils.dismissDialog(refreshFragment);
		AppUtils.dismissDialog(waitFragment);
	}

	/**
	 * 回款日历
	 */
	final void CalenderList() {
		// 网络可用开始请求
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			// Reports false to the host's selectListener before each calendar request.
			selectListener.onSelect(false);

			// 零散理财 日历请求
			if ("ScatTered".equals(SelectFilter)) {
				// This request sends no year or month, and its reply is tagged MONTH_CALENDER.
				HttpRequest.request(WanglibaoApplication.getInstance(),
						"https://www.lender.example/api/m/repayment_plan/month/", (Map<String, String>) null, CallBack,
						MONTH_CALENDER);
			} else if ("YueLiTrea".equals(SelectFilter)) {
				// The appserv task posts its JSON straight to handler as USERREPAYMENTMONTHLY. It
				// is passed "0" where CalenderDetails passes the month.
				AsyJsonTask = new JsonRequestTask("https://source.lender.example/intf/appserv.php",
						"userRepaymentMonthly", handler,
						"jsonObject", USERREPAYMENTMONTHLY,
						79726, "0");
				AsyJsonTask.execute();

			}
			// The wait page covers the pager until CalenderHandler hides it.
			waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(),
					waitFragment, R.id.frameLayout);
		} else {// 网络不可用 显示失败界面
			// Offline: the wait page is hidden and the full refresh page is offered instead;
			// tapping it comes back to the handler as REFRASH_CODE.
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
			RefreshFragmentShow();
		}

	}

	/**
	 * 获取某月回款详情
	 */
	final void CalenderDetails() {
		// currentTime must contain a '-': the part before the first '-' is sent as year and the
		// next part as month. A value without '-' throws ArrayIndexOutOfBoundsException.
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			// 零散理财 日历请求
			if ("ScatTered".equals(SelectFilter)) {
				HashMap<String, String> args = new HashMap<String, String>();
				args.put("year", currentTime.split("-")[0]);
				args.put("month", currentTime.split("-")[1]);
				HttpRequest.request(WanglibaoApplication.getInstance(),
						"https://www.lender.example/api/m/repayment_plan/month/", args, CallBack,
						MONTH_PARTICULARS);
			} else {
				// The appserv variant sends currentTime whole and answers as
				// USERREPAYMENTMONTHLIST.
				AsyJsonTask = new JsonRequestTask("https://source.lender.example/intf/appserv.php",
						"userRepaymentMonthly", handler,
						"jsonObject", USERREPAYMENTMONTHLIST,
						79726, currentTime);
				AsyJsonTask.execute();
			}
			// Shows the wait page that CalenderList already added; no new one is created here.
			getChildFragmentManager().beginTransaction().show(waitFragment)
					.commitAllowingStateLoss();
		} else {
			// Offline: only the inline error view is shown, and a click on it calls
			// CalenderDetails again.
			AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
			ErrorViewShow();
		}

	}

	/**
	 * 开始设置Fragment
	 * 
	 * @param fragments
	 * @param position
	 */
	final void initViewPager(ArrayList<CalenderFragment> fragments,
			final int position) {

		// 重置动画状态
		status = ANIAMTIONLOCKING;
		// The adapter is created once. Later loads swap in the new list, and because
		// getItemPosition returns POSITION_NONE, every page is rebuilt.
		if (fragmentAdapter == null) {
			fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),
					fragments);
			viewPager.setAdapter(fragmentAdapter);
		} else {
			fragmentAdapter.notify(fragments);
		}

		// Jumps to the latest repayment month, then lists that month from the cache CreateFragment
		// seeded.
		viewPager.setCurrentItem(position);
		// 设置ListView
		setList(currentTime);
		// Animations stay locked until PagerDelayRunnable runs 300 ms later, so the page events
		// caused by this jump do not drive Shrink or Largen.
		new Handler().postDelayed(new PagerDelayRunnable(this), 300);
		// The calendar area is shown only once pages exist.
		exterior.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化ListView
	 * 
	 * @param objs
	 */
	final void setListView(ArrayList<RefundListEntity> objs) {
		none.setVisibility(View.GONE);
		calenderAdapter.PullDownRef(objs, SelectFilter);
		listView.smoothScrollToPosition(0);
		listView.setVisibility(View.VISIBLE);
		AppUtils.hideFragment(getChildFragmentManager(), waitFragment);

	}

	/**
	 * 创建Fragment 参数为回款日历列表
	 * 
	 * @param objs
	 */
	final ArrayList<CalenderFragment> CreateFragment(RefundEntity objs) {
		// 清空缓存
		list.clear();
		// Pages and cache are cleared together, then map is seeded with the reply's data under
		// current_month. setList(currentTime) can then list it without a second request.
		map.clear();
		currentTime = objs.current_month;
		// 将最近还款月份 数据存放缓存
		map.put(currentTime, objs.data);

		ArrayList<RefundCalenderEntity> calenderList = objs.month_group;
		PAGER_TOTAL_NUMBER = calenderList.size();
		Bundle bundle;
		CalenderFragment fragment;
		// Builds one CalenderFragment per month_group entry, passing term_date, total_sum and
		// term_date_count as its arguments.
		for (int i = 0; i < PAGER_TOTAL_NUMBER; i++) {
			fragment = new CalenderFragment();
			bundle = new Bundle();
			bundle.putString("term_date", calenderList.get(i).term_date);
			bundle.putDouble("total_sum", calenderList.get(i).total_sum);
			bundle.putString("term_date_count",
					calenderList.get(i).term_date_count);
			fragment.setArguments(bundle);
			list.add(fragment);
			// 定位到最近还款日
			if (calenderList.get(i).term_date.equals(objs.current_month)) {
				currentIndex = i;
			}
		}
		// Returns the list field itself, so the adapter, the page listener and resetCalender all
		// work on the same instances.
		return list;
	}

	/**
	 * 设置ListView
	 * 
	 * @param currentTime
	 */
	final void setList(String currentTime) {
		// A month already in map is listed from the cache; if its entry is null or empty, the
		// "none" view is shown instead. A month not in map is fetched: currentTime is set first
		// because CalenderDetails builds the request from it and the handler files the reply under
		// it. The next setList call then finds the key, even if the reply's data was null.
		if (map.containsKey(currentTime)) {
			if (map.get(currentTime) == null || map.get(currentTime).size() <= 0) {
				error.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				calenderAdapter.PullDownRef(map.get(currentTime), SelectFilter);
				listView.smoothScrollToPosition(0);
				none.setVisibility(View.GONE);
				error.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			this.currentTime = currentTime;
			CalenderDetails();
		}

	}

	/**
	 * 加载失败界面
	 */
	final void RefreshFragmentShow() {
		// Added to frameLayout only once, with handler as the target for its retry. Later calls
		// just show it again; commitAllowingStateLoss lets this run from a handler callback after
		// state is saved.
		if (refreshFragment == null) {
			refreshFragment = new RefrashPageFragment();
			refreshFragment.setHandler(handler);
			getChildFragmentManager().beginTransaction()
					.add(R.id.frameLayout, refreshFragment).commitAllowingStateLoss();
		} else {
			getChildFragmentManager().beginTransaction().show(refreshFragment)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * 显示加载失败视图
	 */
	final void ErrorViewShow() {
		// The inline failure for a month's list; the pager stays as it is.
		none.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		error.setVisibility(View.VISIBLE);
	}

	/* ***************** 回款日历 滑动Fragment ************START */
	/**
	 * 滑动Fragment 适配器
	 * getItemPosition 返回 POSITION_NONE，刷新时重建所有Fragment
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {
		/**
		 * The same list instance CreateFragment fills, until notify replaces it.
		 */
		private ArrayList<CalenderFragment> list;

		public FragmentAdapter(FragmentManager fm,
				ArrayList<CalenderFragment> list) {
			super(fm);
			this.list = list;
		}

		public void notify(ArrayList<CalenderFragment> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public CalenderFragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id comes from the fragment instance's hashCode, so the new instances after a
			// reload get new ids instead of matching fragments tagged under the old ones.
			return list.get(position).hashCode();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged remove every existing page and fetch it
			// again through getItem.
			return PagerAdapter.POSITION_NONE;
		}

	}


	/**
	 * Filter shown or changed: the calendar loads again for the new filter; a month tapped
	 * (onChange): its repayments are listed.
	 */
	private static class FilterChangeListener implements ChangeListener {
		private final RefundCalenderFragment fragment;

		FilterChangeListener(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onShown(String filter) {
			// Only a non-null filter that differs from the current one reloads; showing the same
			// filter again keeps the pages.
			if (filter != null && !filter.equals(fragment.SelectFilter)) {
				onFilterChanged(filter);
			}
		}

		@Override
		public void onFilterChanged(String filter) {
			fragment.SelectFilter = filter;
			// Drops the old filter's appserv task before the new request starts.
			if (fragment.AsyJsonTask != null) {
				fragment.AsyJsonTask.cancel(true);
				fragment.AsyJsonTask = null;
			}
			// Before attach there is no view to load into; the new filter is kept and
			// onViewCreated's CalenderList uses it.
			if (fragment.isAdded()) {
				fragment.CalenderList();
			}
		}

		@Override
		public void onChange(String time) {
			// time is a month key as used in map; a month not cached yet is fetched.
			if (fragment.isAdded()) {
				fragment.setList(time);
			}
		}
	}

	/**
	 * Parses the calendar (MONTH_CALENDER) or one month's repayments (MONTH_PARTICULARS) and hands
	 * them to the handler; failures go under the matching error code.
	 */
	private static class CalenderCallBack implements HttpRequest.RequestCallback {
		private final RefundCalenderFragment fragment;

		CalenderCallBack(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int what, String result) {
			// A late reply after the filter moved away from ScatTered is not this list's.
			if (!"ScatTered".equals(fragment.SelectFilter)) return;
			// The request's own what (MONTH_CALENDER or MONTH_PARTICULARS) becomes the message
			// code.
			fragment.handler.obtainMessage(what, result).sendToTarget();
		}

		@Override
		public void timeOut(int what, String result) {
			// A timeout is handled the same way as an error.
			error(what, result);
		}

		@Override
		public void error(int what, String result) {
			if (!"ScatTered".equals(fragment.SelectFilter)) return;
			// A failed MONTH_CALENDER (100) becomes 400 and brings up the refresh page; any other
			// failure becomes 300 and brings up the inline error view.
			fragment.handler.sendEmptyMessage(what == fragment.MONTH_CALENDER
					? fragment.NETWORK_CONNECT_CALENDER_ERROR : fragment.NETWORK_CONNECT_MONTH_ERROR);
		}
	}

	/**
	 * Builds the month pages from the calendar, lists a month's repayments, or shows the failure;
	 * 600 is a tap on the refresh page. The appserv task answers under USERREPAYMENTMONTHLY and
	 * USERREPAYMENTMONTHLIST with the same JSON.
	 */
	private static class CalenderHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a destroyed fragment in memory.
		 */
		private final WeakReference<RefundCalenderFragment> fragmentRef;

		CalenderHandler(RefundCalenderFragment fragment) {
			fragmentRef = new WeakReference<RefundCalenderFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RefundCalenderFragment fragment = fragmentRef.get();
			// Messages that arrive after the fragment is gone or detached are dropped.
			if (fragment == null || !fragment.isAdded()) return;
			int what = msg.what;
			if (what == fragment.REFRASH_CODE) {
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commitAllowingStateLoss();
				}
				fragment.CalenderList();
				return;
			}
			// Both backends return the same JSON shape, so the four codes reduce to two kinds of
			// reply.
			boolean calendar = what == fragment.MONTH_CALENDER || what == fragment.USERREPAYMENTMONTHLY;
			boolean month = what == fragment.MONTH_PARTICULARS || what == fragment.USERREPAYMENTMONTHLIST;
			RefundEntity entity = null;
			// A body that cannot be parsed leaves entity null and falls through to the failure
			// branches below.
			if ((calendar || month) && msg.obj != null) {
				try {
					entity = GsonUtils.fromJson(String.valueOf(msg.obj), RefundEntity.class);
				} catch (Exception e) {
				}
			}
			// The wait page is hidden whatever the outcome.
			AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
			// A calendar reply without month_group counts as a failure.
			if (calendar && entity != null && entity.month_group != null) {
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commitAllowingStateLoss();
				}
				fragment.initViewPager(fragment.CreateFragment(entity), fragment.currentIndex);
			} else if (month && entity != null) {
				// Filed under the currentTime that setList set before requesting, then listed
				// through setList's cache path.
				fragment.map.put(fragment.currentTime, entity.data);
				fragment.setList(fragment.currentTime);
			} else if (calendar || what == fragment.NETWORK_CONNECT_CALENDER_ERROR) {
				fragment.RefreshFragmentShow();
			} else {
				fragment.ErrorViewShow();
			}
		}
	}

	/**
	 * Turning to a month lists its repayments and lets the neighbouring cards shrink; while a
	 * page is dragged the cards grow and shrink with it.
	 */
	private static class PageChangeListener implements ViewPager.OnPageChangeListener {
		private final RefundCalenderFragment fragment;

		PageChangeListener(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While dragging from position toward position+1, an offset of 0.3 gives Lessen(0.7)
			// on the left card and Largen(0.3) on the right one. Offset 0 and locked status are
			// skipped.
			if (!fragment.ANIMATIONDEBLOCK.equals(fragment.status) || positionOffset == 0) return;
			fragment.list.get(position).Lessen(1 - positionOffset);
			// The last page has no right neighbour to grow.
			if (position + 1 < fragment.list.size()) {
				fragment.list.get(position + 1).Largen(positionOffset);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Selections made while locked, such as initViewPager's jump, change no card.
			if (!fragment.ANIMATIONDEBLOCK.equals(fragment.status)) return;
			fragment.resetCalender(position);
			fragment.list.get(position).Largen(1f);
			fragment.list.get(position).NotifyList();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Once the pager has settled on the latest month, the cards may animate.
	 */
	private static class PagerDelayRunnable implements Runnable {
		private final RefundCalenderFragment fragment;

		PagerDelayRunnable(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Skips when the fragment is detached or there are no pages, since list.get would
			// throw.
			if (!fragment.isAdded() || fragment.list.isEmpty()) return;
			fragment.status = fragment.ANIMATIONDEBLOCK;
			// Uses the pager's current item rather than currentIndex, in case the user has already
			// moved.
			int position = fragment.viewPager.getCurrentItem();
			fragment.resetCalender(position);
			fragment.list.get(position).Largen(1f);
		}
	}

	/**
	 * Touches beside the month cards still drag the pager.
	 */
	private static class CalenderTouchListener implements View.OnTouchListener {
		private final RefundCalenderFragment fragment;

		CalenderTouchListener(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The return value reports whether the pager consumed the event.
			return fragment.viewPager.dispatchTouchEvent(event);
		}
	}

	/**
	 * A repayment opens its product's repayment plan.
	 */
	private static class CalenderItemClickListener implements AdapterView.OnItemClickListener {
		private final RefundCalenderFragment fragment;

		CalenderItemClickListener(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Only RefundListEntity rows open a plan; any other item is ignored.
			if (item instanceof RefundListEntity) {
				Intent intent = new Intent(fragment.getActivity(), RepayPlanActivity.class);
				// "product_id" and "Filter" are the keys RepayPlanFragment and RepayTrackFragment
				// read from their arguments.
				intent.putExtra("product_id", ((RefundListEntity) item).product_id);
				intent.putExtra("Filter", fragment.SelectFilter);
				fragment.startActivity(intent);
			}
		}
	}

	/**
	 * A tap on the failure view asks for the month again.
	 */
	private static class ErrorClickListener implements View.OnClickListener {
		private final RefundCalenderFragment fragment;

		ErrorClickListener(RefundCalenderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Retries only the current month's list; currentTime and the pages stay as they are.
			fragment.error.setVisibility(View.GONE);
			fragment.CalenderDetails();
		}
	}
}
