/*
 * Stores one withdrawal record as a row of the WithdrawRecordData table through xUtils
 * annotations. Every server value, including amount and fee, is kept as text as in the sample
 * JSON.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "WithdrawRecordData")
public class WithdrawRecord implements Serializable {

    /**
     * {
     * "id": "1",
     * "user_id": "1",
     * "amount": "20.00",
     * "channel": "yeepay",
     * "fee": "1.00",
     * "status": "已取消",
     * "card_no": "",
     * "confirm_time": "",
     * "created_at": "2015-05-06 03:24:50"
     * }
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

    /**
     * Assigns the local table key, which is unrelated to the server's string id field below.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    private static final long serialVersionUID = 1L;
    public String id;
    public String user_id;
    public String amount;
    public String channel;
    public String fee;
    public String status;
    public String card_no;
    public String confirm_time;
    public String created_at;

}
