/*
 * Shows an agreement page in a JS-bridge WebView and, when a project id is passed in, offers a
 * join button that runs a trade-password flow before asking the server to join the plan. One
 * password dialog serves three stages, and the stage is chosen by which of its three layouts is
 * visible; passlistener reads that state on each completed entry. Server replies come back to
 * requestSuccess or requestError, which branch on the request id. The confirm-dialog callbacks
 * branch on the error code saved in pwdErrorCode. Pages on cookie-domain URLs can fetch session
 * info through the sendUserInfo bridge handler.
 */
package com.calvetra.activity.newtag;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.channel.reader.util.ChannelUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.jsbridgewebview.BridgeCallback;
import com.calvetra.customview.jsbridgewebview.BridgeHandler;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.calvetra.customview.jsbridgewebview.BridgeWebViewCallback;
import com.calvetra.customview.jsbridgewebview.DefaultBridgeHandler;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.AppInfoUtil;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.SslRetryDialog;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：授权协议页面，网页可通过 JS 桥获取用户信息
 */
public class EmpowerAgreementActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {

    /**
     * Request ids passed to ApiClient and matched in requestSuccess and requestError to tell the
     * replies apart.
     */
    private static final int RPC_JOINPLAN = 0x01;
    private static final int RPC_ISSETPWD = 0x100;//是否设置交易密码
    private static final int RPC_SETPWD = 0x200;//设置交易密码
    private static final int RPC_CARDLIST = 0x800;//检测银行卡绑定

    @Bind(R.id.mAgreement_wv)
    BridgeWebView mAgreementWv;
    @Bind(R.id.jion_rl)
    RelativeLayout jionRl;
    @Bind(R.id.progressbar)
    NumberProgressBar mProgressBar;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    private String agrement_url;
    private String userAgent;
    /**
     * Starts true and is cleared by a network-level load error, so onPageFinished keeps the
     * WebView hidden behind the no-network view; reFrensh sets it back before reloading.
     */
    private boolean isSuccessful = true;
    private String buydetailId;
    private String projectId;
    private Dialog businessErrorDialog;

    private Dialog businessDialog;//设置交易密码dialog
    private Dialog setpwdResultDialog;
    private LinearLayout llbusiDialogSetOnceAgin;//投资密码框二次输入密码时使用
    private LinearLayout llbusiDialog;//投资密码对话框
    private LinearLayout llbusiDialogSetOnce;
    private TextView tvbusiDialogDiff;//交易密码两次输入不一致提示
    private TextView tvbusiDialogTitle;//交易密码对话框标题
    private TextView tvbusiDialogOnceAginCon;//二次设置交易密码时辅助文字
    private TextView tvbusiDialogOnceCon;//一次设置交易密码辅助文字
    private ImageView ivbusiDialogClose;
    private TextView dialog_tvpayamount;//交易密码对话框消息：支付金额
    private TextView dialog_tvamount;//交易密码对话框消息
    private GridPasswordView dialogPWDView;//交易密码输入框
    private TextView tvResDialogOk;//设置密码回调dialog：我已知晓
    private ImageView ivResDialogIcon;//设置密码回调图标
    private ImageView ivResDialogClose;

