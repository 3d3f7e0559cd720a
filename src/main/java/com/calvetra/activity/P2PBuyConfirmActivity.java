/*
 * Shows the purchase summary passed in the intent by the buy screen, checks that the trade
 * password has six characters, and posts the purchase. The button stays disabled while a request
 * is pending and is enabled again on any answer. A reply with ret_code 0 sets
 * P2PBuyActivity.BUY_P2P_SUCCESS as the result and closes the screen. Any other reply, a time-out
 * or an error shows a toast and leaves the screen open for another try.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvetra.aes.AesKeyUtil;
import com.calvetra.aes.AesUtil;
import com.calvetra.entity.P2PItem;
import com.calvetra.http.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a purchase prepared on P2PBuyActivity: project, amount, amount paid after the coupon
 * and the card, then the trade password, which buys.
 */
public class P2PBuyConfirmActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
    /**
     * Passed to HttpRequest and returned as "what" in the callbacks; the callbacks here do not
     * branch on it.
     */
    private static final int REQ_P2P_BUY = 0;
    private EditText pwdEdit;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item may be absent, and the name row is then left empty.
        P2PItem item = (P2PItem) getIntent().getSerializableExtra("model.P2PItem");
        String cardNo = getIntent().getStringExtra("cardno");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        addRow(layout, "项目名称", item != null ? item.getName() : "");
        addRow(layout, "投资金额", getIntent().getStringExtra("P2PBuyAmount") + "元");
        addRow(layout, "实付金额", getIntent().getStringExtra("mActualPayAmount"));
        // Only the last four digits of the card are shown, so a number ending in 5678 appears as
        // "(5678)". A number of four digits or fewer is left out.
        addRow(layout, "支付银行卡", getIntent().getStringExtra("bankname")
                + (cardNo != null && cardNo.length() > 4 ? "(" + cardNo.substring(cardNo.length() - 4) + ")" : ""));
        pwdEdit = new EditText(this);
        pwdEdit.setHint("请输入6位数字交易密码");
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(pwdEdit);
        confirmButton = new Button(this);
        confirmButton.setText("确认购买");
        confirmButton.setOnClickListener(this);
        layout.addView(confirmButton);
        setContentView(layout);
    }

    private void addRow(LinearLayout layout, String label, String value) {
        TextView row = new TextView(this);
        // A null value prints as empty text instead of "null".
        row.setText(label + "：" + (value != null ? value : ""));
        layout.addView(row);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    public void onClick(View v) {
        String pwd = pwdEdit.getText().toString().trim();
        // Only the length is checked here; entry is limited to digits by the number input type.
        if (pwd.length() != 6) {
            Toast.makeText(this, "请输入6位数字交易密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // A missing "P2PId" extra sends product "0".
        params.put("product", "" + getIntent().getIntExtra("P2PId", 0));
        params.put("amount", getIntent().getStringExtra("P2PBuyAmount"));
        String redpack = getIntent().getStringExtra("redenvelope_id");
        // A coupon id is sent only when it is present and not "0". "0" and empty both mean no
        // coupon.
        if (!TextUtils.isEmpty(redpack) && !"0".equals(redpack)) {
            params.put("redpack", redpack);
        }
        try {
            // Only the length goes in plain JSON; the password goes AES-encrypted.
            JSONObject param = new JSONObject();
            param.put("trade_pwd", pwd.length());
            params.put("param", param.toString());
            params.put("trade_pwd", new String(AesUtil.encrypt(pwd, AesKeyUtil.getKey("trade_pwd"), 0)));
        } catch (Exception e) {
        }
        // Disabled before sending so a second tap cannot post the purchase twice; result and error
        // enable it again.
        confirmButton.setEnabled(false);
        HttpRequest.request(this, "https://www.p2p-platform.example/api/p2p/purchase/mobile/", params, this, REQ_P2P_BUY);
    }

    /**
     * The answer may come on another thread: it is shown on the main thread.
     */
    @Override
    public void result(int what, final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enabled first, so the user can retry whatever the outcome.
                confirmButton.setEnabled(true);
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing ret_code reads as -1, so only an explicit 0 counts as a success.
                    if (json.optInt("ret_code", -1) == 0) {
                        Toast.makeText(P2PBuyConfirmActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                        // This custom result code tells P2PBuyActivity that the purchase went
                        // through.
                        setResult(P2PBuyActivity.BUY_P2P_SUCCESS);
                        finish();
                    } else {
                        // The backend's "message" is shown when present, and a generic failure
                        // text otherwise.
                        Toast.makeText(P2PBuyConfirmActivity.this, json.optString("message", "购买失败"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON ends up here.
                    Toast.makeText(P2PBuyConfirmActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void timeOut(int what, String result) {
        // A time-out is handled exactly like an error: the same toast, and the button is enabled
        // again.
        error(what, result);
    }

    @Override
    public void error(int what, String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmButton.setEnabled(true);
                Toast.makeText(P2PBuyConfirmActivity.this, "网络异常，请稍后尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
