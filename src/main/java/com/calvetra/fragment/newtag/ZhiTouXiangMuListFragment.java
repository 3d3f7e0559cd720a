/*
 * Shows a paged, pull-to-refresh list of ZhiTouXiangMuEntity rows inside a parent P2PListFragment,
 * whose sort selector calls back into selectSortType. Pages come from ApiClient.getProductList,
 * and each successful response is parsed with Gson and merged into mZhiTouXiangMuList. splitList
 * then picks out the rows whose target_state is "1", and selectSortByCode sorts them by the
 * current mSortCode. Sorting works on a copy of only those target_state "1" rows and writes the
 * result back into mZhiTouXiangMuList, the same list object the adapter reads. Whether that
 * filtered list is empty decides whether the no-data fragment or the footer is shown, and tapping
 * a row opens the detail activity with its project_id.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.adapter.newtag.ZhiTouXiangMuListAdapter;
import com.calvetra.sort.comparator.InterestRateComparator;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.sort.comparator.ProgressComparator;
import com.calvetra.sort.comparator.TermComparator;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.entity.newtag.ZhiTouXiangMuListEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the parent's SortSelectionListener each time it is created, unhidden or made
 * visible, so a sort chosen in the parent reaches the child that is currently on screen.
 */
public class ZhiTouXiangMuListFragment extends P2PListBaseFragment<ZhiTouXiangMuEntity> implements P2PListFragment.SortSelectionListener {
    private ListView mZhiTouXiangMu_lv;
    private LinearLayout mListBottomView;
    private TextView mListBottomTv;

    private int mP2pType;//P2P列表类型，来自Bundle
    private Bundle mBundle;

    private ZhiTouXiangMuListAdapter mZhiTouXiangMuListAdapter;
    private NoDataFragment noDataFragment;

    /**
     * This single instance is handed to the adapter in init and is only ever changed in place
     * (clear/addAll), so adapter notifications always refer to the current contents.
     */
    private List<ZhiTouXiangMuEntity> mZhiTouXiangMuList = new ArrayList<>();
    private Context mContext;

    private P2pComparator mP2pComparator;//各种比较器父类
    private List mSortList;//生成具体所需比较器集合
    /**
     * The last page number loaded successfully; a pull-up asks for mPageNum + 1, and the counter
     * advances only when that page comes back non-empty.
     */
    private int mPageNum = 1;
    private List<ZhiTouXiangMuEntity> zhiTouXiangMuEntityListRed = new ArrayList<>();//target_state为1的项目


    /**
     * Stores the bundle as the fragment arguments; onViewCreated later reads "p2p_type" from them.
     */
    public static ZhiTouXiangMuListFragment getInstance(Bundle bundle) {
        ZhiTouXiangMuListFragment mZhiTouXiangMuListFragment = new ZhiTouXiangMuListFragment();
        mZhiTouXiangMuListFragment.setArguments(bundle);
        return mZhiTouXiangMuListFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the adapter to mZhiTouXiangMuList and then requests page 1 with the loading dialog
     * shown; it must run after mZhiTouXiangMu_lv is assigned in onViewCreated.
     */
    private void init() {
        mZhiTouXiangMuListAdapter = new ZhiTouXiangMuListAdapter(getActivity(), mZhiTouXiangMuList);
        mZhiTouXiangMu_lv.setAdapter(mZhiTouXiangMuListAdapter);
        getZhiTouXiangMuDataList(true, mPageNum + "", mSortCode, true);
        if (mP2pType == 1) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view group, so layout params from the container are not
        // applied to the root.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_p2p_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments mP2pType stays 0; with arguments but no "p2p_type" key it becomes 4,
        // and only 2 makes appended pages merge into the list.
        mBundle = getArguments();
        if (mBundle != null) {
            mP2pType = mBundle.getInt("p2p_type", 4);
        }

        ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);//设置回调

        mP2p_refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mP2p_refresh_lv);
        mP2p_refresh_lv.setOnRefreshListener(this);
        mZhiTouXiangMu_lv = mP2p_refresh_lv.getRefreshableView();
        mZhiTouXiangMu_lv.setOnItemClickListener(this);

