/*
 * Wraps a list of YueLiBaoEntity under data; getData hands back the stored list, which is null
 * until setData runs.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.ArrayList;

public class YueLiBaoListEntity implements Serializable {

    private ArrayList<YueLiBaoEntity> data;

    public ArrayList<YueLiBaoEntity> getData() {
        return data;
    }

    public void setData(ArrayList<YueLiBaoEntity> data) {
        this.data = data;
    }
}
