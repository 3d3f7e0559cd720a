/*
 * Shows the user's joined plan items in a list and lets them read each item's agreement or quit
 * the plan. onViewCreated builds the adapter over a shared list and loads it from the server. A
 * successful reply refills the list and the host activity's second tab label, and error code 3000
 * empties both. Quitting takes two server calls: a check whose success stores the chosen item and
 * opens a reused confirm dialog, then, on confirm, the quit call, which switches the pager to page
 * 0 and reloads the list. Several callbacks cast the host to LazyPlanActivity, so the fragment
 * must live inside one.
 */
package com.calvetra.fragment.newtag;

import android.app.Dialog;
import android.content.Intent;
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
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.newtag.EmpowerAgreementActivity;
import com.calvetra.activity.newtag.LazyPlanActivity;
import com.calvetra.adapter.newtag.LazyPlanJoinedAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.LazyPlayJoinedEntity;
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

/**
 * 已加入计划
 */

public class LazyPlanJoinedFragment extends BaseFragmentNew implements LazyPlanJoinedAdapter.JoinedPlanListener {

    @Bind(R.id.mLazy_plan_ptrlv)
    PullToRefreshListView mLazyPlanPtrlv;      //加载listView
    @Bind(R.id.no_data_content_tv)
    TextView noDataContentTv;    //提示
    @Bind(R.id.no_lazy_man_data_rl)
    RelativeLayout noLazyManDataRl;    //无数据提示
    @Bind(R.id.lazy_plan_ll)
    LinearLayout lazyPlanLl;        //规则说明

