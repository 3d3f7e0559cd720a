/*
 * The period is compared in months as given, with no conversion to days.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.WangLiPlanEntity;

/**
 * 网利计划按期限（月）排序
 */
public class PlanQiXianComparator extends P2pComparator<WangLiPlanEntity.DataBean.ListBean> {

    @Override
    protected double valueOf(WangLiPlanEntity.DataBean.ListBean item) {
        return number(item.getPeriod());
    }
}
