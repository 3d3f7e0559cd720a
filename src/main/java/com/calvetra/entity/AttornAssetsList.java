/*
 * Carries a list of AttornAssets with an int code; getError_code and setError_code read and write
 * that same code field, so both names reach one value.
 */
package com.calvetra.entity;

import java.util.ArrayList;

/**
 * 队列数组
 */
public class AttornAssetsList {

    /**
     * 数据集合
     */
    public ArrayList<AttornAssets> data;

    public int code;

    public int getError_code() {
        return code;
    }

    public void setError_code(int code) {
        this.code = code;
    }

    public ArrayList<AttornAssets> getData() {
        return data;
    }

    public void setData(ArrayList<AttornAssets> data) {
        this.data = data;
    }
}
