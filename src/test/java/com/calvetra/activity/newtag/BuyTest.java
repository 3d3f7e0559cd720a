/*
 * Drives whole purchases under Robolectric. A detail screen is opened and its buy button is
 * followed to the buy screen. An amount is typed, a coupon is picked from the popup list, and the
 * trade password is entered into the dialog until the success page is started. The static helpers
 * are shared with BuyRulesTest; each returns only after idling the main looper or polling with
 * idleUntil, so callers can read views at once. Balance changes are checked by reopening the same
 * product's buy screen.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static com.calvetra.TestSupport.login;
import static com.calvetra.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.cfg.Config;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying, from the detail's buy button to the success page. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // Grants every permission in Config.PERMISSIONS before each test, so no screen meets one
        // that is not held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @Test
    public void buyWithACouponAndTheTradePasswordShowsTheAmountAndTakesThePaymentFromTheBalance() throws Exception {
        login("13800138000");
        Activity buy = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        // The balance is read before buying; money strips the thousands separators and the unit
        // first.
        double balance = money(text(buy, R.id.remain_money));
        type(buy, "10000");
        pickCoupon(buy, 1); // the 1% coupon, at most 100
        // 1% of 10,000 is 100, exactly the cap, so 9,900 is paid.
        assertEquals("实际支付 9,900元", text(buy, R.id.payAmount));
        // The experience-gold row loads on its own after the amount, hence the wait before reading
        // its text.
        assertTrue(idleUntil(() -> buy.findViewById(R.id.ll_tiyanjin).getVisibility() == View.VISIBLE));
        assertEquals("使用888元体验金, 出借成功即得相应体验金收益", text(buy, R.id.tv_attorn_explain));
        buy.findViewById(R.id.checkbox).performClick(); // the experience gold too

        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("123456");
        // The success page is started after the password is handled; peek leaves the intent in
        // place so getNextStartedActivity can still take it.
        assertTrue(idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Intent success = shadowOf(buy).getNextStartedActivity();
        assertEquals(InvestBuySuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity done = show(InvestBuySuccessActivity.class, success);
        // The success page shows the amount lent, 10,000, not the 9,900 actually paid.
        assertEquals("10,000元", text(done, R.id.tv_amount));
        assertEquals("(888元体验金收益预计2小时内到账)", text(done, R.id.tv_glod));

        Activity again = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        // Only the paid 9,900 leaves the balance; the coupon's 100 does not.
        assertEquals(balance - 9900, money(text(again, R.id.remain_money)), 0.001);
    }

    @Test
    public void eachBuyScreenBuysItsProduct() throws Exception {
        login("13800138000");
        Activity preferred = buyScreen(YueLiBaoDetailAtivity.class, "project_id", "P802", R.id.mBottom_tv);
        // the balance, 50,515.01, is offered cut to a multiple of 1000, which the screen accepts
        assertTrue(idleUntil(() -> "50000".equals(text(preferred, R.id.p2p_buy_edit))));
        assertTrue(TestSupport.onScreen(preferred.findViewById(R.id.p2p_buy_edit)) && preferred.findViewById(R.id.btnBuyP2P).isEnabled());
        assertEquals("3,000元", bought(preferred, "3000"));
        assertEquals("2,000元", bought(buyScreen(WLPlanDetailAtivity.class, "id", "L1001", R.id.mBottom_bt), "2000"));
        // The transfer list is opened with p2p_type 2; once it has rows, tapping row 0 yields the
        // project id used to open that transfer's detail.
        P2PListActivity list = show(P2PListActivity.class, new Intent().putExtra("p2p_type", 2));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mP2p_refresh_lv)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() > 1));
        rows.performItemClick(null, 0, 0);
        Intent transfer = shadowOf(list).getNextStartedActivity();
        // A null amount leaves the transfer screen's preset amount untouched, and the success page
        // reports 30,000.
        assertEquals("30,000元", bought(buyScreen(ZhuanRangQuDetailActivity.class, "project_id", transfer.getStringExtra("project_id"), R.id.mLi_ji_tou_zi_tv), null));
    }

    /** The plan list's buy button opens the buy screen by the plan's id; its coupons can be picked. */
    @Test
    public void thePlanBuyScreenTakesACoupon() throws Exception {
        login("13800138000");
        // Opened straight by the plan's id, skipping the detail screen, as the plan list's button
        // does.
        Activity buy = show(WLPlanBuyActivity.class, new Intent().putExtra("id", "L1001"));
        assertTrue(idleUntil(() -> text(buy, R.id.remain_money).endsWith("元")));
        type(buy, "10000");
        // The arrow shows once coupons usable for the typed amount have loaded.
        assertTrue(idleUntil(() -> buy.findViewById(R.id.iv_arrow).getVisibility() == View.VISIBLE));
        assertTrue(buy.findViewById(R.id.llRedEnvelope).isEnabled()); // was switched off even with coupons
        pickCoupon(buy, 1);
        assertEquals("实际支付 9,900元", text(buy, R.id.payAmount));
        assertTrue(TestSupport.onScreen(buy.findViewById(R.id.payAmount)));
    }

    /** Types the amount (if given), buys with the trade password and gives the amount the success page shows. */
    static String bought(Activity buy, String amount) throws Exception {
        if (amount != null) {
            type(buy, amount);
        }
        // The button stays off until the amount passes the screen's checks, so the click waits for
        // it.
        assertTrue(idleUntil(() -> buy.findViewById(R.id.btnBuyP2P).isEnabled()));
        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("123456");
        // The latest toast is the failure message, so a rejected buy reports its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Intent success = shadowOf(buy).getNextStartedActivity();
        assertEquals(InvestBuySuccessActivity.class.getName(), success.getComponent().getClassName());
        return text(show(InvestBuySuccessActivity.class, success), R.id.tv_amount);
    }

    /** The buy screen the detail's buy button opens, once the user's profile has shown. */
    static Activity buyScreen(Class<? extends Activity> detailScreen, String key, String id, int button) throws Exception {
        Activity detail = show(detailScreen, new Intent(RuntimeEnvironment.getApplication(), detailScreen).putExtra(key, id));
        // An enabled button carrying that label marks the detail as loaded; a click before then
        // would start nothing.
        assertTrue(idleUntil(() -> detail.findViewById(button).isEnabled() && text(detail, button).equals("立即加入"))); // loaded
        detail.findViewById(button).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The buy screen's class is read from the started intent, so one helper serves every
        // product's own buy activity.
        Activity buy = show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // remain_money ending in the currency unit marks the user's profile as loaded onto the buy
        // screen.
        assertTrue(idleUntil(() -> text(buy, R.id.remain_money).endsWith("元")));
        return buy;
    }

    /**
     * setText replaces any earlier amount; idling afterwards runs the posted work so the hint and
     * pay amount are current.
     */
    static void type(Activity buy, String amount) {
        ((EditText) buy.findViewById(R.id.p2p_buy_edit)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the coupon list and taps the coupon at that row. */
    static void pickCoupon(Activity buy, int row) throws Exception {
        assertTrue(idleUntil(() -> !text(buy, R.id.useableNumber).isEmpty())); // the coupons loaded
        buy.findViewById(R.id.llRedEnvelope).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The coupon list lives in the latest popup window, not in the activity, so it is found
        // through the shadow application.
        ListView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.redEnvelopeList);
        // The row is passed as both position and id; the view is null since only the listener's
        // reaction is wanted.
        coupons.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top once it is one holding that view. */
    static Dialog dialogWith(int id) throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    static void enterTradePassword(String password) throws Exception {
        // Idles first so the dialog opened by the buy click is showing when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.pwd)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static double money(String text) {
        // For example "50,515.01元" becomes 50515.01; a text with any other characters makes
        // parseDouble throw.
        return Double.parseDouble(text.replace(",", "").replace("元", ""));
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
