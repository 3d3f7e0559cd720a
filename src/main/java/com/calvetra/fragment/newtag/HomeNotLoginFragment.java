/*
 * Drives a home screen with a trade-amount counter, an experience-gold label, a
 * recommended-product list and links to web pages and a phone-input screen. On view creation it
 * wires pull-to-refresh, list taps, a looping line animation and a touch listener that fades in a
 * title and slides a side button, then loads data. getDataFromNet zips three JSON-RPC calls into
 * one map, and disposeData fills the counter, the label and the shared product list, passing
 * failures to disposeException. The lifecycle methods start and stop the animator, and
 * onDestroyView drops posted messages and unbinds the views.
 */
package com.calvetra.fragment.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.adapter.newtag.HomeNotListAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.customview.MagicScrollView;
import com.calvetra.customview.MagicTextView;
import com.calvetra.customview.MarqueeView;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.entity.newtag.HomeRecoProductJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class HomeNotLoginFragment extends BaseFragmentNew {
    private static final String TAG = HomeNotLoginFragment.class.getSimpleName();
    /**
     * This is the only what posted to mHandler; ACTION_UP removes any pending one first, so the
     * side button returns 500 ms after the last lift, not the first.
     */
    private static final int MSG_SEARCH = 1;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_magic_num)
    MagicTextView mTvMagicNum;
    @Bind(R.id.scroll_magic)
    MagicScrollView mScrollMagic;
    @Bind(R.id.rl_money_num)
    RelativeLayout mRlMoneyNum;
    @Bind(R.id.iv_whline)
    ImageView mIvWhline;
    @Bind(R.id.ll_line)
    LinearLayout mLlLine;
    @Bind(R.id.ll_bjyh)
    LinearLayout mLlBjyh;
    @Bind(R.id.listP2P)
    ListViewForScrollView mListP2P;
    @Bind(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @Bind(R.id.iv_scroll)
    ImageView mIvScroll;
    @Bind(R.id.tv_no_login_title)
    TextView mTvNoLoginTitle;
    /**
     * 滑动的整个控件
     */
    private ScrollView mScrollView;
    private JsonRpcService mRxJavaRpcApi;
    private HomeNotListAdapter mHomeNotListAdapter;
    /**
     * This exact list instance is handed to HomeNotListAdapter in onViewCreated, so disposeData
     * clears and refills it in place; assigning a new list would leave the adapter showing the old
     * rows.
     */
    private List<HomeRecoProductJsonData.ProductBean> mProductBeanList = new ArrayList<>();
    /**
     * Assigned when the data subscription starts; both the subscriber and onDestroyView dismiss
     * it, and it stays null until a request has been subscribed.
     */
    private Dialog mLoading;
    private ObjectAnimator animator;
    /**
     * Width of mLlLine, read on the first global layout; it is also the distance the line image
     * travels in each loop.
     */
    private int lineWidth;
    @Bind(R.id.iv_top_bg)
    ImageView mIvTopBg;

    /**
     * msg.what is ignored: any message slides mIvScroll back to translationX 0 over 100 ms and
     * marks it visible again, undoing the 350 px slide made while dragging.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mIvScroll.animate().setDuration(100).translationX(0).start();
            isVisible = true;
        }
    };
    /**
     * True while mIvScroll sits at its rest position; the touch listener, mHandler and the refresh
     * listener read and flip it so each slide animation starts once per change.
     */
    private boolean isVisible = true;
    @Bind(R.id.tv_experience_gold)
    TextView tv_experience_gold;
    @Bind(R.id.mv_not_bottom_tip)
    MarqueeView mv_not_bottom_tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home_not_login, container, false);
        // Created here, so the three RPC getters work only after onCreateView; the first load in
        // onViewCreated relies on this order.
        mRxJavaRpcApi = new JsonRpcService();
        // Must follow inflation and come before onViewCreated, which reads the @Bind fields at
        // once.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //下拉刷新
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> pullToRefreshBase) {
                // A pull reloads all three data sources here and also calls
                // MainActivity.getGoldAndRedPack; the side button is brought back in case the pull
                // began while it was slid out.
                getDataFromNet();
                ((MainActivity) getActivity()).getGoldAndRedPack();
                if (!isVisible) {
                    mIvScroll.animate().setDuration(100).translationX(0).start();
                    isVisible = true;
                }
            }
        });
        mHomeNotListAdapter = new HomeNotListAdapter(getActivity(), mProductBeanList);
        mListP2P.setAdapter(mHomeNotListAdapter);
        mListP2P.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The item comes from the shared mProductBeanList; only types 20 and 8 open a
                // detail screen, both passing project_id, and a tap on any other type does
                // nothing.
                HomeRecoProductJsonData.ProductBean item = (HomeRecoProductJsonData.ProductBean) mHomeNotListAdapter.getItem(position);
                int type = item.getType();
                if (type == 20) {
                    //直投新项目
                    Intent intent = new Intent(getActivity(), ZhiTouXiangMuDetailAtivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", item.getProject_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 8) { //月利宝
                    Intent intent = new Intent(getActivity(), YueLiBaoDetailAtivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", item.getProject_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //准备动画
        mLlLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout can fire before mLlLine has been measured, so the width is
                // checked before any animator is built.
                lineWidth = mLlLine.getWidth();
                LogUtils2.logDebug("lineWidth------>" + lineWidth);
                // With a width of 0 no animator is made, and because the listener is removed below
                // either way, animator then stays null and startAnimtor and stopAnimtor do
                // nothing.
                if (lineWidth > 0) {
                    // The line image moves from 0 to the full width, e.g. 0 to 600 px for a 600 px
                    // mLlLine, at constant speed every 3.5 s, repeating without end.
                    animator = ObjectAnimator.ofFloat(mIvWhline, "translationX", 0, lineWidth);
                    animator.setDuration(3500);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setRepeatMode(ValueAnimator.INFINITE);
                    animator.start();
                }
                //把当前监听移除，避免二次进入时多次初始化
                mLlLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //滚动标题
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // Shared by the ACTION_MOVE branch and scrollHandler; both run on the main thread and
        // overwrite it with mIvTopBg's position in the window, with index 1 holding the y
        // coordinate.
        final int[] location = new int[2];
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Last y seen by scrollHandler, starting at 0; the polling stops when a new reading
            // equals it.
            private int lastTop = 0;
            // Used as msg.what for scrollHandler's own messages; handleMessage ignores every other
            // what.
            private int checkMessage = 0;
            // Keeps scrolling after the finger lifts, such as a fling. It re-posts itself every 1
            // ms while mIvTopBg's y keeps changing, and updates the title fade on each reading. It
            // stops once two readings match, or once unbind has nulled mIvTopBg.
            Handler scrollHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mIvTopBg == null) {
                        return;
                    }
                    View view = (View) msg.obj;
                    mIvTopBg.getLocationInWindow(location);
                    if (msg.what == checkMessage) {
                        // While y differs from the previous reading the content is still moving,
                        // so another check is queued 1 ms later and lastTop takes the new value.
                        if (lastTop != location[1]) {//未停止
                            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(checkMessage, view), 1);
                            lastTop = location[1];
                        }
                        // This runs on both paths, so the reading that ends the polling still
                        // updates the title.
                        setTitleShadow(location[1]);
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://抬起
                        // Removing a pending return first keeps a single delayed message, so
                        // repeated lifts restart the 500 ms wait instead of stacking; a scroll
                        // check is then queued 5 ms later to follow any fling.
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                        Message message = scrollHandler.obtainMessage(checkMessage, v);
                        scrollHandler.sendMessageDelayed(message, 5);
                        break;
                    case MotionEvent.ACTION_MOVE: //移动
                        // While dragging, the title fade follows mIvTopBg's y directly, and the
                        // side button slides 350 px to the right only once per drag because
                        // isVisible blocks repeats.
                        mIvTopBg.getLocationInWindow(location);
                        setTitleShadow(location[1]);
                        if (isVisible) {
                            mIvScroll.animate().setDuration(100).translationX(350).start();
                            isVisible = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling and
                // pull-to-refresh still receive it.
                return false;
            }
        });
        // First load; later loads come from pull-to-refresh.
        getDataFromNet();
        initMarquee();
    }
    //top的阴影
    private void setTitleShadow(int top) {
        // Turns the header's window y into an alpha with -top * 2 / 600.0, which reaches 1 at top
        // -300. Top -150 gives 0.5, so the title shows at half alpha; top 0 gives 0 and hides it;
        // top -450 gives 1.5 and returns early, keeping the last alpha.
        float floatValue = (float) (-top * 2 / 600.0);
        if (floatValue > 1) {
            return;
        } else if (floatValue > 0 && floatValue <= 1) {
            mTvNoLoginTitle.setVisibility(View.VISIBLE);
        } else if (floatValue == 0) {
            mTvNoLoginTitle.setVisibility(View.GONE);
        }
        mTvNoLoginTitle.setAlpha(floatValue);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending MSG_SEARCH before unbind nulls mIvScroll, which that message would
        // otherwise animate.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    private void stopAnimtor() {
        // Both this method and startAnimtor skip when animator is null, which is the case until a
        // layout gives mLlLine a positive width.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    private void startAnimtor() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.logDebug(TAG + "----onStop----");
        // Stopping the fragment halts the line animation; onResume restarts it through
        // startAnimtor.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        stopAnimtor();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.logDebug(TAG + "----onHiddenChanged----" + hidden);
        // Hiding or showing the fragment does not pass through onStop or onResume, so the
        // animation is paused and resumed here as well.
        if (hidden) {
            stopAnimtor();
        } else {
            startAnimtor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logDebug(TAG + "----onResume----");
        startAnimtor();
    }

    /**
     * Each of the three getters asks JsonRpcService for one RPC method at its Config URL;
     * getDataFromNet combines them.
     */
    private Observable getGoldAndRedPack() {
        return mRxJavaRpcApi.callRpcArgs(Config.OPERATE_INFO_URL, "getRegisterAwardInfo", "jsonObject");
    }

    private Observable getTradeAmount() {
        return mRxJavaRpcApi.callRpcArgs(Config.USER_INFO_URL, "platTradeAmount", "jsonObject");
    }

    private Observable getRecommendProduct() {
        return mRxJavaRpcApi.callRpcArgs(Config.PRODUCT_INFO_URL, "appScatterLabelRecommend", "jsonObject");
    }

    private void getDataFromNet() {
        if (ConnectionUtil.isConnected(getActivity())) {
            // zip waits for one item from each call and merges the three into an ArrayMap keyed
            // "amount", "gold" and "product". The work is subscribed on the io scheduler, composed
            // with bindToLifecycle from BaseFragmentNew and delivered on the main thread. There
            // the subscriber ends the refresh spinner, closes the loading dialog and passes the
            // map to disposeData.
            Observable.zip(getTradeAmount(), getGoldAndRedPack(), getRecommendProduct(), new Func3<Object, Object, Object, Object>() {
                @Override
                public Object call(Object amount, Object gold, Object product) {
                    android.support.v4.util.ArrayMap<String, Object> data = new android.support.v4.util.ArrayMap<>();
                    data.put("amount", amount);
                    data.put("gold", gold);
                    data.put("product", product);
                    return data;
                }
            }).subscribeOn(Schedulers.io())
                    .onBackpressureDrop()
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mLoading = DialogUtils.createLoadingDialog(HomeNotLoginFragment.this.getActivity());
                        }
                    })
                    .compose(this.<Object>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The null check covers views already unbound, and the spinner is
                            // completed only when a pull started this load, not on the first call.
                            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                                mPullToRefreshScrollView.onRefreshComplete();
                            }
                            if (mLoading.isShowing()) {
                                mLoading.dismiss();
                            }
                            android.support.v4.util.ArrayMap<String, Object> data = (android.support.v4.util.ArrayMap<String, Object>) o;
                            disposeData(data);
                        }
                    });
        } else {
            // Offline, the pull spinner is still closed and a network-error toast is shown; no
            // loading dialog is created on this path.
            mPullToRefreshScrollView.onRefreshComplete();
            ToastUtil.showToast(R.string.network_error);
        }
    }

    /**
     * 解析数据
     *
     * @param data
     */
    private void disposeData(android.support.v4.util.ArrayMap<String, Object> data) {
        // Each slot holds either a JSONObject on success or an exception object, so the three
        // parts are handled separately and one failed call does not stop the others from showing.
        Object amountObj = data.get("amount");
        LogUtils2.logDebug("amountObj---" + amountObj.toString());
        Object goldObj = data.get("gold");
        LogUtils2.logDebug("goldObj---" + goldObj.toString());
        Object productObj = data.get("product");
        LogUtils2.logDebug("productObj---" + productObj.toString());
        if (amountObj instanceof JSONObject) {
            String totalTradeAmount = ((JSONObject) amountObj).optString("totalTradeAmount");
            // The trade amount feeds the MagicTextView counter through mScrollMagic; the
            // totalTradeAmount string goes through parseDoubleOrZero, and the text is then set to
            // that value formatted by newMoneyFormat.
            mScrollMagic.addScrollListener(mTvMagicNum);
            double numberDouble = NumberUtils.parseDoubleOrZero(totalTradeAmount);
            mTvMagicNum.setNumber(getActivity(), numberDouble, true);
            mScrollMagic.dispatchScroll(1, 0);
            mTvMagicNum.setText(NumberFormatUtils.newMoneyFormat().format(numberDouble));
        } else if (amountObj instanceof JSONRPCException) {
            // On failure the counter shows "--" and the error goes to disposeException.
            mTvMagicNum.setText("--");
            disposeException((JSONRPCException) amountObj);
        }
        if (goldObj instanceof JSONObject) {
            // Experience gold is read from data.tiyanjin.amount and shown after a "¥" sign; if
            // either object is missing, the label keeps its current text.
            JSONObject dataObj = ((JSONObject) goldObj).optJSONObject("data");
            if (dataObj != null) {
                JSONObject tiyanjin = dataObj.optJSONObject("tiyanjin");
                if (tiyanjin != null) {
                    tv_experience_gold.setText("¥" + tiyanjin.optString("amount"));
                }
            }
        } else if (goldObj instanceof JSONRPCException) {
            disposeException((JSONRPCException) goldObj);
        }
        if (productObj instanceof JSONObject) {
            // Clearing first means an error code, null data or an empty array leaves the list
            // empty; notifyDataSetChanged runs in every case, so the ListView drops the old rows.
            mProductBeanList.clear();
            HomeRecoProductJsonData homeRecoProductJsonData = GsonUtils.fromJson(productObj.toString(), HomeRecoProductJsonData.class);
            if (homeRecoProductJsonData.getCode() == 0 && homeRecoProductJsonData.getData() != null && homeRecoProductJsonData.getData().size() > 0) {
                mProductBeanList.addAll(homeRecoProductJsonData.getData());
            }
            mHomeNotListAdapter.notifyDataSetChanged();
        } else if (productObj instanceof JSONException) {
            disposeException((JSONRPCException) productObj);
        }
    }

    /**
     * 处理http请求的错误类型
     *
     * @param jsonrpcException
     */
    private void disposeException(JSONRPCException jsonrpcException) {
        //获取异常信息，进行二次处理
        String errorText = jsonrpcException.toString();
        if (errorText.contains("{") && errorText.contains("}")) {
            // Cuts the JSON object out of the exception text, from the first "{" to the last "}"
            // inclusive; e.g. "JSONRPCException: {...}" yields just the braced part, which is
            // parsed into MessageEntity.
            String substring = errorText.substring(errorText.indexOf("{"), errorText.lastIndexOf("}") + 1);
            MessageEntity messageEntity = GsonUtils.fromJson(substring, MessageEntity.class);
            int code = messageEntity.getCode();
            // Codes 1106 and 1510 go to their MainActivity handlers together with the entity; any
            // other code shows the entity's message as a toast.
            if (code == 1106) {
                ((MainActivity) getActivity()).disposeUnLoginState(messageEntity, getActivity());
            } else if (code == 1510) {
                ((MainActivity) getActivity()).disposeExclusionState(messageEntity, getActivity());
            } else {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        } else {
            // Without a braced body, the text is matched against two fixed phrases, each with its
            // own toast; any other error text shows nothing.
            if (errorText.contains("Invalid JSON response")) {
                ToastUtil.showToast("服务器异常");
            } else if (errorText.contains("IO error")) {
                ToastUtil.showToast("网络不给力");
            }
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_active, R.id.tv_detail, R.id.tv_run_reports, R.id.tv_disclosure,
            R.id.iv_scroll, R.id.rl_not_bottom_tip, R.id.mv_not_bottom_tip})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = null;
        // Each clickable id picks a target: tv_login opens InputPhoneActivity with isregist true,
        // and the others open DiscoveryWebActivity with a Config URL. mv_not_bottom_tip has no
        // case, so intent stays null and a click on it starts nothing.
        switch (view.getId()) {
            case R.id.tv_login:
                intent = new Intent(getActivity(), InputPhoneActivity.class);
                intent.putExtra("isregist", true);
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
            case R.id.iv_scroll:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.GUIDE);
                break;
            case R.id.rl_not_bottom_tip:
                intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                intent.putExtra("url", Config.ACTIVE_SAFE);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    /**
     * Gives the marquee two fixed messages, set once each time the view is created.
     */
    private void initMarquee() {
        List<String> messageList = new ArrayList<>();
        messageList.add("北京银行资金存管");
        messageList.add("多重安全平台保障");
        mv_not_bottom_tip.setMessages(messageList);
    }
}
