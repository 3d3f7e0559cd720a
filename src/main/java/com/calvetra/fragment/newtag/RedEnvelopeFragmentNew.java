/*
 * Lists the user's coupons of one status, given by the "type" argument, in a pull-to-refresh list
 * backed by a CouponAdapter over the shared data list. Every load goes through getDataFromNet. Its
 * callback reads ACTION_TOREFRESH to decide whether new records replace the list (first load,
 * pull-down, broadcast) or extend it (pull-up), and it advances page only when records come back.
 * A local broadcast of EXCHANGE_REDENV_SUCCESS, received while the view exists, reloads from page
 * 1. A network failure lays RefrashPageFragmentNew over rl_parent, and its reload button retries
 * the same page.
 */
package com.calvetra.fragment.newtag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.adapter.newtag.CouponAdapter;
import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1： 未使用 2：已使用 3：已过期
 */
public class RedEnvelopeFragmentNew extends BaseFragmentNew {

    /**
     * Local broadcast action that triggers a reload from page 1.
     */
    public static final String EXCHANGE_REDENV_SUCCESS = "com.wanglibao.exchange_redEnv_success";
    @Bind(R.id.listView)
    PullToRefreshListView mListView;
    @Bind(R.id.ll_layout)
    LinearLayout mLlLayout;
    @Bind(R.id.ll_nothing)
    LinearLayout mLlNothing;
    @Bind(R.id.tv_type_text)
    TextView mTvTypeText;
    @Bind(R.id.rl_parent)
    RelativeLayout mRlParent;

    private CouponAdapter couponAdapter;
    /**
     * ACTION_TOREFRESH records which kind of load is pending. DOWN means clear before adding, and
     * UP means append. It starts as DOWN so the first load behaves like a pull-down.
     */
    private int UP_TOREFRESH = 1;
    private int DOWN_TOREFRESH = 2;
    private int ACTION_TOREFRESH = DOWN_TOREFRESH;
    private int page = 1;

    /**
     * Shared with CouponAdapter; it is changed in place and the adapter notified, never replaced.
     */
    private List<CouponJsonData.CouponData> data = new ArrayList<>();
    private int type;

    private RedEnvelopeFragmentNew.ExchangeSuccessReceiver _envExchangeReceiver;
    private IntentFilter _envExchangefilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _envExchangefilter = new IntentFilter();
        _envExchangefilter.addAction(EXCHANGE_REDENV_SUCCESS);
        _envExchangeReceiver = new RedEnvelopeFragmentNew.ExchangeSuccessReceiver();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0. The value goes to the adapter and is passed twice to the
            // coupon request.
            type = bundle.getInt("type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redenvelope_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered while the view exists, and unregistered in onDestroyView.
        localBroadcastManager.registerReceiver(_envExchangeReceiver, _envExchangefilter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                ACTION_TOREFRESH = DOWN_TOREFRESH;
                getDataFromNet(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page already points past the last page loaded, so this requests the following
                // one.
                ACTION_TOREFRESH = UP_TOREFRESH;
                getDataFromNet(page);
            }
        });
        // The adapter is set before the first request and keeps watching data for the life of the
        // view.
        couponAdapter = new CouponAdapter(getActivity(), data, type);
        mListView.setAdapter(couponAdapter);
        getDataFromNet(page);
    }

    /**
     * The page parameter shadows the field; the success path increments the field through
     * RedEnvelopeFragmentNew.this. ACTION_TOREFRESH is read when the response arrives, not when
     * the request is sent.
     */
    private void getDataFromNet(int page) {
        ApiClient.getInstance().getPersonCoupons(getActivity(), type, type, page,
                new RequestCallbacks.ResponseListener() {


                    @Override
                    public void netWorkError() {
                        mListView.onRefreshComplete();
                        showNoNetWork();

                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray array, int id) {
                        mListView.onRefreshComplete();
                        // The response is re-serialized and parsed by Gson into CouponJsonData.
                        // Code 0 with at least one record counts as data.
                        if (!TextUtils.isEmpty(jsonObject.toString())) {
                            CouponJsonData couponJsonData = GsonUtils.fromJson(jsonObject.toString(), CouponJsonData.class);
                            if (couponJsonData.getCode() == 0
                                    && couponJsonData.getData() != null && couponJsonData.getData().size() > 0) {
                                // Old records are cleared only once a non-empty page is in hand.
                                if (ACTION_TOREFRESH == DOWN_TOREFRESH) {
                                    data.clear();
                                }
                                RedEnvelopeFragmentNew.this.page++;
                                mListView.setVisibility(View.VISIBLE);
                                mLlNothing.setVisibility(View.GONE);
                                data.addAll(couponJsonData.getData());
                                couponAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page swaps the list for the empty view, with text
                                // picked by id (the coupon type) 1, 2 or any other value. An empty later
                                // page only shows a no-more toast.
                                if (ACTION_TOREFRESH == DOWN_TOREFRESH) {
                                    mListView.setVisibility(View.GONE);
                                    mLlNothing.setVisibility(View.VISIBLE);
                                    if (id == 1) {
                                        mTvTypeText.setText("还没有未使用的福利券哦");
                                    } else if (id == 2) {
                                        mTvTypeText.setText("还没有已使用的福利券哦");
                                    } else {
                                        mTvTypeText.setText("还没有已过期的福利券哦");
                                    }
                                } else {
                                    ToastUtil.showToast("暂无更多数据");
                                }
                            }
                        } else {
                            ToastUtil.showToast("获取数据失败");
                        }
                    }

                    @Override
                    public void requestError(int code, MessageEntity message, int id) {
                        // Only the spinner stops; the list and empty view keep their state.
                        ToastUtil.showToast(message.getMessage());
                        mListView.onRefreshComplete();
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
        localBroadcastManager.unregisterReceiver(_envExchangeReceiver);
        ButterKnife.unbind(this);
    }

    /**
     * Overlay created on the first network failure and reused for later ones.
     */
    private RefrashPageFragmentNew refreshFragment;

    /**
     * The first call adds the overlay into rl_parent; later calls only show it again. Its reload
     * hides it and refetches.
     */
    private void showNoNetWork() {
        if (refreshFragment == null) {
            refreshFragment = new RefrashPageFragmentNew();
            refreshFragment.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    AppUtils.hideFragment(getFragmentManager(), refreshFragment);
                    // The field page was not advanced by the failed request, so this retries that
                    // same page in the same mode.
                    getDataFromNet(page);
                }

            });
            // commitAllowingStateLoss lets the transaction run even after the host's state is
            // saved, though the change can then be lost on restore.
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_parent, refreshFragment)
                    .commitAllowingStateLoss();
        } else {
            getFragmentManager()
                    .beginTransaction()
                    .show(refreshFragment)
                    .commitAllowingStateLoss();

        }

    }


    /**
     * 兑換紅包碼 成功之後 接受到廣播 刷新頁面
     */
    private class ExchangeSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1, as a pull-down does.
            if (intent.getAction().equals(EXCHANGE_REDENV_SUCCESS)) {
                page = 1;
                ACTION_TOREFRESH = DOWN_TOREFRESH;
                getDataFromNet(page);
            }
        }
    }
}
