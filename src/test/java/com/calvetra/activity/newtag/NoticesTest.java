/*
 * Checks the notices screen at a fixed screen size; `open` waits for four child rows. A notice's
 * read state is shown by its title colour, and `read()` compares that colour with gray_cccccc. The
 * first test opens the second notice, destroys the screen, reopens it and finds only that notice
 * read. The second test marks all read and finds that kept on reopening. It then logs in another
 * user and finds none read, so read state is kept per user. `open()` returns the controller so a
 * test can end the lifecycle before reopening.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The platform notices (公告); a read notice is remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NoticesTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void noticesShowNewestFirstAndAReadOneStaysRead() throws Exception {
        ActivityController<AfficheActivity> c = open();
        AfficheActivity a = c.get();
        assertEquals("系统升级维护公告", title(a, 0));
        assertEquals("平台运营报告(上月)", title(a, 1));
        // Clicking the second row, position 1, must start the web screen with that notice's URL.
        list(a).performItemClick(list(a).getChildAt(1), 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(DiscoveryWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StubBackend.BASE + "h5/notice?id=3", web.getStringExtra("url"));
        // The screen is taken through pause, stop and destroy before a fresh one is opened, so the
        // read state checked next must come from what was stored.
        c.pause().stop().destroy();

        AfficheActivity again = open().get();
        assertTrue(read(again, 1));
        // Rows 0, 2 and 3 must still be unread.
        assertFalse(read(again, 0) || read(again, 2) || read(again, 3));
        // Mark-all stays enabled while any notice is unread.
        assertTrue(again.findViewById(R.id.tv_right_text).isEnabled());
    }

    @Test
    public void allCanBeMarkedReadAndTheMemoryIsEachUsersOwn() throws Exception {
        ActivityController<AfficheActivity> c = open();
        tap(c.get().findViewById(R.id.tv_right_text));
        // Mark-all changes the colours in the open screen at once, checked on the first and last
        // rows.
        assertTrue(read(c.get(), 0) && read(c.get(), 3));
        assertFalse(c.get().findViewById(R.id.tv_right_text).isEnabled());
        c.pause().stop().destroy();
        AfficheActivity again = open().get();
        assertTrue(read(again, 0) && read(again, 1) && read(again, 2) && read(again, 3));
        assertFalse(again.findViewById(R.id.tv_right_text).isEnabled());

        // Logging in a second number must give it its own read state.
        TestSupport.login("13900139000");
        AfficheActivity other = open().get();
        assertFalse(read(other, 0) || read(other, 1) || read(other, 2) || read(other, 3));
        assertTrue(other.findViewById(R.id.tv_right_text).isEnabled());
    }

    private static ActivityController<AfficheActivity> open() throws InterruptedException {
        ActivityController<AfficheActivity> c = Robolectric.buildActivity(AfficheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfficheActivity.class)).setup();
        // Notices load asynchronously, so open waits until four rows are laid out.
        waitFor(() -> list(c.get()).getChildCount() == 4);
        return c;
    }

    private static ListView list(AfficheActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.msg_listview)).getRefreshableView();
    }

    private static String title(AfficheActivity a, int row) {
        return ((TextView) list(a).getChildAt(row).findViewById(R.id.tv_notice_title)).getText().toString();
    }

    private static boolean read(AfficheActivity a, int row) {
        TextView t = list(a).getChildAt(row).findViewById(R.id.tv_notice_title);
        // A notice counts as read when its title colour equals gray_cccccc.
        return t.getCurrentTextColor() == ContextCompat.getColor(a, R.color.gray_cccccc);
    }
}
