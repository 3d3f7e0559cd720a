/*
 * Shows one tab of the user's coupon list, chosen by the tag argument ("unused", "used" or
 * "expires"). getDataFromNet asks the given url for every coupon at once, and the HTTP callbacks
 * parse the JSON into allRedEnvelopeEntity and send a message to the Handler. The Handler then has
 * setListData copy the tab's sub-list into list, which RedEnvelopeAdapter2 renders according to
 * each coupon's method ("-", "*" or "~"). The views must be bound in initView before any of this
 * runs, and a local broadcast of EXCHANGE_REDENV_SUCCESS starts the whole fetch again.
 */
package com.calvetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.AllRedEnvelopeEntity;
import com.calvetra.entity.RedEnvelopeEntity;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.widget.EmptyView;
import com.calvetra.widget.LoadingView;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 红包（加息券）
 *
 */
public class RedEnvelopeFragment extends BaseFragment implements HttpRequest.RequestCallback{

	private static RedEnvelopeFragment envelopeFragment;

	/**
	 * View states passed to setViewStatus; FAILLOADING reaches its default branch there, so it
	 * leaves the views unchanged.
	 */
	private static final int LOADING = 0;
	private static final int FAILLOADING = 1;
	private static final int EMPTY = 2;
	private static final int SUCCESS = 3;

	/**
	 * Action registered with localBroadcastManager in onCreate; any local broadcast with it makes
	 * this fragment fetch again.
	 */
	public static final String EXCHANGE_REDENV_SUCCESS ="com.wanglibao.exchange_redEnv_success";
	private ExchangeReceiver _envExchangeReceiver;
	private IntentFilter _envExchangefilter;

	private SimpleDateFormat dateFormat, dateTimeFormat;

	private ListView listView;
	private RedEnvelopeAdapter2 adapter;
	private List<RedEnvelopeEntity> list = new ArrayList<RedEnvelopeEntity>();
	private String url;
	private String tag; //列表类型：unused、used、expires
	private EmptyView emptyView;
	private LoadingView loadingView;

	/**全部红包数据*/
	private AllRedEnvelopeEntity allRedEnvelopeEntity;

	/**
	 * REQ_ALL_TASK is the request code given to HttpRequest and checked in result; the other two
	 * are Handler message codes, not request codes.
	 */
	private static final int REQ_ALL_TASK = 1000;
	private static final int REQ_ALL_TASK_SUCCESS = 2000;
	private static final int REQ_ALL_TASK_FAILED = 3000;
	/**
	 * Formats the "~" rate with exactly one decimal, e.g. 0.02 * 100 = 2.0 gives "2.0".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.0");
	
	/**
	 * The callbacks only send messages here, so setListData and setViewStatus run on the thread
	 * whose Looper this Handler was built on, the one that created the fragment.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQ_ALL_TASK_SUCCESS:
				setListData();
				break;
			case REQ_ALL_TASK_FAILED:
				setViewStatus(EMPTY);
				break;
			default:
				break;
			}
		}
	};

	private View mFragmentView;
	
	/**
	 * Refills list from the parsed data using the sub-list named by tag; any other tag leaves it
	 * empty, which leads to EMPTY.
	 */
	final void setListData(){
		if(list != null)
			list.clear();
		if(tag.equals("unused")){
			list.addAll(allRedEnvelopeEntity.packages.unused);
		}else if(tag.equals("used")){
			list.addAll(allRedEnvelopeEntity.packages.used);
		}else if(tag.equals("expires")){
			list.addAll(allRedEnvelopeEntity.packages.expires);
		}
		if(list != null && list.size()>0){
			if(adapter == null){
				adapter = new RedEnvelopeAdapter2();
			}
			// setItems stores this same list object rather than a copy, so the clear() above also
			// empties the adapter; that is why the empty branch still calls notifyDataSetChanged.
			adapter.setItems(list);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			setViewStatus(SUCCESS);
		}else{
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			setViewStatus(EMPTY);
		}
	}

