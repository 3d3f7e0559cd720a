package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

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
    public void rechargeWithTradePassword() throws Exception {
        TestSupport.login("13800138000");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_bank_name)).getText().toString().equals("工商银行"));
        ((EditText) a.findViewById(R.id.et_money)).setText("1000");
        a.findViewById(R.id.confirm_bindcard).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("123456");
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), next.getComponent().getClassName());
        RechargeResultActivity r = Robolectric.buildActivity(RechargeResultActivity.class, next).setup().get();
        assertEquals("充值成功", ((TextView) r.findViewById(R.id.tv_result_title)).getText().toString());
        assertEquals("充值金额：1000元", ((TextView) r.findViewById(R.id.tv_result_money)).getText().toString());
    }
}
