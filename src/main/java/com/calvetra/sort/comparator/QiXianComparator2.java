/*
 * Two months and five days sorts as 65; a missing part counts as 0.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;

/**
 * 转让区按剩余期限（月 × 30 + 天）排序
 */
public class QiXianComparator2 extends P2pComparator<ZhuanRangQuEntity> {

    @Override
    protected double valueOf(ZhuanRangQuEntity item) {
        return number(item.getRemainMonth()) * 30 + number(item.getRemainDays());
    }
}
