package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 散标: 按进度 (ordered_percent) 排序
 */
public class ProgressComparator extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        return NumberUtils.parseDoubleOrZero(((ZhiTouXiangMuEntity) item).getOrdered_percent());
    }
}
