/*
 * xUtils table P2PData whose only annotated column is _id. next and results are plain fields with
 * getters. getResults returns null when no list was set.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 一页标的（/api/p2ps/），next 为下一页的地址
 */
@Table(name = "P2PData")
public class P2PData implements Serializable {
    @Column(column = "_id")
    private long _id;
    private String next;
    private List<P2PItem> results;

    public String getNext() {
        return next;
    }

    public List<P2PItem> getResults() {
        return results;
    }
}
