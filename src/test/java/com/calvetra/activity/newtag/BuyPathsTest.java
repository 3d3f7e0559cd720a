/*
 * Walks purchase paths where something stands in the way, logging in a different account for each
 * part of the first test: a wrong trade password, a trade password never set, and no bound card.
 * The second test buys a transfer listing and compares the balance before and after. Helpers come
 * from BuyTest, and each idleUntil result is asserted, so a condition that never comes true fails
 * at its own step.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static com.calvetra.TestSupport.login;
import static com.calvetra.TestSupport.show;
import static com.calvetra.activity.newtag.BuyTest.buyScreen;
import static com.calvetra.activity.newtag.BuyTest.dialogWith;
import static com.calvetra.activity.newtag.BuyTest.enterTradePassword;
import static com.calvetra.activity.newtag.BuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A wrong or missing trade password, and a missing card, on the way to buying; a transfer's price. */
@RunWith(RobolectricTestRunner.class)
public class BuyPathsTest extends BackendTest {

    @Test
    public void wrongOrMissingTradePasswordAndMissingCard() throws Exception {
        // a wrong trade password: the backend's message; "重新输入" asks for it again
        login("13800138000");
        Activity buy = buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        assertTrue(idleUntil(() -> buy.findViewById(R.id.btnBuyP2P).isEnabled()));
        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("111111");
        Dialog wrong = dialogWith(R.id.tv_message);
        // The message reports the attempts left after one wrong entry.
        assertEquals("交易密码错误,还可输入2次", ((TextView) wrong.findViewById(R.id.tv_message)).getText().toString());
        wrong.findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the error dialog brings back the password dialog, recognised by its title.
        assertEquals("请输入交易密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        // no trade password yet: set twice on the way, then the purchase goes through
        login("13400134000");
        Activity detail = show(ZhiTouXiangMuDetailAtivity.class, new Intent().putExtra("project_id", "S2001"));
        assertTrue(idleUntil(() -> detail.findViewById(R.id.mBottom_tv).isEnabled()));
        // The first tap raises the risk-assessment prompt; declining it and tapping again starts
        // the buy screen.
        detail.findViewById(R.id.mBottom_tv).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_cancle).performClick(); // the risk assessment, declined
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.mBottom_tv).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity first = show(InvestBuyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(idleUntil(() -> first.findViewById(R.id.btnBuyP2P).isEnabled()));
        String amount = text(first, R.id.p2p_buy_edit); // the balance, in hundreds
        first.findViewById(R.id.btnBuyP2P).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        enterTradePassword("123456");
        // The first two entries set the password, with 50 ms of idling between them; after the
        // tv_konw dialog is dismissed, the third entry pays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        enterTradePassword("123456");
        dialogWith(R.id.tv_konw).findViewById(R.id.tv_konw).performClick();
        enterTradePassword("123456");
        assertTrue(idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null));
        // The invest extra must equal the amount the buy screen filled in, so the purchase used
        // that prefilled value.
        assertEquals(amount, shadowOf(first).getNextStartedActivity().getStringExtra("invest"));

        // no card: the detail's buy button offers binding one
        login("13700137000");
        Activity noCard = show(ZhiTouXiangMuDetailAtivity.class, new Intent().putExtra("project_id", "S2001"));
        assertTrue(idleUntil(() -> noCard.findViewById(R.id.mBottom_tv).isEnabled()));
        noCard.findViewById(R.id.mBottom_tv).performClick();
        // The no-card dialog's tv_open control starts the bind-card screen.
        dialogWith(R.id.tv_open).findViewById(R.id.tv_open).performClick();
        assertEquals(BindCardActivity.class.getName(), shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
    }

    /** A transfer's row, its detail and its buy screen: the share bought is paid at the listing's price. */
    @Test
    public void aTransferIsPaidAtItsPriceForTheShareBought() throws Exception {
        login("13800138000");
        // The balance is read before anything is bought so the payment can be checked against it.
        double before = TestSupport.balance();
        // p2p_type 2 selects the listing type whose rows open the transfer detail screen.
        P2PListActivity list = Robolectric.buildActivity(P2PListActivity.class, new Intent().putExtra("p2p_type", 2)).setup().get();
        // The pull-to-refresh wrapper holds the actual ListView, whose adapter gives the rows.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mP2p_refresh_lv)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() > 1));
        // performItemClick with a null view and position 0 picks the first listing.
        rows.performItemClick(null, 0, 0);
        Activity detail = show(ZhuanRangQuDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(idleUntil(() -> text(detail, R.id.mLi_ji_tou_zi_tv).equals("立即加入")));
        detail.findViewById(R.id.mLi_ji_tou_zi_tv).performClick();
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity buy = show(AttornBuyActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(idleUntil(() -> buy.findViewById(R.id.btnBuyP2P).isEnabled()));
        // the whole 30000 of a listing priced 30100
        assertEquals("30000", text(buy, R.id.p2p_buy_edit));
        // The amount bought is the share's face value, 30000, while the payment text shows the
        // listing price, 30,100, with a thousands separator.
        assertEquals("实际支付30,100元", text(buy, R.id.payAmount));
        assertTrue(TestSupport.onScreen(buy.findViewById(R.id.payAmount)));
        buy.findViewById(R.id.btnBuyP2P).performClick();
        enterTradePassword("123456");
        assertTrue(idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null));
        // The balance falls by the 30100 paid, not the 30000 bought; 0.001 absorbs floating-point
        // error.
        assertEquals(before - 30100, TestSupport.balance(), 0.001);
    }
}
