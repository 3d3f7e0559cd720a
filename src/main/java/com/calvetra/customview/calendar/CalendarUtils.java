package com.calvetra.customview.calendar;

import android.content.Context;

import com.calvetra.customview.calendar.model.CalendarDate;

import java.util.Calendar;

/**
 * Date arithmetic for the calendar. Its pages are weeks from Sunday to Saturday.
 */
public class CalendarUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The Sunday that starts the week of date. */
    public static CalendarDate getWeekStart(CalendarDate date) {
        int dayOfWeek = date.toCalendar().get(Calendar.DAY_OF_WEEK);
        return date.plusDays(Calendar.SUNDAY - dayOfWeek);
    }

    /** Days in month (1 to 12) of year. */
    public static int getDaysInMonth(int year, int month) {
        return new CalendarDate(year, month, 1).toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The column (from 0) of the month's first day in a week that starts on firstDayOfWeek
     * (Calendar.SUNDAY to Calendar.SATURDAY). With Calendar.MONDAY a month starting on a Friday
     * gives 4.
     */
    public static int getWeekOfMonth(int year, int month, int firstDayOfWeek) {
        int dayOfWeek = new CalendarDate(year, month, 1).toCalendar().get(Calendar.DAY_OF_WEEK);
        return (dayOfWeek - firstDayOfWeek + 7) % 7;
    }
}
