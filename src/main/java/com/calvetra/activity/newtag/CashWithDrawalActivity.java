/*
 * Runs the withdrawal screen. It loads the user's bound bank cards and applies one, checks the
 * typed amount against the balance and the card's minimum and maximum, and requests an SMS or
 * voice code. It then fetches a fee quote from the server and shows a password dialog with the fee
 * and the amount actually credited. Call order matters: getCode stores the key that toCash later
 * sends, and fee stores the quote that the error dialog and the success screen reuse. One password
 * dialog serves three states, picked by which of its panels is visible: first entry of a new trade
 * password, its repeat, and entry to confirm the withdrawal.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.adapter.newtag.HistoryBankAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.customview.CircleTextProgressbar;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.UserJsonData;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现
 */
public class CashWithDrawalActivity extends BaseActivity implements DialogUtils.ConfirmListener {

    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView headCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout headCenterLl;

    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.head_right_ll)
    LinearLayout headRightLl;

    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.select_bank)
    LinearLayout selectBank;
    @Bind(R.id.tv_money)
    TextView tvMoney;

    @Bind(R.id.iv_bankIcon)
    ImageView ivBankIcon;
    @Bind(R.id.bank_name)
    TextView bankName;
    @Bind(R.id.tv_cardno_short)
    TextView tvCardnoShort;
    @Bind(R.id.iv_choice)
    ImageView iv_choice;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_code_icon)
    ImageView ivCodeIcon;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.confirm_cash)
    LinearLayout confirmCash;
    @Bind(R.id.tv_tip_count)
    TextView tvTipCount;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Index of the card currently applied, passed to the card-list adapter so it can mark that
     * card. It starts at 0 because the first card returned is applied on load.
     */
    private int position = 0;
    /**
     * Maximum digits kept after the decimal point while the amount is typed.
     */
    private static final int DECIMAL_DIGITS = 2;
    /**
     * avaliable is the balance as a number. avaliable_all is the same balance formatted without
     * trailing zeros, used in the tip text and as the text the all-money shortcut puts into the
     * amount field.
     */
    private String avaliableSt;
    private Double avaliable;
    private String avaliable_all;
    /**
     * Set by the amount watcher on each edit. It is true only when the typed amount may go ahead,
     * and it alone decides whether the code button is enabled.
     */
    private boolean isClick = false;
    private GridPasswordView dialogPWDView;
    private Integer is_identify;
    /**
     * Trade password from the first entry, compared with the repeat entry before anything is sent
     * to the server.
     */
    private String firstPwd;
    private String secondPwd;
    /**
     * Limits of the selected card, refreshed each time a card is applied. The amount watcher reads
     * them on every keystroke.
     */
    private double min_quota;
    private double max_quota;
    private String mPwd;
    /**
     * Trimmed amount text, captured when a code is requested or confirm is tapped. fee and toCash
     * parse it from here rather than from the field.
     */
    private String money;
    private Dialog setpwdResultDialog;
    private String cardno;
    /**
     * Part of the fee quote from fee(). It is kept so the password dialog can be shown again after
     * a failed confirm and so the success screen receives it.
     */
    private String actual_amount;
    private Dialog businessDialog;
    private double basic_fee;
    private String extra_fee;
    private TextView dialog_tvamount;
    private TextView dialog_tvpayamount;
    private LinearLayout llbusiDialogSetOnceAgin;
    private LinearLayout llbusiDialogSetOnce;
    private LinearLayout llbusiDialog;
    private TextView tv_sxf;
    private TextView tv_sjdz;
    private ImageView ivbusiDialogClose;
    private TextView tvbusiDialogOnceCon;
    private TextView tvbusiDialogOnceAginCon;
    private TextView tvbusiDialogDiff;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    private ImageView ivResDialogClose;
    /**
     * Key returned by a successful code request and sent with the typed code in toCash. It is null
     * until such a request succeeds.
     */
    private String key;
    /**
     * Error code of the last failed confirm. The confirm dialog's cancle and affirm callbacks read
     * it to choose their action.
     */
    private int pwdErrorCode;
    private Dialog businessErrorDialog;
    private LinearLayout ll_cash;
    private SwipeMenuListView swipeListView;
    private TextView tvbusiDialogTitle;
    /**
     * Bound cards from the last successful card request. The picker dialog and its item clicks
     * index into this list.
     */
    private List<BindedBankEntity.DataBean> data;
    private HistoryBankAdapter mHistoryBankAdapter;

    @Bind(R.id.root)
    FrameLayout root;
    @Bind(R.id.nonet)
    RelativeLayout nonet;
    @Bind(R.id.rl_second)
    LinearLayout mRlSecond;
    @Bind(R.id.tv_progress)
    CircleTextProgressbar mTvProgress;
    @Bind(R.id.tvGetSmsCode)
    TextView mTvGetSmsCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        ImeLayoutWrapper.wrapContent(this);
        setNormalTitle("提现");
        GrowingIO.getInstance().trackEditText(etMoney);
        String tip = "本月剩"+ AppPrefs.getUserValue("withdraw_num","")+"次免基本手续费机会（充值未出借资金将收取额外手续费，详见提现说明）";
        SpannableStringBuilder spannable = new SpannableStringBuilder(tip);
        // Both spans run from tip.length()-5 up to, but not including, tip.length()-1. That is the
        // four characters just before the closing parenthesis, the words for withdrawal notes,
        // which become coloured and clickable.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.systembar)),tip.length()-5,tip.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new PresentNotesLinkSpan(),tip.length()-5,tip.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the clickable span would receive no touches. The transparent
        // highlight hides the selection colour on tap.
        tvTipCount.setMovementMethod(LinkMovementMethod.getInstance());
        tvTipCount.setHighlightColor(Color.TRANSPARENT);
        tvTipCount.setText(spannable);
        // The balance passed by the caller is used first. A value of exactly zero falls back to
        // the balance cached in the user prefs, so a missing extra and a passed zero both read the
        // cached value.
        avaliable = getIntent().getDoubleExtra("avaliable", 0.0);
        if(0==avaliable){
            avaliable = NumberUtils.parseDoubleOrZero(AppPrefs.getUserValue("avaliable", ""));
        }
        avaliableSt = avaliable + "";
        // Formatting drops trailing zeros: a balance of 100.0 becomes "100", and 1234.5 stays
        // "1234.5".
        DecimalFormat df = new DecimalFormat("0.##");
        avaliable_all = df.format(NumberUtils.parseDoubleOrZero(avaliableSt));
        // Confirm stays disabled until the code field gets its first character.
        confirmCash.setEnabled(false);
        getBankCardInfo();
        // initDialog builds the password dialog and the result dialog once; later code only
        // toggles their panels and shows them.
        initDialog();
        tvTip.setTextColor(getResources().getColor(R.color.gray_cccccc));
        mTvGetSmsCode.setTextColor(getResources().getColor(R.color.gray_cccccc));
        // The code button starts disabled, and the amount watcher enables it only when the typed
        // amount passes its checks.
        mTvGetSmsCode.setEnabled(false);
        initViewSet();
    }

    /**
     * Sets up the countdown ring shown after a code is requested, counting back from 30 seconds,
     * and hides it until then.
     */
    private void initViewSet() {
        mTvProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        mTvProgress.setProgressLineWidth(4);
        mTvProgress.setTimeMillis(30000);//30 sec
        mTvProgress.setProgressColor(Color.parseColor("#98BEF5"));
        mTvProgress.setOutLineColor(Color.parseColor("#CADAF1"));

        mTvProgress.setInCircleColor(Color.TRANSPARENT);
        // progressListener receives ticks under this id. On the last tick it flips the code type
        // and brings the button back.
        mTvProgress.setCountdownListener(1, progressListener);
        mTvProgress.setProgress(30);
        mRlSecond.setVisibility(View.GONE);
    }
    /**
     * Swaps the code button for the countdown ring. getCode calls it before sending the request,
     * so a second request cannot be started while the ring is showing.
     */
    private void showProgressTime() {
        mTvGetSmsCode.setVisibility(View.GONE);
        mRlSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the code button back, labelled from countDown: 1 offers a voice code and 0 an SMS
     * code. onClick compares this label text to choose the code type, so the two strings must stay
     * in step.
     */
    private void hideProgress() {
        if (countDown ==1){
            mTvGetSmsCode.setText("获取语音验证码");
        }else {
            mTvGetSmsCode.setText("获取验证码");
        }
        mRlSecond.setVisibility(View.GONE);
        mTvGetSmsCode.setVisibility(View.VISIBLE);
    }

    // alternates between SMS (0) and voice (1) code after each finished countdown
    private int countDown = 0;
    /**
     * Writes the remaining seconds into the ring on each tick. When progress reaches 0 while the
     * ring is visible, countDown is flipped before hideProgress runs. So once an SMS countdown
     * expires the button offers a voice code, and after a voice countdown it offers SMS again.
     */
    private CircleTextProgressbar.CountdownListener progressListener = new CircleTextProgressbar.CountdownListener() {
        @Override
        public void onTick(int refreshProgress, int progress) {
            if (mTvProgress != null ) {
                mTvProgress.setText(progress+"s");
                if (progress == 0 && mRlSecond.getVisibility() == View.VISIBLE){
                    if (countDown ==1){
                        countDown = 0;
                    }else {
                        countDown = 1;
                    }
                    hideProgress();
                }
            }
        }
    };


    /**
     * Applies a card's limits to the amount field. With a minimum of 100, a balance of 80 fills
     * the field with "80.0", locks it and hides the all-money shortcut, and the tip says the
     * balance is below 100.0 and must be withdrawn in one go. A balance of 500 leaves the field
     * editable, and the tip shows the maximum. A balance equal to the minimum takes the locked
     * branch but still gets the maximum tip.
     */
    private void BalanceJudgment(Double avaliable, BindedBankEntity.DataBean dataBean) {
        min_quota = dataBean.getMin_quota();
        max_quota = dataBean.getMax_quota();
        if(avaliable<=min_quota){
            // Once the amount watcher is attached, this setText runs it as typing would, so the
            // code button's state follows from the filled-in balance.
            etMoney.setText(avaliable+"");
            etMoney.setEnabled(false);
            tvAllMoney.setVisibility(View.GONE);
        }else{
            etMoney.setEnabled(true);
            tvAllMoney.setVisibility(View.VISIBLE);
        }
        if(avaliable>=min_quota){
            tvTip.setText("最多可提现" + avaliable_all + "元");
            tvTip.setTextColor(getResources().getColor(R.color.gray_cccccc));
        }else{
            tvTip.setText("余额低于"+ min_quota+"元，需一次提现完");
            tvTip.setTextColor(getResources().getColor(R.color.gray_cccccc));
        }
    }
    /**
     * Loads the bound cards and applies the first one. On a network error the content is swapped
     * for the offline panel, whose reload button calls this method again; a later success swaps
     * them back.
     */
    private void getBankCardInfo(){
        ApiClient.getInstance().getBindCardInfo(this, 120, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
                root.setVisibility(View.GONE);
                nonet.setVisibility(View.VISIBLE);
                // Each failure sets a new listener, which replaces the previous one, so repeated
                // failures still give one reload per tap.
                findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        getBankCardInfo();
                    }
                });
            }
            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                if(root.getVisibility()==View.GONE){
                    root.setVisibility(View.VISIBLE);
                }
                if(nonet.getVisibility()==View.VISIBLE){
                    nonet.setVisibility(View.GONE);
                }
                BindedBankEntity bindedBankEntity = GsonUtils.fromJson(object.toString(), BindedBankEntity.class);
                data = bindedBankEntity.getData();
                if (data != null && data.size() > 0) {
                    // The picker chevron appears, and the picker stays enabled, only when there is
                    // more than one card to choose from.
                    if(data.size()>1){
                        iv_choice.setVisibility(View.VISIBLE);
                    }
                    llRoot.setVisibility(View.INVISIBLE);
                    initData(data.get(0));
                    if (data.size() < 2) {
                        selectBank.setEnabled(false);
                    }
                }
            }
            @Override
            public void requestError(int errorCode, MessageEntity entities, int extra) {
                selectBank.setEnabled(false);
                // Error code 1303 opens the card-binding screen, tagged with this screen's name,
                // and closes this one. Any other error only shows the server message. In both
                // cases the picker is disabled.
                if (errorCode == 1303) {
                    Intent i=new Intent(CashWithDrawalActivity.this,BindCardActivity.class);
                    i.putExtra("type", "CashWithDrawalActivity");
                    startActivity(i);
                    finish();
                } else {
                    ToastUtil.showToast(entities.getMessage());
                }
            }
        });
    }

    /**
     * Applies one card: first its limits and amount state through BalanceJudgment, then the card
     * number, bank name and logo. The number must have at least four characters, since the last
     * four are cut out for display; "1234567890123456" shows as "(3456)", and a shorter number
     * makes substring throw.
     */
    private void initData(BindedBankEntity.DataBean dataBean) {
        BalanceJudgment(avaliable,dataBean);
        cardno = dataBean.getCardno();
        String substring_cardno = cardno.substring(cardno.length() - 4, cardno.length());
        tvCardnoShort.setText("(" + substring_cardno + ")");
        bankName.setText(dataBean.getBankname());
        tvCardnoShort.setText("("+substring_cardno+")");
        ImageLoader.getInstance().displayImage(dataBean.getBank_logo(), ivBankIcon);
    }

    /**
     * Attaches the two input watchers. The amount watcher normalises what is typed and decides,
     * from the amount, the balance and the card limits, whether a code may be requested. The code
     * watcher switches the code icon and enables confirm once a code is typed.
     */
    @Override
    protected void initView() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               if (TextUtils.isEmpty(s)){
                   tvMoney.setText("");
                   tvTip.setText("最多可提现" + avaliable_all + "元");
                   tvTip.setTextColor(getResources().getColor(R.color.gray_cccccc));
                   ivIcon.setBackgroundResource(R.drawable.ic_withdrawals_n);
               }else{
                   // Any non-empty input turns the tip red before the checks below choose its
                   // text.
                   tvTip.setTextColor(getResources().getColor(R.color.info_error_color));
                   // keep at most DECIMAL_DIGITS digits after the point
                   if (s.toString().contains(".")) {
                      // Cuts extra decimals. For "12.345" the point is at index 2, and 6-1-2 = 3
                      // digits follow it, which is more than 2, so the text becomes subSequence(0,
                      // 5) = "12.34". setText runs this watcher again on the shortened text, and
                      // the caret is moved to the end because setText resets it.
                      if(s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + DECIMAL_DIGITS+1);
                            etMoney.setText(s);
                            etMoney.setSelection(s.length());
                      }
                   }
                   // A lone "." becomes "0." with the caret after the point. The rewritten text
                   // goes through this watcher again.
                   if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        etMoney.setText(s);
                        etMoney.setSelection(2);
                    }

                    // a leading zero may only be followed by the point
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                            && !s.toString().substring(1, 2).equals(".")) {
                        // For "05" only "0" is kept. This branch skips the amount checks, which
                        // run when setText re-enters the watcher.
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }else{
                        ivIcon.setBackgroundResource(R.drawable.ic_withdrawals_h);
                        // Text that does not parse counts as zero. The amount is shown with
                        // grouping, so 12345.6 reads "12,345.6元".
                        Double i = NumberUtils.parseDoubleOrZero(s.toString());
                        DecimalFormat df = new DecimalFormat("#,##0.##");
                        tvMoney.setText(df.format(i) + "元");
                        // Branch order matters. An amount above the maximum is refused, and one
                        // from the minimum up to the maximum is accepted. Below the minimum it is
                        // refused if the balance could cover the minimum, refused if the balance
                        // is zero, and accepted otherwise, which covers a locked field holding a
                        // whole balance under the minimum. With a minimum of 100, a balance of 80
                        // and 80.0 in the field, the last branch sets isClick to true.
                        if (i > max_quota) {
                            // Maximums of 10000 or more are shown in units of ten thousand: 50000
                            // reads "5.0万", while 5000 reads "5000.0".
                            tvTip.setText("提示：单笔提现不能超过" + (max_quota>=10000?max_quota/10000+"万":"" + max_quota));
                            tvAllMoney.setVisibility(View.GONE);
                            isClick = false;
                        }
                        else if (i >= min_quota) {
                            isClick = true;
                            tvTip.setText("");
                            tvAllMoney.setVisibility(View.VISIBLE);
                        } else if (avaliable >= min_quota) {
                            isClick = false;
                            tvTip.setText("提示：单笔提现不得低于" + min_quota + "元");
                        } else  if(avaliable == 0.0) {
                            isClick = false;
                        }
                        else{
                            isClick = true;
                        }
                        if (!isClick) {
                            mTvGetSmsCode.setEnabled(false);
                            mTvGetSmsCode.setTextColor(getResources().getColor(R.color.gray_cccccc));
                        } else {
                            mTvGetSmsCode.setEnabled(true);
                            mTvGetSmsCode.setTextColor(getResources().getColor(R.color.systembar));
                        }
                    }
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    ivCodeIcon.setBackgroundResource(R.drawable.ic_login_sms_n);
                }else{
                    ivCodeIcon.setBackgroundResource(R.drawable.ic_login_sms_h);
                    confirmCash.setEnabled(true);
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

    /**
     * Single handler for the four bound clicks, told apart by view id.
     */
    @OnClick({R.id.tvGetSmsCode, R.id.select_bank, R.id.tv_all_money,R.id.confirm_cash})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvGetSmsCode:
                // isFastClick filters repeat taps. The button's current label picks the code type:
                // voice (1) when it offers a voice code, SMS (0) otherwise.
                if (!AppUtils.isFastClick()) {
                    if (mTvGetSmsCode.getText().toString().equals("获取语音验证码")){
                        getCode(1);
                    }else {
                        getCode(0);
                    }

                }
                break;
            case R.id.select_bank:
                selectBank();
                break;
            case R.id.tv_all_money:
                // Fills the amount with the formatted balance, and the watcher then checks it like
                // typed input.
                etMoney.setText(avaliable_all);
                etMoney.setSelection(avaliable_all.length());
                break;
            case R.id.confirm_cash:
                // The amount is captured here for fee and toCash. If the isset_tradepwd pref is
                // not 1, the dialog opens in its first-entry panel to set a password. In that case
                // no fee quote is requested until confirm is tapped again; otherwise the quote is
                // fetched at once.
                money = etMoney.getText().toString().trim();
                if ((int) AppPrefs.getUserValue("isset_tradepwd", 0) != 1) {
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    VdsAgent.showDialog(businessDialog);
                    showSoftmethod(dialogPWDView);
                } else {
                    fee();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to quote a withdrawal of the captured amount, and stores the basic fee,
     * extra fee and credited amount before showing them. The local data here shadows the card-list
     * field.
     */
    private void fee() {
        double number=NumberUtils.parseDoubleOrZero(money);
        ApiClient.getInstance().withdraw(this, number, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络异常");
            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                JSONObject data = object.optJSONObject("data");
                // optDouble gives NaN when basic_fee is absent. The extra fee and the credited
                // amount are kept as strings.
                basic_fee = data.optDouble("basic_fee");
                extra_fee = data.optString("extra_fee");
                actual_amount = data.optString("actual_amount");
                showBusinessDialog(basic_fee, extra_fee, actual_amount);
            }

            @Override
            public void requestError(int errorCode, MessageEntity entities, int extra) {
                ToastUtil.showToast(entities.getMessage());
            }
        });
    }

    /**
     * Requests a verification code for the chosen card and amount: type 1 for voice, 0 for SMS.
     * The ring is shown and reset before the request, so the button is hidden at once. A network
     * or server failure brings the button back without flipping countDown, so it keeps the same
     * label.
     */
    private void getCode(final int type) {
        money = etMoney.getText().toString().trim();
        showProgressTime();
        mTvProgress.reset();
        ApiClient.getInstance().withdrawSms(this,cardno,NumberUtils.parseDoubleOrZero(money),type,new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络异常");
                hideProgress();
            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                JSONObject data = object.optJSONObject("data");
                // This key must be present for toCash, which sends it along with the typed code.
                key = data.optString("key");
                if (type==1){
                    ToastUtil.showToast("语音验证码已发送,请注意查收");
                }else{
                    ToastUtil.showToast("验证码已发送,请注意查收");
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity entities, int extra) {
                ToastUtil.showToast(entities.getMessage());
                hideProgress();
            }
        });
    }

    /**
     * Builds a fresh card-list dialog on every tap and passes the current index so the adapter can
     * mark the applied card. Picking a row applies that card and remembers its index; the cancel
     * text only closes the dialog.
     */
    private void selectBank() {
        View bankDialogView = View.inflate(this, R.layout.history_bank_list, null);
        final Dialog bankDialog = DialogUtils.createCancelableViewDialog(this, bankDialogView, false);
        TextView tv_changebank = (TextView) bankDialogView.findViewById(R.id.cancel_change);
        swipeListView = (SwipeMenuListView) bankDialogView.findViewById(R.id.swipe_listView);
        mHistoryBankAdapter = new HistoryBankAdapter(CashWithDrawalActivity.this);
        mHistoryBankAdapter.setData(data,position);
        swipeListView.setAdapter(mHistoryBankAdapter);
        tv_changebank.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               bankDialog.dismiss();
            }
        });
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                BindedBankEntity.DataBean dataBean = data.get(position);
                initData(dataBean);
                // The click parameter shadows the field, so the qualified name is needed to store
                // the chosen index.
                CashWithDrawalActivity.this.position = position;
                bankDialog.dismiss();
            }
        });
        VdsAgent.showDialog(bankDialog);
    }

    /**
     * Inflates the shared password dialog and the result dialog once and keeps their inner views
     * in fields. passlistener decides what a completed password means by checking which of the
     * password dialog's panels is visible.
     */
    private void initDialog() {
        View dialog = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        businessDialog = DialogUtils.createKeyboardViewDialog(this, dialog);
        dialogPWDView = (GridPasswordView) dialog.findViewById(R.id.pwd);
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvamount = (TextView) dialog.findViewById(R.id.tv_amount);
        dialog_tvpayamount = (TextView) dialog.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) dialog.findViewById(R.id.ll_business);
        ll_cash = (LinearLayout) dialog.findViewById(R.id.ll_cash);
        tv_sxf = (TextView) dialog.findViewById(R.id.tv_sxf);
        tv_sjdz = (TextView) dialog.findViewById(R.id.tv_sjdz);
        tvbusiDialogDiff = (TextView) dialog.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) dialog.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) dialog.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) dialog.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) dialog.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) dialog.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) dialog.findViewById(R.id.tv_title);
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing also clears the grid, so a partial password is gone when the dialog
                // reopens.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });
        View resultdialog = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        setpwdResultDialog = DialogUtils.createViewDialog(this, resultdialog);
        tvResDialogOk = (TextView) resultdialog.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) resultdialog.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) resultdialog.findViewById(R.id.iv_close);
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
        tvResDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setpwdResultDialog.dismiss();
            }
        });
    }
    /**
     * Acts on a completed password by checking the panels in this order: first entry, repeat
     * entry, then withdrawal confirm.
     */
    GridPasswordView.PasswordChangedListener passlistener = new GridPasswordView.PasswordChangedListener() {

        @Override
        public void onPasswordCompleted(String password) {
            if (llbusiDialogSetOnce.getVisibility() == View.VISIBLE) {
                // Starts a new set-password attempt. The first entry is kept, and the dialog
                // switches to the repeat panel with the mismatch text hidden. It is then closed
                // and shown again 20 ms later with an empty grid, so the repeat starts blank.
                firstPwd = null;
                secondPwd = null;
                firstPwd = password;
                tvbusiDialogTitle.setText("设置交易密码");
                businessDialog.dismiss();
                llbusiDialogSetOnce.setVisibility(View.GONE);
                llbusiDialog.setVisibility(View.GONE);
                llbusiDialogSetOnceAgin.setVisibility(View.VISIBLE);
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                final Handler clearPwd = new Handler();
                clearPwd.postDelayed(new Runnable() {
                    public void run() {
                        dialogPWDView.clearPassword();
                        VdsAgent.showDialog(businessDialog);
                    }
                }, 20);
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                secondPwd = password;
                // Matching entries are sent as the new trade password. A mismatch shows the
                // difference text and keeps the repeat panel, so the user must type again.
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            } else if (ll_cash.getVisibility() == View.VISIBLE) {
                mPwd = null;
                mPwd = password;
                // The keyboard is hidden and the dialog closed before the withdrawal request is
                // sent with this password.
                KeyboardUtils.hideKeyboard(dialogPWDView, CashWithDrawalActivity.this);
                businessDialog.dismiss();
                toCash(password);
            }
        }

        @Override
        public void onPasswordChanged(String password) {
            // While the repeat panel is showing, any edit that leaves fewer than six characters
            // hides the mismatch text.
            if (password.length() < 6) {
                if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                    tvbusiDialogDiff.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Sends the withdrawal with the card, the captured amount, the key from the code request, the
     * typed code and the password. A reply with code "0" opens the success screen with the stored
     * quote, using request 1 so onActivityResult can refresh the balance. Error codes 1203 and
     * 1500 are stored in pwdErrorCode and shown in a confirm dialog whose callbacks are cancle and
     * affirm. Other errors only show a toast.
     */
    private void toCash(String password) {
        final String code = etCode.getText().toString();
        double money_double = NumberUtils.parseDoubleOrZero(money);
        ApiClient.getInstance().confirmWithdraw(this, cardno, money_double, key, code,password,new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络异常");
            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                if(object.optString("code").equals("0")){
                    Intent intent = new Intent(CashWithDrawalActivity.this, PresentSuccessActivity.class);
                    intent.putExtra("extra_fee", extra_fee);
                    intent.putExtra("basic_fee", basic_fee);
                    intent.putExtra("actual_amount",actual_amount);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity entities, int extra) {
                if (errorCode == 1203) {
                    pwdErrorCode = errorCode;
                    LogUtils2.logDebug("code---->" + errorCode + "----msg----->" + entities);
                    businessErrorDialog = DialogUtils.createConfirmDialog(CashWithDrawalActivity.this, entities.getMessage(), CashWithDrawalActivity.this);
                    VdsAgent.showDialog(businessErrorDialog);
                } else if (errorCode == 1500) {
                    pwdErrorCode = errorCode;
                    LogUtils2.logDebug("code---->" + errorCode + "----msg----->" + entities);
                    businessErrorDialog = DialogUtils.createConfirmDialog(CashWithDrawalActivity.this, entities.getMessage(), CashWithDrawalActivity.this);
                    VdsAgent.showDialog(businessErrorDialog);

                } else {
                    ToastUtil.showToast(entities.getMessage());
                }
            }
        });
    }



    /**
     * Sends a newly chosen trade password. On code 0 the pref is set to 1, so the next confirm
     * goes straight to the fee quote, but only if the dialog was still showing; the result dialog
     * appears either way. Error code 1305 shows the server message and also sets the pref.
     */
    private void requestTradePwd(String mPwd) {
        ApiClient.getInstance().setTradePwd(this, 103, mPwd, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络异常");
            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                if (object.optInt("code") == 0) {
                    if (businessDialog.isShowing()) {
                        businessDialog.dismiss();
                        AppPrefs.putUserValue("isset_tradepwd", 1);
                    }
                    VdsAgent.showDialog(setpwdResultDialog);

                } else {
                    ToastUtil.showToast("密码设置失败");
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity entity, int extra) {
                if (errorCode == 1305) {
                    ToastUtil.showToast(entity.getMessage());
                    AppPrefs.putUserValue("isset_tradepwd", 1);
                } else {
                    ToastUtil.showToast(entity.getMessage());
                }
            }
        });
    }

    /**
     * Switches the shared dialog to its withdrawal panel and fills in the fee and the credited
     * amount. An extra fee that parses to zero shows the basic fee alone. With an extra fee of
     * "1.5", the fee line is the basic fee formatted by decimalDotNotZero followed by " + 1.5元".
     */
    private void showBusinessDialog(double basic_fee, String extra_fee,String amount) {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        ll_cash.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        LogUtils2.logInfo("提现money---->"+money);
        if(NumberUtils.parseDoubleOrZero(extra_fee) ==0.00){
            tv_sxf.setText(decimalDotNotZero.format(basic_fee) + "元");
        }else{
            tv_sxf.setText(decimalDotNotZero.format(basic_fee) + "元"+ " + " + extra_fee + "元");
        }
        tv_sjdz.setText(decimalDotNotZero.format(NumberUtils.parseDoubleOrZero(amount)) + "元");
        // The clear runs 20 ms after it is posted, after the dialog is shown, so a password left
        // from an earlier attempt does not reappear.
        final Handler clearPwd = new Handler();
        clearPwd.postDelayed(new Runnable() {
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        VdsAgent.showDialog(businessDialog);
        showSoftmethod(dialogPWDView);
    }

    /**
     * Cancel on the confirm-error dialog. For error 1203 the password dialog is shown again with
     * the same quote so the user can retry; for other codes nothing more happens.
     */
    @Override
    public void cancle() {
        LogUtils2.logDebug("dialog cancle 点击");
        hideKeyBoard();
        if (pwdErrorCode == 1203) {
            showBusinessDialog(basic_fee, extra_fee, actual_amount);
        }
    }

    /**
     * Affirm opens BusinessPwdActivity after error 1203 and SelectCheckCardActivity after error
     * 1500.
     */
    @Override
    public void affirm() {
        LogUtils2.logDebug("dialog affirm 点击");
        hideKeyBoard();
        if (pwdErrorCode == 1203) {
            startActivity(new Intent(this, BusinessPwdActivity.class));
        } else if (1500 == pwdErrorCode) {
            startActivity(new Intent(this, SelectCheckCardActivity.class));
        }
    }

    /**
     * Acts only when the success screen returns its success code. Both inputs are cleared and the
     * profile is fetched again. A reply with code 0 updates the balance and its formatted text,
     * and it replaces the tip with a plain string, which drops the clickable notes link set in
     * onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==PresentSuccessActivity.PRESENTSUCCESS_CODE){
            log("返回触发");
            etMoney.setText("");
            etCode.setText("");
            ApiClient.getInstance().getProfile(this, 505, new RequestCallbacks.ResponseListener() {
                @Override
                public void netWorkError() {

                }

                @Override
                public void requestSuccess(JSONObject object, JSONArray array, int extra) {
                    UserJsonData userJsonData = GsonUtils.fromJson(object.toString(), UserJsonData.class);
                    if(userJsonData!=null&&userJsonData.getCode()==0){
                        UserJsonData.UserDataBean data = userJsonData.getData();
                        avaliable =data.getAvaliable();
                        avaliable_all = new DecimalFormat("0.##").format(avaliable);
                        tvTipCount.setText("本月还有"+data.getWithdraw_num()+"次免基本手续费机会");
                    }
                }

                @Override
                public void requestError(int errorCode, MessageEntity entity, int extra) {

                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Clickable part of the tip that opens the withdrawal notes page in the web screen, with
     * sharing turned off. updateDrawState is left empty, so the span adds no underline or link
     * colour; the colour comes from the ForegroundColorSpan on the same range.
     */
    private class PresentNotesLinkSpan extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
        }
        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            Intent i=new Intent(CashWithDrawalActivity.this, DiscoveryWebActivity.class);
            i.putExtra("url", Config.PRESENTATION_NOTES);
            i.putExtra("isShowShare",false);
            startActivity(i);
        }
    }
}
