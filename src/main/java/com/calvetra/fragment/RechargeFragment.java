/*
 * Runs the recharge screen: the user takes a bound card from a history list or types a new number,
 * enters an amount checked against a single-payment limit, and confirms with a six-digit trade
 * password, first choosing one with two matching entries when none is set. RequestListener parses
 * each network reply and posts it to mHandler under its request code, and HandlerCallback applies
 * it on the main thread. onClick, the watchers, the listeners and the handler share the password
 * fields, limitMoney, limitTitel, isOverfull and trade_pwd_is_set, which is mirrored in the user
 * preferences. onViewCreated builds the views, dialogs and popups before loading the "information"
 * argument into the card list.
 */
package com.calvetra.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.ConfirmRechargeActivity;
import com.calvetra.activity.IsRemeBusinePWDActivity;
import com.calvetra.adapter.HistoryBankAdapter;
import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.customview.swipemenulistview.SwipeMenu;
import com.calvetra.customview.swipemenulistview.SwipeMenuCreator;
import com.calvetra.customview.swipemenulistview.SwipeMenuItem;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.HistoryBank;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.http.HttpRequest;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.AuthCodeFailPopup;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the clickable views of the screen, the password dialogs and the popups, and
 * dispatches on the view id.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener {

    /**
     * REQ_HBT and REQUEST_BANDCARD_OK take the same path: RequestListener parses either reply into
     * a HistoryBankEntity, and HandlerCallback passes it to initEntity. initData sends the literal
     * 100, which equals REQ_HBT, so its reply also lands here.
     */
    private final int REQ_HBT = 100; // 历史卡返回
    private final int REQ_SBL = 102; // 期望绑定卡返回
    /**
     * Request code of shortcutPay; the reply reaches HandlerCallback under this code only when it
     * parses as JSON and has a ret_code.
     */
    private final int REQ_PAY = 103; // 充值
    /**
     * RequestListener.result starts each Message with this code, so an unknown request code, a
     * parse exception or a payment reply without ret_code ends in the handler's generic error
     * branch.
     */
    private final int REQ_FAIL = 104; // 充值失败
    /**
     * Serves as the request code for ConfirmRechargeActivity, and onActivityResult also compares
     * the returned result code against it.
     */
    private final int REQ_COD  = 105;  //银行卡限额提示
    /**
     * Profile request; its reply decides in HandlerCallback whether "next step" goes on to
     * password entry or to choosing a password.
     */
    private final int REQUEST_USER_DATA = 0; // 用户信息
    private final int REQUEST_BANDCARD_OK = 1011; // 当前用户已绑卡信息

    /**
     * These two codes come only from RequestListener.timeOut and error, which send them as empty
     * messages whatever the request was.
     */
    private final int NETWORK_REQUEST_ERROR = 100002;// 网络错误
    private final int NETWORK_REQUEST_TIMEOUT = 100001;// 请求超时
    private final int REQUEST_BUSINESSPWD_OK = 300;// 修改交易密码成功
    /**
     * Never used as a request code: RequestListener produces it when a trade-password reply has a
     * non-zero ret_code.
     */
    private final int REQUEST_BUSINESSPWD_ERROR = 400;// 修改密码错误
    /**
     * Created by a field initializer, so it exists before onAttach; HandlerCallback only keeps a
     * weak reference to this fragment.
     */
    Handler mHandler = new HandlerCallback(this);
    private LinearLayout cardAndNumber;
    /**
     * Gate id of the history card shown in the card field, "" after the field is cleared for a new
     * number; handed to ConfirmRechargeActivity.
     */
    String bankGateId;
    EditText cardNumber, recharge_amount;
    TextView historyBank, mAccounBalance, invest_text,
            tv_title, tv_content, tv_money, tv_okorerror, inputHint;
    private TextView mLimitTitel, mLimitHint;
    LinearLayout nextStepBtn;

    /**
     * Each popup is built in initSwipeMenuListView or initRechargeReturnView, and only while the
     * fragment is added.
     */
    AuthCodeFailPopup historyBankPop, sucessedPop, failPop, limitHintPop;
    /**充值失败textView*/
    TextView mRechargeFail;
    /** singelLimit单笔限额,maxamount最大限额 */
    String singleLimt, limitMoney = "", limitTitel = "";
    /**
     * Integer single limit of the chosen history card; while it is 0, LimitWatcher caps the amount
     * at 200000.
     */
    int maxamount;
    /** isOverfull金额超限*/
    private boolean isOverfull = false;
    /** 历史银行卡是否可选 */
    boolean isHistroySucceed = true;

    private HistoryBankAdapter mHistoryBankAdapter;
    private SwipeMenuListView swipeListView;
    SharedPreferences sp;
    /**
     * Cached copy of the preference; onClick reads the preference again on "next step", because
     * storeData and the password-setting reply write it.
     */
    boolean trade_pwd_is_set;
    /**
     * firstPwd and secondPwd are the two entries made while choosing a password; tradePwd is the
     * password sent, encrypted, with the payment or the setting request.
     */
    String tradePwd, secondPwd, firstPwd;

    ProFile proFile;
    GridPasswordView gridPasswordView;
    Dialog firstDialog, okErrDialog;

    ImageView iv_okorerror;

    WaitFragment waitFragment;


    LinearLayout ll_money_content;
    /**
     * Text form of the last payment reply's ret_code ("-1" when it is not an integer);
     * DialogListenerImpl checks it for "30047".
     */
    String ret_code;

    /**
     * Starts as the "money" argument; limitHint replaces it with the limit, so "confirm modified"
     * writes that limit into the amount field.
     */
    private String money;

    /**
     * Parsed from the amount field in shortcutPay; an empty field leaves the previous value in
     * place.
     */
    private double moneyToRcharge;

    private List<BankEntity> mSelectBanks = new ArrayList<BankEntity>();
    /**
     * initEntity replaces this list with the loaded cards, which may be null; the adapter, the
     * item clicks and the swipe delete all index into it.
     */
    List<HistoryBank> mHistoryBanks = new ArrayList<HistoryBank>();

    public RechargeFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        sp = AppPrefs.getUserPrefs(activity);
        trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);

        if (getArguments() != null) {
            if (getArguments().getString("money") != null)
                money = getArguments().getString("money");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_recharge_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // R.id.cardnumber is the row around the card field; a click on it opens the history popup.
        cardAndNumber = (LinearLayout) v.findViewById(R.id.cardnumber);
        cardNumber = (EditText) v.findViewById(R.id.crad_number);
        historyBank = (TextView) v.findViewById(R.id.history_bank);
        nextStepBtn = (LinearLayout) v.findViewById(R.id.next_step);
        recharge_amount = ((EditText) v.findViewById(R.id.recharge_amount));
        inputHint = (TextView) v.findViewById(R.id.input_hint);

        // The popups and dialogs are created before any listener that opens them is set, and
        // before initEntity can show the history popup.
        initSwipeMenuListView();
        initRechargeReturnView();

        cardAndNumber.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        // Disabled until LimitWatcher accepts an amount between 10 and the maximum.
        nextStepBtn.setEnabled(false);
        inputCardNumListener();
        recharge_amount.addTextChangedListener(WatcherListener);

        // firstDialog serves both for choosing and for entering the trade password; its texts and
        // the amount row are switched by onClick and the runnables before each showing.
        View firstView = View.inflate(getActivity(), R.layout.dialog_setting_businesspwd, null);
        firstDialog = DialogUtils.createViewDialog(getActivity(), firstView);
        gridPasswordView = ((GridPasswordView) firstView.findViewById(R.id.pwd));
        gridPasswordView.setOnPasswordChangedListener(passlistener);
        tv_title = (TextView) firstView.findViewById(R.id.tv_title);
        tv_content = (TextView) firstView.findViewById(R.id.tv_content);
        tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
        ll_money_content = (LinearLayout) firstView.findViewById(R.id.ll_money_content);
        invest_text = (TextView) firstView.findViewById(R.id.invest_text);
        tv_money = (TextView) firstView.findViewById(R.id.tv_money);
        firstView.findViewById(R.id.iv_close).setOnClickListener(this);
        // okErrDialog reports whether two entries matched; its "tv_konw" button decides in onClick
        // what comes next.
        View secondView = View.inflate(getActivity(), R.layout.dialog_settingpwd_errorright, null);
        okErrDialog = DialogUtils.createViewDialog(getActivity(), secondView);
        iv_okorerror = (ImageView) secondView.findViewById(R.id.iv_okorerror);
        tv_okorerror = (TextView) secondView.findViewById(R.id.tv_okorerror);
        secondView.findViewById(R.id.tv_konw).setOnClickListener(this);
        secondView.findViewById(R.id.iv_close).setOnClickListener(this);
        firstDialog.setOnDismissListener(new FirstDialogDismissListener(this));
        // Requires a non-null "information" argument holding a HistoryBankEntity; the card list
        // comes only from it until a reload.
        initEntity((HistoryBankEntity) (getArguments().getSerializable("information")));

    }

    private void inputCardNumListener() {
        // The watcher keeps limitMoney in step with the card field, including text set by
        // initData2View.
        cardNumber.addTextChangedListener(new CardNumberWatcher(this));
    }


    private void initSwipeMenuListView() {
        if (isAdded()) {
            View mHistoryView = View.inflate(getActivity(), R.layout.history_bank_list, null);
            // The list sits inside historyBankPop; each row gets a one-item swipe menu from
            // HistoryMenuCreator.
            swipeListView = ((SwipeMenuListView) mHistoryView.findViewById(R.id.swipe_listView));
            mHistoryBankAdapter = new HistoryBankAdapter(getActivity());
            swipeListView.setAdapter(mHistoryBankAdapter);
            HistoryMenuCreator creator = new HistoryMenuCreator(this);
            swipeListView.setMenuCreator(creator);
            historyBankPop = new AuthCodeFailPopup(getActivity(), mHistoryView);
            // "Select card" clears the field for a new number, "cancel change" just closes the
            // popup.
            mHistoryView.findViewById(R.id.select_card).setOnClickListener(new SelectCardClickListener(this));
            mHistoryView.findViewById(R.id.cancel_change).setOnClickListener(new CancelChangeClickListener(this));

        }
        swipeListView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        swipeListView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void initRechargeReturnView() {
        if (isAdded()) {
            View sucessedView = View.inflate(getActivity(), R.layout.recharge_return_view, null);
            mAccounBalance = (TextView) sucessedView.findViewById(R.id.account_balance);
            // Requires the host activity to be a BaseActivity, whose tf_thin typeface shows the
            // balance.
            mAccounBalance.setTypeface(((BaseActivity) getActivity()).tf_thin);
            TextView rechargeReturn = (TextView) sucessedView.findViewById(R.id.recharge_return);
            rechargeReturn.setOnClickListener(this);
            TextView rechargeContinue = (TextView) sucessedView.findViewById(R.id.recharge_continue);
            rechargeContinue.setOnClickListener(this);
            sucessedPop = new AuthCodeFailPopup(getActivity(), sucessedView);

            /** 充值失败 */
            View failView = View.inflate(getActivity(), R.layout.recharge_fail_view, null);
            mRechargeFail = (TextView) failView.findViewById(R.id.recharge_fail);
            TextView return_recharge = (TextView) failView.findViewById(R.id.return_recharge);
            return_recharge.setOnClickListener(this);

            // failPop shows the server's message, set into mRechargeFail by HandlerCallback.
            failPop = new AuthCodeFailPopup(getActivity(), failView);

            /** 充值限金额提示 */
            View limitHintView = View.inflate(getActivity(), R.layout.limit_hint_view, null);
            mLimitTitel = (TextView) limitHintView.findViewById(R.id.limit_titel);
            mLimitHint = (TextView) limitHintView.findViewById(R.id.limit_hint);
            TextView confirm_modified = (TextView) limitHintView.findViewById(R.id.confirm_modified);
            TextView not_modified = (TextView) limitHintView.findViewById(R.id.not_modified);
            confirm_modified.setOnClickListener(this);
            not_modified.setOnClickListener(this);
            limitHintPop = new AuthCodeFailPopup(getActivity(), limitHintView);
            // Runs last, because it needs all four popups created first.
            setPopOutsideListener();
        }

    }

    private void setPopOutsideListener() {
        // A touch outside closes each popup; only the limit hint also sets isOverfull.
        historyBankPop.setOnOutsideListener(new HistoryPopDismissListener(this));

        sucessedPop.setOnOutsideListener(new SuccessPopDismissListener(this));

        failPop.setOnOutsideListener(new FailPopDismissListener(this));

        limitHintPop.setOnOutsideListener(new LimitPopDismissListener(this));
    }

    /**
     * Reloads the bound cards after ConfirmRechargeActivity returns; code 100 equals REQ_HBT, so
     * the reply goes to initEntity.
     */
    private void initData() {
        Map<String, String> paramsBank = new HashMap<>();
        HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/pay/cnp/list_new/",
                paramsBank, RequestCallBack, 100);
    }

    /**
     * A null card clears the field and the gate id for a new number.
     */
    private void initData2View(HistoryBank h) {
        if (h != null) {
            bankGateId = h.gate_id;
            String card = h.storable_no;

            // Keeps the first 6 and last 4 characters of storable_no, which needs at least 6. For
            // storable_no "6222020001" the field shows "622202******0001", and subStr turns that
            // back into "6222020001", so containStr2Map finds the card again.
            String sub_card = card.substring(0, 6) + "******" + card.substring(card.length() - 4, card.length());
            // setText fires CardNumberWatcher, which looks the shown number up and sets limitMoney
            // from the matching card.
            cardNumber.setText(sub_card);
        } else {
            bankGateId = "";
            cardNumber.setText("");
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserDatFromNet() {
        // Sends nothing when offline; the "next step" handler then re-enables the button itself.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/profile/",
                    RequestCallBack, REQUEST_USER_DATA);
        }
    }

    /**
     * 认证信息存储
     */
    final void storeData(ProFile proFile) {
        // The flag goes both to the field and to the preferences, with commit so the write is done
        // before the "next step" click that the handler may trigger reads it.
        if (proFile != null) {
            trade_pwd_is_set = proFile.isTrade_pwd_is_set();

            SharedPreferences sp = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("trade_pwd_is_set", trade_pwd_is_set);
            editor.commit();
        }
    }

    /**
     * 提交新设置的交易密码
     */
    final void getHttpData() {
        // The reply reaches HandlerCallback as REQUEST_BUSINESSPWD_OK or
        // REQUEST_BUSINESSPWD_ERROR, chosen by its ret_code.
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            Map<String, String> mDataMap = getParams();
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/trade_pwd/",
                    mDataMap, RequestCallBack, REQUEST_BUSINESSPWD_OK);
        } else {
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }

    /**
     * Builds the request for a new trade password; the card, citizen id and old password are sent
     * empty.
     */
    private Map<String, String> getParams() {
        Map<String, String> mDataMap = new HashMap<String, String>();
        mDataMap.put("card_id", ""); // 卡号
        mDataMap.put("citizen_id", "");// 身份证号
        mDataMap.put("requirement_check", "0");// 身份检查选项
        mDataMap.put("action_type", "1");// 业务选项
        mDataMap.put("old_trade_pwd", "");// 旧密码
        String key = AesKeyUtil.getKey("new_trade_pwd");
        JSONObject pass = new JSONObject();
        try {
            // "param" carries only the password length: for "123456" it is {"new_trade_pwd":6};
            // the password itself is sent AES-encrypted with the key for the same field name.
            pass.put("new_trade_pwd", tradePwd.length());
            mDataMap.put("param", pass.toString());
            String newPwd = new String(AesUtil.encrypt(tradePwd, key, 0));
            mDataMap.put("new_trade_pwd", newPwd);
        } catch (Exception e) {
        }
        return mDataMap;
    }
    /**   ****************    交易密码相关   ******************* */
    GridPasswordView.OnPasswordChangedListener passlistener = new PasswordListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardnumber:
                // Opens the history popup only when there are history cards (historyBank not
                // selected) and the last load was not empty; a showing keyboard is hidden first.
                if (!historyBank.isSelected() && isAdded() && isHistroySucceed) {
                    if (((BaseActivity) getActivity()).imm != null && ((BaseActivity) getActivity()).imm.isActive()) {
                        if (getActivity().getCurrentFocus() != null) {
                            ((BaseActivity) getActivity()).hideKeyBoard();
                        }
                    }
                    historyBankPop.showAtLocation((View) getView().findViewById(R.id.newrechargeActivity), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.next_step:
                // Read again, since the preference may have changed after onAttach.
                trade_pwd_is_set = sp.getBoolean("trade_pwd_is_set", false);
                // Blocks repeated taps; the button comes back through a handler reply, the
                // password dialog's dismiss listener or its close button.
                nextStepBtn.setEnabled(false);
                nextStepBtn.setClickable(false);
                // Without a known password the profile is fetched first, and the REQUEST_USER_DATA
                // reply either clicks this button again or opens the dialog to choose a password.
                if (trade_pwd_is_set == false) {
                    if (!ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
                        ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
                        nextStepBtn.setEnabled(true);
                        nextStepBtn.setClickable(true);
                    }
                    getUserDatFromNet();
                } else {
                    if (trade_pwd_is_set == false) {
                        mHandler.postDelayed(new TradePwdShowRunnable(this), 10);
                        showSoftmethod();
                    } else {
                        tv_title.setText("请输入交易密码");
                        ll_money_content.setVisibility(View.VISIBLE);
                        tv_content.setText("为了您的账户安全");
                        tv_content.setVisibility(View.GONE);
                        // LimitWatcher enables the button only after the amount parsed, so this
                        // parse normally has numeric text. "#.00" shows "100" as "100.00" and
                        // "0.5" as ".50".
                        String money = recharge_amount.getText().toString().trim();
                        DecimalFormat df = new DecimalFormat("#.00");
                        double moneys = Double.parseDouble(money);
                        tv_money.setText(df.format(moneys));
                        invest_text.setText("充值金额");
                        // Shows the dialog 10 ms later through mHandler; the runnable clears the
                        // grid and does nothing once the fragment is detached.
                        mHandler.postDelayed(new TradePwdDelayRunnable(this), 10);
                    }
                    showSoftmethod();

                }
                break;
            // Both dialogs use the id iv_close, so the case checks which one is showing.
            case R.id.iv_close:
                if (firstDialog.isShowing()) {
                    firstDialog.cancel();
                    if (isAdded())  {
                        ((BaseActivity) getActivity()).hideKeyBoard();
                    }
                    nextStepBtn.setEnabled(true);
                    nextStepBtn.setClickable(true);
                } else if (okErrDialog.isShowing()) {
                    okErrDialog.cancel();
                    nextStepBtn.setEnabled(true);
                    nextStepBtn.setClickable(true);
                }
                break;
            case R.id.tv_konw:
                okErrDialog.cancel();
                // Both entries must match: if they do, the dialog switches to asking for the trade
                // password with the amount; if not, both are cleared and setting starts over.
                // A null firstPwd, cleared after a rejected setting, also starts over.
                if (firstPwd != null && firstPwd.equals(secondPwd)) {
                    tv_title.setText("请输入交易密码");
                    ll_money_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    String money = recharge_amount.getText().toString().trim();
                    // Same formatting as above but with "元" appended: "50" becomes "50.00元".
                    tv_money.setText(new DecimalFormat("#.00").format(Double.parseDouble(money)) + "元");
                    mHandler.postDelayed(new ConfirmPwdRunnable(this), 10);
                    showSoftmethod();
                } else {
                    firstPwd = null;
                    secondPwd = null;
                    tv_content.setText("为了您的账户安全,请设置6位数字交易密码");
                    mHandler.postDelayed(new ResetPwdRunnable(this), 10);
                    showSoftmethod();
                }
                break;
            case R.id.not_modified:
                // Keeps the amount above the limit; isOverfull makes the next skipStep show this
                // hint again.
                limitHintPop.dismiss();
                isOverfull = true;
                break;
            case R.id.confirm_modified:
                // money holds the limit set by limitHint, so a limit of "5000" puts "5000" in the
                // field, and LimitWatcher checks it again.
                recharge_amount.setText(money);
                limitHintPop.dismiss();
                isOverfull = false;
                break;
            case R.id.return_recharge:
                failPop.dismiss();
                break;
            case R.id.recharge_return:
                sucessedPop.dismiss();
                // Posts the LabelEvent before the activity stack is finished, then sets backMain
                // on the application.
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN, "P2P"));
                if (isAdded()){
                    ActivityStack.getInstance().finishAll();
                    ((BaseActivity) getActivity()).mApp.backMain = true;
                }
                break;
            case R.id.recharge_continue:
                    sucessedPop.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 比较两个字符串代表的数值大小
     *
     * @param money  金额
     * @param amount 阈值
     * @return true:money大于amount
     */
    final boolean compare(String money, String amount) {

        // Either value empty gives false; ("6000", "5000") gives true and ("5000", "5000") false,
        // since only a strictly greater amount counts.
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(amount)) {
            if (Float.parseFloat(money) > Float.parseFloat(amount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reduces a number longer than 10 characters to its first 6 and last 4, the form in which
     * containStr2Map compares it: "622202******0001" becomes "6222020001", and 10 characters or
     * fewer stay as they are.
     */
    private String subStr(String s) {
        if (s.length() > 10) {
            s = s.substring(0, 6) + s.substring(s.length() - 4, s.length());
        }
        return s;
    }

    /**
     * 判断输入框的卡号是否包含在List中
     */
    final Map<String, String> containStr2Map(String newCardNum) {
        Map<String, String> dataMap = null;
        newCardNum = subStr(newCardNum);
        if (mHistoryBanks != null) {
            for (HistoryBank h : mHistoryBanks) {
                if (newCardNum.equals(h.storable_no)) {
                    dataMap = new HashMap<String, String>();
                    dataMap.put("bank", h.bank_name);
                    dataMap.put("card", h.storable_no);
                    dataMap.put("limit", h.second_one);
                    break;
                }
            }
        }
        return dataMap;
    }

    /**
     * Pays with a history card: the card number, the encrypted trade password and the amount go to
     * the payment request, answered under REQ_PAY.
     */
    private void shortcutPay(String storableNo) {
        Map<String, String> payShortcutParams = new HashMap<>();

        String moneyStr = recharge_amount.getText().toString().trim();
        if (!TextUtils.isEmpty(moneyStr)) {
            moneyToRcharge = Double.parseDouble(moneyStr);
        }

        if (recharge_amount.getText().toString().trim() == null) {
            ToastUtil.show(WanglibaoApplication.getInstance(), "请输入金额！");
            return;
        } else if (moneyToRcharge < 10) {

            ToastUtil.show(WanglibaoApplication.getInstance(), "充值金额不能小于10元！");
            return;
        } else {
            if (isAdded()) {
                // The wait fragment stays until HandlerCallback hides it on the next message of
                // any kind.
                waitFragment = AppUtils
                        .showWaitFragment(getChildFragmentManager(), waitFragment, R.id.newrechargeActivity);
            }
            payShortcutParams.put("card_no", storableNo);
            JSONObject pass = new JSONObject();
            try {
                // As in getParams, "param" holds only the password length, and the password goes
                // AES-encrypted under "trade_pwd".
                pass.put("trade_pwd", tradePwd.length());
                payShortcutParams.put("param", pass.toString());
                String key = AesKeyUtil.getKey("trade_pwd");
                String newPwd = new String(AesUtil.encrypt(tradePwd, key, 0));
                payShortcutParams.put("trade_pwd", newPwd);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The amount is sent as the trimmed field text, not as moneyToRcharge.
            payShortcutParams.put("amount", recharge_amount.getText().toString().trim());
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/pay/deposit_new/",
                    payShortcutParams, RequestCallBack, REQ_PAY);
        }

    }

    @Override
    public void onResume() {
        // historyBank selected means no history cards, which keeps the card field from opening the
        // history popup.
        if (mHistoryBanks != null && mHistoryBanks.size() > 0) {
            historyBank.setSelected(false);
            isHistroySucceed = true;
        } else {
            historyBank.setSelected(true);
        }

        super.onResume();

    }

    /**
     * Reached from PasswordListener after the trade password is entered. An amount kept above the
     * limit shows the hint again; a card field under 10 characters gives an error; a number not in
     * the list with an amount above limitMoney gets the first-binding hint; a listed card pays at
     * once; any other unmasked number goes to ConfirmRechargeActivity.
     */
    final void skipStep() {
        if (!nextStepBtn.isSelected()) {

            String cardNum = cardNumber.getText().toString().trim();
            if (isOverfull) {
                limitHint(limitTitel, limitMoney);
            } else {
                if (cardNum.length() >= 10) {
                    // 判断输入框的卡号是否在List中，有则是快捷支付，没有则是正常充值
                    if (containStr2Map(cardNum) == null
                            && compare(recharge_amount.getText().toString().trim(), limitMoney)) {
                        limitTitel = "首次绑卡";
                        limitHint(limitTitel, limitMoney);

                    } else {
                        if (!TextUtils.isEmpty(cardNum)) {
                            Map<String, String> dataMap = containStr2Map(cardNum);
                            if (dataMap != null) {
                                if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
                                    shortcutPay(dataMap.get("card"));
                                } else {
                                    ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
                                }
                            } else {
                                // A masked number that matches no history card has stars for its
                                // middle digits, so it cannot go to ConfirmRechargeActivity.
                                if (cardNum.contains("******")) {
                                    ToastUtil.show(WanglibaoApplication.getInstance(), "卡号输入有误");
                                } else {
                                    if (isAdded()) {
                                        Intent intent = new Intent(getActivity(), ConfirmRechargeActivity.class);
                                        intent.putExtra("money", recharge_amount.getText().toString().trim());
                                        intent.putExtra("cardNum", cardNum);
                                        intent.putExtra("gateId", bankGateId);
                                        intent.putExtra("singlelimit", singleLimt);
                                        // The screen reports back through its result code, which
                                        // onActivityResult compares with REQ_COD.
                                        startActivityForResult(intent, REQ_COD);// 在结束充值需要刷新银行卡列表
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show(WanglibaoApplication.getInstance(), "请输入卡号");
                        }
                    }
                } else {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "输入的卡号错误");
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: a result of 105 reloads the card list, whatever the
        // request code was.
        if (resultCode == REQ_COD) {
            initData();
        }
    }

    /**
     * The parameter singleLimt hides the field of that name; the value formatted into the hint
     * text is the one passed in.
     */
    final void limitHint(String limitTitel, String singleLimt) {
        if (isAdded()){
            String limitStr = getString(R.string.limit_money_hint);
            mLimitTitel.setText(limitTitel);
            mLimitHint.setText(String.format(limitStr, singleLimt));
            limitHintPop.showAtLocation((View) getView().findViewById(R.id.newrechargeActivity), Gravity.CENTER, 0, 0);
            // Stored so that "confirm modified" can put the limit into the amount field.
            this.money = singleLimt;
        }
    }

    /**
     * Same card list request as initData, answered under REQUEST_BANDCARD_OK and handled like
     * REQ_HBT.
     */
    final void reqUserBindCard(){
        HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/pay/cnp/list_new/",
                (Map<String, String>) null, RequestCallBack, REQUEST_BANDCARD_OK);
    }


    /**  **********    历史绑卡信息相关   ************   */
    private HttpRequest.RequestCallback RequestCallBack = new RequestListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("RechargeFragment", "RechargeFragment--->onDestroy");
        // Requests sent earlier keep their own reference to the listener; HandlerCallback drops
        // their replies once the fragment is detached.
        RequestCallBack = null;
    }

    /**
     * result must not be null. For a non-empty list the first card fills the card field, its
     * second_one (integer text such as "50000") becomes maxamount and the amount hint, and
     * limitMoney follows through the card watcher. An empty or null list marks history as
     * unavailable.
     */
    final void initEntity(HistoryBankEntity result) {
        mHistoryBanks = result.cards;
        if (mHistoryBanks != null && mHistoryBanks.size() > 0) {
            mHistoryBankAdapter.setData(mHistoryBanks);
            mHistoryBankAdapter.notifyDataSetChanged();

            historyBank.setSelected(false);
            initData2View(mHistoryBanks.get(0));
            maxamount = Integer.parseInt(mHistoryBanks.get(0).second_one);
            recharge_amount.setHint("该银行单笔限额" + AppUtils.formatMoney(mHistoryBanks.get(0).second_one));
            recharge_amount.setEnabled(true);
            // A reload after an empty one opens the history popup at once, and clears the flag.
            if (!isHistroySucceed && isAdded()) {
                historyBankPop.showAtLocation((View) getView().findViewById(R.id.newrechargeActivity), Gravity.CENTER, 0, 0);
                isHistroySucceed = true;
            }
        } else {
            historyBank.setSelected(true);
            isHistroySucceed = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The wait fragment is removed with the view, so it is not left behind when a reply never
        // arrives.
        AppUtils.dismissWaitFragment(waitFragment);
    }

    /**
     * Raises the keyboard for the password grid; the host activity must be a BaseActivity with a
     * non-null imm.
     */
    public void showSoftmethod() {

        if (isAdded()) {
            ((BaseActivity) getActivity()).imm.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT);
            ((BaseActivity) getActivity()).imm.showSoftInput(gridPasswordView, InputMethodManager.SHOW_FORCED);
        }
    }

    private TextWatcher WatcherListener = new LimitWatcher(this);


    /**
     * Used by the two buttons of the wrong-password dialog built in HandlerCallback.
     */
    BaseActivity.DialogClickListener DialogListener = new DialogListenerImpl(this);


    /**
     * Applies every reply of RequestCallBack on the main thread.
     */
    private static class HandlerCallback extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a destroyed fragment alive.
         */
        private final WeakReference<RechargeFragment> fragmentRef;

        HandlerCallback(RechargeFragment fragment) {
            fragmentRef = new WeakReference<RechargeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final RechargeFragment fragment = fragmentRef.get();
            // Replies that arrive after the fragment left its activity are dropped.
            if (fragment == null || !fragment.isAdded()) return;
            // Each message ends a waiting state, so the wait fragment is hidden before any branch.
            AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
            View root = fragment.getView().findViewById(R.id.newrechargeActivity);
            if (msg.what == fragment.REQ_HBT || msg.what == fragment.REQUEST_BANDCARD_OK) {
                if (msg.obj != null) {
                    fragment.initEntity((HistoryBankEntity) msg.obj);
                }
            } else if (msg.what == fragment.REQUEST_USER_DATA) {
                fragment.nextStepBtn.setEnabled(true);
                fragment.nextStepBtn.setClickable(true);
                if (msg.obj == null) {
                    ToastUtil.showToast(fragment.getActivity(), R.string.network_error);
                    return;
                }
                fragment.storeData((ProFile) msg.obj);
                // storeData has committed the flag, so the click below reads true again and shows
                // the password entry with the amount.
                if (fragment.trade_pwd_is_set) {
                    // The password is known now: "next step" goes on to the password entry.
                    fragment.nextStepBtn.performClick();
                } else {
                    postDelayed(new TradePwdShowRunnable(fragment), 10);
                    fragment.showSoftmethod();
                }
            } else if (msg.what == fragment.REQ_PAY) {
                // Under REQ_PAY the object is always a JSONObject that has a ret_code, since
                // RequestListener sends other payment replies as REQ_FAIL.
                JSONObject json = (JSONObject) msg.obj;
                fragment.ret_code = String.valueOf(json.optInt("ret_code", -1));
                fragment.nextStepBtn.setEnabled(true);
                fragment.nextStepBtn.setClickable(true);
                // On success the entered amount is shown in the success popup's balance text.
                if ("0".equals(fragment.ret_code)) {
                    fragment.mAccounBalance.setText(fragment.recharge_amount.getText().toString().trim());
                    fragment.sucessedPop.showAtLocation(root, Gravity.CENTER, 0, 0);
                } else if ("30047".equals(fragment.ret_code)) {
                    // Wrong trade password: enter it again, or go and find it back.
                    new AlertDialog.Builder(fragment.getActivity())
                            .setMessage(json.optString("message", "交易密码错误"))
                            .setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons go through DialogListenerImpl, which checks
                                    // ret_code again before acting.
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
                    // Other codes show the server's message, or a default text when there is none.
                    fragment.mRechargeFail.setText(json.optString("message", "充值失败"));
                    fragment.failPop.showAtLocation(root, Gravity.CENTER, 0, 0);
                }
            } else if (msg.what == fragment.REQUEST_BUSINESSPWD_OK) {
                fragment.trade_pwd_is_set = true;
                // Written to the preferences too, so the next "next step" takes the password-entry
                // branch.
                fragment.sp.edit().putBoolean("trade_pwd_is_set", true).commit();
                ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj));
            } else if (msg.what == fragment.REQUEST_BUSINESSPWD_ERROR) {
                // A rejected setting clears both entries, so after the user closes the result
                // dialog the setting starts from the first entry.
                fragment.firstPwd = null;
                fragment.secondPwd = null;
                fragment.nextStepBtn.setEnabled(true);
                fragment.nextStepBtn.setClickable(true);
                ToastUtil.showToast(fragment.getActivity(), String.valueOf(msg.obj));
            } else {
                // REQ_FAIL, NETWORK_REQUEST_TIMEOUT, NETWORK_REQUEST_ERROR
                fragment.nextStepBtn.setEnabled(true);
                fragment.nextStepBtn.setClickable(true);
                // Timeouts get their own message; REQ_FAIL and network errors share the
                // network-error text.
                ToastUtil.showToast(fragment.getActivity(), msg.what == fragment.NETWORK_REQUEST_TIMEOUT
                        ? R.string.network_timeout : R.string.network_error);
            }
        }
    }

    /**
     * Parses each reply and hands it to mHandler under its request code.
     */
    private static class RequestListener implements HttpRequest.RequestCallback {
        /**
         * A strong reference, unlike HandlerCallback; the fragment stays reachable while a request
         * is pending.
         */
        private final RechargeFragment fragment;

        RequestListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int what, String response) {
            Message msg = Message.obtain();
            // The default stays unless a branch below succeeds, so any failure becomes a generic
            // error message.
            msg.what = fragment.REQ_FAIL;
            try {
                if (what == fragment.REQ_HBT || what == fragment.REQUEST_BANDCARD_OK) {
                    msg.obj = GsonUtils.fromJson(response, HistoryBankEntity.class);
                    msg.what = what;
                } else if (what == fragment.REQUEST_USER_DATA) {
                    // The parsed profile is also kept in the proFile field.
                    fragment.proFile = GsonUtils.fromJson(response, ProFile.class);
                    msg.obj = fragment.proFile;
                    msg.what = what;
                } else if (what == fragment.REQUEST_BUSINESSPWD_OK) {
                    JSONObject json = new JSONObject(response);
                    // optInt gives 0 for a missing ret_code, so a reply without one is treated as
                    // success.
                    msg.what = json.optInt("ret_code") == 0 ? fragment.REQUEST_BUSINESSPWD_OK : fragment.REQUEST_BUSINESSPWD_ERROR;
                    msg.obj = json.optString("message");
                } else if (what == fragment.REQ_PAY) {
                    JSONObject json = new JSONObject(response);
                    if (json.has("ret_code")) {
                        msg.obj = json;
                        msg.what = fragment.REQ_PAY;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs after an exception as well, so every reply produces exactly one message.
                fragment.mHandler.sendMessage(msg);
            }
        }

        @Override
        public void timeOut(int what, String response) {
            fragment.mHandler.sendEmptyMessage(fragment.NETWORK_REQUEST_TIMEOUT);
        }

        @Override
        public void error(int what, String response) {
            fragment.mHandler.sendEmptyMessage(fragment.NETWORK_REQUEST_ERROR);
        }
    }

    /**
     * The answer to the wrong-password question: enter it again, or (cancel) find it back; other
     * failures reload the bound cards.
     */
    private static class DialogListenerImpl implements BaseActivity.DialogClickListener {
        private final RechargeFragment fragment;

        DialogListenerImpl(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDialogClick(boolean confirm) {
            if (!fragment.isAdded()) return;
            // Only code 30047 (wrong trade password) gives the two buttons their own meaning.
            if ("30047".equals(fragment.ret_code)) {
                if (confirm) {
                    // The rejected password is dropped before the dialog is shown again for a new
                    // entry.
                    fragment.tradePwd = null;
                    fragment.tv_title.setText("请输入交易密码");
                    fragment.ll_money_content.setVisibility(View.VISIBLE);
                    fragment.tv_content.setVisibility(View.GONE);
                    fragment.mHandler.postDelayed(new TradePwdDelayRunnable(fragment), 10);
                    fragment.showSoftmethod();
                } else {
                    fragment.startActivity(new Intent(fragment.getActivity(), IsRemeBusinePWDActivity.class));
                }
            } else if (!confirm) {
                // For any other code only the cancel answer does something: it reloads the bound
                // cards.
                fragment.reqUserBindCard();
            }
        }
    }

    private static class CancelChangeClickListener implements View.OnClickListener {
        private final RechargeFragment fragment;

        CancelChangeClickListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Closes the popup and leaves the card field and limits as they were.
            fragment.historyBankPop.dismiss();
        }
    }

    /**
     * "Another card": the history list closes and the card field is cleared for a new number.
     */
    private static class SelectCardClickListener implements View.OnClickListener {
        private final RechargeFragment fragment;

        SelectCardClickListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.historyBankPop.dismiss();
            // Clearing the field fires CardNumberWatcher with an empty text, shorter than 10, so
            // limitMoney keeps its previous value.
            fragment.initData2View(null);
            fragment.cardNumber.requestFocus();
        }
    }

    /**
     * A typed number that is no history card goes to the bank-card check, whose single limit is
     * unknown here; a history card brings its own limit.
     */
    private static class CardNumberWatcher implements TextWatcher {
        private final RechargeFragment fragment;

        CardNumberWatcher(RechargeFragment fragment) {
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
            String card = s.toString().trim();
            // Shorter text leaves limitMoney as it was; from 10 characters on each change looks
            // the number up again.
            if (card.length() >= 10) {
                Map<String, String> bank = fragment.containStr2Map(card);
                // A number without a history match sets "", for which compare returns false and no
                // first-binding hint appears.
                fragment.limitMoney = bank != null ? bank.get("limit") : "";
            }
        }
    }

    /**
     * Checks the amount on every edit: at least 10, at most maxamount (200000 when no card limit is
     * known); "next step" is usable only in between.
     */
    private static class LimitWatcher implements TextWatcher {
        private final RechargeFragment fragment;

        LimitWatcher(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks run in onTextChanged, so "next step" follows every single edit.
            String text = s.toString().trim();
            if (TextUtils.isEmpty(text)) {
                fragment.nextStepBtn.setEnabled(false);
                fragment.inputHint.setVisibility(View.GONE);
                return;
            }
            try {
                double amount = Double.parseDouble(text);
                // With no history card limit known, "250000" shows the hint "最高充值200000元" and
                // keeps the button disabled.
                int max = fragment.maxamount > 0 ? fragment.maxamount : 200000;
                // "9.99" is under the minimum and shows the hint for 10.
                if (amount < 10) {
                    fragment.inputHint.setVisibility(View.VISIBLE);
                    fragment.inputHint.setText("最低充值10元");
                    fragment.nextStepBtn.setEnabled(false);
                } else if (amount > max) {
                    fragment.inputHint.setVisibility(View.VISIBLE);
                    fragment.inputHint.setText("最高充值" + max + "元");
                    fragment.nextStepBtn.setEnabled(false);
                } else {
                    fragment.inputHint.setVisibility(View.GONE);
                    fragment.nextStepBtn.setEnabled(true);
                    // Clickable is restored too, because the "next step" click turned it off along
                    // with enabled.
                    fragment.nextStepBtn.setClickable(true);
                }
            } catch (NumberFormatException e) {
                // Text such as "." disables the button and leaves the hint as it was.
                fragment.nextStepBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Each popup closes on a touch outside it.
     */
    private static class HistoryPopDismissListener implements AuthCodeFailPopup.OnOutsideListener {
        final RechargeFragment fragment;

        HistoryPopDismissListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onOutside(PopupWindow popupWindow) {
            // Only closes the popup; the subclasses below add nothing except for the limit hint.
            popupWindow.dismiss();
        }
    }

    private static class SuccessPopDismissListener extends HistoryPopDismissListener {
        SuccessPopDismissListener(RechargeFragment fragment) {
            super(fragment);
        }
    }

    private static class FailPopDismissListener extends HistoryPopDismissListener {
        FailPopDismissListener(RechargeFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Closing the limit hint without an answer keeps the amount, as "not modified" does.
     */
    private static class LimitPopDismissListener extends HistoryPopDismissListener {
        LimitPopDismissListener(RechargeFragment fragment) {
            super(fragment);
        }

        @Override
        public void onOutside(PopupWindow popupWindow) {
            popupWindow.dismiss();
            fragment.isOverfull = true;
        }
    }

    /**
     * Closing the password dialog in any way gives "next step" back.
     */
    private static class FirstDialogDismissListener implements DialogInterface.OnDismissListener {
        private final RechargeFragment fragment;

        FirstDialogDismissListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // dismiss() and cancel() both reach this listener, including the dismiss in
            // PasswordListener before the payment starts.
            fragment.nextStepBtn.setEnabled(true);
            fragment.nextStepBtn.setClickable(true);
        }
    }

    /**
     * Picks a history card: it fills the card field and its single-payment limit applies.
     */
    private static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        private final RechargeFragment fragment;

        HistoryItemClickListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes mHistoryBanks, which the adapter got through setData; the
            // swipe delete keeps the two aligned.
            HistoryBank bank = fragment.mHistoryBanks.get(position);
            fragment.initData2View(bank);
            // limitMoney, maxamount and the hint all come from the chosen card's second_one, which
            // must be integer text for parseInt.
            fragment.limitMoney = bank.second_one;
            fragment.maxamount = Integer.parseInt(bank.second_one);
            fragment.recharge_amount.setHint("该银行单笔限额" + AppUtils.formatMoney(bank.second_one));
            // Heading for a later limit hint about this card.
            fragment.limitTitel = "单笔限额";
            fragment.historyBankPop.dismiss();
        }
    }

    /**
     * One "delete" item behind every history card.
     */
    private static class HistoryMenuCreator implements SwipeMenuCreator {
        private final RechargeFragment fragment;

        HistoryMenuCreator(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void create(SwipeMenu menu) {
            // Uses the application context, so the menu item holds no reference to the activity.
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 76, 46)));
            deleteItem.setWidth(((BaseActivity) fragment.getActivity()).dp2px(90));
            deleteItem.setIcon(R.drawable.ic_delete);
            menu.addMenuItem(deleteItem);
        }
    }

    /**
     * Cards are deleted on the recharge screen; here the swipe only drops the row from the list.
     */
    private static class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        private final RechargeFragment fragment;

        MenuItemClickListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // The menu has a single item, so index 0 is delete; the position check guards against
            // a row beyond the list.
            if (index == 0 && position < fragment.mHistoryBanks.size()) {
                fragment.mHistoryBanks.remove(position);
                fragment.mHistoryBankAdapter.setData(fragment.mHistoryBanks);
                fragment.mHistoryBankAdapter.notifyDataSetChanged();
                // The card field is cleared after any delete, whichever row was removed.
                fragment.initData2View(null);
            }
            // Returns true for every click, including one outside the list.
            return true;
        }
    }

    /**
     * The trade password: with one set, the entry confirms the payment; without, it is chosen
     * with two matching entries and sent to the server.
     */
    private static class PasswordListener implements GridPasswordView.OnPasswordChangedListener {
        private final RechargeFragment fragment;

        PasswordListener(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTextChanged(String psw) {
        }

        @Override
        public void onInputFinish(String psw) {
            // With a password set, the full entry confirms the payment: the dialog closes, which
            // re-enables "next step", and skipStep then pays or continues.
            if (fragment.trade_pwd_is_set) {
                fragment.tradePwd = psw;
                fragment.firstDialog.dismiss();
                fragment.skipStep();
            } else if (fragment.firstPwd == null) {
                fragment.firstPwd = psw;
                fragment.tv_content.setText("请再次输入交易密码");
                fragment.gridPasswordView.clearPassword();
            } else {
                fragment.secondPwd = psw;
                fragment.firstDialog.dismiss();
                // Only matching entries are sent; either way okErrDialog reports the result, and
                // its "tv_konw" button in onClick decides whether to go on or start over.
                if (fragment.firstPwd.equals(fragment.secondPwd)) {
                    fragment.tradePwd = psw;
                    fragment.tv_okorerror.setText("交易密码设置成功");
                    fragment.getHttpData();
                } else {
                    fragment.tv_okorerror.setText("两次输入的交易密码不一致");
                }
                fragment.okErrDialog.show();
            }
        }
    }

    /**
     * Shows the password dialog with an empty grid that has the focus.
     */
    private static class TradePwdDelayRunnable implements Runnable {
        final RechargeFragment fragment;

        TradePwdDelayRunnable(RechargeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (!fragment.isAdded()) return;
            // Old digits are cleared so onInputFinish only fires on a fresh full entry.
            fragment.gridPasswordView.clearPassword();
            // The dialog may already be showing when this runs, so it is shown only once.
            if (!fragment.firstDialog.isShowing()) {
                fragment.firstDialog.show();
            }
            // Focus on the grid lets showSoftmethod, called right after posting, direct the
            // keyboard at it.
            fragment.gridPasswordView.requestFocus();
        }
    }

    /**
     * Behaves exactly as TradePwdDelayRunnable; used after two matching entries to ask for the
     * password with the amount.
     */
    private static class ConfirmPwdRunnable extends TradePwdDelayRunnable {
        ConfirmPwdRunnable(RechargeFragment fragment) {
            super(fragment);
        }
    }

    /**
     * The same dialog, asking for a new trade password.
     */
    private static class TradePwdShowRunnable extends TradePwdDelayRunnable {
        TradePwdShowRunnable(RechargeFragment fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            // The setting texts go in before super.run shows the dialog; tv_content keeps whatever
            // text the caller set, such as the request for a six-digit password.
            fragment.tv_title.setText("设置交易密码");
            fragment.ll_money_content.setVisibility(View.GONE);
            fragment.tv_content.setVisibility(View.VISIBLE);
            super.run();
        }
    }

    /**
     * Behaves exactly as TradePwdShowRunnable; posted after two entries did not match, once both
     * were cleared.
     */
    private static class ResetPwdRunnable extends TradePwdShowRunnable {
        ResetPwdRunnable(RechargeFragment fragment) {
            super(fragment);
        }
    }
}
