/*
 * Starts the app from its launcher intent and follows it into MainActivity, then compares the
 * logged-out home tab with figures fetched from the backend directly and switches through all four
 * tabs. rpc builds the expected text from the backend's current answer, so the test doesn't fix
 * those figures itself. tap and fragment work together: a tab is checked, the clock is moved past
 * MainActivity's delayed swap, and the fragment is then looked up by the tag of its class's simple
 * name.
 */
package com.calvetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.StartApp;
import com.calvetra.fragment.newtag.DiscoveryFragmentNew3;
import com.calvetra.fragment.newtag.HomeNotLoginFragment;
import com.calvetra.fragment.newtag.MyAccountFragment;
import com.calvetra.fragment.newtag.P2PListFragment;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start chain, from the launcher to MainActivity's logged-out home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartChainTest extends BackendTest {

    @Test
    public void launcherLeadsToMainWhoseLoggedOutHomeShowsTheBackendsFiguresAndWhoseTabsSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // get() returns the activity the chain ends on; a chain ending anywhere but MainActivity
        // fails the cast.
        MainActivity main = (MainActivity) StartApp.run(app, StartApp.launcherIntent(app), 5).get();

        RadioGroup tabs = main.findViewById(R.id.radiogroup);
        // Four children, one per tab checked below: home, product, discovery and account.
        assertEquals(4, tabs.getChildCount());
        assertTrue(((RadioButton) main.findViewById(R.id.homepage)).isChecked());
        HomeNotLoginFragment home = (HomeNotLoginFragment) fragment(main, HomeNotLoginFragment.class);
        assertTrue(home.isVisible());

        // the platform's total trade amount, as the backend tells it
        double total = rpc(com.calvetra.cfg.Config.USER_INFO_URL, "platTradeAmount").getDouble("totalTradeAmount");
        // The expected text uses the app's own money format, so grouping and decimals match what
        // the screen shows.
        String shown = NumberFormatUtils.newMoneyFormat().format(total);
        TextView amount = home.getView().findViewById(R.id.tv_magic_num);
        // waits for the answer, moving the clock in small steps: the figure counts up to it
        for (int i = 0; i < 500 && !shown.equals(amount.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
            Thread.sleep(10);
        }
        assertEquals(shown, amount.getText().toString());
        // the recommended products, as the backend lists them
        JSONObject first = rpc(com.calvetra.cfg.Config.PRODUCT_INFO_URL, "appScatterLabelRecommend").getJSONArray("data").getJSONObject(0);
        TextView name = home.getView().findViewById(R.id.tv_projectname);
        // The shown name is the first recommended product's name, its short name and 期 joined
        // without spaces.
        assertEquals(first.getString("name") + first.getString("short_name") + "期", name.getText().toString());

        tap(main, R.id.product);
        assertTrue(fragment(main, P2PListFragment.class).isVisible());
        // The home fragment stops being visible once another tab is shown, and the last tap below
        // makes it visible again.
        assertFalse(home.isVisible());
        tap(main, R.id.discovery);
        assertTrue(fragment(main, DiscoveryFragmentNew3.class).isVisible());
        tap(main, R.id.account);
        assertTrue(fragment(main, MyAccountFragment.class).isVisible());
        tap(main, R.id.homepage);
        assertTrue(home.isVisible());
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        // Returns null if MainActivity hasn't added a fragment under that tag, and the caller's
        // isVisible would then throw.
        return main.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /** Checks a tab; MainActivity swaps the fragment 100 ms later. */
    private static void tap(MainActivity main, int tab) {
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        // 300 ms covers the 100 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** One JSON-RPC call to the stand-in backend, without parameters; returns its result. */
    private static JSONObject rpc(String url, String method) throws Exception {
        // Each call opens a fresh connection and POSTs a JSON-RPC 2.0 request with id 1 and an
        // empty params array.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method)
                    .put("params", new org.json.JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token; only its "result"
            // object is returned, so a reply without one throws JSONException.
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("result");
        }
    }
}
