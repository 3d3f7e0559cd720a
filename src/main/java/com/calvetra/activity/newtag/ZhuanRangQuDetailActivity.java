/*
 * Shows one transfer item, fetched from the server by the "project_id" intent extra, and starts a
 * purchase from it. onCreate requests the detail. A successful reply is parsed into the entity,
 * and initDetailData then fills the text views, sets the action button state and may start a
 * one-second countdown to the expiry time. The action button sends the user down one of four
 * paths: login screens, an activation dialog, the purchase screen with the entity, or a server
 * query on whether a risk assessment is needed. A login event tagged "PRODUCT" triggers an
 * activity popup request. This activity's own requestSuccess handles the popup reply and the
 * assessment reply, telling them apart by request code, and records per user which popup image was
 * shown so it is not shown again.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.ZhuanRangQuDetailEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//产品详情界面
public class ZhuanRangQuDetailActivity extends BaseActivity implements RequestCallbacks.ResponseListener {


    @Bind(R.id.mYu_qi_shou_yi_tv)
    TextView mYuQiShouYiTv;

    @Bind(R.id.mSheng_yu_ben_jin_tv)
    TextView mShengYuBenJinTv;

    @Bind(R.id.mSheng_yu_li_xi_tv)
    TextView mShengYuLiXiTv;

    @Bind(R.id.mSheng_yu_qi_xian_tv)
    TextView mShengYuQiXianTv;

    @Bind(R.id.mDao_qi_shi_jian_tv)
    TextView mDaoQiShiJianTv;

    @Bind(R.id.mZhuan_rang_jin_e_tv)
    TextView mZhuanRangJinETv;

    @Bind(R.id.mYuan_xiang_mu_xin_xi_rl)
    RelativeLayout mYuanXiangMuXinXiRl;

    @Bind(R.id.mLi_ji_tou_zi_tv)
    TextView mLiJiTouZiTv;

    @Bind(R.id.mYuan_biao_title_tv)
    TextView mYuanBiaoTitleTv;

    @Bind(R.id.mNo_content_rl)
    RelativeLayout mNoContentRl;

    @Bind(R.id.tv_countdown)
    TextView mTvCountdown;

    @Bind(R.id.rl_countdown)
    RelativeLayout mRlCountdown;

    /**
     * Stays null until the first successful detail load. onClick and startNextActivity check for
     * null so that taps made before then do nothing.
     */
    private ZhuanRangQuDetailEntity mZhuanRangQuDetailEntity;

    private String mBuyExchangeId;
    /**
     * Sent as the "tag" extra to the login screens and compared with the LabelEvent text in
     * onEvent. This is how a login started from this page is recognised.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";
    /**
     * These origin-type codes are compared with getOrigina_type in onClick to pick the detail
     * screen for the original project. Types "3" and "8" both open YueLiBaoDetailAtivity.
     */
    private final String TYPE_YUE_LI_BAO = "3";
    private final String TYPE_YOUXUANTOU = "8";
    private final String TYPE_ZHI_TOU_XIANG_MU = "20"; //智投项目

    /**
     * Request code for the activity popup call. requestSuccess uses it to route that reply.
     */
    private static final int RPC_ACTIVITY_DIALOG = 1049856;

    /**
     * The single countdown timer. The null check means a refresh never starts a second one. Once
     * it has expired it is unsubscribed and cleared, so a later refresh can start a new one.
     */
    private Subscription subscribe;
    /**
     * Request code for the risk-assessment query, also routed in requestSuccess.
     */
    private int NEEDEDASSESSMENT = 12289;

    /**
     * The button state set here from the "target_state" extra holds only until the detail arrives.
     * setBottomTvStatus then overrides it from the server's target_status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_rang_qu_detail_layout);
        ButterKnife.bind(this);
        // Registration is needed for onEvent to receive login events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        setNormalTitle("产品详情");
        mBuyExchangeId = getIntent().getStringExtra("project_id");
        //获取网络数据
        getZhuanRangQuDetailData();
        //target_state为1时投资按钮可点击并显示红色，否则置灰
        if (!TextUtils.isEmpty(getIntent().getStringExtra("target_state")) && TextUtils.equals(getIntent().getStringExtra("target_state"), "1")) {
            mLiJiTouZiTv.setClickable(true);
            mLiJiTouZiTv.setBackgroundColor(ContextCompat.getColor(this, R.color.red_button));
        } else {
            mLiJiTouZiTv.setClickable(false);
            mLiJiTouZiTv.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_cccccc));
        }
    }

    //初始化页面的数据
    private void initDetailData() {
        //预期年化收益
        BigDecimal bg6 = new BigDecimal(mZhuanRangQuDetailEntity.getPurchaser_year_interset());
        mYuQiShouYiTv.setText(NumberUtils.formatDouble(bg6.doubleValue()) + "%");

        mShengYuBenJinTv.setText(mZhuanRangQuDetailEntity.getPrincipal_left_amount());

        //剩余利息
        BigDecimal bigDecimal = new BigDecimal(mZhuanRangQuDetailEntity.getInterset_uncollected());
        mShengYuLiXiTv.setText(NumberFormatUtils.newFixedFormat().format(bigDecimal.doubleValue()));

        // Builds the remaining term from months and days, dropping any part that is "0". For
        // example, "3" and "12" give "3个月12天", "0" and "5" give "5天", and "0" and "0" give "0天".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.equals(mZhuanRangQuDetailEntity.getLeft_time_months(), "0")) {
            sb.append(mZhuanRangQuDetailEntity.getLeft_time_months());
            sb.append("个月");
        }
        if (!TextUtils.equals(mZhuanRangQuDetailEntity.getLeft_time_days(), "0")) {
            sb.append(mZhuanRangQuDetailEntity.getLeft_time_days());
            sb.append("天");
        }
        if (TextUtils.equals(mZhuanRangQuDetailEntity.getLeft_time_months(), "0") && TextUtils.equals(mZhuanRangQuDetailEntity.getLeft_time_days(), "0"))
            sb.append("0天");
        mShengYuQiXianTv.setText(sb.toString());
        mDaoQiShiJianTv.setText(mZhuanRangQuDetailEntity.getRepay_lasttime());

        BigDecimal bigDecimal1 = new BigDecimal(mZhuanRangQuDetailEntity.getPrice_total_amount());
        mZhuanRangJinETv.setText(NumberUtils.formatDouble(bigDecimal1.doubleValue()));

        mYuanBiaoTitleTv.setText(mZhuanRangQuDetailEntity.getShort_name());

        setBottomTvStatus();

        //设置倒计时的功能
        final String expireTime = mZhuanRangQuDetailEntity.getExpire_time();
        // Status "10" is the only case that shows a countdown, and setBottomTvStatus also treats
        // it as the only buyable state.
        if (mZhuanRangQuDetailEntity.getTarget_status().equals("10")) {
            if (!TextUtils.isEmpty(expireTime)) {
                try {
                    final long expireMillis = DateUtils.parseTime(expireTime);
                    final long now = System.currentTimeMillis();
                    // The countdown starts only if the parsed expiry time is positive and still in
                    // the future. Otherwise its layout is hidden.
                    if (expireMillis > 0 && expireMillis - now > 0) {
                        mRlCountdown.setVisibility(View.VISIBLE);
                        if (subscribe == null) {
                            // interval(0, …) fires at once and then every second, so the text
                            // appears without a one-second gap. bindToLifecycle ends the stream
                            // with the activity. observeOn puts the view updates on the main
                            // thread, and onBackpressureDrop skips ticks that pile up while the
                            // main thread is busy.
                            subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                                    .compose(ZhuanRangQuDetailActivity.this.<Long>bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onBackpressureDrop()
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            long time = System.currentTimeMillis();
                                            // The remaining time is computed from a fresh clock
                                            // reading on each tick, not by counting ticks, so
                                            // delayed or dropped ticks do not make the display
                                            // drift.
                                            if ((expireMillis - time) > 0) {
                                                mTvCountdown.setText(DateUtils.formatRemaining(expireTime, time));
                                            } else {
                                                subscribe.unsubscribe();
                                                subscribe = null;
                                                mRlCountdown.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                        }
                    } else
                        mRlCountdown.setVisibility(View.GONE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else
                mRlCountdown.setVisibility(View.GONE);
        } else
            mRlCountdown.setVisibility(View.GONE);
    }

    /**
     * With status "10" the button shows a fixed join label and is enabled. Any other status greys
     * it out, disables it and shows the server's display_status text.
     */
    private void setBottomTvStatus() {
        if (TextUtils.equals(mZhuanRangQuDetailEntity.getTarget_status(), "10")) {
            mLiJiTouZiTv.setText("立即加入");
            mLiJiTouZiTv.setClickable(true);
            mLiJiTouZiTv.setBackgroundColor(ContextCompat.getColor(this, R.color.red_button));
        } else {
            mLiJiTouZiTv.setClickable(false);
            mLiJiTouZiTv.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_cccccc));
            mLiJiTouZiTv.setText(mZhuanRangQuDetailEntity.getDisplay_status());
        }
        mLiJiTouZiTv.setVisibility(View.VISIBLE);
    }

    //根据项目id获取这个界面的数据
    private void getZhuanRangQuDetailData() {
        // Uses its own callback, not the activity's, so these replies never reach the popup and
        // assessment handling in requestSuccess.
        ApiClient.getInstance().getExchangeDetail(this, mBuyExchangeId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
            }

            //把返回的data解析成转让区详情实体
            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray,  int dialogFlag) {
                try {
                    // If "data" is missing, the JSONException is only logged, and the screen keeps
                    // its previous contents.
                    mZhuanRangQuDetailEntity = GsonUtils.fromJson(response.getString("data"), ZhuanRangQuDetailEntity.class);
                    initDetailData();
                    // The empty-content layout is hidden only after the views have been filled, so
                    // it still covers the screen if initDetailData throws.
                    mNoContentRl.setVisibility(View.GONE);//隐藏无内容界面
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int code, MessageEntity message,  int dialogFlag) {
                ToastUtil.showToast(message.getMessage());
                // Only error code 300 shows the empty-content layout. Other errors just show the
                // server message as a toast.
                if (code == 300) {
                    mNoContentRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Fetches the same id again. The null check on subscribe stops a reload from starting a second
     * countdown.
     */
    @Override
    protected void reFrensh() {
        super.reFrensh();
        getZhuanRangQuDetailData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.mLi_ji_tou_zi_tv, R.id.mYuan_xiang_mu_xin_xi_rl})
    @Instrumented
    public void onClick(View view) {
        // Hands the click to the GrowingIO agent before any routing happens.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mLi_ji_tou_zi_tv:
                LogUtils2.logDebug("立即借出点击");
                // Not logged in leads to login. A logged-in user whose fm_active_status is not 2
                // gets the activation dialog. Status 2 with a cached assessment goes straight to
                // purchase. Status 2 without one triggers a server query, whose answer arrives in
                // requestSuccess under NEEDEDASSESSMENT.
                if (AppPrefs.getUserValue("isLogin", false)) {
                    if (AppPrefs.getUserValue( "fm_active_status",  0) == 2) {
                        String assessment = AppPrefs.getUserValue( "assessment", "");
                        if (!TextUtils.isEmpty(assessment))
                            startNextActivity();
                        else {
                            ApiClient.getInstance().getNeededAssessment(this, NEEDEDASSESSMENT,  ZhuanRangQuDetailActivity.this);
                        }
                    } else {
                        DialogUtils.createActivationDialog(this);
                    }
                } else {
                    //有已保存的登录手机号时直接进入登录界面，否则进入输入手机号界面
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

                }
                break;
            case R.id.mYuan_xiang_mu_xin_xi_rl:
                // Taps made before the detail has loaded are ignored.
                if (mZhuanRangQuDetailEntity == null)
                    break;
                Intent intent = null;
                if (TextUtils.equals(mZhuanRangQuDetailEntity.getOrigina_type(), TYPE_YUE_LI_BAO)) {
                    intent = new Intent(this, YueLiBaoDetailAtivity.class);
                } else if (TextUtils.equals(mZhuanRangQuDetailEntity.getOrigina_type(), TYPE_ZHI_TOU_XIANG_MU)) {
                    intent = new Intent(this, ZhiTouXiangMuDetailAtivity.class);
                } else if (TextUtils.equals(mZhuanRangQuDetailEntity.getOrigina_type(), TYPE_YOUXUANTOU)) {
                    intent = new Intent(this, YueLiBaoDetailAtivity.class);
                }
                // An origin type outside the three known codes opens nothing.
                if (intent == null)
                    break;
                Bundle bundle = new Bundle();
                bundle.putString("project_id", mZhuanRangQuDetailEntity.getOriginal_id());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * The entity goes to the purchase screen as the "model" extra. This needs the entity class to
     * be Serializable or Parcelable for putExtra to accept it.
     */
    private void startNextActivity() {
        if (mZhuanRangQuDetailEntity == null)
            return;
        Intent intent = new Intent(this, AttornBuyActivity.class);
        intent.putExtra("model", mZhuanRangQuDetailEntity);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The countdown is also stopped here, in addition to the lifecycle binding, and the field
        // is cleared.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }

    }

    //处理eventbus的数据监听话题
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent && event.choice.compareTo(EventChoice.LOGIN) == 0) {
            String tag = ((LabelEvent) event).text;
            if (tag != null && tag.length() > 0) {
                LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                //登录来自本页面时获取活动弹窗
                if (tag.equals(LOGIN_TYPE_TAG))
                    getActivityPop();
            }
        }
    }


    //获取活动弹窗
    private void getActivityPop() {
        ApiClient.getInstance().getActivityPop(this, RPC_ACTIVITY_DIALOG, this);
    }


    @Override
    public void netWorkError() {

    }
    //活动弹窗和风险评估请求的回调
    @Override
    public void requestSuccess(JSONObject response, JSONArray mJSONArray, int requestCode) {
        if (requestCode == RPC_ACTIVITY_DIALOG) {
            JSONObject jsonObject = response;
            int code = jsonObject.optInt("code");
            // A popup is considered only when the reply code is 0. Type "0" means the dialog is
            // shown without its button.
            if (code == 0) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                String activity_url = jsonData.optString("img_path");
                String img_url = jsonData.optString("img_url");
                String type = jsonData.optString("type");
                boolean isShowButton;
                if (type.equals("0")) {
                    isShowButton = false;
                } else {
                    isShowButton = true;
                }
                try {
                    String username = AppPrefs.getUserValue("username", "");
                    String storedPopups = shActivityDialog.getString("objectlist", "");
                    // When nothing is stored yet, the dialog is shown, and a one-entry list of
                    // username and image path is saved.
                    if (storedPopups == null || "".equals(storedPopups)) { // 首次第一次
                        EventPopups popups = new EventPopups(username, activity_url);
                        List<EventPopups> list = new ArrayList<>();
                        list.add(popups);
                        showCivilDialog(activity_url, isShowButton, type, img_url);
                        try {
                            storedPopups = SerializeUtils.serializeEventPopups(list);
                            if (storedPopups != null) {
                                shActivityDialog.edit().putString("objectlist", storedPopups).commit();
                            }
                        } catch (IOException e) {

                        }
                    } else { // 之前已有数据，反系列化数据，再判断
                        // The loop stops at the first stored entry for this username. If that
                        // entry has a different image path, it is replaced and the dialog is
                        // shown. If the path matches, nothing happens. If no entry matches, a new
                        // one is added and the dialog is shown. For example, with [(A,u1),(B,u2)],
                        // user B and path u3, the list becomes [(A,u1),(B,u3)] and the dialog
                        // appears.
                        List<EventPopups> list = SerializeUtils.deserializeEventPopups(storedPopups);
                        boolean isExist = false;
                        EventPopups pops = null;
                        // If the stored string deserializes to null or to an empty list, neither
                        // branch runs and no dialog is shown.
                        if (list != null && list.size() > 0) {
                            List<EventPopups> test = new ArrayList<EventPopups>();
                            for (int i = 0; i < list.size(); i++) {
                                EventPopups tmp = list.get(i);
                                if (tmp.getPhone().equals(username) && !tmp.getActivity_url().equals(activity_url)) {
                                    test.add(tmp);
                                    pops = tmp;
                                    break;
                                } else if (tmp.getPhone().equals(username) && tmp.getActivity_url().equals(activity_url)) {
                                    pops = null;
                                    isExist = true;
                                    break;
                                } else {
                                    if (i == list.size() - 1 && !tmp.getPhone().equals(username))
                                        isExist = false;
                                }
                            }
                            if (pops != null) {
                                list.removeAll(test);
                                list.add(new EventPopups(username, activity_url));
                                showCivilDialog(activity_url, isShowButton, type, img_url);
                                storedPopups = SerializeUtils.serializeEventPopups(list);
                                shActivityDialog.edit().putString("objectlist", storedPopups).commit();
                            } else if (isExist == false) {
                                list.add(new EventPopups(username, activity_url));
                                showCivilDialog(activity_url, isShowButton, type, img_url);
                                storedPopups = SerializeUtils.serializeEventPopups(list);
                                shActivityDialog.edit().putString("objectlist", storedPopups).commit();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == NEEDEDASSESSMENT) {
            JSONObject jsonObject = response;
            // A non-empty "assessment" in the reply is cached in AppPrefs, so later taps go
            // straight to purchase without another query. Without one, "pop" decides between the
            // risk-assessment dialog and purchase.
            boolean isNeededAssessment = jsonObject.optBoolean("pop");
            String assessment = jsonObject.optString("assessment");
            if (!TextUtils.isEmpty(assessment)) {
                AppPrefs.putUserValue("assessment", assessment);
                startNextActivity();
            } else {
                if (isNeededAssessment) {
                    DialogUtils.createRiskAssessmentDialog(this);
                } else {
                    startNextActivity();
                }
            }

        }
    }

    /**
     * Failures of the popup and assessment requests produce no message on this screen.
     */
    @Override
    public void requestError(int errorCode, MessageEntity error,  int requestCode) {

    }
}
