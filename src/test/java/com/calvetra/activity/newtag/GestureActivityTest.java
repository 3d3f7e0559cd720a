/*
 * Exercises the gesture lock across GestureActivity, UserAccountSecurityActivity and
 * ChangeGestureActivity, with the pattern and switch kept in AppPrefs per user id. draw turns node
 * numbers into touch events on the lock view. lockOn stores a 1-2-3-6 pattern with the switch on.
 * backgroundFor fakes leaving and returning by changing the process importance and shifting
 * BaseActivity's static background time. Robolectric does not run started activities, so each next
 * screen is built from its captured intent, and results are fed back by hand.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** The gesture lock: set after login, asked for again, counted down, switched off. */
@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    /** Draws through the nodes (1 to 9, row by row) on the screen's lock, then lets the shake end. */
    private static void draw(GestureActivity screen, int... nodes) {
        View lock = screen.findViewById(R.id.id_gestureLockViewGroup);
        // The grid is a square of the shorter side, centred. For a 900 by 1200 view, cell is 300,
        // left 0 and top 150; node 6 (index 5) is touched at x 750, y 600.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - 3 * cell) / 2, top = (lock.getHeight() - 3 * cell) / 2;
        // The loop runs nodes.length + 1 times: the first node goes down, every node is moved
        // through, and the last index repeats the final node as the lift.
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, left + cell * (node % 3 + .5f), top + cell * (node / 3 + .5f), 0);
            lock.dispatchTouchEvent(e);
            e.recycle();
        }
        // Moves the looper clock past the display that follows a gesture, so the next draw starts
        // on a reset lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String alert(GestureActivity screen) {
        return ((TextView) screen.findViewById(R.id.alert_text)).getText().toString();
    }

    @Test
    public void aPatternIsSetAfterLoginAndSwitchedOffInAccountSecurity() throws Exception {
        // after login MainActivity opens the gesture screen without extras: no pattern yet, so one is set
        GestureActivity set = Robolectric.buildActivity(GestureActivity.class, new Intent()).setup().get();
        draw(set, 1, 2, 3);
        // Three nodes are refused as a pattern; the four-node draw that follows is then asked for
        // again to confirm it.
        assertEquals("至少连接4点，请重新设置", alert(set));
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次绘制进行确认", alert(set));
        draw(set, 1, 2, 3, 6);
        assertEquals("设置成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        String userId = AppPrefs.getUserId(set);
        // The switch and pattern are stored under the logged-in user's id, which later checks
        // reuse.
        assertEquals(1, AppPrefs.getGestureSwitch(set, userId));

        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        assertTrue(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());
        // a finger on the switch: the row takes it and asks for the pattern first, the switch stays on till then
        TestSupport.touch(security, security.findViewById(R.id.mGesturePasswordFlag_sc));
        assertTrue(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());
        // The security screen starts the lock for a result, marked with close_gesture so the lock
        // verifies rather than sets.
        Intent close = shadowOf(security).getNextStartedActivityForResult().intent;
        assertTrue(close.getBooleanExtra("close_gesture", false));
        GestureActivity check = Robolectric.buildActivity(GestureActivity.class, close).setup().get();
        draw(check, 1, 2, 3, 6);
        // A correct pattern sets this result code; receiveResult then delivers it, since
        // Robolectric does not pass results between screens.
        assertEquals(GestureActivity.GestureActivityTAG, shadowOf(check).getResultCode());
        shadowOf(security).receiveResult(close, GestureActivity.GestureActivityTAG, null);
        assertFalse(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());
        assertEquals(0, AppPrefs.getGestureSwitch(security, userId));
        // Turning the lock off both clears the switch and empties the stored pattern.
        assertEquals("", AppPrefs.getGesturePassword(security, userId));
    }

    /** A pattern 1-2-3-6 on for the logged-in user, as set on the gesture screen. */
    private static String lockOn() {
        String userId = AppPrefs.getUserId(RuntimeEnvironment.getApplication());
        // The stored pattern is each node number followed by a comma.
        AppPrefs.saveGesturePassword(RuntimeEnvironment.getApplication(), userId, "1,2,3,6,");
        AppPrefs.saveGestureSwitch(RuntimeEnvironment.getApplication(), userId, 1);
        return userId;
    }

    @Test
    public void shortAndWrongPatternsCountDownTheTriesAndTooManySignOut() throws Exception {
        lockOn();
        GestureActivity lock = Robolectric.buildActivity(GestureActivity.class, new Intent()).setup().get();
        draw(lock, 1, 2);
        // A too-short pattern also uses up one of the five tries.
        assertEquals("您还可以尝试4次", alert(lock));
        draw(lock, 7, 8, 9, 6);
        assertEquals("您还可以尝试3次", alert(lock));
        draw(lock, 1, 2, 3, 6);
        // The right pattern ends the screen with the same result code that closing uses.
        assertEquals(GestureActivity.GestureActivityTAG, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());

        // a new lock screen starts again at five tries; the fifth wrong pattern leaves only sign-out
        lock = Robolectric.buildActivity(GestureActivity.class, new Intent()).setup().get();
        // Five wrong patterns on the new screen use up all five tries, which disables the gesture
        // and shows the dialog.
        for (int i = 0; i < 5; i++) {
            draw(lock, 6, 3, 2, 1);
        }
        assertTrue(AppPrefs.isGestureDisabled(lock));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.i_konw).performClick();
        // A final copy, because the lambda cannot capture lock after it was reassigned.
        GestureActivity locked = lock;
        TestSupport.waitFor(locked::isFinishing);
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("userExit", next.getStringExtra("openPage"));
        // The user id is emptied, meaning the sign-out has already happened when the main screen
        // is asked to show it.
        assertEquals("", AppPrefs.getUserId(lock));
    }

    /** The app goes to the background (its process no longer in front) and comes back after a while. */
    private static void backgroundFor(ActivityController<?> screen, long millis) throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The app's process becomes the only one the ActivityManager reports.
        shadowOf(am).setProcesses(Collections.singletonList(app));
        screen.pause().stop();
        // the time away: BaseActivity took the time on the way out
        Field away = BaseActivity.class.getDeclaredField("mAppBackgroundTime");
        away.setAccessible(true);
        assertTrue(away.getLong(null) > 0);
        away.setLong(null, away.getLong(null) - millis);
        // The process is marked as in front again before the screen restarts, so the resume reads
        // as a return.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.restart().resume();
    }

    @Test
    public void comingBackAfterMoreThanAMinuteAsksForThePattern() throws Exception {
        lockOn();
        ActivityController<UserAccountSecurityActivity> screen = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup();
        // 30 seconds away starts nothing; 61 seconds, over the minute, opens the lock screen.
        backgroundFor(screen, 30000);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        backgroundFor(screen, 61000);
        assertEquals(GestureActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPatternIsClearedAfterTheLoginPasswordAndANewOneCanBeSet() throws Exception {
        String userId = lockOn();
        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        // With the lock on, the row opens the lock screen for a result, as a check before closing.
        security.findViewById(R.id.mGesture_v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GestureActivity close = Robolectric.buildActivity(GestureActivity.class,
                shadowOf(security).getNextStartedActivityForResult().intent).setup().get();
        TextView forgot = (TextView) close.findViewById(R.id.skip_other);
        assertEquals("忘记手势密码", forgot.getText().toString());
        forgot.performClick();
        Intent change = shadowOf(close).getNextStartedActivityForResult().intent;
        assertTrue(change.getBooleanExtra("forget_gesture_password", false));
        ChangeGestureActivity check = Robolectric.buildActivity(ChangeGestureActivity.class, change).setup().get();
        ((EditText) check.findViewById(R.id.user_pass)).setText("abc000000");
        check.findViewById(R.id.commit_button).performClick();
        TestSupport.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,2,3,6,", AppPrefs.getGesturePassword(check, userId));
        ((EditText) check.findViewById(R.id.user_pass)).setText("abc123456");
        check.findViewById(R.id.commit_button).performClick();
        TestSupport.waitFor(check::isFinishing);
        // The right password clears the pattern and turns the switch off, and the security
        // screen's toggle reflects it.
        assertEquals("", AppPrefs.getGesturePassword(check, userId));
        assertEquals(0, AppPrefs.getGestureSwitch(check, userId));
        assertFalse(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());

        // switching it on again asks for the login password, then opens the set-up
        security.findViewById(R.id.mGesture_v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the lock off, the same row first opens the login-password check.
        check = Robolectric.buildActivity(ChangeGestureActivity.class, shadowOf(security).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) check.findViewById(R.id.user_pass)).setText("abc123456");
        check.findViewById(R.id.commit_button).performClick();
        ChangeGestureActivity asked = check;
        TestSupport.waitFor(() -> shadowOf(asked).peekNextStartedActivityForResult() != null);
        // After the right password the set-up screen is started with showTitle.
        assertTrue(shadowOf(asked).getNextStartedActivityForResult().intent.getBooleanExtra("showTitle", false));
    }
}
