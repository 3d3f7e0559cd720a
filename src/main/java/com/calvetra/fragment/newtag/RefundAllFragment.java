/*
 * Shows the user's repayment records as a paged pull-to-refresh list and opens the repayment plan
 * for a tapped row. Views are bound in onCreateView; onActivityCreated then runs initData, which
 * wires the listeners and the adapter and requests page 1. Every load goes through userRepayment,
 * whose callbacks update the shared list, the page counter mPageNum and the no-data view.
 * Pull-down, showing the fragment again and reFrensh reload from page 1 and replace the rows,
 * while pull-up asks for the next page and appends.
 */
package com.calvetra.fragment.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.RepayPlanActivityNew;
import com.calvetra.adapter.newtag.RefunAllListAdapter;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.RefundAllEntity;
import com.calvetra.entity.newtag.RefundMonthEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundAllFragment extends BaseFragmentNew implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    private RefunAllListAdapter mRefunAllListAdapter;
    private ListView mAllLv;
    /**
     * The last page that returned rows, starting at 1. Refresh paths reset it to 1, and only a
     * non-empty pull-up response advances it.
     */
    private int mPageNum = 1;
    /**
     * The rows the adapter is built over. Callbacks clear or append to this list and then call
     * notifyDataSetChanged.
     */
    private List<RefundMonthEntity.DataBean.DataCurrentMonthBean> mRefundAllBeanList = new ArrayList<>();
    private Bundle mBundle;

    @Bind(R.id.mRefund_all_lv)
    PullToRefreshListView mRefundAllLv;
    @Bind(R.id.mNo_data_rl)
    RelativeLayout mNoDataRl;

    public static RefundAllFragment getInstance(Bundle bundle) {
        RefundAllFragment mRefundAllFragment = new RefundAllFragment();
        mRefundAllFragment.setArguments(bundle);
        return mRefundAllFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund_all_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {

        }

        // initData uses mRefundAllLv, so it must run after ButterKnife has bound the views in
        // onCreateView.
        initData();
    }

    private void initData() {

        mRefundAllLv.setOnRefreshListener(this);
        // Item clicks and the adapter go on the inner ListView from getRefreshableView, not on the
        // pull-to-refresh wrapper.
        mAllLv = mRefundAllLv.getRefreshableView();
        mAllLv.setOnItemClickListener(this);
        mRefundAllLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        mRefunAllListAdapter = new RefunAllListAdapter(getActivity(), mRefundAllBeanList);
        mAllLv.setAdapter(mRefunAllListAdapter);

        userRepayment(true, mPageNum + "", true); // 第一次进页面 需要加载网络动画
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads every time the fragment is shown again. It restarts from page 1 and
        // replaces the list.
        if (!hidden) {
            mPageNum = 1;
            userRepayment(true, mPageNum + "", true);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent(getActivity(), RepayPlanActivityNew.class);
        intent.putExtra("buy_detail_id", mRefundAllBeanList.get(position).getBuy_id());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reset before the request, so the callbacks treat it as a first-page reload.
        mPageNum = 1;
        userRepayment(true, mPageNum + "", false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for one page past the last loaded page without changing mPageNum. For example,
        // after pages 1 and 2 have loaded, mPageNum is 2 and "3" is requested. The counter moves
        // only when that page returns rows, so an empty or failed page is asked for again on the
        // next pull-up.
        userRepayment(false, (mPageNum + 1) + "", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 请求数据
     */
    private void userRepayment(final boolean isRefresh, String pageNunm, final boolean networkAnimal) {
        ApiClient.getInstance().getUserRepayment(getActivity(), pageNunm, networkAnimal, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
            }

            @Override
            public void requestError(int code, MessageEntity entity, int requestkey) {
                // Ends the pull indicator so the list does not stay in its refreshing state after
                // a failed load.
                if (mRefundAllLv.isRefreshing()) {
                    mRefundAllLv.onRefreshComplete();
                }

                // Error code 3000 on a first-page reload shows the no-data view; errors on later
                // pages only show the message.
                if (isRefresh && mPageNum == 1) {
                    if (entity.getCode() == 3000) {
                        mNoDataRl.setVisibility(View.VISIBLE);
                    }
                }

                ToastUtil.showToast(entity.getMessage());
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestkey) {
                try {
                    // Only the object under "data" is parsed. If that key is missing,
                    // getJSONObject throws JSONException, which is printed, and the list is left
                    // unchanged.
                    RefundAllEntity rae = GsonUtils.fromJson(jsonObject.getJSONObject("data").toString(), RefundAllEntity.class);
                    if (rae.getData() != null && rae.getData().size() > 0) {
                        // A refresh replaces the rows, while a load-more keeps them and advances
                        // mPageNum to the page just received.
                        if (isRefresh) {
                            mRefundAllBeanList.clear();
                        } else {
                            mPageNum++;
                        }
                        mRefundAllBeanList.addAll(rae.getData());
                        mRefunAllListAdapter.notifyDataSetChanged();

                        mNoDataRl.setVisibility(View.GONE);
                    } else {
                        // An empty first-page reload shows the no-data view; an empty later page
                        // leaves the rows and the counter as they were.
                        if (isRefresh && mPageNum == 1) {
                            mNoDataRl.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mRefundAllLv.isRefreshing()) {
                        mRefundAllLv.onRefreshComplete();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Reloads page 1 with the loading animation and replaces the rows, like the first load.
        mPageNum = 1;
        userRepayment(true, mPageNum + "", true);
    }
}
