/*
 * Shows the user's transferred projects in a pull-to-refresh list, loaded page by page through
 * ApiClient. Pull-down, the first view creation and a resume flagged by the host activity all
 * request page 1 and replace the rows, while pull-up requests the page after mCurrentPage and
 * appends. listviewAction, set before each request, tells requestSuccess whether to replace or
 * append. A network failure shows a retry page that asks again for the page the last action
 * wanted.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.activity.newtag.FinancialAttornActivityNew;
import com.calvetra.adapter.newtag.FinishAttornAdapterNew;
import com.calvetra.entity.newtag.FinishAttornJsonData;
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
 * 已转让的项目
 */
public class FinishAttornFragmentNew extends BaseFragmentNew implements RequestCallbacks.ResponseListener {
    @Bind(R.id.pulltorefreshlistview)
    PullToRefreshListView mPulltorefreshlistview;
    @Bind(R.id.notice)
    TextView mNotice;
    @Bind(R.id.empty_View)
    LinearLayout mEmptyView;
    @Bind(R.id.rl_rootlayout)
    RelativeLayout mRlRootlayout;

    private static final String TAG = FinishAttornFragmentNew.class.getSimpleName();
    private static final String PULL_DOWN_REFRESH = "下拉刷新";
    private static final String PULL_UP_LOADMORE = "上拉加载";
    private View mRootView;
    /**
     * Holds the action behind the request now in flight; requestSuccess and the retry page both
     * read it, so it must be set before each request.
     */
    private String listviewAction = PULL_DOWN_REFRESH;
    private FinishAttornAdapterNew mAdapter;
    /**
     * Handed to the adapter at creation; rows are changed in place with clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    private List<FinishAttornJsonData.FinishAttornInfo> mFinishAttornInfos = new ArrayList<>();
    /**
     * Passed to ApiClient as the request id and matched in requestSuccess; responses carrying any
     * other id change nothing.
     */
    private static final int RPC_FINISH = 768;//已转让接口
    private RefrashPageFragmentNew refreshFragment;
    /**
     * Last page loaded successfully; a pull-up asks for mCurrentPage + 1 and this advances only
     * when that page arrives.
     */
    private int mCurrentPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only the first time. Later calls bind and return the same root
        // view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_financia_attorn, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds the fields even when the root
        // view is kept.
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNotice.setText("还没有已转让的项目哦");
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
                // For example on page 2 this asks for page 3; mCurrentPage becomes 3 only in
                // requestSuccess, so a failed load leaves it at 2.
                int nextPage = mCurrentPage + 1;
                requestHttpData(nextPage);

            }
        });
        mAdapter = new FinishAttornAdapterNew(getActivity(), mFinishAttornInfos);
        mPulltorefreshlistview.setAdapter(mAdapter);
        requestHttpData(mCurrentPage);


    }

    /**
     * The parameter shadows the field, so this sends the page the caller passes and never changes
     * mCurrentPage itself.
     */
    private void requestHttpData(int mCurrentPage) {
        ApiClient.getInstance().getExchangeListOfUser(getActivity(), RPC_FINISH, 3, mCurrentPage, false, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void requestSuccess(JSONObject resultJson, JSONArray jsonArray, int code) {
        // The refresh indicator is stopped for every response, whatever its id or content.
        mPulltorefreshlistview.onRefreshComplete();
        switch (code) {
            case RPC_FINISH: {
                FinishAttornJsonData jsonData = GsonUtils.fromJson(resultJson.toString(), FinishAttornJsonData.class);
                // Only a zero code with at least one row changes the list; anything else, an empty
                // load-more page included, keeps the rows and shows a toast.
                if (jsonData.getCode() == 0 && jsonData.getData() != null && jsonData.getData().size() > 0) {
                    if (listviewAction.equals(PULL_DOWN_REFRESH)) {
                        // A refresh that returns rows also undoes an empty state set earlier in
                        // requestError.
                        mEmptyView.setVisibility(View.GONE);
                        mPulltorefreshlistview.setVisibility(View.VISIBLE);
                        mFinishAttornInfos.clear();
                        mFinishAttornInfos.addAll(jsonData.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCurrentPage++;
                        mFinishAttornInfos.addAll(jsonData.getData());
                        mAdapter.notifyDataSetChanged();
                    }


                } else {
                    ToastUtil.showToast("获取数据失败");
                }
                break;
            }

        }
    }

    @Override
    public void requestError(int code, MessageEntity message, int id) {
        mPulltorefreshlistview.onRefreshComplete();
        switch (code) {
            case 3000:
                // For code 3000 the empty view replaces the list only while page 1 holds no rows;
                // with rows already showing, the list stays and the message is toasted.
                if (mCurrentPage == 1 && mFinishAttornInfos.size() == 0) {
                    mFinishAttornInfos.clear();
                    mAdapter.notifyDataSetChanged();

                    mPulltorefreshlistview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    ToastUtil.showToast(message.getMessage());
                }


                break;
            default:
                ToastUtil.showToast(message.getMessage());

        }
    }

    @Override
    public void netWorkError() {
        mPulltorefreshlistview.onRefreshComplete();
        showNoNetWork();
    }

    /**
     * Adds the retry fragment over rl_rootlayout on the first network error and only shows it
     * again afterwards; commitAllowingStateLoss keeps the transaction from throwing if it runs
     * after the fragment's state was saved.
     */
    private void showNoNetWork() {


        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    // Hides the retry page before requesting the failed page again.
                    AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
                    // A failed load-more retries the next page: with mCurrentPage at 2 and a
                    // pull-up pending, page 3 is asked for again.
                    requestHttpData(listviewAction.equals(PULL_UP_LOADMORE) ? mCurrentPage + 1 : mCurrentPage);

                }
            });
            getChildFragmentManager().beginTransaction().add(R.id.rl_rootlayout, refreshFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment).commitAllowingStateLoss();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        FinancialAttornActivityNew activity = (FinancialAttornActivityNew) getActivity();
        // The host must be FinancialAttornActivityNew for this cast; while its isAttornShow flag
        // is set, every resume reloads from page 1 and replaces the rows.
        if (activity != null && activity.isAttornShow) {
            mCurrentPage = 1;
            listviewAction = PULL_DOWN_REFRESH;
            LogUtils2.logDebug(TAG + "-----------转让中回来刷新数据------");
            requestHttpData(mCurrentPage);
        }

    }
}
