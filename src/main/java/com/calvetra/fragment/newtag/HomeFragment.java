/*
 * Drives the app's home tab: after ButterKnife binds the views, it fills a banner carousel, a
 * three-section product list and four shortcut buttons from network replies and cached
 * preferences. Requests go through ApiClient with this fragment as listener, and replies return to
 * requestSuccess or requestError tagged with an RPC_ id that routes them to banner, product or
 * bank-dialog handling. Pull-to-refresh, network-state changes and login, logout and purchase
 * broadcasts all funnel into getDataFromNet, which shows a cached banner list when offline. A
 * five-second timer replays shortcut GIFs, and a guide button slides aside while the page is
 * dragged.
 */
package com.calvetra.fragment.newtag;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.WLPlanDetailAtivity;
import com.calvetra.activity.newtag.ZhanNeiXinActivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.adapter.newtag.HomeListAdapter;
import com.calvetra.adapter.newtag.HomeListNewAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.customview.MarqueeView;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.customview.bannerview.BannerHolder;
import com.calvetra.customview.bannerview.BannerHolderCreator;
import com.calvetra.customview.bannerview.MZBannerView;
import com.calvetra.entity.newtag.BannerJsonData;
import com.calvetra.entity.newtag.CouponEntity;
import com.calvetra.entity.newtag.HomeIconEntity;
import com.calvetra.entity.newtag.HomeProductInfo;
import com.calvetra.entity.newtag.HomeProductJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.PhoneBean;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.receiver.ListenerNetStateReceiver;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新版首页界面
 */

