/*
 * Exercises the trade-password screens: changing the password with the old one, resetting it by ID
 * and card number, and setting the first one after binding a card. Other tests reach the first
 * password through the login-password check and leave the entry by its back arrow. Most steps go
 * through open, which builds whichever screen the previous one started last, so each test follows
 * the app's own chain without naming screens. The first test then buys with the new password, and
 * two others call the backend's password check afterwards.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.IdentityChecking;
import com.calvetra.network.ApiClient;
import com.wljr.wanglibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessPwdActivityTest extends BackendTest {

    @Test
    public void changeWithTheOldPassword() throws Exception {
        TestSupport.login("13800138000");
        BusinessPwdActivity b = Robolectric.buildActivity(BusinessPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPwdActivity.class)).setup().get();
        b.findViewById(R.id.mRemember_pwd_ll).performClick();
        Activity old = open(b);
        ((EditText) old.findViewById(R.id.pwd)).setText("123456");
        // Typing the old password moves the screen on with no button, after a backend round trip,
        // so the next start is waited for; the new-password entry is opened without a wait.
        TestSupport.waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);
        Activity neu = open(old);
        ((EditText) neu.findViewById(R.id.pwd)).setText("654321");
        Activity again = open(neu);
        ((EditText) again.findViewById(R.id.pwd)).setText("654321");
        // Only the confirmation screen needs tv_finish; its finishing and the toast show the
        // change was accepted.
        again.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(() -> again.isFinishing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // the new password then buys
        Activity buy = BuyTest.buyScreen(ZhiTouXiangMuDetailAtivity.class, "project_id", "S2001", R.id.mBottom_tv);
        ((EditText) buy.findViewById(R.id.p2p_buy_edit)).setText("1000");
        // The latest dialog is remembered so the wait below needs a different one, not a dialog
        // left from earlier.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.btnBuyP2P).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("654321");
        // Typing the new password into the dialog is all it takes to start the purchase result
        // screen.
        TestSupport.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals(InvestBuySuccessActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    /** Forgotten: the ID and card numbers, then the new password typed twice; a mismatch goes back to the first entry. */
    @Test
    public void resetWithIdAndCardNumber() throws Exception {
        TestSupport.login("13800138000");
        BusinessPwdActivity b = Robolectric.buildActivity(BusinessPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPwdActivity.class)).setup().get();
        b.findViewById(R.id.mForget_pwd_ll).performClick();
        TestSupport.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        Activity select = open(b);
        ListView cards = (ListView) select.findViewById(R.id.listView);
        shadowOf(cards).populateItems();
        // The card row shows the bank name and the last four digits of the card number in
        // brackets.
        assertEquals("工商银行 (3445)", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_cardinfo)).getText().toString());
        shadowOf(cards).performItemClick(0);
        Activity check = open(select);
        ((EditText) check.findViewById(R.id.et_usernumber)).setText("110101199003071235");
        ((EditText) check.findViewById(R.id.et_bankNum)).setText("6222020200112233445");
        check.findViewById(R.id.tv_next).performClick();
        TestSupport.waitFor(() -> "身份证号或银行卡号与绑定信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) check.findViewById(R.id.et_usernumber)).setText("110101199003071234");
        check.findViewById(R.id.tv_next).performClick();
        TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        Activity first = open(check);
        ((EditText) first.findViewById(R.id.pwd)).setText("111111");
        Activity again = open(first);
        ((EditText) again.findViewById(R.id.pwd)).setText("222222");
        Activity retry = open(again);
        assertEquals(View.VISIBLE, retry.findViewById(R.id.ll_error).getVisibility());
        ((EditText) retry.findViewById(R.id.pwd)).setText("111111");
        Activity again2 = open(retry);
        ((EditText) again2.findViewById(R.id.pwd)).setText("111111");
        again2.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(again2::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Calling the backend's check with 111111 afterwards tests the password entered twice.
        TestSupport.call((act, l) -> ApiClient.getInstance().checkTradePwd(act, "111111", l));
    }

    /** No card and no password: forgetting it leads to the card guide; binding hands on to setting the first password. */
    @Test
    public void firstPasswordAfterTheCardGuide() throws Exception {
        // This account has no card and no trade password, so forgetting it opens the card guide,
        // not the card selection.
        TestSupport.login("13700137000");
        BusinessPwdActivity b = Robolectric.buildActivity(BusinessPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPwdActivity.class)).setup().get();
        b.findViewById(R.id.mForget_pwd_ll).performClick();
        TestSupport.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        Activity guide = open(b);
        guide.findViewById(R.id.mBandcard_ll).performClick();
        Activity bind = open(guide);
        ((EditText) bind.findViewById(R.id.et_user_name)).setText("赵六");
        ((EditText) bind.findViewById(R.id.et_idnumber)).setText("110101199501011234");
        ((EditText) bind.findViewById(R.id.et_input_bank_number)).setText("6222021234567890123");
        ((EditText) bind.findViewById(R.id.et_input_phone_number)).setText("13700137000");
        bind.findViewById(R.id.tv_click).performClick();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_input_verification_code)).setText("123456");
        bind.findViewById(R.id.confirm_bindcard).performClick();
        TestSupport.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Activity done = open(bind);
        // On the bind success screen the title's right-hand action leads to setting the first
        // password.
        done.findViewById(R.id.tv_right_text).performClick();
        Activity first = open(done);
        ((EditText) first.findViewById(R.id.pwd)).setText("135790");
        Activity again = open(first);
        ((EditText) again.findViewById(R.id.pwd)).setText("135790");
        again.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        TestSupport.call((act, l) -> ApiClient.getInstance().checkTradePwd(act, "135790", l));
    }

    /** No trade password yet: 账户安全 asks the login password, checked by the configured server, before the first one. */
    @Test
    public void firstPasswordFromAccountSecurityAfterTheLoginPassword() throws Exception {
        // This account has no trade password yet, so the security screen's trade entry opens the
        // login-password check first.
        TestSupport.login("13400134000");
        UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAccountSecurityActivity.class)).setup().get();
        TestSupport.tap(security.findViewById(R.id.mTransaction_ll));
        TestSupport.waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
        Activity check = open(security);
        assertEquals(IdentityChecking.class, check.getClass());
        TestSupport.type(check, R.id.et_pwd, "abc654321");
        TestSupport.tap(check.findViewById(R.id.tv_next));
        // A wrong login password keeps the check screen and shows its toast; the field is then
        // retyped with the right one.
        TestSupport.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.type(check, R.id.et_pwd, "abc123456");
        TestSupport.tap(check.findViewById(R.id.tv_next));
        Intent first = TestSupport.nextStarted(check);
        assertEquals(SettBusinessPWDActivity.class.getName(), first.getComponent().getClassName());
        // The started intent is checked without building its screen; its type extra must be
        // type_settingpwd.
        assertEquals("type_settingpwd", first.getStringExtra("type"));
    }

    /** A finger on the title bar's back arrow leaves the password entry (the older screens' title row over it takes no touch). */
    @Test
    public void backArrowLeavesThePasswordEntry() throws Exception {
        TestSupport.login("13800138000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettBusinessPWDActivity.class)
                .putExtra("type", "type_oldpaassword").putExtra("time", 1);
        Activity entry = Robolectric.buildActivity(SettBusinessPWDActivity.class, i).setup().get();
        // The arrow is reached by touch, which is given the activity as well as the view, not by
        // performClick.
        TestSupport.touch(entry, entry.findViewById(R.id.head_back_bt));
        assertTrue(entry.isFinishing());
    }

    /** The screen the activity started last, built with the intent it was started with. */
    private static Activity open(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so open follows each start once;
        // with nothing queued it returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }
}
