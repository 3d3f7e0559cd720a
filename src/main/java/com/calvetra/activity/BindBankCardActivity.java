/*
 * Screen where the user types a bank card number and picks its bank, then moves on to
 * ConfirmRechargeActivity. On creation it reads from the launching intent whether the user is
 * certified. It then loads the bank list, from the local database when AppPrefs.isLoad() is true
 * and from the network otherwise, and separately requests the profile to show the card holder's
 * name. The result, timeOut and error callbacks turn responses into Messages for a static Handler,
 * which holds the activity weakly and updates the views. Picking a bank sets currentItem, which
 * the confirm button uses to look up the gate id and the first_one value passed onward.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 绑定银行卡
 * */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseActivity.DialogClickListener, HttpRequest.RequestCallback {
    /**
     * Request code for the bank list call, also reused as the Message.what that the handler treats
     * as a loaded list.
     */
    private final static int REQ_BANK_LIST = 1000;
    /**
     * Sent when the bank list request times out or fails; the handler treats it the same as what =
     * 1.
     */
    private final static int REQ_BANK_LIST_FAILED = 100001;

    private static final int BIND_BANKCARD_FAILED = 100000002;
    public static final int BIND_BANKCARD_SUCCESS = 100000001;

    private TextView headTitle;
    private Button backButton;
    private Button phoneButton;
    private ImageView logo;
    private TextView bankCard;

    /**
     * Request code for the profile call, reused as the Message.what so the handler can fill in the
     * name.
     */
    private static final int REQ_USER_NAME = 2000;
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
     * Index into bankList of the bank picked in the selector; it stays -1 until onItemClick runs.
     */
    private int currentItem = -1;

    /**
     * Becomes true after the first focus gain for an uncertified user, so later focus changes no
     * longer hide the keyboard.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        setContentView(R.layout.activity_bindbankcard_layout);
        // getDataFromNet can call initData at once from the cache, and initData touches views, so
        // the load comes after setContentView.
        getDataFromNet();
        getUserData();
    }

    /**获取Intent的参数**/
    private void getIntentParams(){
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A missing extra reads as not certified, which leaves the keyboard hidden on first focus.
        isCerti = getIntent().getBooleanExtra("isCerti", false); //获取判断是否已进行实名认证
        // Only a certified user gets the keyboard forced open, ready for the card number.
        if (isCerti)//调出输入法
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**获取网络数据**/
    private void getDataFromNet(){
        // The cached path makes no network call; a null cached list leaves the adapter unset, so a
        // later picker tap tries again.
        if (AppPrefs.isLoad()){
			bankList = DbManager.getInstance(WanglibaoApplication.getInstance()).getBankList();
			if (bankList!=null)
				initData(bankList);
		}else {
		    // The response comes back in result with REQ_BANK_LIST; a failure comes back through
		    // timeOut or error.
		    if (ConnectionUtil.isConnected(this))
			    HttpRequest.request(this, "https://www.lender.example/api/bank/list_new/", null, this, REQ_BANK_LIST);
		    else
			ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
		}
    }

    /**初始化数据**/
    final void initData(List<BankEntity> data){
        // The bank selector opens only once the adapter exists; before that a click on the picker
        // retries loading the list.
        bankListAdapter = new BankListAdapter(this, data);//自定义数据适配器
        // Hides the spinner that onClick shows while a retry is loading.
        progressBar.setVisibility(View.GONE);
        chooseBankCard.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain and only for an uncertified user; the keyboard is
        // hidden by the base helper and again directly through imm.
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
        phoneButton = (Button)findViewById(R.id.phone_button);
        backButton = (Button)findViewById(R.id.back_button);
        bankCard = (TextView)findViewById(R.id.bankCard);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        tvUserName = (TextView)findViewById(R.id.username);
        bindCard = (LinearLayout)findViewById(R.id.confirm_bindcard);
        etInputBankNo = (EditText)findViewById(R.id.et_input_bank_number);
        chooseBankCard = (LinearLayout)findViewById(R.id.chooseBankCard);

        // The stored name shows at once; the profile response may replace it later.
        userName = AppPrefs.getUserPrefs(BindBankCardActivity.this).getString("username", "");
        tvUserName.setText(userName);

        headTitle.setText("添加银行卡");
        logo.setVisibility(View.GONE);
        headTitle.setVisibility(View.VISIBLE);
        phoneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bindCard.setOnClickListener(this);
        chooseBankCard.setOnClickListener(this);
    }

    private void getUserData() {
        // Only a successful profile response is used, because timeOut and error ignore
        // REQ_USER_NAME and the stored name then stays.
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
                    // The selector reports the tapped row back through this activity's
                    // onItemClick.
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
                // An empty card number, or no bank chosen yet, stops here with a toast.
                if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(bankName)) {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "信息填写不完整");
                    return;
                }
                // Only the length is checked, not the characters: 16 characters pass, while 14 or
                // 26 are rejected.
                if (cardNum.length() < 15 || cardNum.length() > 25) {
                    ToastUtil.show(WanglibaoApplication.getInstance(), "银行卡有误");
                    return;
                }
                // The gate id comes from the row chosen in onItemClick, so the user must have
                // picked a bank first.
                String gate_id = bankList.get(currentItem).gate_id;
                Map<String, String> params = new HashMap<String, String>();
                params.put("card_number", cardNum);
                params.put("gate_id", gate_id);
                // The card number, bank name, gate id and the bank's first_one value (sent as
                // singlelimit) go to the confirmation screen, and this screen stays open beneath
                // it.
                Intent intent = new Intent(this, ConfirmRechargeActivity.class);
                intent.putExtra("cardNum", cardNum);
                intent.putExtra("bankName", bankName);
                intent.putExtra("gateId", gate_id);
                intent.putExtra("singlelimit", bankList.get(currentItem).first_one);
                startActivity(intent);
            } else {
                ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
            }
        } catch (Exception e) {
        }
    }

    private Handler handler = new BindBankCardHandler(this);

    @Override
    public void result(int what, String result) {
        // The message is always sent from finally; if parsing throws, or the result is null, its
        // what stays 0 and the handler ignores it.
        Message message = Message.obtain();
        try {
            if (what == REQ_BANK_LIST && result != null) {
                BankListEntity bankListEntity = GsonUtils.fromJson(result, BankListEntity.class);
                if (bankListEntity != null) {
                    message.what = REQ_BANK_LIST;
                    message.obj = bankListEntity.banks;
                } else {
                    // If the list body parses to null, the failure branch runs with what = 1.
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
        // Only the bank list request reports a timeout to the user; a timed-out profile request is
        // dropped.
        if (what == REQ_BANK_LIST)
            handler.sendEmptyMessage(REQ_BANK_LIST_FAILED);
    }

    @Override
    public void error(int what, String result) {
        // Errors follow the same rule as timeOut, so a failed profile request shows nothing.
        if (what == REQ_BANK_LIST)
            handler.sendEmptyMessage(REQ_BANK_LIST_FAILED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored while no list is loaded, and any earlier choice is kept.
        if (bankList == null || bankList.size() <= 0) return;
        bankCard.setText(bankList.get(position).name);
        // The adapter was built from this same list, so position indexes it directly.
        currentItem = position;
    }

    /*****************************认证对话框点击事件********************************/
    @Override
    public void onDialogClick(boolean flag) {
        // Either answer closes this screen; accepting first opens certification with type 3.
        if (flag) {
            Intent intent = new Intent(BindBankCardActivity.this, UserCertificateActivity.class);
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
    private static class BindBankCardHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep a closed activity alive.
         */
        private final WeakReference<BindBankCardActivity> activityRef;

        BindBankCardHandler(BindBankCardActivity activity) {
            activityRef = new WeakReference<BindBankCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindBankCardActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case REQ_BANK_LIST:
                    // The cast is unchecked; msg.obj is the banks field that result set.
                    activity.bankList = (List<BankEntity>) msg.obj;
                    if (activity.bankList != null) {
                        activity.initData(activity.bankList);
                        // Only freshly fetched lists are saved, into the database that the
                        // AppPrefs.isLoad() branch reads from.
                        DbManager.getInstance(WanglibaoApplication.getInstance()).saveBankList(activity.bankList);
                    }
                    break;
                case REQ_USER_NAME:
                    ProFile proFile = (ProFile) msg.obj;
                    // An empty or missing name keeps the one already shown.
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
