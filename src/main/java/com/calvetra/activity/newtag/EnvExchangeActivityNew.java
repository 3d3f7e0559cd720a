/*
 * Screen where the user types an exchange code and submits it through ApiClient.sendCodeAward,
 * receiving the outcome through the ResponseListener callbacks implemented here. When the response
 * has code 0 it shows a success dialog, sends a local broadcast and hides the keyboard. Tapping
 * the dialog's button sets result 500 and finishes, and EnvelopeActivity uses that result to
 * return to its first tab. Failures reported through the error callbacks appear as toasts. The
 * keyboard manager obtained in onCreate is shared by the success path and the dialog button.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包兑换
 */
public class EnvExchangeActivityNew extends BaseActivity implements RequestCallbacks.ResponseListener {
    /**
     * Passed to sendCodeAward as the request code; the callbacks here do not branch on the
     * requestCode they receive.
     */
    private static final int RPC_EXCHANGE = 65588;
    /**
     * Public so EnvelopeActivity can match it; it is passed as the resultCode to setResult, not
     * used as a request code.
     */
    public static final int REQ_EXCHANGE = 500;

    @Bind(R.id.head_back_bt) ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv) TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv) ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll) LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right) ImageView mIvRight;
    @Bind(R.id.tv_right_text) TextView mTvRightText;
    @Bind(R.id.head_right_ll) LinearLayout mHeadRightLl;
    @Bind(R.id.et_exchangeCode) EditText mEtExchangeCode;
    @Bind(R.id.linear3) LinearLayout mLinear3;
    @Bind(R.id.bt_exchange) LinearLayout mBtExchange;
    @Bind(R.id.envexchange_root) LinearLayout mEnvexchangeRoot;
    private Dialog mDialog;
    /**
     * Set in onCreate and read later in requestSuccess and the dialog button, so both of those
     * paths rely on onCreate having run first.
     */
    private InputMethodManager immMgr;

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelope_exchange);
        ButterKnife.bind(this);
        setTitle("兑换福利券");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // The code field takes focus before the keyboard is forced open, so typed input lands in
        // it immediately.
        mEtExchangeCode.requestFocus();
        immMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);  //强制显示键盘

        immMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @OnClick(R.id.bt_exchange) @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bt_exchange:
                // Because the text is trimmed first, input made only of spaces counts as empty and
                // shows the prompt toast instead of sending a request.
                String code = mEtExchangeCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    ApiClient.getInstance().sendCodeAward(this, RPC_EXCHANGE, code, this);
                } else {
                    ToastUtil.showToast("请输入兑换码");
                }
                break;
        }
    }

    @Override public void netWorkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    @Override public void requestSuccess(JSONObject object, JSONArray array, int requestCode) {
        // optInt returns 0 when "code" is missing, so a response without that key follows the
        // success branch; any non-zero value gets no reaction here.
        int code = object.optInt("code");
        if (code == 0) {
            // mDialog must be assigned here, before the user can tap the dialog's button, because
            // that button's listener reads mDialog rather than the local dialog.
            mDialog = showRaiserollView();
            Intent intent = new Intent();
            intent.setAction("com.wanglibao.exchange_redEnv_success");
            localBroadcastManager.sendBroadcast(intent);
            immMgr.hideSoftInputFromWindow(mEtExchangeCode.getWindowToken(), 0);
        }
    }

    @Override public void requestError(int requestCode, MessageEntity entity, int errorCode) {
        // Shows whatever message the MessageEntity carries; requestCode and errorCode are not
        // consulted.
        ToastUtil.showToast(entity.getMessage());
    }

    /**
     * 兑换成功弹窗
     */
    private Dialog showRaiserollView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_raiseroll_success, null);
        Dialog dialog = DialogUtils.createCancelableViewDialog(this, view, false);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText("福利券兑换成功");
        cancel.setText("知道了");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The result is set before finish so the caller's onActivityResult receives 500;
                // the keyboard is hidden afterwards using the code field's window token.
                setResult(REQ_EXCHANGE);
                if (mDialog.isShowing()) mDialog.dismiss();
                finish();
                immMgr.hideSoftInputFromWindow(mEtExchangeCode.getWindowToken(), 0);
            }
        });
        // dialog is declared as Dialog, so any non-null value takes the else branch and is shown
        // through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        return dialog;
    }
}
