/*
 * Shows one project's detail and its buy button. onCreate reads project_id and status from the
 * intent, registers for EventBus and puts a summary fragment and a detail-page fragment in a
 * DirectionalViewPager. Each onResume disables the button and reloads the detail, and the reply
 * fills both fragments and sets the button's look. Tapping the button leads to login, an
 * activation dialog, a risk-assessment check or the purchase screen, and the calculator row opens
 * the profit calculator. A PRODUCT login event reloads the detail and asks for an activity popup,
 * which is remembered per user in shActivityDialog.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.LucreCalculatorActivity;
import com.calvetra.adapter.newtag.FragmentTabAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.DirectionalViewPager;
import com.calvetra.entity.ActivityEntity;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.newtag.DetailDownFragment;
import com.calvetra.fragment.newtag.ZhiTouXiangMuDetailFragment;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.MathUtil;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.ViewScaler;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智投项目详情
 */
public class ZhiTouXiangMuDetailAtivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    /**
     * Request code that routes the activity-popup reply in requestSuccess; NEEDEDASSESSMENT plays
     * the same role for the risk-assessment reply.
     */
    private static final int RPC_ACTIVITY_DIALOG = 1049856;
    /**
     * Passed as the tag extra to the login screens and compared with a LabelEvent's text in
     * onEvent, so only a login event carrying this text reloads this page.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";
    @Bind(R.id.mBottom_tv)
    TextView mBottomTv;
    @Bind(R.id.mBottom_calculator_ll)
    LinearLayout mBottom_calculator_ll;
    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.mNo_content_rl)
    RelativeLayout mNoContentRl;
    @Bind(R.id.status_view)
    View statusView;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Page order is fixed by init: index 0 is the summary fragment and index 1 is the detail page.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private ZhiTouXiangMuDetailFragment mZhiTouXiangMuDetailFragment;
    private DetailDownFragment mDetailDownFragment;
    private Bundle mBundle;
    private FragmentTabAdapter mFragmentAdapter;
    private DirectionalViewPager mDetail_dvp;
    /**
     * Set by each successful detail reply; the bottom-button logic, the purchase screen and the
     * calculator all read it.
     */
    private YouXuanTouDetailEntity mZhiTouXiangMuDetailEntity;
    /**
     * Taken from the status extra, with -1 when it is absent, and passed unchanged to the summary
     * fragment's initData.
     */
    private int mStatus;
    private String mProjectId;
    private int NEEDEDASSESSMENT = 0x3001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so ViewScaler can scale it by the application's screen
        // height scale before it becomes the content view; ButterKnife.bind must follow
        // setContentView because it looks the views up in that content.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zhi_tou_xiang_mu_detail_layout, null);
        view = ViewScaler.scaleView(view, WanglibaoApplication.screenHeightScale);
        setContentView(view);
        ButterKnife.bind(this);
        // setTitle uses headBackBt and headCenterTv, so it has to run after bind.
        setTitle();
        mBundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so callers must pass at least
        // project_id.
        mProjectId = mBundle.getString("project_id");
        mStatus = mBundle.getInt("status",-1);
        // Registered here and unregistered in onDestroy, so onEvent receives BaseEvent posts for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        // init passes mBundle to the summary fragment's factory, so it must run after mBundle is
        // read.
        init();
        ScreenUtils.setStatusBarTranslucent(this);
         // Once the status bar is translucent, statusView is sized to the status bar height so the
         // content below it starts clear of the bar.
         getHeight(statusView);
        int statusBarHeight1 = NavigationBarUtils.getNavigationBarHeight(this);
        boolean  result = NavigationBarUtils.hasNavigationBar(this);

        // The cast needs ll_bottom to sit directly in a RelativeLayout; the bottom margin is set
        // to the navigation bar height that NavigationBarUtils reports.
        if (result) {
            // 有虚拟按键时，底部栏上移虚拟按键的高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
            layoutParams.bottomMargin= statusBarHeight1;
            ll_bottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Gives the view full width and the status bar's height; the view must have RelativeLayout
     * layout parameters, or the cast fails.
     */
    private void getHeight(View mHuaTuView) {
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mHuaTuView
                .getLayoutParams();
        layoutParams2.height = ScreenUtils.getStatusBarHeight(this);
        layoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mHuaTuView.setLayoutParams(layoutParams2);
    }

    /**
     * The back arrow only finishes the activity; VdsAgent.onClick is called first so the GrowingIO
     * agent records the click.
     */
    private void setTitle() {
        headBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        headCenterTv.setText("产品详情");

    }

    /**
     * Overridden with an empty body, so no system bar handling runs here; the translucent status
     * bar from onCreate applies instead.
     */
    @Override
    protected void setSystemBarStatus(int status) {

    }
    /**
     * The adapter gets the same list instance filled here. The second fragment is created without
     * arguments and receives its page URL later through setmDetailUrl.
     */
    private void init() {
        mDetail_dvp = (DirectionalViewPager) findViewById(R.id.mDetail_dvp);
        mFragmentManager = getSupportFragmentManager();
        mZhiTouXiangMuDetailFragment = ZhiTouXiangMuDetailFragment.getInstance(mBundle);
        mDetailDownFragment = DetailDownFragment.getInstance(null);
        mFragmentlist.add(mZhiTouXiangMuDetailFragment);
        mFragmentlist.add(mDetailDownFragment);
        mFragmentAdapter = new FragmentTabAdapter(mFragmentManager, mFragmentlist);
        mDetail_dvp.setAdapter(mFragmentAdapter);
    }

    /**
     * Chooses the bottom button's state from the detail's target_state and novice_exclusive and
     * the given user_type. For example, target_state "1", novice_exclusive "1" and user_type 2
     * give a gray, unclickable "新手专享", while target_state "2" gives a gray, unclickable button
     * showing display_status. On a novice product, a user_type other than 0, 1 or 2 leaves the
     * text, clickability and background as they were.
     */
    private void setBottomTvStatus(int user_type) {
        String target_state = mZhiTouXiangMuDetailEntity.getTarget_state();
        if (TextUtils.equals(target_state, "1")) {
            // 新手专享
            String novice_exclusive = mZhiTouXiangMuDetailEntity.getNovice_exclusive();
            if (TextUtils.equals(novice_exclusive, "1")) {
                switch (user_type) {
                    case 0:
                        // 未购买过的用户
                        mBottomTv.setText("立即加入");
                        mBottomTv.setClickable(true);
                        mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
                        break;
                    case 1:
                        // 购买过的用户
                        mBottomTv.setText("立即加入");
                        mBottomTv.setClickable(true);
                        mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
                        break;
                    case 2:
                        // 新手专享
                        mBottomTv.setText("新手专享");
                        mBottomTv.setClickable(false);
                        mBottomTv.setBackgroundResource(R.drawable.bg_product_bt_gray);
                        break;
                }
            } else {
                mBottomTv.setText("立即加入");
                mBottomTv.setClickable(true);
                mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
            }
        } else {
            // Any target_state other than "1", including null, is treated as not open for joining.
            mBottomTv.setClickable(false);
            mBottomTv.setBackgroundResource(R.drawable.bg_product_bt_gray);
            mBottomTv.setText(mZhiTouXiangMuDetailEntity.getDisplay_status());
        }
        // The button is made visible on every path, even when the switch matched no case.
        mBottomTv.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the cached is_purchased value, which is -1 when it is absent; setBottomTvStatus's
     * switch matches no case for -1.
     */
    private void checkUerPurchasedStatus() {
        int is_purchased = AppPrefs.getUserValue("is_purchased", -1);
        setBottomTvStatus(is_purchased);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {
    }

    /**
     * mBottom_calculator_ll opens the profit calculator with the product of the detail; before the
     * detail has come there is no product and the tap does nothing.
     */
    @OnClick({R.id.mBottom_tv, R.id.mBottom_calculator_ll})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mBottom_tv:
                // A logged-out user goes to UserLoginNewActivity with the stored account as phone
                // if one exists, and otherwise to InputPhoneActivity. The PRODUCT tag lets onEvent
                // recognize the login that follows.
                boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                //点击按钮
                if (!isLogin) {
                    String phone = AppPrefs.getLoginAccount(this);
                    Intent intent;
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(mApp, UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(this, InputPhoneActivity.class);
                    }
                    intent.putExtra("tag", LOGIN_TYPE_TAG);
                    startActivity(intent);
                } else {
                    // Only an fm_active_status of 2 may go on to buy; any other value, including
                    // the default 0, shows the activation dialog.
                    int fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
                    if (fm_active_status == 2){
                        // A stored assessment skips the server check. Otherwise
                        // getNeededAssessment answers through this activity's requestSuccess under
                        // NEEDEDASSESSMENT.
                        String assessment = AppPrefs.getUserValue("assessment", "");
                        //已做过风险测评则直接购买
                        if (!TextUtils.isEmpty(assessment)){
                            startNextActivity();
                        }else{
                            //风险测评
                            ApiClient.getInstance().getNeededAssessment(this,NEEDEDASSESSMENT,this);
                        }
                    }else {
                        DialogUtils.createActivationDialog(this);
                    }

                }
                break;
            case R.id.mBottom_calculator_ll:
                if (mZhiTouXiangMuDetailEntity != null) {
                    Intent calculator = new Intent(this, LucreCalculatorActivity.class);
                    calculator.putExtra("p2pItem", calculatorItem(mZhiTouXiangMuDetailEntity));
                    startActivity(calculator);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The product as the calculator reads it. rate_interest is what 10,000 yuan earn, so the total
     * earning is total_amount / 10,000 of it; a day product (scatter_type "1") is counted in days,
     * which the calculator knows by its day-counted pay method.
     */
    static P2PItem calculatorItem(YouXuanTouDetailEntity detail) {
        P2PItem item = new P2PItem();
        // Only a scatter_type of exactly "1" counts as a day product; then the period comes from
        // period_day and the pay method is replaced by the fixed day-interest string.
        boolean days = TextUtils.equals(detail.getScatter_type(), "1");
        double total = NumberUtils.parseDoubleOrZero(detail.getTotal_amount());
        item.setName(detail.getName());
        item.setTotal_amount(total);
        double perTenThousand = NumberUtils.parseDoubleOrZero(detail.getRate_interest());
        // With total_amount 50000 and rate_interest 120, this is 50000 × 120 / 10000 = 600, stored
        // as a string.
        item.setTotal_earning(String.valueOf(MathUtil.divide(MathUtil.multiply(total, perTenThousand), 10000)));
        item.setExpected_earning_rate(NumberUtils.parseDoubleOrZero(detail.getExpected_earning_rate()));
        // 0 is the fallback passed to parseIntOrDefault for the period.
        item.setPeriod(NumberUtils.parseIntOrDefault(days ? detail.getPeriod_day() : detail.getPeriod(), 0));
        item.setPay_method(days ? "日计息一次性还本付息" : detail.getPay_method());
        item.setDisplay_status(detail.getDisplay_status());
        // An activity entry is attached only when activity_rate is above 0, and its rule_amount
        // carries that rate.
        if (NumberUtils.parseDoubleOrZero(detail.getActivity_rate()) > 0) {
            ActivityEntity activity = new ActivityEntity();
            activity.setRule_amount(NumberUtils.parseDoubleOrZero(detail.getActivity_rate()));
            item.setActivity(activity);
        }
        return item;
    }

    private void startNextActivity() {
        // The purchase screen receives the whole detail entity under
        // zhi_tou_xiang_mu_detail_entity, so the entity type must be storable as an intent extra.
        Intent intent = new Intent(this, InvestBuyActivity.class);
        intent.putExtra("zhi_tou_xiang_mu_detail_entity", mZhiTouXiangMuDetailEntity);
        startActivity(intent);
    }

    /**
     * Loads the project by mProjectId with its own listener, separate from the activity-level
     * listener that handles the popup and assessment replies.
     */
    private void getDetailData() {
        ApiClient.getInstance().getStandardDetail(this, mProjectId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // On a network failure the no-network view is shown in container_rl, and the
                // bottom button stays disabled from onResume.
                showNoNetWork(R.id.container_rl);
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                try {
                    // The button is re-enabled before parsing. Only the first element of data is
                    // used, and a JSONException, such as one from a missing or empty data array,
                    // is printed and leaves the rest of the page unchanged.
                    mBottomTv.setEnabled(true);
                    JSONArray data = jsonObject.getJSONArray("data");
                    mZhiTouXiangMuDetailEntity = GsonUtils.fromJson(data.get(0).toString(), YouXuanTouDetailEntity.class);
                    mZhiTouXiangMuDetailFragment.initData(mZhiTouXiangMuDetailEntity,mStatus);
                    mDetailDownFragment.setmDetailUrl(mZhiTouXiangMuDetailEntity.getDetail_url());
                    // 设置底部的状态
                    setBottomTvStatus(mZhiTouXiangMuDetailEntity.getUser_type());
                    mNoContentRl.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
                ToastUtil.showToast(messageEntity.getMessage());
                // Error code 300 also shows the empty-content view; any other code only shows the
                // message.
                if (errorCode == 300) {
                    mNoContentRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        getDetailData();
    }

    /**
     * 获取个人信息获取是否购买过
     */
    private void getUserProfile() {
        // Maps is_purchased 1 to user type 1 and any other value to 0, so this path never produces
        // the gray novice-only state of type 2.
        ApiClient.getInstance().getProfile(this, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(ZhiTouXiangMuDetailAtivity.this, R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                UserJsonData userJsonData = GsonUtils.fromJson(jsonObject.toString(), UserJsonData.class);
                int is_purchased = userJsonData.getData().getIs_purchased();
                if (is_purchased == 1){
                    setBottomTvStatus(1);
                }else {
                    setBottomTvStatus(0);
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    /**
     * Only a LabelEvent whose choice is LOGIN and whose text equals PRODUCT starts the popup
     * request and a detail reload; a null or empty text is ignored.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof  LabelEvent){
            if (event.choice.compareTo(EventChoice.LOGIN) == 0){
                String msg = ((LabelEvent) event).text;
                if (msg != null && msg.length() > 0) {
                    LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                    if (msg.equals(LOGIN_TYPE_TAG)) {
                        // 活动弹窗
                        getActivityPop();
                        getDetailData();
                    }
                }
            }
        }
    }
    private void getActivityPop() {
        ApiClient.getInstance().getActivityPop(this, RPC_ACTIVITY_DIALOG, this);
    }

    /**
     * Failures of the popup and assessment requests are ignored here, so a tap whose assessment
     * check fails opens nothing.
     */
    @Override
    public void netWorkError() {

    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
        if (requestCode == RPC_ACTIVITY_DIALOG) {
            if (jsonObject.optInt("code") == 0) {
                final JSONObject jo = jsonObject.optJSONObject("data");
                final String img_path = jo.optString("img_path");
                final String img_url = jo.optString("img_url");
                String type_dialog = jo.optString("type");
                // b is false only when type is "0". It is passed to showCivilDialog together with
                // the image path, the type and the link.
                boolean b = false;                   //是否要展示弹窗
                if (!type_dialog.equals("0")) {        //弹窗可以展示
                    b = true;
                }

                String result = "";
                try {

                    // Records are keyed by the stored username and the popup's img_path, so a user
                    // is shown the dialog again only when img_path differs from the one recorded
                    // for them.
                    String username = AppPrefs.getUserValue("username", "");


                    String storedPopups = shActivityDialog.getString("objectlist", "");
                    // With nothing stored, the dialog is shown and a list of one record is saved.
                    // If serializing fails, nothing is saved and the next reply shows the dialog
                    // again.
                    if (storedPopups == null || "".equals(storedPopups)) {           //当本地表中没有数据的时候
                        EventPopups POPS = new EventPopups(username, img_path);
                        List<EventPopups> lis = new ArrayList<>();
                        lis.add(POPS);

                        showCivilDialog(img_path, b, type_dialog, img_url);

                        try {
                            String ls = SerializeUtils.serializeEventPopups(lis);
                            if (ls != null) {


                                shActivityDialog.edit().putString("objectlist", ls).commit();
                            }
                        } catch (IOException e) {
                            // 序列化失败时不保存记录
                        }
                    } else {        //表中有数据的时候
                        List<EventPopups> lis = SerializeUtils.deserializeEventPopups(storedPopups);
                        // A stored string that deserializes to null or to an empty list shows no
                        // dialog and saves nothing.
                        if (lis != null && lis.size() > 0) {
                            EventPopups POP = null;
                            boolean bln = false;
                            List<EventPopups> liss = new ArrayList<>();
                            // The loop stops at the first record for this user. A different
                            // img_path marks that record for replacement, while the same img_path
                            // sets POP to null, so nothing is shown. If no record matches, POP
                            // stays at the last record, which is not in liss, so the branch below
                            // only appends. Example: with [A:x, B:y], user B with y shows nothing,
                            // user B with z swaps B:y for B:z, and user C appends a C record.
                            for (int i = 0; i < lis.size(); i++) {
                                POP = lis.get(i);
                                if (POP.getPhone().equals(username) && !POP.getActivity_url().equals(img_path)) {      //检测当前登录用户是否在列表中并且当前url是否和既往url相同
                                    bln = true;                         //存在用户名，url改变
                                    liss.add(POP);
                                    break;
                                } else if (POP.getPhone().equals(username) && POP.getActivity_url().equals(img_path)) {      //存在用户名，url不改变
                                    bln = false;
                                    POP = null;
                                    break;
                                } else if (i == lis.size() - 1 && !POP.getPhone().equals(username)) {                                       //不存在用户名，手机号改变
                                    bln = true;
                                }
                            }
                            if (POP != null) {

                                // liss holds the very record taken from lis, so removeAll drops
                                // it; when liss is empty, nothing is removed.
                                lis.removeAll(liss);
                                EventPopups POPS = new EventPopups(username, img_path);
                                lis.add(POPS);

                                showCivilDialog(img_path, b, type_dialog, img_url);

                                result = SerializeUtils.serializeEventPopups(lis);
                                shActivityDialog.edit().putString("objectlist", result).commit();

                            } else {
                                if (bln) {

                                    EventPopups POPS = new EventPopups(username, img_path);
                                    lis.add(POPS);

                                    showCivilDialog(img_path, b, type_dialog, img_url);

                                    result = SerializeUtils.serializeEventPopups(lis);

                                    shActivityDialog.edit().putString("objectlist", result).commit();
                                }
                            }

                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }else if (requestCode == NEEDEDASSESSMENT){
            // A non-empty assessment in the reply is cached so the next tap skips the check, and
            // the purchase screen opens. With no assessment, pop decides between the
            // risk-assessment dialog and buying directly.
            boolean pop = jsonObject.optBoolean("pop");
            String assessment = jsonObject.optString("assessment");
            if (!TextUtils.isEmpty(assessment)){
                AppPrefs.putUserValue("assessment",assessment);
                startNextActivity();
            }else {
                if (pop){
                    //风险测评
                    DialogUtils.createRiskAssessmentDialog(this);
                }else {
                    //直接购买
                    startNextActivity();
                }
            }
        }
    }

    @Override
    public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button stays disabled until a detail reply re-enables it, so taps do nothing in the
        // meantime; the detail is reloaded on every return to the page.
        mBottomTv.setEnabled(false);
        getDetailData();
    }


}
