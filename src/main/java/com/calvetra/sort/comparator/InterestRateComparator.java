/*
 * Sorts direct-investment items by expected_earning_rate as a number, so "9.5%" sorts as 9.5.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;

/**
 * 直投项目按预期年化利率排序
 */
public class InterestRateComparator extends P2pComparator<ZhiTouXiangMuEntity> {

    @Override
    protected double valueOf(ZhiTouXiangMuEntity item) {
        return number(item.getExpected_earning_rate());
    }
}
