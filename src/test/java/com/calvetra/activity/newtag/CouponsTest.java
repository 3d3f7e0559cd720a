/*
 * Tests the coupon screen EnvelopeActivity. Its first fragment lists usable coupons and its second
 * lists expired ones. An exchange through EnvExchangeActivityNew adds a coupon to the usable list,
 * and tapping a coupon's background starts P2PListActivity. Rows are counted by rows(), which
 * leaves out pull-to-refresh header and footer views and returns -1 while a fragment has no view,
 * so waitFor can poll from the start.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.texts;
import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.wljr.wanglibao.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The coupons (福利券) screen, its exchange and 'use'. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void unusedAndExpiredCouponsShowAnExchangeAddsOneAndUseOpensTheProducts() throws Exception {
        EnvelopeActivity a = Robolectric.buildActivity(EnvelopeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnvelopeActivity.class)).setup().get();
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        // For this user the usable tab holds 4 coupons and the expired tab 1.
        waitFor(() -> rows(tabs.get(0)) == 4 && rows(tabs.get(1)) == 1);
        assertTrue(texts(tabs.get(0).getView()).contains("阶段加息券|2|%|7天加息券|"));
        assertTrue(texts(tabs.get(1).getView()).contains("已过期"));

        exchangeNewYear(a);
        waitFor(() -> rows(tabs.get(0)) == 5);
        // The exchanged coupon is listed first, raising the usable count from 4 to 5.
        assertTrue(texts(tabs.get(0).getView()).startsWith("|加息券|1|%|加息券|"));

        tap(list(tabs.get(0)).getChildAt(0).findViewById(R.id.ll_bg));
        Intent use = shadowOf(a).getNextStartedActivity();
        assertEquals(P2PListActivity.class.getName(), use.getComponent().getClassName());
        // "Use" opens the product list with p2p_type 1.
        assertEquals(1, use.getIntExtra("p2p_type", 0));
    }

    @Test
    public void aCouponExchangedIntoAnEmptyTabIsShown() throws Exception {
        // A second login, as a user with no coupons, so the usable tab starts on its empty view.
        TestSupport.login("13600136000");
        EnvelopeActivity a = Robolectric.buildActivity(EnvelopeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnvelopeActivity.class)).setup().get();
        Fragment unused = a.getSupportFragmentManager().getFragments().get(0);
        // The view is checked for null first, since findViewById on a fragment that has no view
        // yet would throw.
        waitFor(() -> unused.getView() != null && TestSupport.onScreen(unused.getView().findViewById(R.id.ll_nothing)));

        exchangeNewYear(a);
        waitFor(() -> rows(unused) == 1);
        assertTrue(TestSupport.onScreen(list(unused).getChildAt(0)));
        // Once a row exists the empty placeholder is hidden.
        assertEquals(View.GONE, unused.getView().findViewById(R.id.ll_nothing).getVisibility());
    }

    /** 兑换 from the coupons screen: the code NEWYEAR, typed with spaces around it, gives a 加息券. */
    private static void exchangeNewYear(EnvelopeActivity a) {
        tap(a.findViewById(R.id.tv_right_text));
        // Robolectric does not start the next screen by itself, so the exchange screen is built
        // from the captured intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EnvExchangeActivityNew.class.getName(), next.getComponent().getClassName());
        EnvExchangeActivityNew ex = Robolectric.buildActivity(EnvExchangeActivityNew.class, next).setup().get();
        ((EditText) ex.findViewById(R.id.et_exchangeCode)).setText(" newyear ");
        tap(ex.findViewById(R.id.bt_exchange));
        // Success is reported in a dialog, not a toast; its message is read from tv_msg.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("福利券兑换成功", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
    }

    private static ListView list(Fragment f) {
        return ((com.calvetra.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    private static int rows(Fragment f) {
        // For example, an adapter count of 6 with one header and one footer gives 4 coupon rows.
        return f.getView() == null ? -1 : list(f).getAdapter().getCount() - list(f).getHeaderViewsCount() - list(f).getFooterViewsCount();
    }
}
