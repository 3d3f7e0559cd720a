/*
 * Icon configuration: data holds a utag string and a list of ListBean entries, each with img_path,
 * img_url, desc, short_des and name strings. There is no code field at the top level, and getData
 * or getList may return null, so both are checked before the entries are read.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 首页、账户页的图标配置
 */
public class HomeIconEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String utag;
        private List<ListBean> list;

        public String getUtag() {
            return utag;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Static and Serializable so that a single entry can be passed on its own.
         */
        public static class ListBean implements Serializable {
            private String img_path;
            private String img_url;
            private String desc;
            private String short_des;
            private String name;

            public String getImg_path() {
                return img_path;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getDesc() {
                return desc;
            }

            public String getShort_des() {
                return short_des;
            }

            public String getName() {
                return name;
            }
        }
    }
}
