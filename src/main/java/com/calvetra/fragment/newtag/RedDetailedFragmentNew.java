/*
 * Shows a paged list of account records of one category, chosen by the "type" argument, with
 * pull-to-refresh. Each request goes through ApiClient.getTradeRecordList, and its callback
 * updates the shared page counter, page total and record list. The response's data.list is an
 * object of groups, each an array that Gson parses into DetailedEntity, and the group keyed by the
 * current month goes first. Pull-down and reload clear the list and start again at page 1, while
 * pull-up goes on until page passes the reported total. Failures show a no-network view with a
 * reload button, and an empty first result shows a message naming the category.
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
import com.calvetra.entity.newtag.DetailedEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedDetailedFragmentNew extends BaseFragmentNew {

    @Bind(R.id.red_listview)
    PullToRefreshListView redListview;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.nonet)
    RelativeLayout nonet;
    @Bind(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Next page to request. It starts at 1 and every successful response increments it, so a
     * pull-up asks for the page after the last one received.
     */
    private int page = 1;
    private DetailederrorAdapter detailederrorAdapter;
    /**
     * Records from all loaded pages. The adapter is built over this same list, and pull-down or
     * reload clears it before fetching page 1.
     */
    List<DetailedEntity> data_new = new ArrayList<DetailedEntity>();
    private String string_type;
    private int type;
    /**
     * Total page count as text from the latest response; it is null until the first success.
     */
    private String pageTotal;
    /**
     * Root view, kept so the network-error callback can reach the reload button.
     */
    private View view;
    /**
     * Current month in yyyy-MM form, fixed when the fragment object is created. A response group
     * whose key equals it is placed at the front of the list.
     */
    private String dt = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 1. The type value selects both the request category and
            // the label used in the empty message.
            type = bundle.getInt("type", 1);
        }
        // A value outside 1 to 5 matches no case and leaves string_type null.
        switch (type) {
            case 1:
                string_type = "充值";
                break;
            case 2:
                string_type = "出借";
                break;
            case 3:
                string_type = "回款";
                break;
            case 4:
                string_type = "收益";
                break;
            case 5:
                string_type = "提现";
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_red_detailed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        redListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data_new.clear();
                page = 1;
                getNetData(type, page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops when no total is known yet or the next page is past the last one. For
                // example, with pageTotal "3", three successful loads leave page at 4, and 4 > 3
                // shows the no-more toast. onRefreshComplete is still needed to end the pull-up
                // spinner.
                if (pageTotal == null || pageTotal.isEmpty() || page > Integer.parseInt(pageTotal)) {
                    ToastUtil.showToast("没有更多数据了");
                    redListview.onRefreshComplete();
                } else {
                    getNetData(type, page, true);
                }
            }
        });
        // The first load passes false, so the success path sets the adapter on the list instead of
        // notifying it.
        getNetData(type, page, false);
    }

    /**
     * Requests one page of the given type; every callback reads or writes the shared page,
     * pageTotal and data_new fields. refrash chooses between notifying an existing adapter (true)
     * and attaching the adapter to the list (false).
     */
    private void getNetData(final int type, final int pager, final boolean refrash) {
        ApiClient.getInstance().getTradeRecordList(getActivity(), 232, type, pager,
                new RequestCallbacks.ResponseListener() {

                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络有点问题哦~");
                        // The views may already be unbound when the response arrives; in that case
                        // nothing past the toast is updated.
                        if (redListview == null) {
                            return;
                        }
                        redListview.onRefreshComplete();
                        redListview.setVisibility(View.GONE);
                        nonet.setVisibility(View.VISIBLE);
                        // Each network failure sets a new listener on the reload button, replacing
                        // the earlier one.
                        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                data_new.clear();
                                page = 1;
                                // Passes true only once an adapter exists, so a failed very first
                                // load still gets its adapter attached when the reload succeeds.
                                getNetData(type, page, detailederrorAdapter != null);
                            }
                        });
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray array, int id) {
                        // page advances on every success, including one that returns no records.
                        page++;
                        if (redListview.getVisibility() == View.GONE) {
                            redListview.setVisibility(View.VISIBLE);
                        }
                        if (nonet.getVisibility() == View.VISIBLE) {
                            nonet.setVisibility(View.GONE);
                        }
                        redListview.onRefreshComplete();
                        JSONObject js_data = jsonObject.optJSONObject("data").optJSONObject("list");
                        pageTotal = jsonObject.optJSONObject("data").optString("pageTotal");
                        // A list serialized as an empty object is treated as having no records.
                        if (js_data != null && !js_data.toString().equals("{}") && !js_data.toString().equals("[]")) {
                            llNodata.setVisibility(View.GONE);
                            Iterator<String> names = js_data.keys();
                            String key = null;
                            while (names.hasNext()) {
                                key = names.next();
                                try {
                                    JSONArray jsonArray = js_data.getJSONArray(key);
                                    Type listType = new TypeToken<List<DetailedEntity>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<DetailedEntity> fromJson = gson.fromJson(jsonArray.toString(),
                                            listType);
                                    // The group for the current month is inserted at index 0;
                                    // other groups are appended in the order keys() yields them.
                                    if (key.equals(dt)) {
                                        data_new.addAll(0, fromJson);
                                    } else {
                                        data_new.addAll(fromJson);
                                    }

                                } catch (JSONException e) {
                                    // A key whose value is not an array is skipped, and the
                                    // remaining groups are still read.
                                    e.printStackTrace();
                                }
                            }//END WHILE
                            // Created once over data_new itself, so later additions to that list
                            // appear after notifyDataSetChanged.
                            if (detailederrorAdapter == null) {
                                detailederrorAdapter = new DetailederrorAdapter(getActivity(), data_new);
                            }
                            if (refrash) {
                                detailederrorAdapter.setData(data_new);
                                detailederrorAdapter.notifyDataSetChanged();
                            } else {
                                redListview.setAdapter(detailederrorAdapter);
                            }

                        } else {
                            // No records: when nothing is loaded (first load or pull-down), the
                            // list is hidden and the message names the category from string_type.
                            if (data_new.isEmpty()) {
                                redListview.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                                tvNodata.setText("还没有" + string_type + "明细哦");
                            }
                        }
                    }

                    @Override
                    public void requestError(int code, MessageEntity message, int id) {
                        // Only the spinner is stopped; the list contents and view visibility stay
                        // as they were.
                        ToastUtil.showToast(message.getMessage());
                        if (redListview != null)
                            redListview.onRefreshComplete();
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the network callbacks may still touch afterwards.
        ButterKnife.unbind(this);
    }
}
