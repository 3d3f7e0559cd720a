/*
 * Runs the screen where a user transfers part of a held investment: it loads the holding's
 * details, checks the principal and price the user types, shows derived figures and submits the
 * transfer. onCreate attaches two text watchers, builds the password dialogs, then sends the
 * profile and detail requests; every response returns through requestSuccess or requestError keyed
 * by the RPC ids. The detail response fills the fields that listenerEtAttornNum,
 * listenerEtSaleNume and calculateValues read. The isEtAttorm and isEtSale flags, together with
 * the agree checkbox, gate the submit button. Submitting goes straight to the server for
 * companies, otherwise through a trade-password dialog that can first set a password, and errors
 * 1203 and 1500 continue through a confirm dialog.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.AttornDetailJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.event.EventChoice;
import com.calvetra.event.RegisterEvent;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.NumberFormatUtils;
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

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the response listener for every ApiClient call it makes and as the listener for the
 * error confirm dialog through cancle and affirm.
 */
public class ProjectAttornActivityNew extends BaseActivity implements RequestCallbacks.ResponseListener, DialogUtils.ConfirmListener {

    //头部布局部分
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

    /**
     * Summary of the holding, filled by showViewData on each successful detail response.
     */
    @Bind(R.id.tv_projectname)
    TextView mTvProjectname;
    @Bind(R.id.tv_year_rate)
    TextView mTvYearRate;
    @Bind(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @Bind(R.id.tv_received_interest)
    TextView mTvReceivedInterest;
    @Bind(R.id.tv_unreceived_interest)
    TextView mTvUnreceivedInterest;
    @Bind(R.id.tv_canattorn)
    TextView mTvCanattorn;
    @Bind(R.id.tv_repayment_pattern)
    TextView mTvRepaymentPattern;
    @Bind(R.id.tv_attorn_name)
    TextView mTvAttornName;
    /**
     * Tapping this fills mEtAttornNum with the full transferable amount.
     */
    @Bind(R.id.tv_all_money)
    TextView mTvAllMoney;
    /**
     * Principal to transfer. Its watcher validates it and recomputes everything downstream,
     * including re-checking a price that was already typed.
     */
    @Bind(R.id.et_attorn_num)
    EditText mEtAttornNum;
    @Bind(R.id.tv_attorn_financial)
    TextView mTvAttornFinancial;
    @Bind(R.id.tv_exceed_attorn)
    TextView mTvExceedAttorn;
    @Bind(R.id.tv_attorn_money)
    TextView mTvAttornMoney;
    /**
     * Sale price. It is accepted only while mEtAttornNum holds a valid amount, because its bounds
     * are computed from that amount.
     */
    @Bind(R.id.et_sale_num)
    EditText mEtSaleNum;
    @Bind(R.id.tv_exceed_sale)
    TextView mTvExceedSale;
    @Bind(R.id.tv_myyearrate)
    TextView mTvMyyearrate;
    @Bind(R.id.tv_poundage)
    TextView mTvPoundage;
    @Bind(R.id.iv_poundage)
    ImageView mIvPoundage;
    @Bind(R.id.tv_youryearrate)
    TextView mTvYouryearrate;
    @Bind(R.id.tv_premium)
    TextView mTvPremium;
    @Bind(R.id.iv_premium)
    ImageView mIvPremium;


    @Bind(R.id.checkbox_agree)
    CheckBox mCheckboxAgree;
    @Bind(R.id.tv_attorn_explain)
    TextView mTvAttornExplain;
    /**
     * Submit area; within this class only setButtonEnabled enables it.
     */
    @Bind(R.id.ll_bt_attorn)
    LinearLayout mLlBtAttorn;

    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.imageView2)
    ImageView mImageView2;
    @Bind(R.id.textView)
    TextView mTextView;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linearLayout3)
    LinearLayout mLinearLayout3;
    /**
     * Retry view that replaces the scroll view when the detail request fails on the network.
     */
    @Bind(R.id.refresh_view)
    RelativeLayout mRefreshView;
    @Bind(R.id.notice)
    TextView mNotice;
    /**
     * Shown with the server's message when the detail request fails with a code in the ranges
     * handled by requestError.
     */
    @Bind(R.id.empty_View)
    LinearLayout mEmptyView;
    @Bind(R.id.ll_rootlayout)
    LinearLayout mLlRootlayout;
    @Bind(R.id.tv_mark1)
    TextView mTvMark1;
    @Bind(R.id.tv_year_rate_end)
    TextView mTvYearRateEnd;
    @Bind(R.id.tv_mark2)
    TextView mTvMark2;

    //----------变量--------------
    private static final int RPC_ATTORN_DETAIL = 1536;
    /**
     * Request ids handed to ApiClient and echoed back to requestSuccess and requestError, which
     * branch on them; they must stay distinct.
     */
    private static final int RPC_SETPWD = 1280;
    private static final int RPC_ATTORN_PROJECT = 2048;
    private static final int RPC_USERINFO = 1792;
    private static final int RPC_CARDLIST = 2304;

    //变量
    private double total_amount, unPaid, remain_days, remain_months, total_month;
    /**
     * Holding period, read by calculateValues to get the months the seller has held the
     * investment.
     */
    private int hold_days, hold_months;
    /**
     * Remaining days converted to months (days / 30), which showViewData adds to remain_months to
     * form total_month.
     */
    private double remain_month_calculate;
    private double paid, principal, interest_floor, interest_upper, chargePercent, sell_creditor;
    /**
     * Set by listenerEtAttornNum: the share of the holding being sold, the typed principal, the
     * matching unpaid amount, and the price bounds the sale field is checked against.
     */
    private double sell_percent, attornAmout, attorn_creditor, sell_small_amount, sell_big_amount; // 转让本金比,转让的金额,转让的债权
    /**
     * isEtAttorm and isEtSale record whether the principal and the price are currently valid, and
     * together with the checkbox they gate submission. isDetailRequ marks a detail request in
     * flight, so netWorkError turns only that failure into the retry view.
     */
    private boolean isEtAttorm = false, isEtSale = false , isDetailRequ;

    private String productId, projectName, secondPwd, firstPwd, mPwd;
    private Dialog businessDialog, setpwdResultDialog, businessErrorDialog;
    private GridPasswordView dialogPWDView;
    private TextView tv_title_show, tvbusiDialogTitle, tvbusiDialogDiff/*两次密码不一致所提示*/, tvbusiDialogOnceAginCon, tvbusiDialogOnceCon,
            tvBusiDialogAmount/*请输入密码所显示的金额*/, tvResDialogOk/* 设置密码成功后的文本*/, dialog_content/*提示确认内容*/, dialog_tvpayamount;
    private RelativeLayout rl_content;
    private LinearLayout llbusiDialog, llbusiDialogSetOnce, llbusiDialogSetOnceAgin;
    private ImageView ivbusiDialogClose, ivResDialogClose, ivResDialogIcon;/*设置成功/失败的Icon*/
    /**
     * Null until the first successful detail response; while it is null, checkInput erases any
     * typed principal.
     */
    private AttornDetailJsonData.AttornDetailInfo mAttornDetailInfo;
    private UserJsonData.UserDataBean mUserDataBean;
    private Dialog mDiaPoundage;
    /**
     * Error code of the last failed submission, read by cancle and affirm to decide what the
     * confirm dialog's buttons do.
     */
    private int pwdErrorCode;
    //---------监听--------------
    private AttornInputWatcher mEtAttornListener, mEtSaleNumListener;

    /**
     * Both input fields share this watcher class; the EditText passed in picks which branch of
     * checkInput runs.
     */
    private class AttornInputWatcher implements TextWatcher {
        private EditText editText;

        public AttornInputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reacts only when its own field has focus. The code's own setText and clear calls on
            // the other field, such as showDefualView emptying the price, therefore do not start a
            // second validation.
            if (editText.isFocused()) {
                checkInput();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // checkInput runs here as well, so each focused edit is validated twice with the same
            // text. Clearing the field inside checkInput re-enters the watcher, which then takes
            // the empty-input branch.
            if (editText.isFocused())
                checkInput();
        }

        private void checkInput() {
            if (editText == mEtAttornNum) {
                // Without detail data there is no total to check against, so the typing is erased
                // and the figures reset.
                if (mAttornDetailInfo == null) {
                    isEtAttorm = false;
                    mEtAttornNum.getText().clear();
                    mTvAttornFinancial.setText("0元");
                    mTvExceedAttorn.setText("");
                    mTvPoundage.setText("0元");
                    showDefualView();
                    return;
                }
                // An emptied principal resets the derived figures and the price part, so a stale
                // price cannot stay valid.
                if (mEtAttornNum.getText().toString().length() == 0) {
                    isEtAttorm = false;
                    mTvAttornFinancial.setText("0元");
                    mTvExceedAttorn.setText("");
                    mTvPoundage.setText("0元");
                    showDefualView();
                    return;
                } else {
                    listenerEtAttornNum(mEtAttornNum.getText().toString().trim());
                }

            } else if (editText == mEtSaleNum) {
                // The price can only be typed after a principal. With none, the keystroke is
                // erased and the user is told to enter the principal first.
                if (mEtAttornNum.getText().toString().length() == 0 && !isEtAttorm) {
                    mEtSaleNum.getText().clear();
                    mEtSaleNum.setHint("");
                    ToastUtil.showToast("请先输入转让本金");
                    return;
                }
                // A principal that is present but rejected also blocks the price; the price is
                // validated only while isEtAttorm is true.
                if (mEtAttornNum.getText().toString().length() > 0 && !isEtAttorm) {
                    mEtSaleNum.getText().clear();
                    mEtSaleNum.setHint("");
                    ToastUtil.showToast("请输入正确的转让本金");
                } else {
                    listenerEtSaleNume(mEtSaleNum.getText().toString().trim());
                }
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
        // Only a failure of the detail request swaps in the retry view; failures of other requests
        // just show the toast.
        if(isDetailRequ){
            mScrollView.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            isDetailRequ =false;
        }
    }


    @Override
    public void requestSuccess(JSONObject response, JSONArray array, int id) {
        // Caches the profile in AppPrefs. The submit path reads isset_tradepwd and is_company back
        // from there, so a tap before this response arrives uses whatever AppPrefs already holds,
        // or the default 0.
        if (id == RPC_USERINFO) {
            UserJsonData mUserJsonData = GsonUtils.fromJson(response.toString(), UserJsonData.class);
            if (mUserJsonData != null && mUserJsonData.getCode() == 0) {
                try {
                    mUserDataBean = mUserJsonData.getData();
                    AppPrefs.putUserValue("user_info", SerializeUtils.serializeUserData(mUserDataBean));
                    AppPrefs.putUserValue("is_identify", mUserDataBean.getIs_identify());
                    AppPrefs.putUserValue("is_bindcard", mUserDataBean.getIs_bindcard());
                    AppPrefs.putUserValue("isset_tradepwd", mUserDataBean.getIsset_tradepwd());
                    AppPrefs.putUserValue("is_company", mUserDataBean.getIs_company());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("获取网络数据失败");
            }

        } else if (id == RPC_ATTORN_DETAIL) {
            isDetailRequ = false;
            // A non-zero code arriving in the success callback leaves the screen unchanged.
            if (response.optInt("code") == 0) {
                LogUtils2.logDebug("RPC_ATTORN_DETAIL----->" + response.toString());
                AttornDetailJsonData mAttornDetailJsonData = GsonUtils.fromJson(response.toString(), AttornDetailJsonData.class);
                mAttornDetailInfo = mAttornDetailJsonData.getData();
                // Fills the figures and switches from the retry or empty view to the content. The
                // stored data also lets the watchers start validating input.
                showViewData(mAttornDetailInfo);
                mScrollView.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (id == RPC_SETPWD) {
            if (response.optInt("code") == 0) {
                // After a password is set, the entry dialog closes and the result dialog opens;
                // its OK button leads back to showBusinessDialog so the new password can be
                // entered.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                }
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        } else if (id == RPC_ATTORN_PROJECT) {
            // A successful transfer posts a RegisterEvent with ATTORNING on the default EventBus,
            // then closes the screen.
            if (response.optInt("code") == 0) {
                ToastUtil.showToast(response.optString("message"));
                EventBus.getDefault().post(new RegisterEvent(EventChoice.ATTORNING));
                finish();
            }
        }else if(id == RPC_CARDLIST){
            LogUtils2.logDebug("RPC_CARDLIST------>"+ response.toString());
            BindedBankEntity mUserCardJsonData = GsonUtils.fromJson(response.toString(), BindedBankEntity.class);
            Intent intent ;
            // With at least one bound card, the list goes to the selection screen as a
            // Serializable extra. An error code, a null list or an empty list opens the
            // card-binding guide instead.
            if(mUserCardJsonData.getCode()==0&&mUserCardJsonData.getData()!=null&&mUserCardJsonData.getData().size()>0){
                intent = new Intent(this,SelectCheckCardActivity.class);
                intent.putExtra("listcard",(Serializable) mUserCardJsonData.getData());
            }else{
                intent = new Intent(this,BandCardGuideActivity.class);
            }
            this.startActivity(intent);
        }
    }

    @Override
    public void requestError(int code, MessageEntity entity, int id) {
        if (id == RPC_ATTORN_DETAIL) {
            isDetailRequ = false;
            // Codes 3211–3221 and 3335–3339 show the server's message in the empty view in place
            // of the content; any other code only toasts it.
            if ((code >= 3211 && code <= 3221) || (code >= 3335 && code <= 3339)) {
                mScrollView.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mNotice.setText(entity.getMessage());
            } else {
                ToastUtil.showToast(entity.getMessage());
            }
        } else if (id == RPC_ATTORN_PROJECT) {
            hideKeyBoard();
            // Codes 1203 and 1500 are kept in pwdErrorCode and shown in a confirm dialog that has
            // this activity as its listener, so cancle or affirm decides the follow-up.
            if (code == 1203) {
                pwdErrorCode = code;
                LogUtils2.logDebug("code---->" + code + "----msg----->" + entity);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, entity.getMessage(), this);
                businessErrorDialog.show();
            } else if(code == 1500){
                pwdErrorCode = code;
                LogUtils2.logDebug("code---->" + code + "----msg----->" + entity);
                businessErrorDialog = DialogUtils.createConfirmDialog(this, entity.getMessage(), this);
                businessErrorDialog.show();
            } else {
                ToastUtil.showToast(entity.getMessage());
            }
        } else if(id == RPC_CARDLIST){
            // For the card list only code 1303 is handled, by opening the card-binding guide;
            // other codes show nothing.
            if(code == 1303){
                startActivity(new Intent(this,BandCardGuideActivity.class));
            }
        } else {
            // Any other request, including the profile and password requests, shows the server's
            // message.
            ToastUtil.showToast(entity.getMessage());
        }
    }


    @Override
    public void cancle() {
        LogUtils2.logDebug("dialog cancle 点击");
        hideKeyBoard();
        // After a 1203 error, cancelling reopens the trade-password entry.
        if (pwdErrorCode == 1203) {
            showBusinessDialog();
        }
    }

    @Override
    public void affirm() {
        LogUtils2.logDebug("dialog affirm 点击");
        hideKeyBoard();
        // After 1203, confirming opens BusinessPwdActivity. After 1500 it fetches the card list,
        // and that response picks the next screen.
        if (pwdErrorCode == 1203) {
            startActivity(new Intent(this, BusinessPwdActivity.class));
        }else if(1500 == pwdErrorCode){
            requestUserCardList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectattorn_new);
        // Views must be bound before setButtonEnabled reads mCheckboxAgree and mLlBtAttorn.
        ButterKnife.bind(this);
        setButtonEnabled(false);
        setTitle("项目转让");
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImeLayoutWrapper.wrapContent(this);
        // The principal field starts with focus because the watchers act only on the focused
        // field.
        mEtAttornNum.requestFocus();

        productId = getIntent().getStringExtra("product_id");
        projectName = getIntent().getStringExtra("project_name");
        mTvProjectname.setText("月利宝" + projectName);
        mEtAttornListener = new AttornInputWatcher(mEtAttornNum);
        mEtAttornNum.addTextChangedListener(mEtAttornListener);
        mEtSaleNumListener = new AttornInputWatcher(mEtSaleNum);
        mEtSaleNum.addTextChangedListener(mEtSaleNumListener);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initDialog must run before any response can arrive, because requestSuccess uses the
        // password and result dialogs it builds.
        initDialog();
        requestUserProfile();
        // Both requests go out together, and their responses may arrive in either order.
        requestDetailShow();

        mCheckboxAgree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables submit only when both inputs are already valid;
                // unchecking always disables it.
                if (isChecked && isEtAttorm && isEtSale) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }
        });
    }

    /**
     * Resets the price part of the form and clears isEtSale. When this is called while the
     * principal field has focus, emptying the price does not wake the price watcher.
     */
    private void showDefualView() {
        mEtSaleNum.setHint("");
        mEtSaleNum.setText("");
        mTvMyyearrate.setText("0%");
        mTvYouryearrate.setText("0%");
        mTvExceedSale.setVisibility(View.INVISIBLE);
        setButtonEnabled(false);
        isEtSale = false;
    }

    private void setButtonEnabled(boolean isEnabled) {
        // The checkbox is re-read here, so passing true still leaves the button disabled while the
        // agreement is unchecked.
        if (mCheckboxAgree.isChecked() && isEnabled) {
            mLlBtAttorn.setEnabled(true);
            mLlBtAttorn.setClickable(true);
        } else {
            mLlBtAttorn.setEnabled(false);
            mLlBtAttorn.setClickable(false);
        }
    }

    /**
     * 主要是币进行相应一些指标的计算
     */
    private void showViewData(AttornDetailJsonData.AttornDetailInfo mAttornDetailInfo) {
        double rateShowStart = mAttornDetailInfo.getRateShowStart();
        double rateShowEnd = mAttornDetailInfo.getRateShowEnd();
        // Different ends, such as 8 and 10, show both values joined by "%~"; equal ends show one
        // value followed by "%" and hide the second part.
        if (rateShowStart != rateShowEnd) {
            mTvYearRate.setText(NumberFormatUtils.newShortFormat().format(rateShowStart));
            mTvMark1.setText("%~");
            mTvYearRateEnd.setText(NumberFormatUtils.newShortFormat().format(rateShowEnd));
            mTvMark2.setVisibility(View.VISIBLE);
            mTvYearRateEnd.setVisibility(View.VISIBLE);
        } else {
            mTvYearRate.setText(NumberFormatUtils.newShortFormat().format(rateShowStart));
            mTvMark1.setText("%");
            mTvMark2.setVisibility(View.GONE);
            mTvYearRateEnd.setVisibility(View.GONE);
        }
        mTvSurplusTime.setText(mAttornDetailInfo.getLeft_time());
        mTvReceivedInterest.setText(NumberFormatUtils.formatCompact(NumberFormatUtils.newFixedFormat().format(mAttornDetailInfo.getPaidInterest())));//已收利息
        mTvUnreceivedInterest.setText(NumberFormatUtils.formatCompact(NumberFormatUtils.newFixedFormat().format(mAttornDetailInfo.getUnPaidInterest())));
        // Casting to int drops any fraction, so a total of 5000.6 shows as 5000.
        mTvCanattorn.setText(NumberFormatUtils.formatCompact("" + (int) mAttornDetailInfo.getTotal_amount()));
        mTvRepaymentPattern.setText(mAttornDetailInfo.getPay_method_name());
        //--------------计算指标---------------------
        total_amount = mAttornDetailInfo.getTotal_amount();
        unPaid = mAttornDetailInfo.getUnPaid();
        remain_months = mAttornDetailInfo.getRemain_months();
        remain_days = mAttornDetailInfo.getRemain_days();
        // Example: 5 remaining months and 15 remaining days give 15 / 30 = 0.5 and a total_month
        // of 5.5, which the price and yield formulas use.
        remain_month_calculate = MathUtil.divide(remain_days, 30.0);
        total_month = MathUtil.add(remain_months, remain_month_calculate);
        hold_days = mAttornDetailInfo.getHold_days();
        hold_months = mAttornDetailInfo.getHold_months();
        paid = mAttornDetailInfo.getPaid();
        principal = mAttornDetailInfo.getPrincipal();
        chargePercent = mAttornDetailInfo.getChargePercent();
        // Bounds that cannot be parsed fall back to 0.00.
        interest_floor = NumberUtils.parseDoubleOrDefault(mAttornDetailInfo.getInterest_floor(), 0.00);
        interest_upper = NumberUtils.parseDoubleOrDefault(mAttornDetailInfo.getInterest_upper(), 0.00);
        // The range message is prepared now, but listenerEtSaleNume makes it visible only when a
        // price falls outside the range.
        mTvExceedSale.setText("买家的年化收益范围需在" + mAttornDetailInfo.getInterest_floor() + "%~" + mAttornDetailInfo.getInterest_upper() + "%");
    }

    /**
     * 主要对转让的金额进行监听
     */
    private void listenerEtAttornNum(String num) {
        // A leading zero, as in "0" or "05", erases the whole input.
        if (num.indexOf("0") == 0) {
            mEtAttornNum.getText().clear();
            mTvExceedAttorn.setText("");
            return;
        } else {
            long long_num = NumberUtils.parseLongOrDefault(num, 0);
            // The amount is valid only when it is a multiple of 1000 and no more than
            // total_amount.
            if (long_num <= total_amount && long_num % 1000 == 0) { //输入转让金额正确
                mTvExceedAttorn.setText("");
                isEtAttorm = true;//判断转让金额是否正确
                //----------------转让本金---------------------------------------------------------------
                attornAmout = NumberUtils.parseDoubleOrDefault(num, 0.00);
                // The unpaid amount is split in proportion to the principal sold. With
                // total_amount 5000, unPaid 5300 and 2000 typed, 5300 × 0.4 = 2120, shown rounded
                // half-up to two decimals.
                attorn_creditor = MathUtil.multiply(unPaid, MathUtil.divide(attornAmout, total_amount));
                BigDecimal bbb = new BigDecimal(attorn_creditor);
                double doubleValue = bbb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mTvAttornFinancial.setText(doubleValue + "元"); //转让本金
                //----------------------------------------------
                //计算最大收益率和最小收益率用来计算买家收益的上下限
                sell_percent = MathUtil.divide(attornAmout, total_amount);
                sell_creditor = attorn_creditor;
                // Each bound is the price P at which the buyer's annual yield, (C − P) × 12 /
                // total_month / P × 100, equals a given rate, so P = C·k / (1 + k) with k = 1200 /
                // (total_month × rate). The floor rate gives the highest price: with C = 2120,
                // total_month 5.5 and interest_floor 8, k ≈ 27.27 and P ≈ 2045.02.
                sell_big_amount = MathUtil.divide(//求除法
                        MathUtil.multiply(//求乘法
                                MathUtil.divide(//求除法
                                        MathUtil.divide(//求除法
                                                MathUtil.multiply(sell_creditor,12.0),
                                                total_month),
                                        interest_floor),
                                100.0),
                        MathUtil.add(1.0,
                                MathUtil.multiply(
                                        MathUtil.divide(//求除法
                                                MathUtil.divide(//求除法
                                                        12.0,
                                                        total_month),
                                                interest_floor),
                                        100.0)));
                // The upper rate gives the lowest price: with interest_upper 10, k ≈ 21.82 and P ≈
                // 2027.09.
                sell_small_amount = MathUtil.divide(
                        MathUtil.multiply(
                                MathUtil.divide(
                                        MathUtil.divide(
                                                MathUtil.multiply(sell_creditor, 12.0),
                                                total_month),
                                        interest_upper),
                                100.0),
                        MathUtil.add(1.0,
                                MathUtil.multiply(
                                        MathUtil.divide(
                                                MathUtil.divide(12.0,
                                                        total_month),
                                                interest_upper),
                                        100.0)));
                // The hint rounds the low bound up and truncates the high one, so both shown ends
                // are whole prices inside the range, here 2028 to 2045.
                int int_sell_small_amount = (int) Math.ceil(sell_small_amount);//向上取整在
                mEtSaleNum.setHint("价格从" + int_sell_small_amount + "元到" + ((int) sell_big_amount) + "元");
                //------------------服务费-----------
                double double_poundage = MathUtil.multiply(attornAmout, chargePercent);
                mTvPoundage.setText(numberFormat.format(double_poundage) + "元");

                // A price that was already typed is re-checked against the new bounds.
                if(mEtSaleNum.getText().toString().length()>0){
                    listenerEtSaleNume(mEtSaleNum.getText().toString().trim());
                }
            } else {
                // Both checks can fail together. Each one resets the figures, and the later
                // message overwrites the first, so an amount above the total that is also not a
                // multiple of 1000 shows the multiple-of-1000 message.
                if (long_num > total_amount) {
                    isEtAttorm = false;
                    mTvExceedAttorn.setText("输入的金额超出可转让本金");
                    mTvAttornFinancial.setText("0元");
                    showDefualView();
                }
                if (long_num % 1000 != 0) {
                    isEtAttorm = false;
                    mTvExceedAttorn.setText("请输入1000的整数倍");
                    mTvAttornFinancial.setText("0元");
                    showDefualView();
                }

            }
        }
    }

    /**
     * 监听买家收益率,如果不在指定范围内进行提示
     */


    private void listenerEtSaleNume(String num) {
        // A price starting with zero is erased.
        if (num.indexOf("0") == 0) {
            mEtSaleNum.getText().clear();
        } else {
            int int_dum = NumberUtils.parseIntOrDefault(num, 0);
            // The int price is compared with the unrounded double bounds: with 2027.09 to 2045.02,
            // prices 2028 to 2045 pass and 2046 fails.
            if (int_dum >= sell_small_amount && int_dum <= sell_big_amount) {
                mTvExceedSale.setVisibility(View.INVISIBLE);
                setButtonEnabled(true);
                calculateValues(int_dum);
                isEtSale = true;
            } else {
                mTvExceedSale.setVisibility(View.VISIBLE);
                setButtonEnabled(false);
                mTvYouryearrate.setText("0%");
                mTvMyyearrate.setText("0%");
                isEtSale = false;
            }
        }
    }
    /**
     * Relies on attorn_creditor and sell_percent from an earlier listenerEtAttornNum, and on
     * total_month and the holding fields from showViewData.
     */
    private void calculateValues(int int_dum){
        //-----------------------买家收益的计算------------------------
        double double_theirearn = MathUtil.multiply(
                MathUtil.divide(
                        MathUtil.divide(
                                MathUtil.multiply(
                                        MathUtil.subtract(attorn_creditor, int_dum), 12.0), total_month), int_dum), 100.0);
        // Buyer's yield: with C 2120, a price of 2040 and 5.5 months, 80 × 12 / 5.5 / 2040 × 100 ≈
        // 8.56%.
        mTvYouryearrate.setText(NumberFormatUtils.newShortFormat().format(double_theirearn) + "%");

        //-----------------------我的收益的计算------------------------
        double month_all = MathUtil.add(MathUtil.divide(hold_days, 30.0), hold_months);
        // The seller's yield is measured against the share of original principal sold, for example
        // 5000 × 0.4 = 2000. With paid 150 (60 after sharing), a price of 2040 and 6 months 15
        // days held (6.5 months): (60 + 2040 − 2000) × 12 / 6.5 / 2000 × 100 ≈ 9.23%.
        double attorn_principal = MathUtil.multiply(principal, sell_percent);
        double double_myearn =
                MathUtil.round(MathUtil.multiply(
                        MathUtil.divide(
                                MathUtil.divide(
                                        MathUtil.multiply(
                                                MathUtil.subtract(
                                                        MathUtil.add(MathUtil.round(MathUtil.multiply(paid, sell_percent), 2), int_dum),
                                                        attorn_principal),
                                                12.0),
                                        month_all),
                                attorn_principal), 100.0),
                        2);
        mTvMyyearrate.setText(NumberFormatUtils.newShortFormat().format(double_myearn) + "%");
    }

    @OnClick({R.id.tv_all_money, R.id.iv_poundage, R.id.iv_premium, R.id.tv_attorn_explain, R.id.ll_bt_attorn, R.id.refresh_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_money: //全部金额
                if (mAttornDetailInfo != null) {
                    // setText runs before requestFocus, so the watcher may skip it; the direct
                    // call makes sure the full amount is validated.
                    mEtAttornNum.setText("" + (long) total_amount);
                    mEtAttornNum.requestFocus();
                    listenerEtAttornNum(mEtAttornNum.getText().toString().trim());
                }
                break;
            case R.id.iv_poundage: //服务费
                showDialogDec("poundage");
                break;
            case R.id.iv_premium: //溢价费
                showDialogDec("premium");
                break;
            case R.id.tv_attorn_explain: //转让说明
                if (mAttornDetailInfo != null) {
                    Intent intent = new Intent(this, ContractActivityNew.class);
                    intent.putExtra("contract", mAttornDetailInfo.getCreditor_exchange_explain_url());
                    intent.putExtra("type", "ProjectAttornActivity");
                    startActivity(intent);
                }
                break;
            case R.id.ll_bt_attorn: //立即转让
                // Hides the keyboard when either input field is attached to a window.
                if (mEtAttornNum.getWindowToken() != null || mEtSaleNum.getWindowToken() != null) {
                    hideKeyBoard();
                }
                int tradePwd = AppPrefs.getUserValue("isset_tradepwd", 0);
                int type = AppPrefs.getUserValue("is_company", 0);
                // Companies (is_company 1) submit with an empty password. Other users enter their
                // trade password, or set one first when isset_tradepwd is not 1.
                if(type == 1){//0 -个人 ； 1 -企业
                    requestAttorn("");
                }else {
                    if (tradePwd == 1) {//1 - 设置过密码
                        showBusinessDialog();//输入交易密码
                    } else {
                        // Opens the dialog in first-entry set mode; passlistener checks which
                        // panel is visible to decide what a completed password means.
                        llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                        llbusiDialog.setVisibility(View.GONE);
                        businessDialog.show();
                        showSoftmethod(dialogPWDView);
                    }
                }

                break;
            case R.id.refresh_view:
                requestDetailShow();
                break;
        }
    }

    // dialog帮助对话框
    private void showDialogDec(String flag) {
        // The first call builds the dialog and shows it with the text for the given flag. Later
        // calls toggle it, refreshing the text only when opening. Any flag other than "poundage"
        // shows the premium text.
        if(mDiaPoundage == null){
            View content = LayoutInflater.from(this).inflate(R.layout.dialog_projectattorn_explain, null);
            mDiaPoundage = DialogUtils.createViewDialog(this, content);
            tv_title_show = (TextView) content.findViewById(R.id.tv_title);
            dialog_content = (TextView) content.findViewById(R.id.dialog_content);
            rl_content = (RelativeLayout) content.findViewById(R.id.rl_content);
            TextView confirm = (TextView) content.findViewById(R.id.confirm);
            rl_content.getLayoutParams();
            if (flag.equals("poundage")) {
                tv_title_show.setText("手续费");
                dialog_content.setText(getResources().getString(R.string.tv_project_poundage_explain));
            } else {
                tv_title_show.setText("溢价费");
                String string_01 = getResources().getString(R.string.tv_project_premium_explain_1);
                String string_02 = getResources().getString(R.string.tv_project_premium_explain_2);
                // Html.fromHtml renders the second string in red between grey parentheses after
                // the first string.
                dialog_content.setText(Html.fromHtml(string_01 + "<font color='#9D9CA2'>(</font><font color='#E5141D'>" + string_02 + "</font><font color='#9D9CA2'>)</font>"));
            }
            confirm.setText("知道了");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDiaPoundage != null && mDiaPoundage.isShowing()) {
                        mDiaPoundage.dismiss();
                    }
                }
            });
            //------------------------------------------------------------//
            mDiaPoundage.show();
        }else {
            if(! mDiaPoundage.isShowing()){
                 if (flag.equals("poundage")) {
                    tv_title_show.setText("手续费");
                    dialog_content.setText(getResources().getString(R.string.tv_project_poundage_explain));
                } else {
                    tv_title_show.setText("溢价费");
                     String string_01 = getResources().getString(R.string.tv_project_premium_explain_1);
                     String string_02 = getResources().getString(R.string.tv_project_premium_explain_2);
                     dialog_content.setText(Html.fromHtml(string_01 + "<font color='#9D9CA2'>(</font><font color='#E5141D'>" + string_02 + "</font><font color='#9D9CA2'>)</font>"));
                }
                mDiaPoundage.show();
            }else {
                if(mDiaPoundage!=null&&mDiaPoundage.isShowing()){
                    mDiaPoundage.dismiss();
                }
            }
        }

    }


    /**
     * 请求项目转让详情信息
     */
    private void requestDetailShow() {
        // Set before sending, so netWorkError can tell that the failure belongs to the detail
        // request.
        isDetailRequ = true;
        ApiClient.getInstance().showExchangePutAway(this, RPC_ATTORN_DETAIL, productId, this);
    }

    private void requestUserProfile() {
        ApiClient.getInstance().getProfile(this, RPC_USERINFO, this);
    }

    private void requestTradePwd(String tradePwd) {
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, tradePwd, this);
    }

    /**
     * 转让项目
     */
    private void requestAttorn(String tradePwd) {
        String attornNum = mEtAttornNum.getText().toString().trim();//转让金额
        String saleNum = mEtSaleNum.getText().toString().trim();//转让价格
        // Sends the principal and price as the trimmed text from the fields, not the parsed
        // numbers.
        ApiClient.getInstance().putAwayExchangeAccept(this, RPC_ATTORN_PROJECT, productId, attornNum, saleNum, tradePwd, this);
    }
    private void requestUserCardList(){
        ApiClient.getInstance().getBankCardBinding(this,RPC_CARDLIST,this);
    }

    private void initDialog() {
        View inflate = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        // One dialog serves three modes, chosen by which of llbusiDialogSetOnce,
        // llbusiDialogSetOnceAgin and llbusiDialog is visible.
        businessDialog = DialogUtils.createKeyboardViewDialog(this, inflate);
        dialogPWDView = (GridPasswordView) inflate.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);//设置密码的监听
        dialog_tvpayamount = (TextView) inflate.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) inflate.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) inflate.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) inflate.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) inflate.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) inflate.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) inflate.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) inflate.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvBusiDialogAmount = (TextView) inflate.findViewById(R.id.tv_amount);
        tvBusiDialogAmount.setText("转让本金");
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    // Closing also clears the grid, so a half-entered password is gone when the
                    // dialog next opens.
                    dialogPWDView.clear();
                }
            }
        });
        //------设置结果dialog------
        View inflaterResult = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, inflaterResult);
        tvResDialogOk = (TextView) inflaterResult.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) inflaterResult.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) inflaterResult.findViewById(R.id.iv_close);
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
                // After a password is set, OK goes straight to entering it for the transfer.
                showBusinessDialog();//显示输入交易密码
            }
        });
    }


    private void showBusinessDialog() {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        // The amount shown is the typed principal, not the price.
        dialog_tvpayamount.setText("￥" + mEtAttornNum.getText().toString().trim());
        // Clears any earlier digits 20 ms after this call, posted on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clear();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {
        @Override
        public void onPasswordComplete(String pwd) {
            // First entry in set mode: the password is kept as firstPwd, the confirm panel
            // replaces the first one, and the dialog reopens with an empty grid 20 ms later.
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
                    @Override
                    public void run() {
                        dialogPWDView.clear();
                        businessDialog.show();

                    }
                }, 20);
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                secondPwd = pwd;
                // Matching entries send the new password. A mismatch shows the warning and leaves
                // the dialog open for another try.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                // Entry mode: the keyboard is hidden, the dialog closes and the completed password
                // goes straight into the transfer request.
                mPwd = null;
                mPwd = pwd;
                KeyboardUtils.hideKeyboard(dialogPWDView, ProjectAttornActivityNew.this);
                businessDialog.dismiss();
                requestAttorn(pwd);
            }

        }

        @Override
        public void onPasswordChanged(String password) {
            // While the confirmation is being retyped, with fewer than six characters entered, the
            // mismatch warning stays hidden.
            if (password.length() < 6) {
                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                    tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
