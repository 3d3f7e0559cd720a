/*
 * Withdraws money through CashWithDrawalActivity as a logged-in user. It checks the success page,
 * the fee shown in the password dialog, and the balance from TestSupport.balance(). The private
 * withdraw helper records the starting balance in before and keeps the screen in a, so each test
 * must call it before using either. The bounds checks then reuse the screen left open by that
 * withdrawal.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.network.ApiClient;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashWithDrawalActivityTest extends BackendTest {
    /**
     * Both fields are set by withdraw and read by the tests afterwards.
     */
    private double before;
    private CashWithDrawalActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void withdraw() throws Exception {
        // With no recently recharged money the dialog shows a fee of "0元", and the balance falls
        // by exactly the 2,000 withdrawn.
        PresentSuccessActivity done = withdraw("2000", "0元");
        assertEquals("2,000元", text(done, R.id.tv_sjdz));
        assertEquals(before - 2000, TestSupport.balance(), 0.001);
    }

    /** Money recharged lately and not lent pays 0.5% on the part withdrawn; the balance falls by amount and fee. */
    @Test
    public void feeOnRechargedMoneyAndTheAmountBounds() throws Exception {
        // Recharging 1,000 first makes that part carry the fee: 0.5% of 1,000 is 5.00, so
        // withdrawing 3,000 lowers the balance by 3,005.
        TestSupport.call((act, l) -> ApiClient.getInstance().recharge(act, "6222020200112233445", "1000", "123456", l));
        PresentSuccessActivity done = withdraw("3000", "0元 + 5.00元");
        // The success page shows the same fee without decimals.
        assertEquals("0元 + 5元", text(done, R.id.tv_sxf));
        assertEquals(before - 3005, TestSupport.balance(), 0.001);

        EditText money = (EditText) a.findViewById(R.id.et_money);
        // 99 is under the 100 minimum and 500001 over the 500,000 maximum; either one shows a tip
        // and turns the code button off.
        money.setText("99");
        assertEquals("提示：单笔提现不得低于100.0元", text(a, R.id.tv_tip));
        assertFalse(a.findViewById(R.id.tvGetSmsCode).isEnabled());
        money.setText("500001");
        assertEquals("提示：单笔提现不能超过50.0万", text(a, R.id.tv_tip));
        assertFalse(a.findViewById(R.id.tvGetSmsCode).isEnabled());
    }

    /** Withdraws amount through the screen as MyAccountFragment opens it; fee is what the password dialog shows. */
    private PresentSuccessActivity withdraw(String amount, String fee) throws Exception {
        before = TestSupport.balance();
        a = Robolectric.buildActivity(CashWithDrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashWithDrawalActivity.class).putExtra("avaliable", before)).setup().get();
        // The bank name appearing marks the card as loaded; the form is checked only after that.
        TestSupport.waitFor(() -> text(a, R.id.bank_name).equals("工商银行"));
        // the form shows once the card is known: the card, the amount, the code and the button
        for (int id : new int[]{R.id.bank_name, R.id.et_money, R.id.et_code, R.id.tvGetSmsCode, R.id.confirm_cash}) {
            assertTrue(TestSupport.onScreen(a.findViewById(id)));
        }
        ((EditText) a.findViewById(R.id.et_money)).setText(amount);
        // Real time is let pass after typing, before the code is asked for.
        TestSupport.pause(1500);
        a.findViewById(R.id.tvGetSmsCode).performClick();
        // The toast confirms that the code was sent before it is typed and the form confirmed.
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        a.findViewById(R.id.confirm_cash).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(fee, text(d.findViewById(R.id.tv_sxf)));
        ((EditText) d.findViewById(R.id.pwd)).setText("123456");
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PresentSuccessActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity act, int id) {
        return text(act.findViewById(id));
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