    /**
     * This is the inner ListView taken from the pull-to-refresh wrapper, and the adapter is
     * attached to it.
     */
    private ListView mLazyPlanLv;                 //已加入list
    private LazyPlanJoinedAdapter mLazyPlanJoinedAdapter;    //已加入计划adapter
    /**
     * The adapter is built over this same list object, and every refresh changes it in place with
     * clear and addAll, followed by notifyDataSetChanged.
     */
    private List<LazyPlayJoinedEntity.DataBean> mLazyPlanJoinedList;         //已加入计划列表
    private Dialog mQuitDialog;          //退出计划弹窗
    /**
     * The check call's success sets this just before the dialog shows. The confirm button reads it
     * at click time, so the single cached dialog always quits the most recently checked item.
     */
    private LazyPlayJoinedEntity.DataBean lazyPlanJoinedEntity;    //点击退出计划的对象


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created in onCreate, before any view exists, so the adapter built in
        // onViewCreated always gets a non-null list. Because onCreate does not run again, the list
        // also outlives view recreation.
        mLazyPlanJoinedList = new ArrayList<>();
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
        noDataContentTv.setText("你还没有已加入计划的项目");
        // Pull gestures are disabled, so the list reloads only through getLazyPlanJoinedList,
        // which runs here and again after a quit succeeds.
        mLazyPlanPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mLazyPlanLv = mLazyPlanPtrlv.getRefreshableView();
        mLazyPlanJoinedAdapter = new LazyPlanJoinedAdapter(getActivity(), mLazyPlanJoinedList, this);
        mLazyPlanLv.setAdapter(mLazyPlanJoinedAdapter);
        getLazyPlanJoinedList(true);
    }

    /**
     * 规则说明的点击
     */
    @OnClick(R.id.lazy_plan_ll)
    public void onClick() {
        // Opens the rule page in the web activity at Config.LAZY_PLAN_RULE, with the share and
        // source flags passed as extras.
        Intent intent = new Intent(getActivity(), DiscoveryWebActivity.class);
        intent.putExtra("url", Config.LAZY_PLAN_RULE);
        intent.putExtra("isShowShare", true);
        intent.putExtra("isFromInvestAssistant", true);
        startActivity(intent);
    }

    /**
     * 退出计划
     */
    @Override
    public void quitPlan(LazyPlayJoinedEntity.DataBean quitData, int itemState) {
        // Quitting does not start here. The server check runs first, and only its success opens
        // the confirm dialog.
        checkValidBuyPlan(quitData);
    }

    /**
     * 查看协议
     */
    @Override
    public void checkAgreement(LazyPlayJoinedEntity.DataBean data) {
        Intent intent = new Intent(getActivity(), EmpowerAgreementActivity.class);
        // The item's protocol path is appended to Config.PHP_BASE_URL to form the agreement
        // address.
        intent.putExtra("agrement_url", Config.PHP_BASE_URL + data.getProtocol_url());
        startActivity(intent);
    }


    /**
     * 创建退出计划弹窗
     */
    private Dialog createQuitDialog() {
        // The view is inflated with no parent because the dialog hosts it. The yes/no row is made
        // visible, and the content area is reset to full width with wrapped height.
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_common_layout, null);
        final Dialog dialog = DialogUtils.createViewDialog(getActivity(), viewDialog);
        LinearLayout llYesOrNo = (LinearLayout) viewDialog.findViewById(R.id.ll_yesorno);
        RelativeLayout rlContent = (RelativeLayout) viewDialog.findViewById(R.id.rl_content);
        llYesOrNo.setVisibility(View.VISIBLE);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        TextView cancelBtn = (TextView) viewDialog.findViewById(R.id.cancel);
        cancelBtn.setText("我再想想");
        TextView confirmBtn = (TextView) viewDialog.findViewById(R.id.confirm);
        confirmBtn.setText("退出计划");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlContent.setLayoutParams(layoutParams);
        tvContent.setText("退出后该项目不再享有懒人计划的自动匹配功能，是否确认退出？");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // The dialog is dismissed before the quit call. The call uses the field rather
                // than a captured item, which lets one dialog instance serve every row.
                joinOrQuitLazyPlan(lazyPlanJoinedEntity);
            }
        });
        return dialog;
    }

    /**
     * 已加入计划接口
     */
    public void getLazyPlanJoinedList(boolean isFirstLoad) {
        // Callbacks can arrive after the view is destroyed. The success path and the 3000 branch
        // bail out when noLazyManDataRl has been nulled by unbind, or when the activity is gone.
        ApiClient.getInstance().getInvestmentAssistantAlready(getActivity(), isFirstLoad, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // A network failure shows the no-network page inside container_rl.
                showNoNetWork(R.id.container_rl);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
                if (noLazyManDataRl == null || getActivity() == null) {
                    return;
                }
                final LazyPlayJoinedEntity lazyPlayJoinedEntity = GsonUtils.fromJson(jsonObject.toString(), LazyPlayJoinedEntity.class);
                // Only non-empty data replaces the rows and updates the tab label. For example,
                // total_count 5 gives "已加入(5)". The label uses total_count rather than the list
                // size, so it can differ from the number of rows shown.
                if (lazyPlayJoinedEntity.getData() != null && lazyPlayJoinedEntity.getData().size() > 0) {
                    ((TextView) ((LazyPlanActivity) getActivity()).viewpagertab.getTabAt(1)).setText("已加入" + "(" + lazyPlayJoinedEntity.getTotal_count() + ")");
                    mLazyPlanJoinedList.clear();
                    mLazyPlanJoinedList.addAll(lazyPlayJoinedEntity.getData());
                    mLazyPlanJoinedAdapter.notifyDataSetChanged();
                    noLazyManDataRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(int code, MessageEntity error, int type) {

                // Code 3000 means there is nothing joined, so the rows are cleared and the no-data
                // view is shown. Any other code only shows the server message as a toast.
                if (code == 3000) {
                    if (noLazyManDataRl == null || getActivity() == null) {
                        return;
                    }
                    ((TextView) ((LazyPlanActivity) getActivity()).viewpagertab.getTabAt(1)).setText("已加入" + "(" + 0 + ")");
                    mLazyPlanJoinedList.clear();
                    mLazyPlanJoinedAdapter.notifyDataSetChanged();
                    noLazyManDataRl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * 加入或退出计划
     */
    private void joinOrQuitLazyPlan(LazyPlayJoinedEntity.DataBean quitPlanData) {
        // Sends the item's project id and buy-detail id with is_valid "0", the same three values
        // the check call sent for this item.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", quitPlanData.getProject_id());
        params.put("buydetail_id", quitPlanData.getBuydetail_id());
        params.put("is_valid", "0");
        ApiClient.getInstance().validBuyPlan(getActivity(), params, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(getActivity(), R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
                ((LazyPlanActivity) getActivity()).viewpager.setCurrentItem(0);
                // This reloads the list so the quitted item drops out. If no items are left, the
                // reply's error code 3000 clears the rows and tab count.
                getLazyPlanJoinedList(true);
            }

            @Override
            public void requestError(int code, MessageEntity msg, int type) {
                ToastUtil.showToast(msg.getMessage());
            }
        });
    }

    /**
     * 查询是否可以退出计划
     */
    public void checkValidBuyPlan(final LazyPlayJoinedEntity.DataBean quitPlanData) {
        // The parameters match the quit call exactly, so the server checks the same request that
        // the confirm button will send.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", quitPlanData.getProject_id());
        params.put("buydetail_id", quitPlanData.getBuydetail_id());
        params.put("is_valid", "0");
        ApiClient.getInstance().checkValidBuyPlan(getActivity(), params, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(R.string.network_error2);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
                // The item is stored before the dialog shows, because the confirm handler reads
                // the field and not this callback's argument.
                lazyPlanJoinedEntity = quitPlanData;
                // The dialog is built on the first successful check and reused for later ones.
                if (mQuitDialog == null) {
                    mQuitDialog = createQuitDialog();
                }
                VdsAgent.showDialog(mQuitDialog);
            }


            @Override
            public void requestError(int code, MessageEntity msg, int type) {
                // Codes 3335 through 3340 show the server message in a dialog; every other code
                // shows it as a toast.
                if (code >= 3335 && code <= 3340) {
                    DialogUtils.createSimpleMessageDialog(getActivity(), msg.getMessage(), false, false);
                } else {
                    ToastUtil.showToast(msg.getMessage());
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which the request callbacks test before
        // touching views.
        ButterKnife.unbind(this);
    }

}
