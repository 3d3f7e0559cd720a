/*
 * Notice-list response with an etag string and a data list. Each DataBean has id, title, link,
 * release_at and a read flag. read is the only field with a setter, so it can be flipped locally,
 * and it stays false unless the JSON sets it.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表
 */
public class DiscoverNoticeData implements Serializable {
    private String etag;
    private List<DataBean> data;

    public String getEtag() {
        return etag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String link;
        private String release_at;
        private boolean read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getRelease_at() {
            return release_at;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
