/*
 * Wraps a single phone string in a public field set by the only constructor.
 */
package com.calvetra.entity.newtag;

import java.io.Serializable;

public class PhoneBean implements Serializable{

    public String phone;

    public PhoneBean(String phone) {
        this.phone = phone;
    }
}
