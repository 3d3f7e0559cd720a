/*
 * Tests AppUpdateManager's update dialog through MainActivity, changing the installed version by
 * setting the package info's versionName. setUp clears the manager's static instance by
 * reflection, grants the permissions and calls StartApp.freeStorage. The @After method settles
 * pending work and dismisses every shown dialog. newDialog polls the shown dialogs for an update
 * dialog other than the one passed in, so a test can wait for a second dialog while the first is
 * still listed. check repeats the resume-time call, so one activity can be checked again after the
 * version changes.
 */
package com.calvetra.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.StartApp;
import com.calvetra.TestSupport;
import com.calvetra.activity.MainActivity;
import com.calvetra.cfg.Config;
import com.wljr.wanglibao.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check MainActivity makes on every resume. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // a new process: the manager is one for the app, and a dialog of an earlier test's screen may still count as showing
        Field instance = AppUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, hence the null receiver; setting it to null drops the instance an
        // earlier test left behind.
        instance.set(null, null);
        shadowOf(app).grantPermissions(Config.PERMISSIONS);
        StartApp.freeStorage();
    }

    @After
    public void idle() throws InterruptedException {
        // Lets outstanding work finish before the dialogs are closed.
        TestSupport.settle();
        // the manager is one for the app: a dialog left showing would stop the next test's check
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /** The next update dialog shown after old, waiting up to ms for the backend's answer; null if none. */
    private static Dialog newDialog(Dialog old, long ms) throws InterruptedException {
        // Each pass idles the looper, scans, then sleeps 10 ms, until ms of wall time have passed.
        // A dialog counts only if it is showing and holds new_version_tv, so other dialogs are
        // skipped.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Skipping old lets a caller wait for a new dialog while the earlier one is still
                // in the shown list.
                if (d != old && d.isShowing() && d.findViewById(R.id.new_version_tv) != null) {
                    return d;
                }
            }
        }
        // Null means no update dialog appeared in time, which the tests assert where no offer
        // should be made.
        return null;
    }

    private void installed(String version) {
        // Sets the versionName that Robolectric's package manager reports for the app, for example
        // "0.8.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static MainActivity main() {
        // Building through setup takes MainActivity through resume, which makes the first check.
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** The check MainActivity makes on resume. */
    private static void check(MainActivity main) {
        AppUpdateManager.getInstance().setActivity(main, R.id.container);
        AppUpdateManager.getInstance().checkUpdate(false, 0, main);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void anOlderAppIsAskedToUpdateAndBelowTheForcedVersionCannotDecline() throws Exception {
        // 0.8.0 gets the dialog with no choice row, only the single update button.
        installed("0.8.0");
        main();
        Dialog d = newDialog(null, 10000);
        assertEquals("1.1.0", text(d, R.id.new_version_tv));
        assertEquals("当前版本:0.8.0", text(d, R.id.current_version_tv));
        assertEquals("应用大小:0.5M", text(d, R.id.app_size_tv));
        assertEquals(View.GONE, d.findViewById(R.id.control_ll).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.force_update_tv).getVisibility());
        assertEquals("立即更新", text(d, R.id.force_update_tv));
    }

    /** The app as installed (1.0.0) is offered 1.1.0; the package downloads, and the check before installing refuses it. */
    @Test
    public void theNewerVersionDownloadsAndAPackageNotSignedAsTheAppIsRefused() throws Exception {
        // installed is not called, so versionName stays as the environment gives it, asserted
        // below.
        main();
        Dialog d = newDialog(null, 10000);
        assertEquals("当前版本:1.0.0", text(d, R.id.current_version_tv));
        assertEquals("1.1.0", text(d, R.id.new_version_tv));
        // Confirming starts the download. The wait ends only when the toast about the failed
        // package check appears.
        d.findViewById(R.id.confirm_tv).performClick();
        assertTrue(TestSupport.idleUntil(() -> "安装包校验失败，请重新下载!".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the confirm button carries the install label.
        assertEquals("安装更新", text(d, R.id.confirm_tv));
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceAForcedOneOnEveryCheckAndTheSameVersionNever() throws Exception {
        // 0.9.5 gets the dialog with the choice row, unlike 0.8.0 in the first test.
        installed("0.9.5");
        MainActivity main = main();
        Dialog optional = newDialog(null, 10000);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.control_ll).getVisibility());
        assertEquals(View.GONE, optional.findViewById(R.id.force_update_tv).getVisibility());
        // Cancel closes an optional dialog, and the next check on the same manager shows no new
        // one within a second.
        optional.findViewById(R.id.cancel_tv).performClick();
        assertFalse(optional.isShowing());
        check(main);
        assertNull(newDialog(optional, 1000));

        // With 1.1.0 installed, the same as the offered version, no dialog appears.
        installed("1.1.0");
        check(main);
        assertNull(newDialog(optional, 1000));

        // 0.8.0 gets the forced dialog even after the optional one was declined.
        installed("0.8.0");
        check(main);
        Dialog forced = newDialog(optional, 10000);
        // Cancel leaves a forced dialog showing. It is closed with dismiss, and the next check
        // shows a new one.
        forced.findViewById(R.id.cancel_tv).performClick();
        assertTrue(forced.isShowing());
        forced.dismiss();
        check(main);
        assertNotNull(newDialog(forced, 10000));
    }
}
