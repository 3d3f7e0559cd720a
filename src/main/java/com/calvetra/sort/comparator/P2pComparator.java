package com.calvetra.sort.comparator;

import java.util.Comparator;

/**
 * 各种比较器父类
 * The product lists sort their rows by one number each (rate, term, progress). The list sets the
 * order before sorting: ascending (lowest first) when {@link #ascending} is true, else highest
 * first. Some lists name that choice descending or isJiang; each comparator reads the flag its list
 * sets (see {@link #isAscending()}).
 */
public abstract class P2pComparator implements Comparator<Object> {
    public boolean ascending;
    public boolean descending;
    public boolean isJiang;

    /** the number a row is sorted by */
    protected abstract double valueOf(Object item);

    protected boolean isAscending() {
        return ascending;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int result = Double.compare(valueOf(lhs), valueOf(rhs));
        return isAscending() ? result : -result;
    }
}
