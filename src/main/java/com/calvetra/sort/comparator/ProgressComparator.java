/*
 * Compares ordered_percent as a number; empty or unreadable text counts as 0.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;

/**
 * 直投项目按募集进度（ordered_percent）排序
 */
public class ProgressComparator extends P2pComparator<ZhiTouXiangMuEntity> {

    @Override
    protected double valueOf(ZhiTouXiangMuEntity item) {
        return number(item.getOrdered_percent());
    }
}
