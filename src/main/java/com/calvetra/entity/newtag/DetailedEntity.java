/*
 * Holds seven strings with getters only, and also serves as a Comparator over its own type. Any
 * instance can be passed as the comparator, for example to Collections.sort, and compare never
 * reads that instance's fields.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 交易明细的一条记录；作为 Comparator 时按时间排序，新的在前（create_time 为
 * "yyyy-MM-dd HH:mm:ss"，文本顺序即时间顺序）。
 */
public class DetailedEntity implements Serializable, Comparator<DetailedEntity> {
    private String record_id;
    private String type_to_cn;
    private String action;
    private String amount;
    private String after_avaliable_amount;
    private String create_time;
    private String status;

    public String getRecord_id() {
        return record_id;
    }

    public String getType_to_cn() {
        return type_to_cn;
    }

    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }

    public String getAfter_avaliable_amount() {
        return after_avaliable_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int compare(DetailedEntity lhs, DetailedEntity rhs) {
        // A null time becomes "", which sorts after every non-empty time in this descending order:
        // lhs null and rhs "x" give "x".compareTo("") > 0, so lhs goes later.
        String left = lhs.create_time == null ? "" : lhs.create_time;
        String right = rhs.create_time == null ? "" : rhs.create_time;
        // Comparing right to left reverses the text order, so later times come first.
        return right.compareTo(left);
    }
}
