/*
 * Recharge entry screen for a user without a bound card. As the user types, the amount is cut to
 * two decimals. The recharge row is enabled only for amounts of 10 or more, and the tip is shown
 * below that. Tapping the row passes the typed amount to either the deposit-account activation
 * screen or the card-binding screen, chosen by a stored user status, then closes this screen.
 * onCreate starts with the row disabled and the tip hidden to match the empty field, and initView
 * adds the title, the supported-banks link and the text watcher.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

/**
 * 未绑卡充值
 */

public class NonBoundCardTransitionActivity extends BaseActivity {
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.ll_recharge)
    LinearLayout llRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_bound_card_transition);
        llRecharge.setEnabled(false);
        tvTip.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        setNormalTitle("充值");
        showRightText("支持银行", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(NonBoundCardTransitionActivity.this, SupportBankCardActivity.class));
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field disables the row but leaves the tip as it was.
                if (TextUtils.isEmpty(s)){
                    llRecharge.setEnabled(false);

                }else {
                    String moey = s.toString();

                    // Keeps at most two digits after the dot, e.g. "12.345": the dot is at 2,
                    // 2+3=5 is less than 6, so the text becomes "12.34". That setText fires this
                    // watcher again, and then 5 is not less than 5, so it stops. setSelection puts
                    // the cursor back at the end.
                    if (moey.contains(".")){
                        int index = moey.indexOf(".");
                        if (index + 3 < moey.length()) {
                            moey = moey.substring(0, index + 3);
                            etMoney.setText(moey);
                            etMoney.setSelection(moey.length());
                        }

                    }

                    // The check below uses the possibly shortened text. For example, 9.99 shows
                    // the tip and disables the row, while 10 hides the tip and enables it.
                    double amount = NumberUtils.parseDoubleOrZero(moey);

                    if (amount < 10) {
                        tvTip.setVisibility(View.VISIBLE);
                        llRecharge.setEnabled(false);
                    } else {
                        tvTip.setVisibility(View.GONE);
                        llRecharge.setEnabled(true);
                    }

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
     * Called through the binder's debounced listener; the row is enabled only while the amount is
     * at least 10.
     */
    @OnClick(R.id.ll_recharge)
    public void onViewClicked() {
        String money = etMoney.getText().toString();

        Intent intent = null;
        if (!TextUtils.isEmpty(money)) {

            // The status comes from user-scoped prefs and defaults to 0. Status 1 leads to account
            // activation and 0 to card binding; either way the raw typed text goes along as the
            // "money" extra.
            Integer status = AppPrefs.getUserValue("fm_active_status", 0);
            if (status == 1) {
                intent = new Intent(this, ActivateDepositAccountActivity.class);
                intent.putExtra("money", money);

            } else if (status == 0) {

                intent = new Intent(this, BindCardActivity.class);
                intent.putExtra("money", money);

            }

            startActivity(intent);
            // Finishing here means going back from the next screen skips this one.
            finish();
        }

    }
}
