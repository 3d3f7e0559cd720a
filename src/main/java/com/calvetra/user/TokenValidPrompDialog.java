package com.calvetra.user;

import com.calvetra.utils.DialogUtils;

/**
 * The prompt that the login has expired is the app's current dialog; logging out closes it.
 */
public class TokenValidPrompDialog {

    public static void dismissDialog() {
        if (DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing()) {
            DialogUtils.currentDialog.dismiss();
        }
        DialogUtils.currentDialog = null;
    }
}
