/*
 * Screen that lists a user's projects for the lazy plan and lets each one be joined or quit.
 * onCreate shows an intro dialog once per user id, then fetches the list; a successful fetch fills
 * mInvestAssistantList and the header texts. The adapter reports row actions through joinPlan and
 * quitPlan. A join opens EmpowerAgreementActivity for a result, and result code 300 marks the
 * saved row as joined. A quit is confirmed in a reused dialog and then calls validBuyPlan.
 * operationPosition and quitInvestAssistant carry the chosen row across these asynchronous steps.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.adapter.newtag.InvestAssistantAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.InvestAssistantEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:出借助手
 */
public class InvestAssistantActivity extends BaseActivity implements InvestAssistantAdapter.PlanListener{

    @Bind(R.id.mProgect_num_tv)
    TextView mProgectNumTv;
    @Bind(R.id.mLazy_man_plan_tv)
    TextView mLazyManPlanTv;
    @Bind(R.id.mLazy_man_plan_hint_rl)
    RelativeLayout mLazyManPlanHintRl;
    @Bind(R.id.no_lazy_man_data_rl)
    RelativeLayout noLazyManDataRl;
    @Bind(R.id.mLazy_man_plan_ptr_rv)
    RecyclerView mLazyManPlanPtrRv;
    /**
     * Filled only by a successful fetch; rows whose is_plan is "0" count as joinable.
     */
    private List<InvestAssistantEntity.DataBean> mInvestAssistantList = new ArrayList<>(); //懒人计划
    private InvestAssistantAdapter mInvestAssistantAdapter;
    private final int AGREEMENT_REQUEST_CODE = 1000;//跳转到授权协议页面
    /**
     * Saved by joinPlan and read in onActivityResult, so it must still index the same row when the
     * result arrives.
     */
    private int operationPosition;//操作的某一条
    /**
     * Saved by quitPlan and read by the confirm button of the reused quit dialog, which cannot
     * capture each row itself.
     */
    private InvestAssistantEntity.DataBean quitInvestAssistant;//准备退出 的 实体对象
    /**
     * Built on the first quit and reused after that.
     */
    private Dialog mQuitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverst_assistant_layout);
        ButterKnife.bind(this);
        setNormalTitle("出借助手");
        String userId = AppPrefs.getUserId(this);
        // The intro shows only when a user id is known and that user's flag is unset; for user
        // "42" the key is already_open_invest_assistant_42, so another account on the same device
        // still sees it once.
        if (!TextUtils.isEmpty(userId) && !AppPrefs.getSettingMemeryPrefs(this).getBoolean("already_open_invest_assistant_" + userId, false)) {
            showIntroduceLazyPlanDialog();
            SharedPreferences.Editor editor = AppPrefs.getSettingMemeryPrefs(this).edit();
            // The flag is written as soon as the dialog is shown, not when it is closed, and
            // commit writes it synchronously.
            editor.putBoolean("already_open_invest_assistant_" + userId, true).commit();
        }
        getInvestAssistantList(true);
    }

    @Override
    protected void initView() {
        // The adapter gets this same list and this activity as its PlanListener.
        mInvestAssistantAdapter = new InvestAssistantAdapter(InvestAssistantActivity.this, mInvestAssistantList,this);
        mLazyManPlanPtrRv.setLayoutManager(new LinearLayoutManager(this));
        mLazyManPlanPtrRv.setItemAnimator(new DefaultItemAnimator());
        mLazyManPlanPtrRv.setAdapter(mInvestAssistantAdapter);
    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.mLazy_man_plan_hint_rl, R.id.no_lazy_man_data_rl})
    public void onClick(View view) {
        Intent intent;
        // Both rows open the same rules page.
        switch (view.getId()) {
            case R.id.mLazy_man_plan_hint_rl:
            case R.id.no_lazy_man_data_rl:
                //懒人计划规则
                intent = new Intent(this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.LAZY_PLAN_RULE);//懒人计划地址
                intent.putExtra("isShowShare", true);
                intent.putExtra("isFromInvestAssistant",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void joinPlan(InvestAssistantEntity.DataBean investAssistant,int position) {
        // A row with is_nowday "1" only gets a message dialog; operationPosition is left
        // unchanged.
        if (TextUtils.equals(investAssistant.getIs_nowday(), "1")) {
            DialogUtils.createSimpleMessageDialog(InvestAssistantActivity.this, "回款当天不可操作加入或退出计划", false, false);
            return;
        }

        // Stored before launching, because the agreement result comes back later in
        // onActivityResult.
        operationPosition = position;
        Intent intent = new Intent(InvestAssistantActivity.this, EmpowerAgreementActivity.class);
        intent.putExtra("project_id", investAssistant.getProject_id());
        intent.putExtra("buydetail_id", investAssistant.getBuydetail_id());
        // protocol_url is appended to Config.PHP_BASE_URL to form the full agreement address.
        intent.putExtra("agrement_url", Config.PHP_BASE_URL + investAssistant.getProtocol_url());
        startActivityForResult(intent, AGREEMENT_REQUEST_CODE);
    }

    @Override
    public void quitPlan(InvestAssistantEntity.DataBean investAssistant,int position) {
        if (TextUtils.equals(investAssistant.getIs_nowday(), "1")) {
            DialogUtils.createSimpleMessageDialog(InvestAssistantActivity.this, "回款当天不可操作加入或退出计划", false, false);
            return;
        }
        operationPosition = position;
        // Both fields are set before the dialog shows, so the confirm button acts on this row.
        quitInvestAssistant = investAssistant;
        if (mQuitDialog==null){
            mQuitDialog = createQuitDialog();
        }
        mQuitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 counts as a join; any other code, such as a cancelled screen,
        // leaves the row unchanged.
        if (resultCode == 300 && requestCode == AGREEMENT_REQUEST_CODE) {
            mInvestAssistantList.get(operationPosition).setIs_plan("1");
            countCanJionLazyPlan();
            mInvestAssistantAdapter.notifyDataSetChanged();
        }
    }

    private void countCanJionLazyPlan() {
        int projectNum = 0;
        // Example: rows with is_plan "0", "1", "0" give projectNum 2.
        for (InvestAssistantEntity.DataBean lazyManPlan : mInvestAssistantList) {
            if (TextUtils.equals(lazyManPlan.getIs_plan(), "0"))
                projectNum++;
        }
        // This overwrites the header that was first set from the server's total_count.
        mProgectNumTv.setText("你有" + projectNum + "个项目可加入");
    }

    /**
     * 获取项目列表
     */
    private void getInvestAssistantList(boolean isShowDialog) {
        ApiClient.getInstance().getInvestmentAssistant(this, isShowDialog, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // reFrensh below fetches again.
                showNoNetWork(R.id.container_rl);
            }

            @Override
            public void requestSuccess(JSONObject fullResult, JSONArray result, int responseCode) {
                InvestAssistantEntity investAssistantEntity = GsonUtils.fromJson(fullResult.toString(), InvestAssistantEntity.class);
                // The header count comes from the server here; later changes are counted locally
                // in countCanJionLazyPlan.
                mProgectNumTv.setText("你有" + investAssistantEntity.getTotal_count() + "个项目可加入");
                mLazyManPlanTv.setText("懒人计划");
                // Null or empty data leaves the list and both rows' visibility as they were.
                if (investAssistantEntity.getData() != null && investAssistantEntity.getData().size() > 0) {
                    // The rows are appended to the same list the adapter was given, then the
                    // adapter is told to redraw.
                    mInvestAssistantList.addAll(investAssistantEntity.getData());
                    mInvestAssistantAdapter.notifyDataSetChanged();
                    mLazyManPlanHintRl.setVisibility(View.VISIBLE);
                    noLazyManDataRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int responseCode) {
                ToastUtil.showToast(messageEntity.getMessage());
                // Error code 3000 swaps the hint row for the no-data row; any other error only
                // shows a toast.
                if (errorCode == 3000) {
                    mLazyManPlanHintRl.setVisibility(View.GONE);
                    noLazyManDataRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        getInvestAssistantList(true);
    }

    /**
     * 加入 or 退出 懒人计划
     */
    private void joinOrQuitLazyPlan(final InvestAssistantEntity.DataBean investAssistant) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("project_id",investAssistant.getProject_id());
        map.put("buydetail_id",investAssistant.getBuydetail_id());
        // is_valid is always "0", and on success the row is marked is_plan "0".
        map.put("is_valid","0");
        ApiClient.getInstance().validBuyPlan(this, map, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(InvestAssistantActivity.this, R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject fullResult, JSONArray result, int responseCode) {
                // investAssistant is the row captured when this request was sent.
                investAssistant.setIs_plan("0");
                // The recount now includes this row as joinable.
                countCanJionLazyPlan();
                mInvestAssistantAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int responseCode) {
                // On failure the row keeps its current state.
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    private Dialog createQuitDialog() {
        // The shared common dialog layout is used, with its yes/no bar made visible below.
        View view = View.inflate(InvestAssistantActivity.this, R.layout.dialog_common_layout, null);
        final Dialog dialog = DialogUtils.createViewDialog(this, view);
        LinearLayout yesOrNoLayout = (LinearLayout) view.findViewById(R.id.ll_yesorno);
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        yesOrNoLayout.setVisibility(View.VISIBLE);
        TextView contentText = (TextView) view.findViewById(R.id.tv_content);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        cancelView.setText("我再想想");
        TextView confirmView = (TextView) view.findViewById(R.id.confirm);
        confirmView.setText("退出计划");
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentText.setText("退出后该项目不再享有懒人计划的自动匹配功能，是否确认退出？");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the request uses the row that quitPlan
                // stored when it was shown.
                dialog.dismiss();
                joinOrQuitLazyPlan(quitInvestAssistant);
            }
        });
        return dialog;
    }

    /**
     * 懒人计划介绍对话框
     */
    private void showIntroduceLazyPlanDialog() {
        View view = LayoutInflater.from(InvestAssistantActivity.this).inflate(R.layout.dialog_lazy_plan_introduce_layout, null);

        final Dialog dialog = DialogUtils.createStyledViewDialog(this, view);
        // The close icon is the only dismiss action wired here.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
