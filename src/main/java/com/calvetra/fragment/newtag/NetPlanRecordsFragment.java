/*
 * Shows one of the user's project record lists, chosen by the integer "status" argument, in a
 * ListView inside a sticky-header page. onCreate reads the status. onViewCreated builds the
 * adapter over the record list, sets the empty-state text and starts the matching request. The
 * request callbacks append the server's list and refresh the adapter. A network failure overlays a
 * retry fragment whose refresh hides it and runs a request again. Tapping a row opens a details
 * activity for that record's id.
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
import com.calvetra.activity.newtag.LendingDetailsActivity;
import com.calvetra.activity.newtag.LendingDoneDetailsActivity;
import com.calvetra.adapter.newtag.NetPlanRecordsAdapter;
import com.calvetra.customview.stickheaderlayout.ScrollHelper;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NetPlanRecordsEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetPlanRecordsFragment extends StickHeaderBaseFragment implements ScrollHelper.ScrollTarget {

    private NetPlanRecordsAdapter mAdapter;

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.ll_layout)
    LinearLayout mLlLayout;
    @Bind(R.id.tv_type_text)
    TextView mTvTypeText;
    @Bind(R.id.ll_nothing)
    LinearLayout mLlNothing;
    @Bind(R.id.rl_parent)
    RelativeLayout mRlParent;

    private List<NetPlanRecordsEntity.DataBean.ListBean> mNetPlanRecordsEntity = new ArrayList<>();

    private static final int RPC_INVEST_HISTORY = 0x1001;
    /**
     * Taken from the arguments in onCreate; it is 0 when there are no arguments or no "status"
     * key. Values 1 and 2 each start a request, and 3 only sets the empty text.
     */
    private int status;
    /**
     * Created on the first network error and reused afterwards; it lives in the child fragment
     * manager inside rl_parent.
     */
    private RefrashPageFragmentNew refreshFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
        }
    }

    /**
     * The bundle should carry an int "status". Without it status stays 0, and onViewCreated sets
     * no text and starts no request.
     */
    public static NetPlanRecordsFragment newInstance(Bundle bundle) {
        NetPlanRecordsFragment fgm = new NetPlanRecordsFragment();
        fgm.setArguments(bundle);
        return fgm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myinvestp2p2, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is given mNetPlanRecordsEntity itself; the callbacks below add to that same
        // list and then call notifyDataSetChanged.
        mAdapter = new NetPlanRecordsAdapter(getActivity(), mNetPlanRecordsEntity, status);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                Intent intent;
                // Status 1 opens the in-progress details screen; any other status, 2 and 3
                // included, opens the completed details screen.
                if (status == 1) {
                    intent = new Intent(getActivity(), LendingDetailsActivity.class);
                } else {
                    intent = new Intent(getActivity(), LendingDoneDetailsActivity.class);
                }

                // The row position is used directly as an index into mNetPlanRecordsEntity to pick
                // the project id.
                intent.putExtra("project_id", mNetPlanRecordsEntity.get(position).getId());
                startActivity(intent);
            }
        });
        // Example: status 2 sets the lending text and calls requestNetPlanDone. Status 3 sets only
        // the text and makes no request, and status 0 does neither.
        if (status == 1) {
            mTvTypeText.setText("还没有回款中的项目哦");
            requestInvestData();
        } else if (status == 2) {
            mTvTypeText.setText("还没有出借中的项目哦");
            requestNetPlanDone();
        } else if (status == 3) {
            mTvTypeText.setText("还没有已完成的项目哦");
        }
    }

    public void requestInvestData() {
        // The list is emptied first so that a retry after a network error does not append a second
        // copy of the records.
        mNetPlanRecordsEntity.clear();
        ApiClient.getInstance().getUserProjects(getActivity(), 1, false, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork();
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int type) {
                log("bz------------------>" + jsonObject);

                NetPlanRecordsEntity netPlanRecordsEntity = GsonUtils.fromJson(jsonObject.toString(), NetPlanRecordsEntity.class);
                // Success needs code 0, non-null data and at least one item. An empty list from
                // the server lands in the else branch and shows the same failure toast as an
                // error.
                if (netPlanRecordsEntity.getCode() == 0 && netPlanRecordsEntity.getData() != null
                        && netPlanRecordsEntity.getData().getList().size() > 0) {
                    mNetPlanRecordsEntity.addAll(netPlanRecordsEntity.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("数据加载失败");
                }
            }

            // Server-reported errors show a failure toast here. Only netWorkError brings up the
            // retry page.
            @Override
            public void requestError(int code, MessageEntity messageEntity, int id) {
                ToastUtil.showToast("数据加载失败");
            }
        });
    }

    public void requestNetPlanDone() {
        // Same clear-then-request pattern as requestInvestData, using the completed-projects call;
        // its callbacks apply the same checks.
        mNetPlanRecordsEntity.clear();
        ApiClient.getInstance().getUserDoneProjects(getActivity(), 1, false, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork();
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int type) {
                log("bz------------------>" + jsonObject);

                NetPlanRecordsEntity netPlanRecordsEntity = GsonUtils.fromJson(jsonObject.toString(), NetPlanRecordsEntity.class);
                if (netPlanRecordsEntity.getCode() == 0 && netPlanRecordsEntity.getData() != null
                        && netPlanRecordsEntity.getData().getList().size() > 0) {
                    mNetPlanRecordsEntity.addAll(netPlanRecordsEntity.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("数据加载失败");
                }
            }

            @Override
            public void requestError(int code, MessageEntity messageEntity, int id) {
                ToastUtil.showToast("数据加载失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Supplies the list view to ScrollHelper as this page's scroll target.
     */
    @Override
    public View getScrollableView() {
        return mListView;
    }


    /**
     * The first failure creates the retry page, wires its refresh and adds it over rl_parent;
     * later failures only show that same instance again. commitAllowingStateLoss lets the
     * transaction proceed even if the callback arrives after the fragment state has been saved.
     */
    private void showNoNetWork() {
        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    // Refresh hides the overlay and retries. Status 2 repeats requestNetPlanDone,
                    // and every other status, 3 included, calls requestInvestData.
                    AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
                    if (status == 2) {
                        requestNetPlanDone();
                    } else {
                        requestInvestData();
                    }
                }
            });
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rl_parent, refreshFragment)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .show(refreshFragment).commitAllowingStateLoss();

        }
    }
}
