/*
 * Defines no fields of its own; only the nested ListBean, with img_path and img_url strings,
 * carries data.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 资产页 banner
 */
public class AssetDetailsEntity implements Serializable {

    /**
     * Static and Serializable, so it can be created and passed without an outer instance.
     */
    public static class ListBean implements Serializable {
        private String img_path;
        private String img_url;

        public String getImg_path() {
            return img_path;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
