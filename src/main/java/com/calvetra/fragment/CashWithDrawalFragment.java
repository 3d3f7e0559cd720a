/*
 * Runs a withdrawal screen: it loads the user's balance and bound debit cards, checks the typed
 * amount against the chosen card's limits and the balance, gets an SMS or voice code, fetches the
 * fee and then sends the withdrawal with the trade password encrypted. Every request is made
 * through HttpRequest with RequestCallBackImpl, which forwards the reply to FragmentHandler2 under
 * its request code; the handler removes the loading page and then branches on that code, so the
 * code is what links a reply to its next step. The amount and auth-code watchers share the
 * isInputEtmoney and isInputAuthcode flags through judgeLegal and isClick to decide whether the
 * withdraw button can be clicked. If no trade password is set yet, the withdraw button leads first
 * to a two-entry set-password dialog and only then to the fee step. The home data must be parsed
 * before initEntity runs, because the card defaults are compared with the balance that
 * getUserParams leaves in amount.
 */
package com.calvetra.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.IsRemeBusinePWDActivity;
import com.calvetra.activity.newtag.WebViewActivity;
import com.calvetra.adapter.BankCardListAdapter;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.Fee;
import com.calvetra.entity.HistoryBank;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.entity.UserHomeData;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.http.HttpRequest.RequestCallback;
import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.utils.SmsObserver;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.AuthCodeFailPopup;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the one click listener for the screen and its three dialogs, and onClick tells the
 * sources apart by view id. The nested static classes each keep a plain reference to the fragment,
 * except the handler, which keeps it weakly.
 */
public class CashWithDrawalFragment extends Fragment implements View.OnClickListener {

    /**
     * Each request code is sent with its HttpRequest call and comes back as Message.what, where
     * FragmentHandler2 uses it to choose how to parse and apply the reply. Two requests that share
     * a code get the same handling.
     */
    private final int REQ_FEE = 0x00000BB8;
    private final int REQ_AUTH_CODE = 0x000003e8;
    private final int REQ_USER_BIND_CARD = 0x00000000;
    private final int REQ_CASH_WITHDRAWAL = 0x00001001;
    private final int REQ_CASH_WITHDRAWAL_ERROR = 0x00001388;
    private final int REQ_CASH_WITHDRAWAL_SUCCESS = 0x000007d0;
    private final int REQUEST_USER_HOME = 1005;
    private final int REQUEST_USER_DATA = 10000;
    private final int REQUEST_BANDCARD_OK = 1011;
    private final int REQUEST_BUSINESSPWD_OK = 300;
    private final int REQUEST_BUSINESSPWD_ERROR = 400;
    /**
     * Timeouts and transport errors from every request are posted under this single code, so the
     * handler shows a generic network message without knowing which request failed.
     */
    private final int NETWORK_REQUEST_ERROR = 6000;
    /**
     * 获取图形验证码
     */
    private final int REQUEST_GRAPHIC_CDOE_TASK = 4000;
    /**
     * Request code for the voice code. A successful reply starts the same countdown as the SMS
     * code but shows a different toast.
     */
    private final int SEND_VOICE_CODE = 10086;
    TextView selectedBank;// 银行
    View withDrawal;// 取现按钮
    TextView getAuthCode;// 验证码
    /**
     * isInputEtmoney is true only while judgeLegal last accepted the amount. isInputAuthcode is
     * true only while isClick last found a bank, a code and a valid amount. Each method reads the
     * other's flag before it makes the withdraw button clickable.
     */
    private boolean isInputEtmoney = false, isInputAuthcode = false;
    String tradePwd;
    private TextView alert_text, drawalAll, drawalCount, changeExplain;
    /**
     * amount holds the withdrawable balance with two decimals, set by getUserParams, and stays
     * empty until the home data arrives. inputMoney is the trimmed amount text as of the last
     * judgeLegal call, and it is what reqFee and cashWithDrawal send.
     */
    private String inputMoney, amount;
    HistoryBank cardEntity;// 用来弹出出列表适配的选择银行实体类
    /**
     * Mirrors the "trade_pwd_is_set" preference. The withdraw button reloads it from preferences,
     * and storeData and the set-password reply write both copies.
     */
    boolean trade_pwd_is_set;// 判断交易密码是否已设置
    SharedPreferences sp;// 用来判断
    /**
     * firstDialog holds the trade-password grid in two modes, setting a new password or entering
     * it for a withdrawal. okErrDialog shows the outcome of a set-password attempt.
     */
    Dialog firstDialog, okErrDialog;// 用来显示交易密码修改的dialog
    Dialog feeWithDrawDialog;// 用来弹出取现时输入交易密码的dialog
    TextView tv_title, tv_okorerror, tv_content, tv_money;
    private TextView invest_text;
    private ImageView iv_close;
    ImageView iv_okorerror;
    /**
     * The first and second entries of a new trade password. A null firstPwd is what tells
     * PasswordChangedListener that it is waiting for the first entry.
     */
    String firstPwd, secondPwd;
    /**
     * Both grids share passlistener. gridPasswordView sits in firstDialog, and
     * gridPasswordView_cash sits in feeWithDrawDialog.
     */
    GridPasswordView gridPasswordView, gridPasswordView_cash;
    HistoryBankEntity historyBankEntity;
    private EditText etAuthCode;
    // 手续费的实体类
    Fee fee;
    /**
     * These defaults apply until a card is picked. initEntity and BankItemClickListener replace
     * them with the chosen card's bank_min_amount and bank_max_amount.
     */
    double DEFAULT_MIN_LIMIT = 50;
    double DEFAULT_MAX_LIMIT = 1000000;
    // cash_expense_text 取现费用 ,account_amount 到账金额
    private TextView cash_expense_text, account_amount;
    // 返回填写完整信息的界面
    AuthCodeFailPopup authCodeFailPop;
    TextView mAnthcodeFail;
    EditText etMoney;
    LinearLayout ll_money_content;// 交易密码
    /**
     * cardId is the card sent with the withdrawal. ret_code keeps the last withdrawal reply code
     * as text.
     */
    String ret_code, cardId;
    /**
     * Set once a card has been applied. cashWithDrawal sends nothing until it is true.
     */
    boolean isSelectedCard = false;
    UserHomeData userHomeData;
    ProFile proFile;
    /**
     * Grundlagen holds the label of the action the code button performs. It starts as the SMS
     * label, and TimeCounter.onFinish switches it to the voice label. Nothing in this class
     * switches it back, so after the first countdown every click asks for a voice code.
     */
    String SMSVerificat = "获取验证码", VoiceVerific = "获取语音验证", Grundlagen = SMSVerificat;
    private SmsObserver smsObserver;
    /**
     * Always gives two decimals and at least one integer digit, so 1234.5 becomes "1234.50" and 0
     * becomes "0.00".
     */
    DecimalFormat decimalFormat1 = new DecimalFormat("#0.00");
    GridPasswordView.OnPasswordChangedListener passlistener = new PasswordChangedListener(this);
    private RequestCallback RequestCallBack = new RequestCallBackImpl(this);
    private TextWatcher WatcherListener = new AmountTextWatcher(this), authCodeListener = new AuthCodeTextWatcher(this);
    BaseActivity.DialogClickListener DialogListener = new DialogClickListener(this);
    private AdapterView.OnItemClickListener ItemClickListener = new BankItemClickListener(this);
    List<HistoryBank> cards;
    /**
     * Built together with the fragment, so it is bound to the looper of the thread that constructs
     * the fragment. Replies posted from other threads are applied on that thread.
     */
    Handler handler = new FragmentHandler2(this);
    /**
     * Runs for 30 seconds with a tick every second. It is started only after a successful SMS or
     * voice code reply.
     */
    CountDownTimer timeCounter = new TimeCounter(this, 30000, 1000);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved so that the withdraw button can read the stored trade-password flag later.
        sp = AppPrefs.getUserPrefs(context);
        // The host must pass a HistoryBankEntity under "information". Its cards are applied only
        // after the home data reply, because initEntity needs the balance.
        historyBankEntity = (HistoryBankEntity) getArguments().getSerializable("information");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_withdrawal_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a connection the home data is never requested and amount stays empty, so
        // judgeLegal keeps taking its empty-input branch.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance()))
            getUserHomeData();
        else
            ToastUtil.show(getActivity(), R.string.network_error);
        initRechargeReturnView();
        // The observer is handed the handler and the auth-code field. It watches the whole SMS
        // content tree because descendants are included, and onDestroyView removes it.
        smsObserver = new SmsObserver(handler, getActivity(), etAuthCode);
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    public void onDestroyView() {
        // The activity is reached only while the fragment is attached. The countdown is cancelled
        // in every case, so its ticks do not write to views that are gone.
        if (isAdded()) {
            getActivity().getContentResolver().unregisterContentObserver(smsObserver);
        }
        timeCounter.cancel();
        super.onDestroyView();
    }

