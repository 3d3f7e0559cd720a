/*
 * Drives the product detail screens the way the list rows start them, with an id extra, and checks
 * the figures they show and where the bottom button leads. open builds a detail from its class and
 * id, text reads a view's text or an empty string when that screen lacks the id, and buyFrom waits
 * for a detail to load, taps its buy button and returns the class of the activity it starts. Each
 * test waits on the progress figure before reading other fields, since those fill in only after
 * the backend answers. setUp grants the app's permissions before any screen is built.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static com.calvetra.TestSupport.login;
import static com.calvetra.TestSupport.onScreen;
import static com.calvetra.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.cfg.Config;
import com.calvetra.fragment.newtag.DetailDownFragment;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The product details, opened as the list rows open them. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends BackendTest {

    /**
     * The permissions are granted before each test so every screen built afterwards already holds
     * them.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @Test
    public void standardDetailShowsTheFiguresAndCountdownAndSendsALoggedOutUserToLogin() throws Exception {
        Activity act = open(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001");
        // The progress figure is the load marker; asserting idleUntil's result makes a detail that
        // never loads fail here rather than on a later field.
        assertTrue(idleUntil(() -> text(act, R.id.mRong_zi_jin_du_tv).equals("24%")));
        // the title bar and the figures show under the status bar, not pushed off the screen
        assertTrue(onScreen(act.findViewById(R.id.head_center_tv)));
        assertTrue(onScreen(act.findViewById(R.id.mLi_xi_tv)));
        assertEquals("8.00", text(act, R.id.mLi_xi_tv));
        assertEquals("+0.5%", text(act, R.id.mJia_xi_tv));
        assertEquals("24%", text(act, R.id.mRong_zi_jin_du_tv));
        assertEquals("380,000", text(act, R.id.mKe_tou_jin_e_tv));
        assertEquals("50万", text(act, R.id.mRong_zi_jin_e_tv));
        // The term is split over two views, the number and its unit, so their texts are joined
        // before the comparison.
        assertEquals("3个月", text(act, R.id.mTou_zi_qi_xian_left_tv) + text(act, R.id.mTou_zi_qi_xian_tv));
        // ends in 5 days: 4 days and 23 hours to go, counted down each second
        assertTrue(idleUntil(() -> text(act, R.id.tv_day).matches("\\d+")));
        // The day count and the two hour digits are joined into one string, so 4 days and 23 hours
        // read as 423.
        assertEquals("423", text(act, R.id.tv_day) + text(act, R.id.tv_shi_hour) + text(act, R.id.tv_ge_hour));

        // No user is logged in for this test, so the buy button starts InputPhoneActivity with the
        // tag PRODUCT instead of a buy screen.
        act.findViewById(R.id.mBottom_tv).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PRODUCT", next.getStringExtra("tag"));
    }

    @Test
    public void eachDetailLeadsALoggedInUserToItsBuyScreen() throws Exception {
        login("13800138000");
        // Each detail kind passes its own progress text to buyFrom; the plan detail uses a
        // different button id and a progress of 40 with no percent sign.
        assertEquals(InvestBuyActivity.class, buyFrom(open(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001"), R.id.mBottom_tv, "24%"));
        assertEquals(YxtBuyActivity.class, buyFrom(open(YueLiBaoDetailAtivity.class, "project_id", "P802"), R.id.mBottom_tv, "32%"));
        assertEquals(WLPlanBuyActivity.class, buyFrom(open(WLPlanDetailAtivity.class, "id", "L1001"), R.id.mBottom_bt, "40"));
        // the transfer's detail, opened by a tap on its row
        P2PListActivity list = Robolectric.buildActivity(P2PListActivity.class, new Intent().putExtra("p2p_type", 2)).setup().get();
        // The list sits inside a pull-to-refresh wrapper, so its rows are reached through
        // getRefreshableView.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mP2p_refresh_lv)).getRefreshableView();
        // More than one row is awaited before position 0 is clicked, so the adapter holds loaded
        // rows by then.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() > 1));
        rows.performItemClick(null, 0, 0);
        Intent transfer = shadowOf(list).getNextStartedActivity();
        // The intent the row click started is handed to show, so the detail receives the extras
        // the row put on it.
        Activity detail = show(ZhuanRangQuDetailActivity.class, transfer);
        // A null progress makes buyFrom check only the button text.
        assertEquals(AttornBuyActivity.class, buyFrom(detail, R.id.mLi_ji_tou_zi_tv, null));
        // The remaining principal is read after buyFrom has seen the button ready, so the detail
        // has loaded by then.
        assertEquals("30000", text(detail, R.id.mSheng_yu_ben_jin_tv));
    }

    @Test
    public void riskAssessmentPopsUpForAUserWithoutOne() throws Exception {
        // This user gets a dialog with a confirm button instead of a started screen when the buy
        // button is tapped.
        login("13400134000");
        Activity act = open(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001");
        assertTrue(idleUntil(() -> text(act, R.id.mRong_zi_jin_du_tv).equals("24%")));
        // the lower page, the product's own, knows who is logged in
        TestSupport.pageKnowsTheUser(act.findViewById(R.id.mDown_detail_wv));
        act.findViewById(R.id.mBottom_tv).performClick();
        // The dialog may appear only after a backend round trip, so it is awaited; no started
        // activity afterwards shows the purchase stopped at the dialog.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    /** The lower page's view is rebuilt, as the back stack rebuilds it, with the fragment kept. */
    @Test
    public void theLowerPageCanRebuildItsView() throws Exception {
        // The cast gives access to the support fragment manager that holds the lower page.
        FragmentActivity act = (FragmentActivity) open(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001");
        assertTrue(idleUntil(() -> text(act, R.id.mRong_zi_jin_du_tv).equals("24%")));
        FragmentManager fragments = act.getSupportFragmentManager();
        // The lower page is found by its type; get() throws if the screen added no such fragment.
        Fragment down = fragments.getFragments().stream().filter(f -> f instanceof DetailDownFragment).findFirst().get();
        // commitNow runs each transaction at once, so detach destroys the fragment's view and
        // attach builds a new one before the assertion looks for the web view in it.
        fragments.beginTransaction().detach(down).commitNow();
        fragments.beginTransaction().attach(down).commitNow();
        assertNotNull(down.getView().findViewById(R.id.mDown_detail_wv));
    }

    /** Waits for the detail (its progress figure), taps the buy button and gives the screen started. */
    private static Class<?> buyFrom(Activity detail, int button, String progress) throws Exception {
        // Waits until the button reads its ready label and, when progress is given, until the
        // progress view shows that figure as well.
        assertTrue(idleUntil(() -> text(detail, button).equals("立即加入") && (progress == null || progress.equals(text(detail, R.id.mRong_zi_jin_du_tv)))));
        detail.findViewById(button).performClick();
        // The started activity is peeked without being consumed while waiting, then taken once it
        // is present.
        assertTrue(idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        return Class.forName(shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity open(Class<? extends Activity> screen, String key, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
        return show(screen, intent);
    }

    private static String text(Activity act, int id) {
        View v = act.findViewById(id);
        // An id missing from the screen gives an empty string, so a wait on such a view keeps
        // waiting instead of throwing.
        return v == null ? "" : ((TextView) v).getText().toString();
    }
}
