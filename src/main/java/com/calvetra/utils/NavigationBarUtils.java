/*
 * Guesses whether the device shows an on-screen navigation bar, and reads the bar's height from
 * system resources. The guess starts from the hardware keys. When a menu or back key is present,
 * it falls back to two model strings, a stored height, the Android version and the manufacturer
 * string.
 */
package com.calvetra.utils;

import android.content.Context;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class NavigationBarUtils {

    public static boolean hasNavigationBar(Context activity) {
        boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // No permanent menu key and no hardware back key means a bar is assumed, and all the
        // checks below are skipped.
        boolean hasNavigationBar = !hasPermanentMenuKey && !hasBackKey;
        if (!hasNavigationBar) {
            // Spaces are removed from the model before matching, and either listed model string
            // means no bar.
            if (Build.MODEL.replace(" ", "").contains("X9i") || Build.MODEL.replace(" ", "").contains("STF-AL10")) {
                hasNavigationBar = false;
            } else {
                String manufacturer = Build.MANUFACTURER;
                manufacturer = manufacturer.replace(" ", "");
                // The height stored under "navigationBarHeight", or 0 when absent. A value of 0 or
                // less means no bar in both version branches.
                int height = AppPrefs.getUserValue("navigationBarHeight", 0);

                if (Build.VERSION.SDK_INT >= 21) {
                    if (height <= 0 || isLegacyDevice()) {
                        hasNavigationBar = false;
                    } else if (manufacturer.contains("V10")) {
                        hasNavigationBar = false;
                    } else {
                        hasNavigationBar = true;
                    }
                } else if (height <= 0 || isLegacyDevice() || manufacturer.equals("HUAWEI")) {
                    hasNavigationBar = false;
                } else {
                    hasNavigationBar = true;
                }
            }
        }
        return hasNavigationBar;
    }

    public static int getNavigationBarHeight(Context context) {
        return ScreenUtils.getSystemDimension(context, "navigation_bar_height");
    }

    /** Before 4.4 a window cannot draw under the navigation bar, so no room is left for it. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