	/**
	 * 创建fragment对象
     */
	public static RedEnvelopeFragment newInstance(String url, String tag) {
		
		// The url and tag travel in the arguments Bundle and are read back in onCreate.
		RedEnvelopeFragment envelopeFragment = new RedEnvelopeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("tag", tag);
		envelopeFragment.setArguments(bundle);
		return envelopeFragment;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so reload broadcasts are handled for the
		// fragment's whole lifetime.
		_envExchangefilter = new IntentFilter();
		_envExchangefilter.addAction(EXCHANGE_REDENV_SUCCESS);
		_envExchangeReceiver = new ExchangeReceiver();
		localBroadcastManager.registerReceiver(_envExchangeReceiver, _envExchangefilter);

		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("url");
			tag = bundle.getString("tag");
			// dateFormat gives the validity range on each row; dateTimeFormat gives the start time
			// of coupons that are not yet active.
			dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		}
	}

	/**
	 * 从网络获取数据
     */
	private void getDataFromNet() {
		getDataFromCache();
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {

			HashMap<String, String> params = new HashMap<String, String>();
			// Fetches every status and type in one request; each tab filters locally in
			// setListData.
			params.put("status", "all");
			params.put("rtype", "all");



			HttpRequest.request(WanglibaoApplication.getInstance(), url, params, this, REQ_ALL_TASK);
			// Loading stays visible until a callback sends SUCCESS or FAILED through the Handler.
			setViewStatus(LOADING);
		} else {
			// When offline, the list is not cleared, so rows from an earlier load stay under the
			// empty view.
			setViewStatus(EMPTY);
			Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从缓存获取数据
     */
	private void getDataFromCache() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localBroadcastManager.unregisterReceiver(_envExchangeReceiver);
		mFragmentView = null;
	}


	@Override
	protected void initPageData() {
		// Each page initialisation starts a fresh network fetch.
		getDataFromNet();
	}

	@Override
	protected void initView(View view) {
		// These views must be bound before setViewStatus or setListData run, because both use them
		// without checks.
		listView = (ListView) view.findViewById(R.id.listView);
		emptyView = (EmptyView) view.findViewById(R.id.emptyView);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
	}

	@Override
	protected View getSubView() {
		mFragmentView = View.inflate(WanglibaoApplication.getInstance(), R.layout.fragment_redenvelope, null);
		return mFragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	class RedEnvelopeAdapter2 extends BaseAdapter{
		/**
		 * Two decimals at most, one at least: 0.125 * 100 gives "12.5" and 0.05 * 100 gives "5.0".
		 */
		private DecimalFormat amountFormat = new DecimalFormat("0.0#");

		private List<RedEnvelopeEntity> items = new ArrayList<RedEnvelopeEntity>();

		public void setItems(List<RedEnvelopeEntity> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A convertView that is passed in is reused with the holder stored in its tag;
			// inflating and finding the views happens only for new rows.
			if(view == null){
				viewHolder = new ViewHolder();

				view = View.inflate(WanglibaoApplication.getInstance(), R.layout.redenvelope_item_layout, null);
				viewHolder.title = (TextView) view.findViewById(R.id.title);
				viewHolder.expiryDate = (TextView) view.findViewById(R.id.expiryDate);
				viewHolder.threshold = (TextView) view.findViewById(R.id.threshold);
				viewHolder.limit = (TextView) view.findViewById(R.id.tv_limit);
				viewHolder.amount = (TextView) view.findViewById(R.id.amount);
				viewHolder.container = (LinearLayout) view.findViewById(R.id.llout);
				viewHolder.effectLayout = (RelativeLayout) view.findViewById(R.id.rllayout);
				viewHolder.effectTime = (TextView) view.findViewById(R.id.effectTime);
				viewHolder.yuan = (TextView) view.findViewById(R.id.yuan);
				viewHolder.hint = (TextView) view.findViewById(R.id.hint);
				viewHolder.raise = (TextView) view.findViewById(R.id.raise);
				viewHolder.raiseLayout = (RelativeLayout) view.findViewById(R.id.rl_raise);
				viewHolder.redPackageLayout = (RelativeLayout) view.findViewById(R.id.rl_redpackage);
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) view.getTag();
			}

			RedEnvelopeEntity entity = items.get(position);

			

			// The timestamps are in seconds; the long literal 1000l keeps the multiplication in
			// long arithmetic before it becomes milliseconds.
			Date unavailableDate = new Date(entity.unavailable_at * 1000l);//失效期
			Date availableDate = new Date(entity.available_at * 1000l);//生效期

			String expireDate = dateFormat.format(unavailableDate);
			String availableAt = dateFormat.format(availableDate);
			viewHolder.expiryDate.setText(availableAt+"至"+expireDate);
			viewHolder.title.setText(entity.name);
			int minTextSize = DensityUtils.dip2px(WanglibaoApplication.getInstance(),8);
			int midTextSize = DensityUtils.dip2px(WanglibaoApplication.getInstance(),9);
			int largeTextSize = DensityUtils.dip2px(WanglibaoApplication.getInstance(),11);
			
			String amount = "";

			// "-" shows a fixed amount cut to an integer (50.9 gives "50"), "*" shows
			// highest_amount with a percentage line, and "~" shows a rate in raiseLayout. A row
			// with any other method keeps the texts of the recycled view.
			if("-".equals(entity.method)){
				amount = (int)entity.amount + "";
				viewHolder.amount.setText((int)entity.amount + "");
				if(entity.invest_amount > 0){
					viewHolder.threshold.setText(entity.invest_amount + "元起用");//起用金额
				}else{
					viewHolder.threshold.setText("");
				}
				// A term limit is shown only when period is non-empty and not "0" and period_type
				// is set; a period_type outside the four handled values leaves the old limit text.
				if(!entity.period.equals("") && !entity.period.equals("0") && !entity.period_type.equals("")){
					if(entity.period_type.equals("month")){
						viewHolder.limit.setText("（限" + entity.period + "月标）");
					}else if(entity.period_type.equals("month_gte")){
						viewHolder.limit.setText("（限" + entity.period + "月标及以上）");
					}else if(entity.period_type.equals("day")){
						viewHolder.limit.setText("（限" + entity.period + "日标）");
					}else if(entity.period_type.equals("day_gte")){
						viewHolder.limit.setText("（限" + entity.period + "日标及以上）");
					}
				} else {
					viewHolder.limit.setText("");
				}

				viewHolder.redPackageLayout.setVisibility(View.VISIBLE);
				viewHolder.raiseLayout.setVisibility(View.GONE);
			}else if("*".equals(entity.method)){
				amount = entity.highest_amount + "";
				viewHolder.amount.setText(entity.highest_amount + "");
				// amount holds a fraction: 0.015 gives 1.5 and the text "抵扣投资额1.5%".
				double value = entity.amount * 100.0;
				String raise = amountFormat.format(value);// 抵扣比例
				viewHolder.threshold.setText("抵扣投资额" + raise +"%");
				if(!entity.period.equals("") && !entity.period.equals("0") && !entity.period_type.equals("")){
					if(entity.period_type.equals("month")){
						viewHolder.limit.setText("（限" + entity.period + "月标）");
					}else if(entity.period_type.equals("month_gte")){
						viewHolder.limit.setText("（限" + entity.period + "月标及以上）");
					}else if(entity.period_type.equals("day")){
						viewHolder.limit.setText("（限" + entity.period + "日标）");
					}else if(entity.period_type.equals("day_gte")){
						viewHolder.limit.setText("（限" + entity.period + "日标及以上）");
					}
				} else {
					viewHolder.limit.setText("");
				}

				viewHolder.redPackageLayout.setVisibility(View.VISIBLE);
				viewHolder.raiseLayout.setVisibility(View.GONE);
			}else if("~".equals(entity.method)) {
				if (entity.invest_amount > 0) {
					viewHolder.threshold.setText(entity.invest_amount + "元可用");//起用金额
				} else {
					viewHolder.threshold.setText("");
				}
				if(!entity.period.equals("") && !entity.period.equals("0") && !entity.period_type.equals("")){
					if(entity.period_type.equals("month")){
						viewHolder.limit.setText("（限" + entity.period + "月标）");
					}else if(entity.period_type.equals("month_gte")){
						viewHolder.limit.setText("（限" + entity.period + "月标及以上）");
					}else if(entity.period_type.equals("day")){
						viewHolder.limit.setText("（限" + entity.period + "日标）");
					}else if(entity.period_type.equals("day_gte")){
						viewHolder.limit.setText("（限" + entity.period + "日标及以上）");
					}
				} else {
					viewHolder.limit.setText("");
				}

				// The rate is also stored as a fraction: 0.02 is shown as "2.0" through
				// decimalFormat.
				double value = entity.amount * 100.0;
				viewHolder.raise.setText(decimalFormat.format(value));
				viewHolder.redPackageLayout.setVisibility(View.GONE);
				viewHolder.raiseLayout.setVisibility(View.VISIBLE);

			}
			// amount stays "" for "~" rows, so they take the large size. Otherwise "88" gets 11dp,
			// "500" or "1000" gets 9dp, and "10000" gets 8dp, all converted to pixels.
			if(amount.length() < 3){
				//按金额位数调整字号
				viewHolder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
			}else if (amount.length() == 3 || amount.length() == 4){
				viewHolder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, midTextSize);
			}else if (amount.length() > 4){
				viewHolder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
			}
			// Compared with the current time in milliseconds to tell whether a coupon has not
			// started yet.
			long mEffectTime = entity.available_at*1000l;
			int colorfc4e11_88 = getResources().getColor(R.color.red_88fc4e11);
			int grey_b0b0b0 = getResources().getColor(R.color.grey_b0b0b0);
			int colorfc4e11 = getResources().getColor(R.color.red_fc4e11);
			// Colours and background depend on both the tab and the method, and every branch sets
			// its colours explicitly because rows are recycled across types.
			if(tag.equals("unused")){
				if ("~".equals(entity.method)){
					viewHolder.container.setBackgroundResource(R.drawable.ic_coupon_bg);
					viewHolder.yuan.setTextColor(colorfc4e11);
					viewHolder.hint.setTextColor(colorfc4e11);
					viewHolder.raise.setTextColor(mContext.getResources().getColor(R.color.white));
					viewHolder.effectLayout.setVisibility(View.GONE);
				}else {
					// A coupon that is not active yet gets the faded background and colours, and
					// its start time is written into effectTime.
					if(mEffectTime > System.currentTimeMillis()){
						viewHolder.container.setBackgroundResource(R.drawable.mask_red_item_bg);
						viewHolder.effectLayout.setVisibility(View.GONE);
						Date date = new Date(mEffectTime);
						String formatTime = dateTimeFormat.format(date);
						viewHolder.effectTime.setText(formatTime);
						viewHolder.amount.setTextColor(colorfc4e11_88);
						viewHolder.yuan.setTextColor(colorfc4e11_88);
						viewHolder.hint.setTextColor(colorfc4e11_88);
					}else{
						viewHolder.container.setBackgroundResource(R.drawable.red_item_bg);
						viewHolder.amount.setTextColor(colorfc4e11);
						viewHolder.yuan.setTextColor(colorfc4e11);
						viewHolder.hint.setTextColor(colorfc4e11);
					}
				}
			}else if("used".equals(tag)){
				if ("~".equals(entity.method)){
					viewHolder.container.setBackgroundResource(R.drawable.ic_coupon_bg_gary_2);
					viewHolder.yuan.setTextColor(grey_b0b0b0);
					viewHolder.hint.setTextColor(grey_b0b0b0);
					viewHolder.raise.setTextColor(mContext.getResources().getColor(R.color.white));
				}else {
					viewHolder.container.setBackgroundResource(R.drawable.used_item_bg);
					viewHolder.amount.setTextColor(colorfc4e11_88);
					viewHolder.yuan.setTextColor(colorfc4e11_88);
					viewHolder.hint.setTextColor(colorfc4e11_88);
				}
			}else if("expires".equals(tag)){
				if ("~".equals(entity.method)){
					viewHolder.container.setBackgroundResource(R.drawable.ic_coupon_bg_gary);
					viewHolder.yuan.setTextColor(grey_b0b0b0);
					viewHolder.hint.setTextColor(grey_b0b0b0);
					viewHolder.raise.setTextColor(mContext.getResources().getColor(R.color.white));
				}else {
					viewHolder.container.setBackgroundResource(R.drawable.grey_item_bg);
					viewHolder.amount.setTextColor(grey_b0b0b0);
					viewHolder.yuan.setTextColor(grey_b0b0b0);
					viewHolder.hint.setTextColor(grey_b0b0b0);
				}
			}

			return view;
		}

		private class ViewHolder{
			private TextView title, expiryDate, amount, limit, threshold,effectTime,yuan,hint,raise;
			private LinearLayout container;
			private RelativeLayout effectLayout,raiseLayout,redPackageLayout;
		}

	}

	/**
	 * 红包兑换成功后重新加载
	 */
	private class ExchangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Any action other than the one registered is ignored.
			if(action.equals(RedEnvelopeFragment.EXCHANGE_REDENV_SUCCESS)){
				getDataFromNet();
			}
		}
	}

	@Override
	public void result(int requestCode, String result) {
		// Only REQ_ALL_TASK is handled; a null result sends no message, so the current view state
		// remains.
		if (requestCode == REQ_ALL_TASK){
			if(result != null ){

				// On a parse failure, return stops SUCCESS from being sent after FAILED.
				l1:{
					try {
						LogUtils2.logDebug("result--------> " + result);
						allRedEnvelopeEntity = GsonUtils.fromJson(result, AllRedEnvelopeEntity.class);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
						return;
					}

				}
				handler.sendEmptyMessage(REQ_ALL_TASK_SUCCESS);
			}

		}
	}

	@Override
	public void timeOut(int requestCode, String result) {
		// Timeouts and errors both end in the EMPTY state, whatever the request code.
		handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
	}

	@Override
	public void error(int requestCode, String result) {
		handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
	}

	/**
	 * Only the empty and loading overlays are toggled; the ListView itself is never hidden here.
	 */
	public void setViewStatus(int status){

		switch (status) {
		case LOADING:
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			break;

		case EMPTY:
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			break;
		case SUCCESS:
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
}
