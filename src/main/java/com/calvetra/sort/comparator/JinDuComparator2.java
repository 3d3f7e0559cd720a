package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 转让区: 按进度 (ordered_percent) 排序
 */
public class JinDuComparator2 extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        return NumberUtils.parseDoubleOrZero(((ZhuanRangQuEntity) item).getOrdered_percent());
    }
}
