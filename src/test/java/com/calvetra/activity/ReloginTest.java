/*
 * Checks that a screen whose first backend call needs a logged-in user shows the re-login dialog,
 * both with no session and after the same account signs in from another device.
 * messagesAskToLogInAgain opens the messages screen, waits for the dialog, presses its confirm
 * button and checks which login screen that starts, returning the dialog's text for the caller to
 * compare. The second case depends on order: the app's login and saved phone come first, and only
 * then the outside signin that the backend answers as a login elsewhere.
 */
package com.calvetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.ZhanNeiXinActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A call answered 1106 (not logged in) or 1510 (logged in elsewhere) asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest extends BackendTest {
    /**
     * One application instance serves the permission grant, the fake task list and every intent in
     * the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Config.PERMISSIONS);
    }

    /** Opens the messages (a screen whose first call needs the user); returns the re-login dialog's text. */
    private String messagesAskToLogInAgain(Class<?> login) throws Exception {
        // the dialog asks which screen is on top: the host keeps no task list, a phone's names the screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ZhanNeiXinActivity.class);
        // setTasks replaces Robolectric's task list with this single entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ZhanNeiXinActivity messages = Robolectric.buildActivity(ZhanNeiXinActivity.class,
                new Intent(app, ZhanNeiXinActivity.class).putExtra("balance", "0.00")).setup().get();
        // Drains the looper until the latest dialog exists and is showing; a dialog that was
        // created but hidden doesn't end the wait.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
        TextView confirm = d.findViewById(R.id.confirm);
        assertEquals("重新登录", confirm.getText().toString());
        // Idling after the press lets the login screen's start be recorded before it is read.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        return text;
    }

    @Test
    public void withoutASessionOrAfterALoginElsewhereAScreenAsksToLogInAgain() throws Exception {
        // With no login at all, the dialog says 请先登录 and confirming leads to the phone entry
        // screen.
        assertEquals("请先登录", messagesAskToLogInAgain(InputPhoneActivity.class));

        // The app gets a session and the phone is stored; with both in place, confirming later
        // opens the password login instead of phone entry.
        TestSupport.login("13800138000");
        AppPrefs.saveLoginAccount("13800138000", app);
        // the same user signs in on another phone
        HttpURLConnection c = (HttpURLConnection) new URL(Config.USER_INFO_URL).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"signin\",\"params\":[{\"username\":\"13800138000\","
                    + "\"password\":\"abc123456\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertEquals("您的账号已在其他设备登录", messagesAskToLogInAgain(UserLoginNewActivity.class));
    }
}
