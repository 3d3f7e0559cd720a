/*
 * Static helpers over the user preferences from AppPrefs. storeAuthInfo writes the token and
 * username, and getAccount reads the username back through the application instance, giving "" if
 * none was stored.
 */
package com.calvetra.entity;

import android.content.Context;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.AppPrefs;

/**
 * 当前登录的账户：登录后保存令牌和账号（"user" 偏好）。
 */
public class User {

    public static String getAccount() {
        return AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).getString("username", "");
    }

    /**
     * Both keys go through one editor and one commit, so they are written together.
     */
    public static void storeAuthInfo(Context context, String token, String account) {
        AppPrefs.getUserPrefs(context).edit().putString("token", token).putString("username", account).commit();
    }
}
