package com.calvetra.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetra.customview.calendar.model.CalendarDate;

/**
 * Makes the day cells of the calendar from one layout. The layout's root, or else its first
 * TextView, shows the day of month.
 */
public class CalendarItemViewBuilder {

    private final Context context;
    private final int layoutRes;

    public CalendarItemViewBuilder(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public View build(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    /** Shows date in cell; days outside the page's month are grey, the selected day white. */
    public void bind(View cell, CalendarDate date, boolean inMonth, boolean selected) {
        TextView text = findText(cell);
        if (text != null) {
            text.setText(String.valueOf(date.getDay()));
            text.setTextColor(selected ? Color.WHITE : inMonth ? 0xFF333333 : 0xFFCCCCCC);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
