/*
 * Shows a paged list of products fetched from the server, and keeps a database copy of the latest
 * first page so the list has rows before the network answers. Each loaded page is merged into the
 * displayed list. That list is then split into entries whose target state is "1" and all others.
 * Only the first group is sorted, and the display is rebuilt as that sorted group followed by the
 * rest in arrival order. The parent P2PListFragment drives sorting through selectSortType, and the
 * resulting sort code is stored so later pages are re-sorted the same way.
 */
package com.calvetra.fragment.newtag;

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

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.adapter.newtag.YueLiBaoListAdapter;
import com.calvetra.db.DbProvider;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.sort.comparator.JinDuComparator;
import com.calvetra.sort.comparator.LiLvComparator;
import com.calvetra.sort.comparator.QiXianComparator;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YueLiBaoEntity;
import com.calvetra.entity.newtag.YueLiBaoListEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.net.HttpRequest;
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

public class YueLiBaoListFragment extends P2PListBaseFragment<YueLiBaoEntity> implements P2PListFragment.SortSelectionListener {
    /**
     * Request code handed to the API client with every product-list call.
     */
    private static final int RPC_YUE_LI_BAO_LIST = 0x2001;
    private ListView mYueLiBao_lv;
    /**
     * The adapter is built over this same instance, so every change is made in place and followed
     * by notifyDataSetChanged.
     */
    private List<YueLiBaoEntity> mYueLiBaoList = new ArrayList<YueLiBaoEntity>();
    /**
     * Entries whose target state is "1". They are rebuilt by splitList, and only a copy of this
     * list is ever sorted.
     */
    private List<YueLiBaoEntity> mYueLiBaoListRed = new ArrayList<YueLiBaoEntity>();
    /**
     * All other entries, kept in arrival order and always placed after the sorted ones.
     */
    private List<YueLiBaoEntity> yLibaosGray = new ArrayList<YueLiBaoEntity>();
    private YueLiBaoListAdapter mYueLiBaoListAdapter;
    private LinearLayout mListBottomView;
    private TextView mListBottomTv;
    private Bundle mBundle;
    private LiLvComparator mYueLiBaoLiLvComparator;
    private QiXianComparator mYueLiBaoQiXianComparator;
    private JinDuComparator mYueLiBaoJinDuComparator;

    /**
     * Last page merged into the list. A pull-up asks for mPageNum + 1, and the counter only
     * advances once that page returns data.
     */
    private int mPageNum = 1;

    public static YueLiBaoListFragment getInstance(Bundle bundle) {
        YueLiBaoListFragment mYueLiBaoListFragment = new YueLiBaoListFragment();
        mYueLiBaoListFragment.setArguments(bundle);
        return mYueLiBaoListFragment;
    }