        mP2p_refresh_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        // The footer must be attached before init sets the adapter, and it sits after the data
        // rows, so its position equals the row count.
        setmListBottomView();

        init();

    }

    private void setmListBottomView() {
        mListBottomView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.p2p_list_bottom_view, null);
        mListBottomTv = (TextView) mListBottomView.findViewById(R.id.list_bottom_tv);
        mListBottomTv.setText("网贷有风险，出借需谨慎");
        mZhiTouXiangMu_lv.addFooterView(mListBottomView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-registers the callback whenever the fragment is shown again, because a sibling list
        // may have taken over the parent's sort callback while this one was hidden.
        if (!hidden) {
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.logInfo("setUserVisibleHint--66666- zhitou-->" + isVisibleToUser);

        // A missing parent or a parent that is not a P2PListFragment throws here, and the
        // exception is only printed.
        if (isVisibleToUser) {
            try {
                ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void sortComplete(List<ZhiTouXiangMuEntity> sortList) {
        // Replaces the visible rows with the sorted list; since the sorted list holds only
        // target_state "1" rows, any other rows leave mZhiTouXiangMuList at this point.
        mZhiTouXiangMuList.clear();
        mZhiTouXiangMuList.addAll(sortList);
        mZhiTouXiangMuListAdapter.notifyDataSetChanged();
        log("直投呀");
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        int size = mZhiTouXiangMuList.size();
        LogUtils2.logInfo("i--->" + position + "size---->" + size);
        // A click on the footer arrives with position equal to the list size and is ignored; every
        // other position indexes mZhiTouXiangMuList directly.
        if (position != size) {
            ZhiTouXiangMuEntity bean = mZhiTouXiangMuList.get(position);
            Intent i = new Intent(getActivity(), ZhiTouXiangMuDetailAtivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("project_id", bean.getProject_id());
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Always reloads page 1 without the dialog; a non-empty result clears the list and resets
        // mPageNum to 1.
        getZhiTouXiangMuDataList(true, "1", mSortCode, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: after page 1 mPageNum is 1, so page "2" is requested; only a non-empty reply
        // raises mPageNum to 2.
        getZhiTouXiangMuDataList(false, mPageNum + 1 + "", mSortCode, false);
    }

    private void getZhiTouXiangMuDataList(final boolean isRefresh, String currentPage, final String sortCode, boolean isshowDialog) {
        // Only currentPage and isshowDialog vary between calls; the sortCode parameter is not sent
        // and takes no part in the request.
        ApiClient.getInstance().getProductList(getActivity(), 1, "standardList", currentPage, "20", "1", isshowDialog, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // Ends the pull-to-refresh animation so the list is not left in the refreshing
                // state after a failure.
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
                // The no-network view replaces the container only when nothing is loaded; existing
                // rows stay visible and just the toast appears.
                if (mZhiTouXiangMuList.size() == 0) {
                    //显示网络错误
                    showNoNetWork(R.id.mP2p_list_container_rl);
                }
                ToastUtil.showToast(getActivity(), R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int id) {
                LogUtils2.logDebug("getYueLiBaoDataList  ===== " + response.toString());
                ZhiTouXiangMuListEntity zhiTouXiangMuEntityList = GsonUtils.fromJson(response.toString(), ZhiTouXiangMuListEntity.class);

                if (zhiTouXiangMuEntityList.getData() != null && zhiTouXiangMuEntityList.getData().size() > 0) {
                    // The page counter resets on a non-empty refresh and advances on any non-empty
                    // append. The rows are merged on this page (p2p_type 2) and on a refresh.
                    if (isRefresh) {
                        mPageNum = 1;
                        mZhiTouXiangMuList.clear();
                    } else mPageNum++;
                    if (mP2pType == 2 || isRefresh) {
                        List<ZhiTouXiangMuEntity> newData = zhiTouXiangMuEntityList.getData();
                        mZhiTouXiangMuList.addAll(newData);

                        // Order matters: splitList rebuilds the target_state "1" list from the
                        // merged rows, and the sort reads that list.
                        splitList(mZhiTouXiangMuList);//拆分标志结果
                        selectSortByCode(mSortCode);//按当前排序码排序
                    }
                } else {
                    // An empty page still puts up the no-data fragment, but it is hidden again at
                    // once when earlier rows are still in the list.
                    noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无直投项目");
                    if (noDataFragment != null && mZhiTouXiangMuList.size() > 0)
                        AppUtils.hideFragment(getChildFragmentManager(), noDataFragment);
                }

                //加载完成之后隐藏下拉刷新组件
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
            }

            @Override
            public void requestError(int code, MessageEntity error, int tag) {
                //加载完成之后隐藏下拉刷新组件
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
                ToastUtil.showToast(error.getMessage());

                // A failed refresh discards the filtered rows, which always leads to the
                // empty-state branch below; a failed append keeps them.
                if (isRefresh)
                    zhiTouXiangMuEntityListRed.clear();

                // Mirrors the end of splitList: an empty filtered list removes the footer and
                // shows no-data, while a non-empty one puts the footer back if it was removed and
                // hides an existing no-data fragment.
                if (zhiTouXiangMuEntityListRed == null || zhiTouXiangMuEntityListRed.size() == 0) {

                    mZhiTouXiangMu_lv.removeFooterView(mListBottomView);
                    noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无直投项目");
                } else {
                    if (noDataFragment != null) {
                        if (mZhiTouXiangMu_lv.getFooterViewsCount() == 0)
                            mZhiTouXiangMu_lv.addFooterView(mListBottomView);

                        AppUtils.hideFragment(getChildFragmentManager(), noDataFragment);
                    }
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Reloads from page 1 with the loading dialog. The sort applied afterwards still follows
        // mSortCode.
        getZhiTouXiangMuDataList(true, "1", "1", true);
    }

    private void splitList(List<ZhiTouXiangMuEntity> zhiTouXiangMuEntityList) {

        // The filtered list is rebuilt from scratch on every call, so rows from earlier calls
        // cannot pile up in it.
        zhiTouXiangMuEntityListRed.clear();
        boolean isFirst = true;
        // Rows with target_state "1" go into the filtered list; the first row of any other state
        // is flagged with setShowFenGeXian("show"), and later ones are left untouched.
        for (ZhiTouXiangMuEntity entity1 : zhiTouXiangMuEntityList) {//直投的标志
            if (TextUtils.equals(entity1.getTarget_state(), "1")) {
                zhiTouXiangMuEntityListRed.add(entity1);
            } else {
                if (isFirst) {
                    entity1.setShowFenGeXian("show");
                    isFirst = false;
                }
            }
        }

        // Example: rows with states "1", "2", "2" put one row in the filtered list and flag only
        // the first "2" row; if all states differ from "1", the footer is removed and no-data
        // shown.
        if (zhiTouXiangMuEntityListRed == null || zhiTouXiangMuEntityListRed.size() == 0) {

            mZhiTouXiangMu_lv.removeFooterView(mListBottomView);
            noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无直投项目");
        } else {
            if (noDataFragment != null) {
                if (mZhiTouXiangMu_lv.getFooterViewsCount() == 0)
                    mZhiTouXiangMu_lv.addFooterView(mListBottomView);

                AppUtils.hideFragment(getChildFragmentManager(), noDataFragment);
            }
        }


    }


    /**
     * Replaces the whole cached table: every stored ZhiTouXiangMuEntity row is deleted before the
     * given list is saved, and any database exception is swallowed.
     */
    private void dataCache(List<ZhiTouXiangMuEntity> zhiTouXiangMuEntityList) {
        //缓存数据到数据库
        try {
            DbUtils db = DbProvider.getDbUtils(getActivity());
            db.deleteAll(ZhiTouXiangMuEntity.class);//先清除数据库
            db.saveBindingIdAll(zhiTouXiangMuEntityList);//再保存新的数据
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " ===> 数据库写入keyi!");
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context in a field.
        mContext = context;
    }

    private void getDataFromDb() {

        try {
            // Clears the on-screen rows before reading the cache, so an empty or failing read
            // leaves the list empty.
            mZhiTouXiangMuList.clear();
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            DbUtils db = DbProvider.getDbUtils(getActivity());
            List<ZhiTouXiangMuEntity> zhiTouXiangMuEntityList = db.findAll(Selector.from(ZhiTouXiangMuEntity.class));
            if (zhiTouXiangMuEntityList != null && zhiTouXiangMuEntityList.size() > 0) {

                mZhiTouXiangMuList.addAll(zhiTouXiangMuEntityList);

                splitList(mZhiTouXiangMuList);//拆分标志结果

                // Cached rows are always shown by interest rate, descending, which also sets
                // mSortCode to "1".
                selectSortType(false, 0);

                log("我是直投");
            }
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " === 数据库读取keyi!");
        } catch (Exception e) {
        }


    }


    /**
     * 利率比较器
     */
    @Override
    protected P2pComparator getLiLvComparator() {
        return new InterestRateComparator();
    }

    /**
     * 期限比较器
     */
    @Override
    protected P2pComparator getQiXianComparator() {
        return new TermComparator();
    }

    /**
     * 进度比较器
     */
    @Override
    protected P2pComparator getJinDuComparator() {
        return new ProgressComparator();
    }

    @Override
    protected List getComparatorDataList() {
        // Copies the filtered rows into a new list, so sorting never reorders
        // zhiTouXiangMuEntityListRed itself.
        List list = new ArrayList();
        list.addAll(zhiTouXiangMuEntityListRed);
        return list;
    }

    //根据比较条件重新排序
    @Override
    public void selectSortType(boolean isPositiveOrder, int sortType) {
        LogUtils2.logInfo("散标-66666-》selectSortType" + isPositiveOrder);
        LogUtils2.logInfo("散标--66666》selectSortType" + sortType);
        // Each sort type maps to two codes, ascending first: 0 gives "2"/"1", 1 gives "4"/"3", 2
        // gives "6"/"5". Only these three types assign a comparator here.
        switch (sortType) {
            case 0: {
                //利率
                if (isPositiveOrder) {//升序
                    mSortCode = "2";
                } else {//降序
                    mSortCode = "1";
                }
                mP2pComparator = getLiLvComparator();
                break;
            }
            case 1: {
                //期限
                if (isPositiveOrder) {
                    mSortCode = "4";
                } else {
                    mSortCode = "3";
                }

                mP2pComparator = getQiXianComparator();
                break;
            }
            case 2: {
                //进度
                if (isPositiveOrder) {
                    mSortCode = "6";

                } else {
                    mSortCode = "5";
                }

                mP2pComparator = getJinDuComparator();
                break;
            }
        }
        // The comparator's ascending flag is set before Collections.sort, and the sorted copy then
        // replaces the displayed list through sortComplete.
        mSortList = getComparatorDataList();
        mP2pComparator.ascending = isPositiveOrder;
        Collections.sort(mSortList, mP2pComparator);
        sortComplete(mSortList);
    }


    //根据比较条件重新排序
    public void selectSortByCode(String sortCode) {
        // Reverses the mapping in selectSortType; for example "3" calls selectSortType(false, 1),
        // which sets mSortCode back to "3" and sorts by term, descending. Codes other than "1" to
        // "6" do nothing.
        switch (sortCode) {
            case "1": {
                //利率
                selectSortType(false, 0);
                break;
            }
            case "2": {
                //利率
                selectSortType(true, 0);
                break;
            }
            case "3": {
                //期限
                selectSortType(false, 1);
                break;
            }
            case "4": {
                selectSortType(true, 1);
                break;
            }
            case "5": {
                selectSortType(false, 2);
                break;
            }
            case "6": {
                selectSortType(true, 2);
                break;
            }
        }
    }


}
