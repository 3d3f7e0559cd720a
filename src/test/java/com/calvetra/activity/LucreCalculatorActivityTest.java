/*
 * Drives the profit calculator screen under Robolectric, either started directly with a hand-built
 * product extra or reached through a product detail screen's 计算器 row. Both paths end in ratesCome,
 * which polls the calculator's fragment until its bank rate has arrived, so every calculation runs
 * against the same comparison rates. calculate types an amount, presses the button, drains the
 * main looper and returns the platform's earning; the other figures are read from their views
 * afterwards. A refused amount leaves the earning empty and raises a toast, which the tests read
 * through ShadowToast.
 */
package com.calvetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.P2PItem;
import com.calvetra.fragment.CalLucreFragment;
import com.wljr.wanglibao.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profit calculator, opened as the older product page opens it. */
@RunWith(RobolectricTestRunner.class)
public class LucreCalculatorActivityTest extends BackendTest {

    @Before
    public void setUp() {
        // Granted before each test so that every screen built later runs with the app's configured
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    /**
     * Builds a product of 1,000,000 yuan with total earnings of 50,000 (a 5% share) at a 10%
     * yearly rate; only the pay method and period vary, and the tests show a monthly method
     * turning 180 into 6 while the daily one keeps 45 days.
     */
    private static P2PItem product(String payMethod, int period) {
        P2PItem item = new P2PItem();
        item.setName("稳盈1号");
        item.setTotal_amount(1000000);
        item.setTotal_earning("50000");
        item.setExpected_earning_rate(10);
        item.setPeriod(period);
        item.setPay_method(payMethod);
        item.setDisplay_status("抢购中");
        return item;
    }

    private static LucreCalculatorActivity open(P2PItem item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LucreCalculatorActivity.class);
        // The calculator is given its product under the "p2pItem" extra, so P2PItem has to be a
        // type that putExtra accepts.
        intent.putExtra("p2pItem", item);
        // setup() runs create, start and resume; ratesCome then blocks until the comparison rates
        // are in.
        return ratesCome(Robolectric.buildActivity(LucreCalculatorActivity.class, intent).setup().get());
    }

