/*
 * Read-only contact: display name, phone number and a boolean flag. With no setters or
 * constructor, the fields stay null or false unless set reflectively.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 通讯录里的一个联系人，status 为已邀请
 */
public class Contact implements Serializable {
    private String desplayName;
    private String phoneNum;
    private boolean status;

    public String getDesplayName() {
        return desplayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isStatus() {
        return status;
    }
}
