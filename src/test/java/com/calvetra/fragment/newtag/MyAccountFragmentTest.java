/*
 * Drives MainActivity's account tab under Robolectric, after setUp has called TestSupport.login
 * with a phone number before each test. The first test waits for the tab's refresh and its rolling
 * total to settle, then keeps the available, total and profit texts. It hides and unhides them,
 * then opens the asset details from the intent the tab starts and checks that the numbers there
 * format back to the kept ones, including the profit on the second tab. The second test logs out
 * while the tab's profile request is still pending, and waits until that late answer still writes
 * the nickname preference. The main looper is idled by hand, so every click is followed by an idle
 * call before views are read.
 */
package com.calvetra.fragment.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.AssetDetailsNewActivity;
import com.calvetra.event.AssetEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.pulltorefresh.library.PullToRefreshScrollView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The account tab's totals, hiding them, and the asset details with their two tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    /**
     * Reads a TextView's text by id. The cast throws ClassCastException if the view is another
     * type, and the call throws NullPointerException if the screen has no view with that id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void accountTabShowsTheTotalsHidesThemAndOpensTheDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.account).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the tab opens, then pulls to refresh
        // The regex "|--" matches only the empty string or "--". So the wait ends once the
        // available amount holds a real value and the pull-to-refresh view has stopped refreshing.
        TestSupport.waitFor(() -> !text(main, R.id.tvRemainAmount).matches("|--")
                && !((PullToRefreshScrollView) main.findViewById(R.id.pullScrollView)).isRefreshing());
        // A single read could catch the animation midway. The loop reads, idles 500 ms of looper
        // time, and stops only when two reads in a row agree.
        String rolling;
        do { // the total rolls up to its value
            rolling = text(main, R.id.tvTotalAsset);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } while (!rolling.equals(text(main, R.id.tvTotalAsset)));
        // Kept after the roll-up so they can be compared with the details screen later, and with
        // the restored text after unhiding.
        String available = text(main, R.id.tvRemainAmount), total = text(main, R.id.tvTotalAsset), profit = text(main, R.id.paidIncome);

        // Hiding masks the available and profit texts with "***" and puts one of four sayings into
        // tv_hide. It makes the total INVISIBLE rather than GONE.
        main.findViewById(R.id.ll_hide_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("***", text(main, R.id.tvRemainAmount));
        assertEquals("***", text(main, R.id.paidIncome));
        // The saying can appear later than the masking, so it is polled for instead of read
        // straight after the idle.
        TestSupport.waitFor(() -> !text(main, R.id.tv_hide).isEmpty());
        assertTrue(Arrays.asList("积少成多,聚沙成塔", "不积跬步,无以至千里", "细水长流,稳健增值", "钱生钱,利滚利").contains(text(main, R.id.tv_hide)));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvTotalAsset).getVisibility());
        // The second click unhides the values; only the available amount is checked against its
        // kept text.
        main.findViewById(R.id.ll_hide_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(available, text(main, R.id.tvRemainAmount));

        main.findViewById(R.id.ll_asset_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent the tab starts without launching anything, and that
        // intent is then used to build AssetDetailsNewActivity by hand.
        Intent details = shadowOf(main).getNextStartedActivity();
        // The default 0 differs from the expected 1, so a missing "page" extra fails here.
        assertEquals(1, details.getIntExtra("page", 0));
        AssetDetailsNewActivity assets = Robolectric.buildActivity(AssetDetailsNewActivity.class, details).setup().get();
        // Checks for null as well as for empty text, because the total view is looked up before
        // its text is read.
        TestSupport.waitFor(() -> assets.findViewById(R.id.mTotal_assets_tv) != null && !text(assets, R.id.mTotal_assets_tv).isEmpty());
        // the tab shows what the details show: available and total in the account's formats
        String balance = text(assets, R.id.tv_account_balance_content);
        // The balance text ends in one unit character, which substring drops before parsing. The
        // parsed number, put through formatDecimal, must equal the tab's available text.
        assertEquals(available, NumberFormatUtils.formatDecimal(Double.parseDouble(balance.substring(0, balance.length() - 1))));
        // The details show the total without the account's format, so it is parsed and put through
        // newMoneyFormat to compare it with the tab's total.
        assertEquals(total, NumberFormatUtils.newMoneyFormat().format(Double.parseDouble(text(assets, R.id.mTotal_assets_tv))));
        assertTrue(text(assets, R.id.tv_account_balance).startsWith("可用余额 "));

        // After switching to the second tab, every fragment in the manager must be visible exactly
        // when it is a TotalProfitFragment.
        assets.findViewById(R.id.tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : assets.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof TotalProfitFragment, f.isVisible());
        }
        // The profit on this tab, formatted with formatDecimal, must equal the paidIncome text
        // kept from the account tab.
        assertEquals(profit, NumberFormatUtils.formatDecimal(Double.parseDouble(text(assets, R.id.mTotal_profit_tv))));
        // The rate accepts only digits and dots, so a sign or a thousands separator would fail the
        // match.
        assertTrue(text(assets, R.id.mInvest_profit_percent_tv).matches("出借收益[0-9.]+%"));
    }

    @Test
    public void aProfileThatAnswersAfterTheTabIsGoneIsStillKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Cleared so that the wait at the end can pass only once the profile answer writes a
        // nickname again.
        AppPrefs.putUserValue("nickname", "");
        main.findViewById(R.id.account).performClick();
        SystemClock.sleep(100); // the tab opens and asks for the profile, which has not answered yet
        Fragment tab;
        // Runs one looper task at a time instead of idling, so the loop stops as soon as the tab
        // is resumed, before later tasks get their turn.
        while ((tab = main.getSupportFragmentManager().findFragmentByTag("MyAccountFragment")) == null || !tab.isResumed()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the settings' logout removes the tab while its profile call is still out
        EventBus.getDefault().post(new AssetEvent(EventChoice.USER_EXIT_SUCCESS));
        // Makes the removal that the event triggers take effect now, so the tab is gone before its
        // profile answer is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        // Passes only if the answer, handled after the tab was removed, still stores a non-empty
        // nickname in AppPrefs.
        TestSupport.waitFor(() -> !AppPrefs.getUserValue("nickname", "").isEmpty());
        TestSupport.settle(); // and the tab's other calls
    }
}
