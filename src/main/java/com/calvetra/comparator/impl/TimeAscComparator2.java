/*
 * Supplies P2pComparator with each YLibao's period as the value it sorts by.
 */
package com.calvetra.comparator.impl;

import com.calvetra.entity.YLibao;
import com.calvetra.sort.comparator.P2pComparator;

/**
 * 月利宝按期限排序
 */
public class TimeAscComparator2 extends P2pComparator<YLibao> {

    @Override
    protected double valueOf(YLibao item) {
        return item.getPeriod();
    }
}
