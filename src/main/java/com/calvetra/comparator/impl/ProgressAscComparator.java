/*
 * Supplies P2pComparator with each item's ordered amount divided by its total amount as the value
 * it sorts by. A total of zero or less gives 0 instead of dividing.
 */
package com.calvetra.comparator.impl;

import com.calvetra.entity.P2PItem;
import com.calvetra.sort.comparator.P2pComparator;

/**
 * 标的按募集进度（已投 / 总额）排序
 */
public class ProgressAscComparator extends P2pComparator<P2PItem> {

    @Override
    protected double valueOf(P2PItem item) {
        return item.getTotal_amount() > 0 ? item.getOrdered_amount() / item.getTotal_amount() : 0;
    }
}
