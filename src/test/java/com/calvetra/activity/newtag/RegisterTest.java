/*
 * Drives the SMS log-in and registration screens in Robolectric. Each flow builds a phone-entry
 * activity, types a number, taps its button, and builds the next screen from the intent that tap
 * started. Results are read from toasts, view state and the saved login preferences. Backend
 * answers arrive asynchronously, so they are awaited with waitFor rather than asserted at once.
 * The countdown test drives the lifecycle by hand and moves the main looper's clock forward.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.cfg.Config;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** SMS log in and register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTest {

    @Before
    public void backend() {
        // Runs before each test, so the permissions in Config.PERMISSIONS are already granted when
        // any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    /** The SMS log-in screen for a new number, once the code has been sent. */
    private static ActivityController<SmsLoginActivity> smsLoginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortcutInputPhoneActivity.class).putExtra("tag", "MYACCOUNT");
        ShortcutInputPhoneActivity a = Robolectric.buildActivity(ShortcutInputPhoneActivity.class, intent).setup().get();
        type(a, R.id.etInputPhoneNumber, "13300133000");
        tap(a.findViewById(R.id.tvActionLoginButton));
        // The log-in screen is built from the intent the tap started, so it receives the number
        // the phone screen passed on; the sent-to message asserted later shows it.
        ActivityController<SmsLoginActivity> sms = Robolectric.buildActivity(SmsLoginActivity.class, nextStarted(a)).setup();
        // Returns only after the code-sent toast appears, so callers start with the send request
        // answered.
        waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return sms;
    }

    @Test
    public void smsLoginRegistersANewNumber() {
        SmsLoginActivity s = smsLoginScreen().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_check).getVisibility());
        assertEquals("已向手机号13300133000发送短信验证码", ((TextView) s.findViewById(R.id.tv_sendphone_msg)).getText().toString());
        type(s, R.id.etSms, "123456");
        tap(s.findViewById(R.id.tv_register));
        // Waiting for the screen to finish gives the asynchronous log-in answer time to arrive
        // before the toast and preferences are read.
        waitFor(s::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Both the log-in flag and the saved account are checked, so a success toast without saved
        // state still fails the test.
        assertTrue(AppPrefs.getUserValue("isLogin", false));
        assertEquals("13300133000", AppPrefs.getLoginAccount(s));
    }

    /** Leaving to read the SMS and coming back: the countdown goes on and ends in the voice-code offer. */
    @Test
    public void theSmsCountdownGoesOnAfterTheUserComesBack() {
        ActivityController<SmsLoginActivity> sms = smsLoginScreen();
        // Pausing and stopping, then restarting, resembles leaving the app to read the message and
        // coming back; the countdown must survive the stop.
        sms.pause().stop();
        sms.restart().start().resume();
        // Advances the main looper's clock by 31 seconds without real waiting; that must be enough
        // for the countdown to end and the voice-code offer to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TextView voice = sms.get().findViewById(R.id.tvGetSmsCode);
        assertTrue(onScreen(voice));
        assertEquals("获取语音验证码", voice.getText().toString());
    }

    private static RegisterActivityNew registerScreen() {
        // With "isregist" set to true, the tap on the phone screen leads to RegisterActivityNew
        // rather than the SMS log-in screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputPhoneActivity.class).putExtra("isregist", true);
        InputPhoneActivity a = Robolectric.buildActivity(InputPhoneActivity.class, intent).setup().get();
        type(a, R.id.etInputPhoneNumber, "13300133000");
        tap(a.findViewById(R.id.tvActionLoginButton));
        return Robolectric.buildActivity(RegisterActivityNew.class, nextStarted(a)).setup().get();
    }

    @Test
    public void registerShowsTheNewcomerGold() {
        RegisterActivityNew r = registerScreen();
        // The header is filled in asynchronously, so the test waits for its text before typing
        // into the form.
        waitFor(() -> "注册领888元体验金".equals(((TextView) r.findViewById(R.id.head_center_tv)).getText().toString()));
        type(r, R.id.etSms, "123456");
        type(r, R.id.etInputPassword, "pass123456");
        tap(r.findViewById(R.id.tv_register));
        // A successful registration starts RegisterSuccActivity; building it from the started
        // intent lets the test read the granted-amount message.
        RegisterSuccActivity ok = Robolectric.buildActivity(RegisterSuccActivity.class, nextStarted(r)).setup().get();
        assertEquals("888元体验金已发放到您的帐户", ((TextView) ok.findViewById(R.id.tv_redpack_content)).getText().toString());
        assertTrue(AppPrefs.getUserValue("isLogin", false));
        assertEquals("13300133000", AppPrefs.getUserValue("username", ""));
    }

    @Test
    public void registerChecksPasswordCodeAndInvite() {
        RegisterActivityNew r = registerScreen();
        type(r, R.id.etInputPassword, "pass123456");
        tap(r.findViewById(R.id.tv_register));
        // With the SMS code still empty, the incomplete-form toast comes before any check of the
        // password length.
        assertEquals("请输入完整的内容", ShadowToast.getTextOfLatestToast());
        type(r, R.id.etSms, "123456");
        // "pass1" has five characters and the second string has twenty-two, one on each side of
        // the 6 to 20 range. The wrong password is also the assertion message, so a failure names
        // the case.
        for (String wrong : new String[]{"pass1", "p123456789012345678901"}) {
            type(r, R.id.etInputPassword, wrong);
            tap(r.findViewById(R.id.tv_register));
            assertEquals(wrong, "请输入任意6到20位密码", ShadowToast.getTextOfLatestToast());
        }
        // the invite code is optional; one nobody has is refused by the backend
        assertEquals(View.GONE, r.findViewById(R.id.ll_invite).getVisibility());
        // The invite row starts hidden; tapping ll_friends opens it before the code is typed.
        tap(r.findViewById(R.id.ll_friends));
        type(r, R.id.etInvite, "NOBODY");
        type(r, R.id.etInputPassword, "pass123456");
        tap(r.findViewById(R.id.tv_register));
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(r, R.id.etSms, "654321");
        tap(r.findViewById(R.id.iBActionClearPhone));
        tap(r.findViewById(R.id.tv_register));
        // A different SMS code is now refused by the backend, again only through a toast.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the screen is still open and no log-in has been saved.
        assertFalse(r.isFinishing());
        assertFalse(AppPrefs.getUserValue("isLogin", false));
    }
}
