/*
 * Shows the trade records of one purchase as a plain list, inflated from the same layout file as
 * the repayment-plan fragment. onCreate reads buy_detail_id and type from the arguments.
 * onViewCreated sets an adapter over dataBeanList and requests the records, and reFrensh repeats
 * the request. Rows from a response replace the list's contents; a response with no rows shows the
 * no-data view.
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

import com.calvetra.adapter.newtag.RepayTrackAdapterNew;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.RepayTrackEntityNew;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepayTrackFragmentNew extends BaseFragmentNew {
    /**
     * Order id sent to getTradeRecord. It stays null if the fragment was created without
     * arguments.
     */
    private String buy_detail_id;
    private int type;

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.mNo_data_rl)
    RelativeLayout mNoDataRl;

    private RepayTrackAdapterNew mRepayTrackAdapterNew;
    private List<RepayTrackEntityNew.DataBean> dataBeanList = new ArrayList<>();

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
        // This is the same layout the repayment-plan fragment uses, which is why the bound ids
        // match that fragment's.
        View view = inflater.inflate(R.layout.fragment_repay_plan_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the request because requestSuccess calls notifyDataSetChanged on this
        // adapter.
        mRepayTrackAdapterNew = new RepayTrackAdapterNew(getActivity(), dataBeanList);
        listView.setAdapter(mRepayTrackAdapterNew);

        getRepayTrackList(buy_detail_id);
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
     * 交易记录
     */
    private void getRepayTrackList(String order_id) {
        ApiClient.getInstance().getTradeRecord(getActivity(), order_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
                // On a network error the no-network view over container_rl is shown, followed by a
                // toast.
                ToastUtil.showToast(getActivity(), R.string.network_error);
            }

            @Override
            public void requestError(int code, MessageEntity entity, int requestkey) {
                // Only code 3000 shows the no-data view. After onDestroyView, mNoDataRl is null
                // and the check skips it.
                if (entity.getCode() == 3000 && mNoDataRl != null) {
                    mNoDataRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestkey) {
                // Drops a response that comes back after the views were unbound in onDestroyView,
                // before the adapter is touched.
                if (mNoDataRl == null) {
                    return;
                }
                // The full response object is parsed into RepayTrackEntityNew.
                RepayTrackEntityNew rten = GsonUtils.fromJson(jsonObject.toString(), RepayTrackEntityNew.class);
                if (rten.getData() != null && rten.getData().size() > 0) {
                    // Rows replace what dataBeanList held before.
                    dataBeanList.clear();
                    dataBeanList.addAll(rten.getData());
                    mRepayTrackAdapterNew.notifyDataSetChanged();

                    mNoDataRl.setVisibility(View.GONE);
                } else {
                    // A null or empty data list shows the no-data view and keeps any previous
                    // rows.
                    mNoDataRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();

        // Asks for the trade records of the same buy_detail_id again; rows in the answer replace
        // the current ones.
        getRepayTrackList(buy_detail_id);
    }
}