    /**
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 获取绑定的储蓄卡列表接口
     */
    final void reqUserListCard(int reqCode) {
        // Shows the loading page first, and FragmentHandler2 removes it when any reply or error
        // arrives. Both REQ_USER_BIND_CARD and REQUEST_BANDCARD_OK replies are parsed as a card
        // list and go through initEntity.
        addTopFragment(WaitFragment.class);
        HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/pay/cnp/list_new/", (Map<String, String>) null, RequestCallBack, reqCode);
    }

    /**
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 请求数据的接口
     */
    public void getUserHomeData() {
        // The reply comes back as REQUEST_USER_HOME, which fills amount first and then applies the
        // card list.
        addTopFragment(WaitFragment.class);
        HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/home/", RequestCallBack, REQUEST_USER_HOME);
    }

    /**
     * 重新请求数据的接口
     */
    public void getUserDatFromNet() {
        // Unlike the other requests, this one shows no loading page and gives no message when
        // offline. Its reply stores the profile flag and then either asks for the fee or opens the
        // set-password dialog.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/profile/", RequestCallBack, REQUEST_USER_DATA);
        }
    }

    final void getUserParams() {
        // p2p_margin must be numeric text. A parse failure is thrown into the handler's catch and
        // ends in a network-error toast. For example, "1234.5" gives amount "1234.50".
        double cash = Double.parseDouble(userHomeData.getP2p_margin());
        if (cash == 0)
            amount = "0.00";
        else {
            amount = decimalFormat1.format(cash);
        }
        // Marks the button as selected. Whether it can be clicked is still decided by judgeLegal
        // and isClick.
        withDrawal.setSelected(true);
        drawalCount.setText("本月还有" + userHomeData.getWithdraw_free_count() + "次免基本手续费机会");
    }

    /**
     * <p/>
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 获取手续费的接口
     */
    final void reqFee() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> params = new HashMap<>();
            // cardEntity comes from initEntity or from the bank list and must be set before this
            // runs. The reply comes back as REQ_FEE and opens the fee dialog on success.
            params.put("amount", inputMoney);
            params.put("bank_id", cardEntity.bank_id);
            addTopFragment(WaitFragment.class);
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/fee/", params, RequestCallBack, REQ_FEE);
        } else
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
    }

    final void storeData(ProFile proFile) {
        if (proFile != null) {
            // Copies the profile flag into both the field and the preferences, so the next
            // withdraw press skips the profile request once it is true. A null profile changes
            // neither copy, and the handler then checks the old field value.
            trade_pwd_is_set = proFile.isTrade_pwd_is_set();
            SharedPreferences.Editor edit = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).edit();
            edit.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
            edit.commit();
        }
    }

    final void getHttpData() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> params = getParams();
            // Sends the new trade password. Every outcome of this call comes back as
            // REQUEST_BUSINESSPWD_OK, and the handler then branches on the ret_code inside the
            // reply.
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/trade_pwd/", params, RequestCallBack, REQUEST_BUSINESSPWD_OK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * 请求参数
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Fixed fields for setting a new password with no old password and no card check.
        params.put("card_id", "");
        params.put("citizen_id", "");
        params.put("requirement_check", "0");
        params.put("action_type", "1");
        params.put("old_trade_pwd", "");

        // "param" carries only the password length as JSON. The password itself is sent
        // AES-encrypted with the key that AesKeyUtil returns for the field name. If either step
        // throws, the map is returned with whatever had already been put.
        JSONObject subClient = new JSONObject();
        try {
            subClient.put("new_trade_pwd", tradePwd.length());
            params.put("param", subClient.toString());
            String subKey = AesKeyUtil.getKey("new_trade_pwd");
            params.put("new_trade_pwd", new String(AesUtil.encrypt(tradePwd, subKey, 0)));
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        // Dialog clicks can arrive after the fragment is detached, and getActivity would then
        // return null.
        if (!isAdded())
            return;
        switch (v.getId()) {
            case R.id.iv_close:// 取消修改交易密码
                // iv_close exists in both dialog layouts. The set-password dialog is checked
                // first, so if both were showing, only that one closes on this click.
                if (firstDialog.isShowing()) {
                    firstDialog.cancel();
                    ((BaseActivity) getActivity()).hideKeyBoard();
                } else if (okErrDialog.isShowing()) {
                    okErrDialog.cancel();
                    ((BaseActivity) getActivity()).hideKeyBoard();
                }
                break;
            case R.id.selbank:
                // Refreshes inputMoney and the hint before the list opens.
                judgeLegal();// 判断取现金额是否合法
                // With no cards nothing opens. The window's rows are built from cards, and a pick
                // goes to BankItemClickListener, which reads the same list by position.
                if (cards != null && cards.size() > 0) {
                    BankCardListAdapter bankAdapter = new BankCardListAdapter(getActivity(), cards);
                    ((BaseActivity) getActivity()).showBankSelectWindow("使用新储蓄卡", R.id.withdrawal, ItemClickListener, bankAdapter);
                }
                break;
            case R.id.get_auth_code:// 获取验证码/语音验证
                // The SMS label means no countdown has finished yet. After the first countdown the
                // voice request is used.
                if (SMSVerificat.equals(Grundlagen))
                    reqGetAuthCode();
                else
                    reqGetVoiceCode();
                break;
            case R.id.withdrawal_button:
                MobclickAgent.onEvent(getActivity(), "User_Page_TakeCash");
                // Read fresh from the preferences, which the profile and set-password replies
                // update.
                trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
                // 这里做是为了判断交易密码有没有设置
                if (!trade_pwd_is_set) {
                    getUserDatFromNet();
                    return;
                }
                // The fee reply opens the fee dialog, and its grid then starts the withdrawal.
                reqFee();// 请求手续费
                break;
            case R.id.drawal_all:
                // Setting the text fires the amount watcher, so the balance is checked the same
                // way as typed input.
                etMoney.setText(amount);
                break;
            case R.id.charge_explain:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("titleName", "提现费用说明");
                intent.putExtra("isTitleVisiable", true);
                intent.putExtra("url", "https://www.lending.example/api/m/cost/");
                startActivity(intent);
                break;
            case R.id.iv_close_cash:
                feeWithDrawDialog.dismiss();
                ((BaseActivity) getActivity()).hideKeyBoard();
                break;
            case R.id.tv_konw:
                // tv_konw appears after a successful set, where both entries were equal, or after
                // a mismatch. On a match, firstDialog switches to the enter-password view showing
                // the amount. On a mismatch, both entries are cleared and the set-password view
                // opens again.
                okErrDialog.cancel();
                if (firstPwd.equals(secondPwd)) {
                    tv_title.setText("请输入交易密码");
                    ll_money_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);

                    String input_money = etMoney.getText().toString().trim();
                    DecimalFormat df = new DecimalFormat("#.00");
                    // etMoney must hold a number here. The "#.00" pattern drops a leading zero, so
                    // 120 shows as "120.00" and 0.5 as ".50".
                    double input_mon = Double.parseDouble(input_money);


                    String money = df.format(input_mon);
                    tv_money.setText(money);
                    invest_text.setText("提现金额");
                    // The dialog opens after 10 ms on the handler, and showSoftmethod forces the
                    // keyboard at once. Because the password is now set, the next full entry in
                    // this dialog goes straight to cashWithDrawal without the fee step.
                    handler.postDelayed(new ShowKeyboardTask(this), 10);
                    showSoftmethod();
                } else {
                    firstPwd = null;
                    secondPwd = null;
                    tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
                    handler.postDelayed(new ShowKeyboardTask2(this), 10);
                    showSoftmethod();
                }
                break;
        }
    }

    /**
     * <p/>
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 请求取现的网络请求，并通过callback处理返回信息。
     */
    final void cashWithDrawal() {
        try {
            if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
                String validateCode = etAuthCode.getText().toString().trim();
                // All three are required. If any is missing, only the "fill in the complete
                // withdrawal information" toast appears and nothing is sent.
                if (!TextUtils.isEmpty(validateCode) && !TextUtils.isEmpty(inputMoney) && isSelectedCard) {
                    addTopFragment(WaitFragment.class);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("amount", inputMoney);
                    params.put("card_id", cardId);
                    params.put("validate_code", validateCode);
                    JSONObject subClient = new JSONObject();
                    // Same encoding as getParams, but under the "trade_pwd" field and its key.
                    subClient.put("trade_pwd", tradePwd.length());
                    params.put("param", subClient.toString());
                    String subKey = AesKeyUtil.getKey("trade_pwd");
                    params.put("trade_pwd", new String(AesUtil.encrypt(tradePwd, subKey, 0)));
                    // The reply comes back as REQ_CASH_WITHDRAWAL. On success the host activity
                    // closes; on other codes a dialog or popup appears.
                    HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/withdraw/", params, RequestCallBack, REQ_CASH_WITHDRAWAL);
                } else
                    ToastUtil.show(getActivity(), "请填写完整取现信息");
            } else
                ToastUtil.show(getActivity(), R.string.network_error);
        } catch (Exception e) {
        }
    }

    /**
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 获取短信的接口
     */
    private void reqGetAuthCode() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            SharedPreferences sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            String userName = sp.getString("myasset", "");
            // The stored "myasset" value becomes a path segment of the request URL. The reply
            // comes back as REQ_AUTH_CODE.
            String url = "https://www.lending.example/api/m/phone_validation_code_no_captcha/" + userName + "/";
            HttpRequest.request(WanglibaoApplication.getInstance(), url, (Map<String, String>) null, RequestCallBack, REQ_AUTH_CODE);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * <p>
     * Relative: 网络
     * <p/>
     * Describe: 获取语音验证码
     */
    private void reqGetVoiceCode() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            SharedPreferences sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            String userName = sp.getString("myasset", "");
            Map<String, String> params = new HashMap<>();
            // The same stored value is sent as the "phone" parameter. The reply comes back as
            // SEND_VOICE_CODE.
            params.put("phone", userName);
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lending.example/api/voice/send_voice_code/", params, RequestCallBack, SEND_VOICE_CODE);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * @param s
     * @param editText set cursor location ,and only permit float
     */
    public void floatNumberSplit(CharSequence s, EditText editText) {
        // Cuts the text to two decimals. For example, "12.345" has a dot at index 2 and length 6,
        // and 6 - 1 - 2 = 3 > 2, so the text becomes the first 5 characters, "12.34". Setting the
        // text inside afterTextChanged fires the watcher again, and that nested pass finds nothing
        // to cut.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // substring(0) is the whole string. A lone "." or "0" is erased at once and the amount is
        // marked invalid. Erasing fires the watcher again with empty text.
        if (s.toString().trim().substring(0).equals(".")) {
            editText.setText("");
            isInputEtmoney = false;
        } else if (s.toString().equals("0")) {
            editText.setText("");
            isInputEtmoney = false;
        } else
            judgeLegal();// 判断提现金额是否合法
    }

    /**
     * <p/>
     * <p>
     * Relative: 逻辑
     * <p/>
     * Describe: 被调用的判断提现金额是否合法的方法
     */
    final void judgeLegal() {
        inputMoney = etMoney.getText().toString().trim();
        // Empty input or an unknown balance gives a grey hint. The maximum is shown only when the
        // balance is known, and the code button is turned off.
        if (TextUtils.isEmpty(inputMoney) || TextUtils.isEmpty(amount))// 判断金额输入是否为空
        {
            alert_text.setTextColor(Color.LTGRAY);
            if (!TextUtils.isEmpty(amount)) {
                double cash = Double.parseDouble(amount);
                alert_text.setText("最多可提现" + decimalFormat1.format(cash) + "元");
            }
            alert_text.setVisibility(View.VISIBLE);
            etMoney.setFocusable(true);
            drawalAll.setVisibility(View.VISIBLE);
            getAuthCode.setEnabled(false);
            return;// 退出该方法
        }
        double moneyDouble = Double.valueOf(inputMoney);
        // The minimum is enforced only when the balance reaches it. With min 50 and balance 120,
        // an input of 30 shows the red minimum message. With balance 30 this check is skipped.
        if (Double.valueOf(amount) >= DEFAULT_MIN_LIMIT && moneyDouble < DEFAULT_MIN_LIMIT) {// 不合法
            isInputEtmoney = false;
            alert_text.setVisibility(View.VISIBLE);
            alert_text.setTextColor(Color.RED);
            String minLimitText = decimalFormat1.format(DEFAULT_MIN_LIMIT);
            alert_text.setText("提现金额不能低于" + minLimitText + "元");
            getAuthCode.setEnabled(false);
            withDrawal.setClickable(false);
            withDrawal.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
        } else if (moneyDouble > Double.valueOf(amount)) {// 不合法
            isInputEtmoney = false;
            alert_text.setVisibility(View.VISIBLE);
            alert_text.setTextColor(Color.RED);
            alert_text.setText("余额不足");
            getAuthCode.setEnabled(false);
            withDrawal.setClickable(false);
            withDrawal.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
        } else if (moneyDouble > DEFAULT_MAX_LIMIT) {// 不合法
            isInputEtmoney = false;
            alert_text.setVisibility(View.VISIBLE);
            alert_text.setTextColor(Color.RED);
            String maxLimitText;
            // Above 10000 a limit that is a multiple of 10000 is shown in units of 10000, so 1000000
            // gives "100万元" and 15000 gives "15000元".
            if (DEFAULT_MAX_LIMIT > 10000 && DEFAULT_MAX_LIMIT % 10000 == 0) {
                int value = ((int) DEFAULT_MAX_LIMIT) / 10000;
                maxLimitText = String.valueOf(value) + "万元";
            } else {
                maxLimitText = String.valueOf(((int) DEFAULT_MAX_LIMIT)) + "元";
            }
            alert_text.setText("提现金额不能大于" + maxLimitText);
            getAuthCode.setEnabled(false);
            withDrawal.setClickable(false);
            withDrawal.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
        } else if (moneyDouble < DEFAULT_MIN_LIMIT) {
            isInputEtmoney = true;
            if (isInputAuthcode) {
                withDrawal.setClickable(true);
                withDrawal.setBackgroundResource(R.drawable.p2p_can_buy_pressed);
            }
            // A zero balance filled in through drawal_all ends up here as 0, so the code button
            // stays off.
            if (moneyDouble == 0)
                getAuthCode.setEnabled(false);
            else
                getAuthCode.setEnabled(true);
            alert_text.setTextColor(Color.LTGRAY);
            alert_text.setText("余额少于" + DEFAULT_MIN_LIMIT + "元，需一次提现完");
            alert_text.setVisibility(View.VISIBLE);
            etMoney.setFocusable(true);
            drawalAll.setVisibility(View.INVISIBLE);
        } else {
            // A valid amount within balance and limits. The withdraw button turns on only if
            // isClick has already set isInputAuthcode.
            isInputEtmoney = true;
            if (isInputAuthcode) {
                withDrawal.setClickable(true);
                withDrawal.setBackgroundResource(R.drawable.p2p_can_buy_pressed);
            }
            getAuthCode.setEnabled(true);
            alert_text.setTextColor(Color.LTGRAY);
            // Uses amount as stored, which already has two decimals from getUserParams.
            alert_text.setText("最多可提现" + (amount) + "元");
            alert_text.setVisibility(View.VISIBLE);
            etMoney.setFocusable(true);
            drawalAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p/>
     * <p>
     * Relative: 逻辑
     * <p/>
     * Describe: 判断现金和验证码都输入和填写了，设置按钮的状态。
     */
    final void isClick() {
        // The bank text is filled only by initEntity or a list pick, so an empty label means no
        // card has been applied.
        if (TextUtils.isEmpty(selectedBank.getText().toString()) || TextUtils.isEmpty(etAuthCode.getText().toString()) || !isInputEtmoney) {// 判断是否为空，取现金额是否合法
            isInputAuthcode = false;
            withDrawal.setClickable(false);
            withDrawal.setBackgroundResource(R.drawable.p2p_cannot_buy_state);
        } else {
            isInputAuthcode = true;
            if (isInputEtmoney) {
                withDrawal.setClickable(true);
                withDrawal.setBackgroundResource(R.drawable.p2p_can_buy_pressed);
            }
        }

    }

    /**
     * 检查返回信息pop
     */
    private void initRechargeReturnView() {
        // Built once for each view. The popup reports failed withdrawal replies, with its text set
        // in mAnthcodeFail.
        View mPopContainerView = View.inflate(getActivity(), R.layout.authcode_fail_view, null);
        mAnthcodeFail = (TextView) mPopContainerView.findViewById(R.id.anthcode_fail);
        mPopContainerView.findViewById(R.id.return_yes).setOnClickListener(this);
        authCodeFailPop = new AuthCodeFailPopup(getActivity(), mPopContainerView);
        setPopOutsideListener();
    }

    /**
     * 添加PopWindow监听事件
     */
    private void setPopOutsideListener() {
        // Any touch outside the popup just dismisses it.
        authCodeFailPop.setOnPopOutsideListener(new PopOutsideListener(this));
    }

    /**
     * 由fragment切换到fragment篇
     */
    private void addTopFragment(Class<? extends Fragment> fragmentClass) {
        try {
            // Places the loading page in the activity's R.id.framelayout. The handler removes it
            // by class when a reply arrives.
            FragmentSwitcher.switchTo(getActivity().getSupportFragmentManager(), R.id.framelayout, fragmentClass);
        } catch (Exception e) {
        }
    }

    /*******
     * 初始化view
     **********/
    public void initView(View view) {
        drawalCount = (TextView) view.findViewById(R.id.drawal_count);
        drawalAll = (TextView) view.findViewById(R.id.drawal_all);
        selectedBank = (TextView) view.findViewById(R.id.selected_bank);
        getAuthCode = (TextView) view.findViewById(R.id.get_auth_code);
        withDrawal = view.findViewById(R.id.withdrawal_button);
        alert_text = (TextView) view.findViewById(R.id.alert_text);
        etMoney = (EditText) view.findViewById(R.id.et_money);
        changeExplain = (TextView) view.findViewById(R.id.charge_explain);
        changeExplain.setOnClickListener(this);
        changeExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        etAuthCode = (EditText) view.findViewById(R.id.et_auth_code);
        drawalAll.setOnClickListener(this);
        etAuthCode.addTextChangedListener(authCodeListener);
        view.findViewById(R.id.selbank).setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        withDrawal.setOnClickListener(this);
        // The button starts unclickable until judgeLegal and isClick both pass.
        withDrawal.setClickable(false);
        etMoney.addTextChangedListener(WatcherListener);
        // The set-password dialog is built once and reused. ShowKeyboardTask and ShowKeyboardTask2
        // switch it between its two modes.
        View pwdDialogView = View.inflate(getActivity(), R.layout.dialog_setting_businesspwd, null);
        firstDialog = DialogUtils.createViewDialog(getActivity(), pwdDialogView);
        gridPasswordView = (GridPasswordView) pwdDialogView.findViewById(R.id.pwd);
        gridPasswordView.setOnPasswordChangedListener(passlistener);
        iv_close = (ImageView) pwdDialogView.findViewById(R.id.iv_close);
        tv_title = (TextView) pwdDialogView.findViewById(R.id.tv_title);
        tv_content = (TextView) pwdDialogView.findViewById(R.id.tv_content);
        tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
        ll_money_content = (LinearLayout) pwdDialogView.findViewById(R.id.ll_money_content);

        invest_text = (TextView) pwdDialogView.findViewById(R.id.invest_text);
        tv_money = (TextView) pwdDialogView.findViewById(R.id.tv_money);

        iv_close.setOnClickListener(this);
        // The result dialog. Its tv_konw button drives the step after a set-password attempt.
        View resultDialogView = View.inflate(getActivity(), R.layout.dialog_settingpwd_errorright, null);
        okErrDialog = DialogUtils.createViewDialog(getActivity(), resultDialogView);
        iv_okorerror = (ImageView) resultDialogView.findViewById(R.id.iv_okorerror);
        tv_okorerror = (TextView) resultDialogView.findViewById(R.id.tv_okorerror);
        resultDialogView.findViewById(R.id.tv_konw).setOnClickListener(this);
        resultDialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        // The fee dialog. Its grid gives the trade password for the withdrawal, and
        // setFeeDialogData fills its texts.
        View fie = View.inflate(getActivity(), R.layout.cashwithdrawal_dialog_setting_businesspwd, null);
        feeWithDrawDialog = DialogUtils.createViewDialog(getActivity(), fie);
        gridPasswordView_cash = (GridPasswordView) fie.findViewById(R.id.pwd);
        gridPasswordView_cash.setOnPasswordChangedListener(passlistener);
        fie.findViewById(R.id.iv_close_cash).setOnClickListener(this);
        cash_expense_text = (TextView) fie.findViewById(R.id.cash_expense_text);
        account_amount = (TextView) fie.findViewById(R.id.account_amount);
        fie.findViewById(R.id.iv_close_cash).setOnClickListener(this);
    }

    /**
     * 错误密码弹出框
     */
    final void showErrorDialog(String msg) {
        try {
            // 设置弹出框
            View parentView = View.inflate(WanglibaoApplication.getInstance(), R.layout.dialog_password_error, null);
            TextView tv_msg = (TextView) parentView.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
            // The popup fills the whole window and takes focus, and its confirm button reopens the
            // fee dialog with an empty grid.
            final PopupWindow mPop = new PopupWindow(parentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mPop.setFocusable(true);
            mPop.setTouchable(true);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            parentView.findViewById(R.id.confirm).setOnClickListener(new ErrorConfirmClickListener(this, mPop));
            // Shown only if the activity contains R.id.withdrawal, which serves as the anchor,
            // centred.
            if (getActivity().findViewById(R.id.withdrawal) != null) {
                if (CashWithDrawalFragment.this != null) {
                    mPop.showAtLocation((View) getActivity().findViewById(R.id.withdrawal), Gravity.CENTER, 0, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    final void setFeeDialogData() {
        // The management fee must be numeric text. For example, fee "2" with management "0" shows
        // "2元", and with management "1.5" it shows "2元+1.5元".
        if (Double.valueOf(fee.getManagement_fee()) == 0) {
            cash_expense_text.setText(fee.getFee() + "元");
        } else {
            cash_expense_text.setText(fee.getFee() + "元" + "+" + fee.getManagement_fee() + "元");
        }
        account_amount.setText(fee.getActual_amount() + "元");
        // The dialog opens after a 10 ms delay on the handler, while showSoftmethod forces the
        // keyboard straight away.
        handler.postDelayed(new ShowKeyboardTask3(this), 10);
        showSoftmethod();
    }

    public void showSoftmethod() {
        // Uses the imm field of the host BaseActivity, so the host must be a BaseActivity.
        if (isAdded()) {
            ((BaseActivity) getActivity()).imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            ((BaseActivity) getActivity()).imm.showSoftInput(gridPasswordView, InputMethodManager.SHOW_FORCED);
        }
    }

    final void initEntity(HistoryBankEntity entity) {
        cards = entity.cards;
        // The first card becomes the default. storable_no needs at least four characters for its
        // tail; a number ending in 5678 shows as the bank name followed by (5678).
        if (cards != null && cards.size() > 0) {
            cardEntity = cards.get(0);
            DEFAULT_MIN_LIMIT = Double.valueOf(cardEntity.bank_min_amount);
            DEFAULT_MAX_LIMIT = Double.valueOf(cardEntity.bank_max_amount);
            String tail_number = cardEntity.storable_no.substring(cardEntity.storable_no.length() - 4);
            selectedBank.setText(cardEntity.bank_name + "(" + tail_number + ")");
            cardId = cardEntity.card_id;
            isSelectedCard = true;
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.show(getActivity(), "用户信息获取失败");
            } else if (Double.valueOf(amount) < DEFAULT_MIN_LIMIT) {
                etMoney.setText(amount);
                alert_text.setText("余额少于" + DEFAULT_MIN_LIMIT + "元，需一次提现完");
                alert_text.setVisibility(View.VISIBLE);
                etMoney.setFocusable(false);
                drawalAll.setVisibility(View.INVISIBLE);

            } else {
                double cash = Double.parseDouble(amount);
                alert_text.setText("最多可提现" + decimalFormat1.format(cash) + "元");
                alert_text.setVisibility(View.VISIBLE);
                etMoney.setFocusable(true);
                drawalAll.setVisibility(View.VISIBLE);
            }
        } else {
            // With no cards, the amount field cannot take focus.
            etMoney.setFocusable(false);
        }

    }


    /**
     * The amount keeps two decimals at most and is checked against the card and the balance.
     */
    private static class AmountTextWatcher implements TextWatcher {
        final CashWithDrawalFragment fragment;

        AmountTextWatcher(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trims and checks the amount first, then recomputes the button state from the updated
            // flag.
            fragment.floatNumberSplit(s, fragment.etMoney);
            fragment.isClick();
        }
    }

    /**
     * Reuses the fragment field and overrides only afterTextChanged, so editing the code does not
     * check the amount again.
     */
    private static class AuthCodeTextWatcher extends AmountTextWatcher {
        AuthCodeTextWatcher(CashWithDrawalFragment fragment) {
            super(fragment);
        }

        @Override
        public void afterTextChanged(Editable s) {
            fragment.isClick();
        }
    }

    /**
     * A card picked in the bank list becomes the withdrawal card, with its own limits.
     */
    private static class BankItemClickListener implements AdapterView.OnItemClickListener {
        private final CashWithDrawalFragment fragment;

        BankItemClickListener(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same list that the adapter was built from.
            HistoryBank card = fragment.cards.get(position);
            fragment.cardEntity = card;
            fragment.DEFAULT_MIN_LIMIT = Double.valueOf(card.bank_min_amount);
            fragment.DEFAULT_MAX_LIMIT = Double.valueOf(card.bank_max_amount);
            fragment.selectedBank.setText(card.bank_name + "(" + card.storable_no.substring(card.storable_no.length() - 4) + ")");
            fragment.cardId = card.card_id;
            fragment.isSelectedCard = true;
            // Checks the amount again against the new card's limits, then updates the button.
            fragment.judgeLegal();
            fragment.isClick();
        }
    }

    /**
     * The wrong-password question: enter the trade password again, or go and find it back.
     */
    private static class DialogClickListener implements BaseActivity.DialogClickListener {
        private final CashWithDrawalFragment fragment;

        DialogClickListener(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDialogClick(boolean flag) {
            if (!fragment.isAdded()) return;
            if (flag) {
                // The old password is cleared, and the fee dialog reopens with an empty grid for a
                // new entry.
                fragment.tradePwd = null;
                fragment.handler.postDelayed(new ShowKeyboardTask3(fragment), 10);
                fragment.showSoftmethod();
            } else {
                // The other choice leaves this screen and starts IsRemeBusinePWDActivity.
                fragment.startActivity(new Intent(fragment.getActivity(), IsRemeBusinePWDActivity.class));
            }
        }
    }

    /**
     * The password error box closes and the fee dialog asks for the password again.
     */
    private static class ErrorConfirmClickListener implements View.OnClickListener {
        private final CashWithDrawalFragment fragment;
        private final PopupWindow popupWindow;

        ErrorConfirmClickListener(CashWithDrawalFragment fragment, PopupWindow popupWindow) {
            this.fragment = fragment;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            // Reopens the fee dialog after 10 ms so the password can be entered again.
            fragment.handler.postDelayed(new ShowKeyboardTask3(fragment), 10);
        }
    }

    private static class PopOutsideListener implements AuthCodeFailPopup.OnOutsideListener {
        private final CashWithDrawalFragment fragment;

        PopOutsideListener(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onOutside(PopupWindow popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Hands every reply to the handler under its request code.
     */
    private static class RequestCallBackImpl implements RequestCallback {
        private final CashWithDrawalFragment fragment;

        RequestCallBackImpl(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int what, String result) {
            // obtainMessage keeps the request code as what and the body as obj, and sendToTarget
            // queues both on the handler's thread.
            fragment.handler.obtainMessage(what, result).sendToTarget();
        }

        @Override
        public void timeOut(int what, String result) {
            // The request code is dropped, so every timeout gives the same generic message.
            fragment.handler.sendEmptyMessage(fragment.NETWORK_REQUEST_ERROR);
        }

        @Override
        public void error(int what, String result) {
            // Errors are handled like timeouts.
            fragment.handler.sendEmptyMessage(fragment.NETWORK_REQUEST_ERROR);
        }
    }

    /**
     * The fee dialog's grid takes the trade password for the withdrawal; the other dialog's grid
     * sets a trade password (two matching entries) or, once one is set, withdraws with it.
     */
    private static class PasswordChangedListener implements GridPasswordView.OnPasswordChangedListener {
        private final CashWithDrawalFragment fragment;

        PasswordChangedListener(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTextChanged(String psw) {
        }

        @Override
        public void onInputFinish(String psw) {
            // When the fee dialog is open or a password is already set, the entry is the trade
            // password: both dialogs close and the withdrawal is sent with it.
            if (fragment.feeWithDrawDialog.isShowing() || fragment.trade_pwd_is_set) {
                fragment.tradePwd = psw;
                fragment.feeWithDrawDialog.dismiss();
                fragment.firstDialog.dismiss();
                fragment.cashWithDrawal();
            } else if (fragment.firstPwd == null) {
                // The first entry of a new password. The grid is cleared for the second entry.
                fragment.firstPwd = psw;
                fragment.tv_content.setText("请再次输入交易密码");
                fragment.gridPasswordView.clearPassword();
            } else {
                // The second entry. A match sends the password to the server, and a mismatch shows
                // okErrDialog, whose tv_konw click clears both entries.
                fragment.secondPwd = psw;
                fragment.firstDialog.dismiss();
                if (fragment.firstPwd.equals(psw)) {
                    fragment.tradePwd = psw;
                    fragment.getHttpData();
                } else {
                    fragment.tv_okorerror.setText("两次输入的交易密码不一致");
                    fragment.okErrDialog.show();
                }
            }
        }
    }

    /**
     * Shows the trade-password dialog with an empty grid that has the focus.
     */
    private static class ShowKeyboardTask implements Runnable {
        final CashWithDrawalFragment fragment;

        ShowKeyboardTask(CashWithDrawalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Checks that the fragment is attached before touching views, and clears the grid so
            // that earlier digits are not reused.
            if (!fragment.isAdded()) return;
            fragment.gridPasswordView.clearPassword();
            if (!fragment.firstDialog.isShowing()) {
                fragment.firstDialog.show();
            }
            fragment.gridPasswordView.requestFocus();
        }
    }

    /**
     * The same dialog, asking for a new trade password.
     */
    private static class ShowKeyboardTask2 extends ShowKeyboardTask {
        ShowKeyboardTask2(CashWithDrawalFragment fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            // Switches the dialog to set-password mode before the shared show steps run.
            fragment.tv_title.setText("设置交易密码");
            fragment.ll_money_content.setVisibility(View.GONE);
            fragment.tv_content.setVisibility(View.VISIBLE);
            super.run();
        }
    }

    /**
     * The fee dialog, whose grid takes the trade password for the withdrawal.
     */
    private static class ShowKeyboardTask3 extends ShowKeyboardTask {
        ShowKeyboardTask3(CashWithDrawalFragment fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            // Does not call super. It repeats the same steps on the fee dialog and its grid.
            if (!fragment.isAdded()) return;
            fragment.gridPasswordView_cash.clearPassword();
            if (!fragment.feeWithDrawDialog.isShowing()) {
                fragment.feeWithDrawDialog.show();
            }
            fragment.gridPasswordView_cash.requestFocus();
        }
    }

    /**
     * Counts down on the code button; afterwards a voice code is offered.
     */
    private static class TimeCounter extends CountDownTimer {
        private final CashWithDrawalFragment fragment;

        TimeCounter(CashWithDrawalFragment fragment, int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fragment.getAuthCode.setEnabled(false);
            // Integer division drops the remainder, so 29999 ms shows 29.
            fragment.getAuthCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // From now on the button asks for a voice code.
            fragment.Grundlagen = fragment.VoiceVerific;
            fragment.getAuthCode.setText(fragment.Grundlagen);
            fragment.getAuthCode.setEnabled(true);
        }
    }

    /**
     * Applies each reply (a JSON text) on the main thread; the loading page goes first.
     */
    private static class FragmentHandler2 extends Handler {
        private final WeakReference<CashWithDrawalFragment> fragmentRef;

        FragmentHandler2(CashWithDrawalFragment fragment) {
            fragmentRef = new WeakReference<CashWithDrawalFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final CashWithDrawalFragment fragment = fragmentRef.get();
            // Replies for a fragment that has been collected or detached are dropped.
            if (fragment == null || !fragment.isAdded()) return;
            // Removed before any other check, so every reply and error closes the loading page.
            FragmentSwitcher.removeFragment(fragment.getActivity().getSupportFragmentManager(), WaitFragment.class);
            String result = msg.obj instanceof String ? (String) msg.obj : null;
            // A transport error and an empty body both end in the same network toast.
            if (msg.what == fragment.NETWORK_REQUEST_ERROR || TextUtils.isEmpty(result)) {
                ToastUtil.showToast(fragment.getActivity(), R.string.network_error);
                return;
            }
            try {
                if (msg.what == fragment.REQUEST_USER_HOME) {
                    // The order matters: getUserParams sets amount, and initEntity then compares
                    // against it.
                    fragment.userHomeData = GsonUtils.fromJson(result, UserHomeData.class);
                    fragment.getUserParams();
                    fragment.initEntity(fragment.historyBankEntity);
                } else if (msg.what == fragment.REQ_USER_BIND_CARD || msg.what == fragment.REQUEST_BANDCARD_OK) {
                    fragment.historyBankEntity = GsonUtils.fromJson(result, HistoryBankEntity.class);
                    fragment.initEntity(fragment.historyBankEntity);
                } else if (msg.what == fragment.REQ_FEE) {
                    fragment.fee = GsonUtils.fromJson(result, Fee.class);
                    // ret_code 0 opens the fee dialog. Any other code shows the server's message.
                    if (fragment.fee.getRet_code() == 0) {
                        fragment.setFeeDialogData();
                    } else {
                        ToastUtil.showToast(fragment.getActivity(), fragment.fee.getMessage());
                    }
                } else if (msg.what == fragment.REQUEST_USER_DATA) {
                    fragment.storeData(GsonUtils.fromJson(result, ProFile.class));
                    // Reads the flag that storeData just updated.
                    if (fragment.trade_pwd_is_set) {
                        fragment.reqFee();
                    } else {
                        fragment.handler.postDelayed(new ShowKeyboardTask2(fragment), 10);
                        fragment.showSoftmethod();
                    }
                } else {
                    // The remaining replies are parsed as plain JSON. A missing ret_code becomes
                    // -1 and counts as a failure.
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("ret_code", -1);
                    String message = json.optString("message");
                    if (msg.what == fragment.REQUEST_BUSINESSPWD_OK) {
                        if (code == 0) {
                            // Updates both the field and the preference, then shows okErrDialog,
                            // whose tv_konw click opens the enter-password view.
                            fragment.trade_pwd_is_set = true;
                            fragment.sp.edit().putBoolean("trade_pwd_is_set", true).commit();
                            fragment.tv_okorerror.setText("交易密码设置成功");
                            fragment.okErrDialog.show();
                        } else {
                            // Clearing both entries makes the next password dialog start again
                            // from the first entry.
                            fragment.firstPwd = null;
                            fragment.secondPwd = null;
                            ToastUtil.showToast(fragment.getActivity(), message);
                        }
                    } else if (msg.what == fragment.REQ_CASH_WITHDRAWAL) {
                        fragment.ret_code = String.valueOf(code);
                        if (code == 0) {
                            ToastUtil.showToast(fragment.getActivity(), TextUtils.isEmpty(message) ? "提现申请已提交" : message);
                            // A successful withdrawal closes the host activity.
                            fragment.getActivity().finish();
                        } else if (code == 30047) {
                            new AlertDialog.Builder(fragment.getActivity())
                                    .setMessage(TextUtils.isEmpty(message) ? "交易密码错误" : message)
                                    .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            fragment.DialogListener.onDialogClick(true);
                                        }
                                    })
                                    .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            fragment.DialogListener.onDialogClick(false);
                                        }
                                    }).show();
                        } else {
                            // Any other failure shows the server message in the popup, anchored to
                            // R.id.withdrawal.
                            fragment.mAnthcodeFail.setText(TextUtils.isEmpty(message) ? "提现失败" : message);
                            fragment.authCodeFailPop.show(fragment.getActivity().findViewById(R.id.withdrawal));
                        }
                    } else if (code == 0) {
                        // REQ_AUTH_CODE or SEND_VOICE_CODE: the code is on its way.
                        fragment.timeCounter.start();
                        ToastUtil.showToast(fragment.getActivity(), msg.what == fragment.SEND_VOICE_CODE ? "语音验证码已发送,请注意接听" : "验证码已发送");
                    } else {
                        // A failed code request shows the server message, or a fallback when the
                        // message is empty.
                        ToastUtil.showToast(fragment.getActivity(), TextUtils.isEmpty(message) ? "验证码发送失败" : message);
                    }
                }
            } catch (Exception e) {
                // A JSON or parse failure in any branch ends in the generic network toast.
                ToastUtil.showToast(fragment.getActivity(), R.string.network_error);
            }
        }
    }
}
