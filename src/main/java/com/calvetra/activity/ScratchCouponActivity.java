/*
 * Shows a recharge success message with the recharged amount and the coupon number read from the
 * intent. The only button closes the screen.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown after a recharge that earned a coupon: COUPONATTRI is the coupon's kind (the voucher id
 * above 1000), AMOUNT the recharged amount.
 */
public class ScratchCouponActivity extends BaseActivity implements View.OnClickListener {
    public static final String COUPONATTRI = "couponAttri";
    public static final String AMOUNT = "amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing COUPONATTRI reads as 0 and is shown as "0号理财券".
        int attri = getIntent().getIntExtra(COUPONATTRI, 0);
        String amount = getIntent().getStringExtra(AMOUNT);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView result = new TextView(this);
        result.setGravity(Gravity.CENTER);
        // Without AMOUNT the amount part is dropped. An amount of "500" gives "充值成功：500元" on the
        // first line.
        result.setText("充值成功" + (amount != null ? "：" + amount + "元" : "") + "\n恭喜您获得" + attri + "号理财券");
        layout.addView(result);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(this);
        layout.addView(done);
        setContentView(layout);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    public void onClick(View v) {
        // 完成 is the only view with this listener, so any click just closes the screen and returns
        // to the screen that started it.
        finish();
    }
}
