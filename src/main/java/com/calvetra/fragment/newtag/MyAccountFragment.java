/*
 * Shows the account page: total, available and earned amounts, a grid of feature entries, avatar,
 * VIP badge and red dots, or a login/register overlay when the stored isLogin flag is false.
 * onCreateView binds views and builds the grid. onResume, onHiddenChanged and pull-to-refresh then
 * call getNetData, which fills assetsEntity and caches the raw response, and getUserProfile, which
 * writes profile values to user preferences and sets fm_active_status, the value that routes
 * recharge and withdrawal. A persisted isHide flag swaps the amounts for a random phrase.
 * Callbacks can arrive after onDestroyView, so several null-check views first.
 */
package com.calvetra.fragment.newtag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.AssetDetailsNewActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.CashWithDrawalActivity;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.FinancialAttornActivityNew;
import com.calvetra.activity.newtag.HelpActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.MyInfoActivity;
import com.calvetra.activity.newtag.MyInvestP2PActivity;
import com.calvetra.activity.newtag.NonBoundCardTransitionActivity;
import com.calvetra.activity.newtag.RechargeActivity;
import com.calvetra.activity.newtag.RefundCalenderActivity;
import com.calvetra.activity.newtag.SettingActivity;
import com.calvetra.activity.newtag.TransactionDetailActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.adapter.GridViewAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CustomGridView;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.entity.GridDataEntity;
import com.calvetra.entity.newtag.AssetsEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.PrefsUtil;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户/资产
 */
public class MyAccountFragment extends BaseFragmentNew implements View.OnClickListener {
    private static final String TAG = MyAccountFragment.class.getSimpleName();

    @Bind(R.id.head_back_bt)
    RoundedImageView headBackBt;
    @Bind(R.id.head_accout_center_iv)
    ImageView head_accout_center_iv;

