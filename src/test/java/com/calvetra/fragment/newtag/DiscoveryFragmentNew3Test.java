package com.calvetra.fragment.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;

import com.calvetra.BackendTest;
import com.calvetra.StartApp;
import com.calvetra.TestSupport;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.OtherH5Activity;
import com.calvetra.activity.newtag.AfficheActivity;
import com.calvetra.activity.newtag.BindCardActivity;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.activity.newtag.YueLiBaoDetailAtivity;
import com.calvetra.activity.newtag.ZhiTouXiangMuDetailAtivity;
import com.calvetra.activity.newtag.ZhuanRangQuDetailActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.jsbridgewebview.BridgeWebView;
import com.wljr.wanglibao.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discovery tab: its page with the session, its notices, the page's calls to the app. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentNew3Test extends BackendTest {
    /**
     * main and page are set inside the tests before call uses them; call needs both.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private BridgeWebView.NativeBridge page;

    @Before
    public void setUp() {
        // Each test starts from the launcher intent prepared for the application.
        StartApp.launcherIntent(app);
    }

    /** The page calls the app's handler name with data; returns the screen the app opens. */
    private Intent call(String handler, String data, Class<?> screen) {
        // The same callback id "js_1" is used for every call; only the started screen is checked.
        page.send(handler, data, "js_1");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest screen not yet read, so each call consumes
        // exactly the screen its message opened.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loadsItsPageWithTheSessionOpensNoticesAndTheScreensThePageNames() throws Exception {
        TestSupport.login("13800138000");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((RadioButton) main.findViewById(R.id.discovery)).setChecked(true);
        // Runs the main looper over 150 ms of simulated time so that work posted with delays up to
        // then has run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The fragment is looked up under its class's simple name as its tag.
        DiscoveryFragmentNew3 discovery = (DiscoveryFragmentNew3) main.getSupportFragmentManager()
                .findFragmentByTag(DiscoveryFragmentNew3.class.getSimpleName());
        BridgeWebView web = discovery.getView().findViewById(R.id.webview);
        assertEquals(Config.PHP_DISCOVERY_URL, shadowOf(web).getLastLoadedUrl());
        TestSupport.pageKnowsTheUser(web); // the session cookie, and the bridge's answer to the server's page

        discovery.getView().findViewById(R.id.ll_notice_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AfficheActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page = (BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The type in the data picks the detail screen: "1" opens ZhiTouXiangMuDetailAtivity with
        // the id as project_id, "2" YueLiBaoDetailAtivity, and "3" ZhuanRangQuDetailActivity.
        assertEquals("P1", call("jumpToProductDetail", "{\"type\":\"1\",\"id\":\"P1\"}", ZhiTouXiangMuDetailAtivity.class)
                .getStringExtra("project_id"));
        call("jumpToProductDetail", "{\"type\":\"2\",\"id\":\"Y1\"}", YueLiBaoDetailAtivity.class);
        call("jumpToProductDetail", "{\"type\":\"3\",\"id\":\"T1\"}", ZhuanRangQuDetailActivity.class);
        // authenticated opens BindCardActivity, marking the caller through the type extra.
        assertEquals("UserCertificateActivity", call("authenticated", "{\"refresh\":\"1\",\"url\":\"\"}", BindCardActivity.class)
                .getStringExtra("type"));
        call("registerApp", "{\"refresh\":\"1\",\"url\":\"\"}", InputPhoneActivity.class);
        // The default of 0 means a missing p2p_type extra fails the check against 1.
        assertEquals(1, call("jumpToManageMoney", "", P2PListActivity.class).getIntExtra("p2p_type", 0));
        // jumpToAccount starts no screen; it switches MainActivity to the account tab, which the
        // checked radio button shows.
        page.send("jumpToAccount", "", "js_2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(((RadioButton) main.findViewById(R.id.account)).isChecked());
    }

    /** The pages the activity pop opens in OtherH5Activity (its kind 5) know who is logged in. */
    @Test
    public void theOtherH5PageKnowsTheUser() throws Exception {
        TestSupport.login("13800138000");
        // OtherH5Activity is given the sign-in page as its url extra.
        OtherH5Activity other = Robolectric.buildActivity(OtherH5Activity.class,
                new Intent(app, OtherH5Activity.class).putExtra("url", Config.SIGN_IN)).setup().get();
        TestSupport.pageKnowsTheUser(other.findViewById(R.id.webView));
    }

    /** A wanglibao://view link opens its url in the web screen, once, only when the page is the app's own. */
    @Test
    public void aViewLinkOpensOnlyThePagesOfTheAppsServer() {
        assertEquals(Config.SIGN_IN, linkOpens(Config.SIGN_IN).getStringExtra("url"));
        // A page on another host opens no web screen at all.
        assertNull(linkOpens("https://elsewhere.example/page"));
    }

    /** The web screen that MainActivity opens for a view link to url, or null. */
    private Intent linkOpens(String url) {
        // The target URL is encoded into the url query parameter, so its own ":" and "/" survive
        // parsing.
        Uri link = Uri.parse("wanglibao://view?url=" + Uri.encode(url));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent web = null;
        // Reads every screen started during creation; the assertNull inside fails if a second
        // DiscoveryWebActivity comes after the first.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (DiscoveryWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertNull(web);
                web = next;
            }
        }
        return web;
    }
}
