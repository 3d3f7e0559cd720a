/*
 * Shows a sortable list of investment products, first from a local database cache and then from
 * the network, with pull-down reload and pull-up paging. Each load starts a DbLoadThread that
 * reads cached P2PItem rows, sorts them by the selected tab and posts them to dealP2PData on the
 * UI thread, while HttpRequest fetches the first page or nextUrl and reports back through result.
 * result parses and sorts the page into p2pDataList, rewrites the cache and sends one Message to
 * ResultHandler, which shows the list or the failure state. The three tab flags, set together in
 * onClick, pick the comparator for both paths, and the pull flags must stay set from the request
 * until the handler clears them. onResume also fetches the profile, whose name and tokens go to
 * shared preferences and SmSdkConfig.
 */
package com.calvetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.P2PActivity;
import com.calvetra.activity.VoucherCenter;
import com.calvetra.adapter.NewP2PAdapter;
import com.calvetra.db.DbProvider;
import com.calvetra.customview.HeadView;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.ImageData;
import com.calvetra.entity.ImageMessage;
import com.calvetra.entity.P2PData;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.ProFile;
import com.calvetra.http.HttpRequest;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.user.LoginActivity;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.widget.EmptyView;
import com.calvetra.widget.LoadingView;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * HttpRequest reports back through result, timeOut and error, each keyed by the request code
 * passed in; the click listener serves the three sort tabs and two title buttons.
 */
public class NewProductListFragment extends BaseFragment implements View.OnClickListener, HttpRequest.RequestCallback {
    ListViewForScrollView lvP2p;
    PullToRefreshScrollView scrollView;
    NewP2PAdapter p2pAdapter;
    /**
     * Network products as given to the adapter: pull-down replaces its contents, first load and
     * pull-up append to it, and ResultHandler uses its emptiness to choose between the empty view
     * and a toast.
     */
    List<P2PItem> p2pDataList = new ArrayList<P2PItem>();
    /**
     * Scratch list that the sort methods fill from each network page before its items move into
     * p2pDataList; it is cleared right after.
     */
    private List<P2PItem> containList = new ArrayList<P2PItem>();
    private List<P2PItem> p2pinterestList = new ArrayList<P2PItem>();
    private List<P2PItem> p2pdeadlineList = new ArrayList<P2PItem>();
    private List<P2PItem> p2pscheduleList = new ArrayList<P2PItem>();
    private List<P2PItem> cachep2pinterestList = new ArrayList<P2PItem>();
    private List<P2PItem> cachep2pdeadlineList = new ArrayList<P2PItem>();
    private List<P2PItem> cachep2pscheduleList = new ArrayList<P2PItem>();
    /**
     * Next page URL from the server, rewritten to https in result; null means no further page, and
     * pull-up then stops with a toast.
     */
    String nextUrl = null;
    long end = 0;
    /**
     * Set by PullRefreshListener before a request and read by result, dataCache and cacheBanner,
     * so both flags stay set until ResultHandler clears them after the page is shown.
     */
    boolean PULLDOWNTOREFRESH = false; // 下拉刷新
    boolean PULLUPTOREFRESH = false;// 上拉加载
    /**
     * 0 before any tab click, then 1, 2 or 3 for interest, deadline or schedule; 0 and 1 both mean
     * the interest tab in onClick and switchTab.
     */
    private int curTabIndex;
    private SharedPreferences spS;
    private SharedPreferences spShare;
    private EmptyView emptyView;
    private HeadView headView;
    private LinearLayout llInterest; // 利率
    private LinearLayout llDeadline; // 总期限
    private LinearLayout llSchedule; // 进度
    private TextView tvInterest;
    private TextView tvDeadline;
    private TextView tvSchedule;
    private ImageView ivInterest, ivDeadline, ivSchedule;
    private View vInterest, vDeadline, vSchedule;
    private TextView tvMiddle;
    private boolean tvInterestSelect, tvDeadlineSelect, tvScheduleSelect;
    private MainActivity mainActivity;
    private LoadingView recomBar;
    private Intent intent;
    /**
     * 是否已认证
     */
    private boolean isCerti = false;
    /**
     * Values accepted by setViewStatus.
     */
    private static final int FAILED_LOADING = 1001;
    private static final int LOADING_SUCCESS = 1002;
    private static final int LOADING = 1003;
    /**
     * REQ_P2P is the request code for the detail screen; the other codes are passed to HttpRequest
     * and come back as the Message what.
     */
    private static final int REQ_P2P = 100;
    private static final int REQUEST_ACCESS_TOKEN = 103;
    private static final int REQ_HOME_BANNER = 104;
    // 点击listItem时返回屏幕中item的位置
    private LinkedList<Integer> mPositionsList = new LinkedList<Integer>();
    /**
     * Parallel to mPositionsList: the computed top offset stored for each tapped position.
     */
    private LinkedList<Integer> mHeightsList = new LinkedList<Integer>();
    /**
     * 10dp in pixels, set in onCreateView and subtracted from the tap offset in
     * P2pItemClickListener.
     */
    private int height;
    private int scrollTop;

