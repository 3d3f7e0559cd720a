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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.cfg.Config;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13, job 3: buying, from the detail's buy button to the success page. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyWithACouponAndTheTradePasswordShowsTheAmountAndTakesThePaymentFromTheBalance() throws Exception {
        login("13800138000");
        Activity buy = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        double balance = money(text(buy, R.id.remain_money));
        type(buy, "10000");
        pickCoupon(buy, 1); // the 1% coupon, at most 100
        assertEquals("实际支付 9,900元", text(buy, R.id.payAmount));

        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("123456");
        assertTrue(idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Intent success = shadowOf(buy).getNextStartedActivity();
        assertEquals(InvestBuySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("10,000元", text(show(InvestBuySuccessActivity.class, success), R.id.tv_amount));

        Activity again = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        assertEquals(balance - 9900, money(text(again, R.id.remain_money)), 0.001);
    }

    @Test
    public void eachBuyScreenBuysItsProduct() throws Exception {
        login("13800138000");
        assertEquals("3,000元", bought(buyScreen(YueLiBaoDetailAtivity.class, "project_id", "P802", R.id.mBottom_tv), "3000"));
        assertEquals("2,000元", bought(buyScreen(WLPlanDetailAtivity.class, "id", "L1001", R.id.mBottom_bt), "2000"));
        P2PListActivity list = show(P2PListActivity.class, new Intent().putExtra("p2p_type", 1));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mP2p_refresh_lv)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() > 1));
        rows.performItemClick(null, 0, 0);
        Intent transfer = shadowOf(list).getNextStartedActivity();
        assertEquals("30,000元", bought(buyScreen(ZhuanRangQuDetailActivity.class, "project_id", transfer.getStringExtra("project_id"), R.id.mLi_ji_tou_zi_tv), null));
    }

    @Test
    public void wrongOrMissingTradePasswordAndMissingCard() throws Exception {
        // a wrong trade password: the backend's message; "重新输入" asks for it again
        login("13800138000");
        Activity buy = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        assertTrue(idleUntil(() -> buy.findViewById(R.id.btnBuyP2P).isEnabled()));
        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("111111");
        Dialog wrong = dialogWith(R.id.tv_message);
        assertEquals("交易密码错误,还可输入2次", ((TextView) wrong.findViewById(R.id.tv_message)).getText().toString());
        wrong.findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入交易密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        // no trade password yet: set twice on the way, then the purchase goes through
        login("13500135000");
        Activity detail = show(ZhiTouXiangMuDetailAtivity.class, new Intent().putExtra("project_id", "S2001"));
        assertTrue(idleUntil(() -> detail.findViewById(R.id.mBottom_tv).isEnabled()));
        detail.findViewById(R.id.mBottom_tv).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_cancle).performClick(); // the risk assessment, declined
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.mBottom_tv).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity first = show(InvestBuyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(idleUntil(() -> first.findViewById(R.id.btnBuyP2P).isEnabled()));
        first.findViewById(R.id.btnBuyP2P).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        enterTradePassword("123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        enterTradePassword("123456");
        dialogWith(R.id.tv_konw).findViewById(R.id.tv_konw).performClick();
        enterTradePassword("123456");
        assertTrue(idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null));
        assertEquals("20000", shadowOf(first).getNextStartedActivity().getStringExtra("invest"));

        // no card: the detail's buy button offers binding one
        login("13700137000");
        Activity noCard = show(ZhiTouXiangMuDetailAtivity.class, new Intent().putExtra("project_id", "S2001"));
        assertTrue(idleUntil(() -> noCard.findViewById(R.id.mBottom_tv).isEnabled()));
        noCard.findViewById(R.id.mBottom_tv).performClick();
        dialogWith(R.id.tv_open).findViewById(R.id.tv_open).performClick();
        assertEquals(BindCardActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountsMustKeepToTheStepsTheCapsAndTheBalance() throws Exception {
        login("13800138000"); // balance a little over 50,000
        Activity standard = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        assertEquals("请输入100的整数倍金额", hintFor(standard, "150"));
        assertEquals("余额不足,请充值后购买", hintFor(standard, "51000"));
        assertEquals("余额不足,请充值后购买", hintFor(standard, "400000"));
        assertEquals("380000", text(standard, R.id.p2p_buy_edit)); // cut to what remains
        assertEquals("出借金额为100的整数倍", hintFor(standard, "5000"));
        assertTrue(standard.findViewById(R.id.btnBuyP2P).isEnabled());

        Activity novice = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2002", R.id.mBottom_tv);
        assertEquals("您输入的金额超过项目的限额10,000元", hintFor(novice, "20000"));

        Activity preferred = buyScreen(YueLiBaoDetailAtivity.class, "project_id", "P802", R.id.mBottom_tv);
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
        assertEquals("实际支付 9,950元", text(buy, R.id.payAmount));
        pickCoupon(buy, 1); // 1% off, at most 100
        type(buy, "5000");
        assertEquals("实际支付 4,950元", text(buy, R.id.payAmount));
        type(buy, "20000");
        assertEquals("实际支付 19,900元", text(buy, R.id.payAmount));
        pickCoupon(buy, 2); // 1% more interest: nothing off
        assertEquals("实际支付 20,000元", text(buy, R.id.payAmount));
        pickCoupon(buy, 0);
        assertEquals("出借金额不低于5000元才可使用此福利券", hintFor(buy, "3000"));
        assertTrue(!buy.findViewById(R.id.btnBuyP2P).isEnabled());
    }

    private static String hintFor(Activity buy, String amount) {
        type(buy, amount);
        return text(buy, R.id.input_hint);
    }

    /** Types the amount (if given), buys with the trade password and gives the amount the success page shows. */
    private static String bought(Activity buy, String amount) throws Exception {
        if (amount != null) {
            type(buy, amount);
        }
        assertTrue(idleUntil(() -> buy.findViewById(R.id.btnBuyP2P).isEnabled()));
        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("123456");
        assertTrue(ShadowToast.getTextOfLatestToast(), idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null));
        Intent success = shadowOf(buy).getNextStartedActivity();
        assertEquals(InvestBuySuccessActivity.class.getName(), success.getComponent().getClassName());
        return text(show(InvestBuySuccessActivity.class, success), R.id.tv_amount);
    }

    /** The buy screen the detail's buy button opens, once the user's profile has shown. */
    private static Activity buyScreen(Class<? extends Activity> detailScreen, String key, String id, int button) throws Exception {
        Activity detail = show(detailScreen, new Intent(RuntimeEnvironment.getApplication(), detailScreen).putExtra(key, id));
        assertTrue(idleUntil(() -> detail.findViewById(button).isEnabled() && detail.findViewById(button).isClickable()));
        detail.findViewById(button).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        Activity buy = show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        assertTrue(idleUntil(() -> text(buy, R.id.remain_money).endsWith("元")));
        return buy;
    }

    private static void type(Activity buy, String amount) {
        ((EditText) buy.findViewById(R.id.p2p_buy_edit)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the coupon list and taps the coupon at that row. */
    private static void pickCoupon(Activity buy, int row) throws Exception {
        assertTrue(idleUntil(() -> buy.findViewById(R.id.llRedEnvelope).isEnabled()));
        buy.findViewById(R.id.llRedEnvelope).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.redEnvelopeList);
        coupons.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top once it is one holding that view. */
    private static Dialog dialogWith(int id) throws Exception {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void enterTradePassword(String password) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.pwd)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double money(String text) {
        return Double.parseDouble(text.replace(",", "").replace("元", ""));
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
