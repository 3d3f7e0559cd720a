package com.calvetra.customview.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvetra.customview.CalendarItemViewBuilder;
import com.calvetra.customview.calendar.listener.OnSelectDateListener;
import com.calvetra.customview.calendar.model.CalendarDate;
import com.calvetra.customview.calendar.view.CalendarPage;
import com.calvetra.customview.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of a MonthPager: weeks or months around a date. The page at the pager's position
 * when the type was last set shows that date's week or month, and each position further on one
 * week or month later. Three pages are reused: the page for position p is getPages().get(p % 3).
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGES = 3;

    private final Context context;
    private final OnSelectDateListener listener;
    private final CalendarItemViewBuilder itemViewBuilder;
    private final ArrayList<CalendarPage> pages = new ArrayList<>();
    private CalendarAttr.CalendayType calendarType;
    private CalendarDate selectedDate;
    private CalendarDate anchorDate;
    private int anchorPosition = MonthPager.START_POSITION;
    private int currentPosition = MonthPager.START_POSITION;
    private HashMap<String, String> markData = new HashMap<>();

    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendayType calendarType,
                               CalendarItemViewBuilder itemViewBuilder, CalendarDate date) {
        this.context = context;
        this.listener = listener;
        this.calendarType = calendarType;
        this.itemViewBuilder = itemViewBuilder;
        this.selectedDate = date;
        this.anchorDate = date;
    }

    public ArrayList<CalendarPage> getPages() {
        while (pages.size() < PAGES) {
            pages.add(new CalendarPage(context, this));
        }
        return pages;
    }

    public CalendarAttr.CalendayType getCalendarType() {
        return calendarType;
    }

    public CalendarItemViewBuilder getItemViewBuilder() {
        return itemViewBuilder;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /** The selected day. */
    public void setDate(CalendarDate date) {
        this.selectedDate = date;
        refresh();
    }

    /** Days to mark, keyed "yyyy-MM-dd". */
    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData == null ? new HashMap<String, String>() : markData;
    }

    public boolean isMarked(CalendarDate date) {
        return markData.containsKey(date.toString());
    }

    /** Shows the selected day's month on the current page, a month per page. */
    public void switchToMonth() {
        switchTo(CalendarAttr.CalendayType.MONTH);
    }

    /** Shows the selected day's week on the current page, a week per page (row is its row). */
    public void setPosition(int row) {
        switchTo(CalendarAttr.CalendayType.WEEK);
    }

    private void switchTo(CalendarAttr.CalendayType type) {
        if (calendarType == type) {
            return;
        }
        calendarType = type;
        anchorDate = selectedDate;
        anchorPosition = currentPosition;
        notifyDataSetChanged();
    }

    /** Redraws the pages (selection and marks). */
    public void refresh() {
        for (CalendarPage page : getPages()) {
            page.update();
        }
    }

    public void onDayClicked(CalendarDate date) {
        if (listener != null) {
            listener.onSelectDate(date);
        }
    }

    private CalendarDate dateFor(int position) {
        int offset = position - anchorPosition;
        return calendarType == CalendarAttr.CalendayType.WEEK ? anchorDate.plusDays(7 * offset)
                : anchorDate.plusMonths(offset);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarPage page = getPages().get(position % PAGES);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setSeedDate(dateFor(position));
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        // the page may already show another position
        if (Integer.valueOf(position).equals(page.getTag())) {
            container.removeView(page);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
