/*
 * Drives a bank-card check that doubles as the first recharge. The user enters an amount between
 * 10 yuan and the card's single limit, the phone number the bank holds and an SMS code, then
 * confirms with a six-digit trade password. Requesting the code sends the card details and starts
 * a 60-second countdown, and the reply supplies the order id and token that the payment request
 * must carry. Confirming first makes sure a trade password exists, fetching the profile and
 * running a two-entry setup in one reused dialog when it does not; a finished password entry then
 * leads through skipNext to confirmRecharge. The HTTP callbacks hand replies as Messages to
 * MessageHandler, which updates views on the main thread and ends in a success popup, a failure
 * popup or a retry dialog.
 */
package com.calvetra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.AuthCodeFailPopup;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/********************** 银行卡校验 **********************/
public class ConfirmRechargeActivity extends BaseActivity implements View.OnClickListener, BaseActivity.DialogClickListener, HttpRequest.RequestCallback, TextWatcher {
    /**
     * The top-bar button; initView relabels it to show bank limits and makes it open the supported
     * bank list.
     */
    Button phone_button;
    EditText rechargeMoney;
    private EditText phoneNumber, authCode;
    TextView obtaiCode, inputHint, tv_money;
    private TextView invest_text;
    TextView mAccounBalance;
    private InputMethodManager imm;
    View confirmRechargeBtn;

    /**
     * True only while the amount lies between 10 and maxamount inclusive; onTextChanged sets it
     * and skipNext requires it.
     */
    private boolean rechargable = false;
    /**
     * Per-card single recharge limit from the singlelimit extra, 200000 when the extra is absent
     * or empty.
     */
    private int maxamount;

    /**
     * Two fixed decimals, e.g. 1500 prints as 1500.00 and 99.5 as 99.50; used for the amount in
     * the password dialog and in the success popup.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private ObtainCodeCountDownTimer timer;
    AuthCodeFailPopup failPop, sucessedPop;
    private static final String KUAIPAN = "kuai";
    private static final String YEEBAO = "yee";
    /**
     * orderId and token come from the code reply and must go out with the payment; ret_code holds
     * the last payment reply's code as a string for onDialogClick; payMethod is the gate taken
     * from the pay-gate reply.
     */
    String payMethod, orderId, token, ret_code;

    /**
     * Request codes come back in result, and the ones used here are reused as Message.what in
     * MessageHandler, which also takes 1 for time-outs and 2 for errors, so no request code may be
     * 1 or 2.
     */
    private static final int REQ_PAC = 150, REQ_PAY = 151, REQ_RECHARGE_TASK = 100, REQ_RECHARGE_TASK_SUCCESS = 1001,
            REQ_RECHARGE_TASK_FAILED = 1002, REQ_PAY_GATE = 1003, RES_CODE = 105;

    /***************** 充值密码 ********************/
    Dialog firstDialog, okErrDialog;//第一次输入、验证密码错误
    LinearLayout ll_money_content;
    /**
     * firstPwd and secondPwd are the two setup entries, with a null firstPwd meaning the next
     * entry is the first; tradePwd is the password that goes encrypted into the requests.
     */
    String firstPwd, secondPwd, tradePwd;
    SharedPreferences calvetraConfig;
    Intent intent;
    SharedPreferences.Editor calvetraConfigEditor;
    /**
     * Mirror of the stored trade_pwd_is_set flag; it decides whether a finished grid entry is a
     * trade password or a setup entry.
     */
    boolean trade_pwd_is_set;
    TextView tv_title;
    private ImageView iv_close, civ_close;
    ImageView iv_okorerror;
    TextView tv_content, tv_okorerror;
    private TextView tv_konw;

    /**
     * REQUEST_BUSINESSPWD_ERROR is never sent as a request; result picks it as the Message.what
     * when the password-setting reply has a nonzero ret_code.
     */
    private static final int REQUEST_BUSINESSPWD_ERROR = 400;
    private static final int REQUEST_BUSINESSPWD_OK = 300;
    private static final int REQUEST_USER_DATA = 10000;
    private static final int REQUEST_BANDCARD_OK = 1011;

    GridPasswordView gridPasswordView;
    /**
     * Receives each finished six-digit entry from the grid and routes it by trade_pwd_is_set and
     * firstPwd.
     */
    GridPasswordView.OnPasswordChangedListener passlistener = new PasswordInputListener(this);

    /**
     * Built together with the activity on the main thread, so its messages and posted tasks run
     * there; it holds the activity only weakly.
     */
    Handler mHandler = new MessageHandler(this);

    /**
     * Enables the get-code button by the length of the phone field.
     */
    private TextWatcher PhoneWatcher = new PhoneNumberWatcher(this);

