/*
 * Tests the launch screen WelcomImageActivityNew built from the launcher intent. A first launch
 * hides skip, stores the welcome text and the version, and starts MainActivity only after four
 * seconds. A later launch shows skip and the backend's start picture, and skip starts MainActivity
 * at once. The picture's source is told apart by bitmap width: 90 px from the layout, 360 px from
 * the backend. The second test presets the stored picture values to check that they are
 * overwritten only when the etag differs.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.StartApp;
import com.calvetra.activity.MainActivity;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher, its start image and welcome text, skip and the 4 s wait. */
@RunWith(RobolectricTestRunner.class)
public class WelcomImageActivityNewTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WelcomImageActivityNew launch() {
        return Robolectric.buildActivity(WelcomImageActivityNew.class, StartApp.launcherIntent(app)).setup().get();
    }

    /** The width of the launcher's picture: the layout's own is 90 px, the backend's 360 px. */
    private static int pictureWidth(WelcomImageActivityNew a) {
        Drawable d = ((ImageView) a.findViewById(R.id.ivLauncher)).getDrawable();
        // Gives 0 when no bitmap is set, so width waits simply keep polling.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    @Test
    public void firstLaunchWaitsFourSecondsWithoutSkipThenALaterLaunchSkipsWithTheStartImage() throws Exception {
        WelcomImageActivityNew first = launch();
        assertEquals(View.GONE, first.findViewById(R.id.tv_jump).getVisibility());
        // the welcome text the gesture screen greets with
        assertTrue(idleUntil(() -> !AppPrefs.getUserValue("content", "").isEmpty()));
        assertTrue(AppPrefs.getUserValue("content", "").endsWith("稳健出借,安心生活。"));
        // 3.9 s of looper time must start nothing, and 0.2 s more (4.1 s in all) must start
        // MainActivity; this brackets the four-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(first).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The first launch stores the app version in the login preferences.
        assertEquals("1.0.0", AppPrefs.getLoginPrefs(app).getString("version", ""));
        assertEquals(90, pictureWidth(first));

        WelcomImageActivityNew later = launch();
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_jump).getVisibility());
        // On the later launch the backend's 360 px picture replaces the layout's own.
        assertTrue(idleUntil(() -> pictureWidth(later) == 360));
        // a screen narrower than 720 px asks for the small picture
        assertEquals(StubBackend.BASE + "img/start_3.png", AppPrefs.getCalvetraValue("wel_image", ""));
        later.findViewById(R.id.tv_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void theStartImageIsSavedAgainOnlyWhenItsEtagChanges() throws Exception {
        AppPrefs.putCalvetraValue("versionNameVideo", "1.0.0");
        AppPrefs.putCalvetraValue("isshowVideo", false);
        String etag = "sp-2018-1-3";
        // the same etag, and the answer's offline time (not the saved one) still ahead: its picture shows,
        // the saved three stay
        AppPrefs.putCalvetraValue("wel_image", "saved-image");
        AppPrefs.putCalvetraValue("wel_etag", etag);
        AppPrefs.putCalvetraValue("wel_offline_time", "2000-01-01 00:00:00");
        WelcomImageActivityNew same = launch();
        assertTrue(idleUntil(() -> pictureWidth(same) == 360));
        // With the etag unchanged, the saved image value and the past offline time are left as
        // they were.
        assertEquals("saved-image", AppPrefs.getCalvetraValue("wel_image", ""));
        assertEquals("2000-01-01 00:00:00", AppPrefs.getCalvetraValue("wel_offline_time", ""));

        // another etag: the new picture shows and its three values are saved
        AppPrefs.putCalvetraValue("wel_etag", "sp-2017-9-3");
        WelcomImageActivityNew changed = launch();
        assertTrue(idleUntil(() -> etag.equals(AppPrefs.getCalvetraValue("wel_etag", ""))));
        assertEquals(StubBackend.BASE + "img/start_3.png", AppPrefs.getCalvetraValue("wel_image", ""));
        // Compared as text, the saved offline time must sort after the date 29 days from today.
        assertTrue(AppPrefs.getCalvetraValue("wel_offline_time", "").compareTo(LocalDate.now().plusDays(29).toString()) > 0);
        assertTrue(idleUntil(() -> pictureWidth(changed) == 360));
    }
}
