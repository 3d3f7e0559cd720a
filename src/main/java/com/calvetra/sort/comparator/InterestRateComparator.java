package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 散标: 按利率 (expected_earning_rate) 排序
 */
public class InterestRateComparator extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        return NumberUtils.parseDoubleOrZero(((ZhiTouXiangMuEntity) item).getExpected_earning_rate());
    }
}
