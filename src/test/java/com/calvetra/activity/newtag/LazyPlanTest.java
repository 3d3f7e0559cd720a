/*
 * Walks a logged-in user through the lazy plan screen. Its first tab lists holdings that can be
 * joined and its second the holdings joined, each tab title carrying its count. Joining starts the
 * agreement screen for a result; the test builds that screen from the captured intent and types
 * the trade password into its dialog. It then hands the agreement's result code back to the plan
 * screen by hand, which the joined-tab checks depend on. Quitting from the joined tab empties it
 * and moves the pager back to the first tab. The helpers find fragments by class and read rows
 * through the adapter.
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
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.cfg.Config;
import com.calvetra.fragment.newtag.LazyPlanFragment;
import com.calvetra.fragment.newtag.LazyPlanJoinedFragment;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lazy plan: join a holding with the trade password, find it joined, quit it. */
@RunWith(RobolectricTestRunner.class)
public class LazyPlanTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @Test
    public void joinAHoldingSeeItJoinedAndQuitIt() throws Exception {
        login("13800138000");
        LazyPlanActivity plan = show(LazyPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), LazyPlanActivity.class));
        ListView open = rows(plan, LazyPlanFragment.class);
        // idleUntil reports whether the condition came true, hence the assertion; the rows arrive
        // from the backend.
        assertTrue(idleUntil(() -> open.getAdapter().getCount() > 0));
        // The first tab title must show the adapter's count in brackets, e.g. 3 rows give a title
        // ending (3).
        assertEquals("可加入(" + open.getAdapter().getCount() + ")", tab(plan, 0));
        String name = name(open, 0);

        // Row 0 is inflated directly from the adapter with no convert view, rather than read from
        // a laid-out child.
        open.getAdapter().getView(0, null, open).findViewById(R.id.join_bt).performClick();
        assertTrue(idleUntil(() -> shadowOf(plan).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult agreement = shadowOf(plan).getNextStartedActivityForResult();
        EmpowerAgreementActivity empower = show(EmpowerAgreementActivity.class, agreement.intent);
        // The agreement URL is the stub backend base plus the buydetail_id extra the plan put in
        // the intent.
        assertEquals(StubBackend.BASE + "h5/lazy_plan_agreement?id=" + agreement.intent.getStringExtra("buydetail_id"),
                shadowOf((WebView) empower.findViewById(R.id.mAgreement_wv)).getLastLoadedUrl());
        empower.findViewById(R.id.jion_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("123456");
        // Six digits typed into the dialog must be enough to submit, since nothing else is
        // clicked; the agreement screen finishing marks the join as done.
        assertTrue(idleUntil(empower::isFinishing));
        assertEquals("成功加入懒人计划", ShadowToast.getTextOfLatestToast());
        // Activities built separately do not pass results to each other here, so the agreement's
        // result code is delivered to the plan explicitly.
        shadowOf(plan).receiveResult(agreement.intent, shadowOf(empower).getResultCode(), null);

        ListView joined = rows(plan, LazyPlanJoinedFragment.class);
        assertTrue(idleUntil(() -> "已加入(1)".equals(tab(plan, 1))));
        // After the join, the pager must have moved to the joined tab, index 1.
        assertEquals(1, plan.viewpager.getCurrentItem());
        // The joined row must be the same holding whose name was read from the first tab.
        assertEquals(name, name(joined, 0));

        joined.getAdapter().getView(0, null, joined).findViewById(R.id.quit_tv).performClick();
        // The quit confirmation appears asynchronously, so the wait is for its confirm button.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null));
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.confirm).performClick();
        View none = fragment(plan, LazyPlanJoinedFragment.class).getView().findViewById(R.id.no_lazy_man_data_rl);
        // Quitting the only holding must reveal the empty-state view in the joined tab.
        assertTrue(idleUntil(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(0, plan.viewpager.getCurrentItem());
        assertEquals("已加入(0)", tab(plan, 1));
    }

    private static String tab(LazyPlanActivity plan, int i) {
        return ((TextView) plan.viewpagertab.getTabAt(i)).getText().toString();
    }

    private static Fragment fragment(LazyPlanActivity plan, Class<? extends Fragment> type) {
        for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // A missing fragment fails the test with its class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView rows(LazyPlanActivity plan, Class<? extends Fragment> type) {
        // The list sits inside a PullToRefreshListView; getRefreshableView gives the ListView that
        // owns the adapter.
        return ((PullToRefreshListView) fragment(plan, type).getView().findViewById(R.id.mLazy_plan_ptrlv)).getRefreshableView();
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.biao_name_tv)).getText().toString();
    }
}
