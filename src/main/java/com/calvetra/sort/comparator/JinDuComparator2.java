/*
 * Compares ordered_percent as a number; empty or unreadable text counts as 0.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;

/**
 * 转让区按已售进度排序
 */
public class JinDuComparator2 extends P2pComparator<ZhuanRangQuEntity> {

    @Override
    protected double valueOf(ZhuanRangQuEntity item) {
        return number(item.getOrdered_percent());
    }
}
