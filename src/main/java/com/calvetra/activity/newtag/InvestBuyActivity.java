/*
 * Runs the purchase screen for one project passed in the intent. It shows the project's remaining
 * and total amounts and takes an amount typed in or chosen with a seek bar. The amount is checked
 * against the balance, the remaining amount, a per-user limit and coupon thresholds before a
 * purchase can be sent under a trade password. Requests go through ApiClient with this activity as
 * listener, and requestSuccess and requestError dispatch on the request tag. Typing, seek-bar
 * moves and coupon choices all end in listenerEditText, which sets the buy button, the income line
 * and the pay amount that the password dialog shows.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.share.ShareCallback;
import com.calvetra.share.ShareManager;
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

// 出借页面
public class InvestBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {

    private static final String TAG = InvestBuyActivity.class.getSimpleName();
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
    TextView mP2pProjectName;
    @Bind(R.id.p2p_buy_remain_fund)
    TextView mP2pBuyRemainFund;
    @Bind(R.id.p2p_buy_edit)
    EditText etInvestAmount;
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
    TextView mTvMyincome;
    @Bind(R.id.tv_addmark)
    TextView mTvAddmark;
    @Bind(R.id.tv_use_ticket)
    TextView mTvUseTicket;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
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
    @Bind(R.id.ll_recharge_root)
    LinearLayout mLlRechargeRoot;
    @Bind(R.id.seekbar)
    BubbleSeekBar mSeekBar;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.ll_tiyanjin)
    LinearLayout mLlTiyanjin;
    /**
     * Backs the list inside dialogView; rebuilt with it on each non-empty coupon response.
     */
    private BuyCouponAdapter mBuyCouponAdapter;
    /**
     * Coupons returned for this project; null until the first non-empty coupon response, and only
     * replaced by a later non-empty one.
     */
    private List<CouponJsonData.CouponData> mCouponDataList;
    private ListView listView;
    /**
     * Content of the coupon picker, inflated by setListViewData. It stays null until coupons load,
     * and the coupon-row click passes it to showCommonDialog as it is.
     */
    private View dialogView;
    /**
     * One dialog reused for entering, setting and confirming the trade password. Whichever of its
     * three layouts is visible decides what a completed password does.
     */
    private Dialog businessDialog;
    private Dialog setpwdResultDialog;
    private Dialog businessErrorDialog;
    private TextView tvbusiDialogOnceCon, tvbusiDialogOnceAginCon, dialog_tvpayamount;
    private TextView tvbusiDialogTitle;
    private ImageView ivbusiDialogClose;
    private TextView tvbusiDialogDiff;
    private ImageView ivResDialogClose;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    private GridPasswordView dialogPWDView;
    /**
     * First entry while setting a new password; the confirm step compares secondPwd against it.
     */
    private String firstPwd;
    private String secondPwd;
    /**
     * Coupon applied to the purchase, or null for none. It is preselected as the highest-income
     * coupon when coupons load, then changed by the user in the picker. Every pay and income
     * calculation and requestBuy read it.
     */
    private CouponJsonData.CouponData mCurrentCoupon;
    private String p2pId;
    private LinearLayout llbusiDialog;
    private LinearLayout llbusiDialogSetOnceAgin;
    private LinearLayout llbusiDialogSetOnce;
    private String mPwd;
    /**
     * Tags passed with each ApiClient request and echoed back to requestSuccess and requestError
     * to route the response. Every value must stay distinct, GOLDSHOW_TASK included.
     */
    private static final int RPC_USERINFO = 0x200;
    private static final int RPC_COUPON = 0x300;
    private static final int RPC_ISSETPWD = 0x400;
    private static final int RPC_SETPWD = 0x500;
    private static final int RPC_YLB_BUY = 0x700;
    private static final int RPC_CARDLIST = 0x800;
    /**
     * Code of the last purchase error that opened the confirm dialog. cancle and affirm read it to
     * decide what each button does.
     */
    private int pwdErrorCode;
    /**
     * Upper bound for one purchase: the project's per-user limit when limit_per_user is 1,
     * otherwise equal to remainAmount. Set in showViewData.
     */
    private long limit;
    /**
     * Amount still open in the project, in whole units with any fraction dropped. A typed amount
     * above it is replaced with it.
     */
    private long remainAmount;
    private YouXuanTouDetailEntity mZhiTouMode;
    /**
     * Amount the user will actually pay after any deduction coupon. formatString writes it and
     * showBusinessDialog displays it; it is 0 when the field is empty.
     */
    private double mActualPayAmount;
    private Dialog mIdentifyDialog;
    /**
     * Profile from the last successful user-info response. While it is null, listenerEditText
     * clears anything typed.
     */
    private UserJsonData.UserDataBean mUserDataBean;
    private int is_bindcard;
    /**
     * Experience-gold amount and ids from the GOLDSHOW_TASK response. requestBuy sends them only
     * while that row is visible and its checkbox is checked.
     */
    private String amount_gold;
    private String experience_ids;
    private static final int GOLDSHOW_TASK = 0x900;

    /**
     * Drives the password dialog as a small state machine keyed on which layout is visible: set
     * once, confirm, or enter for purchase.
     */
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {

        @Override
        public void onTextChanged(String psw) {
            // Hides the mismatch warning as soon as the user starts retyping the confirmation.
            if (psw.length() < 6 && llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPasswordComplete(String psw) {
            // Setting step: keeps the first entry, switches to the confirm layout and reshows the
            // dialog for a second entry.
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {
                firstPwd = null;
                secondPwd = null;
                firstPwd = psw;
                tvbusiDialogTitle.setText("设置交易密码");
                businessDialog.dismiss();
                llbusiDialogSetOnce.setVisibility(View.GONE);
                llbusiDialog.setVisibility(View.GONE);
                llbusiDialogSetOnceAgin.setVisibility(View.VISIBLE);
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);

                // Clearing the grid and reshowing the dialog are posted 20 ms after the dismiss
                // instead of running inline, so the confirmation opens on an empty grid.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dialogPWDView.clearPassword();
                        VdsAgent.showDialog(businessDialog);
                    }
                }, 20);
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                secondPwd = psw;
                // Matching entries send the new password to the server. RPC_SETPWD then shows the
                // result dialog, whose OK button opens the entry layout. A mismatch leaves the
                // dialog open with the warning shown.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);

                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                // Entry step: the completed password goes out with the purchase straight away,
                // after the keyboard is hidden and the dialog closed.
                mPwd = null;
                mPwd = psw;
                KeyboardUtils.hideKeyboard(dialogPWDView, InvestBuyActivity.this);
                businessDialog.dismiss();
                requestBuy(psw);
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Views are bound before anything touches them, and the project entity is read before
     * showViewData uses it. The buy button ends up disabled until validation enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylb_buy);
        ButterKnife.bind(this);

        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Forwards each share result to entryBuriedPoint along with two fixed codes.
        ShareManager.getInstance().setShareListener(new ShareCallback() {
            @Override
            public void shareRessult(String result) {
                entryBuriedPoint("5", "2", result, null, null, null);

            }
        });

        ImeLayoutWrapper.wrapContent(this);
        setTitle("出借");
        mViewLine.setVisibility(View.VISIBLE);

        // The project entity is required: the lines below dereference it without a null check,
        // although showViewData tests for null.
        mZhiTouMode = (YouXuanTouDetailEntity) getIntent().getSerializableExtra("zhi_tou_xiang_mu_detail_entity");

        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        if (isShow) {
            // The details link replaces this screen: the detail activity is started for the
            // project and this one finishes.
            showRightText("产品详情", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    Intent intent = new Intent(InvestBuyActivity.this, ZhiTouXiangMuDetailAtivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", mZhiTouMode.getProject_id());
                    intent.putExtras(bundle);
                    startActivity(intent);

                    finish();
                }
            });

        }

        LogUtils2.logDebug("mZhiTouMode------->" + mZhiTouMode.toString());

        // The seek bar runs from 100 to the project's total amount (0 if that does not parse) and
        // starts at 100. listenerEditText keeps it in step with the typed amount.
        mSeekBar.getConfigBuilder()
                .min(100).max(NumberUtils.parseIntOrDefault(mZhiTouMode.getTotal_amount(), 0))
                .progress(100).build();

        mP2pBuyScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

                // Keeps the seek bar's floating bubble aligned while the page scrolls.
                mSeekBar.refreshBubble();
            }
        });

        GrowingIO.getInstance().trackEditText(etInvestAmount);

        showViewData();

        // Fills the password and result dialog fields that later clicks and callbacks use.
        initDialog();

        // 禁用购买按钮
        buyButtonStatus(false);
    }

    /**
     * Builds two dialogs: the password dialog with its three layouts, and the result dialog shown
     * after a password is set.
     */
    private void initDialog() {
        View view = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        businessDialog = DialogUtils.createKeyboardViewDialog(this, view);

        dialogPWDView = (GridPasswordView) view.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) view.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) view.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) view.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) view.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) view.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) view.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) view.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) view.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) view.findViewById(R.id.tv_title);
        // Closing the password dialog also clears the grid, so a reopened dialog starts without
        // partial input.
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });

        view = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, view);
        tvResDialogOk = (TextView) view.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) view.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) view.findViewById(R.id.iv_close);
        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }
            }
        });
        // OK on the result dialog moves straight on to entering the new password for the purchase.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setpwdResultDialog.dismiss();
                showBusinessDialog();
            }
        });
    }

    /**
     * Switches the shared dialog to the entry layout and shows mActualPayAmount as the sum to pay.
     * That value must be current before the buy button is clicked.
     */
    private void showBusinessDialog() {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        LogUtils2.logInfo(TAG + "------------mActualPayAmount---->" + mActualPayAmount);
        dialog_tvpayamount.setText(decimalDotNotZero.format(mActualPayAmount) + "元");

        // The grid is cleared 20 ms later rather than at once; the dialog and keyboard are shown
        // meanwhile.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        VdsAgent.showDialog(businessDialog);
        showSoftmethod(dialogPWDView);
    }

    /**
     * Routes each response by its tag. The responses chain: user info leads to coupons or the bind
     * prompt, and the password check leads to the set or entry layout. A successful purchase moves
     * on to the success page.
     */
    @Override
    public void requestSuccess(JSONObject jo, JSONArray ja, int tag) {
        if (tag == RPC_USERINFO) {
            // User info is cached in preferences so that onClick can later decide from is_bindcard
            // and isset_tradepwd without another request.
            UserJsonData userJsonData = GsonUtils.fromJson(jo.toString(), UserJsonData.class);
            if (null != userJsonData && userJsonData.getCode() == 0) {

                try {
                    // mUserDataBean is assigned before the amount is prefilled. Setting the text
                    // runs listenerEditText, which clears the field while the profile is null.
                    mUserDataBean = userJsonData.getData();

                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());

                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());

                    String remainMoney = decimalDot.format(mUserDataBean.getAvaliable());
                    LogUtils2.logInfo(TAG + "----------remainMoney------>余额---->" + remainMoney);
                    mRemainMoney.setText(Html.fromHtml("<font color='#FF0000'>" + remainMoney + "</font>元"));

                    // Suggests a starting amount: the balance truncated to whole units and floored
                    // to a multiple of 100, then capped by the remaining amount and, with a
                    // per-user limit, by limit_amount. Example: a balance of 5034.80 gives 5000;
                    // with no per-user limit and 3250 remaining, 5000 is too high, so 3200 is
                    // filled in. A balance below 100 fills nothing.
                    int userAvaliable = (int) (mUserDataBean.getAvaliable());
                    LogUtils2.logDebug("userAvaliable---------->" + userAvaliable);

                    if (userAvaliable >= 100) {

                        userAvaliable = userAvaliable / 100 * 100;
                        int limit_amount = mZhiTouMode.getLimit_amount();
                        if (mZhiTouMode.getLimit_per_user() == 1) {
                            // When the per-user limit exceeds what is left, the remaining amount
                            // is the cap. If that is 100 or less, nothing is filled in.
                            if (limit_amount > remainAmount) {
                                if (userAvaliable > remainAmount) {
                                    if (remainAmount > 100) {
                                        int newLimit = (int) (remainAmount / 100 * 100);
                                        setAvaliableText(etInvestAmount, newLimit, remainAmount);
                                    }

                                } else {
                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                }
                            } else {
                                // Otherwise the per-user limit is the cap: the smaller of the
                                // floored balance and the floored limit is used.
                                if (userAvaliable > limit_amount) {
                                    int newLimit2 = limit_amount / 100 * 100;
                                    setAvaliableText(etInvestAmount, newLimit2, remainAmount);
                                } else {
                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                }
                            }
                        } else {
                            if (userAvaliable > remainAmount) {
                                if (remainAmount > 100) {
                                    int newLimit = (int) (remainAmount / 100 * 100);
                                    setAvaliableText(etInvestAmount, newLimit, remainAmount);
                                }

                            } else {
                                setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                            }
                        }
                    }

                    // Coupons are requested only once a card is bound; otherwise the bind prompt
                    // appears and coupons stay unloaded.
                    int isBindCard = mUserDataBean.getIs_bindcard();
                    if (isBindCard != 1) {
                        // 弹出对话框
                        showIdentifyDialog();

                    } else {
                        requestUserCoupon();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("获取网络数据失败");
            }
        } else if (tag == RPC_COUPON) {
            // An empty coupon list disables the coupon row and returns before the picker is built,
            // so dialogView stays as it was.
            CouponJsonData couponJsonData = GsonUtils.fromJson(jo.toString(), CouponJsonData.class);
            if (couponJsonData.getCode() == 0) {
                if (couponJsonData.getData() != null && couponJsonData.getData().size() > 0) {
                    mCouponDataList = couponJsonData.getData();
                    mLlRedEnvelope.setEnabled(true);
                    mPayAmount.setVisibility(View.VISIBLE);
                } else {
                    mUseableNumber.setText("暂无可用福利券");
                    mLlRedEnvelope.setEnabled(false);
                    return;
                }
                setListViewData();
                mIvArrow.setVisibility(View.VISIBLE);

                // Preselects the coupon whose CouponIncomeCalculator result for the current amount
                // is highest. Ties keep the earlier coupon, and if none exceeds 0, mCurrentCoupon
                // keeps its previous value.
                double activity_rate = 0;
                for (int i = 0; i < mCouponDataList.size(); i++) {
                    CouponJsonData.CouponData couponData = mCouponDataList.get(i);

                    double calculateZhiTouIncome = CouponIncomeCalculator.calculateIncome
                            (etInvestAmount.getText().toString().trim(), couponData, mZhiTouMode);
                    if (calculateZhiTouIncome > activity_rate) {

                        activity_rate = calculateZhiTouIncome;
                        mCurrentCoupon = couponData;
                    }
                }
                // Refreshes labels and the pay amount for the preselected coupon, then revalidates
                // the amount.
                cancelSelectEnvelope(false);
            } else {
                ToastUtil.showToast("福利券数据获取失败");
                mUseableNumber.setText("暂无可用福利券");
                mIvArrow.setVisibility(View.GONE);
                mLlRedEnvelope.setEnabled(false);
            }
        } else if (tag == RPC_ISSETPWD) {
            // The server's flag is cached, so once it is 1 the next buy click skips this check.
            if (jo.optInt("code") == 0) {
                int isSet = jo.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", isSet);

                LogUtils2.logWarning(TAG + "-------------isSet------------>" + isSet);
                // Password not set: shows the set layout, after which the listener walks through
                // confirm and RPC_SETPWD.
                if (isSet == 0) {
                    //弹框一次
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    VdsAgent.showDialog(businessDialog);
                    showSoftmethod(dialogPWDView);
                } else {
                    showBusinessDialog();
                }
            }
        } else if (tag == RPC_SETPWD) {
            if (jo.optInt("code") == 0) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                // Marks the password as set locally and shows the result dialog, whose OK button
                // opens the entry layout.
                AppPrefs.putUserValue("isset_tradepwd", 1);
                VdsAgent.showDialog(setpwdResultDialog);
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (tag == RPC_YLB_BUY) {
            LogUtils2.logDebug(TAG + "---------RPC_YLB_BUY------>" + jo.toString());
            // Only a zero code leaves the page; any other code in a successful response changes
            // nothing here.
            if (jo.optInt("code") == 0) {
                Intent intent = new Intent(this, InvestBuySuccessActivity.class);
                intent.putExtra("invest", etInvestAmount.getText().toString().trim());
                intent.putExtra("type", "zhitou");
                intent.putExtra("buydetailId", jo.optJSONObject("data").optString("buydetailId"));
                intent.putExtra("project_id", mZhiTouMode.getProject_id());
                intent.putExtra("isAttorn", false);

                // Pay method 10 is the equal-instalment case in the income code; the success page
                // gets it as the isPrincipal flag.
                boolean isPrincipal = mZhiTouMode.getPay_method_num() == 10;
                intent.putExtra("isPrincipal", isPrincipal);

                // Experience gold goes along only when its checkbox is checked and the amount is
                // not the string 0.
                if (mCheckbox.isChecked() && !"0".equals(amount_gold)) {
                    intent.putExtra("amount_gold", amount_gold);
                }

                startActivity(intent);
                // Also finishes the project detail activity through ActivityStack, then finishes
                // this one.
                ActivityStack.getInstance().finishActivity(ZhiTouXiangMuDetailAtivity.class);
                finish();
            }

        } else if (tag == RPC_CARDLIST) {
            LogUtils2.logDebug(TAG + "-----------RPC_CARDLIST------>" + jo.toString());
            BindedBankEntity userCardJsonData = GsonUtils.fromJson(jo.toString(), BindedBankEntity.class);
            if (userCardJsonData.getCode() == 0) {


                // Reached from affirm after error 1500. With bound cards the user picks one;
                // otherwise, or on a non-zero code, the bind guide opens.
                if (null != userCardJsonData.getData() &&
                        userCardJsonData.getData().size() > 0) {
                    Intent intent = new Intent(this, SelectCheckCardActivity.class);

                    intent.putExtra("listcard", (Serializable) userCardJsonData.getData());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, BandCardGuideActivity.class);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(this, BandCardGuideActivity.class);
                startActivity(intent);
            }

        } else if (tag == GOLDSHOW_TASK) {
            // A non-empty, non-zero amount shows the experience-gold row. Otherwise the row is
            // made INVISIBLE, which keeps its space, and requestBuy then leaves the gold fields
            // out.
            experience_ids = jo.optString("ids");
            amount_gold = jo.optString("amount");
            if (!TextUtils.isEmpty(amount_gold) && !"0".equals(amount_gold)) {
                mLlTiyanjin.setVisibility(View.VISIBLE);
                mTvAttornExplain.setText("使用" + amount_gold + "元体验金, 出借成功即得相应体验金收益");
            } else {
                mLlTiyanjin.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes a whole amount into the field and moves the cursor to its end. The change runs the
     * TextWatcher and through it listenerEditText, so every caller triggers full revalidation.
     */
    private void setAvaliableText(EditText etInvestAmount, int newLimit, long remainAmount) {
        etInvestAmount.setText("" + newLimit);
        etInvestAmount.setSelection(etInvestAmount.getText().length());
    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Purchase errors 1203 and 1500 open a confirm dialog and record the code for cancle and
     * affirm; any other purchase error is only toasted.
     */
    @Override
    public void requestError(int errorCode, MessageEntity message, int tag) {
        if (tag == RPC_YLB_BUY) {
            hideKeyBoard();
            if (errorCode == 1203) {
                pwdErrorCode = errorCode;
                LogUtils2.logDebug(TAG + "-----code---->" + errorCode + "----msg----->" + message.getMessage());
                businessErrorDialog = DialogUtils.createConfirmDialog(this, message.getMessage(), this);
                VdsAgent.showDialog(businessErrorDialog);
            } else if (errorCode == 1500) {
                pwdErrorCode = errorCode;
                LogUtils2.logDebug(TAG + "-----code---->" + errorCode + "----msg----->" + message);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, message.getMessage(), this);
                VdsAgent.showDialog(businessErrorDialog);
            } else {
                ToastUtil.showToast(message.getMessage());
            }
        } else if (tag == RPC_CARDLIST) {
            // For the card list only 1303 is handled, by opening the bind guide; other card-list
            // errors show nothing.
            if (errorCode == 1303) {

                Intent intent = new Intent(this, BandCardGuideActivity.class);
                startActivity(intent);
            }
        } else {
            ToastUtil.showToast(message.getMessage());
        }
    }

    /**
     * Cancel after error 1203 reopens password entry so the user can try again; after 1500 it only
     * hides the keyboard.
     */
    @Override
    public void cancle() {
        LogUtils2.logDebug(TAG + "--------dialog cancle 点击");
        hideKeyBoard();
        if (pwdErrorCode == 1203) {
            showBusinessDialog();
        }
    }

    /**
     * Confirm after 1203 opens BusinessPwdActivity. After 1500 it loads the bank cards, whose
     * response picks the next screen.
     */
    @Override
    public void affirm() {
        LogUtils2.logDebug(TAG + "--------dialog affirm 点击");
        hideKeyBoard();
        if (pwdErrorCode == 1203) {
            startActivity(new Intent(this, BusinessPwdActivity.class));
        } else if (1500 == pwdErrorCode) {
            requestUserCardList();
        }
    }

    /**
     * Clears the bound view fields after the base class has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches the four bound clicks by id. Recharge and the recharge row behave alike, using
     * the cached is_bindcard to choose between BindCardActivity and RechargeActivity. Buy opens
     * the password flow, and the coupon row opens the picker.
     */
    @OnClick({R.id.recharge, R.id.btnBuyP2P, R.id.ll_recharge_root, R.id.llRedEnvelope})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.recharge:
                is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
                if (is_bindcard == 0) {
                    intent = new Intent(this, BindCardActivity.class);
                    intent.putExtra("type", "RechargeActivity");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, RechargeActivity.class));
                }
                break;
            case R.id.ll_recharge_root:
                is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
                if (is_bindcard == 0) {
                    intent = new Intent(this, BindCardActivity.class);
                    intent.putExtra("type", "RechargeActivity");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, RechargeActivity.class));
                }
                break;
            case R.id.btnBuyP2P:
                MobclickAgent.onEvent(this, "Buy_Page");
                // A missing or unset cached flag sends the click through the server check first;
                // its callback opens the set or entry layout.
                int isset_tradepwd = AppPrefs.getUserValue("isset_tradepwd", 0);
                if (isset_tradepwd != 1) {
                    requestIsSetPWD();
                } else {
                    //输入密码
                    showBusinessDialog();
                }
                break;
            case R.id.llRedEnvelope:
                // dialogView exists only after a non-empty coupon response has arrived.
                showCommonDialog(dialogView, R.id.p2p_buy_main);
                break;
        }
    }

    /**
     * Shows or hides the extra-income label and value together.
     */
    private void showStatusTicket(boolean show) {
        if (show) {
            mTvAddmark.setVisibility(View.VISIBLE);
            mTvUseTicket.setVisibility(View.VISIBLE);
        } else {
            mTvAddmark.setVisibility(View.GONE);
            mTvUseTicket.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the page from the project entity and derives remainAmount and limit. It then hooks up
     * the amount field and seek bar and starts the profile and experience-gold requests. Does
     * nothing if the entity is missing.
     */
    private void showViewData() {

        if (mZhiTouMode != null) {
            LogUtils2.logDebug(TAG + "-----------mZhiTouMode-------->" + mZhiTouMode.toString());

            mP2pProjectName.setText(mZhiTouMode.getName() + mZhiTouMode.getShort_name() + "期");

            // A decimal remaining amount is parsed as a double and truncated toward zero, so
            // 3250.75 becomes 3250. An integer string is parsed directly, and unparsable text
            // gives 0.
            if (mZhiTouMode.getRemain_amount().contains(".")) {
                remainAmount = (long) NumberUtils.parseDoubleOrDefault(mZhiTouMode.getRemain_amount(), 0.0).doubleValue();

            } else {
                remainAmount = NumberUtils.parseLongOrDefault(mZhiTouMode.getRemain_amount(), 0);
            }

            LogUtils2.logInfo(TAG + "------------remainAmount-----可投金额---->" + remainAmount);

            String total_amount = NumberFormatUtils.format(mZhiTouMode.getTotal_amount());

            String remain_amount = NumberFormatUtils.format("" + mZhiTouMode.getRemain_amount());

            mP2pBuyRemainFund.setText("可投:" + remain_amount + "/" + total_amount + "元");
            p2pId = mZhiTouMode.getProject_id();

            // limit is the per-user cap only when limit_per_user is 1. Otherwise it equals
            // remainAmount, and the limit check adds nothing to the remaining-amount check.
            if (mZhiTouMode.getLimit_per_user() == 1) {
                limit = mZhiTouMode.getLimit_amount();
            } else {
                limit = remainAmount;
            }

            // Only novice-exclusive projects show the purchase limit as the hint.
            if (mZhiTouMode.getNovice_exclusive().equals("1")) {
                mInputHint.setText("限购额度:" + decimalNotDot.format(limit) + "元");
            }

            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(InvestBuyActivity.this, R.color.grey_9B9B9B));
                    } else {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(InvestBuyActivity.this, R.color.bg_color));
                    }
                }
            });

            etInvestAmount.setFocusable(true);
            etInvestAmount.setFocusableInTouchMode(true);
            etInvestAmount.requestFocus();
            // Every text change ends in listenerEditText, including those made in code by
            // setAvaliableText and the seek bar.
            etInvestAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils2.logDebug("输入------->" + s.toString());
                    // Empty field: income shows 0 and the pay line is hidden.
                    if (s.toString().length() == 0) {
                        mTvMyincome.setText("0元");
                        mTvBuyP2P.setVisibility(View.VISIBLE);
                        mLlPayAmount.setVisibility(View.GONE);
                        showStatusTicket(false);
                        if (mZhiTouMode.getNovice_exclusive().equals("1"))
                            mInputHint.setText("限购额度:" + decimalNotDot.format(limit) + "元");

                    } else {
                        mTvBuyP2P.setVisibility(View.GONE);
                        mLlPayAmount.setVisibility(View.VISIBLE);

                        // Shows the extra-income line for a rate coupon (item_type 1), or when the
                        // project has a positive activity rate.
                        if (mCurrentCoupon != null) {
                            // 加息券
                            if (1 == mCurrentCoupon.getItem_type()) {
                                showStatusTicket(true);
                            } else {
                                // 活动利率
                                double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
                                if (activity_rate > 0) {
                                    showStatusTicket(true);
                                }
                            }
                        } else {
                            // 活动利率
                            double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
                            if (activity_rate > 0) {
                                showStatusTicket(true);
                            }
                        }
                    }

                    listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {
                    LogUtils2.logDebug("onProgressChanged---------->" + progress);
                    // The bar can reach the total amount, but the field never gets more than
                    // remainAmount. With 10000 total and 3200 left, dragging to 5000 pulls the bar
                    // back and writes 3200.
                    if (progress > remainAmount) {
                        mSeekBar.setProgress(remainAmount);
                        setAvaliableText(etInvestAmount, (int) remainAmount, remainAmount);
                    } else {
                        setAvaliableText(etInvestAmount, progress, remainAmount);
                    }
                }

                @Override
                public void onProgressActionUp(int progress, float progressFloat) {
                    LogUtils2.logDebug("getProgressOnActionUp---------->" + progress);
                }

                @Override
                public void onProgressStop(int progress, float progressFloat) {

                }
            });

            // Opens the keyboard on the amount field; the profile request started here is what
            // lets validation proceed.
            KeyboardUtils.showKeyboard(etInvestAmount, this);
            requestUserProfile();
            showExperienceGold();
        }
    }

    /**
     * 选择或取消福利券后刷新显示
     *
     * @param isCancel
     */
    private void cancelSelectEnvelope(boolean isCancel) {
        // Closes the picker first, then reads the typed amount, which is 0 when empty or
        // unparsable.
        long investAmount = 0;
        closeCommonDialog();
        String strInputAmount = etInvestAmount.getText().toString().trim();
        if (!"".equals(strInputAmount)) {
            investAmount = NumberUtils.parseLongOrDefault(strInputAmount, 0);
        }
        try {
            // Cancel: clears the coupon. Labels change only if coupons exist, and the extra-income
            // line then depends on the activity rate alone.
            if (isCancel) {
                mCurrentCoupon = null;
                if (mCouponDataList != null && mCouponDataList.size() > 0) {
                    mUseableNumber.setText("不使用福利券");
                    mTvRedpacknum.setVisibility(View.GONE);

                    double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
                    if (activity_rate > 0) {
                        showStatusTicket(true);
                    } else {
                        showStatusTicket(false);
                    }
                }
            } else {
                if (mCurrentCoupon == null) {
                    mUseableNumber.setText("不使用福利券");
                } else {
                    // The coupon threshold is checked only while the buy button is enabled. A
                    // disabled button only gets the pay amount recomputed before listenerEditText
                    // revalidates below.
                    if (mBtnBuyP2P.isEnabled()) {
                        if (investAmount < mCurrentCoupon.getInvestment_threshold()) {
                            showInvestAmoutHint(investAmount);
                        } else {
                            //隐藏出借金额提示
                            actualPayAmount(investAmount, mCurrentCoupon);
                            hideInvestAmountHint(investAmount);
                        }
                    } else {
                        actualPayAmount(investAmount, mCurrentCoupon);
                    }

                    if (mCurrentCoupon.getItem_type() == 1) {
                        double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0);
                        mUseableNumber.setText(decimalFormat.format(rate) + "%加息券");
                        if (etInvestAmount.getText().toString().length() > 0) {
                            showStatusTicket(true);
                        } else {
                            showStatusTicket(false);
                        }
                    } else {
                        // Deduction coupons are labelled by amount for type 1 and by max_amount
                        // for type 2, both cast to int here, so 50.0 shows as 50.
                        if (mCurrentCoupon.getType().equals("1")) {// 直抵
                            double amount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getAmount(), 0);
                            mUseableNumber.setText((int) amount + "元直抵红包");
                        } else if (mCurrentCoupon.getType().equals("2")) {// 百分比
                            double maxAmount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getMax_amount(), 0);
                            mUseableNumber.setText((int) maxAmount + "元百分比红包");
                        }

                        double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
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

                }
            }

            // Re-runs full validation with the amount read above, so the button state reflects the
            // newly chosen coupon.
            listenerEditText(remainAmount, strInputAmount);
        } catch (Exception e) {

        }
    }

    /**
     * Central check after every amount change. It rejects input before the profile loads and any
     * amount starting with 0, moves the seek bar and shows expected income. It enables buying only
     * if the amount is a multiple of 100, within remainAmount and limit, the balance is positive,
     * and the amount or coupon-adjusted pay fits the balance.
     */
    private void listenerEditText(long remainAmount, String amount) {
        if (null == mUserDataBean) {
            etInvestAmount.getText().clear();
            mSeekBar.setProgress(100);
            return;
        } else if (amount.indexOf("0") == 0) {
            etInvestAmount.getText().clear();
            mSeekBar.setProgress(100);
            return;
        }

        if (!amount.toString().equals("")) {
            long invest_amount = NumberUtils.parseLongOrDefault(amount.toString(), 0);

            // The seek bar stays at its minimum of 100 for smaller amounts.
            if (invest_amount >= 100) {
                mSeekBar.setProgress(invest_amount);
            } else {
                mSeekBar.setProgress(100);
            }

            // The annual expected rate arrives as a percentage; 8 becomes 0.08.
            double aprroiseRate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getExpected_earning_rate(), 0);
            aprroiseRate = MathUtil.divide(aprroiseRate, 100);

            double mIncome;
            // Equal-instalment projects (pay method 10) use getDengEBenXi; all others use simple
            // interest by day or month.
            if (mZhiTouMode.getPay_method_num() == 10) {
                mIncome = getDengEBenXi(invest_amount, aprroiseRate);

            } else {
                mIncome = calLucreWLIncome(invest_amount, aprroiseRate, false);

            }
            mTvMyincome.setText(NumberFormatUtils.newFixedFormat().format(mIncome) + "元");

            boolean isLimitOneHundred = invest_amount % 100 == 0;
            boolean lessThanRemainAmount = invest_amount <= remainAmount;
            boolean lessThanLimitAmount = invest_amount <= limit;
            // Despite its name, this only checks that the balance is positive; the branches below
            // compare the amount with the balance.
            boolean avaliableMoneyLargeThanInputAmount = mUserDataBean.getAvaliable() > 0;

            if (isLimitOneHundred && lessThanRemainAmount && lessThanLimitAmount && avaliableMoneyLargeThanInputAmount) {
                // 在限制范围内
                // 如果选择了红包
                if (mCurrentCoupon != null) {
                    // With a coupon, the balance is compared with the pay after deduction, which
                    // actualPayAmount stores in mActualPayAmount. 5000 with a 50 direct coupon
                    // needs 4950.
                    actualPayAmount(invest_amount, mCurrentCoupon);

                    if (mActualPayAmount > mUserDataBean.getAvaliable()) {
                        // 实际支付额大于余额,
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        formatString(invest_amount);
                    } else {
                        hintViewStatusVisable(false);
                        buyButtonStatus(true);
                        actualPayAmount(invest_amount, mCurrentCoupon);
                    }
                    // May still disable the button when the amount is below the coupon's
                    // investment threshold.
                    checkRedPackageIsUse();
                } else {
                    // Without a coupon, the full amount must fit the balance.
                    if (invest_amount > mUserDataBean.getAvaliable()) {
                        mInputHint.setText("余额不足,请充值后购买");

                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        formatString(invest_amount);
                    } else {
                        hintViewStatusVisable(false);
                        buyButtonStatus(true);
                        formatString(invest_amount);
                    }
                }
            } else {
                // Each failed check overwrites the hint, so when several fail, the last one's
                // message is shown.
                if (!isLimitOneHundred) {
                    hintViewStatusVisable(true);
                    mInputHint.setText("请输入100的整数倍金额");
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }

                if (!lessThanLimitAmount) {
                    mInputHint.setText("您输入的金额超过项目的限额" + decimalNotDot.format(limit) + "元");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }

                // Over the remaining amount, the field is rewritten with remainAmount and the
                // method returns. The rewrite runs the watcher again, which revalidates the capped
                // amount; with 3200 left, typing 5000 leaves 3200.
                if (!lessThanRemainAmount) {
                    mInputHint.setText("您输入的金额超过项目可出借金额");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    etInvestAmount.setText("" + remainAmount);
                    etInvestAmount.setSelection(etInvestAmount.getText().toString().trim().length());
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                    return;
                }

                if (!avaliableMoneyLargeThanInputAmount) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                }

                // The balance checks also run here. Being last, their message replaces any earlier
                // one when the amount both fails a format or limit check and exceeds the balance.
                if (mCurrentCoupon != null) {
                    if (mActualPayAmount > mUserDataBean.getAvaliable()) {
                        // 实际支付额大于余额
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0), mCurrentCoupon);
                    }
                } else {
                    if (invest_amount > mUserDataBean.getAvaliable()) {
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        formatString(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0));
                    }
                }
            }

        } else {
            // Empty field: default hint, button disabled, and the pay amount reset to 0 through
            // formatString.
            hintViewStatusVisable(false);
            mBtnBuyP2P.setEnabled(false);
            formatString(0);
        }
    }

    /**
     * 检查红包是否适用
     */
    private void checkRedPackageIsUse() {
        // Called only with mCurrentCoupon set. Checks the coupon's investment threshold, refreshes
        // the pay amount, warns about the balance for rate coupons and relabels the coupon row.
        long investAmount = 0;
        String strInputAmount = etInvestAmount.getText().toString().trim();
        if (!"".equals(strInputAmount))
            investAmount = NumberUtils.parseLongOrDefault(strInputAmount, 0);

        // As in cancelSelectEnvelope, the threshold applies only while the button is enabled.
        if (mBtnBuyP2P.isEnabled()) {
            if (investAmount < mCurrentCoupon.getInvestment_threshold()) {
                showInvestAmoutHint(investAmount);
            } else {
                //隐藏出借金额提示
                actualPayAmount(investAmount, mCurrentCoupon);
                hideInvestAmountHint(investAmount);
            }
        } else {
            actualPayAmount(investAmount, mCurrentCoupon);
        }

//        使用红包按钮
        if (mCurrentCoupon.getItem_type() == 1) {// 加息券
            double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0);
            mUseableNumber.setText(decimalFormat.format(rate) + "%加息券");
            // A rate coupon does not reduce the pay, so the full amount is compared with the
            // balance.
            if (investAmount > mUserDataBean.getAvaliable()) {
                showRaiseAmoutHint(investAmount);
            }
        } else {
            if (mCurrentCoupon.getType().equals("1")) {// 直抵
                // Labels here use NumberUtils.formatDouble rather than the int cast used in
                // cancelSelectEnvelope.
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getAmount())) + "元直抵红包");
            } else if (mCurrentCoupon.getType().equals("2")) {// 百分比
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getMax_amount())) + "元百分比红包");
            }
        }
    }

    /**
     * 加息
     *
     * @param investAmount
     */
    private void showRaiseAmoutHint(long investAmount) {
        // Used when a rate coupon is selected and the amount exceeds the balance: shows the top-up
        // hint, disables buying and refreshes the pay line.
        mInputHint.setText("余额不足,请充值后购买");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(investAmount, mCurrentCoupon);
    }

    /**
     * Expected income for amount at annual rate approiseRate, given as a fraction, over the
     * project's term. The accrual style follows pay_method_num.
     */
    private double calLucreWLIncome(double amount, double approiseRate, boolean isCoupon) {

        // 计息方式 3、4: 按天计息, 10: 等额本息, 其他: 按月计息
        int pay_method_num = mZhiTouMode.getPay_method_num();
        LogUtils2.logDebug(TAG + "-----raise------>" + approiseRate);

        int period_day = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod_day(), 0);
        LogUtils2.logDebug(TAG + "------period_day-------------->" + period_day);
        int period_month = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod(), 0);
        LogUtils2.logDebug(TAG + "--------period_month-------------->" + period_month);

        double result;

        // isCoupon replaces the term with the coupon's continuous_days and forces daily accrual
        // (method 3), so the equal-instalment branch is only reached with isCoupon false.
        if (isCoupon) {
            period_day = NumberUtils.parseIntOrDefault(mCurrentCoupon.getContinuous_days(), 0);
            LogUtils2.logDebug(TAG + "------coupon_day-------------->" + period_day);
            pay_method_num = 3;
        }

        // Daily methods 3 and 4 give rate / 360 × days × amount; 10000 at 0.08 for 90 days gives
        // 200. Any method other than 3, 4 and 10 gives rate / 12 × months × amount; 10000 at 0.08
        // over 6 months gives 400.
        if (pay_method_num == 3 || pay_method_num == 4) {
            // 按天算
            result = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(approiseRate, 360), period_day), amount);
            LogUtils2.logDebug(TAG + "--天--result---->" + result);

        } else if (pay_method_num == 10) {
            // 等额本息

            double raise = MathUtil.divide(MathUtil.divide(NumberUtils.parseDoubleOrDefault(mZhiTouMode.getExpected_earning_rate(), 0), 100), 12);

            // u 为每月还款额, 保留两位小数
            double u = MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.multiply(amount, raise), Math.pow(MathUtil.add(1, raise), period_month)), MathUtil.subtract(Math.pow(MathUtil.add(1, raise), period_month), 1)), 2);

            // sum2 为各期还款总额, 保留两位小数
            double sum2 = MathUtil.round(MathUtil.multiply(u, period_month), 2);

            // 等额本息收益 --- result
            result = MathUtil.subtract(sum2, amount);
            LogUtils2.logDebug(TAG + "--等额本息--result---->" + result);

            // Walks the schedule month by month. Interest is bj × approiseRate / 12 on the
            // outstanding principal, and bj then drops by that month's principal share. That share
            // simplifies to (u − amount × r)(1 + r)^(i−1), where r is the project's own monthly
            // rate.
            double bj = amount;
            result = 0;

            for (int i = 1; i <= period_month; i++) {
                // 当期本金 --- currentBenJin
                double currentBenJin = MathUtil.subtract(u, MathUtil.add(MathUtil.multiply(MathUtil.subtract(MathUtil.multiply(amount, raise), u), Math.pow(MathUtil.add(1, raise), (i - 1))), u));
                result = MathUtil.add(result, MathUtil.divide(MathUtil.multiply(bj, approiseRate), 12));

                bj = MathUtil.subtract(bj, currentBenJin);
            }

        } else {
            // 按月算
            result = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(approiseRate, 12), period_month), amount);
            LogUtils2.logDebug(TAG + "--月--result---->" + result);
        }

        return result;
    }

    /**
     * Total interest of an equal-instalment loan. The monthly payment A·r·(1+r)^n / ((1+r)^n − 1),
     * with r = rate / 12, is rounded to cents, multiplied by n, rounded again, and A is
     * subtracted. Example: 1200 at 0.12 over 2 months gives r = 0.01, a payment of 609.01, a total
     * of 1218.02 and interest of 18.02.
     */
    private double getDengEBenXi(double amount, double rate) {
        int period_month = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod(), 0);
        rate = MathUtil.divide(rate, 12);

        double u = MathUtil.round(MathUtil.multiply(MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.multiply(amount, rate), Math.pow(MathUtil.add(1, rate), period_month)), MathUtil.subtract(Math.pow(MathUtil.add(1, rate), period_month), 1)), 2), period_month), 2);
        double lucre = MathUtil.subtract(u, amount);
        LogUtils2.logDebug(TAG + "--等额本息--result---->" + lucre);
        return lucre;
    }

    /**
     * 出借金额提示
     *
     * @param investAmount
     */
    private void showInvestAmoutHint(long investAmount) {
        // Amount below the coupon's investment threshold: shows the minimum, disables buying and
        // still updates the pay line.
        int investment_threshold = mCurrentCoupon.getInvestment_threshold();
        mInputHint.setText("出借金额不低于" + investment_threshold + "元才可使用此福利券");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(investAmount, mCurrentCoupon);
    }

    /**
     * @param invest_amount 购买按钮status
     */
    private void buyButtonStatus(boolean invest_amount) {
        // Sets the buy button's enabled state to the flag; cancelSelectEnvelope and
        // checkRedPackageIsUse read it back through isEnabled().
        if (invest_amount) {
            mBtnBuyP2P.setEnabled(invest_amount);
        } else {
            mBtnBuyP2P.setEnabled(invest_amount);
        }

    }

    private void hideInvestAmountHint(long investAmount) {
        // Threshold met: re-enables buying and recomputes the pay amount, leaving the hint text as
        // it is.
        buyButtonStatus(true);
        actualPayAmount(investAmount, mCurrentCoupon);
    }

    /**
     * 切换输入提示语的状态
     *
     * @param flag
     */
    private void hintViewStatusVisable(boolean flag) {
        // true puts the hint view in its disabled state for a warning whose text the caller sets.
        // false enables it and restores the default multiple-of-100 text.
        if (flag) {
            mInputHint.setEnabled(false);
        } else {
            mInputHint.setEnabled(true);
            mInputHint.setText("出借金额为100的整数倍");
        }
    }

    /**
     * Writes the pay and income lines and mActualPayAmount. One value means the pay with no
     * coupon. Two values are (coupon value, pay): a rate fraction for item_type 1, a deduction
     * otherwise. This branch reads mCurrentCoupon, which is what every caller of actualPayAmount
     * in this class passes.
     */
    private void formatString(double... doubles) {

        if (doubles.length >= 2) {
            mActualPayAmount = doubles[1];
            if (mCurrentCoupon.getItem_type() == 1) {
                double rate = doubles[0];
                double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);

                String couponType = mCurrentCoupon.getType();
                {
                    // For a rate coupon, the extra income is activity-rate income plus coupon
                    // income. Type 2 coupons accrue daily over their continuous days; others
                    // accrue over the project term. On a monthly 6-month project, 10000 with a
                    // coupon rate of 1 (0.01 after division) adds 50.
                    double activity_result = 0;
                    if (activity_rate > 0) {
                        activity_rate = MathUtil.divide(activity_rate, 100);
                        activity_result = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), activity_rate, false);

                    }

                    double coupon_result;
                    if ("2".equals(couponType)) {
                        coupon_result = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), rate, true);
                    } else {
                        coupon_result = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), rate, false);
                    }

                    double result = coupon_result + activity_result;

                    String result_str = String.valueOf(result);
                    String activity_result_str = formatAmount(result_str);

                    String actulpmount = String.valueOf(doubles[1]);
                    String actulpmountformat = formatAmount(actulpmount);
                    mTvUseTicket.setText(activity_result_str + "元");
                    mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(actulpmountformat)) + "元");
                }
                // A rate coupon deducts nothing, so the deduction line is hidden.
                mTvRedpacknum.setVisibility(View.GONE);
            } else {
                // Deduction coupon: shows the deducted amount and the remaining pay, plus activity
                // income when the project has an activity rate.
                String deduction = String.valueOf(doubles[0]);
                String deductionFormat = formatAmount(deduction);

                String actulpmount = String.valueOf(doubles[1]);
                String actulpmountformat = formatAmount(actulpmount);
                mTvRedpacknum.setText("红包抵用" + deductionFormat + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(actulpmountformat)) + "元");
                mTvRedpacknum.setVisibility(View.VISIBLE);

                double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
                if (activity_rate > 0) {
                    activity_rate = MathUtil.divide(activity_rate, 100);
                    double result = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), activity_rate, false);
                    String income = String.valueOf(result);
                    String incomeFormat = formatAmount(income);

                    mTvUseTicket.setText(incomeFormat + "元");

                }
                mActualPayAmount = doubles[1];

            }
        } else {
            // No coupon: the pay equals the value passed, which is 0 for an empty field.
            String payAmount = String.valueOf(doubles[0]);
            String payAmountFormat = formatAmount(payAmount);

            mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(payAmountFormat)) + "元");
            mActualPayAmount = doubles[0];
            mTvRedpacknum.setVisibility(View.GONE);

            double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0);
            if (activity_rate > 0) {
                activity_rate = MathUtil.divide(activity_rate, 100);
                double result = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0), activity_rate, false);
                String income = String.valueOf(result);
                String incomeFormat = formatAmount(income);

                mTvUseTicket.setText(incomeFormat + "元");

            }
        }
    }

    /**
     * Splits invest_amount into coupon value and pay and hands both to formatString. Rate coupons
     * pay in full. Type 1 deducts its amount, and type 2 deducts rate percent of the amount,
     * capped at max_amount when that is positive. Any other type string, or a negative max_amount,
     * calls nothing and leaves the previous pay in place.
     */
    private void actualPayAmount(long invest_amount, CouponJsonData.CouponData couponData) {
        double remainder;
        if (couponData != null) {
            if (couponData.getItem_type() == 1) {// 加息券
                formatString(MathUtil.divide(NumberUtils.parseDoubleOrDefault(couponData.getRate(), 0), 100), invest_amount);
            } else {
                if (couponData.getType().equals("1")) {// 直抵
                    double coupom = NumberUtils.parseDoubleOrDefault(couponData.getAmount(), 0);
                    // A deduction at or above the amount makes the pay 0: a 100 coupon on 100 pays
                    // 0, while 5000 with 50 pays 4950.
                    if (coupom >= invest_amount) {
                        formatString(coupom, 0);
                    } else {
                        remainder = MathUtil.subtract(invest_amount, coupom);
                        formatString(coupom, remainder);
                    }
                } else if (couponData.getType().equals("2")) {// 百分比
                    double remainder_amount;
                    double coupom = NumberUtils.parseDoubleOrDefault(couponData.getMax_amount(), 0);
                    // Percentage deduction: 10000 at rate 1 gives 100. With max_amount 50 the cap
                    // applies, deducting 50 and paying 9950. A max_amount of 0 means no cap.
                    remainder_amount = MathUtil.multiply(invest_amount, MathUtil.divide(NumberUtils.parseDoubleOrDefault(couponData.getRate(), 0), 100));

                    if (coupom == 0) {
                        if (remainder_amount >= invest_amount) {
                            formatString(remainder_amount, 0);
                        } else {
                            remainder = MathUtil.subtract(invest_amount, remainder_amount);
                            formatString(remainder_amount, remainder);
                        }
                    } else if (coupom > 0) {
                        if (remainder_amount < coupom) {
                            if (remainder_amount >= invest_amount) {
                                formatString(remainder_amount, 0);
                            } else {
                                remainder = MathUtil.subtract(invest_amount, remainder_amount);
                                formatString(remainder_amount, remainder);
                            }
                        } else {
                            if (coupom >= invest_amount) {
                                formatString(coupom, 0);
                            } else {
                                remainder = MathUtil.subtract(invest_amount, coupom);
                                formatString(coupom, remainder);
                            }
                        }
                    }

                }
            }

        } else {
            formatString(invest_amount);
        }
    }

    /**
     * Rebuilds the picker on each coupon load. Cancel clears the coupon and close only hides the
     * picker. Tapping an item makes it current and refreshes through cancelSelectEnvelope(false),
     * which also closes the picker.
     */
    private void setListViewData() {
        dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cancelSelectEnvelope(true);
            }
        });

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                closeCommonDialog();
            }
        });

        listView = (ListView) dialogView.findViewById(R.id.redEnvelopeList);
        mBuyCouponAdapter = new BuyCouponAdapter(this, mCouponDataList);
        listView.setAdapter(mBuyCouponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mCurrentCoupon = (CouponJsonData.CouponData) listView.getItemAtPosition(position);
                cancelSelectEnvelope(false);
            }
        });
    }

    /**
     * 显示实名绑卡Dialog
     */
    private void showIdentifyDialog() {
        // Builds the bind prompt once and reuses it on later calls. Cancel finishes the page;
        // confirm opens BindCardActivity for a result handled in onActivityResult.
        if (mIdentifyDialog == null) {
            View view = View.inflate(this, R.layout.dialog_user_identify, null);
            mIdentifyDialog = DialogUtils.createWidthRatioDialog(this, view, false);
            VdsAgent.showDialog(mIdentifyDialog);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvContent.setText("出借前请先进行实名绑卡");

            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mIdentifyDialog.dismiss();
                    finish();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(InvestBuyActivity.this, BindCardActivity.class);
                    intent.putExtra("type", "UserCertificateActivity");
                    startActivityForResult(intent, 0xC8);
                    mIdentifyDialog.dismiss();
                }
            });
        } else {
            if (!mIdentifyDialog.isShowing()) {
                VdsAgent.showDialog(mIdentifyDialog);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult 回调");
        // Result code 300 reloads the profile and experience gold, which re-runs the bind check
        // and, if the card is now bound, loads coupons. The request code is not checked.
        if (resultCode == 300) {
            log("-----300-----");
            requestUserProfile();
            showExperienceGold();
        }
    }

    /**
     * The response arrives as RPC_USERINFO and starts the prefill and the bind-or-coupon chain.
     */
    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    /**
     * 获取体验金ids
     */
    private void showExperienceGold() {
        // The response arrives under GOLDSHOW_TASK and decides whether the experience-gold row
        // appears.
        ApiClient.getInstance().getExperienceAmountIds(this, false, GOLDSHOW_TASK, this);
    }


    private void requestUserCoupon() {
        ApiClient.getInstance().getSelectableCoupons(this, RPC_COUPON, p2pId, this);
    }

    private void requestIsSetPWD() {
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    private void requestTradePwd(String psw) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, psw, this);
    }

    /**
     * Sends the purchase with the typed amount, the project id and its check-buy token. Coupon
     * type and id go along when a coupon is selected. Experience-gold fields go only while that
     * row is visible and checked, so both sets can be sent together; with neither, extraParams is
     * null.
     */
    private void requestBuy(String psw) {
        Bundle extraParams = null;
        if (mCurrentCoupon != null) {
            int couponType = mCurrentCoupon.getItem_type();
            String couponId = mCurrentCoupon.getId();
            extraParams = new Bundle();
            extraParams.putInt("coupontype", couponType);
            extraParams.putString("couponid", couponId);
            if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
                extraParams.putString("amount_gold", amount_gold);
                extraParams.putString("experience_ids", experience_ids);
            }
        } else if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
            extraParams = new Bundle();
            extraParams.putString("amount_gold", amount_gold);
            extraParams.putString("experience_ids", experience_ids);
        }

        String amount = etInvestAmount.getText().toString().trim();
        String project_id = mZhiTouMode.getProject_id();
        String checkbuytoken = mZhiTouMode.getCheckbuytoken();

        ApiClient.getInstance().buyProduct(this, RPC_YLB_BUY, psw, "sanbiao", amount, project_id, checkbuytoken, extraParams, this);
    }

    private void requestUserCardList() {
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }
}
