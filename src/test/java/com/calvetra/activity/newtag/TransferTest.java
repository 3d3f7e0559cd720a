/*
 * Exercises putting a holding up for transfer. The flow runs through three screens. The list
 * screen FinancialAttornActivityNew holds a can-transfer tab (fragment 0) and a transferring tab
 * (fragment 1). The put-up screen ProjectAttornActivityNew checks principal and price, and the
 * stop screen is AttornStopActivityNew. Navigation taps a row, checks and reads the started
 * intent, and builds the next activity. In between, the list screen is paused and stopped, then
 * restarted afterwards as when the user returns. Price bounds are parsed from the price field's
 * hint, so the assertions follow whatever range the backend gives.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.texts;
import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.customview.passwrodview.GridPasswordView;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Put a holding up for transfer, see it transferring, stop it. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void aHoldingPutUpShowsAsTransferringAndIsStopped() throws Exception {
        ActivityController<FinancialAttornActivityNew> fin = list();
        // The fragment list is taken once, and the same fragment objects are read again after each
        // restart.
        List<Fragment> tabs = fin.get().getSupportFragmentManager().getFragments();
        ProjectAttornActivityNew put = putScreen(fin);

        type(put, R.id.et_attorn_num, "1000");
        // The lowest allowed price is entered; at that price the submit button must be enabled.
        type(put, R.id.et_sale_num, String.valueOf(priceRange(put)[0]));
        assertTrue(put.findViewById(R.id.ll_bt_attorn).isEnabled());
        tap(put.findViewById(R.id.ll_bt_attorn));
        // Submitting opens a password dialog, and the put-up screen finishes only after six digits
        // are appended to its GridPasswordView.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((GridPasswordView) pwd.findViewById(R.id.pwd)).append("123456");
        waitFor(put::isFinishing);
        assertEquals("转让申请已提交", ShadowToast.getTextOfLatestToast());

        fin.restart().start().resume();
        // On return the list screen must be showing the transferring tab, index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) fin.get().findViewById(R.id.viewpager)).getCurrentItem());
        // rows gives -1 until the tab has both a view and an adapter, so this wait also covers
        // loading.
        waitFor(() -> rows(tabs.get(1)) == 1);
        AttornStopActivityNew stop = open(fin, () -> list(tabs.get(1)).performItemClick(list(tabs.get(1)).getChildAt(0), 0, 0),
                AttornStopActivityNew.class).get();
        assertEquals("1,000.00", text(stop, R.id.tv_attorn_total));
        assertTrue(text(stop, R.id.tv_surplus_time).startsWith("71小时"));
        tap(stop.findViewById(R.id.tv_stop_attorn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitFor(stop::isFinishing);
        assertEquals("已撤销转让", ShadowToast.getTextOfLatestToast());
        fin.restart().start().resume();
        waitFor(() -> tabs.get(1).getView().findViewById(R.id.empty_View).getVisibility() == View.VISIBLE);
        // After the stop, the transferring tab shows only its empty message.
        assertEquals("还没有转让中的项目哦|", texts(tabs.get(1).getView()));
    }

    @Test
    public void thePrincipalIsAThousandsMultipleUpToTheHoldingAndThePriceKeepsTheBuyersRateInRange() throws Exception {
        ProjectAttornActivityNew put = putScreen(list());
        // The transferable 20,000 is shown as 2.00万.
        assertEquals("2.00万", text(put, R.id.tv_canattorn));
        type(put, R.id.et_sale_num, "2000");
        // A price typed before any principal is refused with a toast.
        assertEquals("请先输入转让本金", ShadowToast.getTextOfLatestToast());
        // 21000 exceeds the 20000 holding, 1500 is not a multiple of 1000, and 2000 passes and
        // clears the message. The fee shown for 2000 is 10.00元.
        type(put, R.id.et_attorn_num, "21000");
        assertEquals("输入的金额超出可转让本金", text(put, R.id.tv_exceed_attorn));
        type(put, R.id.et_attorn_num, "1500");
        assertEquals("请输入1000的整数倍", text(put, R.id.tv_exceed_attorn));
        type(put, R.id.et_attorn_num, "2000");
        assertEquals("", text(put, R.id.tv_exceed_attorn));
        assertEquals("10.00元", text(put, R.id.tv_poundage));

        int low = priceRange(put)[0], high = priceRange(put)[1];
        // One below the low bound and one above the high bound must each show the out-of-range
        // note and disable the button.
        for (int price : new int[] {low - 1, high + 1}) {
            type(put, R.id.et_sale_num, String.valueOf(price));
            assertEquals(View.VISIBLE, put.findViewById(R.id.tv_exceed_sale).getVisibility());
            assertFalse(put.findViewById(R.id.ll_bt_attorn).isEnabled());
        }
        type(put, R.id.et_sale_num, String.valueOf(low));
        assertTrue(put.findViewById(R.id.ll_bt_attorn).isEnabled());
        double buyer = rate(put, R.id.tv_youryearrate);
        assertTrue(buyer > 11 && buyer <= 12);
        // the seller's 2000 of 20000 earned 44.00 interest in 100 days and sells at low
        assertEquals((44.0 + low - 2000) * 12 / (100 / 30.0) / 2000 * 100, rate(put, R.id.tv_myyearrate), 0.01);
        type(put, R.id.et_sale_num, String.valueOf(high));
        buyer = rate(put, R.id.tv_youryearrate);
        // At the top price the buyer's rate falls to between 6 and 7 percent, below the 11 to 12
        // percent at the bottom price.
        assertTrue(buyer >= 6 && buyer < 7);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The prices the screen's hint offers: "价格从low元到high元". */
    private static int[] priceRange(ProjectAttornActivityNew put) {
        EditText price = put.findViewById(R.id.et_sale_num);
        // Waits until the hint holds two numbers. Splitting on non-digits leaves an empty first
        // piece when the hint starts with text: "价格从1980元到2020元" gives ["", "1980", "2020"], so
        // p[1] and p[2] are low and high.
        waitFor(() -> price.getHint().toString().split("\\D+").length > 2);
        String[] p = price.getHint().toString().split("\\D+");
        return new int[] {Integer.parseInt(p[1]), Integer.parseInt(p[2])};
    }

    private static double rate(android.app.Activity a, int id) {
        // Strips the percent sign before parsing, so "11.50%" gives 11.5.
        return Double.parseDouble(text(a, id).replace("%", ""));
    }

    /** The transfer screen (我的 → 债权转让) with its can-transfer list loaded. */
    private static ActivityController<FinancialAttornActivityNew> list() throws InterruptedException {
        ActivityController<FinancialAttornActivityNew> fin = Robolectric.buildActivity(FinancialAttornActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), FinancialAttornActivityNew.class)).setup();
        // Fragment 0 is the can-transfer tab, and the wait ends once its adapter has rows.
        Fragment can = fin.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(can) > 0);
        return fin;
    }

    /** Taps the first can-transfer row and waits for the put-up screen's figures. */
    private static ProjectAttornActivityNew putScreen(ActivityController<FinancialAttornActivityNew> fin) throws InterruptedException {
        ListView can = list(fin.get().getSupportFragmentManager().getFragments().get(0));
        ProjectAttornActivityNew put = open(fin, () -> can.performItemClick(can.getChildAt(0), 0, 0), ProjectAttornActivityNew.class).get();
        // the holding's figures have come when the transferable amount shows a number
        waitFor(() -> ((TextView) put.findViewById(R.id.tv_canattorn)).getText().toString().matches(".*\\d.*"));
        return put;
    }

    /** Taps in the list screen and builds the screen that tap started, as the list screen stops. */
    private static <T extends android.app.Activity> ActivityController<T> open(ActivityController<FinancialAttornActivityNew> fin,
            Runnable tap, Class<T> next) {
        // The looper is idled after the tap so the click's posted work, including the activity
        // start, has run. The started intent's target class is checked before the list screen is
        // paused and stopped and the next screen is built.
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(fin.get()).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        fin.pause().stop();
        return Robolectric.buildActivity(next, i).setup();
    }

    private static void type(android.app.Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        // Focus is set before the text, and the looper is idled afterwards, so whatever the screen
        // posts in response runs before the caller asserts.
        e.requestFocus();
        e.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Fragment f) {
        return ((PullToRefreshListView) f.getView().findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
    }

    private static int rows(Fragment f) {
        // -1 means not ready (no view or no adapter yet), kept apart from 0 for a loaded but empty
        // list.
        return f.getView() == null || list(f).getAdapter() == null ? -1 : list(f).getAdapter().getCount();
    }
}
