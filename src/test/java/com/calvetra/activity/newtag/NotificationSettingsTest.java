/*
 * Checks, against the backend, that the push-notification screen loads its switch states and that
 * changes made on it are stored once the user leaves. The test logs in first, builds the screen
 * through open, toggles two switches and leaves, then opens a fresh screen to see the stored
 * states come back. open returns only after sc_one shows checked, which the test takes as the sign
 * that the backend's answer has been applied.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.utils.PrefsUtil;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push-notification switches load from the backend and a change is saved. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void theSwitchesLoadAndAChangeIsSavedOnLeaving() throws Exception {
        MessageNotificationActivity a = open();
        // The tip and the switch states here come from the first load, before any tap.
        assertEquals("已选:1月及以下/3月/6月项目", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(((SwitchCompat) a.findViewById(R.id.sc_four)).isChecked());
        assertTrue(((SwitchCompat) a.findViewById(R.id.sc_seven)).isChecked());

        // ll_click is tapped before and after the two toggles, and the tip is read only after the
        // second tap, when it lists the new selection.
        tap(a.findViewById(R.id.ll_click));
        tap(a.findViewById(R.id.sc_four));
        tap(a.findViewById(R.id.sc_seven));
        tap(a.findViewById(R.id.ll_click));
        assertEquals("已选：1月及以下/3月/6月/12月项目", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
        a.onBackPressed();
        // the app marks its settings as saved (nothing left to upload) when the backend answers
        waitFor(() -> PrefsUtil.get("t_one", 0) == 3);

        // A new screen loads from the backend again, so sc_four on and sc_seven off show the
        // toggles were stored, while sc_five, never tapped, keeps its on state.
        MessageNotificationActivity again = open();
        waitFor(() -> ((SwitchCompat) again.findViewById(R.id.sc_four)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_seven)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_five)).isChecked());
    }

    /**
     * Builds the screen through create, start and resume, then waits until sc_one is checked; a
     * load that left sc_one off would never end this wait.
     */
    private static MessageNotificationActivity open() throws InterruptedException {
        MessageNotificationActivity a = Robolectric.buildActivity(MessageNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNotificationActivity.class)).setup().get();
        waitFor(() -> ((SwitchCompat) a.findViewById(R.id.sc_one)).isChecked());
        return a;
    }
}
