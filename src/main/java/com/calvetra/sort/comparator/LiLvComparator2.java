package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 转让区: 按利率 (purchaser_year_interset) 排序
 */
public class LiLvComparator2 extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        return NumberUtils.parseDoubleOrZero(((ZhuanRangQuEntity) item).getPurchaser_year_interset());
    }
}
