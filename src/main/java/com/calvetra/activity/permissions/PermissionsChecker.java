/*
 * Tells whether any runtime permission in a given set is denied to the held context, using
 * ContextCompat.checkSelfPermission.
 */
package com.calvetra.activity.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.calvetra.utils.LogUtils2;

/**
 * 权限检查类
 */
public class PermissionsChecker {

    // 上下文环境
    private Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    // 表明权限不被授予
    private boolean lacksPermission(String permission) {
        // Logs the raw check result, then the return line queries the same permission a second
        // time.
        LogUtils2.logDebug("PermissionsChecker---------->" + ContextCompat.checkSelfPermission(mContext, permission));
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission and returns true; with no arguments, or when every
     * permission is granted, it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        boolean lackss = false;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                lackss = true;
                break;
            }
        }
        return lackss;
    }
}
