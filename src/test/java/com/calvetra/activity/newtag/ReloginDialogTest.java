package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvetra.cfg.Config;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A call answered 1106 (not logged in) or 1510 (logged in elsewhere) offers to log in again. */
@RunWith(RobolectricTestRunner.class)
public class ReloginDialogTest {

    @Before
    public void backend() {
        StubBackend.start();
        StubBackend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInElsewhereLeadsBackToTheLoginScreen() throws Exception {
        loginOnScreen("13800138000");
        signInOnAnotherPhone("13800138000", "abc123456");
        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        Dialog d = reloginDialogAfterProfileCall(security);
        assertEquals("您的账号已在其他设备登录", message(d));
        tap(d.findViewById(R.id.confirm));
        Intent next = nextStarted(security);
        assertEquals(UserLoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertFalse(AppPrefs.getUserPrefs(security).contains("userid"));
        assertTrue(security.isFinishing());
    }

    /** Taps the trade-password row (it loads the profile) and returns the re-login dialog that shows. */
    static Dialog reloginDialogAfterProfileCall(Activity a) {
        // the system reports the screen as the top of the task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        tap(a.findViewById(R.id.mTransaction_ll));
        Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = relogin()) != null);
        return shown[0];
    }

    private static Dialog relogin() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView button = d.findViewById(R.id.confirm);
            if (d.isShowing() && button != null && "重新登录".equals(button.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Another phone signs in to the same account, as the backend sees it: a call without our cookie. */
    private static void signInOnAnotherPhone(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubBackend.BASE + "rpc/user").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"jsonrpc\":\"2.0\",\"method\":\"signin\",\"id\":1,\"params\":[{\"username\":\"" + phone
                    + "\",\"password\":\"" + password + "\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
