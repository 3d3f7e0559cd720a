/*
 * Shows one product's trade records, loaded the first time the page becomes visible to the user.
 * RequestCallBcak asks the "ScatTered" backend through HttpRequest, sending product_id and type
 * "amortization", or the "YueLiTrea" backend through a JsonRequestTask. Both arrive in
 * RepayTrackHandler under AMORTIZATION_TRACK. The handler accepts a bare JSON array or an object
 * holding the array under "data", fills the list, and shows the logo view when there are no rows.
 * Offline, failed or unparsable results bring up RefrashPageFragment, whose retry code 600
 * requests again.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.RepayTrackAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.DealRecords;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**Description:单笔详情之交易记录 */
public class RepayTrackFragment extends Fragment{

	/**
	 * Both backends answer under this one code, so the handler treats them alike.
	 */
	private final int AMORTIZATION_TRACK=10086;
	private final int NETWORK_CONNECT_ERROR=10010;
	ListView listView;
	View content,logo;
	/**
	 * True from onAttach until a reply parses; it decides whether becoming visible triggers a
	 * request.
	 */
	boolean isLoad;
	private JsonRequestTask AsyJsonTask;
	/**标识当前Filter 零散 或 月利宝*/
	private String Filter;
	/**零散理财 某理财详情id*/
	private int product_id;
	/**
	 * The refresh page, despite the field name; created once by RefreshFragmentShow.
	 */
	RefrashPageFragment fragment;
	WaitFragment waitFragment;
	private HttpRequest.RequestCallback CallBack=new RepayTrackCallBack(this);
	Handler handler=new RepayTrackHandler(this);
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		isLoad=true;
		Filter=getArguments().getString("Filter");
		// A missing "product_id" reads as 0, since getInt defaults to 0.
		product_id=getArguments().getInt("product_id");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.repayment_plan_view, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logo=view.findViewById(R.id.logo);
		content=view.findViewById(R.id.content);
		listView=(ListView) view.findViewById(R.id.listView);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the page is shown and nothing has loaded yet; becoming visible again
		// after a success requests nothing.
		if(isVisibleToUser&&isLoad){
			RequestCallBcak();
		}
	}
	
	
	@Override
	public void onDestroyView() {
		if(AsyJsonTask!=null){
			if(!AsyJsonTask.isCancelled()&&AsyJsonTask.getStatus()==AsyncTask.Status.RUNNING){
				AsyJsonTask.cancel(true);
			}
			AsyJsonTask=null;
		}
		super.onDestroyView();
		AppUtils.dismissDialog(fragment);
	}
	
	/**请求数据*/
	final void RequestCallBcak(){
		if(ConnectionUtil.isConnected(WanglibaoApplication.getInstance())){
			//零散理财 交易记录请求
			if("ScatTered".equals(Filter)){
				// Arguments come from getParam: product_id as a string, and type "amortization".
				HttpRequest.request(WanglibaoApplication.getInstance(),"https://www.lender.example/api/trade_record/", getParam(), CallBack, AMORTIZATION_TRACK);
			}else if("YueLiTrea".equals(Filter)){
				// The appserv task posts its JSON straight to handler under the same
				// AMORTIZATION_TRACK code.
				AsyJsonTask=new JsonRequestTask("http://source.lender.example/intf/appserv.php", "tradeRecord", handler, "jsonObject", AMORTIZATION_TRACK,"amortization", String.valueOf(product_id), "79726");
				AsyJsonTask.execute();
			}
			//开始加载
			waitFragment=AppUtils.showWaitFragment(getChildFragmentManager(), waitFragment, R.id.relativeLayout);
		}else{
			// Offline goes through the handler as an error, which brings up the refresh page.
			handler.sendEmptyMessage(NETWORK_CONNECT_ERROR);
		}	
	}
	
	/**
	 * product_id is sent as its decimal string.
	 */
	private HashMap<String, String> getParam(){
		HashMap<String, String> map=new HashMap<>();
		map.put("product_id", String.valueOf(product_id));
		map.put("type", "amortization");
		return map;
	}
	
	
	/**显示加载失败框*/
	final void RefreshFragmentShow(){
		// Added to relativeLayout once, with handler as its retry target, and only shown
		// afterwards; the wait page is hidden in both cases.
		if(fragment==null){
			fragment=new RefrashPageFragment();
			fragment.setHandler(handler);
			getChildFragmentManager().beginTransaction().add(R.id.relativeLayout, fragment).commitAllowingStateLoss();
		}else{
			getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
		}
		AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
	}


	/**
	 * Relays every HttpRequest outcome with no filter check: a reply becomes AMORTIZATION_TRACK,
	 * and a timeout or error becomes NETWORK_CONNECT_ERROR.
	 */
	private static class RepayTrackCallBack implements HttpRequest.RequestCallback {
		private final RepayTrackFragment fragment;

		RepayTrackCallBack(RepayTrackFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int what, String result) {
			fragment.handler.obtainMessage(fragment.AMORTIZATION_TRACK, result).sendToTarget();
		}

		@Override
		public void timeOut(int what, String result) {
			fragment.handler.sendEmptyMessage(fragment.NETWORK_CONNECT_ERROR);
		}

		@Override
		public void error(int what, String result) {
			fragment.handler.sendEmptyMessage(fragment.NETWORK_CONNECT_ERROR);
		}
	}

	/**
	 * AMORTIZATION_TRACK: the rows came back (as a JSON array, or under "data"), also from the appserv
	 * task; anything else shows the refresh page, whose tap (600) asks again.
	 */
	private static class RepayTrackHandler extends Handler {
		private final WeakReference<RepayTrackFragment> fragmentRef;

		RepayTrackHandler(RepayTrackFragment fragment) {
			fragmentRef = new WeakReference<RepayTrackFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RepayTrackFragment f = fragmentRef.get();
			// Messages that arrive after the fragment is gone or detached are dropped.
			if (f == null || !f.isAdded()) return;
			if (msg.what == 600) {
				if (f.fragment != null) {
					f.getChildFragmentManager().beginTransaction().hide(f.fragment).commitAllowingStateLoss();
				}
				f.RequestCallBcak();
				return;
			}
			DealRecords[] rows = null;
			if (msg.what == f.AMORTIZATION_TRACK && msg.obj != null) {
				try {
					String json = String.valueOf(msg.obj).trim();
					// An object body is reduced to the text of its "data" array before Gson parses
					// the rows.
					if (!json.startsWith("[")) {
						json = String.valueOf(new JSONObject(json).optJSONArray("data"));
					}
					rows = GsonUtils.fromJson(json, DealRecords[].class);
				} catch (Exception e) {
				}
			}
			// Error codes, empty messages and parse failures all end here with rows still null.
			if (rows == null) {
				f.RefreshFragmentShow();
				return;
			}
			// Cleared only after a success, so later visibility changes do not request again.
			f.isLoad = false;
			AppUtils.hideFragment(f.getChildFragmentManager(), f.waitFragment);
			f.listView.setAdapter(new RepayTrackAdapter(LayoutInflater.from(f.getActivity()), Arrays.asList(rows)));
			f.content.setVisibility(View.VISIBLE);
			// An empty array is still a success: the list stays empty and the logo view shows
			// instead.
			f.logo.setVisibility(rows.length == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
