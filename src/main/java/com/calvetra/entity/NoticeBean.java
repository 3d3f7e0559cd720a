/*
 * One notice with id, title and createtime strings, all read-only; createtime stays raw text and
 * is not parsed here.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 一条公告
 */
public class NoticeBean implements Serializable {
    private String id;
    private String title;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }
}
