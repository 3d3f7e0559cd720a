/*
 * Shows the repayment plan of one purchase as a plain list. onCreate reads buy_detail_id and type
 * from the arguments. onViewCreated attaches an adapter over dataBeanList and requests the plan
 * for buy_detail_id, and reFrensh requests it again. A response with rows replaces the list's
 * contents; a response without rows shows the no-data view.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.adapter.newtag.RepayPlanAdapterNew;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.RepayPlanEntityNew;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepayPlanFragmentNew extends BaseFragmentNew {
    /**
     * Order id sent to getAmortization. It is null when the fragment has no arguments, since
     * onCreate sets it only from a bundle.
     */
    private String buy_detail_id;
    private int type;

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.mNo_data_rl)
    RelativeLayout mNoDataRl;

    private RepayPlanAdapterNew mRepayPlanAdapterNew;
    private List<RepayPlanEntityNew.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            buy_detail_id = bundle.getString("buy_detail_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repay_plan_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created before the request because requestSuccess calls
        // notifyDataSetChanged on it.
        mRepayPlanAdapterNew = new RepayPlanAdapterNew(getActivity(), dataBeanList);
        listView.setAdapter(mRepayPlanAdapterNew);

        getRepayPlanList(buy_detail_id);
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
     * 还款计划
     */
    private void getRepayPlanList(String order_id) {
        ApiClient.getInstance().getAmortization(getActivity(), order_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
                // A network error shows both the no-network view over container_rl and a toast.
                ToastUtil.showToast(getActivity(), R.string.network_error);
            }

            @Override
            public void requestError(int code, MessageEntity entity, int requestkey) {
                // Only code 3000 changes the screen. The null check skips this after onDestroyView
                // has unbound the views and cleared mNoDataRl.
                if (entity.getCode() == 3000 && mNoDataRl != null) {
                    mNoDataRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestkey) {
                // A response that arrives after onDestroyView finds mNoDataRl cleared by the
                // unbind and is dropped before the adapter or views are touched.
                if (mNoDataRl == null) {
                    return;
                }
                // The whole response object is parsed into RepayPlanEntityNew, not a nested
                // object.
                RepayPlanEntityNew rpen = GsonUtils.fromJson(jsonObject.toString(), RepayPlanEntityNew.class);
                if (rpen.getData() != null && rpen.getData().size() > 0) {
                    // dataBeanList is cleared first so the rows replace what it already holds.
                    dataBeanList.clear();
                    dataBeanList.addAll(rpen.getData());
                    mRepayPlanAdapterNew.notifyDataSetChanged();

                    mNoDataRl.setVisibility(View.GONE);
                } else {
                    // A null or empty data list shows the no-data view and leaves any rows already
                    // shown in place.
                    mNoDataRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Requests the plan again for the same buy_detail_id; a non-empty answer replaces the
        // rows.
        getRepayPlanList(buy_detail_id);
    }
}
