/*
 * Tests the phone-entry and password-login screens against the backend. Phone entry validates the
 * number. A registered phone goes to the password screen; an unknown one gets an SMS code and goes
 * to registration. Success is checked through the toast, the screen finishing and the login values
 * in AppPrefs. The failure test makes three wrong attempts and reads each popup message. The third
 * attempt reveals a captcha row. `captchaKey` reads the private img_url field so the test can type
 * a wrong code and then the right one.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone entry and the password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTest {

    @Before
    public void backend() {
        // Permissions are granted before each test builds its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    private static InputPhoneActivity inputPhone() {
        // The tag extra is expected to reach the next screen unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputPhoneActivity.class).putExtra("tag", "MYACCOUNT");
        return Robolectric.buildActivity(InputPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void registeredPhoneGoesOnToPasswordLogin() {
        InputPhoneActivity a = inputPhone();
        // The number is typed with spaces, and the phone extra checked below must hold only the 11
        // digits.
        type(a, R.id.etInputPhoneNumber, "138 0013 8000");
        tap(a.findViewById(R.id.tvActionLoginButton));
        Intent next = nextStarted(a);
        assertEquals(UserLoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertEquals("MYACCOUNT", next.getStringExtra("tag"));
    }

    @Test
    public void rightPasswordLogsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", "13800138000");
        UserLoginNewActivity a = Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
        // The password screen must show the phone grouped 3-4-4.
        assertEquals("138 0013 8000", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        type(a, R.id.etInputPassword, "abc123456");
        tap(a.findViewById(R.id.tvActionLoginButton));
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login must leave isLogin true and the phone number as both username and
        // login account in AppPrefs.
        assertTrue(AppPrefs.getUserValue("isLogin", false));
        assertEquals("13800138000", AppPrefs.getUserValue("username", ""));
        assertEquals("13800138000", AppPrefs.getLoginAccount(a));
    }

    @Test
    public void phoneChecks() {
        InputPhoneActivity a = inputPhone();
        // Tapping with an empty field gives the fill-in-phone toast.
        tap(a.findViewById(R.id.tvActionLoginButton));
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // The three bad numbers are 10 digits, 11 digits starting with 2, and 12 digits; each must
        // give the 11-digit toast.
        for (String wrong : new String[]{"1380013800", "23800138000", "138001380001"}) {
            type(a, R.id.etInputPhoneNumber, wrong);
            tap(a.findViewById(R.id.tvActionLoginButton));
            assertEquals(wrong, "请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected taps may start a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        // a number nobody has: an SMS code is sent, then the register screen opens for it
        type(a, R.id.etInputPhoneNumber, "13300133000");
        tap(a.findViewById(R.id.tvActionLoginButton));
        Intent next = nextStarted(a);
        assertEquals(RegisterActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("13300133000", next.getStringExtra("phone"));
        assertEquals("验证码已发送,请注意查收", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChecksAndTheCaptchaAfterRepeatedFailures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNewActivity.class).putExtra("phone", "13800138000");
        UserLoginNewActivity a = Robolectric.buildActivity(UserLoginNewActivity.class, intent).setup().get();
        View captchaRow = a.findViewById(R.id.ll_piccode);
        // Five characters fall below the 6 to 20 range, so the length toast shows and the captcha
        // row stays hidden.
        type(a, R.id.etInputPassword, "abc12");
        tap(a.findViewById(R.id.tvActionLoginButton));
        assertEquals("请输入任意6到20位密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, captchaRow.getVisibility());

        type(a, R.id.etInputPassword, "wrong-one");
        // Each wrong attempt shows a new popup, and comparing with the previous one waits for this
        // attempt's message. Attempts 1 and 2 expect 2 and 1 tries left; attempt 3 expects the
        // captcha message.
        for (int i = 1; i <= 3; i++) {
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(a.findViewById(R.id.tvActionLoginButton));
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
            String shown = ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.tv_msg)).getText().toString();
            assertEquals(i < 3 ? "用户名或密码错误,还可尝试" + (3 - i) + "次" : "密码错误次数过多,请输入图形验证码", shown);
        }
        // the third failure brings the captcha row; the button waits for its code
        assertEquals(View.VISIBLE, captchaRow.getVisibility());
        // The login button stays disabled after the third failure while the captcha is shown.
        assertFalse(a.findViewById(R.id.tvActionLoginButton).isEnabled());
        waitFor(() -> !captchaKey(a).isEmpty());
        String key = captchaKey(a);
        type(a, R.id.etInputPassword, "abc123456");
        // The test types 0000 unless the key ends in 0000, then 1111, so the code is wrong either
        // way; a key ending 4821 gets 0000.
        type(a, R.id.etPicCode, "0000".equals(key.substring(key.length() - 4)) ? "1111" : "0000");
        tap(a.findViewById(R.id.tvActionLoginButton));
        // A wrong code is expected to load a new picture, so the key changes while the screen
        // stays open.
        waitFor(() -> !key.equals(captchaKey(a)));
        assertFalse(a.isFinishing());
        // the code drawn in the new picture, with the right password, logs in
        String fresh = captchaKey(a);
        // The right code is taken as the last four characters of the new key.
        type(a, R.id.etPicCode, fresh.substring(fresh.length() - 4));
        tap(a.findViewById(R.id.tvActionLoginButton));
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** The key of the captcha picture on the screen (its address ends in KEY.png). */
    private static String captchaKey(UserLoginNewActivity a) {
        try {
            Field f = UserLoginNewActivity.class.getDeclaredField("img_url");
            f.setAccessible(true);
            String url = (String) f.get(a);
            // The key is the text between the last slash and the final four characters (.png), so
            // a URL ending /ab1234.png gives ab1234. A null URL gives an empty key, which the
            // waits treat as not loaded yet.
            return url == null ? "" : url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a renamed field, fail the test as assertion errors.
            throw new AssertionError(e);
        }
    }
}
