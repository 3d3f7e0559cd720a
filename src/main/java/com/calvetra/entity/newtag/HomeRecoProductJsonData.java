package com.calvetra.entity.newtag;

import java.io.Serializable;
import java.util.List;

/**
 * 未登录首页的推荐产品
 */
public class HomeRecoProductJsonData implements Serializable {
    private int code;
    private List<YouXuanTouEntity> data;

    public int getCode() {
        return code;
    }

    public List<YouXuanTouEntity> getData() {
        return data;
    }
}
