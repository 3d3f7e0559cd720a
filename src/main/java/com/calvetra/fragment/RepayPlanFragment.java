/*
 * Shows one product's repayment schedule, loaded the first time the page becomes visible to the
 * user. RequestCallBcak fetches it through HttpRequest for "ScatTered" or a JsonRequestTask for
 * "YueLiTrea". Both arrive in RepayPlanHandler under AMORTIZATION_PLANN, which accepts a bare JSON
 * array or an object holding the array under "data". Once the rows parse, the handler fills the
 * list and clears isLoad. Offline, failed or unparsable results bring up RefrashPageFragment,
 * whose retry code 600 requests again.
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
import com.calvetra.adapter.RepayPlannAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.AmortizationRecordItem;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONObject;

/**Description:单笔详情之还款计划 */
public class RepayPlanFragment extends Fragment{
	/**
	 * Both backends answer under this one code, so the handler treats them alike.
	 */
	private final int AMORTIZATION_PLANN=10086;
	private final int NETWORK_CONNECT_ERROR=10010;
	ListView listView;
	View content;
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
	RefrashPageFragment refreshfragment;
	WaitFragment waitFragment;
	private HttpRequest.RequestCallback CallBack=new RepayPlanCallBack(this);
	
	Handler handler=new RepayPlanHandler(this);
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Reset on every attach, so a re-attached fragment loads again.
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
		AppUtils.dismissDialog(waitFragment);
		AppUtils.dismissDialog(refreshfragment);
	}
	
	/**请求数据*/
	final void RequestCallBcak(){
		if(ConnectionUtil.isConnected(WanglibaoApplication.getInstance())){
			//零散理财 还款计划请求
			if("ScatTered".equals(Filter)){
				// product_id is appended to the request path; no other arguments are sent.
				HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/home/p2p/amortization/"+product_id, CallBack, AMORTIZATION_PLANN);
			}else if("YueLiTrea".equals(Filter)){
				// The appserv task posts its JSON straight to handler under the same
				// AMORTIZATION_PLANN code.
				AsyJsonTask=new JsonRequestTask("http://source.lender.example/intf/appserv.php", "amortization", handler, "jsonObject", AMORTIZATION_PLANN, String.valueOf(product_id), "79726");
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
	 * *********************加载失败 重新加载等****************************** 
	 */
	
	
	/**显示加载失败框*/
	final void RefreshFragmentShow(){
		// Added to relativeLayout once, with handler as its retry target, and only shown
		// afterwards; the wait page is hidden in both cases.
		if(refreshfragment==null){
			refreshfragment=new RefrashPageFragment();
			refreshfragment.setHandler(handler);
			getChildFragmentManager().beginTransaction().add(R.id.relativeLayout, refreshfragment).commitAllowingStateLoss();
		}else{
			getChildFragmentManager().beginTransaction().show(refreshfragment).commitAllowingStateLoss();
		}
		AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
	}
	
	


	/**
	 * Relays every HttpRequest outcome with no filter check: a reply becomes AMORTIZATION_PLANN,
	 * and a timeout or error becomes NETWORK_CONNECT_ERROR.
	 */
	private static class RepayPlanCallBack implements HttpRequest.RequestCallback {
		private final RepayPlanFragment fragment;

		RepayPlanCallBack(RepayPlanFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void result(int what, String result) {
			fragment.handler.obtainMessage(fragment.AMORTIZATION_PLANN, result).sendToTarget();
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
	 * AMORTIZATION_PLANN: the rows came back (as a JSON array, or under "data"), also from the appserv
	 * task; anything else shows the refresh page, whose tap (600) asks again.
	 */
	private static class RepayPlanHandler extends Handler {
		private final WeakReference<RepayPlanFragment> fragmentRef;

		RepayPlanHandler(RepayPlanFragment fragment) {
			fragmentRef = new WeakReference<RepayPlanFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			RepayPlanFragment f = fragmentRef.get();
			// Messages that arrive after the fragment is gone or detached are dropped.
			if (f == null || !f.isAdded()) return;
			if (msg.what == 600) {
				if (f.refreshfragment != null) {
					f.getChildFragmentManager().beginTransaction().hide(f.refreshfragment).commitAllowingStateLoss();
				}
				f.RequestCallBcak();
				return;
			}
			AmortizationRecordItem[] rows = null;
			if (msg.what == f.AMORTIZATION_PLANN && msg.obj != null) {
				try {
					String json = String.valueOf(msg.obj).trim();
					// An object body is reduced to the text of its "data" array before Gson parses
					// the rows.
					if (!json.startsWith("[")) {
						json = String.valueOf(new JSONObject(json).optJSONArray("data"));
					}
					rows = GsonUtils.fromJson(json, AmortizationRecordItem[].class);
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
			f.listView.setAdapter(new RepayPlannAdapter(LayoutInflater.from(f.getActivity()), Arrays.asList(rows)));
			f.content.setVisibility(View.VISIBLE);
		}
	}
}
