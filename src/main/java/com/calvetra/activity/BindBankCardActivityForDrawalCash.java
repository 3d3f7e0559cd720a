/*
 * Bank card entry screen used in the withdrawal flow: the user types a card number, picks a bank,
 * and is sent to ConfirmRechargeForDrawalCash for a result. Certification status is read from
 * saved user preferences, not from the intent, and it decides whether the keyboard is forced open.
 * The bank list comes from the database or from the network, and the holder's name comes from a
 * profile request. The result, timeOut and error callbacks turn responses into Messages for a
 * weakly held static Handler that fills the views. When the confirmation screen answers with
 * PAYSUCCESS, this screen hands that code to its own caller and closes.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.BankListAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.BankListEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.user.UserCertificateActivity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.List;

/****
 * 提现界面使用的绑定银行卡
 * */
public class BindBankCardActivityForDrawalCash extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseActivity.DialogClickListener, HttpRequest.RequestCallback {
    /**
     * Request code for the bank list, and also the Message.what for a loaded list.
     */
    private final static int REQ_BANK_LIST = 1000;
    /**
     * Sent on a bank list timeout or error; the handler pairs it with what = 1.
     */
    private final static int REQ_BANK_LIST_FAILED = 100001;

    private static final int BIND_BANKCARD_FAILED = 100000002;
    public static final int BIND_BANKCARD_SUCCESS = 100000001;

    private TextView headTitle;
    private Button backButton;
    private ImageView logo;
    private TextView bankCard;

    /**
     * Request code for the profile call, reused as the Message.what for the name.
     */
    private static final int REQ_USER_NAME = 2000;
    private static final int REQ_COD = 105;
    private EditText etInputBankNo;
    TextView tvUserName;
    ProgressBar progressBar;
    LinearLayout bindCard;
    LinearLayout chooseBankCard;
    List<BankEntity> bankList;//银行卡列表实体类
    private BankListAdapter bankListAdapter;//自定义数据适配器
    private InputMethodManager imm;
    private boolean isCerti;//是否已认证
    private String userName;

    /**
     * Position of the chosen bank in bankList; it is -1 until onItemClick runs.
     */
    private int currentItem = -1;

