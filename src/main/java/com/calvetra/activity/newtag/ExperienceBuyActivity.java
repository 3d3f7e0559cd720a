/*
 * Runs the experience purchase screen and the trade-password flow behind its buy button. onCreate
 * binds the views, and initDialog builds two dialogs once: a password dialog whose three panels
 * (enter, set, confirm) share one GridPasswordView, and a result dialog. A buy click opens the
 * entry panel at once when the stored flag "isset_tradepwd" is 1; otherwise it asks the server,
 * and requestSuccess chooses the panel from the reply. passlistener decides what a finished entry
 * means from which panel is visible, so panel visibility is the state these methods share. A
 * matching new password is sent by requestTradePwd, and on success the flag is stored and the
 * result dialog appears, whose OK button reopens entry.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.ObservableScrollView;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.KeyboardUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体验标出借界面，负责交易密码的设置与输入。
 */
public class ExperienceBuyActivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    /**
     * Used only as a prefix for the log line in requestSuccess.
     */
    private static final String TAG = ExperienceBuyActivity.class.getSimpleName();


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
    EditText mP2pBuyEdit;
    @Bind(R.id.ll_product)
    LinearLayout mLlProduct;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.llRedEnvelope)
    RelativeLayout mLlRedEnvelope;
    @Bind(R.id.tv_myincome)
    TextView mTvMyincome;
    @Bind(R.id.tv_addmark)
    TextView mTvAddmark;
    @Bind(R.id.tv_use_ticket)
    TextView mTvUseTicket;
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

    @Bind(R.id.tv_earn)
    TextView mTvEarn;

    /**
     * These dialog widgets are filled in initDialog from the two inflated layouts and stay null
     * until onCreate has run it.
     */
    private LinearLayout llbusiDialog, llbusiDialogSetOnceAgin, llbusiDialogSetOnce;
    private TextView dialog_tvpayamount, tvbusiDialogOnceAginCon, tvbusiDialogDiff, tvbusiDialogOnceCon, tvbusiDialogTitle;
    private ImageView ivbusiDialogClose;
    private TextView tvResDialogOk;
    private ImageView ivResDialogIcon;
    private ImageView ivResDialogClose;

    private Dialog businessDialog;
    private Dialog businessErrorDialog;
    private Dialog setpwdResultDialog;
    private GridPasswordView dialogPWDView;

    /**
     * The two request ids are passed to ApiClient and come back in requestSuccess and
     * requestError, where they tell the two calls apart, so they must differ.
     */
    private static final int RPC_ISSETPWD = 0x30009;
    private static final int RPC_SETPWD = 0x300010;

    /**
     * firstPwd holds the first entry of a new password and secondPwd the confirmation entry;
     * onInputFinish compares them.
     */
    private String firstPwd, secondPwd;

    private int pwdErrorCode;
    private int is_bindcard;
    /**
     * Holds the last accepted password: either the confirmed new one passed to requestTradePwd, or
     * the one typed on the entry panel.
     */
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_buy);
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set. Before this line mHeadCenterTv is null.
        ButterKnife.bind(this);
        mHeadCenterTv.setText("出借");
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExperienceBuyActivity.this.finish();
            }
        });
        ImeLayoutWrapper.wrapContent(this);
        // The dialogs are built once here, and every later show reuses the same views and panels.
        initDialog();
    }

    @Override
    protected void initView() {
    }

    private void initDialog() {
        View businesspwdView = View.inflate(this, R.layout.dialog_setting_businesspwd_new, null);
        // All three panels live in this single view, so a panel is switched by changing
        // visibility, not by opening another dialog.
        businessDialog = DialogUtils.createKeyboardViewDialog(this, businesspwdView);
        dialogPWDView = (GridPasswordView) businesspwdView.findViewById(R.id.pwd);
        // passlistener is a field initializer, so it already exists when onCreate calls this.
        dialogPWDView.setOnPasswordChangedListener(passlistener);
        dialog_tvpayamount = (TextView) businesspwdView.findViewById(R.id.tv_payamount);
        llbusiDialog = (LinearLayout) businesspwdView.findViewById(R.id.ll_business);
        tvbusiDialogDiff = (TextView) businesspwdView.findViewById(R.id.tv_setonceagin_text2);
        tvbusiDialogOnceAginCon = (TextView) businesspwdView.findViewById(R.id.tv_setonceagin_text1);
        llbusiDialogSetOnceAgin = (LinearLayout) businesspwdView.findViewById(R.id.ll_setting_onceagin);
        tvbusiDialogOnceCon = (TextView) businesspwdView.findViewById(R.id.tv_setonce_text1);
        llbusiDialogSetOnce = (LinearLayout) businesspwdView.findViewById(R.id.ll_setting_once);
        ivbusiDialogClose = (ImageView) businesspwdView.findViewById(R.id.iv_close);
        tvbusiDialogTitle = (TextView) businesspwdView.findViewById(R.id.tv_title);
        ivbusiDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only acts while the dialog is showing, so dialogPWDView.clearPassword() is not
                // called for an already hidden dialog.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    dialogPWDView.clearPassword();
                }
            }
        });
        View businessErrorView = View.inflate(this, R.layout.dialog_settingpwd_errorright, null);
        // This dialog is shown after a new password is saved.
        setpwdResultDialog = DialogUtils.createViewDialog(this, businessErrorView);
        tvResDialogOk = (TextView) businessErrorView.findViewById(R.id.tv_konw);
        ivResDialogIcon = (ImageView) businessErrorView.findViewById(R.id.iv_okorerror);
        ivResDialogClose = (ImageView) businessErrorView.findViewById(R.id.iv_close);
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
                // After a new password is saved, OK closes the result and opens the entry panel,
                // so the user can go on and type the password just set.
                setpwdResultDialog.dismiss();
                showBusinessDialog();
            }
        });

    }

    /**
     * The entry panel is left as the only visible one, which makes onInputFinish treat the next
     * full entry as a trade password. The clear is posted 20 ms later, so it runs after show().
     */
    private void showBusinessDialog() {
        llbusiDialogSetOnce.setVisibility(View.GONE);
        llbusiDialogSetOnceAgin.setVisibility(View.GONE);
        llbusiDialog.setVisibility(View.VISIBLE);
        tvbusiDialogTitle.setText("请输入交易密码");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogPWDView.clearPassword();
            }
        }, 20);
        businessDialog.show();
        showSoftmethod(dialogPWDView);
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind all bound view fields are null, so no callback arriving later may touch
        // them.
        ButterKnife.unbind(this);
    }

    /**
     * Only the buy button has a branch. A stored flag of 1 opens entry directly; 0, which is also
     * the default when nothing is stored, sends the server check first.
     */
    @OnClick({R.id.btnBuyP2P, R.id.tv_earn, R.id.recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBuyP2P:
                if (AppPrefs.getUserValue("isset_tradepwd", 0) == 1) {
                    showBusinessDialog();
                } else {
                    requestIsSetPWD();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener's behavior depends on which of the three panels is visible when input changes
     * or completes.
     */
    GridPasswordView.OnPasswordChangedListener passlistener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {
            // On the confirm panel, the mismatch warning is hidden as soon as the entry drops
            // below six characters, that is, once the user starts retyping.
            if (psw.length() < 6 && llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                tvbusiDialogDiff.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onInputFinish(String psw) {
            // This is the first entry of a new password. It is kept in firstPwd and secondPwd is
            // cleared. The dialog is dismissed and switched to the confirmation panel, then
            // reopened 20 ms later, after dialogPWDView.clearPassword() has run.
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogPWDView.clearPassword();
                        businessDialog.show();
                    }
                }, 20);
            } else if (llbusiDialogSetOnceAgin.getVisibility() == View.VISIBLE) {
                // On a mismatch the request is not sent and firstPwd is kept, so only the
                // confirmation is retyped. For example, a first entry of 123456 and a second of
                // 123465 show tvbusiDialogDiff.
                secondPwd = psw;
                if (firstPwd.equals(secondPwd)) {
                    mPwd = secondPwd;
                    requestTradePwd(mPwd);
                } else {
                    tvbusiDialogDiff.setVisibility(View.VISIBLE);
                }
            } else if (llbusiDialog.getVisibility() == View.VISIBLE) {
                // On the entry panel the typed password is stored in mPwd, and the keyboard is
                // hidden before the dialog closes.
                mPwd = null;
                mPwd = psw;
                KeyboardUtils.hideKeyboard(dialogPWDView, ExperienceBuyActivity.this);
                businessDialog.dismiss();
            }
        }
    };

    @Override
    public void requestSuccess(JSONObject object, JSONArray arr, int id) {
        // The check result is cached as "isset_tradepwd". A value of 0 opens the set panel, and
        // any other value opens entry. A reply whose code is not 0 changes nothing.
        if (id == RPC_ISSETPWD) {
            if (object.optInt("code") == 0) {
                int isSet = object.optInt("isset");
                AppPrefs.putUserValue("isset_tradepwd", isSet);
                LogUtils2.logWarning(TAG + "-------------isSet------------>" + isSet);
                if (isSet == 0) {//未设置
                    llbusiDialogSetOnce.setVisibility(View.VISIBLE);
                    llbusiDialogSetOnceAgin.setVisibility(View.GONE);
                    llbusiDialog.setVisibility(View.GONE);
                    businessDialog.show();
                    showSoftmethod(dialogPWDView);
                } else {//已设置
                    showBusinessDialog();
                }
            }
        } else if (id == RPC_SETPWD) {
            if (object.optInt("code") == 0) {
                // The password dialog is closed if it is still open, and the grid is cleared 20 ms
                // later. The flag is then stored as 1 so the next buy click skips the server
                // check.
                if (businessDialog.isShowing()) {
                    businessDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogPWDView.clearPassword();
                        }
                    }, 20);
                }
                AppPrefs.putUserValue("isset_tradepwd", 1);
                setpwdResultDialog.show();
            } else {
                ToastUtil.showToast("密码设置失败");
            }
        }
    }

    /**
     * Each of the two requests has its own failure toast. Any other id is ignored.
     */
    @Override
    public void requestError(int id, MessageEntity msg, int errCode) {
        if (errCode == RPC_SETPWD) { // errCode holds the request id, id the server's code
            ToastUtil.showToast("密码设置失败");
        } else if (errCode == RPC_ISSETPWD) {
            ToastUtil.showToast("请求失败，请稍后重试");
        }
    }

    /**
     * Every request shares this one toast for network failures.
     */
    @Override
    public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * 检查是否设置交易密码
     */
    private void requestIsSetPWD() {
        // The reply comes back through requestSuccess or requestError with RPC_ISSETPWD.
        ApiClient.getInstance().checkTradePwdSet(this, RPC_ISSETPWD, this);
    }

    /**
     * 设置交易密码
     */
    private void requestTradePwd(String firstPwd) {
        // The parameter shadows the field of the same name. onInputFinish passes mPwd, and only
        // after both entries have matched.
        ApiClient.getInstance().setTradePwd(this, RPC_SETPWD, firstPwd, this);
    }
}
