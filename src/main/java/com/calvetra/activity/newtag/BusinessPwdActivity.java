/*
 * Lets the user choose how to set the trade password. Remembering the old one opens
 * SettBusinessPWDActivity with type "type_oldpaassword". Forgetting it first fetches the bound
 * bank cards, then opens either card selection or the card-binding guide. Views are injected by
 * ButterKnife through the generated binder, and onClick is the one entry point for both rows.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置交易密码
 */
public class BusinessPwdActivity extends BaseActivity {
    @Bind(R.id.mRemember_pwd_ll)
    LinearLayout mRememberPwdLl;
    @Bind(R.id.mForget_pwd_ll)
    LinearLayout mForgetPwdLl;
    @Bind(R.id.view_line)
    View mViewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_business_pwd_layout);
        setTitle();
        ButterKnife.bind(this);
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        setTitle("设置交易密码");
        mViewLine.setVisibility(View.VISIBLE);
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

    }


    /**
     * One handler serves both rows: the view id picks the branch, and any other id does nothing.
     */
    @OnClick({R.id.mRemember_pwd_ll, R.id.mForget_pwd_ll})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mRemember_pwd_ll:    //记得原密码
                Intent intent = new Intent(this, SettBusinessPWDActivity.class);
                intent.putExtra("type", "type_oldpaassword");
                intent.putExtra("time", 1);
                startActivity(intent);
                break;
            case R.id.mForget_pwd_ll:      // 忘记
                getBindCardInfo();
                break;

        }
    }

    /**
     * 获取银行卡信息
     */
    private void getBindCardInfo() {
        // Requests the bound cards with flag 1, and the answer arrives asynchronously. A network
        // error does nothing, so the user stays on this screen.
        ApiClient.getInstance().getBindCardInfo(this, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int flag) {
                // Parses the whole response with Gson rather than using the data array passed in.
                // The card list then goes to SelectCheckCardActivity as an extra, so the cast
                // needs the list's runtime type to be Serializable.
                BindedBankEntity userCardJsonData = GsonUtils.fromJson(response.toString(), BindedBankEntity.class);
                List<BindedBankEntity.DataBean> cardInfos = userCardJsonData.getData();
                Intent intent = new Intent(BusinessPwdActivity.this, SelectCheckCardActivity.class);
                intent.putExtra("listcard", (Serializable) cardInfos);
                startActivity(intent);
            }

            @Override
            public void requestError(int status, MessageEntity messageEntity, int flag) {
                // Any request error is treated as if no usable card is bound: the binding guide
                // opens and the server message is shown as a toast.
                Intent intent = new Intent(BusinessPwdActivity.this,BandCardGuideActivity.class);
                startActivity(intent);
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void pageDataInit() {

    }
}
