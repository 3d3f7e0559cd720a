/*
 * Shows one lending product passed in through the intent: the header figures, a fill-level wave,
 * the purchase buttons, two tabbed fragments and a line chart built from fixed arguments. onCreate
 * reads the product, builds the page and then fills the views, in that order; later detail
 * messages refresh the same views through MessageHandler. Tapping buy without a token opens the
 * login screen, and a login event carrying this screen's tag then requests pop-up campaign data.
 * ActivityCallback turns that response into a Bundle, and MessageHandler shows the pop-up while
 * using local storage to avoid repeating it for the same account and image. onDestroy releases the
 * handler, the callback and the timer, so any work that arrives late is dropped.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.chart.ChartHelper;
import com.calvetra.chart.ChartMarkerView;
import com.calvetra.customview.CustomScrollView;
import com.calvetra.customview.WaterWaveProgress;
import com.calvetra.customview.WaterWaveView;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.YLibao;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.YLiBorrowInforFragment;
import com.calvetra.fragment.YLiRecordInfoFragment;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.DeviceUtil;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YLiProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This tag is passed to the login screen and checked again in the login LabelEvent; only
     * events that carry it trigger the pop-up request.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";
    /**
     * Message what-codes handled by MessageHandler. REQUEST_P2P_DETAIL_TASK carries a YLibao, and
     * the error and timeout codes share one toast. DIALOG_CIVIL_DATA is also used as the HTTP
     * request code, so the callback can recognize its own response.
     */
    private final static int REQUEST_P2P_DETAIL_TASK_TIMEOUT = 0x101111;
    private final static int REQUEST_P2P_DETAIL_TASK = 0x11100;
    private final static int REQUEST_P2P_DETAIL_TASK_ERROR = 0x102222;
    private final static int DIALOG_CIVIL_DATA = 4500;

    /**
     * The request code for the purchase screen, matched in onActivityResult.
     */
    private final static int BUY_P2P = 10001;
    /**
     * The result code this activity hands back to its own caller after a purchase closes it.
     */
    public final int P2P = 1000;
    private final String ACTIVITY_DIALOG_URL = "activity_dialog_url";

    @Bind(R.id.tvInsterestOFYear)
    TextView tvInsterestOFYear;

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

    @Bind(R.id.tvUserStatusView)
    TextView tvUserStatusView;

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

    @Bind(R.id.tvTotalTime)
    TextView tvTotalTime;

    @Bind(R.id.ibActionCaculator)
    ImageButton ibActionCaculator;

    @Bind(R.id.tvActionBuyProduct)
    TextView tvActionBuyProduct;

    /**
     * This view is found by id in pageInit rather than bound, and getProductBuyRemainTime writes
     * to it, so it stays null until pageInit has run.
     */
    TextView tvRemainTime;
    private View headLayout;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private Intent intent;
    private YLibao yLibao;
    private List<Fragment> fragmentList;
    private Double expected_earning_rate;
    private Double additional;
    private Double rate_end;
    private int peroid;
    private double po;
    private boolean buyable;
    private String phoneBrand;
    private YLiBorrowInforFragment borrowInfoFragment;
    private YLiRecordInfoFragment recordInfoFragment;
    /**
     * 当前tab index
     */
    private int curTabIndex;
    /**
     * Kept as a field so ActivityCallback can post to it and can treat a null value as meaning the
     * activity is destroyed.
     */
    MessageHandler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MessageHandler(this);
        setContentView(R.layout.activity_product_detail_for_month);
        // Binding must come before any view access, because pageInit, switchTab and
        // initProductDetailUI all use the bound fields.
        ButterKnife.bind(this);
        // Registering lets onEvent receive login events; onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        // This must run before pageInit, because switchTab builds the first fragment from yLibao.
        getyDataFromIntent();
        fManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();  // fragment集合

        phoneBrand = DeviceUtil.getPhoneBrand();

        // The reason for this order: pageInit assigns tvRemainTime, and getProductBuyRemainTime
        // writes to it while initProductDetailUI runs.
        pageInit();  // 必须先与 initProductDetailUI(yLibao);
        initProductDetailUI(yLibao);

        // The chart is not a bound field, so it is found by id. Its data comes from ChartHelper
        // with fixed arguments, not from the product.
        LineChart chart = (LineChart) findViewById(R.id.chart);
        chart.setMarkerView(new ChartMarkerView(this, R.layout.chart_message));

        LineData data = ChartHelper.createData(12, 10.0, 0.25, 15.0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(Color.parseColor("#FFFF4C2E"));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.b(false);
        rightAxis.a(Color.LTGRAY);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.a(Color.LTGRAY);

        ChartHelper.setupChart(chart, data, Color.parseColor("#FFFEE4DF"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requires the "YLibao" serializable extra. Without it the getter calls below act on null, so
     * onCreate cannot complete.
     */
    private void getyDataFromIntent() {
        yLibao = (YLibao) getIntent().getSerializableExtra("YLibao");
        expected_earning_rate = yLibao.getExpected_earning_rate();
        additional = yLibao.getAdditional();
        rate_end = yLibao.getRate_end();
        peroid = yLibao.getPeriod();
    }

    /**
     * Besides setting the title, this resolves headLayout, which switchTab's requestFocus uses, so
     * the lookup has to happen before the first switch.
     */
    private void pageInit() {

        headLayout = findViewById(R.id.layout);
        tvRemainTime = (TextView) findViewById(R.id.tvRemainTime);
        headView.setText("产品详情");
        // curTabIndex still holds its default of 0 here, so the first tab and its fragment are the
        // ones created.
        switchTab(curTabIndex);
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    @OnClick({R.id.tab_1, R.id.tab_2, R.id.back_button, R.id.ibActionCaculator, R.id.tvActionBuyProduct})
    public void onClick(View v) {
        // The method branches on the view id because the binder routes all five clickable views to
        // it.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tvActionBuyProduct:
                // An empty stored token counts as logged out. The login screen receives
                // LOGIN_TYPE_TAG, so its login event comes back to onEvent here, and the purchase
                // screen is not opened on this tap.
                if (TextUtils.isEmpty(AppPrefs.getToken(WanglibaoApplication.getInstance()))) {
                    intent = new Intent(YLiProductDetailActivity.this, UserLoginActivity.class);
                    intent.putExtra("tag", LOGIN_TYPE_TAG);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(YLiProductDetailActivity.this, YliP2PBuyActivity.class);
                intent.putExtra("yLibao", yLibao);
                // Started for a result so that onActivityResult can close this screen after a
                // purchase.
                startActivityForResult(intent, BUY_P2P);
                break;
            case R.id.tab_1:
                // Tapping the tab that is already active does nothing, which avoids an empty
                // transaction and needless restyling.
                if (0 != this.curTabIndex) {
                    switchTab(0);
                }
                break;
            case R.id.tab_2:
                if (1 != this.curTabIndex) {
                    switchTab(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this for every posted BaseEvent. A LOGIN LabelEvent with any non-empty text
     * is logged, but only text equal to LOGIN_TYPE_TAG requests the pop-up data.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            if (event.choice.compareTo(EventChoice.LOGIN) == 0) {
                String tag = ((LabelEvent) event).text;
                if (tag != null && tag.length() > 0) {
                    LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                    if (tag.equals(LOGIN_TYPE_TAG)) {
                        getDialogCivilData();
                    }

                }
            }
        }
    }


    /**
     * 弹出窗口的数据
     */
    private void getDialogCivilData() {
        // When offline, no request is made and no pop-up appears. The response arrives at
        // callBackListener with what set to DIALOG_CIVIL_DATA.
        if (ConnectionUtil.isConnected(this)) {
            Map<String, String> params = new HashMap<String, String>();
            // The request asks for five entries, but ActivityCallback reads only the first one.
            params.put("size", "5");
            HttpRequest.post(this, "https://www.p2p-lender.example/api/m/preload/", params, callBackListener, DIALOG_CIVIL_DATA);
        }
    }

    /**
     * 弹出窗口数据的请求回调
     */
    private HttpRequest.RequestCallback callBackListener = new ActivityCallback(this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1101 from the purchase screen triggers this. The activity then reports
        // P2P to its own caller and closes; any other result leaves it open.
        if(requestCode == BUY_P2P && resultCode == 1101)
        {
            setResult(P2P);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        // Cancelled so that a running countdown does not keep writing to tvRemainTime after the
        // activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        // Nulled to drop the activity's own reference to the callback object.
        if (callBackListener != null) {
            callBackListener = null;
        }

        // Removing every queued message before nulling keeps pending detail or pop-up messages
        // from running against the destroyed activity. ActivityCallback also checks for this null
        // and drops late responses.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * Fills the header and the purchase state from a product. It runs from onCreate and again when
     * a REQUEST_P2P_DETAIL_TASK message brings fresh details. A null product leaves the views
     * untouched, and any exception is only printed, so a partly filled screen stays as it is.
     */
    public void initProductDetailUI(YLibao yLibao) {

        try {
            if (yLibao != null) {

                // The cast binds before the division, so the amount is truncated to a long and
                // then integer-divided by 10000. For example, 1259999.0 is shown as 125.
                tvTotalAmount.setText(""+(long)yLibao.getTotal_amount() / 10000);

                tvWarrant.setText(yLibao.getWarrant_company());
                tvRepaymentMethod.setText(yLibao.getPay_method());

                // The remaining amount is total minus ordered, and only the text before the first
                // dot is shown. So a formatted value such as 50000.00 is displayed as 50000元.
                String remainAmount = NumberFormatUtils.format("" + (yLibao.getTotal_amount() - yLibao.getOrdered_amount()));
                String[] remainParts = remainAmount.split("\\.");
                tvRemainBuyAmount.setText(remainParts[0] + "元");
                tvProductName.setText(yLibao.getName());
                waveViewInit();

                // The two daily-interest repayment methods are matched by their exact text and use
                // days as the term unit; every other method uses months.
                if ("日计息一次性还本付息".equals(yLibao.getPay_method()) || "日计息月付息到期还本".equals(yLibao.getPay_method())) {
                    tvTotalTime.setText("天");
                } else {
                    tvTotalTime.setText("个月");
                }

                // While the status is "抢购中" and the method is not a daily-interest one, the period
                // is divided by 30 with integer division, so both 90 and 100 show as 3. In every
                // other case the raw period is shown.
                if (yLibao.getDisplay_status().equals("抢购中")) {
                    if ("日计息一次性还本付息".equals(yLibao.getPay_method()) || "日计息月付息到期还本".equals(yLibao.getPay_method())) {
                        tvMonthNumber.setText(String.valueOf(yLibao.getPeriod()));
                    } else {
                        tvMonthNumber.setText(String.valueOf(yLibao.getPeriod() / 30));
                    }
                } else {
                    tvMonthNumber.setText(String.valueOf(yLibao.getPeriod()));
                }

                // The badge flags are checked in this order and only the first match applies, so a
                // product flagged both new-user and app-exclusive gets only the first badge. With
                // no flag set, the badge keeps whatever visibility the layout gives it.
                if (yLibao.getIs_app_new() == 1) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("新手专享");
                    tvUserStatusView.setBackgroundResource(R.drawable.red_shape_db493f);
                } else if (yLibao.getIs_app_exclusive() == 1) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("APP专享");
                    tvUserStatusView.setBackgroundResource(R.drawable.blue_shape_5dbf2);
                } else if (yLibao.getIs_app_tao() == 1) {
                    tvUserStatusView.setVisibility(View.VISIBLE);
                    tvUserStatusView.setText("全民淘金");
                    tvUserStatusView.setBackgroundResource(R.drawable.yellow_shape_ffcf00);
                }


                // getProductBuyRemainTime also writes tvRemainTime as a side effect. Purchase is
                // disabled whenever the status is not "抢购中" or that call returns false. While on
                // sale, a new-user product is still disabled for a logged-in user whose
                // is_invested flag is true, and a missing flag counts as true.
                if (yLibao.getDisplay_status().equals("抢购中") && getProductBuyRemainTime(yLibao)) {
                    // 新手标只对未投资过的已登录用户开放
                    if (yLibao.getIs_app_new() == 1
                            && !TextUtils.isEmpty(AppPrefs.getUserPrefs(this).getString("token", ""))
                            && AppPrefs.getUserPrefs(this).getBoolean("is_invested", true)) {
                        ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                        tvActionBuyProduct.setEnabled(false);
                    }
                } else {
                    ibActionCaculator.setBackgroundResource(R.color.grey_999999);
                    tvActionBuyProduct.setEnabled(false);
                }

                // activity_rate is scaled by 100 before it is added, so 8.0 plus 0.005 shows as
                // 8.5. A zero activity_rate leaves the base rate unchanged.
                double rateShow = yLibao.getExpected_earning_rate();
                if (yLibao.getActivity_rate() != 0){
                    rateShow = yLibao.getExpected_earning_rate() + yLibao.getActivity_rate() * 100;
                }else{
                    rateShow = yLibao.getExpected_earning_rate();
                }


                tvInsterestOFYear.setText(decimalFormat.format(rateShow));


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A countdown that writes the remaining time into timeView as days, hours and minutes, and
     * writes all zeros when it finishes.
     */
    private class RemainTimeCounter extends CountDownTimer {
        private TextView timeView;
        private StringBuilder timeBuilder;
        private int msPerMinute;
        private int msPerHour;
        private int msPerDay;

        @Override
        public void onFinish() {
            timeView.setText("00天00时00分");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each unit is computed from what remains after the larger units are subtracted, and
            // any unit that equals zero is left out of the text.
            long day = millisUntilFinished / msPerDay;
            long hour = (millisUntilFinished - day * msPerDay) / msPerHour;
            long minute = (millisUntilFinished - day * msPerDay - hour * msPerHour) / msPerMinute;

            if (day > 0) {
                timeBuilder.append(day + "天");
            }

            if (hour > 0) {
                timeBuilder.append(hour + "时");
            }

            if (minute > 0) {
                timeBuilder.append(minute + "分");
            }

            timeView.setText(timeBuilder.toString());
            // The builder is cleared after every tick, so the next tick starts from empty text.
            timeBuilder.delete(0, timeBuilder.length());
        }

        protected RemainTimeCounter() {
            super(0, 0);
        }
    }

    private RemainTimeCounter timeCount;


    /**
     * 显示剩余时间, 返回是否可购买
     */
    private boolean getProductBuyRemainTime(YLibao yLibao) {
        try {
            String remainingTime = yLibao.getRemaining_time();
            // Only the "完成" status makes the product unbuyable; any other status shows the
            // remaining-time string and returns true. On an exception, the last stored buyable
            // value is returned, which is false before any successful call.
            if (yLibao.getDisplay_status().equals("完成")) {
                buyable = false;
                tvRemainTime.setText("已完成");
                return buyable;
            } else {
                tvRemainTime.setText(remainingTime);
                buyable = true;
                return buyable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buyable;
    }


    private void waveViewInit() {
        // Multiplying before dividing turns the ratio into a percentage: 30000 ordered out of
        // 120000 gives 25. The cast truncates any fraction.
        int progress = (int) (((yLibao.getOrdered_amount() * 100) / yLibao.getTotal_amount()));
        // Three specific phone brands get the WaterWaveProgress view and every other brand gets
        // WaterWaveView; only the chosen view is made visible.
        if (phoneBrand.equals("Xiaomi") || phoneBrand.equals("ONEPLUS") || phoneBrand.equals("YuLong")) {
            waveView1.setVisibility(View.VISIBLE);
            waveView1.startWave();
            waveView1.setProgress(progress);
        } else {
            waveView2.setVisibility(View.VISIBLE);
            waveView2.setPercent(progress);
        }
    }


    /**
     * Each call hides both fragments, then adds the chosen one on first use or shows the existing
     * one. So each fragment is created only once and keeps its state between switches. curTabIndex
     * is updated before the commit so that onClick can skip re-selecting the current tab.
     */
    private void switchTab(int index) {
        // Moves focus to the header layout before the switch; headLayout must already have been
        // set by pageInit.
        requestFocus();
        fTransaction = fManager.beginTransaction();
        hideFragments(fTransaction); // 切换fragment之前隐藏所有的 fragment
        switch (index) {
            case 0:
                if (null == borrowInfoFragment) {
                    borrowInfoFragment = YLiBorrowInforFragment.newInstance(yLibao);
                    fTransaction.add(R.id.flcontainer, borrowInfoFragment);
                } else {
                    fTransaction.show(borrowInfoFragment);
                }

                tab1.setBackgroundResource(R.drawable.left_shape);
                tab1.setTextColor(Color.WHITE);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab2.setTextColor(YLiProductDetailActivity.this.getResources().getColor(R.color.blue_3));


                break;
            case 1:
                if (null == recordInfoFragment) {
                    recordInfoFragment = YLiRecordInfoFragment.newInstance(yLibao);
                    fTransaction.add(R.id.flcontainer, recordInfoFragment);
                } else {
                    fTransaction.show(recordInfoFragment);
                }

                tab2.setBackgroundResource(R.drawable.right_shape);
                tab2.setTextColor(Color.WHITE);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab1.setTextColor(YLiProductDetailActivity.this.getResources().getColor(R.color.blue_3));
                break;
        }

        curTabIndex = index;
        fTransaction.commit();
    }
    private void requestFocus() {
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        headLayout.requestFocus();
    }

    /**
     * Null fragments are skipped, so this works before either fragment has been created.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (null != ft) {
            if (null != borrowInfoFragment) {
                ft.hide(borrowInfoFragment);
            }
            if (null != recordInfoFragment) {
                ft.hide(recordInfoFragment);
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
     */
    static class MessageHandler extends Handler {

        private WeakReference<YLiProductDetailActivity> activityRef = null;

        public MessageHandler(YLiProductDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            YLiProductDetailActivity activity = activityRef.get();
            switch (msg.what) {
                case REQUEST_P2P_DETAIL_TASK:
                    YLibao details = (YLibao) msg.obj;
                    if (null != activity.borrowInfoFragment) {
                        activity.borrowInfoFragment.setData(details);
                    }
                    activity.initProductDetailUI(details);
                    break;
                // Falls through to the timeout case, so an error and a timeout show the same
                // network-error toast.
                case REQUEST_P2P_DETAIL_TASK_ERROR:

                case REQUEST_P2P_DETAIL_TASK_TIMEOUT:
                    Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    break;
                // Unpacks the Bundle built by ActivityCallback. Local storage keeps a list of
                // phone and image-URL pairs so the same pop-up is not repeated for the same
                // account and image.
                case DIALOG_CIVIL_DATA:
                    Bundle bundle = (Bundle) msg.obj;
                    String activity_url = bundle.getString("image");
                    boolean state = bundle.getBoolean("jump_state");
                    String imgId = bundle.getString("link_dest");
                    String link_url = bundle.getString("link_dest_url");
                    String userType = bundle.getString("user_login_status_limit");
                    // The stored "myasset" value is the account key matched against each stored
                    // pair.
                    String phone = activity.shPref.getString("myasset", "");

                    EventPopups destObj = null;
                    String hadShowUrl = activity.shActivityDialog.getString("objectlist", "");
                    if (hadShowUrl != null && !"".equals(hadShowUrl)) {
                        List<EventPopups> templist;
                        boolean flag = false; //是否存在这个广告
                        try {
                            templist = SerializeUtils.deserializeEventPopups(hadShowUrl);
                            if (templist != null && templist.size() > 0) {
                                destObj = null;
                                List<EventPopups> replaceObjList = new ArrayList<EventPopups>(); //存放需要移除时的集合
                                // The loop stops at the first pair with the current phone. A
                                // different URL marks that pair for replacement, and the same URL
                                // means this pop-up was already shown. For example, with (A, u1)
                                // stored and phone A, image u2 replaces the pair with (A, u2) and
                                // shows the dialog, while image u1 shows nothing. With phone B,
                                // the pair (B, u2) is appended and the dialog is shown.
                                for (int c = 0; c < templist.size(); c++) { //如果本地存储里面告诉,有就不加,没有就加上数据
                                    EventPopups tempObj = templist.get(c);
                                    if (tempObj.getPhone().equals(phone) && !tempObj.getActivity_url().equals(activity_url)) {
                                        destObj = tempObj;
                                        replaceObjList.add(destObj);
                                        flag = false;
                                        break;
                                    } else if (tempObj.getPhone().equals(phone) && tempObj.getActivity_url().equals(activity_url)) {
                                        flag = true;
                                        destObj = null;
                                        break;
                                    }
                                    if (c == templist.size() - 1 && !tempObj.getPhone().equals(phone)) {
                                        flag = false;

                                    }
                                }
                                // Replacement case: drop the old pair for this phone, add the new
                                // one, show the dialog and save the list.
                                if (destObj != null) {
                                    templist.removeAll(replaceObjList);
                                    templist.add(new EventPopups(phone, activity_url));
                                    activity.showCivilDialog(activity_url, state, imgId, link_url); //显示对话框
                                    String jsonStr = SerializeUtils.serializeEventPopups(templist);
                                    activity.shActivityDialog.edit().putString("objectlist", jsonStr).commit(); //提交到本地ok
                                } else {
                                    // No pair exists for this phone, so the new pair is appended,
                                    // shown and saved. If flag is set, the pop-up was already
                                    // shown and nothing happens.
                                    if (!flag) {
                                        templist.add(new EventPopups(phone, activity_url));
                                        activity.showCivilDialog(activity_url, state, imgId, link_url); //显示对话框
                                        String jsonStr = SerializeUtils.serializeEventPopups(templist);
                                        activity.shActivityDialog.edit().putString("objectlist", jsonStr).commit(); //提交到本地ok
                                    }
                                }
                            }
                        } catch (IOException | ClassNotFoundException e) {

                        }
                    } else { //当前集合为空,那么加上就行
                        // When nothing is stored yet, the first pair is saved under the fixed key
                        // "account_null" rather than the current phone, and the dialog is always
                        // shown.
                        EventPopups popup = new EventPopups("account_null", activity_url);
                        List<EventPopups> tempCollection = new ArrayList<EventPopups>();
                        tempCollection.add(popup);
                        activity.showCivilDialog(activity_url, state, imgId, link_url); //显示对话框
                        try {
                            String jsonStr = SerializeUtils.serializeEventPopups(tempCollection);
                            if (jsonStr != null) {
                                activity.shActivityDialog.edit().putString("objectlist", jsonStr).commit(); //提交到本地ok
                            }
                        } catch (IOException e) {
                        }


                    }


                    break;
            }
        }
    }


    /**
     * The pop-up activity answer: its first entry goes to the handler as a Bundle under
     * DIALOG_CIVIL_DATA; anything else is dropped.
     */
    private static class ActivityCallback implements HttpRequest.RequestCallback {
        private final YLiProductDetailActivity activity;

        ActivityCallback(YLiProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(int what, String response) {
            // A null mHandler means onDestroy has already run, so the response is dropped.
            if (what != DIALOG_CIVIL_DATA || activity.mHandler == null) return;
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("data");
                // data may arrive as an object or as an array; for an array, only the first
                // element is used.
                if (data == null && json.optJSONArray("data") != null) {
                    data = json.optJSONArray("data").optJSONObject(0);
                }
                // No pop-up message is posted unless the image value is non-empty.
                if (data == null || TextUtils.isEmpty(data.optString("image"))) return;
                Bundle bundle = new Bundle();
                bundle.putString("image", data.optString("image"));
                bundle.putBoolean("jump_state", data.optBoolean("jump_state"));
                bundle.putString("link_dest", data.optString("link_dest"));
                bundle.putString("link_dest_url", data.optString("link_dest_url"));
                bundle.putString("user_login_status_limit", data.optString("user_login_status_limit"));
                // Posting to the handler moves the dialog work onto the handler's thread.
                activity.mHandler.obtainMessage(DIALOG_CIVIL_DATA, bundle).sendToTarget();
            } catch (Exception e) {
            }
        }

        @Override
        public void timeOut(int what, String response) {
        }

        @Override
        public void error(int what, String response) {
        }
    }
}
