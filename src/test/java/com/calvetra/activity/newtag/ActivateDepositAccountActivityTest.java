/*
 * Drives a recharge by an account whose depository account is not yet active. The transition
 * screen takes an amount and hands off to the activation screen. After the SMS code is confirmed
 * there, the intent for the recharge screen must still carry the amount typed at the start. Each
 * screen is built by Robolectric from the intent the previous one started, so the test follows the
 * app's own navigation.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.wljr.wanglibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivateDepositAccountActivityTest extends BackendTest {

    /** Recharging without an active depository account: the amount, the SMS code, then on to recharge. */
    @Test
    public void activateThenRecharge() throws Exception {
        TestSupport.login("13600136000");
        NonBoundCardTransitionActivity t = Robolectric.buildActivity(NonBoundCardTransitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NonBoundCardTransitionActivity.class).putExtra("avaliable", 0.0)).setup().get();
        ((EditText) t.findViewById(R.id.et_money)).setText("500");
        t.findViewById(R.id.ll_recharge).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is read once here and
        // reused to build the activation screen.
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(ActivateDepositAccountActivity.class.getName(), next.getComponent().getClassName());
        ActivateDepositAccountActivity a = Robolectric.buildActivity(ActivateDepositAccountActivity.class, next).setup().get();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        a.findViewById(R.id.tv_activate).performClick();
        // peekNextStartedActivity leaves the intent queued, so waiting here does not use up the
        // intent read again two lines below.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500", next.getStringExtra("money"));
    }
}
