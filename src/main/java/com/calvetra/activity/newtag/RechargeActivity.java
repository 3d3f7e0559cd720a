/*
 * Runs the recharge screen, where the user pays money in from a bound bank card. Each onResume
 * reloads the cards through getBankCardInfo and shows the first card's limits. The amount watcher
 * enables the next step only for amounts between bottom_quota and times_quota. After that,
 * noCheckout either opens the shared trade-password dialog directly (flag 0) or switches to an SMS
 * step (flag 1), where a code request fills order_id. A completed password entry then sends the
 * request that flag selects, and the server reply is routed through rechargeResult or the error
 * branches to RechargeResultActivity. The fields money, cardno, order_id, flag and pwdErrorCode
 * carry state between these steps.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.adapter.newtag.HistoryBankAdapter;
import com.calvetra.adapter.newtag.SwitchPayChannelAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleTextNewProgressbar;
import com.calvetra.customview.RongDivisionEditText;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.CertDialog;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.PhoneValidator;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the DialogUtils.ConfirmListener for businessErrorDialog, so that dialog's buttons
 * arrive in cancle and affirm below.
 */
public class RechargeActivity extends BaseActivity implements DialogUtils.ConfirmListener {

    @Bind(R.id.iv_bankIcon)//银行图片
    ImageView iv_bankIcon;
    @Bind(R.id.iv_phone)//手机图片
            ImageView iv_phone;
    @Bind(R.id.select_bank)//选择已绑定的银行卡
            LinearLayout selectBank;
    @Bind(R.id.tv_money)//旁边显示的格式化后的金额
            TextView tvMoney;
    @Bind(R.id.et_money)//输入的钱
            EditText etMoney;
    @Bind(R.id.tv_tip)//如果输入的小于最小的充值金额的时候，给出提示
            TextView tvTip;
    @Bind(R.id.confirm_bindcard)//确认绑卡
            LinearLayout confirmBindcard;
    @Bind(R.id.tv_bank_name)//银行卡名字
            TextView tvBankName;
    @Bind(R.id.tv_cardno_short)//卡号的后4位
            TextView tvCardnoShort;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.et_binded_phone)//已绑卡的银行卡手机
            RongDivisionEditText etBindedPhone;
    /**
     * Tapping it clears etBindedPhone. Its visibility follows whether the phone field holds text.
     */
    @Bind(R.id.iv_binded_close)
    ImageView ivBindedClose;
    @Bind(R.id.iv_choice)
    ImageView iv_choice;
    @Bind(R.id.et_binded_yanzhengma)
    EditText etBindedYanzhengma;
    @Bind(R.id.tv_sms_tip)
    TextView tvSmsTip;
    @Bind(R.id.ll_binded_phone)
    LinearLayout llBindedPhone;
    @Bind(R.id.ll_binded_tip)
    LinearLayout ll_binded_tip;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.root)
    FrameLayout root;
    @Bind(R.id.nonet)
    RelativeLayout nonet;
    @Bind(R.id.confirm_binded_bindcard)
    LinearLayout confirm_binded_bindcard;
    @Bind(R.id.ll_need_sms_tip)
    LinearLayout ll_need_sms_tip;
    /**
     * Checking or unchecking it enables or disables confirm_binded_bindcard directly. The code
     * field's watcher writes the same enabled state, so whichever of the two fires last decides
     * it.
     */
    @Bind(R.id.checkbox_agree)
    CheckBox checkboxAgree;
    @Bind(R.id.rl_second)
    LinearLayout mRlSecond;
    /**
     * The countdown ring set up in initViewSet. progressListener updates its seconds label.
     */
    @Bind(R.id.tv_progress)
    CircleTextNewProgressbar mTvProgress;
    @Bind(R.id.tvGetSmsCode)
    TextView mTvGetSmsCode;
    @Bind(R.id.tv_available_balance)
    TextView mTvAvailableBalance;

    private TextView rechargetip;
    private TextView recharge_continue;
    private TextView recharge_return;
    private TextView okicon;
    private Dialog dialog;
    /**
     * Number of the selected card, set by initData. It is sent with every recharge, SMS and
     * channel request, and passed to the result screen.
     */
    private String cardno;
    private View view;
    /**
     * Amount text captured by next or needSms. toRecharge, the SMS requests and the password
     * dialog's amount label all read it.
     */
    private String money;
    /**
     * Channel sent by switchPayChannel. It starts from the first card's channel and changes as
     * soon as a row is picked in the channel dialog.
     */
    private String channel_id;
    /**
     * Server order id. It is set when needSmsCode or reBindCode succeeds, and by rechargeResult.
     * smsCodeRecharge and RechargeAndBindcard send nothing while it is empty.
     */
    private String order_id;
    /**
     * Minimum amount allowed for the selected card. The amount watcher disables next for any
     * amount below it.
     */
    private double bottom_quota;
    private View ic_rechager_bindbank;
    private View ic_rechager_sms;
    /**
     * Read from the selected card. A value of 0 lets noCheckout go straight to the password
     * dialog; any other value routes through the SMS step.
     */
    private int smsconfirm;
    private View ic_rechager_first;
    /**
     * Index in data of the card shown. getBankCardInfo resets it to 0, and an item click in
     * selectBank sets it.
     */
    private int position = 0;
    private List<BindedBankEntity.DataBean> data;
    /**
     * True on the first step. needSms sets it false, so a back press then returns to the first
     * step instead of closing the activity.
     */
    private boolean isFinish = true;
    private int sencondCount = 1;
    /**
     * Selects the request passlistener sends after the password is entered: 0 calls toRecharge, 1
     * calls smsCodeRecharge and 2 calls RechargeAndBindcard.
     */
    private int flag;
    /**
     * SMS code read when confirm_binded_bindcard is tapped. It is sent later, once the password is
     * complete.
     */
    private String codeNum;
    private Dialog businessDialog;
    private GridPasswordView dialogPWDView;
    /**
     * The first and second entries made while setting a trade password. They are compared before
     * requestTradePwd is called.
     */
    private String firstPwd;
    private String secondPwd;
    private Dialog setpwdResultDialog;
    private TextView dialog_tvamount;
    private TextView dialog_tvpayamount;
    private LinearLayout llbusiDialog;
    /**
     * Code of the last error shown in businessErrorDialog, either 1203 or 1500. cancle and affirm
     * branch on it.
     */
    private int pwdErrorCode;
    private Dialog businessErrorDialog;
    private int is_identify;
    /**
     * Set by needSms. It makes the get-code button call needSmsCode instead of reBindCode.
     */
    private boolean isNeedSms = false;
    private TextView tvbusiDialogDiff;
    private TextView tvbusiDialogOnceAginCon;
    private LinearLayout llbusiDialogSetOnceAgin;
    private TextView tvbusiDialogOnceCon;
    private LinearLayout llbusiDialogSetOnce;
    private ImageView ivbusiDialogClose;
    private TextView tvbusiDialogTitle;
    private ImageView ivResDialogClose;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    private SwipeMenuListView swipeListView;
    /**
     * Amount passed in the launching Intent's money extra. When it is present the screen opens on
     * the SMS step, and both back paths close the activity at once.
     */
    private String extra_money;
    /**
     * Per-transaction limit of the selected card. The amount watcher replaces a value of 0 with
     * 50000 and stores that back in this field.
     */
    private int times_quota;
    private int days_quota;
    /**
     * Static, so it outlives this activity instance. It is set when reBindCode succeeds and sent
     * by RechargeAndBindcard.
     */
    private static String requestid;
    private String mPwd;
    private static final int TASK_GET_PAYCHANNEL = 10086;
    private Dialog bottomDialog;
    private List<BindedBankEntity.DataBean.SupportChannelCodeBean> mChannelCodeBeans;
    private HistoryBankAdapter mHistoryBankAdapter;
    private int countDown = 0;
    /**
     * Shows the remaining time as seconds, for example 42s. At 0 it swaps the countdown back for
     * the get-code button. The null check skips ticks that arrive while mTvProgress is not bound.
     */
    private CircleTextNewProgressbar.CountdownNewListener progressListener = new CircleTextNewProgressbar.CountdownNewListener(){
        @Override
        public void onProgress(int status, int progressTime) {
            if (mTvProgress != null) {
                mTvProgress.setText((progressTime) + "s");
                if (progressTime == 0) {
                    hideProgress();
                }
            }
        }
    };
    /**
     * initDialog builds businessDialog and setpwdResultDialog a single time here. Every later
     * password path reuses those two dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_first);
        ImeLayoutWrapper.wrapContent(this);
        initHead();
        initDialog();
        // Registers the amount field with the analytics SDK for input tracking.
        GrowingIO.getInstance().trackEditText(etMoney);
        initViewSet();
        extra_money = getIntent().getStringExtra("money");

        // An amount supplied at launch skips the amount step and opens the SMS step for that
        // amount directly.
        if(!TextUtils.isEmpty(extra_money)){
            needSms(extra_money);
            ll_need_sms_tip.setVisibility(View.VISIBLE);
        }
        // The balance is read from the cached user value, which defaults to empty text.
        String amount = AppPrefs.getUserValue("avaliable", "");
        mTvAvailableBalance.setText(amount + " 元");
    }

    /**
     * Loads the user's bound cards. It is called from onResume, so it reruns each time the screen
     * returns to the foreground and moves the selection back to the first card.
     */
    private void getBankCardInfo(){
        //卡信息
        ApiClient.getInstance().getBindCardInfo(this, 120, new RequestCallbacks.ResponseListener() {
            // Replaces the content with the no-network view. Its reload button retries this same
            // request.
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
                root.setVisibility(View.GONE);
                nonet.setVisibility(View.VISIBLE);

                findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBankCardInfo();
                    }
                });

            }
            // Restores the content view first, since an earlier network error may have hidden it.
            @Override
            public void requestSuccess(JSONObject response, JSONArray rawJsonArray, int statueCode) {
                if(root.getVisibility() == View.GONE){
                    root.setVisibility(View.VISIBLE);
                }
                if(nonet.getVisibility() == View.VISIBLE){
                    nonet.setVisibility(View.GONE);
                }
                BindedBankEntity bindedBankEntity = GsonUtils.fromJson(response.toString(),
                        BindedBankEntity.class);
                data = bindedBankEntity.getData();
                // When cards exist: the choice arrow appears only for two or more cards, llRoot is
                // hidden, card 0 is loaded, and the selector is locked when there is a single
                // card.
                if(data != null && data.size() > 0){//已绑卡
                    if(data.size() > 1){
                        iv_choice.setVisibility(View.VISIBLE);
                    }
                    llRoot.setVisibility(View.INVISIBLE);
                    initData(data.get(0));
                    position = 0;
                    if(data.size() < 2){
                        selectBank.setEnabled(false);
                    }
                }
                // Channel codes come from the first card. channel_id is taken only when that list
                // is non-null; otherwise the earlier channel_id stays.
                if(data != null && data.size() > 0){
                    mChannelCodeBeans = bindedBankEntity.getData().get(0).getSupport_channel_code();
                    if (mChannelCodeBeans != null) {
                        channel_id = bindedBankEntity.getData().get(0).getChannel_id();
                    }
                }
            }

            // The selector is disabled for every error. Error 1303 opens BindCardActivity, tagged
            // with this screen's name, and closes this screen; any other error shows the server
            // message as a toast.
            @Override
            public void requestError(int errorcode, MessageEntity errorEntity, int extra) {
                selectBank.setEnabled(false);
                if(errorcode == 1303){
                   Intent intent = new Intent(RechargeActivity.this,BindCardActivity.class);
                   intent.putExtra("type","RechargeActivity");
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.showToast(errorEntity.getMessage());
                }

            }
        });
    }

    /**
     * Small text size used while the hint is showing. The amount watcher switches to size 25 once
     * text is typed.
     */
    private void chagerFont() {
        etMoney.setTextSize(14);
    }
    /**
     *  加载所选银行卡的数据
     */
    private void initData(BindedBankEntity.DataBean dataBean) {
        // cardno must have at least four characters for the suffix below. For example,
        // 1234567890123456 is shown as (3456).
        cardno = dataBean.getCardno();
        times_quota = dataBean.getTimes_quota();
        days_quota = dataBean.getDays_quota();
        String trailNumbers = cardno.substring(cardno.length()-4, cardno.length());
        tvCardnoShort.setText("("+trailNumbers+")");
        tvBankName.setText(dataBean.getBankname());
        // Limits of 10000 or more are shown in 万 units, smaller ones in 元. For example,
        // times_quota 50000 with days_quota 8000 gives 5.0, formatted by decimalDotNotZero, per
        // transaction and 8000 per day.
        if(times_quota >= 10000){
            double timesQuotaWan = times_quota / 10000.0;
            if(days_quota >= 10000){
                double daysQuotaWan = days_quota / 10000.0;
                chagerFont();
                etMoney.setHint("该银行限额"+decimalDotNotZero.format(timesQuotaWan)+"万/笔，"+decimalDotNotZero.format(daysQuotaWan)+"万/日");
            }else {
                chagerFont();
                etMoney.setHint("该银行限额"+decimalDotNotZero.format(timesQuotaWan)+"万/笔，"+days_quota+"元/日");
            }
        }else{
            if(days_quota >= 10000){
                double daysQuotaWan = days_quota / 10000.0;
                chagerFont();
                etMoney.setHint("该银行限额"+times_quota+"元/笔，"+decimalDotNotZero.format(daysQuotaWan)+"万/日");
            }else{
                chagerFont();
                etMoney.setHint("该银行限额"+times_quota+"元/笔，"+days_quota+"元/日");
            }
        }
        smsconfirm = dataBean.getSmsconfirm();
        bottom_quota = dataBean.getBottom_quota();
        //银行图标
        ImageLoader.getInstance().displayImage(dataBean.getBank_logo(),
                iv_bankIcon);
        // Next stays disabled after a card change until the amount field changes again and the
        // watcher re-checks the amount against the new limits.
        tvNext.setText("下一步");
        confirmBindcard.setEnabled(false);
    }
    /**
     * The left button repeats the back-key logic in onKeyDown, so the two must be changed
     * together.
     */
    private void initHead() {
        setTitle("充值");
        showLeftButton(new View.OnClickListener() {
            public void onClick(View view) {
                if(!TextUtils.isEmpty(extra_money)){
                    finish();
                }else{
                    if (!isFinish) {
                        if (ic_rechager_bindbank.getVisibility() == View.VISIBLE) {
                            ic_rechager_bindbank.setVisibility(View.GONE);
                        }
                        if (ic_rechager_sms.getVisibility() == View.VISIBLE) {
                            ic_rechager_sms.setVisibility(View.GONE);
                        }
                        ic_rechager_first.setVisibility(View.VISIBLE);
                        ll_need_sms_tip.setVisibility(View.GONE);
                        isFinish = true;
                    } else {
                        RechargeActivity.this.finish();
                    }
                }

            }
        });
        // The final confirm stays disabled until a code is typed or the agreement box is checked.
        confirm_binded_bindcard.setEnabled(false);

    }

    /**
     * Base-class hook. It finds the three step containers that needSms and the back handling
     * toggle, and installs the text watchers for amount, phone and code.
     */
    @Override
    protected void initView() {
        view = View.inflate(this,R.layout.recharge_return_view,null);
        dialog = DialogUtils.createCancelableViewDialog(this,view,false);

        rechargetip = (TextView)view.findViewById(R.id.rechargetip);
        recharge_return = (TextView)view.findViewById(R.id.recharge_return);
        recharge_continue = (TextView)view.findViewById(R.id.recharge_continue);
        okicon = (TextView)view.findViewById(R.id.okicon);

        ic_rechager_bindbank = findViewById(R.id.ic_rechager_bindbank);
        ic_rechager_sms = findViewById(R.id.ic_rechager_sms);
        ic_rechager_first = findViewById(R.id.ic_rechager_first);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty amount clears the preview, disables next and restores the hint size.
                if(TextUtils.isEmpty(s)){
                    tvMoney.setText("");
                    confirmBindcard.setEnabled(false);
                    chagerFont();
                }else{
                    etMoney.setTextSize(25);
                    String result = s.toString();
                    // Keeps at most two decimals. For 12.345 the dot is at index 2 and 2+3=5 < 6,
                    // so the text becomes 12.34 with the cursor at its end. setText re-enters this
                    // watcher with 12.34, where 5 < 5 fails, so trimming stops there.
                    if(result.contains(".")){
                        int index = result.indexOf(".");
                        if(index+3<result.length()){
                            String result2 = result.substring(0,index+3);
                            etMoney.setText(result2);
                            etMoney.setSelection(result2.length());
                        }
                    }
                    ivBindedClose.setVisibility(View.VISIBLE);
                    // Treats a missing per-transaction limit as 50000 and stores that back, which
                    // also affects later checks.
                    times_quota = times_quota==0?50000:times_quota;
                    double money = NumberUtils.parseDoubleOrZero(s.toString());
                    tvMoney.setText(decimalDotNotZero.format(money)+"元");
                    // Next is enabled only for an amount in [bottom_quota, times_quota]. For
                    // example, with 100 and 50000, an amount of 99 shows the minimum tip, 50001
                    // shows the limit tip, and 100 enables next.
                    if(money < bottom_quota){
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("最低充值"+bottom_quota+"元");
                        confirmBindcard.setEnabled(false);
                    }else if(money > times_quota){
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("输入金额超过该银行单笔限额");
                        confirmBindcard.setEnabled(false);
                    } else{
                        tvTip.setVisibility(View.GONE);
                        tvTip.setText("");
                        confirmBindcard.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etBindedPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the phone icon and shows or hides the clear button depending on whether
                // the phone field is empty.
                if(TextUtils.isEmpty(s)){
                    iv_phone.setBackgroundResource(R.drawable.ic_recharge_number_n);
                    if(ivBindedClose.getVisibility() == View.VISIBLE){
                        ivBindedClose.setVisibility(View.GONE);
                    }
                }else{
                    iv_phone.setBackgroundResource(R.drawable.ic_recharge_number_h);
                    if(ivBindedClose.getVisibility() == View.GONE){
                        ivBindedClose.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etBindedYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing any code enables the final confirm; clearing the code disables it.
                if(TextUtils.isEmpty(s)){
                    confirm_binded_bindcard.setEnabled(false);
                }else{
                    confirm_binded_bindcard.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick({R.id.confirm_bindcard, R.id.iv_binded_close,R.id.confirm_binded_bindcard
            ,R.id.select_bank,R.id.tvGetSmsCode,R.id.checkbox_agree,
            R.id.tv_contact_customer_service, R.id.tv_mention_the_amoun, R.id.tv_switch_paychannel} )
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.checkbox_agree:
                if(checkboxAgree.isChecked()){
                    confirm_binded_bindcard.setEnabled(true);
                }else{
                    confirm_binded_bindcard.setEnabled(false);
                }
                break;
            case R.id.tv_agree_click:
                Intent intent= new Intent(this,DiscoveryWebActivity.class);
                intent.putExtra("url",Config.BIND_CARD);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
            case R.id.confirm_bindcard:
                // A tap is ignored when AppUtils.checkClickInterval(2500) returns true. The same
                // guard comes before the final confirm.
                if (AppUtils.checkClickInterval(2500))
                    return;
                next();
                break;
            case R.id.tvGetSmsCode:
                if(AppUtils.isFastClick()){
                    return;
                }
                // After needSms, the code is requested for the stored card and amount. Otherwise
                // reBindCode sends it to the phone number typed on screen.
                if(isNeedSms){
                    needSmsCode();
                }else{
                    reBindCode();
                }
                break;
            case R.id.select_bank:
                selectBank();
                break;
            case R.id.tv_contact_customer_service:
                showPhoneDialog();
                break;
            case R.id.iv_binded_close:
                etBindedPhone.setText("");
                break;
            case R.id.confirm_binded_bindcard:
                if (AppUtils.checkClickInterval(2500))
                    return;
                // The code is read now but sent only after the password is entered. A user without
                // a trade password goes through the set-password panels first.
                codeNum = etBindedYanzhengma.getText().toString().trim();
                int isset_tradepwd = AppPrefs.getUserValue("isset_tradepwd", 0);
                if(isset_tradepwd != 1){
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                }else{
                    showBusinessDialog(money);
                }
                break;
            case R.id.tv_mention_the_amoun:
                Intent intent_recharge = new Intent(this,DiscoveryWebActivity.class);
                intent_recharge.putExtra("url",Config.RECHARGE_RAIDERS);
                intent_recharge.putExtra("btn", "提额");
                intent_recharge.putExtra("title", "充值攻略");
                intent_recharge.putExtra("isShowShare", false);
                startActivity(intent_recharge);
                break;
            case R.id.tv_switch_paychannel:
                switchChannelDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Refreshes the card list on every resume, for example after returning from BindCardActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBankCardInfo();
    }

    /**
     * Confirms the order in order_id using the SMS code and the password. With no order_id nothing
     * is sent and no message is shown.
     */
    private void smsCodeRecharge(String code,String pwd) {
        if(!TextUtils.isEmpty(order_id)){
            ApiClient.getInstance().confirmPay(this, 156, order_id, code, pwd,
                    new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                        }

                        @Override
                        public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                            rechargeResult(response);
                        }

                        @Override
                        public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                            // 1203 and 1500 open a confirm dialog and record the code for cancle
                            // and affirm. 1670 and every other code open RechargeResultActivity,
                            // and the other codes are reported there as 1670.
                            hideKeyBoard();
                            if(errorcode ==1203){
                                pwdErrorCode = errorcode;
                                LogUtils2.logDebug("code---->"+errorcode+"----msg----->"+errorEntity);
                                businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                                businessErrorDialog.show();
                            } else if (errorcode == 1500) {
                                pwdErrorCode = errorcode;
                                LogUtils2.logDebug("code---->" + errorcode + "----msg----->" + errorEntity);
                                businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                                businessErrorDialog.show();
                            } else if (errorcode == 1670) {
                                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                                intent.putExtra("code", errorcode);
                                intent.putExtra("msg", errorEntity.getMessage());
                                intent.putExtra("cardno", cardno);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                                intent.putExtra("code", 1670);
                                intent.putExtra("msg", errorEntity.getMessage());
                                intent.putExtra("cardno",cardno);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
        }
    }

    /**
     * Queries the outcome of an order whose recharge reply was 1671. The reply code must be
     * numeric text, since Integer.parseInt throws on empty or non-numeric input.
     */
    private void getRechargeInfo(String order_id) {
        ApiClient.getInstance().inquireRecharge(this,565,order_id, new RequestCallbacks.ResponseListener(){
            // A network failure during this query does nothing.
            @Override
            public void netWorkError() {

            }
            @Override
            public void requestSuccess(JSONObject response, JSONArray rawJsonArray, int statueCode) {
                String code = response.optString("code");
                String message = response.optString("message");
                int errorcode = Integer.parseInt(code);
                // Codes 0 and 1671 pass money to the result screen; 1670 does not. 1672 keeps this
                // screen open with a message dialog. Any other code is sent as 1670.
                if(errorcode == 0){//成功
                    Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
                    intent.putExtra("code",errorcode);
                    intent.putExtra("msg",message);
                    intent.putExtra("cardno",cardno);
                    intent.putExtra("money",money);
                    startActivity(intent);
                    finish();
                }else if(errorcode == 1670){
                    Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
                    intent.putExtra("code",errorcode);
                    intent.putExtra("cardno",cardno);
                    intent.putExtra("msg",message);
                    startActivity(intent);
                    finish();
                }else if(errorcode == 1671){
                    Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
                    intent.putExtra("code",errorcode);
                    intent.putExtra("msg",message);
                    intent.putExtra("cardno",cardno);
                    intent.putExtra("money",money);
                    startActivity(intent);
                    finish();
                }else if(errorcode == 1672){

                    DialogUtils.createSimpleMessageDialog(RechargeActivity.this,
                            message, false, false);
                }else{
                    Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
                    intent.putExtra("code",1670);
                    intent.putExtra("msg",message);
                    intent.putExtra("cardno",cardno);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void requestError(int errorcode, MessageEntity errorEntity, int extra) {
                // 1670 and 1673 keep their own code on the result screen. Any other failure is
                // reported as 1670.
                if (errorcode == 1670) {
                    Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                    intent.putExtra("code", errorcode);
                    intent.putExtra("cardno", cardno);
                    intent.putExtra("msg", errorEntity.getMessage());
                    startActivity(intent);
                    finish();
                } else if(errorcode == 1673){
                    Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                    intent.putExtra("code", errorcode);
                    intent.putExtra("msg", errorEntity.getMessage());
                    intent.putExtra("cardno", cardno);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                    intent.putExtra("code", 1670);
                    intent.putExtra("msg", errorEntity.getMessage());
                    intent.putExtra("cardno", cardno);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sets up a 60-second count-back ring (60000 ms, progress 60) and hides it until a code is
     * requested.
     */
    private void initViewSet() {
        mTvProgress.setProgressType(CircleTextNewProgressbar.ProgressType.COUNT_BACK);
        mTvProgress.setProgressLineWidth(4);
        mTvProgress.setTimeMillis(60000);
        mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));
        mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));
        mTvProgress.setInCircleColor(Color.TRANSPARENT);
        mTvProgress.setCountdownListener(1, progressListener);
        mTvProgress.setProgress(60);
        mRlSecond.setVisibility(View.GONE);
    }

    /**
     * Swaps the get-code button for the countdown. hideProgress below reverses this.
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mRlSecond.setVisibility(View.GONE);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the button and restarts the countdown before sending the request. On success order_id
     * is kept for smsCodeRecharge; a network failure or server error brings the button back.
     */
    private void needSmsCode() {
        showProgressTime();
        mTvProgress.reset();
        ApiClient.getInstance().rechargeWithoutPwd(this, cardno, money, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                hideProgress();
            }

            @Override
            public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                order_id = response.optString("order_id");
                ToastUtil.showToast("验证码已发送,请注意查收");
            }

            @Override
            public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                ToastUtil.showToast(errorEntity.getMessage());
                hideProgress();
            }
        });
    }

    /**
     * The phone number is read through getContent and checked by PhoneValidator; an invalid number
     * only shows a toast. On success, requestid and order_id are stored for the confirm step.
     */
    private void reBindCode() {
        String content = etBindedPhone.getContent();
        if (PhoneValidator.isValidPhone(content)) {
            showProgressTime();
            mTvProgress.reset();
            // money is parsed to a double for this request, while other calls send it as text.
            ApiClient.getInstance().bindBankCardWithAmount(this, 103, cardno, content, NumberUtils.parseDoubleOrZero(money),
                    new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                            hideProgress();
                        }

                        @Override
                        public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                            requestid = response.optString("requestid");
                            order_id = response.optString("order_id");
                            ToastUtil.showToast("验证码已发送,请注意查收");
                        }

                        @Override
                        public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                            ToastUtil.showToast(errorEntity.getMessage());
                            hideProgress();
                        }
                    });
        } else {
            ToastUtil.showToast("请输入正确的手机号码");
        }
    }

    /**
     * Sends cardno with the current channel_id. The reply is only shown as a toast; no field
     * changes here.
     */
    public void switchPayChannel() {
        ApiClient.getInstance().toggleBankChannel(this, cardno, channel_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray rawJsonArray, int statueCode) {
                ToastUtil.showToast("支付通道切换完成");
            }

            @Override
            public void requestError(int errorcode, MessageEntity errorEntity, int extra) {
                ToastUtil.showToast(errorEntity.getMessage());
            }
        });
    }

    /**
     * Binds the channel list and shows bottomDialog. With a null list it only logs, and the dialog
     * is not shown. Picking a row stores that channel's id in channel_id immediately, before
     * confirm is pressed.
     */
    private void setData(final List<BindedBankEntity.DataBean.SupportChannelCodeBean> channelCodes, ListView listView_paychannel) {
        if(channelCodes == null){
            log("support_channel_code is null");
            return;
        }
        SwitchPayChannelAdapter switchPayChannelAdapter = new SwitchPayChannelAdapter(this, channelCodes);
        listView_paychannel.setAdapter(switchPayChannelAdapter);
        switchPayChannelAdapter.setToggleBankChannelPositionInterface(new SwitchPayChannelAdapter.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int position) {
                channel_id = channelCodes.get(position).getChannel_id();
            }
        });
        switchPayChannelAdapter.setChannel(channel_id);
        bottomDialog.show();
    }

    /**
     * Builds a new bottom dialog on every call, stretched to the screen width and anchored at the
     * bottom. Confirm sends the switch and then closes the dialog.
     */
    private void switchChannelDialog() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_switch_paychannel, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        ImageView iv_dialog_dismiss = (ImageView) contentView.findViewById(R.id.iv_dialog_dismiss);
        final ListView listView_paychannel = (ListView) contentView.findViewById(R.id.listview_dialog_paychannel);
        Button bt_confirm_channel = (Button) contentView.findViewById(R.id.bt_confirm_channel);
        bt_confirm_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPayChannel();
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        iv_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        setData(mChannelCodeBeans, listView_paychannel);
    }

    /**
     * Lists the bound cards with the current one marked by position. Picking a row reloads the
     * card panel through initData and records the chosen index.
     */
    private void selectBank(){

        View historybank = View.inflate(this, R.layout.history_bank_list,null);
        final Dialog historyDialog = DialogUtils.createCancelableViewDialog(this, historybank,false);
        swipeListView = (SwipeMenuListView)historybank.findViewById(R.id.swipe_listView);
        mHistoryBankAdapter = new HistoryBankAdapter(this);
        mHistoryBankAdapter.setData(data, position);
        swipeListView.setAdapter(mHistoryBankAdapter);
        TextView cancel_change = (TextView)historybank.findViewById(R.id.cancel_change);
        cancel_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyDialog.dismiss();
            }
        });
        //listView子item的点击事件监听
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the row index; RechargeActivity.this.position is the field it
                // updates.
                BindedBankEntity.DataBean dataBean = data.get(position);
                initData(dataBean);
                RechargeActivity.this.position = position;
                historyDialog.dismiss();
            }
        });
        historyDialog.show();
    }

    /**
     * Reads and trims the amount into money. An empty amount shows a toast and stops.
     */
    private void next(){
        money = etMoney.getText().toString().trim();
        if(TextUtils.isEmpty(money)){
            ToastUtil.showToast("请输入充值金额");
            return;
        }
        noCheckout(money);
    }

    /**
     * With smsconfirm 0, the flow goes straight to password entry with flag 0, or to the
     * set-password panel when isset_tradepwd is not 1. Any other smsconfirm switches to the SMS
     * step.
     */
    private void noCheckout(String money) {
        if(smsconfirm == 0){//0 不需要
           flag = 0;
            int isset_tradepwd = AppPrefs.getUserValue("isset_tradepwd", 0);
            if(isset_tradepwd != 1){
                llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                llbusiDialog.setVisibility(View.GONE);
                businessDialog.show();
                showSoftmethod(dialogPWDView);
            }else{
                showBusinessDialog(money);
            }
        }else{
            needSms(money);
            ll_need_sms_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to the SMS step for money (the amount the code request and the result use). From
     * here on, the send-code button calls needSmsCode rather than reBindCode.
     */
    private void needSms(String money) {
        this.money = money;
        flag = 1;
        isFinish = false;
        isNeedSms = true;
        // Shows the SMS container and hides the first step. The phone entry row is hidden as well,
        // so the code request sends only cardno and money.
        ic_rechager_bindbank.setVisibility(View.VISIBLE);
        ic_rechager_first.setVisibility(View.GONE);
        ll_binded_tip.setVisibility(View.GONE);
        llBindedPhone.setVisibility(View.GONE);
        tvSmsTip.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the first back event of a press (repeat count 0) and consumes it. Other keys go
     * to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!TextUtils.isEmpty(extra_money)){
                finish();
            }else{
                // From the SMS step, back shows the first step again instead of finishing the
                // activity.
                if (!isFinish) {
                    if (ic_rechager_bindbank.getVisibility() == View.VISIBLE) {
                        ic_rechager_bindbank.setVisibility(View.GONE);
                    }
                    if (ic_rechager_sms.getVisibility() == View.VISIBLE) {
                        ic_rechager_sms.setVisibility(View.GONE);
                    }
                    ic_rechager_first.setVisibility(View.VISIBLE);
                    ll_need_sms_tip.setVisibility(View.GONE);
                    isFinish = true;
                } else {
                    RechargeActivity.this.finish();
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recharges directly with the trade password and no SMS code. A successful reply goes through
     * rechargeResult.
     */
    private void toRecharge(String money,String pwd) {

        ApiClient.getInstance().recharge(this, cardno, money, pwd,
                new RequestCallbacks.ResponseListener() {
                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");
                    }

                    @Override
                    public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                        rechargeResult(response);
                    }

                    @Override
                    public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                        // Routes errors the same way as smsCodeRecharge.
                        hideKeyBoard();
                        if(errorcode ==1203){
                            pwdErrorCode = errorcode;
                            LogUtils2.logDebug("code---->"+errorcode+"----msg----->"+errorEntity);
                            businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                            businessErrorDialog.show();
                        } else if (errorcode == 1500) {
                            pwdErrorCode = errorcode;
                            LogUtils2.logDebug("code---->" + errorcode + "----msg----->" + errorEntity);
                            businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                            businessErrorDialog.show();
                        } else if (errorcode == 1670) {
                            Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                            intent.putExtra("code", errorcode);
                            intent.putExtra("cardno", cardno);
                            intent.putExtra("msg", errorEntity.getMessage());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                            intent.putExtra("code", 1670);
                            intent.putExtra("msg", errorEntity.getMessage());
                            intent.putExtra("cardno",cardno);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }
    /**
     * Builds the shared password dialog and the set-password result dialog. The password dialog
     * holds three panels: llbusiDialogSetOnce, llbusiDialogSetOnceAgin and llbusiDialog.
     * passlistener decides what a finished entry means from which panel is visible.
     */
    private void initDialog() {
        View dialog_fast_view = View.inflate(this,R.layout.dialog_setting_businesspwd_new,null);
        businessDialog = DialogUtils.createKeyboardViewDialog(this,dialog_fast_view);
        dialogPWDView = (GridPasswordView) dialog_fast_view.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);

        dialog_tvamount = (TextView) dialog_fast_view.findViewById(R.id.tv_amount);
        dialog_tvpayamount = (TextView) dialog_fast_view.findViewById(R.id.tv_payamount);

        llbusiDialog = (LinearLayout) dialog_fast_view.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) dialog_fast_view.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) dialog_fast_view.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) dialog_fast_view.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) dialog_fast_view.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) dialog_fast_view.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) dialog_fast_view.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) dialog_fast_view.findViewById(R.id.tv_title);

        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog clears the entered digits, so the next show starts empty.
                if(businessDialog.isShowing()){
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });


        View dialog_settingpwd_errorright = View.inflate(this,R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, dialog_settingpwd_errorright);
        tvResDialogOk = (TextView) dialog_settingpwd_errorright.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) dialog_settingpwd_errorright.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) dialog_settingpwd_errorright.findViewById(R.id.iv_close);

        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setpwdResultDialog.isShowing()){
                    setpwdResultDialog.dismiss();
                }
            }
        });
        // After a new trade password is set, OK moves straight on to entering it for this
        // recharge.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setpwdResultDialog.dismiss();
                showBusinessDialog(money);

            }
        });
    }

    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        // The checks run in the order set-once, then confirm, then payment entry, matching the
        // panel that is visible.
        @Override
        public void onPasswordComplete(String psw) {
            // On the first entry of a new password, it keeps the entry, switches to the confirm
            // panel, and reopens the dialog 20 ms later with the grid cleared.
            if(llbusiDialogSetOnce.getVisibility() == View.VISIBLE){
                firstPwd = null;
                secondPwd = null;
                firstPwd = psw;
                tvbusiDialogTitle.setText("设置交易密码");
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
                },20);

            }else if(llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE){
                secondPwd = psw;
                // Matching entries are sent to requestTradePwd. A mismatch shows the difference
                // hint and leaves the panel open for another try.
                if(firstPwd.equals(secondPwd)){
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                }else{
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            }else if(llbusiDialog.getVisibility() == View.VISIBLE){
                // For payment entry it hides the keyboard, closes the dialog and sends the request
                // that flag selects. A flag outside 0 to 2 sends nothing.
                mPwd = null;
                mPwd = psw;
                KeyboardUtils.hideKeyboard(dialogPWDView,RechargeActivity.this);
                businessDialog.dismiss();
                if(flag == 0){
                    toRecharge(money, psw);
                }else if(flag == 1){
                    smsCodeRecharge(codeNum, psw);
                }else if(flag == 2){
                    RechargeAndBindcard(psw);
                }
            }
        }
        // Hides the mismatch hint once the confirm entry has fewer than six digits, that is, while
        // the user edits it.
        @Override
        public void onPasswordChanged(String psw) {
            if(psw.length() < 6 && llbusiDialogSetOnceAgin.getVisibility()==View.VISIBLE){
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Confirms recharge and card binding in one call using requestid, codeNum, order_id and pwd.
     * Nothing is sent while order_id is empty.
     */
    private void RechargeAndBindcard(final String pwd) {
        if(!TextUtils.isEmpty(order_id)){
            ApiClient.getInstance().rechargeAndBindCard(this, 451,requestid, codeNum,order_id,pwd,
                    new RequestCallbacks.ResponseListener() {
                        @Override
                        public void netWorkError() {
                            ToastUtil.showToast("网络未连接");
                        }

                        @Override
                        public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                            rechargeResult(response);
                        }

                        @Override
                        public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                            // Uses the same routing as smsCodeRecharge, except that 1673 keeps its
                            // own code on the result screen.
                            hideKeyBoard();
                            if(errorcode ==1203){
                                pwdErrorCode = errorcode;
                                LogUtils2.logDebug("code---->"+errorcode+"----msg----->"+errorEntity);
                                businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                                businessErrorDialog.show();
                            } else if (errorcode == 1500) {
                                pwdErrorCode = errorcode;
                                LogUtils2.logDebug("code---->" + errorcode + "----msg----->" + errorEntity);
                                businessErrorDialog = DialogUtils.createConfirmDialog(RechargeActivity.this, errorEntity.getMessage(), RechargeActivity.this);
                                businessErrorDialog.show();
                            } else if (errorcode == 1670) {
                                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                                intent.putExtra("code", errorcode);
                                intent.putExtra("msg", errorEntity.getMessage());
                                intent.putExtra("cardno", cardno);
                                startActivity(intent);
                                finish();
                            } else if (errorcode == 1673) {
                                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                                intent.putExtra("code", errorcode);
                                intent.putExtra("msg", errorEntity.getMessage());
                                intent.putExtra("cardno", cardno);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                                intent.putExtra("code", 1670);
                                intent.putExtra("msg", errorEntity.getMessage());
                                intent.putExtra("cardno",cardno);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
        }


    }

    /**
     * Shared success handler for the three payment calls. It stores order_id from the reply for
     * the 1671 follow-up query. The code must be numeric text, or Integer.parseInt throws.
     */
    private void rechargeResult(JSONObject response) {
        order_id = response.optString("order_id");
        String code = response.optString("code");
        String message = response.optString("message");
        View recharge_return_view = View.inflate(this, R.layout.recharge_return_view, null);
        DialogUtils.createCancelableViewDialog(this,recharge_return_view,false);
        TextView rechargetip = (TextView) recharge_return_view.findViewById(R.id.rechargetip);
        TextView recharge_return = (TextView) recharge_return_view.findViewById(R.id.recharge_return);
        TextView recharge_continue = (TextView) recharge_return_view.findViewById(R.id.recharge_continue);
        int errorcode = Integer.parseInt(code);
        // 0 and 1670 open the result screen, and only 0 passes money. 1671 queries the order
        // through getRechargeInfo. 1672 shows a message and stays on this screen. Any other code
        // is shown as 1670.
        if(errorcode == 0){//成功
            Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
                intent.putExtra("code",errorcode);
                intent.putExtra("msg",message);
                intent.putExtra("cardno",cardno);
                intent.putExtra("money",money);
            startActivity(intent);
            finish();
        }else if(errorcode == 1670){
            Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
            intent.putExtra("code",errorcode);
            intent.putExtra("msg",message);
            intent.putExtra("cardno",cardno);
            startActivity(intent);
            finish();
        }else if(errorcode == 1671){
            getRechargeInfo(order_id);

        }else if(errorcode == 1672){
            DialogUtils.createSimpleMessageDialog(RechargeActivity.this, message, false, false);
        }else{
            Intent intent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
            intent.putExtra("code",1670);
            intent.putExtra("msg",message);
            intent.putExtra("cardno",cardno);
            startActivity(intent);
            finish();
        }
    }

    /**
     * On reply code 0 it closes the password dialog and shows setpwdResultDialog; any other code
     * shows a failure toast. Error 1305 shows the server message and also records isset_tradepwd
     * as 1.
     */
    private void requestTradePwd(String pwd) {
        ApiClient.getInstance().setTradePwd(this, 103, pwd, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
            }

            @Override
            public void requestSuccess(final JSONObject response, JSONArray rawJsonArray, int statueCode) {
                int code = response.optInt("code");
                if(code == 0){
                    // isset_tradepwd is written only if the password dialog was still showing when
                    // the reply arrived.
                    if(businessDialog.isShowing()){
                        businessDialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogPWDView.clearPassword();
                            }
                        },20);
                        AppPrefs.putUserValue("isset_tradepwd", 1);
                    }
                    setpwdResultDialog.show();

                }else{
                    ToastUtil.showToast("密码设置失败");
                }
            }
            @Override
            public void requestError(int errorcode, final MessageEntity errorEntity, int extra) {
                if(errorcode ==1305){
                    ToastUtil.showToast(errorEntity.getMessage());
                    AppPrefs.putUserValue("isset_tradepwd", 1);
                }
            }
        });
    }

    /**
     * Switches the shared dialog to the payment panel and shows the amount. For example, money
     * "100.5" is parsed to 100.5 and formatted by decimalDotNotZero before the 元 suffix. The grid
     * is cleared 20 ms after the dialog is shown.
     */
    private void showBusinessDialog(String money) {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");

        LogUtils2.logInfo("充值money---->" + money);
        dialog_tvpayamount.setText(decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(money))+"元");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        },20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);


    }

    /**
     * For 1203, cancelling reopens password entry with the same money. For 1500 it only hides the
     * keyboard.
     */
    @Override
    public void cancle() {
        LogUtils2.logDebug("dialog cancle 点击");
        hideKeyBoard();
        if(pwdErrorCode==1203){
            showBusinessDialog(money);
        }
    }

    /**
     * 1203 opens BusinessPwdActivity and 1500 opens SelectCheckCardActivity. This screen stays
     * open underneath.
     */
    @Override
    public void affirm() {
        LogUtils2.logDebug("dialog affirm 点击");
        hideKeyBoard();
        if(pwdErrorCode ==1203){
            startActivity(new Intent(this, BusinessPwdActivity.class));
        }else if(1500 == pwdErrorCode){
            startActivity(new Intent(this, SelectCheckCardActivity.class));
        }
    }


    /**
     * Checks identity verification before loading cards, and a cached is_identify of 1 skips the
     * request. A server value of 0 shows the certification dialog; 1 is cached and then the cards
     * are loaded.
     */
    private void requestInter(){
        is_identify =  AppPrefs.getUserValue("is_identify",0);
        if(is_identify==0){
            ApiClient.getInstance().checkIdentify(this, 308, new RequestCallbacks.ResponseListener() {
                @Override
                public void netWorkError() {
                    ToastUtil.showToast("网络未连接");
                    root.setVisibility(View.GONE);
                    nonet.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestInter();
                        }
                    });
                }

                @Override
                public void requestSuccess(JSONObject response, JSONArray rawJsonArray, int statueCode) {
                    if(root.getVisibility() == View.GONE){
                        root.setVisibility(View.VISIBLE);
                    }
                    if(nonet.getVisibility() == View.VISIBLE){
                        nonet.setVisibility(View.GONE);
                    }
                    try {
                        is_identify = response.getInt("is_identify");
                        if(is_identify==0){
                            CertDialog.showCertDialog(RechargeActivity.this, "充值前请先进行实名认证", llRoot,listener, true);
                        }else if(is_identify==1){
                            AppPrefs.putUserValue("is_identify",1);
                            getBankCardInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(int errorcode, MessageEntity errorEntity, int extra) {
                    ToastUtil.showToast(errorEntity.getMessage());
                }
            });
        }else {
            getBankCardInfo();
        }
    }

    /**
     * Either choice closes this screen. Accepting first opens BindCardActivity tagged with this
     * screen's name.
     */
    private CertDialog.CertCallback listener = new CertDialog.CertCallback() {
        @Override
        public void onResult(boolean isTurnToCert) {
            if (isTurnToCert) {
                Intent intent = new Intent(RechargeActivity.this, BindCardActivity.class);
                intent.putExtra("type","RechargeActivity");
                startActivity(intent);
            }
            finish();
        }
    };

    /**
     * Behaves the same as listener above.
     */
    private CertDialog.CertCallback listener_bank = new CertDialog.CertCallback() {
        @Override
        public void onResult(boolean isTurnToCert) {
            if (isTurnToCert) {
                Intent intent = new Intent(RechargeActivity.this, BindCardActivity.class);
                intent.putExtra("type","RechargeActivity");
                startActivity(intent);
            }
            finish();
        }
    };
}