    private String mPwd;
    /**
     * Holds the last join-plan error code (1203 or 1500) so the later cancle or affirm click knows
     * which follow-up to run.
     */
    private int pwdErrorCode;
    /**
     * A small state machine driven by layout visibility: first-entry stage stores firstPwd and
     * switches to the confirm stage, confirm stage compares both entries and submits on a match,
     * and the verify stage submits the password to join the plan.
     */
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        @Override
        public void onInputFinish(String psw) {
            // 设置第一次输入密码的状态
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {
                // Both entries are reset so a fresh first entry never pairs with a confirm value
                // left over from an earlier attempt.
                firstPwd = null;
                secondPwd = null;
                firstPwd = psw;
                tvbusiDialogTitle.setText("设置交易密码");
                // The dialog is dismissed, relabelled, then shown again after a short post, so the
                // cleared grid and the new layout appear together for the second entry.
                businessDialog.dismiss();
                llbusiDialogSetOnce.setVisibility(View.GONE);
                llbusiDialog.setVisibility(View.GONE);
                llbusiDialogSetOnceAgin.setVisibility(View.VISIBLE);
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogPWDView.clearPassword();
                        businessDialog.show();
                    }
                }, 20);

                // 设置第二次输入密码的状态
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                secondPwd = psw;
                // On a mismatch the mismatch hint is shown and nothing is sent; the user retypes
                // in the same confirm stage.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }

                // 验证交易密码的时候
            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                mPwd = null;
                mPwd = psw;
                // The keyboard is hidden and the dialog closed before the request, so an error
                // dialog from requestError is not covered by the password dialog.
                KeyboardUtils.hideKeyboard(dialogPWDView, EmpowerAgreementActivity.this);
                businessDialog.dismiss();
                requestJoinPlan(psw);
            }
        }

        @Override
        public void onTextChanged(String psw) {
            // Deleting any character in the confirm stage drops the length below 6 and hides the
            // mismatch hint, so the hint only shows for the entry that failed.
            if (psw.length() < 6) {
                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                    tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    /**
     * First and second entries of a new trade password; only compared, and only the matching value
     * is sent through mPwd.
     */
    private String firstPwd;
    private String secondPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empower_agreement_layout);
        ButterKnife.bind(this);
        setNormalTitle("示例理财");
        initDialog();

        // project_id and buydetail_id may be absent; an empty project id hides the join button,
        // and requestJoinPlan sends the two ids only when both are present.
        projectId = getIntent().getStringExtra("project_id");
        buydetailId = getIntent().getStringExtra("buydetail_id");
        agrement_url = getIntent().getStringExtra("agrement_url");

        // The callback must be set before loadUrl so the first page's start, finish and error
        // events reach it.
        mAgreementWv.setWebViewClientCallback(CallBack);
        userAgent = mAgreementWv.getSettings().getUserAgentString();
        log(userAgent + "wlbAPP/" + AppInfoUtil.getVersionName(EmpowerAgreementActivity.this));
        // Appends an app marker and the version name to the WebView's default user agent, which
        // pages can check to tell they run inside the app.
        mAgreementWv.getSettings().setUserAgentString(userAgent + "wlbAPP/" + AppInfoUtil.getVersionName(EmpowerAgreementActivity.this));
        mAgreementWv.setDefaultHandler(new DefaultBridgeHandler());
        mAgreementWv.setWebChromeClient(new WebChromeProgressClient());
        // Replies only when the WebView's current URL passes
        // DiscoveryWebActivity.isCookieDomainUrl; for other pages the callback is never invoked,
        // so the page gets no session data.
        mAgreementWv.registerHandler("sendUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, BridgeCallback function) {
                if (DiscoveryWebActivity.isCookieDomainUrl(mAgreementWv.getUrl())) {
                    function.onCallBack(getInfo());
                }
            }

        });
        mAgreementWv.loadUrl(agrement_url);

        // Runs after loading starts; with no project id the page is view-only.
        setJoinBtVisible();
    }

    /**
     * 判断加入按钮是否显示
     */
    private void setJoinBtVisible() {
        if (TextUtils.isEmpty(projectId)) {
            jionRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Builds both dialogs once in onCreate; the password listener and the later show calls rely on
     * these views already being set.
     */
    private void initDialog() {

        /**
         * 交易密码对话框
         */
        View businessdialogView = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        businessDialog = DialogUtils.createViewDialog(this, businessdialogView);
        //密码框
        dialogPWDView = (GridPasswordView) businessdialogView.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) businessdialogView.findViewById(R.id.tv_payamount);
        dialog_tvpayamount.setVisibility(View.GONE);
        dialog_tvamount = (TextView) businessdialogView.findViewById(R.id.tv_amount);
        dialog_tvamount.setText("为确保账户资金安全，请输入交易密码");

        llbusiDialog = (LinearLayout) businessdialogView.findViewById(R.id.ll_business);//投资密码对话框
        tvbusiDialogDiff = (TextView) businessdialogView.findViewById(R.id.tv_setonceagin_text2);//交易密码两次输入不一致提示
        tvbusiDialogOnceAginCon = (TextView) businessdialogView.findViewById(R.id.tv_setonceagin_text1);//二次设置交易密码时辅助文字
        llbusiDialogSetOnceAgin = (LinearLayout) businessdialogView.findViewById(R.id.ll_setting_onceagin);//二次设置交易密码时文字布局
        tvbusiDialogOnceCon = (TextView) businessdialogView.findViewById(R.id.tv_setonce_text1);//一次设置交易密码辅助文字
        llbusiDialogSetOnce = (LinearLayout) businessdialogView.findViewById(R.id.ll_setting_once);//第一次设置交易密码文字布局
        ivbusiDialogClose = (ImageView) businessdialogView.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) businessdialogView.findViewById(R.id.tv_title);

        // Closing the password dialog also clears the grid so a half-typed password is not shown
        // when it reopens.
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });

        /*
         * 交易密码设置或失败回调
         */
        View setpwd_result_dialogView = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, setpwd_result_dialogView);
        tvResDialogOk = (TextView) setpwd_result_dialogView.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) setpwd_result_dialogView.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) setpwd_result_dialogView.findViewById(R.id.iv_close);

        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }
            }
        });

        // Acknowledging a successful password set moves straight into the verify stage, so the new
        // password is entered once more to join the plan.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setpwdResultDialog.dismiss();
                showBusinessDialog();
            }
        });

    }

    /**
     * 展示交易密码对话框，用户输入交易密码
     */
    private void showBusinessDialog() {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        // The clear is posted 20 ms later rather than done inline, so it runs after the dialog is
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    @OnClick(R.id.jion_rl)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jion_rl:
                //判断是否设置过交易密码
                int isSetPWD = AppPrefs.getUserValue("isset_tradepwd", 0);
                if (isSetPWD != 1) {
                    requestIsSetPWD();
                } else {
                    showBusinessDialog();
                }
                break;
        }
    }

    /**
     * 获取用户是否设置过交易密码
     */
    private void requestIsSetPWD() {
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    /**
     * 设置交易密码
     */
    private void requestTradePwd(String pwd) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, pwd, this);
    }

    /**
     * 验证交易密码并加入计划
     */
    private void requestJoinPlan(String pwd) {
        // The ids are sent as a pair or not at all; the password and is_valid 1 are always
        // included.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(buydetailId)) {
            params.put("project_id", projectId);
            params.put("buydetail_id", buydetailId);
        }
        params.put("trade_pwd", pwd);
        params.put("is_valid", 1);
        ApiClient.getInstance().validBuyPlan(this, params, this);
    }

    /**
     * 获取绑定银行卡列表
     */
    private void requestUserCardList() {
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject jo, JSONArray resArray, int reqId) {
        if (reqId == RPC_ISSETPWD) {//是否设置过交易密码
            int code = jo.optInt("code");
            if (code == 0) {
                int isSet = jo.optInt("isset");
                // Caches the server's isset value so the next tap on the join button can skip this
                // request when it is 1.
                AppPrefs.putUserValue("isset_tradepwd", isSet);
                LogUtils2.logWarning("isSet------------>" + isSet);
                // isset 0 opens the dialog in its first-entry stage to create a password; any
                // other value goes to verification.
                if (isSet == 0) {//未设置过交易密码
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                } else {//设置过交易密码
                    showBusinessDialog();
                }
            }
        } else if (reqId == RPC_SETPWD) {//设置交易密码
            if (jo.optInt("code") == 0) {
                // Dismisses only if still showing, since the user may have closed it while the
                // request was in flight.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                AppPrefs.putUserValue("isset_tradepwd", 1);
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (reqId == RPC_JOINPLAN) {//加入计划
            if (jo.optInt("code") == 0) {
                ToastUtil.showToast(jo.optString("message"));
                // Result code 300 is returned to the calling screen before this one closes.
                setResult(300);
                finish();
            }
        } else if (reqId == RPC_CARDLIST) {//获取绑定银行鉴权接口

            LogUtils2.logDebug("RPC_CARDLIST------>" + jo.toString());
            BindedBankEntity data = GsonUtils.fromJson(jo.toString(), BindedBankEntity.class);
            Intent intent;
            // A reply with code 0 and at least one card opens card selection with the list passed
            // as a Serializable extra; any other reply, including an empty list, opens the
            // bind-card guide.
            if (data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                intent = new Intent(EmpowerAgreementActivity.this, SelectCheckCardActivity.class);
                intent.putExtra("listcard", (Serializable) data.getData());
            } else {
                intent = new Intent(EmpowerAgreementActivity.this, BandCardGuideActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    public void requestError(int code, MessageEntity message, int reqId) {
        // Codes 1203 and 1500 open a confirm dialog whose buttons call cancle or affirm below; any
        // other join error is only toasted.
        if (reqId == RPC_JOINPLAN) {//加入计划
            hideKeyBoard();
            if (code == 1203) {
                pwdErrorCode = code;
                LogUtils2.logDebug("code---->" + code + "----msg----->" + message.getMessage());
                businessErrorDialog = DialogUtils.createConfirmDialog(this, message.getMessage(), this);
                businessErrorDialog.show();
            } else if (code == 1500) {
                pwdErrorCode = code;
                LogUtils2.logDebug("code---->" + code + "----msg----->" + message);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, message.getMessage(), this);
                businessErrorDialog.show();
            } else {
                ToastUtil.showToast(message.getMessage());
            }

        } else if (reqId == RPC_CARDLIST) {//银行卡鉴权接口
            // Only 1303 leads to the bind-card guide; other card-list errors show nothing.
            if (code == 1303) {//未绑定银行卡
                startActivity(new Intent(EmpowerAgreementActivity.this, BandCardGuideActivity.class));
            }
        } else {
            ToastUtil.showToast(message.getMessage());
        }
    }

    @Override
    public void cancle() {
        LogUtils2.logDebug("dialog cancle 点击");
        hideKeyBoard();
        if (pwdErrorCode == 1203) {
            showBusinessDialog();
        }
    }

    @Override
    public void affirm() {
        LogUtils2.logDebug("dialog affirm 点击");
        hideKeyBoard();
        // For 1203 the confirm button opens BusinessPwdActivity; for 1500 it fetches bound cards,
        // whose reply picks card selection or the bind-card guide.
        if (pwdErrorCode == 1203) {
            startActivity(new Intent(EmpowerAgreementActivity.this, BusinessPwdActivity.class));
        } else if (1500 == pwdErrorCode) {
            requestUserCardList();//银行卡鉴权
        }

    }

    /**
     * 获取用户信息
     */
    public String getInfo() {

        String phone = AppPrefs.getSessionId(WanglibaoApplication.getInstance());
        String display_name = AppPrefs.getUserValue("display_name", "");

        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("sessionid", phone);
            object.put("phone", display_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * WebView 加载回调
     */
    private BridgeWebViewCallback CallBack = new BridgeWebViewCallback() {

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish event also follows a failed load, so the flag keeps an error page from
            // being made visible.
            if (isSuccessful) {
                mAgreementWv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Fades the progress bar in at each page start, since onProgressChanged hides it at
            // 100.
            YoYo.with(Techniques.FadeIn).playOn(mProgressBar);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Only builds whose channel equals SslRetryDialog.channel get a retry prompt; retry
            // cancels this load and requests the URL again, and cancel cancels it and closes the
            // screen.
            if (TextUtils.equals(SslRetryDialog.channel, ChannelUtil.getChannel(EmpowerAgreementActivity.this))) {
                SslRetryDialog.showRetryDialog(EmpowerAgreementActivity.this,
                        new SslRetryDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                handler.cancel();
                                mAgreementWv.loadUrl(agrement_url);
                            }

                            @Override
                            public void onCancel() {
                                handler.cancel();
                                finish();
                            }
                        });
            } else {
                // In every other build the load is cancelled with no prompt, so a page with a
                // certificate error stays unloaded.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebViewClient's error constants are negative, so this check covers connection-level
            // failures; any other code is only logged.
            if (errorCode < 0) {
                isSuccessful = false;
                mAgreementWv.setVisibility(View.GONE);
                showNoNetWork(R.id.container_rl);
            }

            LogUtils2.logDebug("errorCode----->" + errorCode + "------description-----" + description + "---failingUrl---" + failingUrl);
        }

    };


    /**
     * 显示加载进度和网页标题
     */
    private class WebChromeProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
            // The bar shows while loading and hides when progress reaches 100, for example visible
            // at 45 and gone at 100.
            if (newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty page title falls back to the same default title set in onCreate.
            if (!TextUtils.isEmpty(title)) {
                headCenterTv.setText(title);
            } else {
                headCenterTv.setText("示例理财");
            }
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so its page work stops while the screen is hidden;
        // onResume below restarts it.
        mAgreementWv.onPause();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
        mAgreementWv.onResume();
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        // Resets the error flag before reloading so a successful retry can show the WebView again
        // in onPageFinished.
        isSuccessful = true;
        mAgreementWv.loadUrl(agrement_url);
    }
}
