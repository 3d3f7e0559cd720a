/*
 * Runs the purchase screen for one lending product passed in the intent. The user types or slides
 * an amount; the screen validates it, applies an optional coupon and an optional experience-fund
 * credit, and submits the order behind a six-digit trade password. onCreate fills the static
 * labels and fires the profile and experience-fund requests. The profile reply prefills an amount
 * and, for users with a bound card, triggers the coupon request. Replies come back through the
 * ResponseListener callbacks, which branch on the request code. Most rules meet in
 * listenerEditText, which gates the buy button and, through actualPayAmount and formatString,
 * keeps mActualPayAmount and the pay and income labels current.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.calvetra.json.GsonUtils;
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

/**
 * 优选投出借购买页面
 */
public class YxtBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {
    private final static String TAG = YxtBuyActivity.class.getSimpleName();

    @Bind(R.id.recharge)
    TextView mRecharge;
    @Bind(R.id.p2p_buy_edit)
    EditText etInvestAmount;
    @Bind(R.id.btnBuyP2P)
    LinearLayout mBtnBuyP2P;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;

    /**
     * Request codes are handed to ApiClient with each call and come back unchanged to
     * requestSuccess and requestError, which branch on them. Each value must stay distinct, or a
     * reply would be routed to the wrong handler.
     */
    private static final int RPC_USERINFO = 0x200;  //获取用户信息
    private static final int RPC_COUPON = 0x300;  //优惠券
    private static final int RPC_ISSETPWD = 0x400;  //是否设置交易密码
    private static final int RPC_SETPWD = 0x500;  //设置交易密码
    private static final int RPC_YLB_BUY = 0x700;  //购买

    private static final int RPC_CARDLIST = 0x800;  //绑定银行卡列表


    /**
     * Code for the experience-fund lookup, routed in requestSuccess alongside the request codes
     * above.
     */
    private static final int GOLDSHOW_TASK = 0x900;  //体验金


    /**
     * Refreshed from preferences only when a recharge tap is handled, and read only there.
     */
    private int is_bindcard;
    /**
     * Set by the profile reply and null until then. While it is null, listenerEditText clears
     * whatever is typed into the amount field.
     */
    private UserJsonData.UserDataBean mUserDataBean;
    /**
     * Amount still open for investment in whole yuan; showViewData cuts off any fraction. It caps
     * the prefill, the validation and the seek bar.
     */
    private long remainAmount;
    private String p2pId;
    /**
     * Set once in showViewData: the product's per-user cap when the product limits each user,
     * otherwise equal to remainAmount.
     */
    private long limit;
    /**
     * Coupon applied to the amount. It is picked automatically as the highest-income coupon when
     * coupons load, replaced on a list tap, and nulled when the user chooses no coupon.
     */
    private CouponJsonData.CouponData mCurrentCoupon;
    /**
     * The experience-fund amount and id list exactly as returned by the lookup. Both are sent with
     * the buy request only while that row is visible and its checkbox is ticked.
     */
    private String amount_gold;

    private String experience_ids;
    private List<CouponJsonData.CouponData> mCouponDataList;
    private BuyCouponAdapter mBuyCouponAdapter;
    /**
     * Coupon-picker content inflated by setListViewData each time a non-empty coupon list arrives.
     * It stays null until then.
     */
    private View dialogView;
    private ListView listView;

    /**
     * Product detail taken from the launching intent's yue_li_bao_detail_entity extra. Rates,
     * periods, limits, ids and the purchase token all come from it.
     */
    private YouXuanTouDetailEntity mZhiTouMode;

    /**
     * Written only by formatString. The password dialog shows it as the amount to pay, and
     * listenerEditText compares it with the balance when a coupon is applied.
     */
    private double mActualPayAmount;  //实际支付金额

    /**
     * Holds the first entry during password setup until the confirmation entry is compared against
     * it.
     */
    private String firstPwd;  //设置后的交易密码
    private String secondPwd;  //重复设置的交易密码

