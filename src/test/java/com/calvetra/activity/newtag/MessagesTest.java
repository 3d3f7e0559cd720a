/*
 * Checks the message centre for a logged-in user. The all tab lists three messages, the first
 * dated yesterday. Tab 3 filters to one invite message, whose detail page jumps to the invite web
 * page. Marking all read disables the button, and it stays disabled when the screen is opened
 * again. `open()` builds the screen with a balance extra that must travel on to the detail intent.
 * `list()` and `rows()` read the adapter inside the pull-to-refresh view.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.texts;
import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The messages (站内信), by type, their detail and its jump, mark all read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void messagesListByTypeOpenTheirDetailAndAreMarkedRead() throws Exception {
        ZhanNeiXinActivity a = open();
        TextView markAll = a.findViewById(R.id.tv_right_text);
        // Both the rows and the enabled mark-all button come from the backend, so the wait covers
        // both.
        waitFor(() -> rows(a) == 3 && markAll.isEnabled());
        // The first row must begin with the coupon message title and yesterday's date in
        // LocalDate's yyyy-MM-dd form.
        assertTrue(texts(list(a)).startsWith("福利券到账|" + java.time.LocalDate.now().minusDays(1) + "|"));

        tap(a.findViewById(R.id.tab_3));
        waitFor(() -> rows(a) == 1);
        assertTrue(texts(list(a)).startsWith("邀请好友赢现金|"));
        // Clicking the first laid-out child at position 0 opens that message's detail.
        list(a).performItemClick(list(a).getChildAt(0), 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The balance given to the list screen must be forwarded in the detail intent.
        assertEquals("50000.00", i.getStringExtra("balance"));
        ZhanNeiXinDetailActivity d = Robolectric.buildActivity(ZhanNeiXinDetailActivity.class, i).setup().get();
        TextView jump = d.findViewById(R.id.mButton_tv);
        // The detail loads asynchronously; the button text appearing shows the content has
        // arrived.
        waitFor(() -> "立即查看".equals(jump.getText().toString()));
        assertEquals("邀请好友注册并出借,最高可得200元现金奖励。", ((TextView) d.findViewById(R.id.mContent_tv)).getText().toString());
        tap(d.findViewById(R.id.mButton_ll));
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(DiscoveryWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Config.INVITE_REWARD, web.getStringExtra("url"));

        tap(a.findViewById(R.id.tab_1));
        waitFor(() -> rows(a) == 3);
        tap(markAll);
        // Marking all read is confirmed by its toast, after which the button must be disabled.
        waitFor(() -> "已标记已读".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(markAll.isEnabled());
        ZhanNeiXinActivity again = open();
        waitFor(() -> rows(again) == 3);
        // After the reopened list shows its rows, a short sleep and a looper idle let later
        // updates land before the button is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) again.findViewById(R.id.tv_right_text)).isEnabled());
    }

    private static ZhanNeiXinActivity open() {
        return Robolectric.buildActivity(ZhanNeiXinActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ZhanNeiXinActivity.class).putExtra("balance", "50000.00")).setup().get();
    }

    private static ListView list(ZhanNeiXinActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.msg_listview)).getRefreshableView();
    }

    private static int rows(ZhanNeiXinActivity a) {
        return list(a).getAdapter().getCount();
    }
}
