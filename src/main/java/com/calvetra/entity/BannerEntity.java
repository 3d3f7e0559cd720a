/*
 * Wraps the banner list in results with its return code; toString prints the list through each
 * Banner's own toString.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.List;

public class BannerEntity implements Serializable{


    private static final long serialVersionUID = 4800867818226111842L;

    public int ret_code;

    public List<Banner> results;

    @Override
    public String toString() {
        return "BannerEntity{" +
                "ret_code=" + ret_code +
                ", results=" + results +
                '}';
    }
}
