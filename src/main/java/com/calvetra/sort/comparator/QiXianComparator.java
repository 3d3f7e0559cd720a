/*
 * Turns every term into days so the two types compare on one scale.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.entity.newtag.YueLiBaoEntity;

/**
 * 优选投、月利宝按期限排序（月利宝都是月标）
 */
public class QiXianComparator extends P2pComparator<Object> {

    @Override
    protected double valueOf(Object item) {
        if (item instanceof YueLiBaoEntity) {
            // A YueLiBao period of "3" sorts as 90 days.
            return number(((YueLiBaoEntity) item).getPeriod()) * 30;
        }
        YouXuanTouEntity entity = (YouXuanTouEntity) item;
        return termDays(entity.getScatter_type(), entity.getPeriod(), entity.getPeriod_day());
    }
}
