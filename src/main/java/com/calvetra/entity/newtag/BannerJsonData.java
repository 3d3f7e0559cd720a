/*
 * Three-level wrapper: code, then data, then data.list of BannerDataBean entries. Reading any
 * banner needs getData and getList to be non-null first. Each entry has id, name, img_path,
 * img_url strings and an int type.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * banner 列表
 */
public class BannerJsonData implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<BannerDataBean> list;

        public List<BannerDataBean> getList() {
            return list;
        }

        public static class BannerDataBean implements Serializable {
            private String id;
            private String name;
            private String img_path;
            private String img_url;
            /**
             * An int that defaults to 0 when absent, so a missing type cannot be told apart from a
             * type of 0.
             */
            private int type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getType() {
                return type;
            }
        }
    }
}
