package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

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
        double before = TestSupport.balance();
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_bank_name)).getText().toString().equals("工商银行"));
        ((EditText) a.findViewById(R.id.et_money)).setText("1000");
        TestSupport.pause(2500);
        a.findViewById(R.id.confirm_bindcard).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("123456");
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), next.getComponent().getClassName());
        RechargeResultActivity r = Robolectric.buildActivity(RechargeResultActivity.class, next).setup().get();
        assertEquals("充值成功", ((TextView) r.findViewById(R.id.tv_result_title)).getText().toString());
        assertEquals("充值金额：1000元", ((TextView) r.findViewById(R.id.tv_result_money)).getText().toString());
        assertEquals(before + 1000, TestSupport.balance(), 0.001);
    }

    /** A card's first recharge: the amount from the activation screen, the SMS code, a first trade password typed twice. */
    @Test
    public void firstRechargeBySmsSetsTheTradePassword() throws Exception {
        TestSupport.login("13600136000");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("money", "500")).setup().get();
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_bank_name)).getText().toString().equals("招商银行"));
        TestSupport.pause(2500);
        a.findViewById(R.id.tvGetSmsCode).performClick();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_binded_yanzhengma)).setText("123456");
        TestSupport.pause(2500);
        a.findViewById(R.id.confirm_binded_bindcard).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText pwd = (EditText) d.findViewById(R.id.pwd);
        pwd.setText("111111");
        TestSupport.waitFor(() -> pwd.length() == 0 && d.isShowing());
        pwd.setText("222222");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_setonceagin_text2).getVisibility());
        pwd.setText("");
        pwd.setText("111111");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != d);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_konw).performClick();
        TestSupport.waitFor(() -> pwd.length() == 0);
        pwd.setText("111111");
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("code", -1));
        assertEquals("500", next.getStringExtra("money"));
    }
}
