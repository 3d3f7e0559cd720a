/*
 * Investment record mapped by xUtils and tied to a product through the public p2pId, with user,
 * amount and create_time strings. compareTo compares create_time as text, so Collections.sort puts
 * earlier entries first.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 标的的一条投资记录，按标的缓存（p2pId）。自然顺序为投资时间先后。
 */
@Table(name = "P2PInvestRecord")
public class P2PInvestRecord implements Serializable, Comparable<P2PInvestRecord> {
    @Column(column = "_id")
    private long _id;
    /** 所属标的的 id */
    public int p2pId;
    private String user;
    private String amount;
    private String create_time;

    public String getUser() {
        return user;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int compareTo(P2PInvestRecord another) {
        // create_time is "yyyy-MM-dd HH:mm:ss", so the text order is the time order.
        String mine = create_time == null ? "" : create_time;
        // A null time on either side becomes "", which sorts before any non-empty time instead of
        // throwing; two nulls compare as 0.
        String theirs = another.create_time == null ? "" : another.create_time;
        return mine.compareTo(theirs);
    }
}
