/*
 * existing defaults to false when never set, which reads the same as a number that is not
 * registered.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 手机号是否已注册（/api/user_exists/）
 */
public class Judge implements Serializable {
    private boolean existing;

    public boolean getExisting() {
        return existing;
    }
}
