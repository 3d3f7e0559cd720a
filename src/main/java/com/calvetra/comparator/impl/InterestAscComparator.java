/*
 * Gives P2pComparator each item's expected earning rate as its ordering value.
 */
package com.calvetra.comparator.impl;

import com.calvetra.entity.P2PItem;
import com.calvetra.sort.comparator.P2pComparator;

/**
 * 标的按预期年化利率排序
 */
public class InterestAscComparator extends P2pComparator<P2PItem> {

    @Override
    protected double valueOf(P2PItem item) {
        return item.getExpected_earning_rate();
    }
}
