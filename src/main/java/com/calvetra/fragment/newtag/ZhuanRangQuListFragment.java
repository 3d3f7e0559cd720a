/*
 * Loads pages of 20 "exchangeList" products from ApiClient into a pull-to-refresh ListView, keeps
 * the items whose target status is "10", and sorts them locally. onViewCreated wires the views,
 * then init sends the first request. Each non-empty response is appended to mZhuanRangQuList and
 * split by splitList into zhuanRangQuEntityListRed. selectSortByCode, selectSortType and
 * sortComplete then replace the shown list with the sorted red items. The parent P2PListFragment
 * passes sort choices to selectSortType once setUserVisibleHint registers this fragment. A footer
 * row or a NoDataFragment child is shown, depending on whether any status-"10" item exists.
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
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.adapter.newtag.ZhuanRangQuListAdapter;
import com.calvetra.sort.comparator.JinDuComparator2;
import com.calvetra.sort.comparator.LiLvComparator2;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.sort.comparator.QiXianComparator2;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.entity.newtag.ZhuanRangQuListEntity;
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
 * The type argument binds the base class's sort hooks (the three comparator getters,
 * getComparatorDataList and sortComplete) to ZhuanRangQuEntity.
 */
public class ZhuanRangQuListFragment extends P2PListBaseFragment<ZhuanRangQuEntity> implements P2PListFragment.SortSelectionListener{
    private ListView mZhuanRangQu_lv;
    private Bundle mBundle;
    /**
     * The list the adapter is given in init. The code only clears and refills it in place and then
     * calls notifyDataSetChanged. In requestSuccess a local variable shadows it, so the field is
     * reached through ZhuanRangQuListFragment.this there.
     */
    private List<ZhuanRangQuEntity> mZhuanRangQuList = new ArrayList<>();
    private NoDataFragment noDataFragment;
    /**
     * The last page that returned data. It starts at 1 and moves only on a non-empty success: it
     * goes back to 1 on a refresh and goes up by one on a load-more.
     */
    private int mPageNum = 1;
    private ZhuanRangQuListAdapter mZhuanRangQuListAdapter;
    private Context mContext;
    private LiLvComparator2 mZhuanRangQuLiLvComparator = new LiLvComparator2();
    private QiXianComparator2 mZhuanRangQuQiXianComparator = new QiXianComparator2();
    private JinDuComparator2 mZhuanRangQuJinDuComparator = new JinDuComparator2();
    private P2pComparator mP2pComparator;
    /**
     * Holds the copy of the red list that selectSortType last sorted and handed to sortComplete.
     */
    private List mSortList;
    /**
     * Status-"10" items from the latest splitList pass. It is the only source for sorting, so
     * after each sort the shown list holds just these items.
     */
    private List<ZhuanRangQuEntity>zhuanRangQuEntityListRed = new ArrayList<>();
    private LinearLayout mListBottomView;
    private TextView mListBottomTv;
    private boolean isFirst = true;
    /**
     * Read from the "p2p_type" argument, with a default of 4. It stays 0 when the fragment has no
     * arguments at all.
     */
    private int mP2pType;

