/*
 * Builds the account settings screen: onCreate reads the identity, card and WeChat flags from
 * AppPrefs, fills the status rows and wires the rows to onClick, which either opens another screen
 * or runs an action in place. WeChat binding has two steps. UMShareAPI OAuth, whose result must be
 * forwarded from onActivityResult, hands an openid to mUMAuthListener, which calls
 * ApiClient.bindWechat with this activity as the listener, so the activity-level requestSuccess
 * and requestError see the bind reply. Logout runs showDialog, then userExitRequest, then
 * userExitEvent, which wipes user state and third-party identities before finishing with
 * USER_EXIT_SUCCESS.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.udesk.UdeskSDKManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.config.SmSdkConfig;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.AssetEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.CacheUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.DialogManager;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener, RequestCallbacks.ResponseListener {
    /**
     * Result code set by userExitEvent just before finishing, so the screen that started this one
     * can tell a logout happened.
     */
    public static final int USER_EXIT_SUCCESS = 100;
    /**
     * Request id given to bindWechat; the shared requestSuccess and requestError callbacks act
     * only when the id equals it. userExitRequest also passes 101 to signOut, but with its own
     * anonymous listener, so the sign-out reply never reaches the shared callbacks.
     */
    public static final int WECHATBINDREQUESTID = 101;
    /**
     * Identity flag loaded once in onCreate; 1 shows the verified state, and onClick opens the
     * verification screen only while it is 0.
     */
    private int is_identify = 0;
    private int is_bindcard = 0;
    /**
     * Card state loaded by setIsBindcard: 0 means no card, 1 means the account still needs
     * activation, and any other value counts as bound; the bankCardLayout branch of onClick uses
     * the same three cases.
     */
    private int fm_active_status;
    private ImageView ivUserCertificated;
    private ImageView ivBinded;
    private Intent intent;
    private TextView tvCdrtificated;
    private TextView tv_isBinded;
    private TextView cancel;
    private TextView confirm;
    private ImageView isWechatBind;
    private TextView tv_isWechatBind;
    private RelativeLayout rl_bind_wechat;
    /**
     * Replaced each time showDialog runs; the confirm and cancel listeners dismiss whatever dialog
     * this field holds when they fire.
     */
    Dialog userExitdialog;
    /**
     * Formatted size from CacheUtils; if getCacheSize throws, it keeps its earlier value, and that
     * value is what tv_cache shows.
     */
    private String totalCacheSize;
    private TextView tv_cache;
    /**
     * Badge that checkServiceMsg shows or hides from the customer-service unread count.
     */
    private ImageView mIvBot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_account_layout);
        // 设置标题内容
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        setTitle("设置");
        // The identity flag is read with getInt on the user prefs, while the card and WeChat flags
        // go through AppPrefs.getUserValue.
        is_identify = AppPrefs.getUserPrefs(this).getInt("is_identify", 0);
        is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
        RelativeLayout rlCertificateLayout = (RelativeLayout) findViewById(R.id
                .certificatedLayout);
        RelativeLayout rlBankCardLayout = (RelativeLayout) findViewById(R.id.bankCardLayout);
        tvCdrtificated = (TextView) findViewById(R.id.iscertificated);
        tv_isBinded = (TextView) findViewById(R.id.tv_isBinded);
        ivUserCertificated = (ImageView) findViewById(R.id.ivUserCertificated);
        ivBinded = (ImageView) findViewById(R.id.ivBinded);
        isWechatBind = (ImageView) findViewById(R.id.isWechatBind);
        rl_bind_wechat = (RelativeLayout) findViewById(R.id.rl_bind_wechat);
        TextView phone_id = (TextView) findViewById(R.id.phone_id);
        tv_isWechatBind = (TextView) findViewById(R.id.tv_isWechatBind);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        mIvBot = (ImageView) findViewById(R.id.iv_setting_bot);

        //计算SDCard上缓存文件的大小
        try {
            // Computing the size may throw; the catch keeps the screen opening and leaves
            // totalCacheSize as it was.
            totalCacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(totalCacheSize);
        final String usernameStr = AppPrefs.getUserPrefs(this).getString("username", "");
        try {
            // Masks the username to its first three characters, four asterisks and its last four,
            // e.g. 12345678901 becomes 123****8901. A username shorter than three characters makes
            // substring throw; the catch swallows it and the view keeps its layout text.
            phone_id.setText(usernameStr.substring(0, 3) + "****" + usernameStr.substring(usernameStr.length() - 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.account_security).setOnClickListener(this);
        findViewById(R.id.account_help).setOnClickListener(this);
        findViewById(R.id.rl_cache).setOnClickListener(this);
        rlCertificateLayout.setOnClickListener(this);
        rlBankCardLayout.setOnClickListener(this);
        rl_bind_wechat.setOnClickListener(this);
        findViewById(R.id.message_notification).setOnClickListener(this);

        // The status setters run last because each writes to view fields assigned above.
        checkServiceMsg();
        setIsCertificated();
        setIsBindcard();
        setIsWeChatBind();
    }

    private void checkServiceMsg() {
        // Only a positive count shows the badge; zero or less hides it. Because onResume calls
        // this too, coming back from another screen refreshes it.
        int count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
        log("离线消息---count->" + count);
        if (count > 0) {
            mIvBot.setVisibility(View.VISIBLE);
        } else {
            mIvBot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkServiceMsg();
    }

    /**
     * Only the value 1 counts as bound. A bound row is disabled so that a tap cannot start OAuth
     * again; requestSuccess stores 1 and then calls this to switch the row over.
     */
    private void setIsWeChatBind() {
        int isBindWC;
        isBindWC = AppPrefs.getUserValue("is_bindwechat", 0);
        if (isBindWC == 1) {
            tv_isWechatBind.setText(R.string.wechat_bind);
            tv_isWechatBind.setTextColor(Color.parseColor("#1D70E8"));
            rl_bind_wechat.setEnabled(false);
            isWechatBind.setVisibility(View.VISIBLE);
        } else {
            tv_isWechatBind.setText(R.string.not_wechat_bind);
            rl_bind_wechat.setEnabled(true);
            isWechatBind.setVisibility(View.GONE);
        }
    }

    /**
     * Only 1 shows the finished text and the check icon; any other value shows the unfinished
     * state.
     */
    private void setIsCertificated() {
        if (is_identify == 1) {
            tvCdrtificated.setText(R.string.renzheng_finish);
            ivUserCertificated.setVisibility(View.VISIBLE);
        } else {
            tvCdrtificated.setText(R.string.renzheng_unfinish);
            ivUserCertificated.setVisibility(View.GONE);
        }
    }

    /**
     * Three states: 0 shows the unbound text, 1 shows the activation prompt, and anything else
     * shows the bound text in blue with the icon. Both callers of fm_active_status depend on this
     * assignment having run in onCreate.
     */
    private void setIsBindcard() {
        // 判断用户是否已绑卡
        fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
        if (fm_active_status == 0) {
            tv_isBinded.setText(R.string.no_bind);
            ivBinded.setVisibility(View.GONE);
        } else {
            if (fm_active_status == 1) {
                tv_isBinded.setText("去激活");
                ivBinded.setVisibility(View.GONE);
            } else {
                tv_isBinded.setText(R.string.binded_finish);
                tv_isBinded.setTextColor(Color.parseColor("#1D70E8"));
                ivBinded.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.user_exit)).setOnClickListener(this);
    }


    @Override
    protected void pageDataInit() {

    }


    /**
     * 处理点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Records the click with the GrowingIO agent before the switch routes by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.certificatedLayout:
                // Tagged with type SettingActivity so the verification screen knows its caller; a
                // verified user gets the read-only detail screen instead.
                if (is_identify == 0) {
                    intent = new Intent(this, UserCertificateActivity.class);
                    intent.putExtra("type", "SettingActivity");
                } else {
                    intent = new Intent(this, UserCertificateDetailActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.bankCardLayout: {
                // Mirrors setIsBindcard: 0 opens card binding, 1 opens account activation, and any
                // other value opens the card list tagged with this caller.
                entryBuriedPoint("18", null, null, null, null, null);
                if (fm_active_status == 0) {
                    startActivity(new Intent(this, BindCardActivity.class));
                } else {
                    if (fm_active_status == 1) {
                        startActivity(new Intent(this, ActivateDepositAccountActivity.class));
                    } else {
                        intent = new Intent(this, BankCardListActivity.class);
                        intent.putExtra("type", "SettingActivity");
                        startActivity(intent);
                    }
                }
            }
            break;
            case R.id.account_security:
                entryBuriedPoint("28", null, null, null, null, null);
                startActivity(new Intent(this, UserAccountSecurityActivity.class));
                break;
            case R.id.account_help:
                entryBuriedPoint("40", null, null, null, null, null);
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.message_notification:
                entryBuriedPoint("45", null, null, null, null, null);
                startActivity(new Intent(this, MessageNotificationActivity.class));
                break;
            case R.id.rl_bind_wechat:
                // The result reaches mUMAuthListener only because onActivityResult forwards to
                // UMShareAPI. setIsWeChatBind disables this row once bound, so this runs only
                // while unbound.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, mUMAuthListener);
                break;
            case R.id.rl_cache:
                // Builds the confirm dialog from dialog_clean_cache; nothing is deleted until its
                // confirm button is tapped.
                View cleanCacheView = View.inflate(this, R.layout.dialog_clean_cache, null);
                TextView tvConfirm = (TextView) cleanCacheView.findViewById(R.id.tv_confirm);
                TextView tvCancle = (TextView) cleanCacheView.findViewById(R.id.tv_cancle);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Closes the dialog first, then clears the stored home_icon_data value,
                        // the local cache and the image loader's memory and disk caches.
                        DialogManager.dismissDialog(true);
                        AppPrefs.putUserValue("home_icon_data", "");
                        CacheUtils.clearCache(SettingActivity.this);
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        // The server-side invalidation result is ignored: all three callbacks are
                        // empty, so a failure is silent.
                        ApiClient.getInstance().invalidateCacheData(SettingActivity.this, new RequestCallbacks.ResponseListener() {
                            @Override
                            public void requestSuccess(JSONObject data, JSONArray listData, int requestId) {
                            }

                            @Override
                            public void requestError(int statusCode, MessageEntity messageEntity, int requestId) {

                            }

                            @Override
                            public void netWorkError() {
                            }
                        });
                        try {
                            // Recomputed after clearing so the row shows the new size; if this
                            // throws, the old size stays on screen even though the toast still
                            // says success.
                            totalCacheSize = CacheUtils.getCacheSize(SettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_cache.setText(totalCacheSize);
                        ToastUtil.showToast("清除成功");
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DialogManager.dismissDialog(true);
                    }
                });
                // Shown through DialogManager so that its buttons and onPause can close it with
                // dismissDialog.
                DialogManager.showDialog(this, cleanCacheView, false, 2);
                break;
            case R.id.user_exit:
                // Logs the exit event to the analytics agent before asking for confirmation.
                MobclickAgent.onEvent(this, "User_Page_Info_Exit");
                showDialog();//退出确认框
                break;
            case R.id.back_button:
                finish();
                break;

        }

    }

    /**
     * Only onComplete acts; onStart, onError and onCancel are empty, so a failed or cancelled
     * authorization leaves the row unchanged and shows nothing.
     */
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Null data is ignored. Otherwise the openid, which Map.get returns as null when the
            // key is absent, goes to the server, and the reply comes back to this activity under
            // WECHATBINDREQUESTID.
            if (data!=null){
                String openid = data.get("openid");
                log("openid:"+openid);
                ApiClient.getInstance().bindWechat(SettingActivity.this,openid,WECHATBINDREQUESTID,SettingActivity.this);
            }

        }


        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }


        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog held by DialogManager, such as the cache dialog, so it does not stay
        // up once the screen leaves the foreground.
        DialogManager.dismissDialog(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets its OAuth result only through this forwarding; without it
        // mUMAuthListener would never be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出确认框
     */
    private void showDialog() {
        // A new view and dialog are built on every call, and the listeners below are bound to this
        // view's buttons.
        View view = View.inflate(this, R.layout.dialog_exit_layout, null);
        userExitdialog = DialogUtils.createViewDialog(SettingActivity.this, view);
        confirm = (TextView) view.findViewById(R.id.confirm);
        cancel = (TextView) view.findViewById(R.id.cancel);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissed before the request starts, so the later toast or finish happens with
                // no dialog on screen.
                userExitdialog.dismiss();
                userExitRequest();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (userExitdialog.isShowing()) {
                    userExitdialog.dismiss();
                }
            }
        });
        // Any exception while showing is swallowed, so a failed show leaves the screen unchanged.
        try {
            if (!(userExitdialog instanceof Dialog)) {
                userExitdialog.show();
            } else {
                VdsAgent.showDialog(userExitdialog);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 用户退出请求
     */
    private void userExitRequest() {
        // Offline, the network_error toast shows and no request is sent.
        if (ConnectionUtil.isConnected(this)) {
            // This private listener keeps the sign-out reply away from the bind handling in the
            // activity's own callbacks; only success moves on to userExitEvent.
            ApiClient.getInstance().signOut(this, 101, new RequestCallbacks.ResponseListener() {
                @Override
                public void requestSuccess(JSONObject response, JSONArray jsonArray, int requestId) {
                    LogUtils2.logInfo("退出登录ok-------->" + response);
                    userExitEvent();
                }

                // Server or network failures show a toast, and the user stays on this screen,
                // still logged in.
                @Override
                public void requestError(int statusCode, MessageEntity messageEntity, int requestId) {
                    ToastUtil.showToast("退出失败，请重试");
                }

                @Override
                public void netWorkError() {
                    ToastUtil.showToast("网络未连接");
                }
            });
        } else {

            Toast toast = Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 实现退出操作
     */
    private void userExitEvent() {
        // Clears the analytics user id first, then wipes every user preference with a synchronous
        // commit, before the gesture, certification and isLogin values are set again below.
        GrowingIO.getInstance().setCS1("id", "");//退出清除growingio的用户号
        SharedPreferences prefs = AppPrefs.getUserPrefs(this);
        SharedPreferences.Editor userPrefsEditor = prefs.edit();
        userPrefsEditor.clear();
        userPrefsEditor.commit();
        entryBuriedPoint("4", null, null, null, null, null);

        // These calls restore the logged-out defaults on the now-empty store: the gesture is
        // cleared, the user is marked uncertified and the gesture is enabled.
        AppPrefs.clearGesture(this);
        AppPrefs.setNotCertificated(this);
        AppPrefs.enableGesture(this);

        AppPrefs.putUserValue("isLogin", false);
        LogUtils2.logDebug("退出:" + AppPrefs.getToken(WanglibaoApplication.getInstance()));
        // Blanks the SDK device id and token so the next session does not reuse the old ones.
        SmSdkConfig.getInstance().setDeviceId("");
        SmSdkConfig.getInstance().setToken("");

        // An empty alias detaches this device from the user for push delivery; a successful result
        // (errorCode 0) only logs, and failures are ignored.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int errorCode, String alias, Set<String> tags) {
                if (errorCode == 0) {
                    LogUtils2.logWarning("手机别名被取消");
                }
            }
        });
        // The crash-report user id is blanked too, so later reports are not tied to the old
        // account.
        CrashReport.setUserId(this, "");
        // Other subscribers learn of the logout through EventBus; then the result code is set,
        // which has to happen before finish so the caller receives it.
        EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EXIT_SUCCESS));
        setResult(USER_EXIT_SUCCESS);
        this.finish();
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast("网络未连接");

    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray jsonArray, int requestId) {
        if (requestId==WECHATBINDREQUESTID){
            ToastUtil.showToast("绑定成功");
            AppPrefs.putUserValue("is_bindwechat", 1);
            setIsWeChatBind();
        }

    }

    @Override
    public void requestError(int statusCode, MessageEntity messageEntity,
                             int requestId) {
        if (requestId==WECHATBINDREQUESTID){
            final View promptView = View.inflate(SettingActivity.this,
                    R.layout.dialog_tip, null);
            View ok = promptView.findViewById(R.id.confirm);
            final Dialog tipDialog = DialogUtils.createCancelableViewDialog(
                    SettingActivity.this, promptView, false);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    tipDialog.dismiss();
                }
            });

            if (!(tipDialog instanceof Dialog)) {
                tipDialog.show();
            } else {
                VdsAgent.showDialog(tipDialog);
            }
        }

    }
}
