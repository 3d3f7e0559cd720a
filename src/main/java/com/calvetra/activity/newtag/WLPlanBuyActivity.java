/*
 * Runs the purchase screen for a lending plan. The user enters an amount in multiples of 1000,
 * which is checked against the plan's remaining amount and the balance and combined with an
 * optional coupon and experience funds into an income and payment preview. The amount is submitted
 * after a trade password is entered. Plan data comes from an intent extra or from a detail
 * request; showViewData then starts the profile, coupon and experience-fund requests, and
 * requestSuccess dispatches their replies by request code. Each amount change runs
 * listenerEditText, which sets the hint, the buy button and mActualPayAmount, the sum shown when
 * paying.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.BuyCouponAdapter;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.customview.bubbleseekbar.BubbleSeekBar;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.entity.newtag.WLPlanDetailEntity;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.CouponIncomeCalculator;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出借买 等额本息收益公式
 * <p/>
 * 利息 = 总本息-投资金额；
 */
public class WLPlanBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {
    private static final String TAG = WLPlanBuyActivity.class.getSimpleName();

    /**
     * Request codes sent with each ApiClient call and compared in requestSuccess and requestError
     * to tell replies apart. They must stay distinct, since the dispatch looks at the code alone.
     */
    private static final int RPC_USERINFO = 10087;//用户信息请求
    private static final int RPC_COUPON = 10088;//红包券请求
    private static final int GOLDSHOW_TASK = 10089;//体验金显示
    private static final int RPC_ISSETPWD = 10090;//是否设置了交易密码
    private static final int RPC_SETPWD = 10091;//设置交易密码
    private static final int RPC_YLB_BUY = 10092;//购买
    private static final int RPC_CARDLIST = 10093;//个人中心银行列表


