/*
 * Keeps a context and, on each show call, shows the fixed press-back-again-to-exit toast through
 * ToastUtil.
 */
package com.calvetra.utils;

import android.content.Context;

/** 首页按返回键时的提示：再按一次退出 */
public class WindowToast {

    private final Context context;

    public WindowToast(Context context) {
        this.context = context;
    }

    public void show() {
        ToastUtil.showToast(context, "再按一次退出程序");
    }
}
