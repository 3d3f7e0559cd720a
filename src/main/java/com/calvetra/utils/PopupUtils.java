/*
 * Builds a focusable PopupWindow that is as wide as its parent and as tall as its content.
 */
package com.calvetra.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupUtils {

    /** 与屏幕同宽、点外面或按返回键就关掉的弹出窗 */
    public static PopupWindow createPopupWindow(View contentView) {
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets touches outside the window and the back key reach it
        // and dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }
}
