/*
 * Shows a paged, pull-to-refresh list of entries fetched through ApiClient.getProductList, twenty
 * per request, inside a parent P2PListFragment that passes header sort choices to selectSortType.
 * Each stored response goes into mYouXuanTouList. splitList then copies the entries whose
 * target_state is "1" into YouXuanTouEntityListRed. selectSortByCode sorts a copy of that subset
 * and hands it to sortComplete, which replaces the shown list and notifies the adapter. The
 * inherited mSortCode links the last header choice to later reloads, and the no-data child
 * fragment and list footer are switched to match whether the subset is empty.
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
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.adapter.newtag.YouXuanTouListAdapter;
import com.calvetra.sort.comparator.LiLvComparator;
import com.calvetra.sort.comparator.QiXianComparator;
import com.calvetra.sort.comparator.JinDuComparator;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.entity.newtag.YouXuanTouListEntity;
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
 * 优选投列表
 */
public class YouXuanTouListFragment extends P2PListBaseFragment<YouXuanTouEntity>
        implements P2PListFragment.SortSelectionListener {

    /**
     * Inner ListView of mP2p_refresh_lv; it gets the adapter, the footer and item clicks.
     */
    private ListView mZhiTouXiangMu_lv;
    /**
     * Backing list of the adapter; it is always cleared and refilled in place, so the adapter
     * built in init keeps seeing the same instance.
     */
    private List<YouXuanTouEntity> mYouXuanTouList = new ArrayList<>();
    private YouXuanTouListAdapter mYouXuanTouListAdapter;
    private int mPageNum = 1;     //当前页码,默认请求第一页
    private Context mContext;
    /**
     * Footer with the risk notice; splitList removes it when no entry has target_state "1" and
     * adds it back once such entries return.
     */
    private LinearLayout mListBottomView;    //lv等待被添加的布局
    private TextView mListBottomTv;
    /**
     * A missing bundle leaves this at 0, and a bundle without the "p2p_type" key gives 4; only 0
     * stores load-more data and re-registers the sort callback on being shown again.
     */
    private int mP2pType;
    /**
     * Entries whose target_state is "1", rebuilt by splitList on each stored load; the comparators
     * sort only this subset.
     */
    private List<YouXuanTouEntity> YouXuanTouEntityListRed = new ArrayList<>();//投标序列
    /**
     * Last no-data fragment shown, kept so splitList can hide it once entries exist again.
     */
    private NoDataFragment noDataFragment;
    private Bundle mBundle;
    /**
     * Comparator picked by the latest selectSortType call.
     */
    private P2pComparator mP2pComparator;
    /**
     * Sorted copy of YouXuanTouEntityListRed handed to sortComplete.
     */
    private List mSortList;

    /**
     * The args are read in onViewCreated for the "p2p_type" int.
     */
    public static YouXuanTouListFragment getInstance(Bundle args) {
        YouXuanTouListFragment fragment = new YouXuanTouListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * The adapter is bound to the shared list before the first request, so the callbacks that
     * notify it have an adapter to notify; the first request is a refresh of page mPageNum.
     */
    private void init() {
        mYouXuanTouListAdapter = new YouXuanTouListAdapter(getActivity(), mYouXuanTouList);
        mZhiTouXiangMu_lv.setAdapter(mYouXuanTouListAdapter);
        getZhiTouXiangMuDataList(true, mPageNum + "", mSortCode,false);
        if (mP2pType==0){

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_p2p_list_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After this the fragment registers itself as the parent's sort callback; the cast throws
        // if the parent is not a P2PListFragment.
        mBundle = getArguments();
        if (mBundle != null) {
            mP2pType = mBundle.getInt("p2p_type", 4);
        }
        ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);

        mP2p_refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mP2p_refresh_lv);
        mP2p_refresh_lv.setOnRefreshListener(this);
        mZhiTouXiangMu_lv = mP2p_refresh_lv.getRefreshableView();
        mZhiTouXiangMu_lv.setOnItemClickListener(this);
        mP2p_refresh_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        // The footer is added before init sets the adapter, which addFooterView needs on older
        // platform releases.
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
        // Only a type-0 list re-registers on being shown, so the parent's header then sorts that
        // list.
        if (!hidden) {         //显示的时候
            if (mP2pType == 0) {
                ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Any exception from the cast, for example when no parent is set yet, is only printed.
            try {
                ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    protected void sortComplete(List<YouXuanTouEntity> sortList) {

        mYouXuanTouList.clear();
        mYouXuanTouList.addAll(sortList);
        mYouXuanTouListAdapter.notifyDataSetChanged();
        log("优选投呀");
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The footer sits at position size, after the rows, so a tap on it is ignored; a row tap
        // opens the detail activity with that row's project_id.
        int size = mYouXuanTouList.size();
        LogUtils2.logInfo("i--->" + position + "size---->" + size);
        if (position != size) {//点击进入项目详情页
            YouXuanTouEntity youXuanTouEntity = mYouXuanTouList.get(position);
            Intent intent = new Intent(getActivity(), YueLiBaoDetailAtivity.class);
            Bundle bundle  = new Bundle();
            bundle .putString("project_id",youXuanTouEntity.getProject_id());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 and requesting as a refresh makes a successful response replace the
        // rows rather than append to them.
        mPageNum = 1;
        getZhiTouXiangMuDataList(true, mPageNum + "", mSortCode,false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPageNum moves only after a non-empty load-more: from 1, a pull-up asks for "2" and then
        // sets 2, so the next pull-up asks for "3"; an empty page leaves it unchanged.
        getZhiTouXiangMuDataList(false, (mPageNum + 1) + "", mSortCode,false);
    }

    /**
     * Requests one page of 20; isRefresh decides between clearing the rows and advancing the page
     * counter, and forcRefresh goes to the client unchanged. Each callback ends the refresh
     * spinner if it is running.
     */
    private void getZhiTouXiangMuDataList(final boolean isRefresh, String pageNum, final String sort,boolean forcRefresh) {
        ApiClient.getInstance().getProductList(getActivity(), 1, "prederredList", pageNum, "20", "1", forcRefresh, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
                // The no-network view is shown only when nothing was loaded before, so a failed
                // load-more keeps the existing rows.
                if (mYouXuanTouList.size() == 0) {//如果之前没有请求到数据
                    showNoNetWork(R.id.mP2p_list_container_rl);
                }
                ToastUtil.showToast(getActivity(), R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray array, int code) {
                LogUtils2.logDebug("getYueLiBaoDataList  ===== " + jsonObject.toString());
                // A missing or empty data array shows the no-data view, even for a load-more, and
                // leaves mPageNum unchanged.
                YouXuanTouListEntity youXuanTouEntity = GsonUtils.fromJson(jsonObject.toString(), YouXuanTouListEntity.class);
                if (youXuanTouEntity.getData() != null && youXuanTouEntity.getData().size() > 0) {
                    // A refresh drops the old rows; a load-more moves the counter to the page just
                    // received.
                    if (isRefresh) {
                        mYouXuanTouList.clear();
                    } else {
                        mPageNum++;
                    }
                    // A refresh is always stored, load-more data only for type 0. After storing,
                    // the subset is rebuilt and re-sorted by the current code, which also replaces
                    // mYouXuanTouList with the sorted subset.
                    if (mP2pType == 0||isRefresh) {
                        mYouXuanTouList.addAll(youXuanTouEntity.getData());
                        splitList(mYouXuanTouList);
                        selectSortByCode(mSortCode);

                    }

                } else {//如果网络请求不到数据
                    noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无优选投项目");
                }
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int code) {
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
                // For error code 3000 a refresh empties the subset, and an empty subset then shows
                // the no-data view.
                if (errorCode == 3000) {
                    if (isRefresh) {//如果是刷新的时候
                        YouXuanTouEntityListRed.clear();


                    }
                    if (YouXuanTouEntityListRed == null || YouXuanTouEntityListRed.size() == 0) {
                        noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无优选投项目");
                        YouXuanTouEntityListRed.clear();
                        mYouXuanTouListAdapter.notifyDataSetChanged();
                    }

                }

                // The server message is shown as a toast for every error code.
                ToastUtil.showToast(message.getMessage());
            }

        });
    }

    @Override
    protected void reFrensh() {
        // Forces a fresh fetch of page 1 as a refresh, passing sort code "1".
        super.reFrensh();
        mPageNum = 1;
        getZhiTouXiangMuDataList(true, mPageNum + "", "1",true);


    }

    /**
     * 拆分出在投的项目
     *
     * @param mYouXuanTouList
     */
    private void splitList(List<YouXuanTouEntity> mYouXuanTouList) {
        // Walks the list in order: target_state "1" entries go into the subset, and only the first
        // entry with another state is marked with setShowFenGeXian("show"); for example, states 1,
        // 2, 1, 3 put entries one and three in the subset and mark entry two.
        YouXuanTouEntityListRed.clear();
        boolean isFirstYiTou = true;
        for (YouXuanTouEntity youXuanTouEntity : mYouXuanTouList) {
            if (TextUtils.equals(youXuanTouEntity.getTarget_state(), "1")) {
                YouXuanTouEntityListRed.add(youXuanTouEntity);

            } else {//如果没有加入过分割线，那么加入
                if (isFirstYiTou) {
                    isFirstYiTou = false;
                    youXuanTouEntity.setShowFenGeXian("show");
                }
            }
        }
        // With no such entries the footer is removed and the no-data view shown, and returning
        // here skips the hiding step below.
        if (YouXuanTouEntityListRed == null || YouXuanTouEntityListRed.size() == 0) {//如果没有在投的项目
            mZhiTouXiangMu_lv.removeFooterView(mListBottomView);
            noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无优选投项目");

            return;
        }

        // noDataFragment is set only after a no-data view was shown; the footer count check keeps
        // the footer from being added twice before that view is hidden.
        if (noDataFragment != null) {//如果有内容的时候
            if (mZhiTouXiangMu_lv.getFooterViewsCount() == 0) {
                mZhiTouXiangMu_lv.addFooterView(mListBottomView);
            }
            AppUtils.hideFragment(getChildFragmentManager(), noDataFragment);
        }

    }

    //数据缓存
    private void dataCache(List<YouXuanTouEntity> dataList) {
        // Replaces all cached rows with dataList; any database exception is swallowed, so the
        // cache stays as the failed call left it.
        try {
            DbUtils db = DbProvider.getDbUtils(getActivity());
            db.deleteAll(YouXuanTouEntity.class);
            db.saveBindingIdAll(dataList);
            LogUtils2.logDebug("ah == " + getClass().getSimpleName() + " ===> 数据库写入keyi!");
        } catch (Exception e) {

        }
    }

    /**
     * 从数据库获取数据
     */
    private void getDataFromDb() {
        // Fills the shared list from the cache and, if rows exist, splits them and sorts by the
        // type-0 comparator descending, which sets mSortCode to "1"; any exception makes it return
        // quietly.
        try {
            mYouXuanTouList.clear();
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
            DbUtils db = DbProvider.getDbUtils(getActivity());
            List<YouXuanTouEntity> dataList = db.findAll(Selector.from(YouXuanTouEntity.class));
            if (dataList != null && dataList.size() > 0) {
                mYouXuanTouList.addAll(dataList);
                splitList(mYouXuanTouList);
                selectSortType(false, 0);
                log("我是优选投");
            }
            LogUtils2.logDebug("ah == " + getClass().getSimpleName() + " === 数据库读取keyi!");
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected P2pComparator getLiLvComparator() {
        return new LiLvComparator();
    }

    @Override
    protected P2pComparator getQiXianComparator() {
        return new QiXianComparator();
    }

    @Override
    protected P2pComparator getJinDuComparator() {
        return new JinDuComparator();
    }

    @Override
    protected List getComparatorDataList() {
        // A new list is returned, so sorting never reorders YouXuanTouEntityListRed and
        // sortComplete can clear mYouXuanTouList without losing the sorted entries.
        List mList = new ArrayList();
        mList.addAll(YouXuanTouEntityListRed);
        return mList;
    }

    @Override
    public void selectSortType(boolean isAsc, int sortType) {
        switch (sortType) {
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

        }
        //点击头部后，对列表数据进行重新排序
        mSortList = getComparatorDataList();
        // The direction is set on the comparator before sorting, so a single comparator serves
        // both orders.
        mP2pComparator.ascending = isAsc;
        Collections.sort(mSortList, mP2pComparator);
        sortComplete(mSortList);
    }

    // 按排序码对本地数据重新排序
    public void selectSortByCode(String mSortCode) {
        // Inverse of the mapping in selectSortType; for example, "4" calls selectSortType(true,
        // 1), which sets mSortCode back to "4" and sorts ascending with QiXianComparator. Any
        // other code sorts nothing, so the list stays as stored.
        switch (mSortCode) {
            case "1":
                selectSortType(false, 0);
                break;
            case "2":
                selectSortType(true, 0);
                break;
            case "3":
                selectSortType(false, 1);
                break;
            case "4":
                selectSortType(true, 1);
                break;
            case "5":
                selectSortType(false, 2);
                break;
            case "6":
                selectSortType(true, 2);
                break;

        }
    }


}
