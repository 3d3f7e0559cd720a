package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvetra.TestSupport;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeWithTheOldPassword() throws Exception {
        TestSupport.login("13800138000");
        BusinessPwdActivity b = Robolectric.buildActivity(BusinessPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPwdActivity.class)).setup().get();
        b.findViewById(R.id.mRemember_pwd_ll).performClick();
        Activity old = open(b);
        ((EditText) old.findViewById(R.id.pwd)).setText("123456");
        TestSupport.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        Activity neu = open(old);
        ((EditText) neu.findViewById(R.id.pwd)).setText("654321");
        Activity again = open(neu);
        ((EditText) again.findViewById(R.id.pwd)).setText("654321");
        again.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(() -> again.isFinishing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // the new password then buys
        Activity buy = TestSupport.buyScreen("S2001");
        ((EditText) buy.findViewById(R.id.p2p_buy_edit)).setText("1000");
        buy.findViewById(R.id.btnBuyP2P).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("654321");
        TestSupport.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals(InvestBuySuccessActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen the activity started last, built with the intent it was started with. */
    private static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }
}
