/*
 * Receives a tapped calendar day; the adapter calls it only when one is set.
 */
package com.calvetra.customview.calendar.listener;

import com.calvetra.customview.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day was tapped. */
    void onSelectDate(CalendarDate date);
}