    //第一部分
    @Bind(R.id.tvTotalAsset)
    MagicTextView tvTotalAsset;
    @Bind(R.id.mScrollView_1)
    MagicScrollView mScrollView1;
    @Bind(R.id.tvRemainAmount)
    TextView tvRemainAmount;
    @Bind(R.id.gridView)
    CustomGridView gridView;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.pullScrollView)
    PullToRefreshScrollView pullScrollView;
    @Bind(R.id.paidIncome)
    TextView mPaidIncome;
    /**
     * Resized in getHeight to the height of the status bar, so the content below it starts under
     * the bar.
     */
    @Bind(R.id.status_view)
    View statusView;
    @Bind(R.id.iv_vip_accout)
    ImageView iv_vip_accout;
    @Bind(R.id.iv_hide_account)
    ImageView iv_hide_account;
    @Bind(R.id.tv_hide)
    TextView tv_hide;
    /**
     * Holds the signed-out overlay that notLogin builds. It is cleared when the user is signed in,
     * and also when the user leaves through one of the overlay's buttons.
     */
    @Bind(R.id.ll_not_login)
    RelativeLayout ll_not_login;
    @Bind(R.id.ll_open)
    LinearLayout ll_open;
    @Bind(R.id.tv_open)
    TextView tv_open;

    @Bind(R.id.iv_account_bot)
    ImageView iv_accout_bot;
    @Bind(R.id.head_back_reddot)
    ImageView mHeadBackReddot;

    /**
     * Last profile parsed in getUserProfile; it is replaced on each successful response.
     */
    private UserJsonData.UserDataBean mUserDataBean;
    /**
     * Copied from the profile on each successful getUserProfile. A value of 2 hides the
     * account-opening row and lets recharge and withdrawal go straight to their screens. Other
     * values show the row and send those taps to a transition screen or an activation dialog.
     * Until a profile arrives the value stays 0.
     */
    private int fm_active_status;
    private DisplayImageOptions mOptionsIcon;

    /**
     * 设置图标， 颜色数据
     */
    private int[] drawableId = {R.drawable.ic_mine_cjjl,
            R.drawable.ic_mine_rl,
            R.drawable.icon_account_sbjl,
            R.drawable.icon_account_flq,
            R.drawable.icon_account_tyj,
            R.drawable.icon_account_yqyj,
            R.drawable.icon_account_zqzr,
            R.drawable.icon_account_yxtjl,
            R.drawable.icon_account_wljhjl};

    /**
     * GridView适配器
     */
    private GridViewAdapter gridViewAdapter;

    /**
     * Holds one entry per string in R.array.click_type, in the same order as drawableId and as the
     * positions openItem switches on. Entry 3 carries the new-coupon dot.
     */
    private ArrayList<GridDataEntity> gridList = new ArrayList<GridDataEntity>();
    /**
     * Phrase shown in tv_hide while the amounts are hidden. It is empty until getIdiomList
     * succeeds or getLocalText picks one, and callers treat an empty value as a reason to fetch
     * the list or fall back to local phrases.
     */
    private String displayText;


    //点击类型
    private void readyForGridData() {
        // Cleared first because initView runs on every onCreateView while the list outlives the
        // view, so its entries would otherwise be appended twice.
        gridList.clear();
        String[] types = getActivity().getResources().getStringArray(R.array.click_type);
        // drawableId[i] is read for each string, so the string array must not hold more entries
        // than the nine icons listed in drawableId.
        for (int i = 0; i < types.length; i++) {
            gridList.add(
                    new GridDataEntity(types[i], drawableId[i], R.drawable.ic_tag_new, R.drawable.ic_tag_hot_1, false, false, false));
        }
    }

    /**
     * setData plays the roll animation of the total only while this is true; getNetData sets it
     * before each request.
     */
    private boolean displayRollNumber = true;
    private AssetsEntity assetsEntity;
    /**
     * Makes the delayed scroll-to-top and refresh run once per fragment instance. Both initView
     * and onHiddenChanged check it and then clear it.
     */
    private boolean isFirst = true;
    /**
     * Sent as an extra to the withdrawal screen, the recharge transition screen and the profile
     * screen.
     */
    private double avaliable;

    /**
     * Boxed, so putExtra picks the Serializable overload and a null value is passed as is instead
     * of being unboxed.
     */
    private Boolean isHaveNewMessage;

    private boolean isHidden = false;

    /**
     * Order matters here. Views must be bound before initView touches them, and isLoad is reset so
     * that an offline failure in getNetData ignores the cached statistics until a request has
     * succeeded again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the container argument is not
        // used; the fragment framework attaches the returned view afterwards.
        View view = LayoutInflater.from(WanglibaoApplication.getInstance()).inflate(R.layout.fragment_myaccount_new, null);
        ButterKnife.bind(this, view);
        initView();
        WanglibaoApplication.isLoad = false;
        // Fetches the phrase list early so a later switch to hidden mode already has text ready.
        getIdiomList();
        // Uploads any notification settings still marked as pending; see getPreferences.
        getPreferences();
        getConfigurationDiagramObser();
        LogUtils2.logDebug(TAG + "  onCreateView   ");
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.logDebug(TAG + "  onViewCreated   ");

    }

    /**
     * Builds the signed-out overlay inside ll_not_login. It has two layers: a full-size clickable
     * translucent view that takes the touches meant for the page below, and the login dialog
     * pinned to the bottom with a slide-in animation.
     */
    private void notLogin() {
        // Removes any earlier overlay first, because onResume and onHiddenChanged can each call
        // this method and the layers would otherwise stack.
        ll_not_login.removeAllViews();
        ll_not_login.setBackgroundResource(R.color.translucent);
        View mNohistoryView = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mNohistoryView.setLayoutParams(layoutParams);
        mNohistoryView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.translucent));
        mNohistoryView.setClickable(true);

        View mNofollowView = View.inflate(getActivity(), R.layout.dialog_not_login, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        Animation mBottomInAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
        mNofollowView.startAnimation(mBottomInAnima);

        View tv_login = mNofollowView.findViewById(R.id.tv_login);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The overlay is removed before leaving. If a login account is saved,
                // UserLoginNewActivity opens with that phone passed along; without one, the flow
                // starts at InputPhoneActivity.
                ll_not_login.removeAllViews();
                String phone = AppPrefs.getLoginAccount(getActivity());
                Intent intent = null;
                if (!TextUtils.isEmpty(phone)) {
                    intent = new Intent(getActivity(), UserLoginNewActivity.class);
                    intent.putExtra("phone", phone);
                } else {
                    intent = new Intent(getActivity(), InputPhoneActivity.class);
                }
                intent.putExtra("tag", "MYACCOUNT");
                startActivity(intent);
            }
        });

        View tv_regist = mNofollowView.findViewById(R.id.tv_regist);

        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // As with login, the overlay is removed first. Registration always starts at
                // InputPhoneActivity, whether or not a login account is saved.
                ll_not_login.removeAllViews();
                Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
                intent.putExtra("isregist", true);
                startActivity(intent);
            }
        });

        // The blocking view is added before the dialog so the dialog is drawn above it.
        ll_not_login.addView(mNohistoryView);
        ll_not_login.addView(mNofollowView, lp);
    }

    /**
     * Each setting defaults to 3, and a t_one of 3 is taken to mean nothing is waiting to be sent.
     * Any other t_one value triggers one upload of all ten values, and success resets only t_one
     * to 3. Example: with t_one stored as 1, unDate is called; after a successful response the
     * next call finds 3 and skips the upload.
     */
    private void getPreferences() {
        int t_one = PrefsUtil.get("t_one", 3);
        int t_two = PrefsUtil.get("t_two", 3);
        int t_three = PrefsUtil.get("t_three", 3);
        int t_four = PrefsUtil.get("t_four", 3);
        int t_five = PrefsUtil.get("t_five", 3);
        int t_six = PrefsUtil.get("t_six", 3);
        int t_seven = PrefsUtil.get("t_seven", 3);
        int t_eighteen = PrefsUtil.get("t_eighteen", 3);
        int t_tewntyfour = PrefsUtil.get("t_twentyfour", 3);
        int t_thirtysix = PrefsUtil.get("t_thirtysix", 3);
        if (t_one != 3) {
            // Arguments are positional, so their order must match unDate's parameter list, which
            // does not follow the order of the locals above.
            unDate(t_one, t_two, t_three, t_four, t_eighteen, t_tewntyfour, t_thirtysix, t_five, t_six, t_seven);
        }
    }


    /**
     * On a network or request error nothing is written, so t_one keeps its value and the upload is
     * tried again on the next onCreateView.
     */
    private void unDate(int t_one, int t_two, int t_three, int t_four, int t_eighteen, int t_tewntyfour, int t_thirtysix, final int t_five, final int t_six, int t_seven) {
        ApiClient.getInstance().storeNotificationSetting(getActivity(), t_one, t_two, t_three, t_four, t_eighteen, t_tewntyfour, t_thirtysix, t_six, t_five, t_seven, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray initArray, int showType) {
                PrefsUtil.put("t_one", 3);
            }

            @Override
            public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {

            }
        });
    }

    /**
     * 获取用户登录后的信息
     */
    private void getUserProfile() {
        // Every callback ends a running pull-to-refresh, so the spinner does not stay up after a
        // failure either.
        ApiClient.getInstance().getProfile(getActivity(), 231, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                if (pullScrollView != null && pullScrollView.isRefreshing()) {
                    pullScrollView.onRefreshComplete();
                }
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray initArray, int showType) {
                if (pullScrollView != null && pullScrollView.isRefreshing()) {
                    pullScrollView.onRefreshComplete();
                }

                UserJsonData mUserJsonData = GsonUtils.fromJson(response.toString(), UserJsonData.class);
                // Only code 0 with a parsable body is used. Anything else leaves the stored
                // profile and the views as they were, and shows no message.
                if (mUserJsonData != null && mUserJsonData.getCode() == 0) {
                    mUserDataBean = mUserJsonData.getData();
                    //显示头像 (the views are unbound once onDestroyView has run; the values below are still stored)
                    if (headBackBt != null) {
                        ImageLoader.getInstance().displayImage(mUserDataBean.getAvatar(), headBackBt, mOptionsIcon);
                    }

                    //设置
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());
                    // These values are read elsewhere from user preferences; for example,
                    // goBindBankCard reads fm_active_status. isLogin set to true gates the loading
                    // in onResume, onHiddenChanged and pull-to-refresh.
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("withdraw_num", mUserDataBean.getWithdraw_num());
                    AppPrefs.putUserValue("level", mUserDataBean.getLevel());
                    AppPrefs.putUserValue("is_bindwechat", mUserDataBean.getIs_bindwechat());
                    AppPrefs.putUserValue("phone", mUserDataBean.getPhone());
                    AppPrefs.putUserValue("fm_active_status", mUserDataBean.getFm_active_status());
                    AppPrefs.putUserValue("isLogin", true);
                    AppPrefs.putUserValue("userid", mUserDataBean.getId());
                    AppPrefs.putUserValue("realname", mUserDataBean.getRealname());
                    AppPrefs.putUserValue("is_purchased", mUserDataBean.getIs_purchased());
                    AppPrefs.putUserValue("username", mUserDataBean.getUsername());
                    AppPrefs.putUserValue("is_company", mUserDataBean.getIs_company());
                    AppPrefs.putUserValue("invite_code", mUserDataBean.getInvite_code());
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());
                    AppPrefs.putUserValue("assessment", mUserDataBean.getAssessment());
                    AppPrefs.putUserValue("score", mUserDataBean.getScore());
                    AppPrefs.putUserValue("id_number", mUserDataBean.getId_number());
                    AppPrefs.putUserValue("open_status", mUserDataBean.getOpen_status());
                    AppPrefs.putUserValue("nickname", mUserDataBean.getNickname());
                    AppPrefs.putUserValue("avatar", mUserDataBean.getAvatar());

                    // The field drives the recharge and withdrawal routing in onClick, while
                    // goBindBankCard reads the stored copy instead.
                    fm_active_status = mUserDataBean.getFm_active_status();
                    if (ll_open != null) {
                        // Example: status 1 shows the row, and status 2 hides it.
                        ll_open.setVisibility(fm_active_status == 2 ? View.GONE : View.VISIBLE);
                    }

                    // Text is set only for status 0 and 1. Any other value with the row visible
                    // keeps the text the row already had.
                    if (ll_open != null && ll_open.getVisibility() == View.VISIBLE) {
                        if (fm_active_status == 0) {
                            tv_open.setText("开通北京银行存管帐户，安全再升级");
                        } else if (fm_active_status == 1) {
                            tv_open.setText("激活北京银行存管帐户，安全再升级");
                        }
                    }
                    /*下面是设置VIP等级*/
                    String s;
                    // An empty level is mapped to "-1", which hides the badge. Levels outside "0"
                    // to "5" match no case and leave the badge as it was, as does an unbound badge view.
                    if (TextUtils.isEmpty(mUserDataBean.getLevel())) {
                        s = "-1";
                    } else {
                        s = mUserDataBean.getLevel();
                    }

                    switch (iv_vip_accout == null ? "" : s) {
                        case "0":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade0);
                            break;
                        case "1":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade1);
                            break;
                        case "2":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade2);
                            break;
                        case "3":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade3);
                            break;
                        case "4":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade4);
                            break;
                        case "5":
                            iv_vip_accout.setVisibility(View.VISIBLE);
                            iv_vip_accout.setImageResource(R.drawable.ic_vip_grade5);
                            break;
                        case "-1":
                            // INVISIBLE keeps the badge's layout space, so neighbouring views do
                            // not shift when the level is missing.
                            if (iv_vip_accout.getVisibility() == View.VISIBLE) {
                                iv_vip_accout.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }

                }
            }

            @Override
            public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {
                ToastUtil.showToast(msgEntitiy.getMessage());
                if (pullScrollView != null && pullScrollView.isRefreshing()) {
                    pullScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 初始化 head和第一部分
     */
    private void initView() {
        // initHead sets the fragment itself as the click listener on the centre icon and the
        // avatar. This replaces the debouncing listener the binder put on the centre icon.
        initHead();

        readyForGridData();
        // The adapter outlives the view, so a recreated view reuses it together with the cleared
        // and refilled gridList.
        if (gridViewAdapter == null) {
            gridViewAdapter = new GridViewAdapter();
        }
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
        gridViewAdapter.setData(gridList);
        gridViewAdapter.notifyDataSetChanged();

        // Must run after binding. The cast inside getHeight needs statusView to sit in a
        // LinearLayout.
        getHeight(statusView);

        // Avatar loads show the same placeholder for an empty URL and for a failed load. Results
        // are cached both in memory and on disk.
        mOptionsIcon = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_head_leo2)
                .showImageOnFail(R.drawable.ic_head_leo2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The binder attaches no listener to head_back_bt, so this is what routes avatar taps to
        // onClick.
        headBackBt.setOnClickListener(this);

        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // A pull while signed out loads nothing. When signed in, a hidden balance first
                // gets a new phrase; then amounts, profile, the service dot and grid icon data are
                // requested in turn, and the host activity checks login. The final cast assumes
                // the host is MainActivity.
                if (AppPrefs.getUserValue("isLogin", false)) {
                    if (AppPrefs.getUserValue("isHide", false)) {
                        getLocalText();
                    }
                    LogUtils2.logDebug("------MyAccountFragment------setOnRefreshListener-----");
                    getNetData(false);
                    getUserProfile();
                    checkHelpMsg();
                    getConfigurationDiagramObser();
                    ((MainActivity) getActivity()).getIsLogin();
                }
            }
        });

        // The dots start from the stored flags. The coupon call needs gridList filled and the
        // adapter created, which the steps above have already done.
        setZhanNeiXinDotVisible(AppPrefs.getUserValue("is_have_new_message", false));
        setHaveNewCouponVisible(AppPrefs.getUserValue("is_have_new_coupon", false));

        // The first signed-in display waits 500 ms, scrolls to the top and puts the list into
        // refreshing state; isFirst keeps this to a single run.
        if (isFirst && AppPrefs.getUserValue("isLogin", false)) {
            pullScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be destroyed during the delay, so the runnable checks the field
                    // before using it.
                    if (pullScrollView != null) {
                        ((ObservableScrollView) pullScrollView.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
                        pullScrollView.setRefreshing();
                    }
                }
            }, 500);
            isFirst = false;
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment, not on every resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.logDebug("ACCOUNT---onHiddenChanged----");
        isHidden = hidden;
        // A new phrase is picked both on hiding and on showing while the amounts are hidden.
        if (AppPrefs.getUserValue("isHide", false)) {
            getLocalText();
        }
        if (!hidden) {
            // Signed out: show the overlay and return before any network call.
            if (!AppPrefs.getUserValue("isLogin", false)) {
                notLogin();
                return;
            } else {
                // Signed in: drop any overlay left over from an earlier signed-out state.
                ll_not_login.removeAllViews();

                getNetData(false);
                // The first show after creation waits 500 ms before scrolling and refreshing;
                // later shows do both at once.
                if (isFirst) {
                    pullScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ObservableScrollView) pullScrollView.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
                            pullScrollView.setRefreshing();
                        }
                    }, 500);
                    isFirst = false;
                } else {
                    ((ObservableScrollView) pullScrollView.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
                    pullScrollView.setRefreshing();
                }
            }
        }
        LogUtils2.logDebug("------MyAccountFragment------onHiddenChange-----");
    }

    /**
     * 客服小圆点是否显示
     */
    private void checkHelpMsg() {
        // The unread count comes from the customer-service SDK. Only a positive count shows the
        // dot, so zero or a negative value hides it.
        int count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
        log("离线消息个数----count--->" + count);
        if (count > 0) {
            setHelpDotVisible(true);
        } else {
            setHelpDotVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the amounts are hidden, a fresh phrase is picked each time the page resumes.
        if (AppPrefs.getUserValue("isHide", false)) {
            getLocalText();
        }

        LogUtils2.logWarning(MyAccountFragment.class.getSimpleName() + "-----onResume-----");

        if (AppPrefs.getUserValue("isLogin", false)) {
            // Undoes the translucent background notLogin may have set, then loads amounts, profile
            // and the service dot.
            ll_not_login.setBackgroundResource(R.color.transparent);
            LogUtils2.logDebug("------MyAccountFragment------onResume-----");
            getNetData(false);
            getUserProfile();
            checkHelpMsg();
        } else {
            // Signed out: the overlay is shown and each amount is set to "--", so figures from an
            // earlier session are not left on screen.
            notLogin();

            tvTotalAsset.setText("--");
            tvRemainAmount.setText("--");
            mPaidIncome.setText("--");
        }
        // The eye icon always follows the stored flag, whether or not the user is signed in.
        if (AppPrefs.getUserValue("isHide", false)) {
            iv_hide_account.setBackgroundResource(R.drawable.ic_account_display_h);
        } else {
            iv_hide_account.setBackgroundResource(R.drawable.ic_account_display_n);
        }
    }

    /**
     * Sets statusView's height to the top of the window's visible frame, which is the space the
     * status bar takes above the content.
     */
    private void getHeight(View statusView) {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        LinearLayout.LayoutParams toolbar_params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        toolbar_params.height = statusBarHeight;
        toolbar_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        statusView.setLayoutParams(toolbar_params);
    }

    private void initHead() {
        head_accout_center_iv.setOnClickListener(this);
        headBackBt.setOnClickListener(this);
    }

    /**
     * Single handler for every bound click and for the avatar, which initView wires by hand. It
     * routes by id, and most branches first report an event code to MainActivity, so the host must
     * be that activity.
     */
    @Override
    @OnClick({R.id.tv_recharge, R.id.head_accout_center_iv,
            R.id.ll_asset_details, R.id.tvTotalAsset,
            R.id.ll_hide_account, R.id.ll_paidIncome, R.id.tv_withdrawals, R.id.ll_open})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.ll_open:
                // goBindBankCard reads the stored status rather than the field.
                goBindBankCard();
                break;

            case R.id.tv_withdrawals:
                //提现 充值的判断
                ((MainActivity) getActivity()).entryBuriedPoint("22", null, null, null, null, null);
                // Withdrawal is allowed only with status 2. For any other status an activation
                // dialog is shown instead of a screen.
                if (fm_active_status == 2) {
                    Intent intent = new Intent(getActivity(), CashWithDrawalActivity.class);
                    intent.putExtra("avaliable", avaliable);
                    startActivity(intent);
                } else {
                    DialogUtils.createActivationDialog(getActivity());
                }
                break;
            case R.id.tv_recharge:
                //充值
                ((MainActivity) getActivity()).entryBuriedPoint("16", null, null, null, null, null);
                // Recharge with status 2 opens the recharge screen. Any other status opens a
                // transition screen that receives the available amount.
                if (fm_active_status == 2) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), NonBoundCardTransitionActivity.class);
                    intent.putExtra("avaliable", avaliable);
                    startActivity(intent);
                }
                break;

            case R.id.head_back_bt:
                //个人信息
                ((MainActivity) getActivity()).entryBuriedPoint("43", "0", null, null, null, null);
                Intent muserinfoIntent = new Intent(getActivity(), MyInfoActivity.class);
                // The balance is passed as formatted text, not as a number.
                muserinfoIntent.putExtra("balance", NumberFormatUtils.newMoneyFormat().format(avaliable));
                startActivity(muserinfoIntent);
                break;
            case R.id.head_accout_center_iv:
                //设置
                ((MainActivity) getActivity()).entryBuriedPoint("44", "0", null, null, null, null);
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("isShowBot", isHaveNewMessage);
                startActivityForResult(intent, 0x79);

                break;

            // Tapping the total or the details row opens the same screen on page 1; the
            // earned-income row opens page 2.
            case R.id.ll_asset_details:
            case R.id.tvTotalAsset:
                ((MainActivity) getActivity()).entryBuriedPoint("41", null, null, null, null, null);
                startActivity(new Intent(getActivity(), AssetDetailsNewActivity.class).putExtra("page", 1));
                break;

            case R.id.ll_hide_account:

                // Toggles the stored isHide flag. Showing again restores the amounts from the last
                // assetsEntity, or "--" if none has loaded. Hiding masks both smaller amounts with
                // "***" and replaces the total with a phrase: the cached phrase if there is one,
                // otherwise one from a freshly fetched list.
                if (AppPrefs.getUserValue("isHide", false)) {
                    tvTotalAsset.setVisibility(View.VISIBLE);
                    tv_hide.setVisibility(View.INVISIBLE);
                    iv_hide_account.setBackgroundResource(R.drawable.ic_account_display_n);
                    AppPrefs.putUserValue("isHide", false);
                    if (assetsEntity != null) {
                        setData(assetsEntity);
                    } else {
                        tvRemainAmount.setText("--");
                        mPaidIncome.setText("--");
                    }
                } else {
                    tvTotalAsset.setVisibility(View.INVISIBLE);
                    tv_hide.setVisibility(View.VISIBLE);
                    iv_hide_account.setBackgroundResource(R.drawable.ic_account_display_h);
                    AppPrefs.putUserValue("isHide", true);
                    if (!TextUtils.isEmpty(displayText)) {
                        getLocalText();
                    } else {
                        getIdiomList();
                    }
                    tvRemainAmount.setText("***");
                    mPaidIncome.setText("***");
                }
                break;

            case R.id.ll_paidIncome:
                ((MainActivity) getActivity()).entryBuriedPoint("41", null, null, null, null, null);
                startActivity(new Intent(getActivity(), AssetDetailsNewActivity.class).putExtra("page", 2));
                break;
        }
    }

    private void goBindBankCard() {
        // Reads the stored status rather than the field, with 0 when unset. Status 0 opens card
        // binding, 1 opens account activation, and any other value does nothing; getUserProfile
        // hides the calling row when the status is 2.
        int fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
        if (fm_active_status == 0) {
            startActivity(new Intent(getActivity(), BindCardActivity.class));
        } else if (fm_active_status == 1) {
            Intent intent = new Intent(getActivity(), ActivateDepositAccountActivity.class);
            startActivity(intent);
        }
    }

    private void getNetData(boolean isforbidGetCache) {
        displayRollNumber = true; // 是否显示滚动动画 true ：是
        if (AppPrefs.getUserValue("isLogin", false)) {
            ApiClient.
                    getInstance().
                    getMarginProfitSurvey(getActivity(), 120, isforbidGetCache, new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                            if (pullScrollView != null && pullScrollView.isRefreshing()) {
                                pullScrollView.onRefreshComplete();
                            }
                            if (WanglibaoApplication.isLoad) {//断网之前请求过数据
                                // Falls back to the raw response cached by the last success. An
                                // empty cache leaves the screen untouched.
                                String data_cache = AppPrefs.getUserValue("AssetStatistics", "");
                                if (!TextUtils.isEmpty(data_cache)) {
                                    AssetsEntity mAssetsEntity = GsonUtils.fromJson(data_cache, AssetsEntity.class);
                                    // In hidden mode the stored phrase is shown only if there is
                                    // one; otherwise the screen is left as it was.
                                    if (AppPrefs.getUserValue("isHide", false)) {
                                        if (!TextUtils.isEmpty(displayText)) {
                                            tvTotalAsset.setVisibility(View.INVISIBLE);
                                            tv_hide.setText(displayText);
                                        }
                                    } else {
                                        tvTotalAsset.setVisibility(View.VISIBLE);
                                        tv_hide.setVisibility(View.INVISIBLE);
                                        setData(mAssetsEntity);
                                    }
                                }
                            } else {//断网之前没有请求过数据，网络错误的时候
                                // No successful load yet: placeholders are shown, and isLoad is
                                // set false again so a later failure also lands in this branch.
                                if (AppPrefs.getUserValue("isHide", false)) {
                                    if (!TextUtils.isEmpty(displayText)) {
                                        tvTotalAsset.setVisibility(View.INVISIBLE);
                                        tv_hide.setText(displayText);
                                    }
                                } else {
                                    tvTotalAsset.setVisibility(View.VISIBLE);
                                    tv_hide.setVisibility(View.INVISIBLE);
                                    tvTotalAsset.setText("--");
                                }
                                tvRemainAmount.setText("--");
                                mPaidIncome.setText("--");

                                WanglibaoApplication.isLoad = false;
                            }
                        }

                        @Override
                        public void requestSuccess(JSONObject response, JSONArray initArray, int showType) {
                            // Once the fragment is detached or its view is destroyed, the whole
                            // response is ignored, since the views it touches may already be gone.
                            if (!isDetached() && getView() != null) {
                                if (pullScrollView != null && pullScrollView.isRefreshing()) {
                                    pullScrollView.onRefreshComplete();
                                }
                                // Marks that a successful response exists, which the network-error
                                // branch requires before it reads the cache.
                                WanglibaoApplication.isLoad = true;
                                if (!TextUtils.isEmpty(response.toString())) {
                                    //存储数据
                                    AppPrefs.putUserValue("AssetStatistics", response.toString());
                                    // The parsed entity is kept in the field so the hide toggle
                                    // can restore the amounts without a new request.
                                    assetsEntity = GsonUtils.fromJson(response.toString(), AssetsEntity.class);
                                    // The available amount is also stored on its own in user
                                    // preferences.
                                    AppPrefs.putUserValue("avaliable", assetsEntity.getAvaliable_amount());
                                    if (AppPrefs.getUserValue("isHide", false)) {
                                        if (!TextUtils.isEmpty(displayText)) {
                                            tvTotalAsset.setVisibility(View.INVISIBLE);
                                            tv_hide.setText(displayText);
                                        } else {
                                            getIdiomList();
                                        }
                                        tvRemainAmount.setText("***");
                                        mPaidIncome.setText("***");
                                    } else {
                                        tvTotalAsset.setVisibility(View.VISIBLE);
                                        tv_hide.setVisibility(View.INVISIBLE);
                                        setData(assetsEntity);
                                    }
                                }
                            }
                        }

                        @Override
                        public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {
                            if (pullScrollView != null && pullScrollView.isRefreshing()) {
                                pullScrollView.onRefreshComplete();
                            }
                            ToastUtil.showToast(msgEntitiy.getMessage());
                        }
                    });
        }
    }

    /**
     * 给总资产动画
     */
    private void setData(AssetsEntity assetsEntity) {
        // Registers the total view as a scroll listener of mScrollView1 before the scroll below is
        // dispatched.
        mScrollView1.addScrollListener(tvTotalAsset);

        String total_amount = assetsEntity.getTotal_amount();
        // Example: a total of "1234.5" becomes 1234.5, which both the roll animation and
        // formatDecimal use.
        double tot = NumberUtils.parseDoubleOrZero(total_amount);
        if (displayRollNumber) {
            // 设置数据
            tvTotalAsset.setRollValue(getActivity(), tot, true);
            mScrollView1.dispatchScroll(1, 0);

        }

        // 剩余可用
        tvRemainAmount.setText(NumberFormatUtils.formatDecimal(NumberUtils.parseDoubleOrZero(assetsEntity.getAvaliable_amount())));

        // 已赚受益
        mPaidIncome.setText(NumberFormatUtils.formatDecimal(NumberUtils.parseDoubleOrZero(assetsEntity.getTotal_profit_amount())));

        // Runs after the roll setup, so the formatted total is written on every call, whether or
        // not the roll ran.
        tvTotalAsset.setText(NumberFormatUtils.formatDecimal(tot));
    }

    /**
     * Divides by ten thousand; for example, 25000 gives 2.5.
     */
    private double takeMillon(double a) {
        return a / 10000d;
    }

    /**
     * 黄金体验、黄金盘
     */
    private void toGold(final int type) {
        // Asks the server for the login status before opening a page. Code 0 with status 1 opens a
        // web page with sharing turned off: type 1 loads PHP_EXPERIENCE_GOLD and any other type
        // loads PAN_GOLD. Code 0 with another status does nothing. A non-zero code starts the
        // login flow, choosing the screen by whether a login account is saved.
        ApiClient.getInstance().getLoginStatus(getActivity(), 123, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray initArray, int showType) {
                if (response.optInt("code") == 0) {
                    int status = response.optInt("status");
                    if (status == 1) {
                        Intent intentGold = new Intent(getActivity(), DiscoveryWebActivity.class);
                        if (type == 1) {
                            intentGold.putExtra("url", Config.PHP_EXPERIENCE_GOLD);
                        } else {
                            intentGold.putExtra("url", Config.PAN_GOLD);
                        }
                        intentGold.putExtra("isShowShare", false);
                        startActivity(intentGold);
                    }
                } else {
                    String phone = AppPrefs.getLoginAccount(getActivity());
                    Intent intent = null;
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(getActivity(), UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(getActivity(), InputPhoneActivity.class);
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {
                ToastUtil.showToast(msgEntitiy.getMessage());
            }
        });

    }

    /**
     * 账户功能格子的点击处理
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Positions follow gridList order, which comes from R.array.click_type.
         */
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            openItem(position);
        }

        private void openItem(int position) {
            // A click can arrive after the fragment is detached, when getActivity would return
            // null, so nothing is started then.
            if (!isAdded()) {
                return;
            }
            // Positions 0 to 8 match the nine icons, and a position outside that range does
            // nothing. Most branches report an event code first; the last two open their screens
            // without one.
            switch (position) {
                case 0:
                    ((MainActivity) getActivity()).entryBuriedPoint("20", "0", null, null, null, null);
                    startActivity(new Intent(getActivity(), MyInvestP2PActivity.class));
                    break;
                case 1:
                    ((MainActivity) getActivity()).entryBuriedPoint("24", null, null, null, null, null);
                    startActivity(new Intent(getActivity(), RefundCalenderActivity.class));
                    break;
                case 2:
                    ((MainActivity) getActivity()).entryBuriedPoint("19", "0", null, null, null, null);
                    startActivity(new Intent(getActivity(), TransactionDetailActivity.class));
                    break;
                case 3:
                    ((MainActivity) getActivity()).entryBuriedPoint("17", "0", null, null, null, null);
                    // This entry also reports its own analytics event.
                    MobclickAgent.onEvent(getActivity(), "User_Page_Package");
                    startActivity(new Intent(getActivity(), EnvelopeActivity.class));
                    break;
                case 4: //体验金
                    ((MainActivity) getActivity()).entryBuriedPoint("25", null, null, null, null, null);
                    // Both gold entries go through the login-status check in toGold instead of
                    // opening a screen directly.
                    toGold(1);
                    break;
                case 5:
                    ((MainActivity) getActivity()).entryBuriedPoint("9", null, null, null, null, null);
                    toGold(2);
                    break;
                case 6: //债权转让

                    ((MainActivity) getActivity()).entryBuriedPoint("38", null, null, null, null, null);
                    startActivity(new Intent(getActivity(), FinancialAttornActivityNew.class));
                    break;
                case 7: //会员
                    Intent intentHelps = new Intent(getActivity(), DiscoveryWebActivity.class);
                    intentHelps.putExtra("url", Config.VIP_POWER);
                    startActivity(intentHelps);
                    break;
                case 8: //帮助
                    startActivity(new Intent(getActivity(), HelpActivity.class));
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.logDebug("------MyAccountFragment------onDestroyView-----");
        // Nulls every bound field through the binder's unbind, so callbacks that arrive later must
        // check views for null.
        ButterKnife.unbind(this);
    }

    /*指定是否显示站内信小圆点*/

    public void setZhanNeiXinDotVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden dot takes no space.
        if (visible) {
            mHeadBackReddot.setVisibility(View.VISIBLE);
        } else {
            mHeadBackReddot.setVisibility(View.GONE);
        }
    }

    /*指定是否显示客服小圆点*/

    public void setHelpDotVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden dot takes no space.
        if (visible) {
            iv_accout_bot.setVisibility(View.VISIBLE);
        } else {
            iv_accout_bot.setVisibility(View.GONE);
        }
    }

    /*是否显示新券小圆点*/
    public void setHaveNewCouponVisible(boolean showDot) {
        // Index 3 is the entry that opens EnvelopeActivity. gridList and the adapter must already
        // exist, which initView sets up before its first call here.
        gridList.get(3).showDot = showDot;
        gridViewAdapter.notifyDataSetChanged();
    }


    /**
     * Last phrase list received from the server; getLocalText reuses it once displayText is set.
     */
    JSONArray data = null;
    /**
     * JSON text that getLocalText parses on each call. It keeps its previous contents when neither
     * branch there assigns it.
     */
    String fallbackTexts = "";

    private String randomText(JSONArray data) {
        // Picks a uniform index in [0, length); with twelve phrases, any of 0 to 11. A
        // JSONException leaves the text null.
        int i = new Random().nextInt(data.length());
        String text = null;
        try {
            text = (String) data.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取隐藏资产时随机显示的文案
     */
    private synchronized void getIdiomList() {
        // On success the list is saved and a phrase is picked; visibility then follows the isHide
        // flag at response time, not at request time. On a network or request error the local
        // phrases are used, but only while the amounts are hidden.
        ApiClient.getInstance().getIdiomList(getActivity(), new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                if (AppPrefs.getUserValue("isHide", Boolean.valueOf(false))) {
                    getLocalText();
                }
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray initArray, int showType) {
                try {
                    data = response.getJSONArray("data");
                    displayText = randomText(data);
                    if (AppPrefs.getUserValue("isHide", Boolean.valueOf(false))) {
                        // Each view is null-checked because the response can arrive after
                        // onDestroyView.
                        if (tvTotalAsset != null) {
                            tvTotalAsset.setVisibility(View.INVISIBLE);
                        }
                        if (tv_hide != null) {
                            tv_hide.setText(displayText);
                        }
                    } else {
                        if (tvTotalAsset != null) {
                            tvTotalAsset.setVisibility(View.VISIBLE);
                        }
                        if (tv_hide != null) {
                            tv_hide.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {
                if (AppPrefs.getUserValue("isHide", Boolean.valueOf(false))) {
                    getLocalText();
                }
            }
        });
    }

    private void getLocalText() {
        // Chooses the source. With no phrase yet, it uses the built-in array of twelve phrases;
        // with a phrase and a server list, it uses that list; with a phrase but no server list, it
        // keeps whatever fallbackTexts already held. Example: on a first call while offline,
        // displayText is empty, so one of the twelve built-in phrases is picked.
        if (TextUtils.isEmpty(displayText)) {
            fallbackTexts = "[\"你猜\", \"不告诉你\", \"财不外露\", \"家财万贯\", \"财大气粗\", \"大富大贵\", \"富甲天下\", \"亿万富翁\", \"中产阶级\", \"财运亨通\", \"肥马轻裘\", \"先赚一个亿\"]";
        } else {
            if (data != null) {
                fallbackTexts = data.toString();
            }
        }
        try {
            // The pick is stored in displayText, so later calls skip the built-in branch once a
            // phrase is set.
            String value = randomText(new JSONArray(fallbackTexts));
            displayText = value;
            tvTotalAsset.setVisibility(View.INVISIBLE);
            tv_hide.setText(displayText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getConfigurationDiagramObser() {
        // Stores the raw response under account_icon_data and redraws the grid. Errors leave the
        // stored value as it was.
        ApiClient.getInstance().getBannerListByTag(getActivity(), 103, "index_icon", "account3.4.4", new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray array, int showType) {
                AppPrefs.putUserValue("account_icon_data", response.toString());
                if (gridViewAdapter != null) {
                    gridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(int errCode, MessageEntity msgEntitiy, int showType) {
            }
        });
    }
}
