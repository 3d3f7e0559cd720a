/*
 * Shows a product detail screen. It reads the project id from the launching Intent, fetches the
 * detail record, gives it to an upper detail fragment and gives its detail URL to a lower
 * fragment, then sets the bottom buy button from the record. Tapping the button passes login,
 * account activation and risk assessment checks before opening the purchase screen with the
 * record. The activity is also the ResponseListener for two requests, told apart by the request
 * code that comes back as the success argument. A login event carrying this screen's tag refetches
 * the detail and requests an activity popup, which is shown according to per-username popup
 * history kept in the shActivityDialog store.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.newtag.DetailDownFragment;
import com.calvetra.fragment.newtag.YueLiBaoDetailFragment;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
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

public class YueLiBaoDetailAtivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    /**
     * The generated ViewBinder fills these fields when ButterKnife.bind runs in onCreate and nulls
     * them on unbind, so they cannot be used before that call.
     */
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.mBottom_tv)
    TextView mBottomTv;
    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.mNo_content_rl)
    RelativeLayout mNoContentRl; //加载失败布局
    @Bind(R.id.status_view)
    View statusView;
    @Bind(R.id.mBottom_calculator_ll)
    LinearLayout mBottom_calculator_ll;//计算器
    /**
     * Sent as the "tag" extra to the login screens and compared with LabelEvent text in onEvent,
     * so only logins started here refresh this screen.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";
    /**
     * Request code for the activity popup call; ApiClient passes it back as the success argument,
     * and requestSuccess branches on it.
     */
    private static final int RPC_ACTIVITY_DIALOG = 1049856;

    private DirectionalViewPager mDetail_dvp;
    private FragmentTabAdapter mFragmentAdapter;
    private FragmentManager mFragmentManager;
    private YueLiBaoDetailFragment mYueLiBaoDetailFragment;
    private DetailDownFragment mDetailDownFragment;
    /**
     * Pages are added in onCreate in a fixed order, detail fragment first and down fragment
     * second, and the adapter receives them in that order.
     */
    private List<Fragment> mFragmentlist = new ArrayList<Fragment>();
    /**
     * Request code for the risk assessment lookup, matched in requestSuccess the same way as
     * RPC_ACTIVITY_DIALOG.
     */
    private int NEEDEDASSESSMENT = 12289;

    private Bundle mBundle;
    private String mProjectId;
    /**
     * Stays null until the first successful detail response; the calculator click checks for null,
     * while setBottomTvStatus and startNextActivity read it directly.
     */
    private YouXuanTouDetailEntity mYouXuanTouDetailEntity;

    @Override
    protected void setSystemBarStatus(int statusResId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then scaled by the application's screen
        // height factor before it becomes the content view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_zhi_tou_xiang_mu_detail_layout, null);
        setContentView(ViewScaler.scaleView(rootView, WanglibaoApplication.screenHeightScale));
        // Must run before setTitle and the layout code below, because they use the bound header,
        // status and bottom views.
        ButterKnife.bind(this);
        setTitle();
        mBundle = getIntent().getExtras();
        // getExtras must not return null here; this id is sent with every detail fetch, including
        // the refresh and post-login fetches.
        mProjectId = mBundle.getString("project_id");
        mFragmentManager = getSupportFragmentManager();
        mYueLiBaoDetailFragment = YueLiBaoDetailFragment.getInstance(mBundle);
        // Created without arguments because its URL is only known after the detail response, which
        // calls setmDetailUrl.
        mDetailDownFragment=DetailDownFragment.getInstance(null);
        mFragmentlist.add(mYueLiBaoDetailFragment);
        mFragmentlist.add(mDetailDownFragment);
        mFragmentAdapter = new FragmentTabAdapter(mFragmentManager, mFragmentlist);
        mDetail_dvp = (DirectionalViewPager)findViewById(R.id.mDetail_dvp);
        mDetail_dvp.setAdapter(mFragmentAdapter);
        // Registration lets onEvent receive login events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getDetailData();
        ScreenUtils.setStatusBarTranslucent(this);
        // After the status bar is made translucent, this spacer takes the status bar's height so
        // the header starts below it.
        getHeight(statusView);
        //获取虚拟按键高度
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(this);
        // When virtual keys exist, the bottom bar's bottom margin is set to their height so the
        // keys do not cover the buy button.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
            layoutParams.bottomMargin = navigationBarHeight;
            ll_bottom.setLayoutParams(layoutParams);
        }
    }
    /**
     * 将view的高度设为状态栏高度
     * @param view
     */
    private void getHeight(View view){
        //获取位置布局params
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // Holds the status bar height from ScreenUtils; the cast above requires the view's parent
        // to be a RelativeLayout.
        int fullWidth = ScreenUtils.getStatusBarHeight(this);
        params.height = fullWidth;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }
    /**
     * 设置标题栏文字
     */
    private void setTitle() {
        headBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent records the click for GrowingIO before the activity closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        headCenterTv.setText("产品详情");
    }

    @Override
    protected void initView() {
        mDetail_dvp = (DirectionalViewPager) findViewById(R.id.mDetail_dvp);
    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.mBottom_tv,R.id.mBottom_calculator_ll})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to GrowingIO first, then the view id selects the action.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mBottom_tv:
                // Gate order: not logged in leads to login, then activation status must equal 2,
                // then a cached risk assessment is checked.
                if (AppPrefs.getUserValue("isLogin", false)){
                    if (AppPrefs.getUserValue("fm_active_status", 0) == 0x2) {
                        // An empty cached assessment sends a lookup whose reply is handled in
                        // requestSuccess under NEEDEDASSESSMENT; a cached value goes straight to
                        // purchase.
                        if(TextUtils.isEmpty(AppPrefs.getUserValue("assessment", ""))){
                            ApiClient.getInstance().getNeededAssessment(this,NEEDEDASSESSMENT,this);
                        }else {
                            startNextActivity();
                        }
                    }else {
                        DialogUtils.createActivationDialog(YueLiBaoDetailAtivity.this);
                    }
                }else {
                    // A saved login account opens the login screen with that phone prefilled;
                    // without one, the phone entry screen opens instead.
                    String registerphone = AppPrefs.getLoginAccount(this);
                    Intent intent;
                    if (!TextUtils.isEmpty(registerphone)) {
                        intent = new Intent(mApp, UserLoginNewActivity.class);
                        intent.putExtra("phone", registerphone);
                    } else {
                        intent = new Intent(YueLiBaoDetailAtivity.this, InputPhoneActivity.class);
                    }
                    intent.putExtra("tag", LOGIN_TYPE_TAG);
                    startActivity(intent);
                }
                break;
            case R.id.mBottom_calculator_ll:
                // Ignored until the detail record has loaded, because the calculator item is built
                // from it.
                if (mYouXuanTouDetailEntity != null) {
                    startActivity(new Intent(this, LucreCalculatorActivity.class)
                            .putExtra("p2pItem", ZhiTouXiangMuDetailAtivity.calculatorItem(mYouXuanTouDetailEntity)));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取优选投的详情页数据
     */
    private void getDetailData() {
        ApiClient.getInstance().getPrederredDetail(YueLiBaoDetailAtivity.this, mProjectId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // Shows the no-network view inside container_rl; reFrensh re-runs this request.
                showNoNetWork(R.id.container_rl);
                ToastUtil.showToast(YueLiBaoDetailAtivity.this, R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray resultMessage, int success) {
                try {
                    // Only the first element of data is used; an empty array makes get(0) throw
                    // JSONException, which is caught below and leaves the screen unchanged.
                    JSONArray data = response.getJSONArray("data");
                    mYouXuanTouDetailEntity = GsonUtils.fromJson(data.get(0).toString(), YouXuanTouDetailEntity.class);
                    // The record is stored in the field first because setBottomTvStatus reads that
                    // field rather than a parameter.
                    mYueLiBaoDetailFragment.initData(mYouXuanTouDetailEntity);
                    mDetailDownFragment.setmDetailUrl(mYouXuanTouDetailEntity.getDetail_url());
                    setBottomTvStatus(mYouXuanTouDetailEntity.getUser_type());
                    mNoContentRl.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int error, MessageEntity message, int gsonError) {
                ToastUtil.showToast(message.getMessage());
                // Code 300 means there is no data, so the no-content layout appears; any other
                // error code only shows the toast.
                if (error == 300) {
                    //300无数据
                    mNoContentRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新, 重新获取详情页数据
     */
    @Override
    protected void reFrensh() {
        // Refreshing fetches the detail again, and a successful response hides the no-content
        // layout.
        super.reFrensh();
        getDetailData();
    }

    /**
     * 获取用户的信息
     */
    private void getUserProfile() {
        ApiClient.getInstance().getProfile(this, 1, new RequestCallbacks.ResponseListener() {

            @Override
            public void netWorkError() {
                ToastUtil.showToast(YueLiBaoDetailAtivity.this, R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray resultMessage, int success) {
                UserJsonData userJsonData = GsonUtils.fromJson(response.toString(), UserJsonData.class);
                // Maps the profile's purchase flag onto setBottomTvStatus: 1 gives type 1, and any
                // other value gives type 0.
                if (userJsonData.getData().getIs_purchased() == 1) {
                    setBottomTvStatus(1);
                } else {
                    setBottomTvStatus(0);
                }
            }

            @Override
            public void requestError(int error, MessageEntity message, int gsonError) {
                ToastUtil.showToast(message.getMessage());
            }
        });
    }

    /**
     * 接收事件,刷新数据和UI
     *
     * @param baseEvent
     */
    public void onEvent(BaseEvent baseEvent) {
        // compareTo returning 0 means the choice is LOGIN; events that are not LabelEvents are
        // ignored.
        if (baseEvent instanceof LabelEvent && baseEvent.choice.compareTo(EventChoice.LOGIN) == 0) {
            String label = ((LabelEvent) baseEvent).text;
            if (label != null && label.length() > 0) {
                LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                // Only logins that carry this screen's tag trigger the popup request and a fresh
                // detail fetch.
                if (label.equals(LOGIN_TYPE_TAG)) {
                    getActivityPop();
                    getDetailData();
                }
            }
        }
    }

    /**
     * 设置底部的按钮状态
     *
     * @param stype 用户类型
     */
    private void setBottomTvStatus(int stype) {
        // A target_state of "1" means the product is open. Any other state gives a gray,
        // unclickable button labelled with the record's display_status.
        if (TextUtils.equals(mYouXuanTouDetailEntity.getTarget_state(), "1")) {
            // For novice-exclusive products the user type decides: 0 or 1 give a clickable join
            // button, and 2 gives a gray "novice only" label. Any other value, such as -1, leaves
            // the button as it was.
            if(TextUtils.equals(mYouXuanTouDetailEntity.getNovice_exclusive(),"1")){
                switch (stype){
                    case 0:
                        mBottomTv.setText("立即加入");
                        mBottomTv.setClickable(true);
                        mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
                        break;
                    case 1:
                        mBottomTv.setText("立即加入");
                        mBottomTv.setClickable(true);
                        mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
                        break;
                    case 2:
                        mBottomTv.setText("新手专享");
                        mBottomTv.setClickable(false);
                        mBottomTv.setBackgroundResource(R.drawable.bg_product_bt_gray);
                        break;
                    default:
                        break;
                }
            }else{
                mBottomTv.setText("立即加入");
                mBottomTv.setClickable(true);
                mBottomTv.setBackgroundResource(R.drawable.p2p_buy_selector);
            }
        } else {
            mBottomTv.setClickable(false);
            mBottomTv.setBackgroundResource(R.drawable.bg_product_bt_gray);
            mBottomTv.setText(mYouXuanTouDetailEntity.getDisplay_status());
        }
        // Runs on every path, so the button becomes visible even when the switch changed nothing.
        mBottomTv.setVisibility(View.VISIBLE);//隐藏状态改成显示
    }

    /**
     * 根据本地保存的购买状态设置底部按钮
     */
    private void checkUerPurchasedStatus() {
        // Defaults to -1 when nothing is stored, which hits the switch's default case for
        // novice-exclusive products.
        int userType = AppPrefs.getUserValue("is_purchased", -1);
        setBottomTvStatus(userType);
    }

    /**
     * 获取活动弹出层
     */
    private void getActivityPop() {
        ApiClient.getInstance().getActivityPop(YueLiBaoDetailAtivity.this, RPC_ACTIVITY_DIALOG, YueLiBaoDetailAtivity.this);
    }
    @Override
    public void netWorkError() {
    }
    @Override
    public void requestSuccess(JSONObject response, JSONArray resultMessage, int success) {
        if(success == RPC_ACTIVITY_DIALOG){
            // The popup is handled only for response code 0; data is assumed present then.
            int errCode = response.optInt("code");
            if (errCode == 0) {
                JSONObject data = response.optJSONObject("data");
                String imgPath = data.optString("img_path");
                String imgUrl = data.optString("img_url");
                String type = data.optString("type");
                // Any type other than "0" is treated as needing login, so "1" gives true.
                boolean isLogin = type.equals("0") ? false : true;
                try {
                    String username = AppPrefs.getUserValue("username", "");
                    // The stored history is a serialized list of (phone, activity_url) entries
                    // read from shActivityDialog.
                    String eventString = shActivityDialog.getString("objectlist", "");
                    if (eventString != null && !"".equals(eventString)) {
                        List<EventPopups> list = SerializeUtils.deserializeEventPopups(eventString);
                        if(list != null && list.size() > 0){
                            int i = 0 ;
                            boolean isExist = true;
                            EventPopups eventPopupsu = null;
                            List<EventPopups> listN = new ArrayList<EventPopups>();
                            // The scan stops at the first entry whose phone is the username, or at
                            // the last entry. For example, with [{A,x},{B,y}] and username B: if
                            // the path is z, the entry {B,y} is replaced and the popup shows; if
                            // the path is y, nothing shows. With username C, {C,z} is added.
                            for (i = 0 ; i < list.size(); i++) {
                                EventPopups eventPopups = list.get(i);
                                // Same user but a different image: this entry is marked for
                                // replacement by the new path.
                                if(eventPopups.getPhone().equals(username) && (!eventPopups.getActivity_url().equals(imgPath))){
                                    isExist = true;
                                    eventPopupsu = eventPopups;
                                    listN.add(eventPopupsu);
                                    break;
                                }
                                // Same user and same image: the popup has already been recorded,
                                // so nothing is shown or saved.
                                if (eventPopups.getPhone().equals(username) && (eventPopups.getActivity_url().equals(imgPath))) {
                                    isExist = true;
                                    eventPopupsu = null;
                                    break;
                                }
                                // On the last entry, a non-matching phone means this user has no
                                // record, so isExist becomes false.
                                if(i == list.size() - 1){
                                    if(!eventPopups.getPhone().equals(username)){
                                        isExist = false;
                                        eventPopupsu = null;
                                        break;
                                    }
                                }
                            }
                            // Replacing removes the old entry, adds the new one, shows the dialog
                            // and saves the list before returning.
                            if(eventPopupsu != null){
                                list.removeAll(listN);
                                EventPopups eventPopups = new EventPopups(username, imgPath);
                                list.add(eventPopups);
                                showCivilDialog(imgPath, isLogin, type, imgUrl);
                                String objectList = SerializeUtils.serializeEventPopups(list);
                                shActivityDialog.edit().putString("objectlist", objectList).commit();
                                return;
                            }
                            // A user with no record gets a new entry appended, and the popup shows
                            // once before the list is saved.
                            if(!isExist){
                                EventPopups eventPopups = new EventPopups(username, imgPath);
                                list.add(eventPopups);
                                showCivilDialog(imgPath, isLogin, type, imgUrl);
                                String objectList = SerializeUtils.serializeEventPopups(list);
                                shActivityDialog.edit().putString("objectlist", objectList).commit();
                            }
                        }
                    } else {
                        // With no stored history, a one-entry list is started and the popup always
                        // shows.
                        EventPopups eventPopups = new EventPopups(username, imgPath);
                        List<EventPopups> list = new ArrayList<EventPopups>();
                        list.add(eventPopups);
                        showCivilDialog(imgPath, isLogin, type, imgUrl);
                        // If saving fails here the dialog has still been shown; the failure is
                        // swallowed and nothing is stored.
                        try {
                            String objectList = SerializeUtils.serializeEventPopups(list);
                            if (objectList != null) {
                                shActivityDialog.edit().putString("objectlist", objectList).commit();
                            }
                        } catch (IOException e) {
                            // 序列化失败时不保存
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else if (success == NEEDEDASSESSMENT){
            // A non-empty assessment from the server is cached in prefs so later taps skip this
            // lookup.
            boolean pop = response.optBoolean("pop");
            String assessment = response.optString("assessment");
            if(!TextUtils.isEmpty(assessment)){
                AppPrefs.putUserValue("assessment", assessment);
                startNextActivity();
            }else{
                // With no assessment, pop true opens the risk assessment dialog; pop false
                // proceeds to purchase.
                if (pop) {
                    DialogUtils.createRiskAssessmentDialog(YueLiBaoDetailAtivity.this);
                }else {
                    startNextActivity();
                }
            }
        }
    }

    private void startNextActivity(){
        Intent intent = new Intent(this,YxtBuyActivity.class);
        // The whole detail record travels to the purchase screen under this key.
        intent.putExtra("yue_li_bao_detail_entity",mYouXuanTouDetailEntity);
        startActivity(intent);
    }

    @Override
    public void requestError(int error, MessageEntity message, int gsonError) {
    }

}