    /**
     * Message what for a failed or timed-out list request; ResultHandler handles any what without
     * its own case, including 0, the same way.
     */
    private static final int REQ_DATA_FAILED = 9900;
    private static final int REQ_P2P_LIST = 9901;

    /**
     * True once a network page has been written to the database; later pages skip the write unless
     * a pull-down is in progress, so normally the cache holds the first page.
     */
    private boolean isCached = false;
    /**
     * Only ever set to true, from the profile response, then written to preferences and passed to
     * the detail screen.
     */
    private boolean is_invested = false;
    private ImageMessage message;
    private boolean isCachedBanner = false;
    private ProFile proFile;

    /**
     * Built without a Looper argument, so messages are handled on the looper of the thread that
     * constructs this fragment.
     */
    final Handler handler = new ResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields read the same preference file; spShare is the one that dealShumiAccessToken
        // writes.
        spShare = AppPrefs.getShareContentPrefs(getActivity());
        spS = AppPrefs.getShareContentPrefs(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tap-position lists are released with the fragment.
        mHeightsList = null;
        mPositionsList = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout parameters for the root.
        View view = inflater.inflate(R.layout.new_activity_recommend, null);
        initUIView(view);
        // Converted from 10dp by DensityUtils and used as a fixed offset by the item click
        // listener.
        height = DensityUtils.dip2px(getActivity(), 10f);
        return view;
    }

    private void initUIView(View view) {
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.recommend_scrollview);
        scrollView.setOnRefreshListener(new PullRefreshListener(this));
        lvP2p = (ListViewForScrollView) view.findViewById(R.id.p2p_list);
        tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        tvInterest = (TextView) view.findViewById(R.id.tv_interest);
        // The starting look selects the interest tab, matching the initial true of
        // isInterestSelect and the layout switchTab gives for index 0 or 1.
        tvInterest.setTextColor(0xFF0490E8);
        tvDeadline = (TextView) view.findViewById(R.id.tv_deadline);
        tvDeadline.setTextColor(0xFF000000);
        tvSchedule = (TextView) view.findViewById(R.id.tv_schedule);
        tvSchedule.setTextColor(0xFF000000);
        ivInterest = (ImageView) view.findViewById(R.id.iv_interest);
        ivInterest.setBackgroundResource(R.drawable.ic_arrow_down_blue);
        ivDeadline = (ImageView) view.findViewById(R.id.iv_deadline);
        ivDeadline.setBackgroundResource(R.drawable.ic_arrow_up_gary);
        ivSchedule = (ImageView) view.findViewById(R.id.iv_schedule);
        ivSchedule.setBackgroundResource(R.drawable.ic_arrow_down_gary);
        vInterest = view.findViewById(R.id.v_interest);
        vInterest.setVisibility(View.VISIBLE);
        vDeadline = view.findViewById(R.id.v_deadline);
        vDeadline.setVisibility(View.GONE);
        vSchedule = view.findViewById(R.id.v_schedule);
        vSchedule.setVisibility(View.GONE);

        llInterest = (LinearLayout) view.findViewById(R.id.ll_interest);
        llDeadline = (LinearLayout) view.findViewById(R.id.ll_deadline);
        llSchedule = (LinearLayout) view.findViewById(R.id.ll_schedule);
        llInterest.setOnClickListener(this);
        llDeadline.setOnClickListener(this);
        llSchedule.setOnClickListener(this);

        lvP2p.setOnItemClickListener(new P2pItemClickListener());

        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        recomBar = (LoadingView) view.findViewById(R.id.loadingView);

