/*
 * Compares purchaser_year_interset as a number; empty or unreadable text counts as 0.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;

/**
 * 转让区按买家年化利率排序
 */
public class LiLvComparator2 extends P2pComparator<ZhuanRangQuEntity> {

    @Override
    protected double valueOf(ZhuanRangQuEntity item) {
        return number(item.getPurchaser_year_interset());
    }
}
