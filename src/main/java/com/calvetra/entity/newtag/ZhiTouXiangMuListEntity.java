/*
 * Wraps a list of ZhiTouXiangMuEntity under data; getData returns the stored list itself, null
 * until setData has run.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.ArrayList;

public class ZhiTouXiangMuListEntity implements Serializable {

    private ArrayList<ZhiTouXiangMuEntity> data;

    public ArrayList<ZhiTouXiangMuEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ZhiTouXiangMuEntity> data) {
        this.data = data;
    }
}
