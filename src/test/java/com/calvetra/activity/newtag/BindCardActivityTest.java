package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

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
    public void newUserBindsCard() throws Exception {
        TestSupport.login("13700137000");
        BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindCardActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_idnumber)).setText("110101199501011234");
        ((EditText) a.findViewById(R.id.et_input_bank_number)).setText("6222021234567890123");
        ((EditText) a.findViewById(R.id.et_input_phone_number)).setText("13700137000");
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_bank_name)).getText().toString().equals("工商银行"));
        System.out.println("bank: " + ((TextView) a.findViewById(R.id.tv_bank_name)).getText());
        a.findViewById(R.id.tv_click).performClick();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_input_verification_code)).setText("123456");
        a.findViewById(R.id.confirm_bindcard).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BindCardSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
