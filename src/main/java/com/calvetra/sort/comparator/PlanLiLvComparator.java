/*
 * Compares rate_end as a number; empty or unreadable text counts as 0.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.WangLiPlanEntity;

/**
 * 网利计划按利率（rate_end）排序
 */
public class PlanLiLvComparator extends P2pComparator<WangLiPlanEntity.DataBean.ListBean> {

    @Override
    protected double valueOf(WangLiPlanEntity.DataBean.ListBean item) {
        return number(item.getRate_end());
    }
}
