/*
 * Reads the result code, amount and message from the intent, and from them sets the title, the
 * amount row, the message and whether the retry button is shown. Retry opens RechargeActivity with
 * the same amount and closes this screen; done and back only close it.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvetra.activity.BaseActivity;
import com.wljr.wanglibao.R;

/**
 * 充值结果
 * Extras: "code" (0 done, 1671 still being processed, 1670/1673 failed, 10086 the amount could
 * not be recharged after opening the account), "msg" the backend's message, "money" the amount
 * when known, "cardno" the card used. A failure offers another try on the recharge screen.
 */
public class RechargeResultActivity extends BaseActivity implements View.OnClickListener {

    private int code;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
    }

    @Override
    protected void initView() {
        // A missing code defaults to 1670, so a screen opened without one shows as a failure.
        code = getIntent().getIntExtra("code", 1670);
        money = getIntent().getStringExtra("money");
        String msg = getIntent().getStringExtra("msg");
        TextView tv_title = (TextView) findViewById(R.id.tv_result_title);
        TextView tv_money = (TextView) findViewById(R.id.tv_result_money);
        TextView tv_msg = (TextView) findViewById(R.id.tv_result_msg);
        View tv_again = findViewById(R.id.tv_result_again);
        setTitle("充值结果");
        showLeftButton(this);
        tv_again.setOnClickListener(this);
        findViewById(R.id.tv_result_done).setOnClickListener(this);

        // Only 0 and 1671 hide retry. 1670, 1673, 10086 and any other code show 充值失败 with retry
        // offered.
        if (code == 0) {
            tv_title.setText("充值成功");
            tv_again.setVisibility(View.GONE);
        } else if (code == 1671) {
            tv_title.setText("充值处理中");
            tv_again.setVisibility(View.GONE);
            // Only the processing case gets a default message when the backend sent none; other
            // codes keep an empty message.
            if (TextUtils.isEmpty(msg)) {
                msg = "银行处理中，请稍后查看账户余额";
            }
        } else {
            tv_title.setText("充值失败");
        }
        // A missing or empty amount hides the amount row completely.
        if (!TextUtils.isEmpty(money)) {
            tv_money.setText("充值金额：" + money + "元");
        } else {
            tv_money.setVisibility(View.GONE);
        }
        tv_msg.setText(msg == null ? "" : msg);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_result_again:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Passes the same amount on to prefill the new recharge. It may be null.
                intent.putExtra("money", money);
                startActivity(intent);
                // Closes this screen so it does not stay under the new recharge screen.
                finish();
                break;
            case R.id.head_back_bt:
            case R.id.tv_result_done:
                finish();
                break;
        }
    }
}