    /**
     * The user reads the product while the comparison's rates come from the configured server:
     * there the bank earns 22% of the platform (the page has no view of its rates before a calculation).
     */
    private static LucreCalculatorActivity ratesCome(LucreCalculatorActivity a) throws Exception {
        // rate_bank is private, hence reflection; setAccessible lets getInt read it from any
        // CalLucreFragment the manager holds.
        Field bank = CalLucreFragment.class.getDeclaredField("rate_bank");
        bank.setAccessible(true);
        // Keeps polling while no fragment of the manager is a CalLucreFragment whose bank rate
        // reads 22; other fragments and earlier values don't end the wait.
        TestSupport.waitFor(() -> {
            for (android.support.v4.app.Fragment page : a.getSupportFragmentManager().getFragments()) {
                try {
                    if (page instanceof CalLucreFragment && bank.getInt(page) == 22) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    // An unreadable field is a broken test rather than a slow answer, so it fails
                    // at once instead of being polled again.
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        return a;
    }

    private static String calculate(LucreCalculatorActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_calculator)).setText(amount);
        a.findViewById(R.id.tv_calculator).performClick();
        // Idling the main looper after the click runs whatever was posted to it, so the views are
        // read after the calculation has updated them.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(R.id.tv_incomeWangli)).getText().toString();
    }

    @Test
    public void typedAmountShowsItsEarningsBesideTheOthers() throws Exception {
        // A 180-day product paid monthly shows its period as 6 months and its 10% rate with two
        // decimals.
        LucreCalculatorActivity a = open(product("按月付息到期还本", 180));
        assertEquals("6", ((TextView) a.findViewById(R.id.tv_monthInvest)).getText().toString());
        assertEquals("10.00", ((TextView) a.findViewById(R.id.tv_yearIncome)).getText().toString());
        // 10,000 × 10% × 6/12 = 500.00 for the platform; the bank's 22% of that is 110.00, and the
        // other figure, 400.00, is 80% of it.
        assertEquals("500.00", calculate(a, "10000"));
        assertEquals("400.00", ((TextView) a.findViewById(R.id.tv_incomeOther)).getText().toString());
        assertEquals("195.00", ((TextView) a.findViewById(R.id.tv_incomeFund)).getText().toString());
        assertEquals("110.00", ((TextView) a.findViewById(R.id.tv_incomeBank)).getText().toString());
        // callValue holds the accepted amount as a double.
        assertEquals(10000.0, a.callValue, 0);
    }

    @Test
    public void amountsOutsideTheProductAreRefusedAndSharesAreExact() throws Exception {
        LucreCalculatorActivity a = open(product("按月付息到期还本", 180));
        // 99 is just below the 100 yuan minimum and 1,000,001 just above the product's 1,000,000
        // total; each, like the empty field after it, leaves the earning blank and names its
        // reason in a toast.
        assertEquals("", calculate(a, "99"));
        assertEquals("输入的金额不得低于最少投资金额100元", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate(a, "1000001"));
        assertEquals("输入的金额不得高于融资金额100万元", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate(a, ""));
        assertEquals("请输入您的金额", ShadowToast.getTextOfLatestToast());
        // The bounds themselves are accepted: 100 gives 100 × 5% = 5.00 with a bank share of 1.10,
        // and 1,000,000 gives the product's full 50,000.00.
        assertEquals("5.00", calculate(a, "100"));
        assertEquals("1.10", ((TextView) a.findViewById(R.id.tv_incomeBank)).getText().toString());
        // 333 × 5% = 16.65 checks rounding to cents; 13.32 is 80% of it.
        assertEquals("16.65", calculate(a, "333"));
        assertEquals("13.32", ((TextView) a.findViewById(R.id.tv_incomeOther)).getText().toString());
        assertEquals("50000.00", calculate(a, "1000000"));

        // A product already in repayment, paid daily over 45 days, still calculates and keeps its
        // period in days; its 250.00 for 5,000 is the same 5% as 50,000 of 1,000,000.
        P2PItem daily = product("日计息一次性还本付息", 45);
        daily.setDisplay_status("还款中");
        a = open(daily);
        assertEquals("45", ((TextView) a.findViewById(R.id.tv_monthInvest)).getText().toString());
        assertEquals("天", ((TextView) a.findViewById(R.id.tvUnit)).getText().toString());
        assertEquals("250.00", calculate(a, "5000"));
    }

    /** The 计算器 row of a product's detail opens the calculator of that product. */
    @Test
    public void theDetailsCalculatorRowComputesTheProductsEarnings() throws Exception {
        // Product S2001 shows 212.50 for 10,000 on its detail screen, and the calculator opened
        // from it must give the same figure.
        LucreCalculatorActivity a = calculatorOf(ZhiTouXiangMuDetailAtivity.class, "S2001", "212.50");
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.tv_yearIncome)));
        assertEquals("8.00", text(a, R.id.tv_yearIncome));
        assertEquals("3个月", text(a, R.id.tv_monthInvest) + text(a, R.id.tvUnit));
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.tv_isactivity1)));

        assertEquals("", calculate(a, ""));
        assertEquals("请输入您的金额", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate(a, "99"));
        assertEquals("输入的金额不得低于最少投资金额100元", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate(a, "500001"));
        // Here the upper limit comes from this product, 500,000 yuan (50万), not from the 1,000,000
        // of the hand-built one.
        assertEquals("输入的金额不得高于融资金额50万元", ShadowToast.getTextOfLatestToast());
        // 10,000 yuan earn what the detail says they earn
        assertEquals("212.50", calculate(a, "10000"));
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.tv_incomeWangli)));
        // 46.75 is 22% of 212.50, the bank rate that ratesCome waited for.
        assertEquals("46.75", text(a, R.id.tv_incomeBank));
    }

    /** The 优选投 detail's 计算器 row opens the calculator of its product too. */
    @Test
    public void thePreferredDetailsCalculatorRowComputesItsEarnings() throws Exception {
        // P803 at 7.80% over 3 months: 10,000 × 7.8% × 3/12 = 195.00, both on the detail and in
        // the calculator.
        LucreCalculatorActivity a = calculatorOf(YueLiBaoDetailAtivity.class, "P803", "195.00");
        assertEquals("7.80", text(a, R.id.tv_yearIncome));
        assertEquals("3个月", text(a, R.id.tv_monthInvest) + text(a, R.id.tvUnit));
        assertEquals("195.00", calculate(a, "10000"));
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.tv_incomeWangli)));
    }

    /**
     * Opens a product's detail as the app does, waits for its 预估收益 for 10,000, taps its 计算器 row
     * and opens the calculator that the tap started.
     */
    private static LucreCalculatorActivity calculatorOf(Class<? extends Activity> screen, String projectId,
            String earning) throws Exception {
        Activity detail = TestSupport.show(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("project_id", projectId));
        // Waiting until the estimate shows the expected figure means the detail has loaded its
        // product before its calculator row is tapped.
        TestSupport.waitFor(() -> earning.equals(text(detail, R.id.mYu_gu_shou_yi_tv)));
        assertTrue(TestSupport.onScreen(detail.findViewById(R.id.mBottom_calculator_ll)));
        TestSupport.tap(detail.findViewById(R.id.mBottom_calculator_ll));
        // Robolectric only records the started intent; the calculator is built from that same
        // intent, so it carries whatever extras the detail put in.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LucreCalculatorActivity.class.getName(), next.getComponent().getClassName());
        return ratesCome(Robolectric.buildActivity(LucreCalculatorActivity.class, next).setup().get());
    }

    private static String text(Activity a, int id) {
        // A view of another type or an id missing from the screen makes this throw instead of
        // returning text.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
