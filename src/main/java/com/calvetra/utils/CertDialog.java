/*
 * Shows a full-screen confirm/cancel popup with the given text over an anchor view and reports the
 * choice as a boolean. Each button calls the callback first and then dismisses the popup, so the
 * callback runs while the popup is still showing.
 */
package com.calvetra.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wljr.wanglibao.R;

public class CertDialog {
    /**
     * isSure is true for the confirm button and false for the cancel button.
     */
    public interface CertCallback{
        void onResult(boolean isSure);
    }


    public static void showCertDialog(Context mContext, String title, View anchor, final CertCallback callback,boolean isWebFocus) {
        View layout=View.inflate(mContext,R.layout.diaglog_user_cert,null);
        final PopupWindow popupWindow =  new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // The empty BitmapDrawable gives the window a background, which PopupWindow uses to handle
        // back-key and outside-touch dismissal.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // When isWebFocus is true, the popup window itself stays non-focusable and only the
        // inflated view is marked focusable, so focus can remain with the window beneath.
        if (isWebFocus){
            layout.setFocusable(true);
        }else {
            popupWindow.setFocusable(true);
        }
        TextView diaglog_content= (TextView) layout.findViewById(R.id.dialog_content);
        diaglog_content.setText(title);
        layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A null callback is allowed, and the popup still closes.
                if (callback != null) {
                    callback.onResult(true);
                }
                if (popupWindow != null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null) {
                    callback.onResult(false);
                }
                if (popupWindow != null&&popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setTouchable(true);
        // popupWindow is non-null and a PopupWindow, so the popup is shown centered in the
        // anchor's window through VdsAgent.showAtLocation.
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(anchor,Gravity.CENTER,0,0);
        } else {
            VdsAgent.showAtLocation(popupWindow, anchor, Gravity.CENTER, 0, 0);
        }
    }
}
