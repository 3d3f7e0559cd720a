/*
 * Supplies P2pComparator with each YLibao's ordered percent, passed through the inherited number
 * method, as the value it sorts by.
 */
package com.calvetra.comparator.impl;

import com.calvetra.entity.YLibao;
import com.calvetra.sort.comparator.P2pComparator;

/**
 * 月利宝按募集进度排序
 */
public class ProgressAscComparator2 extends P2pComparator<YLibao> {

    @Override
    protected double valueOf(YLibao item) {
        return number(item.getOrdered_percent());
    }
}
