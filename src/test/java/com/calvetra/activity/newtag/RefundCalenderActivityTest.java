package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.customview.calendar.component.CalendarViewAdapter;
import com.calvetra.customview.calendar.model.CalendarDate;
import com.calvetra.customview.calendar.view.CalendarPage;
import com.calvetra.customview.calendar.view.MonthPager;
import com.calvetra.fragment.newtag.RefundAllFragment;
import com.calvetra.fragment.newtag.RefundCalenderFragmentNew;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.NumberFormatUtils;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The repayment calendar: a month's totals and repayments, the days marked, a day's list, other months. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the calendar and the list under it
public class RefundCalenderActivityTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView list(View root, int id) {
        ListView list = (ListView) root.findViewById(id);
        shadowOf(list).populateItems();
        return list;
    }

    /** The calendar page on show and the fragment's view. */
    static CalendarPage page(View calendar) {
        MonthPager pager = (MonthPager) calendar.findViewById(R.id.calendar_view);
        return ((CalendarViewAdapter) pager.getAdapter()).getPages().get(pager.getCurrentItem() % 3);
    }

    /** A month page's cell of date: the page starts on the Sunday on or before the 1st. */
    static View cell(View calendar, LocalDate date) {
        LocalDate first = date.withDayOfMonth(1);
        return page(calendar).getChildAt((int) ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), date));
    }

    /** The day of month a cell shows. */
    static String day(View cell) {
        return ((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString();
    }

    static View open(RefundCalenderActivity screen) throws Exception {
        View calendar = screen.getSupportFragmentManager().findFragmentByTag(RefundCalenderFragmentNew.class.getSimpleName()).getView();
        // the first load's answer for today first: a day without repayments, answered later, would hide the month's list
        TestSupport.waitFor(() -> calendar.findViewById(R.id.listViewDay).getVisibility() == View.VISIBLE
                || "当天暂无回款".equals(text(calendar, R.id.tv_no_refund)));
        calendar.findViewById(R.id.tv_right_text).performClick(); // 月度总览: the month's page and totals
        // the month's list and its head's totals (the head reads the amounts the screen's first load holds)
        TestSupport.waitFor(() -> list(calendar, R.id.listViewMonth).getVisibility() == View.VISIBLE
                && list(calendar, R.id.listViewMonth).getChildAt(0).findViewById(R.id.ll_refund_content_data).getVisibility() == View.VISIBLE);
        return calendar;
    }

    @Test
    public void monthOverviewMarksTheDaysAndADayShowsItsRepayments() throws Exception {
        RefundCalenderActivity screen = Robolectric.buildActivity(RefundCalenderActivity.class, new Intent()).setup().get();
        View calendar = open(screen);
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(calendar, R.id.tv_calendar_month));
        // a frame later the month's page shows whole, no placeholder above it, and under it, with no
        // scrolling, the list's head and its first repayment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View pager = calendar.findViewById(R.id.calendar_view);
        Rect seen = new Rect();
        assertTrue(pager.isShown() && pager.getGlobalVisibleRect(seen) && seen.height() == pager.getHeight());
        for (int id : new int[]{R.id.none, R.id.error, R.id.exterior}) {
            assertFalse(calendar.findViewById(id).isShown());
        }
        ListView shown = calendar.findViewById(R.id.listViewMonth);
        assertTrue(shown.getChildCount() > 1 && shown.getChildAt(1).getGlobalVisibleRect(seen));
        // the head sums the month's repayments
        ListView month = list(calendar, R.id.listViewMonth);
        View head = month.getChildAt(0);
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月总览", text(head, R.id.tv_listhead_title));
        assertEquals(String.valueOf(month.getCount() - 1), text(head, R.id.tv_refund_listhead_numberdata));
        double sum = 0;
        CalendarViewAdapter days = (CalendarViewAdapter) ((MonthPager) calendar.findViewById(R.id.calendar_view)).getAdapter();
        for (int i = 1; i < month.getCount(); i++) {
            View row = month.getChildAt(i);
            sum += Double.parseDouble(text(row, R.id.principal).replace(",", "")) + Double.parseDouble(text(row, R.id.interest).replace(",", ""));
            String[] ymd = text(row, R.id.time).split("-");
            assertTrue(days.isMarked(new CalendarDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))));
        }
        assertEquals(NumberFormatUtils.formatMoney(sum), text(head, R.id.tv_refund_listhead_totaldata));

        // a marked day lists its repayments
        String[] ymd = text(month.getChildAt(1), R.id.time).split("-");
        LocalDate day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        cell(calendar, day).performClick();
        TestSupport.waitFor(() -> list(calendar, R.id.listViewDay).getVisibility() == View.VISIBLE);
        ListView dayList = list(calendar, R.id.listViewDay);
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日回款", text(dayList.getChildAt(0), R.id.tv_listheadday_title));
        assertEquals(text(month.getChildAt(1), R.id.name), text(dayList.getChildAt(1), R.id.name));
        assertEquals(View.GONE, calendar.findViewById(R.id.listViewMonth).getVisibility());

        // a day without repayments says so, and the other day's rows go
        LocalDate none = today.withDayOfMonth(1);
        while (days.isMarked(new CalendarDate(none.getYear(), none.getMonthValue(), none.getDayOfMonth()))) {
            none = none.plusDays(1);
        }
        cell(calendar, none).performClick();
        TestSupport.waitFor(() -> TestSupport.onScreen(calendar.findViewById(R.id.tv_no_refund)));
        assertEquals("当天暂无回款", text(calendar, R.id.tv_no_refund));
        assertEquals(View.GONE, calendar.findViewById(R.id.listViewDay).getVisibility());

        // the next month, then the one before this
        calendar.findViewById(R.id.ll_right_bt).performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(calendar, R.id.tv_calendar_month));
        TestSupport.waitFor(() -> list(calendar, R.id.listViewMonth).getVisibility() == View.VISIBLE
                && text(list(calendar, R.id.listViewMonth).getChildAt(1), R.id.time).startsWith(next.getYear() + "-" + next.getMonthValue() + "-"));
        calendar.findViewById(R.id.ll_left_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        calendar.findViewById(R.id.ll_left_bt).performClick();
        LocalDate before = today.minusMonths(1);
        assertEquals(before.getYear() + "年" + before.getMonthValue() + "月", text(calendar, R.id.tv_calendar_month));
    
        // all repayments, each opening its holding's plan
        screen.findViewById(R.id.rb_refund_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View all = screen.getSupportFragmentManager().findFragmentByTag(RefundAllFragment.class.getSimpleName()).getView();
        ListView rows = ((PullToRefreshListView) all.findViewById(R.id.mRefund_all_lv)).getRefreshableView();
        TestSupport.waitFor(() -> rows.getCount() > 0);
        shadowOf(rows).populateItems();
        assertTrue(text(rows.getChildAt(0), R.id.percent).matches("\\d+/\\d+"));
        shadowOf(rows).performItemClick(0);
        assertEquals(RepayPlanActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthsStepBackAcrossTheYearEachPageWithItsWeeks() throws Exception {
        RefundCalenderActivity screen = Robolectric.buildActivity(RefundCalenderActivity.class, new Intent()).setup().get();
        View calendar = open(screen);
        RefundCalenderFragmentNew fragment = (RefundCalenderFragmentNew) screen.getSupportFragmentManager()
                .findFragmentByTag(RefundCalenderFragmentNew.class.getSimpleName());
        LocalDate today = LocalDate.now();
        // back to December of last year, a month a tap
        for (int k = 1; k <= today.getMonthValue(); k++) {
            calendar.findViewById(R.id.ll_left_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            LocalDate first = today.minusMonths(k).withDayOfMonth(1);
            assertEquals(first.getYear() + "年" + first.getMonthValue() + "月", text(calendar, R.id.tv_calendar_month));
            // the page starts on the Sunday on or before the 1st; six rows only when the month needs them
            int column = first.getDayOfWeek().getValue() % 7;
            assertEquals(String.valueOf(first.minusDays(column).getDayOfMonth()), day(page(calendar).getChildAt(0)));
            assertEquals("1", day(cell(calendar, first)));
            int rows = (column + first.lengthOfMonth() + 6) / 7;
            assertEquals(Math.max(5, rows), fragment.getWeekNumber());
        }
        assertEquals((today.getYear() - 1) + "年12月", text(calendar, R.id.tv_calendar_month));
        calendar.findViewById(R.id.ll_right_bt).performClick();
        assertEquals(today.getYear() + "年1月", text(calendar, R.id.tv_calendar_month));
    }
}
