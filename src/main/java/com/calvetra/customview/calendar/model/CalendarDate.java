package com.calvetra.customview.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day: year, month (1 to 12) and day of month. toString() gives "yyyy-M-d" (no zero padding,
 * "2024-5-3"), the form of the server's term_date that the repayment calendar marks days by.
 */
public class CalendarDate implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDate() {
        Calendar today = Calendar.getInstance();
        this.year = today.get(Calendar.YEAR);
        this.month = today.get(Calendar.MONTH) + 1;
        this.day = today.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** This date moved by the given number of days (negative goes back). */
    public CalendarDate plusDays(int days) {
        Calendar c = toCalendar();
        c.add(Calendar.DAY_OF_MONTH, days);
        return from(c);
    }

    /** This date moved by whole months; the day is kept where the month has it, else its last. */
    public CalendarDate plusMonths(int months) {
        Calendar c = toCalendar();
        c.add(Calendar.MONTH, months);
        return from(c);
    }

    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public static CalendarDate from(Calendar c) {
        return new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
