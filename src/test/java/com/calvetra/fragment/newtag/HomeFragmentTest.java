package com.calvetra.fragment.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.StartApp;
import com.calvetra.TestSupport;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.newtag.EnvelopeActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.activity.newtag.ZhanNeiXinActivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab logged in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartApp.launcherIntent(app);
    }

    /** Taps a view; returns the screen it opens, checking its class. */
    private static Intent opens(MainActivity main, View v, Class<?> screen) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsBannersListsAndPopUpsAndItsShortcutsOpenTheirScreens() throws Exception {
        TestSupport.login("13600136000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // the depository account to activate and the day's activity: two pop-ups
        assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2));
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).getView();
        ListView lists = home.findViewById(R.id.listP2P);
        assertTrue(idleUntil(() -> lists.getAdapter().getCount() == 3));
        String[] titles = {"利率更高", "期限更短", "进度更快"};
        for (int i = 0; i < 3; i++) {
            View row = lists.getAdapter().getView(i, null, lists);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_type_title)).getText().toString());
        }
        // the highest rate first: a product of it opens its detail
        View best = lists.getAdapter().getView(0, null, lists).findViewById(R.id.rl_home_item);
        assertTrue(opens(main, best, ZhiTouXiangMuDetailAtivity.class).getStringExtra("project_id").length() > 0);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.bv_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StubBackend.BASE + "h5/guide", opens(main, banner.getChildAt(0), DiscoveryWebActivity.class).getStringExtra("url"));

        assertEquals(Config.SIGN_IN, opens(main, home.findViewById(R.id.ll_sign), DiscoveryWebActivity.class).getStringExtra("url"));
        assertEquals(Config.INVITE_REWARD, opens(main, home.findViewById(R.id.ll_invite_friends), DiscoveryWebActivity.class).getStringExtra("url"));
        opens(main, home.findViewById(R.id.ll_ticket), EnvelopeActivity.class);
        opens(main, home.findViewById(R.id.iv_znx), ZhanNeiXinActivity.class);

        // the depository pop-up's picture opens the activation, the activity's its page
        List<String> opened = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.findViewById(R.id.iv_bg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("url"));
            assertFalse(d.isShowing());
        }
        Collections.sort(opened);
        assertEquals(Arrays.asList("com.calvetra.activity.DiscoveryWebActivity " + StubBackend.BASE + "h5/invite_reward",
                "com.calvetra.activity.newtag.ActivateDepositAccountActivity null"), opened);
    }

    /**
     * MainActivity opened with the network answering after its home tab is up, as on a phone whose
     * answers take over the tab's 100 ms (the stand-in's take hardly any time): the window is shown
     * and the tab added before onResume asks the login status.
     */
    private MainActivity slowNetworkStart() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class));
        c.create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return c.resume().get();
    }

    /** The app back at the front after a start: the gift box shows over the home tab, and a tap on it draws a prize. */
    @Test
    public void theGiftBoxShowsWhenTheAppComesToTheFront() throws Exception {
        TestSupport.login("13800138000");
        WanglibaoApplication.isFirst = true; // a new process
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        c.pause().stop();
        MainActivity main = c.restart().start().resume().get();
        assertTrue(idleUntil(() -> TestSupport.onScreen(main.findViewById(R.id.iv_giftbox))));
        TestSupport.pause(1600); // a tap of a kind in 1.5 s
        main.findViewById(R.id.iv_giftbox).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.iv_giftbox) == null));
    }

    /** The app closed and opened again in the same process: the next login refreshes the open home tab only. */
    @Test
    public void aLoginAfterTheAppWasOpenedAgainReachesOnlyTheOpenHomeTab() throws Exception {
        TestSupport.login("13800138000");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        first.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        TestSupport.loginOnScreen("13800138000");
        View home = again.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).getView();
        ListView lists = home.findViewById(R.id.listP2P);
        assertTrue(idleUntil(() -> lists.getAdapter().getCount() == 3));
    }

    @Test
    public void aCouponTheBackendPopsShowsOnTheNextStartsHomeAndLeadsToTheProducts() throws Exception {
        TestSupport.login("13900139000");
        slowNetworkStart();
        // no depository pop-up to wait for: the coupon is kept for the next time the home tab opens
        assertTrue(idleUntil(() -> !AppPrefs.getUserValue("COUPONJSONOBJECT", "").isEmpty()));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        MainActivity main = slowNetworkStart();
        ListView[] list = new ListView[1];
        assertTrue(idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                list[0] = d.isShowing() && list[0] == null ? d.findViewById(R.id.listView) : list[0];
            }
            return list[0] != null;
        }));
        ListView coupons = list[0];
        assertEquals(1, coupons.getAdapter().getCount());
        View coupon = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("20", ((TextView) coupon.findViewById(R.id.tv_number)).getText().toString());
        Intent products = opens(main, coupon.findViewById(R.id.ll_bg), P2PListActivity.class);
        assertEquals(1, products.getIntExtra("p2p_type", 0));
        assertEquals("", AppPrefs.getUserValue("COUPONJSONOBJECT", ""));
    }
}
