/*
 * Reads the versionName from the package manager, returning an empty string if the app's own
 * package lookup fails.
 */
package com.calvetra.network;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version, for the web views' user agent. */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns the same value as getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
