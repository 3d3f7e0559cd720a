/*
 * Public mutable fields for one invited friend; the booleans default to false and the strings to
 * null.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 一个被邀请的好友
 */
public class Invitation implements Serializable {
    public String name;
    public String phone;
    public String created_at;
    /** 已实名 */
    public boolean is_id_valid;
    /** 已充值 */
    public boolean pay;
    /** 已投资 */
    public boolean buy;
}
