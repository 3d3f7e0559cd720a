/*
 * Shows one P2P loan product, first from the P2PItem passed in the intent and then again when the
 * detail request returns. HTTP results reach callBackListener, which parses them and posts
 * messages to ActivityMessageHandler, so re-rendering and the promotional pop-up run on the main
 * looper. Whether buying is allowed comes from the end time, through getProductBuyRemainTime
 * (which also restarts the countdown), and from display status, category and stored user prefs.
 * onEvent repeats those checks after a login started from this screen. Two tabs host lazily
 * created fragments in flcontainer, switched by show and hide. onDestroy cancels the timer and
 * nulls the handler so late callbacks are dropped.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.CustomScrollView;
import com.calvetra.customview.WaterWaveProgress;
import com.calvetra.customview.WaterWaveView;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.P2PItem;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.fragment.ProductDetailBorrowInfoFragment;
import com.calvetra.fragment.ProductDetailRecordInfoFragment;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.DeviceUtil;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rlOne)
    RelativeLayout rlOne;
    @Bind(R.id.tvMonthNumber)
    TextView tvMonthNumber;
    @Bind(R.id.rlTwo)
    RelativeLayout rlTwo;
    @Bind(R.id.rllayoutHead)
    RelativeLayout rllayoutHead;
    @Bind(R.id.waveView_1)
    WaterWaveProgress waveView1;
    @Bind(R.id.waveView_2)
    WaterWaveView waveView2;
    @Bind(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @Bind(R.id.tvUnit)
    TextView tvUnit;
    @Bind(R.id.rllayoutAmountUserStatus)
    RelativeLayout rllayoutAmountUserStatus;
    @Bind(R.id.rllayout1)
    RelativeLayout rllayout1;
    @Bind(R.id.tvProductName)
    TextView tvProductName;
    @Bind(R.id.tvRepaymentMethod)
    TextView tvRepaymentMethod;
    @Bind(R.id.tvRemainBuyAmount)
    TextView tvRemainBuyAmount;
    @Bind(R.id.tvWarrant)
    TextView tvWarrant;
    @Bind(R.id.rllayout2)
    LinearLayout rllayout2;
    @Bind(R.id.tvInsterestOFYear)
    TextView tvInsterestOFYear;
    @Bind(R.id.tvTotalTime)
    TextView tvTotalTime;
    @Bind(R.id.tvUserStatusView)
    TextView tvUserStatusView;
    /**
     * Not bound by annotation; pageInit looks it up by ID. It must be set before
     * getProductBuyRemainTime runs, because that method writes to it or hands it to the countdown.
     */
    TextView tvRemainTime;
    @Bind(R.id.tab_1)
    TextView tab1;
    @Bind(R.id.tab_2)
    TextView tab2;
    @Bind(R.id.flcontainer)
    FrameLayout flcontainer;
    @Bind(R.id.scrollView)
    CustomScrollView scrollView;
    @Bind(R.id.logoImage)
    ImageView logoImage;
    @Bind(R.id.back_button)
    Button backButton;
    @Bind(R.id.phone_button)
    Button phoneButton;
    @Bind(R.id.headView)
    TextView headView;
    @Bind(R.id.btnMenu)
    LinearLayout btnMenu;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.ibActionCaculator)
    ImageButton ibActionCaculator;
    @Bind(R.id.tvActionBuyProduct)
    TextView tvActionBuyProduct;

    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    /**
     * Defaults to 0, so pageInit opens the borrow-info tab first.
     */
    private int curTabIndex;//当前选中第几个Tab
    /**
     * Holds the last buyability result; getProductBuyRemainTime returns it from finally, so a
     * failed parse returns the previous value (initially false).
     */
    private boolean buyable;
    private Intent intent;
    private String phoneBrand;

    private ProductDetailBorrowInfoFragment borrowInfoFragment;
    private ProductDetailRecordInfoFragment recordInfoFragment;

    /**
     * Header view with ID layout that requestFocus focuses. It is separate from the local head
     * view used in scrollChangeTitleMode.
     */
    private View headLayout;
    /**
     * The single active countdown; each buyability check cancels and replaces it, and onDestroy
     * cancels it.
     */
    private RemainTimeCounter timeCount;

    /**
     * Result code returned to the caller once a purchase started here completes.
     */
    public static final int P2P = 1000;
    private static final int BUY_P2P = 10001;
    public static final String LOGIN_TYPE_TAG = "PRODUCT";

    private P2PItem p2pItem;
    private List<Fragment> fragmentList;
    /**
     * These codes are used both as HttpRequest task codes and as Message.what values; the timeout
     * and error codes are only ever message codes.
     */
    private static final int REQUEST_P2P_DETAIL_TASK = 69888;
    private static final int REQUEST_P2P_DETAIL_TASK_TIMEOUT = 1052945;
    private static final int REQUEST_P2P_DETAIL_TASK_ERROR = 1057314;

    private static final int DIALOG_CIVIL_DATA = 4500;

    /**
     * Created first in onCreate and nulled in onDestroy; callbacks read it into a local and drop
     * their result when it is null.
     */
    ActivityMessageHandler mHandler;
    @Override
    @SuppressWarnings(value = {"unchecked", "deprecation"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new ActivityMessageHandler(this);
        setContentView(R.layout.activity_product_detail);
        // Binding must come before pageInit, which sets text on headView and styles tab1 and tab2.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Reading the intent item first is required: the request URL is built from its id and the
        // first render uses it.
        getDataFromIntent();
        // switchTab inside pageInit begins a transaction on this manager, so it has to be set
        // beforehand.
        fManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        // waveViewInit compares this brand string, so it must be read before the first render.
        phoneBrand = DeviceUtil.getPhoneBrand();
        pageInit();
        invokeRuquestProductDetail();
        // Renders the intent's item at once while the request is in flight; the
        // REQUEST_P2P_DETAIL_TASK message later calls this again with the fresh item.
        initProductDetailUI(p2pItem);
    }

    @Override
    protected void initView() {
    }

    private void getDataFromIntent() {
        // The same extra key is used when passing the item on to P2PBuyActivity.
        p2pItem = (P2PItem) getIntent().getSerializableExtra("model.P2PItem");
    }

    @Override
    protected void pageDataInit() {
    }

    private void pageInit() {
        headLayout = findViewById(R.id.layout);
        tvRemainTime = (TextView) findViewById(R.id.tvRemainTime);
        headView.setText("产品详情");
        switchTab(curTabIndex);
    }

    private void invokeRuquestProductDetail() {
        // When offline only a toast is shown and there is no retry, so the screen keeps showing
        // the intent's data.
        if (ConnectionUtil.isConnected(this)) {
            String p2pRequestUrl = "https://www.p2p-platform.example/api/p2ps/" + p2pItem.getId() + "/";
            // The response comes back to callBackListener tagged with REQUEST_P2P_DETAIL_TASK.
            HttpRequest.sendRequest(WanglibaoApplication.getInstance(), p2pRequestUrl, callBackListener, REQUEST_P2P_DETAIL_TASK);
        } else {
            Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 滚动时改变标题样式
     */
    private void scrollChangeTitleMode() {
        final View headLayout = findViewById(R.id.head);
        scrollView.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headLayout.getLayoutParams();
                // Maps scroll offset to 0..255: up to 30 px gives 0, 340 px or more gives 255, and
                // in between it is linear, e.g. y = 185 gives 155 * 255 / 310 = 127 after integer
                // division.
                y = y <= 30 ? 0 : (y >= 340 ? 255 : (y - 30) * 255 / (340 - 30));
                // The negative bottom margin grows with the scroll, by as much as 255 px.
                lp.setMargins(0, 0, 0, -y);
                headLayout.setLayoutParams(lp);
                // The two-digit hex value becomes the alpha byte of an #AARRGGBB color, e.g. 127
                // gives 7f, so the header background is half-transparent "#7fcad3ee".
                String color = String.format("%02x", y);
                String strColor = "#" + color + "cad3ee";
                headLayout.setBackgroundColor(Color.parseColor(strColor));
                // The title text is black below 100, grey from 100 to 254, and white only once
                // fully scrolled at 255.
                if (y < 100) {
                    headView.setTextColor(Color.parseColor("#000000"));
                } else if (y < 255) {
                    headView.setTextColor(Color.parseColor("#666666"));
                } else {
                    headView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    private class RemainTimeCounter extends CountDownTimer {
        private StringBuilder timeText = new StringBuilder();
        /**
         * Millisecond unit sizes as int; a day is 86,400,000, which still fits in an int.
         */
        private int secondMillis = 1000;
        private int minuteMillis = 60 * secondMillis;
        private int hourMillis = 60 * minuteMillis;
        private int dayMillis = 24 * hourMillis;

        private final TextView timeView;

        public RemainTimeCounter(long millisInFuture, long countDownInterval, TextView timeView) {
            super(millisInFuture, countDownInterval);
            this.timeView = timeView;
        }

        @Override
        public void onFinish() {
            timeView.setText("00天00时00分");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 90,061,000 ms gives 1 day, then 3,661,000 ms left gives 1 hour, then 61,000
            // ms gives 1 minute; seconds are dropped.
            long remainDay = millisUntilFinished / dayMillis;
            long remainHour = (millisUntilFinished - dayMillis * remainDay) / hourMillis;
            long remainMinute = (millisUntilFinished - dayMillis * remainDay - hourMillis * remainHour) / minuteMillis;
            // A zero unit is left out, so 2 hours 5 minutes shows "2时5分" with no day part.
            if (remainDay > 0)
                timeText.append(remainDay + "天");
            if (remainHour > 0)
                timeText.append(remainHour + "时");
            if (remainMinute > 0)
                timeText.append(remainMinute + "分");
            timeView.setText(timeText.toString());
            // The builder is reused across ticks and emptied here so the next tick starts from
            // blank text.
            timeText.delete(0, timeText.length());
        }
    }

    @Override
    @OnClick({R.id.back_button, R.id.ibActionCaculator, R.id.tvActionBuyProduct, R.id.tab_1, R.id.tab_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.ibActionCaculator:
                intent = new Intent(this, LucreCalculatorActivity.class);
                intent.putExtra("p2pItem", p2pItem);
                startActivity(intent);
                break;
            case R.id.tvActionBuyProduct://购买
                //没有登录
                if (TextUtils.isEmpty(AppPrefs.getToken(WanglibaoApplication.getInstance()))) {
                    intent = new Intent(this, UserLoginActivity.class);
                    intent.putExtra("tag", LOGIN_TYPE_TAG);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(this, P2PBuyActivity.class);
                intent.putExtra("model.P2PItem", p2pItem);
                // The buy screen's result comes back in onActivityResult under BUY_P2P.
                startActivityForResult(intent, BUY_P2P);
                break;
            case R.id.tab_1:
                // Tapping the tab that is already shown does nothing, which avoids committing a
                // transaction that changes nothing.
                if (curTabIndex != 0)
                    switchTab(0);
                break;
            case R.id.tab_2:
                if (1 != curTabIndex)
                    switchTab(1);
                break;
            default:
                break;
        }
    }


    /**
     * onEventMainThread收到消息后会在UI线程执行，
     * onEventBackgroundThread收到消息后在后台现场执行。
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            EventChoice choice = event.choice;
            // compareTo of zero means choice is exactly the LOGIN constant.
            if (choice.compareTo(EventChoice.LOGIN) == 0) {
                String loginSource = ((LabelEvent) event).text;
                if (loginSource != null && loginSource.length() > 0) {
                    LogUtils2.logInfo("产品详情-------->接收到登陆消息");
                        if (loginSource.equals(LOGIN_TYPE_TAG)) {
                            //登录后请求活动弹窗数据
                            getDialogCivilData();


                            // getProductBuyRemainTime also cancels and restarts the countdown, so
                            // the timer is refreshed on login as well.
                            if (p2pItem.getDisplay_status().equals("抢购中") && getProductBuyRemainTime(p2pItem)) {
                                if (p2pItem.getCategory().equals("新手标")) {
                                    //如果已经投过该产品则不显示
                                    if (!TextUtils.isEmpty(AppPrefs.getUserPrefs(ProductDetailActivity.this).getString("token", ""))
                                            && AppPrefs.getUserPrefs(ProductDetailActivity.this).getBoolean("is_invested", true)) {
                                        ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                                        tvActionBuyProduct.setEnabled(false);
                                    }
                                }


                            } else {
                                ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                                tvActionBuyProduct.setEnabled(false);
                            }
                        }
                }
            }
        }
    }

    private void getDialogCivilData() {

        boolean isConnected = ConnectionUtil.isConnected(this);
        if (isConnected) {
            Map<String, String> map = new HashMap<String, String>();
            // Requests size 5; when offline nothing is sent and nothing is shown.
            map.put("size", "5");
            HttpRequest.sendRequestWithParams(ProductDetailActivity.this, "https://www.p2p-platform.example/api/m/preload/", map, callBackListener, DIALOG_CIVIL_DATA);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1101 from the buy screen makes this screen report P2P to its own caller and
        // close.
        if (requestCode == BUY_P2P && resultCode == 1101) {
            LogUtils2.logDebug("---ProductDetailActivity--");
            setResult(ProductDetailActivity.P2P);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            // Cancelling stops onTick from writing to the remaining-time view after the screen is
            // gone.
            timeCount.cancel();
            timeCount = null;
        }
        if (callBackListener != null) {
            callBackListener = null;
        }
        if (mHandler != null) {
            // Clearing with null removes every pending message, so handleMessage does not run for
            // a destroyed screen.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * A null argument does nothing. A non-null argument replaces this.p2pItem, from which the
     * values are read. Any exception is printed and skips the
     * remaining steps, leaving earlier views updated.
     */
    public void initProductDetailUI(P2PItem p2pItem) {
        try {
            if (p2pItem != null) {
                // Replacing the field means later clicks, tab fragments created afterwards and
                // onEvent all use this newer item.
                this.p2pItem = p2pItem;
                // This call also restarts the countdown. An ended product gets its display status
                // as the button label and the button is disabled.
                if (!getProductBuyRemainTime(this.p2pItem)) {
                    tvActionBuyProduct.setText(this.p2pItem.getDisplay_status());
                    tvActionBuyProduct.setEnabled(false);
                } else {
                    // The product is still within its time but in the "满标审核" status, so it shows
                    // that status and is not buyable.
                    if (this.p2pItem.getDisplay_status().equals("满标审核")) {
                        tvActionBuyProduct.setText(this.p2pItem.getDisplay_status());
                        tvActionBuyProduct.setEnabled(false);
                    }
                }
                tvTotalAmount.setText(NumberUtils.formatNumber(this.p2pItem.getTotal_amount(), 10000));  //标的总金额（元）


                tvWarrant.setText(p2pItem.getWarrant_company().getName());
                tvRepaymentMethod.setText(p2pItem.getPay_method());
                // Remaining amount is total minus ordered, formatted, and cut at the first dot,
                // e.g. a formatted "500.00" shows as "500元".
                String[] remainAmounts = NumberFormatUtils.format(new BigDecimal("" + (p2pItem.getTotal_amount() - this.p2pItem.getOrdered_amount())).toPlainString()).split("\\.");
                //标的剩余可投资额度（元）
                tvRemainBuyAmount.setText(remainAmounts[0] + "元");
                tvProductName.setText(this.p2pItem.getName());
                waveViewInit();
                // The two day-based pay methods label the period in days; every other pay method
                // labels it in months.
                if ("日计息一次性还本付息".equals(this.p2pItem.getPay_method()) || "日计息月付息到期还本".equals(this.p2pItem
                        .getPay_method())) {
                    tvTotalTime.setText("天");
                } else {
                    tvTotalTime.setText("个月");
                }

                //当一个标状态是抢购中时，周期应该根据标的类型进行转换
                if (this.p2pItem.getDisplay_status().equals("抢购中")) {

                    if ("日计息一次性还本付息".equals(this.p2pItem.getPay_method()) || "日计息月付息到期还本".equals(this.p2pItem
                            .getPay_method())) {
                        tvMonthNumber.setText(String.valueOf(this.p2pItem.getPeriod()));
                    } else {
                        // Only while the status is "抢购中" is a month-based period divided by 30
                        // with integer division, e.g. 90 gives 3; in every other case the period
                        // is shown unchanged.
                        tvMonthNumber.setText(String.valueOf((this.p2pItem.getPeriod() / 30)));
                    }
                } else {
                    tvMonthNumber.setText(String.valueOf((this.p2pItem.getPeriod())));
                }

                // The badges are exclusive and checked in order: newcomer category, then
                // app-exclusive, then taojin. If none applies, the badge visibility is left as it
                // was.
                if (this.p2pItem.getCategory().equals("新手标")) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("新手专享");
                    tvUserStatusView.setBackgroundResource(R.drawable.red_shape_db493f);
                } else if (this.p2pItem.isIs_app_exclusive()) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("APP专享");
                    tvUserStatusView.setBackgroundResource(R.drawable.blue_shape_5dbf2);
                } else if (this.p2pItem.isIs_taojin()) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("全民淘金");
                    tvUserStatusView.setBackgroundResource(R.drawable.yellow_shape_ffcf00);
                }


                //当一个标处于抢购中时可以使用计算器
                if (this.p2pItem.getDisplay_status().equals("抢购中") && getProductBuyRemainTime(this.p2pItem)) {
                    if (this.p2pItem.getCategory().equals("新手标")) {
                        //如果已经投过该产品则不显示
                        if (!TextUtils.isEmpty(AppPrefs.getUserPrefs(this).getString("token", "")) && AppPrefs.getUserPrefs(this).getBoolean("is_invested", true)) {
                            ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                            tvActionBuyProduct.setEnabled(false);
                        }
                    }

                } else {
                    ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                    tvActionBuyProduct.setEnabled(false);
                }
                double expectEarningRate = 0.0d;
                //有活动时加上活动利率
                if (this.p2pItem.getActivity() != null) {
                    // The activity rule amount is treated as a fraction and added in percent, e.g.
                    // 8.0 plus 0.005 * 100 gives 8.5.
                    expectEarningRate = this.p2pItem.getExpected_earning_rate() + this.p2pItem.getActivity().getRule_amount() * 100;
                } else {
                    expectEarningRate = this.p2pItem.getExpected_earning_rate();
                }
                tvInsterestOFYear.setText(decimalFormat.format(expectEarningRate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void waveViewInit() {
        // Fill level is the ordered share in percent, truncated, e.g. 37,500 of 50,000 gives 75.
        int height = (int) (p2pItem.getOrdered_amount() * 100.0 / p2pItem.getTotal_amount());
        // Three listed brands get the animated progress view; every other brand gets the static
        // percent view.
        if (phoneBrand.equals("Xiaomi") || phoneBrand.equals("ONEPLUS") || phoneBrand.equals("YuLong")) {
            waveView1.setVisibility(View.VISIBLE);
            waveView1.startWave();
            waveView1.setProgress(height);
        } else {
            waveView2.setVisibility(View.VISIBLE);
            waveView2.setPercent(height);
        }
    }

    /**
     * 切换Tab
     */
    private void switchTab(int tabIndex) {
        // Moves focus to the header layout before fragments are swapped.
        requestFocus();
        fTransaction = fManager.beginTransaction();
        hideFragments(fTransaction);
        switch (tabIndex) {
            case 0:
                // Each fragment is created once, with the p2pItem current at that moment, and
                // afterwards only shown and hidden, so its state survives tab switches.
                if (borrowInfoFragment == null) {
                    borrowInfoFragment = ProductDetailBorrowInfoFragment.newInstance(p2pItem);
                    fTransaction.add(R.id.flcontainer, borrowInfoFragment);
                } else {
                    fTransaction.show(borrowInfoFragment);
                }
                tab1.setBackgroundResource(R.drawable.left_shape);
                tab1.setTextColor(Color.WHITE);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab2.setTextColor(getResources().getColor(R.color.blue_3));
                break;
            case 1:
                if (recordInfoFragment == null) {
                    recordInfoFragment = ProductDetailRecordInfoFragment.newInstance(p2pItem);
                    fTransaction.add(R.id.flcontainer, recordInfoFragment);
                } else {
                    fTransaction.show(recordInfoFragment);
                }
                tab2.setBackgroundResource(R.drawable.right_shape);
                tab2.setTextColor(Color.WHITE);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab1.setTextColor(getResources().getColor(R.color.blue_3));
                break;
        }
        // The index is updated before commit, so onClick compares against the tab just requested.
        curTabIndex = tabIndex;
        fTransaction.commit();
    }

    private void requestFocus() {
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        headLayout.requestFocus();
    }

    /**
     * 隐藏所有Fragment
     */
    public void hideFragments(FragmentTransaction transaction) {
        // A null transaction is ignored, and fragments not yet created are skipped.
        if (transaction != null) {
            if (borrowInfoFragment != null) {
                transaction.hide(borrowInfoFragment);
            }
            if (recordInfoFragment != null) {
                transaction.hide(recordInfoFragment);
            }

        }
    }

    private HttpRequest.RequestCallback callBackListener = new HttpRequest.RequestCallback() {
        @Override
        public void result(int code, String result) {
            // Takes a local copy because onDestroy may null mHandler; a null value means the
            // screen is gone and the result is dropped.
            final ActivityMessageHandler handler = mHandler;
            if (handler == null)
                return;
            // When offline, a toast is shown and the result is discarded even if it arrived.
            boolean isConnected = ConnectionUtil.isConnected(getApplicationContext());
            if (!isConnected) {
                Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (result == null)
                return;
            try {
                if (code == REQUEST_P2P_DETAIL_TASK) {
                    // Parses with Gson on the callback's thread and passes the item to the
                    // handler, which applies it on the main looper.
                    handler.obtainMessage(REQUEST_P2P_DETAIL_TASK, GsonUtils.fromJson(result, P2PItem.class)).sendToTarget();
                } else if (code == DIALOG_CIVIL_DATA) {
                    // The pop-up's first entry goes to the handler as a Bundle.
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    // The "data" field is accepted either as an object or as an array whose first
                    // element is used.
                    if (data == null && json.optJSONArray("data") != null) {
                        data = json.optJSONArray("data").optJSONObject(0);
                    }
                    // Without an image URL no pop-up message is sent.
                    if (data == null || TextUtils.isEmpty(data.optString("image"))) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("image", data.optString("image"));
                    bundle.putBoolean("jump_state", data.optBoolean("jump_state"));
                    bundle.putString("link_dest", data.optString("link_dest"));
                    bundle.putString("link_dest_url", data.optString("link_dest_url"));
                    bundle.putString("user_login_status_limit", data.optString("user_login_status_limit"));
                    handler.obtainMessage(DIALOG_CIVIL_DATA, bundle).sendToTarget();
                }
            } catch (Exception e) {
                // Any parse failure for either request posts the detail error code, which shows
                // the network-error toast.
                handler.obtainMessage(REQUEST_P2P_DETAIL_TASK_ERROR).sendToTarget();
            }
        }

        @Override
        public void timeOut(int code, String result) {
            final ActivityMessageHandler handler = mHandler;
            // Timeouts and errors are reported only for the detail request; a failed pop-up
            // request stays silent.
            if (code == REQUEST_P2P_DETAIL_TASK && handler != null) {
                handler.obtainMessage(REQUEST_P2P_DETAIL_TASK_TIMEOUT).sendToTarget();
            }
        }

        @Override
        public void error(int code, String result) {
            final ActivityMessageHandler handler = mHandler;
            if (code == REQUEST_P2P_DETAIL_TASK && handler != null) {
                handler.obtainMessage(REQUEST_P2P_DETAIL_TASK_ERROR).sendToTarget();
            }
        }
    };

    private boolean getProductBuyRemainTime(final P2PItem p2pItem) {
        try {
            String endTime = p2pItem.getEnd_time();//产品结束时间
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The end time is parsed in the device's default time zone; a positive difference
            // means buying is still open.
            long releaseTime = df.parse(endTime).getTime() - System.currentTimeMillis();
            if (releaseTime > 0) {
                //先停止上一个倒计时，避免多个计时器同时运行
                if (timeCount != null) {
                    timeCount.cancel();
                }
                // Ticks every second, but onTick shows only days, hours and minutes.
                timeCount = new RemainTimeCounter(releaseTime, 1000, tvRemainTime);
                timeCount.start();
                buyable = true;
            } else {
                tvRemainTime.setText("已结束");
                buyable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally also ends any exception, so a missing or malformed end time
            // returns the previous buyable value.
            return buyable;
        }
    }

    private final String ACTIVITY_DIALOG_URL = "activity_dialog_url";

    /**
     * Static, and holding the activity through a WeakReference, so queued messages do not keep a
     * finished screen in memory.
     */
    static class ActivityMessageHandler extends Handler {
        private WeakReference<ProductDetailActivity> activityRef = null;

        public ActivityMessageHandler(ProductDetailActivity activity) {
            this.activityRef = new WeakReference<ProductDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailActivity activity = activityRef.get();
            List<EventPopups> objectlist = null;
            switch (msg.what) {
                case REQUEST_P2P_DETAIL_TASK:
                    P2PItem newP2pItem = (P2PItem) msg.obj;
                    // The borrow fragment is given the fresh item only if it was already created;
                    // otherwise it will be created later from the updated p2pItem.
                    if (activity.borrowInfoFragment != null) {
                        activity.borrowInfoFragment.setData(newP2pItem);
                    }
                    activity.initProductDetailUI(newP2pItem);
                    break;
                case REQUEST_P2P_DETAIL_TASK_TIMEOUT:
                // Timeout and error are shown the same way.
                case REQUEST_P2P_DETAIL_TASK_ERROR:
                    Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    break;
                case DIALOG_CIVIL_DATA:
                    Bundle data = (Bundle) msg.obj;
                    String activity_url = data.getString("image");//活动图片地址
                    boolean jumpStatus = data.getBoolean("jump_state");
                    String link_dest_type = data.getString("link_dest");

                    String link_dest_url = data.getString("link_dest_url");
                    data.getString("user_login_status_limit");
                    // The current user's phone is read from the myasset preference; it keys which
                    // pop-up images this user has already seen.
                    String userPhoneOld = activity.shPref.getString("myasset", "");

                    //取出写入文件的对象
                    String popup = activity.shActivityDialog.getString("objectlist", "");
                    // The stored list holds serialized (phone, image URL) pairs of pop-ups already
                    // shown.
                    if (popup != null && !"".equals(popup)) {
                        try {

                            objectlist = SerializeUtils.deserializeEventPopups(popup);
                            if (objectlist != null && objectlist.size() > 0) {
                                List<EventPopups> removeList = new ArrayList<EventPopups>();
                                boolean showdialog = false;//控制弹出对话框的开关(防止两次弹出)
                                EventPopups oldEventPopup = null;
                                // The scan stops at the first entry for this phone. If no entry
                                // matches, the last iteration sets showdialog, and oldEventPopup
                                // is left non-null only on the same-phone-new-image path.
                                for (int i = 0; i < objectlist.size(); i++) {

                                    oldEventPopup = objectlist.get(i);
                                    String userPhone = oldEventPopup.getPhone();//获取存在sharePreference中的Phone
                                    String url = oldEventPopup.getActivity_url();//获取存在sharePreference中的活动图片
                                    // Same phone, new image: the old entry is marked for
                                    // replacement and the pop-up will show. Example: stored (A,
                                    // img1) with current A and img2 leads to (A, img2) being saved
                                    // and shown.
                                    if (userPhone.equals(userPhoneOld) && !url.equals(activity_url)) {
                                        //第一次显示该活动的图片
                                        removeList.add(oldEventPopup);
                                        break;
                                    } else if (userPhone.equals(userPhoneOld) && url.equals(activity_url)) {
                                        showdialog = false;
                                        oldEventPopup = null;
                                        break;
                                    } else {
                                        //如果集合中不存在该手机号码
                                        if (i == objectlist.size() - 1 && !(oldEventPopup.getPhone().equals(userPhoneOld))) {
                                            showdialog = true;
                                        }
                                    }
                                    //未匹配到该手机号时不保留当前对象
                                    oldEventPopup = null;
                                }

                                // Replacement path: the old entry for this phone is removed, the
                                // new pair added, the dialog shown and the list saved back.
                                if (oldEventPopup != null) {
                                    //移除老的对象,并将新的对象加入集合
                                    objectlist.removeAll(removeList);
                                    objectlist.add(new EventPopups(userPhoneOld, activity_url));
                                    activity.showCivilDialog(activity_url, jumpStatus, link_dest_type, link_dest_url);
                                    String collection_string = SerializeUtils.serializeEventPopups(objectlist);
                                    activity.shActivityDialog.edit().putString("objectlist", collection_string).commit();//存储集合到固化文件
                                } else {
                                    if (showdialog) {
                                        //将新的对象加入集合中
                                        objectlist.add(new EventPopups(userPhoneOld, activity_url));
                                        activity.showCivilDialog(activity_url, jumpStatus, link_dest_type, link_dest_url);
                                        String collection_string = SerializeUtils.serializeEventPopups(objectlist);
                                        activity.shActivityDialog.edit().putString("objectlist", collection_string).commit();//存储集合到固化文件
                                    }
                                }
                            }
                        } catch (IOException e) {
                        } catch (ClassNotFoundException e) {
                        }
                    } else {
                        // With nothing stored, the first entry uses "account_null" as its phone
                        // rather than the current phone, and the pop-up is shown.
                        EventPopups eventPopup = new EventPopups("account_null", activity_url);
                        objectlist = new ArrayList<EventPopups>();
                        objectlist.add(eventPopup);

                        activity.showCivilDialog(activity_url, jumpStatus, link_dest_type, link_dest_url);

                        try {
                            String string = SerializeUtils.serializeEventPopups(objectlist);
                            if (string != null) {
                                activity.shActivityDialog.edit().putString("objectlist", string).commit();
                            }
                        } catch (IOException e) {
                        }
                    }
                // DIALOG_CIVIL_DATA has no break of its own and falls into default, which only
                // breaks.
                default:
                    break;
            }
        }
    }
}
