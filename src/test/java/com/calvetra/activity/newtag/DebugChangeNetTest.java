/*
 * Checks that choosing a server on DebugChangeNet, reached from MainActivity's tv_debugnet view,
 * redirects later API calls. setUp installs a ProxySelector that records every URI the app
 * connects to. The test picks a server, fires a profile request and waits until it fails or 20
 * seconds pass, then looks for the user-info URL among the recorded ones. Afterwards the original
 * selector and server are put back.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.MainActivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.wljr.wanglibao.R;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server switch behind MainActivity's hidden link. */
@RunWith(RobolectricTestRunner.class)
public class DebugChangeNetTest extends BackendTest {
    /**
     * A copy-on-write list, since network threads add to it while the test thread reads it.
     */
    private final List<URI> asked = new CopyOnWriteArrayList<>();
    /**
     * Taken when the test object is built, before setUp replaces the default, so it can be
     * restored.
     */
    private final ProxySelector direct = ProxySelector.getDefault();
    private String server;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
        // The server in use before the test, put back by idle().
        server = Config.PHP_BASE_URL;
        // every connection the app opens asks the proxy selector first: it notes where each goes
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                // Every connection goes direct; the selector only observes where connections go.
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    @After
    public void idle() throws InterruptedException {
        // Outstanding work is settled before the selector and server are restored, so late calls
        // still go through the recording selector.
        TestSupport.settle();
        ProxySelector.setDefault(direct);
        Config.changeNet(server);
    }

    @Test
    public void pickedServerTakesTheLaterCalls() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_debugnet).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugChangeNet.class.getName(), next.getComponent().getClassName());
        DebugChangeNet debug = Robolectric.buildActivity(DebugChangeNet.class, next).setup().get();

        debug.findViewById(R.id.rb_php3).performClick();
        // Picking the radio button rewrites both the base URL and the URLs built from it.
        assertEquals("https://php3.service.example/", Config.PHP_BASE_URL);
        assertEquals("https://php3.service.example/rpc/user", Config.USER_INFO_URL);
        // A one-element array is used as the flag because the anonymous listener cannot assign a
        // local variable.
        final boolean[] failed = new boolean[1];
        ApiClient.getInstance().getProfile(debug, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                // Only the two failure callbacks end the wait; a success leaves it running until
                // the deadline.
                failed[0] = true;
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray array, int tag) {
            }

            @Override
            public void requestError(int tag, MessageEntity message, int errorType) {
                failed[0] = true;
            }
        });
        // Each pass idles the main looper, so callbacks posted there run before the flag is
        // checked again.
        long end = System.currentTimeMillis() + 20000;
        while (!failed[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The recorded URIs become the assertion message if the expected URL is missing.
        assertTrue(asked.toString(), asked.contains(URI.create("https://php3.service.example/rpc/user")));
    }
}
