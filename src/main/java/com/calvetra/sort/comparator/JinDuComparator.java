/*
 * Reads ordered_percent from YueLiBaoEntity items and casts every other item to YouXuanTouEntity,
 * so the list may hold only those two types.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.entity.newtag.YueLiBaoEntity;

/**
 * 优选投、月利宝按募集进度排序
 */
public class JinDuComparator extends P2pComparator<Object> {

    @Override
    protected double valueOf(Object item) {
        return number(item instanceof YueLiBaoEntity ? ((YueLiBaoEntity) item).getOrdered_percent()
                : ((YouXuanTouEntity) item).getOrdered_percent());
    }
}