        // 初始化当前页面状态
        pageStatus = REQ_P2P_LIST;
        // Starts the first cache read and first-page request as soon as the views exist.
        initData();
    }

    private void initData() {
        // Clearing both lists makes a recreated view start from an empty list instead of appending
        // to the previous one.
        if (containList != null && containList.size() > 0) {
            containList.clear();
        }

        if (p2pDataList != null && p2pDataList.size() > 0) {
            p2pDataList.clear();
        }

        reqP2pList(false);
    }

    /**
     * Loads the page at nextUrl for pull-up and shows the cached list again first via
     * getDataFromDb. Without a connection the refresh indicator is stopped here, since no request
     * is made and so no callback will arrive.
     */
    final void getDataFromNet() {
        getDataFromDb();
        if (getActivity() != null) {
            if (ConnectionUtil.isConnected(getActivity())) {
                HttpRequest.request(getActivity(), nextUrl, this, REQ_P2P_LIST);
            } else {
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                scrollView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getShumiAccessToken();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    public void getP2pData() {
        // Shows the loading view before the cache and first page are requested; LOADING_SUCCESS in
        // dealP2PData hides it again.
        setViewStatus(LOADING);
        reqP2pList(true);
    }

    /**
     * Always requests the first page; the cache is read first so a list can show while the network
     * is pending, and with no connection the refresh indicator is stopped directly.
     */
    final void reqP2pList(boolean isOnResume) {
        getDataFromDb();
        if (ConnectionUtil.isConnected(getActivity())) {
            HttpRequest.request(getActivity(), "https://www.p2pplatform.example/api/m/investlist/", this, REQ_P2P_LIST);
        } else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            scrollView.onRefreshComplete();
        }
    }

    private void getDataFromDb() {
        DbLoadThread dbLoader = new DbLoadThread(this);
        dbLoader.start();
    }

    /**
     * 从数据库得到的数据
     */
    final void dealDbData(List<P2PItem> dbDataList) {
        // Called from DbLoadThread; the list is handed to the UI thread because dealP2PData
        // touches views and the adapter.
        getActivity().runOnUiThread(new DbDataUiTask(this, dbDataList));
    }

    /**
     * Shared by the cache and network paths: creates the adapter on first use, passes the list to
     * addData, then hides the loading view and ends the refresh. A null list or a detached
     * fragment changes nothing; exceptions are printed and swallowed.
     */
    final void dealP2PData(List<P2PItem> containLists) {
        try {
            if (containLists != null) {
                if (getActivity() != null) {
                    if (p2pAdapter == null) {
                        p2pAdapter = new NewP2PAdapter(getActivity(), R.layout.p2p_productlist_item);
                        lvP2p.setAdapter(p2pAdapter);
                    }
                    p2pAdapter.addData(containLists);
                    p2pAdapter.notifyDataSetChanged();
                    setViewStatus(LOADING_SUCCESS);
                    scrollView.onRefreshComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen started with REQ_P2P returns result code 1000, both lists are
        // cleared and the first page is loaded again.
        if (requestCode == REQ_P2P && resultCode == 1000) {
            p2pDataList.clear();
            containList.clear();
            reqP2pList(true);
        }
    }

    private void showBanner() {
        // Reads whether banners are already cached, then requests them; the response is saved by
        // cacheBanner and kept in message by ResultHandler.
        getBannerFromDb();
        if (ConnectionUtil.isConnected(getActivity())) {
            HttpRequest.request(getActivity(), "https://www.p2pplatform.example/api/banners/?device=mobile", this, REQ_HOME_BANNER);
        }
    }

    /**
     * 从数据库加载banner数据
     */
    private void getBannerFromDb() {
        DbUtils db = DbProvider.getDbUtils(getActivity());
        BannerDbLoadTask bannerDbLoader = new BannerDbLoadTask(this, db);
        // The query runs on a new thread and only sets isCachedBanner, which cacheBanner reads.
        new Thread(bannerDbLoader).start();
    }

    /**
     * Runs on the handler's thread. A non-empty name writes username, isCertificated true, the
     * current is_invested and promo_token in one commit; when a token is present, it and its
     * secret go to SmSdkConfig. A null profile does nothing.
     */
    final void dealShumiAccessToken(ProFile proFile) {
        if (proFile != null) {
            try {
                if (proFile.getName() != null && !proFile.getName().equals("")) {
                    SharedPreferences.Editor editor = spShare.edit();
                    editor.putString("username", proFile.getName());
                    editor.putBoolean("isCertificated", true);
                    editor.putBoolean("is_invested", is_invested);
                    editor.putString("promo_token", proFile.promo_token);
                    editor.commit();
                }
                if (proFile.getShumi_access_token() != null) {
                    SmSdkConfig.getInstance().setToken(proFile.getShumi_access_token());
                    SmSdkConfig.getInstance().setAccessTokenSecret(proFile.getShumi_access_token_secret());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void result(int what, String resultString) {
        // Message.obtain leaves what at 0, so a null resultString reaches the handler's default
        // case and is treated as a failure.
        Message msg = Message.obtain();
        try {
            if (resultString != null) {
                if (what == REQ_P2P_LIST) {
                    P2PData data = GsonUtils.fromJson(resultString, P2PData.class);
                    LogUtils2.logDebug(resultString);
                    if (data.getNext() != null) {
                        LogUtils2.logDebug(data.getNext());
                        nextUrl = data.getNext().substring(0, 4) + "s:" + data.getNext().substring(5);
                    } else {
                        nextUrl = null;
                    }

                    List<P2PItem> results = data.getResults();

                    // Items with status "抢购中" get their period multiplied by 30 unless paid by one
                    // of the two daily methods, so 3 becomes 90; the item click listener divides
                    // again before opening the detail screen. A null results list or status throws
                    // and the page counts as failed.
                    for (P2PItem p2pItem : results) {
                        if (p2pItem.getDisplay_status().equals("抢购中")) {
                            if ("日计息一次性还本付息".equals(p2pItem.getPay_method()) || "日计息月付息到期还本".equals(p2pItem.getPay_method())) {

                            } else {
                                p2pItem.setPeriod(p2pItem.getPeriod() * 30);
                            }
                        }
                    }

                    // The cache is written before sorting, with the scaled periods already
                    // applied.
                    dataCache(data);
                    // Exactly one flag is true at any time, interest at start, so every page is
                    // sorted into containList.
                    if (isInterestSelect) {
                        listInterestSort(containList, results);
                    } else if (isDeadlineSelect) {
                        listDeadlineSort(containList, results);
                    } else if (isScheduleSelect) {
                        listScheduleSort(containList, results);
                    }

                    // Pull-down replaces the shown data with the new first page; first load and
                    // pull-up append, and each page is sorted on its own, so p2pDataList grows in
                    // sorted blocks rather than one merged order.
                    if (PULLDOWNTOREFRESH) {
                        p2pDataList.clear();
                        p2pDataList.addAll(containList);
                        containList.clear();
                    } else {
                        p2pDataList.addAll(containList);
                        containList.clear();
                    }
                    msg.what = REQ_P2P_LIST;
                    msg.obj = data;
                } else if (what == REQUEST_ACCESS_TOKEN && resultString != null) {
                    ProFile proFile = GsonUtils.fromJson(resultString, ProFile.class);
                    // Set here before the message is handled, so dealShumiAccessToken writes the
                    // new value to preferences.
                    if (proFile.isIs_invested()) {
                        is_invested = true;
                    }
                    msg.what = REQUEST_ACCESS_TOKEN;
                    msg.obj = proFile;
                } else if (what == REQ_HOME_BANNER && resultString != null) {
                    ImageMessage imageMessage = GsonUtils.fromJson(resultString, ImageMessage.class);
                    msg.what = what;
                    msg.obj = imageMessage;
                    cacheBanner(imageMessage);
                }
            }
        } catch (Exception e) {
            // Any parse or null failure becomes REQ_DATA_FAILED; the finally sends exactly one
            // message per call.
            e.printStackTrace();
            msg.what = REQ_DATA_FAILED;
        } finally {
            handler.sendMessage(msg);
        }
    }

    /**
     * Clears models, puts the "抢购中" items first, sorted by InterestComparator reversed so the
     * highest effective rate leads, then appends the rest in their incoming order.
     * Collections.sort is stable, so equal rates keep their incoming order. Returns models, which
     * callers also use in place.
     */
    final List<P2PItem> listInterestSort(List<P2PItem> models, List<P2PItem> containLists) {
        List<P2PItem> list = new ArrayList<P2PItem>();
        if (models != null && models.size() > 0) {
            models.clear();
        }
        for (P2PItem p2pItem : containLists) {
            if (p2pItem.getDisplay_status().equals("抢购中")) {
                models.add(p2pItem);
            } else {
                list.add(p2pItem);
            }
        }
        Collections.sort(models, Collections.reverseOrder(new InterestComparator()));
        models.addAll(list);
        return models;
    }

    /**
     * Same split as listInterestSort, with open items ordered by period ascending, shortest first;
     * here models must not be null.
     */
    final List<P2PItem> listDeadlineSort(List<P2PItem> models, List<P2PItem> containLists) {
        List<P2PItem> list = new ArrayList<P2PItem>();
        models.clear();
        for (P2PItem p2pItem : containLists) {
            if (p2pItem.getDisplay_status().equals("抢购中")) {
                models.add(p2pItem);
            } else {
                list.add(p2pItem);
            }
        }
        Collections.sort(models, new DeadlineComparator());
        models.addAll(list);
        return models;
    }

    /**
     * Same split as listInterestSort, with open items ordered by progress descending, most sold
     * first.
     */
    final List<P2PItem> listScheduleSort(List<P2PItem> models, List<P2PItem> containLists) {
        List<P2PItem> list = new ArrayList<P2PItem>();
        models.clear();
        for (P2PItem p2pItem : containLists) {
            if (p2pItem.getDisplay_status().equals("抢购中")) {
                models.add(p2pItem);
            } else {
                list.add(p2pItem);
            }
        }
        Collections.sort(models, Collections.reverseOrder(new ScheduleComparator()));
        models.addAll(list);
        return models;
    }

    private void cacheBanner(ImageMessage message) {
        try {
            // Writes only the first banner response, or again on pull-down; a failed write clears
            // the flag so the next response tries again.
            if (!isCachedBanner || PULLDOWNTOREFRESH) {
                DbUtils db = DbProvider.getDbUtils(getActivity());
                db.deleteAll(ImageData.class);
                db.saveAll(message.getResults());
                isCachedBanner = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCachedBanner = false;
        }
    }

    private void dataCache(P2PData data) {
        try {
            // Replaces the whole P2PData and P2PItem tables; the return value of saveBindingId
            // decides whether later pages skip the write.
            if (!isCached || PULLDOWNTOREFRESH) {
                DbUtils db = DbProvider.getDbUtils(getActivity());
                db.deleteAll(P2PData.class);
                db.deleteAll(P2PItem.class);
                isCached = db.saveBindingId(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCached = false;
        }
    }

    @Override
    public void timeOut(int what, String resultString) {
        // Only list requests report a failure; a profile or banner timeout leaves the screen as it
        // is.
        if (what == REQ_P2P_LIST) {
            handler.sendEmptyMessage(REQ_DATA_FAILED);
        }
    }

    @Override
    public void error(int what, String resultString) {
        if (what == REQ_P2P_LIST) {
            handler.sendEmptyMessage(REQ_DATA_FAILED);
        }
    }

    @Override
    protected void initPageData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected View getSubView() {
        return null;
    }

    public void getShumiAccessToken() {
        // Without a connection only a toast shows; this runs on every resume.
        if (ConnectionUtil.isConnected(getActivity()))
            HttpRequest.request(getActivity(), "https://www.p2pplatform.example/api/profile/", this, REQUEST_ACCESS_TOKEN);
        else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between the loading view, the empty view and neither; any other value changes
     * nothing.
     */
    public void setViewStatus(int status) {
        switch (status) {
            case FAILED_LOADING:
                recomBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;

            case LOADING_SUCCESS:
                recomBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;

            case LOADING:
                recomBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public class InterestComparator implements Comparator<P2PItem> {

        @Override
        public int compare(P2PItem lhs, P2PItem rhs) {
            // The rate compared is expected_earning_rate, plus rule_amount * 100 when the item has
            // an activity. Both sides are compared by numeric value. For example, 10.0 + 0.005 * 100 =
            // 10.5, which beats a plain 10.0.
            if (lhs.getActivity() == null) {
                // Neither item has an activity, so the plain rates are compared.
                if (rhs.getActivity() == null) {
                    return Double.compare(lhs.getExpected_earning_rate(),
                            rhs.getExpected_earning_rate());
                } else {
                    // Only the right item has an activity, so only its bonus is added.
                    return Double.compare(lhs.getExpected_earning_rate(),
                            rhs.getExpected_earning_rate() + (rhs.getActivity().getRule_amount() * 100.0));
                }
            } else if (lhs.getActivity() != null) {
                if (rhs.getActivity() == null) {
                    return Double.compare(lhs.getExpected_earning_rate() + (lhs.getActivity().getRule_amount() * 100.0),
                            rhs.getExpected_earning_rate());

                } else {
                    return Double.compare(lhs.getExpected_earning_rate() + (lhs.getActivity().getRule_amount() * 100.0),
                            rhs.getExpected_earning_rate() + (rhs.getActivity().getRule_amount() * 100.0));
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Removes the first "." and parses the rest: "12.50" gives 1250 and "12.5" gives 125. Without
     * a ".", substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public int stringToInt(String string) {
        string = string.substring(0, string.indexOf(".")) + string.substring(string.indexOf(".") + 1);
        return Integer.parseInt(string);
    }

    public class DeadlineComparator implements Comparator<P2PItem> {

        @Override
        public int compare(P2PItem lhs, P2PItem rhs) {
            // Ascending period: 30 against 90 gives -60, so the 30 item comes first.
            return lhs.getPeriod() - rhs.getPeriod();
        }
    }

    public class ScheduleComparator implements Comparator<P2PItem> {

        @Override
        public int compare(P2PItem lhs, P2PItem rhs) {
            // Progress is ordered over total, each turned into a double through its text.
            Double lhsProgress = (Double.valueOf(String.valueOf(lhs.getOrdered_amount()))
                    / Double.valueOf(String.valueOf(lhs.getTotal_amount())));
            Double rhsProgress = (Double.valueOf(String.valueOf(rhs.getOrdered_amount()))
                    / Double.valueOf(String.valueOf(rhs.getTotal_amount())));

            // Scaled by 100000 and truncated, so 30/100 and 45/150 both give 30000 and tie, as do
            // differences under 0.00001. A zero total gives Infinity, cast to Integer.MAX_VALUE,
            // or with zero ordered NaN, cast to 0.
            return (int) (lhsProgress * 100000) - (int) (rhsProgress * 100000);
        }

    }

    /**
     * 当前页面状态
     */
    int pageStatus;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 控制三个tabHead的选中状态：tabIndex为1，则第一个tabl选中，其余未选中状态
     */
    boolean isInterestSelect = true;
    /**
     * Set only in onClick, always with the other two, so exactly one is true; read by result and
     * DbLoadThread to pick the sort.
     */
    boolean isDeadlineSelect;
    boolean isScheduleSelect;

    @Override
    public void onClick(View v) {
        // A tab case acts only when the tab changes: it sets curTabIndex and the three flags,
        // restyles via switchTab and re-reads the cache in the new order. p2pDataList itself is
        // not re-sorted here.
        switch (v.getId()) {
            case R.id.ll_interest:
                LogUtils2.logInfo("点击了利率");
                // Index 0 is the start state, which already shows the interest tab, so a click
                // then does nothing.
                if (curTabIndex == 0 || curTabIndex == 1) {

                } else {
                    LogUtils2.logInfo("点击了利率---->");
                    curTabIndex = 1;
                    isInterestSelect = true;
                    isDeadlineSelect = false;
                    isScheduleSelect = false;
                    switchTab(curTabIndex);
                    getDataFromDb();
                }
                break;

            case R.id.ll_deadline:
                if (curTabIndex != 2) {
                    curTabIndex = 2;
                    isInterestSelect = false;
                    isDeadlineSelect = true;
                    isScheduleSelect = false;
                    switchTab(curTabIndex);
                    getDataFromDb();
                }
                break;

            case R.id.ll_schedule:
                if (curTabIndex != 3) {
                    curTabIndex = 3;
                    isInterestSelect = false;
                    isDeadlineSelect = false;
                    isScheduleSelect = true;
                    switchTab(curTabIndex);
                    getDataFromDb();
                }
                break;

            case R.id.tvLeft:
                // Login state is judged by a non-empty "token" preference: with one, VoucherCenter
                // opens with action NewRechargeActivity; without, LoginActivity opens through
                // MainActivity, so that activity receives the result.
                isCerti = sp.getBoolean("isCertificated", false);
                if (!TextUtils.isEmpty(sp.getString("token", ""))) {
                    intent = new Intent(getActivity(), VoucherCenter.class);
                    intent.setAction("NewRechargeActivity");
                    startActivity(intent);
                    MobclickAgent.onEvent(getActivity(), "Home_Page_Login");
                } else if (TextUtils.isEmpty(sp.getString("token", ""))) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    ((MainActivity) getActivity()).startActivityForResult(intent, 0);
                    MobclickAgent.onEvent(getActivity(), "Home_Page_Recharge");
                }
                break;
            case R.id.tvRight:
                ((MainActivity) getActivity()).showShareDialog(R.id.mainActivity, 0, "");
                MobclickAgent.onEvent(getActivity(), "Home_Page_Activity");
                break;
        }
    }

    /**
     * Resets the two other tabs to black text, grey arrow and invisible underline, then highlights
     * the chosen one; 0 and 1 share the interest look, and other values change nothing.
     */
    private void switchTab(int id) {
        switch (id) {
            case 0:
            case 1:
                tvDeadline.setTextColor(0xFF000000);
                ivDeadline.setBackgroundResource(R.drawable.ic_arrow_up_gary);
                vDeadline.setVisibility(View.INVISIBLE);
                tvSchedule.setTextColor(0xFF000000);
                ivSchedule.setBackgroundResource(R.drawable.ic_arrow_down_gary);
                vSchedule.setVisibility(View.INVISIBLE);
                tvInterest.setTextColor(0xFF0490E8);
                vInterest.setVisibility(View.VISIBLE);
                ivInterest.setBackgroundResource(R.drawable.ic_arrow_down_blue);
                break;
            case 2:
                tvInterest.setTextColor(0xFF000000);
                ivInterest.setBackgroundResource(R.drawable.ic_arrow_down_gary);
                vInterest.setVisibility(View.INVISIBLE);
                tvSchedule.setTextColor(0xFF000000);
                ivSchedule.setBackgroundResource(R.drawable.ic_arrow_down_gary);
                vSchedule.setVisibility(View.INVISIBLE);
                tvDeadline.setTextColor(0xFF0490E8);
                vDeadline.setVisibility(View.VISIBLE);
                ivDeadline.setBackgroundResource(R.drawable.ic_arrow_up_blue);
                break;
            case 3:
                tvInterest.setTextColor(0xFF000000);
                ivInterest.setBackgroundResource(R.drawable.ic_arrow_down_gary);
                vInterest.setVisibility(View.INVISIBLE);
                tvDeadline.setTextColor(0xFF000000);
                ivDeadline.setBackgroundResource(R.drawable.ic_arrow_up_gary);
                vDeadline.setVisibility(View.INVISIBLE);
                tvSchedule.setTextColor(0xFF0490E8);
                vSchedule.setVisibility(View.VISIBLE);
                ivSchedule.setBackgroundResource(R.drawable.ic_arrow_down_blue);
                break;
        }
    }

    class P2pItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A first visible index of 0 becomes -1, so at the top of the list position p
                // counts as p + 1 rows.
                int firstListItemPosition = lvP2p.getFirstVisiblePosition();
                if (firstListItemPosition == 0) {
                    firstListItemPosition = -1;
                }
                // Example: view height 200, divider 2, height 20, first visible 0, tapped position
                // 3 gives (3 + 1) * 202 - 2 - 20 = 786.
                int top = (position - firstListItemPosition) * (view.getHeight() + lvP2p.getDividerHeight())
                        - lvP2p.getDividerHeight() - height;
                mPositionsList.add(Integer.valueOf(position));
                mHeightsList.add(Integer.valueOf(top));

                MobclickAgent.onEvent(getActivity(), "P2P_Detail_Page");
                // A copy, so the period divided below is not divided again on the next tap.
                P2PItem model = (P2PItem) ((P2PItem) parent.getAdapter().getItem(position)).clone();
                // 按天计息的产品期限未乘以30，不需要换算
                if ("日计息一次性还本付息".equals(model.getPay_method()) || "日计息月付息到期还本".equals(model.getPay_method())) {

                } else {
                    // Divides by 30 for every non-daily method, reversing what result applies to
                    // "抢购中" items; integer division drops the remainder, so 95 gives 3.
                    model.setPeriod(model.getPeriod() / 30);
                }
                Intent intent = new Intent(getActivity(), P2PActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model.P2PItem", model);
                bundle.putBoolean("is_invested", is_invested);
                intent.putExtras(bundle);
                intent.putExtra("comefromHomePage", false);
                // Started with REQ_P2P so onActivityResult can reload the list when the detail
                // screen returns 1000.
                startActivityForResult(intent, REQ_P2P);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pull down reloads page 1 in place of the list; pull up appends the next page, if any.
     */
    private static class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
        private final NewProductListFragment fragment;

        PullRefreshListener(NewProductListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Makes result replace p2pDataList and rewrite the cache for this response.
            fragment.PULLDOWNTOREFRESH = true;
            fragment.PULLUPTOREFRESH = false;
            fragment.reqP2pList(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            fragment.PULLDOWNTOREFRESH = false;
            fragment.PULLUPTOREFRESH = true;
            // Pull-up loads a page only while the server has reported a next URL.
            if (fragment.nextUrl != null) {
                fragment.getDataFromNet();
            } else {
                fragment.scrollView.onRefreshComplete();
                Toast.makeText(fragment.getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the cached products off the main thread, in the order of the selected tab, and hands
     * them to dealDbData.
     */
    private static class DbLoadThread extends Thread {
        private final NewProductListFragment fragment;

        DbLoadThread(NewProductListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                List<P2PItem> cached = (List<P2PItem>) DbProvider.getDbUtils(fragment.getActivity())
                        .findAll(Selector.from(P2PItem.class));
                // Nothing is posted when the cache is empty or the fragment is no longer added.
                if (cached == null || cached.isEmpty() || !fragment.isAdded()) return;
                // A fresh list, so sorting here does not touch containList, which result uses.
                List<P2PItem> sorted = new ArrayList<P2PItem>();
                // Falls back to the interest sort when neither other flag is set, matching the
                // start state.
                if (fragment.isDeadlineSelect) {
                    fragment.listDeadlineSort(sorted, cached);
                } else if (fragment.isScheduleSelect) {
                    fragment.listScheduleSort(sorted, cached);
                } else {
                    fragment.listInterestSort(sorted, cached);
                }
                fragment.dealDbData(sorted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the cached products until the network answers.
     */
    private static class DbDataUiTask implements Runnable {
        private final NewProductListFragment fragment;
        private final List<P2PItem> dbDataList;

        DbDataUiTask(NewProductListFragment fragment, List<P2PItem> dbDataList) {
            this.fragment = fragment;
            this.dbDataList = dbDataList;
        }

        @Override
        public void run() {
            // Checked again on the UI thread, since the fragment can detach between the post and
            // this run.
            if (fragment.isAdded() && dbDataList != null && !dbDataList.isEmpty()) {
                fragment.dealP2PData(dbDataList);
            }
        }
    }

    /**
     * Notes whether banners are cached already, so cacheBanner writes them only once.
     */
    private static class BannerDbLoadTask implements Runnable {
        private final NewProductListFragment fragment;
        private final DbUtils db;

        BannerDbLoadTask(NewProductListFragment fragment, DbUtils db) {
            this.fragment = fragment;
            this.db = db;
        }

        @Override
        public void run() {
            try {
                List<?> banners = db.findAll(Selector.from(ImageData.class));
                // True only when at least one banner row exists; cacheBanner then skips writes
                // until a pull-down.
                fragment.isCachedBanner = banners != null && !banners.isEmpty();
            } catch (Exception e) {
                fragment.isCachedBanner = false;
            }
        }
    }

    /**
     * Shows the product list, applies the profile, keeps the banners; a failure shows the empty
     * view when there is nothing else to show.
     */
    private static class ResultHandler extends Handler {
        /**
         * Held weakly, so a queued message does not keep the fragment reachable once nothing else
         * refers to it.
         */
        private final WeakReference<NewProductListFragment> fragmentRef;

        ResultHandler(NewProductListFragment fragment) {
            fragmentRef = new WeakReference<NewProductListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NewProductListFragment fragment = fragmentRef.get();
            // Messages for a collected or detached fragment are dropped, failures included.
            if (fragment == null || !fragment.isAdded()) return;
            switch (msg.what) {
                case REQ_P2P_LIST:
                    // Shows the list built in result, then clears both pull flags so a later plain
                    // response appends.
                    fragment.dealP2PData(fragment.p2pDataList);
                    fragment.PULLDOWNTOREFRESH = false;
                    fragment.PULLUPTOREFRESH = false;
                    break;
                case REQUEST_ACCESS_TOKEN:
                    fragment.dealShumiAccessToken((ProFile) msg.obj);
                    break;
                case REQ_HOME_BANNER:
                    // The banner data is kept in message; no view is updated here.
                    fragment.message = (ImageMessage) msg.obj;
                    break;
                default:
                    // A failure stops the refresh indicator and shows the empty view only when
                    // nothing has loaded, otherwise a toast.
                    fragment.scrollView.onRefreshComplete();
                    if (fragment.p2pDataList.isEmpty()) {
                        fragment.setViewStatus(FAILED_LOADING);
                    } else {
                        Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
