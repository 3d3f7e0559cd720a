/*
 * Reads expected_earning_rate from YueLiBaoEntity items and casts every other item to
 * YouXuanTouEntity, so the list may hold only those two types.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.entity.newtag.YueLiBaoEntity;

/**
 * 优选投、月利宝按预期年化利率排序
 */
public class LiLvComparator extends P2pComparator<Object> {

    @Override
    protected double valueOf(Object item) {
        return number(item instanceof YueLiBaoEntity ? ((YueLiBaoEntity) item).getExpected_earning_rate()
                : ((YouXuanTouEntity) item).getExpected_earning_rate());
    }
}
