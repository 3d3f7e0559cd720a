/*
 * Runs the purchase flow for one project: it prefills an amount from the user's balance, keeps the
 * amount field, seek bar, income estimate, coupon choice and pay total in step, then takes a trade
 * password and submits the buy. Each network call goes through ApiClient with this activity as its
 * listener. Requests chain from one another: profile, then coupons; and password check, then
 * password setup or entry, then buy. listenerEditText is the central validator, re-entered from
 * the text watcher, the seek bar and coupon selection; it enables the buy button and sets
 * mActualPayAmount, which the password dialog displays.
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

import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.BuyCouponAdapter;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.customview.bubbleseekbar.BubbleSeekBar;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.entity.newtag.ZhuanRangQuDetailEntity;
import com.calvetra.json.GsonUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purchase screen for the YouXuanTouDetailEntity passed in as "yue_li_bao_detail_entity". All
 * requests report back to one listener and are told apart by request code.
 */
public class YLiBaoBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {

    /**
     * Filled by the binder during ButterKnife.bind in onCreate, so these fields must stay
     * non-private.
     */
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
    /**
     * The trimmed text of this field is the amount that every calculation and the buy request
     * read. Code also writes to it (prefill, seek bar, clamping), and each of those writes
     * re-enters the text watcher.
     */
    @Bind(R.id.p2p_buy_edit)
    EditText etInvestAmount;
    @Bind(R.id.input_hint)
    TextView mInputHint;
    @Bind(R.id.ll_input_hint_parent)
    LinearLayout mLlInputHintParent;
    @Bind(R.id.useableNumber)
    TextView mUseableNumber;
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
    /**
     * Its enabled state doubles as a flag: cancelSelectEnvelope and checkRedPackageIsUse enforce
     * the coupon threshold only while the button is enabled.
     */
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
     * Whether this row is visible decides, together with the checkbox, if experience-gold ids are
     * sent with the buy.
     */
    @Bind(R.id.ll_tiyanjin)
    LinearLayout mLlTiyanjin;//体验金布局

    @Bind(R.id.ll_recharge_root)
    LinearLayout mLlRechargeRoot;//充值框

    /**
     * Range is set in onCreate: 1000 up to the project's total amount. listenerEditText pushes
     * progress from the typed amount, and dragging writes back into the amount field.
     */
    @Bind(R.id.seekbar)
    BubbleSeekBar mSeekBar;

    /**
     * Request codes that requestSuccess and requestError match on, so each must stay distinct from
     * the others; GOLDSHOW_TASK is 0x900, that is 2304.
     */
    private static final int RPC_CARDLIST = 2048;
    private static final int RPC_YLB_BUY = 1792;
    private static final int GOLDSHOW_TASK = 0x900;

    /**
     * 用户信息
     */
    private static final int RPC_USERINFO = 512;
    /**
     * 优惠券信息
     */
    private static final int RPC_COUPON = 768;

    private static final int RPC_ISSETPWD = 1024;
    private static final int RPC_SETPWD = 1280;


    /**
     * Null until the profile response arrives. While it is null, listenerEditText clears whatever
     * is typed and resets the seek bar to 1000.
     */
    private UserJsonData.UserDataBean mUserDataBean;


    /**
     * Per-user ceiling checked in listenerEditText: the project's limit_amount when limit_per_user
     * is 1, otherwise the remaining amount.
     */
    private long limit;
    /**
     * Remaining investable amount, parsed once in showViewData. It is 0 when the value cannot be
     * parsed, and then every positive amount fails the remaining-amount check.
     */
    private long remainAmount;
    private String p2pId;
    /**
     * Amount shown after "实际支付" and in the password dialog. It is set only in formatString, so it
     * follows whichever pay calculation ran last.
     */
    private double mActualPayAmount;
    /**
     * Coupons returned by RPC_COUPON. It stays null when none come back, and cancelSelectEnvelope
     * then skips setting the "不使用福利券" label.
     */
    private List<CouponJsonData.CouponData> mCouponDataList;

    private Dialog mIdentifyDialog;

    /**
     * Positive values taken from the project's maps in showViewData; listenerEditText adds one
     * income term per entry.
     */
    private List<Double> mDoubleList;
    private BuyCouponAdapter mBuyCouponAdapter;
    private View dialogView;
    private ListView listView;
    /**
     * The chosen coupon, or null for none. It is set by the best-income pick when coupons load or
     * by a tap in the list, and cleared by the cancel button. It decides how actualPayAmount
     * computes the pay amount and is sent with the buy.
     */
    private CouponJsonData.CouponData mCurrentCoupon;
    private YouXuanTouDetailEntity yueliBaoMode;
    /**
     * Holds the first password entry until the confirming entry arrives; the two are compared
     * before anything is sent.
     */
    private String firstPwd;
    private String secondPwd;
    /**
     * Taken as-is from the GOLDSHOW_TASK response, together with amount_gold. Both are sent with
     * the buy only when the row is visible and the box is checked.
     */
    private String experience_ids;
    /**
     * One dialog serves three modes: first setup, confirmation and entry. The mode is whichever of
     * llbusiDialogSetOnce, llbusiDialogSetOnceAgin and llbusiDialog is visible, and passlistener
     * reads that same visibility to decide what a completed password means.
     */
    private Dialog businessDialog;
    private GridPasswordView dialogPWDView;
    private ImageView ivbusiDialogClose;
    private LinearLayout llbusiDialogSetOnce;
    private LinearLayout llbusiDialogSetOnceAgin;
    private LinearLayout llbusiDialog;
    private TextView tvbusiDialogTitle;
    private TextView tvbusiDialogOnceCon;
    private TextView tvbusiDialogOnceAginCon;
    private TextView tvbusiDialogDiff;
    private Dialog businessErrorDialog;
    private Dialog setpwdResultDialog;
    private ImageView ivResDialogClose;
    private ImageView ivResDialogIcon;
    private TextView tvResDialogOk;
    private TextView dialog_tvpayamount;
    /**
     * Password from the last completed step: after setup it holds the new password, and on entry
     * it is the one sent with the buy.
     */
    private String mPwd;
    /**
     * 返回投标失败的code值
     */
    private int pwdErrorCode;
    private String amount_gold;
    private Integer is_bindcard;
    private double rate_interest;

