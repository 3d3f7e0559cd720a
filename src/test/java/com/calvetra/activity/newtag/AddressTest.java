/*
 * Checks the delivery address from the profile screen: the account's single stored address is
 * listed, edited through the form, removed through the menu a left swipe reveals, and added again.
 * A second test feeds the form bad combinations, expecting each to be refused with its toast while
 * the screen stays open. Every save clears the toast record after its match, so each wait can only
 * be satisfied by the latest tap's toast.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.answer;
import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.texts;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile's delivery address, and the address form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void theDeliveryAddressIsEditedDeletedAndAddedAgain() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyInfoActivity.class).putExtra("balance", "50000.00")).setup().get();
        tap(info.findViewById(R.id.mDelivery_address_rl));
        AddressListActivityNew list = Robolectric.buildActivity(AddressListActivityNew.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.mAddress_list_lv);
        waitFor(() -> rows.getChildCount() == 1);
        // The expected row text lists name, mobile and address, each followed by a bar.
        assertEquals("张三|13800138000|北京市朝阳区建国路88号|", texts(rows.getChildAt(0)));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        answer(list, AddressEditOrCreateActivity.class, a -> save(a, "张三", "13800138000", "上海市浦东新区世纪大道100号", "地址修改成功"));
        waitFor(() -> "张三|13800138000|上海市浦东新区世纪大道100号|".equals(texts(rows.getChildAt(0))));

        // Only after the swipe has scrolled the row left is its hidden part usable; the second
        // child's first child is tapped as the delete control, as the toast and the empty-state
        // view below confirm.
        swipeLeft(rows, rows.getChildAt(0));
        assertTrue(rows.getChildAt(0).getScrollX() > 0);
        tap(((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0));
        waitFor(() -> list.findViewById(R.id.mNoAddress_ll).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With no address left, the create control's first child must read as the add-address
        // prompt.
        assertEquals("添加收货地址", ((TextView) ((ViewGroup) list.findViewById(R.id.mCreate_ll)).getChildAt(0)).getText().toString());

        tap(list.findViewById(R.id.mCreate_ll));
        answer(list, AddressEditOrCreateActivity.class, a -> save(a, "李雷", "13912345678", "广州市天河区体育西路1号", "地址添加成功"));
        waitFor(() -> rows.getChildCount() == 1 && "李雷|13912345678|广州市天河区体育西路1号|".equals(texts(rows.getChildAt(0))));
    }

    @Test
    public void theAddressFormWantsEveryFieldAndAnElevenDigitMobileStartingWithOne() throws Exception {
        AddressEditOrCreateActivity a = Robolectric.buildActivity(AddressEditOrCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressEditOrCreateActivity.class).putExtra("position", -1)).setup().get();
        // Each case is name, mobile, address and expected toast: an empty name and a mobile of
        // only a space both count as incomplete, ten and twelve digits fail the length check, and
        // 23800138000 has eleven digits but does not start with 1.
        String[][] cases = {{"", "13800138000", "北京", "请完善收货地址信息"}, {"张三", " ", "北京", "请完善收货地址信息"},
                {"张三", "1380013800", "北京", "请输入11位手机号码"}, {"张三", "138001380001", "北京", "请输入11位手机号码"},
                {"张三", "23800138000", "北京", "请输入正确手机号码"}};
        for (String[] c : cases) {
            save(a, c[0], c[1], c[2], c[3]);
            assertFalse(a.isFinishing());
        }
        // Spaces around the name and mobile do not make the form refuse them, so the padded values
        // pass and the address is added.
        save(a, " 张三 ", " 13800138000 ", "北京", "地址添加成功");
    }

    /** Fills the address form, taps save and waits for the toast it should bring. */
    private static void save(AddressEditOrCreateActivity a, String name, String phone, String address, String toast)
            throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_detail_address)).setText(address);
        // the form's button shows its word
        assertEquals("保存|", texts(a.findViewById(R.id.llsave)));
        assertTrue(TestSupport.onScreen(a.findViewById(R.id.llsave)));
        tap(a.findViewById(R.id.llsave));
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record keeps a repeated expected text, such as the incomplete-address
        // toast twice in a row, from matching the earlier toast.
        ShadowToast.reset();
    }

    /** A finger sliding a list row to the left, as to show its menu. */
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the row's vertical middle, at 90% of the list's width.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.9f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            // Each step is an action and a leftward offset: down at x, moves to x−100 and x−400 at
            // 100 and 400 ms after the shared down time, and up where the last move ended.
            MotionEvent e = MotionEvent.obtain(t, t + step[1], step[0], x - step[1], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling the main looper lets work posted by the gesture run before the row's scroll is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
