package com.calvetra.sort.comparator;

import android.text.TextUtils;

import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.utils.NumberUtils;

/**
 * 散标: 按期限排序, in days: scatter_type "1" counts period_day, otherwise period months of 30 days
 */
public class TermComparator extends P2pComparator {
    @Override
    protected double valueOf(Object item) {
        ZhiTouXiangMuEntity entity = (ZhiTouXiangMuEntity) item;
        if (TextUtils.equals(entity.getScatter_type(), "1")) {
            return NumberUtils.parseDoubleOrZero(entity.getPeriod_day());
        }
        return NumberUtils.parseDoubleOrZero(entity.getPeriod()) * 30;
    }
}
