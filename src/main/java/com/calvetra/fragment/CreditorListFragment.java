/*
 * Loads a creditor list from the server into a ListView, showing a wait overlay while the request
 * runs and a retry page when there is no connection or the request fails. onViewCreated calls
 * getEntityList. That method either starts a JsonRequestTask that reports back through the
 * handler, or shows the retry page at once. The handler hides the overlay and then either parses
 * the reply into entities for a CreditorAdapter or shows the retry page. A tap on the retry page
 * sends 600, which runs the request again. onDestroyView cancels a running task and dismisses both
 * overlays.
 */
package com.calvetra.fragment;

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
import com.calvetra.adapter.CreditorAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.CreditorEntity;
import com.calvetra.utils.AppUtils;
import com.calvetra.net.JsonRequestTask;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditorListFragment extends Fragment{

	ListView listView;
	LayoutInflater inflater;
	RefrashPageFragment refreshFragment;
	WaitFragment waitFragment;

	/**
	 * The handler holds the fragment only through a weak reference, so a reply arriving after the
	 * fragment is gone is dropped.
	 */
	Handler handler = new CreditorListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for the CreditorAdapter, which is built later when the reply reaches the handler.
		this.inflater = inflater;
		return inflater.inflate(R.layout.viewpager_contract, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.linear).setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(R.id.listView);
		getEntityList();
	}

	// 获取列表
	final void getEntityList() {
		if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
			// A new task is made on each call; the handler and the what code 10086 route its reply
			// to CreditorListHandler.
			AsyJsonTask = new JsonRequestTask("http://source.lendingapp.example/intf/appserv.php", "creditorList", handler, "jsonObject", 10086, "79726");
			AsyJsonTask.execute();
			// The returned fragment is stored so the handler can hide it when the reply comes.
			waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(), waitFragment, R.id.relativeLayout);
		} else {
			RefreshFragmentShow();
		}
	}

	// 显示重试界面
	final void RefreshFragmentShow() {
		// The retry page is created and added once; later failures only show it again, and the
		// handler hides it on success. commitAllowingStateLoss lets the transaction run even when
		// the call comes from the handler after state was saved.
		if (refreshFragment == null) {
			refreshFragment = new RefrashPageFragment();
			refreshFragment.setHandler(handler);
			getChildFragmentManager().beginTransaction().add(R.id.relativeLayout, refreshFragment).commitAllowingStateLoss();
		} else {
			getChildFragmentManager().beginTransaction().show(refreshFragment).commitAllowingStateLoss();
		}
	}

	private JsonRequestTask AsyJsonTask;

	// 解析数据，出错时返回已解析的部分
	final ArrayList<CreditorEntity> AnalysisJson(String result) {
		// Expects an object whose "data" array holds items with name, amount and number. For
		// example, if the third of five items lacks "amount", getDouble throws and the list holds
		// the first two.
		ArrayList<CreditorEntity> list = new ArrayList<CreditorEntity>();
		try {
			JSONObject object = new JSONObject(result);
			JSONArray array = object.getJSONArray("data");
			for (int index = 0; index < array.length(); index++) {
				object = array.getJSONObject(index);
				CreditorEntity entity = new CreditorEntity();
				entity.name = object.getString("name");
				entity.amount = object.getDouble("amount");
				entity.number = object.getString("number");
				list.add(entity);
			}
		} catch (JSONException e) {

		} catch (Throwable e) {

		}
		return list;
	}


	@Override
	public void onDestroyView() {
		if (null != AsyJsonTask) {
			// Only a task that is still running and not yet cancelled is cancelled; clearing the
			// field makes a repeated call skip this block.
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
	 * 10086: the creditor list came back (a null result means the request failed: the retry page
	 * shows); 600: the retry page was tapped.
	 */
	private static class CreditorListHandler extends Handler {
		private final WeakReference<CreditorListFragment> fragmentRef;

		CreditorListHandler(CreditorListFragment fragment) {
			fragmentRef = new WeakReference<CreditorListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			CreditorListFragment fragment = fragmentRef.get();
			// The child fragment manager and the views below need an attached fragment, so late
			// messages stop here.
			if (fragment == null || !fragment.isAdded()) return;
			if (msg.what == 600) {
				fragment.getEntityList();
				return;
			}
			// Every reply other than a retry tap ends the wait.
			AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
			if (msg.what == 10086 && msg.obj != null) {
				if (fragment.refreshFragment != null) {
					fragment.getChildFragmentManager().beginTransaction().hide(fragment.refreshFragment).commitAllowingStateLoss();
				}
				// A non-null reply that is not the expected JSON still takes this branch and shows
				// an empty list rather than the retry page.
				fragment.listView.setAdapter(new CreditorAdapter(fragment.inflater, fragment.AnalysisJson(String.valueOf(msg.obj))));
			} else {
				fragment.RefreshFragmentShow();
			}
		}
	}
}
