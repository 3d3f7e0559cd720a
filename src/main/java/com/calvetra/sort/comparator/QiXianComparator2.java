package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 转让区: 按剩余期限排序, in days: remainMonth months of 30 days plus remainDays
 */
public class QiXianComparator2 extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        ZhuanRangQuEntity entity = (ZhuanRangQuEntity) item;
        return NumberUtils.parseDoubleOrZero(entity.getRemainMonth()) * 30 + NumberUtils.parseDoubleOrZero(entity.getRemainDays());
    }
}
