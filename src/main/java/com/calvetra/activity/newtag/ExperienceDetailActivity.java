/*
 * Shows a product detail screen: a header, a two-page DirectionalViewPager built from the intent
 * extras, a bottom action bar and a four-step guide overlay shown once per install. onCreate binds
 * views, registers with EventBus, sizes the status-bar spacer, lifts the bottom bar above any
 * navigation bar and then requests the user profile over RxJava JSON-RPC, caching the card-binding
 * flags in AppPrefs. The bottom button reads those cached flags to choose between the bind-card
 * dialog, the buy screen and a login flow tagged "PRODUCT". A LabelEvent carrying that tag after
 * login triggers a popup request. Its response decides, per account, whether an activity dialog is
 * shown, and the result is recorded in the stored "objectlist".
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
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
import com.calvetra.adapter.newtag.FragmentTabAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.customview.DirectionalViewPager;
import com.calvetra.customview.GuideOverlay;
import com.calvetra.entity.EventPopups;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.fragment.newtag.DetailDownFragment;
import com.calvetra.fragment.newtag.TiYanBiaoDetailFragment;
import com.calvetra.json.GsonUtils;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ViewScaler;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExperienceDetailActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    @Bind(R.id.status_view)
    View mStatusView;
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.aty_header)
    RelativeLayout mAtyHeader;
    @Bind(R.id.mDetail_dvp)
    DirectionalViewPager mMDetailDvp;
    @Bind(R.id.mBottom_calculator_ll)
    LinearLayout mMBottomCalculatorLl;
    @Bind(R.id.mBottom_tv)
    TextView mMBottomTv;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.container_rl)
    RelativeLayout mContainerRl;
    @Bind(R.id.mNo_zhan_nei_xin_tv)
    TextView mMNoZhanNeiXinTv;
    @Bind(R.id.mNo_content_rl)
    RelativeLayout mMNoContentRl;

    /**
     * Pager pages in order: index 0 is the detail fragment built from the intent extras, index 1
     * is DetailDownFragment; the adapter is given this list.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private FragmentTabAdapter mFragmentAdapter;
    private Bundle mBundle;
    private FragmentManager mFragmentManager;
    private DetailDownFragment mDetailDownFragment;
    private TiYanBiaoDetailFragment mTiYanBiaoDetailFragment;
    /**
     * Created on the first showIdentifyDialog call and reused afterwards, so the dialog view and
     * its listeners are built only once.
     */
    private Dialog mIdentifyDialog;
    /**
     * Sent as the "tag" extra to the login screens and compared with LabelEvent text in onEvent;
     * only a login event carrying exactly this text triggers the popup request.
     */
    public static final String LOGIN_TYPE_TAG = "PRODUCT";
    /**
     * Tag passed to getActivityPop; requestSuccess tests the literal 6553, which equals this
     * value, to recognise that response.
     */
    private static final int RPC_ACTIVITY_DIALOG = 6553;
    private JsonRpcService mRxJavaRpcApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and passed through ViewScaler with the screen height scale
        // before being set as content, so ButterKnife.bind must come after setContentView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_experience_detail_layout, null);
        setContentView(ViewScaler.scaleView(rootView, WanglibaoApplication.screenHeightScale));
        // Binding must precede setTitle and getHeight, which both use bound views.
        ButterKnife.bind(this);

        mRxJavaRpcApi = new JsonRpcService();

        //设置标题
        setTitle();

        // Paired with the unregister call in onDestroy; while registered, onEvent receives posted
        // BaseEvents.
        EventBus.getDefault().register(this);

        //初始化数据
        mBundle = getIntent().getExtras();

        // The translucent status bar lets content draw beneath it, and getHeight then sizes
        // mStatusView to fill exactly that gap.
        ScreenUtils.setStatusBarTranslucent(this);
        // The status view pads the status bar: its height is the status bar's, its width match_parent.
        getHeight(mStatusView);
        // The bottom bar's bottom margin becomes the navigation bar height only when a navigation
        // bar is present; otherwise the layout's margin is left unchanged.
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(this);
        if (NavigationBarUtils.hasNavigationBar(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLlBottom.getLayoutParams();
            layoutParams.bottomMargin = navigationBarHeight;
            mLlBottom.setLayoutParams(layoutParams);
        }
        mFragmentManager = getSupportFragmentManager();
        // mBundle is whatever extras the intent carried, possibly null, and is handed to the
        // fragment unchanged.
        mTiYanBiaoDetailFragment = TiYanBiaoDetailFragment.getInstance(mBundle);
        mDetailDownFragment = DetailDownFragment.getInstance(null);
        mFragmentlist.add(mTiYanBiaoDetailFragment);
        mFragmentlist.add(mDetailDownFragment);
        mFragmentAdapter = new FragmentTabAdapter(mFragmentManager, mFragmentlist);
        mMDetailDvp.setAdapter(mFragmentAdapter);
        // The profile is requested on every creation, so the cached user flags are refreshed each
        // time the screen opens.
        getUserProfile();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is not checked, so the first focus change of either kind can start the guide;
        // the flag is written right after showing, so later calls skip it.
        super.onWindowFocusChanged(hasFocus);
        LogUtils2.logDebug("--------onWindowFocusChanged-------");
        if (!AppPrefs.getCalvetraValue("isFirst_tiyanbiao", false)) {
            showGuideView();
            AppPrefs.putCalvetraValue("isFirst_tiyanbiao", true);
        }
    }

    /**
     * Builds four overlays up front and chains them through dismiss listeners: rate, then
     * timelimit, then repayment, then the bottom bar. The first three highlight views taken from
     * mTiYanBiaoDetailFragment, so that fragment's views must already exist when this runs.
     */
    public void showGuideView() {

        GuideOverlay rate = GuideOverlay.create(this);
        GuideOverlay timelimit = GuideOverlay.create(this);
        GuideOverlay repayment = GuideOverlay.create(this);
        GuideOverlay mBottom = GuideOverlay.create(this);

        rate.highlight(mTiYanBiaoDetailFragment.mRlRateRoot, R.drawable.pic_cpxq_stepone).setPosition(1);
        timelimit.highlight(mTiYanBiaoDetailFragment.mRlTimelimit, R.drawable.pic_cpxq_steptwo).setOffset(0).setPosition(0);
        repayment.highlight(mTiYanBiaoDetailFragment.mRlRepayment, R.drawable.pic_cpxq_stepthree).setOffset(0).setPosition(0);
        // Only this last step passes setDismissOnTouch(false), and it has no dismiss listener
        // because nothing follows it.
        mBottom.highlight(mLlBottom, R.drawable.pic_cpxq_stepfour).setDismissOnTouch(false).setOffset(0).setPosition(0);

        // each guide step shows the next one when it is dismissed
        rate.show();
        rate.setOnDismissListener(new GuideOverlay.OnGuideDismissListener() {
            @Override
            public void onDismiss() {
                timelimit.show();
            }
        });
        timelimit.setOnDismissListener(new GuideOverlay.OnGuideDismissListener() {
            @Override
            public void onDismiss() {
                repayment.show();
            }
        });
        repayment.setOnDismissListener(new GuideOverlay.OnGuideDismissListener() {
            @Override
            public void onDismiss() {
                mBottom.show();
            }
        });

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        // Undoes the ButterKnife binding and the EventBus registration made in onCreate.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Acts only on a LabelEvent whose choice is LOGIN and whose text equals LOGIN_TYPE_TAG; a null
     * or empty text, or another tag, is ignored.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof LabelEvent) {
            if (event.choice.compareTo(EventChoice.LOGIN) == 0) {
                String tag = ((LabelEvent) event).text;
                if (tag != null && tag.length() > 0) {
                    LogUtils2.logDebug("产品详情-------->接收到登陆消息");
                    if (tag.equals(LOGIN_TYPE_TAG))
                        getActivityPop();
                }
            }

        }
    }

    private void getActivityPop() {
        ApiClient.getInstance().getActivityPop(this, RPC_ACTIVITY_DIALOG, this);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the status view's parent must be a RelativeLayout;
     * its height becomes the status bar height and its width fills the parent.
     */
    private void getHeight(View statusBar) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        statusBar.setLayoutParams(layoutParams);
    }

    private void setTitle() {
        // The back button closes this activity.
        mHeadBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mHeadCenterTv.setText("产品详情");
    }

    @Override
    public void netWorkError() {

    }

    /**
     * Handles only the popup response. With code 0 it reads the image path, link and type, and
     * shows the dialog at most once per account and image path. The stored "objectlist" keeps, for
     * each account name, the last image path shown to it. Example: the stored list holds [(A,
     * x.png)]. Account A receiving y.png replaces that entry and shows the dialog. A receiving
     * x.png shows nothing. Account B receiving y.png appends (B, y.png) and shows the dialog.
     */
    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int tag) {
        int result_code = 1;
        if (tag == 6553) {
            try {
                result_code = response.optInt("code");
                if (result_code == 0) {
                    JSONObject data = response.optJSONObject("data");
                    final String imgPath = data.optString("img_path");
                    final String imgUrl = data.optString("img_url");
                    final String type = data.optString("type");
                    boolean isOpenHref = true;
                    // A type of "0" opens no link; any other value, including an empty string when
                    // the key is missing, sets isOpenHref to true.
                    if (type.equals("0")) {
                        isOpenHref = false;
                    } else {
                        isOpenHref = true;
                    }
                    String accountName = AppPrefs.getUserValue("username", "");
                    String storedPopups = shActivityDialog.getString("objectlist", "");

                    // With nothing stored yet, the dialog is always shown and a one-entry list is
                    // saved; a failure while saving is ignored, so the dialog may appear again
                    // next time.
                    if (storedPopups == null || "".equals(storedPopups)) {
                        EventPopups eventPopup = new EventPopups(accountName, imgPath);
                        List<EventPopups> objectlist = new ArrayList<EventPopups>();
                        objectlist.add(eventPopup);

                        showCivilDialog(imgPath, isOpenHref, type, imgUrl);

                        //存入shareprefence
                        try {
                            String newPopups = SerializeUtils.serializeEventPopups(objectlist);
                            if (newPopups != null) {
                                shActivityDialog.edit().putString("objectlist", newPopups).commit();
                            }
                        } catch (IOException e) {
                            // saving the shown popup is best effort
                        }
                    } else {
                        boolean exeistTels = true;
                        EventPopups eventPopup = null;
                        List<EventPopups> objectlist = SerializeUtils.deserializeEventPopups(storedPopups);
                        if (objectlist != null && objectlist.size() > 0) {
                            List<EventPopups> reList = new ArrayList<EventPopups>();
                            // The scan stops at the first entry whose phone matches the account. A
                            // different path marks that entry for replacement, and the same path
                            // leaves eventPopup null with exeistTels true, so nothing is shown.
                            for (int i = 0; i < objectlist.size(); i++) {
                                EventPopups currentPopup = objectlist.get(i);
                                if (currentPopup.getPhone().equals(accountName) && !currentPopup.getActivity_url().equals(imgPath)) {
                                    eventPopup = currentPopup;
                                    reList.add(currentPopup);
                                    break;
                                } else if (currentPopup.getPhone().equals(accountName) && currentPopup.getActivity_url().equals(imgPath)) {
                                    eventPopup = null;
                                    exeistTels = true;
                                    break;
                                }
                                // exeistTels turns false only when the loop reaches the last entry
                                // without a match, meaning this account has no stored entry at
                                // all.
                                if (i == objectlist.size() - 1 && !currentPopup.getPhone().equals(accountName)) {
                                    exeistTels = false;
                                }
                            }

                            // If the deserialized list is null or empty, neither branch runs, so
                            // no dialog is shown and nothing is saved.
                            if (eventPopup != null) {
                                objectlist.removeAll(reList);
                                objectlist.add(new EventPopups(accountName, imgPath));


                                showCivilDialog(imgPath, isOpenHref, type, imgUrl);

                                String newPopups = SerializeUtils.serializeEventPopups(objectlist);
                                shActivityDialog.edit().putString("objectlist", newPopups).commit();

                            } else {
                                if (!exeistTels) {
                                    objectlist.add(new EventPopups(accountName, imgPath));

                                    showCivilDialog(imgPath, isOpenHref, type, imgUrl);

                                    String newPopups = SerializeUtils.serializeEventPopups(objectlist);
                                    shActivityDialog.edit().putString("objectlist", newPopups).commit();
                                }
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
    }

    @Override
    public void requestError(int tag, MessageEntity message, int errorType) {

    }

    /**
     * Runs the profile RPC on the io scheduler and ties the subscription to this activity through
     * bindToLifecycle. The result is delivered on the main thread to disposeData; only a success
     * action is given to subscribe.
     */
    private void getUserProfile() {
        mRxJavaRpcApi.callRpcArgs(Config.USER_INFO_URL, "profile", "jsonObject").subscribeOn(Schedulers.io())
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        disposeData(o);
                    }
                });
    }

    /**
     * Parses only a JSONObject result; a JSONRPCException result is accepted but does nothing.
     * When the code is 0, it caches the raw JSON under "user_info" along with four flags. onClick
     * later reads "is_bindcard" from that cache. The identify dialog appears whenever is_bindcard
     * is anything other than 1.
     */
    private void disposeData(Object result) {
        if (result instanceof JSONObject) {
            UserJsonData userData = null;
            userData = GsonUtils.fromJson(result.toString(), UserJsonData.class);
            UserJsonData.UserDataBean data;
            if (userData != null && userData.getCode() == 0) {
                data = userData.getData();
                //缓存用户用户信息
                AppPrefs.putUserValue("user_info", result.toString());

                AppPrefs.putUserValue("is_identify", data.getIs_identify());
                AppPrefs.putUserValue("is_bindcard", data.getIs_bindcard());
                AppPrefs.putUserValue("isset_tradepwd", data.getIsset_tradepwd());
                AppPrefs.putUserValue("display_name", data.getDisplay_name());

                if (data.getIs_bindcard() != 1) {
                    showIdentifyDialog();
                }
            }
        } else if (result instanceof JSONRPCException) {

        }
    }

    /**
     * Logged in: a cached is_bindcard of 0 shows the bind-card dialog, and 0 is also the default
     * when the profile was never cached; otherwise the buy screen opens. Logged out: a remembered
     * login account opens UserLoginNewActivity with that phone, and an empty one opens
     * InputPhoneActivity. Both carry LOGIN_TYPE_TAG, the tag onEvent waits for.
     */
    @OnClick(R.id.mBottom_tv)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mBottom_tv:

                boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                if (isLogin) {
                    int isBindCard = AppPrefs.getUserValue("is_bindcard", 0);
                    if (isBindCard == 0) {
                        showIdentifyDialog();
                        return;
                    }

                    Intent experienceBuyIntent = new Intent(ExperienceDetailActivity.this, ExperienceBuyActivity.class);
                    startActivity(experienceBuyIntent);
                } else {
                    Intent intent;
                    String phone = AppPrefs.getLoginAccount(this);
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(this, UserLoginNewActivity.class);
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
     * The first call inflates, shows and wires the dialog; later calls only re-show it when it is
     * not already showing, so repeated calls never stack dialogs.
     */
    private void showIdentifyDialog() {
        if (mIdentifyDialog == null) {
            final View dialogView = View.inflate(this, R.layout.dialog_user_identify, null);
            mIdentifyDialog = DialogUtils.createWidthRatioDialog(this, dialogView, false);
            VdsAgent.showDialog(mIdentifyDialog);

            TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
            TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
            TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

            tvContent.setText("出借前请先进行实名绑卡");
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mIdentifyDialog.dismiss();
                }
            });

            // Confirm opens BindCardActivity with type "UserCertificateActivity" and then
            // dismisses the dialog; cancel only dismisses it.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(ExperienceDetailActivity.this, BindCardActivity.class);
                    intent.putExtra("type", "UserCertificateActivity");
                    startActivity(intent);
                    mIdentifyDialog.dismiss();
                }
            });
        } else if (!mIdentifyDialog.isShowing()) {
            VdsAgent.showDialog(mIdentifyDialog);
        }
    }
}
