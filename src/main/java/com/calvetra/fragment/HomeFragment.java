/*
 * Drives the home screen: two animated counters at the top, a featured loan product drawn on a
 * progress bar with a buy button beneath it, and a three-entry grid that opens web pages. The
 * counters show platform repayment figures, or the user's total and yesterday's earnings once a
 * token exists. Every refresh path funnels into getDataFromNet: pull-down, the login, logout and
 * purchase broadcasts, network changes and ClickToRefresh. getDataFromNet fires two HTTP requests,
 * and their callbacks parse the JSON and post it through mHanlder. The handler stores the entity,
 * setData or setProgressBar writes it to the views, and every message, failures included, ends the
 * pull-to-refresh spinner. ShareInfoTask separately caches share texts in preferences for the
 * invite button's dialog.
 */
package com.calvetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.P2PBuyActivity;
import com.calvetra.activity.ProductDetailActivity;
import com.calvetra.activity.UserLoginActivity;
import com.calvetra.activity.newtag.WebViewActivity;
import com.calvetra.adapter.HomeGridViewAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.CustomGridView;
import com.calvetra.customview.HomeFragmentCustomProgressBar;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.entity.HomeGridData;
import com.calvetra.entity.P2PData;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.WangliPlatformDataEntity;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.receiver.ListenerNetStateReceiver;
import com.calvetra.task.TaskManager;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        HttpRequest.RequestCallback, ListenerNetStateReceiver.NetStateListener {

    private MagicScrollView magicScrollViewOne;
    private MagicScrollView magicScrollViewTwo;
    private CustomGridView gridView;
    private TextView titleLeft;
    private TextView titleRight;

    private TextView tvLimit;

    /**
     * Each request type doubles as the Message.what that mHanlder switches on, so the two
     * constants must stay distinct from each other and from 0, which timeouts and errors use.
     */
    private final int REQUEST_PLATFORM_DATA = 1000;
    private final int REQUEST_HOME_RECOMMEND_P2P = 2000;
    private List<HomeGridData> gridlist = new ArrayList<HomeGridData>();

    private HomeGridViewAdapter homeGridViewAdapter;
    private MagicTextView tvMonthRepayMentAmount;
    private MagicTextView tvMonthRepaymentNumber;
    private SharedPreferences spShare;

    /**
     * Reused buffers for getLocationInWindow, which writes x into index 0 and y into index 1.
     */
    private int repaymentAmount[] = new int[2];
    private int repaymentNumber[] = new int[2];
    PullToRefreshScrollView pullToRefreshScrollview;
    private TextView tvText;
    HomeFragmentCustomProgressBar customProgressBar;
    WangliPlatformDataEntity wangliPlatformDataEntity;
    P2PData p2pData;

    private P2PItem p2PItem;
    private LinearLayout tvBuy;
    private String category;
    /**
     * Product quota per user in money, kept as a string so it can be passed to the buy screen in
     * the bundle.
     */
    private String limitAmount;
    private DecimalFormat intValueFormat;

    /**
     * True means the next setData animates the counters; it starts true, is cleared after one
     * animation and is set again by ClickToRefresh.
     */
    boolean displayRollNumber = true;
    private UserLoginReceiver userLoginReceiver;
    /**
     * Holds the "is_invested" preference as last read by isNewUserP2p, and is forwarded to the buy
     * screen.
     */
    private boolean isNewUser = false;
    private boolean isNewUserP2p = false;

    /**
     * Maps to the category text the server uses for new-user products; setProgressBar compares
     * p2PItem's category against the label.
     */
    private enum CategoryType {
        NEWUSER("新手标");
        private final String label;

        CategoryType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so the grid data exists by the time setGridViewData hands it to the
        // adapter.
        getResForGridView();
        LogUtils.e("HomeFragment   ----   onCreate");
        this.spShare = AppPrefs.getUserPrefs((WanglibaoApplication.getInstance()));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvetra.broadcast.login");
        filter.addAction("com.calvetra.broadcast.logout");
        filter.addAction("com.calvetra.buyed");
        userLoginReceiver = new UserLoginReceiver();
        // Registered here and unregistered in onDestroy, so login, logout and purchase events
        // reach the fragment for as long as it exists, even while its view is hidden.
        this.localBroadcastManager.registerReceiver(userLoginReceiver, filter);
        decimalFormat = new DecimalFormat("#.0");
        intValueFormat = new DecimalFormat("0");
        // Paired with removeListener in onDestroy; until then every network state change triggers
        // a reload.
        ListenerNetStateReceiver.addListener(this);
    }

    private class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On login the titles switch to earnings only when online, while on logout they switch
            // back regardless of the connection.
            if (action.equals("com.calvetra.broadcast.login")) {
                if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
                    getDataFromNet();
                    titleLeft.setText("累计收益(元)");
                    titleRight.setText("昨日到账收益(元)");
                }

            } else if (action.equals("com.calvetra.broadcast.logout")) {
                if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
                    getDataFromNet();
                }
                titleLeft.setText("当月还款金额(元)");
                titleRight.setText("当月还款项目(个)");
            } else if (action.equals("com.calvetra.buyed")) {
                // No connectivity check is needed here, because getDataFromNet makes its own and
                // shows a toast when offline.
                getDataFromNet();
            }
        }

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; the HTTP callbacks post here so that view updates run on that thread.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_PLATFORM_DATA:
                    // A null obj means the body was empty or failed to parse, and then the views
                    // keep their previous values.
                    if (msg != null && msg.obj != null) {
                        wangliPlatformDataEntity = (WangliPlatformDataEntity) msg.obj;

                        setData();
                    }
                    break;
                case REQUEST_HOME_RECOMMEND_P2P:
                    if (msg != null && msg.obj != null) {
                        p2pData = (P2PData) msg.obj;

                        setProgressBar();
                    }
                    break;
            }

            // Runs for every message, including the what=0 messages from timeOut and error and the
            // unfilled ones from result, so the refresh spinner always stops.
            pullToRefreshScrollview.onRefreshComplete();

        }
    };

    @Override
    public void netStateChangeReceive(Intent intent) {
        getDataFromNet();
    }

    /**
     * The order here fixes the grid positions that onItemClick switches on: 0 is help, 1 is safety
     * and 2 is the platform-data page.
     */
    private void getResForGridView() {
        String[] titles = getActivity().getResources().getStringArray(R.array.home_grid_title);
        this.gridlist.add(new HomeGridData(titles[0], R.drawable.ic_home_help));
        this.gridlist.add(new HomeGridData(titles[1], R.drawable.ic_home_safe));
        this.gridlist.add(new HomeGridData(titles[2], R.drawable.ic_home_date));

    }

    /**
     * Started as the page opens, so the preferences may already hold share texts by the time the
     * invite icon is tapped.
     */
    @Override
    protected void initPageData() {
        // Fetched as the page opens, so the share dialog has the texts by the first tap.
        TaskManager.getInstance().execute(new ShareInfoTask(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the progress bar while hidden; on showing again it restarts the bar and reapplies
        // the last product data.
        if (hidden) {
            customProgressBar.setStop(true);
        } else {
            customProgressBar.setStop(false);
            setProgressBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.localBroadcastManager.unregisterReceiver(this.userLoginReceiver);
        this.userLoginReceiver = null;
        ListenerNetStateReceiver.removeListener(this);
    }

    @Override
    protected void initView(View baseView) {
        pullToRefreshScrollview = (PullToRefreshScrollView) baseView.findViewById(R.id.pullToRefreshScrollView);
        pullToRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDataFromNet();
            }
        });

        this.customProgressBar = (HomeFragmentCustomProgressBar) baseView.findViewById(R.id.homeProgressBar);
        // Max 100 matches the percentage that setProgressBar computes from the ordered and total
        // amounts.
        customProgressBar.setMax(100);
        this.gridView = (CustomGridView) baseView.findViewById(R.id.homeGridView);

        TextView tvMiddle = (TextView) baseView.findViewById(R.id.tvMiddle);
        this.tvMonthRepayMentAmount = (MagicTextView) baseView.findViewById(R.id.tvMonthRepaymentAmount);
        this.tvMonthRepaymentNumber = (MagicTextView) baseView.findViewById(R.id.tvMonthRepaymentnNumber);

        this.magicScrollViewOne = (MagicScrollView) baseView.findViewById(R.id.mScrollViewOne);
        this.magicScrollViewTwo = (MagicScrollView) baseView.findViewById(R.id.mScrollViewTwo);

        this.titleLeft = (TextView) baseView.findViewById(R.id.title1);
        this.titleRight = (TextView) baseView.findViewById(R.id.title2);

        ImageView ivSet = (ImageView) baseView.findViewById(R.id.ivSet);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setImageResource(R.drawable.ic_home_invited_gift);
        ivSet.setOnClickListener(this);

        this.tvText = (TextView) baseView.findViewById(R.id.tv_text);

        this.tvBuy = (LinearLayout) baseView.findViewById(R.id.tvBuy);
        // The buy button stays disabled until calcRemainTime or isNewUserP2p enables it from the
        // product data.
        tvBuy.setEnabled(false);

        this.tvLimit = (TextView) baseView.findViewById(R.id.tvLimit);

        tvMonthRepayMentAmount.setTypeface(tf);
        tvMonthRepaymentNumber.setTypeface(tf);
        initListener();
        tvMiddle.setText(R.string.app_name);

        // A stored token means logged in: the titles become total earnings and yesterday's
        // earnings, and the right counter gets a money placeholder rather than a count.
        if (!TextUtils.isEmpty(AppPrefs.getToken(WanglibaoApplication.getInstance()))) {
            titleLeft.setText("累计收益(元)");
            titleRight.setText("昨日到账收益(元)");
            tvMonthRepaymentNumber.setText("0.00");
        } else {
            titleLeft.setText("当月还款金额(元)");
            titleRight.setText("当月还款项目(个)");
            tvMonthRepaymentNumber.setText("0");
        }

        this.gridView.setOnItemClickListener(this);
        this.tvBuy.setOnClickListener(this);
        setGridViewData();
        getDataFromNet();
    }

    /**
     * Sets the animation flag again, so the numbers roll once more when the reply arrives.
     */
    public void ClickToRefresh() {
        displayRollNumber = true;
        getDataFromNet();
    }

    private void getHomeRecommendP2P() {
        HttpRequest.request(WanglibaoApplication
                .getInstance(), "https://www.p2p-platform.example/api/m/recommend/", this, REQUEST_HOME_RECOMMEND_P2P);
    }

    private void getPlatformDataFromNet() {
        // Sent with an empty parameter map.
        HashMap params = new HashMap();

        HttpRequest.requestWithParams(WanglibaoApplication
                        .getInstance(), "https://www.p2p-platform.example/api/m/repayment/", params,
                this, REQUEST_PLATFORM_DATA);
    }

    /**
     * 将滚动视图与对应的数字文本绑定
     */
    private void initListener() {
        magicScrollViewOne.bindTextView(this.tvMonthRepayMentAmount);
        magicScrollViewTwo.bindTextView(this.tvMonthRepaymentNumber);
    }

    /**
     * Records the view's y position in the window on the text view through setLocHeight, for use
     * before the bound scroll view starts. Other view ids are ignored.
     */
    private void onMeasureTxt(MagicTextView magicTextView) {
        switch (magicTextView.getId()) {
            case R.id.tvMonthRepaymentAmount:
                magicTextView.getLocationInWindow(repaymentAmount);
                magicTextView.setLocHeight(repaymentAmount[1]);
                break;
            case R.id.tvMonthRepaymentnNumber:
                magicTextView.getLocationInWindow(repaymentNumber);
                magicTextView.setLocHeight(repaymentNumber[1]);
                break;
            default:
                break;
        }
    }


    /**
     * The adapter is created and attached only once; later calls just reload the list into it.
     */
    private void setGridViewData() {
        if (this.homeGridViewAdapter == null) {
            this.homeGridViewAdapter = new HomeGridViewAdapter();
            this.gridView.setAdapter(this.homeGridViewAdapter);
        }
        this.homeGridViewAdapter.setData(this.gridlist);
        this.homeGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getSubView() {
        return View.inflate(getActivity(), R.layout.layout_home_fragment, null);
    }

    /**
     * Runs when a recommendation reply arrives and when the fragment is shown again. An empty
     * results list makes get(0) throw, and the catch leaves the previous display in place.
     */
    final void setProgressBar() {
        try {
            if (p2pData != null && p2pData.getResults() != null) {
                p2PItem = p2pData.getResults().get(0);
                String unit;
                // Both daily-interest pay methods give a period in days; every other method gives
                // months.
                if ("日计息一次性还本付息".equals(p2PItem.getPay_method()) || "日计息月付息到期还本".equals(p2PItem.getPay_method())) {
                    unit = "天";
                } else {
                    unit = "个月";
                }
                if (p2PItem.getCategory().equals(CategoryType.NEWUSER.getLabel())) {
                    category = "新手专享";
                    isNewUserP2p = true;
                } else {
                    category = "精品推荐";
                    isNewUserP2p = false;
                }
                // calcRemainTime runs first, so for a new-user product the setEnabled(true) in
                // isNewUserP2p is the state that stays.
                calcRemainTime(p2PItem);
                isNewUserP2p();
                // Ordered amount as a percentage of the total, for the bar, whose max is 100.
                float progress = (float) (p2PItem.getOrdered_amount() / p2PItem.getTotal_amount() * 100);
                double temp;
                if (p2PItem.getActivity() != null) {
                    // An activity bonus is stored as a fraction and added in percent: a
                    // rule_amount of 0.005 becomes 0.5, so with a 10 expected rate the centre
                    // reads "10.5" through the "#.0" pattern.
                    temp = p2PItem.getActivity().getRule_amount() * 100;
                } else {
                    temp = 0;
                }
                double rate = temp + p2PItem.getExpected_earning_rate();

                String centerText = decimalFormat.format(rate);
                String bottomDownText = "期限" + p2PItem.getPeriod() + unit;
                customProgressBar.setCenterText(centerText);
                customProgressBar.setOnClickListener(this);
                customProgressBar.setBottomDownText(bottomDownText);
                customProgressBar.setBottomUpText(category);
                customProgressBar.setProgress(progress);

                // Per-user limit times total amount: 0.2 × 500000 gives 100000.0, formatted by the
                // "0" pattern as "100000" before formatAmount.
                double limitValue = p2PItem.getLimit_per_user() * p2PItem.getTotal_amount();
                limitAmount = String.valueOf(limitValue);
                // A limit that truncates to 1 shows only the minimum purchase and no quota.
                if (1 == (int) p2PItem.getLimit_per_user()) {
                    tvLimit.setText("100元起购");
                } else {
                    String limit = NumberFormatUtils.formatAmount(intValueFormat.format(limitValue));
                    tvLimit.setText("100元起购" + ",限购" + limit + "元");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only for a new-user product when the user has no "is_invested" flag. The tvBuy
     * click path relies on this to block invested users from new-user products.
     */
    private boolean isNewUserP2p() {
        boolean bool = true;
        if (isNewUserP2p) {
            isNewUser = spShare.getBoolean("is_invested", false);
            if (isNewUser) {
                tvBuy.setEnabled(true);
                if (p2PItem.getCategory().equals("新手标")) {
                    tvText.setText("新手专享");
                } else {
                    tvText.setText("立即购买");
                }
            } else {
                tvBuy.setEnabled(true);
                tvText.setText("新手专享");
                bool = false;
            }
        } else {
            tvText.setText("立即购买");
        }
        return bool;
    }

    /**
     * 设置平台数据
     *
     */
    final void setData() {
        try {
            // Every figure arrives as a string; a null or non-numeric value throws into the catch,
            // and the counters keep their old text.
            double amount = Double.parseDouble(wangliPlatformDataEntity.amount);
            double income_yesterday=Double.parseDouble(wangliPlatformDataEntity.income_yesterday);
            // The count is parsed as a double and then truncated, so "12.0" gives 12.
            int income_num = (int) Double.parseDouble(wangliPlatformDataEntity.income_num);
            String token = AppPrefs.getToken(WanglibaoApplication.getInstance());

            // The first update after a load or ClickToRefresh rolls the numbers. Later updates
            // only set the text, so a plain pull-down does not animate them again.
            if (displayRollNumber) {
                if (!TextUtils.isEmpty(token)) {
                    tvMonthRepaymentNumber.setValue(income_yesterday, true);
                }else{
                    tvMonthRepaymentNumber.setValue(income_num, false);
                }
                tvMonthRepayMentAmount.setValue(amount, true);
                // Positions are measured before the scrolls start.
                onMeasureTxt(tvMonthRepayMentAmount);
                onMeasureTxt(tvMonthRepaymentNumber);
                magicScrollViewOne.startScroll(1, 0);
                magicScrollViewTwo.startScroll(1, 0);
                displayRollNumber = false;
            } else {
                if (!TextUtils.isEmpty(token)) {
                    tvMonthRepaymentNumber.setText(wangliPlatformDataEntity.income_yesterday);
                }else{
                    tvMonthRepaymentNumber.setText("" + income_num);
                }
                tvMonthRepayMentAmount.setText(wangliPlatformDataEntity.amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据剩余时间启用或禁用购买按钮
     */
    private void calcRemainTime(P2PItem tag) {
        try {
            // The end time is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. A
            // value in another format throws ParseException, and then the button keeps its current
            // state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = sdf.parse(tag.getEnd_time());
            long lastEndTime = endTime.getTime() - System.currentTimeMillis();
            long seconds = lastEndTime / 1000;

            // Any time left, even under one second, is rounded down to 0 by the division and so
            // counts as expired.
            if (seconds > 0) {
                tvBuy.setEnabled(true);
            } else {
                tvBuy.setEnabled(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按月计息且抢购中的标，将期限换算为天数
     */
    private void monthToDay(P2PItem tag) {
        // A 3-month item on sale becomes 90 days. Items that use the daily-interest pay methods,
        // or are not on sale, keep their period.
        if (tag.getDisplay_status().equals("抢购中") && !"日计息一次性还本付息".equals(tag.getPay_method()) && !"日计息月付息到期还本".equals(tag.getPay_method())) {
            tag.setPeriod(tag.getPeriod() * 30);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivSet:
                // The dialog below reads what the preferences hold at this moment; the values from
                // this new fetch are stored only when its result callback runs.
                TaskManager.getInstance().execute(new ShareInfoTask(this));

                SharedPreferences sharePreferences = AppPrefs.getShareContentPrefs(getActivity());
                String shareTitle = sharePreferences.getString("shareTitle", "");
                String shareContent = sharePreferences.getString("shareContent", "");
                String shareUrl = sharePreferences.getString("shareUrl", "");
                ((MainActivity) getActivity()).showShareDialogBuridPointNotLoginStatus(getActivity(), R.id.mainActivity, shareUrl, shareTitle, shareContent, null, null, "", "", false);
                MobclickAgent.onEvent(getActivity(), "Home_Page_Activity");

                break;

            case R.id.homeProgressBar:
                if (p2PItem != null) {
                    boolean isInvested = spShare.getBoolean("is_invested", false);
                    Intent in = new Intent(getActivity(), ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // monthToDay runs on the object that clone() returns, not on p2PItem, whose
                    // period the progress bar text reads.
                    P2PItem tag = (P2PItem) p2PItem.clone();
                    monthToDay(tag);
                    bundle.putSerializable("model.P2PItem", tag);
                    bundle.putBoolean("is_invested", isInvested);
                    in.putExtras(bundle);
                    startActivity(in);
                }
                break;

            case R.id.tvBuy:
                // Without a token the user goes to login first, tagged "HOME" and with request
                // code 10005.
                if (TextUtils.isEmpty(sp.getString("token", ""))) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("tag", "HOME");
                    startActivityForResult(intent, 10005);
                } else {
                    if (p2PItem != null) {
                        // An invested user trying a new-user product gets the toast and does not
                        // reach the buy screen.
                        if (isNewUserP2p() && p2PItem.getCategory().equals("新手标")) {
                            Toast.makeText(getActivity(), "首次购标用户可以购买！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent = new Intent(getActivity(), P2PBuyActivity.class);
                        Bundle bundle = new Bundle();
                        P2PItem tab = (P2PItem) p2PItem.clone();
                        monthToDay(tab);
                        bundle.putSerializable("model.P2PItem", tab);
                        bundle.putString("fragment", "product");
                        bundle.putString("limit", limitAmount);
                        bundle.putBoolean("is_invested", isNewUser);
                        bundle.putString("category", p2PItem.getCategory());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                WebViewActivity.startWebActivity(getActivity(), "https://www.p2p-platform.example/api/m/guide/", "新手指引");
                break;
            case 1:
                WebViewActivity.startWebActivity(getActivity(), "https://www.p2p-platform.example/api/m/guard/", "安全保障");
                break;
            case 2:
                WebViewActivity.startWebActivity(getActivity(), "https://www.p2p-platform.example/app/data_cube/", "平台数据");
                break;
            default:
                break;
        }
    }

    @Override
    public void result(int requestType, String result) {
        // what starts at 0 and is set only when the body is non-empty, so an empty reply reaches
        // the handler as a bare message that only ends the refresh.
        Message message = mHanlder.obtainMessage();
        try {

            if (requestType == REQUEST_PLATFORM_DATA) {
                if (!TextUtils.isEmpty(result)) {
                    message.obj = GsonUtils.fromJson(result, WangliPlatformDataEntity.class);
                    message.what = requestType;
                }
            } else if (requestType == REQUEST_HOME_RECOMMEND_P2P) {
                if (!TextUtils.isEmpty(result)) {
                    message.obj = GsonUtils.fromJson(result, P2PData.class);
                    message.what = requestType;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 无论解析是否成功都发送消息，以结束下拉刷新
            mHanlder.sendMessage(message);
        }
    }

    /**
     * A timeout and an error both send what 0, which matches no case, so the handler only stops
     * the refresh spinner.
     */
    @Override
    public void timeOut(int requestType, String exception) {
        mHanlder.sendEmptyMessage(0);
    }

    @Override
    public void error(int requestType, String result) {
        mHanlder.sendEmptyMessage(0);
    }

    /**
     * 网络请求
     */
    final void getDataFromNet() {
        // Both requests run in parallel and each reply is handled on its own. When offline, the
        // spinner is stopped here, because no callback will arrive.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            getPlatformDataFromNet();
            getHomeRecommendP2P();
        } else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            pullToRefreshScrollview.onRefreshComplete();
        }
    }


    /**
     * Fetches the share texts and keeps them in the share preferences, where the share dialog
     * reads them.
     */
    private static class ShareInfoTask implements Runnable, HttpRequest.RequestCallback {
        /**
         * Held from construction; run and the callbacks read nothing from it.
         */
        private final HomeFragment fragment;

        ShareInfoTask(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Request type 0 is passed, which the callbacks below ignore.
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.p2p-platform.example/api/share/config/", this, 0);
        }

        @Override
        public void result(int what, String result) {
            try {
                // optString yields an empty string for a missing key, so a reply without some
                // field still stores the others. Malformed JSON throws, and the catch leaves the
                // old values untouched.
                JSONObject json = new JSONObject(result);
                SharedPreferences.Editor editor = AppPrefs.getShareContentPrefs(WanglibaoApplication.getInstance()).edit();
                editor.putString("shareTitle", json.optString("shareTitle"));
                editor.putString("shareContent", json.optString("shareContent"));
                editor.putString("shareUrl", json.optString("shareUrl"));
                // commit writes synchronously, so the values are in place before result returns.
                editor.commit();
            } catch (Exception e) {
            }
        }

        /**
         * A timeout or error stores nothing, so the share dialog keeps using the texts from the
         * last successful fetch.
         */
        @Override
        public void timeOut(int what, String result) {
        }

        @Override
        public void error(int what, String result) {
        }
    }
}
