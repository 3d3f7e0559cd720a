/*
 * Logs in a seeded phone number, then follows the invite entry from the home tab into the web page
 * it opens. It plays both sides of that page's share handshake through the JavaScript bridge. The
 * home tab shows the invite shortcut only from the second MainActivity start, after the first
 * start has stored the backend's icon data in AppPrefs, so the two builds must stay in this order.
 * The test ends on the profile screen, whose invite-code row must start the web screen with the
 * invite-code URL. `home()` returns the HomeFragment or null, and the waits treat null as not
 * ready.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.cfg.Config;
import com.calvetra.fragment.newtag.HomeFragment;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite friends from the home shortcut and from the profile's invite code. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void theInvitePageOpensFromHomeAndProfileAndItsShareFindsNoShareApp() throws Exception {
        // the first start keeps the home icons the backend configures; the home tab shows them from the next start on
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Polls until the first start has stored a non-empty home_icon_data value; building the
        // second start before that would show the home tab without the configured icons.
        waitFor(() -> !AppPrefs.getUserValue("home_icon_data", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The null checks come first because the fragment and its view appear asynchronously; the
        // label text confirms the shortcut row is bound before it is tapped.
        waitFor(() -> home(main) != null && home(main).getView() != null
                && "邀请好友".equals(((TextView) home(main).getView().findViewById(R.id.tv_invite_friend)).getText().toString()));
        tap(home(main).getView().findViewById(R.id.ll_invite_friends));
        // The home shortcut is expected to pass the invite URL to the web screen as the url extra.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Config.INVITE_REWARD, i.getStringExtra("url"));
        DiscoveryWebActivity page = Robolectric.buildActivity(DiscoveryWebActivity.class, i).setup().get();
        WebView web = page.findViewById(R.id.auth_webView);
        assertEquals(Config.INVITE_REWARD, shadowOf(web).getLastLoadedUrl());
        TestSupport.pageKnowsTheUser(web);

        // share: the app asks the page for what to share, the page answers, the user picks WeChat
        tap(page.findViewById(R.id.iv_right));
        // The share button makes the app evaluate a bridge call asking the page for shareData; the
        // callback id, such as native_7, is the last quoted argument, and the regex keeps only
        // that part.
        String ask = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(ask.startsWith("WebViewJavascriptBridge._call(\"shareData\""));
        String id = ask.replaceAll(".*\"(native_\\d+)\"\\)$", "$1");
        // The page's answer is simulated by calling respond on the registered Java interface
        // through reflection, with that id and a JSON body carrying title and content.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method respond = bridge.getClass().getMethod("respond", String.class, String.class);
        respond.invoke(bridge, id, "{\"title\":\"邀请好友赢现金\",\"content\":\"注册就送\"}");
        // The answer is handled on the main looper, so idling it is what brings up the share panel
        // whose title is read next.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("邀请好友赢现金", ((TextView) panel.getContentView().findViewById(R.id.tv_title)).getText().toString());
        tap(panel.getContentView().findViewById(R.id.wxshare));
        // Tapping WeChat makes the app report back with a shareStatus call; the test expects "0"
        // as its first argument and the panel dismissed.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("shareStatus"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._call(\"shareStatus\",\"0\""));
        assertFalse(panel.isShowing());

        // the profile shows the user's invite code; tapping it opens the invite-code page
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class).putExtra("balance", "50000.00")).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.tv_invite_code)).getText().toString().matches("I\\d+"));
        tap(info.findViewById(R.id.mInvite_code_rl));
        // The row starts its screen later, so peek waits without consuming; getNextStartedActivity
        // then takes the intent.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent code = shadowOf(info).getNextStartedActivity();
        assertEquals(DiscoveryWebActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(Config.INVITE_CODE, code.getStringExtra("url"));
    }

    private static Fragment home(MainActivity main) {
        // Returns the first HomeFragment in the main screen's fragment list, or null when none is
        // attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f;
            }
        }
        return null;
    }
}
