/*
 * Shows a paged list of transferable items in a pull-to-refresh list backed by one shared
 * in-memory list. Pulling down requests page 1, and pulling up requests the page after
 * mCurrentPage. listviewAction records which gesture issued the pending request, so requestSuccess
 * knows whether to replace or append rows. A failed request either shows the empty view (code 3000
 * with nothing loaded), toasts the server message, or lays a retry page over the root layout.
 * onResume reloads from page 1 while the host activity's isAttornShow flag is set, and tapping a
 * row opens ProjectAttornActivityNew for that item.
 */
package com.calvetra.fragment.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.FinancialAttornActivityNew;
import com.calvetra.activity.newtag.ProjectAttornActivityNew;
import com.calvetra.adapter.newtag.CanAttornAdapterNew;
import com.calvetra.entity.newtag.CanAttornJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可转让项目
 */
public class CanAttornFragmentNew extends BaseFragmentNew implements RequestCallbacks.ResponseListener {

    @Bind(R.id.pulltorefreshlistview)
    PullToRefreshListView mPulltorefreshlistview;
    @Bind(R.id.notice)
    TextView mNotice;
    @Bind(R.id.empty_View)
    LinearLayout mEmptyView;
    @Bind(R.id.rl_rootlayout)
    RelativeLayout mRlRootlayout;
    private static final String TAG = CanAttornFragmentNew.class.getSimpleName();
    private static final String PULL_DOWN_REFRESH = "下拉刷新";
    private static final String PULL_UP_LOADMORE = "上拉加载";
    /**
     * Request id passed to ApiClient and checked in requestSuccess, so only responses to this
     * list's request are handled.
     */
    private static final int RPC_CANATTORN = 0X100;
    private CanAttornAdapterNew mAdapter;
    /**
     * Set by the pull gestures and by onResume before each request. Compared with equals, so only
     * the exact PULL_UP_LOADMORE value means load-more.
     */
    private String listviewAction = PULL_DOWN_REFRESH;
    private RefrashPageFragmentNew refreshFragment;
    /**
     * Last page that has been shown, starting at 1. Load-more asks for mCurrentPage + 1, and only
     * a successful append raises it, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CanAttornJsonData.CanAttornInfo> mCanAttornInfoList = new ArrayList<>();
    /**
     * Kept across view destruction so onCreateView can return the already inflated layout.
     */
    private View mRootView;

    @Override
    public void netWorkError() {
        // The refresh spinner is stopped first, so every outcome (success, error or no network)
        // ends the pull gesture.
        mPulltorefreshlistview.onRefreshComplete();
        showNoNetWork();
    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int id) {

        mPulltorefreshlistview.onRefreshComplete();
        if (id == RPC_CANATTORN) {
            CanAttornJsonData canAttornJsonData = GsonUtils.fromJson(response.toString(), CanAttornJsonData.class);
            // A nonzero code, missing data or an empty page all reach the failure toast, and in
            // that case the current rows are left as they are.
            if (canAttornJsonData.getCode() == 0
                    && canAttornJsonData.getData() != null
                    && canAttornJsonData.getData().size() > 0) {

                // Refresh replaces all rows. mCurrentPage was already set back to 1 by the gesture
                // or by onResume.
                if (listviewAction.equals(PULL_DOWN_REFRESH)) {
                    mCanAttornInfoList.clear();
                    mCanAttornInfoList.addAll(canAttornJsonData.getData());
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                } else {
                    // Example: with page 1 shown, pull-up requests page 2, and a non-empty reply
                    // moves mCurrentPage to 2 so the next pull-up asks for page 3.
                    mCurrentPage++;
                    mCanAttornInfoList.addAll(canAttornJsonData.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {

                ToastUtil.showToast("获取数据失败");

            }
        }

    }

    @Override
    public void requestError(int code, MessageEntity messageEntity, int id) {
        mPulltorefreshlistview.onRefreshComplete();
        // For code 3000 the empty view is shown only when nothing has been loaded yet.
        // Otherwise the loaded rows stay and the message is toasted.
        if (code == 3000) {
            if (mCurrentPage == 1 && mCanAttornInfoList.size() == 0) {
                mCanAttornInfoList.clear();

                mAdapter.notifyDataSetChanged();
                // The list is hidden and the empty view with mNotice's text takes its place.
                mPulltorefreshlistview.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mPulltorefreshlistview.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                ToastUtil.showToast(messageEntity.getMessage());
            }
        } else {
            ToastUtil.showToast(messageEntity.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and binds on every call. Later calls return the same root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_financia_attorn, container, false);
        }
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Listener and adapter are set up before the first request, so response callbacks always
        // find mAdapter assigned.
        mNotice.setText("还没有可转让的项目哦");
        // BOTH enables the pull-down and pull-up callbacks below.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                listviewAction = PULL_DOWN_REFRESH;
                requestHttpData(mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listviewAction = PULL_UP_LOADMORE;
                // mCurrentPage is left unchanged here, because requestSuccess raises it only after
                // the page actually arrives.
                requestHttpData(mCurrentPage + 1);
            }
        });
        mAdapter = new CanAttornAdapterNew(getActivity(), mCanAttornInfoList);
        mPulltorefreshlistview.setAdapter(mAdapter);
        mPulltorefreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getActivity(), ProjectAttornActivityNew.class);
                CanAttornJsonData.CanAttornInfo canAttornInfo = (CanAttornJsonData.CanAttornInfo) mAdapter.getItem(position);
                // The item's buydetail id is passed under the extra key "product_id", with the
                // project name under "project_name".
                intent.putExtra("product_id", canAttornInfo.getBuydetail_id());
                intent.putExtra("project_name", canAttornInfo.getProject_name());
                startActivity(intent);

            }
        });
        requestHttpData(mCurrentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be a FinancialAttornActivityNew, and any other host
        // activity throws ClassCastException.
        FinancialAttornActivityNew activityNew = (FinancialAttornActivityNew) getActivity();
        if (activityNew != null && activityNew.isAttornShow) {
            mCurrentPage = 1;
            // Rows are cleared at once, so stale entries disappear before the page-1 response
            // arrives.
            mCanAttornInfoList.clear();
            mAdapter.notifyDataSetChanged();
            listviewAction = PULL_DOWN_REFRESH;
            requestHttpData(mCurrentPage);
            LogUtils2.logDebug(TAG + "-----回来刷新数据----");
        }

    }

    private void requestHttpData(int currentpage) {
        // Results come back to this fragment's requestSuccess, requestError or netWorkError,
        // tagged with RPC_CANATTORN.
        ApiClient.getInstance().getExchangeListOfUser(getActivity(), RPC_CANATTORN, 1, currentpage, true, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder. mRootView survives, so the
        // next onCreateView rebinds the same views.
        ButterKnife.unbind(this);
    }

    /**
     * Adds the retry page over the root layout once. Later failures show that same instance again,
     * and retry hides it and re-requests the page of the failed request.
     */
    private void showNoNetWork() {
        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
                    // Asks for the page of the failed request. Example: after a failed load-more
                    // with mCurrentPage 2, retry requests page 3, and otherwise it requests
                    // mCurrentPage.
                    requestHttpData(listviewAction.equals(PULL_UP_LOADMORE) ? mCurrentPage + 1 : mCurrentPage);
                }
            });
            // commitAllowingStateLoss lets the overlay be added even when a network failure
            // arrives after the fragment's state has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.rl_rootlayout, refreshFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment).commitAllowingStateLoss();
        }
    }

}
