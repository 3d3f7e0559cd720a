/*
 * Each callback carries its value as a plain string: the filter or the month.
 */
package com.calvetra.utils;

/**
 * 回款日历与回款列表之间的通知：页面显示、筛选条件变了、月份变了。
 */
public interface ChangeListener {
    void onShown(String filter);

    void onFilterChanged(String filter);

    void onChange(String time);
}
