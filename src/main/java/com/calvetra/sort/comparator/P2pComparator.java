/*
 * compare maps both items to doubles through the subclass's valueOf and orders them with
 * Double.compare. number and termDays turn the server's text into those doubles, with 0 for
 * anything missing or unreadable.
 */
package com.calvetra.sort.comparator;

import com.calvetra.utils.NumberUtils;

import java.util.Comparator;

/**
 * 产品列表排序的父类：子类给出排序用的数（利率、期限天数或进度），这里按 ascending 升序或降序比较。
 * 数相同时保持原来的先后（Collections.sort 是稳定的）。
 */
public abstract class P2pComparator<T> implements Comparator<T> {

    /** true 升序，false 降序 */
    public boolean ascending = true;

    protected abstract double valueOf(T item);

    @Override
    public int compare(T lhs, T rhs) {
        int result = Double.compare(valueOf(lhs), valueOf(rhs));
        // Negating leaves ties at 0, so equal items keep their order whichever way the sort runs.
        return ascending ? result : -result;
    }

    /** 服务器给的数字文本，如 "9.5"、"42%"；空或读不出时为 0 */
    protected static double number(String text) {
        // "42%" becomes "42" and then 42.0; null skips parsing and gives 0.
        return text == null ? 0 : NumberUtils.parseDoubleOrZero(text.replace("%", ""));
    }

    /** 期限折算为天：日标（scatter_type "1"）按 period_day，月标按 period 个月 × 30 天 */
    protected static double termDays(String scatterType, String period, String periodDay) {
        // scatterType "1" with periodDay "15" gives 15; any other type with period "3" gives 90.
        return "1".equals(scatterType) ? number(periodDay) : number(period) * 30;
    }
}