    /**
     * The parent must be a P2PListFragment, or the cast below fails; registering here routes its
     * sort selections to selectSortType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (null != mBundle) {

        }
        ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mP2p_refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mP2p_refresh_lv);
        mP2p_refresh_lv.setOnRefreshListener(this);
        mYueLiBao_lv = mP2p_refresh_lv.getRefreshableView();
        mYueLiBao_lv.setOnItemClickListener(this);
        mP2p_refresh_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        // init uses mYueLiBao_lv, so it has to run after the view lookups above.
        init();
    }

    private void setmListBottomView() {
        mListBottomView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.p2p_list_bottom_view, null);
        mListBottomTv = (TextView) mListBottomView.findViewById(R.id.list_bottom_tv);
        mListBottomTv.setText("已售项目仅展示近期售完项目");
        mYueLiBao_lv.addFooterView(mListBottomView);
        mListBottomTv.setVisibility(View.INVISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_p2p_list_layout, null);
        return view;
    }

    /**
     * The comparators are created before getDataFromDb because that call already sorts cached
     * rows. Cached rows land in mYueLiBaoList before the adapter is built over it, and then page 1
     * is requested with a progress indicator.
     */
    private void init() {
        mYueLiBaoLiLvComparator = new LiLvComparator();
        mYueLiBaoQiXianComparator = new QiXianComparator();
        mYueLiBaoJinDuComparator = new JinDuComparator();
        getDataFromDb();

        mYueLiBaoListAdapter = new YueLiBaoListAdapter(getActivity(), mYueLiBaoList);
        mYueLiBao_lv.setAdapter(mYueLiBaoListAdapter);
        getYueLiBaoDataList(true, "" + mPageNum, mSortCode, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the clicked entry's project_id is passed on to the detail screen.
        YueLiBaoEntity entity = mYueLiBaoList.get(position);
        Intent intent = new Intent(getActivity(), YueLiBaoDetailAtivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("project_id", entity.getProject_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registration is repeated each time the fragment becomes visible, so the parent's sort
        // callback points back at this fragment.
        if (!hidden) {
            ((P2PListFragment) getParentFragment()).setmSortByTypeCallBack(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads page 1 and replaces the whole list, without a progress indicator.
        getYueLiBaoDataList(true, "1", mSortCode, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last loaded one and appends it.
        getYueLiBaoDataList(false, "" + (mPageNum + 1), mSortCode, false);
    }

    /**
     * Both lists are cleared first, so each call rebuilds them from the full list. For example,
     * states "1","2","1","3" for a,b,c,d give red [a,c] and gray [b,d], and b is flagged "show"
     * for the separator.
     */
    private void splitList(List<YueLiBaoEntity> data) {
        mYueLiBaoListRed.clear();
        boolean isFirst = true;
        yLibaosGray.clear();
        for (YueLiBaoEntity yueLiBaoEntity : data) {
            // target_state 为 "1" 的放入 red 列表，其余放入 gray 列表，首个 gray 项显示分隔线
            if (TextUtils.equals(yueLiBaoEntity.getTarget_state(), "1")) {
                mYueLiBaoListRed.add(yueLiBaoEntity);
            } else {
                if (isFirst) {
                    yueLiBaoEntity.setShowFenGeXian("show");
                    isFirst = false;
                }
                yLibaosGray.add(yueLiBaoEntity);
            }
        }
    }

    @Override
    protected void sortComplete(List<YueLiBaoEntity> yueLiBaoEntities) {

        // Rebuilds the display as sorted red entries followed by gray ones. With red sorted to
        // [c,a] and gray [b,d], the list becomes [c,a,b,d].
        mYueLiBaoList.clear();
        mYueLiBaoList.addAll(yueLiBaoEntities);
        mYueLiBaoList.addAll(yLibaosGray);
        mYueLiBaoListAdapter.notifyDataSetChanged();
    }

    /**
     * isOnpull true means the results replace the list, and false means they are appended. The
     * page size is fixed at 20.
     */
    private void getYueLiBaoDataList(final boolean isOnpull, String pageNum, String menuId, boolean showProgress) {
        ApiClient.getInstance().getProductList(getActivity(), RPC_YUE_LI_BAO_LIST, "projectPool", pageNum, "20", "1", showProgress, new HttpRequest.HttpCallback() {
            @Override
            public void netWorkError() {
                // The no-network placeholder appears only when there is nothing to show, so
                // earlier or cached rows stay visible.
                if (mYueLiBaoList.size() == 0) {
                    showNoNetWork(R.id.mP2p_list_container_rl);
                }
                ToastUtil.showToast(getActivity(), R.string.network_error);
                // Ending the refresh state stops the pull indicator on every outcome.
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
            }


            @Override
            public void requestSuccess(JSONObject response, JSONArray result, int requestCode) {
                LogUtils2.logDebug("getYueLiBaoDataList  ===== " + response.toString());
                YueLiBaoListEntity yueLiBaoListEntity = GsonUtils.fromJson(response.toString(), YueLiBaoListEntity.class);
                // An empty page changes nothing and mPageNum does not advance, so the next pull-up
                // asks for the same page again.
                if (yueLiBaoListEntity.getData() == null || yueLiBaoListEntity.getData().size() <= 0) {

                } else {
                    if (isOnpull) {
                        // A replacing load resets the page counter and clears the list. Only these
                        // first-page results are written to the cache.
                        mPageNum = 1;
                        mYueLiBaoList.clear();
                        dataCache(yueLiBaoListEntity.getData());
                    } else {
                        mPageNum++;
                    }
                    mYueLiBaoList.addAll(yueLiBaoListEntity.getData());
                    // The whole accumulated list is re-split and re-sorted with the stored code,
                    // so new rows join the current order. For example, mSortCode "4" re-sorts by
                    // term ascending.
                    splitList(mYueLiBaoList);
                    selectSortByCode(mSortCode);
                }
                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {

                if (mP2p_refresh_lv.isRefreshing()) {
                    mP2p_refresh_lv.onRefreshComplete();
                }
                ToastUtil.showToast(message.getMessage());
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Reloads page 1 with a progress indicator and replaces the list.
        getYueLiBaoDataList(true, "1", "1", true);

    }


    /**
     * Deleting before saving leaves the cache holding exactly the latest first page. Any exception
     * is swallowed, so a cache failure never touches the displayed list.
     */
    private void dataCache(final List<YueLiBaoEntity> data) {
        try {
            DbUtils dbUtils = DbProvider.getDbUtils(getActivity());
            // 先清空旧数据再写入
            dbUtils.deleteAll(YueLiBaoEntity.class);
            dbUtils.saveBindingIdAll(data);
            LogUtils2.logDebug("ah == " + YueLiBaoListFragment.this.getClass().getSimpleName() + " ===> 数据库写入keyi!");
        } catch (Exception e) {

        }
    }

    private void getDataFromDb() {
        try {
            DbUtils dbUtils = DbProvider.getDbUtils(getActivity());
            // Cached rows are sorted by rate descending, which also sets mSortCode to "1" before
            // the first request is made.
            List<YueLiBaoEntity> list = dbUtils.findAll(Selector.from(YueLiBaoEntity.class));
            if (list != null && list.size() > 0) {
                mYueLiBaoList.addAll(list);
                splitList(mYueLiBaoList);
                selectSortType(false, 0);
            }
            LogUtils2.logDebug("ah == " + YueLiBaoListFragment.this.getClass().getSimpleName() + " === 数据库读取keyi!");
        } catch (Exception e) {

        }
    }

    /**
     * These return the instances created in init, so they are null before init runs.
     */
    @Override
    protected P2pComparator getLiLvComparator() {
        return mYueLiBaoLiLvComparator;
    }

    @Override
    protected P2pComparator getQiXianComparator() {
        return mYueLiBaoQiXianComparator;
    }

    @Override
    protected P2pComparator getJinDuComparator() {
        return mYueLiBaoJinDuComparator;
    }

    @Override
    protected List<YueLiBaoEntity> getComparatorDataList() {
        // Sorting this new list leaves mYueLiBaoListRed in its split order.
        List<YueLiBaoEntity> list = new ArrayList<YueLiBaoEntity>();
        list.addAll(mYueLiBaoListRed);
        return list;
    }

    /**
     * Sorts the red entries by rate (0), term (1) or progress (2) and records the matching sort
     * code, so later pages are sorted the same way: odd codes descending, even codes ascending.
     */
    @Override
    public void selectSortType(boolean isAsc, int sortType) {
        P2pComparator comparator;
        switch (sortType) {
            case 1:
                mSortCode = isAsc ? "4" : "3";
                comparator = getQiXianComparator();
                break;
            case 2:
                mSortCode = isAsc ? "6" : "5";
                comparator = getJinDuComparator();
                break;
            default:
                mSortCode = isAsc ? "2" : "1";
                comparator = getLiLvComparator();
                break;
        }
        List<YueLiBaoEntity> list = getComparatorDataList();
        // The shared comparator's ascending flag is overwritten on every call, before sorting.
        comparator.ascending = isAsc;
        Collections.sort(list, comparator);
        sortComplete(list);
    }

    /**
     * Sorts again by a stored sort code ("1" to "6").
     */
    public void selectSortByCode(String sortCode) {
        // An empty code falls back to 1. For example, "3" gives isAsc false (3 % 2 = 1) and
        // sortType (3 - 1) / 2 = 1, which is term descending, and "6" gives progress ascending.
        int code = TextUtils.isEmpty(sortCode) ? 1 : Integer.parseInt(sortCode);
        selectSortType(code % 2 == 0, (code - 1) / 2);
    }
}
