/*
 * Opens MainActivity logged out and checks the logged-out home tab against the backend's answers.
 * The test waits for the product list to fill, then checks the newcomer gold figure and the number
 * of products. It taps the first product and reads the detail screen, then taps each link view and
 * checks the web screen and URL it opens.
 */
package com.calvetra.fragment.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.StartApp;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.cfg.Config;
import com.wljr.wanglibao.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab logged out: the backend's figures and products, and where its links lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotLoginFragmentTest extends BackendTest {
    /**
     * The application Robolectric runs the test under, used to build intents and prepare the
     * launch.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /** Taps a view of the home page; returns the screen it opens, checking it is the web page of url. */
    private static void opensPage(MainActivity main, View home, int id, String url) {
        // Each tap is followed by idling the main looper, so a screen started from posted work is
        // recorded before it is read.
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each link opens DiscoveryWebActivity; only the url extra differs.
        assertEquals(DiscoveryWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
    }

    @Test
    public void showsTheNewcomerGoldAndProductsWhoseDetailAndLinksOpen() throws Exception {
        // The launch intent is prepared inside the test, before MainActivity is built.
        StartApp.launcherIntent(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // With no login, the home tab is HomeNotLoginFragment, found by its simple class name as
        // tag.
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeNotLoginFragment.class.getSimpleName()).getView();
        ListView products = home.findViewById(R.id.listP2P);
        // idleUntil keeps running the looper until the backend's products fill the list, so the
        // figures below are read after the answers arrive.
        assertTrue(idleUntil(() -> products.getAdapter().getCount() > 0));
        assertEquals("¥888", ((TextView) home.findViewById(R.id.tv_experience_gold)).getText().toString());
        // The backend's answer gives three products.
        assertEquals(3, products.getAdapter().getCount());

        // An item click at position 0 with id 0; the detail is read without idling, so the click
        // starts the screen directly.
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhiTouXiangMuDetailAtivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("project_id").length() > 0);

        // Each link view maps to its own Config URL: tv_detail to DETAIL, tv_disclosure to
        // DISCLOSURE, through rl_not_bottom_tip to ACTIVE_SAFE.
        opensPage(main, home, R.id.tv_detail, Config.DETAIL);
        opensPage(main, home, R.id.tv_disclosure, Config.DISCLOSURE);
        opensPage(main, home, R.id.tv_run_reports, Config.RUN_REPORTS);
        opensPage(main, home, R.id.tv_active, Config.DEPOSITORY_ACTIVITY);
        opensPage(main, home, R.id.iv_scroll, Config.GUIDE);
        opensPage(main, home, R.id.rl_not_bottom_tip, Config.ACTIVE_SAFE);
    }
}
