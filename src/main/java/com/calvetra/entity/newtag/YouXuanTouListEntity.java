/*
 * Wraps a list of YouXuanTouEntity under data; getData returns the stored list, null until setData
 * runs.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.ArrayList;

public class YouXuanTouListEntity implements Serializable {

    private ArrayList<YouXuanTouEntity> data;

    public ArrayList<YouXuanTouEntity> getData() {
        return data;
    }

    public void setData(ArrayList<YouXuanTouEntity> data) {
        this.data = data;
    }
}
