/*
 * Holds the results list of ImageData; getResults returns that list itself, or null.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

/**
 * banner 列表（/api/banners/）
 */
public class ImageMessage implements Serializable {
    private List<ImageData> results;

    public List<ImageData> getResults() {
        return results;
    }
}
