/*
 * Withdrawal success screen. It shows the fee and the amount actually credited, read from the
 * intent extras basic_fee (a double) and extra_fee and actual_amount (numeric strings). Leaving
 * through the title-bar back button or system back sets PRESENTSUCCESS_CODE as the result for the
 * caller. The confirm button instead finishes every activity held by ActivityStack.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.manager.ActivityStack;
import com.wljr.wanglibao.R;

public class PresentSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_sxf)
    TextView tv_sxf;//手续费
    @Bind(R.id.tv_sjdz)
    TextView tv_sjdz;//实际到账

    /**
     * Result code returned to the caller on both back paths.
     */
    public static int PRESENTSUCCESS_CODE = 2001;
    private String extra_fee;
    private double basic_fee;
    private String actual_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.present_success_activity);//提现成功页面
        setTitle("提现");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setResult(PRESENTSUCCESS_CODE);
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing basic_fee reads as 0.
        basic_fee = intent.getDoubleExtra("basic_fee", 0); //基础费
        extra_fee = intent.getStringExtra("extra_fee");  //计算后的手续费
        actual_amount = intent.getStringExtra("actual_amount");//实际到账

        String s_basic_fee = decimalDotNotZero.format(basic_fee);//基础费
        // extra_fee and actual_amount are parsed directly, so both extras must be present and
        // numeric.
        String s_extra_fee = decimalDotNotZero.format(Double.parseDouble(extra_fee));//计算后的手续费
        String s_actual_amount = decimalDotNotZero.format(Double.parseDouble(actual_amount));//实际到账

        // A calculated fee of 0 shows only the basic fee, e.g. "2元". Any other value adds it,
        // giving "2元 + 1.5元" for basic 2 and extra 1.5, before the formatter's output.
        if (Double.valueOf(Double.parseDouble(extra_fee)) == 0) {//如果计算后的手续费为0不显示
            tv_sxf.setText(s_basic_fee + "元");
        } else {
            //手续费基础费+计算后的手续费
            tv_sxf.setText(s_basic_fee + "元" + " + " + s_extra_fee + "元");
        }
        //实际到账
        tv_sjdz.setText(s_actual_amount + "元");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @OnClick(R.id.confirm_cash)
    public void onClick() {
        // Closes every activity tracked by ActivityStack rather than only this one, so no result
        // code is set on this path.
        ActivityStack.getInstance().finishAll();
    }
    @Override
    public void onBackPressed() {
        // The result is set before finishing so it reaches the caller.
        setResult(PRESENTSUCCESS_CODE);
        finish();
        super.onBackPressed();
    }
}
