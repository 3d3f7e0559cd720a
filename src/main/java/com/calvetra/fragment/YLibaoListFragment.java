/*
 * Shows a list of YLibao items in a pull-to-refresh list. When the view is built, it stores any
 * list already in memory to the database, reads the stored rows back, shows them sorted, and then
 * requests the whole pool over the network. Answers arrive on ListHandler, which replaces the
 * list, stores it, sorts it by the current tab and direction, and hands it to YlibaoAdapter. The
 * sort choice lives in tabIndex and isArc and is changed from outside through setTabOnClick. The
 * listener given to setHandlerRefrashInstance is what switches to RefrashPageFragment when there
 * is nothing to show.
 */
package com.calvetra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.calvetra.adapter.YlibaoAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.comparator.impl.ComparatorFactory;
import com.calvetra.comparator.impl.InterestAscComparator2;
import com.calvetra.comparator.impl.ProgressAscComparator2;
import com.calvetra.comparator.impl.TimeAscComparator2;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.YLibao;
import com.calvetra.json.GsonUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class YLibaoListFragment extends BaseFragment {
    private final int REQ_P2P = 100;

    /**
     * 获取数据失败
     **/
    private final int REQ_DATA_FAILED = 9900;
    /**
     * FIRST_REQUEST and RefreshDOWN are passed to JsonRequestTask as request indexes, and
     * ListHandler accepts both as success codes.
     */
    private final int FIRST_REQUEST = 9901;
    /**
     * True means ascending. listSort overwrites it on every call, so it holds the direction of the
     * last sort requested, even one skipped because the list was empty.
     */
    private boolean isArc = true;
    // 升序及降序标志

    public boolean ascSortFlag = false;
    public final int RefreshDOWN = 700;
    public final int RefreshUP = 800;
    /**
     * 0 sorts by interest, 1 by time and 2 by progress; with any other value listSort leaves the
     * order as it is.
     */
    private int tabIndex = 0; // 默认为0,即按利率排序
    /**
     * ListHandler accepts JsonRPC_S as a success code alongside the request indexes. JsonRPC_F and
     * JsonRPC_F2 are never named in a test; they end in the failure branches because they match no
     * success code.
     */
    private final int JsonRPC_S = 131328;
    private final int JsonRPC_F = 196864;
    private final int JsonRPC_F2 = 262400;

    public static final int REQ_NET_FAILED = 9902;
    private ListView listView;
    // 比较器
    private InterestAscComparator2 interestAscComparator;
    private TimeAscComparator2 timeAscComparator;
    private ProgressAscComparator2 progressAscComparator;
    // 首页刷新的接口
    private RefrashListener instance;
    // 定义适配器
    YlibaoAdapter ylibaoAdapter;
    // define List
    List<YLibao> yLibaoList;
    private String URL = Config.PRODUCT_INFO_URL;
    PullToRefreshListView pullToRefreshView;
    // handler对象
    private Handler handler = new ListHandler(this);
    // 比较器工厂
    private ComparatorFactory comparaotrFactory = ComparatorFactory.getInstance();

    @Override
    protected View getSubView() {
        View view = View.inflate(getActivity(), R.layout.finance_fragment_layout, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Wires the list and adapter, shows stored rows at once and then starts a network load. The
     * order matters: dataCache writes the in-memory list to the database before getDataFromDb
     * reads every row back, so a recreated view starts from the last list it showed.
     */
    @Override
    protected void initView(View view) {
        // 实例化组件
        pullToRefreshView = (PullToRefreshListView) view.findViewById(R.id.p2pListView);
        listView = pullToRefreshView.getRefreshableView();
        // 设置pullToRefershView的监听事件
        pullToRefreshView.setOnRefreshListener(new RefreshListener());


        // 上拉加载事件
        pullToRefreshView.setOnLastItemVisibleListener(new LastItemListener(this));
        //实例化适配器
        ylibaoAdapter = new YlibaoAdapter(getActivity());
        //设置listView适配器
        listView.setAdapter(ylibaoAdapter);
        // 初始化在线刷新后停止刷新
        pullToRefreshView.onRefreshComplete();
        // 清空并缓存当前列表数据
        if (yLibaoList != null) {
            dataCache(yLibaoList);
        }
        // 从数据库读取数据并进行显示
        yLibaoList = getDataFromDb();
        // getDataFromDb returns an empty list when the query throws and null only if the database
        // itself returns null; listSort returns early on an empty list.
        if (yLibaoList != null) {
            listSort(tabIndex, isArc);
            ylibaoAdapter.refreshList(yLibaoList);
        }
        // The network is always asked, even when stored rows are shown, so ListHandler replaces
        // them with the fresh pool once the answer arrives.
        getDataFromNet(FIRST_REQUEST);
    }

    @Override
    protected void initPageData() {
    }

    /**
     * 设置升序标志
     *
     * @param isArc   是否升序
     * @param tabIndex 第几个排序
     */
    public void setTabOnClick(int tabIndex, boolean isArc) {
        // Both values are stored first because sortByAsc sorts by the field tabIndex, not by its
        // index argument. For example, setTabOnClick(1, false) sorts by time with the comparator's
        // ascending flag set to false.
        this.tabIndex = tabIndex;
        this.isArc = isArc;
        //设置排序
        sortByAsc(isArc, tabIndex);
    }


    /**
     * 处理点击排序
     */
    public void sortByAsc(boolean sync, int index) {
        //进行列表排序
        listSort(tabIndex, sync);
    }

    /**
     * 从网络取数据
     */
    private void getDataFromNet(int index) {
        // 先检查网络状态
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // Runs asynchronously; the list on screen stays unchanged until ListHandler receives
            // the answer.
            new JsonRequestTask(URL, "projectpool", handler, "jsonArray", index, 1, 1).execute();
        } else {
            // Offline with an empty list, the listener switches the page to RefrashPageFragment.
            // With rows, or with a null list, only a toast is shown and the screen keeps what it
            // has.
            if (yLibaoList != null && yLibaoList.size() == 0) {
                instance.handlerRefrash(RefrashPageFragment.class);
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error2);
            }
            // No answer will arrive to stop the pull indicator, so it is stopped here.
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefreshComplete();
            }
        }
    }

    /**
     * pullToRefreshView监听方式
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        /**
         * Both pull directions only close the indicator; a network reload goes through
         * setRequestService instead.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            pullToRefreshView.onRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            pullToRefreshView.onRefreshComplete();
        }
    }


    /**
     * 通过网络刷新数据
     */
    public void setRequestService() {
        // ListHandler treats RefreshDOWN as a success code, so this answer replaces the list just
        // like the first load.
        getDataFromNet(RefreshDOWN);
    }

    /**
     * 本地获取的数据
     */
    private List<YLibao> getDataFromDb() {
        // Starts as an empty list, so a query that throws before assignment still yields a
        // non-null, empty result.
        List<YLibao> yLiLibaoList = new ArrayList<YLibao>(); // 空数组
        try {
            yLiLibaoList = DbProvider.getDbUtils(getActivity()).findAll(Selector.from(YLibao.class));
            if (yLiLibaoList == null) {
                return yLiLibaoList;
            }
            // 如果数据库数据存在则进行排序
            if (yLiLibaoList.size() > 0) {
                listSort(tabIndex, isArc);
                for (YLibao item : yLiLibaoList) {
                    LogUtils2.logDebug("总金额--->" + item.getTotal_amount());
                }
            }
        } catch (Exception e) {
            // The exception is only logged; the caller gets whatever list was assigned before the
            // failure.
            LogUtils2.logWarning("数据库读取出错!");
        }
        return yLiLibaoList;
    }


    /**
     * 进行排序
     */
    private synchronized void listSort(int tabIndex, boolean sync) {
        // The direction is recorded before the empty check, so a later load sorts the same way.
        this.isArc = sync;
        LogUtils2.logDebug("yuelibao排序");
        // 当没有数据的时候，直接跳出
        if (yLibaoList == null || yLibaoList.size() == 0) {
            LogUtils2.logDebug("退出");
            return;
        }
        // Each comparator is created once by the factory and reused; only its ascending flag
        // changes between sorts. Every branch also pushes the sorted list to the adapter.
        if (tabIndex == 0) {
            if (interestAscComparator == null) {
                interestAscComparator = comparaotrFactory.create(InterestAscComparator2.class);
            }
            sortByComparator(yLibaoList, sync, interestAscComparator);
            ylibaoAdapter.refreshList(yLibaoList);
        } else if (tabIndex == 1) {
            if (timeAscComparator == null) {
                timeAscComparator = comparaotrFactory.create(TimeAscComparator2.class);
            }
            sortByComparator(yLibaoList, sync, timeAscComparator);
            ylibaoAdapter.refreshList(yLibaoList);
        } else if (tabIndex == 2) {
            if (progressAscComparator == null) {
                progressAscComparator = comparaotrFactory.create(ProgressAscComparator2.class);
            }
            sortByComparator(yLibaoList, sync, progressAscComparator);
            ylibaoAdapter.refreshList(yLibaoList);
        }
    }

    /**
     * 根据比较器进行排序
     *
     * @param list       要排序的list对象
     */
    private void sortByComparator(List<YLibao> list, boolean sync, P2pComparator comparator) {
        // sync true sets the comparator ascending and ascSortFlag false, and sync false does the
        // reverse, so here ascSortFlag is always the opposite of the comparator's direction.
        if (sync) {
            ascSortFlag = false;
            comparator.ascending = true;
        } else {
            ascSortFlag = true;
            comparator.ascending = false;
        }
        // Sorts the list in place. Collections.sort is stable, so items that compare equal keep
        // their previous relative order.
        Collections.sort(list, comparator);
    }

    /**
     * 数据存入数据库
     */
    private void dataCache(List<YLibao> yLibaoList2) {
        // Replaces the whole table: all stored YLibao rows are deleted, then every row of the
        // given list is saved, so the database mirrors the last list passed in. Errors are printed
        // and logged, not rethrown.
        try {
            DbUtils utils = DbProvider.getDbUtils(getActivity());
            // 先清空数据库在存入
            utils.deleteAll(YLibao.class);
            // 插入数据
            utils.saveBindingIdAll(yLibaoList2);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.logDebug("数据保存出错了！");
        }
    }


    /**
     * Sets the listener that swaps in RefrashPageFragment when there is nothing to show;
     * ListHandler skips that step when the listener is null.
     */
    public void setHandlerRefrashInstance(RefrashListener instance) {
        this.instance = instance;
    }


    /**
     * The whole pool comes in one answer, so the end of the list is the end of the pool.
     */
    private static class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
        private final YLibaoListFragment fragment;

        LastItemListener(YLibaoListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLastItemVisible() {
            // The hint appears only while the fragment is attached and has rows, so an empty or
            // not yet loaded list gives no toast.
            if (fragment.isAdded() && fragment.yLibaoList != null && !fragment.yLibaoList.isEmpty()) {
                ToastUtil.showToast(fragment.getActivity(), "已经到底了");
            }
        }
    }

    /**
     * The appserv task answers under the request's index (FIRST_REQUEST or RefreshDOWN, or
     * JsonRPC_S) with the pool as a JSON array: it is cached, sorted by the current tab and shown.
     * JsonRPC_F, JsonRPC_F2 or an empty answer count as a failure.
     */
    private static class ListHandler extends Handler {
        /**
         * Holds the fragment weakly so queued answers do not keep it alive; a message that arrives
         * after the fragment is gone or detached is dropped.
         */
        private final WeakReference<YLibaoListFragment> fragmentRef;

        ListHandler(YLibaoListFragment fragment) {
            fragmentRef = new WeakReference<YLibaoListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            YLibaoListFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) return;
            // Every answer ends the pull indicator, whether it succeeded or not.
            fragment.pullToRefreshView.onRefreshComplete();
            YLibao[] rows = null;
            if ((msg.what == fragment.FIRST_REQUEST || msg.what == fragment.RefreshDOWN || msg.what == fragment.JsonRPC_S)
                    && msg.obj != null) {
                try {
                    // A parse error is swallowed and leaves rows null, so malformed text takes the
                    // same path as a failure code.
                    rows = GsonUtils.fromJson(String.valueOf(msg.obj), YLibao[].class);
                } catch (Exception e) {
                }
            }
            if (rows != null) {
                // Wraps the parsed array in a resizable ArrayList, which then becomes the
                // fragment's list, is stored, sorted and shown.
                fragment.yLibaoList = new ArrayList<YLibao>(Arrays.asList(rows));
                fragment.dataCache(fragment.yLibaoList);
                // Applies the current tab and direction, so a refresh keeps the order the user
                // chose.
                fragment.listSort(fragment.tabIndex, fragment.isArc);
                fragment.ylibaoAdapter.refreshList(fragment.yLibaoList);
            } else if ((fragment.yLibaoList == null || fragment.yLibaoList.isEmpty()) && fragment.instance != null) {
                // Reached only when there are no rows to fall back on. With rows still present,
                // they stay on screen and a toast reports the error instead.
                fragment.instance.handlerRefrash(RefrashPageFragment.class);
            } else {
                ToastUtil.showToast(fragment.getActivity(), R.string.network_error2);
            }
        }
    }
}
