/*
 * Lists the user's investment records of one kind, chosen by the "type" argument, and opens a
 * detail screen when a record is tapped. newInstance stores the arguments and onCreate reads type,
 * defaulting to 0. onViewCreated builds the adapter over the shared record list, sets the
 * empty-state text and requests the records. A network error adds, or shows again, a child refresh
 * page whose button hides it and repeats the request. Error code 3000 swaps the list for the
 * empty-state layout, and getScrollableView hands the list to the sticky-header scroll helper.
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
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.adapter.newtag.MyInvestAdapter;
import com.calvetra.customview.stickheaderlayout.ScrollHelper;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.MyInvestJsonData;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyInvestP2PFragment extends StickHeaderBaseFragment implements ScrollHelper.ScrollTarget {

    @Bind(R.id.listView)
    ListView mListView;                   //listview
    @Bind(R.id.ll_layout)
    LinearLayout mLlLayout;               //listview周围
    @Bind(R.id.tv_type_text)
    TextView mTvTypeText;           //无数据时的提示语
    @Bind(R.id.ll_nothing)
    LinearLayout mLlNothing;             //无数据时的提示布局
    @Bind(R.id.rl_parent)
    RelativeLayout mRlParent;               //listview周围

    /**
     * Values 1, 2 and 3 choose the empty-state text, and 3 also turns off item clicks. The same
     * value goes to the adapter, to the server request, and to the detail screen as "status".
     */
    private int type;                         //回款页面的类型
    private List<MyInvestJsonData.MyInvestDataInfo> mMyInvestDataInfos = new ArrayList<>();
    private MyInvestAdapter mAdapter;
    /**
     * Passed as the request id on every getRecordMixed call.
     */
    private static final int RPC_INVEST_HISTORY = 4097;
    /**
     * Created on the first network error and kept, so later errors only show it again.
     */
    private RefrashPageFragmentNew refreshFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // When the arguments or the key are missing, type stays 0. That value matches none of
            // the text branches below, so this code sets no empty-state text.
            type = extras.getInt("type", 0);
        }
    }

    public static MyInvestP2PFragment newInstance(Bundle args) {
        MyInvestP2PFragment p2pregularFragment = new MyInvestP2PFragment();
        p2pregularFragment.setArguments(args);
        return p2pregularFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myinvestp2p2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new MyInvestAdapter(getActivity(), mMyInvestDataInfos, type);
        mListView.setAdapter(mAdapter);
        // Records of type 3 get no click handler, so tapping them does nothing.
        if (type != 3) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The position indexes the record list directly, since no header views are
                    // added to the list.
                    MyInvestJsonData.MyInvestDataInfo myInvestDataInfo = mMyInvestDataInfos.get(position);
                    int label_type = myInvestDataInfo.getLabel_type();
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", myInvestDataInfo.getOriginal_id());
                    bundle.putInt("status", type);
                    // Label 1 opens ZhuanRangQuDetailActivity, 3 or 8 open YueLiBaoDetailAtivity,
                    // and 20 opens ZhiTouXiangMuDetailAtivity. Any other label leaves intent null,
                    // and the tap is ignored. For example, label 8 tapped with type 2 opens
                    // YueLiBaoDetailAtivity with project_id set to the record's original id and
                    // status set to 2.
                    if (label_type == 1) {
                        intent = new Intent(getActivity(), ZhuanRangQuDetailActivity.class);
                    } else if (label_type == 3 || label_type == 8) {
                        intent = new Intent(getActivity(), YueLiBaoDetailAtivity.class);
                    } else if (label_type == 20) {
                        intent = new Intent(getActivity(), ZhiTouXiangMuDetailAtivity.class);
                    }
                    if (intent != null) {
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        if (type == 1) {
            mTvTypeText.setText("还没有回款中的项目哦");
        } else if (type == 2) {
            mTvTypeText.setText("还没有出借中的项目哦");
        } else if (type == 3) {
            mTvTypeText.setText("还没有已完成的项目哦");
        }
        requestInvestData(type);
    }

    public void requestInvestData(final int type) {
        // The list is cleared before each request so that a retry does not duplicate rows. The
        // adapter is notified only when new data arrives.
        mMyInvestDataInfos.clear();
        ApiClient.getInstance().getRecordMixed(getActivity(), RPC_INVEST_HISTORY, type, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork();
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray, int id) {
                MyInvestJsonData myInvestJsonData = GsonUtils.fromJson(response.toString(), MyInvestJsonData.class);
                // Rows are appended only for code 0 with non-empty data. Any other reply,
                // including an empty list, shows the load-failure toast.
                if (myInvestJsonData.getCode() == 0 && myInvestJsonData.getData() != null && myInvestJsonData.getData().size() > 0) {
                    mMyInvestDataInfos.addAll(myInvestJsonData.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("数据加载失败");
                }
            }

            @Override
            public void requestError(int code, MessageEntity msg, int id) {
                // 暂无数据
                if (code == 3000 && mListView != null && mLlNothing != null) {
                    mListView.setVisibility(View.GONE);
                    mLlNothing.setVisibility(View.VISIBLE);
                }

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


    @Override
    public View getScrollableView() {
        return mListView;
    }

    /**
     * 显示重新加载页面
     */
    private void showNoNetWork() {
        // The first error adds the refresh page into rl_parent; later errors only show the
        // existing instance.
        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    // The page is hidden first, then the request is repeated with the type the
                    // fragment holds.
                    AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
                    requestInvestData(type);
                }
            });
            // commitAllowingStateLoss lets the transaction proceed even when the reply arrives
            // after the fragment's state has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.rl_parent, refreshFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment).commitAllowingStateLoss();
        }
    }


}
