/*
 * A dialog whose layout is built in code: a title showing the customer service number, then cancel
 * and call buttons that share the width equally. Both constructors run the same init. Cancel only
 * dismisses. Call dismisses and opens the dialer with the number filled in, leaving the user to
 * place the call.
 */
package com.calvetra.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers to call customer service: the number, and buttons to dial it or cancel.
 */
public class PhoneDialog extends Dialog {

    /** the customer service line (MainActivity.PHONE_NUMBER dials the same) */
    private static final String PHONE_NUMBER = "4001234567";

    public PhoneDialog(Context context) {
        super(context);
        init(context);
    }

    public PhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(final Context context) {
        // This converts 16 dp to pixels; at density 2.0 it is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("客服电话 400-123-4567");
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, pad);
        root.addView(title);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", 0xFF999999);
        TextView call = button(context, "呼叫", 0xFFFF4C2E);
        // Width 0 with weight 1 on both buttons splits the row in half, whatever the length of
        // their text.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(call, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    // ACTION_DIAL needs no call permission. NEW_TASK lets the start work when the
                    // context is not an activity.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    // no dialer on this device
                }
            }
        });
        setContentView(root);
    }

    /**
     * Builds a centred, coloured text label with 10 dp padding on every side to act as a button.
     */
    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public void showDialog() {
        show();
    }
}