    /**
     * Set after the keyboard is hidden on the first focus gain, so it is hidden only once.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        setContentView(R.layout.activity_bindbankcard_layout);
        // These loads follow setContentView because the cached branch reaches initData, which uses
        // views, right away.
        getDataFromNet();
        getUserData();
    }

    /**读取已保存的认证状态**/
    private void getIntentParams(){
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A missing preference reads as not certified.
        isCerti = AppPrefs.getUserPrefs(this).getBoolean("isCertificated", false);
        if (isCerti)//调出输入法
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**获取网络数据**/
    private void getDataFromNet(){
        // When cached, the list is read from the database with no request; a null list leaves the
        // adapter unset.
        if (AppPrefs.isLoad()){
			bankList = DbManager.getInstance(WanglibaoApplication.getInstance()).getBankList();
			if (bankList!=null)
				initData(bankList);
		}else {
		    // A fetched list returns through result with REQ_BANK_LIST; failures return through
		    // timeOut or error.
		    if (ConnectionUtil.isConnected(this))
			    HttpRequest.request(this, "https://www.lender.example/api/bank/list_new/", null, this, REQ_BANK_LIST);
		    else
			ToastUtil.show(this, R.string.network_error);
		}
    }

    /**初始化数据**/
    final void initData(List<BankEntity> data){
        bankListAdapter = new BankListAdapter(this, data);//自定义数据适配器
        progressBar.setVisibility(View.GONE);
        // chooseBankCard gets its click listener only here, so until a list has loaded, taps on
        // the picker do nothing.
        chooseBankCard.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain of an uncertified user hides the keyboard, then isShow stops
        // any repeat.
        if (hasFocus && !isCerti && !isShow) {
            hideKeyBoard();
            imm.hideSoftInputFromWindow(etInputBankNo.getWindowToken(), 0); //强制隐藏键盘
            isShow = true;
        }
    }

    @Override
    protected void initView() {
        setOnTouchScreenListener((LinearLayout)findViewById(R.id.bindbankcardview));
        headTitle = (TextView)findViewById(R.id.headView);
        logo = (ImageView)findViewById(R.id.logoImage);
        backButton = (Button)findViewById(R.id.back_button);
        bankCard = (TextView)findViewById(R.id.bankCard);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        tvUserName = (TextView)findViewById(R.id.username);
        bindCard = (LinearLayout)findViewById(R.id.confirm_bindcard);
        etInputBankNo = (EditText)findViewById(R.id.et_input_bank_number);
        chooseBankCard = (LinearLayout)findViewById(R.id.chooseBankCard);

        // The saved name shows first; a profile response with a non-empty name replaces it.
        userName = AppPrefs.getUserPrefs(BindBankCardActivityForDrawalCash.this).getString("username", "");
        tvUserName.setText(userName);

        headTitle.setText("添加银行卡");
        logo.setVisibility(View.GONE);
        headTitle.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // The picker is not wired here, unlike back and confirm; initData wires it once banks
        // exist.
        bindCard.setOnClickListener(this);
    }

    private void getUserData() {
        // A failed or timed-out profile request is ignored, so the saved name remains.
        if (ConnectionUtil.isConnected(this))
            HttpRequest.request(this, "https://www.lender.example/api/profile/", this, REQ_USER_NAME);
        else
            ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                imm.hideSoftInputFromWindow(etInputBankNo.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.chooseBankCard:
                if (bankListAdapter != null) {
                    imm.hideSoftInputFromWindow(etInputBankNo.getWindowToken(), 0); //强制隐藏键盘
                    // The chosen row comes back to onItemClick, with this activity as the
                    // listener.
                    showBankSelectWindow("", R.id.bindbank, this, bankListAdapter);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    getDataFromNet();
                }
                break;
            case R.id.confirm_bindcard:
                reqBindBankCard();
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    private void reqBindBankCard() {
        try {
            if (ConnectionUtil.isConnected(this)) {
                String cardNum = etInputBankNo.getText().toString().trim();
                String bankName = bankCard.getText().toString().trim();
                // Stops with a toast when the card number is empty or no bank has been picked.
                if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(bankName)) {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "信息填写不完整");
                    return;
                }
                // Only the length is tested: 19 characters pass, while 12 or 30 fail.
                if (cardNum.length() < 15 || cardNum.length() > 25) {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "银行卡有误");
                    return;
                }
                // Looks up the gate id through currentItem, which onItemClick sets.
                String gate_id = bankList.get(currentItem).gate_id;
                // Unlike the recharge flow, no single limit is passed to the confirmation screen.
                Intent intent = new Intent(this, ConfirmRechargeForDrawalCash.class);
                intent.putExtra("cardNum", cardNum);
                intent.putExtra("bankName", bankName);
                intent.putExtra("gateId", gate_id);
                // The request code 100 is not checked in onActivityResult; only the result code
                // matters there.
                startActivityForResult(intent, 100);
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Result code meaning the withdrawal card step succeeded; CashWithDrawalActivity uses the same
     * 1929.
     */
    private final int PAYSUCCESS = 1929;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the code is passed up with setResult and this screen closes; any other result
        // keeps the user here.
        if (resultCode == PAYSUCCESS){
            setResult(PAYSUCCESS);
            finish();
        }
    }

    private Handler handler = new BindBankCardForDrawalCashHandler(this);

    @Override
    public void result(int what, String result) {
        // Sent from finally no matter what; if parsing throws or the body is null, what stays 0
        // and the handler does nothing.
        Message message = Message.obtain();
        try {
            if (what == REQ_BANK_LIST && result != null) {
                BankListEntity bankListEntity = GsonUtils.fromJson(result, BankListEntity.class);
                if (bankListEntity != null) {
                    message.what = REQ_BANK_LIST;
                    message.obj = bankListEntity.banks;
                } else {
                    // A bank list body that parses to null is routed to the failure toast as what
                    // = 1.
                    message.what = 1;
                }
            } else if (what == REQ_USER_NAME && result != null) {
                ProFile proFile = GsonUtils.fromJson(result, ProFile.class);
                message.what = what;
                message.obj = proFile;
            }
        } catch (Exception e) {
        } finally {
            handler.sendMessage(message);
        }
    }

    @Override
    public void timeOut(int what, String result) {
        // Only the bank list reports timeouts; the profile request's timeout is dropped.
        if (what == REQ_BANK_LIST)
            handler.sendEmptyMessage(REQ_BANK_LIST_FAILED);
    }

    @Override
    public void error(int what, String result) {
        // Errors on the profile request are dropped in the same way.
        if (what == REQ_BANK_LIST)
            handler.sendEmptyMessage(REQ_BANK_LIST_FAILED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no list loaded the tap is ignored and the previous choice stays.
        if (bankList == null || bankList.size() <= 0) return;
        bankCard.setText(bankList.get(position).name);
        // The adapter shares this list, so position maps straight into it.
        currentItem = position;
    }

    /*****************************认证对话框点击事件********************************/
    @Override
    public void onDialogClick(boolean flag) {
        // Both answers finish the screen; accepting first opens certification with type 3.
        if (flag) {
            Intent intent = new Intent(BindBankCardActivityForDrawalCash.this, UserCertificateActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * REQ_BANK_LIST: the banks arrived (saved for next time); REQ_USER_NAME: the profile with the
     * card holder's name; 1 and REQ_BANK_LIST_FAILED: the list could not be had.
     */
    private static class BindBankCardForDrawalCashHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued.
         */
        private final WeakReference<BindBankCardActivityForDrawalCash> activityRef;

        BindBankCardForDrawalCashHandler(BindBankCardActivityForDrawalCash activity) {
            activityRef = new WeakReference<BindBankCardActivityForDrawalCash>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindBankCardActivityForDrawalCash activity = activityRef.get();
            // Skips messages once the activity is gone or finishing.
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case REQ_BANK_LIST:
                    // Unchecked cast of the banks list that result put in msg.obj.
                    activity.bankList = (List<BankEntity>) msg.obj;
                    if (activity.bankList != null) {
                        activity.initData(activity.bankList);
                        // A fetched list is saved to the database that the cached branch of
                        // getDataFromNet reads.
                        DbManager.getInstance(WanglibaoApplication.getInstance()).saveBankList(activity.bankList);
                    }
                    break;
                case REQ_USER_NAME:
                    ProFile proFile = (ProFile) msg.obj;
                    // Keeps the current name when the profile has none.
                    if (proFile != null && !TextUtils.isEmpty(proFile.getName())) {
                        activity.userName = proFile.getName();
                        activity.tvUserName.setText(activity.userName);
                    }
                    break;
                case 1:
                case REQ_BANK_LIST_FAILED:
                    activity.progressBar.setVisibility(View.GONE);
                    ToastUtil.showToast(activity, R.string.network_timeout);
                    break;
            }
        }
    }
}
