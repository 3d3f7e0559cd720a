package com.calvetra.customview.calendar.component;

/**
 * Settings of a calendar view.
 */
public class CalendarAttr {

    /** What one page shows: one week, or a whole month. */
    public enum CalendayType {
        WEEK, MONTH
    }
}
