/*
 * Shows the signed-in user's account figures (total asset, cumulative income, yesterday's income,
 * unpaid interest and balance) above a grid of shortcuts to other screens. A pull on the scroll
 * view calls getDataFromNet through RefreshListener, which requests the home data with
 * UserHomeCallback as the callback. The callback parses the JSON into a Message and posts it to
 * AccountHandler. On the handler's thread, AccountHandler ends the refresh and passes the result
 * to dealUserHomeData or dealShumiAccessToken. The grid entries are built in onAttach by pairing a
 * string array with drawableId by index, so initView relies on onAttach having run first. The
 * message-read listener registered in onAttach is removed in onDestroy.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.json.GsonUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.activity.CashWithDrawalActivity;
import com.calvetra.activity.DealRecordActivity;
import com.calvetra.activity.ExperienceGoldInvestActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.MakeMoneyActivity;
import com.calvetra.activity.MoreActivity;
import com.calvetra.activity.RefundCalender;
import com.calvetra.activity.VoucherCenter;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.ZhanNeiXinActivity;
import com.calvetra.adapter.GridViewAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.entity.GridDataEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.UserHomeData;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.receiver.InMessageReadReceiver;
import com.calvetra.user.BankCardListActivity;
import com.calvetra.user.InvestedP2PProject;
import com.calvetra.user.SettingActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes shared by the callback and the handler. REQUEST_USER_HOME is also the request
     * id given to HttpRequest and returned as `what`, and NET_ERROR is the default for any
     * response that is not recognised or fails to parse.
     */
    private static final int NET_ERROR = 0;
    private static final int NET_WORK_TIMEOUT = 100;
    private static final int REQUEST_SHUMI_ACCESS_TOKEN = 1;
    private static final int REQUEST_USER_HOME = 50000;
    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "com.calvetra.paysuccess";
    private MagicScrollView mScrollView_1;
    private MagicScrollView mScrollView_2;
    private MagicScrollView mScrollView_3;
    /**
     * While true, the next home data that arrives animates the three figures. getDataFromNet sets
     * it, and the first roll clears it, so updates from other paths, such as onActivityResult, set
     * plain text instead.
     */
    private boolean displayRollNumber = true;
    GridViewAdapter adapter;
    ProFile proFile;
    UserHomeData userHomeData;
    private TextView tvRemainAmount;
    private MagicTextView tvTotalIncome;
    private MagicTextView tvTotalAsset;
    private MagicTextView tvTodayIncome;
    private TextView tvUpaiedInterest;
    private RelativeLayout moveTip;
    /**
     * Balance text passed to the message center screen. It stays null until the first home data or
     * null result arrives.
     */
    private String mBalance;
    PullToRefreshScrollView pullToRefreshScrollView;
    GridView gridView;
    private ArrayList<GridDataEntity> gridList = new ArrayList<GridDataEntity>();
    /**
     * Unread message count, kept current by MessageStateCallback and passed to the message center
     * screen. It starts at 0.
     */
    int mCount;
    private SharedPreferences calvetraConfig;
    /**
     * Reused buffers for getLocationInWindow. Index 1 holds the view's y position in the window.
     */
    private int[] location_totalAsset = new int[2];
    private int[] location_totalIncome = new int[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("MyAccountFragment   ----   onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The user prefs end up in the inherited sp field, which dealShumiAccessToken later
        // writes.
        this.sp = AppPrefs.getUserPrefs(context);
        // Registered here and removed only in onDestroy, so the unread count keeps updating while
        // no view exists.
        InMessageReadReceiver.addListener(MessageStateListener);
        readyForGridData();
        this.calvetraConfig = AppPrefs.getCalvetraPrefs(context);
    }

    private void readyForGridData() {


        // Titles and drawableId are paired by index, so the array must not have more than the 11
        // entries in drawableId, or the loop throws ArrayIndexOutOfBoundsException.
        String[] cliceTyprArry = getActivity().getResources().getStringArray(R.array.click_type);

        for (int i = 0; i < cliceTyprArry.length; i++) {
            // Each entry gets the same new-tag and hot-tag drawables with all three flags false.
            // Only showTag later turns a flag on.
            gridList.add(new GridDataEntity(cliceTyprArry[i], drawableId[i], R.drawable.ic_tag_new, R.drawable.ic_tag_hot_1, false, false, false));
        }

    }

    final void dealShumiAccessToken(ProFile profile) {
        if (profile != null) {

            try {
                // A non-empty name is taken as proof of real-name verification. The identity
                // fields are then written together and committed synchronously.
                if (profile.getName() != null && !profile.getName().equals("")) {
                    //这里证明用户进行了实名认证
                    SharedPreferences.Editor ed = sp.edit();

                    ed.putString("username", profile.getName());
                    ed.putBoolean("isCertificated", true);
                    ed.putString("promo_token", profile.promo_token);
                    ed.putString("id_number", profile.getId_number());
                    ed.putString("id_valid_time", profile.id_valid_time);
                    ed.commit();
                }
                // The token and its secret are only set together, and only when a token is
                // present. A missing token leaves whatever SmSdkConfig already held.
                if (profile.getShumi_access_token() != null) {
                    SmSdkConfig.getInstance().setToken(profile.getShumi_access_token());
                    SmSdkConfig.getInstance().setAccessTokenSecret(profile.getShumi_access_token_secret());
                }
            } catch (Exception e) {
            }


        }

    }


    final void dealUserHomeData(UserHomeData result) {

        try {
            // A null result zeroes every figure except yesterday's income, which keeps its
            // previous text.
            if (result == null) {
                tvTotalAsset.setText("0.00");
                tvTotalIncome.setText("0.00");
                tvUpaiedInterest.setText("0.00");
                tvRemainAmount.setText("0.00");
                mBalance = "0.00";
            } else {

                mBalance = result.getP2p_margin();//余额
                // An empty total asset is treated as 0, but the other numeric strings are parsed
                // directly. A null or non-numeric value throws, and the catch at the end stops the
                // update partway, with the views already set keeping their new text.
                double totalAsset = TextUtils.isEmpty(result.getP2p_total_asset()) ? 0d : Double.parseDouble(result.getP2p_total_asset());//总计金额
                double income = Double.parseDouble(result.getP2p_total_paid_interest());//累计收益
                String incomeText = decimalFormat.format(income);
                String assetText = decimalFormat.format(totalAsset);

                //需要滚动显示数字时
                if (this.displayRollNumber) {
                    tvTotalIncome.rollTo(income, true); //累计收益滚动
                    tvTotalAsset.rollTo(totalAsset, true); // 总资产滚动
                    tvTodayIncome.rollTo(result.p2p_income_yesterday, true); // 昨日收益滚动
                    onMeasureTxt(tvTotalIncome);
                    onMeasureTxt(tvTotalAsset);
                    // onMeasureTxt has no case for tvTodayIncome, so this call changes nothing.
                    onMeasureTxt(tvTodayIncome);
                    mScrollView_1.setScrollPosition(1, 0);
                    mScrollView_2.setScrollPosition(1, 0);
                    mScrollView_3.setScrollPosition(1, 0);
                    this.displayRollNumber = false;

                } else {
                    tvTotalIncome.setText(incomeText);
                    tvTotalAsset.setText(assetText);
                    tvTodayIncome.setText(decimalFormat.format(result.p2p_income_yesterday));
                }
                // The balance view shows the formatted margin, while mBalance keeps the raw server
                // string.
                String p2p_total_unpaid_interest = decimalFormat.format(Double.parseDouble(result.getP2p_total_unpaid_interest()));//待收利息
                String pdfMargin = decimalFormat.format(Double.parseDouble(result.getP2p_margin()));

                tvUpaiedInterest.setText(p2p_total_unpaid_interest);
                tvRemainAmount.setText(pdfMargin);

                // This runs after the roll or plain text above, so the total asset ends up showing
                // the NumberFormatUtils.format text, not the plain decimal text.
                if (!TextUtils.isEmpty(result.getP2p_total_asset())) {
                    Double value = Double.parseDouble(result.getP2p_total_asset());
                    String totalAssetText = decimalFormat.format(value);
                    tvTotalAsset.setText(NumberFormatUtils.format(totalAssetText));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initPageData() {

    }

    @Override
    protected void initView(View view) {

        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullScrollView);
        // RefreshListener forwards every pull to getDataFromNet. Results end the refresh through
        // AccountHandler.
        pullToRefreshScrollView.setOnRefreshListener(new RefreshListener(this));

        LinearLayout frameLayout = (LinearLayout) view.findViewById(R.id.container);
        moveTip = (RelativeLayout) view.findViewById(R.id.moveTip);
        TextView tvMid = (TextView) view.findViewById(R.id.tvMiddle);
        ImageView ivSet = (ImageView) view.findViewById(R.id.ivSet);
        View head_view = view.findViewById(R.id.head);
        head_view.setFocusable(true);
        head_view.setFocusableInTouchMode(true);
        head_view.requestFocus();
        ivSet.setVisibility(View.VISIBLE);
        tvMid.setText(R.string.my_account);
        ivSet.setImageResource(R.drawable.ic_common_set);
        // The grid comes from its own layout and is added to the container only at the end of
        // setup, after its adapter and the guide tip are set.
        View viwblock = View.inflate(getActivity(), R.layout.layout_gridview, null);
        mScrollView_1 = (MagicScrollView) view.findViewById(R.id.mScrollView_1);
        mScrollView_2 = (MagicScrollView) view.findViewById(R.id.mScrollView_2);
        mScrollView_3 = (MagicScrollView) view.findViewById(R.id.mScrollView_3);
        tvTotalIncome = (MagicTextView) view.findViewById(R.id.tvTotalIncome);
        tvTotalAsset = (MagicTextView) view.findViewById(R.id.tvTotalAsset);
        tvTodayIncome = (MagicTextView) view.findViewById(R.id.tvTodayIncome);
        tvRemainAmount = (TextView) view.findViewById(R.id.tvRemainAmount);
        tvUpaiedInterest = (TextView) view.findViewById(R.id.tvUpaiedInterest);
        tvUpaiedInterest.setTypeface(tf);
        tvTotalAsset.setTypeface(tf);
        tvTotalIncome.setTypeface(tf);
        tvRemainAmount.setTypeface(tf);
        tvTodayIncome.setTypeface(tf);
        // Must follow the findViewById calls, because it binds each MagicScrollView to a text view
        // field assigned just above.
        initListener();

        gridView = (GridView) viwblock.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new GridItemClickListener());
        gridView.setSelection(0);

        ivSet.setOnClickListener(this);

        setGridViewData();
        showGuidePage();  // 显示引导页

        frameLayout.addView(viwblock);
    }

    private void setGridViewData() {
        // 如果没有adapter，就new一个adpater

        if (adapter == null) {
            // The adapter survives view recreation. Each new GridView is given the same adapter
            // and the same gridList.
            adapter = new GridViewAdapter();
        }
        gridView.setAdapter(adapter);

        // 显示热门标签
        showTag();

        adapter.setData(gridList);
        adapter.notifyDataSetChanged();
        gridView.setSelection(0);

    }

    private void showTag() {
        // Index 1 is the entry opened by case 1 in handleItemClick. gridList needs at least two
        // entries, or this throws IndexOutOfBoundsException.
        gridList.get(1).showHotTag = true;
    }

    private void showGuidePage() {
        String version = AppUtils.getVersionName();
        boolean flag_guide = AppPrefs.isGuideFirst(getActivity());
        //获取本地保存的APP版本号
        String app_version = AppPrefs.getGuideVersion(getActivity());

        // This compares version strings part by part as numbers, so "1.10" is newer than "1.9".
        if (!(flag_guide || (AppUtils.compareVersionNames(version, app_version) > 0))) {
            // The tip stays visible only on a first run or when the installed version is newer
            // than the stored one.
            moveTip.setVisibility(View.GONE);
        }

        // The flag and the current version are written on every call, whether or not the tip was
        // shown.
        SharedPreferences.Editor ed = AppPrefs.getLoginPrefs(getActivity()).edit();
        ed.putBoolean("guideisFirst", false);
        ed.putString("guideversion", version);
        ed.commit();
    }

    /**
     * 从网络获取数据
     */
    public void getDataFromNet() {
        // Set before the request so that the response to this pull is animated.
        displayRollNumber = true;
        if (ConnectionUtil.isConnected(getActivity())) {
            // 获取个人页面信息
            getUserData();

        } else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            // With no connection, no callback will arrive, so the refresh is ended here to stop
            // the spinner.
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    /*
    *  刷新个人信息
    * */
    public void getUserData() {
        String url = "https://www.p2plender.example/api/home/";
        // The application context is used for the request. The response comes back through
        // RequestCallBack with `what` equal to REQUEST_USER_HOME.
        HttpRequest.get(WanglibaoApplication.getInstance(), url, RequestCallBack, REQUEST_USER_HOME);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        InMessageReadReceiver.removeListener(MessageStateListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Code 10004 with result 20000 reloads the figures without resetting
            // displayRollNumber, so they show as plain text rather than rolling.
            case 10004:
                if (resultCode == 20000) {
                    // 刷新用户数据
                    getUserData();
                }
                break;

            // 从充值页面返回
            case 10005:
                // 10005 is the request code used by grid position 0 for the recharge screen. On
                // result 100000001, the withdrawal screen opens only if home data has loaded and
                // the fragment is still added.
                if (resultCode == 100000001) {
                    if (userHomeData != null && this.isAdded()) {
                        Intent intent = new Intent(getActivity(), CashWithDrawalActivity.class);
                        intent.setAction("CashWithDrawalFragment");
                        startActivityForResult(intent, 10006);
                    }
                }
                break;
        }
    }


    @Override
    protected View getSubView() {
        // Inflated with the application context and no parent view.
        return LayoutInflater.from(WanglibaoApplication.getInstance()).inflate(R.layout.fragment_myaccount, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSet:
                MobclickAgent.onEvent(getActivity(), "User_Page_Info");
                // Started from the activity with request code 2, so its result is delivered to the
                // hosting activity, not to this fragment's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), 2);
                break;

        }

    }


    /**
     * Eleven icons whose order must match both the click_type titles and the positions 0 to 10
     * handled in handleItemClick.
     */
    private int[] drawableId = {R.drawable.ic_user_recharge,
            R.drawable.ic_user_gifts_red,
            R.drawable.ic_user_hkjh,
            R.drawable.ic_user_card,
            R.drawable.ic_user_record_1,
            R.drawable.ic_user_inprogect_1,
            R.drawable.ic_user_tyj,
            R.drawable.ic_user_coupon,
            R.drawable.ic_user_cash, R.drawable.ic_user_message,
            R.drawable.ic_user_more};


    /**
     * GridView 条目点击事件监听器，具体处理逻辑在handleItemClick()方法中
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            handleItemClick(position);
        }

        private void handleItemClick(int position) {

            // After detach, getActivity can return null, which the casts and intents below would
            // not handle.
            if (!MyAccountFragment.this.isAdded()) {
                return;
            }

            Intent intent = null;

                // Each case casts the host to MainActivity for entryBuriedPoint, so a click throws
                // ClassCastException under any other host.
                switch (position) {
                    case 0: //充值
                        ((MainActivity) getActivity()).entryBuriedPoint("16", null, null, null, null, null);
                        // Recharge opens only once home data is loaded. It passes the margin as
                        // the amount and returns through onActivityResult with code 10005.
                        if(userHomeData!=null){
                            Intent intentVoucher=new Intent(getActivity(), VoucherCenter.class);
                            intentVoucher.putExtra("amount", userHomeData.getP2p_margin());
                            startActivityForResult(intentVoucher, 10005);
                        }

                        break;
                    case 1: //赚钱之道
                        // Records in the calvetra prefs that the hot entry has been opened.
                        calvetraConfig.edit().putBoolean("isHotDisplayed", true).commit();
                        ((MainActivity) getActivity()).entryBuriedPoint("9",null, null, null, null, null);
                        startActivity(new Intent(getActivity(), MakeMoneyActivity.class));
                        break;
                    case 2:  //还款计划
                        startActivity(new Intent(getActivity(), RefundCalender.class));
                        ((MainActivity) getActivity()).entryBuriedPoint("24", null, null, null, null, null);
                        break;
                    case 3:// 银行卡列表
                        ((MainActivity) getActivity()).entryBuriedPoint("18", null, null, null, null, null);
                        startActivity(new Intent(getActivity(), BankCardListActivity.class));
                        break;
                    case 4://账户记录
                        ((MainActivity) getActivity()).entryBuriedPoint("19", "0", null, null, null, null);
                        MobclickAgent.onEvent(getActivity(), "User_Page_Info_Trade");
                        startActivity(new Intent(getActivity(), DealRecordActivity.class));
                        break;
                    case 5:  // 投资中的项目
                        ((MainActivity) getActivity()).entryBuriedPoint("20", "0", null, null, null, null);
                        startActivity(new Intent(getActivity(), InvestedP2PProject.class));
                        break;
                    case 6: //体验金
                        startActivity(new Intent(getActivity(), ExperienceGoldInvestActivity.class));
                        ((MainActivity) getActivity()).entryBuriedPoint("25", null, null, null, null, null);
                        break;
                    case 7:
                        //我的礼包

                        ((MainActivity) getActivity()).entryBuriedPoint("17", "0", null, null, null, null);
                        MobclickAgent.onEvent(getActivity(), "User_Page_Package");
                        startActivity(new Intent(getActivity(), EnvelopeActivity.class));

                        break;
                    case 8:
                        //提现
                        Intent intentWithdrawal = new Intent(getActivity(), CashWithDrawalActivity.class);
                        ((MainActivity) getActivity()).entryBuriedPoint("22", null, null, null, null, null);
                        // Withdrawal opens even before home data loads, just without the amount
                        // extra.
                        if (userHomeData != null) {
                            intentWithdrawal.putExtra("amount", userHomeData.getP2p_margin());
                        }
                        startActivity(intentWithdrawal);
                        break;
                    case 9:
                        //消息中心
                        ((MainActivity) getActivity()).entryBuriedPoint("21", null, null, null, null, null);
                        MobclickAgent.onEvent(getActivity(), "User_Page_UserMessage");
                        intent = new Intent(getActivity(), ZhanNeiXinActivity.class);
                        // mBalance and mCount are whatever the last data and broadcast left, which
                        // may be null and 0.
                        intent.putExtra("balance", mBalance);
                        intent.putExtra("count", mCount);
                        startActivity(intent);
                        break;
                    case 10://更多
                        ((MainActivity) getActivity()).entryBuriedPoint("23", null, null, null, null, null);
                        startActivity(new Intent(getActivity(), MoreActivity.class));
                        break;
                }

        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Both
     * callbacks post their results here.
     */
    Handler handler = new AccountHandler(this);


    private InMessageReadReceiver.MessageReadListener MessageStateListener = new MessageStateCallback(this);


    /**
     * Stores the view's window y position in the MagicTextView through setLocHeight. Only the
     * income and asset views have cases.
     */
    private void onMeasureTxt(MagicTextView tv) {
        int id = tv.getId();
        switch (id) {
            case R.id.tvTotalIncome:
                tv.getLocationInWindow(location_totalIncome);
                tv.setLocHeight(location_totalIncome[1]);
                break;
            case R.id.tvTotalAsset:
                tv.getLocationInWindow(location_totalAsset);
                tv.setLocHeight(location_totalAsset[1]);
                break;
        }
    }

    private void initListener() {
        mScrollView_1.bindView(tvTotalIncome);
        mScrollView_2.bindView(tvTotalAsset);
        mScrollView_3.bindView(tvTodayIncome);
    }

    /**
     * Built during field initialization. The callback reads the handler field only when a response
     * arrives.
     */
    private HttpRequest.RequestCallback RequestCallBack = new UserHomeCallback(MyAccountFragment.this);


    /**
     * A pull reloads the account figures.
     */
    private static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final MyAccountFragment fragment;

        RefreshListener(MyAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Each pull resets displayRollNumber through getDataFromNet, so the refreshed figures
            // roll again.
            fragment.getDataFromNet();
        }
    }

    /**
     * The unread count for the message center follows the receiver's broadcasts.
     */
    private static class MessageStateCallback implements InMessageReadReceiver.MessageReadListener {
        private final MyAccountFragment fragment;

        MessageStateCallback(MyAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMessageRead(Intent intent) {
            if (intent != null) {
                // If the broadcast has no "unread" extra, the previous count is kept.
                fragment.mCount = intent.getIntExtra("unread", fragment.mCount);
            }
        }
    }

    /**
     * Parses the account home data and hands it to the handler.
     */
    private static class UserHomeCallback implements HttpRequest.RequestCallback {
        private final MyAccountFragment fragment;

        UserHomeCallback(MyAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int what, String result) {
            // msg.what starts as NET_ERROR and changes only after a successful parse. For example,
            // a valid home response gives 50000 with a UserHomeData object, while a parse
            // exception or an unknown `what` leads to the error toast.
            Message msg = Message.obtain();
            msg.what = NET_ERROR;
            try {
                if (what == REQUEST_USER_HOME) {
                    msg.obj = GsonUtils.fromJson(result, UserHomeData.class);
                    msg.what = what;
                } else if (what == REQUEST_SHUMI_ACCESS_TOKEN) {
                    msg.obj = GsonUtils.fromJson(result, ProFile.class);
                    msg.what = what;
                }
            } catch (Exception e) {
            }
            fragment.handler.sendMessage(msg);
        }

        @Override
        public void timeOut(int what, String result) {
            // Timeouts and errors send empty messages, so the handler only shows a toast.
            fragment.handler.sendEmptyMessage(NET_WORK_TIMEOUT);
        }

        @Override
        public void error(int what, String result) {
            fragment.handler.sendEmptyMessage(NET_ERROR);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private static class AccountHandler extends Handler {
        private final WeakReference<MyAccountFragment> fragmentRef;

        AccountHandler(MyAccountFragment fragment) {
            fragmentRef = new WeakReference<MyAccountFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAccountFragment fragment = fragmentRef.get();
            // Messages are dropped once the fragment is collected or no longer added, which avoids
            // touching its views or a null activity.
            if (fragment == null || !fragment.isAdded()) return;
            // Every accepted message ends the pull refresh, including timeouts and errors.
            fragment.pullToRefreshScrollView.onRefreshComplete();
            switch (msg.what) {
                case REQUEST_USER_HOME:
                    // If parsing returned null, the null is stored and dealUserHomeData shows
                    // zeros.
                    fragment.userHomeData = (UserHomeData) msg.obj;
                    fragment.dealUserHomeData(fragment.userHomeData);
                    break;
                case REQUEST_SHUMI_ACCESS_TOKEN:
                    fragment.proFile = (ProFile) msg.obj;
                    fragment.dealShumiAccessToken(fragment.proFile);
                    break;
                default:
                    // NET_WORK_TIMEOUT shows the timeout text. Every other code, including
                    // NET_ERROR, shows the network error text.
                    Toast.makeText(fragment.getActivity(), msg.what == NET_WORK_TIMEOUT
                            ? R.string.network_timeout : R.string.network_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