    /**
     * Tags the plan-detail request that is sent only when no plan arrives in the intent.
     */
    private static final int WLPLAN_DATA_TASK = 10086;
    private ImageView ivbusiDialogClose;
    private View dialogView;//布局
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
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
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.remain_money)
    TextView mRemainMoney;
    @Bind(R.id.recharge)
    TextView mRecharge;
    @Bind(R.id.ll_recharge_root)
    LinearLayout mLlRechargeRoot;
    @Bind(R.id.header)
    RelativeLayout mHeader;
    @Bind(R.id.p2p_project_name)
    TextView mP2pProjectName;
    @Bind(R.id.p2p_buy_edit)
    EditText etInvestAmount;
    @Bind(R.id.ll_product)
    LinearLayout mLlProduct;
    @Bind(R.id.p2p_buy_remain_fund)
    TextView mP2pBuyRemainFund;
    @Bind(R.id.seekbar)
    BubbleSeekBar mSeekbar;
    @Bind(R.id.input_hint)
    TextView mInputHint;
    @Bind(R.id.ll_input_hint_parent)
    LinearLayout mLlInputHintParent;
    @Bind(R.id.useableNumber)
    TextView mUseableNumber;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.llRedEnvelope)
    LinearLayout mLlRedEnvelope;
    @Bind(R.id.tv_myincome)
    TextView mTvMyincome;// 我的收益
    @Bind(R.id.tv_addmark)
    TextView mTvAddmark;// +加息券
    @Bind(R.id.tv_use_ticket)
    TextView mTvUseTicket;// +使用
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
    @Bind(R.id.ll_tiyanjin)
    LinearLayout mLlTiyanjin;
    @Bind(R.id.tvBuyP2P)
    TextView mTvBuyP2P;
    @Bind(R.id.payAmount)
    TextView mPayAmount;
    @Bind(R.id.tv_redpacknum)
    TextView mTvRedpacknum;
    @Bind(R.id.ll_payAmount)
    LinearLayout mLlPayAmount;
    @Bind(R.id.btnBuyP2P)
    LinearLayout mBtnBuyP2P;
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.p2pBuyScrollView)
    ObservableScrollView mP2pBuyScrollView;
    @Bind(R.id.p2p_buy_main)
    LinearLayout mP2pBuyMain;

    /**
     * Plan being bought, set from the intent or from the detail reply. The text watcher and seek
     * bar listener that drive every calculation are installed by showViewData only after this is
     * non-null.
     */
    private WLPlanDetailEntity.WLPlanBean mWLPlanBean;
    /**
     * The intent's id extra, passed to both the detail request and the coupon request.
     */
    private String projectId;
    /**
     * Profile from the RPC_USERINFO reply. Until it arrives, listenerEditText clears any typed
     * amount, because the balance checks read it.
     */
    private UserJsonData.UserDataBean mUserDataBean;
    private GridPasswordView dialogPWDView;
    private TextView dialog_tvpayamount;
    private LinearLayout llbusiDialog;
    private TextView tvbusiDialogDiff;
    private TextView tvbusiDialogOnceAginCon;
    private LinearLayout llbusiDialogSetOnceAgin;
    private TextView tvbusiDialogOnceCon;
    private LinearLayout llbusiDialogSetOnce;

    private ImageView ivResDialogClose;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    /**
     * Shown after a new trade password is saved. Its OK button moves straight on to the pay
     * dialog.
     */
    private Dialog setpwdResultDialog;
    private Dialog mIdentifyDialog;

    private List<CouponJsonData.CouponData> mCouponDataList;
    private BuyCouponAdapter mBuyCouponAdapter;
    private ListView listView;
    /**
     * Coupon currently applied, or null for none. It is set by the best-income pick in the coupon
     * reply or by a tap in the picker, and cleared by the picker's cancel button. formatString
     * reads it whenever it receives two values.
     */
    private CouponJsonData.CouponData mCurrentCoupon;

    /**
     * Both come from the experience-fund reply. They go into the purchase request only while that
     * row is visible and its checkbox is checked.
     */
    private String experience_ids;//体验金ids
    private String amount_gold;  //使用体验金金额
    /**
     * Last payable amount stored by formatString: the typed amount with no coupon, the amount
     * after a cash or percentage deduction, or the full amount with a rate-raise coupon.
     * showBusinessDialog displays it exactly as stored.
     */
    private double mActualPayAmount;//实际支付金额
    /**
     * businessDialog is the one password dialog shared by the set, confirm and pay modes.
     * businessErrorDialog is created anew for each 1203 or 1500 purchase error.
     */
    private Dialog businessDialog;//支付对话框
    private Dialog businessErrorDialog;//密码输入错误对话框
    /**
     * Amount still open in the plan, truncated to a whole number. It caps the seek bar, the typed
     * amount and the prefill from the profile reply.
     */
    private long remainAmount;//剩余可投金额
    /**
     * Code of the last failed purchase, either 1203 or 1500, kept so that cancle and affirm know
     * which error their dialog answers.
     */
    private int pwdErrorCode;
    private long limit;//单笔限额

    /**
     * First and second entries while a new trade password is being set. They are compared in
     * passlistener before anything is sent.
     */
    private String firstPwd;
    private String secondPwd;
    private String p2pId;//标id
    /**
     * Reloaded from preferences on each recharge tap. The profile reply keeps the stored value
     * current.
     */
    private int is_bindcard;
    /**
     * The password last completed in set or pay mode. The value actually sent is taken straight
     * from the listener argument.
     */
    private String mPwd;//交易密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlp_buy);

        // Binding must come before any use of the annotated fields, such as mViewLine a few lines
        // below.
        ButterKnife.bind(this);
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImeLayoutWrapper.wrapContent(this);
        setTitle("出借");

        mViewLine.setVisibility(View.VISIBLE);
        projectId = getIntent().getStringExtra("id");
        // A plan passed in from the previous screen is shown at once. Without one, the detail
        // request fetches it, and its reply calls showViewData instead.
        mWLPlanBean = (WLPlanDetailEntity.WLPlanBean) getIntent().getSerializableExtra("wlplan_entity");
        if (null != mWLPlanBean) {
            showViewData(mWLPlanBean);
        } else {
            getWLPlanData(projectId);
        }

        // Builds the password and result dialogs once. passlistener, showBusinessDialog and the
        // password replies all reuse the views it stores.
        initDialog();
        // Registers the amount field with the analytics SDK.
        GrowingIO.getInstance().trackEditText(etInvestAmount);

    }

    /**
     * 设置交易密码dialog,结果dialog，输入交易密码
     */
    private void initDialog() {

        /**
         * 交易密码设置、输入对话框
         */
        View dialogBusiLayout = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        // The same dialog serves three modes. passlistener tells them apart by which of
        // llbusiDialogSetOnce, llbusiDialogSetOnceAgin and llbusiDialog is visible, so each path
        // that shows it first makes one of them visible.
        businessDialog = DialogUtils.createKeyboardViewDialog(this, dialogBusiLayout);

        dialogPWDView = (GridPasswordView) dialogBusiLayout.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);

        dialog_tvpayamount = (TextView) dialogBusiLayout.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) dialogBusiLayout.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) dialogBusiLayout.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) dialogBusiLayout.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) dialogBusiLayout.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) dialogBusiLayout.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) dialogBusiLayout.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) dialogBusiLayout.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) dialogBusiLayout.findViewById(R.id.tv_title);
        // Closing also clears the entered digits, so the next opening starts empty.
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });

        /**
         * 设置交易密码结果对话框
         */
        View dialogSetRightLayout = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, dialogSetRightLayout);

        tvResDialogOk = (TextView) dialogSetRightLayout.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) dialogSetRightLayout.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) dialogSetRightLayout.findViewById(R.id.iv_close);
        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }
            }
        });

        // After a password is saved, OK closes the result and opens the dialog in pay mode, so the
        // purchase goes on without another tap on buy.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setpwdResultDialog.dismiss();
                showBusinessDialog();
            }
        });
    }

    /**
     * 监听键盘的输入完成，输入变化
     */
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        @Override
        public void onPasswordComplete(String pwd) {
            // Mode one, first entry of a new password: keep it, switch the layout to confirm mode
            // with the mismatch warning hidden, then reopen the dialog 20 ms later with the grid
            // cleared so the same grid takes the second entry.
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {
                firstPwd = null;
                secondPwd = null;
                firstPwd = pwd;
                tvbusiDialogTitle.setText("设置交易密码");
                businessDialog.dismiss();
                llbusiDialogSetOnce.setVisibility(View.GONE);
                llbusiDialog.setVisibility(View.GONE);
                llbusiDialogSetOnceAgin.setVisibility(View.VISIBLE);
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialogPWDView.clearPassword();
                        businessDialog.show();
                    }
                }, 20);
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {//再次输入密码
                secondPwd = pwd;
                // firstPwd is set at this point, because the confirm layout only becomes visible
                // in the branch above, right after it is stored. A mismatch only shows the warning
                // and waits for another complete entry.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {//购买项目支付
                // Mode three, paying: hide the keyboard and dismiss the dialog, then send the
                // purchase with the entered password; the reply comes back under RPC_YLB_BUY.
                mPwd = null;
                mPwd = pwd;
                KeyboardUtils.hideKeyboard(dialogPWDView, WLPlanBuyActivity.this);
                businessDialog.dismiss();
                requestBuy(pwd);
            }
        }

        @Override
        public void onPasswordChanged(String pwd) {
            // In confirm mode, once the entry is shortened below six characters the mismatch
            // warning hides again, so it only shows against a complete entry.
            if (pwd.length() < 6 && llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
            }
        }
    };

    private TextView tvbusiDialogTitle;

    private void showViewData(WLPlanDetailEntity.WLPlanBean object) {
        if (object != null) {
            // The seek bar runs from 1000 to the plan's total amount and starts at 1000. A total
            // that fails to parse gives a max of 0.
            mSeekbar.getConfigBuilder()
                    .min(1000.0F)
                    .max(NumberUtils.parseIntOrDefault(object.getTotal_amount(), 0))
                    .progress(1000)
                    .build();

            mP2pBuyScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    mSeekbar.refresh();
                }
            });
            mP2pProjectName.setText(object.getName());
            // A decimal remaining amount is parsed as a double and truncated, an integer one as a
            // long: "12500.80" and "12500" both give 12500, and unparseable text gives 0. Both
            // call sites pass mWLPlanBean as object, so the two branches read the same bean.
            if (object.getRemain_amount().contains(".")) {
                remainAmount = (long) NumberUtils.parseDoubleOrDefault(object.getRemain_amount(), 0.0).doubleValue();
            } else {
                remainAmount = NumberUtils.parseLongOrDefault(mWLPlanBean.getRemain_amount(), 0);
            }
            LogUtils2.logInfo(TAG + "------------remainAmount-----可投金额---->" + remainAmount);
            // A plan has no per-user limit, so the cap is the remaining amount.
            limit = remainAmount;

            // remain_amount holds the formatted total, not the remaining amount; the remaining
            // amount is canInvestmen. The label reads remaining over total.
            String remain_amount = NumberFormatUtils.format(object.getTotal_amount());

            String canInvestmen = NumberFormatUtils.format("" + object.getRemain_amount());  //剩余可投的金额

            mP2pBuyRemainFund.setText("可投:" + canInvestmen + "/" + remain_amount + "元");
            // The explanation text turns grey when the experience funds are opted in and takes
            // bg_color when they are not. requestBuy reads the same checkbox to decide whether to
            // send them.
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(WLPlanBuyActivity.this, R.color.grey_9B9B9B));
                    } else {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(WLPlanBuyActivity.this, R.color.bg_color));
                    }
                }
            });

            etInvestAmount.setFocusable(true);
            etInvestAmount.setFocusableInTouchMode(true);
            etInvestAmount.requestFocus();

            etInvestAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field resets the income to 0, swaps the pay row back for the
                    // plain buy label and hides the coupon income badge.
                    if (s.toString().length() == 0) {
                        mTvMyincome.setText("0元");
                        mTvBuyP2P.setVisibility(View.VISIBLE);
                        mLlPayAmount.setVisibility(View.GONE);
                        showStatusTicket(false);
                    } else {
                        mTvBuyP2P.setVisibility(View.GONE);
                        mLlPayAmount.setVisibility(View.VISIBLE);
                        // The income badge shows for a rate-raise coupon (item_type 1). With any
                        // other coupon or none, it shows only when the plan has a positive
                        // activity rate.
                        if (mCurrentCoupon != null) {
                            int item_type = mCurrentCoupon.getItem_type();
                            if (1 == item_type) {
                                showStatusTicket(true);
                            } else if (NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0) > 0) {
                                showStatusTicket(true);
                            }
                        } else {
                            if (NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0) > 0) {
                                showStatusTicket(true);
                            }
                        }
                    }
                    // Validation runs on every change, including the ones listenerEditText makes
                    // itself with setText or clear, which re-enter this watcher.
                    listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mSeekbar.setOnProgressChangedListener(new BubbleSeekBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {
                    // Dragging past remainAmount snaps the bar back and writes remainAmount into
                    // the field. For example, remain 8000 with progress 9500 writes 8000. Writing
                    // the field fires the text watcher, so validation follows each drag.
                    if (progress > remainAmount) {
                        mSeekbar.setProgress(remainAmount);
                        setAvaliableText(etInvestAmount, (int) remainAmount, remainAmount);//等于可投金额
                    } else {
                        setAvaliableText(etInvestAmount, progress, remainAmount);
                    }
                }

                @Override
                public void onStartTrackingTouch(int progress, float progressFloat) {

                }

                @Override
                public void onStopTrackingTouch(int progress, float progressFloat) {

                }
            });

            // These three requests start only once a plan is on screen. Their replies fill the
            // balance and amount, the coupon row and the experience-fund row.
            KeyboardUtils.showKeyboard(etInvestAmount, this);
            requestUserProfile();//用户数据
            requestUserCoupon();//红包券数据
            showExperienceGold();//体验金数据
        }
    }


    /**
     * 设置投资金额
     */
    private void setAvaliableText(EditText editText, int amount, long remain) {
        // Setting the text fires the amount watcher and so a full validation. The cursor is then
        // moved to the end.
        editText.setText(amount + "");
        editText.setSelection(editText.getText().length());
    }

    /**
     * 获取输入到输入框的金额
     */
    private void listenerEditText(long remainAmount, String toString) {
        // Without a profile the balance checks cannot run, so any typed amount is cleared. A
        // leading zero is rejected the same way, so "0500" empties the field. Empty text has no
        // zero at index 0 and goes on to the final branch.
        if (mUserDataBean == null || toString.indexOf("0") == 0) {
            etInvestAmount.getText().clear();
            mSeekbar.setProgress(1000);//用户为空或输入以0开头
            return;
        }
        if (!toString.toString().equals("")) {

            // A non-numeric entry parses as 0. The seek bar follows the amount but never goes
            // below its 1000 minimum.
            long investAmount = NumberUtils.parseLongOrDefault(toString.toString(), 0);
            if (investAmount >= 1000) {
                mSeekbar.setProgress(investAmount);
            } else {
                mSeekbar.setProgress(1000);
            }
            // The plan rate is a percentage string, so 9.5 becomes 0.095. The preview income then
            // uses the plan's own term and pay method.
            double rateValue = MathUtil.divide(NumberUtils.parseDoubleOrDefault(mWLPlanBean.getExpected_earning_rate(), 0), 100);

            double incomeYouxuantou = calLucreWLIncome(investAmount, rateValue, false);

            mTvMyincome.setText(NumberFormatUtils.newFixedFormat().format(incomeYouxuantou) + "元");

            // Four checks: a multiple of 1000, within remainAmount, within limit, and a positive
            // balance. With remain 20000 and balance 5000, 2500 fails only the first check, and
            // 30000 fails the second and third.
            boolean isIntegerCondition = investAmount % 1000 == 0;
            boolean isAmountValidCondition = investAmount <= remainAmount;
            boolean isSingleLimitAmountCondition = investAmount <= limit;
            double avaliable = mUserDataBean.getAvaliable();
            boolean hasBalanceCondition = avaliable > 0;
            // Each failing check below rewrites the hint, so the last failing one wins. Since
            // limit equals remainAmount, an over-limit amount ends up showing the remaining-amount
            // message, and a balance shortfall message overrides any of them.
            if (!isIntegerCondition || !isAmountValidCondition || !isSingleLimitAmountCondition || !hasBalanceCondition) {

                if (!isIntegerCondition) {//如果不是1000整数倍
                    hintViewStatusVisable(true);
                    mInputHint.setText("请输入1000的整数倍金额");
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }
                if (!isSingleLimitAmountCondition) {
                    mInputHint.setText("您输入的金额超过项目的限额" + decimalNotDot.format((double) limit) + "元");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }
                if (!isAmountValidCondition) {//超过可出借金额
                    mInputHint.setText("您输入的金额超过项目可出借金额");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    // The field is rewritten to remainAmount, which re-enters validation through
                    // the watcher with the capped value.
                    etInvestAmount.setText(remainAmount + "");
                    etInvestAmount.setSelection(etInvestAmount.getText().toString().trim().length());
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }

                //如果用户余额不足
                if (!hasBalanceCondition) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }

                // At least one block above has already called actualPayAmount, so with a coupon
                // this compares the balance against the discounted payable. Without a coupon it
                // compares against the typed amount.
                boolean lessBalance = mActualPayAmount > avaliable;
                //如果用户余额不足
                if (mCurrentCoupon != null) {
                    if (lessBalance) {
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);

                    }
                } else {
                    if (investAmount > avaliable) {
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        formatString(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0));
                    }
                }
                return;
            }

            //如果用户余额不足
            if (mCurrentCoupon != null) {
                actualPayAmount(investAmount, mCurrentCoupon);
                if (mActualPayAmount > avaliable) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(investAmount);
                } else {
                    hintViewStatusVisable(false);
                    buyButtonStatus(true);
                    actualPayAmount(investAmount, mCurrentCoupon);
                }
                // Coupon thresholds are checked only after the amount itself is valid.
                // checkRedPackageIsUse may still disable the button again.
                checkRedPackageIsUse();

            } else {
                if (investAmount > avaliable) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(investAmount);
                } else {
                    hintViewStatusVisable(false);
                    buyButtonStatus(true);
                    formatString(investAmount);
                }
            }
        } else {
            // Reached only with an empty field and a loaded profile: the hint resets, buying is
            // disabled and the payable is 0.
            hintViewStatusVisable(false);
            mBtnBuyP2P.setEnabled(false);
            formatString(0);
        }
    }

    /**
     * * 检查红包券是否使用
     */
    private void checkRedPackageIsUse() {
        // Requires mCurrentCoupon to be non-null; its only caller checks that first.
        long investAmount = 0;
        String amountText = etInvestAmount.getText().toString().trim();
        if (!"".equals(amountText)) {
            investAmount = NumberUtils.parseLongOrDefault(amountText, 0);
        }

        // The threshold is tested only while the button is enabled, that is, while the amount has
        // passed the other checks. A coupon that needs 5000 with 3000 typed shows the threshold
        // hint and disables buying.
        if (mBtnBuyP2P.isEnabled()) {
            if (investAmount < mCurrentCoupon.getInvestment_threshold()) {
                showInvestAmoutHint(investAmount);
            } else {
                actualPayAmount(investAmount, mCurrentCoupon);
                hideInvestAmountHint(investAmount);
            }
        } else {
            actualPayAmount(investAmount, mCurrentCoupon);
        }

        // The coupon row label is rebuilt from the coupon's own figures: the rate for a rate-raise
        // coupon, the face value for type 1, and the cap for type 2.
        if (mCurrentCoupon.getItem_type() == 1) {   //加息券
            double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0);
            mUseableNumber.setText(decimalFormat.format(rate) + "%加息券");

            if (investAmount > mUserDataBean.getAvaliable()) {
                showRaiseAmoutHint(investAmount);
            }
        } else {    //红包和百分比红包
            if (mCurrentCoupon.getType().equals("1")) {
                double amount = NumberUtils.parseDoubleOrZero(mCurrentCoupon.getAmount());
                mUseableNumber.setText(NumberUtils.formatDouble(amount) + "元直抵红包");
            } else if (mCurrentCoupon.getType().equals("2")) {
                double max_amount = NumberUtils.parseDoubleOrZero(mCurrentCoupon.getMax_amount());
                mUseableNumber.setText(NumberUtils.formatDouble(max_amount) + "元百分比红包");
            }
        }
    }

    /**
     * * 余额不足,请充值
     */
    private void showRaiseAmoutHint(long amount) {
        // Same insufficient-balance state as in listenerEditText, with the payable recomputed for
        // the current coupon.
        mInputHint.setText("余额不足,请充值后购买");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(amount, mCurrentCoupon);
    }

    /**
     * +加息券 +使用 显示问题
     */
    private void showStatusTicket(boolean visable) {
        if (visable) {
            mTvAddmark.setVisibility(View.VISIBLE);
            mTvUseTicket.setVisibility(View.VISIBLE);
        } else {
            mTvAddmark.setVisibility(View.GONE);
            mTvUseTicket.setVisibility(View.GONE);
        }
    }

    /**
     * 设置listview
     */
    private void setListViewData() {
        //将布局赋给dialogView
        dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
        //监听红包布局中左上"取消"按钮
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏弹框，取消选择红包
                cancelSelectEnvelope(true);
            }
        });
        // 监听布局右上方"X"按钮
        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                closeCommonDialog();
            }
        });
        //取得红包列表listview并赋值
        listView = (ListView) dialogView.findViewById(R.id.redEnvelopeList);
        //红包列表适配器并赋值
        mBuyCouponAdapter = new BuyCouponAdapter(this, mCouponDataList);
        //为listView设置适配器
        listView.setAdapter(mBuyCouponAdapter);
        //监听处理listView中子条目选项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap adopts the tapped coupon, then cancelSelectEnvelope(false) closes the picker,
            // updates the labels and revalidates the amount. The cancel button passes true to drop
            // the coupon instead.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将点击的红包赋值给mCurrentCoupon
                mCurrentCoupon = (CouponJsonData.CouponData) listView.getItemAtPosition(position);
                //选择红包,隐藏弹框
                cancelSelectEnvelope(false);
            }

        });
    }

    /**
     * 隐藏与显示投资额不合法的提示
     */
    private void hintViewStatusVisable(boolean b) {
        // true puts the hint in its disabled state for an error text the caller sets. false
        // re-enables it and restores the default multiple-of-1000 text, replacing any error
        // message.
        if (b) {
            mInputHint.setEnabled(false);
        } else {
            mInputHint.setEnabled(true);
            mInputHint.setText("出借金额为1000的整数倍");
        }
    }

    /**
     * * 如果投资金额小于红包券限额,显示的提示
     */
    private void showInvestAmoutHint(long amount) {
        int investment_threshold = mCurrentCoupon.getInvestment_threshold();
        mInputHint.setText("出借金额不低于" + investment_threshold + "元才可使用此福利券");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(amount, mCurrentCoupon);
    }


    /**
     * 购买按钮状态
     */
    private void buyButtonStatus(boolean enabled) {
        // Both branches pass the flag straight through. checkRedPackageIsUse and
        // cancelSelectEnvelope later read mBtnBuyP2P.isEnabled() back as the signal that the
        // amount passed validation.
        if (enabled) {
            mBtnBuyP2P.setEnabled(enabled);
        } else {
            mBtnBuyP2P.setEnabled(enabled);
        }
    }

    /**
     * 用户实际支付费用
     *
     * @param investAmount 投资金额
     * @param coupon       选中的福利券
     */
    private void actualPayAmount(long investAmount, CouponJsonData.CouponData coupon) {

        // Turns the coupon into a (first figure, payable) pair for formatString. With no coupon,
        // the single value passed is the full amount.
        if (coupon != null) {
            // A rate-raise coupon deducts nothing. Its first value is the rate as a fraction, so
            // 1.5 becomes 0.015, and the full amount is payable.
            if (coupon.getItem_type() == 1) { //加息券
                formatString(MathUtil.divide(NumberUtils.parseDoubleOrDefault(coupon.getRate(), 0), 100), investAmount);
            } else {

                // Cash coupon: the payable is the amount minus the face value, never below 0. 50
                // off 3000 leaves 2950; 500 off 300 leaves 0.
                if (coupon.getType().equals("1")) { //直抵券
                    double mAmount = NumberUtils.parseDoubleOrDefault(coupon.getAmount(), 0);
                    if (mAmount >= investAmount) {
                        formatString(mAmount, 0);
                    } else {
                        formatString(mAmount, MathUtil.subtract(investAmount, mAmount));
                    }
                } else if (coupon.getType().equals("2")) {  //百分比券
                    double mMaxAmount = NumberUtils.parseDoubleOrDefault(coupon.getMax_amount(), 0);
                    double mRate = NumberUtils.parseDoubleOrDefault(coupon.getRate(), 0);
                    // Percentage coupon: the deduction is amount × rate / 100, and a max of 0
                    // means no cap. A rate of 1 on 20000 deducts 200; with a max of 100 the
                    // deduction is 100 and 19900 is payable.
                    double deducatAmount = MathUtil.multiply(investAmount, MathUtil.divide(mRate, 100));
                    if (mMaxAmount == 0) {
                        if (deducatAmount >= investAmount) {
                            formatString(deducatAmount, 0);
                        } else {
                            formatString(deducatAmount, MathUtil.subtract(investAmount, deducatAmount));
                        }
                    } else if (mMaxAmount > 0) {
                        if (deducatAmount < mMaxAmount) {
                            if (deducatAmount >= investAmount) {
                                formatString(deducatAmount, 0);
                            } else {
                                formatString(deducatAmount, MathUtil.subtract(investAmount, deducatAmount));
                            }
                        } else {
                            if (mMaxAmount >= investAmount) {
                                formatString(mMaxAmount, 0);
                            } else {
                                formatString(mMaxAmount, MathUtil.subtract(investAmount, mMaxAmount));
                            }
                        }
                    }
                }
            }
        } else {
            formatString(investAmount);
        }
    }

    /**
     * 格式化字符串
     */
    private void formatString(double... value) {
        // Two values mean a coupon is applied and are read as (first figure, payable). This branch
        // reads mCurrentCoupon, which is the coupon every two-value caller passes. One value is
        // simply the payable amount.
        if (value.length >= 2) { //使用了福利券

            mActualPayAmount = value[1]; //用户实际支付的金额
            // For a rate-raise coupon, value[0] is its rate fraction. The badge shows the coupon's
            // income plus any plan activity-rate income, both computed on the typed amount.
            if (mCurrentCoupon.getItem_type() == 1) { //加息券
                double rate = value[0];

                double youxuantou = 0;

                double activity_rate = NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0);
                String type = mCurrentCoupon.getType();
                double activityIncome = 0;
                if (activity_rate > 0) {
                    double mActivityRate = MathUtil.divide(activity_rate, 100);
                    activityIncome = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), mActivityRate, false);
                }

                double couponIncome = 0;
                // A type 2 coupon here earns over its own continuous days through the useTicket
                // path. Other types earn over the plan's term and pay method.
                if ("2".equals(type)) { //百分比券
                    couponIncome = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), rate, true);
                } else { //加息券 现金券
                    couponIncome = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), rate, false);
                }
                youxuantou = couponIncome + activityIncome;
                String youxuantoutostring = formatAmount(String.valueOf(youxuantou));
                String mActualPayAmountString = formatAmount(String.valueOf(value[1]));
                mTvUseTicket.setText(youxuantoutostring + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(mActualPayAmountString)) + "元");
                mTvRedpacknum.setVisibility(View.GONE);
            } else { //不是加息券
                // Cash or percentage coupon: value[0] is the deduction shown on the red-packet
                // line, and value[1] is the payable.
                String outPutaMount = formatAmount(String.valueOf(value[0]));
                String actualPayAmount = formatAmount(String.valueOf(value[1]));
                mTvRedpacknum.setText("红包抵用" + outPutaMount + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(actualPayAmount)) + "元");
                mTvRedpacknum.setVisibility(View.VISIBLE);

                double activity_rate = NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0);
                if (activity_rate > 0) {
                    double mActivityRate = MathUtil.divide(activity_rate, 100);
                    double activityIncomeValue = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), mActivityRate, false);
                    String activityIncomeString = formatAmount(String.valueOf(activityIncomeValue));
                    mTvUseTicket.setText(activityIncomeString + "元");
                }

                mActualPayAmount = value[1];
            }

        } else {
            // No coupon: the typed amount is the payable, and the red-packet line is hidden.
            String outPutaMount = formatAmount(value[0] + "");

            mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(outPutaMount)) + "元");
            mActualPayAmount = value[0];
            mTvRedpacknum.setVisibility(View.GONE);

            double activity_rate = NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0);
            if (activity_rate > 0) {
                double mActivityRate = MathUtil.divide(activity_rate, 100);
                double activityIncomeValue = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), mActivityRate, false);
                String activityIncomeString = formatAmount(String.valueOf(activityIncomeValue));
                mTvUseTicket.setText(activityIncomeString + "元");
            }

        }
    }

    /**
     * 计算收益
     *
     * @param investAount 投资金额
     * @param raise       利率
     * @param useTicket   是否按福利券天数计算
     */
    private double calLucreWLIncome(double investAount, double raise, boolean useTicket) {

        // Returns the income on investAount at the annual fraction raise. The plan's
        // pay_method_num picks the formula: 3 or 4 by day, 10 by an amortising schedule, and any
        // other value by month.
        int pay_method_num = mWLPlanBean.getPay_method_num();
        LogUtils2.logDebug(TAG + "-----raise------>" + raise);

        /* 总天数 */
        int period_day = NumberUtils.parseIntOrDefault(mWLPlanBean.getPeriod_day(), 0);
        LogUtils2.logDebug(TAG + "------period_day-------------->" + period_day);

        /* 总月份 */
        int period_month = NumberUtils.parseIntOrDefault(mWLPlanBean.getPeriod(), 0);
        LogUtils2.logDebug(TAG + "--------period_month-------------->" + period_month);


        double lucreWLIncome = 0;
        // useTicket swaps in the coupon's continuous days and forces the day formula, so it needs
        // mCurrentCoupon to be non-null.
        if (useTicket) {
            period_day = NumberUtils.parseIntOrDefault(mCurrentCoupon.getContinuous_days(), 0);
            LogUtils2.logDebug(TAG + "------coupon_day-------------->" + period_day);
            pay_method_num = 3;
        }
        if (3 == pay_method_num || 4 == pay_method_num) { //按天计算
            // Day basis on a 360-day year: 0.08 over 90 days on 10000 gives 0.08 / 360 × 90 ×
            // 10000 = 200.
            lucreWLIncome = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(raise, 360), period_day), investAount);
            LogUtils2.logDebug(TAG + "--天--result---->" + lucreWLIncome);
        } else if (10 == pay_method_num) {
            //等额本息
            double monthRate = MathUtil.divide(MathUtil.divide(NumberUtils.parseDoubleOrDefault(mWLPlanBean.getExpected_earning_rate(), 0), 100), 12);

            // The schedule uses the plan's expected rate as the monthly rate r, not raise.
            // aggregate is (1 + r)^n for n months.
            double aggregate = Math.pow(MathUtil.add(1, monthRate), period_month);

            // avarage is the fixed monthly payment P·r·(1+r)^n / ((1+r)^n − 1), rounded to 2
            // places. For 12000 over 12 months at 12%, r = 0.01 and the payment is about 1066.19.
            double avarage = MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.multiply(investAount, monthRate), aggregate), MathUtil.subtract(Math.pow(MathUtil.add(1, monthRate), period_month), 1)), 2);

            double result = MathUtil.subtract(MathUtil.round(MathUtil.multiply(avarage, period_month), 2), investAount);

            LogUtils2.logDebug(TAG + "--等额本息--result---->" + result);
            double capinterest = 0;
            double mAmount = investAount;
            for (int i = 1; i <= period_month; i++) {
                // mCapitl is month i's principal, (payment − P·r)·(1+r)^(i−1). Each month's
                // interest is the balance still owed × raise / 12, summed over the term. In the
                // 12000 example, month 1 has 120 interest and 946.19 principal. With raise equal
                // to the plan rate, the total is about 794.28, which is 12 payments minus the
                // principal.
                double mCapitl = MathUtil.subtract(avarage, MathUtil.add(MathUtil.multiply(MathUtil.subtract(MathUtil.multiply(investAount, monthRate), avarage), Math.pow(MathUtil.add(1, monthRate), (i - 1))), avarage));

                double mIntere = MathUtil.divide(MathUtil.multiply(mAmount, raise), 12);

                capinterest = MathUtil.add(capinterest, mIntere);
                double tempAmount = MathUtil.subtract(mAmount, mCapitl);
                mAmount = tempAmount;
            }

            lucreWLIncome = capinterest;

        } else {
            // Month basis: 0.10 over 6 months on 10000 gives 0.10 / 12 × 6 × 10000 = 500.
            lucreWLIncome = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(raise, 12), period_month), investAount);
            LogUtils2.logDebug(TAG + "--月--result---->" + lucreWLIncome);
        }
        return lucreWLIncome;
    }

    /**
     * 隐藏购买提示
     */
    private void hideInvestAmountHint(long value) {
        // Re-enables buying and refreshes the payable figures; the hint text is left as it was.
        buyButtonStatus(true);
        actualPayAmount(value, mCurrentCoupon);
    }

    /**
     * 选择红包
     *
     * @param isHide 是否取消使用福利券
     */
    private void cancelSelectEnvelope(boolean isHide) {
        // isHide true drops the coupon; false applies mCurrentCoupon, which may be null. Either
        // way the picker closes and, at the end, the amount is revalidated with the same text.
        long investAmount = 0;
        closeCommonDialog();//关闭弹框
        String amountText = etInvestAmount.getText().toString().trim();
        if (!"".equals(amountText)) {
            investAmount = NumberUtils.parseLongOrDefault(amountText, 0);
        }

        try {
            if (isHide) {
                mCurrentCoupon = null;
                // The "no coupon" label is set only when a coupon list exists. The income badge
                // then depends on the plan's activity rate alone.
                if (mCouponDataList != null && mCouponDataList.size() > 0) {
                    mUseableNumber.setText("不使用福利券");
                    mTvRedpacknum.setVisibility(View.GONE);
                    double activity_rate = NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0);
                    if (activity_rate > 0) {
                        showStatusTicket(true);
                    } else {
                        showStatusTicket(false);
                    }
                }

            } else {
                if (mCurrentCoupon != null) {
                    if (mBtnBuyP2P.isEnabled()) {
                        // Same threshold rule as checkRedPackageIsUse, tested only while the
                        // amount is otherwise valid.
                        if (investAmount < mCurrentCoupon.getInvestment_threshold()) { //是否满足红包规则
                            showInvestAmoutHint(investAmount);
                        } else {
                            actualPayAmount(investAmount, mCurrentCoupon);
                            hideInvestAmountHint(investAmount);
                        }
                    } else {
                        actualPayAmount(investAmount, mCurrentCoupon);
                    }


                    if (mCurrentCoupon.getItem_type() == 1) { //加息券
                        double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0);
                        mUseableNumber.setText(decimalFormat.format(rate) + "%加息券");
                        if (etInvestAmount.getText().toString().length() > 0) {
                            showStatusTicket(true);
                        } else {
                            showStatusTicket(false);
                        }
                    } else { // 直抵券和百分比券
                        //直抵券
                        if (mCurrentCoupon.getType().equals("1")) {
                            double mCouponAmount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getAmount(), 0);
                            // The label truncates to whole units, so a face value of 50.8 shows as
                            // 50; the cap label below does the same.
                            mUseableNumber.setText((int) mCouponAmount + "元直抵红包");
                        } else if (mCurrentCoupon.getType().equals("2")) {
                            double mCouponMaxamount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getMax_amount(), 0);
                            mUseableNumber.setText((int) mCouponMaxamount + "元百分比红包");
                        }

                        double activity_rate = NumberUtils.parseDoubleOrDefault(mWLPlanBean.getActivity_rate(), 0);
                        if (activity_rate > 0) {
                            if (etInvestAmount.getText().toString().trim().length() > 0) {
                                showStatusTicket(true);
                            } else {
                                showStatusTicket(false);
                            }
                        } else {
                            showStatusTicket(false);
                        }
                    }
                } else {
                    mUseableNumber.setText("不使用福利券");
                }
            }
            // Revalidation runs last so the hint and button reflect the new coupon. Any exception
            // in this block is caught and ignored, leaving the screen as far as it got.
            listenerEditText(remainAmount, amountText);
        } catch (Exception e) {
        }

    }

    /**
     * Reached through the binder's debounced listeners for these four ids.
     */
    @OnClick({R.id.recharge, R.id.btnBuyP2P, R.id.llRedEnvelope, R.id.ll_recharge_root})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.recharge:
            case R.id.ll_recharge_root:
                // Without a bound card, the user goes to bind a card (status 0) or to activate the
                // deposit account (status 1). With a card, the user goes straight to recharging.
                is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
                if (is_bindcard == 0) {
                    int fm_active_status = AppPrefs.getUserValue("fm_active_status", 0);
                    if (fm_active_status == 0) {//未开通
                        intent = new Intent(this, BindCardActivity.class);
                    } else if (fm_active_status == 1) {//开通
                        intent = new Intent(this, ActivateDepositAccountActivity.class);
                    }
                    startActivity(intent);

                } else {
                    startActivity(new Intent(this, RechargeActivity.class));
                }
                break;
            case R.id.btnBuyP2P: //购买

                MobclickAgent.onEvent(this, "Buy_Page");//购买

                // The cached flag skips the server check once the password is known to be set.
                // Otherwise the RPC_ISSETPWD reply opens the dialog in the right mode.
                if (1 != AppPrefs.getUserValue("isset_tradepwd", 0)) {
                    requestIsSetPWD();
                } else {
                    showBusinessDialog();
                }
                break;
            case R.id.llRedEnvelope: //监听"使用福利券"点击事件
                //显示福利券弹框
                showCommonDialog(dialogView, R.id.p2p_buy_main);
                break;

        }
    }

    private void showBusinessDialog() {
        // Switches the shared dialog to pay mode and shows mActualPayAmount as it stands, which is
        // the figure from the last validation. The grid is cleared 20 ms after the show is
        // requested.
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        LogUtils2.logInfo(TAG + "------------mActualPayAmount---->" + mActualPayAmount);
        dialog_tvpayamount.setText(decimalDotNotZero.format(mActualPayAmount) + "元");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field through the binder, so no view access may follow
        // it.
        ButterKnife.unbind(this);
    }

    /**
     * 请求购买
     *
     * @param pwd 交易密码
     */
    private void requestBuy(String pwd) {
        Bundle bundle = null;
        // The extras bundle exists only when a coupon is applied or experience funds are opted in.
        // With neither, null is sent.
        if (mCurrentCoupon != null) {
            int type = mCurrentCoupon.getItem_type();
            String couponid = mCurrentCoupon.getId();
            bundle = new Bundle();
            bundle.putInt("coupontype", type);
            bundle.putString("couponid", couponid);

            // Experience funds go out only while their row is visible and the checkbox is checked,
            // alongside any coupon.
            if (mLlTiyanjin.getVisibility() == View.VISIBLE) {
                if (mCheckbox.isChecked()) {
                    bundle.putString("amount_gold", amount_gold);
                    bundle.putString("experience_ids", experience_ids);
                }
            }
        } else { //没有红包使用
            if (mLlTiyanjin.getVisibility() == View.VISIBLE) {
                if (mCheckbox.isChecked()) {
                    bundle = new Bundle();
                    bundle.putString("amount_gold", amount_gold);
                    bundle.putString("experience_ids", experience_ids);
                }
            }
        }

        String amount = etInvestAmount.getText().toString().trim();
        String some_id = mWLPlanBean.getId();
        String checkbuytoken = mWLPlanBean.getCheckbuytoken();
        // The amount sent is the field text as typed, not mActualPayAmount; the coupon travels as
        // its id and type. The reply arrives under RPC_YLB_BUY.
        ApiClient.getInstance().buyProduct(this, RPC_YLB_BUY, pwd, "youxuantou", amount, some_id, checkbuytoken, bundle, this);
    }

    /**
     * 请求是否设置了交易密码
     */
    private void requestIsSetPWD() {
        // The reply decides between first-entry mode and pay mode.
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    /**
     * 请求用户信息
     */
    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    /**
     * 获取数据
     *
     * @param projectId 项目id
     */
    private void getWLPlanData(String projectId) {
        // The reply arrives under WLPLAN_DATA_TASK and renders the plan through showViewData.
        ApiClient.getInstance().getClaimDetail(this, projectId, WLPLAN_DATA_TASK, this);
    }

    /**
     * 初始化体验金
     */
    private void showExperienceGold() {
        ApiClient.getInstance().getExperienceAmountIds(this, false, GOLDSHOW_TASK, this);
    }


    /**
     * 请求用户红包和加息券
     */
    private void requestUserCoupon() {
        // Uses the intent's id extra, not the loaded plan's id.
        ApiClient.getInstance().getSelectableCoupons(this, RPC_COUPON, projectId, this);
    }

    /**
     * 网络异常
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }


    /**
     * 设置交易密码
     */
    private void requestTradePwd(String pwd1) {
        // The confirmed password goes to the server. On success, the RPC_SETPWD reply closes the
        // dialog and shows the result dialog.
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, pwd1, this);
    }


    /**
     * * 请求用户银行卡列表
     */
    private void requestUserCardList() {
        // The reply decides whether to open the card chooser or the card-binding guide.
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }


    /**
     * 请求成功状态
     */
    @Override
    public void requestSuccess(JSONObject object, JSONArray array, int requestCode) {
        // Dispatches each reply by the request code it was sent with.
        if (requestCode == WLPLAN_DATA_TASK) { // 标详情
            // A failed parse or a nonzero code shows a toast and leaves the screen with no plan
            // data.
            WLPlanDetailEntity wlPlanDetailEntity = GsonUtils.fromJson(object.toString(), WLPlanDetailEntity.class);
            if (null != wlPlanDetailEntity && wlPlanDetailEntity.getCode() == 0) {  //请求数据成功
                mWLPlanBean = wlPlanDetailEntity.getData();
                showViewData(mWLPlanBean);
            } else {
                ToastUtil.showToast("获取数据失败");
            }
        } else if (requestCode == RPC_USERINFO) { //用户请求
            UserJsonData userJsonData = GsonUtils.fromJson(object.toString(), UserJsonData.class);
            if (null != userJsonData && userJsonData.getCode() == 0) {  //请求数据成功
                // A serialization IOException skips the rest of this block, including the balance
                // label and the prefill.
                try {
                    // The cached is_bindcard and isset_tradepwd values written here are what
                    // onClick reads on later taps.
                    mUserDataBean = userJsonData.getData(); //用户信息
                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());//是否认证
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());//是否绑定银行卡
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());//是否设置交易密码
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());//显示名称

                    String remainMoney = decimalDot.format(mUserDataBean.getAvaliable());
                    LogUtils2.logInfo(TAG + "----------remainMoney------>余额---->" + remainMoney);
                    mRemainMoney.setText(Html.fromHtml("<font color='#FF0000'>" + remainMoney + "</font>元"));

                    //设置输入框投资金额

                    int userAvaliable = (int) mUserDataBean.getAvaliable();
                    LogUtils2.logDebug("userAvaliable---------->" + userAvaliable);
                    // Prefills the amount with the balance rounded down to a thousand, capped by
                    // remainAmount rounded down the same way. Example: balance 2345.67 with
                    // remainAmount 50000 gives 2000; balance 80000 with remainAmount 1550 gives
                    // 1000. A balance under 1000, or a remainAmount under 1000 below the
                    // rounded balance, leaves the field untouched.
                    if (userAvaliable >= 1000) {
                        int min = userAvaliable / 1000 * 1000;
                        if (min > remainAmount) {
                            if (remainAmount >= 1000) { //剩余可投金额不小于1000
                                int amount2 = (int) (remainAmount / 1000 * 1000);
                                setAvaliableText(etInvestAmount, amount2, remainAmount);
                            }
                        } else {
                            setAvaliableText(etInvestAmount, min, remainAmount);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("获取网络数据失败");
            }
        } else if (requestCode == RPC_COUPON) {
            CouponJsonData jsonData = GsonUtils.fromJson(object.toString(), CouponJsonData.class);
            if (jsonData.getCode() == 0) {
                if (jsonData.getData() != null && jsonData.getData().size() > 0) {
                    mCouponDataList = jsonData.getData();
                    mLlRedEnvelope.setEnabled(true);
                    mPayAmount.setVisibility(View.VISIBLE);
                    setListViewData();
                    mIvArrow.setVisibility(View.VISIBLE);
                    // Each coupon is scored by CouponIncomeCalculator against the current amount,
                    // with the plan's rate, method and term copied into a YouXuanTouDetailEntity.
                    // The highest strictly positive score wins, and the earlier coupon wins a tie.
                    // If none scores above 0, mCurrentCoupon keeps its previous value.
                    double value = 0;
                    for (int j = 0; j < mCouponDataList.size(); j++) {
                        CouponJsonData.CouponData couponData = mCouponDataList.get(j);
                        YouXuanTouDetailEntity entity = new YouXuanTouDetailEntity();
                        entity.setExpected_earning_rate(mWLPlanBean.getExpected_earning_rate());
                        entity.setPay_method_num(mWLPlanBean.getPay_method_num());
                        entity.setPeriod(mWLPlanBean.getPeriod());
                        entity.setPeriod_day(mWLPlanBean.getPeriod_day());
                        double dises = CouponIncomeCalculator.calculateIncome(etInvestAmount.getText().toString().trim(), couponData, entity);
                        if (dises > value) {
                            value = dises;
                            mCurrentCoupon = couponData;
                        }
                    }
                    // Applies the pick, or none, and revalidates the amount.
                    cancelSelectEnvelope(false);

                } else {
                    mUseableNumber.setText("暂无可用福利券");
                    mLlRedEnvelope.setEnabled(false);
                    mIvArrow.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showToast("福利券数据获取失败");
                mUseableNumber.setText("暂无可用福利券");
                mIvArrow.setVisibility(View.GONE);
                mLlRedEnvelope.setEnabled(false);
            }
        } else if (requestCode == GOLDSHOW_TASK) { //体验金
            // optString returns an empty string for a missing key, so a missing amount or "0"
            // hides the row. INVISIBLE keeps its space in the layout.
            experience_ids = object.optString("ids");
            amount_gold = object.optString("amount");
            if (!TextUtils.isEmpty(amount_gold) && !"0".equals(amount_gold)) {
                mLlTiyanjin.setVisibility(View.VISIBLE);
                mTvAttornExplain.setText("使用" + amount_gold + "元体验金, 出借成功即得相应体验金收益");
            } else {
                mLlTiyanjin.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == RPC_ISSETPWD) { //是否设置了交易密码
            if (object.optInt("code") == 0) {
                int isSet = object.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", isSet);
                LogUtils2.logWarning(TAG + "-------------isSet------------>" + isSet);
                // 0 opens the dialog in first-entry mode to set a password; any other value goes
                // straight to paying.
                if (isSet == 0) { //未设置
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                } else { //设置了
                    showBusinessDialog();
                }
            }
        } else if (requestCode == RPC_SETPWD) { //设置交易密码
            if (object.optInt("code") == 0) {
                // On success the dialog closes and the result dialog appears; its OK button
                // reopens the dialog in pay mode. The cached flag becomes 1, so later buy taps
                // skip the server check.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                AppPrefs.putUserValue("isset_tradepwd", 1);//是否设置交易密码
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (requestCode == RPC_YLB_BUY) { //购买
            LogUtils2.logDebug(TAG + "---------RPC_YLB_BUY------>" + object.toString());
            // Success opens the result screen with the typed amount and the transaction id, closes
            // the plan detail screen in the activity stack and finishes this one. A nonzero code
            // takes no action in this branch.
            if (object.optInt("code") == 0) { //购买成功

                Intent buyIntent = new Intent(this, InvestBuySuccessActivity.class);
                buyIntent.putExtra("invest", etInvestAmount.getText().toString().trim());//投资金额
                buyIntent.putExtra("type", "yuelibao");//项目类型
                String buydetailId = object.optJSONObject("data").optString("buydetailId");//获取交易id
                buyIntent.putExtra("buydetailId", buydetailId);
                buyIntent.putExtra("project_id", mWLPlanBean.getId()); //项目ID
                buyIntent.putExtra("isAttorn", false); // 是否转让项目
                buyIntent.putExtra("isPrincipal",false);
                if (mCheckbox.isChecked() && !amount_gold.equals("0")) {//如果使用体验金
                    buyIntent.putExtra("amount_gold", amount_gold);
                }
                startActivity(buyIntent);
                ActivityStack.getInstance().finishActivity(WLPlanDetailAtivity.class);
                finish();
            }

        } else if (requestCode == RPC_CARDLIST) {
            LogUtils2.logDebug(TAG + "-----------RPC_CARDLIST------>" + object.toString());
            Intent intent = null;
            BindedBankEntity jsonObject = GsonUtils.fromJson(object.toString(), BindedBankEntity.class);
            // Cards on file lead to the card chooser with the list. An empty list or a nonzero
            // code leads to the card-binding guide.
            if (jsonObject.getCode() == 0) {
                if (null != jsonObject.getData() && jsonObject.getData().size() > 0) {
                    intent = new Intent(this, SelectCheckCardActivity.class);
                    intent.putExtra("listcard", (Serializable) jsonObject.getData());
                } else {
                    intent = new Intent(this, BandCardGuideActivity.class);
                }
            } else {
                intent = new Intent(this, BandCardGuideActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * 请求错误状态
     */
    @Override
    public void requestError(int code, MessageEntity entity, int requestCode) {
        // Only purchase failures get dialogs. 1203 (wrong trade password) and 1500 each show the
        // server message in a confirm dialog and record the code for cancle and affirm. Other
        // codes, and errors from other requests, get a toast.
        if (requestCode == RPC_YLB_BUY) {
            hideKeyBoard();
            if (code == 1203) {  // 交易密码错误
                pwdErrorCode = code;
                LogUtils2.logDebug(TAG + "-----code---->" + code + "----msg----->" + entity.getMessage());
                businessErrorDialog = DialogUtils.createConfirmDialog(this, entity.getMessage(), this);
                businessErrorDialog.show();
            } else if (code == 1500) {
                pwdErrorCode = code;
                LogUtils2.logDebug(TAG + "-----code---->" + code + "----msg----->" + entity);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, entity.getMessage(), this);
                businessErrorDialog.show();
            } else {
                ToastUtil.showToast(entity.getMessage());
            }
        } else {
            ToastUtil.showToast(entity.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult 回调");
        // Result code 300 refreshes the balance and the experience funds. The profile reply also
        // re-runs the amount prefill.
        if (resultCode == 300) {
            log("-----300-----");
            requestUserProfile();//用户请求数据
            showExperienceGold();//体验金请求
        }
    }

    /**
     * * 点击dialog弹框取消按钮
     */
    @Override
    public void cancle() {
        LogUtils2.logDebug(TAG + "--------dialog cancle 点击");
        hideKeyBoard();
        // After a wrong password, cancelling reopens the pay dialog for another try.
        if (pwdErrorCode == 1203) {
            showBusinessDialog();
        }
    }

    /**
     * * 点击dialog弹框确认按钮
     */
    @Override
    public void affirm() {
        LogUtils2.logDebug(TAG + "--------dialog affirm 点击");
        hideKeyBoard();
        // Confirming after 1203 opens the trade password screen. After 1500 it requests the bank
        // card list, whose reply picks the next screen.
        if (pwdErrorCode == 1203) {
            Intent mIntent = new Intent(this, BusinessPwdActivity.class);
            startActivity(mIntent);
        } else if (1500 == pwdErrorCode) {
            requestUserCardList();
        }
    }
}
