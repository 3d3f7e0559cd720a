/*
 * Runs the purchase screen for one lending product: it reads the product from the launching
 * intent, loads the user's balance and usable coupons, and checks the typed amount on every edit
 * against balance, remaining amount, per-user limit, multiples of 100 and the chosen coupon's
 * minimum. While it checks, it shows the amount to pay and the expected income, and enables the
 * buy button only when every check passes. Buying goes through a six-digit trade-password dialog;
 * if the profile says no password is set, the same dialog first collects it twice and sets it.
 * Network replies arrive in result(), which turns each into a message for MainHandler; the handler
 * updates the views and shares its state with the rest of the screen: userHomeData,
 * currentSelRedEnvelope, mActualPayAmount, trade_pwd_is_set and the two password entries.
 */
package com.calvetra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.adapter.RedEnvelopeAdapter;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.AllRedEnvelopeEntity;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.RedEnvelopeEntity;
import com.calvetra.entity.UserHomeData;
import com.calvetra.entity.YLibao;
import com.calvetra.update.AppUpdateManager;
import com.calvetra.http.HttpRequest;
import com.calvetra.task.TaskManager;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.user.LoginActivity;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财列表购买界面
 */
public class YliP2PBuyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseActivity.DialogClickListener,
        HttpRequest.RequestCallback, BaseActivity.ShareCallback {
    /**
     * Request tags for HttpRequest, which hands them back to result, timeOut and error, and the
     * message codes MainHandler switches on; the values in one switch must differ. BUY_P2P_SUCCESS
     * and REQ_BUY_P2P_CALCEL are also activity result codes for the caller, and ENABLE, DISABLE,
     * EMPTY and SUCCESS feed buyButtonStatus and setViewStatus.
     */
    private static final int REQUEST_IS_USE_COUPON_NOT = 8213;
    private static final int REQUEST_IS_USE_COUPON = 2013;
    private static final int REQUEST_IS_USE_TIMEOUT = 2014;
    private static final int REQUEST_IS_USE_ERROR = 2015;
    private static final int REQ_AVALIABLE_TASK_SUCCESS = 3000;
    private static final int REQ_AVALIABLE_TASK = 2000;
    private static final int ENABLE = 4;
    private static final int DISABLE = 3;
    protected static final int EMPTY = 2;
    protected static final int SUCCESS = 1;
    protected static final int BUY_P2P_FAILED = 1102;
    public static final int REQ_BUY_P2P_CALCEL = 50002;
    public static final int BUY_P2P_SUCCESS = 1101;
    private static final int REQ_USER_DATA_ID = 100;
    private static final int REQ_P2P_BUY = 0;
    private InputMethodManager imm;
    private LinearLayout container;
    private TextView header;
    private ImageView logo;
    private TextView tvProjName;
    private TextView tvRemainInvestAmount;
    private TextView tvLimitAmount;
    EditText etInvestAmount;
    private TextView tvInputHint;
    TextView invest_text;
    TextView tvRemainMoney;
    private TextView recharge;
    TextView payAmount, useableNumber;
    private DecimalFormat decimalFormat;
    private View dialogView;
    private ListView listView;
    private AllRedEnvelopeEntity allRedEnvelopeEntity;
    private RedEnvelopeAdapter adapter;
    private Button btnBcak;
    private Button btnDial;
    /** 购买的产品数据 */
    YLibao p2pDetail;
    /** 用户资产统计信息 */
    UserHomeData userHomeData;
    LinearLayout btnBuyP2P;
    LinearLayout llRedEnvelope;
    List<RedEnvelopeEntity> avaliableList;
    /**
     * Units still open for investment (total minus ordered), set in initPageData and used as the
     * upper bound in listenerEditText.
     */
    long remainAmount;
    /**
     * Per-user cap as limit_per_user times total amount; it only applies when limit_per_user is
     * not 1.
     */
    private double limit;
    private String mActivityEntity;
    /**
     * Plain-string form of the cap; limitNum holds its whole part, used for display.
     */
    private String strNum;
    private ImageView iv_close, civ_close;
    TextView tv_title, tv_content, tv_money;
    private TextView tv_use_ticket;
    private TextView tv_konw;
    LinearLayout ll_money_content;
    /**
     * Optional base rate in percent; when it is not empty, formatString divides it by 100 and adds
     * it to the income shown for uncouponed amounts.
     */
    String amountRates;
    /** 支付密码界面 */
    Dialog firstDialog;
    SharedPreferences sp;
    /**
     * Purchase reply's ret_code as text, kept so onDialogClick can tell which dialog it is
     * answering.
     */
    String ret_code;
    /**
     * First and second entries while a new trade password is being set; both null means the next
     * entry is the first one.
     */
    String firstPwd, secondPwd;
    ImageView iv_okorerror;
    TextView tv_okorerror;
    Dialog okErrDialog;
    private String limitNum;
    /**
     * Amount left to pay after a deduction coupon, written by formatString and compared with the
     * balance in listenerEditText.
     */
    private double mActualPayAmount;
    String numStr;
    /** 如果该用户设定了交易密码，为true */
    boolean trade_pwd_is_set;
    GridPasswordView gridPasswordView;
    RelativeLayout headLayout;
    /**
     * Confirmed new trade password, sent by getParams_2.
     */
    String tradePwd;
    private String remainAmountStr;
    private boolean isCerti;
    LocalBroadcastManager localBroadcastManager;
    ScrollView scrollView;
    ImageView iv_arrow;
    /**
     * Coupon picked from the list, or null for none; every pay-amount and hint computation reads
     * it.
     */
    RedEnvelopeEntity currentSelRedEnvelope;
    Dialog buySuccessDialog;
    Intent intent;
    ProFile proFile;
    private TextView tv_redpacknum;
    private static final int REQUEST_BANDCARD_OK = 1011;
    TextView tv_myincome;
    private TextView tv_addmark;
    LinearLayout ll_input_hint_parent;
    private static final int REQUEST_BUSINESSPWD_OK = 300;
    private static final int REQUEST_BUSINESSPWD_ERROR = 400;
    private static final int REQUEST_USER_DATA = 10000;
    /**
     * Time of the last purchase attempt, used by reqBuyP2P to drop repeated submits.
     */
    private long lastClick;

    /**
     * Reads login-derived flags from the user prefs before loading intent data. initPageData
     * writes to etInvestAmount, so the views must already be bound when getIntentParameters runs.
     * The coupon list request goes through TaskManager only after the product is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_buy);
        sp = AppPrefs.getUserPrefs(YliP2PBuyActivity.this);
        isCerti = sp.getBoolean("isCertificated", false);
        trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        getIntentParameters();// 获取页面跳转所携带的数据
        TaskManager.getInstance().execute(new TaskCallback(this));
    }

    /**
     * SUCCESS shows the coupon row and the pay-amount label; EMPTY hides the coupon row. Any other
     * value changes nothing.
     */
    public void setViewStatus(int status) {
        switch (status) {

            case SUCCESS:
                llRedEnvelope.setVisibility(View.VISIBLE);
                payAmount.setVisibility(View.VISIBLE);
                break;

            case EMPTY:
                llRedEnvelope.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests the home data on every start, so the balance is fetched again when the user comes
     * back to this screen, for example from the recharge screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        reqUserHomeData();
        setClickShareInerfaceInstance(this);
    }

    /**
     * Builds the coupon-picker content from avaliableList; it runs again for each coupon list
     * reply, so each reply gets a new view and adapter. The coupon row becomes visible in the same
     * handler message, so the view exists before a tap can open it.
     */
    final void setListViewData() {
        dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new CloseClickListener(this));
        listView = (ListView) dialogView.findViewById(R.id.redEnvelopeList);
        adapter = new RedEnvelopeAdapter(this);
        adapter.addData(avaliableList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** 请求用户可用的红包列表 */
    private void reqAvaliableEnvelope() {
        // Without a connection nothing is requested, and the coupon row stays hidden as initView
        // left it.
        if (ConnectionUtil.isConnected(this)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("status", "available");
            params.put("rtype", "all");
            params.put("product_id", p2pDetail.getTarget_id() + ""); // 项目的ID号
            HttpRequest.request(this, "https://www.lending.example/api/redpacket/", params, this, REQ_AVALIABLE_TASK);
        }
    }

    /**
     * Asks the server about coupon selection for this product, keyed by the stored "myasset"
     * value. A ret_code of 0 only makes MainHandler re-apply a coupon already chosen; the reply
     * body is not read for a selection.
     */
    final void requestIsSelectCoupon() {
        String myAssetStr = shPref.getString("myasset", "");
        if (p2pDetail != null && ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> param = getCouponParams(myAssetStr, p2pDetail.getTarget_id() + "");
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/redpacket/selected/", param, this,
                    REQUEST_IS_USE_COUPON);
        }
    }

    /**
     * Request body for the coupon-selection call: the user key and the product id as strings.
     */
    private Map<String, String> getCouponParams(String myAsset, String product_id) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("user", myAsset);
        param.put("product_id", product_id);// 项目的ID号
        LogUtils2.logDebug("product_id------->" + product_id);
        return param;
    }

    /**
     * Fetches the profile when the buy button is pressed while trade_pwd_is_set is false. Its
     * reply opens the password dialog in set or enter mode.
     */
    public void getUserDatFromNet() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/profile/", this,
                    REQUEST_USER_DATA);
        }

    }

    /**
     * Takes the trade-password flag from the profile and writes it to the user prefs, so a later
     * onCreate or buy click reads the same value.
     */
    final void storeData(ProFile proFile) {
        if (proFile != null) {
            trade_pwd_is_set = proFile.isTrade_pwd_is_set();
            SharedPreferences sDatasharedPreferences = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            SharedPreferences.Editor editor = sDatasharedPreferences.edit();
            editor.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
            editor.commit();
        }
    }

    /**
     * Loads the product serialized under "YLibao" and derives the per-user cap from it. Any
     * exception, such as a missing product, is caught, so the screen stays with initView's
     * defaults and the product-dependent fields left unset.
     */
    private void getIntentParameters() {
        intent = getIntent();
        if (intent != null) {
            try {
                p2pDetail = (YLibao) intent.getSerializableExtra("YLibao");
                LogUtils2.logDebug("p2pDetail---->" + p2pDetail.toString());
                // Example: limit_per_user 0.2 and total 100000 give "20000.0", so limit is 20000.0
                // and limitNum is "20000". BigDecimal.toPlainString keeps large values out of
                // exponent notation, so splitting on the dot yields whole units.
                String strLimit = BigDecimal.valueOf(p2pDetail.getLimit_per_user() * p2pDetail.getTotal_amount()).toPlainString();
                limit = Double.parseDouble(strLimit);
                strNum = strLimit;
                limitNum = strNum.split("\\.")[0];
                mActivityEntity = p2pDetail.getActivity_name();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // p2pDetail was already dereferenced above, so this check only passes through;
                // initPageData fills the product texts and attaches the amount listeners.
                if (p2pDetail != null) {
                    initPageData();
                }

            } catch (Exception e) {

            }
        }

    }

    // 密码键盘的监听器
    GridPasswordView.OnPasswordChangedListener passlistener = new PasswordInputListener(this);

    /** 通过网络请求设置交易密码 */
    final void getHttpData() {
        // Sends the confirmed new password; a ret_code of 0 arrives as REQUEST_BUSINESSPWD_OK,
        // anything else as REQUEST_BUSINESSPWD_ERROR.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            HttpRequest.request(this, "https://www.lending.example/api/trade_pwd/", getParams_2(), this, REQUEST_BUSINESSPWD_OK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /** 为了设置交易密码的参数 */
    private Map<String, String> getParams_2() {
        // Fixed fields for setting a trade password without an old one; the card and citizen ids
        // go empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_id", "");
        params.put("citizen_id", "");
        params.put("requirement_check", "0");
        params.put("action_type", "1");
        params.put("old_trade_pwd", ""); // 原密码
        String newPwdKey = AesKeyUtil.getKey("new_trade_pwd"); // 新密码加密
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the password's length goes into "param". The password itself is sent
            // AES-encrypted with the key for "new_trade_pwd". If encryption throws, the exception
            // is printed and the map is returned without the password.
            jsonObject.put("new_trade_pwd", tradePwd.length());
            params.put("new_trade_pwd", new String(AesUtil.encrypt(tradePwd, newPwdKey, 0)));
            params.put("param", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 初始化该界面上的内容
     */
    @Override
    public void initView() {
        // Binds the main views and builds two dialogs once, which are reused. firstDialog holds
        // the password grid and serves both for setting and for entering a password. okErrDialog
        // reports results.
        container = (LinearLayout) findViewById(R.id.container);
        setOnTouchScreenListener(container);
        scrollView = (ScrollView) findViewById(R.id.p2pBuyScrollView);
        llRedEnvelope = (LinearLayout) findViewById(R.id.llRedEnvelope);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        btnBcak = (Button) findViewById(R.id.back_button);
        btnDial = (Button) findViewById(R.id.phone_button);
        btnBcak.setOnClickListener(this);
        btnDial.setOnClickListener(this);
        logo = (ImageView) findViewById(R.id.logoImage);
        header = (TextView) findViewById(R.id.headView);
        btnBuyP2P = (LinearLayout) findViewById(R.id.btnBuyP2P);
        tvProjName = (TextView) findViewById(R.id.p2p_project_name);
        tvRemainInvestAmount = (TextView) findViewById(R.id.p2p_buy_remain_fund);
        tvLimitAmount = (TextView) findViewById(R.id.p2p_buy_limit);
        etInvestAmount = (EditText) findViewById(R.id.p2p_buy_edit);
        tvInputHint = (TextView) findViewById(R.id.input_hint);
        tvRemainMoney = (TextView) findViewById(R.id.remain_money);
        recharge = (TextView) findViewById(R.id.recharge);
        headLayout = (RelativeLayout) findViewById(R.id.header);
        payAmount = (TextView) findViewById(R.id.payAmount);
        useableNumber = (TextView) findViewById(R.id.useableNumber);
        invest_text = (TextView) findViewById(R.id.invest_text);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_use_ticket= (TextView) findViewById(R.id.tv_use_ticket);
        // Both dialogs have a close icon with the id iv_close, so onClick handles them in one case
        // and tells them apart by which one is showing.
        View viewFirst = View.inflate(this, R.layout.dialog_setting_businesspwd, null);
        firstDialog = DialogUtils.createViewDialog(this, viewFirst);

        gridPasswordView = (GridPasswordView) viewFirst.findViewById(R.id.pwd);
        gridPasswordView.setOnPasswordChangedListener(passlistener);
        iv_close = (ImageView) viewFirst.findViewById(R.id.iv_close);
        tv_title = (TextView) viewFirst.findViewById(R.id.tv_title);
        tv_content = (TextView) viewFirst.findViewById(R.id.tv_content);
        tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
        ll_money_content = (LinearLayout) viewFirst.findViewById(R.id.ll_money_content);
        // invest_text is reassigned here to the label inside the password dialog, so later setText
        // calls on it change the dialog, not the main layout.
        invest_text = (TextView) viewFirst.findViewById(R.id.invest_text);
        tv_money = (TextView) viewFirst.findViewById(R.id.tv_money);
        iv_close.setOnClickListener(this);
        // 设置交易密码成功 or 失败的提示框
        View viewOkErr = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        okErrDialog = DialogUtils.createViewDialog(this, viewOkErr);
        iv_okorerror = (ImageView) viewOkErr.findViewById(R.id.iv_okorerror);
        tv_okorerror = (TextView) viewOkErr.findViewById(R.id.tv_okorerror);
        civ_close = (ImageView) viewOkErr.findViewById(R.id.iv_close);
        tv_konw = (TextView) viewOkErr.findViewById(R.id.tv_konw);
        tv_konw.setOnClickListener(this);
        civ_close.setOnClickListener(this);
        logo.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        header.setText("投资");
        tvInputHint.setVisibility(View.INVISIBLE);
        btnBuyP2P.setOnClickListener(this);
        recharge.setOnClickListener(this);
        llRedEnvelope.setOnClickListener(this);
        // The coupon row stays hidden until a non-empty coupon list arrives.
        llRedEnvelope.setVisibility(View.GONE);
        payAmount.setText("0.00元");
        tvRemainMoney.setText(Html.fromHtml("您的账户余额<font color='#FF0000'>0.00</font>元"));
        // The buy button starts disabled; only listenerEditText and the dialog close handlers turn
        // it on.
        btnBuyP2P.setEnabled(false);
        tv_redpacknum = (TextView) findViewById(R.id.tv_redpacknum);
        tv_myincome = (TextView) findViewById(R.id.tv_myincome);
        tv_addmark = (TextView) findViewById(R.id.tv_addmark);
        ll_input_hint_parent = (LinearLayout) findViewById(R.id.ll_input_hint_parent);
        ll_input_hint_parent.setVisibility(View.INVISIBLE);
    }

    /** 购买成功后要弹出的对话框 */
    final void createDialog(final String title, int flag, final String url, final String shareCopys) {
        // A flag of 1, taken from the reply's "tasknum", picks the layout with a share button.
        // Both buttons set BUY_P2P_SUCCESS as the result, so the caller learns of the purchase
        // however the dialog is left.
        View view = null;
        if (flag == 1) {
            view = View.inflate(this, R.layout.dialog_buy_success_layout_share, null);
        } else {
            view = View.inflate(this, R.layout.dialog_buy_success_layout, null);
        }
        TextView cancel, tvShare;
        cancel = (TextView) view.findViewById(R.id.cancel);
        tvShare = (TextView) view.findViewById(R.id.confirm);
        cancel.setOnClickListener(new CancelListener(this, flag));
        tvShare.setOnClickListener(new ConfirmListener(this, title, url, shareCopys));
        buySuccessDialog = DialogUtils.createViewDialog(this, view);
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        // 设置etInvestAmount获取焦点
        etInvestAmount.setFocusable(true);
        // Focuses the amount field so the user can type at once.
        etInvestAmount.setFocusableInTouchMode(true);
        etInvestAmount.requestFocus();
        // One-decimal format, also reused for interest-coupon labels in cancelSelectEnvelope and
        // checkRedPackageIsUse.
        decimalFormat = new DecimalFormat("#0.0");
        String activityRate = "";
        if (!TextUtils.isEmpty(p2pDetail.getActivity_name())) {
            activityRate = decimalFormat.format(p2pDetail.getActivity_rate())+"%";
        }
         tvProjName.setText(p2pDetail.getName());
        // Amounts are cast through int, so fractions are dropped. Example: total 500000.0 and
        // ordered 120000.0 leave remainAmount 380000.
        long totalInvest = (int) p2pDetail.getTotal_amount();
        long hasInvest = (int) p2pDetail.getOrdered_amount();
        remainAmount = totalInvest - hasInvest;
        remainAmountStr = NumberFormatUtils.format((totalInvest - hasInvest) + "");
        tvRemainInvestAmount.setText("剩余可投金额：" + remainAmountStr + "元");// 设置剩余可投金额
        // A limit_per_user of exactly 1 means the cap equals the whole project, so the limit line
        // is hidden.
        if (p2pDetail.getLimit_per_user() != 1) {
            tvLimitAmount.setText("投资限额：" + NumberFormatUtils.format(limitNum) + "元");
        } else {
            tvLimitAmount.setVisibility(View.GONE);
        }
        etInvestAmount.setOnTouchListener(new TouchListener(this));
        etInvestAmount.setOnClickListener(this);
        etInvestAmount.addTextChangedListener(new InvestTextWatcher(this));

    }

    /**
     * Checks the typed amount on every edit and sets the hint, the buy button and the pay and
     * income labels. Input that starts with "0", including "0" itself, is cleared, and so is any
     * input before userHomeData has arrived. The first matching case wins: amounts above the
     * balance come first, then non-multiples of 100, then amounts above the remaining sum, then
     * the per-user cap, then the coupon minimum. Example: balance 5000 and remaining 100000 with
     * input 250 reaches the multiple-of-100 case.
     */
    final void listenerEditText(long remainMoney, String strInvestMoney) {
        if (userHomeData != null && strInvestMoney.indexOf("0") != 0) {
            if (!strInvestMoney.toString().equals("")) {
                long money = Long.parseLong(strInvestMoney.toString());
                int period = p2pDetail.getPeriod();
                double total_rate = 0.0;
                double rate_each = 0.0;
                double expected_earning_rate = p2pDetail.getExpected_earning_rate() / 100.0;
                double additional_rate = p2pDetail.getAdditional() / 100.0;
                double rate_end = p2pDetail.getRate_end() / 100.0;
                // Builds the sum of the monthly rates over period months. The first month gets the
                // expected rate, and each later month adds additional_rate until rate_end would be
                // exceeded, at which point it holds rate_end. Example: 10%, +1%, cap 11.5% over 3
                // months gives 0.10 + 0.11 + 0.115 = 0.325.
                for (int i = 0; i < period; i++) {
                    if (i == 0) {
                        rate_each = expected_earning_rate;
                    } else {
                        if ((rate_end >= (rate_each + additional_rate))) {
                            rate_each += additional_rate;
                        } else {
                            rate_each = rate_end;
                        }
                    }
                    total_rate += rate_each;
                }
                LogUtils2.logDebug("totalMonthRate------>" + total_rate);
                // Income is the amount times the summed monthly rates over 12. Example: 10000 ×
                // 0.325 / 12 gives about 270.83 before formatMoney.
                tv_myincome.setText(NumberFormatUtils.formatMoney(money * total_rate / 12) + "元");

                // A zero balance disables buying whatever the amount.
                if (Double.parseDouble(userHomeData.getP2p_margin()) == 0) {// 账户余额不足
                    tvInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(DISABLE);
                    formatString(0.00);
                } else if (userHomeData != null
                        && money > Double.parseDouble(userHomeData.getP2p_margin())
                        && Double.parseDouble(userHomeData.getP2p_margin()) > 0
                        && money <= remainMoney) {
                    // Here the amount exceeds the balance but fits in the remaining sum. With a
                    // coupon, the check uses what is left to pay after the deduction. Example:
                    // input 6000, a 50 deduction and balance 5000 give 5950 > 5000, so buying is
                    // disabled.
                    if (currentSelRedEnvelope != null) {
                        actualPayAmount(money, currentSelRedEnvelope);
                        if (mActualPayAmount > Double.parseDouble(userHomeData.getP2p_margin())) {//实际支付金额大于账户余额的判断
                            tvInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(DISABLE);
                            formatString(money);
                        } else {
                            hintViewStatusVisable(false);
                            buyButtonStatus(ENABLE);
                        }
                        // Re-checks the coupon's minimum and label after the balance decision; it
                        // may show its own hint on top.
                        checkRedPackageIsUse();
                    } else {
                        if (money > Double.parseDouble(userHomeData.getP2p_margin())) {
                            tvInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(DISABLE);
                            formatString(money);
                        } else {
                            hintViewStatusVisable(false);
                            buyButtonStatus(ENABLE);
                        }

                    }
                } else if (userHomeData != null
                        && money > Double.parseDouble(userHomeData.getP2p_margin())) {
                    // Amounts above the balance that were not caught above, such as those also
                    // above the remaining sum, are refused with the balance hint.
                    tvInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(DISABLE);
                    formatString(money);
                } else if (money % 100 != 0) {
                    // Example: 250 leaves 50, so the user is asked for a multiple of 100. The pay
                    // label still updates.
                    hintViewStatusVisable(true);
                    tvInputHint.setText("请输入100的整数倍金额");
                    buyButtonStatus(DISABLE);
                    actualPayAmount(money, currentSelRedEnvelope);
                } else if (money > remainMoney) {
                    // The amount fits the balance but exceeds what the project still accepts.
                    tvInputHint.setText("您输入的金额超过项目可投资金额");
                    hintViewStatusVisable(true);
                    buyButtonStatus(DISABLE);
                    actualPayAmount(money, currentSelRedEnvelope);
                } else if (1 != p2pDetail.getLimit_per_user() && money > limit) {
                    // The message shows the cap's whole units. Example: limitNum "20000" is
                    // formatted as "20000.00" and shown as 20000.
                    double d = Double.parseDouble(limitNum);
                    String[] format = String.format("%.2f", new Double[]{d}).split("\\.");
                    tvInputHint.setText("您输入的金额超过项目的限额" + format[0] + "元");
                    hintViewStatusVisable(true);
                    buyButtonStatus(DISABLE);
                    actualPayAmount(money, currentSelRedEnvelope);
                } else if (currentSelRedEnvelope != null && money < currentSelRedEnvelope.invest_amount) {
                    // A coupon is chosen but the amount is below its minimum investment.
                    showInvestAmoutHint(money);
                } else {
                    // Every check passed: the hint is hidden and buying enabled. Without a coupon
                    // the full amount is shown as payable.
                    hintViewStatusVisable(false);
                    buyButtonStatus(ENABLE);
                    if (currentSelRedEnvelope == null) {
                        formatString(money);
                    } else {
                        actualPayAmount(money, currentSelRedEnvelope);
                    }
                }
            } else {
                // Empty input hides the hint, disables buying and shows zero to pay.
                hintViewStatusVisable(false);
                btnBuyP2P.setEnabled(false);
                formatString(0.00);
            }
        } else {
            // Clearing fires afterTextChanged again with empty text.
            etInvestAmount.getText().clear();
        }
    }

    // 隐藏或者显示输入提示的警告view
    private void hintViewStatusVisable(boolean status) {
        // Toggles both the hint and its parent, so hiding leaves the layout space in place
        // (INVISIBLE) instead of collapsing it.
        if (status) {
            ll_input_hint_parent.setVisibility(View.VISIBLE);
            tvInputHint.setVisibility(View.VISIBLE);
        } else {
            ll_input_hint_parent.setVisibility(View.INVISIBLE);
            tvInputHint.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Hides only the hint text, leaving its parent's visibility as it was, then enables buying and
     * refreshes the pay label for the coupon.
     */
    private void hideInvestAmountHint(long money) {
        tvInputHint.setVisibility(View.INVISIBLE);
        buyButtonStatus(ENABLE);
        actualPayAmount(money, currentSelRedEnvelope);
    }

    /**
     * Shows the coupon's minimum investment and disables buying while still updating the pay
     * label.
     */
    private void showInvestAmoutHint(long money) {
        tvInputHint.setText("投资金额不低于" + currentSelRedEnvelope.invest_amount + "元才可使用此理财券");
        hintViewStatusVisable(true);
        buyButtonStatus(DISABLE);
        actualPayAmount(money, currentSelRedEnvelope);
    }

    /**
     * Used for interest coupons when the amount exceeds the balance: shows the recharge hint and
     * disables buying.
     */
    private void showRaiseAmoutHint(long money) {
        tvInputHint.setText("余额不足,请充值后购买");
        hintViewStatusVisable(true);
        buyButtonStatus(DISABLE);
        actualPayAmount(money, currentSelRedEnvelope);
    }

    /**
     * 获取用户资产统计信息
     */
    private void reqUserHomeData() {
        // The reply is parsed in result and shown by MainHandler under REQ_USER_DATA_ID.
        if (ConnectionUtil.isConnected(this)) {
            HttpRequest.request(this, "https://www.lending.example/api/home/", this, REQ_USER_DATA_ID);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles every view that uses this activity as its click listener. The back button and
        // both dialog close icons share this switch with the buy and recharge buttons.
        switch (v.getId()) {
            case R.id.back_button:
                // The keyboard is hidden only if the field is attached to a window.
                if (etInvestAmount.getWindowToken() != null) {
                    hideKeyBoard();
                }
                // Tells the caller the purchase was abandoned.
                setResult(REQ_BUY_P2P_CALCEL);
                finish();
                break;
            case R.id.phone_button:
                showPhoneDialog();
                break;

            case R.id.recharge:
                if (etInvestAmount.getWindowToken() != null) {
                    hideKeyBoard();
                }
                /** 友盟 */
                MobclickAgent.onEvent(YliP2PBuyActivity.this, "Home_Page_Recharge");
                // An empty token means no login, so the login screen opens instead of recharge.
                // The recharge screen gets the current home data.
                String token = sp.getString("token", "");
                if (token.equals("")) {
                    startActivity(new Intent(YliP2PBuyActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(YliP2PBuyActivity.this, VoucherCenter.class);
                    intent.putExtra("userHomeData", userHomeData);
                    startActivity(intent);
                }
                break;
            case R.id.iv_close:
                // Closing either dialog enables the buy button again so the user can retry.
                if (firstDialog.isShowing()) {
                    firstDialog.cancel();
                    hideKeyBoard();
                    btnBuyP2P.setEnabled(true);
                    btnBuyP2P.setClickable(true);
                } else if (okErrDialog.isShowing()) {
                    okErrDialog.cancel();
                    btnBuyP2P.setEnabled(true);
                    btnBuyP2P.setClickable(true);
                }
                break;
            case R.id.p2p_buy_edit:
                // Delegates to the shared field listener, which focuses the field and raises the
                // keyboard.
                onClickEvent.onClick(null);
                break;
            case R.id.llRedEnvelope:// 弹出 理财券
                // Opens the coupon picker built by setListViewData inside the main layout.
                showCommonDialog(dialogView, R.id.p2p_buy_main);
                break;
            case R.id.btnBuyP2P:
                MobclickAgent.onEvent(YliP2PBuyActivity.this, "Buy_Page");
                // The cached flag decides the path. When it is false, the profile is fetched and
                // its reply opens the password dialog. When it is true, the flag is read again
                // from the prefs, which storeData and MainHandler keep updated.
                if (trade_pwd_is_set) {
                    trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
                    if (etInvestAmount.getWindowToken() != null) {
                        hideKeyBoard();
                    }
                    String token1 = sp.getString("token", "");
                    if (token1.equals("")) {
                        startActivity(new Intent(YliP2PBuyActivity.this, UserLoginActivity.class));
                    } else {
                        // The prefs now say no password is set, so only the keyboard is raised for
                        // the password grid.
                        if (!trade_pwd_is_set) {

                            // The 10 ms delay lets the password grid take focus before the
                            // keyboard is asked to show it.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    gridPasswordView.getFocus();
                                    imm.showSoftInput(gridPasswordView, 0);
                                }
                            }, 10);
                            showSoftmethod();

                        } else {

                            // Switches the dialog's texts to entering the password, with the
                            // amount shown.
                            tv_title.setText("请输入交易密码");
                            ll_money_content.setVisibility(View.VISIBLE);
                            invest_text.setText("投资金额");
                            tv_content.setText("为了您的账户安全");
                            tv_content.setVisibility(View.GONE);
                            // Double.parseDouble throws on empty text; buying is only enabled when
                            // listenerEditText accepted a number.
                            String sInvestMoney = etInvestAmount.getText().toString().trim();
                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            double investMoney = Double.parseDouble(sInvestMoney);
                            tv_money.setText(decimalFormat.format(investMoney));
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    gridPasswordView.getFocus();
                                    imm.showSoftInput(gridPasswordView, 0);
                                }
                            }, 10);
                            showSoftmethod();

                        }
                    }

                } else {
                    getUserDatFromNet();
                }
                break;

            case R.id.tv_konw:
                okErrDialog.cancel();
                // If the two entries match (or neither is set, as when the password was already
                // set), the dialog switches to entering the password for this purchase. If they
                // differ, both are cleared and the user is asked to set a password again.
                if (TextUtils.equals(firstPwd, secondPwd)) {

                    tv_title.setText("请输入交易密码");
                    ll_money_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    String sInvestMoney = etInvestAmount.getText().toString().trim();
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");
                    double investMoney = Double.parseDouble(sInvestMoney);
                    tv_money.setText(decimalFormat.format(investMoney));
                    invest_text.setText("投资金额");
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            gridPasswordView.getFocus();
                            imm.showSoftInput(gridPasswordView, 0);
                        }
                    }, 10);
                    showSoftmethod();

                } else {
                    firstPwd = null;
                    secondPwd = null;
                    tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridPasswordView.getFocus();
                            imm.showSoftInput(gridPasswordView, 0);
                        }
                    }, 10);
                    showSoftmethod();

                }
                break;
        }
    }

    /**
     * 购买理财
     */
    final void reqBuyP2P(Intent dataIntent) {
        // Sends the purchase with the amount and password carried in dataIntent. The reply is
        // handled by MainHandler under BUY_P2P_SUCCESS whatever its ret_code.
        if (ConnectionUtil.isConnected(this)) {
            // Raw map because the product id is put as returned by getTarget_id, not as a string.
            Map params = new HashMap<String, String>();
            params.put("product", p2pDetail.getTarget_id());
            params.put("amount", dataIntent.getStringExtra("P2PBuyAmount"));
            String sTrade_pwd = dataIntent.getStringExtra("trade_pwd");
            // As in getParams_2, only the length goes in "param", and the password is sent
            // AES-encrypted under the key for "trade_pwd".
            String newKey = AesKeyUtil.getKey("trade_pwd"); // 新密码加密
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("trade_pwd", sTrade_pwd.length());
                params.put("param", jsonObject.toString());
                params.put("trade_pwd", new String(AesUtil.encrypt(sTrade_pwd, newKey, 0)));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The coupon id is sent only when one is selected.
            if (currentSelRedEnvelope != null) {
                params.put("redpack", currentSelRedEnvelope.id + "");
            }
            // Whole seconds since the last attempt must exceed 1, so repeats within 2 s are
            // dropped. Example: 1.5 s gives 1, which is not above 1, so no request is sent.
            if ((System.currentTimeMillis() - lastClick) / 1000 > 1) {
                HttpRequest.request(this, "https://www.lending.example/api/p2p/purchase/mobile/", params, this, REQ_P2P_BUY);
            }
            // Updated on every attempt, including dropped ones, so repeated taps keep the request
            // blocked.
            lastClick=System.currentTimeMillis();
        } else {// 没网时候
            ToastUtil.show(this, R.string.network_error);
        }
    }


    /**
     * One listener instance shared by the field's click case and its own tap handling.
     */
    View.OnClickListener onClickEvent = new InvestAmountClickListener(this);
    /**
     * Created with the activity, so its messages run on the thread that builds the activity, where
     * views may be touched.
     */
    Handler handler = new MainHandler(this);

    @Override
    public void result(int tag, String resultJson) {
        // Parses each reply by tag and posts the result to MainHandler. Any parse exception is
        // swallowed, so that reply produces no UI change. Replies with null or empty bodies are
        // skipped.
        Message msg = Message.obtain();
        try {
            // Home data replaces the field here, before the handler reads it.
            if (tag == REQ_USER_DATA_ID && resultJson != null) {
                userHomeData = GsonUtils.fromJson(resultJson, UserHomeData.class);
                handler.sendEmptyMessage(REQ_USER_DATA_ID);
            } else if (tag == REQ_P2P_BUY && resultJson != null) {
                msg.what = BUY_P2P_SUCCESS;
                msg.obj = resultJson;
                handler.sendMessage(msg);
            } else if (tag == REQ_AVALIABLE_TASK && resultJson != null) {
                LogUtils2.logDebug("理财券列表----->" + resultJson);
                allRedEnvelopeEntity = GsonUtils.fromJson(resultJson, AllRedEnvelopeEntity.class);
                // The list's available packages become the coupon source for the picker.
                avaliableList = allRedEnvelopeEntity.packages.available;
                handler.sendEmptyMessage(REQ_AVALIABLE_TASK_SUCCESS);
            } else if (tag == REQUEST_BANDCARD_OK && !TextUtils.isEmpty(resultJson)) {
                HistoryBankEntity parse = GsonUtils.fromJson(resultJson, HistoryBankEntity.class);
                msg.obj = parse;
                msg.what = tag;
                handler.sendMessage(msg);
            } else if (tag == REQUEST_BUSINESSPWD_OK && resultJson != null) {

                // Setting a password succeeds only on ret_code 0. The server's message travels
                // along for the error toast.
                JSONObject jsonObject = new JSONObject(resultJson);
                if (jsonObject.optInt("ret_code") == 0) {
                    msg.what = tag;
                } else {
                    msg.what = REQUEST_BUSINESSPWD_ERROR;

                }
                msg.obj = jsonObject.optString("message");
                handler.sendMessage(msg);
            } else if (tag == REQUEST_USER_DATA && resultJson != null) {
                proFile = GsonUtils.fromJson(resultJson, ProFile.class);
                msg.what = REQUEST_USER_DATA;
                msg.obj = proFile;
                handler.sendMessage(msg);
            } else if (tag == 104 && resultJson != null) {
                LogUtils2.logInfo("-----REQ_BURIDPOINT1----->" + resultJson);

            } else if (tag == REQUEST_IS_USE_COUPON && !(TextUtils.isEmpty(resultJson))) {
                // A non-zero ret_code is posted as REQUEST_IS_USE_COUPON_NOT.
                JSONObject json = new JSONObject(resultJson);
                int optInt = json.optInt("ret_code");
                if (optInt == 0) {
                    msg.what = REQUEST_IS_USE_COUPON;
                    msg.obj = resultJson;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(REQUEST_IS_USE_COUPON_NOT);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void timeOut(int tag, String type) {
        // Forwards failures for these two tags to the handler; other tags are ignored.
        if (tag == BUY_P2P_FAILED) {
            handler.sendEmptyMessage(BUY_P2P_FAILED);
        } else if (tag == REQUEST_IS_USE_COUPON) {
            handler.sendEmptyMessage(REQUEST_IS_USE_TIMEOUT);
        }
    }

    @Override
    public void error(int tag, String type) {
        // Same forwarding as timeOut, with its own message code for the coupon call.
        if (tag == BUY_P2P_FAILED) {
            handler.sendEmptyMessage(BUY_P2P_FAILED);
        } else if (tag == REQUEST_IS_USE_COUPON) {
            handler.sendEmptyMessage(REQUEST_IS_USE_ERROR);
        }
    }

    @Override
    protected void pageDataInit() {
        // Registers this screen with the update manager under the main-activity container id.
        AppUpdateManager.getInstance().setActivity(this, R.id.mainActivity);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked coupon becomes current before cancelSelectEnvelope recomputes; a false flag
        // means "apply this coupon".
        currentSelRedEnvelope = (RedEnvelopeEntity) listView.getItemAtPosition(position);
        cancelSelectEnvelope(false);
    }

    final void cancelSelectEnvelope(boolean flag) {
        // Closes the picker, then either clears the coupon (flag true) or applies the current one,
        // and finally re-runs the full amount check. Any exception, such as non-numeric text in
        // the field, is swallowed.
        closeCommonDialog();
        String strAmount = etInvestAmount.getText().toString().trim();

        long investAmount = 0;
        // Empty text counts as 0 for the coupon figures.
        if (!"".equals(strAmount)) {
            investAmount = Long.parseLong(strAmount);
        }
        try {
            // Clearing resets the row label to "no coupon" and hides the coupon and income extras.
            if (flag) {
                currentSelRedEnvelope = null;
                if (avaliableList != null && avaliableList.size() > 0) {
                    int size = avaliableList.size();
                    useableNumber.setText("不使用理财券");
                    tv_redpacknum.setVisibility(View.GONE);
                    tv_addmark.setVisibility(View.GONE);
                    tv_use_ticket.setVisibility(View.GONE);
                }
            } else if (currentSelRedEnvelope != null) {

                // 减本金情况
                if (btnBuyP2P.isEnabled()) {
                    // The minimum is checked only when the amount already passed the other checks,
                    // so an earlier hint is not overwritten.
                    if (investAmount < currentSelRedEnvelope.invest_amount) {
                        showInvestAmoutHint(investAmount);
                    } else {
                        actualPayAmount(investAmount, currentSelRedEnvelope);
                        hideInvestAmountHint(investAmount);
                    }
                } else {
                    actualPayAmount(investAmount, currentSelRedEnvelope);
                }

                // 理财券使用情况
                if ("-".equals(currentSelRedEnvelope.method)) {
                    useableNumber.setText(currentSelRedEnvelope.amount + "元红包");
                } else if ("*".equals(currentSelRedEnvelope.method)) {
                    useableNumber.setText(currentSelRedEnvelope.highest_amount + "元红包");
                } else {
                    // Interest coupons store a fraction. Example: amount 0.005 gives 0.5 and the
                    // label "0.5%"; "-" coupons show their amount and "*" coupons their
                    // highest_amount.
                    double plusMoney = currentSelRedEnvelope.amount * 100;
                    useableNumber.setText(decimalFormat.format(plusMoney) + "%加息券");
                }
            }
            listenerEditText(remainAmount, strAmount);
        } catch (Exception e) {

        }
    }

    /**
     * 核实现在选项的理财券是否有效
     */
    private void checkRedPackageIsUse() {
        // Runs from listenerEditText with a coupon selected; it repeats the minimum check and the
        // label from cancelSelectEnvelope without closing the picker.
        String strAmount = etInvestAmount.getText().toString().trim();
        long investAmount = 0;
        if (!"".equals(strAmount)) {
            investAmount = Long.parseLong(strAmount);
        }
        //减本金的情况
        if (btnBuyP2P.isEnabled()) {
            // Below the coupon's minimum, buying is disabled again even if the balance check just
            // enabled it.
            if (investAmount < currentSelRedEnvelope.invest_amount) {
                showInvestAmoutHint(investAmount);
            } else {
                actualPayAmount(investAmount, currentSelRedEnvelope);
                hideInvestAmountHint(investAmount);
            }
        } else {
            actualPayAmount(investAmount, currentSelRedEnvelope);
        }

        if ("-".equals(currentSelRedEnvelope.method)) {
            useableNumber.setText(currentSelRedEnvelope.amount + "元红包");
        } else if ("*".equals(currentSelRedEnvelope.method)) {
            useableNumber.setText(currentSelRedEnvelope.highest_amount + "元红包");
        } else {
            double plusMoney = currentSelRedEnvelope.amount * 100;
            useableNumber.setText(decimalFormat.format(plusMoney) + "%加息券");
            // Interest coupons deduct nothing, so the whole amount must fit the balance.
            if (investAmount > Double.parseDouble(userHomeData.getP2p_margin())) {
                showRaiseAmoutHint(investAmount);
            }
        }
    }

    private void actualPayAmount(long investAmount, RedEnvelopeEntity currRedEnvelop) {
        // Works out the deduction and the remainder to pay for the coupon's method, then hands
        // both to formatString. Without a coupon the full amount goes to the one-argument form.
        if (currRedEnvelop != null) {
            // "-" deducts a fixed amount, never leaving a negative remainder. Example: 50 off 1000
            // leaves 950 to pay.
            if (currRedEnvelop.method.equals("-")) {
                if (currRedEnvelop.amount >= investAmount) {
                    formatString(currRedEnvelop.amount, 0.00);
                } else {
                    formatString(currRedEnvelop.amount, investAmount - currRedEnvelop.amount);
                }
            } else if (currRedEnvelop.method.equals("*")) {
                // "*" deducts a fraction of the amount. Example: 0.01 of 1000 gives 10; with
                // highest_amount 5, the cap applies and the user pays 995.
                double actuarlPay = investAmount * currRedEnvelop.amount;
                if (currRedEnvelop.highest_amount == 0) {// 最高抵用金额为不限制
                    if (actuarlPay >= investAmount) {
                        formatString(actuarlPay, 0.00);
                    } else {
                        formatString(actuarlPay, investAmount - actuarlPay);
                    }
                } else if (currRedEnvelop.highest_amount > 0) {
                    if (actuarlPay < currRedEnvelop.highest_amount) {
                        if (actuarlPay >= investAmount) {
                            formatString(actuarlPay, 0.00);
                        } else {
                            formatString(actuarlPay, investAmount - actuarlPay);
                        }
                    } else {
                        // At or above the cap, the cap is deducted, floored so the remainder is
                        // not negative.
                        if (currRedEnvelop.highest_amount >= investAmount) {
                            formatString(currRedEnvelop.highest_amount, 0.00);
                        } else {
                            formatString(currRedEnvelop.highest_amount,
                                    investAmount - currRedEnvelop.highest_amount);
                        }
                    }
                }
            } else if (currRedEnvelop.method.equals("~")) {
                // "~" passes the coupon's rate and the full amount; formatString turns it into
                // extra income rather than a deduction.
                formatString(currRedEnvelop.amount, investAmount);
            }
        } else {
            // No coupon: the whole amount is payable.
            formatString(investAmount);
        }
    }


    private String getFormatAmountStr(double monthRateTemp, double InvestAmount, String payMethod) {
        // Computes the income for a yearly rate and passes it to formatAmount. The amount comes
        // from the field's current text, not from the InvestAmount argument, which is only logged.
        LogUtils2.logDebug("inputValue------->" + InvestAmount);
        String inputValueStr = etInvestAmount.getText().toString().trim();
        double inputValue = NumberUtils.parseDoubleOrDefault(inputValueStr, 0.00);
        LogUtils2.logDebug("etInvestAmount------->" + inputValue);
        double incomePre;
        // The two daily-interest pay methods use a 360-day year and period_day. Example: 10000 at
        // 0.02 for 90 days gives 50.
        if ("日计息一次性还本付息".equals(payMethod) || "日计息月付息到期还本".equals(payMethod)) {
            incomePre = inputValue * (monthRateTemp / 360 * NumberUtils.parseIntOrDefault(p2pDetail.getPeriod_day(), 0));
            return formatAmount(String.valueOf(incomePre));
        } else {
            // Other methods use months: amount × rate / 12 × period.
            incomePre = inputValue * (monthRateTemp / 12 * p2pDetail.getPeriod());
            return formatAmount(String.valueOf(incomePre));
        }
    }

    private void formatString(double... money) {
        // Two arguments mean (coupon value, amount to pay) and require currentSelRedEnvelope to be
        // set. One argument means the amount to pay with no coupon.
        if (money.length >= 2) {
            // An interest coupon shows extra income on the full amount and no deduction text.
            if (currentSelRedEnvelope.method.equals("~")) {
                double monthRate = money[0];
                String format;
                double monthRateTemp;
                if (!TextUtils.isEmpty(mActivityEntity)) {
                    // An activity rate, when the product has an activity name, is added to the
                    // coupon rate before the income is computed.
                    format = getFormatAmountStr((monthRateTemp = monthRate + p2pDetail.getActivity_rate()), money[1], p2pDetail.getPay_method());
                } else {
                    format = getFormatAmountStr((monthRateTemp = monthRate), money[1], p2pDetail.getPay_method());
                }
                String formaPayAmont = formatAmount(String.valueOf(money[1]));
                tv_use_ticket.setText(format + "元");
                payAmount.setText(formaPayAmont + "元");// 实付金额
                tv_addmark.setVisibility(View.VISIBLE);
                tv_use_ticket.setVisibility(View.VISIBLE);
                tv_redpacknum.setVisibility(View.GONE);
            } else {
                String format = formatAmount(String.valueOf(money[0]));
                String formaPay = formatAmount(String.valueOf(money[1]));
                tv_redpacknum.setText("(" + format + "元抵用红包)");
                payAmount.setText(formaPay + "元");
                tv_addmark.setVisibility(View.GONE);
                tv_use_ticket.setVisibility(View.GONE);
                tv_redpacknum.setVisibility(View.VISIBLE);
                // A deduction coupon shows the deducted sum. An activity bonus, if any, is shown
                // as income on the amount actually paid.
                if (!TextUtils.isEmpty(mActivityEntity)) {
                    String format2 = getFormatAmountStr(p2pDetail.getActivity_rate(), money[1], p2pDetail.getPay_method());
                    tv_addmark.setVisibility(View.VISIBLE);
                    tv_use_ticket.setVisibility(View.VISIBLE);
                    tv_use_ticket.setText(format2 + "元");
                }
                // Only deduction coupons update the stored pay amount here; the interest-coupon
                // branch leaves it as it was.
                mActualPayAmount = money[1];
            }
        } else {
            double monthRate;
            // With a base rate, the income shown covers that rate plus any activity rate.
            if (!TextUtils.isEmpty(amountRates)) {
                monthRate = NumberUtils.parseDoubleOrDefault(amountRates, 0.00);
                monthRate = monthRate / 100;
                double monthRateTemp;
                String formatAmountStr;
                // This branch checks for null only, while the others check for empty, so an empty
                // activity name still adds the activity rate here.
                if (mActivityEntity != null) {
                    monthRateTemp = monthRate + p2pDetail.getActivity_rate();
                } else {
                    monthRateTemp = monthRate;
                }
                formatAmountStr = getFormatAmountStr(monthRateTemp, money[0], p2pDetail.getPay_method());
                String formatValue = formatAmount(String.valueOf(money[0]));
                tv_use_ticket.setText(formatAmountStr + "元");
                payAmount.setText(formatValue + "元");
                tv_addmark.setVisibility(View.VISIBLE);
                tv_use_ticket.setVisibility(View.VISIBLE);
                tv_redpacknum.setVisibility(View.GONE);
            } else {
                // The usual no-coupon path: the full amount is payable and becomes the stored pay
                // amount.
                String formatValue = formatAmount(money[0] + "");
                payAmount.setText(formatValue + "元");
                mActualPayAmount = money[0];
                if (!TextUtils.isEmpty(mActivityEntity)) {
                    String format2 = getFormatAmountStr(p2pDetail.getActivity_rate(), money[0], p2pDetail.getPay_method());
                    tv_addmark.setVisibility(View.VISIBLE);
                    tv_use_ticket.setVisibility(View.VISIBLE);
                    tv_use_ticket.setText(format2 + "元");
                } else {
                    tv_addmark.setVisibility(View.GONE);
                    tv_use_ticket.setVisibility(View.GONE);
                }
            }
        }
    }

    final void buyButtonStatus(int status) {
        // Values other than ENABLE and DISABLE leave the button as it is.
        switch (status) {
            case DISABLE:
                btnBuyP2P.setEnabled(false);
                break;
            case ENABLE:
                btnBuyP2P.setEnabled(true);
                break;
        }
    }

    @Override
    public void onDialogClick(boolean isConfrim) {
        // Answers the dialog that follows a failed purchase. ret_code decides what each button
        // means, and this method assumes a purchase reply has set it.
        if (isConfrim) {
            if (ret_code.equals("30047")) {
                // Wrong password: the stored new password is dropped and the dialog switches back
                // to entering the password for this amount.
                tradePwd = null;
                tv_title.setText("请输入交易密码");
                ll_money_content.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                String sInvestMoney = etInvestAmount.getText().toString().trim();
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                double investMoney = Double.parseDouble(sInvestMoney);
                tv_money.setText(decimalFormat.format(investMoney));
                invest_text.setText("投资金额");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        gridPasswordView.getFocus();
                        imm.showSoftInput(gridPasswordView, 0);
                    }
                }, 10);
                showSoftmethod();

            }
        } else {
            // Cancel after a wrong password opens the password recovery screen; for other codes it
            // checks bound cards, leading either to binding a card or to recharge.
            if (ret_code.equals("30047")) {
                startActivity(new Intent(this, IsRemeBusinePWDActivity.class));
            } else {
                reqUserBindCard1();
            }

        }

    }

    /**
     * 请求用户绑定的所有的银行卡以及开户银行信息
     */
    private void reqUserBindCard1() {
        // No parameters; the reply goes to MainHandler as REQUEST_BANDCARD_OK with the parsed card
        // list.
        HttpRequest.request(this, "https://www.lending.example/api/pay/cnp/list_new/", null, this, REQUEST_BANDCARD_OK);
    }

    @Override
    public void onShare() {
        // The share panel calls this when done, which closes the screen after a shared purchase.
        finish();

    }

    public void showSoftmethod() {
        // Forces the keyboard open and directs it at the password grid, since the grid is inside a
        // dialog.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(gridPasswordView, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Loads the coupons the user may use on this product.
     */
    private static class TaskCallback implements Runnable {
        private final YliP2PBuyActivity activity;

        TaskCallback(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The product may be missing if the intent held none; then no coupons are requested.
            if (activity.p2pDetail != null) {
                activity.reqAvaliableEnvelope();
            }
        }
    }

    /**
     * "不使用" in the coupon list: no coupon.
     */
    private static class CancelClickListener implements View.OnClickListener {
        private final YliP2PBuyActivity activity;

        CancelClickListener(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clears the coupon and re-runs the amount check.
            activity.cancelSelectEnvelope(true);
        }
    }

    private static class CloseClickListener implements View.OnClickListener {
        private final YliP2PBuyActivity activity;

        CloseClickListener(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Closes the picker and keeps the current coupon.
            activity.closeCommonDialog();
        }
    }

    /**
     * The bought dialog's left button: back to the product, which closes with the purchase.
     */
    private static class CancelListener implements View.OnClickListener {
        private final YliP2PBuyActivity activity;
        private final int flag;

        CancelListener(YliP2PBuyActivity activity, int flag) {
            this.activity = activity;
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            // Both buttons report BUY_P2P_SUCCESS, so the flag only changes the layout, not the
            // outcome.
            activity.buySuccessDialog.dismiss();
            activity.setResult(BUY_P2P_SUCCESS);
            activity.finish();
        }
    }

    /**
     * The bought dialog's right button: shares the purchase when there is something to share
     * (the share panel closes the screen through onShare), otherwise closes.
     */
    private static class ConfirmListener implements View.OnClickListener {
        private final YliP2PBuyActivity activity;
        private final String title;
        private final String url;
        private final String shareCopys;

        ConfirmListener(YliP2PBuyActivity activity, String title, String url, String shareCopys) {
            this.activity = activity;
            this.title = title;
            this.url = url;
            this.shareCopys = shareCopys;
        }

        @Override
        public void onClick(View v) {
            activity.buySuccessDialog.dismiss();
            activity.setResult(BUY_P2P_SUCCESS);
            // An empty share url means nothing to share, so the screen closes at once.
            if (TextUtils.isEmpty(url)) {
                activity.finish();
            } else {
                activity.showShareDialogBuridPointNotLoginStatus(activity, R.id.p2p_buy_main, url, title, shareCopys, null, null, "", "", false);
            }
        }
    }

    /**
     * A tap on the amount field brings the keyboard up for it.
     */
    private static class InvestAmountClickListener implements View.OnClickListener {
        private final YliP2PBuyActivity activity;

        InvestAmountClickListener(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Requests focus before showing the keyboard so the input goes to the amount field.
            activity.etInvestAmount.requestFocus();
            activity.imm.showSoftInput(activity.etInvestAmount, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opened from an activity page (a "fragment" extra), the amount is typed in the input
     * dialog; the field still gets the touch.
     */
    private static class TouchListener implements View.OnTouchListener {
        private final YliP2PBuyActivity activity;

        TouchListener(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the field handle the touch as well.
            if (activity.intent.getSerializableExtra("fragment") != null) {
                DialogUtils.showInputDialog((ViewGroup) activity.container.getParent(), activity.container,
                        activity.etInvestAmount, activity);
            }
            return false;
        }
    }

    private static class InvestTextWatcher implements TextWatcher {
        private final YliP2PBuyActivity activity;

        InvestTextWatcher(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-runs the full check against the remaining sum.
            activity.listenerEditText(activity.remainAmount, s.toString());
        }
    }

    /**
     * Without a trade password, two matching entries set one; with one, the entry buys.
     */
    private static class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
        private final YliP2PBuyActivity activity;

        PasswordInputListener(YliP2PBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(String psw) {
        }

        @Override
        public void onInputFinish(String psw) {
            // With a password already set, a full entry closes the dialog and buys with the typed
            // amount.
            if (activity.trade_pwd_is_set) {
                Intent buyIntent = new Intent();
                buyIntent.putExtra("P2PBuyAmount", activity.etInvestAmount.getText().toString().trim());
                buyIntent.putExtra("trade_pwd", psw);
                activity.firstDialog.dismiss();
                activity.hideKeyBoard();
                activity.reqBuyP2P(buyIntent);
            } else if (activity.firstPwd == null) {
                // The first entry of a new password is kept, and the grid is cleared for the
                // confirmation.
                activity.firstPwd = psw;
                activity.tv_content.setText("请再次输入交易密码确认");
                activity.gridPasswordView.clearPassword();
            } else {
                // The second entry is stored even when it differs, so the tv_konw handler sees the
                // mismatch and restarts.
                activity.secondPwd = psw;
                // Matching entries are sent to the server; the result comes back through
                // MainHandler.
                if (activity.firstPwd.equals(psw)) {
                    activity.tradePwd = psw;
                    activity.getHttpData();
                } else {
                    activity.tv_okorerror.setText("两次输入的交易密码不一致");
                    // Mismatch: the password dialog closes and the result dialog reports it.
                    // Closing the result dialog lets the user set a password again.
                    activity.firstDialog.cancel();
                    activity.okErrDialog.show();
                    activity.hideKeyBoard();
                }
            }
        }
    }

    /**
     * Applies the replies result() hands over: balance, purchase, coupons, the trade password,
     * the profile and the bound cards.
     */
    private static class MainHandler extends Handler {
        /**
         * Holds the activity weakly, so queued messages do not keep a closed screen in memory.
         */
        private final WeakReference<YliP2PBuyActivity> activityRef;

        MainHandler(YliP2PBuyActivity activity) {
            activityRef = new WeakReference<YliP2PBuyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final YliP2PBuyActivity activity = activityRef.get();
            // Messages that arrive after the screen is gone or finishing are ignored.
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case REQ_USER_DATA_ID:
                    // Once the balance is known, it is shown and the current amount is checked
                    // again, since edits made before this point were cleared.
                    if (activity.userHomeData != null) {
                        activity.tvRemainMoney.setText(Html.fromHtml("您的账户余额<font color='#FF0000'>"
                                + NumberFormatUtils.format(activity.userHomeData.getP2p_margin()) + "</font>元"));
                        // Re-validation relies on userHomeData being set; without it
                        // listenerEditText would clear the field.
                        activity.listenerEditText(activity.remainAmount, activity.etInvestAmount.getText().toString().trim());
                    }
                    break;
                case BUY_P2P_SUCCESS:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        // A missing ret_code reads as -1 and is treated as a failure with the
                        // server's message or a default text.
                        int code = json.optInt("ret_code", -1);
                        activity.ret_code = String.valueOf(code);
                        if (code == 0) {
                            // On success the reply's name, falling back to the product name,
                            // together with its url and share text, fills the success dialog.
                            activity.createDialog(json.optString("name", activity.p2pDetail.getName()), json.optInt("tasknum"),
                                    json.optString("url"), json.optString("share"));
                            activity.buySuccessDialog.show();
                        } else if (code == 30047) {
                            // Wrong trade password: enter it again, or go and find it back.
                            new AlertDialog.Builder(activity)
                                    .setMessage(json.optString("message", "交易密码错误"))
                                    .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.onDialogClick(true);
                                        }
                                    })
                                    .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.onDialogClick(false);
                                        }
                                    }).show();
                        } else {
                            // Codes 20007 and 20010 get fixed texts. Other codes show the server's
                            // message or a generic failure.
                            activity.tv_okorerror.setText(code == 20007 ? "交易过于频繁，购买失败"
                                    : code == 20010 ? "剩余投资额不足" : json.optString("message", "购买失败"));
                            activity.okErrDialog.show();
                        }
                    } catch (Exception e) {
                        // A body that is not JSON counts as a failed purchase.
                        ToastUtil.showToast(activity, "购买失败");
                    }
                    break;
                case BUY_P2P_FAILED:
                    ToastUtil.showToast(activity, "请求服务端失败");
                    break;
                case REQ_AVALIABLE_TASK_SUCCESS:
                    // A null or empty list hides the coupon row. Otherwise the picker is built,
                    // the count shown, and the server asked about coupon selection.
                    if (activity.avaliableList == null || activity.avaliableList.isEmpty()) {
                        activity.setViewStatus(EMPTY);
                    } else {
                        activity.setViewStatus(SUCCESS);
                        activity.setListViewData();
                        activity.useableNumber.setText(activity.avaliableList.size() + "张可用理财券");
                        // Sent only after the picker exists, because its reply may re-apply a
                        // coupon.
                        activity.requestIsSelectCoupon();
                    }
                    break;
                case REQUEST_IS_USE_COUPON:
                    // Re-applies only a coupon the user already chose; none is picked from the
                    // reply.
                    if (activity.currentSelRedEnvelope != null) {
                        activity.cancelSelectEnvelope(false);
                    }
                    break;
                case REQUEST_BANDCARD_OK: {
                    HistoryBankEntity entity = (HistoryBankEntity) msg.obj;
                    // No bound card leads to card binding first; otherwise recharge opens with the
                    // "NewRechargeActivity" action.
                    if (entity == null || entity.cards == null || entity.cards.isEmpty()) {
                        ToastUtil.showToast(activity, "请先绑定银行卡");
                        activity.startActivity(new Intent(activity, BindBankCardActivity.class));
                    } else {
                        Intent intent = new Intent(activity, VoucherCenter.class);
                        intent.setAction("NewRechargeActivity");
                        activity.startActivity(intent);
                    }
                    break;
                }
                case REQUEST_BUSINESSPWD_OK:
                    // The flag is stored both in the field and in the prefs, so the next buy click
                    // takes the entry path.
                    activity.trade_pwd_is_set = true;
                    activity.sp.edit().putBoolean("trade_pwd_is_set", true).commit();
                    activity.firstDialog.dismiss();
                    activity.tv_okorerror.setText("交易密码设置成功");
                    activity.okErrDialog.show();
                    break;
                case REQUEST_BUSINESSPWD_ERROR:
                    // A failed set restarts entry from the first password and shows the server's
                    // message.
                    activity.firstPwd = null;
                    activity.secondPwd = null;
                    ToastUtil.showToast(activity, String.valueOf(msg.obj));
                    break;
                case REQUEST_USER_DATA:
                    if (msg.obj == null) break;
                    // The stored profile decides whether the dialog asks for the existing password
                    // or sets a new one.
                    activity.storeData((ProFile) msg.obj);
                    if (activity.trade_pwd_is_set) {
                        activity.tv_title.setText("请输入交易密码");
                        activity.ll_money_content.setVisibility(View.VISIBLE);
                        activity.invest_text.setText("投资金额");
                        activity.tv_content.setVisibility(View.GONE);
                        // Unlike the other entry paths, the amount is shown as typed, without
                        // "#.00" formatting.
                        activity.tv_money.setText(activity.etInvestAmount.getText().toString().trim());
                    } else {
                        activity.tv_title.setText("设置交易密码");
                        activity.ll_money_content.setVisibility(View.GONE);
                        activity.tv_content.setVisibility(View.VISIBLE);
                    }
                    // Leftover digits are cleared before the dialog opens, so the next full entry
                    // is a new one.
                    activity.gridPasswordView.clearPassword();
                    activity.firstDialog.show();
                    activity.showSoftmethod();
                    break;
                default:
                    break;
            }
        }
    }
}
