/*
 * Checks what the application's start leaves behind, running under Robolectric with the test
 * application. The first test reads the saved channel id, the Config URLs built from the local
 * base address and the open database. The second test saves settings on the first start, switches
 * Config to another base, then starts again with no network and expects the saved base to come
 * back.
 */
package com.calvetra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetra.cfg.Config;
import com.calvetra.db.DbProvider;
import com.calvetra.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WanglibaoApplicationTest {
    @Test
    public void onCreateStoresChannelSetsUrlsAndOpensDatabase() {
        // RuntimeEnvironment hands back the application Robolectric has already created, so its
        // onCreate has run before the first assertion.
        WanglibaoApplication app = (WanglibaoApplication) RuntimeEnvironment.getApplication();
        assertEquals("wanglibao", AppPrefs.getCalvetraString(app, "channelId"));
        assertEquals("http://127.0.0.1:18766/rpc/user", Config.USER_INFO_URL);
        assertEquals("http://127.0.0.1:18766/h5/discovery", Config.PHP_DISCOVERY_URL);
        assertTrue(DbProvider.getDbUtils(app).getDatabase().isOpen());
    }

    @Test
    public void offlineStartReusesTheLastSavedSettings() {
        // the settings saved by the first start are reused when the next start is offline
        WanglibaoApplication app = (WanglibaoApplication) RuntimeEnvironment.getApplication();
        // settingModel is the key onCreate writes the settings under in the URL preferences; the
        // empty default makes contains fail rather than throw if nothing was saved.
        String saved = AppPrefs.getUrlPrefs(app).getString("settingModel", "");
        assertTrue(saved.contains("127.0.0.1:18766"));
        Config.changeNet("http://other.invalid/");
        assertEquals("http://other.invalid/rpc/product", Config.PRODUCT_INFO_URL);
        // With the active network info set to null, the next onCreate sees the device as offline.
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // Calling onCreate a second time on the same instance stands for the next start; it must
        // put the saved base back, undoing the changeNet above.
        app.onCreate();
        assertEquals("http://127.0.0.1:18766/rpc/product", Config.PRODUCT_INFO_URL);
    }
}