    /**
     * businessDialog hosts three panels (enter password, set once, confirm), and only one of them
     * is visible at a time. passlistener decides what a finished entry means by checking which
     * panel is visible. businessErrorDialog is rebuilt on each buy failure with code 1203 or 1500.
     */
    private Dialog businessDialog, businessErrorDialog;
    private GridPasswordView dialogPWDView;
    private TextView dialog_tvpayamount;
    private String mPwd;  //交易密码
    private LinearLayout llbusiDialog, llbusiDialogSetOnce, llbusiDialogSetOnceAgin;//界面
    private TextView tvbusiDialogDiff;
    private TextView tvbusiDialogTitle;
    private ImageView ivbusiDialogClose;
    private TextView tvbusiDialogOnceAginCon;
    private TextView tvbusiDialogOnceCon;
    /**
     * Shown after a successful password setup. Its OK button moves straight on to the
     * enter-password panel.
     */
    private Dialog setpwdResultDialog;
    private ImageView ivResDialogClose;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    /**
     * Created lazily by showIdentifyDialog on first need and reused afterwards.
     */
    private Dialog mIdentifyDialog;
    /**
     * Remembers which buy error opened the confirm dialog so that cancle and affirm can react to
     * it. It is only ever assigned, never reset, so it keeps the most recent such code.
     */
    private int pwdErrorCode;

    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.p2pBuyScrollView)
    ObservableScrollView mP2pBuyScrollView;
    @Bind(R.id.p2p_buy_main)
    LinearLayout mP2pBuyMain;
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
    @Bind(R.id.header)
    RelativeLayout mHeader;
    @Bind(R.id.p2p_project_name)
    TextView mP2pProjectName;
    @Bind(R.id.p2p_buy_remain_fund)
    TextView mP2pBuyRemainFund;
    @Bind(R.id.ll_tiyanjin)
    LinearLayout mLlTiyanjin;
    @Bind(R.id.ll_input_hint_parent)
    LinearLayout mLlInputHintParent;
    @Bind(R.id.input_hint)
    TextView mInputHint;
    @Bind(R.id.useableNumber)
    TextView mUseableNumber;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.llRedEnvelope)
    LinearLayout mLlRedEnvelope;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.tv_myincome)
    TextView mTvMyincome;
    @Bind(R.id.tv_addmark)
    TextView mTvAddmark;
    @Bind(R.id.tv_use_ticket)
    TextView mTvUseTicket;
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
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.ll_recharge_root)
    LinearLayout mLlRechargeRoot;

    /**
     * Configured in onCreate with a floor of 1000 and the product total as the ceiling.
     * listenerEditText and the progress listener keep the bar and the amount field in step.
     */
    @Bind(R.id.seekbar)
    BubbleSeekBar mSeekBar;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.ll_product)
    LinearLayout mLlProduct;

    /**
     * A network-level failure of any request only shows a toast; no screen state is reset.
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Single entry point for successful replies, branching on requestCode. Every branch reads jo,
     * the reply body, and none reads array.
     */
    @Override
    public void requestSuccess(JSONObject jo, JSONArray array, int requestCode) {
        if (requestCode == RPC_USERINFO) {
            final UserJsonData fromJson = GsonUtils.fromJson(jo.toString(), UserJsonData.class);

            // For the profile reply, a null parse result or a non-zero code only shows a toast.
            // The amount field, the coupons and the bind-card check are left untouched.
            if (fromJson != null && fromJson.getCode() == 0) {
                try {
                    // Local preferences are overwritten with the fresh profile, so later checks
                    // see current values. The recharge tap reads is_bindcard and the buy tap reads
                    // isset_tradepwd.
                    mUserDataBean = fromJson.getData();

                    // 覆盖本地保存的数据
                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    // 覆盖本地保存的认证状态
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());
                    // 覆盖本地保存的绑卡状态
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    // 覆盖本地保存的交易密码是否设置状态
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    // 覆盖本地保存的用户名
                    AppPrefs.putUserValue("display_name", mUserDataBean.getDisplay_name());

                    // 余额
                    final String remainMoney = decimalDot.format(mUserDataBean.getAvaliable());
                    LogUtils2.logInfo(TAG + "----------remainMoney------>余额---->" + remainMoney);
                    mRemainMoney.setText(Html.fromHtml("<font color='" + "#FF0000" + "'>" + remainMoney + "</font>" + "元"));
                    // The balance is cut to whole yuan for the prefill. Balances under 1000 prefill
                    // nothing.
                    int userAvaliable = (int) mUserDataBean.getAvaliable();


                    LogUtils2.logDebug("userAvaliable---------->" + userAvaliable);
                    if (userAvaliable >= 1000) {
                        // Rounded down to a multiple of 1000 by integer division, so 2345.67
                        // becomes 2000.
                        userAvaliable = (userAvaliable / 1000) * 1000;
                        // Together the nested branches prefill the smallest of balance, remaining
                        // amount and per-user cap, each rounded down to a multiple of 1000. For
                        // example, a balance of 8000 with 20000 remaining and a cap of 5000
                        // prefills 5000. Each prefill goes through setAvaliableText, whose setText
                        // triggers validation.
                        int limitAmount = mZhiTouMode.getLimit_amount();
                        //是否限制每人额度
                        if (mZhiTouMode.getLimit_per_user() == 1) {
                            //限额大于剩余额度
                            if (limitAmount > remainAmount) {
                                //用户余额  大于剩余可投总额
                                if (userAvaliable > remainAmount) {
                                    //优选投产品 可投资额 剩余额度不少于1000元
                                    if (remainAmount >= 1000) {
                                        // Capped by the remaining amount and also rounded down to
                                        // 1000: 5500 becomes 5000. With less than 1000 remaining,
                                        // nothing is prefilled.
                                        userAvaliable = (int) (remainAmount / 1000 * 1000);
                                        setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                    }
                                } else {

                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                }

                            } else {
                                //用户余额  大于每人限额
                                if (userAvaliable > limitAmount) {
                                    // Capped by the per-user limit, so a limit of 2550 prefills
                                    // 2000.
                                    userAvaliable = (limitAmount / 1000) * 1000;
                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                } else {
                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                }

                            }
                        } else {
                            if (userAvaliable > remainAmount) {
                                //优选投产品 可投资额 剩余额度不少于1000元
                                if (remainAmount >= 1000) {
                                    userAvaliable = (int) (remainAmount / 1000 * 1000);
                                    setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                                }

                            } else {

                                setAvaliableText(etInvestAmount, userAvaliable, remainAmount);
                            }
                        }
                    }

                    // Only a profile whose is_bindcard is exactly 1 goes on to the coupon request.
                    // Any other value shows the bind-card prompt, and no coupons are loaded.
                    if (mUserDataBean.getIs_bindcard() != 1) {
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


        } else if (requestCode == RPC_COUPON) {
            //福利券
            final CouponJsonData fromJson = GsonUtils.fromJson(jo.toString(), CouponJsonData.class);


            // This reply only arrives after the profile reply has set mUserDataBean, because
            // requestUserCoupon is issued from there.
            if (fromJson.getCode() == 0) {
                if (fromJson.getData() != null && fromJson.getData().size() > 0) {
                    mCouponDataList = fromJson.getData();

                    // With at least one coupon, the row is enabled and the picker view is rebuilt
                    // from the new list before the automatic choice is made.
                    mLlRedEnvelope.setEnabled(true);
                    mPayAmount.setVisibility(View.VISIBLE);
                    setListViewData();
                    mIvArrow.setVisibility(View.VISIBLE);

                    //红包推荐
                    double maxIncome = 0.0;
                    // Picks the coupon whose computed income for the current amount is highest.
                    // Only a strictly larger value replaces the choice, so among equal incomes the
                    // earlier coupon wins, and if none exceeds 0.0, mCurrentCoupon keeps its
                    // previous value. cancelSelectEnvelope(false) then applies the choice to the
                    // labels and totals.
                    for (int i = 0; i < mCouponDataList.size(); i++) {
                        final CouponJsonData.CouponData couponData = mCouponDataList.get(i);
                        final double calculateYouXuanTouIncome = CouponIncomeCalculator.calculateIncome(etInvestAmount.getText().toString().trim(), couponData, mZhiTouMode);
                        if (calculateYouXuanTouIncome > maxIncome) {
                            mCurrentCoupon = couponData;
                            maxIncome = calculateYouXuanTouIncome;
                        }
                    }
                    cancelSelectEnvelope(false);
                } else {
                    // Novice-only products get their own message and hide the arrow. In every
                    // branch without coupons, the row is disabled, so taps no longer open the
                    // picker.
                    if (mZhiTouMode.getNovice_exclusive().equals("1")) {
                        mUseableNumber.setText("新手标不支持使用福利券");
                        mIvArrow.setVisibility(View.GONE);
                    } else {
                        mUseableNumber.setText("暂无可用福利券");
                    }
                    mLlRedEnvelope.setEnabled(false);
                }
            } else {
                ToastUtil.showToast("福利券数据获取失败");

                if (mZhiTouMode.getNovice_exclusive().equals("1")) {
                    mUseableNumber.setText("新手标不支持使用福利券");
                } else {
                    mUseableNumber.setText("暂无可用福利券");
                }
                mIvArrow.setVisibility(View.GONE);
                mLlRedEnvelope.setEnabled(false);

            }
        } else if (requestCode == RPC_ISSETPWD) {
            // The server's isset flag is cached locally; optInt gives 0 when the key is missing. A
            // value of 0 switches the dialog to the set-once panel, and any other value goes
            // straight to password entry.
            if (jo.optInt("code") == 0) {
                int isSet = jo.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", isSet);
                LogUtils2.logWarning(TAG + "-------------isSet------------>" + isSet);
                if (isSet == 0) {
                    //跳往设置一次交易密码界面
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);

                    if (!(businessDialog instanceof Dialog)) {
                        businessDialog.show();
                    } else {
                        VdsAgent.showDialog(businessDialog);
                    }
                    showSoftmethod(dialogPWDView);

                } else {
                    showBusinessDialog();
                }
            }

        } else if (requestCode == RPC_SETPWD) {
            if (jo.optInt("code") == 0) {
                //显示交易密码设置成功弹窗
                if (businessDialog.isShowing()) {

                    // The dialog is closed and its grid cleared 20 ms later. The success dialog
                    // then takes its place, and only that dialog's OK button reopens password
                    // entry.
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogPWDView.clearPassword();

                        }
                    }, 20);
                }

                // The local flag is set so the next buy tap skips the server check and shows
                // password entry directly.
                AppPrefs.putUserValue("isset_tradepwd", 1);

                if (!(setpwdResultDialog instanceof Dialog)) {
                    setpwdResultDialog.show();
                } else {
                    VdsAgent.showDialog(setpwdResultDialog);
                }

            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (RPC_YLB_BUY == requestCode) {
            LogUtils2.logDebug(TAG + "---------RPC_YLB_BUY------>" + jo.toString());
            // On success, the entered amount, the buy record id and the project id go to the
            // success screen. The experience-fund amount is added only when the checkbox is ticked
            // and the amount is not "0". ActivityStack is asked to finish the product detail
            // screen, and this screen finishes itself.
            if (0 == jo.optInt("code")) {
                Intent intent = new Intent(YxtBuyActivity.this, InvestBuySuccessActivity.class);
                intent.putExtra("invest", etInvestAmount.getText().toString().trim());
                intent.putExtra("type", "yuelibao");
                intent.putExtra("buydetailId", jo.optJSONObject("data").optString("buydetailId"));
                intent.putExtra("project_id", mZhiTouMode.getProject_id());
                intent.putExtra("isAttorn", false);
                intent.putExtra("isPrincipal",false);
                if (mCheckbox.isChecked() && !amount_gold.equals("0")) {
                    intent.putExtra("amount_gold", amount_gold);
                }
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(YueLiBaoDetailAtivity.class);
                finish();
            }
        } else if (RPC_CARDLIST == requestCode) {
            LogUtils2.logDebug(TAG + "-----------RPC_CARDLIST------>" + jo.toString());
            Intent intent;
            // A successful reply with at least one card opens the card chooser with that list. An
            // empty list, a missing list or a non-zero code all open the bind-card guide instead.
            BindedBankEntity cardJson = GsonUtils.fromJson(jo.toString(), BindedBankEntity.class);
            if (cardJson.getCode() == 0 && cardJson.getData() != null && cardJson.getData().size() > 0) {
                intent = new Intent(this, SelectCheckCardActivity.class);
                intent.putExtra("listcard", (Serializable) cardJson.getData());
            } else {
                intent = new Intent(this, BandCardGuideActivity.class);
            }
            startActivity(intent);
        } else if (GOLDSHOW_TASK == requestCode) {
            // optString yields an empty string for a missing key, so a reply without an amount
            // hides the row just as "0" does. The row is set INVISIBLE, which keeps its space in
            // the layout.
            experience_ids = jo.optString("ids");
            amount_gold = jo.optString("amount");
            if ((!TextUtils.isEmpty(amount_gold)) && (!"0".equals(amount_gold))) {
                mLlTiyanjin.setVisibility(View.VISIBLE);
                mTvAttornExplain.setText("使用" + amount_gold + "元体验金, 出借成功即得相应体验金收益");
            } else {
                mLlTiyanjin.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only buy failures and card-list failures get special handling. Errors for every other
     * request just show the server's message in a toast.
     */
    @Override
    public void requestError(final int code, MessageEntity messageEntity, int requestCode) {
        if (RPC_YLB_BUY == requestCode) {
            hideKeyBoard();
            // Codes 1203 and 1500 each store the code in pwdErrorCode and open a confirm dialog
            // with the server message; its buttons call back into cancle and affirm. Any other buy
            // error only shows a toast.
            if (code == 1203) {
                pwdErrorCode = code;
                LogUtils2.logDebug(TAG + "-----code---->" + code + "----msg----->" + messageEntity.getMessage());
                businessErrorDialog = DialogUtils.createConfirmDialog(YxtBuyActivity.this, messageEntity.getMessage(), this);

                if (!(businessErrorDialog instanceof Dialog)) {
                    businessErrorDialog.show();
                } else {
                    VdsAgent.showDialog(businessErrorDialog);
                }
            } else if (code == 1500) {
                pwdErrorCode = code;
                LogUtils2.logDebug(TAG + "-----code---->" + code + "----msg----->" + messageEntity);
                businessErrorDialog = DialogUtils.createConfirmDialog(YxtBuyActivity.this, messageEntity.getMessage(), this);

                if (!(businessErrorDialog instanceof Dialog)) {
                    businessErrorDialog.show();
                } else {
                    VdsAgent.showDialog(businessErrorDialog);
                }
            } else {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        } else if (requestCode == RPC_CARDLIST) {
            // Only code 1303 leads to the bind-card guide; other card-list errors show nothing.
            if (code == 1303) {
                startActivity(new Intent(this, BandCardGuideActivity.class)); //未绑卡跳往绑卡界面
            }
        } else {
            ToastUtil.showToast(messageEntity.getMessage());
        }

    }

    /**
     * Dismissing the 1203 confirm dialog reopens password entry so the user can try again. After a
     * 1500 dialog, dismissing does nothing beyond hiding the keyboard.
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
     * Confirming a 1203 dialog opens the trade-password screen. Confirming a 1500 dialog fetches
     * the bound cards, and that reply then chooses between the card chooser and the bind-card
     * guide.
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

    private void requestUserCardList() {
        ApiClient.getInstance().getBankCardBinding(this, RPC_CARDLIST, this);
    }

    /**
     * Writes the amount and moves the cursor to its end. setText fires the amount field's
     * TextWatcher, so every call here revalidates through listenerEditText.
     */
    private void setAvaliableText(EditText editText, int avaliable, long remainAmount) {
        editText.setText(avaliable + "");
        editText.setSelection(editText.getText().length());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Order matters here. Views must be bound before showViewData touches them, and mZhiTouMode
     * must be read before the seek bar setup and showViewData use it. The buy button starts
     * disabled until validation enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylb_buy);
        ButterKnife.bind(this);       //使用butterknife
        //设置头部返回按钮
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                YxtBuyActivity.this.finish();
            }
        });

        ShareManager.getInstance().setShareListener(new ShareCallback() {
            @Override
            public void shareRessult(String string) {
                entryBuriedPoint("5", "2", string, null, null, null);
            }
        });

        ImeLayoutWrapper.wrapContent(this);


        setTitle("出借");
        mViewLine.setVisibility(View.VISIBLE);


        mZhiTouMode = (YouXuanTouDetailEntity) getIntent().getSerializableExtra("yue_li_bao_detail_entity");
        // The optional isShow extra adds a header action that opens the product detail for this
        // project and closes this screen.
        if (getIntent().getBooleanExtra("isShow", false)) {//是否显示产品详情    true 显示   false 不显示
            showRightText("产品详情", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(YxtBuyActivity.this, YueLiBaoDetailAtivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", mZhiTouMode.getProject_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });
        }
        LogUtils2.logDebug("mZhiTouMode------->" + mZhiTouMode.toString());
        // The seek bar runs from 1000 up to the product total. A total that does not parse as an
        // integer gives a ceiling of 0.
        mSeekBar.getConfigBuilder()
                .min(1000.0F)
                .max(NumberUtils.parseIntOrDefault(mZhiTouMode.getTotal_amount(), 0))
                .progress(1000)
                .build();
        // The seek bar is told to refresh its offset on every scroll change of the page.
        mP2pBuyScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                mSeekBar.refreshOffset();
            }
        });
        GrowingIO.getInstance().trackEditText(etInvestAmount);
        showViewData();   //显示界面数据
        initDialog();
        buyButtonStatus(false);
    }

    /**
     * Builds the password dialog and the setup-result dialog once and caches their inner views in
     * fields. showBusinessDialog, passlistener and the set-password reply all rely on these fields
     * being set.
     */
    private void initDialog() {
        View businessDialogView = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        businessDialog = DialogUtils.createKeyboardViewDialog(this, businessDialogView);
        dialogPWDView = (GridPasswordView) businessDialogView.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) businessDialogView.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) businessDialogView.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) businessDialogView.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) businessDialogView.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) businessDialogView.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) businessDialogView.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) businessDialogView.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) businessDialogView.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) businessDialogView.findViewById(R.id.tv_title);

        // Closing with the X dismisses the dialog and clears the grid immediately, so a half-typed
        // password is not kept for the next opening.
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword(); //清空当前已输入的
                }
            }
        });

        //设置交易密码成功弹窗
        View setPwdSucdialogView = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, setPwdSucdialogView);
        tvResDialogOk = (TextView) setPwdSucdialogView.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) setPwdSucdialogView.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) setPwdSucdialogView.findViewById(R.id.iv_close);

        ivResDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (setpwdResultDialog.isShowing()) {
                    setpwdResultDialog.dismiss();
                }

            }
        });

        // OK after a successful setup dismisses the result dialog and opens the enter-password
        // panel for the purchase that started the setup.
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setpwdResultDialog.dismiss();
                //跳往输入交易密码界面
                showBusinessDialog();
            }
        });

    }


    //显示交易密码输入弹窗
    private void showBusinessDialog() {
        // Switches to the enter-password panel and shows mActualPayAmount as the amount to pay. It
        // then clears the grid 20 ms later and shows the dialog with the keyboard raised. The
        // amount shown is whatever formatString last stored, so it reflects the most recent
        // validation of the field.
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);

        tvbusiDialogTitle.setText("请输入交易密码");

        LogUtils2.logInfo(TAG + "------------mActualPayAmount---->" + mActualPayAmount);
        dialog_tvpayamount.setText(decimalDotNotZero.format(mActualPayAmount) + "元");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);

        if (!(businessDialog instanceof Dialog)) {
            businessDialog.show();
        } else {
            VdsAgent.showDialog(businessDialog);
        }

        showSoftmethod(dialogPWDView);

    }


    //六位数密码改变监听
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        // Called once all six digits are in; the meaning depends on which panel is visible,
        // checked in the order set-once, confirm, enter. In set-once mode the entry goes into
        // firstPwd, and the dialog is dismissed and reshown 20 ms later with the confirm panel and
        // an empty grid. In confirm mode a match sends the password to the server, while a
        // mismatch shows the notice without clearing. In enter mode the keyboard is hidden, the
        // dialog closed and the purchase sent with the password.
        @Override
        public void onInputFinish(String s) {

            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {  // 第一次设置交易密码


                firstPwd = null;
                secondPwd = null;
                firstPwd = s;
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
                        if (!(businessDialog instanceof Dialog)) {
                            businessDialog.show();
                        } else {
                            VdsAgent.showDialog(businessDialog);
                        }
                    }
                }, 20);

            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                secondPwd = s;
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    //两次密码不一致

                    tvbusiDialogDiff.setVisibility(View.VISIBLE);

                }

            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                //已经有交易密码
                mPwd = null;
                mPwd = s;
                KeyboardUtils.hideKeyboard(dialogPWDView, YxtBuyActivity.this);
                businessDialog.dismiss();
                requestBuy(s);
            }

        }

        // Deleting any digit in confirm mode hides the mismatch notice, so the notice only shows
        // while a full mismatching entry stands.
        @Override
        public void onTextChanged(String s) {

            if (s.length() < 6) {

                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                    tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                }
            }

        }
    };

    /**
     * Shows or hides the extra-interest marker and its income label together.
     */
    private void showStatusTicket(boolean status) {
        if (status) {
            mTvAddmark.setVisibility(View.VISIBLE);
            mTvUseTicket.setVisibility(View.VISIBLE);
        } else {
            mTvAddmark.setVisibility(View.GONE);
            mTvUseTicket.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing without product detail. Otherwise it sets the name and remaining/total labels,
     * derives remainAmount and limit, and attaches the checkbox, amount and seek bar listeners
     * before firing the profile and experience-fund requests. Because the listeners come first,
     * the amount that the profile reply prefills is validated by the amount watcher.
     */
    private void showViewData() {
        if (mZhiTouMode != null) {
            LogUtils2.logDebug(TAG + "-----------mZhiTouMode-------->" + mZhiTouMode.toString());
            mP2pProjectName.setText(mZhiTouMode.getName() + mZhiTouMode.getShort_name() + "期");
            // A remaining amount containing a decimal point is parsed as a double and truncated,
            // so "12345.60" gives 12345. Without a point it is parsed as a long. Unparseable text
            // gives 0.
            if (mZhiTouMode.getRemain_amount().contains(".")) {
                remainAmount = (long) NumberUtils.parseDoubleOrDefault(mZhiTouMode.getRemain_amount(), 0.0).doubleValue();
            } else {
                remainAmount = NumberUtils.parseLongOrDefault(mZhiTouMode.getRemain_amount(), 0L);
            }
            LogUtils2.logInfo(TAG + "------------remainAmount-----可投金额---->" + remainAmount);


            String totalAmount = NumberFormatUtils.format(mZhiTouMode.getTotal_amount());
            String remainText = NumberFormatUtils.format(mZhiTouMode.getRemain_amount() + "");
            mP2pBuyRemainFund.setText("可投:" + remainText + "/" + totalAmount + "元");
            p2pId = mZhiTouMode.getProject_id();
            if (mZhiTouMode.getLimit_per_user() == 1) {
                limit = mZhiTouMode.getLimit_amount();
            } else {
                limit = remainAmount;
            }

            // Novice-only products show the purchase cap in the hint instead of the default text.
            if (mZhiTouMode.getNovice_exclusive().equals("1")) {
                mInputHint.setText("限购额度:" + decimalNotDot.format((double) limit) + "元");
            }


            // Ticking or unticking the experience-fund checkbox switches the explanation text
            // between two color resources. The tick itself is only read at buy time.
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(YxtBuyActivity.this, R.color.grey_9B9B9B));
                    } else {
                        mTvAttornExplain.setTextColor(ContextCompat.getColor(YxtBuyActivity.this, R.color.bg_color));
                    }
                }
            });
            etInvestAmount.setFocusable(true);
            etInvestAmount.setFocusableInTouchMode(true);
            etInvestAmount.requestFocus();
            etInvestAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                // Runs on every change, including programmatic ones from setText. Empty input
                // resets income to 0, swaps the pay row for the placeholder and hides the interest
                // labels. Non-empty input shows the pay row, plus the interest labels when a rate
                // coupon is chosen or the product's activity rate is above 0. Either way,
                // listenerEditText revalidates afterward.
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.toString().length() == 0) {

                        mTvMyincome.setText("0" + "元");

                        mTvBuyP2P.setVisibility(View.VISIBLE);

                        mLlPayAmount.setVisibility(View.GONE);
                        showStatusTicket(false);
                        if (mZhiTouMode.getNovice_exclusive().equals("1")) {
                            mInputHint.setText("限购额度:" + decimalNotDot.format((double) limit) + "元");
                        }
                    } else {
                        mTvBuyP2P.setVisibility(View.GONE);
                        mLlPayAmount.setVisibility(View.VISIBLE);
                        if (mCurrentCoupon != null) {
                            //加息券
                            if (1 == mCurrentCoupon.getItem_type()) {
                                showStatusTicket(true);
                            } else {
                                final double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                                if (activity_rate > 0.0) {
                                    showStatusTicket(true);
                                }
                            }
                        } else {

                            final double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                            if (activity_rate > 0.0) {
                                showStatusTicket(true);
                            }
                        }
                    }
                    listenerEditText(remainAmount, etInvestAmount.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Dragging past the remaining amount pins both the bar and the field to remainAmount;
            // with 7000 remaining, a drag to 9000 writes 7000. Otherwise the progress is written
            // as the amount, and the field's watcher validates it.
            mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {
                    LogUtils2.logDebug("onProgressChanged---------->" + progress);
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
                public void onActionDown(int progress, float progressFloat) {

                }
            });
            //弹开键盘
            KeyboardUtils.showKeyboard(etInvestAmount, this);
            // Both requests go out together, and their replies are handled independently. Only the
            // profile reply leads on to the coupon request.
            requestUserProfile();  //请求用户信息
            showExperienceGold();   //请求使用的体验金金额

        }
    }

    /**
     * Applies the coupon choice; the picker is closed first in both modes. isFlag true means no
     * coupon: mCurrentCoupon is cleared and, if coupons exist, the row says so and the interest
     * labels follow the activity rate. isFlag false applies mCurrentCoupon: the spend threshold is
     * checked only while the buy button is enabled, the row shows the coupon's rate or amount, and
     * totals are recalculated. Any exception disables buying and shows a coupon error toast.
     * listenerEditText runs last, so the final button state comes from full validation.
     */
    private void cancelSelectEnvelope(boolean isFlag) {
        long investAmount = 0L;
        closeCommonDialog();
        String textInput = etInvestAmount.getText().toString().trim();
        if (!"".equals(textInput)) {
            // A blank field counts as 0, and text that does not parse as a long also gives 0.
            investAmount = NumberUtils.parseLongOrDefault(textInput, 0L);
        }

        try {
            if (isFlag) {
                mCurrentCoupon = null;
                if (mCouponDataList != null && mCouponDataList.size() > 0) {
                    mUseableNumber.setText("不使用福利券");
                    mTvRedpacknum.setVisibility(View.GONE);

                    final double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                    if (activity_rate > 0.0) {
                        showStatusTicket(true);
                    } else {

                        showStatusTicket(false);
                    }
                }
            } else {
                if (mCurrentCoupon != null) {
                    //判断当前是否能使用
                    final boolean enabled = mBtnBuyP2P.isEnabled();
                    if (enabled) {
                        int investment_threshold = mCurrentCoupon.getInvestment_threshold();
                        // Example: with a coupon threshold of 5000, entering 3000 shows the
                        // threshold hint and disables buying, while 5000 or more re-enables it
                        // through hideInvestAmountHint.
                        if (investAmount < investment_threshold) {
                            showInvestAmoutHint(investAmount);
                        } else {
                            actualPayAmount(investAmount, mCurrentCoupon);
                            hideInvestAmountHint(investAmount);
                        }
                    } else {
                        actualPayAmount(investAmount, mCurrentCoupon);
                    }

                    if (mCurrentCoupon.getItem_type() == 1) {

                        double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0.0);
                        mUseableNumber.setText(decimalFormat.format(rate) + "%" + "加息券");
                        //是否显示加息券金额
                        boolean isShow = true;
                        final String amountText = etInvestAmount.getText().toString();
                        if (0 == amountText.length()) {
                            isShow = false;
                        }
                        if (isShow) {
                            showStatusTicket(true);
                        } else {

                            showStatusTicket(false);
                        }
                    } else {
                        if (mCurrentCoupon.getType().equals("1")) {

                            double amount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getAmount(), 0.0);

                            // The cast to int drops any fraction of the cash amount in the label,
                            // so 50.5 shows as 50.
                            mUseableNumber.setText((int) amount + "元直抵红包");
                        } else if (mCurrentCoupon.getType().equals("2")) {

                            double max_amount = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getMax_amount(), 0.0);
                            mUseableNumber.setText((int) max_amount + "元百分比红包");
                        }

                        final double activity_rate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                        if (activity_rate > 0.0) {
                            //是否显示加息券金额
                            boolean isShow = true;
                            final String amountText = etInvestAmount.getText().toString().trim();
                            if (0 == amountText.length()) {
                                isShow = false;
                            }
                            if (isShow) {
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

            listenerEditText(remainAmount, textInput);
        } catch (Exception e) {
            e.printStackTrace();
            buyButtonStatus(false);
            ToastUtil.showToast("福利券数据获取失败");
        }
    }

    /**
     * 监听输入框改变
     *
     * @param surplus 剩余可投金额
     * @param region  输入的金额
     */
    private void listenerEditText(long surplus, String region) {
        // The input is cleared and the bar reset to 1000 while the profile has not arrived, and
        // also whenever the text starts with 0. Entries such as "0" or "0500" are therefore never
        // kept.
        if (mUserDataBean == null || region.indexOf("0") == 0) {
            etInvestAmount.getText().clear();

            mSeekBar.setProgress(1000);
            return;

        }

        // For a non-empty value, the bar follows the amount with a floor of 1000, and the expected
        // income shown is computed from the product's expected rate.
        if (!region.toString().equals("")) {
            long sum = NumberUtils.parseLongOrDefault(region.toString(), 0L);
            if (sum >= 1000) {
                mSeekBar.setProgress(sum);
            } else {
                mSeekBar.setProgress(1000);
            }
            // The percentage rate becomes a fraction before the income formula, so 9 becomes 0.09.
            double raise = MathUtil.divide(NumberUtils.parseDoubleOrDefault(mZhiTouMode.getExpected_earning_rate(), 0.0), 100);
            double interest = calLucreWLIncome(sum, raise, false);

            mTvMyincome.setText(NumberFormatUtils.newFixedFormat().format(interest) + "元");


            // 是否可以整除
            boolean isDivisibleBy100 = false;
            // All four checks must pass: the amount is a multiple of 1000 (3000 passes, 3500
            // fails), it is not above the remaining amount, it is not above limit, and the balance
            // is positive.
            if (0 == (sum % 1000)) {
                isDivisibleBy100 = true;
            }

            // 购买金额不大于剩余可投金额
            boolean isRemainGreater = false;
            if (sum <= surplus) {
                isRemainGreater = true;
            }

            // 购买金额不大于限额
            boolean isLimitGreater = false;
            if (sum <= limit) {
                isLimitGreater = true;
            }

            // 用户余额必须大于0
            boolean isAvaliableGreater0 = false;
            if (mUserDataBean.getAvaliable() > 0) {
                isAvaliableGreater0 = true;
            }

            // 四个条件为与的关系
            if (isDivisibleBy100 && isRemainGreater && isLimitGreater && isAvaliableGreater0) {
                // 当输入金额大于余额的时候显示充值

                if (mCurrentCoupon != null) {
                    // With a coupon, the balance is compared with the discounted amount, so 5000
                    // with a 50 cash coupon needs only 4950 of balance. checkRedPackageIsUse then
                    // applies the coupon's threshold on top of that.
                    actualPayAmount(sum, mCurrentCoupon);
                    if (mActualPayAmount > mUserDataBean.getAvaliable()) {
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        formatString(sum);
                    } else {
                        hintViewStatusVisable(false);
                        buyButtonStatus(true);
                        actualPayAmount(sum, mCurrentCoupon);
                    }
                    //福利券的判断逻辑
                    checkRedPackageIsUse();
                } else if (sum > mUserDataBean.getAvaliable()) {

                    // Without a coupon, the balance must cover the full amount.
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(sum);
                } else {
                    //可以购买状态
                    hintViewStatusVisable(false);
                    buyButtonStatus(true);
                    formatString(sum);
                }
            } else {

                // 输入金额必须是1000的整数倍
                if (!isDivisibleBy100) {
                    // The failed checks are handled one after another, and each overwrites the
                    // hint, so when several fail, the last applicable message is the one shown.
                    // The balance checks at the end run whether or not the earlier ones failed.
                    hintViewStatusVisable(true);
                    mInputHint.setText("请输入1000的整数倍金额");
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L), mCurrentCoupon);
                }
                // 输入金额不能超过限额
                if (!isLimitGreater) {
                    mInputHint.setText("您输入的金额超过项目的限额" + decimalNotDot.format((double) limit) + "元");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);

                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L), mCurrentCoupon);
                }

                // 输入金额不能超过可投金额
                if (!isRemainGreater) {
                    mInputHint.setText("您输入的金额超过项目可出借金额");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    // An amount above the remaining amount is replaced with remainAmount. This
                    // setText re-enters listenerEditText through the watcher with the capped value
                    // before the current call goes on.
                    etInvestAmount.setText("" + surplus);
                    etInvestAmount.setSelection(etInvestAmount.getText().toString().trim().length());

                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L), mCurrentCoupon);
                }
                //用户余额必须大于0
                if (!isAvaliableGreater0) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L), mCurrentCoupon);
                }

                if (mCurrentCoupon != null) {
                    if (mActualPayAmount > mUserDataBean.getAvaliable()) {
                        mInputHint.setText("余额不足,请充值后购买");
                        hintViewStatusVisable(true);
                        buyButtonStatus(false);
                        actualPayAmount(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L), mCurrentCoupon);
                    }
                } else if (sum > mUserDataBean.getAvaliable()) {
                    mInputHint.setText("余额不足,请充值后购买");
                    hintViewStatusVisable(true);
                    buyButtonStatus(false);
                    formatString(NumberUtils.parseLongOrDefault(etInvestAmount.getText().toString().trim(), 0L));
                }
            }
        } else {
            // Empty input disables the button directly and resets the pay display to 0.
            hintViewStatusVisable(false);
            mBtnBuyP2P.setEnabled(false);

            formatString(0);

        }
    }

    /**
     * Re-applies the current coupon after the balance check, so callers must have checked that
     * mCurrentCoupon is not null. The threshold hint can disable a button the balance check has
     * just enabled. A rate coupon with an amount above the balance shows the top-up hint.
     */
    private void checkRedPackageIsUse() {
        long investAmount = 0L;
        String textInput = etInvestAmount.getText().toString().trim();
        if (!"".equals(textInput)) {
            investAmount = NumberUtils.parseLongOrDefault(textInput, 0L);
        }
        if (mBtnBuyP2P.isEnabled()) {
            int investment_threshold = mCurrentCoupon.getInvestment_threshold();
            if (investAmount < investment_threshold) {
                showInvestAmoutHint(investAmount);
            } else {
                actualPayAmount(investAmount, mCurrentCoupon);
                hideInvestAmountHint(investAmount);
            }
        } else {
            actualPayAmount(investAmount, mCurrentCoupon);
        }

        if (mCurrentCoupon.getItem_type() == 1) {

            double rate = NumberUtils.parseDoubleOrDefault(mCurrentCoupon.getRate(), 0.0);
            mUseableNumber.setText(decimalFormat.format(rate) + "%" + "加息券");
            if (investAmount > mUserDataBean.getAvaliable()) {
                showRaiseAmoutHint(investAmount);
            }
        } else {
            if (mCurrentCoupon.getType().equals("1")) {

                // Here the amounts are formatted through NumberUtils.formatDouble, whereas
                // cancelSelectEnvelope casts them to int.
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getAmount())) + "元直抵红包");
            } else if (mCurrentCoupon.getType().equals("2")) {
                mUseableNumber.setText(NumberUtils.formatDouble(NumberUtils.parseDoubleOrZero(mCurrentCoupon.getMax_amount())) + "元百分比红包");
            }
        }
    }

    /**
     * Shows the top-up message, disables buying and still recalculates the pay display for the
     * given amount.
     */
    private void showRaiseAmoutHint(long amount) {
        mInputHint.setText("余额不足,请充值后购买");
        hintViewStatusVisable(true);
        buyButtonStatus(false);

        actualPayAmount(amount, mCurrentCoupon);

    }

    /**
     * Estimates income for amout at the annual rate raise, given as a fraction, according to the
     * repayment method. Methods 3 and 4 accrue daily on a 360-day year: 10000 at 0.09 for 90 days
     * gives 10000 × 0.09/360 × 90 = 225. Method 10 sums monthly interest on a declining balance.
     * Any other method uses a flat monthly rate, so 10000 at 0.12 for 6 months gives 600. When
     * isUsedRedPackage is true, the day count comes from the coupon's continuous days and daily
     * accrual is forced.
     */
    private double calLucreWLIncome(double amout, double raise, boolean isUsedRedPackage) {

        double result;

        int pay_method_num = mZhiTouMode.getPay_method_num();
        LogUtils2.logDebug(TAG + "-----raise------>" + raise);
        int period_day = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod_day(), 0);
        LogUtils2.logDebug(TAG + "------period_day-------------->" + period_day);
        int period_month = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod(), 0);
        LogUtils2.logDebug(TAG + "--------period_month-------------->" + period_month);
        if (isUsedRedPackage) {
            period_day = NumberUtils.parseIntOrDefault(mCurrentCoupon.getContinuous_days(), 0);
            LogUtils2.logDebug(TAG + "------coupon_day-------------->" + period_day);
            pay_method_num = 3;
        }

        if (3 == pay_method_num || 4 == pay_method_num) {
            //按天
            result = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(raise, 360), period_day), amout);

            LogUtils2.logDebug(TAG + "--天--result---->" + result);

        } else if (10 == pay_method_num) {

            //等额本息
            //月利率=年利率/12
            //每个月还款额=本金*月利率*(1+月利率)^还款月数/[(1+月利率)^还款月数-1]
            //还款总额=还款月数*每个月还款额
            //总利息=总还款额-本金额
            double jinE = amout;   //获取总金额
            // The instalment schedule uses the product's expected rate, while the interest summed
            // below uses the raise argument. When the two rates match, the sum equals the interest
            // of a standard equal-instalment schedule, up to the rounding of the instalment.
            double lilv = MathUtil.divide(MathUtil.divide(NumberUtils.parseDoubleOrDefault(mZhiTouMode.getExpected_earning_rate(), 0.0), 100), 12);   //月利率(项目预期年化收益率)
            double expon = Math.pow(MathUtil.add(1, lilv), period_month);   //(1+月利率)^还款月数
            double result2 = MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.multiply(jinE, lilv), expon), MathUtil.subtract(Math.pow(MathUtil.add(1, lilv), period_month), 1)), 2);   //等额本息每期还款额
            double result3 = MathUtil.subtract(MathUtil.round(MathUtil.multiply(result2, period_month), 2), amout);   //获取总利息额:总利息=总还款额-本金额
            LogUtils2.logDebug(TAG + "--等额本息--result---->" + result3);
            result = 0.00;

            //剩余本金
            double last_prcipal = jinE;
            //利息合计
            double lixi_sum = 0.00;
            //每月本金
            double yue_benjin = 0.00;
            // Each month, the principal part of the instalment is (instalment − amount × monthly
            // rate) × (1 + monthly rate)^(month − 1), and that month's interest is taken on the
            // balance before it is repaid. With a period of 0 the loop does not run and the income
            // is 0.
            for (int c = 1; c <= period_month; c++) {
                //每月本金 = 每期还款额 - 当月利息
                yue_benjin = MathUtil.subtract(result2, MathUtil.add(MathUtil.multiply(MathUtil.subtract(MathUtil.multiply(jinE, lilv), result2), Math.pow(MathUtil.add(1, lilv), c - 1)), result2));
                lixi_sum = MathUtil.add(lixi_sum, MathUtil.divide(MathUtil.multiply(last_prcipal, raise), 12));
                last_prcipal = MathUtil.subtract(last_prcipal, yue_benjin);

            }

            result = lixi_sum;


        } else {
            result = MathUtil.multiply(MathUtil.multiply(MathUtil.divide(raise, 12), period_month), amout);
            LogUtils2.logDebug(TAG + "--月--result---->" + result);
        }

        return result;
    }

    private double getDengEBenXi(double amout, double raise) {
        double result;
        int period_month = NumberUtils.parseIntOrDefault(mZhiTouMode.getPeriod(), 0);
        double jinE = amout;   //获取总金额
        double lilv = MathUtil.divide(raise, 12);   //月利率
        double expon = Math.pow(MathUtil.add(1, lilv), period_month);   //(1+月利率)^还款月数
        double result2 = MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.multiply(jinE, lilv), expon), MathUtil.subtract(Math.pow(MathUtil.add(1, lilv), period_month), 1)), 2);   //等额本息每期还款额
        double result3 = MathUtil.subtract(MathUtil.round(MathUtil.multiply(result2, period_month), 2), amout);   //获取总利息额:总利息=总还款额-本金额
        LogUtils2.logDebug(TAG + "--等额本息--result---->" + result3);
        result = result3;
        return result;
    }


    /**
     * Tells the user the coupon's threshold and disables buying, but still updates the pay
     * display, so the discounted figure shows even though the coupon cannot be used yet.
     */
    private void showInvestAmoutHint(long amount) {
        int investment_threshold = mCurrentCoupon.getInvestment_threshold();
        mInputHint.setText("出借金额不低于" + investment_threshold + "元才可使用此福利券");
        hintViewStatusVisable(true);
        buyButtonStatus(false);

        actualPayAmount(amount, mCurrentCoupon);
    }

    /**
     * 购买按钮可以状态
     * true: 可以点击
     * false: 不能点击
     *
     * @param status
     */
    private void buyButtonStatus(boolean status) {
        if (status) {
            mBtnBuyP2P.setEnabled(status);
        } else {
            mBtnBuyP2P.setEnabled(status);
        }

    }

    /**
     * 隐藏出借金额小于福利券最低标的值的提示
     *
     * @param amount
     */
    private void hideInvestAmountHint(long amount) {
        // Enables buying and recalculates the pay display; the hint text is left as it was.
        buyButtonStatus(true);

        actualPayAmount(amount, mCurrentCoupon);
    }


    /**
     * 提示信息控件的状态控制
     *
     * @param status 控件状态
     *               true: 控件禁用(提示状态)
     *               false: 控件启用并显示默认提示
     */
    private void hintViewStatusVisable(boolean status) {
        // When status is true, only the hint's enabled state changes, and callers set their own
        // message around this call. When false, the default multiple-of-1000 text is restored.
        if (status) {

            mInputHint.setEnabled(false);
        } else {

            mInputHint.setEnabled(true);
            mInputHint.setText("出借金额为1000的整数倍");
        }

    }


    /**
     * 显示实际支付金额及收益
     *
     * @param list 两个值时为福利券抵扣值(加息券为利率)和实际支付金额, 一个值时为实际支付金额
     */
    private void formatString(double... list) {
        // The argument count decides the path. Two values are the coupon value and the amount to
        // pay, while one value is the amount to pay with no coupon. The two-value path reads
        // mCurrentCoupon, and actualPayAmount only takes that path when it has a coupon.
        String tempText1;
        String tempText2;
        if (list.length >= 2) {
            mActualPayAmount = list[1];
            // For a rate coupon, list[0] is the coupon rate as a fraction and list[1] is the full
            // amount. The income label adds coupon income to any activity-rate income. A type "2"
            // rate coupon accrues daily over its own continuous days, while other types follow the
            // product's repayment method. For example, 10000 with a 0.01 type "2" coupon over 30
            // days adds 10000 × 0.01/360 × 30 ≈ 8.33.
            if (mCurrentCoupon.getItem_type() == 1) {
                double couponValue = list[0];
                String type = mCurrentCoupon.getType();
                double interest = 0.0;
                double raise = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                if (raise > 0) {
                    interest = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0.0), MathUtil.divide(raise, 100), false);
                }
                if ("2".equals(type)) {
                    interest += calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0.0), couponValue, true);
                } else {
                    interest += calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0.0), couponValue, false);
                }

                String interestText = formatAmount(String.valueOf(interest));
                String textActuallyPaid = formatAmount(String.valueOf(list[1]));
                mTvUseTicket.setText(interestText + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(textActuallyPaid)) + "元");
                mTvRedpacknum.setVisibility(View.GONE);

            } else {
                // Cash and percentage coupons show the deduction in the red-packet label and the
                // reduced amount in the pay label.
                tempText1 = formatAmount(String.valueOf(list[0]));
                tempText2 = formatAmount(String.valueOf(list[1]));
                mTvRedpacknum.setText("红包抵用" + tempText1 + "元");
                mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(tempText2)) + "元");
                mTvRedpacknum.setVisibility(View.VISIBLE);

                final double activityRate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
                if (activityRate > 0.0) {
                    double raise = MathUtil.divide(activityRate, 100);

                    double interest = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0.0), raise, false);
                    String interestText = formatAmount(String.valueOf(interest));
                    mTvUseTicket.setText(interestText + "元");
                }
                mActualPayAmount = list[1];
            }

        } else {
            // Without a coupon, the full amount is paid and the deduction label is hidden.
            tempText1 = formatAmount(list[0] + "");
            mPayAmount.setText("实际支付 " + decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(tempText1)) + "元");
            mActualPayAmount = list[0];
            mTvRedpacknum.setVisibility(View.GONE);
            final double activityRate = NumberUtils.parseDoubleOrDefault(mZhiTouMode.getActivity_rate(), 0.0);
            if (activityRate > 0.0) {
                final double raise = MathUtil.divide(activityRate, 100);

                final double interest = calLucreWLIncome(NumberUtils.parseDoubleOrDefault(etInvestAmount.getText().toString().trim(), 0.0), raise, false);
                final String interestText = formatAmount(String.valueOf(interest));
                mTvUseTicket.setText(interestText + "元");
            }

        }

    }

    /**
     * 实际支付金额显示
     *
     * @param investAmount userInput 投资的金额
     * @param coupon       mCurrentCoupon 选定的优惠券
     */
    private void actualPayAmount(long investAmount, CouponJsonData.CouponData coupon) {

        // Turns an amount and an optional coupon into formatString arguments. A rate coupon passes
        // its rate as a fraction together with the full amount. A type "1" cash coupon deducts its
        // amount but never goes below 0: 1000 with 50 off pays 950, and 30 with 50 off pays 0. A
        // type "2" coupon deducts rate percent of the amount, capped at max_amount when that is
        // positive: 2000 at 1% is 20, so a cap of 10 leaves 1990 to pay. A max_amount of 0 means
        // no cap.
        if (coupon != null) {
            if (coupon.getItem_type() == 1) {
                double couponValue = NumberUtils.parseDoubleOrDefault(coupon.getRate(), 0.0);
                formatString(MathUtil.divide(couponValue, 100), investAmount);

            } else {
                if (coupon.getType().equals("1")) {

                    double couponValue = NumberUtils.parseDoubleOrDefault(coupon.getAmount(), 0.0);
                    if (couponValue >= investAmount) {
                        formatString(couponValue, 0.0);
                    } else {
                        formatString(couponValue, MathUtil.subtract(investAmount, couponValue));

                    }

                } else if (coupon.getType().equals("2")) {
                    double couponValue = NumberUtils.parseDoubleOrDefault(coupon.getMax_amount(), 0.0);
                    double value = NumberUtils.parseDoubleOrDefault(coupon.getRate(), 0.0);
                    double tempValue = MathUtil.multiply(investAmount, MathUtil.divide(value, 100));
                    if (couponValue == 0) {
                        if (tempValue >= investAmount) {
                            formatString(tempValue, 0.0);
                        } else {
                            formatString(tempValue, MathUtil.subtract(investAmount, tempValue));
                        }
                    } else if (couponValue > 0) {

                        if (tempValue < couponValue) {//小于
                            if (tempValue >= investAmount) {
                                formatString(tempValue, 0.0);
                            } else {
                                formatString(tempValue, MathUtil.subtract(investAmount, tempValue));
                            }

                        } else {    //大于等于
                            if (couponValue >= investAmount) {
                                formatString(couponValue, 0.0);
                            } else {
                                formatString(couponValue, MathUtil.subtract(investAmount, couponValue));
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
     * Rebuilds the picker view from mCouponDataList. Its cancel action means no coupon, while its
     * close action keeps the current choice. Tapping an entry makes it mCurrentCoupon and applies
     * it through cancelSelectEnvelope(false).
     */
    private void setListViewData() {
        dialogView = View.inflate(this, R.layout.activity_envelope_layout, null);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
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
            public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
                VdsAgent.onItemClick(this, parent, view, clickPosition, id);

                mCurrentCoupon = (CouponJsonData.CouponData) listView.getItemAtPosition(clickPosition);
                cancelSelectEnvelope(false);
            }
        });
    }

    /**
     * Builds the bind-card prompt on first use, and later reshows the same dialog only if it is
     * not already showing. Cancel leaves the purchase screen. Confirm opens the bind-card screen
     * for a result, and onActivityResult reloads data whenever a returning screen reports result
     * code 300.
     */
    private void showIdentifyDialog() {
        if (mIdentifyDialog == null) {

            final View dialogView = View.inflate(this, R.layout.dialog_user_identify, null);
            mIdentifyDialog = DialogUtils.createCancelableViewDialog(YxtBuyActivity.this, dialogView, false);
            if (!(mIdentifyDialog instanceof Dialog)) {
                mIdentifyDialog.show();
            } else {
                VdsAgent.showDialog(mIdentifyDialog);
            }
            final TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
            TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
            TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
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
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(YxtBuyActivity.this, BindCardActivity.class);
                    intent.putExtra("type", "UserCertificateActivity");
                    startActivityForResult(intent, 200);
                    mIdentifyDialog.dismiss();
                }
            });
        } else {
            if (!mIdentifyDialog.isShowing()) {
                if (!(mIdentifyDialog instanceof Dialog)) {
                    mIdentifyDialog.show();
                } else {
                    VdsAgent.showDialog(mIdentifyDialog);
                }
            }
        }
    }


    /**
     * ButterKnife.unbind nulls the bound view fields through the view binder after the base class
     * has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    /**
     * 获取使用的体验金金额
     */
    private void showExperienceGold() {
        ApiClient.getInstance().getExperienceAmountIds(this, false, GOLDSHOW_TASK, this);
    }

    /**
     * 获取用户可用福利券
     */
    private void requestUserCoupon() {
        // p2pId is set in showViewData, so coupons are requested for this project only.
        ApiClient.getInstance().getSelectableCoupons(this, RPC_COUPON, p2pId, this);
    }

    /**
     * Handles the four bound ids. Recharge taps read the cached bind-card and account-activation
     * flags to pick the destination screen. The buy tap trusts a cached trade-password flag of 1
     * and otherwise asks the server first. The coupon row hands the picker view built in
     * setListViewData to showCommonDialog over the main layout.
     */
    @OnClick({R.id.recharge, R.id.btnBuyP2P, R.id.ll_recharge_root, R.id.llRedEnvelope})
    @Instrumented
    public void onClick(View view) {
        Intent intent = null;
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.recharge:
            case R.id.ll_recharge_root:
                is_bindcard = AppPrefs.getUserValue("is_bindcard", 0);
                if (is_bindcard == 0) {  //未绑卡
                    //判断跳转到那个页面
                    int active = AppPrefs.getUserValue("fm_active_status", 0);
                    if (active == 0) {
                        intent = new Intent(this, BindCardActivity.class);
                    } else if (active == 1) {
                        intent = new Intent(this, ActivateDepositAccountActivity.class);
                    }
                } else {
                    intent = new Intent(this, RechargeActivity.class);
                }
                startActivity(intent);        //跳往绑卡或充值页面
                break;
            case R.id.btnBuyP2P:
                MobclickAgent.onEvent(this, "Buy_Page");
                int issetPWD = AppPrefs.getUserValue("isset_tradepwd", 0);
                if (issetPWD != 1) {
                    //查询是否设置交易密码
                    requestIsSetPWD();
                } else {
                    showBusinessDialog();
                }
                break;
            case R.id.llRedEnvelope:
                showCommonDialog(dialogView, R.id.p2p_buy_main);
                break;
        }
    }

    private void requestIsSetPWD() {
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    private void requestTradePwd(String pwd) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, pwd, this);
    }

    /**
     * 出借购买
     */
    private void requestBuy(String pwd) {

        // The optional bundle carries the coupon type and id when a coupon is applied. It also
        // carries the experience-fund amount and ids, but only while that row is visible and
        // ticked. With neither, the bundle stays null. The order is sent with the amount exactly
        // as typed, the project id and the product's purchase token.
        Bundle bundle = null;
        if (mCurrentCoupon != null) {
            int item_type = mCurrentCoupon.getItem_type();
            String id = mCurrentCoupon.getId();
            bundle = new Bundle();
            bundle.putInt("coupontype", item_type);
            bundle.putString("couponid", id);
            if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
                bundle.putString("amount_gold", amount_gold);
                bundle.putString("experience_ids", experience_ids);
            }
        } else {
            if (mLlTiyanjin.getVisibility() == View.VISIBLE && mCheckbox.isChecked()) {
                bundle = new Bundle();
                bundle.putString("amount_gold", amount_gold);
                bundle.putString("experience_ids", experience_ids);
            }
        }
        String amountText = etInvestAmount.getText().toString().trim();
        String project_id = mZhiTouMode.getProject_id();
        String checkbuytoken = mZhiTouMode.getCheckbuytoken(); //购买校验码
        ApiClient.getInstance().buyProduct(this, RPC_YLB_BUY, pwd, "youxuantou", amountText, project_id, checkbuytoken, bundle, this);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult 回调");
        // Only result code 300 triggers the reload, and requestCode is not checked. The new
        // profile reply then repeats the prefill and the bind-card check.
        if (resultCode == 300) {
            log("-----300-----");
            requestUserProfile();
            showExperienceGold();
        }
    }


}