    /**
     * Only shows a toast; the screen stays in the state it had before the request.
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray errorResponse, int requestCode) {
        if (requestCode == RPC_USERINFO) {

            UserJsonData userJsonData = GsonUtils.fromJson(response.toString(), UserJsonData.class);

            // Both a parsed object and code 0 are required; otherwise a load-failure toast is
            // shown and no amount is prefilled.
            if (userJsonData != null && userJsonData.getCode() == 0) {
                try {
                    mUserDataBean = userJsonData.getData();
                    // Caches the profile flags in user prefs, so onClick can later read
                    // is_bindcard and isset_tradepwd without a new request. An IOException from
                    // serializing skips the rest of this branch, including the prefill.
                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());
                    String remainMoneyStr = decimalDot.format(mUserDataBean.getAvaliable());
                    LogUtils2.logInfo("remainMoney------>余额---->" + remainMoneyStr);
                    mRemainMoney.setText(Html.fromHtml("<font color='#FF0000'>" + remainMoneyStr + "</font>元"));

                    // The cast truncates the balance, so 5600.75 becomes 5600. Balances under 1000
                    // skip the prefill entirely and leave the field empty.
                    int usableAmount = (int) mUserDataBean.getAvaliable();
                    LogUtils2.logDebug("userAvaliable---------->" + usableAmount);

                    // The prefill is the largest multiple of 1000 the user can afford without
                    // passing the project's remainder or, for limited projects, the per-user
                    // limit. Example: balance 5600, limit 3000, remainder 10000 gives bestAmount
                    // 5000; since the limit is below the remainder and 5000 > 3000, 3000 is
                    // entered.
                    if (usableAmount >= 1000) {
                        int bestAmount = usableAmount / 1000 * 1000;//可用余额向下取1000的整数倍
                        int limit_amount = yueliBaoMode.getLimit_amount();
                        if (yueliBaoMode.getLimit_per_user() == 1) {//1:限购 0:不限购
                            // When the remainder is below the per-user limit, the remainder is the
                            // tighter cap, and the same steps as the unlimited branch apply.
                            if (limit_amount > remainAmount) {
                                if (bestAmount > remainAmount) {
                                    // Strictly above 1000, so with exactly 1000 left and a larger
                                    // balance nothing is prefilled.
                                    if (remainAmount > 1000) {
                                        // remainAmount is a long, so the division floors: 2500
                                        // becomes 2000.
                                        int temp_remain_best = (int) (remainAmount / 1000 * 1000);
                                        setAvaliableText(etInvestAmount, temp_remain_best, remainAmount);
                                    }
                                } else {
                                    setAvaliableText(etInvestAmount, bestAmount, remainAmount);
                                }
                            } else {
                                // Otherwise the per-user limit is the cap, floored to a multiple
                                // of 1000: limit 2500 with bestAmount 5000 gives 2000.
                                if (bestAmount > limit_amount) {
                                    int temp_limit_best;
                                    temp_limit_best = (limit_amount / 1000) * 1000;
                                    setAvaliableText(etInvestAmount, temp_limit_best, remainAmount);
                                } else {
                                    setAvaliableText(etInvestAmount, bestAmount, remainAmount);
                                }
                            }
                        } else {
                            if (bestAmount > remainAmount) {
                                if (remainAmount > 1000) {
                                    int temp_remain_best = (int) (remainAmount / 1000 * 1000);
                                    setAvaliableText(etInvestAmount, temp_remain_best, remainAmount);
                                }
                            } else {
                                setAvaliableText(etInvestAmount, bestAmount, remainAmount);
                            }
                        }
                    }
                    // Coupons are fetched only for verified users. Unverified users get the
                    // identify dialog instead and reach this request again only after
                    // onActivityResult reloads the profile.
                    if (mUserDataBean.getIs_identify() != 1) {//未实名认证
                        showIdentifyDialog();
                    } else {
                        //已经实名认证。查出数据，判断是否存在默认选中的优惠券
                        requestUserCoupon();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("获取网络数据失败");
            }
        } else if (requestCode == RPC_COUPON) {

            CouponJsonData couponJsonData = GsonUtils.fromJson(response.toString(), CouponJsonData.class);
            if (couponJsonData.getCode() == 0) {
                // Null and empty data both mean no coupons: the row is disabled and
                // mCouponDataList keeps its earlier value.
                if (couponJsonData.getData() == null
                        || couponJsonData.getData().size() <= 0) {
                    //无可用优惠券
                    mUseableNumber.setText("暂无可用福利券");
                    mLlRedEnvelope.setEnabled(false);

                } else {
                    //有可用优惠券
                    mCouponDataList = couponJsonData.getData();
                    mLlRedEnvelope.setEnabled(true);
                    mPayAmount.setVisibility(View.VISIBLE);
                    //对优惠券进行适配

                    setListViewData();
                    // Picks the coupon with the highest positive income for the current amount; on
                    // a tie the earlier coupon wins. If no coupon yields more than 0,
                    // mCurrentCoupon is left as it was, which is null on the first load.
                    double maxIncome = 0;
                    for (int i = 0; i < mCouponDataList.size(); i++) {
                        CouponJsonData.CouponData couponData = mCouponDataList.get(i);
                        double income = CouponIncomeCalculator.calculateIncome(etInvestAmount.getText().toString().trim(), couponData, yueliBaoMode);
                        if (income > maxIncome) {
                            maxIncome = income;
                            mCurrentCoupon = couponData;
                        }
                    }
                    //判断所使用的优惠券
                    cancelSelectEnvelope(false);//默认将收益最大的优惠券选中

                }
            } else {
                ToastUtil.showToast("福利券数据获取失败");
                mUseableNumber.setText("暂无可用福利券");
                mLlRedEnvelope.setEnabled(false);
            }
        } else if (requestCode == RPC_ISSETPWD) {
            // optInt yields 0 for a missing key, so a response without a code is handled as
            // success. isset is cached so that the next buy tap skips this check when it is 1.
            if (response.optInt("code") == 0) {
                int isSet = response.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", isSet);
                LogUtils2.logWarning("isSet------------>" + isSet);
                // Any value other than 0 goes to password entry.
                if (isSet == 0) {
                    //未设置过交易密码
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                } else {
                    //设置过交易密码,输入交易密码
                    showBusinessDialog();
                }
            }
        } else if (requestCode == RPC_SETPWD) {//设置交易密码
            if (response.optInt("code") == 0) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    // Clearing the grid is deferred by 20 ms through a Handler on the current
                    // thread's looper, after the dismiss call.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                // Caches the new state so the next buy tap goes straight to password entry; the OK
                // button of the result dialog also opens that entry.
                AppPrefs.putUserValue("isset_tradepwd", 1);
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (requestCode == RPC_YLB_BUY) {
            LogUtils2.logDebug("RPC_YLB_BUY------>" + response.toString());
            // On code 0, the success screen gets the amount, buydetailId and project id, the
            // detail screen is finished through ActivityStack, and this screen closes. Other codes
            // get no handling in this branch.
            if (response.optInt("code") == 0) {
                //出借成功 。跳转到成功页面
                Intent successIntent = new Intent(YLiBaoBuyActivity.this, InvestBuySuccessActivity.class);
                successIntent.putExtra("invest", etInvestAmount.getText().toString().trim());
                successIntent.putExtra("type", "yuelibao");
                successIntent.putExtra("buydetailId", response.optJSONObject("data").optString("buydetailId"));

                if (mCheckbox.isChecked() && !amount_gold.equals("0")) {
                    successIntent.putExtra("amount_gold", amount_gold);
                }
                successIntent.putExtra("project_id", yueliBaoMode.getProject_id());
                // The success screen is told this is neither a transfer nor a principal product;
                // its type "yuelibao" matches the product type sent in requestBuy.
                successIntent.putExtra("isAttorn", false);
                successIntent.putExtra("isPrincipal", false);
                startActivity(successIntent);
                ActivityStack.getInstance().finishActivity(YueLiBaoDetailAtivity.class);
                finish();
            }
        } else if (requestCode == RPC_CARDLIST) {
            LogUtils2.logDebug("RPC_CARDLIST------>" + response.toString());
            // A non-empty card list opens card selection with the list as an extra; a failed or
            // empty response opens the bind-card guide.
            BindedBankEntity userCardData = GsonUtils.fromJson(response.toString(), BindedBankEntity.class);
            Intent intent;
            if (userCardData.getCode() == 0 && userCardData.getData() != null && userCardData.getData().size() > 0) {
                intent = new Intent(this, SelectCheckCardActivity.class);
                intent.putExtra("listcard", (Serializable) userCardData.getData());
            } else {
                intent = new Intent(this, BandCardGuideActivity.class);
            }
            startActivity(intent);
        } else if (requestCode == GOLDSHOW_TASK) {

            experience_ids = response.optString("ids");
            amount_gold = response.optString("amount");
            // An empty or "0" amount makes the row INVISIBLE, which keeps its space in the layout.
            // requestBuy attaches the ids and amount only while the row is visible.
            if (!TextUtils.isEmpty(amount_gold) && !"0".equals(amount_gold)) {
                mLlTiyanjin.setVisibility(View.VISIBLE);
                mTvAttornExplain.setText("使用"+amount_gold+"元体验金, 出借成功即得相应体验金收益");
            } else {
                mLlTiyanjin.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylb_buy);
        ButterKnife.bind(this);
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImeLayoutWrapper.wrapContent(this);
        setTitle("出借");
        Intent intent = getIntent();
        // The extra is required, because it is dereferenced right below.
        yueliBaoMode = (YouXuanTouDetailEntity) intent.getSerializableExtra("yue_li_bao_detail_entity");
        // Range is 1000 to total_amount, or to 0 if total_amount cannot be parsed.
        // onProgressChanged caps the progress at the remaining amount.
        mSeekBar.getConfigBuilder()
                .min(1000)
                .max(NumberUtils.parseIntOrDefault(yueliBaoMode.getTotal_amount(), 0))
                .progress(1000)
                .build();
        //滚动时刷新seekbar的位置
        mP2pBuyScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who,
                                        int l, int t, int oldl, int oldt) {
                mSeekBar.refreshThumbPosition();
            }
        });
        //弹出输入法
        KeyboardUtils.showKeyboard(etInvestAmount, this);
        GrowingIO.getInstance().trackEditText(etInvestAmount);
        showViewData();
        initDialog();
        buyButtonStatus(false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    //交易密码
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        @Override
        public void onPasswordChanged(String psw) {
            // A password shorter than six digits hides the mismatch warning while the user edits
            // the confirmation.
            if (psw.length() < 6) {
                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                    tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public void onPasswordComplete(String psw) {
            // First entry: the password is stored, then the dialog is reopened in confirm mode
            // with an emptied grid. The clear and the re-show both run 20 ms after the dismiss.
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {
                //第一次设置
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
                    public void run() {
                        dialogPWDView.clearPassword();
                        businessDialog.show();
                    }
                }, 20);

            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                //第二次设置
                secondPwd = psw;
                // A match sends the new password under RPC_SETPWD. A mismatch only shows the
                // warning and waits for another complete entry, with firstPwd unchanged.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;//两次输入的交易密码一样,要往用户的信息中存储交易密码
                    //请求接口
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }

            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                //第三次输入交易密码,进行购买操作
                mPwd = null;
                mPwd = psw;
                //隐藏输入法，并且隐藏dialog
                KeyboardUtils.hideKeyboard(dialogPWDView, YLiBaoBuyActivity.this);
                businessDialog.dismiss();
                //请求出借

                requestBuy(mPwd);
            }
        }
    };

    /**
     * Builds both dialogs once from their layouts and keeps their child views in fields. It must
     * run before any password response or buy tap, because those handlers show these dialogs.
     */
    private void initDialog() {

        View businessView = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        businessDialog = DialogUtils.createKeyboardViewDialog(this, businessView);
        dialogPWDView = (GridPasswordView) businessView.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) businessView.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) businessView.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) businessView.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) businessView.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) businessView.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) businessView.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) businessView.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) businessView.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) businessView.findViewById(R.id.tv_title);
        // Closing also empties the grid, so a reopened dialog starts blank.
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });

        View resultView = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, resultView);
        tvResDialogOk = (TextView) resultView.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) resultView.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) resultView.findViewById(R.id.iv_close);
        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }
            }
        });
        // After a successful setup, OK moves straight into password entry for the purchase.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setpwdResultDialog.dismiss();
                //输入交易密码框的显示
                showBusinessDialog();
            }
        });
    }

    //展示输入交易密码dialog
    private void showBusinessDialog() {
        // Forces entry mode and shows the current mActualPayAmount, so the dialog displays
        // whatever the last validation computed.
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        LogUtils2.logInfo("mActualPayAmount---->" + mActualPayAmount);
        dialog_tvpayamount.setText(decimalDotNotZero.format(mActualPayAmount) + "元");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    /**
     * Runs only when a detail entity is present. It fills the static labels, fixes limit, wires
     * the listeners and collects the maps values, then starts the profile and experience-gold
     * requests whose responses continue the setup.
     */
    private void showViewData() {
        if (yueliBaoMode != null) {
            mP2pProjectName.setText(yueliBaoMode.getName()+yueliBaoMode.getShort_name()+"期");

            // Parsed with a default of 0; used by the prefill, the seek bar cap and validation.
            remainAmount = NumberUtils.parseLongOrDefault(yueliBaoMode.getRemain_amount(), 0);
            LogUtils2.logInfo("remainAmount-----可投金额---->" + remainAmount);
            // Display strings only; validation uses the numeric remainAmount above.
            String remainMoneyStr = NumberFormatUtils.format("" + yueliBaoMode.getRemain_amount());
            String totalMoneyStr = NumberFormatUtils.format(yueliBaoMode.getTotal_amount());
            mP2pBuyRemainFund.setText("金额:" + remainMoneyStr + "/" + totalMoneyStr + "元");

            p2pId = yueliBaoMode.getProject_id();
            if (yueliBaoMode.getLimit_per_user() == 1) {//1:限购 0:不限购
                limit = yueliBaoMode.getLimit_amount();
            } else {
                limit = remainAmount;
            }
            mDoubleList = new ArrayList<>();

            //是否使用体验金监听
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(YLiBaoBuyActivity.this, R.color.grey_9B9B9B));
                    } else {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(YLiBaoBuyActivity.this, R.color.bg_color));
                    }
                }
            });
            etInvestAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text resets the income to 0 and hides the pay and ticket rows.
                    // Otherwise the extra-income ticket shows when a rate coupon is chosen or the
                    // project has a positive activity_rate.
                    if (s.toString().length() == 0) {
                        mTvMyincome.setText("0元");
                        mTvBuyP2P.setVisibility(View.VISIBLE);//显示buy
                        mLlPayAmount.setVisibility(View.GONE);//隐藏paymoney
                        showStatusTicket(false);
                    } else {
                        mTvBuyP2P.setVisibility(View.GONE);//隐藏buy
                        mLlPayAmount.setVisibility(View.VISIBLE);//显示paymoney
                        if (mCurrentCoupon != null) {
                            if (1 == mCurrentCoupon.getItem_type()) {//item_type为1 (加息券)
                                showStatusTicket(true);
                            } else {
                                if (NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0) > 0) {
                                    showStatusTicket(true);
                                }
                            }
                        } else {
                            if (NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0) > 0) {
                                showStatusTicket(true);
                            }
                        }
                    }
                    // Runs on every change, including the programmatic ones from setAvaliableText,
                    // the seek bar and the clamping in listenerEditText, so validation sees each
                    // value written.
                    listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Collects maps.value1 to value12 in order, keeping only values above 0; each kept
            // value adds one term to the income in listenerEditText.
            ZhuanRangQuDetailEntity.MapsBean maps = yueliBaoMode.getMaps();
            if (maps.getValue1() > 0) {
                mDoubleList.add(maps.getValue1());
            }
            if (maps.getValue2() > 0) {
                mDoubleList.add(maps.getValue2());
            }
            if (maps.getValue3() > 0) {
                mDoubleList.add(maps.getValue3());
            }
            if (maps.getValue4() > 0) {
                mDoubleList.add(maps.getValue4());
            }
            if (maps.getValue5() > 0) {
                mDoubleList.add(maps.getValue5());
            }
            if (maps.getValue6() > 0) {
                mDoubleList.add(maps.getValue6());
            }
            if (maps.getValue7() > 0) {
                mDoubleList.add(maps.getValue7());
            }
            if (maps.getValue8() > 0) {
                mDoubleList.add(maps.getValue8());
            }
            if (maps.getValue9() > 0) {
                mDoubleList.add(maps.getValue9());
            }
            if (maps.getValue10() > 0) {
                mDoubleList.add(maps.getValue10());
            }
            if (maps.getValue11() > 0) {
                mDoubleList.add(maps.getValue11());
            }
            if (maps.getValue12() > 0) {
                mDoubleList.add(maps.getValue12());
            }
            mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {
                    LogUtils2.logDebug("onProgressChanged---------->" + progress);
                    // A drag past the remainder is pulled back to it, and the field gets the
                    // remainder. Example: remainder 8000 and a drag to 12000 leave both progress
                    // and field at 8000.
                    if (progress > remainAmount) {
                        mSeekBar.setProgress(remainAmount);
                        setAvaliableText(etInvestAmount, (int) remainAmount, remainAmount);
                    } else {
                        setAvaliableText(etInvestAmount, progress, remainAmount);
                    }
                }

                @Override
                public void getProgressOnActionUp(int progress, float progressFloat) {
                    LogUtils2.logDebug("getProgressOnActionUp---------->" + progress);
                }

                @Override
                public void getProgressOnFinally(int progress, float progressFloat) {

                }
            });

            requestUserProfile();
            showExperienceGold();
        }
    }

    /**
     * 设置输入框的内容并且显示光标在尾部
     */
    private void setAvaliableText(EditText editText, int amount, long remainAmount) {
        // setText fires the text watcher, which already runs listenerEditText; the direct call
        // below repeats the validation on the same text.
        editText.setText("" + amount);
        editText.setSelection(editText.getText().length());
        listenerEditText(remainAmount, editText.getText().toString().trim());
    }

    private void showStatusTicket(boolean show) {
        if (show) {
            mTvAddmark.setVisibility(View.VISIBLE);//显示加号及券的显示
            mTvUseTicket.setVisibility(View.VISIBLE);
        } else {
            mTvAddmark.setVisibility(View.GONE);
            mTvUseTicket.setVisibility(View.GONE);
        }
    }

    /**
     * （获取用户信息）
     */
    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    /**
     * （获取用户可选优惠券）
     */
    private void requestUserCoupon() {
        // p2pId is set in showViewData before this request can be made.
        ApiClient.getInstance().getSelectableCoupons(this, RPC_COUPON, p2pId, this);
    }

    /**
     * 体验金
     */
    private void showExperienceGold() {
        ApiClient.getInstance().getExperienceAmountIds(this, false, GOLDSHOW_TASK, this);
    }

    private void requestIsSetPWD() {
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    /**
     * 请求设置交易密码
     */
    private void requestTradePwd(String pwdTrade) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, pwdTrade, this);
    }

    /**
     * 发起出借
     */
    private void requestBuy(String pwd) {
        // Coupon fields are sent when a coupon is chosen. Experience gold is added only when its
        // row is visible and the box is checked, with or without a coupon. With neither, bun stays
        // null.
        Bundle bun = null;//用于存储优惠券信息
        if (mCurrentCoupon != null) {
            int coupontype = mCurrentCoupon.getItem_type();
            String couponid = mCurrentCoupon.getId();
            bun = new Bundle();
            bun.putInt("coupontype", coupontype);
            bun.putString("couponid", couponid);
            if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
                bun.putString("amount_gold", amount_gold);
                bun.putString("experience_ids", experience_ids);
            }
        } else if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
            bun = new Bundle();
            bun.putString("amount_gold", amount_gold);
            bun.putString("experience_ids", experience_ids);
        }

        String amount = etInvestAmount.getText().toString().trim();
        String yuelibaoId = yueliBaoMode.getProject_id();
        // The buy token comes from the detail entity passed in, not from a fresh request.
        String checktoken = yueliBaoMode.getCheckbuytoken();
        ApiClient.getInstance().buyProduct(this, RPC_YLB_BUY, pwd, "yuelibao",
                amount, yuelibaoId, checktoken, bun, this);
    }

    private void requestUserCardList() {
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }

    @Override
    public void requestError(int errorCode, MessageEntity data, int requestCode) {
        if (requestCode == RPC_YLB_BUY) {
            hideKeyBoard();
            if (errorCode == 1203) {
                pwdErrorCode = errorCode;
                LogUtils2.logDebug("code---->" + errorCode + "----msg----->" + data.getMessage());
                businessErrorDialog = DialogUtils.createConfirmDialog(this, data.getMessage(), this);
                businessErrorDialog.show();
            }
            else if (errorCode == 1500) {
                pwdErrorCode = errorCode;
                LogUtils2.logDebug("code---->" + errorCode + "----msg----->" + data);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, data.getMessage(), this);
                businessErrorDialog.show();

            } else {
                ToastUtil.showToast(data.getMessage());
            }
        } else if (requestCode == RPC_CARDLIST){
            if (errorCode == 1303) {
                //去增加银行卡
                Intent intent = new Intent(this, BandCardGuideActivity.class);
                startActivity(intent);
            }
        }else {
            ToastUtil.showToast(data.getMessage());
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

    @OnClick({R.id.btnBuyP2P, R.id.recharge, R.id.llRedEnvelope})
    public void onClick(View v) {
        Intent intent = new Intent(this, BindCardActivity.class);
        switch (v.getId()) {
            case R.id.recharge:
            case R.id.ll_recharge_root:
                // When the cached is_bindcard is 0, recharge goes through binding first, passing
                // the target screen name as type; otherwise it opens RechargeActivity directly.
                is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
                if (is_bindcard == 0) {
                    intent.putExtra("type", "RechargeActivity");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, RechargeActivity.class);
                    startActivity(intent);
                }
                break;
            //出借
            case R.id.btnBuyP2P:
                MobclickAgent.onEvent(this, "Buy_Page");
                // A cached flag of 1 skips the network check; otherwise RPC_ISSETPWD decides
                // between setup and entry.
                if (AppPrefs.getUserValue("isset_tradepwd", 0) == 1) {//已经设置交易密码
                    showBusinessDialog();
                } else {
                    requestIsSetPWD();
                }
                break;
            case R.id.llRedEnvelope:
                // dialogView is created in setListViewData once coupons arrive; the row is
                // disabled when none arrive.
                showCommonDialog(dialogView, R.id.p2p_buy_main);
                break;
        }
    }

    /**
     * 弹出提醒实名认证Dialog
     */
    private void showIdentifyDialog() {
        // The dialog is built and shown once; later calls only show it again. Cancel closes this
        // screen, and confirm starts identity verification.
        if (mIdentifyDialog == null) {
            View view_dialog = View.inflate(this, R.layout.dialog_user_identify, null);
            mIdentifyDialog = DialogUtils.createWidthRatioDialog(this, view_dialog, false);
            mIdentifyDialog.show();

            TextView tv_content = (TextView) view_dialog.findViewById(R.id.tv_content);
            TextView tv_cancle = (TextView) view_dialog.findViewById(R.id.tv_cancle);
            TextView tv_confirm = (TextView) view_dialog.findViewById(R.id.tv_confirm);

            tv_content.setText("请进行实名认证后购买");

            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIdentifyDialog.dismiss();
                    finish();
                }
            });

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去实名认证
                    Intent intent = new Intent(YLiBaoBuyActivity.this, BindCardActivity.class);
                    intent.putExtra("type", "UserCertificateActivity");
                    // onActivityResult ignores this request code and refreshes only on result code
                    // 300.
                    startActivityForResult(intent, 200);
                    mIdentifyDialog.dismiss();
                }
            });
        } else {
            if (!mIdentifyDialog.isShowing()) {
                mIdentifyDialog.show();
            }
        }
    }

    /**
     * 设置ListView的数据源
     */
    private void setListViewData() {
        // Rebuilt on each coupon response, replacing the previous dialog view and adapter.
        dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {//不使用福利券
            @Override
            public void onClick(View v) {
                cancelSelectEnvelope(true);
            }
        });

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCommonDialog();
            }
        });

        listView = (ListView) dialogView.findViewById(R.id.redEnvelopeList);
        mBuyCouponAdapter = new BuyCouponAdapter(this, mCouponDataList);
        listView.setAdapter(mBuyCouponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects that coupon and reruns the selection refresh, which also closes
                // the popup.
                mCurrentCoupon = (CouponJsonData.CouponData) listView.getItemAtPosition(position);
                cancelSelectEnvelope(false);
            }
        });
    }

    @Override
    public void closeCommonDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 选择或取消福利券后刷新显示
     */
    private void cancelSelectEnvelope(boolean isChecked) {
        closeCommonDialog();
        String amountText = etInvestAmount.getText().toString().trim();//出借金额
        long amount = 0;
        // Empty text counts as amount 0, so any threshold above 0 then fails.
        if (!"".equals(amountText)) {
            amount = Long.parseLong(amountText);
        }
        try {
            if (isChecked) {
                mCurrentCoupon = null;
                if (mCouponDataList != null && mCouponDataList.size() > 0) {
                    //有奖券
                    mUseableNumber.setText("不使用福利券");
                    mTvRedpacknum.setVisibility(View.GONE);

                    // Dropping the coupon still shows extra income when the project has its own
                    // activity rate.
                    if (NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0) > 0) {
                        showStatusTicket(true);
                    } else {
                        showStatusTicket(false);
                    }
                }
            } else if (mCurrentCoupon != null) {
                // The threshold is enforced only while the buy button is enabled. With the button
                // disabled, the pay amount is still recomputed so the total shown stays current.
                if (mBtnBuyP2P.isEnabled()) {
                    //出借按钮可用状态
                    if (amount < mCurrentCoupon.getInvestment_threshold()) {
                        //出借金额比起点金额低 不符合优惠券的使用条件
                        showInvestAmoutHint(amount);

                    } else {
                        //符合使用条件或无起点金额
                        actualPayAmount(amount, mCurrentCoupon);
                        hideInvestAmountHint(amount);
                    }
                } else {
                    //出借按钮不可用状态
                    actualPayAmount(amount, mCurrentCoupon);

                }
                //使用福利券
                if ((mCurrentCoupon.getItem_type() == 1)) {
                    //加息券
                    mUseableNumber.setText(decimalFormat.format(NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0)) + "%加息券");
                    // A rate coupon shows its extra income only once an amount has been typed.
                    if (etInvestAmount.getText().toString().trim().length() > 0) {
                        showStatusTicket(true);

                    } else {
                        showStatusTicket(false);

                    }

                } else {
                    // Red packet label: type "1" shows the fixed amount and type "2" shows
                    // max_amount, each truncated to whole yuan; any other type leaves the label
                    // unchanged.
                    if (mCurrentCoupon.getType().equals("1")) {
                        double doubleCurrentCoupon = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getAmount(), 0.0);
                        mUseableNumber.setText((int) (doubleCurrentCoupon) + "元直抵红包");
                    } else if (mCurrentCoupon.getType().equals("2")) {
                        double doubleCurrentCoupon = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getMax_amount(), 0.0);
                        mUseableNumber.setText((int) (doubleCurrentCoupon) + "元百分比红包");
                    }

                    if (NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0) > 0) {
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
            // Revalidation runs last and can overwrite the hints and button state set above.
            listenerEditText(remainAmount, amountText);
        } catch (Exception e) {
        }
    }

    /**
     * 监听编辑框
     */
    private void listenerEditText(long remainAmount, String temp) {

        // Requires the loaded profile and no leading zero; otherwise the field is cleared and the
        // seek bar reset. Empty text passes because indexOf returns -1. Example: typing "05"
        // clears the field.
        if (mUserDataBean != null && temp.indexOf("0") != 0) {
            if (!temp.toString().equals("")) {
                long investAmount = NumberUtils.parseLongOrDefault(temp.toString(), 0);
                // The seek bar never goes below its 1000 minimum, so smaller amounts are shown at
                // 1000.
                if (investAmount >= 1000) {
                    mSeekBar.setProgress(investAmount);
                } else {
                    mSeekBar.setProgress(1000);
                }

                double inputAmount = NumberUtils.parseDoubleOrDefault(temp.toString(), 0);
                rate_interest = NumberUtils.parseDoubleOrDefault(yueliBaoMode.getRate_interest(), 0);
                LogUtils2.logInfo("rate_interest---->" + rate_interest);

                // Income adds one term per maps value: amount × (value − activity_rate) / 100 /
                // 12. Example: 10000 with values 8 and 9 and activity_rate 0 gives 66.67 + 75 =
                // 141.67.
                double wlResult = 0;
                if (mDoubleList != null && mDoubleList.size() > 0) {
                    double activity_rate = NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0);
                    for (int i = 0; i < mDoubleList.size(); i++) {
                        LogUtils2.logInfo("mDoubleList.get(" + i + ")------->" + String.valueOf(mDoubleList.get(i)));
                        double current = MathUtil.multiply(inputAmount,
                                MathUtil.subtract(mDoubleList.get(i), activity_rate));
                        wlResult += MathUtil.divide(MathUtil.divide(current, 100), 12);
                        LogUtils2.logInfo("wlResult------------->" + wlResult);
                    }
                }
                mTvMyincome.setText(NumberFormatUtils.newFixedFormat().format(wlResult) + "元");
                // All four must hold: a multiple of 1000, within the remainder, within limit, and
                // a balance above 0. Example: 3000 with remainder 5000, limit 5000 and balance
                // 2000 passes these checks but then fails the balance comparison below.
                boolean amountMultiple = investAmount % 1000 == 0;
                boolean amountIsEngouth = investAmount <= remainAmount;
                double avaliable = mUserDataBean.getAvaliable();
                boolean avaliableIsNull = avaliable > 0;
                boolean isOverLimit = investAmount <= limit;
                if (amountMultiple && amountIsEngouth && isOverLimit && avaliableIsNull) {
                    if (mCurrentCoupon != null) {
                        actualPayAmount(investAmount, mCurrentCoupon);
                        // With a coupon, the comparison uses the discounted pay amount, so a 1000
                        // buy with a 50 red packet passes on a balance of 950.
                        if (mActualPayAmount > avaliable) {
                            //实际支付金额大于当前的可用余额
                            mInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(false);

                            actualPayAmount(investAmount, mCurrentCoupon);
                        } else {
                            hintViewStatusVisable(false);
                            buyButtonStatus(true);
                            actualPayAmount(investAmount, mCurrentCoupon);
                        }
                        checkRedPackageIsUse();
                    } else {
                        if (investAmount > avaliable) {
                            //可用余额低于投标金额
                            mInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(false);

                            formatString(investAmount);
                        } else {
                            //充足
                            hintViewStatusVisable(false);
                            buyButtonStatus(true);
                            formatString(investAmount);
                        }
                    }
                } else {//不符合各种条件
                    if (!amountMultiple) {//是否是1000的整数倍
                        hintViewStatusVisable(true);
                        mInputHint.setText("请输入1000的整数倍金额");
                        buyButtonStatus(false);

                        actualPayAmount(investAmount, mCurrentCoupon);
                    }

                    if (!isOverLimit) {//是否超过项目限额
                        mInputHint.setText("您输入的金额超过项目的限额" + decimalNotDot.format((double) limit) + "元");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        actualPayAmount(investAmount, mCurrentCoupon);
                    }
                    if (!amountIsEngouth) {//是否投资金额超过剩余可投金额
                        mInputHint.setText("您输入的金额超过项目可出借金额");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);

                        actualPayAmount(investAmount, mCurrentCoupon);
                        // Writing the remainder fires the text watcher, which validates the new
                        // value at once.
                        etInvestAmount.setText("" + remainAmount);
                        etInvestAmount.setSelection(etInvestAmount.getText().toString().trim().length());
                    }
                    if (!avaliableIsNull) {//账户余额是否为0
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        actualPayAmount(investAmount, mCurrentCoupon);
                    }

                    if (mCurrentCoupon != null) {
                        if (mActualPayAmount > avaliable) {
                            //实际支付金额大于当前的可用余额
                            mInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(false);

                            actualPayAmount(investAmount, mCurrentCoupon);
                        }
                    } else {
                        if (investAmount > avaliable) {
                            //可用余额低于投标金额
                            mInputHint.setText("余额不足,请充值后购买");
                            hintViewStatusVisable(true);
                            buyButtonStatus(false);
                            formatString(investAmount);
                        }
                    }
                }
            } else {//输入框是空白
                hintViewStatusVisable(false);
                mBtnBuyP2P.setEnabled(false);
                formatString(0);
            }
        } else {
            etInvestAmount.getText().clear();
            mSeekBar.setProgress(1000);
        }
    }

    /**
     * 校验当前福利券的使用条件并刷新显示
     */
    private void checkRedPackageIsUse() {
        String amountText = etInvestAmount.getText().toString().trim();
        long amount = 0;
        if (!"".equals(amountText)) {
            amount = Long.parseLong(amountText);
        }
        if (mBtnBuyP2P.isEnabled()) {

            if (amount < mCurrentCoupon.getInvestment_threshold()) {
                showInvestAmoutHint(amount);
            } else {
                actualPayAmount(amount, mCurrentCoupon);
                hideInvestAmountHint(amount);
            }
        } else {
            actualPayAmount(amount, mCurrentCoupon);

        }
        if ((mCurrentCoupon.getItem_type() == 1)) {
            double tempRate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0);
            mUseableNumber.setText(decimalFormat.format(tempRate) + "%加息券");
            // A rate coupon pays the full amount, so the amount itself is compared with the
            // balance.
            if (amount > mUserDataBean.getAvaliable()) {
                showRaiseAmoutHint(amount);
            }
        } else {
            if(mCurrentCoupon.getType().equals("1")){
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getAmount())) + "元直抵红包");
            }else if(mCurrentCoupon.getType().equals("2")){
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getMax_amount()))+ "元百分比红包" );
            }

        }
    }

    /**
     * 使用加息券时余额不足的提示
     */
    private void showRaiseAmoutHint(long amount) {
        mInputHint.setText("余额不足,请充值后购买");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(amount, mCurrentCoupon);
    }

    /**
     * 显示受限制的优惠券不使用提示
     */
    private void showInvestAmoutHint(long amount) {
        int threshold = mCurrentCoupon.getInvestment_threshold();
        mInputHint.setText("出借金额不低于" + threshold + "元才可使用此福利券");
        hintViewStatusVisable(true);
        buyButtonStatus(false);
        actualPayAmount(amount, mCurrentCoupon);
    }

    /**
     * 符合福利券使用条件
     */
    private void hideInvestAmountHint(long amount) {

        buyButtonStatus(true);
        actualPayAmount(amount, mCurrentCoupon);

    }

    /**
     * 投标金额提示状态
     */
    private void hintViewStatusVisable(boolean isShown) {
        if (isShown) {
            mInputHint.setEnabled(false);
        } else {
            mInputHint.setEnabled(true);
            mInputHint.setText("出借金额为1000的整数倍");
        }
    }

    /**
     * 设置出借按钮的状态
     */
    private void buyButtonStatus(boolean isEnabled) {
        if (isEnabled) {
            if (!mBtnBuyP2P.isEnabled())
                mBtnBuyP2P.setEnabled(isEnabled);
        } else {
            if (mBtnBuyP2P.isEnabled())
                mBtnBuyP2P.setEnabled(isEnabled);
        }
    }

    /**
     * 实际支付金额
     */
    private void actualPayAmount(long totalAmount, CouponJsonData.CouponData item) {

        if (item != null) {
            if (item.getItem_type() == 1) {//item_type为1 加息券
                double tempRate = NumberUtils.parseDoubleOrDefault(item.getRate(), 0);
                formatString(MathUtil.divide(tempRate, 100d), totalAmount);
            } else {
                if (item.getType().equals("1")) {
                    //1:直抵红包 如果优惠卷大于等于投资金额则为0 否则 总金额-优惠卷
                    double temp = NumberUtils.parseDoubleOrDefault(item.getAmount(), 0);
                    if (temp >= totalAmount) {
                        formatString(temp, 0);
                    } else {
                        formatString(temp, MathUtil.subtract(totalAmount, temp));
                    }
                } else if (item.getType().equals("2")) {
                    //2:百分比红包 计算出最高优惠卷和总金额的最低值 大于优惠卷则支付金额等于总金额-优惠卷
                    double maxAmount = NumberUtils.parseDoubleOrDefault(item.getMax_amount(), 0);
                    // Example: 1000 at rate 1 with max_amount 5 gives temp 10, which is capped to
                    // 5, so the pay amount is 995.
                    double temp = MathUtil.multiply(totalAmount, MathUtil.divide(NumberUtils.parseDoubleOrDefault(item.getRate(), 0), 100));
                    if (maxAmount == 0) {
                        if (temp >= totalAmount) {
                            formatString(temp, 0);
                        } else {
                            formatString(temp, MathUtil.subtract(totalAmount, temp));
                        }
                    } else if (maxAmount > 0) {
                        if (temp < maxAmount) {
                            if (temp >= totalAmount) {
                                formatString(temp, 0);
                            } else {
                                formatString(temp, MathUtil.subtract(totalAmount, temp));
                            }
                        } else {
                            if (maxAmount >= totalAmount) {
                                formatString(maxAmount, 0);
                            } else {
                                formatString(maxAmount, MathUtil.subtract(totalAmount, maxAmount));
                            }
                        }
                    }
                }
            }
        } else {
            formatString(totalAmount);
        }
    }

    /**
     * 格式化动态拼接String 并计算出总金额
     **/
    private void formatString(double... amount) {
        if (amount.length >= 2) {
            mActualPayAmount = amount[1];
            // Rate coupon: the extra-income text combines the coupon rate and the activity rate;
            // coupon type "2" switches the coupon part to a day-based calculation.
            if (mCurrentCoupon.getItem_type() == 1) {
                String marketing;
                double rate = amount[0];
                double activityRate = MathUtil.divide(NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0), 100);
                if ("2".equals(mCurrentCoupon.getType())) {
                    marketing = getFormatAmountStr(rate, activityRate, amount[1], true);
                } else {
                    marketing = getFormatAmountStr(rate, activityRate, amount[1], false);
                }
                String extraIncome = formatAmount(String.valueOf(amount[1]));
                mTvUseTicket.setText(marketing + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(extraIncome)) + "元");
                mTvRedpacknum.setVisibility(View.GONE);
            } else {
                // Red packet: shows the deduction and the pay amount, and adds the activity-rate
                // income when the project has one.
                String redPacketAmount = formatAmount(String.valueOf(amount[0]));//红包字符串
                String extraIncome = formatAmount(String.valueOf(amount[1]));//格式化支付金额
                mTvRedpacknum.setText("红包抵用" + redPacketAmount + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(extraIncome)) + "元");
                mActualPayAmount = NumberUtils.parseDoubleOrDefault(extraIncome, 0);
                mTvRedpacknum.setVisibility(View.VISIBLE);
                double activity_rate = NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0);
                if (activity_rate > 0) {
                    String marketing = getFormatAmountStr(0, MathUtil.divide(activity_rate, 100), amount[1], false);//加息
                    showStatusTicket(true);
                    mTvUseTicket.setText(marketing + "元");
                }
                // The stored value ends as the raw pay amount rather than the formatted string
                // parsed above.
                mActualPayAmount = amount[1];
            }
        } else {
            // No coupon: the whole amount is paid. The activity-rate income is shown only when
            // positive; otherwise the ticket row is hidden.
            String yueliBaoMoney = formatAmount("" + amount[0]);
            mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(yueliBaoMoney)) + "元");
            mActualPayAmount = amount[0];
            mTvRedpacknum.setVisibility(View.GONE);
            double activityRate = NumberUtils.parseDoubleOrDefault(yueliBaoMode.getActivity_rate(), 0);
            LogUtils2.logDebug("activityRate------>" + activityRate);
            if (activityRate > 0) {
                String marketing = getFormatAmountStr(0, MathUtil.divide(activityRate, 100), amount[0], false);//加息
                mTvUseTicket.setText(marketing + "元");
            } else {
                showStatusTicket(false);
            }
        }
    }

    /**
     * 计算加息收益并格式化
     */
    private String getFormatAmountStr(double param, double parmaRate, double amount, boolean isPercentage) {
        double investAmount = NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0);
        double tempRaise = 0;
        double tempRaiseLocal = 0;
        if (param > 0) {
            //加息券
            int period = NumberUtils.parseIntOrDefault(yueliBaoMode.getPeriod(), 0);

            // Day-based: amount × rate / 360 × continuous_days. Example: 10000 at 0.01 for 30 days
            // gives 8.33.
            if (isPercentage) {
                int useDays = NumberUtils.parseIntOrDefault(mCurrentCoupon.getContinuous_days(), 0);
                tempRaise = MathUtil.multiply(MathUtil.divide(MathUtil.multiply(investAmount, param), 360.0), useDays);
                LogUtils2.logDebug("tempRaise----->" + tempRaise);
            } else {
                // Month-based: amount × rate / 12, rounded to cents, then multiplied by period.
                // Example: 10000 at 0.01 over a period of 3 gives 8.33 × 3 = 24.99.
                double temp = MathUtil.round(MathUtil.divide(MathUtil.multiply(investAmount, param), 12), 2);
                tempRaise = MathUtil.multiply(temp, period);
                LogUtils2.logDebug("tempRaise----->" + tempRaise);
            }

        }
        if (parmaRate > 0) {
            //活动的加息
            double tempLocal = MathUtil.round(MathUtil.divide(MathUtil.multiply(investAmount, parmaRate), 12), 2);
            tempRaiseLocal = MathUtil.multiply(tempLocal, NumberUtils.parseIntOrDefault(yueliBaoMode.getPeriod(), 0));
            LogUtils2.logDebug("tempRaiseLocal----->" + tempRaiseLocal);
        }
        return formatAmount(String.valueOf(tempRaiseLocal + tempRaise));
    }


    /**
     * 实名认证返回后刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult-----回调");
        // Any result code other than 300 leaves the screen as it is. 300 reloads the profile,
        // which repeats the identity check and then the coupon request, and reloads the experience
        // gold.
        if (resultCode == 300) {
            log("resultCode-----300");
            requestUserProfile();
            showExperienceGold();
        }
    }

}
