/*
 * Lists the investment projects under one project id in a pull-to-refresh list, fetched page by
 * page from the server. The initial load and both pull gestures all go through getDataFromNet. Its
 * callback either clears or appends to the shared data list that the adapter reads, and the
 * refresh-mode field tells it which to do. The page counter advances only after a non-empty page
 * arrives, so the next pull-up asks for the page after the last one received.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.LendingProjectAdapter;
import com.calvetra.entity.newtag.LendingProjectEntity;
import com.calvetra.entity.newtag.MessageEntity;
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

public class LendingProjectActivity extends BaseActivity {



    @Bind(R.id.listView)
    PullToRefreshListView mListView;
    @Bind(R.id.tv_count)
    TextView tvCount;
    /**
     * A pull-up appends the next page, while a pull-down replaces the list starting from page 1.
     * The initial load keeps the default DOWN_TOREFRESH mode.
     */
    private int UP_TOREFRESH = 1;
    private int DOWN_TOREFRESH = 2;
    private int ACTION_TOREFRESH = DOWN_TOREFRESH;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;
    private LendingProjectAdapter lendingProjectAdapter;
    /**
     * The adapter holds this same list instance. It is therefore changed in place and followed by
     * notifyDataSetChanged, and never replaced.
     */
    private List<LendingProjectEntity.DataBean.ListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lending_project);
    }

    @Override
    protected void initView() {
        setNormalTitle("出借项目");
    }

    @Override
    protected void pageDataInit() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to 1 before fetching, so the reply replaces the list from its first page.
                page = 1;
                ACTION_TOREFRESH = DOWN_TOREFRESH;
                getDataFromNet(page, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ACTION_TOREFRESH = UP_TOREFRESH;
                getDataFromNet(page, true);
            }
        });
        lendingProjectAdapter = new LendingProjectAdapter(this, data);
        mListView.setAdapter(lendingProjectAdapter);
        // At the first load ACTION_TOREFRESH is still DOWN_TOREFRESH, so the list is cleared when
        // this page arrives.
        getDataFromNet(page, true);
    }

    /**
     * The page parameter shadows the field, so the callback increments the field through
     * LendingProjectActivity.this. mBooleanUP is only passed on to getItem. The project id is
     * parsed from the intent on every call, and Integer.parseInt throws NumberFormatException if
     * it is missing or non-numeric.
     */
    private void getDataFromNet(int page, boolean mBooleanUP) {
        ApiClient.getInstance().getItem(this, Integer.parseInt(getIntent().getStringExtra("project_id")), page, mBooleanUP, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                mListView.onRefreshComplete();
                ToastUtil.showToast("获取数据失败");
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray rootData, int code) {
                log("bz---------------->" + response);
                // Each callback outcome calls onRefreshComplete so the pull indicator stops.
                mListView.onRefreshComplete();
                if (!TextUtils.isEmpty(response.toString())) {
                    LendingProjectEntity entity = GsonUtils.fromJson(response.toString(), LendingProjectEntity.class);
                    // Trace: the initial page 1 returns 10 items, so the list is cleared, 10 are
                    // added, page becomes 2 and the count reads "投资项目共10个". A pull-up then fetches
                    // page 2, and 5 more items make 15 with page at 3. An empty page 3 leaves page
                    // at 3 and falls to the else branch. getList() must be non-null whenever data
                    // is non-null.
                    if (entity.getCode() == 0 && entity.getData() != null && entity.getData().getList().size() > 0) {
                        if (ACTION_TOREFRESH == DOWN_TOREFRESH) {
                            data.clear();
                        }
                        LendingProjectActivity.this.page++;
                        data.addAll(entity.getData().getList());
                        tvCount.setText("投资项目共" + data.size() + "个");
                        lendingProjectAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page or a non-zero code in refresh mode hides the whole list
                        // view. In load-more mode the same reply only shows the "暂无更多数据" (no more
                        // data) toast.
                        if (ACTION_TOREFRESH == DOWN_TOREFRESH) {
                            mListView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast("暂无更多数据");
                        }
                    }
                } else {
                    // The toast means "failed to get data", the same text used by the
                    // network-error and request-error callbacks.
                    ToastUtil.showToast("获取数据失败");
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity error, int code) {
                mListView.onRefreshComplete();
                ToastUtil.showToast("获取数据失败");
            }
        });
    }
}
