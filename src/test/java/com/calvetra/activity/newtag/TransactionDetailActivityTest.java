/*
 * Checks the transaction-record screen against backend data in four ways: records grouped by month
 * in the all tab, the withdrawals tab (a RedDetailedFragmentNew with "type" 5), the detail of a
 * failed withdrawal, and a reload after starting offline. It also checks that a month whose
 * records span two pages stays one group. Helpers find a tab's fragment by class and "type"
 * argument and lay out its list with populateItems. They then read each group view back into an
 * ordered map from month to record times. Paging is driven by synthetic touch events on the
 * pull-to-refresh view, and every test runs logged in through setUp.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.fragment.newtag.AllDetailedFragmentNew;
import com.calvetra.fragment.newtag.RedDetailedFragmentNew;
import com.calvetra.network.ApiClient;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Transaction records by type, grouped by month, page by page, and a failed one's detail. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid-out list of the tab whose fragment has the class and "type" argument. */
    static ListView list(TransactionDetailActivity screen, Class<?> page, int type, int id) {
        // Fragments are scanned anew on each call because the pager may create a tab or its view
        // later. A fragment with no view yet is passed over, so callers polling inside waitFor see
        // later states.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getArguments().getInt("type") == type && f.getView() != null) {
                ListView list = ((PullToRefreshListView) f.getView().findViewById(id)).getRefreshableView();
                // populateItems makes the ListView create child views for its adapter items, so
                // getChildAt works without a draw pass.
                shadowOf(list).populateItems();
                return list;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    /** The groups the all-records tab shows: month key (the current month's header is hidden) to its records' times. */
    static Map<String, List<String>> groups(ListView all) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (int i = 0; i < all.getCount(); i++) {
            // Each adapter item is one month group. A null convertView asks for a fresh view, so
            // the group's current data is read rather than a recycled row.
            View group = all.getAdapter().getView(i, null, all);
            // The current month's group hides its date header. Its key is therefore rebuilt from
            // today's date in the same yyyy-MM form that record times are matched against.
            boolean current = group.findViewById(R.id.rl_tip_date).getVisibility() == View.GONE;
            String key = current ? new SimpleDateFormat("yyyy-MM").format(new Date()) : text(group, R.id.tv_group_date);
            ViewGroup items = (ViewGroup) group.findViewById(R.id.groupLayout);
            List<String> times = new ArrayList<>();
            for (int k = 0; k < items.getChildCount(); k++) {
                times.add(text(items.getChildAt(k), R.id.tv_create_time));
            }
            // put returns null only for a new key, so a month appearing as two separate groups
            // fails here; the split-page test depends on this.
            assertEquals(null, groups.put(key, times));
        }
        return groups;
    }

    @Test
    public void recordsGroupedByMonthAndAFailedWithdrawalsDetail() throws Exception {
        TransactionDetailActivity screen = Robolectric.buildActivity(TransactionDetailActivity.class, new Intent()).setup().get();
        // Both the all tab (type 0) and the withdrawals tab (type 5) must have loaded rows before
        // either is read.
        TestSupport.waitFor(() -> list(screen, AllDetailedFragmentNew.class, 0, R.id.all_listview).getCount() > 0
                && list(screen, RedDetailedFragmentNew.class, 5, R.id.red_listview).getCount() > 0);
        // every record sits in the group of its month
        for (Map.Entry<String, List<String>> group : groups(list(screen, AllDetailedFragmentNew.class, 0, R.id.all_listview)).entrySet()) {
            for (String time : group.getValue()) {
                // Times are compared as text: every record's time must begin with its group's
                // yyyy-MM key.
                assertTrue(time.startsWith(group.getKey()));
            }
        }
        // the withdrawals tab: the one that failed opens its detail
        ListView withdrawals = list(screen, RedDetailedFragmentNew.class, 5, R.id.red_listview);
        // The first withdrawal row is the failed one. Its amount shows with a thousands separator,
        // while the detail page shows the same 2000 without one.
        View failed = withdrawals.getChildAt(0);
        assertEquals("提现", text(failed, R.id.tv_type_to_cn));
        assertEquals("2,000.00", text(failed, R.id.tv_all_amount));
        failed.findViewById(R.id.rv_to_activity).performClick();
        // Clicking rv_to_activity starts TransactionDetailsActivity, and the test builds that
        // screen from the started intent.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, detail).setup().get();
        // The detail fills in asynchronously, so both the order id and the failure heading must be
        // present before any assertion.
        TestSupport.waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tv_trade_order_id).isEmpty()
                && text(details.getWindow().getDecorView(), R.id.tv_info_error).endsWith("未成功"));
        View page = details.getWindow().getDecorView();
        assertEquals("提现未成功", text(page, R.id.tv_info_error));
        assertEquals("2000.00", text(page, R.id.tv_trade_money));
        assertEquals("2.00", text(page, R.id.tv_trade_fee));
        assertEquals("银行卡户名与开户名不符,提现失败,资金已退回账户", text(page, R.id.tv_trade_error_message));
        // The detail's date must equal the clicked row's create time, which ties the detail to
        // that record.
        assertEquals(text(failed, R.id.tv_create_time), text(page, R.id.tv_trade_date));
    }

    @Test
    public void aReloadAfterANetworkErrorShowsTheRecords() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is saved and then cleared, so the screen starts offline and shows its
        // reload view. The saved network is put back before the reload tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        TransactionDetailActivity screen = Robolectric.buildActivity(TransactionDetailActivity.class, new Intent()).setup().get();
        View reload = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Keeps the reload view of the type-5 RedDetailedFragmentNew; any other fragment
            // leaves the value unchanged.
            reload = f instanceof RedDetailedFragmentNew && f.getArguments().getInt("type") == 5 ? f.getView().findViewById(R.id.tv_reload) : reload;
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        View withdrawalsReload = reload;
        // the 提现 tab, where a tap on it ends (no frames are drawn here to run the pager's scroll)
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(5, false);
        TestSupport.waitFor(() -> TestSupport.onScreen(withdrawalsReload));

        // The network is restored before the tap so the reload request can get an answer.
        shadowOf(cm).setActiveNetworkInfo(online);
        TestSupport.tap(withdrawalsReload);
        TestSupport.waitFor(() -> list(screen, RedDetailedFragmentNew.class, 5, R.id.red_listview).getCount() > 0);
        // The first loaded row must actually be on screen, not just present in the adapter.
        assertTrue(TestSupport.onScreen(list(screen, RedDetailedFragmentNew.class, 5, R.id.red_listview).getChildAt(0)));
    }

    /** Pulls the list up from its bottom, as a finger does to load the next page. */
    static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Selecting the last row and idling puts the list at its end before the gesture starts.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Touches start in the horizontal middle, 5 px above the view's bottom edge.
        float x = view.getWidth() / 2f, y = view.getHeight() - 5;
        // Each step is {action, y}: down, a short 40 px move, a long move to 400 px above the
        // start, then up at that point.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40}, {MotionEvent.ACTION_MOVE, y - 400},
                {MotionEvent.ACTION_UP, y - 400}}) {
            // Down time and event time are both the current uptime, and each obtained event is
            // recycled after dispatch.
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, (int) step[0], x, step[1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void aMonthSplitOverTwoPagesStaysOneGroup() throws Exception {
        // seven recharges today make sixteen records, so the oldest is on the second page of fifteen
        for (int i = 1; i <= 7; i++) {
            // The amounts are 100, 200, up to 700. Each recharge must answer code "0" before the
            // screen is opened.
            String amount = String.valueOf(100 * i);
            assertEquals("0", TestSupport.call((a, l) -> ApiClient.getInstance().recharge(a, "6222020200112233445", amount, "123456", l)).optString("code"));
        }
        TransactionDetailActivity screen = Robolectric.buildActivity(TransactionDetailActivity.class, new Intent()).setup().get();
        TestSupport.waitFor(() -> list(screen, AllDetailedFragmentNew.class, 0, R.id.all_listview).getCount() > 0);
        PullToRefreshListView all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The AllDetailedFragmentNew found here supplies the pull-to-refresh view that pullUp
            // drives.
            all = f instanceof AllDetailedFragmentNew ? (PullToRefreshListView) f.getView().findViewById(R.id.all_listview) : all;
        }
        ListView list = all.getRefreshableView();
        Map<String, List<String>> first = groups(list);
        // The first page holds fifteen records across all its groups.
        assertEquals(15, count(first));
        pullUp(all);
        // After the pull-up, the second page's single record joins the same list, making sixteen.
        TestSupport.waitFor(() -> count(groups(list)) == 16);
        Map<String, List<String>> both = groups(list);
        // Groups keep display order, so the last key is the last group. The smallest time string
        // in that group is the oldest record, and its first seven characters are its month.
        String oldest = Collections.min(both.get(new ArrayList<>(both.keySet()).get(both.size() - 1)));
        List<String> months = new ArrayList<>(first.keySet());
        // If the oldest record's month already had a group on page one, no new group may appear;
        // otherwise exactly one is added at the end. For example, page-one months [A, B] with the
        // oldest in B must stay [A, B], while the oldest in C must give [A, B, C].
        if (!months.contains(oldest.substring(0, 7))) {
            months.add(oldest.substring(0, 7));
        }
        assertEquals(months, new ArrayList<>(both.keySet()));
        for (Map.Entry<String, List<String>> group : both.entrySet()) {
            for (String time : group.getValue()) {
                assertTrue(time.startsWith(group.getKey()));
            }
        }
        // nothing more after the last page
        pullUp(all);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull past the last page must end in the no-more-data toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    static int count(Map<String, List<String>> groups) {
        // Sums the sizes of all groups, giving the total number of records shown.
        int n = 0;
        for (List<String> g : groups.values()) {
            n += g.size();
        }
        return n;
    }
}
