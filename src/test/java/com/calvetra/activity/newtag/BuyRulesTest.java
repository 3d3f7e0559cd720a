/*
 * Tests the rules a buy screen applies to the typed amount, and what a chosen coupon takes off the
 * payment. Each screen is reached through its product's detail screen with BuyTest's static
 * helpers. Every check types into the same open screen, so each assertion sees the state the
 * previous step left. hintFor pairs a typed amount with the hint line it produces.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.login;
import static com.calvetra.activity.newtag.BuyTest.buyScreen;
import static com.calvetra.activity.newtag.BuyTest.pickCoupon;
import static com.calvetra.activity.newtag.BuyTest.text;
import static com.calvetra.activity.newtag.BuyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.wljr.wanglibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the buy screens keep: amount steps and caps, and what a coupon takes off. */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest extends BackendTest {

    @Test
    public void amountsMustKeepToTheStepsTheCapsAndTheBalance() throws Exception {
        login("13800138000"); // balance a little over 50,000
        Activity standard = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        assertEquals("请输入100的整数倍金额", hintFor(standard, "150"));
        assertEquals("余额不足,请充值后购买", hintFor(standard, "51000"));
        assertEquals("余额不足,请充值后购买", hintFor(standard, "400000"));
        // The 400000 step leaves the field rewritten, so the next assertions start from the capped
        // value rather than the rejected one.
        assertEquals("380000", text(standard, R.id.p2p_buy_edit)); // cut to what remains
        // 5000 is a multiple of 100 and within the balance, so the hint falls back to the plain
        // step reminder and the buy button is on.
        assertEquals("出借金额为100的整数倍", hintFor(standard, "5000"));
        assertTrue(standard.findViewById(R.id.btnBuyP2P).isEnabled());

        Activity novice = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2002", R.id.mBottom_tv);
        // 20000 is within the balance here, so the message that shows is the project's own 10,000
        // limit.
        assertEquals("您输入的金额超过项目的限额10,000元", hintFor(novice, "20000"));

        Activity preferred = buyScreen(YueLiBaoDetailAtivity.class, "project_id", "P802", R.id.mBottom_tv);
        // Both 1000-step products reject 1500 (not a multiple) and accept 2000, which then only
        // shows the step reminder.
        assertEquals("请输入1000的整数倍金额", hintFor(preferred, "1500"));
        assertEquals("出借金额为1000的整数倍", hintFor(preferred, "2000"));

        Activity plan = buyScreen(WLPlanDetailAtivity.class, "id", "L1001", R.id.mBottom_bt);
        assertEquals("请输入1000的整数倍金额", hintFor(plan, "1500"));
        assertEquals("出借金额为1000的整数倍", hintFor(plan, "2000"));
        assertTrue(plan.findViewById(R.id.btnBuyP2P).isEnabled());
    }

    @Test
    public void theCouponChosenChangesTheAmountPaid() throws Exception {
        login("13800138000");
        Activity buy = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        type(buy, "10000");
        pickCoupon(buy, 0); // 50 off from 5,000
        // 10,000 meets the coupon's 5,000 minimum, so 10,000 − 50 = 9,950 is paid.
        assertEquals("实际支付 9,950元", text(buy, R.id.payAmount));
        pickCoupon(buy, 1); // 1% off, at most 100
        // With the 1% coupon, 5000 gives 50 off, paying 4,950; 20000 would give 200 but is capped
        // at 100, paying 19,900.
        type(buy, "5000");
        assertEquals("实际支付 4,950元", text(buy, R.id.payAmount));
        type(buy, "20000");
        assertEquals("实际支付 19,900元", text(buy, R.id.payAmount));
        pickCoupon(buy, 2); // 1% more interest: nothing off
        // An interest coupon leaves the payment at the full amount typed.
        assertEquals("实际支付 20,000元", text(buy, R.id.payAmount));
        pickCoupon(buy, 0);
        // Back on the 50-off coupon, 3000 is under its 5,000 minimum, so the hint names the
        // minimum and the buy button turns off.
        assertEquals("出借金额不低于5000元才可使用此福利券", hintFor(buy, "3000"));
        assertTrue(!buy.findViewById(R.id.btnBuyP2P).isEnabled());
    }

    /**
     * type idles the main looper before returning, so the hint read next already reflects this
     * amount.
     */
    static String hintFor(Activity buy, String amount) {
        type(buy, amount);
        return text(buy, R.id.input_hint);
    }
}
