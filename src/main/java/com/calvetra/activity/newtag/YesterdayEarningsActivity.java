/*
 * Shows a pull-to-refresh list of the previous day's earnings. pageDataInit installs the refresh
 * listener and an adapter over the data list, then loads once. Each pull reloads through
 * getDataFromNet, whose success callback parses the reply with Gson, clears and refills data, and
 * notifies the adapter.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.Bind;

import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.YesterdayEarningsAdapter;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YesterdayEarningsEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YesterdayEarningsActivity extends BaseActivity {

    @Bind(R.id.listView)
    PullToRefreshListView mListView;

    private YesterdayEarningsAdapter yesterdayEarningsAdapter;

    private int UP_TOREFRESH = 1;
    private int DOWN_TOREFRESH = 2;
    /**
     * Chooses whether a successful reply clears data before appending: DOWN_TOREFRESH clears, any
     * other value appends.
     */
    private int ACTION_TOREFRESH = DOWN_TOREFRESH;
    private int page = 1;


    /**
     * The callback clears and refills this same list rather than assigning a new one, then
     * notifies the adapter it was given to.
     */
    private List<YesterdayEarningsEntity.DataBean.ListsBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_earnings);
    }

    @Override
    protected void initView() {
        setNormalTitle("昨日收益");
    }

    @Override
    protected void pageDataInit() {

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull sets the mode to DOWN_TOREFRESH so that the reply replaces the list
                // instead of appending to it.
                ACTION_TOREFRESH = DOWN_TOREFRESH;
                getDataFromNet(false);
            }
        });
        yesterdayEarningsAdapter = new YesterdayEarningsAdapter(this, data);
        mListView.setAdapter(yesterdayEarningsAdapter);

        // The initial load passes true for isFirst to getYesterdayInterest; pulls pass false.
        getDataFromNet(true);


    }


    private void getDataFromNet(boolean isFirst){
        ApiClient.getInstance().getYesterdayInterest(this,3,isFirst, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // Every outcome ends the refresh indicator, failures included, so the pull spinner
                // never stays on.
                mListView.onRefreshComplete();
                ToastUtil.showToast(YesterdayEarningsActivity.this, R.string.network_error);
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
                mListView.onRefreshComplete();
                ToastUtil.showToast(messageEntity.getMessage());
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                log("bz---------------->"+jsonObject);

                mListView.onRefreshComplete();
                if (TextUtils.isEmpty(jsonObject.toString())) {
                    return;
                }
                YesterdayEarningsEntity yesterdayEarnings = GsonUtils.fromJson(jsonObject.toString(), YesterdayEarningsEntity.class);

                // The mode is read when the reply arrives, not when the request was sent.
                if (ACTION_TOREFRESH==DOWN_TOREFRESH) {
                    data.clear();
                }

                // Rows are appended after the optional clear, so in DOWN_TOREFRESH mode the list
                // holds only this reply's rows.
                data.addAll(yesterdayEarnings.getData().getLists());

                yesterdayEarningsAdapter.notifyDataSetChanged();

            }
        });

    }
}
