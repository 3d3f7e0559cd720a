/*
 * Lets a user buy a share of a debt listing. The listing arrives as the serializable intent extra
 * "model", the user profile is fetched for the balance, and each change to the amount field
 * recomputes income, actual payment and whether the buy button is enabled. A buy click goes
 * through a trade-password check, an optional two-step password setup and a password entry dialog,
 * and only then sends the buy request. One dialog view serves all three password modes, and the
 * mode is set by which of its three layouts is visible. Server replies come back through
 * requestSuccess or requestError and are routed by the RPC_ action key passed with each request.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.entity.newtag.ZhuanRangQuDetailEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.MathUtil;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.SerializeUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 债权
 */
public class AttornBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {
    /**
     * Action keys passed with each ApiClient request and handed back to requestSuccess and
     * requestError to tell the replies apart. They only need to differ from one another.
     */
    private static final int RPC_ZRB_BUY = 256;
    private static final int RPC_USERINFO = 512;
    private static final int RPC_ISSETPWD = 1024;//是否设置交易密码
    private static final int RPC_SETPWD = 1280;//设置交易密码
    private static final int RPC_CARDLIST = 2048;//获取用户的银行卡列表
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;
    @Bind(R.id.remain_money)
    TextView mRemainMoney;
    @Bind(R.id.recharge)
    TextView mRecharge;
    @Bind(R.id.header)
    RelativeLayout mHeader;
    @Bind(R.id.p2p_project_name)
    TextView mP2pProjectName;//定期标题
    @Bind(R.id.p2p_buy_remain_fund)
    TextView mP2pBuyRemainFund;//可购本金
    @Bind(R.id.p2p_buy_edit)
    EditText etInvestAmount;//输入金额
    @Bind(R.id.input_hint)
    TextView mInputHint;//输入提示
    @Bind(R.id.ll_input_hint_parent)
    LinearLayout mLlInputHintParent;//整个layout
    @Bind(R.id.tv_myincome)
    TextView mTvMyincome;//我的收益
    @Bind(R.id.tv_addmark)
    TextView mTvAddmark;//加息券+
    @Bind(R.id.tv_use_ticket)
    TextView mTvUseTicket;//使用加息券
    @Bind(R.id.tvBuyP2P)
    TextView mTvBuyP2P;
    @Bind(R.id.payAmount)
    TextView mPayAmount;
    @Bind(R.id.ll_payAmount)
    LinearLayout mLlPayAmount;
    @Bind(R.id.btnBuyP2P)
    LinearLayout mBtnBuyP2P;
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.p2pBuyScrollView)
    ScrollView mP2pBuyScrollView;
    @Bind(R.id.p2p_buy_main)
    LinearLayout mP2pBuyMain;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;

    //设置密码或输入密码的dialog
    private Dialog businessDialog;
    /**
     * Views inside the shared password dialog, looked up once in initDialog. The three
     * LinearLayouts mark its modes, and passlistener decides what a finished entry means by
     * checking which of them is visible.
     */
    private GridPasswordView dialogPWDView;
    private LinearLayout llbusiDialogSetOnce;
    private LinearLayout llbusiDialogSetOnceAgin;
    private LinearLayout llbusiDialog;
    private TextView tvbusiDialogTitle;
    private TextView tvbusiDialogOnceAginCon;
    private TextView tvbusiDialogDiff;
    private TextView tvbusiDialogOnceCon;
    private ImageView ivbusiDialogClose;

    private String firstPwd;//第一次设置的交易密码
    private String secondPwd;//第二次设置的交易密码
    private TextView dialog_tvpayamount;

    //设置结果对话框Dialog
    private Dialog setpwdResultDialog;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    private ImageView ivResDialogClose;
    private Dialog businessErrorDialog;
    private String mPwd;//交易密码
    private ZhuanRangQuDetailEntity mAttornModel;//转让区的model
    //可投金额
    private long remainAmount;
    /**
     * Listing values are parsed in showViewData, with 0 for a missing or unparseable value.
     * total_sales_price and principal_total_amount are the divisors in the income and payment
     * formulas.
     */
    private double total_sales_price;
    private double price_total_amount;
    private double principal_total_amount;
    private double rate_interest;
    /**
     * Holds the last result of formatString and is shown as the amount in the password dialog;
     * showBusinessDialog does not recompute it.
     */
    private double mActualPayAmount;//实际支付金额
    /**
     * Total interest plus total principal, the numerator of the income ratio. For example,
     * interest 50 on principal 1000 gives 1050.
     */
    private double attorn_creditor;//债权
    private Dialog mIdentifyDialog;
    /**
     * Server code of the last buy failure that opened the confirm dialog, either 1203 or 1500.
     * cancle and affirm branch on it.
     */
    private int pwdErrorCode;
    /**
     * Null until a profile reply succeeds. While it is null, listenerEditText clears the amount
     * field instead of evaluating it.
     */
    private UserJsonData.UserDataBean mUserDataBean;

    //输入密码接口监听
    GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {

        @Override
        public void onTextChanged(String psd) {
            //再次设置密码时输入未满六位，隐藏密码不一致的提示
            if (psd.length() < 6 && llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
            }
        }

        // The mode is read from layout visibility in a fixed order: set-once, then set-again, then
        // plain entry. If none of the three layouts is visible, the finished entry is ignored.
        @Override
        public void onInputFinish(String psd) {
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {//第一次设置交易密码
                firstPwd = null;
                secondPwd = null;
                firstPwd = psd;
                tvbusiDialogTitle.setText("设置交易密码");
                // The dialog is dismissed, switched to the set-again layout, and shown again after
                // 20 ms with the grid cleared, so the second entry starts empty under the new
                // layout.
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
            } else {
                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {//再次设置密码
                    secondPwd = psd;
                    // On a match, the confirmed password is sent to be set, and the RPC_SETPWD
                    // reply then shows the result dialog. On a mismatch, the dialog stays open
                    // with the mismatch hint visible.
                    if (firstPwd.equals(secondPwd)) {
                        mPwd = secondPwd;
                        requestTradePwd(mPwd);
                    } else {
                        tvbusiDialogDiff.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (llbusiDialog.getVisibility() == View.VISIBLE) {//输入交易密码
                        mPwd = null;
                        mPwd = psd;
                        // In entry mode the dialog is closed first, then requestBuy sends the
                        // finished password together with the field's current amount. A failure
                        // reply therefore opens its confirm dialog over the page rather than over
                        // the password grid.
                        KeyboardUtils.hideKeyboard(dialogPWDView, AttornBuyActivity.this);
                        businessDialog.dismiss();
                        requestBuy(psd);
                    }
                }
            }
        }
    };


    @Override
    protected void initView() {

    }


    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject jo, JSONArray ja, int actionKey) {
        // Profile reply. A null parse or a non-zero code only shows a toast and leaves
        // mUserDataBean as it was.
        if (actionKey == RPC_USERINFO) {//获取用户数据
            UserJsonData userJsonData = GsonUtils.fromJson(jo.toString(), UserJsonData.class);
            if (userJsonData != null && (userJsonData.getCode() == 0)) {
                try {
                    mUserDataBean = userJsonData.getData();
                    // Profile fields are cached in AppPrefs, and onClick later reads
                    // isset_tradepwd from this cache. If serializing throws IOException, every
                    // later step in the block is skipped, including the balance text and the input
                    // check.
                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());
                    String remainMoney = decimalDot.format(mUserDataBean.getAvaliable());
                    LogUtils2.logInfo("remainMoney------>余额---->" + remainMoney);
                    mRemainMoney.setText(Html.fromHtml("您的账户余额" + "<font color='#FF0000'>" + remainMoney + "</font>" + "元"));
                    // Any is_bindcard value other than 1 opens the bind-card prompt, whose cancel
                    // button finishes this screen.
                    if (mUserDataBean.getIs_bindcard() != 1) {
                        showIdentifyDialog();
                    }
                    // This is the first check the prefilled amount gets, because showViewData set
                    // the text before attaching its watcher. Now that the balance is known, the
                    // hint, payment and button state follow from it.
                    listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("获取网络数据失败");
            }
        } else if (actionKey == RPC_ISSETPWD) {//获取是否设置交易密码
            // A non-zero code is dropped here without a message, so that buy click leads to no
            // dialog.
            if (jo.optInt("code") == 0) {//请求成功
                int issetTradePwd = jo.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", issetTradePwd);
                LogUtils2.logWarning("isSet------------>" + issetTradePwd);
                // Only 0 means unset and opens the set-once layout; any other value goes straight
                // to password entry.
                if (issetTradePwd == 0) {//未设置
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                } else {
                    showBusinessDialog();
                }
            }
        } else if (actionKey == RPC_SETPWD) {//设置交易密码
            if (jo.optInt("code") == 0) {//密码设置成功
                // The grid is cleared in a post after the dismiss, so it is empty the next time
                // the dialog opens.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                // Caching 1 makes later buy clicks skip the server check and open the entry dialog
                // directly.
                AppPrefs.putUserValue("isset_tradepwd", 1);
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }

        } else if (actionKey == RPC_ZRB_BUY) {//投标
            LogUtils2.logDebug("RPC_YLB_BUY------>" + jo.toString());
            // On success, the entered amount string and the returned buydetailId go to the success
            // screen. The listing detail screen is closed through ActivityStack along with this
            // one, so neither stays on the back stack. A non-zero code does nothing here.
            if (jo.optInt("code") == 0) {
                Intent intent = new Intent(this, InvestBuySuccessActivity.class);
                intent.putExtra("invest", etInvestAmount.getText().toString().trim());
                intent.putExtra("type", "zhuanrang");
                intent.putExtra("buydetailId", jo.optJSONObject("data").optString("buydetailId"));
                intent.putExtra("isAttorn", true);
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(ZhuanRangQuDetailActivity.class);
                finish();
            }
        } else if (actionKey == RPC_CARDLIST) {
            LogUtils2.logDebug("RPC_CARDLIST------>" + jo.toString());
            BindedBankEntity userCardJsonData = GsonUtils.fromJson(jo.toString(), BindedBankEntity.class);
            Intent intent;
            // The card list is used only when the code is 0 and the list is non-empty; any other
            // reply sends the user to the bind-card guide.
            if (userCardJsonData.getCode() == 0 && userCardJsonData.getData() != null && userCardJsonData.getData().size() > 0) {//已有卡
                intent = new Intent(this, SelectCheckCardActivity.class);
                intent.putExtra("listcard", (Serializable) userCardJsonData.getData());
            } else {//未绑卡
                intent = new Intent(this, BandCardGuideActivity.class);
            }
            startActivity(intent);
        }

    }

    @Override
    public void requestError(int code, MessageEntity message, int actionKey) {
        // For buy failures, 1203 and 1500 open a confirm dialog with the server message and store
        // the code for cancle and affirm. Other codes only show a toast.
        if (actionKey == RPC_ZRB_BUY) {
            hideKeyBoard();
            if (code == 1203) {
                pwdErrorCode = code;
                LogUtils2.logDebug("code---->" + code + "----msg----->" + message);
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
        } else if (actionKey == RPC_CARDLIST) {
            // Card-list errors other than 1303 are ignored.
            if (code == 1303) {//未绑卡
                Intent intent = new Intent(this, BandCardGuideActivity.class);
                startActivity(intent);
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
        if (pwdErrorCode == 1203) {
            Intent intent = new Intent(this, BusinessPwdActivity.class);
            startActivity(intent);
        } else if (1500 == pwdErrorCode) {
            requestUserCardList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attornbuy_new);
        // Binding must come before showViewData and the mViewLine call because both write bound
        // fields. initDialog must run before any click or reply can reach showBusinessDialog or
        // the dialog views.
        ButterKnife.bind(this);
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("出借");
        mViewLine.setVisibility(View.VISIBLE);
        ImeLayoutWrapper.wrapContent(this);
        requestUserProfile();
        mAttornModel = (ZhuanRangQuDetailEntity) getIntent().getSerializableExtra("model");
        showViewData();
        initDialog();
        // The button starts disabled; only listenerEditText enables it, once the amount fits both
        // the remaining principal and the balance.
        buyButtonStatus(false);
    }

    /*
    设置界面数据
     */
    private void showViewData() {
        // Without a model, the listing values stay 0 and no watcher is attached to the amount
        // field.
        if (mAttornModel == null) return;
        mP2pProjectName.setText(mAttornModel.getShort_name());
        remainAmount = NumberUtils.parseLongOrDefault(mAttornModel.getPrincipal_left_amount(), 0);
        total_sales_price = NumberUtils.parseDoubleOrZero(mAttornModel.getTotal_sales_price());
        LogUtils2.logInfo("remainAmount-----可投金额---->" + remainAmount);
        String remain_principal = NumberFormatUtils.formatCompact("" + mAttornModel.getPrincipal_left_amount());
        mP2pBuyRemainFund.setText("可认购本金：" + remain_principal + "元");
        price_total_amount = NumberUtils.parseDoubleOrDefault(mAttornModel.getPrice_total_amount(), 0d);
        principal_total_amount = NumberUtils.parseDoubleOrDefault(mAttornModel.getPrincipal_total_amount(), 0d);
        double interest_uncollected = NumberUtils.parseDoubleOrDefault(mAttornModel.getInterset_uncollected(), 0d);
        double total_interest = NumberUtils.parseDoubleOrDefault(mAttornModel.getTotal_interest(), 0d);
        attorn_creditor = total_interest + principal_total_amount;
        //初始化状态的时候是锁定
        etInvestAmount.setFocusable(true);
        etInvestAmount.setFocusableInTouchMode(true);
        etInvestAmount.requestFocus();
        // The field is prefilled with the whole remaining principal, and its key listener is then
        // removed, so the keyboard cannot edit it and the text changes only through code.
        etInvestAmount.setText("" + remainAmount);
        etInvestAmount.setKeyListener(null);
        etInvestAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty field, income shows 0, the buy label replaces the pay-amount row
                // and the hint row is hidden. In every case listenerEditText runs afterwards to
                // set the hint and the button.
                if (s.toString().length() == 0) {
                    mTvMyincome.setText("0" + "元");
                    mTvBuyP2P.setVisibility(View.VISIBLE);
                    mLlPayAmount.setVisibility(View.GONE);
                    mLlInputHintParent.setVisibility(View.INVISIBLE);
                } else {
                    mLlInputHintParent.setVisibility(View.VISIBLE);
                    mTvBuyP2P.setVisibility(View.GONE);
                    mLlPayAmount.setVisibility(View.VISIBLE);
                }
                listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /*
        初始化交易密码对话框
         */
    private void initDialog() {
        View messageDialog = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        //出借业务密码对话框
        businessDialog = DialogUtils.createKeyboardViewDialog(this, messageDialog);
        dialogPWDView = (GridPasswordView) messageDialog.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) messageDialog.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) messageDialog.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) messageDialog.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) messageDialog.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) messageDialog.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) messageDialog.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) messageDialog.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) messageDialog.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) messageDialog.findViewById(R.id.tv_title);
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });
        //设置结果对话框
        View okOrErrorMsg = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, okOrErrorMsg);
        tvResDialogOk = (TextView) okOrErrorMsg.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) okOrErrorMsg.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) okOrErrorMsg.findViewById(R.id.iv_close);
        //dialog监听事件
        ivResDialogClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }
            }
        });
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setpwdResultDialog.dismiss();
                showBusinessDialog();
            }
        });
    }

    /*
    显示交易输入密码框
     */
    private void showBusinessDialog() {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        LogUtils2.logInfo("mActualPayAmount---->" + mActualPayAmount);
        dialog_tvpayamount.setText(decimalDotNotZero.format(mActualPayAmount) + "元");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    /**
     * 动态监听控件输入的金额
     *
     * @param mMaxInvestAmount 可投金额
     * @param s                输入框中的金额
     */
    private void listenerEditText(long mMaxInvestAmount, String s) {
        // A leading zero, for example "0" or "0500", clears the field. So does any text that
        // arrives before the profile. A listing with 0 remaining therefore ends with an empty
        // field.
        if (mUserDataBean == null || s.indexOf("0") == 0) {
            etInvestAmount.getText().clear();
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            double investAmount = NumberUtils.parseDoubleOrDefault(s.toString(), 0d);
            rate_interest = NumberUtils.parseDoubleOrDefault(mAttornModel.getRate_interest(), 0d);
            LogUtils2.logDebug("rate_interest------>" + rate_interest);
            // Income = amount × (attorn_creditor ÷ total_sales_price) − amount,
            // for example 1000 × (1050 ÷ 1000) − 1000 = 50.
            double myIncome = MathUtil.subtract(MathUtil.multiply(investAmount, MathUtil.divide(attorn_creditor, total_sales_price)), investAmount);//我的收益
            mTvMyincome.setText(MathUtil.round(myIncome, 2) + "元");
            // Within the principal and with a balance that covers the amount, the button is
            // enabled. Within the principal but above a positive balance, the insufficient-balance
            // hint shows. Past the principal, or with a zero balance, the button is disabled.
            boolean isLessOrEqualRemain = investAmount <= mMaxInvestAmount;//购买金额是否小于等于可购本金
            double availableAmount = mUserDataBean.getAvaliable();
            boolean isEnough = availableAmount > 0;
            if (isLessOrEqualRemain && isEnough) {//购买金额小于可购本金并且余额充足
                if (investAmount > availableAmount) {//投资金额大于账户余额
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(investAmount);
                } else {//账户余额充足
                    hintViewStatusVisable(false);
                    buyButtonStatus(true);
                    formatString(investAmount);
                }
            } else {//购买金额大于可购本金和余额
                // Both ifs can run. With 5000 entered, 3000 remaining and a balance of 0, the
                // over-limit text is replaced by the balance text and the payment is reset to 0.
                if (!isLessOrEqualRemain) {//大于可投金额
                    mInputHint.setText("您金额超过项目可出借金额");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(investAmount);
                }
                if (!isEnough) {//余额不足
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(0);
                }
            }
        } else {
            // Empty input hides the hint, disables the button and shows a payment of 0.
            hintViewStatusVisable(false);
            mBtnBuyP2P.setEnabled(false);
            formatString(0);
        }
    }

    private double payFactMoney;

    /**
     * Pay = investMoney ÷ principal_total_amount × total_sales_price, rounded to 2 places, for
     * example 30000 of a 30000 listing priced 30100 pays 30100.00.
     */
    private void formatString(double investMoney) {
        // The result is also stored in mActualPayAmount for the password dialog. For display, the
        // rounded value is formatted with the fixed format, parsed back and formatted again with
        // decimalDotNotZero.
        payFactMoney = MathUtil.round(MathUtil.divide(MathUtil.multiply(investMoney, total_sales_price), principal_total_amount), 2);
        mActualPayAmount = payFactMoney;
        String df = NumberFormatUtils.newFixedFormat().format(payFactMoney);
        mPayAmount.setText("实际支付" + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(df)) + "元");
    }


    /**
     * 购买按钮的状态
     *
     * @param status 为true 代表按钮可点击 false 的时候不可点击
     */
    private void buyButtonStatus(boolean status) {
        if (status) {
            mBtnBuyP2P.setEnabled(status);
        } else {
            mBtnBuyP2P.setEnabled(status);
        }
    }

    /**
     * 输入金额错误提示显示隐藏
     *
     * @param visable 是否显示
     */
    private void hintViewStatusVisable(boolean visable) {
        // INVISIBLE keeps the hint row's space, so the rows below do not shift when the message
        // toggles.
        if (visable) {
            mLlInputHintParent.setVisibility(View.VISIBLE);
            mInputHint.setVisibility(View.VISIBLE);
        } else {
            mLlInputHintParent.setVisibility(View.INVISIBLE);
            mInputHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示实名认证窗口
     */
    private void showIdentifyDialog() {
        // The prompt is built once and reused; later calls only show it again if it is hidden.
        // Confirm opens BindCardActivity for a result, and a returned result code of 300 reloads
        // the profile in onActivityResult.
        if (mIdentifyDialog == null) {
            View view = View.inflate(AttornBuyActivity.this, R.layout.dialog_user_identify, null);
            mIdentifyDialog = DialogUtils.createWidthRatioDialog(AttornBuyActivity.this, view, false);
            mIdentifyDialog.show();
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvContent.setText("出借前请先进行实名绑卡");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIdentifyDialog.dismiss();
                    finish();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AttornBuyActivity.this, BindCardActivity.class);
                    intent.putExtra("type", "UserCertificateActivity");
                    startActivityForResult(intent, 200);
                    mIdentifyDialog.dismiss();
                }
            });
        } else if (!mIdentifyDialog.isShowing()) {
            mIdentifyDialog.show();
        }
    }

    @OnClick({R.id.recharge, R.id.btnBuyP2P})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuyP2P://购买
                MobclickAgent.onEvent(this, "Buy_Page");
                // When the cached flag is not 1, the server is asked, and its reply chooses
                // between password setup and entry. Otherwise the entry dialog opens directly.
                if (AppPrefs.getUserValue("isset_tradepwd", 0) != 1) {
                    requestIsSetPWD();
                } else {
                    showBusinessDialog();
                }
                break;
            case R.id.recharge://充值
                Intent intent;
                // Any status other than 0 or 1, including 2, opens RechargeActivity.
                int FmActiveStatus = AppPrefs.getUserValue("fm_active_status", 0);
                if (FmActiveStatus == 0) {//0-未开户;1-已开户未激活;2-已开户已激活;
                    intent = new Intent(this, BindCardActivity.class);
                    intent.putExtra("type", "RechargeActivity");
                } else if (FmActiveStatus == 1) {
                    intent = new Intent(this, ActivateDepositAccountActivity.class);
                } else {
                    intent = new Intent(this, RechargeActivity.class);
                }
                startActivity(intent);
                break;
        }
    }
    /*
        获取用户信息
         */
    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    /*
    获取是否设置交易密码的状态
     */
    private void requestIsSetPWD() {
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    /*
    交易密码设置接口
     */
    private void requestTradePwd(String password) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, password, this);
    }

    /*
    投标接口
     */
    private void requestBuy(String password) {
        // The amount is the field's text at request time, sent with the listing's project id and
        // its checkbuytoken from the model.
        String investAmount = etInvestAmount.getText().toString().trim();
        String id = mAttornModel.getProject_id();
        String evidencetoken = mAttornModel.getCheckbuytoken();
        ApiClient.getInstance().exchangeWlbBuy(this, RPC_ZRB_BUY, password, investAmount, id, evidencetoken, this);
    }

    private void requestUserCardList() {
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult  回调");
        // Only the result code is checked, so any started activity that returns 300 triggers a
        // profile reload, which refreshes the balance and reruns the input check.
        if (resultCode == 300) {
            log("resultCode----300");
            requestUserProfile();
        }
    }

}
