/*
 * scatter_type "1" with period_day "20" sorts as 20; otherwise period "6" sorts as 180.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;

/**
 * 直投项目按期限（折算为天）排序
 */
public class TermComparator extends P2pComparator<ZhiTouXiangMuEntity> {

    @Override
    protected double valueOf(ZhiTouXiangMuEntity item) {
        return termDays(item.getScatter_type(), item.getPeriod(), item.getPeriod_day());
    }
}
