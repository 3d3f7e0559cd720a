/*
 * Shows a pull-to-refresh list of plan items fetched page by page through
 * ApiClient.getProductList, and keeps the latest first page in a local database. Network responses
 * and getDataFromDb both fill mWangLiPlanList. splitList then separates status "1" items from the
 * rest, only those are sorted by the chosen comparator, and sortComplete rebuilds the list with
 * the other items appended unsorted. With "p2p_type" 0 the fragment registers with the parent
 * P2PListFragment so its sort choices reach selectSortType. isFirst keeps a network response from
 * filling the list until the fragment has been shown or is of type 0.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.calvetra.activity.newtag.WLPlanDetailAtivity;
import com.calvetra.adapter.newtag.WangLiPlanListAdapter;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.sort.comparator.PlanJinDuComparator;
import com.calvetra.sort.comparator.PlanLiLvComparator;
import com.calvetra.sort.comparator.PlanQiXianComparator;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.WangLiPlanEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order is held in mSortCode, a string from "1" to "6" that selectSortType writes; each
 * network refill re-applies it so a reload keeps the chosen order.
 */
public class WangLiPlanListFragment extends P2PListBaseFragment<WangLiPlanEntity.DataBean.ListBean> implements P2PListFragment.SortSelectionListener {

    /**
     * The adapter reads this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<WangLiPlanEntity.DataBean.ListBean> mWangLiPlanList = new ArrayList<>(); // 网利宝列表
    private WangLiPlanListAdapter mWangLiPlanListAdapter; // 网利宝列表适配器
    private Context mContext;
    private Bundle mBundle;
    private ListView mWangLiPlan_lv; // 网利宝listview
    /**
     * Read from the "p2p_type" argument, 0 when absent; only type 0 registers in onViewCreated and
     * onHiddenChanged, and only type 0 adds load-more pages to the list.
     */
    private int mP2pType;

    public static WangLiPlanListFragment getInstance(Bundle mBundle){ // 获取fragment
        WangLiPlanListFragment mWangLiPlanListFragment = new WangLiPlanListFragment();
        // Passing the bundle as arguments lets getArguments return it in onViewCreated, also after
        // the fragment is re-created.
        mWangLiPlanListFragment.setArguments(mBundle);
        return mWangLiPlanListFragment;
    }

    /**
     * Last sorted copy of the status "1" items, handed to sortComplete.
     */
    private List mSortList;
    private P2pComparator mP2pComparator;
    /**
     * Last page that returned items. Pull-up asks for mPageNum + 1: from 1 it asks "2", and a page
     * with items sets 2 so the next pull asks "3"; an empty reply leaves 1, so "2" is asked again.
     */
    private int mPageNum = 1;
    private LinearLayout mListBottomView;
    private TextView mListBottomTv;


    private PlanLiLvComparator mWangLiPlanLiLvComparator = new PlanLiLvComparator(); // 利率排
    private PlanQiXianComparator mWangLiPlanQiXianComparator = new PlanQiXianComparator(); // 期限排
    private PlanJinDuComparator mWangLiPlanJinDuComparator = new PlanJinDuComparator(); // 进度排


