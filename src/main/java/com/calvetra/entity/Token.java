/*
 * Login reply with token, user_id and message strings; user_id is text, and any field is null when
 * the reply lacks it.
 */
package com.calvetra.entity;

import java.io.Serializable;

/**
 * 登录的回复（/api/api-token-auth/）
 */
public class Token implements Serializable {
    private String token;
    private String user_id;
    private String message;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMessage() {
        return message;
    }
}
