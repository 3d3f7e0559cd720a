/*
 * Drives a screen where a user proves ownership of a bank card: they pick a bank, enter card and
 * phone numbers, request an SMS code, then confirm a fixed 0.01 payment with that code. onCreate
 * loads the bank list, from the local database or the network, requests the payment gate and wires
 * the clicks. Every network reply arrives in result, which turns it into a Message for
 * ResultHandler; the handler updates fields and UI. Order matters: a successful code request
 * stores orderId and token, which the later confirm request sends back. A successful confirm opens
 * the password-setting screen and closes this one.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.adapter.BankListAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.BankListEntity;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.http.HttpRequest;
import com.calvetra.db2.DbManager;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, list-item and HTTP callback listener; the request id passed to
 * HttpRequest comes back as id in result, error and timeOut.
 */
public class ForgetPwdBandCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequest.RequestCallback {
    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_showBankNum)
    TextView mTvShowBankNum;
    @Bind(R.id.et_bankNum)
    EditText mEtBankNum;
    @Bind(R.id.et_phoneNum)
    EditText mEtPhoneNum;
    @Bind(R.id.et_auth_code)
    EditText mEtAuthCode;
    @Bind(R.id.tv_obtain_code)
    TextView mTvObtainCode;
    @Bind(R.id.ll_bandCard)
    LinearLayout mLlBandCard;
    @Bind(R.id.bindbankcardview)
    LinearLayout mBindbankcardview;
    @Bind(R.id.bindbank)
    LinearLayout mBindbank;
    /**
     * These preferences are used here only for the isDisplayed flag, written when the pay-gate
     * reply has force equal to 0.
     */
    private SharedPreferences calvetraConfig;
    private SharedPreferences.Editor calvetraConfigEditor;
    /**
     * Request ids double as Message.what codes, so they must stay distinct from 1 and 2, which the
     * handler reserves for timeout and failure.
     */
    private final int REQ_BANK_LIST_OK = 1020;
    private final int REQ_BANK_LIST_ERROR = 1021;
    private final int REQ_BANK_LIST_TIMEOUT = 1022;
    private final int REQ_RECHARGE_TASK = 100;
    protected final int REQ_RECHARGE_TASK_SUCCESS = 1001;
    private final int REQ_RECHARGE_TASK_FAILED = 1002;
    private final int REQ_PAC = 150;
    private final int REQ_PAY = 151;
    private final int REQ_PAY_GATE = 1003;//获取支付通道
    /**
     * Filled either from the database cache or from the bank-list reply; positions in the picker
     * match positions here because bankListAdapter is built on this same list.
     */
    private List<BankEntity> bankList;
    private BankListAdapter bankListAdapter;
    /**
     * orderId and token come from a successful code request and confirmRecharge sends them back
     * unchanged; they stay null until then.
     */
    private String orderId;
    private String token;
    private String username;
    private TextView mRechargeBind;
    private TextView mRechargeCancle;
    /**
     * Index into bankList of the chosen bank; it starts at 0, so the first bank's gate_id is sent
     * if no row was tapped.
     */
    private int currentItem;
    private String bankNum;
    private ResultHandler mMyHandler;
    private final String KUAIPAN = "kuai";
    private final String YEEBAO = "yee";
    String payMethod;
    /**
     * notice, force and maxamount are filled from the pay-gate reply; force decides whether the
     * isDisplayed flag gets set.
     */
    private String notice;
    private int force;
    private int maxamount;
    /**
     * Sixty-second cooldown on the obtain-code button, started after each code request.
     */
    private ObtainCodeTimer timer;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard avoids indexing an empty or not-yet-loaded list; the chosen bank's name fills
        // the field that filterContent requires to be non-empty.
        if (bankList != null && bankList.size() > 0) {
            mTvShowBankNum.setText(bankList.get(position).name);
            currentItem = position;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwdbandcard);
        // Binding must come before any use of the m-prefixed view fields below.
        ButterKnife.bind(this);
        calvetraConfig = AppPrefs.getCalvetraPrefs(this);
        calvetraConfigEditor = calvetraConfig.edit();
        getBankListDataFromNet();
        getPayMethod();
        timer = new ObtainCodeTimer(60000, 1000);
        // The handler is built on the thread running onCreate, so handleMessage runs on that
        // thread's looper and may touch views.
        mMyHandler = new ResultHandler(this);
        mHeadView.setText("身份验证");
        // shPref is not declared in this class; a missing username shows as an empty label.
        username = shPref.getString("username", "");
        mTvUsername.setText(username);
        findViewById(R.id.choose_bank).setOnClickListener(this);
        mTvObtainCode.setOnClickListener(this);
        mLlBandCard.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }


    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        // Views are unbound first, then the timer is cancelled so a pending onTick or onFinish
        // cannot write to the now-null mTvObtainCode.
        ButterKnife.unbind(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_bank:
                // A null adapter means the list has not loaded yet, so a tap retries the load
                // instead of opening an empty picker; once the list arrives, another tap is needed
                // to open it.
                if (bankListAdapter != null) {
                    imm.hideSoftInputFromWindow(mEtBankNum.getWindowToken(), 0);
                    showBankSelectWindow("", R.id.bindbank, this, bankListAdapter);
                } else {
                    getBankListDataFromNet();
                }
                break;
            case R.id.tv_obtain_code:
                // The card number is kept in bankNum so the success branch of the confirm reply
                // can pass it to the next screen.
                if (filterContent()) {
                    bankNum = mEtBankNum.getText().toString().trim();
                    getCode(bankNum, mEtPhoneNum.getText().toString().trim());
                }
                break;
            case R.id.ll_bandCard:
                // This button sends nothing by itself; it opens the confirmation dialog, whose
                // confirm button runs skipNext.
                MobclickAgent.onEvent(this, "Home_Page_Recharge");
                showDialog();
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    // 请求验证码
    private void getCode(String bankNum, String phoneNum) {
        // Sends a fixed amount of 0.01 with the card number, phone, the chosen bank's gate_id and
        // the device id; the reply comes back as REQ_PAC. The countdown starts as soon as the
        // request is issued, whatever its outcome, and does not start when offline.
        if (ConnectionUtil.isConnected(this)) {
//          获取手机设备唯一标识
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imie = tm.getDeviceId();
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("amount", "0.01");
            parameters.put("card_no", bankNum);
            parameters.put("phone", phoneNum);
            parameters.put("gate_id", bankList.get(currentItem).gate_id);
            parameters.put("device_id", imie);
            HttpRequest.request(this, "https://www.lending.example/api/pay/deposit_new/", parameters, this, REQ_PAC);
            timer.start();
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * 获取支付通道地址
     */
    private void getPayMethod() {
        // Offline, this does nothing and shows no toast, and the gate fields keep their defaults,
        // with force at 0.
        if (ConnectionUtil.isConnected(this)) {
            Map<String, String> parameters = new HashMap<String, String>();
            HttpRequest.request(this, "https://www.lending.example/api/pay/gate/", parameters, this, REQ_PAY_GATE);
        }
    }

    // 校验银行卡号和手机号码
    private boolean filterContent() {
        // Checks run in order and stop at the first failure with a single toast: an empty bank
        // name, card or phone; then the card length; then the phone format. The card must be at
        // least 15 characters trimmed and at most 25 untrimmed, so 16 digits pass and 14 fail. A
        // phone passes only with 11 trimmed characters starting with 1: 12345678901 passes,
        // 2345678901 (10 characters) fails.
        if (TextUtils.isEmpty(mTvShowBankNum.getText().toString().trim())
                || TextUtils.isEmpty(mEtBankNum.getText().toString().trim())
                || TextUtils.isEmpty(mEtPhoneNum.getText().toString().trim())) {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请填写完整的信息");
        } else {
            if (mEtBankNum.getText().toString().trim().length() < 15
                    || mEtBankNum.getText().toString().length() > 25) {
                ToastUtil.show(WanglibaoApplication.getInstance(), "银行卡有误");
            } else {
                if (mEtPhoneNum.getText().toString().trim().length() == 11
                        && mEtPhoneNum.getText().toString().trim().startsWith("1")) {
                    return true;
                } else {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "请输入正确的手机号码");
                }
            }
        }
        return false;
    }

    private void getBankListDataFromNet() {
        // When AppPrefs.isLoad() is true the list comes from the local database and no request is
        // made. Otherwise the handler saves the network reply to the database, and both paths end
        // in initData.
        if (AppPrefs.isLoad()) {
            bankList = DbManager.getInstance(WanglibaoApplication.getInstance()).getBankList();
            if (bankList != null)
                initData(bankList);
        } else if (ConnectionUtil.isConnected(this)) {
            HttpRequest.request(this, "https://www.lending.example/api/bank/list_new/", null, this, REQ_BANK_LIST_OK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * Only builds the adapter; the picker is shown later from onClick.
     */
    private void initData(List<BankEntity> bankList) {
        bankListAdapter = new BankListAdapter(this, bankList);
    }

    // 充值提示界面
    private void showDialog() {
        // Each call inflates a new dialog with new listeners; mRechargeBind and mRechargeCancle
        // point at the latest one.
        final View dialogView = View.inflate(this, R.layout.recharge_notice_view, null);
        final Dialog dialog = DialogUtils.createViewDialog(this, dialogView);
        dialog.show();
        mRechargeBind = (TextView) dialogView.findViewById(R.id.recharge_bind);
        mRechargeCancle = (TextView) dialogView.findViewById(R.id.recharge_cancle);
        mRechargeBind.setOnClickListener(new RechargeBindClickListener(this, dialog));
        mRechargeCancle.setOnClickListener(new RechargeCancelClickListener(this, dialog));
    }

    private void confirmRecharge(String code, String phoneNum) {
        // Needs orderId and token from an earlier successful code request; if none has arrived
        // they go into the map as null. Only the parameter names are logged, not their values, and
        // the reply is handled under REQ_PAY.
        if (ConnectionUtil.isConnected(this)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imie = tm.getDeviceId();
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("vcode", code);
            parameters.put("order_id", orderId);
            parameters.put("phone", phoneNum);
            parameters.put("token", token);
            parameters.put("device_id", imie);
            LogUtils2.logDebug(parameters.keySet().toString());
            HttpRequest.request(this, "https://www.lending.example/api/pay/cnp/dynnum_new/", parameters, this, REQ_PAY);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }


    final void skipNext() {
        // Runs filterContent again so edits made after the code was sent are caught, then requires
        // a non-empty code before confirming. Any failure shows one toast and sends nothing.
        if (ConnectionUtil.isConnected(this)) {
            if (!TextUtils.isEmpty("0.01")) {
                if (filterContent()) {
                    String code = mEtAuthCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        confirmRecharge(code, mEtPhoneNum.getText().toString().trim());
                    } else {
                        ToastUtil.show(WanglibaoApplication.getInstance(), "请输入验证码");
                    }
                }
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), "输入充值金额");
            }
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    final void recharge() {
        // Sends the fixed 0.01 amount, formatted by numberFormat, plus the device id as
        // REQ_RECHARGE_TASK, and disables the card button.
        try {
            if (ConnectionUtil.isConnected(this)) {
                if (!TextUtils.isEmpty("0.01")) {
                    HttpRequest.request(this, "https://www.lending.example/api/pay/yee/app/deposit/", getParam(numberFormat.format(Double.parseDouble("0.01"))), this, REQ_RECHARGE_TASK);
                    mLlBandCard.setEnabled(false);
                } else {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "输入充值金额");
                }
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
            }
        } catch (Exception e) {

        }
    }

    private Map<String, String> getParam(String amont) {
        // The amount is sent exactly as given, so it must already be formatted.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imie = tm.getDeviceId();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("amount", amont);
        parameters.put("device_id", imie);
        return parameters;
    }

    @Override
    public void result(int id, String result) {
        // Exactly one message is sent for each reply, through finally. Parsing happens here and
        // the handler does the UI work. An unknown id, or an empty reply to the bank-list, code or
        // confirm request, leaves what at 0, which the handler ignores. Parse errors and replies
        // without ret_code become 2, the generic network-error toast.
        Message message = mMyHandler.obtainMessage();
        try {
            if (id == REQ_BANK_LIST_OK && !TextUtils.isEmpty(result)) {
                LogUtils2.logDebug("REQ_BANK_LIST_OK------result------->" + result);
                BankListEntity bankEntity = GsonUtils.fromJson(result, BankListEntity.class);
                if (bankEntity != null) {
                    message.what = REQ_BANK_LIST_OK;
                    message.obj = bankEntity.banks;
                } else {
                    message.what = 2;
                }
            } else if (id == REQ_PAC && !TextUtils.isEmpty(result)) {
                LogUtils2.logDebug("REQ_PAC验证码------result------->" + result);
                JSONObject json = new JSONObject(result);
                if (json.has("ret_code")) {
                    message.what = REQ_PAC;
                    message.obj = json;
                } else {
                    message.what = 2;
                }
            } else if (id == REQ_PAY_GATE && result != null) {
                LogUtils2.logDebug("REQ_PAY_GATE 获取支付通道------result------->" + result);
                JSONObject json = new JSONObject(result);
                // ret_code must be numeric 0 here. If any key under data is missing, the read
                // throws and the whole reply becomes code 2, while fields assigned before the
                // failure keep their new values; for example, gate and notice stay set when force
                // is missing.
                if (json.has("ret_code") && json.getInt("ret_code") == 0) {
                    JSONObject jsonData = json.getJSONObject("data");
                    payMethod = jsonData.getString("gate");// 获取支付通道
                    notice = jsonData.getString("notice");
                    force = jsonData.getInt("force");
                    maxamount = jsonData.getInt("maxamount");// 充值的最大限额
                    message.what = id;
                } else {
                    message.what = 2;
                }
            } else if (id == REQ_PAY && !TextUtils.isEmpty(result)) {
                LogUtils2.logDebug("REQ_PAY块钱支付------result------->" + result);
                JSONObject json = new JSONObject(result);
                if (json.has("ret_code")) {
                    message.what = REQ_PAY;
                    message.obj = json;
                } else {
                    message.what = 2;
                }
            }
        } catch (Exception e) {
            message.what = 2;
        } finally {
            mMyHandler.sendMessage(message);
        }

    }

    @Override
    public void error(int id, String error) {
        // Every request failure, whatever its id, shows the same network-error toast.
        mMyHandler.sendEmptyMessage(2);
    }

    @Override
    public void timeOut(int id, String error) {
        // Timeouts map to code 1 whichever request timed out.
        mMyHandler.sendEmptyMessage(1);
    }


    /**
     * Locks the obtain-code button during the countdown and restores its text, colour and
     * clickability at the end.
     */
    class ObtainCodeTimer extends CountDownTimer {

        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvObtainCode.setText("获取验证码");
            mTvObtainCode.setTextColor(white);
            mTvObtainCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvObtainCode.setClickable(false);
            // Seconds come from integer division: with 59400 ms left, the button shows 重新获取(59).
            mTvObtainCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            mTvObtainCode.setTextColor(grey);
        }
    }

    /**
     * Holds the activity weakly and reads it back from the reference on each message; some
     * branches reach fields through activity, others through the enclosing instance.
     */
    private class ResultHandler extends Handler {
        private WeakReference<ForgetPwdBandCardActivity> activityRef = null;
        private ForgetPwdBandCardActivity activity;

        public ResultHandler(ForgetPwdBandCardActivity activity) {
            this.activityRef = new WeakReference<ForgetPwdBandCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activity = activityRef.get();
            switch (msg.what) {

                case REQ_BANK_LIST_OK: {
                    // Runs on the handler's thread, so bankList and the adapter are replaced
                    // there; the fresh list is also saved for the database path of
                    // getBankListDataFromNet.
                    bankList = (List<BankEntity>) msg.obj;
                    if (bankList != null) {
                        initData(bankList);
                        DbManager.getInstance(WanglibaoApplication.getInstance()).saveBankList(bankList);
                    }
                }
                break;
                // 请求超时
                case 1:
                    ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_timeout);
                    break;
                case REQ_PAC: {
                    JSONObject json = (JSONObject) msg.obj;
                    try {
                        // ret_code is read with getString, so a numeric 0 in the JSON also matches
                        // "0".
                        String code_1 = json.getString("ret_code");
                        if ("0".equals(code_1)) {
                            // The later confirm request sends these two values; a second code
                            // request overwrites them.
                            activity.orderId = json.getString("order_id");
                            activity.token = json.getString("token");
                            ToastUtil.show(WanglibaoApplication.getInstance(), "验证码已发出，请注意查收");
                            MobclickAgent.onEvent(activity, "Recharge_Page_Kuai_Success_First_Code");
                        } else {
                            String message = json.getString("message");
                            ToastUtil.show(WanglibaoApplication.getInstance(), message);
                            MobclickAgent.onEvent(activity, "Recharge_Page_Kuai_Error_First_Code");
                        }
                    } catch (JSONException e) {

                    }
                }
                break;
                case REQ_PAY_GATE: {
                    // Sets the isDisplayed flag only when the gate reply has force 0 and the flag
                    // is still unset; commit writes synchronously.
                    boolean isDisplayed = activity.calvetraConfig.getBoolean("isDisplayed", false);
                    if (activity.force == 0 && !isDisplayed) {
                        activity.calvetraConfigEditor.putBoolean("isDisplayed", true);
                        activity.calvetraConfigEditor.commit();
                    }
                }
                break;
                // 请求失败或解析出错
                case 2:
                    ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
                    break;
                case REQ_PAY: {
                    JSONObject json = (JSONObject) msg.obj;
                    try {
                        String code = json.getString("ret_code");
                        if ("0".equals(code)) {
                            // On success the next screen gets the card number saved at code
                            // request. A CloseEvent is posted on the default bus and a broadcast
                            // is sent before this activity starts the password screen and
                            // finishes.
                            Intent intent = new Intent(activity, SettBusinessPWDActivity.class);
                            intent.putExtra("type", "type_settingpwd");
                            intent.putExtra("banknum", activity.bankNum);
                            EventBus.getDefault().post(new CloseEvent(EventChoice.CLOSE_ACTIVITY));
                            activity.sendBroadcast(new Intent("com.calvetra.paysuccess"));
                            MobclickAgent.onEvent(activity, "Recharge_Page_Kuai_Success_First");
                            activity.startActivity(intent);
                            activity.finish();
                        } else if ("20124".equals(code) || "20125".equals(code)) {
                            ToastUtil.show(activity, json.optString("message"));
                        } else {
                            ToastUtil.show(activity, json.optString("message"));
                            MobclickAgent.onEvent(activity, "Recharge_Page_Kuai_Error_First");
                        }
                    } catch (JSONException e) {

                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Confirms the 0.01 yuan check payment with the entered code.
     */
    private static class RechargeBindClickListener implements View.OnClickListener {
        private final ForgetPwdBandCardActivity activity;
        private final Dialog dialog;

        RechargeBindClickListener(ForgetPwdBandCardActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // skipNext runs first, so its validation toasts still appear, and the dialog closes
            // whether or not a request was sent.
            activity.skipNext();
            dialog.dismiss();
        }
    }

    private static class RechargeCancelClickListener implements View.OnClickListener {
        private final ForgetPwdBandCardActivity activity;
        private final Dialog dialog;

        RechargeCancelClickListener(ForgetPwdBandCardActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; a code already requested keeps its orderId and token for the
            // next attempt.
            dialog.dismiss();
        }
    }
}
