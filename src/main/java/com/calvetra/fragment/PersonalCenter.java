/*
 * Shows the signed-in user's asset page: P2P principal, earned and pending income, the invitation
 * earning and an unread-message marker, with shortcuts to settings, recharge, withdrawal, red
 * envelopes, invitations and messages. Each resume or pull-to-refresh calls getDataFromNet, which
 * sends four requests that all report back to result() under their own request codes. result()
 * parses the JSON and posts a Message to PersonalCenterHandler, which updates the page on the
 * handler's thread through the deal methods and initData. Bound cards are read from CardStorage
 * first and replaced by the network list, and whether tmpList holds cards decides which withdrawal
 * screen opens. The unread count comes from InMessageReadReceiver broadcasts, received between
 * onCreate and onDestroy.
 */
package com.calvetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.activity.CashWithDrawalActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.MakeMoneyActivity;
import com.calvetra.activity.P2PAssetDetailActivity;
import com.calvetra.activity.VoucherCenter;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.ZhanNeiXinActivity;
import com.calvetra.db.CardStorage;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.CardEntity;
import com.calvetra.entity.CardListEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.Total;
import com.calvetra.entity.UserHomeData;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.receiver.InMessageReadReceiver;
import com.calvetra.user.SettingActivity;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenter extends BaseFragment implements View.OnClickListener, HttpRequest.RequestCallback, InMessageReadReceiver.MessageReadListener {

    private int mCount;

    /**
     * Becomes true once a profile reply carries a non-empty name; the settings screen receives it
     * as the isCertificated extra.
     */
    private  boolean isCertificated = false;
    private boolean isCerti;
    private  SharedPreferences sp;
    /**
     * True until the first home reply is applied, so the income figure rolls only once per
     * fragment instance and later refreshes set plain text.
     */
    boolean displayRollNumber  = true;
    /**
     * Last parsed home reply; it stays null until one arrives, so the asset-detail extra can be
     * null and the withdrawal continuation in onActivityResult is skipped.
     */
    private UserHomeData userHomeData;
    private MagicScrollView mScrollView;
    /**
     * Reused buffer for getLocationInWindow: index 0 receives x and index 1 receives y.
     */
    private int[] location = new int[2];

    private ImageView moveTip;

    private ImageView msgIcon;

    private SharedPreferences calvetraConfig;

    /**
     * Available balance from the home reply, or "0.00" when the reply is null; handed to the
     * message screen as the balance extra.
     */
    private String mBalance;

    private MainActivity mainActivity;

    public static final String PAY_SUCCESS = "com.calvetra.paysuccess";

    /**
     * Every view update that follows a request reply goes through this handler rather than being
     * made in result().
     */
    private Handler handler = new PersonalCenterHandler(this);

    DecimalFormat decimalFormat;

    private RelativeLayout rl_myassert;
    private ImageView ivHotTag;

    /**
     * 网络请求失败
     */
    private final static int NET_ERROR = 300;

    private static final int NET_WORK_TIMEOUT = 100;

    /**
     * These request codes also serve as Message.what values in the handler, so they must stay
     * distinct from NET_ERROR (300) and the offline code 1001.
     */
    private static final int REQUEST_SHUMI_ACCESS_TOKEN = 1;
    /**
     * 在投项目总收益
     */
    private static final int REQUEST_TOTAL_INCOME = 2;
    private static final int REQUEST_USER_HOME = 3;

    private static final int REQUEST_MONEY_DATA = 4;
    private ProFile proFile;

    /**
     * P2P投资总额
     */
    private TextView tvP2PTotalAsset;
    /**
     * 基金投资总额
     */
    private TextView tvFundTotalIncome;
    /**
     * 在投项目总收益
     */
    private MagicTextView tvTotalIncome;
    private TextView tvP2pTotalIncome;
    private TextView tvP2pUnpaiedIncome;
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * 请求用户绑卡信息
     */
    private static final int REQ_USER_BIND_CARD = 200;

    /**
     * Bound cards: a non-empty list lets withdrawal open directly, an empty one sends the user
     * through card binding first.
     */
    ArrayList<CardEntity> tmpList;
    /**
     * Invitation earning from the income reply; shown in obtainMoney and passed to
     * MakeMoneyActivity as the money extra.
     */
    String makeMoney;
    TextView obtainMoney;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = AppPrefs.getUserPrefs(getActivity());
        tmpList = new ArrayList<CardEntity>();
        // Registered here and removed in onDestroy, so unread broadcasts reach the fragment for
        // its whole life.
        InMessageReadReceiver.addListener(this);
        // mainActivity is set in onAttach, which the fragment lifecycle runs before onCreate, so
        // it is already assigned here.
        mainActivity.getNewMessageCount();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset, null);
        // "#0.00" keeps at least one integer digit and exactly two decimals: 0.5 becomes "0.50"
        // and 1234.567 becomes "1234.57".
        decimalFormat = new DecimalFormat("#0.00");//格式化，保留两位小数点。
        // Must run before the refresh listener is set further down, because it is what finds
        // pullToRefreshScrollView.
        initPageUI(view);

        String version = AppUtils.getVersionName();
        boolean isFirst = AppPrefs.isGuideFirst(getActivity());
        String compareStr = AppPrefs.getGuideVersion(getActivity());
        // The tip is hidden unless this is the first run or the current version is newer than the
        // stored one. Versions compare part by part as numbers, so "1.10" is newer than "1.9".
        if(!(isFirst || (AppUtils.compareVersionNames(version, compareStr) > 0))){
            moveTip.setVisibility(View.GONE);
        }

        // Written after the check above, so the current version is stored under the guide keys and
        // the first-run flag is cleared in the login preferences.
        SharedPreferences isFirstPref = AppPrefs.getLoginPrefs(getActivity());
        SharedPreferences.Editor editor = isFirstPref.edit();
        editor.putBoolean("guideisFirst", false);
        editor.putString("guideversion", version);
        editor.commit();

        //下拉刷新
        pullToRefreshScrollView.setOnRefreshListener(new RefreshListener(this));

        return view;
    }

    /**
     * 请求数据
     */
    public void getDataFromNet() {

        // The four requests are independent; their replies can arrive in any order and are told
        // apart only by request code. When offline the spinner is closed here, because no reply
        // will close it.
        if(ConnectionUtil.isConnected(getActivity())){
            getUserData();
            reqUserBindCard();
            getShumiAccessToken();
            getMoneyData();
        }else {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            pullToRefreshScrollView.onRefreshComplete();
        }

    }

    private void initPageUI(View view) {
        calvetraConfig = AppPrefs.getCalvetraPrefs(getActivity());

        // Stays false until the invite row is tapped; the hot tag is shown only while it is false.
        boolean isHotDisplayed = calvetraConfig.getBoolean("isHotDisplayed", false);

        TextView tvRight = (TextView) view.findViewById(R.id.tvRight);
        tvRight.setBackgroundResource(R.drawable.face_selector);
        TextView tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        tvMiddle.setText("我的资产");

        moveTip = (ImageView) view.findViewById(R.id.moveTip);
        moveTip.setOnClickListener(this);

        RelativeLayout rlP2pTotal = (RelativeLayout) view.findViewById(R.id.rlP2pTotal);
        LinearLayout llRecharge = (LinearLayout) view.findViewById(R.id.llRecharge);
        LinearLayout llInvestItem = (LinearLayout) view.findViewById(R.id.llInvestItem);
        LinearLayout llRemainAmount = (LinearLayout) view.findViewById(R.id.llRemainAmount);
        LinearLayout rlRedEnvelope = (LinearLayout) view.findViewById(R.id.rlRedEnvelope);
        RelativeLayout inviteForPrize = (RelativeLayout) view.findViewById(R.id.inviteForPrize);
        mScrollView = (MagicScrollView) view.findViewById(R.id.mScrollView);
        tvTotalIncome = (MagicTextView) view.findViewById(R.id.tvTotalIncome);
        // The principal figure is written into the view whose id is tvP2pTotalIncome.
        tvP2PTotalAsset = (TextView) view.findViewById(R.id.tvP2pTotalIncome);
        ivHotTag = (ImageView) view.findViewById(R.id.ivHotTag);
        ivHotTag.setVisibility(isHotDisplayed ? View.GONE : View.VISIBLE);
        obtainMoney = (TextView) view.findViewById(R.id.obtain_money);
        tvRight.setOnClickListener(this);
        rlP2pTotal.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
        llInvestItem.setOnClickListener(this);
        llRemainAmount.setOnClickListener(this);
        rlRedEnvelope.setOnClickListener(this);
        inviteForPrize.setOnClickListener(this);

        tvTotalIncome.setFocusable(true);
        tvP2pUnpaiedIncome = (TextView) view.findViewById(R.id.tvP2pUnPaiedIncome);

        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pc_scrollView);

        msgIcon = (ImageView) view.findViewById(R.id.iv_in_msg);

        tvTotalIncome.setTypeface(tf);
        tvP2pUnpaiedIncome.setTypeface(tf);
        initListener();
    }

    public void getUserData() {
        HttpRequest.request(getActivity(), "https://www.lending.example/api/home/", this, REQUEST_USER_HOME);
    }

    //获取实名认证信息
    public void getShumiAccessToken() {
        HttpRequest.request(getActivity(), "https://www.lending.example/api/profile/", this, REQUEST_SHUMI_ACCESS_TOKEN);
    }

    /**
     * 请求用户绑定卡的信息
     */
    private void reqUserBindCard() {
        //先从数据库读
        getDataFromDB();
        //在从网络请求
        HttpRequest.request(getActivity(), "https://www.lending.example/api/bank_card/list/", (Map<String, String>) null, this, REQ_USER_BIND_CARD);
    }

    //从数据库拿数据
    private void getDataFromDB() {
        // Cached cards fill tmpList before the network reply, so the withdrawal choice can use
        // stored data while the list request is in flight.
        List<CardEntity> cards = CardStorage.getInstance(getActivity()).getCards();
        if (cards != null) {
            initData(cards);
        }
    }

    /**
     * A null or empty list leaves tmpList unchanged; otherwise its contents are replaced, so this
     * path never empties a list that already holds cards.
     */
    final void initData(List<CardEntity> cards) {
        if (cards != null) {
            if (cards.size() > 0) {
                tmpList.clear();
                tmpList.addAll(cards);
            }
        }
    }

    private void getMoneyData() {
        // Sent with an empty parameter map.
        Map<String, String> param = new HashMap<String, String>();
        HttpRequest.request(getActivity(), "https://www.lending.example/api/home/invite/income/", param, this, REQUEST_MONEY_DATA);
    }

    @Override
    protected void initPageData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the page fetches all four sources again.
        getDataFromNet();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        InMessageReadReceiver.removeListener(this);

    }

    @Override
    protected View getSubView() {
        // This fragment has no sub view; its layout is inflated in onCreateView.
        return null;
    }

    @Override
    public void onClick(View v) {

        // Clicks that arrive after the fragment is detached have no activity to start from, so
        // they are dropped.
        if (!isAdded()) return;
        switch (v.getId()) {
            case R.id.tvRight:
                MobclickAgent.onEvent(getActivity(), "User_Page_Info");
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("isCertificated", isCertificated);
                if(ConnectionUtil.isConnected(getActivity())){
                    // Started from the activity, so its result is delivered to the activity's
                    // onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 2);

                }else{
                    // 1001 makes the handler close the pull spinner and show the network toast.
                    handler.sendEmptyMessage(1001);
                }

                break;
            case R.id.rlP2pTotal:

                Intent p2pAssetDetail = new Intent(getActivity(),
                        P2PAssetDetailActivity.class);
                p2pAssetDetail.putExtra("userData", userHomeData);
                startActivity(p2pAssetDetail);
                break;
            case R.id.llRecharge:
                isCerti = sp.getBoolean("isCertificated", false);
                Intent rechargeIntent = new Intent(getActivity(),
                        VoucherCenter.class);
                rechargeIntent.setAction("NewRechargeActivity");
                // Request 10004; onActivityResult reloads the home data when this screen returns
                // 20000.
                startActivityForResult(rechargeIntent,10004);
                break;
            case R.id.inviteForPrize:

                // Marks the invitation as seen; the hot tag itself only changes the next time
                // initPageUI reads this value.
                SharedPreferences.Editor editor = calvetraConfig.edit();
                editor.putBoolean("isHotDisplayed",true).commit();
                Intent makeMoneyIntent = new Intent(getActivity(),
                        MakeMoneyActivity.class);
                makeMoneyIntent.putExtra("money",makeMoney);
                startActivity(makeMoneyIntent);
                break;
            case R.id.llRemainAmount:

                isCerti = sp.getBoolean("isCertificated", false);
                if (!isAdded()) {
                    return;
                }

                // With a card bound, withdrawal opens directly under 10006. Without one, the card
                // flow opens under 10005 with the balance, and onActivityResult moves on to
                // withdrawal when it returns 100000001.
                if(tmpList != null && tmpList.size() > 0 ){
                    Intent cashCardIntent = new Intent(getActivity(),
                            CashWithDrawalActivity.class);
                    cashCardIntent.setAction("CashWithDrawalFragment");
                    startActivityForResult(cashCardIntent, 10006);
                }else{
                    Intent cashIntent = new Intent(getActivity(),
                            CashWithDrawalActivity.class);
                    // The extra is null when the home reply has not arrived yet.
                    cashIntent.putExtra("amount", userHomeData != null ? userHomeData.getP2p_margin() : null);
                    cashIntent.setAction("CashWithDrawalCardFragment");
                    startActivityForResult(cashIntent, 10005);
                }
                break;
            case R.id.rlRedEnvelope:
                MobclickAgent.onEvent(getActivity(), "User_Page_Package");
                startActivity(new Intent(getActivity(),
                        EnvelopeActivity.class));
                break;
            case R.id.llInvestItem:

                MobclickAgent.onEvent(getActivity(), "User_Page_UserMessage");
                Intent msgIntent = new Intent(getActivity(),
                        ZhanNeiXinActivity.class);
                msgIntent.putExtra("balance",mBalance);
                // mCount is the last unread count from onMessageRead, 0 until a broadcast
                // arrives.
                msgIntent.putExtra("count",mCount);
                startActivity(msgIntent);

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 1001 is recognised but does nothing.
        if (requestCode == 100
                && resultCode == 1001) {

        }else if (requestCode== 10004 && resultCode == 20000){
            getUserData();
        }else if (resultCode == 100000001 && requestCode==10005) {
            isCerti =  sp.getBoolean("isCertificated", false);
            // Moves on to withdrawal only if the home data has loaded and the fragment is still
            // attached.
            if(userHomeData != null && isAdded()){
                Intent cashIntent = new Intent(getActivity(), CashWithDrawalActivity.class);
                cashIntent.setAction("CashWithDrawalFragment");
                startActivityForResult(cashIntent, 10006);
            }
        }
    }

    /**
     * Called from the handler with the parsed profile. A non-empty name stores the name,
     * promo_token and a certified flag in the user preferences and sets isCertificated; an empty
     * or null name changes neither. A non-null token is copied into the SmSdkConfig singleton
     * together with its secret. Any exception is printed and swallowed.
     */
    final void dealShumiAccessToken(ProFile profile) {

        //实名认证
        if (profile != null) {
            try {
                if(profile != null){
                    String phone = profile.getPhone();
                    if(phone != null && !phone.equals("")) {
                        try{
                            String substring = phone.substring(0,3);
                            String substring1 = phone.substring(phone.length() - 2);
                            substring  += "******";
                            substring += substring1;
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                if (profile.getName() != null
                        && !profile.getName().equals("")) {
                    LogUtils2.logDebug("实名认证："
                            + profile.getName());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("username", profile.getName());
                    editor.putBoolean("isCertificated", true);
                    editor.putString("promo_token", profile.promo_token);
                    editor.commit();

                    isCertificated = true;

                }
                if (profile.getShumi_access_token() != null) {
                    SmSdkConfig.getInstance().setToken(
                            profile.getShumi_access_token());
                    SmSdkConfig.getInstance().setAccessTokenSecret(
                            profile.getShumi_access_token_secret());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 基金的累计收益
     */
    final void dealFundIncomeData(Total total) {
        // A null total shows "0.00", and an empty total_incom leaves the text as it was. Otherwise
        // a value such as 12.3 is formatted to "12.30" before NumberFormatUtils.format. Any
        // exception is printed and swallowed.
        try {
            if(total == null){
                tvFundTotalIncome.setText("0.00");
            }else if (!TextUtils.isEmpty(total.getTotal_incom())) {
                Double aDouble = Double.parseDouble(total.getTotal_incom());
                tvFundTotalIncome.setText(NumberFormatUtils.format(decimalFormat.format(aDouble) + ""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * P2P的累计收益
     */
    final void dealUserHomeData(UserHomeData userHomeData) {
        // A null reply zeroes the figures, sets mBalance to "0.00" and shows a failure toast.
        // Otherwise a field that fails to parse, a null interest field included, throws into the
        // catch and leaves only the figures set before it.
        try {
            if (userHomeData == null) {
                tvP2PTotalAsset.setText("0.00");
                if (tvP2pTotalIncome != null) {
                    tvP2pTotalIncome.setText("0.00");
                }
                mBalance = "0.00";
                LogUtils2.logDebug("获取数据失败");
                Toast.makeText(getActivity(),"获取数据失败，请稍候重试",Toast.LENGTH_LONG).show();
            } else {

                mBalance = userHomeData.getP2p_margin();
                //本金
                Double p2pBenJing = TextUtils.isEmpty(userHomeData.getP2p_total_asset()) ? 0d : Double.parseDouble(userHomeData.getP2p_total_asset());
                Double p2pHuiKuan = Double.parseDouble(userHomeData.getP2p_total_paid_interest());

                // Formatted first and parsed back, so the roll ends on the two-decimal value:
                // 10.456 becomes "10.46" and rolls to 10.46.
                String paid_intrest =decimalFormat.format(p2pHuiKuan);
                //累计收益的数值滚动
                if(displayRollNumber){
                    Double aDouble = Double.parseDouble(paid_intrest);
                    tvTotalIncome.setNumberWithRoll(aDouble, true);
                    // Records the text view's vertical window position once the roll has started,
                    // before the scroll view is moved.
                    onMeasureTxt(tvTotalIncome);
                    mScrollView.scrollToPosition(1, 0);
                    displayRollNumber = false;
                }else {
                    tvTotalIncome.setText(paid_intrest);
                }

                String unPaidInterStr = decimalFormat.format(Double.parseDouble(userHomeData.getP2p_total_unpaid_interest()));
                tvP2pUnpaiedIncome.setText(unPaidInterStr);

                //p2p待收本金显示
                if (!TextUtils.isEmpty(userHomeData.getP2p_total_asset())) {
                    Double aDouble = Double.parseDouble(userHomeData.getP2p_total_asset());
                    String totalAssetText = decimalFormat.format(aDouble) + "";
                    tvP2PTotalAsset.setText(NumberFormatUtils.format(totalAssetText));
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void result(int requestCode, String content) {
        // Views are never touched here; the parsed result travels to the handler in this message.
        Message msg = Message.obtain();
        try {
            // Each branch needs non-null content. A null reply leaves msg with what 0, which the
            // handler ignores.
            if (requestCode == REQUEST_USER_HOME && content != null) {
                userHomeData = GsonUtils.fromJson(content, UserHomeData.class);
                msg.what = REQUEST_USER_HOME;
                msg.obj = userHomeData;
            } else if (requestCode == REQUEST_SHUMI_ACCESS_TOKEN && content != null) {
                proFile = GsonUtils.fromJson(content, ProFile.class);
                msg.what = REQUEST_SHUMI_ACCESS_TOKEN;
                msg.obj = proFile;
            } else if(requestCode == REQ_USER_BIND_CARD && content != null){
                // A non-empty card list is saved to CardStorage and carried to initData. An empty
                // list sends a message with no obj, which the handler skips, so tmpList keeps the
                // cached cards.
                CardListEntity cardList = GsonUtils.fromJson(content,CardListEntity.class);
                if(cardList != null && cardList.cards != null && cardList.cards.size() > 0){
                    CardStorage.getInstance(getActivity()).save("BANK_CARD_TABLE", cardList.cards);
                    msg.obj = cardList;
                    msg.what = REQ_USER_BIND_CARD;
                }else{
                    msg.what = REQ_USER_BIND_CARD;
                }
            }else if(requestCode == REQUEST_MONEY_DATA && content != null){
                JSONObject jsonObject = new JSONObject(content);
                // Only ret_code 0 stores the earning and posts its own message; the msg sent in
                // finally then still has what 0 and is ignored.
                if(jsonObject.has("ret_code") && 0 == jsonObject.getInt("ret_code")){
                    makeMoney = jsonObject.getString("earning");

                    handler.sendEmptyMessage(REQUEST_MONEY_DATA);
                }
            }
            } catch(Exception e){
                // After a parse failure NET_ERROR is queued first and the finally message follows
                // it.
                e.printStackTrace();
                handler.sendEmptyMessage(NET_ERROR);
            } finally{
                // Always sent, even after an error; its what can be 0, which falls through to the
                // handler's default.
                handler.sendMessage(msg);
            }
    }

    @Override
    public void timeOut(int requestCode, String msg) {
        // A timeout and an error both end the same way: the spinner closes and the network toast
        // shows.
        handler.sendEmptyMessage(NET_ERROR);
    }

    @Override
    public void error(int requestCode, String errorMsg) {
        handler.sendEmptyMessage(NET_ERROR);
    }

    private void initListener() {
        mScrollView.bindTextView(tvTotalIncome);
    }

    private void onMeasureTxt(MagicTextView txt) {
        // Fills location with the window coordinates; only the y value is passed on.
        txt.getLocationInWindow(location);
        txt.setLocHeight(location[1]);
    }

    @Override
    public void onMessageRead(Intent intent) {

        if (intent != null) {
            // A missing extra reads as 0, so the plain icon shows.
            int unread_msg = intent.getIntExtra("unread", 0);
            if (unread_msg > 0) {
                LogUtils2.logDebug("未读的站内信---> " + unread_msg);

                msgIcon.setBackgroundResource(R.drawable.invested_project_reddot);
            } else{
                msgIcon.setBackgroundResource(R.drawable.invested_project);
            }

            mCount = unread_msg;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, because the cast throws otherwise; onCreate depends on
        // this field.
        mainActivity = (MainActivity) activity;
    }


    /**
     * A pull reloads the whole page.
     */
    private static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final PersonalCenter fragment;

        RefreshListener(PersonalCenter fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            fragment.getDataFromNet();
        }
    }

    /**
     * Applies what result() parsed: home figures, profile, bound cards and the invitation earning;
     * NET_ERROR and 1001 (settings tapped while offline) tell the user.
     */
    private static class PersonalCenterHandler extends Handler {
        private final WeakReference<PersonalCenter> fragmentRef;

        PersonalCenterHandler(PersonalCenter fragment) {
            // A weak reference, so a queued message does not keep a destroyed fragment alive.
            fragmentRef = new WeakReference<PersonalCenter>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalCenter fragment = fragmentRef.get();
            // Drops messages that arrive after the fragment is gone or detached, when its views
            // and activity can no longer be used.
            if (fragment == null || !fragment.isAdded()) return;
            switch (msg.what) {
                case REQUEST_USER_HOME:
                    // Only the home reply and the error cases close the pull spinner; the profile,
                    // card and earning replies never do.
                    fragment.pullToRefreshScrollView.onRefreshComplete();
                    fragment.dealUserHomeData((UserHomeData) msg.obj);
                    break;
                case REQUEST_SHUMI_ACCESS_TOKEN:
                    fragment.dealShumiAccessToken((ProFile) msg.obj);
                    break;
                case REQ_USER_BIND_CARD:
                    if (msg.obj != null) {
                        // An obj is attached only for a non-empty list, so this always replaces
                        // tmpList.
                        fragment.initData(((CardListEntity) msg.obj).cards);
                    }
                    break;
                case REQUEST_MONEY_DATA:
                    // makeMoney was set in result() before this message was posted.
                    fragment.obtainMoney.setText(fragment.makeMoney);
                    break;
                case NET_ERROR:
                case 1001:
                    fragment.pullToRefreshScrollView.onRefreshComplete();
                    Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
