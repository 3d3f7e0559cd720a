package com.calvetra.activity;

import android.content.Context;
import android.widget.Toast;

import com.wljr.wanglibao.R;

/**
 * Tells the user why a list could not be loaded: SupportBankListActivity passes its
 * NETWORK_TIMEOUT (3000) for a time-out and anything else for a failed or refused request.
 */
public class NetUtil {
    private static final int NETWORK_TIMEOUT = 3000;

    public static void addNetState(Context context, int state) {
        Toast.makeText(context, state == NETWORK_TIMEOUT ? R.string.network_timeout : R.string.network_error,
                Toast.LENGTH_SHORT).show();
    }
}
