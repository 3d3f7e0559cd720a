/*
 * Holds only nested types: DataBean, which in turn holds DiscoveryFeature with name and img_path.
 * Neither outer class has fields, so DiscoveryFeature is used directly.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

/**
 * 发现页的活动分类
 */
public class DiscoveryType implements Serializable {

    public static class DataBean implements Serializable {

        public static class DiscoveryFeature implements Serializable {
            private String name;
            private String img_path;

            public String getName() {
                return name;
            }

            public String getImg_path() {
                return img_path;
            }
        }
    }
}
