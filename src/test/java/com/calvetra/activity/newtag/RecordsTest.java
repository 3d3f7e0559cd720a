/*
 * Opens the plan and claims record screens straight from intents for logged-in users and checks
 * their totals, their lists and the screens their rows and buttons start. page reaches a pager
 * page's ListView through the pager adapter's fragment, open taps a page's first row and shows the
 * screen that row starts, and days turns months into a day count from 200 days ago, so the
 * expected figures follow today's date. Row counts and figures are awaited before they are read,
 * since the lists fill in after the backend answers.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static com.calvetra.TestSupport.login;
import static com.calvetra.TestSupport.show;
import static com.calvetra.activity.newtag.BuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.adapter.newtag.FragmentTitlePagerAdapter;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan and claims records nothing in the app starts, each opened from its intent. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends BackendTest {

    @Test
    public void scatterAndPreferredRecordsShowTheTotalsLentAndEarned() throws Exception {
        login("13800138000");
        // plan_status 1 and 2 select the two record kinds, each with its own totals.
        InvestPlanActivity scatter = show(InvestPlanActivity.class, new Intent().putExtra("plan_status", 1));
        assertTrue(idleUntil(() -> text(scatter, R.id.tv_loan_money).equals("1.50万")));
        assertEquals("75.00", text(scatter, R.id.tv_income_money)); // a month's interest on 10,000 at 9%
        // Page 0 of the scatter records is the list of holdings still repaying.
        ListView repaying = page(scatter, 0);
        assertTrue(idleUntil(() -> repaying.getAdapter().getCount() == 2)); // the two holdings repaying

        InvestPlanActivity preferred = show(InvestPlanActivity.class, new Intent().putExtra("plan_status", 2));
        assertTrue(idleUntil(() -> text(preferred, R.id.tv_loan_money).equals("2.00万")));
        assertEquals("440.01", text(preferred, R.id.tv_income_money)); // three months' on 20,000 at 8.8%
    }

    @Test
    public void planRecordsLeadToTheLendingItsProjectsAndEarnings() throws Exception {
        login("13400134000");
        NetPlanRecordsActivity plans = show(NetPlanRecordsActivity.class, new Intent());
        // lent: 5,000 in the plan still running; earned: the plan done, 10,000 at 8.5% for its 182 days
        assertTrue(idleUntil(() -> text(plans, R.id.tv_total_lend_amount).equals("5,000.00")));
        // The six months are counted in actual calendar days from the start, so the expected
        // profit moves with today's date instead of being fixed.
        assertEquals(String.format("%.2f", 10000 * 0.085 * days(6) / 365), text(plans, R.id.tv_total_profit_amount));

        // Page 0 holds the plan still running, opened as LendingDetailsActivity.
        Activity lending = open(plans, 0, LendingDetailsActivity.class);
        assertTrue(idleUntil(() -> text(lending, R.id.tv_name).equals("网利计划A03")));
        assertEquals("投资金额5,000.00", text(lending, R.id.tv_invest_amount));
        assertEquals("1.10", text(lending, R.id.tv_yesterday_earnings)); // 5,000 at 8% for a day
        assertEquals("锁定期3个月", text(lending, R.id.tv_period));

        lending.findViewById(R.id.tv_lending_project).performClick();
        Activity projects = show(LendingProjectActivity.class, shadowOf(lending).getNextStartedActivity());
        assertTrue(idleUntil(() -> text(projects, R.id.tv_count).equals("投资项目共3个")));
        // The main looper is idled so work queued by the projects screen has run before the next
        // tap on the lending screen.
        shadowOf(Looper.getMainLooper()).idle();
        lending.findViewById(R.id.tv_income_details).performClick();
        Activity earnings = show(YesterdayEarningsActivity.class, shadowOf(lending).getNextStartedActivity());
        ListView days = ((PullToRefreshListView) earnings.findViewById(R.id.listView)).getRefreshableView();
        // Seven days of earnings are listed; the first row repeats the 1.10 shown as yesterday's
        // earnings.
        assertTrue(idleUntil(() -> days.getAdapter().getCount() == 7));
        assertEquals("1.10", ((TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.tv_money)).getText().toString());

        // Page 1 holds the finished plan, opened as LendingDoneDetailsActivity.
        Activity done = open(plans, 1, LendingDoneDetailsActivity.class);
        assertTrue(idleUntil(() -> text(done, R.id.tv_name).equals("网利计划B06")));
        assertEquals("投资金额1.00万", text(done, R.id.tv_invest_amount));
        // The exit date is the start plus the six months' days: today minus (200 - days(6)), so
        // with 182 days that is 18 days ago.
        assertEquals("退出完成时间：" + LocalDate.now().minusDays(200 - days(6)) + " 09:00:00", text(done, R.id.tv_time));
    }

    /** Days in the months from 200 days ago, when the seed's plans were lent. */
    private static long days(int months) {
        // The start is fixed at 200 days before today; plusMonths then counts real month lengths,
        // so six months give 181 to 184 days depending on which months they span.
        LocalDate start = LocalDate.now().minusDays(200);
        return start.plusMonths(months).toEpochDay() - start.toEpochDay();
    }

    /** Taps the first row of the page and opens the screen it starts. */
    private static Activity open(NetPlanRecordsActivity plans, int page, Class<? extends Activity> screen) throws Exception {
        ListView rows = page(plans, page);
        // Exactly one row is awaited, so a page holding more rows would fail here.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1));
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return show(screen, next);
    }

    private static ListView page(Activity records, int page) {
        ViewPager pager = records.findViewById(R.id.vp_noscroll);
        // The page's fragment must already have its view, since getView returns null before the
        // view is created.
        return ((FragmentTitlePagerAdapter) pager.getAdapter()).getFragment(page).getView().findViewById(R.id.listView);
    }
}
