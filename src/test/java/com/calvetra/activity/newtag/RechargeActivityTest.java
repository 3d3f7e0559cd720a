/*
 * Exercises the recharge flow against the backend: amount checks, the trade password dialog, a
 * first recharge by SMS that sets a trade password, the backend's limit codes and the result
 * screen for each code. The field a holds the screen open last built; pay and the SMS test read
 * views from it, so pay must call open first. pay fills an amount, confirms, types the password
 * and returns the intent of the screen started, which result then builds as a
 * RechargeResultActivity. Calls through TestSupport.call reach the API directly to switch the
 * card's channel or to spend part of its daily limit.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.network.ApiClient;
import com.wljr.wanglibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends BackendTest {
    /**
     * Card number passed to the channel and recharge API calls.
     */
    private static final String CARD = "6222020200112233445";
    private static final ApiClient API = ApiClient.getInstance();
    private RechargeActivity a;

    @Test
    public void rechargeWithTradePassword() throws Exception {
        TestSupport.login("13800138000");
        // The balance is read before and after, so the test checks that exactly the recharged
        // amount was added.
        double before = TestSupport.balance();
        Activity r = result(pay("1000"));
        assertEquals("充值成功", text(r, R.id.tv_result_title));
        assertEquals("充值金额：1000元", text(r, R.id.tv_result_money));
        // The delta of 0.001 absorbs double rounding in the balance.
        assertEquals(before + 1000, TestSupport.balance(), 0.001);
    }

    /** A card's first recharge: the amount from the activation screen, the SMS code, a first trade password typed twice. */
    @Test
    public void firstRechargeBySmsSetsTheTradePassword() throws Exception {
        TestSupport.login("13600136000");
        // The money extra puts the screen straight into its SMS step, which open also asserts.
        open(new Intent().putExtra("money", "500"), "招商银行");
        TestSupport.pause(2500);
        a.findViewById(R.id.tvGetSmsCode).performClick();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_binded_yanzhengma)).setText("123456");
        TestSupport.pause(2500);
        a.findViewById(R.id.confirm_binded_bindcard).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText pwd = (EditText) d.findViewById(R.id.pwd);
        pwd.setText("111111");
        // After the first entry the field empties while the same dialog stays up, waiting for the
        // entry to be repeated.
        TestSupport.waitFor(() -> pwd.length() == 0 && d.isShowing());
        pwd.setText("222222");
        // A second entry that differs from the first shows the mismatch text.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_setonceagin_text2).getVisibility());
        pwd.setText("");
        // The field is cleared and the first password is typed again, which matches, and the
        // dialog is then replaced by another one.
        pwd.setText("111111");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != d);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_konw).performClick();
        // After the new dialog's button is tapped, the same password field is awaited empty, and
        // the new password is typed again to pay.
        TestSupport.waitFor(() -> pwd.length() == 0);
        pwd.setText("111111");
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The next screen gets code 0 and the 500 from the first intent.
        assertEquals(0, next.getIntExtra("code", -1));
        assertEquals("500", next.getStringExtra("money"));
    }

    /** The amount within the card's limits; the gateway channel's pending answer (1671) settled by inquiry; over the daily limit (1672). */
    @Test
    public void amountChecksAndTheBackendsCodes() throws Exception {
        TestSupport.login("13800138000");
        open(new Intent(), "工商银行");
        EditText money = (EditText) a.findViewById(R.id.et_money);
        // 99 is under the 100 minimum and 50001 over the bank's single-payment limit; each time
        // the confirm button stays disabled.
        money.setText("99");
        assertEquals("最低充值100.0元", text(a, R.id.tv_tip));
        assertFalse(a.findViewById(R.id.confirm_bindcard).isEnabled());
        money.setText("50001");
        assertEquals("输入金额超过该银行单笔限额", text(a, R.id.tv_tip));
        assertFalse(a.findViewById(R.id.confirm_bindcard).isEnabled());

        // After the channel switch, the same 1000 payment must still end on the success result.
        TestSupport.call((act, l) -> API.toggleBankChannel(act, CARD, "2", l));
        Activity r = result(pay("1000"));
        assertEquals("充值成功", text(r, R.id.tv_result_title));

        TestSupport.call((act, l) -> API.toggleBankChannel(act, CARD, "1", l));
        // With the 1000 paid above, these 50000 and 49000 bring the day's total to 100000, the
        // limit, so the next 1000 is refused with 0.00 left.
        TestSupport.call((act, l) -> API.recharge(act, CARD, "50000", "123456", l));
        TestSupport.call((act, l) -> API.recharge(act, CARD, "49000", "123456", l));
        pay("1000");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        assertEquals("超出银行单日限额100000元,今日还可充值0.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // The limit error keeps the screen open behind its dialog.
        assertFalse(a.isFinishing());
    }

    /** The result screen by the code the recharge screen passes on. */
    @Test
    public void resultScreenByCode() throws Exception {
        TestSupport.login("13800138000");
        // Code 1671 shows the pending title and hides the retry button.
        Activity pending = result(new Intent().putExtra("code", 1671).putExtra("money", "1000"));
        assertEquals("充值处理中", text(pending, R.id.tv_result_title));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_result_again).getVisibility());
        // Both failure codes show the passed message, and retry starts the recharge screen again.
        for (int code : new int[]{1670, 1673}) {
            Activity failed = result(new Intent().putExtra("code", code).putExtra("msg", "当前支付通道单笔限额20000元,请切换支付通道"));
            assertEquals("充值失败", text(failed, R.id.tv_result_title));
            assertEquals("当前支付通道单笔限额20000元,请切换支付通道", text(failed, R.id.tv_result_msg));
            failed.findViewById(R.id.tv_result_again).performClick();
            assertEquals(RechargeActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the recharge screen with intent's extras and waits for the card, which then shows with the step's form. */
    private void open(Intent intent, String bank) throws Exception {
        // setClass points the caller's intent at the screen and keeps its extras.
        a = Robolectric.buildActivity(RechargeActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.tv_bank_name).equals(bank));
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.tv_bank_name)));
        // the amount step, or with an amount given, the SMS step alone
        boolean sms = intent.hasExtra("money");
        for (int id : new int[]{R.id.et_money, R.id.confirm_bindcard}) {
            assertEquals(!sms, TestSupport.onScreen(a.findViewById(id)));
        }
        for (int id : new int[]{R.id.et_binded_yanzhengma, R.id.tvGetSmsCode, R.id.confirm_binded_bindcard}) {
            assertEquals(sms, TestSupport.onScreen(a.findViewById(id)));
        }
    }

    /** Recharges amount on a fresh screen with the trade password; the result screen's intent, or null when none opened. */
    private Intent pay(String amount) throws Exception {
        // Each call builds a fresh screen and replaces a.
        open(new Intent(), "工商银行");
        ((EditText) a.findViewById(R.id.et_money)).setText(amount);
        TestSupport.pause(2500);
        a.findViewById(R.id.confirm_bindcard).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pwd)).setText("123456");
        // The wait ends when a screen starts or another dialog replaces the password one, such as
        // the limit error; in that case no activity started and null is returned.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != d);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Activity result(Intent intent) {
        return Robolectric.buildActivity(RechargeResultActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), RechargeResultActivity.class)).setup().get();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