    private List<WangLiPlanEntity.DataBean.ListBean> WangLiPlanEntityListRed = new ArrayList<>(); // 状态为1的项目列表,参与排序
    private List<WangLiPlanEntity.DataBean.ListBean> WangLiPlanEntityListGray = new ArrayList<>(); // 其余状态的项目列表,排在末尾
    private boolean isFirst = true; // 首次加载标记,为true时不展示网络返回的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化
     */
    private void init() {
        // The adapter is set before the first request so a response can notify it.
        mWangLiPlanListAdapter = new WangLiPlanListAdapter(getActivity(), mWangLiPlanList);
        mWangLiPlan_lv.setAdapter(mWangLiPlanListAdapter);

        // The first load always asks for page 1 as a refresh, which also rewrites the database
        // cache.
        getWangLiPlanDataList(true, "" + mPageNum, mSortCode, false);

        // Clearing isFirst here lets type 0 responses fill the list without waiting for
        // setUserVisibleHint.
        if (mP2pType == 0) {
            isFirst = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Arguments are read before registering, because mP2pType decides whether this fragment
        // becomes the parent's sort callback.
        mBundle = getArguments();
        if (mBundle != null) {
            mP2pType = mBundle.getInt("p2p_type", 0);
        }
        if (mP2pType == 0) {
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
        }
        mP2p_refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mP2p_refresh_lv);
        mP2p_refresh_lv.setOnRefreshListener(this);
        // The inner ListView gets the adapter and item clicks, while pull events go to the
        // wrapper.
        mWangLiPlan_lv = mP2p_refresh_lv.getRefreshableView();
        mWangLiPlan_lv.setOnItemClickListener(this);
        mP2p_refresh_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }

        });
        // init runs last because it needs mWangLiPlan_lv and the refresh view set above.
        init();
    }

    /**
     * Adds a footer with a fixed note. It is left INVISIBLE, so it keeps its space in the list
     * while hidden.
     */
    private void setmListBottomView() {
        mListBottomView = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.p2p_list_bottom_view, null);
        mListBottomTv = (TextView) mListBottomView.findViewById(R.id.list_bottom_tv);
        mListBottomTv.setText("已转项目仅展示近期转让完项目");
        mWangLiPlan_lv.addFooterView(mListBottomView);
        mListBottomTv.setVisibility(View.INVISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the layout root's own layout parameters are not applied, so the
        // container decides its size.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_p2p_list_layout, null);
    }

    //Fragment隐藏状态改变时调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, type 0 registers again so the parent's sort choices come back to this
        // fragment.
        if (!hidden) {
            if (mP2pType == 0) {
                ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            }
        }
    }

    /**
     * 类似onResume方法
     * 当fragment显示时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the cached rows are shown at once, and isFirst is cleared so later
        // network responses may replace them.
        if (isVisibleToUser) {
            getDataFromDb(); // 查询数据
            isFirst = false;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        WangLiPlanEntity.DataBean.ListBean mListBean;
        // position indexes mWangLiPlanList directly; the adapter shows this same list, so the two
        // stay in the same order.
        mListBean = mWangLiPlanList.get(position);

        // Items with status "2" do not open. Any other status, null included, opens the detail
        // page with the item's id under "id".
        if (!android.text.TextUtils.equals(mListBean.getStatus(), "2")) {
            // 跳转计划详情页面
            Intent intent = new Intent(getActivity(), WLPlanDetailAtivity.class);
            Bundle bundle = new Bundle();
            //存入id
            bundle.putString("id", mListBean.getId());
            intent.putExtras(bundle);

            startActivity(intent);

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Pull-down restarts from page 1 as a refresh, so the list is cleared and the cache
        // rewritten.
        mPageNum = 1;
        getWangLiPlanDataList(true, "" + mPageNum, mSortCode, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is not advanced here; the success handler does that only when the page
        // has items.
        getWangLiPlanDataList(false, "" + (mPageNum + 1), mSortCode, false);
    }

    @Override
    protected void sortComplete(List<WangLiPlanEntity.DataBean.ListBean> list) {
        mWangLiPlanList.clear();
        mWangLiPlanList.addAll(list);
        // Items whose status is not "1" follow the sorted ones in the relative order splitList
        // found them.
        mWangLiPlanList.addAll(WangLiPlanEntityListGray);
        mWangLiPlanListAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, and the callers pass the field itself. A null status counts
     * as not "1", since TextUtils.equals accepts null.
     */
    private void splitList(List<WangLiPlanEntity.DataBean.ListBean> mWangLiPlanList){
        // Both lists are rebuilt from scratch, so an item never lands in them twice after a
        // refill.
        WangLiPlanEntityListRed.clear();
        WangLiPlanEntityListGray.clear();


        for (WangLiPlanEntity.DataBean.ListBean mWangLiPlanListBean : mWangLiPlanList) {
            if (android.text.TextUtils.equals(mWangLiPlanListBean.getStatus(), "1")) {
                WangLiPlanEntityListRed.add(mWangLiPlanListBean);
            } else {
                WangLiPlanEntityListGray.add(mWangLiPlanListBean);
            }
        }


    }

    /**
     * The order applied after a response comes from the mSortCode field at the time the response
     * is handled.
     */
    private void getWangLiPlanDataList(final boolean isRefresh, final String pageNum, final String sortCode, boolean isFeresh) {

        // 获取网利宝列表
        ApiClient.getInstance().getProductList(getActivity(), 1, "lists",
                pageNum,
                "20", "1",isFeresh, new RequestCallbacks.ResponseListener() {
                    @Override
                    public void netWorkError() {
                        // Stops the pull indicator for either direction before reporting.
                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }
                        // The no-network view is shown only when no items at all are on screen,
                        // cached or fetched.
                        if (mWangLiPlanList.size() == 0) {
                            showNoNetWork(R.id.mP2p_list_container_rl);
                        }
                        ToastUtil.showToast(getActivity(), R.string.network_error);
                    }

                    @Override
                    public void requestSuccess(JSONObject json, JSONArray jsonArray, int code) {
                        // 获取项目列表
                        WangLiPlanEntity mWangLiPlanEntity = GsonUtils.fromJson(json.toString(), WangLiPlanEntity.class);
                        // An empty page changes nothing: no clear, no cache write and no page
                        // advance.
                        if (mWangLiPlanEntity != null && mWangLiPlanEntity.getData().getList().size() > 0) {
                            if (isRefresh) { // 刷新
                                // A refresh drops the items shown and caches this page in place of
                                // the previous cache.
                                mWangLiPlanList.clear();
                                dataCache(mWangLiPlanEntity.getData().getList());
                            } else {
                                // The page counts as loaded even when, for types other than 0, its
                                // items are not added below.
                                mPageNum++;

                            }

                            // Refreshes of any type and type 0 load-more pages enter the list. On
                            // load-more the page is appended to everything shown, and the whole
                            // list is split and sorted again.
                            if (mP2pType == 0 || isRefresh) {
                                if (isFirst) {

                                    // The response is then kept only in the cache, and
                                    // setUserVisibleHint reads it from there later.
                                    return;
                                }
                                mWangLiPlanList.addAll(mWangLiPlanEntity.getData().getList());

                                splitList(mWangLiPlanList);
                                selectSortByCode(mSortCode);
                            }

                        }
                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }

                    }

                    @Override
                    public void requestError(int erroCode, MessageEntity errorMessage, int requestCode) {
                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }
                        ToastUtil.showToast(errorMessage.getMessage());
                    }
                });


    }


    @Override
    protected void reFrensh() {
        super.reFrensh();
        mPageNum = 1;
        // A forced reload asks for page 1 and passes true as the last flag through to
        // getProductList.
        getWangLiPlanDataList(true, "" + mPageNum, "1", true);

    }

    /**
     * 将网利宝列表数据缓存到数据库
     */
    private void dataCache(final List<WangLiPlanEntity.DataBean.ListBean> wangLiDatas) {
        try {
            DbUtils db = DbProvider.getDbUtils(getActivity());
            // Deleting every row before saving leaves the table holding exactly this page.
            db.deleteAll(WangLiPlanEntity.DataBean.ListBean.class);
            db.saveBindingIdAll(wangLiDatas);
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " ===> " + "数据库写入keyi!");

        } catch (Exception e) {

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void getDataFromDb() { // 从数据库读取数据

        try {
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            mWangLiPlanList.clear();
            DbUtils db = DbProvider.getDbUtils(getActivity());
            // A Selector with no conditions reads every cached row.
            List<WangLiPlanEntity.DataBean.ListBean> list = db.findAll(Selector.from(WangLiPlanEntity.DataBean.ListBean.class));
            if (list != null && list.size() > 0) {
                mWangLiPlanList.addAll(list);

                splitList(mWangLiPlanList);
                // Cached rows are always shown sorted by rate with isAsc false, which also
                // resets mSortCode to "1".
                selectSortType(false, 0);
            }
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " ===" + " 数据库读取keyi!");
        } catch (Exception e) {
        }
    }

    /**
     * Each getter returns the single comparator instance kept in a field, so the ascending flag
     * selectSortType writes stays on it between sorts.
     */
    @Override
    protected P2pComparator getLiLvComparator() {
        return mWangLiPlanLiLvComparator;
    }

    @Override
    protected P2pComparator getQiXianComparator() {
        return mWangLiPlanQiXianComparator;
    }

    @Override
    protected P2pComparator getJinDuComparator() {
        return mWangLiPlanJinDuComparator;
    }

    @Override
    protected List getComparatorDataList() {
        // Returns a new list, so sorting it leaves WangLiPlanEntityListRed in split order.
        List list = new ArrayList();
        list.addAll(WangLiPlanEntityListRed);
        return list;
    }


    @Override
    public void selectSortType(boolean isAsc, int type) {

        // isAsc gives the even codes 2, 4 and 6, otherwise 1, 3 and 5. Type 0 is rate, 1 is
        // term, 2 is progress. Any other type keeps the previous code and comparator.
        switch (type) {
            case 0:
                if (isAsc) {
                    mSortCode = "2";
                } else {
                    mSortCode = "1";
                }
                mP2pComparator = getLiLvComparator();
                break;
            case 1:
                if (isAsc) {
                    mSortCode = "4";
                } else {
                    mSortCode = "3";
                }
                mP2pComparator = getQiXianComparator();
                break;
            case 2:
                if (isAsc) {
                    mSortCode = "6";
                } else {
                    mSortCode = "5";
                }
                mP2pComparator = getJinDuComparator();
                break;
            default:
                break;
        }
        // Each call sorts a fresh copy of the current status "1" items. A type outside 0 to 2
        // reuses the comparator from the previous call.
        mSortList = getComparatorDataList();
        // The direction is written into the shared comparator before sorting. For example, type 1
        // with isAsc true sorts by term with ascending true and sets code "4".
        mP2pComparator.ascending = isAsc;
        Collections.sort(mSortList, mP2pComparator);

        sortComplete(mSortList);
    }

    /**
     * Reverses the mapping in selectSortType, so "3" calls selectSortType(false, 1). Any other
     * code skips sorting, and the list stays in the order it was filled.
     */
    public void selectSortByCode(String code) {
        switch (code) {
            case "2":
                selectSortType(true, 0);
                break;
            case "1":
                selectSortType(false, 0);
                break;
            case "4":
                selectSortType(true, 1);
                break;
            case "3":
                selectSortType(false, 1);
                break;
            case "6":
                selectSortType(true, 2);
                break;
            case "5":
                selectSortType(false, 2);
                break;
            default:
                break;
        }
    }
}
