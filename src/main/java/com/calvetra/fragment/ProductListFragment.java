/*
 * Shows the home product list with a banner header. The list is filled first from the local
 * database and then from the network, and further pages load on pull-up. onCreateView wires the
 * views, then reqP2pList starts a database read on a worker thread and an HTTP request side by
 * side; both paths end in dealP2PData, which feeds the shared p2pDataList into a lazily created
 * adapter. Every HTTP answer arrives in result, which parses it, caches list and banners in the
 * database, updates p2pDataList and nextUrl, and posts a Message to UiHandler to finish the pull
 * gesture and update the views. The two pull flags decide whether a response appends or replaces,
 * and whether the caches are rewritten.
 */
package com.calvetra.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.P2PActivity;
import com.calvetra.activity.VoucherCenter;
import com.calvetra.adapter.P2PAdapter;
import com.calvetra.db.DbProvider;
import com.calvetra.customview.HeadView;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.ImageData;
import com.calvetra.entity.ImageMessage;
import com.calvetra.entity.P2PData;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.ProFile;
import com.calvetra.http.HttpRequest;
import com.calvetra.pulltorefresh.pullableview.PullToRefreshLayout;
import com.calvetra.pulltorefresh.pullableview.PullableListView;
import com.calvetra.user.LoginActivity;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.widget.EmptyView;
import com.calvetra.widget.LoadingView;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements View.OnClickListener, HttpRequest.RequestCallback{

	private static final int REQ_P2P = 100;
	/**
	 * View states read by setViewStatus: 1001 shows the empty view, 1002 hides both views, 1003
	 * shows the loading bar.
	 */
	private static final int FAILED_LOADING = 1001;
	private static final int LOADING_SUCCESS = 1002;
	private static final int LOADING = 1003;
	/**
	 * Request codes passed to HttpRequest come back as the what argument of result, timeOut and
	 * error, and are reused as Message.what for UiHandler. REQ_DATA_FAILED only ever appears as a
	 * message code.
	 */
	private static final int REQUEST_ACCESS_TOKEN = 103;
	private static final int REQ_DATA_FAILED = 9900;
	private static final int REQ_P2P_LIST = 9901;
	private static final int REQ_HOME_BANNER = 104;//首页banner图片地址
	private TextView tvLeft;
	private TextView tvRight;
	private TextView tvMiddle;
	private Intent intent;
	
	private EmptyView emptyView;
	PullableListView lvP2p;
	
	/**
	 * Items the list shows. The database fills it only while it is empty; a first-page or refresh
	 * response replaces it, and a load-more page appends to it.
	 */
	List<P2PItem> p2pDataList = new ArrayList<P2PItem>();
	private ProFile proFile;
	private SharedPreferences spShare;
	PullToRefreshLayout refreshLayout;
	
	private boolean isCerti;
	private LoadingView recomBar;
	
	/**
	 * Set in initUIView; onLoadMore pages only while it equals REQ_P2P_LIST.
	 */
	private int pageStatus;
	/**
	 * URL of the next page from the last list response. Null means there are no more pages, which
	 * onLoadMore uses to choose between paging, reloading and reporting no data.
	 */
	private String nextUrl=null;
	
	long end = 0 ;
	/**
	 * Record which gesture started the request in flight; UiHandler clears both once a list
	 * response has been shown.
	 */
	boolean PULLDOWNTOREFRESH = false;
	boolean PULLUPTOREFRESH = false;
	P2PAdapter p2pAdapter;
	
	private HeadView headView;
	private ImageMessage message;
	/**
	 * BannerDbThread sets it from the banner table contents and cacheBanner sets it after a write.
	 * While it is true, banners are rewritten only on pull-down.
	 */
	private boolean isCachedBanner;
	
	/**
	 * 10 dp in pixels, set in onCreateView and subtracted from the scroll offset saved on item
	 * click.
	 */
	private int height = 0;
	private MainActivity mainActivity;
	boolean displayDBdata;
	private int scrollTop ;
	private SharedPreferences spS;
	
	/**
	 * Parallel stacks holding each clicked position and its top offset; onResume restores the last
	 * pair so returning from a detail page lands on the same row.
	 */
	private LinkedList<Integer> mPositionsList = new LinkedList<Integer>() ;
	private LinkedList<Integer> mHeightsList = new LinkedList<Integer>() ;
	
	private boolean isCached = false;//首页数据是否已缓存过
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * result posts here and the views are touched only on that thread.
	 */
	final Handler handler = new UiHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields come from the same getter: spShare receives profile data in
		// dealShumiAccessToken, and spS supplies the activity label in initUIView.
		spShare = AppPrefs.getShareContentPrefs(getActivity());
		spS = AppPrefs.getShareContentPrefs(getActivity());
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHeightsList = null;
		mPositionsList = null;
	}
	
	private boolean is_invested = false;
	@Override
	protected View getSubView() {
		return null;
	}
	
	@Override
	protected void initView(View view) {
	}
	
	@Override
	protected void initPageData() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_recommend, null);
		// initUIView must run first because it assigns lvP2p, which addHeadView and the loaders
		// use.
		initUIView(view);
		// The header goes in before any adapter is set; dealP2PData attaches the adapter only when
		// data arrives.
		addHeadView();
		getP2pData();
		showBanner();
		height = DensityUtils.dip2px(getActivity(), 10);
		
		return view;
	}

	/**
	 * 添加头布局
	 */
	private void addHeadView(){
		headView = new HeadView(getActivity());
		lvP2p.addHeaderView(headView);
	}
	
	/**
	 * 初始化控件文件
	 * @param view
	 */
	private void initUIView(View view) {
		refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		lvP2p = (PullableListView) view.findViewById(R.id.listView);
		tvLeft = (TextView) view.findViewById(R.id.tvLeft);
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
		
		// A missing or empty stored label falls back to the default text.
		String activityName = spS.getString("activityName", "");
		if(activityName ==null || "".equals(activityName)){
			activityName = "活动";
		}
		tvRight.setText(activityName);
		tvMiddle.setText("首页");
		tvLeft.setText("登录");
		// The inherited sp preferences decide the left button: with no token it offers login, with
		// a token it offers recharge. onClick repeats the same test.
		String token = sp.getString("token", "");
		if (TextUtils.isEmpty(token)) {
			tvLeft.setText(R.string.login);
		} else {
			tvLeft.setText(R.string.recharge);
		}
		tvLeft.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
		tvLeft.setOnClickListener(this);
		tvLeft.setClickable(true);
		lvP2p.setOnItemClickListener(new ItemClickListener());
		emptyView = (EmptyView)view.findViewById(R.id.emptyView);
		
		recomBar=(LoadingView)view.findViewById(R.id.loadingView);
		
			pageStatus = REQ_P2P_LIST;
	}
	
	/**
	 * 加载下一页数据
	 */
	private void getDataFromNet(){
		// getActivity is null once detached, and then nothing is requested.
		if(getActivity()!=null){
			if(ConnectionUtil.isConnected(getActivity())){
				// Requests the page nextUrl points to under the list code, so result handles it
				// like the first page, and PULLUPTOREFRESH makes it append.
				HttpRequest.request(getActivity(), nextUrl, this,
						REQ_P2P_LIST);
			}else{
				Toast.makeText(
						getActivity(), R.string.network_error,
						Toast.LENGTH_SHORT).show();
				// Without a connection the pull gesture must still be closed, here with status 1.
				refreshLayout.finishRefresh(1);
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onResume() {
		super.onResume();
		// The profile is fetched on every resume, so the state stored by dealShumiAccessToken
		// follows login changes.
		getShumiAccessToken();
		MobclickAgent.onPageStart("MainScreen");
	    
		try {
			// Restores the offset saved by the last item click; any failure is only logged.
			if(mPositionsList.size() > 0 && mHeightsList.size() > 0){
				lvP2p.setSelectionFromTop(mPositionsList.getLast(), mHeightsList.getLast());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	public void getP2pData(){
		// Shows the loading bar until UiHandler or the database path delivers data.
		setViewStatus(LOADING);
		reqP2pList(true);
	}
	
	/*******自定义类******/
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			try {
				// The first row counts as -1. Example: first visible row 0 so firstPosition is -1,
				// position 3, row height 200, divider 2, height 20 gives (3+1)*202-2-20 = 786, the
				// offset onResume passes to setSelectionFromTop.
				int firstPosition = lvP2p.getFirstVisiblePosition() == 0 ? -1 : lvP2p.getFirstVisiblePosition();
		        int deltaY = (position-firstPosition)*(v.getHeight()+lvP2p.getDividerHeight())-lvP2p.getDividerHeight() - height;
		        
		        mPositionsList.add(position);
				mHeightsList.add(deltaY);
				
				MobclickAgent.onEvent(getActivity(), "P2P_Detail_Page");
				
				// The parent's adapter includes the header view, so position maps to the right
				// item without subtracting the header count.
				P2PItem p2pItem = (P2PItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), P2PActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("model.P2PItem", p2pItem);
				bundle.putBoolean("is_invested", is_invested);
				intent.putExtras(bundle);
				intent.putExtra("comefromHomePage", false);
				// Request code 100 lets onActivityResult reload the list when the detail page
				// returns 1000.
				startActivityForResult(intent, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 刷新加载
	 */
	private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// A pull-down reloads the banners too. Setting PULLDOWNTOREFRESH makes the list and
			// banner responses rewrite their cached tables and replace p2pDataList.
			showBanner();
			if(ConnectionUtil.isConnected(getActivity())){
				reqP2pList(false);
			}else{
				Toast.makeText(
						getActivity(), R.string.network_error,
						Toast.LENGTH_SHORT).show();
				refreshLayout.finishRefresh(1);
			}
			PULLDOWNTOREFRESH = true;
			PULLUPTOREFRESH = false;
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Three cases. If a next page exists, fetch it and mark the pull as load-more. If
			// nothing was ever loaded (no next page and no adapter), repeat the first load.
			// Otherwise every page is shown, so close the pull with the no-data toast.
			if(pageStatus == REQ_P2P_LIST && nextUrl != null){
				getDataFromNet();
				PULLUPTOREFRESH = true;
				PULLDOWNTOREFRESH = false;
			}else{
				if(nextUrl == null && p2pAdapter == null){
					if(ConnectionUtil.isConnected(getActivity())){
						showBanner();
						reqP2pList(false);
					}else{
						Toast.makeText(
								getActivity(), R.string.network_error,
								Toast.LENGTH_SHORT).show();
						refreshLayout.finishRefresh(1);
					}
				}else{
					Toast.makeText(
							getActivity(), R.string.nodata,
							Toast.LENGTH_SHORT).show();
					refreshLayout.finishRefresh(1);
				}
			}
		}
	}

	private void reqP2pList(boolean isFresh){
		// The cached rows are read on every call, but DealDbDataRunnable shows them only while
		// p2pDataList is empty.
		getDataFromDb();
		if(ConnectionUtil.isConnected(getActivity())){
			// Always the first page; paging continues through nextUrl.
			HttpRequest.request(getActivity(), "https://www.lending.example/api/m/investlist/", this,
					REQ_P2P_LIST);
		}else{
			Toast.makeText(
					getActivity(), R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void getDataFromDb() {
		// Database access stays off the UI thread; the thread hands the rows back through
		// dealDbData.
		new DbLoadThread2(this).start();
	}
	
	final void dealDbData(List<P2PItem> values) {
		// runOnUiThread is needed because the rows were read on DbLoadThread2, which checks
		// isAdded just before calling, since getActivity is used directly here.
		getActivity().runOnUiThread(new DealDbDataRunnable(this, values));
	}
	
	final void dealP2PData(List<P2PItem> values) {
		try {
			// The adapter is created once and reused; each call feeds it p2pDataList and marks
			// loading finished.
			if(p2pDataList != null){
				if(getActivity()!=null){
					if(p2pAdapter == null){
						p2pAdapter = new P2PAdapter(getActivity(), R.layout.p2p_productlist_item);
						lvP2p.setAdapter(p2pAdapter);
					}
					p2pAdapter.addData(p2pDataList);
					p2pAdapter.notifyDataSetChanged();
					setViewStatus(LOADING_SUCCESS);
				}
						
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity; onClick relies on the same host.
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the detail-page request from ItemClickListener. Result 1000 clears the list and
		// reloads it, so the cached rows may show again first.
		if (requestCode == 100 && resultCode == 1000) {
			p2pDataList.clear();
			reqP2pList(true);
		}if(requestCode == 1000&&resultCode==2001){
			tvLeft.setText("充值");
		}
	}
	
	private void showBanner() {
		// The database check sets isCachedBanner, which cacheBanner reads when the network answer
		// arrives.
		getBannerFromDb();
		if (ConnectionUtil.isConnected(getActivity())) {
			String block = "mobile";
			HttpRequest.request(getActivity(), "https://www.lending.example/api/banners/?device="
							+ block, this, REQ_HOME_BANNER);
		}
	}
	
	private void getBannerFromDb() {
		DbUtils db = DbProvider.getDbUtils(getActivity());
		BannerDbThread dbThread = new BannerDbThread(this, db);
		new Thread(dbThread).start();
	}
	
	final void dealShumiAccessToken(ProFile message) {
		try {
			if (message != null) {
				// Only a profile with a name is stored as certified; is_invested here is the value
				// result set before posting this profile.
				if (!(message.getName() == null || message.getName().equals(""))) {
					SharedPreferences.Editor shareEditor = spShare.edit();
		            shareEditor.putString("username", message.getName());
		            shareEditor.putBoolean("isCertificated", true);
		            shareEditor.putBoolean("is_invested", is_invested);
		            shareEditor.putString("promo_token", message.promo_token);
		            shareEditor.commit();
				}
				// The secret is copied only when a token is present.
				if (message.getShumi_access_token() != null) {
					SmSdkConfig.getInstance().setToken(message.getShumi_access_token());
					SmSdkConfig.getInstance().setAccessTokenSecret(message.getShumi_access_token_secret());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void result(int what, String content) {
		// Obtained up front so the finally block always posts something. A null or unmatched
		// response leaves what at 0, which UiHandler handles as a failure.
		Message msg = Message.obtain();
		try {
			if(content!=null){
				if(REQ_P2P_LIST ==  what){
					//解析P2pItem
					P2PData p2pData = GsonUtils.fromJson(content, P2PData.class);
					LogUtils2.logDebug(content);
					// The whole response is passed for caching before the paging state changes;
					// dataCache decides whether it actually writes.
					dataCache(p2pData);
					if(p2pData.getNext() != null){
						LogUtils2.logDebug(p2pData.getNext());
						nextUrl = p2pData.getNext().substring(0, 4)+"s:"+p2pData.getNext().substring(5);
					}else{
						nextUrl = null;
					}
					List<P2PItem> values =p2pData.getResults();
					// A load-more page appends to the accumulated items; any other response
					// replaces them, the cached rows shown first included.
					if(!PULLUPTOREFRESH){
						p2pDataList.clear();
						p2pDataList.addAll(values);
					}else {
						p2pDataList.addAll(values);
					}
					msg.what = REQ_P2P_LIST;
					msg.obj = p2pData;
				}else if(REQUEST_ACCESS_TOKEN == what && content!=null){
					ProFile proFile = GsonUtils.fromJson(content, ProFile.class);
					// is_invested only ever turns true here; it is then passed to detail pages and
					// stored with the profile.
					if(proFile.isIs_invested()){
						is_invested = true;
					}
					msg.what = REQUEST_ACCESS_TOKEN;
					msg.obj = proFile;
				}else if (what == REQ_HOME_BANNER && content!=null) {
					ImageMessage data = GsonUtils.fromJson(content, ImageMessage.class);
					msg.what = what;
					msg.obj = data;
					cacheBanner(data); // bannner缓存
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = REQ_DATA_FAILED;
		}finally{
			// Posting in finally makes sure the UI hears back even when parsing throws, in which
			// case it gets REQ_DATA_FAILED.
			handler.sendMessage(msg);
		}
	}
	
	private void cacheBanner(ImageMessage message) {
		try {
			// On the first write after launch or on any pull-down, the table is emptied and
			// refilled to mirror the latest response. A failure clears the flag so the next
			// response tries again.
			if (!this.isCachedBanner || PULLDOWNTOREFRESH) {
				DbUtils dbUtils = DbProvider.getDbUtils(getActivity());
				dbUtils.deleteAll(ImageData.class);
				dbUtils.saveAll(message.getResults());
				this.isCachedBanner = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.isCachedBanner = false;
		}

	}
	
	private void dataCache(P2PData p2pData) {
		try {
			// The same rule applies to the list: the P2PData and P2PItem tables are emptied before
			// saveBindingId stores the response, and its boolean result becomes isCached.
			if (!this.isCached || PULLDOWNTOREFRESH) {
				DbUtils dbUtils = DbProvider.getDbUtils(getActivity());
				dbUtils.deleteAll(P2PData.class);
				dbUtils.deleteAll(P2PItem.class);
				this.isCached = dbUtils.saveBindingId(p2pData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.isCached = false;
		}
	}

	@Override
	public void timeOut(int what, String errorMsg) {
		// Only list requests report timeouts and errors to the UI; banner and profile failures are
		// not forwarded here.
		if(what == REQ_P2P_LIST){
			handler.sendEmptyMessage(REQ_DATA_FAILED);
		}
	}
	
	@Override
	public void error(int what, String errorMsg) {
		if(what == REQ_P2P_LIST){
			handler.sendEmptyMessage(REQ_DATA_FAILED);
		}
	}
	
	public void setViewStatus(int status) {
		// Any other status leaves both views as they are.
		switch (status) {
		case FAILED_LOADING:
			recomBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case LOADING_SUCCESS:
			recomBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		case LOADING:
			recomBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, cast to 18.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvLeft:
			//判断认证
			isCerti = sp.getBoolean("isCertificated", false);
			
			// With a token, the left button opens the recharge page. Without one, it opens login
			// through MainActivity, so the login result returns to the activity, not to this
			// fragment. Both branches require the button to be visible.
			if(!TextUtils.isEmpty(sp.getString("token", ""))&&tvLeft.getVisibility()==View.VISIBLE){
				intent = new Intent(getActivity(), VoucherCenter.class);
				intent.setAction("NewRechargeActivity");
				startActivity(intent);
				MobclickAgent.onEvent(getActivity(), "Home_Page_Login");
			}else if(TextUtils.isEmpty(sp.getString("token", ""))&&tvLeft.getVisibility()==View.VISIBLE){
				intent = new Intent(getActivity(), LoginActivity.class);
				((MainActivity)getActivity()).startActivityForResult(intent, 0);
				MobclickAgent.onEvent(getActivity(), "Home_Page_Recharge");
			}
			break;
		// The right button opens the host's share dialog.
		case R.id.tvRight:
			((MainActivity)getActivity()).showShareDialog(R.id.mainActivity, 0, "");
			MobclickAgent.onEvent(getActivity(), "Home_Page_Activity");
			break;
		default:
			break;
		}
	}
	
	public void getShumiAccessToken(){
		// The response arrives in result under REQUEST_ACCESS_TOKEN and ends in
		// dealShumiAccessToken.
		if (ConnectionUtil.isConnected(getActivity())) {
			HttpRequest.request(getActivity(),
					"https://www.lending.example/api/profile/", this, REQUEST_ACCESS_TOKEN);
		}else{
			Toast.makeText(
					getActivity(), R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	public TextView getLeftTextView() {
		return tvLeft;
	}


	/**
	 * Reads the cached products off the main thread and hands them to dealDbData.
	 */
	private static class DbLoadThread2 extends Thread {
		/**
		 * A plain reference: the thread runs one query, and isAdded is checked before results are
		 * handed back.
		 */
		private final ProductListFragment fragment;

		DbLoadThread2(ProductListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void run() {
			try {
				List<P2PItem> cached = (List<P2PItem>) DbProvider.getDbUtils(fragment.getActivity())
						.findAll(Selector.from(P2PItem.class));
				// Empty results are dropped, so a launch with no cache keeps the loading bar until
				// the network answers.
				if (cached != null && !cached.isEmpty() && fragment.isAdded()) {
					fragment.dealDbData(cached);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the cached products as long as the network has not answered.
	 */
	private static class DealDbDataRunnable implements Runnable {
		private final ProductListFragment fragment;
		private final List<P2PItem> values;

		DealDbDataRunnable(ProductListFragment fragment, List<P2PItem> values) {
			this.fragment = fragment;
			this.values = values;
		}

		@Override
		public void run() {
			// The emptiness check keeps cached rows from overwriting a network response that
			// arrived first.
			if (fragment.isAdded() && fragment.p2pDataList.isEmpty()) {
				// The list must be filled before dealP2PData, which reads p2pDataList rather than
				// its argument.
				fragment.p2pDataList.addAll(values);
				fragment.dealP2PData(values);
			}
		}
	}

	/**
	 * Notes whether banners are cached already, so cacheBanner writes them only once.
	 */
	private static class BannerDbThread implements Runnable {
		private final ProductListFragment fragment;
		private final DbUtils db;

		BannerDbThread(ProductListFragment fragment, DbUtils db) {
			this.fragment = fragment;
			this.db = db;
		}

		@Override
		public void run() {
			try {
				List<?> banners = db.findAll(Selector.from(ImageData.class));
				fragment.isCachedBanner = banners != null && !banners.isEmpty();
			} catch (Exception e) {
				fragment.isCachedBanner = false;
			}
		}
	}

	/**
	 * Shows the product list, applies the profile, keeps the banners; a failure ends the pull and
	 * shows the empty view when there is nothing else to show.
	 */
	private static class UiHandler extends Handler {
		/**
		 * A weak reference so queued messages do not keep a destroyed fragment alive; messages for
		 * a detached fragment are dropped.
		 */
		private final WeakReference<ProductListFragment> fragmentRef;

		UiHandler(ProductListFragment fragment) {
			fragmentRef = new WeakReference<ProductListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			ProductListFragment fragment = fragmentRef.get();
			if (fragment == null || !fragment.isAdded()) return;
			switch (msg.what) {
				case REQ_P2P_LIST:
					// Status 0 on success; p2pDataList already holds the merged items from result.
					fragment.refreshLayout.finishRefresh(0);
					fragment.dealP2PData(fragment.p2pDataList);
					// Clearing both flags makes later responses replace the list and lets the
					// caches skip rewriting.
					fragment.PULLDOWNTOREFRESH = false;
					fragment.PULLUPTOREFRESH = false;
					break;
				case REQUEST_ACCESS_TOKEN:
					fragment.dealShumiAccessToken((ProFile) msg.obj);
					break;
				case REQ_HOME_BANNER:
					// The banner data is only stored here.
					fragment.message = (ImageMessage) msg.obj;
					break;
				default:
					// Both what 0 (a null or unmatched response) and REQ_DATA_FAILED land here.
					// With nothing shown the empty view appears; otherwise the old rows stay and a
					// toast reports the error.
					fragment.refreshLayout.finishRefresh(1);
					if (fragment.p2pDataList.isEmpty()) {
						fragment.setViewStatus(FAILED_LOADING);
					} else {
						Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}
}
