/*
 * Shows the result screen after a cash withdrawal. It reads a Fee object passed in the launching
 * Intent under the "fee" key and, when its return code is 0, fills the fee and actual-amount
 * labels formatted to two decimals. Both the finish button and the back button just close the
 * screen.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.Fee;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;

public class CashWithDrawalSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Fee fee;

    private TextView tv_fee;
    private TextView tv_actualamount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwithdrawalsuccess_layout);

    }

    @Override
    protected void initView() {
        // Null when the launcher passed no "fee" extra; the null check below then leaves both
        // labels as laid out.
        fee = (Fee) getIntent().getSerializableExtra("fee");
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        ((TextView) findViewById(R.id.headView)).setText("提现");
        tv_actualamount = (TextView) findViewById(R.id.tv_actualamount);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        if (null != fee) {
            if (fee.getRet_code() == 0) {
                DecimalFormat dfs = new DecimalFormat("#0.00");
                // Double.valueOf throws NumberFormatException if the string is not a number, which
                // would abort initView.
                double management_fee = Double.valueOf(fee.getManagement_fee());
                double totalfee = Double.valueOf(fee.getFee());
                String manageFee = dfs.format(management_fee);
                String txFee = dfs.format(totalfee);
                // With a zero management fee only the fee is shown, e.g. fee "2" gives "2.00";
                // otherwise both appear joined by a plus, e.g. fee "2" and management fee "1.5"
                // give "2.00+1.50".
                if (management_fee == 0) {
                    tv_fee.setText(txFee);
                } else {
                    tv_fee.setText(txFee + "+" + manageFee);
                }

                tv_actualamount.setText(dfs.format(Double.valueOf(fee.getActual_amount())));
            }
        }
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.finish) {
            finish();
        }
        if (v.getId() == R.id.back_button) {
            finish();
        }
    }

}
