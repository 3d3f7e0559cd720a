/*
 * Supplies P2pComparator with each YLibao's expected earning rate as the value it sorts by.
 */
package com.calvetra.comparator.impl;

import com.calvetra.entity.YLibao;
import com.calvetra.sort.comparator.P2pComparator;

/**
 * 月利宝按预期年化利率排序
 */
public class InterestAscComparator2 extends P2pComparator<YLibao> {

    @Override
    protected double valueOf(YLibao item) {
        return item.getExpected_earning_rate();
    }
}
