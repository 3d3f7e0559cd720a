/*
 * Shows the user's paged list of items in transfer inside a pull-to-refresh list, fetched through
 * ApiClient and delivered back to this class's ResponseListener callbacks. Pulling down reloads
 * page 1 and replaces the list, while pulling up requests the next page and appends it.
 * listviewAction records which gesture started the pending request, so requestSuccess knows
 * whether to replace or append. mCurrentPage advances only once a non-empty page arrives. A
 * network failure shows a child retry page inside the root layout, and tapping an item opens
 * AttornStopActivityNew with that item.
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

import com.calvetra.activity.newtag.AttornStopActivityNew;
import com.calvetra.activity.newtag.FinancialAttornActivityNew;
import com.calvetra.adapter.newtag.AttorningAdapterNew;
import com.calvetra.entity.newtag.AttorningJsonData;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转让中的项目列表
 */

public class AttorningFragmentNew extends BaseFragmentNew implements RequestCallbacks.ResponseListener {

    /**
     * These four fields are filled by the generated ViewBinder in onCreateView and nulled in
     * onDestroyView.
     */
    @Bind(R.id.pulltorefreshlistview)
    PullToRefreshListView mPulltorefreshlistview;

    @Bind(R.id.notice)
    TextView mNotice;

    @Bind(R.id.empty_View)
    LinearLayout mEmptyView;

    @Bind(R.id.rl_rootlayout)
    RelativeLayout mRlRootlayout;

    private static final String TAG = AttorningFragmentNew.class.getSimpleName();

    /**
     * Created on the first network error and added once; later errors only show it again.
     */
    private RefrashPageFragmentNew refreshFragment;

    /**
     * Passed to ApiClient and handed back as `what`; requestSuccess ignores responses carrying any
     * other code.
     */
    private static final int RPC_ATTORING = 512; //转让中

    private static final String PULL_DOWN_REFRESH = "下拉刷新";
    private static final String PULL_UP_LOADMORE = "上拉加载";

    /**
     * Set before every request and read when the response arrives, to choose between replacing the
     * list and appending to it.
     */
    private String listviewAction = PULL_DOWN_REFRESH;  //默认第一次是下拉刷新

    /**
     * The adapter is given this same list instance, so changing it and calling
     * notifyDataSetChanged updates the screen; item clicks also index into it.
     */
    private List<AttorningJsonData.AttorningInfo> mAttorningInfoArrayList = new ArrayList<>();
    /**
     * The last page that loaded successfully; it starts at 1.
     */
    private int mCurrentPage = 1;
    private AttorningAdapterNew mAdapter;

    private View mRootView;

    public AttorningFragmentNew() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // The inflated root is kept and returned again on later calls, so the layout is inflated
        // only once per instance; its views are bound again on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_financia_attorn, container, false);
        }
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mNotice.setText("还没有转让中的项目哦");//转让中为空时的文案

        //设置上拉下拉模式
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);

        //刷新回调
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
                // mCurrentPage is not advanced here but only in requestSuccess, so a failed
                // load-more asks for the same page again. For example, with mCurrentPage 2 this
                // requests 3; on success the field becomes 3, and on failure it stays 2.
                int extraPage = mCurrentPage + 1;
                requestHttpData(extraPage);
            }
        });

        mAdapter = new AttorningAdapterNew(getActivity(), mAttorningInfoArrayList);

        mPulltorefreshlistview.setAdapter(mAdapter);

        mPulltorefreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), AttornStopActivityNew.class);
                // Sends the tapped item to the next activity under the key "model".
                intent.putExtra("model", (Serializable) mAttorningInfoArrayList.get(position));
                startActivity(intent);

            }
        });

        // Initial load of page 1, with listviewAction still at its pull-down default.
        requestHttpData(mCurrentPage);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be a FinancialAttornActivityNew, otherwise this cast throws.
        FinancialAttornActivityNew activity = (FinancialAttornActivityNew) getActivity();
        if (activity != null){
            // When the host flag is set, the list is emptied and page 1 is loaded again; the flag
            // itself is not reset here.
            if (activity.isAttornShow){
                mCurrentPage = 1;
                mAttorningInfoArrayList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                listviewAction = PULL_DOWN_REFRESH;
                LogUtils2.logDebug(TAG.toString()+"-----------转让中回来刷新数据------");
                requestHttpData(mCurrentPage);
            }
        }


    }

    private void requestHttpData(int page) {

        // Passes this fragment as the listener, so the result arrives in requestSuccess,
        // requestError or netWorkError, with RPC_ATTORING as `what`.
        ApiClient.getInstance().getExchangeListOfUser(getActivity(), RPC_ATTORING, 2, page, false, this);
    }

    @Override
    public void netWorkError() {
        // Stops the refresh indicator so the list accepts another pull.
        mPulltorefreshlistview.onRefreshComplete();
        showNoNetWork();
    }

    @Override
    public void requestSuccess(JSONObject json, JSONArray array, int what) {
        // The response can arrive after onDestroyView has unbound the views.
        if (mPulltorefreshlistview == null) {
            return;
        }
        mPulltorefreshlistview.onRefreshComplete();
        if (what == RPC_ATTORING) {
            AttorningJsonData model = GsonUtils.fromJson(json.toString(), AttorningJsonData.class);
            // A page with code 0 but no items is treated like a failure: a toast is shown and
            // mCurrentPage does not advance.
            if (model.getCode() == 0 && model.getData() != null && model.getData().size() > 0){

                if (listviewAction.equals(PULL_DOWN_REFRESH)){

                    // The list is made visible again in case requestError had switched to the
                    // empty view earlier.
                    mEmptyView.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);

                    mAttorningInfoArrayList.clear();
                    mAttorningInfoArrayList.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                }else{

                    // The page counter advances only here, after a non-empty load-more page has
                    // been appended.
                    mCurrentPage = mCurrentPage + 1;
                    mAttorningInfoArrayList.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                ToastUtil.showToast("获取数据失败");
            }

        }
    }

    @Override
    public void requestError(int code, MessageEntity errorMessage, int what) {
        mPulltorefreshlistview.onRefreshComplete();
        // For code 3000 on page 1 with nothing loaded, the empty view replaces the list.
        // Otherwise, for example on a later load-more, the list stays visible and the server
        // message is shown.
        if (code == 3000){
            if (mCurrentPage == 1 && mAttorningInfoArrayList.size() == 0) {
                mAttorningInfoArrayList.clear();
                mAdapter.notifyDataSetChanged();
                mPulltorefreshlistview.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mPulltorefreshlistview.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                ToastUtil.showToast(errorMessage.getMessage());
            }
        }else{
            ToastUtil.showToast(errorMessage.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; see the null check at the top of requestSuccess.
        ButterKnife.unbind(this);
    }

    /**
     * Uses its own refreshFragment field rather than the base class's retry page. The retry page
     * is added to rl_rootlayout on the first call and only shown again afterwards.
     */
    private void showNoNetWork() {
        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
                    // The retry repeats the failed request. After a failed load-more with
                    // mCurrentPage 2 it requests page 3; after a failed refresh it requests page
                    // 1.
                    requestHttpData(listviewAction.equals(PULL_UP_LOADMORE) ? mCurrentPage + 1 : mCurrentPage);
                }
            });
            // commitAllowingStateLoss lets the transaction commit even after the host's state is
            // saved, at the cost of the change possibly being lost on restore.
            getChildFragmentManager().beginTransaction().add(R.id.rl_rootlayout, refreshFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment).commitAllowingStateLoss();
        }
    }
}
