/*
 * Wraps a list of YLibao products with an error_code from the same response.
 */
package com.calvetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class YLibaoBase implements Serializable {
    public int error_code;
    public ArrayList<YLibao> data;
}
