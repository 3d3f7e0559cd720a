/*
 * An empty or unreadable status reads as 0, which comes before both 1 and 2 when ascending.
 */
package com.calvetra.sort.comparator;

import com.calvetra.entity.newtag.WangLiPlanEntity;

/**
 * 网利计划按进度排序：计划没有百分比，状态 1 募集中在前，2 已满在后
 */
public class PlanJinDuComparator extends P2pComparator<WangLiPlanEntity.DataBean.ListBean> {

    @Override
    protected double valueOf(WangLiPlanEntity.DataBean.ListBean item) {
        return number(item.getStatus());
    }
}
