package com.calvetra.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.InvestTendeAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.P2PRecord;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;

/**
 * Lists projects still in bidding for one filter. setList and NetWorkError may be called before
 * onViewCreated, so errors are deferred.
 */
public class InvestTendeFragment extends Fragment {
    private InvestTendeAdapter adapter;
    boolean isInvested = false;
    int product_id;

    View logo;
    ListView listView;
    WaitFragment waitFragment;
    RefrashPageFragment refreshFragment;

    private JsonRequestTask AsyJsonTask;
    private String SelectFilter;

    public InvestTendeFragment() {

    }

    private boolean isNetWorkError = false;
    private final int TASK_ONE = 0X11;
    private final int NETWORK_GET_SUCCESSFUL = 10086;
    private final int NETWORK_REQUEST_FAILED = 10087;
    private final int NETWORK_REQUEST_TIMEOUT = 10088;

    private HttpRequest.RequestCallback CallBack = new InvestTendeCallback(this);
    Handler handler = new InvestTendeHandler(this);

    @Override
    public void onAttach(Context activity) {
        // The fragment must carry a "PhoneModel" argument. The adapter is ready before the view,
        // so early setList calls find it.
        super.onAttach(activity);
        adapter = new InvestTendeAdapter(
                (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                getArguments().getString("PhoneModel"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invested_p2pproject,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 等待
        waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(),
                waitFragment, R.id.relativeLayout);

        logo = view.findViewById(R.id.logo);
        TextView notice = (TextView) view.findViewById(R.id.notice);
        notice.setText("hi，还没有投标中的项目，快去投资吧！");

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InvestTendeItemClickListener(this));
        // An error that came in while detached is replayed once the views exist.
        if (isNetWorkError)
            NetWorkShow();
    }

    @Override
    public void onDestroyView() {
        // A still-running detail task is cancelled so its result cannot touch a released view. The
        // reference is cleared even if it had already finished.
        if (AsyJsonTask != null) {
            if (!AsyJsonTask.isCancelled()
                    && AsyJsonTask.getStatus() == AsyncTask.Status.RUNNING) {
                AsyJsonTask.cancel(true);
            }
            AsyJsonTask = null;
        }
        super.onDestroyView();
        AppUtils.dismissDialog(waitFragment);
    }

    public void setList(ArrayList<P2PRecord> List, String selectFilter) {
        AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
        AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
        // A null or empty list only swaps visibility to the logo. The adapter's earlier rows stay
        // in place.
        if (List != null && List.size() > 0) {
            adapter.notify(List, selectFilter);
            logo.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // The filter is remembered so a later item click picks the matching detail endpoint.
        SelectFilter = selectFilter;
    }

    public void NetWorkError() {
        // NetWorkShow touches views and child transactions, so it is called directly only when
        // added.
        if (isAdded())
            NetWorkShow();
        else
            isNetWorkError = true;
    }

    public void setBoolean() {
        isInvested = true;
    }

    final void getP2pDetailFromNet(int product_id) {
        // 加载p2p项目详情
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // No request starts for any other filter value, but the wait view is still shown.
            if ("ScatTered".equals(SelectFilter)) {
                HttpRequest.get(WanglibaoApplication.getInstance(),
                        "https://www.p2p-platform.example/api/p2ps/" + product_id + "/",
                        CallBack, TASK_ONE);
            } else if ("YueLiTrea".equals(SelectFilter)) {
                AsyJsonTask = new JsonRequestTask("https://source.p2p-platform.example/intf/appserv.php",
                        "detail", handler, "jsonArray",
                        NETWORK_REQUEST_TIMEOUT, product_id);
                AsyJsonTask.execute();
            }
            getChildFragmentManager().beginTransaction().show(waitFragment)
                    .commit();
        } else {
            AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
            ToastUtil.show(WanglibaoApplication.getInstance(),
                    R.string.network_error);
        }
    }

    private void NetWorkShow() {
        logo.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // The first error adds the refresh page wired to this handler. Later errors only show that
        // same instance again.
        if (null == refreshFragment) {
            refreshFragment = new RefrashPageFragment();
            refreshFragment.setHandler(handler);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.relativeLayout, refreshFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment)
                    .commit();
        }
        AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
    }
}
