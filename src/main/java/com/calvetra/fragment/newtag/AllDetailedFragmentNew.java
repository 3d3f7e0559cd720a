/*
 * Shows a paged list of trade records grouped under date keys from the server. Pulling down resets
 * to page 1 and replaces the data, and pulling up asks for the next page until page passes
 * pageTotal. Each success raises page, merges the response groups into the insertion-ordered map
 * and gives the adapter the key list and the map. A network error swaps the list for a no-network
 * layout with a reload button, and an empty result shows the no-data layout.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.adapter.newtag.AllDetailedAdapter;
import com.calvetra.entity.newtag.DetailedEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部明细
 */
public class AllDetailedFragmentNew extends BaseFragmentNew {
    /**
     * Read from the "type" argument in onCreate, defaulting to 0.
     */
    private int type;
    private View view;
    /**
     * Groups stay in the order they were first inserted, and the record lists grow as more pages
     * arrive.
     */
    private LinkedHashMap<String, List<DetailedEntity>> map = new LinkedHashMap<>();
    @Bind(R.id.all_listview)
    PullToRefreshListView allListview;
    /**
     * The next page to request: it starts at 1, goes up by one on each successful response and
     * goes back to 1 on refresh or reload.
     */
    private int page = 1;
    /**
     * Null until the first success; the pull-up check parses it with a default of 0.
     */
    private String pageTotal;
    private String dt = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
    private AllDetailedAdapter allDetailedAdapter;
    /**
     * Holds the date key being parsed in the response loop.
     */
    private String dateKey;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.nonet)
    RelativeLayout nonet;
    @Bind(R.id.ll_nodata)
    LinearLayout llNodata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_detailed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //刷新监听事件
        allListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getNetData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with pageTotal "3", page becomes 4 after the third page loads, so 4
                // > 3 ends paging.
                if (page > NumberUtils.parseIntOrDefault(pageTotal, 0)) {
                    ToastUtil.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                    // No request is made here, so the pull-up indicator has to be ended by hand.
                    allListview.onRefreshComplete();
                } else {
                    getNetData(page, false);
                }
            }
        });
        allDetailedAdapter = new AllDetailedAdapter(getActivity());
        allListview.setAdapter(allDetailedAdapter);
        //获取数据
        getNetData(page, true);
    }

    /**
     * isrefresh tells the success handler to clear the map before merging, instead of appending to
     * it.
     */
    private void getNetData(int pageNum, final boolean isrefresh) {
        ApiClient.getInstance().getTradeRecordList(getActivity(), 188, 0, pageNum, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // A response can arrive after onDestroyView, when unbind has nulled the bound
                // fields, so such a callback is dropped.
                if (allListview == null) {
                    return;
                }
                allListview.setVisibility(View.GONE);
                nonet.setVisibility(View.VISIBLE);
                // Each network error sets the reload listener again; a tap requests page 1 as a
                // refresh.
                view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        page = 1;
                        getNetData(page, true);
                    }
                });
            }

            @Override
            public void requestSuccess(JSONObject data, JSONArray results, int type) {
                if (allListview == null) {
                    return;
                }
                log(data);
                // page goes up on any success, even when the response has no records.
                page++;
                if (allListview.getVisibility() == View.GONE) {
                    allListview.setVisibility(View.VISIBLE);
                }
                if (nonet.getVisibility() == View.VISIBLE) {
                    nonet.setVisibility(View.GONE);
                }
                allListview.onRefreshComplete();
                JSONObject jsonObject_list = data.optJSONObject("data").optJSONObject("list");
                pageTotal = data.optJSONObject("data").optString("pageTotal");
                // A missing list or an empty object counts as no records. On a refresh, or when
                // nothing is loaded yet, the list is hidden and the no-data layout is shown.
                if (jsonObject_list == null || jsonObject_list.toString().equals("{}")) {
                    if (isrefresh || map.isEmpty()) {
                        allListview.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                        tvNodata.setText("\u8fd8\u6ca1\u6709\u4ea4\u6613\u660e\u7ec6\u54e6");
                    }
                } else {
                    llNodata.setVisibility(View.GONE);
                    Iterator iterator = jsonObject_list.keys();
                    // The map is cleared only when the new response has groups, so previously
                    // loaded data is never dropped for an empty reply.
                    if (isrefresh) {
                        map.clear();
                    }
                    while (iterator.hasNext()) {
                        dateKey = (String) iterator.next();
                        LogUtils2.logDebug("dateKey---->" + dateKey);
                        try {
                            JSONArray jsonArray = jsonObject_list.getJSONArray(dateKey);
                            Type listType = new TypeToken<List<DetailedEntity>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<DetailedEntity> newlist = gson.fromJson(jsonArray.toString(), listType);
                            List<DetailedEntity> oldlist = map.get(dateKey);
                            // A date key that runs across pages is appended to. For example, 10
                            // records under a key on page 1 plus 5 under the same key on page 2
                            // give one list of 15.
                            if (map.get(dateKey) != null && oldlist.size() > 0) {
                                oldlist.addAll(newlist);
                                map.put(dateKey, oldlist);
                            } else {
                                map.put(dateKey, newlist);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils2.logDebug("map---->" + map + "");
                    Set set = map.entrySet();
                    // The adapter gets the keys in the map's insertion order together with the
                    // full map.
                    List<String> keys = new ArrayList<>();
                    for (Object aSet : set) {
                        Map.Entry me = (Map.Entry) aSet;
                        keys.add(me.getKey() + "");
                    }
                    allDetailedAdapter.setData(keys, map);
                    allDetailedAdapter.notifyDataSetChanged();
                    LogUtils2.logDebug("tempStrList--->" + keys.toString());
                }

            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int type) {
                if (allListview == null) {
                    return;
                }
                // Only ends the refresh indicator; the list, the map and page stay as they were.
                allListview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the network callbacks' null checks depend on.
        ButterKnife.unbind(this);
    }
}