public class HomeFragment extends BaseFragmentNew implements RequestCallbacks.ResponseListener, ListenerNetStateReceiver.NetStateListener {
    @Bind(R.id.tv_welcome)
    TextView tvWelcome;
    @Bind(R.id.bv_banner)
    MZBannerView bvBanner;
    @Bind(R.id.ll_sign)
    LinearLayout mLlSign;
    @Bind(R.id.ll_invite_friends)
    LinearLayout mLlInviteFriends;
    @Bind(R.id.ll_ticket)
    LinearLayout mLlTicket;
    @Bind(R.id.ll_info_publish)
    LinearLayout mLlInfoPublish;
    @Bind(R.id.listP2P)
    ListViewForScrollView mListP2P;
    @Bind(R.id.iv_sign)
    ImageView mIvSign;
    @Bind(R.id.iv_znx)
    ImageView mIvZnx;
    @Bind(R.id.tv_active)
    TextView mTvActive;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.tv_run_reports)
    TextView mTvRunReports;
    @Bind(R.id.tv_disclosure)
    TextView mTvDisclosure;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @Bind(R.id.iv_invite_friend)
    ImageView mIvInviteFriend;
    @Bind(R.id.iv_welfare)
    ImageView mIvWelfare;
    @Bind(R.id.iv_info_publish)
    ImageView mIvInfoPublish;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.tv_invite_friend)
    TextView mTvInviteFriend;
    @Bind(R.id.tv_welfare)
    TextView mTvWelfare;
    @Bind(R.id.tv_info_publish)
    TextView mTvInfoPublish;
    @Bind(R.id.iv_scroll)
    ImageView mIvScroll;
    @Bind(R.id.status_view)
    View mStatusView;
    @Bind(R.id.mv_bottom_tip)
    MarqueeView mv_bottom_tip;

    //其他
    private static final int RPC_BANK_DIALOG = 1187842;
    /**
     * These request ids, together with RPC_BANK_DIALOG above, are handed to ApiClient and come
     * back as the id argument of requestSuccess and requestError. They must stay distinct so each
     * reply reaches its own branch.
     */
    private static final int RPC_BANNER = 10089;
    private static final int RPC_PRODUCT = 10090;
    /**
     * Receives bankDismmis(true) when the bank-dialog request ends without showing either the bank
     * dialog or a coupon dialog; it stays null unless setDialogListener is called.
     */
    private BankDismissListener mDialogOrder;
    /**
     * True until the first getBankDialog call, which sets it to false right after sending the
     * request. The reply handlers read it later, so by then it is false and their coupon fallback
     * runs.
     */
    private boolean isBankShow = true;
    private List<Integer> images = new ArrayList<>();
    /**
     * imageUrl and webUrl are parallel lists: index i holds the image and the link of banner page
     * i, and the banner click handler relies on that match.
     */
    private List<String> imageUrl = new ArrayList<>();
    private List<String> imageUrlCache;
    private List<String> webUrl = new ArrayList<>();
    private HomeListAdapter mHomeListAdapter;
    private HomeListNewAdapter mListAdapter;
    private ScrollView mScrollView;
    private String sign_url, sign_share;
    private String invite_friend_url, invite_friend_share;
    private String welfare_url, welfare_share;
    private String info_publish_url, info_publish_share;
    /**
     * setGifIntoImageView appends each GIF that Glide finishes loading; the countdown timer picks
     * from this list.
     */
    private List<GifDrawable> mGifDrawableList = new ArrayList<>();
    /**
     * Maps each section title to its product list in insertion order. setAdapterData writes into
     * it under fixed titles, so a later reply replaces the list for any title it contains.
     */
    private LinkedHashMap<String, List<HomeProductInfo>> mLinkedHashMap = new LinkedHashMap<>();
    private List<HomeProductJsonData.HomeProductData> mHomeProductDataArrayList;
    /**
     * Whether mIvScroll is at its resting position. The touch listener and the handler both toggle
     * it, so each slide animation starts only once per drag.
     */
    private boolean isVisible = true;
    private static final int MSG_SEARCH = 0x01;
    /**
     * MSG_SEARCH from the touch listener is the only message posted here, so any message slides
     * mIvScroll back to translationX 0 and marks it visible again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mIvScroll.animate().setDuration(100).translationX(0).start();
            isVisible = true;
        }
    };

    /**
     * Counts down 5 s with 1 s ticks; onTick is empty and all the work is in onFinish. It is
     * started in onResume and when the fragment is shown, and cancelled in onPause and when it is
     * hidden.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                // nextInt(4) yields an index from 0 to 3. A GIF that is already running is left
                // alone; otherwise it restarts from its first frame and plays a single loop.
                int randomIntByNum = new Random().nextInt(4);
                if (mGifDrawableList.size() > 0 && mGifDrawableList.get(randomIntByNum) != null && !mGifDrawableList.get(randomIntByNum).isRunning()) {
                    mGifDrawableList.get(randomIntByNum).startFromFirstFrame();
                    mGifDrawableList.get(randomIntByNum).setLoopCount(1);
                    mGifDrawableList.get(randomIntByNum).start();
                }
                // Restarting from onFinish makes the timer repeat, so a GIF replay is attempted
                // every five seconds while the timer runs.
                mCountDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private HomeFragment.UserLoginReceiver userLoginReceiver;

    /**
     * The host can register this callback through setDialogListener to learn that the bank-dialog
     * step finished without a dialog being shown.
     */
    public interface BankDismissListener {
        void bankDismmis(boolean isDismiss);
    }

    public void setDialogListener(HomeFragment.BankDismissListener listener) {
        mDialogOrder = listener;
    }

    /**
     * Reached through ListenerNetStateReceiver after onCreate registers this fragment. isDestroyed
     * needs API 17, which is why the NewApi warning is suppressed.
     */
    @Override
    @SuppressLint("NewApi")
    public void netStateChangeReceive(Intent intent) {
        // 这里需要判断fragment是否挂在Activty
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // 无网络网络状态切换请求数据
            getDataFromNet();
        }
    }

    @Override
    public void netWorkError() {
        // 无网络，刷新结束
        mPullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
        // Stops the pull-to-refresh spinner first, whatever the reply id, so a user-started
        // refresh ends as soon as any reply arrives.
        mPullToRefreshScrollView.onRefreshComplete();
        // A non-empty data object shows the bank dialog with its img_path and name. An empty or
        // missing one falls back to a stored coupon, and with no coupon the host listener is told
        // the step is done. A non-zero code does nothing.
        if (id == RPC_BANK_DIALOG) {
            if (jsonObject.optInt("code") == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null && data.length() > 0) {
                    String imgPath = data.optString("img_path");
                    String btnName = data.optString("name");
                    showBankDialog(imgPath, btnName);
                } else {
                    if (!isBankShow) {
                        String couponJson = AppPrefs.getUserValue("COUPONJSONOBJECT", "");
                        if (!TextUtils.isEmpty(couponJson)) {
                            showCouponDialog(couponJson);

                        } else {
                            if (mDialogOrder != null) {
                                mDialogOrder.bankDismmis(true);
                            }
                        }
                    }
                }
            }
        } else if (id == RPC_BANNER) {
            // The banner reply is parsed with Gson and shown only when code is 0 and the list has
            // items, so any other reply keeps the pages already shown.
            BannerJsonData data = GsonUtils.fromJson(jsonObject.toString(), BannerJsonData.class);
            if (data.getCode() == 0 && data.getData() != null && data.getData().getList().size() > 0) {
                showBanner(data.getData().getList());
            }
        } else if (id == RPC_PRODUCT) {
            // 加载数据
            setAdapterData(jsonObject);
        }
    }

    /**
     * Bank-dialog failures take the same coupon fallback as an empty success, while every other
     * failed request shows the server message as a toast.
     */
    @Override
    public void requestError(int errCode, MessageEntity message, int id) {
        mPullToRefreshScrollView.onRefreshComplete();
        if (id == RPC_BANK_DIALOG) {
            if (!isBankShow) {
                String couponJson = AppPrefs.getUserValue("COUPONJSONOBJECT", "");
                if (!TextUtils.isEmpty(couponJson)) {
                    showCouponDialog(couponJson);
                } else {
                    if (mDialogOrder != null) {
                        mDialogOrder.bankDismmis(true);
                    }
                }
            }
        } else {
            ToastUtil.showToast(message.getMessage());
        }
    }

    /**
     * Holds the single ImageView of one banner page. createView inflates the page and keeps the
     * view, then onBind loads the URL into it, so onBind must follow createView on the same
     * holder.
     */
    public static class BannerViewHolder implements BannerHolder<String> {
        private ImageView mImageView;
        private DisplayImageOptions mOptions;

        public BannerViewHolder() {
            // An empty URI and a failed load both show the default banner drawable. Images are
            // cached in memory and on disk and drawn with corner radius 20.
            mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_banner_defult)
                    .showImageOnFail(R.drawable.ic_banner_defult)
                    .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(20)).build();
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_image_layout, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            ImageLoader.getInstance().displayImage(data, mImageView, mOptions);
        }
    }

    /**
     * Listens for login, logout and purchase broadcasts on the local broadcast manager. Login and
     * logout refetch only when connected, while a purchase calls getDataFromNet directly, which
     * handles the offline case itself.
     */
    private class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录广播
            String action = intent.getAction();
            if (action.equals("com.calvetra.broadcast.login")) {
                if (ConnectionUtil.isConnected(getActivity())) {
                    // 用户登录以后从APP刷新数据
                    getDataFromNet();
                }
            } else if (action.equals("com.calvetra.broadcast.logout")) {
                if (ConnectionUtil.isConnected(getActivity())) {
                    // 用户退出以后从APP刷新数据
                    getDataFromNet();
                }
            } else if (action.equals("com.calvetra.buyed")) {
                getDataFromNet();
            }
        }
    }

    /**
     * Registers the broadcast receiver and the network-state listener before any view exists, so
     * callbacks can arrive at any point after this. localBroadcastManager and decimalFormat are
     * inherited fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册登录以及登出相关广播
        IntentFilter userIntent = new IntentFilter();
        userIntent.addAction("com.calvetra.broadcast.login");
        userIntent.addAction("com.calvetra.broadcast.logout");
        userIntent.addAction("com.calvetra.buyed");
        userLoginReceiver = new HomeFragment.UserLoginReceiver();
        localBroadcastManager.registerReceiver(userLoginReceiver, userIntent);

        decimalFormat = new DecimalFormat("#.0");
        ListenerNetStateReceiver.addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        // Runs HomeFragment$$ViewBinder.bind, which fills every @Bind field and wires
        // onViewClicked; initView, called next from onViewCreated, relies on this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    // 初始化控件
    private void initView() {
        // The order matters for the shortcut icons: the local GIFs load first and setHomeIconData
        // runs last, so cached remote icons, when present, replace them.
        initMarquee();
        // The adapter starts empty; setAdapterData fills it when the product reply arrives.
        mListAdapter = new HomeListNewAdapter(getActivity());
        mListP2P.setAdapter(mListAdapter);

        bvBanner.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                // position indexes webUrl, which showBanner fills in step with the page images.
                // While webUrl is empty, for example when only cached images have been shown in
                // this instance, clicks do nothing.
                if (webUrl.size() > 0 && !TextUtils.isEmpty(webUrl.get(position))) {
                    Intent intent = null;
                    // Links containing Config.PHP_BASE_URL followed by "bbs" open in
                    // CommunityWebActivity; every other link opens in DiscoveryWebActivity, in
                    // both cases with the link as the "url" extra.
                    if (webUrl.get(position).contains(Config.PHP_BASE_URL + "bbs")) {
                        intent = new Intent(getActivity(), CommunityWebActivity.class);
                    } else {
                        intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                    }
                    intent.putExtra("url", webUrl.get(position));
                    startActivity(intent);
                }
            }
        });
        // 取消指示器
        bvBanner.setIndicatorVisible(false);

        tvWelcome.setText(DateUtils.getGreeting());

        // A pull refetches banner and products, asks the host to reload its own data, reapplies
        // cached icons, brings the guide button back and updates the greeting. The casts require
        // the host activity to be MainActivity.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                getDataFromNet();
                ((MainActivity) getActivity()).getXjdbInfo();
                ((MainActivity) getActivity()).getConfigurationDiagramObser();
                ((MainActivity) getActivity()).getGoldAndRedPack();
                setHomeIconData();
                if (!isVisible) {
                    mIvScroll.animate().setDuration(100).translationX(0).start();
                    isVisible = true;
                }
                tvWelcome.setText(DateUtils.getGreeting());
            }
        });

        mListP2P.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHomeProductDataArrayList != null) {
                    // Type 10 opens WLPlanDetailAtivity with the id under "id"; every other type
                    // opens ZhiTouXiangMuDetailAtivity with it under "project_id".
                    HomeProductJsonData.HomeProductData data = mHomeProductDataArrayList.get(position);
                    // 回到详情界面
                    if (data.getType() == 10) {
                        Intent mNewIntent = new Intent(getActivity(), WLPlanDetailAtivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", data.getId());
                        mNewIntent.putExtras(mBundle);
                        startActivity(mNewIntent);
                    } else {
                        Intent intent = new Intent(getActivity(), ZhiTouXiangMuDetailAtivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("project_id", data.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // The guide button and its drag behaviour are set up only while the stored is_purchased
        // flag is 0. Otherwise the button is hidden and no touch listener is added, so a later
        // change of the flag only toggles visibility in onHiddenChanged.
        if (AppPrefs.getUserValue("is_purchased", 0) == 0) {
            mIvScroll.setVisibility(View.VISIBLE);
            mScrollView = mPullToRefreshScrollView.getRefreshableView();
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isVisible) {
                                // The first MOVE of a drag slides the button 350 px along x and
                                // clears isVisible, so later MOVE events in the same drag start no
                                // further animation.
                                mIvScroll.animate().setDuration(100).translationX(350).start();
                                isVisible = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Each lift cancels any pending restore and schedules a new one 500 ms
                            // later, so the button returns only after the last lift; for example,
                            // lifts at 0 ms and 300 ms restore it at 800 ms.
                            if (mHandler.hasMessages(MSG_SEARCH)) {
                                mHandler.removeMessages(MSG_SEARCH);
                            }
                            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the ScrollView, so scrolling still
                    // works.
                    return false;
                }
            });
        } else {
            mIvScroll.setVisibility(View.GONE);
        }

        // 获取手机屏幕状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // 获取到该控件的布局属性
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The spacer takes exactly the status bar's height, so the content below it starts under
        // the status bar area.
        mLayoutParams.height = statusBarHeight;
        // 赋值
        mStatusView.setLayoutParams(mLayoutParams);

        // 获取银行存管弹窗
        getBankDialog();

        // 获取网络数据请求
        getDataFromNet();

        // 加载顶部Gif图
        setGifIntoImageView(mIvSign, R.drawable.gif_sign, "");
        setGifIntoImageView(mIvInviteFriend, R.drawable.gif_invite_friends, "");
        setGifIntoImageView(mIvWelfare, R.drawable.gif_welfare, "");
        setGifIntoImageView(mIvInfoPublish, R.drawable.gif_info_publish, "");
        setHomeIconData();
    }

    /**
     * Loads a GIF into view with Glide, preferring gifUrl when it is non-empty, else gifRes when
     * it is non-zero, and loading nothing when neither is set. A call with no path therefore keeps
     * whatever the view already shows. Both listener methods return false, so Glide still places
     * the drawable into the view itself.
     */
    private void setGifIntoImageView(final ImageView view, final int gifRes, String gifUrl) {
        try {
            RequestBuilder<GifDrawable> drawableRequestBuilder = Glide.with(getActivity()).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Each ready GIF plays once from its first frame and is kept in
                    // mGifDrawableList for the timer to replay.
                    if (resource != null) {
                        try {
                            resource.startFromFirstFrame();
                            resource.setLoopCount(1);
                            resource.start();
                            mGifDrawableList.add(resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            if (!TextUtils.isEmpty(gifUrl)) {
                drawableRequestBuilder.load(gifUrl).into(view);
            } else if (gifRes != 0) {
                drawableRequestBuilder.load(gifRes).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves every clickable id through the listeners the view binder attaches. Each
     * case only builds the Intent, and the single startActivity call at the end launches it.
     */
    @OnClick({R.id.iv_znx, R.id.ll_sign, R.id.ll_invite_friends, R.id.ll_ticket, R.id.ll_info_publish, R.id.tv_detail,
            R.id.tv_disclosure, R.id.tv_run_reports, R.id.tv_active, R.id.rl_bottom_tip, R.id.iv_scroll})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_znx: // 站内信
                intent = new Intent(getActivity(), ZhanNeiXinActivity.class);
                //添加余额
                intent.putExtra("balance", (String) AppPrefs.getUserValue("avaliable", ""));
                break;
            case R.id.ll_sign: // 签到
                ((BaseActivity) getActivity()).entryBuriedPoint("33", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                // With no cached link, the default Config page opens with no share extra. With a
                // cached link, isShowShare is true only when the cached short_des equals "1". The
                // invite and info-publish cases follow the same rule.
                if (TextUtils.isEmpty(sign_url)) {
                    intent.putExtra("url", Config.SIGN_IN);
                } else {
                    intent.putExtra("url", sign_url);
                    intent.putExtra("isShowShare", "1".equals(sign_share));
                }
                break;
            case R.id.ll_invite_friends: // 邀请有礼
                ((BaseActivity) getActivity()).entryBuriedPoint("34", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                if (TextUtils.isEmpty(invite_friend_url)) {
                    intent.putExtra("url", Config.INVITE_REWARD);
                } else {
                    intent.putExtra("url", invite_friend_url);
                    intent.putExtra("isShowShare", "1".equals(invite_friend_share));
                }
                break;
            case R.id.ll_ticket: // 我的礼券
                intent = new Intent(getActivity(), EnvelopeActivity.class);
                break;
            case R.id.ll_info_publish: // 信息披露
                ((BaseActivity) getActivity()).entryBuriedPoint("32", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                if (TextUtils.isEmpty(info_publish_url)) {
                    intent.putExtra("url", Config.DISCLOSURE);
                } else {
                    intent.putExtra("url", info_publish_url);
                    intent.putExtra("isShowShare", "1".equals(info_publish_share));
                }
                break;
            case R.id.tv_detail:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.DETAIL);
                break;
            case R.id.tv_disclosure:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.DISCLOSURE);
                break;
            case R.id.tv_run_reports:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.RUN_REPORTS);
                break;
            case R.id.tv_active:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.DEPOSITORY_ACTIVITY);
                break;
            case R.id.rl_bottom_tip:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.ACTIVE_SAFE);
                break;
            case R.id.iv_scroll:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.GUIDE);
                break;
        }
        startActivity(intent);
    }

    // 从缓存的图标数据设置首页按钮
    private void setHomeIconData() {
        // Reads the icon JSON cached under home_icon_data; an empty value leaves the buttons on
        // their local GIFs, their labels and the Config fallback links.
        String homeIconData = AppPrefs.getUserValue("home_icon_data", "");
        if (!TextUtils.isEmpty(homeIconData)) {
            HomeIconEntity mEntity = GsonUtils.fromJson(homeIconData, HomeIconEntity.class);
            List<HomeIconEntity.DataBean.ListBean> list = mEntity.getData().getList();

            // At least six entries are required. Entries 0 to 3 fill the sign, invite, welfare and
            // info-publish buttons in that order: img_path is the icon, img_url the page it opens.
            if (list != null && list.size() >= 6) {
                // short_des is kept as the share flag that onViewClicked reads. img_path goes in
                // as gifUrl with gifRes 0, so an empty path keeps the GIF already shown.
                sign_url = list.get(0).getImg_url();
                sign_share = list.get(0).getShort_des();
                setGifIntoImageView(mIvSign, 0, list.get(0).getImg_path());
                mTvSign.setText(list.get(0).getName());

                invite_friend_url = list.get(1).getImg_url();
                invite_friend_share = list.get(1).getShort_des();
                setGifIntoImageView(mIvInviteFriend, 0, list.get(1).getImg_path());
                mTvInviteFriend.setText(list.get(1).getName());

                welfare_url = list.get(2).getImg_url();
                welfare_share = list.get(2).getShort_des();
                setGifIntoImageView(mIvWelfare, 0, list.get(2).getImg_path());
                mTvWelfare.setText(list.get(2).getName());

                info_publish_url = list.get(3).getImg_url();
                info_publish_share = list.get(3).getShort_des();
                setGifIntoImageView(mIvInfoPublish, 0, list.get(3).getImg_path());
                mTvInfoPublish.setText(list.get(3).getName());
            }
        }
    }


    /**
     * Banner autoplay and the GIF timer stop on pause and restart on resume, so neither runs while
     * the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        bvBanner.pause();
        mCountDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        bvBanner.start();
        mCountDownTimer.start();
    }

    /**
     * 刷新未读消息
     */
    public void showRed(boolean red) {
        // true selects ic_home_znx and false selects ic_home_znxd as the message button's
        // background.
        mIvZnx.setBackgroundResource(red ? R.drawable.ic_home_znx : R.drawable.ic_home_znxd);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when the fragment is shown or hidden without being recreated; the greeting is
        // refreshed in both cases.
        super.onHiddenChanged(hidden);
        tvWelcome.setText(DateUtils.getGreeting());

        if (!hidden) {
            // When shown, the GIF timer restarts, and the host reload below runs only when no
            // "amount" value is cached; when hidden, the timer stops.
            mCountDownTimer.start();

            String qiangid = AppPrefs.getUserValue("amount", "");
            if (TextUtils.isEmpty(qiangid)) {
                //获取黄金和红包
                ((MainActivity) getActivity()).getGoldAndRedPack();
            }
        } else {
            mCountDownTimer.cancel();
        }
        // The guide button's visibility follows is_purchased on every show or hide, but its touch
        // listener exists only if the flag was 0 when initView ran.
        if (AppPrefs.getUserValue("is_purchased", 0) == 0) {
            mIvScroll.setVisibility(View.VISIBLE);
        } else {
            mIvScroll.setVisibility(View.GONE);
        }
    }

    /**
     * 网络获取首页banner数据
     */
    private void getHttpBanner() {
        // The reply arrives at requestSuccess as RPC_BANNER and ends in showBanner.
        ApiClient.getInstance().getBannerList(getActivity(), RPC_BANNER, "mobile", this);
    }

    /**
     * 获取首页产品数据
     */
    private void getHomeProduct() {
        // The reply arrives as RPC_PRODUCT and is handed to setAdapterData.
        ApiClient.getInstance().getAppRecommended(getActivity(), RPC_PRODUCT, this);
    }

    /**
     * 获取网络数据请求
     */
    private void getDataFromNet() {
        // Online, two independent requests go out and the spinner stops at the first reply.
        // Offline, the spinner stops at once, a toast shows, and the banner pages are rebuilt from
        // the image URLs that showBanner last saved in preferences.
        if (ConnectionUtil.isConnected(getActivity())) {
            getHttpBanner();
            getHomeProduct();
        } else {
            // 无网络，刷新结束
            mPullToRefreshScrollView.onRefreshComplete();
            ToastUtil.showToast(R.string.network_error);

            // 加载缓存banner
            String url = AppPrefs.getCalvetraPrefs(getActivity()).getString("bannerUrlList", "");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Only image URLs are restored, not links. A read or class error is printed
                    // and the banner keeps its current pages.
                    imageUrlCache = SerializeUtils.deserializeStrings(url);
                    bvBanner.setPages(imageUrlCache, new BannerHolderCreator() {
                        @Override
                        public BannerHolder createHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    bvBanner.start();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示banner图片
     */
    private void showBanner(List<BannerJsonData.DataBean.BannerDataBean> list) {
        // A null or empty list leaves imageUrl and webUrl untouched, and the block below then
        // shows whatever they held from an earlier call.
        if (list != null && list.size() > 0) {
            imageUrl.clear();
            webUrl.clear();
            for (int i = 0; i < list.size(); i++) {
                BannerJsonData.DataBean.BannerDataBean data = list.get(i);
                // 加载banner图
                imageUrl.add(data.getImg_path());
                webUrl.add(data.getImg_url());
            }
        }
        if (imageUrl.size() > 0 && webUrl.size() > 0) {
            try {
                // The image list is serialized and written with commit so the offline path in
                // getDataFromNet can rebuild the pages. If serialization fails, the pages are
                // still shown.
                String url = SerializeUtils.serializeStrings(imageUrl);
                if (getActivity() != null) {
                    AppPrefs.getCalvetraPrefs(getActivity()).edit().putString("bannerUrlList", url).commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bvBanner.setPages(imageUrl, new BannerHolderCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerViewHolder();
                }
            });
            bvBanner.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the login receiver and drops pending guide-button restores, so the handler
        // does not touch a view after unbinding. Unbinding then leaves the @Bind fields null.
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(userLoginReceiver);
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * 显示优惠券弹窗
     */
    private void showCouponDialog(String couponJson) {
        // Builds the coupon dialog from the stored JSON. Once the dialog is shown, the stored
        // coupon is cleared so the same one is not shown again, and the current time in
        // milliseconds is saved under the username key.
        CouponEntity couponEntity = GsonUtils.fromJson(couponJson, CouponEntity.class);
        Dialog mDialog = DialogUtils.createCouponDialog(getActivity(), couponEntity.getData());
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();

            final long current_time = new Date().getTime();
            // 去掉优惠券
            AppPrefs.putUserValue("COUPONJSONOBJECT", "");
            AppPrefs.putHomeValue(AppPrefs.getUserValue("username", ""), current_time);
        }
    }

    /**
     * 显示存管弹窗
     */
    private void showBankDialog(String imgPath, String btnName) {
        View bankView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bank_manager, null);
        final ImageView iv_bg = (ImageView) bankView.findViewById(R.id.iv_bg);
        final ImageView iv_close = (ImageView) bankView.findViewById(R.id.iv_close);

        // The dialog is shown and then made non-cancelable, so back presses and outside taps do
        // not close it; it closes only through the listeners below.
        final Dialog bankDialog = DialogUtils.createStyledViewDialog(getActivity(), bankView);
        bankDialog.show();
        bankDialog.setCancelable(false);

        ImageLoader.getInstance().displayImage(imgPath, iv_bg);

        // 关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankDialog.dismiss();
            }
        });

        // 背景图
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image acts only when the label is non-empty. A label containing the
                // first fixed phrase opens BindCardActivity, one containing the second opens
                // ActivateDepositAccountActivity, and any other label opens nothing. In all three
                // cases the dialog then closes.
                if (btnName != null && btnName.length() > 0) {
                    if (btnName.contains("立即开通")) {
                        // 存管开通
                        startActivity(new Intent(getActivity(), BindCardActivity.class));
                    } else if (btnName.contains("立即激活")) {
                        // 存管激活
                        startActivity(new Intent(getActivity(), ActivateDepositAccountActivity.class));
                    }
                    bankDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取银行存管配置
     */
    private void getBankDialog() {
        // Requests the bank-dialog config on the first call in this fragment instance, or when the
        // logged-in username differs from lastPhone. It then stores the username as lastPhone.
        // With user A stored, a second call for A sends nothing, while a call after switching to B
        // sends a request and stores B.
        String username = AppPrefs.getUserValue("username", "");
        boolean isSame = AppPrefs.getCalvetraValue("lastPhone", "").equals(username);
        // 首次显示或登录用户变化时请求
        if (isBankShow || !isSame) {
            ApiClient.getInstance().showDepositoryPop(getActivity(), RPC_BANK_DIALOG, this);
            isBankShow = false;
            PhoneBean bean = new PhoneBean(username);
            List<PhoneBean> phoneBeanList = new ArrayList<>();
            phoneBeanList.add(bean);
            // 存上一次登录的用户
            AppPrefs.putCalvetraValue("lastPhone", username);
        }
    }

    /**
     * 产品列表数据适配
     */
    private void setAdapterData(JSONObject jsonObject) {
        // 标题
        List<String> titleList = new ArrayList<>();
        // Only code 0 is handled. Each of the optional keys RateMax, DateMin and speedMax, in that
        // order, adds its fixed title and its parsed product list to mLinkedHashMap. titleList
        // decides which sections the adapter shows: for example, a reply with only DateMin and
        // speedMax yields two titles.
        if (jsonObject.optInt("code") == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data.has("RateMax")) {
                titleList.add("利率更高");
                List<HomeProductInfo> projectInfoList = GsonUtils.fromJsonList(data.optString("RateMax"),
                        HomeProductInfo.class);
                mLinkedHashMap.put("利率更高", projectInfoList);
            }
            if (data.has("DateMin")) {
                titleList.add("期限更短");
                List<HomeProductInfo> projectInfoList = GsonUtils.fromJsonList(data.optString("DateMin"),
                        HomeProductInfo.class);
                mLinkedHashMap.put("期限更短", projectInfoList);
            }
            if (data.has("speedMax")) {
                titleList.add("进度更快");
                List<HomeProductInfo> projectInfoList = GsonUtils.fromJsonList(data.optString("speedMax"),
                        HomeProductInfo.class);
                mLinkedHashMap.put("进度更快", projectInfoList);
            }

            // 适配器加载数据
            mListAdapter.setData(titleList, mLinkedHashMap);
        }
    }

    // 初始化字条数据
    private void initMarquee() {
        // The marquee cycles these two fixed lines, which are set only from initView and not
        // refreshed afterwards.
        List<String> stringList = new ArrayList<>();
        stringList.add("北京银行资金存管");
        stringList.add("多重安全平台保障");
        mv_bottom_tip.startWithList(stringList);
    }
}
