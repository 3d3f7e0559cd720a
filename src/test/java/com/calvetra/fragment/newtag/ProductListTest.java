/*
 * Opens P2PListActivity for a given p2p_type and reads the product names straight from the list
 * adapter, with every permission in Config.PERMISSIONS granted in setUp. open builds the activity,
 * idles until rows appear, then idles one more second so the delayed rate tap has run. pull
 * imitates a drag with four touch events, and names collects the title of each row except footers.
 * The tests cover the first page's order, a pull-down refresh, a pull-up page that adds nothing,
 * the list shown with no active network, the lists for types 1 and 2, and the orders the sort
 * buttons give on repeated taps.
 */
package com.calvetra.fragment.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.cfg.Config;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product lists (P2PListActivity by type, the products tab's pages). */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends BackendTest {
    /**
     * The three product names that types 0 and 1 list; type 2 lists a different name.
     */
    private static final String NOVICE = "新手专享N01期", STEADY = "稳盈宝A1801期", SHORT = "短期宝D30期";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity that open builds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @Test
    public void listsLoadRefreshPageAndShowTheCacheOffline() throws Exception {
        P2PListActivity act = open(0);
        PullToRefreshListView ptr = act.findViewById(R.id.mP2p_refresh_lv);
        // the products on sale, by rate from the highest (the rate button is tapped after a second)
        assertEquals("[" + NOVICE + ", " + STEADY + ", " + SHORT + "]", names(ptr).toString());

        // pull down: page 1 again; pull up: page 2, empty with the seed's products
        pull(ptr, 100, 500);
        // Checked right after the gesture and before any idle, so it is the drag itself that
        // started the refresh.
        assertTrue(ptr.isRefreshing());
        assertTrue(idleUntil(() -> !ptr.isRefreshing()));
        // pull first scrolls to the last row, so this upward drag begins at the bottom end of the
        // list.
        pull(ptr, 500, 100);
        assertTrue(ptr.isRefreshing());
        assertTrue(idleUntil(() -> !ptr.isRefreshing()));
        // Still three rows, so the empty second page neither cleared nor duplicated the first.
        assertEquals(3, names(ptr).size());

        // With no active network, a freshly opened activity of the same type must still list the
        // same three names in order.
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("[" + NOVICE + ", " + STEADY + ", " + SHORT + "]", names(open(0).findViewById(R.id.mP2p_refresh_lv)).toString());
    }

    @Test
    public void transferPageShowsTheHoldingsOnSale() throws Exception {
        // p2p_type 1, as a coupon's 去使用 sends it, opens the 散标 page; 2 the transfer page
        assertEquals("[" + NOVICE + ", " + STEADY + ", " + SHORT + "]", names(open(1).findViewById(R.id.mP2p_refresh_lv)).toString());
        // Type 2 lists one holding, whose name is not among the three products.
        P2PListActivity act = open(2);
        assertEquals("[稳盈宝A1709期]", names(act.findViewById(R.id.mP2p_refresh_lv)).toString());
    }

    @Test
    public void sortButtonsOrderByRateTermAndProgressDownThenUp() throws Exception {
        P2PListActivity act = open(0);
        PullToRefreshListView ptr = act.findViewById(R.id.mP2p_refresh_lv);
        // rates 8, 9, 6.5; terms 3 months, 1 month, 30 days; progress 24%, 20%, 40%
        assertEquals("[" + SHORT + ", " + STEADY + ", " + NOVICE + "]", sortBy(act, R.id.mLilv_rb, ptr));
        // A newly chosen button sorts one way, and tapping it again reverses that order, as the
        // next line and the progress pair below show.
        assertEquals("[" + STEADY + ", " + NOVICE + ", " + SHORT + "]", sortBy(act, R.id.mQixian_rb, ptr));
        assertEquals("[" + NOVICE + ", " + SHORT + ", " + STEADY + "]", sortBy(act, R.id.mQixian_rb, ptr));
        assertEquals("[" + SHORT + ", " + STEADY + ", " + NOVICE + "]", sortBy(act, R.id.mJindu_rb, ptr));
        assertEquals("[" + NOVICE + ", " + STEADY + ", " + SHORT + "]", sortBy(act, R.id.mJindu_rb, ptr));
    }

    /**
     * Taps one sort button and idles so the list is re-sorted. It returns the names in their new
     * order as a string such as "[a, b, c]".
     */
    private static String sortBy(P2PListActivity act, int button, PullToRefreshListView ptr) {
        act.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return names(ptr).toString();
    }

    /** P2PListActivity as the app opens it, once its first page has shown and the rate button was tapped. */
    private static P2PListActivity open(int type) throws InterruptedException {
        // The type extra chooses which list the activity loads; the tests use 0, 1 and 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PListActivity.class).putExtra("p2p_type", type);
        P2PListActivity act = Robolectric.buildActivity(P2PListActivity.class, intent).setup().get();
        PullToRefreshListView ptr = act.findViewById(R.id.mP2p_refresh_lv);
        // Fails the test if no row appears before idleUntil gives up.
        assertTrue(idleUntil(() -> !names(ptr).isEmpty()));
        // The extra second of looper time lets the delayed rate tap run, so the returned activity
        // is already sorted by rate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return act;
    }

    /** A finger drawn over the list from one height to another. */
    private static void pull(PullToRefreshListView ptr, float fromY, float toY) {
        ListView list = ptr.getRefreshableView();
        // Scrolls to the top for a downward drag or to the last row for an upward one, so the list
        // sits at the end from which that pull starts.
        list.setSelection(toY > fromY ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // All four events share this down time and are 50 ms apart, so the drag lasts 150 ms.
        long t = SystemClock.uptimeMillis();
        // The first move covers one tenth of the distance, for example 100 to 140 on a drag from
        // 100 to 500, before the full move. The last two points are the same, so the finger lifts
        // where it stopped.
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            ptr.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The product names of the rows shown on the page (the footer left out). */
    private static List<String> names(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes footer rows, so footers are subtracted: 3 products and 1
        // footer give 4, minus 1. A null adapter yields an empty list, which open's wait relies
        // on.
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built anew with a null convertView, so the names come from the adapter's
            // data rather than from what is on screen.
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.biao_name_tv)).getText().toString());
        }
        return names;
    }
}
