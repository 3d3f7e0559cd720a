/*
 * Covers binding a first card on a bind screen built fresh for each test after the same login. The
 * bank name is looked up from the card number, an SMS code is requested and confirmed, and the
 * success screen leads on to recharge. Another test walks an unsupported card and an ID number
 * already in use, each reported in the tip line, then opens the supported-bank list. A third
 * checks the standalone real-name screen. The text helpers read a text view from an activity or
 * from inside a list row.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest extends BackendTest {
    private BindCardActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13700137000");
        a = Robolectric.buildActivity(BindCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindCardActivity.class)).setup().get();
    }

    @Test
    public void newUserBindsCard() throws Exception {
        fill("赵六", "110101199501011234", "6222021234567890123");
        // The bank name fills in from the card number alone, before any button is pressed.
        TestSupport.waitFor(() -> text(a, R.id.tv_bank_name).equals("工商银行"));
        a.findViewById(R.id.tv_click).performClick();
        TestSupport.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_input_verification_code)).setText("123456");
        a.findViewById(R.id.confirm_bindcard).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("成功开通存管账户", ShadowToast.getTextOfLatestToast());
        Activity done = Robolectric.buildActivity(BindCardSuccessActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The success screen's action text is waited for before the recharge control is used.
        TestSupport.waitFor(() -> text(done, R.id.tv_do).equals("去测评"));
        done.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** A card of no supported bank: the lookup says so, and the backend's refusal shows; the banks it takes are listed. */
    @Test
    public void cardTheBackendRejects() throws Exception {
        fill("赵六", "110101199501011234", "6011000012345678");
        // The tip line carries two messages in turn: the lookup's note as soon as the card is
        // typed, and the backend's refusal after the code is requested.
        TestSupport.waitFor(() -> text(a, R.id.tv_tip).equals("该银行暂不支持绑卡"));
        a.findViewById(R.id.tv_click).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_tip).equals("暂不支持该银行卡"));
        // The card that binds in the first test is paired here with an ID number held by another
        // account, so only the ID causes the refusal.
        fill("赵六", "110101199003071234", "6222021234567890123");
        a.findViewById(R.id.tv_click).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_tip).equals("该身份证号已被其他账号使用"));

        a.findViewById(R.id.tv_right_text).performClick();
        Activity banks = Robolectric.buildActivity(SupportBankCardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.lv_bankCard);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        // A row joins the bank name with its three limit texts, which carry their own slashes.
        assertEquals("工商银行 首次限额5万元/单笔5万元/单日10万元", text(list.getChildAt(0), R.id.tv_1) + " " + text(list.getChildAt(0), R.id.tv_2)
                + text(list.getChildAt(0), R.id.tv_3) + text(list.getChildAt(0), R.id.tv_4));
    }

    /** Real name alone, from the settings screen: the ID number's length is checked, then the backend's check. */
    @Test
    public void realNameOnly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCertificateActivity.class).putExtra("type", "SettingActivity");
        UserCertificateActivity c = Robolectric.buildActivity(UserCertificateActivity.class, intent).setup().get();
        ((EditText) c.findViewById(R.id.et_user_name)).setText("赵六");
        ((EditText) c.findViewById(R.id.et_idnumber)).setText("1101011995010112");
        c.findViewById(R.id.next_button).performClick();
        // The sixteen-digit ID is refused on the device, so idling the main looper is enough and
        // no backend wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_idnumber)).setText("110101199501011234");
        c.findViewById(R.id.next_button).performClick();
        // A valid ID finishes the screen, shows the success toast and starts the certificate
        // detail screen.
        TestSupport.waitFor(c::isFinishing);
        assertEquals("实名认证成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(UserCertificateDetailActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The mobile is always the logged-in account's number, so only name, ID and card differ
     * between calls.
     */
    private void fill(String name, String id, String card) {
        ((EditText) a.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_idnumber)).setText(id);
        ((EditText) a.findViewById(R.id.et_input_bank_number)).setText(card);
        ((EditText) a.findViewById(R.id.et_input_phone_number)).setText("13700137000");
    }

    private static String text(Activity act, int id) {
        return text(act.findViewById(id), id);
    }

    private static String text(android.view.View v, int id) {
        // When the view passed in already has the wanted id it is used as is; otherwise its
        // descendants are searched, which lets a list row be passed.
        return ((TextView) (v.getId() == id ? v : v.findViewById(id))).getText().toString();
    }
}
