/*
 * Lists the plans the user can join, fetched once when the view is created, and starts a join when
 * the adapter reports a tap on a row. A join first sends the row's project and purchase ids to a
 * validation call; only a successful check opens the agreement screen, whose result goes to the
 * host activity under request code 1000. Successful list loads also write the total count into the
 * first tab of the host LazyPlanActivity.
 */
package com.calvetra.fragment.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.newtag.EmpowerAgreementActivity;
import com.calvetra.activity.newtag.LazyPlanActivity;
import com.calvetra.adapter.newtag.LazyPlanAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.InvestAssistantEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LazyPlanFragment extends BaseFragmentNew implements LazyPlanAdapter.PlanJoinListener {

    @Bind(R.id.no_data_content_tv)
    TextView noDataContentTv;
    @Bind(R.id.lazy_plan_tv)
    TextView lazyPlanTv;

    @Bind(R.id.no_lazy_man_data_rl)
    RelativeLayout noLazyManDataRl;
    @Bind(R.id.mLazy_plan_ptrlv)
    PullToRefreshListView mLazyPlanPtrlv;

    /**
     * Created in onCreate, before the adapter that displays it, and refilled in place on each
     * successful load.
     */
    private List<InvestAssistantEntity.DataBean> mLazyPlanList;
    private LazyPlanAdapter mLazyPlanAdapter;
    private ListView mLazyPlanLv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLazyPlanList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lazy_plan_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataContentTv.setText("你还没有可加入计划的项目");
        // Pulling is turned off, so the rows change only when getLazyPlanList is called; the
        // adapter goes on the inner ListView from getRefreshableView.
        mLazyPlanPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mLazyPlanLv = mLazyPlanPtrlv.getRefreshableView();
        mLazyPlanAdapter = new LazyPlanAdapter(getActivity(), mLazyPlanList, this);
        mLazyPlanLv.setAdapter(mLazyPlanAdapter);
        getLazyPlanList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.lazy_plan_tv)
    public void onClick() {
        // Opens the plan rules page in the web activity with sharing shown and the
        // invest-assistant flag set.
        Intent intent = new Intent(getActivity(), DiscoveryWebActivity.class);
        intent.putExtra("url", Config.LAZY_PLAN_RULE);
        intent.putExtra("isShowShare", true);
        intent.putExtra("isFromInvestAssistant", true);
        startActivity(intent);

    }

    @Override
    public void joinPlan(InvestAssistantEntity.DataBean data, int pos) {
        checkValidBuyPlan(data);
    }

    /**
     * 获取懒人计划列表
     */
    public void getLazyPlanList(boolean isFirst) {
        ApiClient.getInstance().getInvestmentAssistantJoin(getActivity(), isFirst, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
            }

            @Override
            public void requestSuccess(JSONObject resultJson, JSONArray jsonArray, int code) {
                // A response that arrives after the fragment has left its activity, or after
                // onDestroyView has unbound the views, is dropped.
                if (getActivity() == null || noLazyManDataRl == null) {
                    return;
                }
                InvestAssistantEntity lazyPlanEntity = GsonUtils.fromJson(resultJson.toString(), InvestAssistantEntity.class);
                // A successful response with no rows changes nothing, so the previous rows and the
                // empty view stay as they are.
                if (lazyPlanEntity.getData() != null && lazyPlanEntity.getData().size() > 0) {
                    //刷新标题
                    TextView tab = (TextView) ((LazyPlanActivity)getActivity()).viewpagertab.getTabAt(0);
                    tab.setText("可加入(" + lazyPlanEntity.getTotal_count() + ")");

                    mLazyPlanList.clear();
                    mLazyPlanList.addAll(lazyPlanEntity.getData());
                    mLazyPlanAdapter.notifyDataSetChanged();
                    noLazyManDataRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
                // Code 3000 shows the empty-data view, with a null check since the views may
                // already be unbound; any other code is toasted.
                if (code == 3000) {
                    if (noLazyManDataRl != null) {
                        noLazyManDataRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(message.getMessage());
                }
            }
        });
    }

    /**
     * 校验可否加入购买懒人计划
     */
    public void checkValidBuyPlan(final InvestAssistantEntity.DataBean data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", data.getProject_id());
        params.put("buydetail_id", data.getBuydetail_id());
        params.put("is_valid", "1");
        ApiClient.getInstance().checkValidBuyPlan(getActivity(), params, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(R.string.network_error2);
            }

            @Override
            public void requestSuccess(JSONObject resultJson, JSONArray jsonArray, int code) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EmpowerAgreementActivity.class);
                intent.putExtra("project_id", data.getProject_id());
                intent.putExtra("buydetail_id", data.getBuydetail_id());
                // The agreement address is the configured PHP base URL with the row's protocol
                // path appended.
                intent.putExtra("agrement_url", Config.PHP_BASE_URL + data.getProtocol_url());
                // Started from the activity rather than the fragment, so request code 1000 reaches
                // the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1000);
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
                // Codes 3335 through 3340 inclusive show the server message in a dialog; any other
                // code is toasted.
                if (code >= 3335 && code <= 3340) {
                    DialogUtils.createSimpleMessageDialog(
                            getActivity(),
                            message.getMessage(),
                            false,
                            false);
                } else {
                    ToastUtil.showToast(message.getMessage());
                }
            }
        });
    }

}
