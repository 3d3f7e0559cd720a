package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.calvetra.StartApp;
import com.calvetra.activity.MainActivity;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 11, the start: the launcher, its start image and welcome text, skip and the 4 s wait. */
@RunWith(RobolectricTestRunner.class)
public class WelcomImageActivityNewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private WelcomImageActivityNew launch() {
        return Robolectric.buildActivity(WelcomImageActivityNew.class, StartApp.launcherIntent(app)).setup().get();
    }

    @Test
    public void firstLaunchWaitsFourSecondsWithoutSkipThenALaterLaunchSkipsWithTheStartImage() throws Exception {
        WelcomImageActivityNew first = launch();
        assertEquals(View.GONE, first.findViewById(R.id.tv_jump).getVisibility());
        idleUntil(() -> !AppPrefs.getUserValue("content", "").isEmpty());
        assertTrue(AppPrefs.getUserValue("content", "").endsWith("稳健出借,安心生活。"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals("1.0.0", AppPrefs.getLoginPrefs(app).getString("version", ""));

        WelcomImageActivityNew later = launch();
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_jump).getVisibility());
        SharedPreferences calvetra = AppPrefs.getCalvetraPrefs(app);
        idleUntil(() -> !calvetra.getString("wel_image", "").isEmpty());
        // a screen narrower than 720 px asks for the small picture
        assertEquals(StubBackend.BASE + "img/start_3.png", calvetra.getString("wel_image", ""));
        later.findViewById(R.id.tv_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
