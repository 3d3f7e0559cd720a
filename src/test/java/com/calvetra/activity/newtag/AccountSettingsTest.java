/*
 * Covers three account flows against the backend: resetting a forgotten login password and logging
 * in with it, the settings rows and cache clearing, and logging out. Screens are chained by taking
 * each started intent with nextStarted and building the next activity from it, so extras such as
 * the phone travel as the app passes them. Dialogs are found by scanning Robolectric's shown
 * dialogs for a view id, and answers that come from the backend are awaited through waitFor.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot/change the login password, settings, and what logging out clears. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends BackendTest {

    @Before
    public void backend() {
        // Every test starts with the app's configured permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    private static UserLoginNewActivity loginScreen() {
        // The login screen opens for a fixed phone, as if it had already been entered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", "13800138000");
        return Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        AppPrefs.saveLoginAccount("13800138000", RuntimeEnvironment.getApplication());
        UserLoginNewActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_forgot_pwd));
        ForgetPwdNewActivity f = Robolectric.buildActivity(ForgetPwdNewActivity.class, nextStarted(login)).setup().get();
        // 123456 is the SMS code the test expects the backend to accept.
        type(f, R.id.etSms, "123456");
        type(f, R.id.etInputPassword, "newpass88");
        tap(f.findViewById(R.id.tv_register));
        Intent back = nextStarted(f);
        // After the reset the app returns to login with the phone in the intent and a toast asking
        // to log in again.
        assertEquals("密码重置成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", back.getStringExtra("phone"));

        // the old password no longer works, the new one logs in
        UserLoginNewActivity again = Robolectric.buildActivity(UserLoginNewActivity.class, back).setup().get();
        // The latest popup before the attempt is kept so that a new popup, the refusal of the old
        // password, can be told apart from one already shown.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type(again, R.id.etInputPassword, "abc123456");
        tap(again.findViewById(R.id.tvActionLoginButton));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        type(again, R.id.etInputPassword, "newpass88");
        tap(again.findViewById(R.id.tvActionLoginButton));
        // A successful login finishes the login screen; the toast confirms it.
        waitFor(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private static SettingActivity settings() {
        // Every settings screen built here gets isShowBot set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("isShowBot", false);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndCacheClears() {
        loginOnScreen("13800138000");
        SettingActivity s = settings();
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("138****8000", ((TextView) s.findViewById(R.id.phone_id)).getText().toString());
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] rows = {R.id.certificatedLayout, R.id.bankCardLayout, R.id.account_security, R.id.account_help, R.id.message_notification};
        Class<?>[] screens = {UserCertificateDetailActivity.class, BankCardListActivity.class, UserAccountSecurityActivity.class,
                HelpActivity.class, MessageNotificationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(s.findViewById(rows[i]));
            Intent next = nextStarted(s);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each opened screen is built from its own intent and must still be open after setup.
            Activity opened = Robolectric.buildActivity(classOf(next), next).setup().get();
            assertFalse(opened.isFinishing());
            if (opened instanceof UserAccountSecurityActivity) {
                // changing the login password: an SMS code first, then the reset screen for this phone
                tap(opened.findViewById(R.id.mLogin_pw_ll));
                assertEquals("13800138000", nextStarted(opened).getStringExtra("phoneNumber"));
            }
        }
        tap(s.findViewById(R.id.rl_cache));
        // Clearing asks for confirmation first; its button is found in whichever showing dialog
        // holds tv_confirm.
        tap(inShownDialog(R.id.tv_confirm));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheUserAndEndsTheSession() {
        loginOnScreen("13800138000");
        SettingActivity s = settings();
        tap(s.findViewById(R.id.user_exit));
        // userExitdialog is the settings screen's own field, read directly instead of searched
        // among the dialogs.
        tap(s.userExitdialog.findViewById(R.id.confirm));
        waitFor(s::isFinishing);
        // the account tab that opened the settings gets the result (MainActivity turns home on the logout event)
        assertEquals(SettingActivity.USER_EXIT_SUCCESS, shadowOf(s).getResultCode());
        // isLogin turns false, and each user field listed is removed from the user preferences
        // rather than just emptied.
        assertFalse(AppPrefs.getUserValue("isLogin", false));
        for (String key : new String[]{"userid", "username", "realname", "invite_code", "is_bindcard"}) {
            assertFalse(key, AppPrefs.getUserPrefs(s).contains(key));
        }
        // the phone stays for the next login
        assertEquals("13800138000", AppPrefs.getLoginAccount(s));
        // the backend forgot the session: a call that needs the user asks to log in again
        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = security.getComponentName(); // as the system reports the screen on top
        shadowOf(security.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Tapping the transaction row makes a call that needs the user; the wait ends once a
        // showing dialog holds tv_msg.
        tap(security.findViewById(R.id.mTransaction_ll));
        waitFor(() -> inShownDialog(R.id.tv_msg) != null);
        assertEquals("请先登录", ((TextView) inShownDialog(R.id.tv_msg)).getText().toString());
        assertEquals("重新登录", ((TextView) inShownDialog(R.id.confirm)).getText().toString());
    }

    /** The view id in the dialog on show that has it, or null. */
    private static View inShownDialog(int id) {
        // Dialogs are checked in the order Robolectric recorded them, and the first showing one
        // with the id wins; hidden dialogs are skipped even if they hold it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        // A null here keeps the logout test's waitFor polling.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            // The class comes from the intent's component name; the unchecked cast holds only for
            // intents that start activities, as all of them do here.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that can't be found fails the test as an assertion carrying the cause.
            throw new AssertionError(e);
        }
    }
}