    public static ZhuanRangQuListFragment getInstance(Bundle bundle){
        ZhuanRangQuListFragment zhuanRangQuListFragment = new ZhuanRangQuListFragment();
        zhuanRangQuListFragment.setArguments(bundle);
        return zhuanRangQuListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter must exist before the first response arrives, because sortComplete calls
     * notifyDataSetChanged on it. The first request uses mPageNum, which is still 1, and the base
     * class's mSortCode.
     */
    private void init(){
        mZhuanRangQuListAdapter = new ZhuanRangQuListAdapter(getActivity(),mZhuanRangQuList);
        mZhuanRangQu_lv.setAdapter(mZhuanRangQuListAdapter);
        getZhuanRangQuDataList(true,""+mPageNum,mSortCode,false);
        if (mP2pType == 2){
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are optional here, unlike in NoDataFragment, so a missing bundle only leaves
        // mP2pType at its field default.
        mBundle = getArguments();
        if (mBundle != null){
            mP2pType = mBundle.getInt("p2p_type", 4);
        }
        mP2p_refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mP2p_refresh_lv);

        // 设置刷新监听
        mP2p_refresh_lv.setOnRefreshListener(this);

        // The inner ListView carries the footer and the item click listener; the outer view only
        // handles pull gestures.
        mZhuanRangQu_lv = mP2p_refresh_lv.getRefreshableView();

        mZhuanRangQu_lv.setOnItemClickListener(this);
        // 设置底部无限滚动的监听
        mP2p_refresh_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
            }
        });
        // The footer is added here, before init calls setAdapter. Older Android versions allow
        // addFooterView only in that order.
        setmListBottomView();
        init();
    }

    private void setmListBottomView(){
        mListBottomView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.p2p_list_bottom_view,null);
        mListBottomTv = (TextView) mListBottomView.findViewById(R.id.list_bottom_tv);
        mListBottomTv.setText("网贷有风险，出借需谨慎");
        // This footer is the last row of the list. splitList and requestError later remove it or
        // add it back.
        mZhuanRangQu_lv.addFooterView(mListBottomView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_p2p_list_layout,null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (mP2pType == 2) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers this fragment as the parent's sort callback each time it becomes visible, so
        // sort choices reach the tab on screen. A missing parent or one that is not a
        // P2PListFragment throws here, and the exception is only printed.
        if (isVisibleToUser){
            try {
                ((P2PListFragment)getParentFragment()).setmSortByTypeCallBack(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A position equal to the list size lies past the last item, where the footer row sits.
        // That click is ignored so get() is not called out of range.
        int sizI = mZhuanRangQuList.size();
        LogUtils2.logInfo("i--->"+position+"size---->"+sizI);
        if (position == sizI){
            return;
        }
        /**转让区详情**/
        ZhuanRangQuEntity mZhuanRangQuEntity = mZhuanRangQuList.get(position);
        Intent zhuanRangQuDetail = new Intent(getActivity(), ZhuanRangQuDetailActivity.class);
        // The detail screen receives only the project id and the target status of the tapped item.
        zhuanRangQuDetail.putExtra("project_id",mZhuanRangQuEntity.getProject_id());
        zhuanRangQuDetail.putExtra("target_status",mZhuanRangQuEntity.getTarget_status());
        startActivity(zhuanRangQuDetail);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Asks for page 1 as a refresh. mPageNum is reset to 1 only after the response carries
        // data, so a failed refresh keeps the old count.
        getZhuanRangQuDataList(true,"1",mSortCode,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one loaded. For example, mPageNum 3 asks for "4" and
        // becomes 4 only if page 4 returns items. An empty or failed reply leaves it at 3, so the
        // next pull asks for page 4 again.
        getZhuanRangQuDataList(false,""+(mPageNum+1),mSortCode,false);
    }

    @Override
    protected void sortComplete(List<ZhuanRangQuEntity> sortList) {
        // The sorted list replaces the shown items in place, so the adapter's list reference stays
        // valid.
        mZhuanRangQuList.clear();
        mZhuanRangQuList.addAll(sortList);
        mZhuanRangQuListAdapter.notifyDataSetChanged();
        log("转让呀");
    }

    // 收集状态为 "10" 的项目，并给第一个其他状态的项目显示分隔线
    private void splitList(List<ZhuanRangQuEntity> resultList){
        // The red list is rebuilt from scratch on each call. Only the first item whose status is
        // not "10" gets the divider flag, and every other non-"10" item keeps whatever flag it
        // already had.
        zhuanRangQuEntityListRed.clear();
        boolean isGreyFirst = true;
        for (ZhuanRangQuEntity mZhuanRangQuEntity:resultList){
            if (TextUtils.equals(mZhuanRangQuEntity.getTarget_status(),"10")){
                zhuanRangQuEntityListRed.add(mZhuanRangQuEntity);
            }else {
                if(isGreyFirst){
                    // Marks where the items that are not status "10" begin.
                    mZhuanRangQuEntity.setShowFenGeXian("show");
                    isGreyFirst = false;
                }
            }
        }

        // When status-"10" items exist and a no-data view was shown before, the footer comes back
        // if it was removed, and the no-data view is hidden. If no no-data view was ever created,
        // nothing changes.
        if (zhuanRangQuEntityListRed != null && zhuanRangQuEntityListRed.size() != 0){
            if (noDataFragment != null){
                if (mZhuanRangQu_lv.getFooterViewsCount() == 0){
                    mZhuanRangQu_lv.addFooterView(mListBottomView);
                }
                AppUtils.hideFragment(getChildFragmentManager(),noDataFragment);
            }
        }else {
            // With no status-"10" items, the footer is removed and the message view is shown. The
            // fragment that showNoData returns is kept so it can be hidden later.
            mZhuanRangQu_lv.removeFooterView(mListBottomView);
            noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无转让标项目");
        }
    }

    /**
     * When bxpullRefresh is true, a non-empty page resets the page counter and clears the shown
     * list before it is added. Otherwise the page counter advances on success. Pages hold 20 items.
     */
    private void getZhuanRangQuDataList(final boolean bxpullRefresh,String pageNumber,String sortCode,boolean cacheDate) {
        // Sorting is not done by the server here. Each successful load re-sorts locally with the
        // base class's mSortCode.
        ApiClient.getInstance().getProductList(getActivity(),1,"exchangeList",
                pageNumber, "20", "1", cacheDate,
                new RequestCallbacks.ResponseListener() {

                    @Override
                    public void netWorkError() {
                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }
                        // The no-network view appears only when nothing is shown yet. The toast
                        // appears on every network error.
                        if (mZhuanRangQuList.size() == 0) {
                            showNoNetWork(R.id.mP2p_list_container_rl);
                        }
                        ToastUtil.showToast(getActivity(), R.string.network_error);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int identification) {
                        LogUtils2.logDebug("getYueLiBaoDataList  ===== " + jsonObject.toString());
                        // The parsed response, not the field of the same name.
                        ZhuanRangQuListEntity mZhuanRangQuList = GsonUtils.fromJson(jsonObject.toString(), ZhuanRangQuListEntity.class);
                        // A missing or empty data array counts as "no data", whether the request
                        // was a refresh or a load-more.
                        if (mZhuanRangQuList.getData() != null && mZhuanRangQuList.getData().size() > 0){
                            makeRightEntityList(mZhuanRangQuList.getData());

                            // On a refresh the page counter and the shown list are reset only now,
                            // after data has arrived. A refresh that fails therefore keeps the old
                            // items on screen.
                            if (bxpullRefresh) {
                                mPageNum = 1;
                                ZhuanRangQuListFragment.this.mZhuanRangQuList.clear();
                            } else {
                                mPageNum = mPageNum + 1;
                            }
                            // Items are merged and re-sorted on every page and on a refresh.
                            ZhuanRangQuListFragment.this.mZhuanRangQuList.addAll(mZhuanRangQuList.getData());
                            // splitList runs on the whole merged list, so items from earlier pages
                            // are split and flagged again as well.
                            splitList(ZhuanRangQuListFragment.this.mZhuanRangQuList);
                            // Sorts by the base class's current mSortCode. If that code is not one
                            // of "1" to "6", nothing is sorted and the merged list, including its
                            // non-"10" items, stays on screen.
                            selectSortByCode(mSortCode);
                        }else {
                            // The no-data view is shown first and then hidden again when items are
                            // already on screen. An empty load-more therefore leaves the existing
                            // list visible.
                            noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无转让标项目");
                            if (noDataFragment != null && ZhuanRangQuListFragment.this.mZhuanRangQuList.size() > 0){
                                AppUtils.hideFragment(getChildFragmentManager(), noDataFragment);
                            }
                        }

                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void requestError(int errorCode, MessageEntity messageEntity, int identification) {
                        if (mP2p_refresh_lv.isRefreshing()) {
                            mP2p_refresh_lv.onRefreshComplete();
                        }
                        if (!isFirst) {
                            ToastUtil.showToast(messageEntity.getMessage());
                        }
                        // Only a refresh drops the red list. After a failed load-more the old red
                        // items still decide the footer and the no-data view below.
                        if (bxpullRefresh){
                            zhuanRangQuEntityListRed.clear();
                        }
                        // Only error code 3000 changes the footer and the no-data view, using the
                        // same rules as splitList. Other errors only end the refresh and may show
                        // a toast.
                        if (errorCode == 3000){
                            if (zhuanRangQuEntityListRed != null && zhuanRangQuEntityListRed.size() != 0){
                                if (noDataFragment != null){
                                    if (mZhuanRangQu_lv.getFooterViewsCount() == 0){
                                        mZhuanRangQu_lv.addFooterView(mListBottomView);
                                    }
                                    AppUtils.hideFragment(getChildFragmentManager(),noDataFragment);
                                }
                            }else {
                                mZhuanRangQu_lv.removeFooterView(mListBottomView);
                                noDataFragment = showNoData(R.id.mP2p_list_container_rl, "Hi,暂无转让标项目");
                            }
                        }
                    }
            });
    }




    @Override
    protected void reFrensh() {
        // The sort argument "1" passed here does not change mSortCode. The sort after loading
        // still uses the base class's field.
        super.reFrensh();
        // Reloads from page 1 as a refresh, with the cache flag set.
        getZhuanRangQuDataList(true,"1","1",true);
    }

    private void dataCache(List<ZhuanRangQuEntity> p2pEntity) {
        try {
            DbUtils dbUtils = DbProvider.getDbUtils(getActivity());
            // All stored rows are deleted before the save, so the table holds only the given list.
            // Any database exception is swallowed.
            dbUtils.deleteAll(ZhuanRangQuEntity.class);
            dbUtils.saveBindingIdAll(p2pEntity);
            LogUtils2.logDebug("ah == " + getClass().getSimpleName() + " ===> 数据库写入keyi!");
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private void getDataFromDb() {
        try {
            ((P2PListFragment)getParentFragment()).setmSortByTypeCallBack(this);
            mZhuanRangQuList.clear();
            List<ZhuanRangQuEntity> p2pEntities = DbProvider.getDbUtils(getActivity()).findAll(Selector.from(ZhuanRangQuEntity.class));

            if (p2pEntities != null && p2pEntities.size() > 0) {
                mZhuanRangQuList.addAll(p2pEntities);
                splitList(mZhuanRangQuList);
                // Cached items are always sorted by type 0 in descending order (code "1"),
                // whatever mSortCode holds.
                selectSortType(false, 0);
                log("我是转让区");
            }
            LogUtils2.logDebug("ah == " + getClass().getSimpleName() + " === 数据库读取keyi!");
        } catch (Exception e) {
        }
    }

    @Override
    protected P2pComparator getLiLvComparator() {
        return mZhuanRangQuLiLvComparator;
    }

    @Override
    protected P2pComparator getQiXianComparator() {
        return mZhuanRangQuQiXianComparator;
    }

    @Override
    protected P2pComparator getJinDuComparator() {
        return mZhuanRangQuJinDuComparator;
    }

    @Override
    protected List getComparatorDataList() {
        // Returns a new copy, so Collections.sort reorders the copy and never the red list itself.
        List<ZhuanRangQuEntity>mList = new ArrayList<>();
        mList.addAll(zhuanRangQuEntityListRed);
        return mList;
    }

    private void makeRightEntityList(List<ZhuanRangQuEntity>mRightList){
        for (ZhuanRangQuEntity datum : mRightList){
            // Copies the nested remaining-time month and days into flat fields on each item before
            // it is merged into the list.
            datum.setRemainMonth(datum.getRemaining_time().getMonth());
            datum.setRemainDays(datum.getRemaining_time().getDays());
        }
    }

    @Override
    public void selectSortType(boolean isAsc, int type) {
        // Each type maps to a pair of codes: type 0 gives "1" or "2", type 1 gives "3" or "4", and
        // type 2 gives "5" or "6". The even code means ascending. For any other type, both
        // mSortCode and the comparator from the previous call are kept.
        switch (type) {
            case 0://利率
                if (isAsc){//升序
                    mSortCode = "2";
                }else {
                    mSortCode = "1";
                }
                mP2pComparator = getLiLvComparator();
                break;
            case 1://期限
                if (isAsc){
                    mSortCode = "4";
                }else {
                    mSortCode = "3";
                }
                mP2pComparator = getQiXianComparator();
                break;
            case 2://进度
                if (isAsc){
                    mSortCode = "6";
                }else {
                    mSortCode = "5";
                }
                mP2pComparator = getJinDuComparator();
                break;
            default:
                break;
        }

        // Sorts a fresh copy of the red list, applying the ascending flag to the shared comparator
        // instance. sortComplete then replaces the shown items with the result.
        mSortList = getComparatorDataList();
        mP2pComparator.ascending = isAsc;
        Collections.sort(mSortList, mP2pComparator);
        sortComplete(mSortList);
    }



    public void selectSortByCode(String mSortCode){
        // The inverse of the mapping in selectSortType. For example, "4" calls
        // selectSortType(true, 1), which sets mSortCode back to "4". Any other code leaves the
        // list unsorted.
        switch (mSortCode) {
            case "1":
                selectSortType(false,0);
                break;
            case "2":
                selectSortType(true,0);
                break;
            case "3":
                selectSortType(false,1);
                break;
            case "4":
                selectSortType(true,1);
                break;
            case "5":
                selectSortType(false,2);
                break;
            case "6":
                selectSortType(true,2);
                break;
            default:
                break;
        }
    }
}
