/*
 * Tracks at most one dialog in a static field. showDialog dismisses and forgets any earlier one,
 * then builds a titleless dialog around the given view: transparent background, full width, at the
 * bottom or centred. It records the dialog and shows it. dismissDialog closes the tracked dialog
 * and can keep or drop the reference. showScreenshotDialog builds a preview with three share
 * buttons in code and shows it at the bottom through showDialog; each button closes the dialog,
 * then passes the image path to ShareManager.
 */
package com.calvetra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetra.share.ShareManager;

/**
 * 当前界面上的一个对话框：再显示一个时先关掉前一个。
 */
public class DialogManager {

    /** showDialog 的 position：底部 */
    public static final int POSITION_BOTTOM = 1;
    /** showDialog 的 position：居中 */
    public static final int POSITION_CENTER = 2;

    /**
     * Static and shared by every screen; it stays set after dismissDialog(false), so a later
     * showDialog or dismissDialog(true) still reaches the old dialog.
     */
    private static Dialog currentDialog;

    public static void showDialog(Context context, View view, boolean cancelable, int position) {
        // Closing and forgetting the previous dialog first keeps two from stacking.
        dismissDialog(true);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Outside taps follow the same flag, so a non-cancelable dialog ignores both the back key
        // and taps outside it.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the default dialog background, so only the view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Any position other than POSITION_BOTTOM is centred.
            window.setGravity(position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        currentDialog = dialog;
        dialog.show();
    }

    /**
     * 关掉当前的对话框；forget 为 true 时不再记着它（界面离开前台时传 true）
     */
    public static void dismissDialog(boolean forget) {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                try {
                    currentDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The window that showed it is already gone.
                }
            }
            // With forget false the dialog is hidden but still referenced.
            if (forget) {
                currentDialog = null;
            }
        }
    }

    /**
     * 截屏的分享框：截图预览和分享到微信好友、朋友圈、QQ
     */
    public static void showScreenshotDialog(final Activity activity, final String imagePath) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The same 16dp is reused as the top padding of each button.
        int padding = DensityUtils.dip2px(activity, 16);
        content.setPadding(padding, padding, padding, padding);

        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        // decodeFile gives null for a missing or undecodable file, which leaves the preview blank
        // instead of failing.
        preview.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // The preview is a fixed 240dp high; adjustViewBounds keeps the image's aspect ratio
        // within it.
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(activity, 240)));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(buttons);
        String[] names = {"微信好友", "朋友圈", "QQ"};
        for (int i = 0; i < names.length; i++) {
            // A final copy of the index lets each click listener keep its own value: 0, 1 and 2
            // follow the order of names.
            final int platform = i;
            TextView button = new TextView(activity);
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed and forgotten before sharing, so it is not left open
                    // behind the share flow.
                    dismissDialog(true);
                    ShareManager share = ShareManager.getInstance();
                    if (platform == 0) {
                        // Only the image path and the last flag carry values; the other text
                        // arguments are empty.
                        share.shareWeixin(activity, "", "", "", "", imagePath, true);
                    } else if (platform == 1) {
                        share.shareWeixinCircle(activity, "", "", "", "", imagePath, true);
                    } else {
                        share.shareQq(activity, "", "", "", "", imagePath, true);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the three buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Cancelable, so the back key or a tap outside closes it.
        showDialog(activity, content, true, POSITION_BOTTOM);
    }
}
