/*
 * Shows a seller's active transfer of a project and lets them stop it. onCreate reads the
 * serialized AttorningInfo passed as the "model" extra and fills the text views with its rates,
 * amounts and remaining time. Tapping the stop button opens a confirmation dialog that is built
 * once and then reused. Confirming sends removeExchangeAccept with the stored buy exchange id. A
 * response with code 0 shows its message, posts a RegisterEvent for ATTORNING on the default
 * EventBus and closes the screen; errors only show a toast.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.AttorningJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.RegisterEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

//卖家终止转让界面
public class AttornStopActivityNew extends BaseActivity {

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
    @Bind(R.id.tv_projectname)
    TextView mTvProjectname;
    @Bind(R.id.tv_myyearrate)
    TextView mTvMyyearrate;
    @Bind(R.id.tv_buyer_rate)
    TextView mTvBuyerRate;
    @Bind(R.id.tv_attorn_total)
    TextView mTvAttornTotal;
    @Bind(R.id.tv_total_financial)
    TextView mTvTotalFinancial;
    @Bind(R.id.tv_finishattorn_total)
    TextView mTvFinishattornTotal;
    @Bind(R.id.tv_finishtotal_financial)
    TextView mTvFinishtotalFinancial;
    @Bind(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @Bind(R.id.tv_stop_attorn)
    TextView mTvStopAttorn;
    private String buyExchangeId;
    /**
     * Request code handed to ApiClient with the stop call.
     */
    private static final int RPC_STOP_ATTORN = 3146496;
    /**
     * Null when the screen opens without a "model" extra; then no views are filled and
     * buyExchangeId stays null.
     */
    private AttorningJsonData.AttorningInfo attorningInfo;
    /**
     * Created on the first tap and kept, so later taps show the same dialog instance.
     */
    private Dialog isAttornDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attornstop_new);
        ButterKnife.bind(this);
        setTitle("项目转让");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The extra must hold an AttorningInfo, because any other non-null type makes this cast
        // throw.
        attorningInfo = (AttorningJsonData.AttorningInfo) getIntent().getSerializableExtra("model");
        if (attorningInfo != null) {
            mTvProjectname.setText(attorningInfo.getProject_name());
            buyExchangeId = attorningInfo.getBuy_exchange_id();
            // Rates use the short number format and the four amounts use the money format, with a
            // new formatter on each call.
            mTvMyyearrate.setText(NumberFormatUtils.newShortFormat().format(attorningInfo.getSeller_year_interset()));
            mTvBuyerRate.setText(NumberFormatUtils.newShortFormat().format(attorningInfo.getPurchaser_year_interset()));
            mTvAttornTotal.setText(NumberFormatUtils.newMoneyFormat().format(attorningInfo.getPrincipal_total_amount()));//待转的总额
            mTvFinishattornTotal.setText(NumberFormatUtils.newMoneyFormat().format(attorningInfo.getPrincipal_sale_amount()));//已转的总额
            mTvTotalFinancial.setText(NumberFormatUtils.newMoneyFormat().format(attorningInfo.getCreditor()));
            mTvFinishtotalFinancial.setText(NumberFormatUtils.newMoneyFormat().format(attorningInfo.getCreditor_sale()));
            // The expiry is in seconds and is scaled to milliseconds before the current time is
            // subtracted. For example, an expiry 7200 s ahead gives about 7,200,000 ms. A past
            // expiry gives a negative value, which is passed to formatDuration unchanged.
            long time = attorningInfo.getExpire_time() * 1000L - System.currentTimeMillis();
            LogUtils2.logDebug("time------>" + time);
            mTvSurplusTime.setText(DateUtils.formatDuration(time));
        }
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
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_stop_attorn)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_stop_attorn:
                isAttornDialogShow();
                break;
        }
    }
    /**
     * The first call inflates the layout, sets the title and the centred question, and wires both
     * buttons. Every call ends by showing the dialog through VdsAgent.showDialog.
     */
    private void isAttornDialogShow() {
        if (isAttornDialog == null) {
            View view = View.inflate(this, R.layout.dialog_exit_layout, null);
            isAttornDialog = DialogUtils.createViewDialog(this, view);
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView mContent = (TextView) view.findViewById(R.id.tv_content);
            title.setText("提示");
            // The cast needs the message view to sit in a RelativeLayout; the added rule centres
            // it in that parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContent.setLayoutParams(layoutParams);
            mContent.setText("是否终止转让?");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The dialog is dismissed before the request starts, so the outcome shows only
                    // as a toast or as the screen closing.
                    isAttornDialog.dismiss();
                    requestStopAttorn();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (isAttornDialog.isShowing()) {
                        isAttornDialog.dismiss();
                    }
                }
            });
            VdsAgent.showDialog(isAttornDialog);
        } else {
            VdsAgent.showDialog(isAttornDialog);
        }
    }

    private void requestStopAttorn() {
        ApiClient.getInstance().removeExchangeAccept(this, RPC_STOP_ATTORN, buyExchangeId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray arrayData, int requestCode) {
                // optInt returns 0 when "code" is missing, so a response without it is handled as
                // success. Any other code leaves the screen open without a message.
                final int code = jsonObject.optInt("code");
                if (code == 0) {
                    ToastUtil.showToast(jsonObject.optString("message"));
                    EventBus.getDefault().post(new RegisterEvent(EventChoice.ATTORNING));
                    finish();
                }
            }

            @Override
            public void requestError(int requestCode, final MessageEntity messageEntity, int errorNumber) {
                // The dialog is already closed at this point, so after this toast the user can tap
                // stop again to retry.
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }
}
