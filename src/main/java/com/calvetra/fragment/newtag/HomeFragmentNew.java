/*
 * Drives a home screen fragment that shows an image carousel with page dots, a grouped product
 * list and a row of entry tiles inside a pull-to-refresh scroll view. Loading runs through
 * getDataFromNet. Online, it zips two JSON-RPC calls and hands both results to disposeData, which
 * fills the carousel through showBanner and the list through setAdapterData and caches both.
 * Offline, it replays those caches. A separate bank request from getBankDialog ends in
 * requestSuccess or requestError, which show a bank dialog or a cached coupon dialog, or notify
 * the registered DialogOrderListener. Scrolling fades in a title based on the carousel position
 * and slides a floating icon aside until shortly after the finger lifts.
 */
package com.calvetra.fragment.newtag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ActivateDepositAccountActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.CommunityWebActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.adapter.newtag.HomeListNewAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.entity.newtag.BannerJsonData;
import com.calvetra.entity.newtag.CouponEntity;
import com.calvetra.entity.newtag.HomeIconEntity;
import com.calvetra.entity.newtag.HomeProductInfo;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.PhoneBean;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.receiver.ListenerNetStateReceiver;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.PrefsUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HomeFragmentNew extends BaseFragmentNew implements RequestCallbacks.ResponseListener, ListenerNetStateReceiver.NetStateListener {
    private static final String TAG = HomeFragmentNew.class.getSimpleName();
    /**
     * Identifies the delayed slide-back message. mHandler acts on any message it receives, so this
     * value serves only to find and cancel a pending one.
     */
    private static final int MSG_SEARCH = 1;
    /**
     * Request code handed to showDepositoryPop and checked in requestSuccess and requestError, so
     * those callbacks react only to the bank request.
     */
    private static final int RPC_BANK_DIALOG = 1187842;

    @Bind(R.id.invest_type_ll)
    public LinearLayout mInvestTypeLl;
    @Bind(R.id.ll_sb)
    LinearLayout mLlSb;
    @Bind(R.id.ll_zr)
    LinearLayout mLlZr;
    @Bind(R.id.ll_ylb)
    LinearLayout mLlYlb;
    @Bind(R.id.ll_data)
    LinearLayout mLlData;
    @Bind(R.id.ll_safe)
    LinearLayout mLlSafe;
    @Bind(R.id.ll_invite)
    LinearLayout mLlInvite;
    @Bind(R.id.ll_normor_btn)
    LinearLayout mLlNormorBtn;
    @Bind(R.id.ll_product_type)
    LinearLayout mLlProductType;
    @Bind(R.id.ll_circledot)
    LinearLayout mLlCircledot;
    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.listP2P)
    ListViewForScrollView mListP2P;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @Bind(R.id.status_view)
    View mStatusView;
    @Bind(R.id.iv_scroll)
    View mIvScroll;

    @Bind(R.id.iv_yxt)
    ImageView iv_yxt;
    @Bind(R.id.tv_yxt)
    TextView tv_yxt;
    @Bind(R.id.tv_yxt_desc)
    TextView tv_yxt_desc;

    @Bind(R.id.iv_ztxm)
    ImageView iv_ztxm;
    @Bind(R.id.tv_ztxm)
    TextView tv_ztxm;
    @Bind(R.id.tv_ztxm_desc)
    TextView tv_ztxm_desc;

    @Bind(R.id.iv_zrq)
    ImageView iv_zrq;
    @Bind(R.id.tv_zrq)
    TextView tv_zrq;
    @Bind(R.id.tv_zrq_desc)
    TextView tv_zrq_desc;

    @Bind(R.id.iv_sign)
    ImageView iv_sign;
    @Bind(R.id.tv_sign)
    TextView tv_sign;

    @Bind(R.id.iv_invite_prizes)
    ImageView iv_invite_prizes;
    @Bind(R.id.tv_invite_prizes)
    TextView tv_invite_prizes;

    @Bind(R.id.iv_information_disclosure)
    ImageView iv_information_disclosure;
    @Bind(R.id.tv_information_disclosure)
    TextView tv_information_disclosure;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Carousel height in pixels, refreshed after every layout of the carousel and used as the
     * divisor in setTitleShadow.
     */
    private double mConvenientBannerHeight;

    /**
     * Parallel lists indexed by carousel position: image address, target page address and the name
     * sent with the click event. showBanner refills all three together, so entry i in each list
     * describes the same page.
     */
    private List<String> imageUrl = new ArrayList<>();
    private List<String> webUrl = new ArrayList<>();
    /**
     * Image addresses restored from the prefs cache on the offline path. It stays null until
     * getDataFromNet runs without a connection, and onResume reads it only while offline.
     */
    private List<String> imageUrlCache;
    private List<String> bannerName = new ArrayList<>();
    /**
     * Dot views in page order, kept equal to the children of mLlCircledot so that onPageSelected
     * can index them by page position.
     */
    private List<View> mViewListDot = new ArrayList<>();

    /**
     * Product groups keyed by label. Insertion order is the display order passed to the adapter,
     * and every caller clears the map before setAdapterData refills it.
     */
    private LinkedHashMap<String, List<HomeProductInfo>> mLinkedHashMap = new LinkedHashMap<>();
    private HomeListNewAdapter mListAdapter;
    /**
     * Index of the currently highlighted dot. disposeData resets it to 0 whenever the dots may be
     * rebuilt.
     */
    private int oldPosition = 0;//上一个位置
    private Dialog mLoading;

    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private ScrollView mScrollView;

    private DecimalFormat intValueFormat;

    /**
     * Target page addresses and share flags for the sign, invite and disclosure tiles, taken from
     * cached icon data by setHomeIconData. While an address is null or empty, onClick falls back
     * to a fixed Config address.
     */
    private String sign_url, sign_share, invite_prizes_url, invite_prizes_share, information_disclosure_url, information_disclosure_share;

    /**
     * Slides the floating icon back and marks it visible. The touch listener queues this 500 ms
     * after each finger lift and replaces any pending one, so it fires only once touch input has
     * paused for that long.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mIvScroll.animate().setDuration(100).translationX(0).start();

            isVisible = true;
        }
    };

    private JsonRpcService mRxJavaRpcApi;
    private Subscription subscription;

    private LoginStateReceiver userLoginReceiver;
    private boolean isHidden = false;
    /**
     * True until the first getBankDialog call, which forces one bank request per fragment
     * instance. After that, requests happen only when the user changes.
     */
    private boolean isBankShow = true;
    /**
     * Whether the floating icon is in place (true) or slid 350 px aside (false). Checking it lets
     * each animation start only on a real change of state.
     */
    private boolean isVisible = true;

    private SharedPreferences spShare;
    /**
     * Receives true when a bank request ends with no bank dialog and no cached coupon to show.
     */
    private DialogOrderListener mDialogOrder;

    public interface DialogOrderListener {
        void onOrderResult(boolean showOrNot);
    }

    public void setDialogListener(DialogOrderListener listener) {
        mDialogOrder = listener;
    }

    // 网络状态监听的实现
    @SuppressLint("NewApi")
    @Override
    public void netStateChangeReceive(Intent intent) {
        // Reloads only while the host activity is alive, because getDataFromNet casts it to
        // MainActivity and calls into it.
        if (this.getActivity() != null && !this.getActivity().isDestroyed()) {
            getDataFromNet();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets up state that outlives the view: the RPC client, the user prefs, a receiver for
        // login, logout and purchase broadcasts (removed in onDestroy) and the network listener
        // (removed in onDestroyView).
        super.onCreate(savedInstanceState);
        LogUtils2.logDebug(HomeFragmentNew.class.getSimpleName() + "-----onCreate------");
        mRxJavaRpcApi = new JsonRpcService();
        spShare = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvetra.broadcast.login");
        filter.addAction("com.calvetra.broadcast.logout");
        filter.addAction("com.calvetra.buyed");
        userLoginReceiver = new LoginStateReceiver();
        localBroadcastManager.registerReceiver(userLoginReceiver, filter);

        // The inherited decimalFormat keeps one decimal place, for example 12.34 becomes "12.3".
        // intValueFormat rounds to a whole number, for example 2.7 becomes "3".
        decimalFormat = new DecimalFormat("#.0");
        intValueFormat = new DecimalFormat("0");

        ListenerNetStateReceiver.addListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils2.logDebug(TAG + "---------onAttach--------");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and fills every @Bind field through HomeFragmentNew$$ViewBinder,
        // which throws if any of those ids is missing from this layout.
        LogUtils2.logDebug(TAG + "---------onCreateView--------");

        View v = inflater.inflate(R.layout.fragment_home_new4, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Wires the listeners that need bound views, then starts the bank request, the first data
        // load and the tile setup. The height listener is added last, so setTitleShadow relies on
        // a layout pass having run before the first scroll.
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.logDebug(TAG + "---------onViewCreated--------");

        // 点击广告banner
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A page with no target address does nothing. Addresses under the bbs path of
                // PHP_BASE_URL open the community screen and all others open the general web
                // screen, and the page's name is sent with the click event first.
                if (webUrl.size() > 0 && !TextUtils.isEmpty(webUrl.get(position))) {
                    Intent intent;
                    if (webUrl.get(position).contains(Config.PHP_BASE_URL + "bbs")) {
                        intent = new Intent(getActivity(), CommunityWebActivity.class);
                    } else {
                        intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                    }
                    intent.putExtra("url", webUrl.get(position));
                    ((MainActivity) getActivity()).entryBuriedPoint("47", bannerName.get(position), null, null, null, null);
                    startActivity(intent);
                }
            }
        });
        // ViewPager监听
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 选中指定位置时改变下小圆点图片
                if (mViewListDot != null && mViewListDot.size() > 0) {
                    try {
                        mViewListDot.get(oldPosition).setBackgroundResource(R.drawable.circle_dot_normal);// 取消上一次圆点的背景
                        mViewListDot.get(position).setBackgroundResource(R.drawable.circle_dot_focused);// 设置当前位置圆点的背景
                        oldPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 下拉刷新
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Reloads the page plus two data sets held by MainActivity, and brings the
                // floating icon back at once instead of waiting for the 500 ms message.
                getDataFromNet();
                ((MainActivity) getActivity()).getXjdbInfo();
                ((MainActivity) getActivity()).getConfigurationDiagramObser();
                if (!isVisible) {
                    mIvScroll.animate().setDuration(100).translationX(0).start();
                    isVisible = true;
                }
            }
        });
        ScreenUtils.setStatusBarTranslucent(getActivity());
        // Touch handling is attached to the inner scroll view rather than the pull-to-refresh
        // wrapper.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();

        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            private int lastTop = 0;
            private int messageWhat = 0;

            // Returns false so the scroll view still scrolls normally. Each move re-reads the
            // carousel position to update the title and slides the icon out. Each lift schedules
            // the icon's return and starts the fling poller below.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View contentView = v;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 滑动时根据banner位置刷新自定义标题头部
                        mConvenientBanner.getLocationInWindow(location);
                        setTitleShadow(location[1]);

                        if (isVisible) {
                            mIvScroll.animate().setDuration(100).translationX(350).start();
                            isVisible = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Cancelling the earlier message means repeated lifts push the slide-back
                        // to 500 ms after the last lift, not the first.
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);

                        // 以下部分代码用于监听滚动停止
                        handler.sendMessageDelayed(handler.obtainMessage(messageWhat, contentView), 5);
                        break;
                    default:
                        break;
                }
                return false;
            }

            // After the finger lifts, a fling keeps moving the content with no touch events. This
            // handler re-reads the banner position, first after 5 ms and then every 1 ms, and
            // stops once two reads give the same y, or once unbind has nulled the banner. This
            // keeps the title fade in step with the fling.
            private Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mConvenientBanner == null) {
                        return;
                    }
                    View scroller = (View) msg.obj;
                    mConvenientBanner.getLocationInWindow(location);
                    if (msg.what == messageWhat) {
                        if (lastTop != location[1]) {
                            handler.sendMessageDelayed(handler.obtainMessage(messageWhat, scroller), 1);
                            // lastTop persists between lifts, so after a lift with no further
                            // movement the first read matches it and the poll stops at once.
                            lastTop = location[1];

                            // 根据banner位置刷新自定义标题头部
                            setTitleShadow(location[1]);
                        }
                    }
                }
            };
        });
        // 列表
        mListAdapter = new HomeListNewAdapter(getActivity());
        // The adapter is attached before any load, so setAdapterData always has a target.
        mListP2P.setAdapter(mListAdapter);

        // The bank request is sent before the data load, and its outcome arrives later through
        // requestSuccess or requestError.
        getBankDialog();
        getDataFromNet();
        // Fills the tiles from icon data cached earlier, and disposeData repeats this after each
        // online load.
        setHomeIconData();

        mConvenientBanner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Stores the height after every layout pass so the title fade scales to the
                // carousel's current size.
                mConvenientBannerHeight = mConvenientBanner.getHeight();
            }

        });
    }

    /**
     * Shared buffer written by getLocationInWindow from both the touch listener and the fling
     * poller, which run on the main thread.
     */
    private int[] location = new int[2]; //banner在窗口中的位置
    private static final int ALPHA_MAX = 2;

    /*
     根据banner的滚动位置设置标题的显示与透明度
     */
    private void setTitleShadow(int top) {
        // Maps scroll distance to opacity so the title is fully opaque once the carousel has moved
        // up by half its height. With a 400 px carousel, a top of -100 gives 0.5 (title shown at
        // half opacity), -200 gives 1.0, and 0 or any positive top gives 0 or less, which hides
        // the title.
        float alphaHeight = (float) (-top * ALPHA_MAX / mConvenientBannerHeight);
        // Beyond full opacity, for example top = -300 giving 1.5, nothing is changed, so the title
        // keeps the state it had at its last update.
        if (!(alphaHeight > 1f)) {
            if ((alphaHeight <= 1f) && (alphaHeight > 0f)) {
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvTitle.setAlpha(alphaHeight);
        }
    }

    private void setHomeIconData() {
        // Reads the icon JSON cached in user prefs and fills the six tiles from list entries 3 and
        // up, walking backwards. With nine entries, i = 8, 7 and 6 fill slots 0 to 2, which also
        // get a description, and i = 5, 4 and 3 fill slots 3 to 5. Entries 5, 4 and 3 also supply
        // the addresses onClick uses. No cached data, or fewer than six entries, leaves all tiles
        // as they were.
        ImageView ImageViews[] = {iv_yxt, iv_ztxm, iv_zrq, iv_sign, iv_invite_prizes, iv_information_disclosure};
        TextView TextViews[] = {tv_yxt, tv_ztxm, tv_zrq, tv_sign, tv_invite_prizes, tv_information_disclosure};
        TextView TextViewDesc[] = {tv_yxt_desc, tv_ztxm_desc, tv_zrq_desc};

        String strHomeIconData = AppPrefs.getUserValue("home_icon_data", "");
        if (!TextUtils.isEmpty(strHomeIconData)) {
            HomeIconEntity homeIconList = GsonUtils.fromJson(strHomeIconData, HomeIconEntity.class);
            List<HomeIconEntity.DataBean.ListBean> list = homeIconList.getData().getList();

            if (list == null || list.size() < 6) {
                return;
            }

            sign_url = list.get(5).getImg_url();
            sign_share = list.get(5).getShort_des();
            invite_prizes_url = list.get(4).getImg_url();
            invite_prizes_share = list.get(4).getShort_des();
            information_disclosure_url = list.get(3).getImg_url();
            information_disclosure_share = list.get(3).getShort_des();

            for (int i = list.size() - 1; i >= 3; i--) {
                Glide.with(HomeFragmentNew.this).load(list.get(i).getImg_path()).into(ImageViews[list.size() - i - 1]);
                TextViews[list.size() - i - 1].setText(list.get(i).getName());
                if (i >= 6) {
                    TextViewDesc[list.size() - i - 1].setText(list.get(i).getShort_des());
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Stops autoplay while the fragment is not visible, and onResume decides again whether to
        // restart it.
        super.onStop();
        isLoopAndShowIndicator(false);
    }

    @Override
    public void onResume() {
        // Reads imageUrl when online and imageUrlCache when offline, matching the load path that
        // filled each list. More than one image loops, exactly one stays still, and none leaves
        // the carousel as it is. The purchase flag is then re-read on every resume.
        super.onResume();
        LogUtils2.logDebug(TAG + "---------onResume--------");

//        精彩活动自动轮播
        if (ConnectionUtil.isConnected(getActivity())) {
            if (imageUrl.size() > 1) {
                isLoopAndShowIndicator(true);
            } else if (imageUrl.size() == 1) {
                isLoopAndShowIndicator(false);
            }
        } else if (!ConnectionUtil.isConnected(getActivity())) {
            if (imageUrlCache != null && imageUrlCache.size() > 1) {
                isLoopAndShowIndicator(true);
            } else if (imageUrlCache != null && imageUrlCache.size() == 1) {
                isLoopAndShowIndicator(false);
            }
        }

        // 首页特权标识处理
        showLionOrNot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // After the first request, showing the fragment again re-runs getBankDialog, which sends a
        // new request only if the stored username has changed since the last one.
        super.onHiddenChanged(hidden);
        LogUtils2.logDebug(TAG + "---------onHiddenChanged-----------");

        isHidden = hidden;
        if (!isHidden) {
            getBankDialog();
        }
    }

    private void showLionOrNot() {
        // An is_purchased value of 0, which is also the default when the value is unset, shows the
        // floating icon; any other value hides it.
        int privilege = AppPrefs.getUserValue("is_purchased", Integer.valueOf(0)).intValue();
        if (0 == privilege) {
            mIvScroll.setVisibility(View.VISIBLE);
        } else {
            mIvScroll.setVisibility(View.GONE);
        }

    }

    /**
     * Online, it cancels any earlier load so an older response cannot overwrite a newer one, then
     * zips the banner and product requests. zip waits for one result from each and delivers both,
     * keyed "banner" and "product", to disposeData on the main thread. Offline, it ends the
     * refresh spinner, shows the error toast and rebuilds the carousel and list from the copies
     * saved by showBanner and disposeData.
     */
    private void getDataFromNet() {
        if (ConnectionUtil.isConnected(getActivity())) {
            ((MainActivity) getActivity()).getIsLogin();
            if (null != subscription)
                subscription.unsubscribe();

            subscription = Observable.zip(getBannerObser(), getProductObser(), new Func2<Object, Object, Object>() {
                @Override
                public Object call(Object banner, Object product) {
                    android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
                    map.put("banner", banner);
                    map.put("product", product);
                    return map;
                }
            }).onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    // 在主线程中展示结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object result) {
                            // The spinner ends whenever both results arrive, whatever the server's
                            // response code.
                            if (mPullToRefreshScrollView != null)
                                mPullToRefreshScrollView.onRefreshComplete();
                            android.support.v4.util.ArrayMap<String, Object> baseBean = (android.support.v4.util.ArrayMap<String, Object>) result;
                            disposeData(baseBean);
                        }

                    });
        } else {
            mPullToRefreshScrollView.onRefreshComplete();
            ToastUtil.showToast(R.string.network_error);
            // 取出本地保存的图片地址
            String bannerUrlList = AppPrefs.getCalvetraPrefs(getActivity()).getString("bannerUrlList", "");
            if (!TextUtils.isEmpty(bannerUrlList)) {
                try {
                    // Reverses the SerializeUtils.serializeStrings call in showBanner. Any failure
                    // here is logged and leaves the carousel and dots unchanged, because setPages
                    // and the dot rebuild come after this call.
                    imageUrlCache = SerializeUtils.deserializeStrings(bannerUrlList);
                    mConvenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerHolder();
                        }
                    }, imageUrlCache);
                    if (imageUrlCache.size() > 1) {
                        isLoopAndShowIndicator(true);
                    } else {
                        isLoopAndShowIndicator(false);
                    }
                    // Dots are rebuilt one per cached image so that onPageSelected indices line up
                    // with the pages.
                    mLlCircledot.removeAllViews();
                    mViewListDot.clear();
                    for (int i = 0; i < imageUrlCache.size(); i++) {
                        showIndicator();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            //获取本地存储的首页产品信息
            String jsonCache = AppPrefs.getHomeValue("home_product", "");
            // Replays the last product response saved by disposeData. A saved response whose code
            // is not 0 leaves the list unchanged, because setAdapterData checks the code.
            if (!TextUtils.isEmpty(jsonCache)) {
                mLinkedHashMap.clear();
                try {
                    JSONObject jsonObject = new JSONObject(jsonCache);
                    setAdapterData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示banner数据并缓存图片地址
     */

    private void showBanner(List<BannerJsonData.DataBean.BannerDataBean> bannerList) {

        // A null or empty list keeps the previous entries and dots. A non-empty list replaces all
        // three parallel lists and rebuilds the dots, one per entry.
        if (bannerList != null && bannerList.size() > 0) {
            imageUrl.clear();
            webUrl.clear();
            bannerName.clear();
            mLlCircledot.removeAllViews();
            mViewListDot.clear();

            for (int i = 0; i < bannerList.size(); i++) {
                BannerJsonData.DataBean.BannerDataBean bannerData = bannerList.get(i);
                imageUrl.add(bannerData.getImg_path());
                webUrl.add(bannerData.getImg_url());
                bannerName.add(bannerData.getName());
                showIndicator();
            }
        }

        // 存储图片链接
        if (imageUrl.size() > 0 && webUrl.size() > 0) {
            try {
                String bannerUrlList = SerializeUtils.serializeStrings(imageUrl);
                // 缓存首页图片地址到本地
                if (getActivity() != null) {
                    // getActivity() is null once the fragment is detached, and in that case the
                    // cache write is skipped.
                    AppPrefs.getCalvetraPrefs(getActivity()).edit().putString("bannerUrlList", bannerUrlList).commit();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // 加载自己的图片地址
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerHolder();
                }
            }, imageUrl);
            if (imageUrl.size() > 1) {
                isLoopAndShowIndicator(true);
            } else {
                isLoopAndShowIndicator(false);
            }
        }

    }

    /**
     * Sends the bank request on the first call for this fragment, and later only when the stored
     * username differs from the one saved at the previous request; each request then saves the
     * current username. Example: if user A is logged in and lastPhone holds A, the call is
     * skipped; after a switch to B, lastPhone A differs from B, so a request is sent and lastPhone
     * becomes B.
     */
    private void getBankDialog() {
        String userAsset = AppPrefs.getUserValue("username", "");
        String lastPhone = AppPrefs.getCalvetraValue("lastPhone", "");

        LogUtils2.logDebug(TAG + "----userAsset----" + userAsset);
        LogUtils2.logDebug(TAG + "----lastPhone----" + lastPhone);

        boolean isSameUser = false;
        isSameUser = lastPhone.equals(userAsset);

        if (isBankShow || !isSameUser) {
            ApiClient.getInstance().showDepositoryPop(getActivity(), RPC_BANK_DIALOG, HomeFragmentNew.this);
            isBankShow = false;
            PhoneBean phone = new PhoneBean(userAsset);
            List<PhoneBean> phoneList = new ArrayList<>();
            phoneList.add(phone);
            AppPrefs.putCalvetraValue("lastPhone", userAsset);
        }
    }

    /**
     * Routes the bound clicks by view id. The three web tiles open the address from cached icon
     * data when there is one, with the share option on only when its flag is exactly "1";
     * otherwise they open a fixed Config address without that extra. All tiles except the floating
     * icon and the bottom tip send an event code through the host activity first.
     */
    @OnClick({R.id.ll_sb, R.id.ll_zr, R.id.ll_ylb, R.id.ll_safe, R.id.ll_data, R.id.ll_invite, R.id.iv_scroll, R.id.tv_bottom_tip})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_bottom_tip:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.DEPOSITORY_ACTIVITY);
                startActivity(intent);
                break;
            case R.id.ll_sb:
                ((BaseActivity) getActivity()).entryBuriedPoint("36", null, null, null, null, null);
                intent = new Intent(getActivity(), P2PListActivity.class);
                // p2p_type 1 and 2 select which list P2PListActivity shows for the two product
                // tiles.
                intent.putExtra("p2p_type", 1);
                startActivity(intent);

                break;
            case R.id.ll_zr:
                ((BaseActivity) getActivity()).entryBuriedPoint("37", null, null, null, null, null);
                intent = new Intent(getActivity(), P2PListActivity.class);
                intent.putExtra("p2p_type", 2);
                startActivity(intent);
                break;
            case R.id.ll_safe:
                ((BaseActivity) getActivity()).entryBuriedPoint("33", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                if (TextUtils.isEmpty(sign_url)) {
                    intent.putExtra("url", Config.SIGN_IN);
                } else {
                    intent.putExtra("url", sign_url);
                    intent.putExtra("isShowShare", "1".equals(sign_share));
                }
                startActivity(intent);
                break;
            case R.id.ll_data:
                ((BaseActivity) getActivity()).entryBuriedPoint("32", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                if (TextUtils.isEmpty(information_disclosure_url)) {
                    intent.putExtra("url", Config.DISCLOSURE);
                } else {
                    intent.putExtra("url", information_disclosure_url);
                    intent.putExtra("isShowShare", "1".equals(information_disclosure_share));
                }
                startActivity(intent);
                break;
            case R.id.ll_invite:
                ((BaseActivity) getActivity()).entryBuriedPoint("34", null, null, null, null, null);
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                if (TextUtils.isEmpty(invite_prizes_url)) {
                    intent.putExtra("url", Config.INVITE_REWARD);
                } else {
                    intent.putExtra("url", invite_prizes_url);
                    intent.putExtra("isShowShare", "1".equals(invite_prizes_share));
                }
                startActivity(intent);
                break;
            case R.id.iv_scroll:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.GUIDE);
                startActivity(intent);
                break;
        }
    }

    // 判断是否自动刷新图片
    private void isLoopAndShowIndicator(boolean isShow) {
        // With true, pages turn every 5000 ms, the last page wraps to the first and the library's
        // own page indicator is shown. With false, turning stops and the indicator is hidden.
        // Every caller passes true only when there is more than one image.
        if (isShow) {
            mConvenientBanner.startTurning(5000L);
            mConvenientBanner.setCanLoop(true);
            //设置指示器位置（当banner模式中有指示器时）
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            mConvenientBanner.setPointViewVisible(true);
        } else {
            mConvenientBanner.stopTurning();
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setPointViewVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate, so its lifetime matches the fragment's, not
        // the view's.
        super.onDestroy();
        LogUtils2.logDebug(TAG + "---------onDestroy--------");
        localBroadcastManager.unregisterReceiver(userLoginReceiver);
    }

    /**
     * Unbinding nulls the view fields, so the subscription and the pending icon slide-back are
     * cancelled here to keep a late response or message from touching them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.logDebug(TAG + "---------onDestroyView--------");

        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // 解除网络状态监听
        ListenerNetStateReceiver.removeListener(this);
        // 关闭dialog
        if (null != mLoading)
            mLoading.dismiss();
        if (null != subscription)
            subscription.unsubscribe();
    }

    /**
     * 获取接口请求的Observable对象
     */

    private Observable getBannerObser() {

        // Builds the banner request with position "mobile" as a named parameter. disposeData
        // accepts either a JSONObject or a JSONRPCException as its result.
        String method = "bannerList";
        android.support.v4.util.ArrayMap<String, Object> args = new android.support.v4.util.ArrayMap<>();
        args.put("position", "mobile");
        return mRxJavaRpcApi.callRpcParams(Config.OPERATE_INFO_URL, method, "jsonObject", args);
    }

    private Observable getProductObser() {

        // The product request sends no parameters and, like the banner request, is only executed
        // once getDataFromNet subscribes to the zip.
        String method = "appRecommendedNew";
        return mRxJavaRpcApi.callRpcArgs(Config.PRODUCT_INFO_URL, method, "jsonObject");
    }

    /**
     * banner与product类型处理
     */

    private void disposeData(android.support.v4.util.ArrayMap<String, Object> object) {
        int count = 0;
        oldPosition = count;// 每次更新图片都要修改变量oldPosition
        Object banner = object.get("banner");
        Object product = object.get("product");

        // Each result is either a parsed response or a JSONRPCException. The carousel pages change
        // only for code 0 with a non-empty list, and errors go to disposeException.
        if (banner instanceof JSONObject) {
            BannerJsonData bannerdataList = com.calvetra.json.GsonUtils.fromJson(banner.toString(), BannerJsonData.class);
            if (bannerdataList.getCode() == 0 && bannerdataList.getData() != null && bannerdataList.getData().getList().size() > 0) {
                showBanner(bannerdataList.getData().getList());
            }
        } else if (banner instanceof JSONRPCException) {
            disposeException((JSONRPCException) banner);
        }

        if (product instanceof JSONObject) {
            // The raw product response is saved before parsing so that the offline path can replay
            // it through setAdapterData.
            AppPrefs.putHomeValue("home_product", product.toString());
            mLinkedHashMap.clear();
            setAdapterData((JSONObject) product);
        } else if (product instanceof JSONRPCException) {
            disposeException((JSONRPCException) product);
        }

        // Icon data is re-read from prefs after every online load.
        setHomeIconData();
    }

    /**
     * 数据刷新
     */

    private void setAdapterData(JSONObject jsonObject) {
        // Adds up to three groups in the fixed order RateMax, DateMin, speedMax, each only when
        // its key is present, and passes the labels and the map to the adapter. A response whose
        // code is not 0 leaves the adapter unchanged. Because callers clear the map first, groups
        // missing from this response do not linger.
        List<String> list = new ArrayList<>();
        if (jsonObject.optInt("code") == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data.has("RateMax")) {
                list.add("利率更高");
                List<HomeProductInfo> rateMaxList = GsonUtils.fromJsonList(data.optString("RateMax"), HomeProductInfo.class);
                mLinkedHashMap.put("利率更高", rateMaxList);
            }
            if (data.has("DateMin")) {
                list.add("期限更短");
                List<HomeProductInfo> dateMinList = GsonUtils.fromJsonList(data.optString("DateMin"), HomeProductInfo.class);
                mLinkedHashMap.put("期限更短", dateMinList);
            }
            if (data.has("speedMax")) {
                list.add("进度更快");
                List<HomeProductInfo> speedMaxList = GsonUtils.fromJsonList(data.optString("speedMax"), HomeProductInfo.class);
                mLinkedHashMap.put("进度更快", speedMaxList);
            }
            mListAdapter.setData(list, mLinkedHashMap);
        }
    }

    public void disposeException(JSONRPCException jsonException) {
        // Cuts the text from the first "{" to the last "}" and parses it as a MessageEntity. For
        // example, text ending in {"code":1106} yields code 1106 and goes to
        // MainActivity.disposeUnLoginState. Code 1670 also passes the raw JSON to
        // disposeChangeAisle, while every other code clears showChannelBtn. Text without braces
        // gets a toast only if it contains one of two fixed phrases; any other text produces
        // nothing.
        String exception = jsonException.toString();
        if (exception.contains("{") && exception.contains("}")) {
            String exceptionMsg = exception.substring(exception.indexOf("{"), exception.lastIndexOf("}") + 1);
            MessageEntity messageEntity = GsonUtils.fromJson(exceptionMsg, MessageEntity.class);
            int errorCode = messageEntity.getCode();
            if (errorCode == 1670) {
                ((MainActivity) getActivity()).disposeChangeAisle(exceptionMsg);
            } else {
                PrefsUtil.put("showChannelBtn", false);
            }
            if (errorCode == 1106) {
                ((MainActivity) getActivity()).disposeUnLoginState(messageEntity, getActivity());
            } else if (errorCode == 1510) {//异地登录
                ((MainActivity) getActivity()).disposeExclusionState(messageEntity, getActivity());
            } else {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        } else if (exception.contains("Invalid JSON response")) {
            ToastUtil.showToast("服务器异常");
        } else if (exception.contains("IO error")) {
            ToastUtil.showToast("网络不给力");
        }
    }

    //轮播图的图片显示类
    private class BannerHolder implements Holder<String> {

        /**
         * Each holder serves one carousel page: createView builds its ImageView, then UpdateUI
         * loads that page's address into it. The default banner drawable is shown for an empty
         * address or a failed load, and images are cached in memory and on disk.
         */
        private ImageView imageView;

        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_banner_defult) // 空图片Uri
                .showImageOnFail(R.drawable.ic_banner_defult) // 加载失败时显示
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoader.getInstance().displayImage(data, imageView, options);
        }
    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
        // Acts only on the bank request. Code 0 with non-empty data shows the bank dialog. Code 0
        // with empty or missing data shows the cached coupon dialog, or tells the listener true if
        // there is no coupon. Other codes do nothing. getBankDialog clears isBankShow right after
        // sending, so a response that arrives after it returns passes the isBankShow check.
        if (requestCode == RPC_BANK_DIALOG && jsonObject.optInt("code") == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null && data.length() > 0) {
                String bankImgPath = data.optString("img_path");
                String bankName = data.optString("name");

                LogUtils2.logDebug(TAG + "-----bankImgPath-----" + bankImgPath);
                LogUtils2.logDebug(TAG + "-----bankName-----" + bankName);

                showBankDialog(bankImgPath, bankName);
            } else {
                if (!isBankShow) {
                    String couponJson = AppPrefs.getUserValue("COUPONJSONOBJECT", "");
                    if (!TextUtils.isEmpty(couponJson)) {
                        showCouponDialog(couponJson);
                    } else {
                        if (mDialogOrder != null) {
                            mDialogOrder.onOrderResult(true);
                        }
                    }
                }
            }
        }
    }

    private void showCouponDialog(String couponJson) {
        // Shows the cached coupon at most once: after showing it clears COUPONJSONOBJECT and
        // stores the current time in milliseconds in home prefs, using the username as the key. A
        // null dialog, or one already showing, leaves the cache in place.
        CouponEntity couponEntity = GsonUtils.fromJson(couponJson, CouponEntity.class);
        Dialog couponDialog = DialogUtils.createCouponDialog(getActivity(), couponEntity.getData());
        if (couponDialog != null && !couponDialog.isShowing()) {
            VdsAgent.showDialog(couponDialog);
            long currentTime = new Date().getTime();
            AppPrefs.putUserValue("COUPONJSONOBJECT", "");
            AppPrefs.putHomeValue(AppPrefs.getUserValue("username", ""), currentTime);
        }
    }

    @Override
    public void requestError(int code, MessageEntity errorEntity, int requestCode) {
        // A failed bank request is handled like a successful one that carried no bank data.
        if (requestCode == RPC_BANK_DIALOG) {
            if (!isBankShow) {
                String couponJson = AppPrefs.getUserValue("COUPONJSONOBJECT", "");
                if (!TextUtils.isEmpty(couponJson)) {
                    showCouponDialog(couponJson);
                } else {
                    if (mDialogOrder != null) {
                        mDialogOrder.onOrderResult(true);
                    }
                }
            }
        }
    }

    /**
     * 显示银行弹窗
     *
     * @param imgPath 图片链接
     * @param content 点击跳转类型
     */
    private void showBankDialog(String imgPath, String content) {
        // setCancelable(false) blocks both the back key and outside taps, so the dialog closes
        // only through the close icon or a tap on the image.
        final String bankName = content;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bank_manager, null);
        final ImageView imgBg = (ImageView) contentView.findViewById(R.id.iv_bg);
        final ImageView imgClose = (ImageView) contentView.findViewById(R.id.iv_close);
        final Dialog dialog = DialogUtils.createStyledViewDialog(getActivity(), contentView);

        VdsAgent.showDialog(dialog);
        dialog.setCancelable(false);
        ImageLoader.getInstance().displayImage(imgPath, imgBg);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });

        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A tap on the image with an empty name does nothing. With a name, it opens the
                // bind-card screen or the activation screen if the name contains one of two fixed
                // phrases, and closes the dialog either way.
                if (!TextUtils.isEmpty(bankName) && bankName.length() > 0) {
                    if (bankName.contains("立即开通")) {
                        startActivity(new Intent(getActivity(), BindCardActivity.class));
                    } else if (bankName.contains("立即激活")) {
                        startActivity(new Intent(getActivity(), ActivateDepositAccountActivity.class));
                    }
                    // 关闭dialog
                    dialog.dismiss();
                }

            }
        });
    }

    // 用户登录退出处理
    private class LoginStateReceiver extends BroadcastReceiver {
        /**
         * Login and logout refresh only when online. A purchase refreshes regardless, so when
         * offline it falls back to the cached page and the error toast. Nothing refreshes while the
         * view is destroyed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPullToRefreshScrollView == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("com.calvetra.broadcast.login")) {
                if (ConnectionUtil.isConnected(getActivity())) {
                    getDataFromNet();
                }
            } else if (action.equals("com.calvetra.broadcast.logout")) {
                if (ConnectionUtil.isConnected(getActivity())) {
                    getDataFromNet();
                }
            } else if (action.equals("com.calvetra.buyed")) {
                getDataFromNet();
            }
        }
    }

    private void showIndicator() {
        // Appends one unfocused 20 by 20 px dot with a 13 px left margin to both mViewListDot and
        // mLlCircledot. Callers clear both lists first, so the i-th dot stays the i-th child and
        // matches page i.
        ImageView view = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
        lp.setMargins(13, 0, 0, 0);
        view.setLayoutParams(lp);
        view.setBackgroundResource(R.drawable.circle_dot_normal);

        mViewListDot.add(view);
        mLlCircledot.addView(view);
    }
}