    SharedPreferences sp;
    /**
     * Last profile parsed from the profile reply.
     */
    ProFile proFile;
    int force;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_recharge_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the screen arrives.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Asks for the pay gate at once; the reply only sets payMethod and force and changes the
        // hint under the amount, so nothing else waits on it.
        getPayMethod();
        calvetraConfig = AppPrefs.getCalvetraPrefs(this);
        calvetraConfigEditor = calvetraConfig.edit();
        sp = AppPrefs.getUserPrefs(ConfirmRechargeActivity.this);
        // The confirm tap reads this flag again, since a profile fetch or a password set may
        // update it in between.
        trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);

    }

    @Override
    protected void initView() {
        setOnTouchScreenListener(findViewById(R.id.confirmrechargeview));
        // singlelimit arrives as a string; when present it must parse as an integer, since a value
        // such as "5000.00" makes parseInt throw.
        if (TextUtils.isEmpty(getIntent().getStringExtra("singlelimit"))) {
            maxamount = 200000;
        } else {
            maxamount = Integer.parseInt(getIntent().getStringExtra("singlelimit"));
        }
        String shortName = shPref.getString("username", "");
        inputHint = (TextView) findViewById(R.id.input_hint);
        rechargeMoney = (EditText) findViewById(R.id.recharge_money);
        rechargeMoney.setFocusable(true);
        rechargeMoney.setFocusableInTouchMode(true);
        rechargeMoney.requestFocus();
        rechargeMoney.addTextChangedListener(this);

        Button backBtn = (Button) findViewById(R.id.back_button);
        // The hint shows the same limit that onTextChanged enforces, formatted by
        // AppUtils.formatMoney.
        String limitMoeny = AppUtils.formatMoney(String.valueOf(maxamount));
        rechargeMoney.setHint("该银行首次充值限额" + limitMoeny);
        TextView headView = (TextView) findViewById(R.id.headView);
        headView.setText("银行卡校验");

        TextView cardNUmber = (TextView) findViewById(R.id.card_number);
        cardNUmber.setText(getIntent().getStringExtra("cardNum"));
        TextView backType = (TextView) findViewById(R.id.bank_type);
        backType.setText(getIntent().getStringExtra("bankName"));

        TextView nameTextView = (TextView) findViewById(R.id.name_text);
        // Masks the first character of the stored username with a full-width asterisk, e.g. "abc"
        // becomes "＊bc"; charAt(0) needs a non-empty name, and replaceFirst treats that character
        // as a regular expression.
        nameTextView.setText(shortName.replaceFirst("" + shortName.charAt(0), "＊"));
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        phoneNumber.addTextChangedListener(PhoneWatcher);
        authCode = (EditText) findViewById(R.id.auth_code);
        authCode.addTextChangedListener(this);
        obtaiCode = (TextView) findViewById(R.id.obtain_code);
        confirmRechargeBtn = findViewById(R.id.confirm_recharge);
        phone_button = (Button) findViewById(R.id.phone_button);
        phone_button.setText("查看限额");
        phone_button.setVisibility(View.VISIBLE);
        phone_button.setOnClickListener(this);
        // Sixty seconds in one-second ticks; getCode starts it and onDestroy cancels it.
        timer = new ObtainCodeCountDownTimer(1000 * 60, 1000);

        backBtn.setOnClickListener(this);
        obtaiCode.setOnClickListener(this);
        confirmRechargeBtn.setOnClickListener(this);
        // The confirm button starts disabled; onTextChanged, the dialog close icon and the reply
        // handlers are what turn it back on.
        confirmRechargeBtn.setEnabled(false);
        confirmRechargeBtn.setClickable(false);

        /******************初始化设置/修改交易密码部分控件********************/
        //设置密码dialog
        View view = View.inflate(this, R.layout.dialog_setting_businesspwd, null);
        //view中的布局控件
        firstDialog = DialogUtils.createViewDialog(this, view);

        // One dialog serves both for setting a password and for entering it; the show tasks and
        // onClick switch its title, content line and amount row between the two modes.
        gridPasswordView = (GridPasswordView) view.findViewById(R.id.pwd);
        gridPasswordView.setOnPasswordChangedListener(passlistener);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
        ll_money_content = (LinearLayout) view.findViewById(R.id.ll_money_content);
        invest_text = (TextView) view.findViewById(R.id.invest_text);
        tv_money = (TextView) view.findViewById(R.id.tv_money);

        iv_close.setOnClickListener(this);
        //确认密码是否正确dialog
        View view_errright = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        // This second dialog reports the outcome of the two setup entries; PasswordInputListener
        // sets its text before showing it, and its button leads on in onClick.
        okErrDialog = DialogUtils.createViewDialog(this, view_errright);
        iv_okorerror = (ImageView) view_errright.findViewById(R.id.iv_okorerror);
        tv_okorerror = (TextView) view_errright.findViewById(R.id.tv_okorerror);
        civ_close = (ImageView) view_errright.findViewById(R.id.iv_close);
        tv_konw = (TextView) view_errright.findViewById(R.id.tv_konw);
        // The close icon here has the same id as the one in the password dialog, so both land in
        // the iv_close case of onClick, which tells them apart by which dialog is showing.
        tv_konw.setOnClickListener(this);
        civ_close.setOnClickListener(this);
        /******************初始化设置/修改交易密码部分控件 over********************/

    }

    //从网络获取交易密码设置状态
    public void getUserDatFromNet() {

        // Does nothing when offline; the confirm tap has already disabled the button, so it stays
        // off until an edit to the amount or code field runs onTextChanged again. The reply
        // arrives as REQUEST_USER_DATA.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            String url = "https://www.paysite.example/api/profile/";
            HttpRequest.request(WanglibaoApplication.getInstance(), url, this, REQUEST_USER_DATA);
        }
    }

    /*************************************/
    /***
     * 网络获取用户数据
     * ProFile*********
     * @param profile
     */
    final void storeData(ProFile profile) {
        // A null profile leaves both the field and the stored flag as they were.
        if (profile != null) {
            trade_pwd_is_set = profile.isTrade_pwd_is_set();
            SharedPreferences sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
            // Stores the server's value under the same key that onCreate and the confirm tap read.
            editor.commit();
        }

    }

    /**
     * Posts an empty parameter map; result takes data.gate into payMethod and data.force into
     * force only when ret_code is 0, and MessageHandler then picks the hint text from payMethod.
     */
    private void getPayMethod() {
        if (ConnectionUtil.isConnected(ConfirmRechargeActivity.this)) {
            String url = "https://www.paysite.example/api/pay/gate/";
            HashMap<String, String> map = new HashMap<String, String>();
            HttpRequest.requestWithParams(ConfirmRechargeActivity.this, url, map, this, REQ_PAY_GATE);
        }

    }

    @Override
    protected void pageDataInit() {
        // Builds the result popups once, so onClick and MessageHandler show and dismiss the same
        // instances.
        initRechargeReturnView();
    }

    /**********************
     * 成功后的界面
     ***********************/

    private void initRechargeReturnView() {
        View sucessedView = View.inflate(this, R.layout.recharge_return_view,
                null);
        mAccounBalance = (TextView) sucessedView
                .findViewById(R.id.account_balance);
        mAccounBalance.setTypeface(tf_thin);
        TextView leftButton = (TextView) sucessedView
                .findViewById(R.id.recharge_return);
        TextView rightButton = (TextView) sucessedView
                .findViewById(R.id.recharge_continue);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Success popup: MessageHandler fills account_balance with the recharged amount just
        // before showing it; its two buttons either return to the main screen or start another
        // recharge.
        sucessedPop = new AuthCodeFailPopup(this, sucessedView);

        View failedView = View.inflate(this, R.layout.recharge_fail_view, null);
        TextView returnBtn = (TextView) failedView
                .findViewById(R.id.return_recharge);
        returnBtn.setOnClickListener(this);

        // Failure popup; its single button closes this screen with result code RES_CODE.
        failPop = new AuthCodeFailPopup(this, failedView);

        setPopOutsideListener();

    }

    /*******
     * 跳转到下一步
     *****/
    final void skipNext() {
        // Runs after the trade password has been entered. It reaches confirmRecharge only when
        // online, the amount is non-empty and passed the range check, no payment request is in
        // flight and both the phone and code fields are filled; an out-of-range amount or a
        // request in flight returns with no message.
        String rechargeAmount = rechargeMoney.getText().toString().trim();
        if (ConnectionUtil.isConnected(this)) {
            if (!TextUtils.isEmpty(rechargeAmount)) {
                if (rechargable) {
                    // selected is set by confirmRecharge and cleared by the payment reply, the
                    // time-out and error messages and onResume.
                    if (!confirmRechargeBtn.isSelected()) {
                        String phoneTxt = phoneNumber.getText().toString().trim();
                        // Only emptiness is checked here; the 11-digit rule applies when the code
                        // is requested.
                        if (!TextUtils.isEmpty(phoneTxt)) {
                            // 验证码验证
                            String getPhoneCode = authCode.getText().toString().trim();
                            // 充值申请
                            if (!TextUtils.isEmpty(getPhoneCode)) {
                                confirmRecharge(getPhoneCode, phoneTxt);
                            } else {
                                ToastUtil.show(this, "请输入验证码");
                            }
                        } else {
                            ToastUtil.show(this, "请获取验证码");
                        }
                    }
                }
            } else {
                ToastUtil.show(this, "输入充值金额");
            }
        } else {
            ToastUtil.showToast(this, R.string.network_error);
        }

    }


    /*********************
     * 获取交易密码并充值
     ********************/
    final void recharge() {
        try {
            if (ConnectionUtil.isConnected(this)) {
                String rechargeAmount = rechargeMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(rechargeAmount)) {
                    if (rechargable) {
                        String money = numberFormat.format(Double.parseDouble(rechargeAmount));
                        String url = "https://www.paysite.example/api/pay/yee/app/deposit/";
                        Map<String, String> params = getParam(money);
                        HttpRequest.requestWithParams(this, url, params, this, REQ_RECHARGE_TASK);
                        confirmRechargeBtn.setEnabled(false);
                        confirmRechargeBtn.setClickable(false);
                    }
                } else {
                    ToastUtil.show(this, "输入充值金额");
                }

            } else {
                ToastUtil.showToast(this, R.string.network_error);
            }
        } catch (Exception e) {
        }
    }

    private Map<String, String> getParam(String money) {
        String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("amount", money);
        postParam.put("device_id", deviceId);
        JSONObject params = new JSONObject();
        try {
            params.put("trade_pwd", tradePwd.length());
            postParam.put("param", params.toString());
            String keyValue = AesKeyUtil.getKey("trade_pwd");
            byte[] cipherByte = AesUtil.encrypt(tradePwd, keyValue, 0);
            postParam.put("trade_pwd", new String(cipherByte));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postParam;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A parse failure, such as a lone ".", is caught and leaves rechargable and the button as
        // they were.
        try {
            // Both fields are read because this watcher is attached to the amount and the code
            // field, so an edit to either re-evaluates the button.
            String rechargeMoneyTxt = rechargeMoney.getText().toString().trim();
            String codeTxt = authCode.getText().toString().trim();
            NumberFormatUtils.formatInput(rechargeMoneyTxt, rechargeMoney);
            if (!TextUtils.isEmpty(rechargeMoneyTxt)) {
                double amount = Double.parseDouble(rechargeMoneyTxt);
                // Amounts below 10 or above maxamount show the hint, clear rechargable, disable
                // the button and return before the code check, e.g. 5 or 250000 with the default
                // limit of 200000; both 10 and the limit itself pass.
                if (amount < 10) {
                    inputHint.setVisibility(View.VISIBLE);
                    inputHint.setText("最低充值10元");
                    rechargable = false;
                    confirmRechargeBtn.setEnabled(false);
                    confirmRechargeBtn.setClickable(false);
                    return;
                } else if (amount > maxamount) {
                    inputHint.setVisibility(View.VISIBLE);
                    inputHint.setText("最高充值" + NumberFormatUtils.format(maxamount + "") + "元");
                    rechargable = false;
                    confirmRechargeBtn.setEnabled(false);
                    confirmRechargeBtn.setClickable(false);
                    return;
                } else {
                    confirmRechargeBtn.setEnabled(true);
                    confirmRechargeBtn.setClickable(true);
                }
                // In range: the hint hides and rechargable becomes true, which skipNext requires.
                inputHint.setVisibility(View.GONE);
                rechargable = true;
            } else {
                // An empty amount clears rechargable, so skipNext would refuse to go on.
                rechargable = false;
                inputHint.setVisibility(View.GONE);
            }
            // This check runs after the amount branch and decides the final button state. With an
            // empty amount the button follows the code field alone; the confirm tap then refuses
            // with "输入充值金额".
            if (!TextUtils.isEmpty(codeTxt)) {
                confirmRechargeBtn.setEnabled(true);
                confirmRechargeBtn.setClickable(true);
            } else {
                confirmRechargeBtn.setEnabled(false);
                confirmRechargeBtn.setClickable(false);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setPopOutsideListener() {
        sucessedPop.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        failPop.setDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

    }

    /******************* 如果用户满足设置交易密码的条件,便在key盘弹出后获取交易密码 **********************/
    //用户第一次获取交易密码
    final void getHttpData() {
        // Called by PasswordInputListener once both setup entries match and tradePwd holds the new
        // password; the reply comes back as REQUEST_BUSINESSPWD_OK or, for a nonzero ret_code,
        // REQUEST_BUSINESSPWD_ERROR.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> params = getParams_2();
            String url = "https://www.paysite.example/api/trade_pwd/";
            HttpRequest.requestWithParams(this, url, params, this, REQUEST_BUSINESSPWD_OK);
        } else {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }


    /**
     * Builds the password-setting request with empty card_id and citizen_id and fixed
     * requirement_check and action_type values.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("card_id", "");
        params.put("citizen_id", "");
        params.put("requirement_check", "0");
        params.put("action_type", "1");

        JSONObject params_2 = new JSONObject();
        try {
            // param carries a JSON object with the password's length under new_trade_pwd, e.g.
            // {"new_trade_pwd":6}; the password itself goes AES-encrypted under the same key name.
            params_2.put("new_trade_pwd", tradePwd.length());
            params.put("param", params_2.toString());

            String keyValue = AesKeyUtil.getKey("new_trade_pwd");
            // If AesKeyUtil or AesUtil throws, the catch below leaves new_trade_pwd out and the
            // map is still returned and sent.
            byte[] cipherByte = AesUtil.encrypt(tradePwd, keyValue, 0);
            params.put("new_trade_pwd", new String(cipherByte));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.obtain_code:
                String phoneNum = phoneNumber.getText().toString().trim();

                String amount = rechargeMoney.getText().toString().trim();

                // Both the amount and the phone are needed before a code can be requested; an
                // empty amount gets the generic missing-information toast.
                if (!TextUtils.isEmpty(amount)) {
                    double rechargeAmount = Double.parseDouble(amount);

                    if (!TextUtils.isEmpty(phoneNum)) {
                        // A code is requested only for exactly 11 digits and at least 10 yuan.
                        // When both fail, e.g. 10 digits and 5 yuan, neither inner branch matches
                        // and no message appears. The upper limit is not checked here.
                        if (phoneNum.length() == 11 && rechargeAmount >= 10) {
                            getCode(phoneNum);
                        } else {
                            if (phoneNum.length() == 11 && rechargeAmount < 10) {
                                ToastUtil.show(ConfirmRechargeActivity.this, "最低充值10元");

                            } else if (phoneNum.length() != 11 && rechargeAmount >= 10) {
                                ToastUtil.show(ConfirmRechargeActivity.this, "手机号输入错误");
                            }
                        }
                    } else {
                        ToastUtil.show(ConfirmRechargeActivity.this, "请输入银行预留手机号");
                    }
                } else {
                    ToastUtil.show(ConfirmRechargeActivity.this, "请输入必要信息");
                }

                break;
            case R.id.confirm_recharge: {//底部确认充值按钮
                // A filled code field alone can enable the button, so an empty amount is refused
                // here.
                if (TextUtils.isEmpty(rechargeMoney.getText().toString().trim())) {
                    ToastUtil.show(this, "输入充值金额");
                    break;
                }
                // Disabled at once so a second tap cannot start another flow; the reply handlers,
                // the dialog close icon or the next text edit enable it again.
                confirmRechargeBtn.setClickable(false);
                confirmRechargeBtn.setEnabled(false);
                MobclickAgent.onEvent(ConfirmRechargeActivity.this,
                        "Home_Page_Recharge");
                // Re-read from preferences because storeData and the password-set reply write the
                // flag there.
                trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
                // Not set locally: the profile is fetched, and the REQUEST_USER_DATA handler
                // enables the button again and opens the setup dialog if the server also reports
                // no password.
                if (!trade_pwd_is_set) {
                    getUserDatFromNet();
                    confirmRechargeBtn.setEnabled(false);

                } else if (!trade_pwd_is_set) {//为用户准备交易密码设置
                    mHandler.postDelayed(new ShowSoftKeyboardTask(this), 10);
                    showSoftmethod();
                } else {//用户已经设置了交易密码,则直接填写交易密码
                    // Password known: the shared dialog switches to entry mode with the amount
                    // shown to two decimals, e.g. 1500 as 1500.00, and PasswordInputListener
                    // passes the finished entry to skipNext.
                    tv_title.setText("请输入交易密码");
                    ll_money_content.setVisibility(View.VISIBLE);
                    tv_content.setText("为了您的账户安全");
                    tv_content.setVisibility(View.GONE);
                    String amount_set = rechargeMoney.getText().toString().trim();
                    double parseDouble = Double.parseDouble(amount_set);
                    tv_money.setText(decimalFormat.format(parseDouble));
                    invest_text.setText("充值金额");

                    // The handler shows the dialog about 10 ms later, after this click has
                    // returned, while showSoftmethod raises the keyboard at once.
                    mHandler.postDelayed(new ShowPasswordInputTask(this),10);

                    showSoftmethod();
                }
                break;
            }
            case R.id.back_button:
                // The keyboard is hidden only when some view has focus, before the screen closes.
                if (imm != null && imm.isActive()) {
                    if (getCurrentFocus() == null) {
                        System.out.println("***********************");
                    }
                    if (getCurrentFocus() != null) {
                        hideKeyBoard();
                    }
                }

                finish();
                break;
            case R.id.phone_button://支持的银行
                Intent intent = new Intent();
                intent.setClass(ConfirmRechargeActivity.this, SupportBankListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_close://设置密码过程中,设置密码的关闭按钮
                // Closing either dialog ends the attempt and enables the button for a new one.
                // firstPwd is kept, so after a half-done setup the next setup entry counts as the
                // second.
                if (firstDialog.isShowing()) {
                    firstDialog.cancel();
                    hideKeyBoard();
                    confirmRechargeBtn.setEnabled(true);
                    confirmRechargeBtn.setClickable(true);
                } else if (okErrDialog.isShowing()) {//2次密码输入一致,弹出错误dialog
                    okErrDialog.cancel();
                    confirmRechargeBtn.setEnabled(true);
                    confirmRechargeBtn.setClickable(true);
                }
                break;
            case R.id.tv_konw://设置密码过程中,设置密码两次输入不一致弹出dialog中的我知道了按钮
                okErrDialog.cancel();
                // When both entries are present and match, the dialog switches to entering the
                // password; otherwise both are cleared and setting starts over.
                if (firstPwd != null && firstPwd.equals(secondPwd)) {
                    {
                        tv_title.setText("请输入交易密码");
                        ll_money_content.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.GONE);
                        String amount_set = rechargeMoney.getText().toString().trim();
                        DecimalFormat df = new DecimalFormat("#.00");
                        double parseDouble = Double.parseDouble(amount_set);
                        tv_money.setText(df.format(parseDouble));
                        invest_text.setText("充值金额");

                        // Entry mode follows; PasswordInputListener reads the next entry as the
                        // trade password only if the set reply has already turned trade_pwd_is_set
                        // on.
                        mHandler.postDelayed(new ShowPasswordInputAfterMatchTask(this),10);

                        showSoftmethod();
                    }

                } else {
                    firstPwd = null;
                    secondPwd = null;
                    tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
                    {
                        // ResetPasswordInputTask puts the dialog back in setup mode with an empty
                        // grid; with firstPwd cleared, the next entry is taken as the first of
                        // two.
                        mHandler.postDelayed(new ResetPasswordInputTask(ConfirmRechargeActivity.this), 10);
                        showSoftmethod();
                    }
                }
                break;
            case R.id.return_recharge:// 充值失败后
                failPop.dismiss();
                // Closes with result code RES_CODE (105) for the calling screen.
                setResult(RES_CODE);
                finish();
                break;

            case R.id.recharge_return:// 充值成功后
                sucessedPop.dismiss();
                // backMain is set on the application object before MainActivity starts and
                // ActivityStack.finishAll is called.
                mApp.backMain = true;
                startActivity(new Intent(ConfirmRechargeActivity.this, MainActivity.class));
                ActivityStack.getInstance().finishAll();
                break;
            case R.id.recharge_continue:// 继续充值
                sucessedPop.dismiss();
                // Starts a new recharge in VoucherCenter, marked by the action
                // NewRechargeActivity, and closes this screen.
                Intent successInent = new Intent(ConfirmRechargeActivity.this, VoucherCenter.class);
                successInent.setAction("NewRechargeActivity");
                startActivity(successInent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching the code button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Clears the in-flight mark so skipNext accepts a new attempt on return to this screen.
        confirmRechargeBtn.setSelected(false);
        super.onResume();
    }

    /********
     * 充值申请
     *
     * @param getPhoneCode 验证码
     * @param phoneNum     手机号
     *******/
    private void confirmRecharge(String getPhoneCode, String phoneNum) {
        // Sends the payment step: the SMS code, the order_id and token kept from the code reply,
        // the phone, the device id and the encrypted trade password. Without an earlier successful
        // code reply, orderId and token go as null. The reply is handled as REQ_PAY.
        if (ConnectionUtil.isConnected(this)) {
            String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

            // Selected marks a payment request as in flight, so skipNext ignores taps until
            // the reply arrives or onResume clears it.
            confirmRechargeBtn.setSelected(true);
            HashMap<String, String> bc = new HashMap<String, String>();
            bc.put("vcode", getPhoneCode);
            bc.put("order_id", orderId);
            bc.put("phone", phoneNum);
            bc.put("token", token);
            bc.put("device_id", deviceId);
            JSONObject params = new JSONObject();
            try {
                // param holds the password's length under trade_pwd; if encryption throws, the
                // encrypted trade_pwd is left out but the request is still sent.
                params.put("trade_pwd", tradePwd.length());
                bc.put("param", params.toString());
                String keyValue = AesKeyUtil.getKey("trade_pwd");
                byte[] cipherByte = AesUtil.encrypt(tradePwd, keyValue, 0);
                String tradePwd_serice=new String(cipherByte);
                bc.put("trade_pwd",tradePwd_serice );
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = "https://www.paysite.example/api/pay/cnp/dynnum_new/";
            HttpRequest.requestWithParams(this, url, bc, this, REQ_PAY);
        } else {
            ToastUtil.showToast(this, R.string.network_error);
        }
    }

    /**********************************************
     * *银行卡验证码获取
     **********************************************/
    private void getCode(String phoneNum) {
        // Requests the SMS code. The amount goes as typed, e.g. "500", and card_no and gate_id
        // come from the intent extras; the countdown starts right after sending, before any reply,
        // and the reply is handled as REQ_PAC.
        if (ConnectionUtil.isConnected(this)) {
            String deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            HashMap<String, String> queryAuthCode = new HashMap<String, String>();
            queryAuthCode.put("amount", rechargeMoney.getText().toString().trim());
            queryAuthCode.put("card_no", getIntent().getStringExtra("cardNum"));
            queryAuthCode.put("phone", phoneNum);
            queryAuthCode.put("gate_id", getIntent().getStringExtra("gateId"));
            queryAuthCode.put("device_id", deviceId);
            String url = "https://www.paysite.example/api/pay/deposit_new/";
            HttpRequest.requestWithParams(this, url, queryAuthCode, this, REQ_PAC);
            timer.start();
        } else {
            ToastUtil.showToast(this, R.string.network_error);
        }

    }

    /**
     * Drives the label of the get-code button during the wait; white and grey come from the base
     * class.
     */
    class ObtainCodeCountDownTimer extends CountDownTimer {

        @Override
        public void onFinish() {
            obtaiCode.setText("获取验证码");
            obtaiCode.setTextColor(white);
            obtaiCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable on every tick; onFinish restores its label, colour and
            // clickability.
            obtaiCode.setClickable(false);
            // Whole seconds by integer division, e.g. 42500 ms left shows 重新获取(42).
            obtaiCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            obtaiCode.setTextColor(grey);
        }

        public ObtainCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

    }

    /**
     * Only fields are set here; views change in MessageHandler, which gets each forwarded reply as
     * a Message.
     */
    @Override
    public void result(int requestCode, String resultJson) {
        LogUtils2.logDebug(resultJson);
        Message msg = Message.obtain();

        // Pay-code replies go to mHandler only when they parse and contain ret_code; anything
        // else is dropped without notice. A payment reply without them is handled as an error.
        if (requestCode == REQ_PAC && !TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject queryAuthJson = new JSONObject(resultJson);
                if (queryAuthJson.has("ret_code")) {
                    msg.what = REQ_PAC;
                    msg.obj = queryAuthJson;
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
            }
        } else if (requestCode == REQ_PAY && !TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject payJson = new JSONObject(resultJson);
                if (payJson.has("ret_code")) {
                    msg.what = REQ_PAY;
                    msg.obj = payJson;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(2);
            }
        } else if (requestCode == REQUEST_BUSINESSPWD_OK && resultJson != null) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(resultJson);
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(2);
                return;
            }
            // optInt gives 0 when ret_code is missing, so such a reply counts as success; either
            // way the server message is passed along for the toast.
            if (jo.optInt("ret_code") == 0) {
                msg.what = requestCode;
            } else {
                msg.what = REQUEST_BUSINESSPWD_ERROR;
            }
            msg.obj = jo.optString("message");
            mHandler.sendMessage(msg);
        } else if (requestCode == REQUEST_USER_DATA && resultJson != null) {
            // storeData in the handler ignores a null profile.
            proFile = GsonUtils.fromJson(resultJson, ProFile.class);
            msg.what = requestCode;
            msg.obj = proFile;
            mHandler.sendMessage(msg);
        } else if (requestCode == REQUEST_BANDCARD_OK && !TextUtils.isEmpty(resultJson)) {
            HistoryBankEntity pList = GsonUtils.fromJson(resultJson, HistoryBankEntity.class);
            msg.obj = pList;
            msg.what = requestCode;
            mHandler.sendMessage(msg);
        } else if (requestCode == REQ_PAY_GATE && resultJson != null) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(resultJson);
                // Only ret_code 0 is forwarded; a missing data, gate or force field throws and the
                // reply is dropped. The message carries nothing, because payMethod is already set.
                if (jo.has("ret_code")) {
                    if (jo.getInt("ret_code") == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        payMethod = data.getString("gate");
                        force = data.getInt("force");
                        mHandler.sendEmptyMessage(requestCode);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void timeOut(int requestCode, String resultJson) {
        // Any request code maps to message 1, which clears the in-flight mark and makes the
        // confirm button usable again.
        mHandler.sendEmptyMessage(1);

    }

    @Override
    public void error(int requestCode, String resultJson) {
        // Any request code maps to message 2, handled like a time-out apart from the toast text.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onDialogClick(boolean ok) {
        if (ok) {
            // ret_code comes from the last payment reply, so this must follow a REQ_PAY message.
            // For 30047 the positive choice clears tradePwd and reopens the shared dialog in entry
            // mode with the amount shown.
            if (ret_code.equals("30047")) {
                tradePwd = null;
                tv_title.setText("请输入交易密码");
                ll_money_content.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                String amount_set = rechargeMoney.getText().toString().trim();
                DecimalFormat df = new DecimalFormat("#.00");
                double parseDouble = Double.parseDouble(amount_set);
                tv_money.setText(df.format(parseDouble));
                invest_text.setText("充值金额");

                // ResetTradePwdInputTask behaves as ShowPasswordInputTask: empty grid, dialog
                // shown, focus on the grid.
                mHandler.postDelayed(new ResetTradePwdInputTask(this), 10);
            }
        } else {
            // The negative choice for 30047 opens IsRemeBusinePWDActivity; for any other code it
            // requests the bound-card list instead.
            if (ret_code.equals("30047")) {
                startActivity(new Intent(this, IsRemeBusinePWDActivity.class));
            } else {
                reqUserBindCard();

            }
        }
    }

    /**
     * The reply arrives as REQUEST_BANDCARD_OK; a non-empty card list sends the user on to a new
     * recharge, an empty one changes nothing.
     */
    private void reqUserBindCard() {


        // The null params map means no parameters are sent.
        HttpRequest.requestWithParams(this, "https://www.paysite.example/api/pay/cnp/list_new/", null, this, REQUEST_BANDCARD_OK);

    }

    //设置用输入交易密码弹出key盘	
    public void showSoftmethod() {
        // Toggles the keyboard open with SHOW_FORCED, then asks for it on the password grid, the
        // view that receives the digits.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        //显示输入	
        imm.showSoftInput(gridPasswordView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Applies every reply on the main thread: 1 time-out, 2 error, REQ_PAY_GATE the code hint,
     * REQ_PAC the order of the sent code, REQ_PAY the recharge result, the trade-password set
     * result, the profile and the bound-card list.
     */
    private static class MessageHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages or delayed tasks are
         * still queued.
         */
        private final WeakReference<ConfirmRechargeActivity> activityRef;

        MessageHandler(ConfirmRechargeActivity activity) {
            activityRef = new WeakReference<ConfirmRechargeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ConfirmRechargeActivity activity = activityRef.get();
            // Messages that arrive after the screen is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                // Time-out and error differ only in the toast: the in-flight mark is cleared and
                // the confirm button made usable again.
                case 1:
                    ToastUtil.showToast(activity, "请求超时，请稍后尝试!");
                    activity.confirmRechargeBtn.setSelected(false);
                    activity.confirmRechargeBtn.setEnabled(true);
                    activity.confirmRechargeBtn.setClickable(true);
                    break;
                case 2:
                    ToastUtil.showToast(activity, R.string.network_error);
                    activity.confirmRechargeBtn.setSelected(false);
                    activity.confirmRechargeBtn.setEnabled(true);
                    activity.confirmRechargeBtn.setClickable(true);
                    break;
                case REQ_PAY_GATE:
                    // payMethod stays null until a gate reply parses; a gate containing "kuai"
                    // gets the first hint, anything else the second.
                    if (activity.payMethod != null && activity.payMethod.contains(KUAIPAN)) {
                        activity.inputHint.setText("请向银行卡预留手机发送获取验证码");
                    } else {
                        activity.inputHint.setText("验证码已发送至银行卡预留手机");
                    }
                    break;
                case REQ_PAC: {
                    JSONObject json = (JSONObject) msg.obj;
                    int ret = json.optInt("ret_code");
                    // A successful code reply supplies the order_id and token that confirmRecharge
                    // must send; on failure the earlier values stay.
                    if (ret == 0) {
                        activity.orderId = json.optString("order_id");
                        activity.token = json.optString("token");
                    } else {
                        ToastUtil.showToast(activity, json.optString("message", "获取验证码出错"));
                    }
                    break;
                }
                case REQ_PAY: {
                    JSONObject json = (JSONObject) msg.obj;
                    // result forwards only payment replies that contain ret_code, so this is the
                    // server's own code, kept as a string for onDialogClick.
                    activity.ret_code = String.valueOf(json.optInt("ret_code"));
                    activity.confirmRechargeBtn.setSelected(false);
                    // The password dialog closes for every outcome.
                    activity.firstDialog.dismiss();
                    View parent = activity.findViewById(R.id.confirmrechargeview);
                    if ("0".equals(activity.ret_code)) {
                        // The success popup shows the amount now in the field to two decimals,
                        // e.g. 500 as 500.00.
                        double amount = Double.parseDouble(activity.rechargeMoney.getText().toString().trim());
                        activity.mAccounBalance.setText(activity.decimalFormat.format(amount));
                        activity.sucessedPop.show(parent);
                    } else if ("30047".equals(activity.ret_code)) {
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
                        ToastUtil.showToast(activity, json.optString("message", "充值失败"));
                        activity.failPop.show(parent);
                    }
                    break;
                }
                case REQUEST_BUSINESSPWD_OK:
                    // Marks the password as set in the field and in preferences, so the next
                    // finished grid entry is read as the trade password.
                    activity.trade_pwd_is_set = true;
                    activity.sp.edit().putBoolean("trade_pwd_is_set", true).commit();
                    ToastUtil.showToast(activity, (String) msg.obj);
                    break;
                case REQUEST_BUSINESSPWD_ERROR:
                    // Clearing both entries makes the next grid entry the first of a fresh setup.
                    activity.firstPwd = null;
                    activity.secondPwd = null;
                    activity.confirmRechargeBtn.setEnabled(true);
                    activity.confirmRechargeBtn.setClickable(true);
                    ToastUtil.showToast(activity, (String) msg.obj);
                    break;
                case REQUEST_USER_DATA:
                    activity.storeData((ProFile) msg.obj);
                    activity.confirmRechargeBtn.setEnabled(true);
                    activity.confirmRechargeBtn.setClickable(true);
                    // No trade password yet: it is set first, then the recharge can go on.
                    if (!activity.trade_pwd_is_set) {
                        postDelayed(new ShowSoftKeyboardTask(activity), 10);
                        activity.showSoftmethod();
                    }
                    break;
                case REQUEST_BANDCARD_OK: {
                    HistoryBankEntity entity = (HistoryBankEntity) msg.obj;
                    // The card is bound after all: the recharge goes on with it.
                    if (entity != null && entity.cards != null && entity.cards.size() > 0) {
                        Intent intent = new Intent(activity, VoucherCenter.class);
                        intent.setAction("NewRechargeActivity");
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Setting a trade password takes two entries that must match; with a password set, the entry
     * is the trade password and the recharge is confirmed with it.
     */
    private static class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
        private final ConfirmRechargeActivity activity;

        PasswordInputListener(ConfirmRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(String psw) {
        }

        @Override
        public void onInputFinish(String psw) {
            // With a password already set, the entry becomes tradePwd, the dialog and keyboard
            // close, and skipNext checks the form before paying.
            if (activity.trade_pwd_is_set) {
                activity.tradePwd = psw;
                activity.firstDialog.dismiss();
                activity.hideKeyBoard();
                activity.skipNext();
            } else if (activity.firstPwd == null) {
                activity.firstPwd = psw;
                activity.tv_content.setText("请再次输入交易密码");
                activity.gridPasswordView.clearPassword();
            } else {
                activity.secondPwd = psw;
                activity.firstDialog.dismiss();
                if (activity.firstPwd.equals(activity.secondPwd)) {
                    activity.tradePwd = psw;
                    activity.tv_okorerror.setText("交易密码设置成功");
                    activity.getHttpData();
                } else {
                    activity.tv_okorerror.setText("两次输入的交易密码不一致");
                }
                // okErrDialog is shown for both outcomes; its button in onClick either moves to
                // entry mode or restarts setup.
                activity.okErrDialog.show();
            }
        }
    }

    /**
     * The get-code button is usable from 11 digits on.
     */
    private static class PhoneNumberWatcher implements TextWatcher {
        private final ConfirmRechargeActivity activity;

        PhoneNumberWatcher(ConfirmRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the enabled state is set here, while the countdown controls clickability.
            // Twelve digits enable the button too, and onClick then refuses anything but exactly
            // 11.
            activity.obtaiCode.setEnabled(s.length() >= 11);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shows the password dialog with an empty grid that has the focus.
     */
    private static class ShowPasswordInputTask implements Runnable {
        final ConfirmRechargeActivity activity;

        ShowPasswordInputTask(ConfirmRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The grid is emptied first so no earlier entry is left in it.
            activity.gridPasswordView.clearPassword();
            // show is skipped when the dialog is already up.
            if (!activity.firstDialog.isShowing()) {
                activity.firstDialog.show();
            }
            // Focus on the grid lets the keyboard raised by showSoftmethod type into it.
            activity.gridPasswordView.requestFocus();
        }
    }

    /**
     * Adds nothing to ShowPasswordInputTask; run behaves identically.
     */
    private static class ShowPasswordInputAfterMatchTask extends ShowPasswordInputTask {
        ShowPasswordInputAfterMatchTask(ConfirmRechargeActivity activity) {
            super(activity);
        }
    }

    /**
     * Adds nothing to ShowPasswordInputTask; run behaves identically.
     */
    private static class ResetTradePwdInputTask extends ShowPasswordInputTask {
        ResetTradePwdInputTask(ConfirmRechargeActivity activity) {
            super(activity);
        }
    }

    /**
     * The same dialog, asking for a new trade password.
     */
    private static class ShowSoftKeyboardTask extends ShowPasswordInputTask {
        ShowSoftKeyboardTask(ConfirmRechargeActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            // Puts the dialog in setup mode before the shared steps: set-password title, no amount
            // row, content line visible.
            activity.tv_title.setText("设置交易密码");
            activity.ll_money_content.setVisibility(View.GONE);
            activity.tv_content.setVisibility(View.VISIBLE);
            super.run();
        }
    }

    /**
     * Same steps as ShowSoftKeyboardTask, used when setup starts over after mismatched entries.
     */
    private static class ResetPasswordInputTask extends ShowSoftKeyboardTask {
        ResetPasswordInputTask(ConfirmRechargeActivity activity) {
            super(activity);
        }
    }
}
