/*
 * Shows the detail of one plan product, loads it from the server and leads the user from its
 * bottom button to login, activation, risk assessment or purchase. A vertical pager holds a detail
 * fragment above a lower fragment, and each successful detail reply fills both pages, the header
 * title and the button state. Every server reply comes back through requestSuccess or
 * requestError, which tell requests apart by the int flag each was sent with. A login event tagged
 * PRODUCT, the tag the login screens are started with, makes the screen fetch an activity popup
 * and reload the detail. The popup is shown when the stored image URL for the current account is
 * missing or different, and that URL is tracked in a serialized list.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.FragmentTabAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.DirectionalViewPager;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.WLPlanDetailEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.newtag.DetailDownFragment;
import com.calvetra.fragment.newtag.WLPlanDetailFragment;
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
import org.json.JSONObject;

public class WLPlanDetailAtivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    @Bind(R.id.mBottom_bt)
    TextView mBottomBt;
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
     * These are request flags: each is sent with a request and compared in requestSuccess and
     * requestError to route the reply.
     */
    private int NEEDEDASSESSMENT=0x3001;//是否需要风险测评
    private int GETWLPLANDETAILDATA=0x3002;
    private DirectionalViewPager mDetail_dvp;
    private FragmentManager mFragmentManager;
    private FragmentTabAdapter mFragmentAdapter;
    /**
     * The pager pages, in order: index 0 is the detail fragment and index 1 the lower fragment.
     * The list is filled once in init.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private Bundle mBundle;
    private WLPlanDetailFragment mWLPlanDetailFragment;
    private DetailDownFragment mDetailDownFragment;
    /**
     * Holds the last parsed detail reply. It is null until the first detail response, and
     * setBottomTvStatus and startNextActivity read it.
     */
    private WLPlanDetailEntity mWLPlanDetailEntity;
    private String mProjectId;
    /**
     * Set once in onCreate. onClick reads the preference again instead of this field, so it sees a
     * login that happens after the screen was created.
     */
    private boolean isLogin;
    private static final int RPC_ACTIVITY_DIALOG = 1049856;
    /**
     * Passed as the tag extra to the login screens and matched against the LabelEvent text in
     * onEvent.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float scaledHeight = WanglibaoApplication.screenHeightScale;
        // The layout is inflated without a parent so ViewScaler can scale it by the screen height
        // scale before it becomes the content view.
        View decorView = LayoutInflater.from(this).inflate(R.layout.activity_wl_plan_detail_layout, null);
        View mDetailContentView = ViewScaler.scaleView(decorView, scaledHeight);
        setContentView(mDetailContentView);
        // Binding has to come before setTitle, which uses headBackBt.
        ButterKnife.bind(this);
        isLogin = AppPrefs.getUserValue("isLogin", false);
        setTitle();
        mBundle = getIntent().getExtras();
        // The starting intent must carry extras. The id in them names the project whose detail is
        // requested.
        mProjectId = mBundle.getString("id");
        // Registers for login events before any can arrive. onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
        ScreenUtils.setStatusBarTranslucent(this);
        // Once the status bar is translucent, the spacer is sized to the status bar height so the
        // content starts below it.
        getHeight(statusView);
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(WLPlanDetailAtivity.this);
        // When there is a navigation bar, the bottom bar gets a bottom margin of that bar's height
        // so the bar does not cover the button. The cast requires ll_bottom's parent to be a
        // RelativeLayout.
        if (NavigationBarUtils.hasNavigationBar(WLPlanDetailAtivity.this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
            layoutParams.bottomMargin = navigationBarHeight;
            ll_bottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes the view to full width and to the status bar height. The view must sit in a
     * RelativeLayout for the cast to work.
     */
    private void getHeight(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }


    private void setTitle() {
        headBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WLPlanDetailAtivity.this.finish();
            }
        });
    }

    @Override
    protected void setSystemBarStatus(int color) {

    }

    @Override
    protected void initView() {

    }

    /**
     * Builds the two pages. The detail fragment gets this activity's extras and the lower fragment
     * gets none; its URL and id are set later from the detail reply.
     */
    private void init() {
        mDetail_dvp = (DirectionalViewPager) findViewById(R.id.mDetail_dvp);
        mFragmentManager = getSupportFragmentManager();
        mWLPlanDetailFragment = WLPlanDetailFragment.getInstance(mBundle);
        mDetailDownFragment = DetailDownFragment.getInstance(null);
        mFragmentlist.add(mWLPlanDetailFragment);
        mFragmentlist.add(mDetailDownFragment);
        mFragmentAdapter = new FragmentTabAdapter(mFragmentManager, mFragmentlist);
        mDetail_dvp.setAdapter(mFragmentAdapter);
    }

    @Override
    protected void pageDataInit() {
    }

    private void getDetailData() {
        // The reply arrives in requestSuccess or requestError with GETWLPLANDETAILDATA as the
        // flag.
        ApiClient.getInstance().getClaimDetail(this,mProjectId,GETWLPLANDETAILDATA,this);
    }

    @Override
    protected void reFrensh() {
        // Runs the base refresh first, then requests the detail again.
        super.reFrensh();
        getDetailData();
    }

    /**
     * A status of "1" makes the button clickable with its drawable and join label. Any other
     * value, including null, which TextUtils.equals treats as unequal, gives a grey, unclickable
     * button with the full label.
     */
    private void setBottomTvStatus() {
        if (TextUtils.equals(mWLPlanDetailEntity.getData().getTarget_status(), "1")) {
            mBottomBt.setText("立即加入");
            mBottomBt.setClickable(true);
            mBottomBt.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_xq_button));
        } else {
            mBottomBt.setClickable(false);
            mBottomBt.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_cccccc));
            mBottomBt.setText("已满标");
        }
    }


    /**
     * EventBus delivers each posted BaseEvent here. Only a LOGIN LabelEvent whose text equals
     * LOGIN_TYPE_TAG gets a reaction, and compareTo on the choice enum returns 0 only for the same
     * constant.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            LabelEvent labelEvent = (LabelEvent) event;
            String text = labelEvent.text;
            if (text != null && text.length() > 0) {
                LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                if (text.equals(LOGIN_TYPE_TAG)) {
                    getActivityPop();
                    getDetailData();
                }
            }
        }
    }

    /**
     * 获取活动弹窗信息
     */
    private void getActivityPop() {
        ApiClient.getInstance().getActivityPop(this, RPC_ACTIVITY_DIALOG, this);
    }

    @Override
    public void netWorkError() {
        showNoNetWork(R.id.container_rl);
        ToastUtil.showToast("网络未连接");
    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray responseArray, int flag) {
        // Popup reply: only code 0 is handled. A type of "0" sets pop to false and any other type
        // sets it true. The flag goes to showCivilDialog together with the image path and URL.
        if (flag == RPC_ACTIVITY_DIALOG) {
            if (response.optInt("code") == 0) {
                JSONObject json = response.optJSONObject("data");
                String activity_url = json.optString("img_path");
                String activity_img = json.optString("img_url");
                String type = json.optString("type");
                boolean pop;
                if (type.equals("0")) {
                    pop = false;
                } else {
                    pop = true;
                }

                try {
                    String username = AppPrefs.getUserValue("username", "");//用户账号
                    // The store keeps one serialized list of EventPopups. Each entry holds an
                    // account and the activity URL last shown to it.
                    String objectList = shActivityDialog.getString("objectlist", ""); //获得存储 弹窗信息对象的集合序列化串
                    // If there is no list yet, the current account becomes the first entry, the
                    // dialog is shown and the list is saved. If serialization fails, nothing is
                    // saved.
                    if (objectList == null || "".equals(objectList)) { //之前未有登陆过账户,立即将广告弹窗信息存到object集合中
                        EventPopups eventPopups = new EventPopups(username, activity_url);
                        List<EventPopups> eventList = new ArrayList<>();
                        eventList.add(eventPopups);
                        showCivilDialog(activity_url, pop, type, activity_img);
                        try {
                            String newPopups = SerializeUtils.serializeEventPopups(eventList);
                            if (newPopups != null) {
                                shActivityDialog.edit().putString("objectlist", newPopups).commit();
                            }
                        } catch (IOException e) {
                        }
                    } else {  //之前已有用户登陆过
                        List<EventPopups> eventPopupses_list = SerializeUtils.deserializeEventPopups(objectList); //获得 objectlist 集合

                        // A list that deserializes to null or to no entries shows nothing and
                        // saves nothing.
                        if (eventPopupses_list != null && eventPopupses_list.size() > 0) { //集合不为空，则需判断是否有存过
                            EventPopups mEventPopups = null;
                            List<EventPopups> mUncheckEventPopups = new ArrayList<>(); //存放未 通过 验证的 对象的集合
                            boolean verify = false;
                            // The scan ends in one of three states. A matching account with a
                            // different URL leaves mEventPopups set and adds it to
                            // mUncheckEventPopups. A matching account with the same URL clears
                            // mEventPopups and leaves verify false. Reaching the last entry with
                            // no match clears mEventPopups and sets verify. Example: with entries
                            // A:u1 and B:u2, user B and URL u3, index 1 matches with a different
                            // URL, so B:u2 is replaced by B:u3 and the dialog shows.
                            for (int i = 0; i < eventPopupses_list.size(); i++) {
                                mEventPopups = eventPopupses_list.get(i);
                                if (mEventPopups.getPhone().equals(username)) { // 用户账号存过,并且 该用户最新的活动图url 与 之前获取的活动图不一样,则将该未 通过量重写
                                    if (!mEventPopups.getActivity_url().equals(activity_url)) { //不通过，此时需要将该账号移除，并添加该账号最近一次的活动图
                                        mUncheckEventPopups.add(mEventPopups);
                                        break;
                                    } else { //通过，此时不需要重写入广告信息，直接返回
                                        mEventPopups = null;
                                        break;
                                    }

                                } else {
                                    if (i == eventPopupses_list.size() - 1) {
                                        if (mEventPopups.getPhone().equals(username)) { //遍历到最后一位 再次确认是否账号有 存过
                                            break;
                                        }
                                        verify = true;
                                        mEventPopups = null;
                                    }
                                }
                            }

                            // Replaces the account's old entry with one holding the new URL, shows
                            // the dialog and saves the list.
                            if (mEventPopups != null) {//需要重写存储该账号的活动url
                                eventPopupses_list.removeAll(mUncheckEventPopups); //移除所有不匹配的 对象
                                eventPopupses_list.add(new EventPopups(username, activity_url));
                                showCivilDialog(activity_url, pop, type, activity_img);
                                String newPopups = SerializeUtils.serializeEventPopups(eventPopupses_list);
                                shActivityDialog.edit().putString("objectlist", newPopups).commit();
                            } else { //verify 为true 不需要更换activity_url ，但是集合中没有该账号信息，需要 添加该用户的 活动图url
                                // The account is not in the list, so it is appended, the dialog is
                                // shown and the list is saved.
                                if (verify) {
                                    eventPopupses_list.add(new EventPopups(username, activity_url));
                                    showCivilDialog(activity_url, pop, type, activity_img);
                                    String newPopups = SerializeUtils.serializeEventPopups(eventPopupses_list);
                                    shActivityDialog.edit().putString("objectlist", newPopups).commit();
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
        } else if(flag==NEEDEDASSESSMENT){//判断是否需要表单评测
            // Assessment reply: a returned answer string is stored, so later clicks skip this
            // request and go straight to purchase. Without an answer, pop decides between the risk
            // assessment dialog and going straight to purchase.
            boolean pop=response.optBoolean("pop");
            String assessment=response.optString("assessment");
            if(!TextUtils.isEmpty(assessment)) {
                AppPrefs.putUserValue("assessment",assessment);//保存返回的答题字串
                startNextActivity();
            }else if(pop){
                DialogUtils.createRiskAssessmentDialog(WLPlanDetailAtivity.this);
            }else{
                startNextActivity();
            }
        }else if(flag==GETWLPLANDETAILDATA){
            // Re-enables the button that onResume disabled, whatever the reply code is.
            mBottomBt.setEnabled(true);
            mWLPlanDetailEntity = GsonUtils.fromJson(response.toString(), WLPlanDetailEntity.class);
            // Only code 0 fills the fragments, the button and the title and hides the no-content
            // layout. Any other code keeps the previous state.
            if(mWLPlanDetailEntity.getCode()==0) {
               mWLPlanDetailFragment.initData(mWLPlanDetailEntity);
                mDetailDownFragment.setmDetailUrl(mWLPlanDetailEntity.getData().getDetail_url());
                mDetailDownFragment.setDetailId(mWLPlanDetailEntity.getData().getId());
                setBottomTvStatus();
                headCenterTv.setText(mWLPlanDetailEntity.getData().getName());
                mNoContentRl.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void requestError(int errorCode, MessageEntity messageEntity, int flag) {
        // Every failed request shows the server message. Only a detail request that fails with
        // code 300 also shows the no-content layout.
        ToastUtil.showToast(messageEntity.getMessage());
        if(flag==GETWLPLANDETAILDATA){
            if(errorCode==300){
                mNoContentRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If the user is not logged in, the button opens the login screen with the saved account if
     * there is one, and the phone entry screen otherwise. Both are tagged PRODUCT so onEvent
     * reloads after login. If fm_active_status is not 2, the activation dialog is shown. Activated
     * users go to purchase when an assessment answer is stored; otherwise the server is asked
     * whether an assessment is needed.
     */
    @OnClick({R.id.mBottom_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBottom_bt: //购买按钮
                boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                if (isLogin) { //true 已经登陆过了
                    int fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
                    if (fm_active_status == 2) { //2 则已激活
                        //判断是否答过风险测评
                        String assessment= AppPrefs.getUserValue("assessment","");
                        if(TextUtils.isEmpty(assessment)){//没有存过风险测评答案
                            ApiClient.getInstance().getNeededAssessment(this,NEEDEDASSESSMENT,this);
                        }else{//之前是答过风险测评的,则传到下一个界面那去
                            startNextActivity();
                        }
                    } else {
                        DialogUtils.createActivationDialog(this);//没有激活,则激活dialog弹出
                    }
                } else {
                    Intent intent = null;
                    String phone = AppPrefs.getLoginAccount(this);
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(mApp, UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(this, InputPhoneActivity.class);
                    }
                    intent.putExtra("tag", LOGIN_TYPE_TAG);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Needs a loaded detail. The plan data goes to the purchase screen as the wlplan_entity extra.
     */
    private void startNextActivity() {
        Intent intent=new Intent(this,WLPlanBuyActivity.class);
        intent.putExtra("wlplan_entity",mWLPlanDetailEntity.getData());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button stays disabled until the detail reply arrives, so a click cannot reach
        // startNextActivity before mWLPlanDetailEntity is set.
        mBottomBt.setEnabled(false);
        getDetailData();
    }


}
