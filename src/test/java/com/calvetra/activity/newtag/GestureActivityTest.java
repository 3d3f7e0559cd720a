package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvetra.TestSupport;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The gesture lock: set after login, asked for again, counted down, switched off. */
@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
        TestSupport.login("13800138000");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the nodes (1 to 9, row by row) on the screen's lock, then lets the shake end. */
    private static void draw(GestureActivity screen, int... nodes) {
        View lock = screen.findViewById(R.id.id_gestureLockViewGroup);
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - 3 * cell) / 2, top = (lock.getHeight() - 3 * cell) / 2;
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, left + cell * (node % 3 + .5f), top + cell * (node / 3 + .5f), 0);
            lock.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String alert(GestureActivity screen) {
        return ((TextView) screen.findViewById(R.id.alert_text)).getText().toString();
    }

    @Test
    public void aPatternIsSetAfterLoginAndSwitchedOffInAccountSecurity() {
        // after login MainActivity opens the gesture screen without extras: no pattern yet, so one is set
        GestureActivity set = Robolectric.buildActivity(GestureActivity.class, new Intent()).setup().get();
        draw(set, 1, 2, 3);
        assertEquals("至少连接4点，请重新设置", alert(set));
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次绘制进行确认", alert(set));
        draw(set, 1, 2, 3, 6);
        assertEquals("设置成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        String userId = AppPrefs.getUserId(set);
        assertEquals(1, AppPrefs.getGestureSwitch(set, userId));

        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        assertTrue(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());
        security.findViewById(R.id.mGesture_v).performClick();
        idle();
        Intent close = shadowOf(security).getNextStartedActivityForResult().intent;
        assertTrue(close.getBooleanExtra("close_gesture", false));
        GestureActivity check = Robolectric.buildActivity(GestureActivity.class, close).setup().get();
        draw(check, 1, 2, 3, 6);
        assertEquals(GestureActivity.GestureActivityTAG, shadowOf(check).getResultCode());
        shadowOf(security).receiveResult(close, GestureActivity.GestureActivityTAG, null);
        assertFalse(((SwitchCompat) security.findViewById(R.id.mGesturePasswordFlag_sc)).isChecked());
        assertEquals(0, AppPrefs.getGestureSwitch(security, userId));
        assertEquals("", AppPrefs.getGesturePassword(security, userId));
    }
}
