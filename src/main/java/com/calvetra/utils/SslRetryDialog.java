/*
 * Shows a two-button dialog that asks the user to reload to get the SSL certificate and reports
 * the choice through RetryCallback. The dialog is built on the shared common layout. Each button
 * dismisses the dialog before calling onCancel or onRetry.
 */
package com.calvetra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wljr.wanglibao.R;

public class SslRetryDialog {
    public static String channel = "googleplay";
    public static void showRetryDialog(final  Context context, final RetryCallback callback){
        View layout = View.inflate(context, R.layout.dialog_common_layout, null);
        // DialogUtils wraps the inflated layout in a Dialog, and the views are looked up in that
        // layout afterward.
        final Dialog dialog = DialogUtils.createViewDialog(context,layout);
        LinearLayout ll_yesorno = (LinearLayout)layout.findViewById(R.id.ll_yesorno);
        RelativeLayout rl_content = (RelativeLayout)layout.findViewById(R.id.rl_content);
        // The yes/no row is made visible and both button labels are overwritten, turning the
        // common layout into a cancel/reload prompt.
        ll_yesorno.setVisibility(View.VISIBLE);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        TextView cancel = (TextView)layout.findViewById(R.id.cancel);
        cancel.setText("取消");
        TextView confirm = (TextView)layout.findViewById(R.id.confirm);
        confirm.setText("重新加载");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_content.setLayoutParams(layoutParams);
        tv_content.setText("请重新加载获取ssl证书？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before the callback runs. callback must be non-null,
                // because it is called without a check.
                dialog.dismiss();
                callback.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                callback.onRetry();
            }
        });
        // dialog is non-null and a Dialog, so it is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * onRetry follows the reload button, and onCancel follows the cancel button.
     */
    public interface RetryCallback{
        void onRetry();
        void onCancel();
    }
}
