/*
 * Wraps a page of DealRecords with return code, message and page number, all three kept as
 * Strings.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DealRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<DealRecords> data;

    public String ret_code;

    public String message;

    public String pagenum;

}
