/*
 * A page of messages as data.lst, where each entry has an id, title, content, creation time and
 * read_status, all as Strings.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 站内信列表
 */
public class ZhanNeiXinListEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The key is lst, so the field must keep that spelling to be read.
         */
        private List<LstBean> lst;

        public List<LstBean> getLst() {
            return lst;
        }

        public static class LstBean implements Serializable {
            private String id;
            private String title;
            private String content;
            private String created_at;
            private String read_status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getRead_status() {
                return read_status;
            }

            /**
             * This is the only setter in the bean, so a caller can change an entry's read_status
             * in place after the parse without loading the list again.
             */
            public void setRead_status(String read_status) {
                this.read_status = read_status;
            }
        }
    }
}
