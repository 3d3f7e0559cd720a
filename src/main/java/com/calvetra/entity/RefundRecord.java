/*
 * Stores one repayment record as a row of the RefundRecordData table through xUtils annotations,
 * with every server value kept as a string.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "RefundRecordData")
public class RefundRecord implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * _id is the table's local key, kept private behind get_id and set_id and separate from the
     * server's id field below.
     */
    @Column(column = "_id")
    private long _id;
    /**
     * 自己的数据库自增id
     *
     * @return
     */

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String id;
    public String user_id;
    public String interest;
    public String principal;
    public String settlement_time;
    public String total_amount;
    public String term_date;
    public String name;
    public String term;
    public String total_term;
    public String penal_interest;

}
