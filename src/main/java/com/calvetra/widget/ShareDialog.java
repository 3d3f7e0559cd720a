/*
 * A Dialog subclass that only passes the context to Dialog; all behaviour is the platform's.
 */
package com.calvetra.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The share panel's dialog.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }
}
