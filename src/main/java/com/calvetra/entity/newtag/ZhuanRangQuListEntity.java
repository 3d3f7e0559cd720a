/*
 * Wraps list rows of ZhuanRangQuEntity in one data field; getData returns the stored list itself,
 * or null until set.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新标签服务二，转让区列表实体类bean
 */

public class ZhuanRangQuListEntity implements Serializable{

    private ArrayList<ZhuanRangQuEntity> data;

    public ArrayList<ZhuanRangQuEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ZhuanRangQuEntity> data) {
        this.data = data;
    }

}
