/*
 * Returns the device brand string straight from Build.BRAND.
 */
package com.calvetra.utils;

import android.os.Build;

public class DeviceUtil {

    /** 手机品牌，如 "HUAWEI" */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
